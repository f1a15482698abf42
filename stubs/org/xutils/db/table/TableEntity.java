// Stand-in for org.xutils.db.table.TableEntity (xUtils3): how a class maps to a table. @Table/@Column where given;
// a class without @Column fields maps every plain field (int, long, boolean, String, ...) by its name, with a
// field named id or _id as key.
package org.xutils.db.table;

import android.content.ContentValues;
import android.database.Cursor;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class TableEntity {
    /**
     * Shared by every database in this stub and keyed only by class, while xUtils3 keeps table
     * entities per DbManager.
     */
    private static final Map<Class<?>, TableEntity> CACHE = new ConcurrentHashMap<>();

    public final String name;
    public final List<Field> fields = new ArrayList<>();
    public final List<String> columns = new ArrayList<>();
    public final List<String> properties = new ArrayList<>();
    public Field idField;
    public String idColumn;
    private boolean idAutoGen;
    private final Class<?> type;

    public static TableEntity get(Class<?> type) {
        TableEntity t = CACHE.get(type);
        if (t == null) {
            t = new TableEntity(type);
            CACHE.put(type, t);
        }
        return t;
    }

    private TableEntity(Class<?> type) {
        this.type = type;
        Table table = type.getAnnotation(Table.class);
        // A class without @Table falls back to its simple name here, while xUtils3 reads the name
        // from @Table and fails without it.
        name = table != null ? table.name() : type.getSimpleName();
        List<Field> all = new ArrayList<>();
        boolean annotated = false;
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) || Modifier.isTransient(f.getModifiers())) continue;
                all.add(f);
                annotated |= f.isAnnotationPresent(Column.class);
            }
        }
        for (Field f : all) {
            Column col = f.getAnnotation(Column.class);
            // xUtils3 maps only fields that carry @Column; the fallback for classes without it
            // exists only in this stub.
            if (annotated ? col == null : sqlType(f.getType()) == null) continue;
            f.setAccessible(true);
            String column = col != null ? col.name() : f.getName();
            fields.add(f);
            columns.add(column);
            properties.add(col != null ? col.property() : "");
            if (col != null ? col.isId() : idField == null && ("id".equals(column) || "_id".equals(column))) {
                idField = f;
                idColumn = column;
                idAutoGen = col == null || col.autoGen();
            }
        }
    }

    public static String sqlType(Class<?> t) {
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == short.class
                || t == Short.class || t == byte.class || t == Byte.class || t == boolean.class || t == Boolean.class
                || t == Date.class || t == java.sql.Date.class) return "INTEGER";
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) return "REAL";
        if (t == String.class || t == char.class || t == Character.class) return "TEXT";
        if (t == byte[].class) return "BLOB";
        return null;
    }

    public String createSql() {
        StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(name).append("\" (");
        for (int i = 0; i < fields.size(); i++) {
            if (i > 0) sb.append(", ");
            sb.append(columnDef(i));
            if (fields.get(i) == idField) {
                sb.append(" PRIMARY KEY");
                if (idAutoGen && "INTEGER".equals(sqlType(idField.getType()))) sb.append(" AUTOINCREMENT");
            }
        }
        return sb.append(')').toString();
    }

    public String columnDef(int i) {
        String def = '"' + columns.get(i) + "\" " + sqlType(fields.get(i).getType());
        return properties.get(i).isEmpty() ? def : def + ' ' + properties.get(i);
    }

    /** Whether the insert leaves the key to the database (auto id and no value set yet). */
    public boolean idGenerated(Object entity) throws IllegalAccessException {
        if (idField == null || !idAutoGen) return false;
        Object v = idField.get(entity);
        return v == null || (v instanceof Number && ((Number) v).longValue() == 0);
    }

    public ContentValues values(Object entity, boolean skipId) throws IllegalAccessException {
        ContentValues cv = new ContentValues();
        for (int i = 0; i < fields.size(); i++) {
            Field f = fields.get(i);
            if (skipId && f == idField) continue;
            Object v = toSql(f.get(entity));
            String c = '"' + columns.get(i) + '"';
            if (v == null) cv.putNull(c);
            else if (v instanceof Long) cv.put(c, (Long) v);
            else if (v instanceof Double) cv.put(c, (Double) v);
            else if (v instanceof byte[]) cv.put(c, (byte[]) v);
            else cv.put(c, (String) v);
        }
        return cv;
    }

    /** A Java value as SQLite stores it: Long, Double, String, byte[] or null. */
    public static Object toSql(Object v) {
        if (v == null || v instanceof byte[] || v instanceof String) return v;
        if (v instanceof Boolean) return ((Boolean) v) ? 1L : 0L;
        if (v instanceof Float || v instanceof Double) return ((Number) v).doubleValue();
        if (v instanceof Number) return ((Number) v).longValue();
        if (v instanceof Date) return ((Date) v).getTime();
        return v.toString();
    }

    public Object fromCursor(Cursor cursor) throws Exception {
        Constructor<?> ctor = type.getDeclaredConstructor();
        ctor.setAccessible(true);
        Object entity = ctor.newInstance();
        for (int i = 0; i < fields.size(); i++) {
            int idx = cursor.getColumnIndex(columns.get(i));
            if (idx < 0 || cursor.isNull(idx)) continue;
            Field f = fields.get(i);
            Class<?> t = f.getType();
            if (t == int.class || t == Integer.class) f.set(entity, cursor.getInt(idx));
            else if (t == long.class || t == Long.class) f.set(entity, cursor.getLong(idx));
            else if (t == short.class || t == Short.class) f.set(entity, cursor.getShort(idx));
            else if (t == byte.class || t == Byte.class) f.set(entity, (byte) cursor.getInt(idx));
            else if (t == boolean.class || t == Boolean.class) f.set(entity, cursor.getInt(idx) != 0);
            else if (t == float.class || t == Float.class) f.set(entity, cursor.getFloat(idx));
            else if (t == double.class || t == Double.class) f.set(entity, cursor.getDouble(idx));
            else if (t == byte[].class) f.set(entity, cursor.getBlob(idx));
            else if (t == Date.class) f.set(entity, new Date(cursor.getLong(idx)));
            else if (t == java.sql.Date.class) f.set(entity, new java.sql.Date(cursor.getLong(idx)));
            else if (t == char.class || t == Character.class) f.set(entity, cursor.getString(idx).charAt(0));
            else f.set(entity, cursor.getString(idx));
        }
        return entity;
    }
}
