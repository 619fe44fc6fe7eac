// Stand-in for squidb (no registry serves it), written from this app's calls: a list adapter over a
// SquidCursor that reads each row into one reused model; subclasses make the views.
package com.yahoo.squidb.utility;

import android.widget.BaseAdapter;

import com.yahoo.squidb.data.AbstractModel;
import com.yahoo.squidb.data.SquidCursor;

public abstract class SquidCursorAdapter<TYPE extends AbstractModel> extends BaseAdapter {

    private final TYPE model;
    private SquidCursor<? extends TYPE> cursor;

    public SquidCursorAdapter(TYPE model) {
        this.model = model;
    }

    /** Shows the new cursor and returns the old one, which the caller or its loader closes. */
    public SquidCursor<? extends TYPE> swapCursor(SquidCursor<? extends TYPE> newCursor) {
        SquidCursor<? extends TYPE> old = cursor;
        cursor = newCursor;
        notifyDataSetChanged();
        return old;
    }

    @Override
    public int getCount() {
        return cursor == null ? 0 : cursor.getCount();
    }

    @Override
    public TYPE getItem(int position) {
        cursor.moveToPosition(position);
        model.readPropertiesFromCursor(cursor);
        return model;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
