// Stand-in for org.xutils.db.DbModelSelector (xUtils3): grouped SELECT whose rows come back as DbModel.
package org.xutils.db;

import android.database.Cursor;

import org.xutils.db.table.DbModel;
import org.xutils.ex.DbException;

import java.util.ArrayList;
import java.util.List;

public final class DbModelSelector {
    private final Selector<?> selector;
    private final String groupBy;
    private final List<String> orderBy = new ArrayList<>();

    DbModelSelector(Selector<?> selector, String groupBy) {
        this.selector = selector;
        this.groupBy = groupBy;
        orderBy.addAll(selector.orderBy);
    }

    public DbModelSelector orderBy(String column, boolean desc) {
        orderBy.add('"' + column + '"' + (desc ? " DESC" : ""));
        return this;
    }

    public List<DbModel> findAll() throws DbException {
        List<Object> args = new ArrayList<>();
        // Always SELECT *, while xUtils3 also offers select, having, limit and offset on this
        // selector.
        String sql = "SELECT * FROM \"" + selector.table.name + '"' + selector.tail(groupBy, orderBy, null, args);
        List<DbModel> list = new ArrayList<>();
        try (Cursor c = selector.db.query(sql, args)) {
            while (c.moveToNext()) {
                DbModel m = new DbModel();
                for (int i = 0; i < c.getColumnCount(); i++) m.add(c.getColumnName(i), c.getString(i));
                list.add(m);
            }
        }
        return list;
    }
}
