/*
 * Adapts a message cursor to chat rows. onCreateViewHolder inflates a right-aligned row for view
 * type 2 and a centred row for type 4; for any other type it inflates a left row whose holder a
 * subclass builds. getItemCount follows the cursor's size, and swapCursor replaces the cursor and
 * redraws the list. The constructor stores the signed-in user's id and the "ago" text once, so an
 * existing adapter keeps those values.
 */
package me.welretor.ui.channels;

import android.content.Context;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import me.welretor.R;
import me.welretor.StateManager;
import me.welretor.model.User;

/**
 * Chat rows over a message cursor: view type 0 for others' messages (left), 2 for the signed-in
 * user's (right) and 4 for INFO rows (centre).
 */
public abstract class BaseChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Cursor mCursor;
    protected Context mContext;
    protected String mAgo;
    protected String mCurrentUserId;
    protected User mSender;

    public BaseChatAdapter(Context context, Cursor cursor, User sender) {
        mContext = context;
        mCursor = cursor;
        mSender = sender;
        mAgo = context.getString(R.string.ago);
        mCurrentUserId = StateManager.getUserId(context);
    }

    public class ViewHolderRight extends RecyclerView.ViewHolder {
        protected TextView mMessageView;
        protected TextView mTimeView;

        public ViewHolderRight(View v) {
            super(v);
            mMessageView = (TextView) v.findViewById(R.id.chat_text_view_right);
            mTimeView = (TextView) v.findViewById(R.id.time_text_view_right);
        }
    }

    public class ViewHolderCentre extends RecyclerView.ViewHolder {
        protected TextView mMessageView;
        protected TextView mTimeView;

        public ViewHolderCentre(View v) {
            super(v);
            mMessageView = (TextView) v.findViewById(R.id.chat_text_view_centre);
            mTimeView = (TextView) v.findViewById(R.id.time_text_view_centre);
        }
    }

    /**
     * Receives the inflated left row and the adapter's sender, and must return the holder for
     * others' messages; it also serves every view type besides 2 and 4.
     */
    protected abstract RecyclerView.ViewHolder getViewHolderLeft(View leftView, User mSender);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        switch (viewType) {
            case 2:
                return new ViewHolderRight(inflater.inflate(R.layout.chat_row_right, parent, false));
            case 4:
                return new ViewHolderCentre(inflater.inflate(R.layout.chat_row_centre, parent, false));
            default:
                return getViewHolderLeft(inflater.inflate(R.layout.chat_row_left, parent, false), mSender);
        }
    }

    @Override
    public int getItemCount() {
        // A null cursor gives an empty list instead of an exception.
        return mCursor == null ? 0 : mCursor.getCount();
    }

    /** Shows the new cursor; its loader closes the old one. */
    public void swapCursor(Cursor cursor) {
        mCursor = cursor;
        // The new cursor can differ in size and order, so every row is rebound instead of
        // reporting single changes.
        notifyDataSetChanged();
    }
}
