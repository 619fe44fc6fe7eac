package me.welretor.db.tables;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * Profiles of the users that chat messages name, one row per user id.
 */
public class UserTable extends BaseDatabaseTable {

    public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath("user").build();

    public static void createTable(SQLiteDatabase db) {
        // Saving a user_id again deletes the old row and inserts the new one. The profile is
        // refreshed, and its _id changes.
        createTable(db, "user", ID_COLUMN, "user_id INTEGER NOT NULL", "first_name TEXT", "last_name TEXT",
                "UNIQUE (user_id) ON CONFLICT REPLACE");
    }

    public static void dropTable(SQLiteDatabase db) {
        dropTable(db, "user");
    }
}
