package me.welretor.db.tables;

import android.net.Uri;

/**
 * Base of the Flock_DB tables and of the content URIs that the provider serves.
 */
public abstract class BaseDatabaseTable {

    /** The same authority as R.string.provider_authority. */
    public static final String CONTENT_AUTHORITY = "me.welretor.provider";

    public static final Uri BASE_CONTENT_URI = Uri.parse("content://" + CONTENT_AUTHORITY);
}
