/*
 * Creates and drops the channel_blocked_user table, which holds one row per user id; blocking the
 * same user again replaces that row and its block_time.
 */
package me.welretor.db.tables.channnel;

import android.database.sqlite.SQLiteDatabase;

import me.welretor.db.tables.BaseDatabaseTable;

/**
 * Users whose chat messages are hidden from block_time on.
 */
public class ChannelBlockUserTable extends BaseDatabaseTable {

    public static void createTable(SQLiteDatabase db) {
        createTable(db, "channel_blocked_user", ID_COLUMN, "user_id INTEGER NOT NULL", "block_time INTEGER",
                "UNIQUE (user_id) ON CONFLICT REPLACE");
    }

    public static void dropTable(SQLiteDatabase db) {
        dropTable(db, "channel_blocked_user");
    }
}
