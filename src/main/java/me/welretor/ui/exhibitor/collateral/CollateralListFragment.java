/*
 * Lists the collateral items of one exhibitor, loaded from the database through a cursor loader
 * and shown with one CollateralItemRow per row. Arguments from newInstance are read in onCreate,
 * and a missing argument or a blank exhibitor UID shows an error toast and finishes the activity.
 * onActivityCreated builds the adapter and starts the loader. Each result is swapped into the
 * adapter, and the first non-null result is also reported as one view metric listing the items
 * read from the cursor.
 */
package me.welretor.ui.exhibitor.collateral;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.yahoo.squidb.data.SquidCursor;
import com.yahoo.squidb.support.SquidSupportCursorLoader;
import com.yahoo.squidb.utility.SquidCursorAdapter;

import java.util.ArrayList;
import java.util.List;

import me.welretor.R;
import me.welretor.analytics.MetricBuilder;
import me.welretor.analytics.TrackerHelper;
import me.welretor.db.dao.CollateralDao;
import me.welretor.db.spec.Collateral;
import me.welretor.ui.BaseListFragment;
import me.welretor.util.DDLog;

import org.apache.commons.lang3.StringUtils;

public class CollateralListFragment extends BaseListFragment implements LoaderManager.LoaderCallbacks<SquidCursor<Collateral>> {

    public static final String ARG_ITEM_ID = "itemId";
    public static final String ARG_EXHIBITOR_UID = "exhibitorUID";

    private SquidCursorAdapter mAdapter;
    private CollateralDao mCollateralDao;

    private String mItemId;

    private String mExhibitorUID;
    private Context mContext;
    /**
     * Limits the view metric to the first non-null load, even if the loader delivers again later.
     */
    private boolean hasViewBeenTracked = false;

    public static CollateralListFragment newInstance(String itemId,String exhibitorUID) {
        CollateralListFragment fragment = new CollateralListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ITEM_ID, itemId);
        args.putString(ARG_EXHIBITOR_UID,exhibitorUID);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Loader<SquidCursor<Collateral>> onCreateLoader(int id, Bundle args) {
        // Reads mExhibitorUID, which onCreate set before onActivityCreated starts the loader.
        SquidSupportCursorLoader<Collateral> collateralSquidCursorLoader = mCollateralDao.getLoaderByExhibitorUID(mExhibitorUID,mContext);
        // Ties the loader to the collateral content URI so that changes notified on it can make
        // the loader deliver a fresh cursor.
        collateralSquidCursorLoader.setNotificationUri(Collateral.CONTENT_URI);
        return collateralSquidCursorLoader;
    }

    @Override
    public void onLoadFinished(Loader<SquidCursor<Collateral>> loader, SquidCursor<Collateral> data) {
        mAdapter.swapCursor(data);
        trackViewWithCollateralMetadata(data);
    }

    @Override
    public void onLoaderReset(Loader<SquidCursor<Collateral>> loader) {
        // Drops the adapter's reference to the cursor the loader is about to release.
        mAdapter.swapCursor(null);
    }




    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mContext comes from onAttach, which runs before both onCreate and onActivityCreated.
        mAdapter = new CollateralAdapter(mContext, mItemId,mExhibitorUID);
        setListAdapter(mAdapter);
        // With loader id 0, initLoader reuses an existing loader for this fragment instead of
        // creating a new one.
        getLoaderManager().initLoader(0, null, this);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCollateralDao = new CollateralDao();
        setFlockActionBarTitle(R.string.collateral);
        // Runs after onAttach, so the error toast has a context to use.
        loadIntentArgs();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }


    private void loadIntentArgs(){
        // Both keys must be present, but only the exhibitor UID is checked for blankness. The item
        // id is passed on as it is, even if null.
        if(getArguments()!=null && getArguments().containsKey(ARG_EXHIBITOR_UID) && getArguments().containsKey(ARG_ITEM_ID)){
            mItemId = getArguments().getString(ARG_ITEM_ID);
            mExhibitorUID = getArguments().getString(ARG_EXHIBITOR_UID);
            if(StringUtils.isBlank(mExhibitorUID)){
                Toast.makeText(mContext,mContext.getString(R.string.error),Toast.LENGTH_SHORT).show();
                getActivity().finish();
            }
        } else {
            Toast.makeText(mContext,mContext.getString(R.string.error),Toast.LENGTH_SHORT).show();
            getActivity().finish();
        }
    }

    private static class CollateralAdapter extends SquidCursorAdapter<Collateral> {

        private Context context;
        private String itemId;
        private String exhibitorUID;

        public CollateralAdapter(Context context, String itemId, String exhibitorId) {
            super(new Collateral());
            this.context = context;
            this.itemId = itemId;
            this.exhibitorUID = exhibitorId;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // A new row is built only when there is no recycled view. setData rebinds every
                // row, so a recycled row shows the item at its new position.
                convertView = new CollateralItemRow(context);
            }
            Collateral item = getItem(position);
            ((CollateralItemRow) convertView).setData(item, itemId,exhibitorUID, "list");
            return convertView;
        }
    }

    private void trackViewWithCollateralMetadata(SquidCursor<Collateral> cursor) {
        if(!hasViewBeenTracked && cursor != null) {
            // The flag is set before the cursor is read, so a failure while reading still counts
            // as tracked and no view metric is sent for this fragment.
            hasViewBeenTracked = true;
            List<TrackerHelper.TrackedCollateral> collateralToTrack = new ArrayList<>();
            Collateral collateral;
            try {
                // One Collateral object is reused for every row. Each row's values are read into
                // it and then passed to a new TrackedCollateral.
                collateral = new Collateral();
                // Walks forward from the cursor's current position to its end.
                while (cursor.moveToNext()) {
                    collateral.readPropertiesFromCursor(cursor);
                    collateralToTrack.add(new TrackerHelper.TrackedCollateral(collateral.getName(), collateral.getFile(),
                            collateral.getPreviewImageUrl(), collateral.getCollateralID()));
                }
            } catch (Exception e){
                // Logs the failure and returns without sending the metric.
                DDLog.e(DDLog.DEFAULT_TAG,e.getMessage(),e);
                return;
            }
            MetricBuilder.create()
                    .setMetricType("view")
                    .setIdentifier("list")
                    .addMetadata("Collateral", collateralToTrack)
                    .track();
        }
    }
}
