package me.welretor.db.tables;

import android.database.sqlite.SQLiteDatabase;

/**
 * The user_sync table; no code here reads or writes its rows yet.
 */
public class UserSyncTable extends BaseDatabaseTable {

    /**
     * The name "user_sync" is repeated in dropTable; both must change together.
     */
    public static void createTable(SQLiteDatabase db) {
        createTable(db, "user_sync", ID_COLUMN);
    }

    public static void dropTable(SQLiteDatabase db) {
        dropTable(db, "user_sync");
    }
}
