// Stand-in for squidb (no registry serves it), written from this app's calls: a model holds its
// column values in ContentValues, keyed by column name.
package com.yahoo.squidb.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.yahoo.squidb.sql.Property;

import java.lang.reflect.Array;

public abstract class AbstractModel implements Cloneable {

    ContentValues values = new ContentValues();

    public abstract ContentValues getDefaultValues();

    protected abstract Parcelable.Creator<? extends AbstractModel> getCreator();

    /** The value set or read for the column, else its default. */
    public <TYPE> TYPE get(Property<TYPE> property) {
        // A column missing from both the values and the defaults gives null here, where squidb
        // throws UnsupportedOperationException.
        return property.getValue(values.containsKey(property.name) ? values : getDefaultValues());
    }

    public <TYPE> void set(Property<TYPE> property, TYPE value) {
        // Any value that is not a Long is cast to String, so only long and string columns can be
        // set here. squidb also stores ints, doubles, booleans and blobs.
        if (value instanceof Long) {
            values.put(property.name, (Long) value);
        } else {
            values.put(property.name, (String) value);
        }
    }

    /** Replaces the values with the columns of the cursor's current row. */
    public void readPropertiesFromCursor(SquidCursor<?> cursor) {
        values.clear();
        for (int i = 0; i < cursor.getColumnCount(); i++) {
            String column = cursor.getColumnName(i);
            switch (cursor.getType(i)) {
                case Cursor.FIELD_TYPE_NULL:
                    values.putNull(column);
                    break;
                case Cursor.FIELD_TYPE_INTEGER:
                    values.put(column, cursor.getLong(i));
                    break;
                default:
                    values.put(column, cursor.getString(i));
            }
        }
    }

    public void readPropertiesFromContentValues(ContentValues source, Property<?>... properties) {
        for (Property<?> property : properties) {
            if (source.containsKey(property.name)) {
                values.put(property.name, source.getAsString(property.name));
            }
        }
    }

    @Override
    public AbstractModel clone() {
        try {
            AbstractModel copy = (AbstractModel) super.clone();
            copy.values = new ContentValues(values);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    /** Makes models of one class from a parcel that holds their ContentValues. */
    public static class ModelCreator<TYPE extends AbstractModel> implements Parcelable.Creator<TYPE> {

        private final Class<TYPE> modelClass;

        public ModelCreator(Class<TYPE> modelClass) {
            this.modelClass = modelClass;
        }

        @Override
        public TYPE createFromParcel(Parcel source) {
            try {
                TYPE model = modelClass.newInstance();
                model.values = ContentValues.CREATOR.createFromParcel(source);
                return model;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public TYPE[] newArray(int size) {
            return (TYPE[]) Array.newInstance(modelClass, size);
        }
    }
}
