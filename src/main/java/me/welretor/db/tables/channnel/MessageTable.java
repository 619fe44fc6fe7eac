package me.welretor.db.tables.channnel;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import me.welretor.db.tables.BaseDatabaseTable;

/**
 * Chat messages, one row per room and message index; created is in milliseconds.
 */
public class MessageTable extends BaseDatabaseTable {

    public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath("message").build();

    /** A room's messages with the blocked senders' filtered out. */
    public static final Uri SEARCH_URI = CONTENT_URI.buildUpon().appendPath("search").build();

    /** The same, with the senders' names. */
    public static final Uri CONTENT_URI_CHANNEL = CONTENT_URI.buildUpon().appendPath("channel").build();

    public static void createTable(SQLiteDatabase db) {
        // Storing the same room and message_index again replaces the row, so refetching a range
        // still leaves one row per index. status starts at 0 when not given.
        createTable(db, "message", ID_COLUMN, "room_id INTEGER NOT NULL", "message_index INTEGER NOT NULL",
                "user_id INTEGER", "type TEXT", "body TEXT", "created INTEGER", "status INTEGER DEFAULT 0",
                "UNIQUE (room_id, message_index) ON CONFLICT REPLACE");
    }

    public static void dropTable(SQLiteDatabase db) {
        dropTable(db, "message");
    }

    public static Uri buildMessageForRoomIdAndIndexUri(String roomId, int index) {
        // Path is message/room/<roomId>/<index>, e.g. message/room/7/120.
        return CONTENT_URI.buildUpon().appendPath("room").appendPath(roomId).appendPath(Integer.toString(index)).build();
    }

    /**
     * The messages of a room from beginIndex on, up to endIndex when that is above 0; channel type
     * 0 reads SEARCH_URI and any other CONTENT_URI_CHANNEL.
     */
    public static Uri buildMessagingUri(String roomId, int beginIndex, int endIndex, int channelType) {
        // e.g. ("7", 5, 0, 0) gives message/search?roomId=7&beginIndex=5. With endIndex 0 or
        // below, the range has no upper bound.
        Uri.Builder builder = (channelType == 0 ? SEARCH_URI : CONTENT_URI_CHANNEL).buildUpon()
                .appendQueryParameter("roomId", roomId)
                .appendQueryParameter("beginIndex", Integer.toString(beginIndex));
        if (endIndex > 0) {
            builder.appendQueryParameter("endIndex", Integer.toString(endIndex));
        }
        return builder.build();
    }

    /** The message types that the chat shows, as an SQL list. */
    public static String getValidTypes() {
        // It is already quoted and in parentheses, so it goes straight after IN in a WHERE clause.
        return "('TEXT','INFO')";
    }
}
