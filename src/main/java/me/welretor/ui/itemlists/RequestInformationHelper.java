/*
 * Stores one boolean per product id in a private preferences file, which the two public methods
 * read and write. Once set, a flag is never cleared here.
 */
package me.welretor.ui.itemlists;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers, per product id, that the user has asked the exhibitor for information.
 */
public class RequestInformationHelper {

    private static final String PREFS_NAME = "request_information";

    public static boolean hasRequestedProductInfo(Context context, String productId) {
        // An id that was never written reads as false.
        return getPreferences(context).getBoolean(productId, false);
    }

    public static void setRequestedProductInfo(Context context, String productId) {
        // apply writes to disk in the background, but the next read in this process already sees
        // true.
        getPreferences(context).edit().putBoolean(productId, true).apply();
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
