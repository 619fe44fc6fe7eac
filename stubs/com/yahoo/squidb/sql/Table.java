// Stand-in for squidb (no registry serves it), written from this app's calls: a table of a model
// class, its columns (the array is filled after the columns are made) and its table constraint.
package com.yahoo.squidb.sql;

import com.yahoo.squidb.data.TableModel;

public class Table {

    private final Class<? extends TableModel> modelClass;
    private final Property<?>[] properties;
    private final String name;
    private final String tableConstraint;
    private Property.LongProperty idProperty;

    /** databaseName names an attached database; this app keeps every table in the main one. */
    public Table(Class<? extends TableModel> modelClass, Property<?>[] properties, String name, String databaseName, String tableConstraint) {
        this.modelClass = modelClass;
        this.properties = properties;
        this.name = name;
        this.tableConstraint = tableConstraint;
    }

    public String getName() {
        return name;
    }

    public Class<? extends TableModel> getModelClass() {
        return modelClass;
    }

    public Property.LongProperty getIdProperty() {
        return idProperty;
    }

    public void setIdProperty(Property.LongProperty idProperty) {
        this.idProperty = idProperty;
    }

    public Index index(String indexName, Property<?>... columns) {
        return new Index(indexName, this, columns);
    }

    public String getCreateSql() {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(name).append(" (");
        for (int i = 0; i < properties.length; i++) {
            sql.append(i == 0 ? "" : ", ").append(properties[i].getDefinition());
        }
        if (tableConstraint != null) {
            sql.append(", ").append(tableConstraint);
        }
        return sql.append(")").toString();
    }
}
