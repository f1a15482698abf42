// Stand-in for org.litepal.crud.DataSupport (LitePal): rows of subclasses in the app database "litepal.db",
// mapped and created by the org.xutils stand-in's DbManager/TableEntity; conditions are a where clause with ?
// followed by its values, which are bound as parameters.
package org.litepal.crud;

import android.content.Context;
import android.database.Cursor;

import org.xutils.DbManager;
import org.xutils.db.table.TableEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DataSupport {
    private static DbManager db;

    /** The application's database (the current Application is taken from the platform, as no init is called). */
    private static synchronized DbManager db() {
        // litepal.xml is never read here, so its dbname, version and mapping list have no effect,
        // and no LitePal.initialize call is needed, unlike the library.
        if (db == null) {
            try {
                Context app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
                db = new DbManager(app, new DbManager.DaoConfig().setDbName("litepal.db"));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("no application context", e);
            }
        }
        return db;
    }

    public boolean save() {
        try {
            return db().saveBindingId(this);
        } catch (Exception e) {
            return false;
        }
    }

    public static int deleteAll(Class<?> type, String... conditions) {
        try {
            TableEntity t = db().table(type);
            String where = conditions.length > 0 ? conditions[0] : null;
            String[] args = conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
            return db().getDatabase().delete('"' + t.name + '"', where, args);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery(conditions);
    }

    public static class ClusterQuery {
        private final String[] conditions;

        ClusterQuery(String[] conditions) {
            this.conditions = conditions;
        }

        @SuppressWarnings("unchecked")
        public <T> List<T> find(Class<T> type) {
            List<T> list = new ArrayList<>();
            try {
                TableEntity t = db().table(type);
                String sql = "SELECT * FROM \"" + t.name + '"' + (conditions.length > 0 ? " WHERE " + conditions[0] : "");
                List<Object> args = new ArrayList<>(Arrays.asList(conditions).subList(Math.min(1, conditions.length), conditions.length));
                try (Cursor c = db().query(sql, args)) {
                    while (c.moveToNext()) list.add((T) t.fromCursor(c));
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            return list;
        }
    }
}
