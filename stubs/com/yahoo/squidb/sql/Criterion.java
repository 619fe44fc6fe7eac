// Stand-in for squidb (no registry serves it): a WHERE clause and the values bound to its '?'.
package com.yahoo.squidb.sql;

public class Criterion {

    public final String sql;
    public final String[] args;

    Criterion(String sql, String... args) {
        this.sql = sql;
        this.args = args;
    }
}
