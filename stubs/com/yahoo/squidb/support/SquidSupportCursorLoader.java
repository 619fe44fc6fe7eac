// Stand-in for squidb (no registry serves it), written from this app's calls: a support-library
// loader that runs a Query off the main thread and loads again when its notification URI changes.
package com.yahoo.squidb.support;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.AsyncTaskLoader;

import com.yahoo.squidb.data.AbstractModel;
import com.yahoo.squidb.data.SquidCursor;
import com.yahoo.squidb.data.SquidDatabase;
import com.yahoo.squidb.sql.Query;

public class SquidSupportCursorLoader<TYPE extends AbstractModel> extends AsyncTaskLoader<SquidCursor<TYPE>> {

    private final SquidDatabase database;
    private final Class<TYPE> modelClass;
    private final Query query;
    private final ForceLoadContentObserver observer = new ForceLoadContentObserver();
    private SquidCursor<TYPE> cursor;

    public SquidSupportCursorLoader(Context context, SquidDatabase database, Class<TYPE> modelClass, Query query) {
        super(context);
        this.database = database;
        this.modelClass = modelClass;
        this.query = query;
    }

    public void setNotificationUri(Uri uri) {
        getContext().getContentResolver().registerContentObserver(uri, true, observer);
    }

    @Override
    public SquidCursor<TYPE> loadInBackground() {
        SquidCursor<TYPE> result = database.query(modelClass, query);
        // Fills the cursor's window here rather than on the main thread.
        result.getCount();
        return result;
    }

    @Override
    public void deliverResult(SquidCursor<TYPE> data) {
        if (isReset()) {
            if (data != null) {
                data.close();
            }
            return;
        }
        SquidCursor<TYPE> old = cursor;
        cursor = data;
        if (isStarted()) {
            super.deliverResult(data);
        }
        if (old != null && old != data) {
            old.close();
        }
    }

    @Override
    protected void onStartLoading() {
        if (cursor != null) {
            deliverResult(cursor);
        }
        if (takeContentChanged() || cursor == null) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    @Override
    public void onCanceled(SquidCursor<TYPE> data) {
        if (data != null) {
            data.close();
        }
    }

    @Override
    protected void onReset() {
        super.onReset();
        onStopLoading();
        getContext().getContentResolver().unregisterContentObserver(observer);
        if (cursor != null) {
            cursor.close();
        }
        cursor = null;
    }
}
