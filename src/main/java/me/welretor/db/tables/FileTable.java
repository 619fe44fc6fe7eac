package me.welretor.db.tables;

import android.database.sqlite.SQLiteDatabase;

/**
 * The file table; no code here reads or writes its rows yet.
 */
public class FileTable extends BaseDatabaseTable {

    /**
     * The name "file" is repeated in dropTable; change both together.
     */
    public static void createTable(SQLiteDatabase db) {
        createTable(db, "file", ID_COLUMN);
    }

    public static void dropTable(SQLiteDatabase db) {
        dropTable(db, "file");
    }
}
