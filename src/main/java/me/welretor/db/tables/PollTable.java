package me.welretor.db.tables;

import android.database.sqlite.SQLiteDatabase;

/**
 * The poll table; no code here reads or writes its rows yet.
 */
public class PollTable extends BaseDatabaseTable {

    /**
     * The name "poll" is repeated in dropTable; both must change together.
     */
    public static void createTable(SQLiteDatabase db) {
        createTable(db, "poll", ID_COLUMN);
    }

    public static void dropTable(SQLiteDatabase db) {
        dropTable(db, "poll");
    }
}
