package me.welretor.db.tables;

import android.database.sqlite.SQLiteDatabase;

/**
 * The beacon_messages table; no code here reads or writes its rows yet.
 */
public class BeaconMessagesTable extends BaseDatabaseTable {

    public static void createTable(SQLiteDatabase db) {
        // Only the _id column. A repeat call does nothing.
        createTable(db, "beacon_messages", ID_COLUMN);
    }

    public static void dropTable(SQLiteDatabase db) {
        // A missing table raises no error.
        dropTable(db, "beacon_messages");
    }
}
