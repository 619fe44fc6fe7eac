/*
 * Opens the SQLite database named Flock_DB and owns its schema: onCreate creates the app's tables
 * and the global-search trigger, and any version change wipes and rebuilds them. The version
 * handed to SQLiteOpenHelper is the app's package versionCode, with 8 as the fallback when the
 * package can't be found. Each app update with a new version code therefore triggers onUpgrade.
 * dropAndRecreateTables drops the tables, clears the API shared preferences through StateManager
 * and calls onCreate. clearDatabase keeps the leads table, while an upgrade drops it too.
 * clearUserTables rebuilds only the user-sync and notification tables.
 */
package me.welretor.db.dao;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import me.welretor.WelreTorApplication;
import me.welretor.StateManager;
import me.welretor.db.tables.ActivityGroupTable;
import me.welretor.db.tables.ActivityTable;
import me.welretor.db.tables.BadgesTable;
import me.welretor.db.tables.BeaconMessagesTable;
import me.welretor.db.tables.BoothTable;
import me.welretor.db.tables.ConnectionTable;
import me.welretor.db.tables.ExhibitorPortalMappingTable;
import me.welretor.db.tables.FileTable;
import me.welretor.db.tables.FilterReferencesTable;
import me.welretor.db.tables.FilterTable;
import me.welretor.db.tables.GlobalSearchFTSTable;
import me.welretor.db.tables.GroupTable;
import me.welretor.db.tables.HashtagTable;
import me.welretor.db.tables.ItemFileTable;
import me.welretor.db.tables.ItemRatingsTable;
import me.welretor.db.tables.ItemRelationshipTable;
import me.welretor.db.tables.ItemTable;
import me.welretor.db.tables.LeadsTable;
import me.welretor.db.tables.ListTable;
import me.welretor.db.tables.NotificationsTable;
import me.welretor.db.tables.PhotoFeedTable;
import me.welretor.db.tables.PollTable;
import me.welretor.db.tables.SearchSuggestTable;
import me.welretor.db.tables.ShowupTable;
import me.welretor.db.tables.SurveyListMappingTable;
import me.welretor.db.tables.SurveyQuestionsTable;
import me.welretor.db.tables.SurveyReferenceTable;
import me.welretor.db.tables.SurveyTable;
import me.welretor.db.tables.UserExhibitorMappingTable;
import me.welretor.db.tables.UserGroupsTable;
import me.welretor.db.tables.UserSyncTable;
import me.welretor.db.tables.UserTable;
import me.welretor.db.tables.channnel.ChannelBlockUserTable;
import me.welretor.db.tables.channnel.MessageTable;
import me.welretor.db.tables.channnel.RoomTable;
import me.welretor.db.tables.channnel.RoomUserTable;
import me.welretor.util.DDLog;

public class DataBaseHelper extends SQLiteOpenHelper {

    private static final String TAG = "DDDatabase";

    private static final String FLOCK_DB = "Flock_DB";

    // Fallback version used when the app's version code can't be read
    private static final int DATABASE_VERSION = 8;


    public DataBaseHelper(Context context) {
        // getDatabaseVersion is static because it runs inside the super call, before the instance
        // exists. Its result decides whether onUpgrade fires when the database is opened: for
        // example, stored version 41 and versionCode 42 lead to onUpgrade(db, 41, 42).
        super(context, FLOCK_DB, null, getDatabaseVersion(context));
    }

    public void clearDatabase(SQLiteDatabase db) {
        // Passing false keeps the leads table and its rows. onCreate still calls
        // LeadsTable.createTable on that kept table, so that call has to cope with the table
        // already existing.
        dropAndRecreateTables(db, false);
    }

    /**
     * Dropping before creating makes both tables come back empty; other tables and the shared
     * preferences are left as they are.
     */
    public void clearUserTables(SQLiteDatabase db) {
        UserSyncTable.dropTable(db);
        NotificationsTable.dropTable(db);
        UserSyncTable.createTable(db);
        NotificationsTable.createTable(db);
    }

