/*
 * Shows one collateral entry as two stacked text lines. A tap opens the entry's data URL with a
 * view intent and then records an action metric. setData must run before the row is tapped,
 * because onClick reads only the fields that setData fills. The row is its own click listener, so
 * no outside wiring is needed.
 */
package me.welretor.ui.exhibitor.collateral;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.welretor.analytics.MetricBuilder;
import me.welretor.db.spec.Collateral;

/**
 * A collateral file in a list: its name and file type. A tap opens the file and is tracked.
 */
public class CollateralItemRow extends LinearLayout implements View.OnClickListener {

    private final TextView mNameView;
    private final TextView mTypeView;
    private String mDataUrl;
    private String mCollateralId;
    private String mItemId;
    private String mExhibitorUID;
    private String mSource;

    public CollateralItemRow(Context context) {
        super(context);
        setOrientation(VERTICAL);
        mNameView = new TextView(context);
        mTypeView = new TextView(context);
        addView(mNameView);
        addView(mTypeView);
        setOnClickListener(this);
    }

    /** Copies what the row needs: adapters hand the same model in for every row. */
    public void setData(Collateral collateral, String itemId, String exhibitorUID, String source) {
        mNameView.setText(collateral.getName());
        mTypeView.setText(collateral.getFileType());
        // Only the URL string is kept; it is parsed when the row is tapped.
        mDataUrl = collateral.getDataUrl();
        mCollateralId = collateral.getCollateralID();
        mItemId = itemId;
        mExhibitorUID = exhibitorUID;
        mSource = source;
    }

    @Override
    public void onClick(View v) {
        // The activity starts before the metric is built. If no app can handle the URL, the
        // exception thrown here also stops the tracking.
        getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mDataUrl)));
        // Tags the tap with the ids and source from the last setData call, so a reused row reports
        // the item it shows now.
        MetricBuilder.create()
                .setMetricType("action")
                .setIdentifier("collateral")
                .addMetadata("CollateralId", mCollateralId)
                .addMetadata("ItemId", mItemId)
                .addMetadata("ExhibitorUID", mExhibitorUID)
                .addMetadata("Source", mSource)
                .track();
    }
}
