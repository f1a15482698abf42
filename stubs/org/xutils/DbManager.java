// Stand-in for org.xutils.DbManager (xUtils3): a small ORM over android.database.sqlite. Tables are created on
// first use from TableEntity; all values go in as bound parameters.
package org.xutils;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import org.xutils.common.util.KeyValue;
import org.xutils.db.Selector;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.db.table.TableEntity;
import org.xutils.ex.DbException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Built directly from a Context and DaoConfig, one database handle per instance; the library's
 * DbManager is an interface obtained through x.getDb, which keeps one manager per config.
 */
public class DbManager {
    private final DaoConfig config;
    private final SQLiteDatabase database;
    private final Set<Class<?>> checked = ConcurrentHashMap.newKeySet();

    public DbManager(Context context, DaoConfig config) {
        this.config = config;
        File file = context.getDatabasePath(config.getDbName());
        file.getParentFile().mkdirs();
        database = SQLiteDatabase.openOrCreateDatabase(file, null);
        int old = database.getVersion();
        if (old != config.getDbVersion()) {
            // A version change with no upgrade listener keeps every table and row here; the
            // library's manager drops all tables in that case before it stores the new version.
            if (old > 0 && config.getDbUpgradeListener() != null) {
                config.getDbUpgradeListener().onUpgrade(this, old, config.getDbVersion());
            }
            database.setVersion(config.getDbVersion());
        }
    }

    public DaoConfig getDaoConfig() { return config; }

    public SQLiteDatabase getDatabase() { return database; }

    public <T> Selector<T> selector(Class<T> type) throws DbException {
        return new Selector<>(this, type);
    }

    /** Creates the table of type if it is not there yet; returns its mapping. */
    public TableEntity table(Class<?> type) throws DbException {
        TableEntity t = TableEntity.get(type);
        if (!checked.contains(type)) {
            try {
                database.execSQL(t.createSql());
            } catch (SQLException e) {
                throw new DbException(e);
            }
            checked.add(type);
        }
        return t;
    }

    /** Inserts one entity or every entity of a List, and writes a generated id back into it. */
    public boolean saveBindingId(Object entity) throws DbException {
        if (entity instanceof List) {
            database.beginTransaction();
            try {
                for (Object o : (List<?>) entity) insert(o);
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
            return true;
        }
        insert(entity);
        return true;
    }

    private void insert(Object entity) throws DbException {
        TableEntity t = table(entity.getClass());
        try {
            boolean generated = t.idGenerated(entity);
            long rowId = database.insertOrThrow('"' + t.name + '"', null, t.values(entity, generated));
            if (generated) {
                Class<?> idType = t.idField.getType();
                if (idType == int.class || idType == Integer.class) t.idField.set(entity, (int) rowId);
                else if (idType == long.class || idType == Long.class) t.idField.set(entity, rowId);
            }
        } catch (SQLException | IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    public int update(Class<?> type, WhereBuilder where, KeyValue... values) throws DbException {
        TableEntity t = table(type);
        StringBuilder sql = new StringBuilder("UPDATE \"").append(t.name).append("\" SET ");
        List<Object> args = new ArrayList<>();
        for (int i = 0; i < values.length; i++) {
            if (i > 0) sql.append(", ");
            sql.append('"').append(values[i].key).append("\" = ?");
            args.add(values[i].value);
        }
        return execute(sql, where, args);
    }

    public int delete(Class<?> type) throws DbException {
        return delete(type, null);
    }

    public int delete(Class<?> type, WhereBuilder where) throws DbException {
        TableEntity t = table(type);
        return execute(new StringBuilder("DELETE FROM \"").append(t.name).append('"'), where, new ArrayList<>());
    }

    public void deleteById(Class<?> type, Object id) throws DbException {
        TableEntity t = table(type);
        if (t.idColumn == null) throw new DbException("no id column in " + t.name);
        delete(type, WhereBuilder.b(t.idColumn, "=", id));
    }

    public void addColumn(Class<?> type, String column) throws DbException {
        TableEntity t = TableEntity.get(type);
        int i = t.columns.indexOf(column);
        if (i < 0) throw new DbException("no column " + column + " in " + t.name);
        if (!tableExists(t.name) || columnExists(t.name, column)) return;
        try {
            database.execSQL("ALTER TABLE \"" + t.name + "\" ADD COLUMN " + t.columnDef(i));
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    private boolean tableExists(String name) {
        try (Cursor c = database.rawQuery("SELECT 1 FROM sqlite_master WHERE type = 'table' AND name = ?", new String[]{name})) {
            return c.moveToFirst();
        }
    }

    private boolean columnExists(String table, String column) {
        try (Cursor c = database.rawQuery("PRAGMA table_info(\"" + table + "\")", null)) {
            while (c.moveToNext()) {
                if (column.equals(c.getString(c.getColumnIndex("name")))) return true;
            }
        }
        return false;
    }

    private int execute(StringBuilder sql, WhereBuilder where, List<Object> args) throws DbException {
        if (where != null && where.getWhereItemSize() > 0) {
            sql.append(" WHERE ").append(where);
            args.addAll(where.getArgs());
        }
        try (SQLiteStatement st = database.compileStatement(sql.toString())) {
            for (int i = 0; i < args.size(); i++) {
                Object v = TableEntity.toSql(args.get(i));
                if (v == null) st.bindNull(i + 1);
                else if (v instanceof Long) st.bindLong(i + 1, (Long) v);
                else if (v instanceof Double) st.bindDouble(i + 1, (Double) v);
                else if (v instanceof byte[]) st.bindBlob(i + 1, (byte[]) v);
                else st.bindString(i + 1, (String) v);
            }
            return st.executeUpdateDelete();
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    /** Runs a query; args are bound as text (SQLite converts them for numeric columns). */
    public Cursor query(String sql, List<Object> args) throws DbException {
        String[] a = new String[args.size()];
        for (int i = 0; i < a.length; i++) {
            Object v = TableEntity.toSql(args.get(i));
            a[i] = v == null ? null : v.toString();
        }
        try {
            return database.rawQuery(sql, a);
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    public void close() {
        if (database.isOpen()) database.close();
    }

    public interface DbUpgradeListener {
        void onUpgrade(DbManager db, int oldVersion, int newVersion);
    }

    public static class DaoConfig {
        private String dbName = "xUtils.db";
        private int dbVersion = 1;
        private DbUpgradeListener dbUpgradeListener;

        public DaoConfig setDbName(String dbName) { this.dbName = dbName; return this; }
        public DaoConfig setDbVersion(int dbVersion) { this.dbVersion = dbVersion; return this; }
        public DaoConfig setDbUpgradeListener(DbUpgradeListener l) { this.dbUpgradeListener = l; return this; }
        public String getDbName() { return dbName; }
        public int getDbVersion() { return dbVersion; }
        public DbUpgradeListener getDbUpgradeListener() { return dbUpgradeListener; }
    }
}
