package me.welretor.db.tables;

import android.database.sqlite.SQLiteDatabase;

/**
 * The filters table; no code here reads or writes its rows yet.
 */
public class FilterTable extends BaseDatabaseTable {

    /**
     * The name "filters" is repeated in dropTable; both must change together.
     */
    public static void createTable(SQLiteDatabase db) {
        createTable(db, "filters", ID_COLUMN);
    }

    public static void dropTable(SQLiteDatabase db) {
        dropTable(db, "filters");
    }
}
