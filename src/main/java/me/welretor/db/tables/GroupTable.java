package me.welretor.db.tables;

import android.database.sqlite.SQLiteDatabase;

/**
 * The groups table; no code here reads or writes its rows yet.
 */
public class GroupTable extends BaseDatabaseTable {

    /**
     * The name "groups" is repeated in dropTable; both must change together.
     */
    public static void createTable(SQLiteDatabase db) {
        createTable(db, "groups", ID_COLUMN);
    }

    public static void dropTable(SQLiteDatabase db) {
        dropTable(db, "groups");
    }
}
