// Stand-in for squidb (no registry serves it): a cursor over rows of one model class.
package com.yahoo.squidb.data;

import android.database.Cursor;
import android.database.CursorWrapper;

public class SquidCursor<TYPE extends AbstractModel> extends CursorWrapper {

    public SquidCursor(Cursor cursor) {
        super(cursor);
    }
}
