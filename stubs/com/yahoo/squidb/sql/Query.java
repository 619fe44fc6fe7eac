// Stand-in for squidb (no registry serves it), written from this app's calls: a SELECT DISTINCT of
// all the columns of one table, built as SQL with its values kept apart as bind arguments.
package com.yahoo.squidb.sql;

public class Query {

    private Table table;
    private Criterion criterion;
    private Order[] orders = new Order[0];
    private int limit = -1;

    public static Query selectDistinct() {
        return new Query();
    }

    public Query from(Table table) {
        this.table = table;
        return this;
    }

    public Query where(Criterion criterion) {
        // A later call replaces the criterion here; squidb ANDs each where() with the earlier
        // ones.
        this.criterion = criterion;
        return this;
    }

    public Query orderBy(Order... orders) {
        this.orders = orders;
        return this;
    }

    public Query limit(int limit) {
        this.limit = limit;
        return this;
    }

    public String toSql() {
        StringBuilder sql = new StringBuilder("SELECT DISTINCT * FROM ").append(table.getName());
        if (criterion != null) {
            sql.append(" WHERE ").append(criterion.sql);
        }
        for (int i = 0; i < orders.length; i++) {
            sql.append(i == 0 ? " ORDER BY " : ", ").append(orders[i].sql);
        }
        if (limit >= 0) {
            sql.append(" LIMIT ").append(limit);
        }
        return sql.toString();
    }

    public String[] getArgs() {
        return criterion == null ? null : criterion.args;
    }
}
