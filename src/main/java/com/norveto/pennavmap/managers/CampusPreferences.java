/*
 * Per-campus key-value storage. updatePreferencesName picks the file. Writes are posted to one
 * HandlerThread and applied there. Reads are posted behind them and awaited, so a read sees every
 * write posted before it. Each call captures the file name when it is made, so a later campus
 * switch does not redirect a call already queued.
 */
package com.norveto.pennavmap.managers;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * SharedPreferences kept per campus: the file name carries the campus id, and
 * {@link #updatePreferencesName(int)} switches to another campus's file. Like AppPreferences,
 * every read and write runs on one background thread, in the order posted.
 */
public class CampusPreferences {

    private static final String PREF_NAME_PREFIX = "PenguinINUI_Campus_";
    private static final int MODE = Context.MODE_PRIVATE;

    /**
     * Name of the current campus's preferences file; changed by updatePreferencesName. Until then
     * it is the file for campus -1 (none chosen).
     */
    public static volatile String PREF_NAME = PREF_NAME_PREFIX + (-1);

    /**
     * Started in the static block and never quit, so this thread lives for the whole process.
     */
    private static final HandlerThread handlerThread = new HandlerThread("CampusPreferencesHandlerThread");
    private static final Handler handler;

    static {
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    private CampusPreferences() {
    }

    /**
     * Makes the preferences of the given campus the current ones.
     */
    public static void updatePreferencesName(int campusId) {
        PREF_NAME = PREF_NAME_PREFIX + campusId;
    }

    public static SharedPreferences.Editor getEditor(final Context context) {
        // Unlike the other members, this runs on the caller's thread, outside the posting order,
        // against the file that is current at the call.
        return context.getSharedPreferences(PREF_NAME, MODE).edit();
    }

    public static void writeString(final Context context, final String key, final String value) {
        // Read once here so the queued write still targets this campus even if the name changes
        // before it runs.
        final String name = PREF_NAME;
        handler.post(() -> context.getSharedPreferences(name, MODE).edit().putString(key, value).apply());
    }

    public static String readString(final Context context, final String key, final String defValue) {
        final String name = PREF_NAME;
        return read(() -> context.getSharedPreferences(name, MODE).getString(key, defValue), defValue);
    }

    public static void writeBoolean(final Context context, final String key, final boolean value) {
        final String name = PREF_NAME;
        handler.post(() -> context.getSharedPreferences(name, MODE).edit().putBoolean(key, value).apply());
    }

    public static boolean readBoolean(final Context context, final String key, final boolean defValue) {
        final String name = PREF_NAME;
        return read(() -> context.getSharedPreferences(name, MODE).getBoolean(key, defValue), defValue);
    }

    /**
     * Blocks until the background thread has run the read; must not be called from that thread.
     */
    private static <T> T read(Callable<T> callable, T defValue) {
        // Posting to the same queue puts the read behind every write posted earlier, so it sees
        // them.
        FutureTask<T> future = new FutureTask<>(callable);
        handler.post(future);
        try {
            return future.get();
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
        }
        // Reached on interruption or a failing read; the caller then gets defValue.
        return defValue;
    }
}
