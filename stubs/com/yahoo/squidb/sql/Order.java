// Stand-in for squidb (no registry serves it): one term of an ORDER BY clause.
package com.yahoo.squidb.sql;

public class Order {

    final String sql;

    Order(String sql) {
        this.sql = sql;
    }
}
