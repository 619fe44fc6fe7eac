package me.welretor.db.tables;

import android.database.sqlite.SQLiteDatabase;

/**
 * The search_suggest table; no code here reads or writes its rows yet.
 */
public class SearchSuggestTable extends BaseDatabaseTable {

    /**
     * The name "search_suggest" is repeated in dropTable; change both together.
     */
    public static void createTable(SQLiteDatabase db) {
        createTable(db, "search_suggest", ID_COLUMN);
    }

    public static void dropTable(SQLiteDatabase db) {
        dropTable(db, "search_suggest");
    }
}
