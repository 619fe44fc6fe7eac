/*
 * Robolectric tests of the database helper: schema creation, the full-text search trigger, and
 * three ways of emptying tables. fill puts a single row with _id 1 into each named table. A count
 * of 1 or 0 afterwards then shows whether a clear touched that table.
 */
package me.welretor.db.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import java.util.Arrays;
import java.util.Collections;

import me.welretor.StateManager;
import me.welretor.TestUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataBaseHelperTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final DataBaseHelper helper = new DataBaseHelper(context);
    private final SQLiteDatabase db = helper.getWritableDatabase();

    private long count(String table) {
        return DatabaseUtils.queryNumEntries(db, table);
    }

    private void fill(String... tables) {
        for (String table : tables) {
            db.execSQL("INSERT INTO " + table + " (_id) VALUES (1)");
        }
    }

    @Test
    public void createsEveryTableAndTheSearchTrigger() {
        // Counts 36 app tables, leaving out the platform's android_metadata and sqlite_sequence
        // and the search index's own global_search_ shadow tables. The backslash escapes the
        // underscores, which LIKE would otherwise match as any single character.
        assertEquals(36, DatabaseUtils.longForQuery(db, "SELECT count(*) FROM sqlite_master WHERE type = 'table'"
                + " AND name NOT IN ('android_metadata', 'sqlite_sequence') AND name NOT LIKE 'global\\_search\\_%' ESCAPE '\\'", null));
        db.execSQL("INSERT INTO item (name) VALUES ('Solar pump')");
        // Inserting an item fires the trigger, which indexes its name. MATCH finds the item by one
        // word and returns its id 1.
        assertEquals(Collections.singletonList("1"), TestUtil.rows(db.rawQuery("SELECT item_id FROM global_search WHERE body MATCH 'pump'", null)));
    }

    @Test
    public void clearDatabaseKeepsLeadsAndClearsTheRestAndTheApiPreferences() {
        fill("leads", "item", "badges", "user_sync");
        // This preference in the API file must be removed by clearDatabase.
        StateManager.getAPISharedPref(context).edit().putInt("last_sync", 5).commit();

        helper.clearDatabase(db);

        // leads keeps its row; item, badges and user_sync are emptied.
        assertEquals(Arrays.asList(1L, 0L, 0L, 0L), Arrays.asList(count("leads"), count("item"), count("badges"), count("user_sync")));
        assertFalse(StateManager.getAPISharedPref(context).contains("last_sync"));
        db.execSQL("INSERT INTO item (name) VALUES ('Valve')");
        // The trigger still indexes new items, so the clear leaves it in place.
        assertEquals(1, count("global_search"));
    }

    @Test
    public void clearUserTablesResetsOnlyUserSyncAndNotifications() {
        fill("user_sync", "notifications", "leads", "badges");
        helper.clearUserTables(db);
        // Only user_sync and notifications are emptied; leads and badges keep their rows.
        assertEquals(Arrays.asList(0L, 0L, 1L, 1L), Arrays.asList(count("user_sync"), count("notifications"), count("leads"), count("badges")));
    }

    @Test
    public void aVersionChangeDropsEveryTableLeadsToo() {
        fill("leads", "badges");
        helper.onUpgrade(db, 8, 9);
        // Going from version 8 to 9 empties leads as well, unlike clearDatabase.
        assertEquals(Arrays.asList(0L, 0L), Arrays.asList(count("leads"), count("badges")));
    }
}
