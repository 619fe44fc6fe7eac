package me.welretor.db.tables;

import android.database.sqlite.SQLiteDatabase;

/**
 * The booth table; no code here reads or writes its rows yet.
 */
public class BoothTable extends BaseDatabaseTable {

    public static void createTable(SQLiteDatabase db) {
        // Only the _id column. A repeat call does nothing.
        createTable(db, "booth", ID_COLUMN);
    }

    public static void dropTable(SQLiteDatabase db) {
        // A missing table raises no error.
        dropTable(db, "booth");
    }
}
