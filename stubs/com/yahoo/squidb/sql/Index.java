// Stand-in for squidb (no registry serves it): an index on columns of one table.
package com.yahoo.squidb.sql;

import android.text.TextUtils;

public class Index {

    private final String name;
    private final Table table;
    private final Property<?>[] columns;

    Index(String name, Table table, Property<?>... columns) {
        this.name = name;
        this.table = table;
        this.columns = columns;
    }

    public String getCreateSql() {
        String[] names = new String[columns.length];
        for (int i = 0; i < columns.length; i++) {
            names[i] = columns[i].name;
        }
        return "CREATE INDEX IF NOT EXISTS " + name + " ON " + table.getName() + " (" + TextUtils.join(", ", names) + ")";
    }
}
