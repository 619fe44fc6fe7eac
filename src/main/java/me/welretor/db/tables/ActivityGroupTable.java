package me.welretor.db.tables;

import android.database.sqlite.SQLiteDatabase;

/**
 * The activity_group table; no code here reads or writes its rows yet.
 */
public class ActivityGroupTable extends BaseDatabaseTable {

    public static void createTable(SQLiteDatabase db) {
        // Only the _id column. IF NOT EXISTS turns a repeat call into a no-op.
        createTable(db, "activity_group", ID_COLUMN);
    }

    public static void dropTable(SQLiteDatabase db) {
        // IF EXISTS means a missing table raises no error.
        dropTable(db, "activity_group");
    }
}
