package me.welretor.db.tables;

import android.database.sqlite.SQLiteDatabase;

/**
 * The survey_reference table; no code here reads or writes its rows yet.
 */
public class SurveyReferenceTable extends BaseDatabaseTable {

    /**
     * The name "survey_reference" is repeated in dropTable; change both together.
     */
    public static void createTable(SQLiteDatabase db) {
        createTable(db, "survey_reference", ID_COLUMN);
    }

    public static void dropTable(SQLiteDatabase db) {
        dropTable(db, "survey_reference");
    }
}
