package me.welretor.api.model.v2.channels;

import android.database.Cursor;

import me.welretor.model.User;

/**
 * A message and its sender, read from the current row of a cursor with
 * UtilCursor.IChannelMessageBlockedUserQuery.PROJECTION.
 */
public class ChannelMessageUser {

    private final String message;
    private final long created;
    private final User user;

    public ChannelMessageUser(Cursor cursor) {
        // Columns are read by position: 4, 7 and 8 go to the User in that order, 5 is created and
        // 6 is the text. Reordering the projection breaks this.
        message = cursor.getString(6);
        created = cursor.getLong(5);
        user = new User(cursor.getString(4), cursor.getString(7), cursor.getString(8));
    }

    public String getMessage() {
        return message;
    }

    public long getCreated() {
        return created;
    }

    public User getUser() {
        return user;
    }
}
