package me.welretor.db.tables;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Base of the Flock_DB tables and of the content URIs that the provider serves.
 */
public abstract class BaseDatabaseTable {

    /** The same authority as R.string.provider_authority. */
    public static final String CONTENT_AUTHORITY = "me.welretor.provider";

    public static final Uri BASE_CONTENT_URI = Uri.parse("content://" + CONTENT_AUTHORITY);

    /**
     * With AUTOINCREMENT, SQLite never reuses the ids of deleted rows.
     */
    protected static final String ID_COLUMN = "_id INTEGER PRIMARY KEY AUTOINCREMENT";

    /** Creates the table unless it exists, from its column definitions and table constraints. */
    protected static void createTable(SQLiteDatabase db, String table, String... definitions) {
        // ("t", "_id ...", "name TEXT") gives "CREATE TABLE IF NOT EXISTS t (_id ..., name TEXT)".
        // An existing table is kept even when its columns differ.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (" + TextUtils.join(", ", definitions) + ")");
    }

    protected static void dropTable(SQLiteDatabase db, String table) {
        db.execSQL("DROP TABLE IF EXISTS " + table);
    }
}
