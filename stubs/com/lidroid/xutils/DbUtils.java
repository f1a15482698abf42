// Stand-in for com.lidroid.xutils.DbUtils (xUtils 2): the called part of its SQLite ORM, done by the org.xutils
// stand-in's DbManager (same mapping rules, values bound as parameters).
package com.lidroid.xutils;

import android.content.Context;

import com.lidroid.xutils.exception.DbException;

import org.xutils.DbManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DbUtils {
    private static final Map<String, DbUtils> INSTANCES = new HashMap<>();
    private final DbManager db;

    private DbUtils(Context context, String dbName) {
        db = new DbManager(context.getApplicationContext(), new DbManager.DaoConfig().setDbName(dbName));
    }

    public static DbUtils create(Context context) {
        return create(context, "xUtils.db");
    }

    /** One instance (and connection) per database name. */
    public static synchronized DbUtils create(Context context, String dbName) {
        DbUtils utils = INSTANCES.get(dbName);
        if (utils == null) {
            utils = new DbUtils(context, dbName);
            INSTANCES.put(dbName, utils);
        }
        return utils;
    }

    public <T> List<T> findAll(Class<T> type) throws DbException {
        try {
            return db.selector(type).findAll();
        } catch (org.xutils.ex.DbException e) {
            throw new DbException(e);
        }
    }

    public void saveAll(List<?> entities) throws DbException {
        try {
            // Unlike xUtils 2's saveAll, which only inserts rows, saveBindingId also writes each
            // generated id back into its entity.
            db.saveBindingId(entities);
        } catch (org.xutils.ex.DbException e) {
            throw new DbException(e);
        }
    }

    public void deleteAll(Class<?> type) throws DbException {
        try {
            db.delete(type);
        } catch (org.xutils.ex.DbException e) {
            throw new DbException(e);
        }
    }
}
