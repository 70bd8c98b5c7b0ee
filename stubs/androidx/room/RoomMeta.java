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

    private static final Map<Class<?>, ClassInfo> CLASSES = new ConcurrentHashMap<>();
    private static final Map<Class<?>, EntityInfo> ENTITIES = new ConcurrentHashMap<>();

    // ---- annotations from the class file ----

    /** The annotations of one class file: annotation descriptor -> (element name -> value). */
    static final class ClassInfo {
        final Map<String, Map<String, Object>> classAnnotations = new HashMap<>();
        final Map<String, Map<String, Map<String, Object>>> fields = new HashMap<>();
        final Map<String, Map<String, Map<String, Object>>> methods = new HashMap<>();

        Map<String, Object> classAnnotation(String desc) {
            return classAnnotations.get(desc);
        }

        Map<String, Object> field(String name, String desc) {
            return fields.getOrDefault(name, Collections.emptyMap()).get(desc);
        }

        Map<String, Object> method(Method m, String desc) {
            return methods.getOrDefault(m.getName() + org.objectweb.asm.Type.getMethodDescriptor(m),
                    Collections.emptyMap()).get(desc);
        }
    }

    static ClassInfo classInfo(Class<?> c) {
        return CLASSES.computeIfAbsent(c, RoomMeta::readClassFile);
    }

    private static ClassInfo readClassFile(Class<?> c) {
        String resource = c.getName().replace('.', '/') + ".class";
        ClassInfo info = new ClassInfo();
        try (InputStream in = c.getClassLoader().getResourceAsStream(resource)) {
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
                    Map<String, Map<String, Object>> target =
                            info.methods.computeIfAbsent(name + desc, k -> new HashMap<>());
                    return new MethodVisitor(Opcodes.ASM9) {
                        @Override
                        public AnnotationVisitor visitAnnotation(String annotation, boolean visible) {
                            return collect(target, annotation);
                        }
                    };
                }
            }, ClassReader.SKIP_CODE | ClassReader.SKIP_FRAMES);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read the class file of " + c.getName(), e);
        }
        return info;
    }

    /** Collects an annotation's plain elements (strings, numbers, booleans) as ASM gives them. */
    private static AnnotationVisitor collect(Map<String, Map<String, Object>> target, String desc) {
        Map<String, Object> values = new HashMap<>();
        target.put(desc, values);
        return new AnnotationVisitor(Opcodes.ASM9) {
            @Override
            public void visit(String name, Object value) {
                values.put(name, value);
            }
        };
    }

    static String string(Map<String, Object> annotation, String name, String fallback) {
        Object v = annotation.get(name);
        return v instanceof String && !((String) v).isEmpty() ? (String) v : fallback;
    }

    // ---- values in cursors ----

    static boolean isScalar(Class<?> t) {
        return t.isPrimitive() || t == Integer.class || t == Long.class || t == Boolean.class || t == String.class
                || t == Date.class;
    }

    /** What a missing row or SQL NULL reads as: 0 for a float, else null. */
    static Object zero(Class<?> t) {
        return t == float.class ? 0f : null;
    }

    /** Reads column {@code index} as type {@code t}; SQL NULL gives zero(t). */
    static Object readValue(Cursor c, int index, Class<?> t) {
        if (c.isNull(index)) return zero(t);
        if (t == int.class || t == Integer.class) return c.getInt(index);
        if (t == long.class || t == Long.class) return c.getLong(index);
        if (t == float.class) return c.getFloat(index);
        if (t == Boolean.class) return c.getLong(index) != 0;
        if (t == String.class) return c.getString(index);
        // A Date is read straight from a column of milliseconds here, while Room itself stores a
        // Date only through a TypeConverter the app declares.
        if (t == Date.class) return new Date(c.getLong(index));
        throw new IllegalArgumentException("Cannot read a column as " + t.getName());
    }

    // ---- entities and POJOs ----

    static final class Column {
        final String name;
        final Field field;

        Column(String name, Field field) {
            this.name = name;
            this.field = field;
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
        Column primaryKey;
        boolean autoGenerate;
        final Constructor<?> constructor;   // takes every column in order

        EntityInfo(Class<?> type) {
            this.type = type;
            ClassInfo info = classInfo(type);
            Map<String, Object> entity = info.classAnnotation("Landroidx/room/Entity;");
            table = entity == null ? null : string(entity, "tableName", type.getSimpleName());
            List<Field> fields = new ArrayList<>();
            // Every non-static declared field becomes a column named after the field. Room takes
            // names from @ColumnInfo(name) and leaves out fields marked @Ignore, but this stub
            // reads neither annotation.
            for (Field f : type.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers())) continue;
                f.setAccessible(true);
                fields.add(f);
            }
            constructor = findConstructor(fields);
            for (Field f : fields) {
                Column column = new Column(f.getName(), f);
                columns.add(column);
                Map<String, Object> pk = info.field(f.getName(), "Landroidx/room/PrimaryKey;");
                if (pk != null) {
                    primaryKey = column;
                    autoGenerate = Boolean.TRUE.equals(pk.get("autoGenerate"));
                }
            }
        }

        /**
         * The only constructor accepted is one whose parameters match the fields in order, by both
         * type and name; Room can also build an object with a no-argument constructor and its
         * fields or setters. Parameter names match only when the class was compiled with them
         * kept, because otherwise reflection reports arg0, arg1 and so on.
         */
        private Constructor<?> findConstructor(List<Field> fields) {
            for (Constructor<?> k : type.getDeclaredConstructors()) {
                if (k.isSynthetic() || k.getParameterCount() != fields.size()) continue;
                Parameter[] ps = k.getParameters();
                boolean fits = true;
                for (int i = 0; i < ps.length && fits; i++) {
                    fits = ps[i].getType() == fields.get(i).getType() && ps[i].getName().equals(fields.get(i).getName());
                }
                if (fits) {
                    k.setAccessible(true);
                    return k;
                }
            }
            throw new IllegalStateException("No constructor taking every field of " + type.getName());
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
                return constructor.newInstance(values);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot build " + type.getName() + " from a row", e);
            }
        }
    }

    static EntityInfo entity(Class<?> c) {
        return ENTITIES.computeIfAbsent(c, EntityInfo::new);
    }
}
