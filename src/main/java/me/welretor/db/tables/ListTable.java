package me.welretor.db.tables;

import android.database.sqlite.SQLiteDatabase;

/**
 * The list table; no code here reads or writes its rows yet.
 */
public class ListTable extends BaseDatabaseTable {

    /**
     * The name "list" is repeated in dropTable; both must change together.
     */
    public static void createTable(SQLiteDatabase db) {
        createTable(db, "list", ID_COLUMN);
    }

    public static void dropTable(SQLiteDatabase db) {
        dropTable(db, "list");
    }
}
