package me.welretor.db.tables;

import android.database.sqlite.SQLiteDatabase;

/**
 * The hashtag table; no code here reads or writes its rows yet.
 */
public class HashtagTable extends BaseDatabaseTable {

    /**
     * The name "hashtag" is repeated in dropTable; both must change together.
     */
    public static void createTable(SQLiteDatabase db) {
        createTable(db, "hashtag", ID_COLUMN);
    }

    public static void dropTable(SQLiteDatabase db) {
        dropTable(db, "hashtag");
    }
}
