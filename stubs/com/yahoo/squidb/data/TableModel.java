// Stand-in for squidb (no registry serves it): a model stored as a row of a table, identified by
// its id column; 0 means not yet saved.
package com.yahoo.squidb.data;

import com.yahoo.squidb.sql.Property;

public abstract class TableModel extends AbstractModel {

    public abstract Property.LongProperty getIdProperty();

    public long getId() {
        Long id = get(getIdProperty());
        return id == null ? 0 : id;
    }

    public TableModel setId(long id) {
        set(getIdProperty(), id);
        return this;
    }
}
