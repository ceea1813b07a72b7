// Stand-in for LitePal's DataSupport: a small working ORM over Android's SQLite. Each model class
// gets a table named after it, with an "id" key and one column per field; values go in as
// parameters, conditions are "column = ?" SQL followed by their values.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class DataSupport {
    /** Row id once saved; transient so that Gson leaves it out of request bodies. */
    private transient long baseObjId;

    public boolean save() {
        SQLiteDatabase db = table(getClass());
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns(getClass())) {
                Object value = field.get(this);
                String name = field.getName().toLowerCase();
                if (value == null) {
                    values.putNull(name);
                } else if (value instanceof Date) {
                    values.put(name, ((Date) value).getTime());
                } else if (value instanceof Boolean) {
                    values.put(name, (Boolean) value ? 1 : 0);
                } else if (value instanceof Float || value instanceof Double) {
                    values.put(name, ((Number) value).doubleValue());
                } else if (value instanceof Number) {
                    values.put(name, ((Number) value).longValue());
                } else {
                    values.put(name, value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            // LitePal's save() reports such failures by returning false; this stub throws instead.
            throw new IllegalStateException(e);
        }
        if (baseObjId > 0) {
            return db.update(tableName(getClass()), values, "id = ?", new String[]{baseObjId + ""}) > 0;
        }
        baseObjId = db.insert(tableName(getClass()), null, values);
        return baseObjId > 0;
    }

    public static <T> List<T> findAll(Class<T> modelClass, long... ids) {
        if (ids.length == 0) {
            return query(modelClass, new String[0]);
        }
        List<T> found = new ArrayList<>();
        for (long id : ids) {
            found.addAll(query(modelClass, new String[]{"id = ?", id + ""}));
        }
        return found;
    }

    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery(conditions);
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return table(modelClass).delete(tableName(modelClass), conditions.length > 0 ? conditions[0] : null, args(conditions));
    }

    static <T> List<T> query(Class<T> modelClass, String[] conditions) {
        List<T> found = new ArrayList<>();
        Cursor cursor = table(modelClass).query(tableName(modelClass), null,
                conditions.length > 0 ? conditions[0] : null, args(conditions), null, null, "id");
        try {
            while (cursor.moveToNext()) {
                T model = modelClass.getDeclaredConstructor().newInstance();
                ((DataSupport) model).baseObjId = cursor.getLong(cursor.getColumnIndex("id"));
                for (Field field : columns(modelClass)) {
                    field.set(model, read(cursor, cursor.getColumnIndex(field.getName().toLowerCase()), field.getType()));
                }
                found.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
        return found;
    }

    private static Object read(Cursor cursor, int index, Class<?> type) {
        if (cursor.isNull(index)) {
            return type.isPrimitive() ? (type == boolean.class ? (Object) false : (Object) 0) : null;
        }
        if (type == String.class) return cursor.getString(index);
        if (type == Long.class || type == long.class) return cursor.getLong(index);
        if (type == Integer.class || type == int.class) return cursor.getInt(index);
        if (type == Boolean.class || type == boolean.class) return cursor.getInt(index) != 0;
        if (type == Date.class) return new Date(cursor.getLong(index));
        if (type == Float.class || type == float.class) return cursor.getFloat(index);
        return cursor.getDouble(index);
    }

    private static String[] args(String[] conditions) {
        return conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
    }

    private static String tableName(Class<?> modelClass) {
        return modelClass.getSimpleName().toLowerCase();
    }

    /** The persisted fields: those declared below DataSupport, neither static nor transient. */
    private static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != DataSupport.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if ((field.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) == 0 && !field.isSynthetic()) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    /** Creates the model's table on first use and returns the database. */
    private static SQLiteDatabase table(Class<?> modelClass) {
        // Unlike LitePal, which builds tables from the classes listed in litepal.xml and upgrades
        // them when its version rises, this stub only creates a table that is missing and never
        // adds columns for fields added later.
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + tableName(modelClass)
                + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : columns(modelClass)) {
            Class<?> type = field.getType();
            sql.append(", ").append(field.getName().toLowerCase()).append(type == String.class ? " TEXT"
                    : type == Float.class || type == float.class || type == Double.class || type == double.class ? " REAL" : " INTEGER");
        }
        LitePal.getDatabase().execSQL(sql.append(")").toString());
        return LitePal.getDatabase();
    }
}
