package me.welretor.db.tables;

import android.database.sqlite.SQLiteDatabase;

/**
 * The item table: the global search indexes each item's name.
 */
public class ItemTable extends BaseDatabaseTable {

    /**
     * Package-private so that GlobalSearchFTSTable's trigger can name this table.
     */
    static final String TABLE_NAME = "item";

    public static void createTable(SQLiteDatabase db) {
        createTable(db, TABLE_NAME, ID_COLUMN, "name TEXT");
    }

    public static void dropTable(SQLiteDatabase db) {
        dropTable(db, TABLE_NAME);
    }
}
