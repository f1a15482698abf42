// Stand-in for org.xutils.db.sqlite.WhereBuilder (xUtils3): builds a WHERE clause; values become bound parameters.
package org.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.List;

public class WhereBuilder {
    private final StringBuilder sql = new StringBuilder();
    private final List<Object> args = new ArrayList<>();

    private WhereBuilder() {}

    public static WhereBuilder b() { return new WhereBuilder(); }

    public static WhereBuilder b(String column, String op, Object value) { return new WhereBuilder().and(column, op, value); }

    public WhereBuilder and(String column, String op, Object value) { return append("AND", column, op, value); }

    public WhereBuilder or(String column, String op, Object value) { return append("OR", column, op, value); }

    public WhereBuilder expr(String expr) {
        sql.append(' ').append(expr);
        return this;
    }

    private WhereBuilder append(String join, String column, String op, Object value) {
        if (sql.length() > 0) sql.append(' ').append(join).append(' ');
        sql.append('"').append(column).append('"');
        if (value == null && ("=".equals(op) || "==".equals(op))) {
            sql.append(" IS NULL");
        } else if (value == null && ("<>".equals(op) || "!=".equals(op))) {
            sql.append(" IS NOT NULL");
        } else {
            // Every value binds as a single ?, so a collection for IN or BETWEEN is not expanded
            // as in xUtils3.
            sql.append(' ').append(op).append(" ?");
            args.add(value);
        }
        return this;
    }

    /**
     * Gives only 0 or 1, where xUtils3 counts the items.
     */
    public int getWhereItemSize() { return sql.length() == 0 ? 0 : 1; }

    public List<Object> getArgs() { return args; }

    @Override
    public String toString() { return sql.toString(); }
}
