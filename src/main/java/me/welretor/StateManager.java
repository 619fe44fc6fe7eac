package me.welretor;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's state kept in shared preferences: the API state, which goes with the cached data.
 */
public class StateManager {

    /** Preferences that hold state of the API sync; cleared whenever the database is. */
    public static final String API_PREFERENCES = "api_state";

    public static SharedPreferences getAPISharedPref(Context context) {
        return context.getSharedPreferences(API_PREFERENCES, Context.MODE_PRIVATE);
    }

    public static void clearAPISharedPref(Context context) {
        getAPISharedPref(context).edit().clear().apply();
    }
}
