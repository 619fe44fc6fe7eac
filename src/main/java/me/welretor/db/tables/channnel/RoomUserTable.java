/*
 * Creates and drops the room membership table, and builds URIs that select its rows either by room
 * or by user.
 */
package me.welretor.db.tables.channnel;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import me.welretor.db.tables.BaseDatabaseTable;

/**
 * The members of each room; a member who left stays with is_deleted 1.
 */
public class RoomUserTable extends BaseDatabaseTable {

    public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath("room_user").build();

    public static void createTable(SQLiteDatabase db) {
        // Each pair of room and user is stored once; inserting the pair again replaces the row, so
        // is_deleted goes back to 0 unless the new row sets it.
        createTable(db, "room_user", ID_COLUMN, "room_id INTEGER NOT NULL", "user_id INTEGER NOT NULL",
                "is_deleted INTEGER DEFAULT 0", "UNIQUE (room_id, user_id) ON CONFLICT REPLACE");
    }

    public static void dropTable(SQLiteDatabase db) {
        dropTable(db, "room_user");
    }

    public static Uri buildRoomUserForRoomIdUri(String roomId) {
        return CONTENT_URI.buildUpon().appendPath("room").appendPath(roomId).build();
    }

    public static Uri buildRoomUserForUserIdUri(String userId) {
        // The room and user segments keep the two URI forms apart: room "5" gives
        // /room_user/room/5 and user "5" gives /room_user/user/5.
        return CONTENT_URI.buildUpon().appendPath("user").appendPath(userId).build();
    }
}
