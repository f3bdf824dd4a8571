/*
 * Static-only helper; the private constructor keeps it from being instantiated.
 */
package com.norveto.pennavmap.managers;

import android.util.Log;

import com.norveto.pennavmap.BuildConfig;

/**
 * SDK logging through android.util.Log: debug messages only in debug builds, errors always.
 */
public class AppLogger {

    private AppLogger() {
    }

    public static void log(String tag, String message) {
        if (BuildConfig.DEBUG) {
            // String.valueOf turns a null message into the text null instead of handing null to
            // Log.
            Log.d(tag, String.valueOf(message));
        }
    }

    public static void logError(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    /**
     * Also prints the throwable's stack trace with the message.
     */
    public static void logError(String tag, String message, Throwable throwable) {
        Log.e(tag, String.valueOf(message), throwable);
    }
}
