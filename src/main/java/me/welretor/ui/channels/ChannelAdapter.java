/*
 * Binds chat rows from a message cursor into three row kinds: the current user's own messages,
 * other senders' messages with their picture and name, and centred info lines. getItemViewType and
 * onBindViewHolder each move the shared cursor to the row being handled and read its columns by
 * index, so both depend on the column order of the cursor they are given. Tapping a sender's
 * picture reads the room id from that row and opens the sender's profile card, which needs the
 * adapter's context to be a FragmentActivity.
 */
package me.welretor.ui.channels;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Date;

import me.welretor.R;
import me.welretor.api.model.v2.channels.ChannelMessageUser;
import me.welretor.model.User;
import me.welretor.util.DateUtils;
import me.welretor.views.CircularPersonView;

import org.apache.commons.lang3.StringUtils;

public class ChannelAdapter extends BaseChatAdapter {

    /**
     * Passes null as the base adapter's third argument; the fragment later replaces the cursor
     * through swapCursor.
     */
    public ChannelAdapter(Context context, Cursor c) {
        super(context, c, null);

    }

    /**
     * Holder for another user's message; setViewData refills every view on each bind and replaces
     * the picture's click listener, which reads the mSender field, so a reused holder never opens
     * the card of an earlier sender.
     */
    public class ViewHolderLeft extends RecyclerView.ViewHolder {
        private TextView mMessageView;
        private TextView mTimeView;
        private User mSender;
        private CircularPersonView cpv;
        private TextView mNameView;
        private ImageView mSeparatorView;

        public ViewHolderLeft(View v) {
            super(v);

            this.mMessageView = (TextView) v.findViewById(R.id.chat_text_view_sender);
            this.mTimeView = (TextView) v.findViewById(R.id.time_text_view_sender);
            this.cpv = (CircularPersonView) v.findViewById(R.id.chat_profile_pic_view);
            this.mNameView = (TextView) v.findViewById(R.id.text_view_sender_name);
            this.mSeparatorView = (ImageView) v.findViewById(R.id.name_time_separator);

        }


        public void setViewData(ChannelMessageUser channelUser) {
            this.mMessageView.setText(channelUser.getMessage());
            // The created value is treated as milliseconds by Date, shown in display form with the
            // mAgo suffix after a space.
            this.mTimeView.setText(DateUtils.getDisplayTimeForActivityFeed(new Date(channelUser.getCreated())) + " " + mAgo);
            // CIRCULAR PERSON VIEW FOR READER
            mSender = channelUser.getUser();

            // A null sender shows the generic picture and hides the name and separator, so a
            // recycled holder keeps nothing of the sender it showed last.
            if(mSender != null) {
                // A sender with a blank or missing id gets the generic picture but still shows its
                // name below.
                if (StringUtils.isNotBlank(mSender.getUserId())) {
                    cpv.setUserData(mSender, 1, null);
                    cpv.updateTextSize(14);
                } else {
                    cpv.setGenericData(null, null);
                }
                if (mSender != null) {
                    mNameView.setVisibility(View.VISIBLE);
                    mSeparatorView.setVisibility(View.VISIBLE);
                    mNameView.setText(mSender.createFullUserNameString());
                }
            } else {
                cpv.setGenericData(null, null);
                mNameView.setVisibility(View.GONE);
                mSeparatorView.setVisibility(View.GONE);
            }

            //Sender profile view
            cpv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The adapter position is read at click time, not bind time, so the room id
                    // comes from the row the holder shows now. A holder with no position while
                    // the list updates ignores the click.
                    if(!mCursor.moveToPosition(getAdapterPosition())) {
                        return;
                    }
                    // column 1 holds the room id
                    int roomId = mCursor.getInt(1);
                    // The card opens only for a sender with an id; the cast below throws
                    // ClassCastException if the adapter was built with a context that is not a
                    // FragmentActivity.
                    if(mSender != null && mSender.getUserId() != null){
                        ChannelsProfileCardDialogFragment profileCardView = ChannelsProfileCardDialogFragment.createInstance(mSender.getUserId(),roomId, false);
                        FragmentManager fragmentManager = ((FragmentActivity) mContext).getSupportFragmentManager();
                        profileCardView.show(fragmentManager,"Profile_Card");
                    }
                }
            });

        }


    }

    /**
     * Returns 4 for INFO rows, matched ignoring case; 2 when the row's sender is the current user;
     * otherwise 0. onBindViewHolder switches on these same three numbers.
     */
    @Override
    public int getItemViewType(int position) {
        mCursor.moveToPosition(position);
        int viewType;

        // column 3 holds the message type, column 4 the sender's user id
        if (!StringUtils.equalsIgnoreCase(mCursor.getString(3), "INFO")) {
            // The sender id is read as an int and compared as text, so a stored 42 matches only
            // when mCurrentUserId is exactly "42".
            if (StringUtils.equals(Integer.toString(mCursor.getInt(4)), mCurrentUserId)) {
                viewType = 2;
            } else {
                viewType = 0;
            }
        } else {
            viewType = 4;
        }

        return viewType;
    }

    /**
     * A ChannelMessageUser is built only for rows whose type is not INFO; info rows show the text
     * in column 6 instead. Own messages set text and time directly on the base right holder, while
     * other senders go through setViewData.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        mCursor.moveToPosition(position);
        ChannelMessageUser channelUser = null;
        if (!StringUtils.equals(mCursor.getString(3), "INFO")) {
            channelUser = new ChannelMessageUser(mCursor);
        }
        switch (holder.getItemViewType()) {

            case 2:
                BaseChatAdapter.ViewHolderRight viewHolderRight = (ViewHolderRight) holder;
                viewHolderRight.mMessageView.setText(channelUser.getMessage());
                viewHolderRight.mTimeView.setText(DateUtils.getDisplayTimeForActivityFeed(new Date(channelUser.getCreated())) + " " + mAgo);
                break;
            case 0:
                ChannelAdapter.ViewHolderLeft viewHolderLeft = (ChannelAdapter.ViewHolderLeft) holder;
                viewHolderLeft.setViewData(channelUser);
                break;
            case 4:
                ViewHolderCentre viewHolderCentre = (ViewHolderCentre) holder;
                viewHolderCentre.mMessageView.setText(mCursor.getString(6));
                break;
        }

    }

    /**
     * Overrides the base hook so left rows use this adapter's holder; the sender argument is
     * ignored because setViewData sets the sender on each bind.
     */
    @Override
    protected RecyclerView.ViewHolder getViewHolderLeft(View leftView, User mSender) {
        return new ChannelAdapter.ViewHolderLeft(leftView);
    }


}
