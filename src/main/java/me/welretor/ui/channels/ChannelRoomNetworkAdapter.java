package me.welretor.ui.channels;

import android.content.Context;
import android.database.Cursor;

import java.util.LinkedHashSet;
import java.util.Set;

import javax.inject.Inject;

import me.welretor.WelreTorApplication;
import me.welretor.cache.channels.MessagingManager;
import me.welretor.model.User;

/**
 * Fetches, through MessagingManager, the profiles of the senders that a channel shows without a
 * name.
 */
public class ChannelRoomNetworkAdapter {

    @Inject
    MessagingManager mChannelCache;

    /** The arguments are not used: the adapter works through the app's MessagingManager. */
    public ChannelRoomNetworkAdapter(Context context, String roomId, User sender) {
        WelreTorApplication.getInstance().inject(this);
    }

    /** The cursor has UtilCursor.IChannelMessageBlockedUserQuery.PROJECTION. */
    public void getChannelUsers(Cursor cursor) {
        // A LinkedHashSet drops repeated senders and keeps them in cursor order.
        Set<String> userIds = new LinkedHashSet<>();
        // Starts before the first row, so every row is read wherever the cursor was left. The
        // cursor ends after the last row.
        for (cursor.moveToPosition(-1); cursor.moveToNext(); ) {
            // Picks rows with a sender id in column 4 and nulls in columns 7 and 8. Reordering the
            // projection breaks this.
            if (!cursor.isNull(4) && cursor.isNull(7) && cursor.isNull(8)) {
                userIds.add(cursor.getString(4));
            }
        }
        // Makes no request when every sender shown already has a name.
        if (!userIds.isEmpty()) {
            mChannelCache.fetchUsers(userIds);
        }
    }
}
