package me.welretor.db.tables;

import android.database.sqlite.SQLiteDatabase;

/**
 * The user_groups table; no code here reads or writes its rows yet.
 */
public class UserGroupsTable extends BaseDatabaseTable {

    /**
     * The name "user_groups" is repeated in dropTable; change both together.
     */
    public static void createTable(SQLiteDatabase db) {
        createTable(db, "user_groups", ID_COLUMN);
    }

    public static void dropTable(SQLiteDatabase db) {
        dropTable(db, "user_groups");
    }
}
