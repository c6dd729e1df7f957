// Stand-in helper for LitePal's table mapping: one table per model class, one column per simple field.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Internal. The table of a model class is its simple name in lower case. Its columns are an
 * auto-increment {@code id} plus the non-static, non-transient fields of primitive, boxed or
 * String type declared by the class and its superclasses below DataSupport; other fields (lists,
 * other objects) are not stored. A model field named "id" (any case) is bound to the id column.
 */
public final class TableSchema {

    static final String ID = "id";

    private static final Map<Class<?>, TableSchema> SCHEMAS = new ConcurrentHashMap<Class<?>, TableSchema>();
    private static final Map<SQLiteDatabase, Set<String>> ENSURED = new WeakHashMap<SQLiteDatabase, Set<String>>();

    final Class<?> modelClass;
    final String table;
    final List<Field> columns;
    final Field idField;

    private TableSchema(Class<?> modelClass) {
        this.modelClass = modelClass;
        this.table = modelClass.getSimpleName().toLowerCase(Locale.ROOT);
        List<Class<?>> chain = new ArrayList<Class<?>>();
        for (Class<?> c = modelClass; c != null && c != DataSupport.class && c != Object.class; c = c.getSuperclass()) {
            chain.add(c);
        }
        Collections.reverse(chain); // superclass fields first
        List<Field> cols = new ArrayList<Field>();
        Set<String> seen = new HashSet<String>();
        Field id = null;
        for (Class<?> c : chain) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic() || sqlType(f.getType()) == null) {
                    continue;
                }
                String key = f.getName().toLowerCase(Locale.ROOT);
                if (!seen.add(key)) {
                    continue;
                }
                f.setAccessible(true);
                // Only a field named id is bound to the row id in this stub; LitePal also treats a
                // field named _id as the id column.
                if (ID.equals(key)) {
                    id = f;
                } else {
                    cols.add(f);
                }
            }
        }
        this.columns = Collections.unmodifiableList(cols);
        this.idField = id;
    }

    static TableSchema of(Class<?> modelClass) {
        if (modelClass == null || !DataSupport.class.isAssignableFrom(modelClass) || modelClass == DataSupport.class) {
            throw new IllegalArgumentException(modelClass + " is not a DataSupport model class");
        }
        TableSchema s = SCHEMAS.get(modelClass);
        if (s == null) {
            s = new TableSchema(modelClass);
            SCHEMAS.put(modelClass, s);
        }
        return s;
    }

    /** Creates the model's table if missing and adds any missing columns. */
    public static void ensure(SQLiteDatabase db, Class<?> modelClass) {
        // This stub creates or extends the table on the first use of each model class with each
        // database; LitePal instead builds the tables of the classes mapped in litepal.xml when it
        // creates the database, and changes them when that file's version is raised.
        TableSchema s = of(modelClass);
        synchronized (ENSURED) {
            Set<String> done = ENSURED.get(db);
            if (done == null) {
                done = new HashSet<String>();
                ENSURED.put(db, done);
            }
            if (done.contains(s.table)) {
                return;
            }
            s.createOrExtend(db);
            done.add(s.table);
        }
    }

    private void createOrExtend(SQLiteDatabase db) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(table))
                .append(" (").append(ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field f : columns) {
            sql.append(", ").append(quote(f.getName())).append(' ').append(sqlType(f.getType()));
        }
        sql.append(')');
        db.execSQL(sql.toString());

        Set<String> existing = new HashSet<String>();
        Cursor c = db.rawQuery("PRAGMA table_info(" + quote(table) + ")", null);
        try {
            int nameIdx = c.getColumnIndexOrThrow("name");
            while (c.moveToNext()) {
                existing.add(c.getString(nameIdx).toLowerCase(Locale.ROOT));
            }
        } finally {
            c.close();
        }
        for (Field f : columns) {
            if (!existing.contains(f.getName().toLowerCase(Locale.ROOT))) {
                db.execSQL("ALTER TABLE " + quote(table) + " ADD COLUMN " + quote(f.getName()) + ' ' + sqlType(f.getType()));
            }
        }
    }

    /** Column values of a model object, without the id. */
    ContentValues toValues(Object model) {
        ContentValues cv = new ContentValues();
        for (Field f : columns) {
            Object v;
            try {
                v = f.get(model);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            String name = f.getName();
            if (v == null) {
                cv.putNull(name);
            } else if (v instanceof String) {
                cv.put(name, (String) v);
            } else if (v instanceof Boolean) {
                cv.put(name, ((Boolean) v) ? 1 : 0);
            } else if (v instanceof Character) {
                cv.put(name, String.valueOf(v));
            } else if (v instanceof Float || v instanceof Double) {
                cv.put(name, ((Number) v).doubleValue());
            } else if (v instanceof Number) {
                cv.put(name, ((Number) v).longValue());
            }
        }
        return cv;
    }

    /** Builds a model object from the cursor's current row, matching column names case-insensitively. */
    <T> T fromCursor(Cursor cursor, Map<String, Integer> index) {
        T obj = newInstance();
        for (Field f : columns) {
            Integer i = index.get(f.getName().toLowerCase(Locale.ROOT));
            if (i != null) {
                setField(obj, f, cursor, i);
            }
        }
        Integer idIdx = index.get(ID);
        if (idIdx != null && !cursor.isNull(idIdx)) {
            ((DataSupport) obj).assignRowId(cursor.getLong(idIdx));
            if (idField != null) {
                setField(obj, idField, cursor, idIdx);
            }
        }
        return obj;
    }

    static Map<String, Integer> columnIndex(Cursor cursor) {
        Map<String, Integer> index = new HashMap<String, Integer>();
        String[] names = cursor.getColumnNames();
        for (int i = 0; i < names.length; i++) {
            String key = names[i].toLowerCase(Locale.ROOT);
            if (!index.containsKey(key)) {
                index.put(key, i);
            }
        }
        return index;
    }

    /** Writes a new row id into a model field named "id", if the model has one. */
    void writeIdField(Object model, long id) {
        if (idField == null) {
            return;
        }
        try {
            Class<?> t = idField.getType();
            if (t == long.class || t == Long.class) {
                idField.set(model, id);
            } else if (t == int.class || t == Integer.class) {
                idField.set(model, (int) id);
            } else if (t == String.class) {
                idField.set(model, String.valueOf(id));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private <T> T newInstance() {
        try {
            Constructor<?> ctor = modelClass.getDeclaredConstructor();
            ctor.setAccessible(true);
            return (T) ctor.newInstance();
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException(modelClass.getName() + " needs a no-argument constructor", e);
        } catch (Exception e) {
            throw new IllegalStateException("cannot create " + modelClass.getName(), e);
        }
    }

    private static void setField(Object obj, Field f, Cursor c, int i) {
        Class<?> t = f.getType();
        try {
            if (c.isNull(i)) {
                if (!t.isPrimitive()) {
                    f.set(obj, null);
                }
                return;
            }
            if (t == String.class) {
                f.set(obj, c.getString(i));
            } else if (t == int.class || t == Integer.class) {
                f.set(obj, c.getInt(i));
            } else if (t == long.class || t == Long.class) {
                f.set(obj, c.getLong(i));
            } else if (t == short.class || t == Short.class) {
                f.set(obj, c.getShort(i));
            } else if (t == byte.class || t == Byte.class) {
                f.set(obj, (byte) c.getInt(i));
            } else if (t == boolean.class || t == Boolean.class) {
                f.set(obj, c.getInt(i) != 0);
            } else if (t == float.class || t == Float.class) {
                f.set(obj, c.getFloat(i));
            } else if (t == double.class || t == Double.class) {
                f.set(obj, c.getDouble(i));
            } else if (t == char.class || t == Character.class) {
                String s = c.getString(i);
                if (s != null && !s.isEmpty()) {
                    f.set(obj, s.charAt(0));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Fields of any other type get no column here, so they are never saved or loaded; LitePal
     * itself also stores java.util.Date fields, as an integer time.
     */
    static String sqlType(Class<?> t) {
        if (t == String.class || t == char.class || t == Character.class) {
            return "TEXT";
        }
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == short.class || t == Short.class || t == byte.class || t == Byte.class
                || t == boolean.class || t == Boolean.class) {
            return "INTEGER";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "REAL";
        }
        return null;
    }

    static String quote(String identifier) {
        return '"' + identifier.replace("\"", "\"\"") + '"';
    }
}
