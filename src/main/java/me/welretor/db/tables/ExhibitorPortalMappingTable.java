package me.welretor.db.tables;

import android.database.sqlite.SQLiteDatabase;

/**
 * The exhibitor_portal_mapping table; no code here reads or writes its rows yet.
 */
public class ExhibitorPortalMappingTable extends BaseDatabaseTable {

    public static void createTable(SQLiteDatabase db) {
        // Only the _id column. IF NOT EXISTS makes a repeat call do nothing.
        createTable(db, "exhibitor_portal_mapping", ID_COLUMN);
    }

    public static void dropTable(SQLiteDatabase db) {
        // A missing table raises no error.
        dropTable(db, "exhibitor_portal_mapping");
    }
}
