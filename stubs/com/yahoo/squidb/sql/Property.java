// Stand-in for squidb (no registry serves it), written from this app's calls: a typed column of a
// Table, which reads and writes its value in a model's ContentValues and builds criteria and orders.
package com.yahoo.squidb.sql;

import android.content.ContentValues;

public abstract class Property<TYPE> {

    public final Table table;
    public final String name;
    private final String definition;

    protected Property(Table table, String name, String sqlType, String constraints) {
        this.table = table;
        this.name = name;
        this.definition = name + " " + sqlType + (constraints == null ? "" : " " + constraints);
    }

    public abstract TYPE getValue(ContentValues values);

    String getDefinition() {
        return definition;
    }

    String getQualifiedName() {
        return table.getName() + "." + name;
    }

    public Criterion eqCaseInsensitive(String value) {
        return new Criterion(getQualifiedName() + " = ? COLLATE NOCASE", value);
    }

    public Order asc() {
        return new Order(getQualifiedName() + " ASC");
    }

    public static class LongProperty extends Property<Long> {

        public LongProperty(Table table, String name, String constraints) {
            super(table, name, "INTEGER", constraints);
        }

        @Override
        public Long getValue(ContentValues values) {
            return values.getAsLong(name);
        }
    }

    public static class StringProperty extends Property<String> {

        public StringProperty(Table table, String name) {
            this(table, name, null);
        }

        public StringProperty(Table table, String name, String constraints) {
            super(table, name, "TEXT", constraints);
        }

        @Override
        public String getValue(ContentValues values) {
            return values.getAsString(name);
        }
    }
}
