package me.welretor.db.tables;

import android.database.sqlite.SQLiteDatabase;

/**
 * The full-text index of the global search, which a trigger on the item table fills.
 */
public class GlobalSearchFTSTable extends BaseDatabaseTable {

    private static final String TABLE_NAME = "global_search";

    public static void createTable(SQLiteDatabase db) {
        // IF NOT EXISTS lets this run again on an existing database. topic_id stays null for rows
        // the item trigger adds.
        db.execSQL("CREATE VIRTUAL TABLE IF NOT EXISTS " + TABLE_NAME + " USING fts4 (body, item_id, topic_id)");
    }

    public static void dropTable(SQLiteDatabase db) {
        dropTable(db, TABLE_NAME);
    }

    /** The trigger lives and dies with the item table, so dropping that table drops it too. */
    public static void createGlobalSearchDataTrigger(SQLiteDatabase db) {
        // Must run after ItemTable.createTable, since the trigger names the item table. Only
        // inserts are copied, so edited or deleted items keep their old text here.
        db.execSQL("CREATE TRIGGER IF NOT EXISTS global_search_item AFTER INSERT ON " + ItemTable.TABLE_NAME
                + " BEGIN INSERT INTO " + TABLE_NAME + " (body, item_id) VALUES (new.name, new._id); END");
    }
}
