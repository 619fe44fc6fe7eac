package me.welretor.db.tables;

import android.database.sqlite.SQLiteDatabase;

/**
 * The survey_list_mapping table; no code here reads or writes its rows yet.
 */
public class SurveyListMappingTable extends BaseDatabaseTable {

    /**
     * The name "survey_list_mapping" is repeated in dropTable; change both together.
     */
    public static void createTable(SQLiteDatabase db) {
        createTable(db, "survey_list_mapping", ID_COLUMN);
    }

    public static void dropTable(SQLiteDatabase db) {
        dropTable(db, "survey_list_mapping");
    }
}
