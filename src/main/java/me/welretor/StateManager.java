package me.welretor;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's state kept in shared preferences: the API state, which goes with the cached data, and
 * the signed-in user, whom sign-in (outside this code) writes.
 */
public class StateManager {

    public static final String USER_PREFERENCES = "user";

    public static final String KEY_USER_ID = "user_id";

    /** Preferences that hold state of the API sync; cleared whenever the database is. */
    private static final String API_PREFERENCES = "api_state";

    /**
     * Shared by every room key in ChannelStateManager. MODE_PRIVATE keeps the file to this app.
     */
    public static SharedPreferences getAPISharedPref(Context context) {
        return context.getSharedPreferences(API_PREFERENCES, Context.MODE_PRIVATE);
    }

    /** The signed-in user's id, null when nobody is signed in. */
    public static String getUserId(Context context) {
        // Null when no user_id has been written.
        return context.getSharedPreferences(USER_PREFERENCES, Context.MODE_PRIVATE).getString(KEY_USER_ID, null);
    }

    public static void clearAPISharedPref(Context context) {
        // clear() removes every key, so all per-room chat state goes with it.
        getAPISharedPref(context).edit().clear().apply();
    }
}
