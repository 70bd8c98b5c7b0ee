// Part of the stand-in for room-runtime (not served): reads the CLASS-retention Room annotations from class files
// with ASM, and describes entities and result POJOs (table, columns, primary key, constructor) for RoomDao.
package androidx.room;

import android.database.Cursor;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.FieldVisitor;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Parameter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class RoomMeta {
    private RoomMeta() {
    }

    private static final String PRIMARY_KEY = "Landroidx/room/PrimaryKey;";
    private static final Map<Class<?>, ClassInfo> CLASSES = new ConcurrentHashMap<>();
    private static final Map<Class<?>, EntityInfo> ENTITIES = new ConcurrentHashMap<>();

    // ---- annotations from the class file ----

    /** The annotations of one class file: annotation descriptor -> (element name -> value). */
    static final class ClassInfo {
        final Map<String, Map<String, Object>> classAnnotations = new HashMap<>();
        final Map<String, Map<String, Map<String, Object>>> fields = new HashMap<>();
        final Map<String, Map<String, Map<String, Object>>> methods = new HashMap<>();
        final Map<String, Map<Integer, Map<String, Map<String, Object>>>> parameters = new HashMap<>();

        Map<String, Object> classAnnotation(String desc) {
            return classAnnotations.get(desc);
        }

        Map<String, Object> field(String name, String desc) {
            return fields.getOrDefault(name, Collections.emptyMap()).get(desc);
        }

        Map<String, Object> method(String nameAndDescriptor, String desc) {
            return methods.getOrDefault(nameAndDescriptor, Collections.emptyMap()).get(desc);
        }

        Map<String, Object> method(Method m, String desc) {
            return method(m.getName() + org.objectweb.asm.Type.getMethodDescriptor(m), desc);
        }

        Map<String, Object> parameter(String nameAndDescriptor, int index, String desc) {
            Map<String, Map<String, Object>> annotations =
                    parameters.getOrDefault(nameAndDescriptor, Collections.emptyMap()).get(index);
            return annotations == null ? null : annotations.get(desc);
        }
    }

    static ClassInfo classInfo(Class<?> c) {
        return CLASSES.computeIfAbsent(c, RoomMeta::readClassFile);
    }

    private static ClassInfo readClassFile(Class<?> c) {
        String resource = c.getName().replace('.', '/') + ".class";
        ClassLoader loader = c.getClassLoader();
        ClassInfo info = new ClassInfo();
        try (InputStream in = loader == null
                ? ClassLoader.getSystemResourceAsStream(resource) : loader.getResourceAsStream(resource)) {
            if (in == null) throw new IllegalStateException("No class file for " + c.getName());
            new ClassReader(in).accept(new ClassVisitor(Opcodes.ASM9) {
                @Override
                public AnnotationVisitor visitAnnotation(String desc, boolean visible) {
                    return collect(info.classAnnotations, desc);
                }

                @Override
                public FieldVisitor visitField(int access, String name, String desc, String sig, Object value) {
                    Map<String, Map<String, Object>> target = info.fields.computeIfAbsent(name, k -> new HashMap<>());
                    return new FieldVisitor(Opcodes.ASM9) {
                        @Override
                        public AnnotationVisitor visitAnnotation(String annotation, boolean visible) {
                            return collect(target, annotation);
                        }
                    };
                }

                @Override
                public MethodVisitor visitMethod(int access, String name, String desc, String sig, String[] ex) {
                    String key = name + desc;
                    Map<String, Map<String, Object>> target = info.methods.computeIfAbsent(key, k -> new HashMap<>());
                    return new MethodVisitor(Opcodes.ASM9) {
                        @Override
                        public AnnotationVisitor visitAnnotation(String annotation, boolean visible) {
                            return collect(target, annotation);
                        }

                        @Override
                        public AnnotationVisitor visitParameterAnnotation(int p, String annotation, boolean visible) {
                            return collect(info.parameters.computeIfAbsent(key, k -> new HashMap<>())
                                    .computeIfAbsent(p, k -> new HashMap<>()), annotation);
                        }
                    };
                }
            }, ClassReader.SKIP_CODE | ClassReader.SKIP_FRAMES);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read the class file of " + c.getName(), e);
        }
        return info;
    }

    private static AnnotationVisitor collect(Map<String, Map<String, Object>> target, String desc) {
        Map<String, Object> values = new HashMap<>();
        target.put(desc, values);
        return new Collector(values, null);
    }

    /** Collects annotation elements: values as ASM gives them, arrays as List, nested annotations as Map. */
    private static final class Collector extends AnnotationVisitor {
        private final Map<String, Object> map;
        private final List<Object> list;

        Collector(Map<String, Object> map, List<Object> list) {
            super(Opcodes.ASM9);
            this.map = map;
            this.list = list;
        }

        private void put(String name, Object value) {
            if (list != null) list.add(value);
            else map.put(name, value);
        }

        @Override
        public void visit(String name, Object value) {
            put(name, value);
        }

        @Override
        public void visitEnum(String name, String desc, String value) {
            put(name, value);
        }

        @Override
        public AnnotationVisitor visitAnnotation(String name, String desc) {
            Map<String, Object> nested = new HashMap<>();
            put(name, nested);
            return new Collector(nested, null);
        }

        @Override
        public AnnotationVisitor visitArray(String name) {
            List<Object> nested = new ArrayList<>();
            put(name, nested);
            return new Collector(null, nested);
        }
    }

    static List<Object> list(Object value) {
        if (value == null) return Collections.emptyList();
        if (value instanceof List) {
            @SuppressWarnings("unchecked") List<Object> l = (List<Object>) value;
            return l;
        }
        return Collections.singletonList(value);
    }

    static String string(Map<String, Object> annotation, String name, String fallback) {
        Object v = annotation == null ? null : annotation.get(name);
        return v instanceof String && !((String) v).isEmpty() ? (String) v : fallback;
    }

    static Class<?> loadClass(org.objectweb.asm.Type type, ClassLoader loader) {
        try {
            return Class.forName(type.getClassName(), false, loader);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- values in cursors ----

    static boolean isScalar(Class<?> t) {
        return t.isPrimitive() || t == Integer.class || t == Long.class || t == Float.class || t == Double.class
                || t == Boolean.class || t == Short.class || t == Byte.class || t == String.class
                || t == byte[].class || t == Date.class || t.isEnum();
    }

    /** The zero of a primitive type (what a missing non-null number reads as), else null. */
    static Object zero(Class<?> t) {
        if (t == int.class) return 0;
        if (t == long.class) return 0L;
        if (t == float.class) return 0f;
        if (t == double.class) return 0d;
        if (t == boolean.class) return false;
        if (t == short.class) return (short) 0;
        if (t == byte.class) return (byte) 0;
        return null;
    }

    /** Reads column {@code index} as type {@code t}; a missing column or SQL NULL gives zero(t). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static Object readValue(Cursor c, int index, Class<?> t) {
        if (index < 0 || c.isNull(index)) return zero(t);
        if (t == int.class || t == Integer.class) return c.getInt(index);
        if (t == long.class || t == Long.class) return c.getLong(index);
        if (t == float.class || t == Float.class) return c.getFloat(index);
        if (t == double.class || t == Double.class) return c.getDouble(index);
        if (t == boolean.class || t == Boolean.class) return c.getLong(index) != 0;
        if (t == short.class || t == Short.class) return c.getShort(index);
        if (t == byte.class || t == Byte.class) return (byte) c.getInt(index);
        if (t == String.class) return c.getString(index);
        if (t == byte[].class) return c.getBlob(index);
        if (t == Date.class) return new Date(c.getLong(index));
        if (t.isEnum()) return Enum.valueOf((Class) t, c.getString(index));
        throw new IllegalArgumentException("Cannot read a column as " + t.getName());
    }

    static String sqlType(Class<?> t) {
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) return "REAL";
        if (t == String.class || t.isEnum()) return "TEXT";
        if (t == byte[].class) return "BLOB";
        return "INTEGER";
    }

    // ---- entities and POJOs ----

    static final class Column {
        final String name;
        final Field field;
        final boolean notNull;

        Column(String name, Field field, boolean notNull) {
            this.name = name;
            this.field = field;
            this.notNull = notNull;
        }

        Class<?> type() {
            return field.getType();
        }

        Object get(Object owner) {
            try {
                return field.get(owner);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** An @Entity (table != null) or a plain result class: columns are its instance fields, in order. */
    static final class EntityInfo {
        final Class<?> type;
        final String table;
        final List<Column> columns = new ArrayList<>();
        final List<Column> primaryKey = new ArrayList<>();
        boolean autoGenerate;
        final List<Object> indices;
        Constructor<?> constructor;   // takes every column in order, else null (no-arg, then fields are set)

        EntityInfo(Class<?> type) {
            this.type = type;
            ClassInfo info = classInfo(type);
            Map<String, Object> entity = info.classAnnotation("Landroidx/room/Entity;");
            table = entity == null ? null : string(entity, "tableName", type.getSimpleName());
            indices = entity == null ? Collections.emptyList() : list(entity.get("indices"));
            List<Field> fields = new ArrayList<>();
            for (Field f : type.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) || Modifier.isTransient(f.getModifiers())
                        || f.isSynthetic() || f.getName().contains("$")
                        || info.field(f.getName(), "Landroidx/room/Ignore;") != null) continue;
                f.setAccessible(true);
                fields.add(f);
            }
            constructor = findConstructor(fields);
            String ctorKey = constructor == null ? null
                    : "<init>" + org.objectweb.asm.Type.getConstructorDescriptor(constructor);
            for (int i = 0; i < fields.size(); i++) {
                Field f = fields.get(i);
                String getter = getterKey(f);
                String name = string(info.field(f.getName(), "Landroidx/room/ColumnInfo;"), "name", f.getName());
                if ("[field-name]".equals(name)) name = f.getName();
                boolean notNull = f.getType().isPrimitive()
                        || info.field(f.getName(), "Lorg/jetbrains/annotations/NotNull;") != null
                        || info.method(getter, "Lorg/jetbrains/annotations/NotNull;") != null
                        || (ctorKey != null && info.parameter(ctorKey, i, "Lorg/jetbrains/annotations/NotNull;") != null);
                Column column = new Column(name, f, notNull);
                columns.add(column);
                Map<String, Object> pk = info.field(f.getName(), PRIMARY_KEY);
                if (pk == null) pk = info.method(getter, PRIMARY_KEY);
                if (pk == null && ctorKey != null) pk = info.parameter(ctorKey, i, PRIMARY_KEY);
                if (pk != null) {
                    primaryKey.add(column);
                    autoGenerate = Boolean.TRUE.equals(pk.get("autoGenerate"));
                }
            }
            if (entity != null && primaryKey.isEmpty()) {
                for (Object key : list(entity.get("primaryKeys"))) primaryKey.add(column((String) key));
            }
        }

        private static String getterKey(Field f) {
            String n = f.getName();
            String prefix = (f.getType() == boolean.class && n.startsWith("is")) ? "" : "get";
            String name = prefix.isEmpty() ? n : prefix + Character.toUpperCase(n.charAt(0)) + n.substring(1);
            return name + "()" + org.objectweb.asm.Type.getDescriptor(f.getType());
        }

        private Constructor<?> findConstructor(List<Field> fields) {
            for (Constructor<?> k : type.getDeclaredConstructors()) {
                if (k.isSynthetic() || k.getParameterCount() != fields.size()) continue;
                Parameter[] ps = k.getParameters();
                boolean fits = true;
                for (int i = 0; i < ps.length && fits; i++) {
                    fits = ps[i].getType() == fields.get(i).getType()
                            && (!ps[i].isNamePresent() || ps[i].getName().equals(fields.get(i).getName()));
                }
                if (fits) {
                    k.setAccessible(true);
                    return k;
                }
            }
            return null;
        }

        Column column(String name) {
            for (Column c : columns) if (c.name.equals(name)) return c;
            throw new IllegalArgumentException("No column " + name + " in " + type.getName());
        }

        int[] indices(Cursor c) {
            int[] result = new int[columns.size()];
            for (int i = 0; i < result.length; i++) result[i] = c.getColumnIndex(columns.get(i).name);
            return result;
        }

        /** Builds one object from the cursor's current row; {@code at} comes from indices(cursor). */
        Object read(Cursor c, int[] at) {
            Object[] values = new Object[columns.size()];
            for (int i = 0; i < values.length; i++) values[i] = readValue(c, at[i], columns.get(i).type());
            try {
                if (constructor != null) return constructor.newInstance(values);
                Constructor<?> empty = type.getDeclaredConstructor();
                empty.setAccessible(true);
                Object o = empty.newInstance();
                for (int i = 0; i < values.length; i++) columns.get(i).field.set(o, values[i]);
                return o;
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) throw (RuntimeException) cause;
                throw new IllegalStateException(cause);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot build " + type.getName() + " from a row", e);
            }
        }

        Column singleKey() {
            if (primaryKey.size() != 1) throw new IllegalStateException(type.getName() + " has no single @PrimaryKey");
            return primaryKey.get(0);
        }

        /** CREATE TABLE and CREATE INDEX statements for a new database. */
        List<String> createStatements() {
            List<String> defs = new ArrayList<>();
            boolean inline = autoGenerate && primaryKey.size() == 1;
            for (Column c : columns) {
                String def = "`" + c.name + "` " + sqlType(c.type());
                if (inline && c == primaryKey.get(0)) def += " PRIMARY KEY AUTOINCREMENT";
                if (c.notNull) def += " NOT NULL";
                defs.add(def);
            }
            if (!inline && !primaryKey.isEmpty()) {
                List<String> keys = new ArrayList<>();
                for (Column c : primaryKey) keys.add("`" + c.name + "`");
                defs.add("PRIMARY KEY(" + String.join(", ", keys) + ")");
            }
            List<String> sql = new ArrayList<>();
            sql.add("CREATE TABLE IF NOT EXISTS `" + table + "` (" + String.join(", ", defs) + ")");
            for (Object o : indices) {
                @SuppressWarnings("unchecked") Map<String, Object> index = (Map<String, Object>) o;
                List<String> cols = new ArrayList<>();
                for (Object c : list(index.get("value"))) cols.add((String) c);
                String name = string(index, "name", "index_" + table + "_" + String.join("_", cols));
                boolean unique = Boolean.TRUE.equals(index.get("unique"));
                sql.add("CREATE " + (unique ? "UNIQUE " : "") + "INDEX IF NOT EXISTS `" + name + "` ON `" + table
                        + "` (`" + String.join("`, `", cols) + "`)");
            }
            return sql;
        }
    }

    static EntityInfo entity(Class<?> c) {
        return ENTITIES.computeIfAbsent(c, EntityInfo::new);
    }
}
