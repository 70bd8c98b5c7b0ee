// Part of the stand-in for room-runtime (not served): runs a DAO interface from its Room annotations, as a
// java.lang.reflect.Proxy handler. @Insert/@Update/@Delete work on entities by primary key; @Query binds :name
// parameters by name; @RawQuery takes a SupportSQLiteQuery; results follow the declared return type (or, for a
// suspend function, the Continuation's type argument; the call then runs synchronously and returns its result).
package androidx.room;

import android.database.Cursor;
import androidx.lifecycle.LiveData;
import androidx.sqlite.db.SupportSQLiteQuery;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Parameter;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class RoomDao implements InvocationHandler {
    private static final String[] KINDS = {"Insert", "Update", "Delete", "Query", "RawQuery"};

    private final RoomDatabase db;
    private final Class<?> daoClass;
    private final Map<Method, Call> calls = new ConcurrentHashMap<>();

    RoomDao(RoomDatabase db, Class<?> daoClass) {
        this.db = db;
        this.daoClass = daoClass;
    }

    /** What one DAO method does, read once from its annotations and signature. */
    private static final class Call {
        Method method;
        String kind;
        Map<String, Object> annotation;
        Map<String, Object> mapInfo;
        boolean suspend;
        Type result;
        int argCount;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        if (method.getDeclaringClass() == Object.class) {
            switch (method.getName()) {
                case "equals": return proxy == args[0];
                case "hashCode": return System.identityHashCode(proxy);
                default: return daoClass.getName() + "(Room DAO)";
            }
        }
        if (method.isDefault()) return InvocationHandler.invokeDefault(proxy, method, args);
        Call call = calls.computeIfAbsent(method, this::plan);
        Object[] real = Arrays.copyOf(args == null ? new Object[0] : args, call.argCount);
        Object result = run(call, real);
        if (result == null && raw(call.result) == kotlin.Unit.class) return kotlin.Unit.INSTANCE;
        return result;
    }

    private Call plan(Method m) {
        RoomMeta.ClassInfo info = RoomMeta.classInfo(m.getDeclaringClass());
        Call call = new Call();
        call.method = m;
        for (String kind : KINDS) {
            Map<String, Object> a = info.method(m, "Landroidx/room/" + kind + ";");
            if (a != null) {
                call.kind = kind;
                call.annotation = a;
                break;
            }
        }
        if (call.kind == null) throw new IllegalStateException("No Room annotation on " + m);
        call.mapInfo = info.method(m, "Landroidx/room/MapInfo;");
        Type[] params = m.getGenericParameterTypes();
        call.suspend = params.length > 0
                && raw(params[params.length - 1]).getName().equals("kotlin.coroutines.Continuation");
        call.argCount = call.suspend ? params.length - 1 : params.length;
        call.result = call.suspend ? typeArgument(params[params.length - 1], 0) : m.getGenericReturnType();
        return call;
    }

    private Object run(Call call, Object[] args) {
        switch (call.kind) {
            case "Insert": return insert(call, args);
            case "Update": return updateOrDelete(call, args, true);
            case "Delete": return updateOrDelete(call, args, false);
            case "Query": {
                List<Object> bind = new ArrayList<>();
                String sql = expand((String) call.annotation.get("value"), call, args, bind);
                return statement(call, sql, bind.toArray());
            }
            default: {
                SupportSQLiteQuery query = (SupportSQLiteQuery) args[0];
                return statement(call, query.getSql(), query.getBindArgs());
            }
        }
    }

    // ---- @Insert / @Update / @Delete ----

    private static List<Object> entities(Object[] args) {
        List<Object> all = new ArrayList<>();
        for (Object a : args) {
            if (a instanceof Collection) all.addAll((Collection<?>) a);
            else if (a instanceof Object[]) all.addAll(Arrays.asList((Object[]) a));
            else all.add(a);
        }
        return all;
    }

    @SuppressWarnings("deprecation")
    private static String conflict(Map<String, Object> annotation) {
        Object v = annotation.get("onConflict");
        switch (v instanceof Integer ? (Integer) v : OnConflictStrategy.ABORT) {
            case OnConflictStrategy.REPLACE: return "OR REPLACE ";
            case OnConflictStrategy.ROLLBACK: return "OR ROLLBACK ";
            case OnConflictStrategy.FAIL: return "OR FAIL ";
            case OnConflictStrategy.IGNORE: return "OR IGNORE ";
            default: return "OR ABORT ";
        }
    }

    private Object insert(Call call, Object[] args) {
        List<Object> all = entities(args);
        String or = conflict(call.annotation);
        List<Long> ids = db.inTransaction(() -> {
            List<Long> result = new ArrayList<>();
            for (Object entity : all) result.add(insertOne(entity, or));
            return result;
        });
        Class<?> type = raw(call.result);
        if (type == long.class || type == Long.class) return ids.isEmpty() ? -1L : ids.get(0);
        if (type == long[].class) return ids.stream().mapToLong(Long::longValue).toArray();
        if (type == Long[].class) return ids.toArray(new Long[0]);
        if (Collection.class.isAssignableFrom(type)) return ids;
        return null;
    }

    private long insertOne(Object entity, String or) {
        RoomMeta.EntityInfo e = RoomMeta.entity(entity.getClass());
        List<String> names = new ArrayList<>();
        List<Object> values = new ArrayList<>();
        for (RoomMeta.Column c : e.columns) {
            Object v = c.get(entity);
            boolean generated = e.autoGenerate && e.primaryKey.contains(c)
                    && (v == null || (v instanceof Number && ((Number) v).longValue() == 0));
            if (generated) continue;
            names.add("`" + c.name + "`");
            values.add(v);
        }
        String sql = names.isEmpty()
                ? "INSERT " + or + "INTO `" + e.table + "` DEFAULT VALUES"
                : "INSERT " + or + "INTO `" + e.table + "` (" + String.join(",", names) + ") VALUES ("
                  + String.join(",", java.util.Collections.nCopies(names.size(), "?")) + ")";
        return db.execute(sql, values.toArray(), true);
    }

    private Object updateOrDelete(Call call, Object[] args, boolean update) {
        List<Object> all = entities(args);
        int changed = db.inTransaction(() -> {
            int count = 0;
            for (Object entity : all) {
                RoomMeta.EntityInfo e = RoomMeta.entity(entity.getClass());
                RoomMeta.Column key = e.singleKey();
                List<Object> values = new ArrayList<>();
                String sql;
                if (update) {
                    List<String> sets = new ArrayList<>();
                    for (RoomMeta.Column c : e.columns) {
                        sets.add("`" + c.name + "` = ?");
                        values.add(c.get(entity));
                    }
                    sql = "UPDATE " + conflict(call.annotation) + "`" + e.table + "` SET " + String.join(",", sets)
                            + " WHERE `" + key.name + "` = ?";
                } else {
                    sql = "DELETE FROM `" + e.table + "` WHERE `" + key.name + "` = ?";
                }
                values.add(key.get(entity));
                count += (int) db.execute(sql, values.toArray(), false);
            }
            return count;
        });
        return countResult(changed, call.result);
    }

    private static Object countResult(long n, Type declared) {
        Class<?> type = raw(declared);
        if (type == int.class || type == Integer.class) return (int) n;
        if (type == long.class || type == Long.class) return n;
        if (type == boolean.class || type == Boolean.class) return n > 0;
        return null;
    }

    // ---- @Query / @RawQuery ----

    /** Replaces each :name outside quotes and comments by ? (one per element for a collection or array). */
    private static String expand(String sql, Call call, Object[] args, List<Object> bind) {
        Parameter[] params = call.method.getParameters();
        Map<String, Integer> byName = new HashMap<>();
        boolean named = call.argCount == 0 || params[0].isNamePresent();
        StringBuilder out = new StringBuilder();
        int n = sql.length();
        for (int i = 0; i < n; ) {
            char ch = sql.charAt(i);
            int end = i + 1;
            if (ch == '\'' || ch == '"' || ch == '`') {
                while (end < n && sql.charAt(end) != ch) end++;
                end = Math.min(end + 1, n);
            } else if (ch == '-' && i + 1 < n && sql.charAt(i + 1) == '-') {
                while (end < n && sql.charAt(end) != '\n') end++;
            } else if (ch == '/' && i + 1 < n && sql.charAt(i + 1) == '*') {
                int close = sql.indexOf("*/", i + 2);
                end = close < 0 ? n : close + 2;
            } else if (ch == ':' && i + 1 < n && Character.isJavaIdentifierStart(sql.charAt(i + 1))) {
                while (end < n && Character.isJavaIdentifierPart(sql.charAt(end))) end++;
                String name = sql.substring(i + 1, end);
                Integer index = byName.get(name);
                if (index == null) {
                    if (named) {
                        for (int p = 0; p < call.argCount; p++) if (params[p].getName().equals(name)) index = p;
                    } else {
                        index = byName.size();   // no parameter names: the k-th distinct :name is the k-th argument
                    }
                    if (index == null || index >= call.argCount) {
                        throw new IllegalArgumentException("No parameter for :" + name + " in " + call.method);
                    }
                    byName.put(name, index);
                }
                Object value = args[index];
                List<Object> values = null;
                if (value instanceof Collection) values = new ArrayList<>((Collection<?>) value);
                else if (value != null && value.getClass().isArray() && !(value instanceof byte[])) {
                    values = new ArrayList<>();
                    for (int k = 0; k < Array.getLength(value); k++) values.add(Array.get(value, k));
                }
                if (values == null) {
                    out.append('?');
                    bind.add(value);
                } else {
                    out.append(String.join(",", java.util.Collections.nCopies(values.size(), "?")));
                    bind.addAll(values);
                }
                i = end;
                continue;
            }
            out.append(sql, i, end);
            i = end;
        }
        return out.toString();
    }

    private static String firstWord(String sql) {
        int i = 0;
        int n = sql.length();
        while (i < n) {
            char ch = sql.charAt(i);
            if (Character.isWhitespace(ch) || ch == '(') i++;
            else if (sql.startsWith("--", i)) { int e = sql.indexOf('\n', i); i = e < 0 ? n : e + 1; }
            else if (sql.startsWith("/*", i)) { int e = sql.indexOf("*/", i); i = e < 0 ? n : e + 2; }
            else break;
        }
        int start = i;
        while (i < n && Character.isLetter(sql.charAt(i))) i++;
        return sql.substring(start, i).toUpperCase(Locale.ROOT);
    }

    private Object statement(Call call, String sql, Object[] bind) {
        String word = firstWord(sql);
        boolean read = word.equals("SELECT") || word.equals("WITH") || word.equals("PRAGMA")
                || word.equals("VALUES") || word.equals("EXPLAIN");
        if (!read) {
            long n;
            try {
                n = db.execute(sql, bind, word.equals("INSERT") || word.equals("REPLACE"));
            } finally {
                db.invalidate();
            }
            return countResult(n, call.result);
        }
        if (raw(call.result) == LiveData.class) {
            Type inner = typeArgument(call.result, 0);
            return new RoomLiveData<>(db, () -> read(call, sql, bind, inner));
        }
        return read(call, sql, bind, call.result);
    }

    private Object read(Call call, String sql, Object[] bind, Type type) {
        Class<?> raw = raw(type);
        try (Cursor c = db.query(sql, bind)) {
            if (Map.class.isAssignableFrom(raw)) return readMap(call, c, type);
            if (Collection.class.isAssignableFrom(raw) || raw == Iterable.class) {
                Class<?> element = raw(typeArgument(type, 0));
                List<Object> list = new ArrayList<>();
                Reader reader = new Reader(c, element, 0);
                while (c.moveToNext()) list.add(reader.read());
                return list;
            }
            if (raw.isArray() && raw != byte[].class) {
                Reader reader = new Reader(c, raw.getComponentType(), 0);
                Object array = Array.newInstance(raw.getComponentType(), c.getCount());
                for (int k = 0; c.moveToNext(); k++) Array.set(array, k, reader.read());
                return array;
            }
            if (!c.moveToFirst()) return RoomMeta.zero(raw);
            return new Reader(c, raw, 0).read();
        }
    }

    /** @MapInfo(keyColumn, valueColumn): one entry per row; a List value type groups the rows of one key. */
    private Object readMap(Call call, Cursor c, Type type) {
        Class<?> keyType = raw(typeArgument(type, 0));
        Type valueType = typeArgument(type, 1);
        boolean grouped = Collection.class.isAssignableFrom(raw(valueType));
        Class<?> valueClass = raw(grouped ? typeArgument(valueType, 0) : valueType);
        String keyColumn = RoomMeta.string(call.mapInfo, "keyColumn", null);
        String valueColumn = RoomMeta.string(call.mapInfo, "valueColumn", null);
        Reader keys = new Reader(c, keyType, keyColumn == null ? 0 : c.getColumnIndexOrThrow(keyColumn));
        Reader values = new Reader(c, valueClass, valueColumn == null ? 1 : c.getColumnIndexOrThrow(valueColumn));
        Map<Object, Object> map = new LinkedHashMap<>();
        while (c.moveToNext()) {
            Object key = keys.read();
            if (grouped) {
                @SuppressWarnings("unchecked") List<Object> group =
                        (List<Object>) map.computeIfAbsent(key, k -> new ArrayList<>());
                group.add(values.read());
            } else {
                map.put(key, values.read());
            }
        }
        return map;
    }

    /** Reads rows of one type: a scalar from one column, or an entity/POJO by column names. */
    private static final class Reader {
        final Cursor cursor;
        final Class<?> type;
        final int column;
        final RoomMeta.EntityInfo entity;
        final int[] at;

        Reader(Cursor cursor, Class<?> type, int column) {
            this.cursor = cursor;
            this.type = type;
            this.column = column;
            this.entity = RoomMeta.isScalar(type) ? null : RoomMeta.entity(type);
            this.at = entity == null ? null : entity.indices(cursor);
        }

        Object read() {
            return entity == null ? RoomMeta.readValue(cursor, column, type) : entity.read(cursor, at);
        }
    }

    // ---- generic types ----

    static Class<?> raw(Type t) {
        if (t instanceof Class) return (Class<?>) t;
        if (t instanceof ParameterizedType) return raw(((ParameterizedType) t).getRawType());
        if (t instanceof WildcardType) {
            WildcardType w = (WildcardType) t;
            return raw(w.getLowerBounds().length > 0 ? w.getLowerBounds()[0] : w.getUpperBounds()[0]);
        }
        return Object.class;
    }

    static Type typeArgument(Type t, int index) {
        if (t instanceof WildcardType) {
            WildcardType w = (WildcardType) t;
            t = w.getLowerBounds().length > 0 ? w.getLowerBounds()[0] : w.getUpperBounds()[0];
        }
        if (!(t instanceof ParameterizedType)) return Object.class;
        Type arg = ((ParameterizedType) t).getActualTypeArguments()[index];
        if (arg instanceof WildcardType) {
            WildcardType w = (WildcardType) arg;
            arg = w.getLowerBounds().length > 0 ? w.getLowerBounds()[0] : w.getUpperBounds()[0];
        }
        return arg;
    }
}
