package me.welretor.db.tables;

import android.database.sqlite.SQLiteDatabase;

/**
 * The photo_feed table; no code here reads or writes its rows yet.
 */
public class PhotoFeedTable extends BaseDatabaseTable {

    /**
     * The name "photo_feed" is repeated in dropTable; change both together.
     */
    public static void createTable(SQLiteDatabase db) {
        createTable(db, "photo_feed", ID_COLUMN);
    }

    public static void dropTable(SQLiteDatabase db) {
        dropTable(db, "photo_feed");
    }
}
