package me.welretor.db.tables;

import android.database.sqlite.SQLiteDatabase;

/**
 * The survey table; no code here reads or writes its rows yet.
 */
public class SurveyTable extends BaseDatabaseTable {

    /**
     * The name "survey" is repeated in dropTable; both must change together.
     */
    public static void createTable(SQLiteDatabase db) {
        createTable(db, "survey", ID_COLUMN);
    }

    public static void dropTable(SQLiteDatabase db) {
        dropTable(db, "survey");
    }
}
