package me.welretor.db.tables;

import android.database.sqlite.SQLiteDatabase;

/**
 * The leads table; no code here reads or writes its rows yet.
 */
public class LeadsTable extends BaseDatabaseTable {

    /**
     * The name "leads" is repeated in dropTable; both must change together.
     */
    public static void createTable(SQLiteDatabase db) {
        createTable(db, "leads", ID_COLUMN);
    }

    public static void dropTable(SQLiteDatabase db) {
        dropTable(db, "leads");
    }
}
