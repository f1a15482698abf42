// Stand-in for org.xutils.db.Selector (xUtils3): SELECT over one table, rows read back into entities.
package org.xutils.db;

import android.database.Cursor;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.db.table.TableEntity;
import org.xutils.ex.DbException;

import java.util.ArrayList;
import java.util.List;

public final class Selector<T> {
    final DbManager db;
    final TableEntity table;
    WhereBuilder where;
    final List<String> orderBy = new ArrayList<>();

    public Selector(DbManager db, Class<T> type) throws DbException {
        this.db = db;
        this.table = db.table(type);
    }

    public Selector<T> where(WhereBuilder where) { this.where = where; return this; }

    public Selector<T> where(String column, String op, Object value) { where = WhereBuilder.b(column, op, value); return this; }

    public Selector<T> and(String column, String op, Object value) {
        if (where == null) where = WhereBuilder.b();
        where.and(column, op, value);
        return this;
    }

    public Selector<T> or(String column, String op, Object value) {
        if (where == null) where = WhereBuilder.b();
        where.or(column, op, value);
        return this;
    }

    public Selector<T> expr(String expr) {
        if (where == null) where = WhereBuilder.b();
        where.expr(expr);
        return this;
    }

    public Selector<T> orderBy(String column) { return orderBy(column, false); }

    public Selector<T> orderBy(String column, boolean desc) {
        orderBy.add('"' + column + '"' + (desc ? " DESC" : ""));
        return this;
    }

    public DbModelSelector groupBy(String column) { return new DbModelSelector(this, column); }

    /** The SQL after the table name: WHERE, then GROUP BY, then ORDER BY and LIMIT; args collects the values. */
    String tail(String groupBy, List<String> order, String limit, List<Object> args) {
        StringBuilder sb = new StringBuilder();
        if (where != null && where.getWhereItemSize() > 0) {
            sb.append(" WHERE ").append(where);
            args.addAll(where.getArgs());
        }
        if (groupBy != null) sb.append(" GROUP BY \"").append(groupBy).append('"');
        if (!order.isEmpty()) sb.append(" ORDER BY ").append(String.join(", ", order));
        if (limit != null) sb.append(" LIMIT ").append(limit);
        return sb.toString();
    }

    private List<T> find(String limit) throws DbException {
        List<Object> args = new ArrayList<>();
        String sql = "SELECT * FROM \"" + table.name + '"' + tail(null, orderBy, limit, args);
        List<T> list = new ArrayList<>();
        try (Cursor c = db.query(sql, args)) {
            while (c.moveToNext()) list.add((T) table.fromCursor(c));
        } catch (DbException e) {
            throw e;
        } catch (Exception e) {
            throw new DbException(e);
        }
        return list;
    }

    /**
     * Gives an empty list when nothing matches and never null, while xUtils3 returns null if the
     * table does not exist yet.
     */
    public List<T> findAll() throws DbException { return find(null); }

    public T findFirst() throws DbException {
        // There is no limit or offset method as in xUtils3; LIMIT appears only here, for
        // findFirst.
        List<T> list = find("1");
        return list.isEmpty() ? null : list.get(0);
    }

    public long count() throws DbException {
        List<Object> args = new ArrayList<>();
        try (Cursor c = db.query("SELECT COUNT(*) FROM \"" + table.name + '"' + tail(null, new ArrayList<>(), null, args), args)) {
            return c.moveToFirst() ? c.getLong(0) : 0;
        }
    }
}