    @TargetApi(16)
    @Override
    public void onConfigure(SQLiteDatabase db) {
        super.onConfigure(db);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // dropAndRecreateTables also runs this method, so any table added here needs a matching
        // drop there, or a wipe will not clear it.
        ListTable.createTable(db);
        ItemTable.createTable(db);
        UserTable.createTable(db);
        ActivityTable.createTable(db);
        SearchSuggestTable.createTable(db);
        ActivityGroupTable.createTable(db);
        BadgesTable.createTable(db);
        GroupTable.createTable(db);
        ConnectionTable.createTable(db);
        ItemRatingsTable.createTable(db);
        SurveyTable.createTable(db);
        SurveyQuestionsTable.createTable(db);
        LeadsTable.createTable(db);
        FilterTable.createTable(db);
        FilterReferencesTable.createTable(db);
        NotificationsTable.createTable(db);
        UserSyncTable.createTable(db);
        ItemRelationshipTable.createTable(db);
        UserGroupsTable.createTable(db);
        ShowupTable.createTable(db);
        ItemFileTable.createTable(db);
        FileTable.createTable(db);
        SurveyReferenceTable.createTable(db);
        GlobalSearchFTSTable.createTable(db);
        // The trigger is created after GlobalSearchFTSTable and the tables listed above it, so
        // they exist when it is defined.
        GlobalSearchFTSTable.createGlobalSearchDataTrigger(db);
        BoothTable.createTable(db);
        PollTable.createTable(db);
        HashtagTable.createTable(db);
        BeaconMessagesTable.createTable(db);
        SurveyListMappingTable.createTable(db);
        UserExhibitorMappingTable.createTable(db);
        ExhibitorPortalMappingTable.createTable(db);
        PhotoFeedTable.createTable(db);
        RoomTable.createTable(db);
        MessageTable.createTable(db);
        RoomUserTable.createTable(db);
        ChannelBlockUserTable.createTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // There is no step-by-step migration: any difference wipes every table, including leads.
        // For example, oldVersion 41 and newVersion 42 leave the database empty, with a freshly
        // built schema.
        if (newVersion != oldVersion) {

            DDLog.w(TAG, "Destroying old data during upgrade");
            dropAndRecreateTables(db, true);
        }
    }


    private static int getDatabaseVersion(Context context) {
        int versionCode;
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            DDLog.e(TAG, e.getLocalizedMessage(), e);
            // The failure is logged and the fallback used, so the helper still opens instead of
            // throwing from its constructor.
            versionCode = DATABASE_VERSION;
        }
        return versionCode;
    }


    private void dropAndRecreateTables(SQLiteDatabase db, boolean dropLeadsTable) {
        ItemTable.dropTable(db);
        ListTable.dropTable(db);
        UserTable.dropTable(db);
        ActivityTable.dropTable(db);
        ActivityGroupTable.dropTable(db);
        SearchSuggestTable.dropTable(db);
        BadgesTable.dropTable(db);
        GroupTable.dropTable(db);
        ConnectionTable.dropTable(db);
        ItemRatingsTable.dropTable(db);
        SurveyTable.dropTable(db);
        SurveyQuestionsTable.dropTable(db);
        // Leads are dropped only when called from onUpgrade; clearDatabase passes false.
        if (dropLeadsTable) {
            LeadsTable.dropTable(db);
        }
        FilterTable.dropTable(db);
        FilterReferencesTable.dropTable(db);
        NotificationsTable.dropTable(db);
        UserSyncTable.dropTable(db);
        ItemRelationshipTable.dropTable(db);
        UserGroupsTable.dropTable(db);
        ShowupTable.dropTable(db);
        ItemFileTable.dropTable(db);
        FileTable.dropTable(db);
        SurveyReferenceTable.dropTable(db);
        GlobalSearchFTSTable.dropTable(db);
        BoothTable.dropTable(db);
        PollTable.dropTable(db);
        HashtagTable.dropTable(db);
        BeaconMessagesTable.dropTable(db);
        SurveyListMappingTable.dropTable(db);
        UserExhibitorMappingTable.dropTable(db);
        ExhibitorPortalMappingTable.dropTable(db);
        PhotoFeedTable.dropTable(db);
        RoomTable.dropTable(db);
        MessageTable.dropTable(db);
        RoomUserTable.dropTable(db);
        ChannelBlockUserTable.dropTable(db);
        // The API shared preferences are cleared on every wipe, clearDatabase included, not only
        // on upgrade, and the application instance is used rather than a passed-in context.
        StateManager.clearAPISharedPref(WelreTorApplication.getInstance());
        // Rebuilds the schema on the same db handle. During onUpgrade this runs inside the
        // transaction SQLiteOpenHelper opened for the upgrade.
        onCreate(db);
    }


    interface BusinessSearchColumns {
        String BODY = "body";
        String ITEM_ID = "item_id";
        String TOPIC_ID = "topic_id";
    }

}
