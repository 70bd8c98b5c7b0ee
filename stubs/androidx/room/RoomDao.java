// Part of the stand-in for room-runtime (not served): runs a DAO interface from its Room annotations, as a
// java.lang.reflect.Proxy handler. @Insert/@Update/@Delete work on one entity by primary key; @Query binds :name
// parameters by name; @RawQuery takes a SupportSQLiteQuery; results follow the declared return type (or, for a
// suspend function, the Continuation's type argument; the call then runs synchronously and returns its result).
package androidx.room;

import android.database.Cursor;
import androidx.lifecycle.LiveData;
import androidx.sqlite.db.SupportSQLiteQuery;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Parameter;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class RoomDao implements InvocationHandler {
    private static final String[] KINDS = {"Insert", "Update", "Delete", "Query", "RawQuery"};
    /** The table an INSERT, UPDATE or DELETE statement writes. */
    private static final Pattern WRITE_TARGET = Pattern.compile(
            "^\\s*(?:(?:INSERT|REPLACE)(?:\\s+OR\\s+\\w+)?\\s+INTO|UPDATE(?:\\s+OR\\s+\\w+)?|DELETE\\s+FROM)\\s+[`\"\\[]?(\\w+)",
            Pattern.CASE_INSENSITIVE);

    private final RoomDatabase db;
    private final Map<Method, Call> calls = new ConcurrentHashMap<>();

    RoomDao(RoomDatabase db) {
        this.db = db;
    }

    /** What one DAO method does, read once from its annotations and signature. */
    private static final class Call {
        Method method;
        String kind;
        Map<String, Object> annotation;
        Map<String, Object> mapInfo;
        Type result;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        Call call = calls.computeIfAbsent(method, this::plan);
        Object result = run(call, args);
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
        call.mapInfo = info.method(m, "Landroidx/room/MapInfo;");
        Type[] params = m.getGenericParameterTypes();
        boolean suspend = params.length > 0
                && raw(params[params.length - 1]).getName().equals("kotlin.coroutines.Continuation");
        call.result = suspend ? typeArgument(params[params.length - 1], 0) : m.getGenericReturnType();
        return call;
    }

    private Object run(Call call, Object[] args) {
        switch (call.kind) {
            case "Insert": return insert(call, args[0]);
            case "Update": return updateOrDelete(call, args[0], true);
            case "Delete": return updateOrDelete(call, args[0], false);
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

    /** REPLACE if the annotation asks for it, else Room's default ABORT. */
    private static String conflict(Map<String, Object> annotation) {
        // Every strategy other than REPLACE, IGNORE included, becomes ABORT here, so a conflicting
        // row throws. Room writes INSERT OR IGNORE for IGNORE and skips the row instead.
        return Integer.valueOf(OnConflictStrategy.REPLACE).equals(annotation.get("onConflict"))
                ? "OR REPLACE " : "OR ABORT ";
    }

    private Object insert(Call call, Object entity) {
        RoomMeta.EntityInfo e = RoomMeta.entity(entity.getClass());
        List<String> names = new ArrayList<>();
        List<Object> values = new ArrayList<>();
        for (RoomMeta.Column c : e.columns) {
            Object v = c.get(entity);
            // A boxed primary key that is null throws here, since only a numeric 0 counts as "not
            // set". Room also treats null as unset and lets SQLite assign the id.
            boolean generated = e.autoGenerate && c == e.primaryKey && ((Number) v).longValue() == 0;
            if (generated) continue;
            names.add("`" + c.name + "`");
            values.add(v);
        }
        String sql = "INSERT " + conflict(call.annotation) + "INTO `" + e.table + "` (" + String.join(",", names)
                + ") VALUES (" + String.join(",", java.util.Collections.nCopies(names.size(), "?")) + ")";
        long id = db.execute(sql, values.toArray(), true);
        db.invalidate(e.table);
        Class<?> type = raw(call.result);
        // Only a primitive long return type gets the row id; a method declared to return Long
        // receives null. Room returns the id for both.
        return type == long.class ? id : null;
    }

    private Object updateOrDelete(Call call, Object entity, boolean update) {
        RoomMeta.EntityInfo e = RoomMeta.entity(entity.getClass());
        RoomMeta.Column key = e.primaryKey;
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
        long changed = db.execute(sql, values.toArray(), false);
        db.invalidate(e.table);
        return countResult(changed, call.result);
    }

    private static Object countResult(long n, Type declared) {
        // Only a primitive int return type gets the count; a method declared to return Integer
        // receives null. Room returns the count for both.
        return raw(declared) == int.class ? (int) n : null;
    }

    // ---- @Query / @RawQuery ----

    /** Replaces each :name by ? and adds the argument of the parameter of that name to {@code bind}. */
    private static String expand(String sql, Call call, Object[] args, List<Object> bind) {
        Parameter[] params = call.method.getParameters();
        StringBuilder out = new StringBuilder();
        int n = sql.length();
        for (int i = 0; i < n; ) {
            char ch = sql.charAt(i);
            int end = i + 1;
            if (ch == ':' && i + 1 < n && Character.isJavaIdentifierStart(sql.charAt(i + 1))) {
                while (end < n && Character.isJavaIdentifierPart(sql.charAt(end))) end++;
                String name = sql.substring(i + 1, end);
                // An argument that is a collection is bound whole to this single ?, so a query
                // such as IN (:ids) is not spread into one placeholder per element. Room expands
                // such parameters.
                for (int p = 0; p < params.length; p++) if (params[p].getName().equals(name)) bind.add(args[p]);
                out.append('?');
                i = end;
                continue;
            }
            out.append(ch);
            i = end;
        }
        return out.toString();
    }

    private Object statement(Call call, String sql, Object[] bind) {
        // A statement counts as a read only if its text starts with SELECT. A query that opens
        // with WITH, for example, is run through execute as a write, whereas Room reads its rows.
        if (!sql.trim().toUpperCase(Locale.ROOT).startsWith("SELECT")) {
            long n;
            try {
                n = db.execute(sql, bind, false);
            } finally {
                Matcher target = WRITE_TARGET.matcher(sql);
                for (String table : target.find() ? Set.of(target.group(1)) : db.tablesIn(sql)) db.invalidate(table);
            }
            return countResult(n, call.result);
        }
        if (raw(call.result) == LiveData.class) {
            Type inner = typeArgument(call.result, 0);
            return new RoomLiveData<>(db, sql, () -> read(call, sql, bind, inner));
        }
        return read(call, sql, bind, call.result);
    }

    private Object read(Call call, String sql, Object[] bind, Type type) {
        Class<?> raw = raw(type);
        try (Cursor c = db.query(sql, bind)) {
            if (Map.class.isAssignableFrom(raw)) return readMap(call, c, type);
            if (Collection.class.isAssignableFrom(raw)) {
                Class<?> element = raw(typeArgument(type, 0));
                List<Object> list = new ArrayList<>();
                Reader reader = new Reader(c, element, 0);
                while (c.moveToNext()) list.add(reader.read());
                return list;
            }
            if (!c.moveToFirst()) return RoomMeta.zero(raw);
            return new Reader(c, raw, 0).read();
        }
    }

    /** @MapInfo(keyColumn, valueColumn): one entry per row. */
    private Object readMap(Call call, Cursor c, Type type) {
        Reader keys = new Reader(c, raw(typeArgument(type, 0)),
                c.getColumnIndexOrThrow((String) call.mapInfo.get("keyColumn")));
        Reader values = new Reader(c, raw(typeArgument(type, 1)),
                c.getColumnIndexOrThrow((String) call.mapInfo.get("valueColumn")));
        Map<Object, Object> map = new LinkedHashMap<>();
        while (c.moveToNext()) map.put(keys.read(), values.read());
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
        if (t instanceof ParameterizedType) return raw(((ParameterizedType) t).getRawType());
        return (Class<?>) t;
    }

    /** The index-th type argument; a wildcard (the Continuation's "? super T") gives its bound. */
    static Type typeArgument(Type t, int index) {
        Type arg = ((ParameterizedType) t).getActualTypeArguments()[index];
        if (arg instanceof WildcardType) {
            WildcardType w = (WildcardType) arg;
            arg = w.getLowerBounds().length > 0 ? w.getLowerBounds()[0] : w.getUpperBounds()[0];
        }
        return arg;
    }
}
