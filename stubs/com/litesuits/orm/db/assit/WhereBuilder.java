/* Stand-in for LiteOrm's WhereBuilder (LiteOrm is not served): a WHERE clause with its arguments, for one table class. */
package com.litesuits.orm.db.assit;

import java.util.ArrayList;
import java.util.List;

public class WhereBuilder {
    final Class<?> table;
    final StringBuilder where = new StringBuilder();
    final List<String> args = new ArrayList<>();

    public WhereBuilder(Class<?> table) {
        this.table = table;
    }

    public WhereBuilder where(String clause, Object... values) {
        where.setLength(0);
        args.clear();
        where.append(clause);
        for (Object v : values) {
            args.add(String.valueOf(v));
        }
        return this;
    }

    public WhereBuilder equals(String column, Object value) {
        where.append(column).append("=?");
        args.add(String.valueOf(value));
        return this;
    }

    public WhereBuilder andEquals(String column, Object value) {
        if (where.length() > 0) {
            where.append(" AND ");
        }
        return equals(column, value);
    }

    public Class<?> getTableClass() {
        return table;
    }

    public String getWhere() {
        return where.length() == 0 ? null : where.toString();
    }

    public String[] getWhereArgs() {
        return args.isEmpty() ? null : args.toArray(new String[0]);
    }
}
