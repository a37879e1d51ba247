/*
 * Stand-in for SafeDK's logger (SafeDK is not served by any registry): it writes the messages the
 * app's bridge code passes to it to the Android log.
 */
package com.safedk.android.utils;

import android.util.Log;

public final class Logger {

    private static final String TAG = "SafeDK";

    private Logger() {
    }

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
