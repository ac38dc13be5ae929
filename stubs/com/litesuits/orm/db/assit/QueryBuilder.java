/* Stand-in for LiteOrm's QueryBuilder (LiteOrm is not served): a query on one table class with its WHERE clause. */
package com.litesuits.orm.db.assit;

public class QueryBuilder<T> {
    final Class<T> table;
    final WhereBuilder where;

    public QueryBuilder(Class<T> table) {
        this.table = table;
        this.where = new WhereBuilder(table);
    }

    public QueryBuilder<T> where(String clause, Object... values) {
        where.where(clause, values);
        return this;
    }

    public QueryBuilder<T> whereEquals(String column, Object value) {
        where.andEquals(column, value);
        return this;
    }

    public Class<T> getQueryClass() {
        return table;
    }

    public WhereBuilder getWhereBuilder() {
        return where;
    }
}
