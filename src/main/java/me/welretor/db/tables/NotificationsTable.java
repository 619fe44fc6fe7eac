package me.welretor.db.tables;

import android.database.sqlite.SQLiteDatabase;

/**
 * The notifications table; no code here reads or writes its rows yet.
 */
public class NotificationsTable extends BaseDatabaseTable {

    /**
     * The name "notifications" is repeated in dropTable; change both together.
     */
    public static void createTable(SQLiteDatabase db) {
        createTable(db, "notifications", ID_COLUMN);
    }

    public static void dropTable(SQLiteDatabase db) {
        dropTable(db, "notifications");
    }
}
