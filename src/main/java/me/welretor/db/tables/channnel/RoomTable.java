/*
 * Creates and drops the room table, and builds content URIs that address one room or set that
 * room's message count.
 */
package me.welretor.db.tables.channnel;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import me.welretor.db.tables.BaseDatabaseTable;

/**
 * Chat rooms: count is the number of messages, member_count the number of members, and is_member
 * 1 when the signed-in user is one.
 */
public class RoomTable extends BaseDatabaseTable {

    public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath("room").build();

    public static void createTable(SQLiteDatabase db) {
        // ON CONFLICT REPLACE deletes any existing row with the same room_id before inserting, so
        // columns the new row leaves out fall back to their defaults, such as count 0.
        createTable(db, "room", ID_COLUMN, "room_id INTEGER NOT NULL", "name TEXT", "type TEXT", "description TEXT",
                "count INTEGER DEFAULT 0", "member_count INTEGER DEFAULT 0", "is_member INTEGER DEFAULT 0",
                "UNIQUE (room_id) ON CONFLICT REPLACE");
    }

    public static void dropTable(SQLiteDatabase db) {
        dropTable(db, "room");
    }

    public static Uri buildRoomForIdUri(String roomId) {
        return CONTENT_URI.buildUpon().appendPath(roomId).build();
    }

    public static Uri buildUpdateRoomCountUri(String roomId, int count) {
        // For room "42" and count 7 this yields the room URI followed by /42/count/7.
        return buildRoomForIdUri(roomId).buildUpon().appendPath("count").appendPath(Integer.toString(count)).build();
    }
}
