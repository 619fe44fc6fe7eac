package me.welretor.db.tables;

import android.database.sqlite.SQLiteDatabase;

/**
 * The activity table; no code here reads or writes its rows yet.
 */
public class ActivityTable extends BaseDatabaseTable {

    public static void createTable(SQLiteDatabase db) {
        // Only the _id column. A repeat call leaves the existing table as it is.
        createTable(db, "activity", ID_COLUMN);
    }

    public static void dropTable(SQLiteDatabase db) {
        // A missing table raises no error.
        dropTable(db, "activity");
    }
}
