/*
 * Stand-in for LiteOrm (com.litesuits.orm, not served): a small object store over Android's SQLite. Each class is a
 * table (its @Table name, else the class name) whose columns are its instance fields (less static, transient and
 * @Ignore ones); numbers and booleans are INTEGER/REAL, strings and enums TEXT, other values JSON (Gson). The
 * @PrimaryKey field is the key: AUTO_INCREMENT keys are given by SQLite on insert and written back to the object.
 * Tables are made on first use. Only the members the project calls.
 */
package com.litesuits.orm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.litesuits.orm.db.annotation.Ignore;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.annotation.Unique;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.litesuits.orm.db.enums.AssignType;
import com.litesuits.orm.db.model.ColumnsValue;
import com.litesuits.orm.db.model.ConflictAlgorithm;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LiteOrm {
    private static final Gson GSON = new Gson();
    private static final Map<String, LiteOrm> INSTANCES = new HashMap<>();

    private final SQLiteDatabase db;
    private final Set<Class<?>> made = new HashSet<>();

    private LiteOrm(Context context, String name) {
        File file = name.startsWith("/") ? new File(name) : context.getDatabasePath(name);
        File dir = file.getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        db = SQLiteDatabase.openOrCreateDatabase(file, null);
    }

    public static synchronized LiteOrm newSingleInstance(Context context, String name) {
        LiteOrm orm = INSTANCES.get(name);
        if (orm == null || !orm.db.isOpen()) {
            orm = new LiteOrm(context, name);
            INSTANCES.put(name, orm);
        }
        return orm;
    }

    // ---- mapping ----

    private static String tableName(Class<?> c) {
        Table t = c.getAnnotation(Table.class);
        return t != null ? t.value() : c.getSimpleName();
    }

    private static List<Field> columns(Class<?> c) {
        List<Field> out = new ArrayList<>();
        for (Class<?> k = c; k != null && k != Object.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic() || f.isAnnotationPresent(Ignore.class)) {
                    continue;
                }
                f.setAccessible(true);
                out.add(f);
            }
        }
        return out;
    }

    private static Field key(Class<?> c) {
        for (Field f : columns(c)) {
            if (f.isAnnotationPresent(PrimaryKey.class)) {
                return f;
            }
        }
        return null;
    }

    private static boolean autoKey(Field f) {
        return f != null && f.getAnnotation(PrimaryKey.class).value() == AssignType.AUTO_INCREMENT;
    }

    private static String sqlType(Class<?> t) {
        if (t == int.class || t == long.class || t == short.class || t == byte.class || t == boolean.class
                || t == Integer.class || t == Long.class || t == Short.class || t == Byte.class || t == Boolean.class) {
            return "INTEGER";
        }
        if (t == float.class || t == double.class || t == Float.class || t == Double.class) {
            return "REAL";
        }
        return "TEXT";
    }

    private void ensure(Class<?> c) {
        if (made.contains(c)) {
            return;
        }
        Field key = key(c);
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append('"').append(tableName(c)).append("\" (");
        boolean first = true;
        for (Field f : columns(c)) {
            if (!first) {
                sql.append(", ");
            }
            first = false;
            sql.append('"').append(f.getName()).append("\" ");
            if (f.equals(key) && autoKey(f)) {
                sql.append("INTEGER PRIMARY KEY AUTOINCREMENT");
            } else {
                sql.append(sqlType(f.getType()));
                if (f.equals(key)) {
                    sql.append(" PRIMARY KEY");
                } else if (f.isAnnotationPresent(Unique.class)) {
                    sql.append(" UNIQUE");
                }
            }
        }
        sql.append(')');
        db.execSQL(sql.toString());
        made.add(c);
    }

    private static Object toColumn(Field f, Object value) {
        if (value == null) {
            return null;
        }
        Class<?> t = f.getType();
        if (value instanceof Boolean) {
            return ((Boolean) value) ? 1L : 0L;
        }
        if (value instanceof Number || value instanceof String) {
            return value;
        }
        if (t.isEnum() || value instanceof Enum) {
            return ((Enum<?>) value).name();
        }
        return GSON.toJson(value, f.getGenericType());
    }

    private static void put(ContentValues cv, String column, Object v) {
        if (v == null) {
            cv.putNull(column);
        } else if (v instanceof Long || v instanceof Integer || v instanceof Short || v instanceof Byte) {
            cv.put(column, ((Number) v).longValue());
        } else if (v instanceof Number) {
            cv.put(column, ((Number) v).doubleValue());
        } else {
            cv.put(column, v.toString());
        }
    }

    private static ContentValues values(Object o, boolean withAutoKey) {
        ContentValues cv = new ContentValues();
        Field key = key(o.getClass());
        try {
            for (Field f : columns(o.getClass())) {
                if (f.equals(key) && autoKey(f) && !withAutoKey) {
                    continue;
                }
                put(cv, f.getName(), toColumn(f, f.get(o)));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return cv;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void read(Cursor cursor, Field f, Object o) throws IllegalAccessException {
        int i = cursor.getColumnIndex(f.getName());
        if (i < 0 || cursor.isNull(i)) {
            return;
        }
        Class<?> t = f.getType();
        if (t == int.class || t == Integer.class) {
            f.set(o, cursor.getInt(i));
        } else if (t == long.class || t == Long.class) {
            f.set(o, cursor.getLong(i));
        } else if (t == short.class || t == Short.class) {
            f.set(o, cursor.getShort(i));
        } else if (t == byte.class || t == Byte.class) {
            f.set(o, (byte) cursor.getInt(i));
        } else if (t == boolean.class || t == Boolean.class) {
            f.set(o, cursor.getInt(i) != 0);
        } else if (t == float.class || t == Float.class) {
            f.set(o, cursor.getFloat(i));
        } else if (t == double.class || t == Double.class) {
            f.set(o, cursor.getDouble(i));
        } else if (t == String.class) {
            f.set(o, cursor.getString(i));
        } else if (t.isEnum()) {
            f.set(o, Enum.valueOf((Class<Enum>) t, cursor.getString(i)));
        } else {
            f.set(o, GSON.fromJson(cursor.getString(i), f.getGenericType()));
        }
    }

    private static String keyWhere(Object o, String[][] args) {
        Field key = key(o.getClass());
        if (key == null) {
            throw new IllegalArgumentException(o.getClass().getName() + " has no @PrimaryKey");
        }
        try {
            args[0] = new String[]{String.valueOf(toColumn(key, key.get(o)))};
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return '"' + key.getName() + "\"=?";
    }

    // ---- the calls ----

    public synchronized long insert(Object o) {
        if (o instanceof Collection) {
            return insert((Collection<?>) o);
        }
        ensure(o.getClass());
        long row = db.insert('"' + tableName(o.getClass()) + '"', null, values(o, false));
        Field key = key(o.getClass());
        if (row != -1 && autoKey(key)) {
            try {
                if (key.getType() == int.class || key.getType() == Integer.class) {
                    key.set(o, (int) row);
                } else {
                    key.set(o, row);
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return row;
    }

    public synchronized int insert(Collection<?> list) {
        int n = 0;
        db.beginTransaction();
        try {
            for (Object o : list) {
                if (insert(o) != -1) {
                    n++;
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return n;
    }

    /** Inserts, or replaces the row with the same key or unique value; an unset (0) auto key is given on insert. */
    public synchronized long save(Object o) {
        if (o instanceof Collection) {
            long n = 0;
            for (Object each : (Collection<?>) o) {
                if (save(each) != -1) {
                    n++;
                }
            }
            return n;
        }
        ensure(o.getClass());
        Field key = key(o.getClass());
        boolean given = true;
        try {
            given = !autoKey(key) || ((Number) key.get(o)).longValue() != 0;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        long row = db.insertWithOnConflict('"' + tableName(o.getClass()) + '"', null, values(o, given), SQLiteDatabase.CONFLICT_REPLACE);
        if (row != -1 && !given) {
            try {
                if (key.getType() == int.class || key.getType() == Integer.class) {
                    key.set(o, (int) row);
                } else {
                    key.set(o, row);
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return row;
    }

    public synchronized int update(Object o) {
        if (o instanceof Collection) {
            return update((Collection<?>) o);
        }
        ensure(o.getClass());
        String[][] args = new String[1][];
        String where = keyWhere(o, args);
        return db.update('"' + tableName(o.getClass()) + '"', values(o, true), where, args[0]);
    }

    public synchronized int update(Collection<?> list) {
        int n = 0;
        for (Object o : list) {
            n += update(o);
        }
        return n;
    }

    public synchronized int update(Object o, ColumnsValue cvs, ConflictAlgorithm conflict) {
        if (o instanceof Collection) {
            return update((Collection<?>) o, cvs, conflict);
        }
        ensure(o.getClass());
        ContentValues cv = new ContentValues();
        try {
            for (int i = 0; i < cvs.columns.length; i++) {
                Field f = null;
                for (Field c : columns(o.getClass())) {
                    if (c.getName().equals(cvs.columns[i])) {
                        f = c;
                    }
                }
                if (f == null) {
                    throw new IllegalArgumentException("no column " + cvs.columns[i]);
                }
                Object v = cvs.values != null ? cvs.values[i] : f.get(o);
                put(cv, f.getName(), toColumn(f, v));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        String[][] args = new String[1][];
        String where = keyWhere(o, args);
        int algorithm = conflict != null ? conflict.sqlite : SQLiteDatabase.CONFLICT_NONE;
        return db.updateWithOnConflict('"' + tableName(o.getClass()) + '"', cv, where, args[0], algorithm);
    }

    public synchronized int update(Collection<?> list, ColumnsValue cvs, ConflictAlgorithm conflict) {
        int n = 0;
        for (Object o : list) {
            n += update(o, cvs, conflict);
        }
        return n;
    }

    public synchronized <T> ArrayList<T> query(Class<T> c) {
        return query(new QueryBuilder<>(c));
    }

    public synchronized <T> ArrayList<T> query(QueryBuilder<T> qb) {
        Class<T> c = qb.getQueryClass();
        ensure(c);
        WhereBuilder w = qb.getWhereBuilder();
        ArrayList<T> out = new ArrayList<>();
        List<Field> fields = columns(c);
        try (Cursor cursor = db.query('"' + tableName(c) + '"', null, w.getWhere(), w.getWhereArgs(), null, null, null)) {
            while (cursor.moveToNext()) {
                T o = newInstance(c);
                for (Field f : fields) {
                    read(cursor, f, o);
                }
                out.add(o);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return out;
    }

    /**
     * A row's object: through the no-argument constructor, else the first one, given zeros and nulls. The JVM lists
     * constructors in no fixed order; Android's dex order puts one of only primitives (a Kotlin entity's id
     * constructor) before one taking objects (its Parcel constructor), so that one is taken first here too.
     */
    @SuppressWarnings("unchecked")
    private static <T> T newInstance(Class<T> c) throws ReflectiveOperationException {
        java.lang.reflect.Constructor<?>[] all = c.getDeclaredConstructors();
        java.lang.reflect.Constructor<?> k = all[0];
        for (java.lang.reflect.Constructor<?> each : all) {
            if (each.getParameterCount() == 0 || (k.getParameterCount() > 0
                    && java.util.Arrays.stream(each.getParameterTypes()).allMatch(Class::isPrimitive))) {
                k = each;
            }
        }
        Class<?>[] types = k.getParameterTypes();
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            Class<?> t = types[i];
            if (t == boolean.class) {
                args[i] = false;
            } else if (t == char.class) {
                args[i] = '\0';
            } else if (t == long.class) {
                args[i] = 0L;
            } else if (t == float.class) {
                args[i] = 0f;
            } else if (t == double.class) {
                args[i] = 0d;
            } else if (t == short.class) {
                args[i] = (short) 0;
            } else if (t == byte.class) {
                args[i] = (byte) 0;
            } else if (t == int.class) {
                args[i] = 0;
            }
        }
        k.setAccessible(true);
        return (T) k.newInstance(args);
    }

    public synchronized int delete(Object o) {
        if (o instanceof Collection) {
            return delete((Collection<?>) o);
        }
        if (o instanceof WhereBuilder) {
            return delete((WhereBuilder) o);
        }
        ensure(o.getClass());
        String[][] args = new String[1][];
        String where = keyWhere(o, args);
        return db.delete('"' + tableName(o.getClass()) + '"', where, args[0]);
    }

    public synchronized int delete(Collection<?> list) {
        int n = 0;
        for (Object o : list) {
            n += delete(o);
        }
        return n;
    }

    public synchronized int delete(WhereBuilder w) {
        ensure(w.getTableClass());
        return db.delete('"' + tableName(w.getTableClass()) + '"', w.getWhere(), w.getWhereArgs());
    }

    public synchronized int deleteAll(Class<?> c) {
        ensure(c);
        return db.delete('"' + tableName(c) + '"', null, null);
    }

    public synchronized void releaseReference() {
    }
}
