// Stand-in for org.xutils.x (xUtils3): entry point for view injection, HTTP, images and the SQLite ORM.
package org.xutils;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

public final class x {
    private static Application app;
    private static final ViewInjector VIEW = new ViewInjector();
    private static final HttpManager HTTP = new HttpManager();
    private static final ImageManager IMAGE = new ImageManager();
    private static final Map<String, DbManager> DBS = new HashMap<>();

    private x() {}

    /**
     * Gives null until Ext.init has run in this stub; xUtils3 throws a RuntimeException asking for
     * x.Ext.init to be called instead.
     */
    public static Application app() { return app; }
    public static ViewInjector view() { return VIEW; }
    public static HttpManager http() { return HTTP; }
    public static ImageManager image() { return IMAGE; }

    /** One manager per database name, opened (and upgraded) on first use. */
    public static synchronized DbManager getDb(DbManager.DaoConfig config) {
        DbManager db = DBS.get(config.getDbName());
        if (db == null) {
            db = new DbManager(app, config);
            DBS.put(config.getDbName(), db);
        }
        return db;
    }

    public static class Ext {
        public static void init(Application application) {
            app = application;
        }
    }
}
