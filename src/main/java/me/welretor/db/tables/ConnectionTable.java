package me.welretor.db.tables;

import android.database.sqlite.SQLiteDatabase;

/**
 * The connection table; no code here reads or writes its rows yet.
 */
public class ConnectionTable extends BaseDatabaseTable {

    public static void createTable(SQLiteDatabase db) {
        // Only the _id column. A repeat call does nothing.
        createTable(db, "connection", ID_COLUMN);
    }

    public static void dropTable(SQLiteDatabase db) {
        // A missing table raises no error.
        dropTable(db, "connection");
    }
}
