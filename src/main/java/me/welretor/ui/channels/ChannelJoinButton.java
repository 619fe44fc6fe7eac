/*
 * A themed button that joins a topic channel when tapped: setChannelJoinButton stores the room id
 * and type, styles the button and registers itself as its click listener. A tap shows progress,
 * asks the injected MessagingManager to join the room and records a metric; the messaging fragment
 * hides the progress when the join event arrives.
 */
package me.welretor.ui.channels;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import javax.inject.Inject;

import me.welretor.WelreTorApplication;
import me.welretor.R;
import me.welretor.analytics.MetricBuilder;
import me.welretor.cache.channels.MessagingManager;
import me.welretor.ui.util.UIUtils;
import me.welretor.views.ColoredButton;

public class ChannelJoinButton extends ColoredButton implements View.OnClickListener {

    /**
     * Filled by the application's inject call in each constructor, so it is set before any tap.
     */
    @Inject
    MessagingManager mChannelCache;

    private String mRoomId;
    private Context mContext;
    private String mType;

    public ChannelJoinButton(Context context) {
        super(context);
        mContext = context;
        WelreTorApplication.getInstance().inject(this);
    }

    public ChannelJoinButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        WelreTorApplication.getInstance().inject(this);
    }

    /**
     * Needs setChannelJoinButton first: a null or non-numeric room id makes Integer.parseInt throw
     * NumberFormatException.
     */
    @Override
    public void onClick(View v) {
        showProgress();
        mChannelCache.joinTopicChannel(Integer.parseInt(mRoomId));
        trackJoinButton();
    }

    protected void setChannelJoinButton(String roomId, String type) {
        mRoomId = roomId;
        mType = type;
        setTypeFace(Typeface.create("sans-serif-light", Typeface.NORMAL));
        setTextAllCaps(false);
        // The rounded background is tinted with the app's primary colour using SRC_ATOP, which
        // keeps the drawable's shape.
        Drawable joinDrawable = getResources().getDrawable(R.drawable.sender_rounded_text_view);
        joinDrawable.setColorFilter(UIUtils.getPrimaryColor(mContext), PorterDuff.Mode.SRC_ATOP);
        setData(mContext.getString(R.string.join_channel), joinDrawable, this);
    }

    private void trackJoinButton() {
        MetricBuilder.create()
                .setMetricType("action")
                .setIdentifier("chatButton")
                .addMetadata("ChannelId", Integer.parseInt(mRoomId))
                .addMetadata("Type", mType)
                .track();
    }
}
