package me.welretor.db.tables;

import android.database.sqlite.SQLiteDatabase;

/**
 * The showup table; no code here reads or writes its rows yet.
 */
public class ShowupTable extends BaseDatabaseTable {

    /**
     * The name "showup" is repeated in dropTable; both must change together.
     */
    public static void createTable(SQLiteDatabase db) {
        createTable(db, "showup", ID_COLUMN);
    }

    public static void dropTable(SQLiteDatabase db) {
        dropTable(db, "showup");
    }
}
