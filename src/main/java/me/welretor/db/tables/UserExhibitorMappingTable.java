package me.welretor.db.tables;

import android.database.sqlite.SQLiteDatabase;

/**
 * The user_exhibitor_mapping table; no code here reads or writes its rows yet.
 */
public class UserExhibitorMappingTable extends BaseDatabaseTable {

    /**
     * The name "user_exhibitor_mapping" is repeated in dropTable; both must change together.
     */
    public static void createTable(SQLiteDatabase db) {
        createTable(db, "user_exhibitor_mapping", ID_COLUMN);
    }

    public static void dropTable(SQLiteDatabase db) {
        dropTable(db, "user_exhibitor_mapping");
    }
}
