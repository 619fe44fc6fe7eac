// Stand-in for squidb (no registry serves it), written from this app's calls: opens the subclass's
// SQLite database, creates its tables and indexes, and queries, saves and deletes models.
package com.yahoo.squidb.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.yahoo.squidb.sql.Criterion;
import com.yahoo.squidb.sql.Index;
import com.yahoo.squidb.sql.Query;
import com.yahoo.squidb.sql.Table;

public abstract class SquidDatabase {

    private final Context context;
    private SQLiteOpenHelper helper;

    protected SquidDatabase(Context context) {
        this.context = context.getApplicationContext();
    }

    public abstract String getName();

    protected abstract int getVersion();

    protected abstract Table[] getTables();

    protected abstract Index[] getIndexes();

    private synchronized SQLiteDatabase getDatabase() {
        if (helper == null) {
            helper = new SQLiteOpenHelper(context, getName(), null, getVersion()) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    for (Table table : getTables()) {
                        db.execSQL(table.getCreateSql());
                    }
                    for (Index index : getIndexes()) {
                        db.execSQL(index.getCreateSql());
                    }
                }

                /** The tables are a cache: a new version starts them empty. */
                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    // Drops every table and recreates them on any version change, where squidb
                    // instead calls the subclass's own onUpgrade.
                    for (Table table : getTables()) {
                        db.execSQL("DROP TABLE IF EXISTS " + table.getName());
                    }
                    onCreate(db);
                }
            };
        }
        return helper.getWritableDatabase();
    }

    private Table getTable(Class<?> modelClass) {
        for (Table table : getTables()) {
            if (table.getModelClass() == modelClass) {
                return table;
            }
        }
        throw new IllegalArgumentException("No table for " + modelClass);
    }

    public <TYPE extends AbstractModel> SquidCursor<TYPE> query(Class<TYPE> modelClass, Query query) {
        return new SquidCursor<>(getDatabase().rawQuery(query.toSql(), query.getArgs()));
    }

    /** Inserts a model without an id and sets the new row's id; updates the row of one that has. */
    public boolean persist(TableModel model) {
        Table table = getTable(model.getClass());
        String idColumn = table.getIdProperty().name;
        ContentValues row = new ContentValues(model.values);
        row.remove(idColumn);
        if (model.getId() == 0) {
            long id = getDatabase().insert(table.getName(), null, row);
            if (id != -1) {
                model.setId(id);
            }
            return id != -1;
        }
        // Writes every column the model holds, where squidb updates only the values set since the
        // model was read and skips the update when there are none.
        return getDatabase().update(table.getName(), row, idColumn + " = ?", new String[]{Long.toString(model.getId())}) > 0;
    }

    public int deleteWhere(Class<? extends TableModel> modelClass, Criterion where) {
        return getDatabase().delete(getTable(modelClass).getName(), where.sql, where.args);
    }

    public void beginTransaction() {
        getDatabase().beginTransaction();
    }

    public void setTransactionSuccessful() {
        getDatabase().setTransactionSuccessful();
    }

    public void endTransaction() {
        getDatabase().endTransaction();
    }
}
