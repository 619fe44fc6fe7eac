package me.welretor.db.tables;

import android.database.sqlite.SQLiteDatabase;

/**
 * The badges table; no code here reads or writes its rows yet.
 */
public class BadgesTable extends BaseDatabaseTable {

    public static void createTable(SQLiteDatabase db) {
        // Only the _id column. Creating it again does nothing.
        createTable(db, "badges", ID_COLUMN);
    }

    public static void dropTable(SQLiteDatabase db) {
        // A missing table raises no error.
        dropTable(db, "badges");
    }
}
