package me.welretor.db.tables;

import android.database.sqlite.SQLiteDatabase;

/**
 * The filter_references table; no code here reads or writes its rows yet.
 */
public class FilterReferencesTable extends BaseDatabaseTable {

    /**
     * The name "filter_references" is repeated in dropTable; change both together.
     */
    public static void createTable(SQLiteDatabase db) {
        createTable(db, "filter_references", ID_COLUMN);
    }

    public static void dropTable(SQLiteDatabase db) {
        dropTable(db, "filter_references");
    }
}
