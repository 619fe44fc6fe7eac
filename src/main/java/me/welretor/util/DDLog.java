/*
 * Static wrappers that pass a tag and a message straight to android.util.Log at info, warning and
 * error level. The private constructor keeps the class from being instantiated.
 */
package me.welretor.util;

import android.util.Log;

/**
 * The app's logging, through android.util.Log.
 */
public final class DDLog {

    /**
     * Not applied automatically: every call supplies its own tag.
     */
    public static final String DEFAULT_TAG = "WelreTor";

    private DDLog() {
    }

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }

    public static void w(String tag, String message) {
        Log.w(tag, message);
    }

    public static void e(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
