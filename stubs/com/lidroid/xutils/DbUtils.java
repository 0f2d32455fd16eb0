/*
 * Stand-in for xUtils 2's DbUtils (not served). Stores entities in SQLite for real
 * (android.database.sqlite, one database "xUtils.db" per app; values always go in as
 * parameters). An entity class maps to a table named after the class (dots and $ as
 * underscores), made when first used; its columns are its fields and its superclasses' fields of
 * simple types (numbers, boolean, char, String, byte[], Date), other fields are not stored. The
 * key is the field marked @Id, else a field named "id" or "_id"; an int or long key left at 0 is
 * numbered by SQLite.
 */
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DbUtils {
    private static final String DB_NAME = "xUtils.db";
    private static final Map<String, DbUtils> INSTANCES = new HashMap<>();

    private final SQLiteDatabase db;
    private final Map<Class<?>, TableInfo> tables = new HashMap<>();

    private DbUtils(SQLiteDatabase db) {
        this.db = db;
    }

    public static synchronized DbUtils create(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        String path = app.getDatabasePath(DB_NAME).getAbsolutePath();
        DbUtils utils = INSTANCES.get(path);
        if (utils == null || !utils.db.isOpen()) {
            utils = new DbUtils(app.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null));
            INSTANCES.put(path, utils);
        }
        return utils;
    }

    // ---- writing ----

    /** Inserts the entity; an entity with the same key already stored is an error. */
    public synchronized void save(Object entity) throws DbException {
        insert(entity, SQLiteDatabase.CONFLICT_ABORT);
    }

    /** Inserts the entity and gives a numbered key back to it; false when that failed. */
    public synchronized boolean saveBindingId(Object entity) throws DbException {
        return insert(entity, SQLiteDatabase.CONFLICT_ABORT) != -1;
    }

    /** Inserts the entity, or replaces the stored one with the same key. */
    public synchronized void saveOrUpdate(Object entity) throws DbException {
        insert(entity, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public synchronized void deleteById(Class<?> type, Object id) throws DbException {
        TableInfo table = table(type);
        try {
            db.delete(table.name, quote(table.id.getName()) + "=?", new String[]{String.valueOf(id)});
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    // ---- reading ----

    /** The entity with that key, or null. */
    public synchronized <T> T findById(Class<T> type, Object id) throws DbException {
        TableInfo table = table(type);
        List<T> found = query(type, table, quote(table.id.getName()) + "=?", new String[]{String.valueOf(id)});
        return found.isEmpty() ? null : found.get(0);
    }

    /** Every stored entity of the class, in the order stored. */
    public synchronized <T> List<T> findAll(Class<T> type) throws DbException {
        // Gives an empty list when nothing is stored, and creates the table if it is missing.
        // xUtils 2 gives null instead when the entity's table does not exist yet.
        return query(type, table(type), null, null);
    }

    // ---- mapping ----

    private long insert(Object entity, int conflict) throws DbException {
        TableInfo table = table(entity.getClass());
        ContentValues values = new ContentValues();
        try {
            for (Field f : table.columns) {
                Object v = f.get(entity);
                if (f == table.id && table.autoId && (v == null || ((Number) v).longValue() == 0)) continue;
                put(values, f.getName(), v);
            }
            long rowId = db.insertWithOnConflict(table.name, null, values, conflict);
            if (rowId == -1) throw new DbException("cannot store " + entity.getClass().getName());
            if (table.autoId && !values.containsKey(table.id.getName())) {
                Class<?> t = table.id.getType();
                table.id.set(entity, t == int.class || t == Integer.class ? (Object) (int) rowId : (Object) rowId);
            }
            return rowId;
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    private <T> List<T> query(Class<T> type, TableInfo table, String where, String[] args) throws DbException {
        List<T> result = new ArrayList<>();
        try (Cursor c = db.query(table.name, null, where, args, null, null, "rowid")) {
            Constructor<T> ctor = type.getDeclaredConstructor();
            ctor.setAccessible(true);
            while (c.moveToNext()) {
                T entity = ctor.newInstance();
                for (Field f : table.columns) {
                    int i = c.getColumnIndex(f.getName());
                    if (i >= 0 && !c.isNull(i)) f.set(entity, read(c, i, f.getType()));
                }
                result.add(entity);
            }
        } catch (ReflectiveOperationException e) {
            throw new DbException(e);
        } catch (SQLException e) {
            throw new DbException(e);
        }
        return result;
    }

    private static void put(ContentValues values, String column, Object v) {
        if (v == null) values.putNull(column);
        else if (v instanceof Boolean) values.put(column, (Boolean) v ? 1 : 0);
        else if (v instanceof Character) values.put(column, v.toString());
        else if (v instanceof Date) values.put(column, ((Date) v).getTime());
        else if (v instanceof byte[]) values.put(column, (byte[]) v);
        else if (v instanceof Double || v instanceof Float) values.put(column, ((Number) v).doubleValue());
        else if (v instanceof Number) values.put(column, ((Number) v).longValue());
        else values.put(column, v.toString());
    }

    private static Object read(Cursor c, int i, Class<?> t) throws ReflectiveOperationException {
        if (t == String.class) return c.getString(i);
        if (t == int.class || t == Integer.class) return c.getInt(i);
        if (t == long.class || t == Long.class) return c.getLong(i);
        if (t == short.class || t == Short.class) return c.getShort(i);
        if (t == byte.class || t == Byte.class) return (byte) c.getInt(i);
        if (t == boolean.class || t == Boolean.class) return c.getInt(i) != 0;
        if (t == double.class || t == Double.class) return c.getDouble(i);
        if (t == float.class || t == Float.class) return c.getFloat(i);
        if (t == char.class || t == Character.class) {
            String s = c.getString(i);
            return s.isEmpty() ? '\0' : s.charAt(0);
        }
        if (t == byte[].class) return c.getBlob(i);
        return t.getConstructor(long.class).newInstance(c.getLong(i)); // java.util.Date, java.sql.Date
    }

    private static boolean storable(Class<?> t) {
        return t.isPrimitive() || t == String.class || Number.class.isAssignableFrom(t) && t.getName().startsWith("java.lang.")
                || t == Boolean.class || t == Character.class || t == byte[].class
                || t == Date.class || t == java.sql.Date.class;
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class || t == char.class || t == Character.class) return "TEXT";
        if (t == byte[].class) return "BLOB";
        if (t == double.class || t == float.class || t == Double.class || t == Float.class) return "REAL";
        return "INTEGER";
    }

    private static String quote(String name) {
        return "\"" + name + "\"";
    }

    private TableInfo table(Class<?> type) throws DbException {
        TableInfo table = tables.get(type);
        if (table != null) return table;
        table = new TableInfo(type);
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(table.name)).append(" (");
        for (int i = 0; i < table.columns.size(); i++) {
            Field f = table.columns.get(i);
            if (i > 0) sql.append(", ");
            sql.append(quote(f.getName())).append(' ').append(sqlType(f.getType()));
            if (f == table.id) sql.append(table.autoId ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
        }
        try {
            db.execSQL(sql.append(')').toString());
        } catch (SQLException e) {
            throw new DbException(e);
        }
        tables.put(type, table);
        return table;
    }

    private static final class TableInfo {
        final String name;
        final List<Field> columns = new ArrayList<>();
        final Field id;
        final boolean autoId;

        TableInfo(Class<?> type) throws DbException {
            name = type.getName().replace('.', '_').replace('$', '_');
            Field marked = null;
            Field named = null;
            for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    int mod = f.getModifiers();
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()
                            || !storable(f.getType())) continue;
                    f.setAccessible(true);
                    columns.add(f);
                    if (f.isAnnotationPresent(Id.class) && marked == null) marked = f;
                    if ((f.getName().equals("id") || f.getName().equals("_id")) && named == null) named = f;
                }
            }
            id = marked != null ? marked : named;
            if (id == null) throw new DbException(type.getName() + " has no @Id, id or _id field");
            Class<?> t = id.getType();
            autoId = t == int.class || t == long.class || t == Integer.class || t == Long.class;
        }
    }
}
