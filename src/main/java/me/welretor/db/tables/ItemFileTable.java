package me.welretor.db.tables;

import android.database.sqlite.SQLiteDatabase;

/**
 * The item_file table; no code here reads or writes its rows yet.
 */
public class ItemFileTable extends BaseDatabaseTable {

    /**
     * The name "item_file" is repeated in dropTable; both must change together.
     */
    public static void createTable(SQLiteDatabase db) {
        createTable(db, "item_file", ID_COLUMN);
    }

    public static void dropTable(SQLiteDatabase db) {
        dropTable(db, "item_file");
    }
}
