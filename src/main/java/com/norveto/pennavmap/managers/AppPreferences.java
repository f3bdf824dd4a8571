/*
 * Reads and writes the app's private shared preferences on one background thread. Writes are
 * posted to that thread and return at once. Reads post a FutureTask and block until it has run.
 * The handler runs posts in order, so a read made after a write from the same thread sees the
 * written value. A read that fails or is interrupted returns the caller's default.
 */
package com.norveto.pennavmap.managers;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

public class AppPreferences {
    public static final String PREF_NAME = "PenguinINUI_AppPreferences";
    public static final int MODE = Context.MODE_PRIVATE;
    public static final String campusIdKey = "campusId";
    public static final String dataServiceName = "dataServiceName";
    public static final String dataBaseUrl = "dataBaseUrl";
    public static final String showBackButton = "showBackButton";
    public static final String LANG = "Lang";
    public static final String settingINFO = "SETTING-INFO";

    public static final String userName = "userName";
    public static final String passWord = "passWord";
    public static final String isGeofencingEnabled = "isGeofencingEnabled";
    public static final String isGeofencingStopped = "isGeofencingStopped";

    public static int campusId = -1;
    private static HandlerThread handlerThread = new HandlerThread("PreferencesHandlerThread");
    private static Handler handler;

    static {
        // The thread starts when the class loads and is never quit, so every preference read and
        // write in the process runs on its single looper.
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    public static SharedPreferences getPreferences(final Context context) {
        return context.getSharedPreferences(PREF_NAME, MODE);
    }

    public static SharedPreferences.Editor getEditor(final Context context) {
        return getPreferences(context).edit();
    }

   /**
    * Returns before the value is stored; once the post runs, apply() updates memory at once and
    * writes to disk asynchronously.
    */
   public static void writeInt(final Context context, final String key, final int value) {
        handler.post(() -> {
            SharedPreferences.Editor editor = getEditor(context);
            editor.putInt(key, value);
            editor.apply();
        });
    }

    public static int readInt(final Context context, final String key, final int defValue) {
        Callable<Integer> callable = () -> {
            SharedPreferences preferences = getPreferences(context);
            return preferences.getInt(key, defValue);
        };
        // The FutureTask is both the Runnable posted to the handler and the Future waited on, so
        // get() blocks the caller until the handler thread has read the value.
        Future<Integer> future = new FutureTask<>(callable);
        handler.post((Runnable) future);
        try {
            return future.get();
        } catch (InterruptedException | ExecutionException e) {
            // If the read is interrupted or throws, the stack trace is printed and the code falls
            // through to return defValue.
            e.printStackTrace();
        }
        return defValue;
    }

    public static int getCampusId(Context context){
        // Returns -1 when no campus id has been saved.
        return readInt(context,campusIdKey,-1);
    }

    public static void writeString(final Context context, final String key, final String value) {
        handler.post(() -> {
            SharedPreferences.Editor editor = getEditor(context);
            editor.putString(key, value);
            editor.apply();
        });
    }

    /**
     * Returns defValue, which may be null, when the key is absent; callers such as AvoidManager
     * use a null default to detect that nothing was saved.
     */
    public static String readString(final Context context, final String key, final String defValue) {
        Callable<String> callable = () -> {
            SharedPreferences preferences = getPreferences(context);
            return preferences.getString(key, defValue);
        };
        Future<String> future = new FutureTask<>(callable);
        handler.post((Runnable) future);
        try {
            return future.get();
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
        }
        return defValue;
    }

    public static void writeBoolean(final Context context, final String key, final boolean value) {
        handler.post(() -> {
            SharedPreferences.Editor editor = getEditor(context);
            editor.putBoolean(key, value);
            editor.apply();
        });
    }

    /**
     * Blocks like readInt, and returns defValue on interruption or error as well as when the key
     * is absent.
     */
    public static boolean readBoolean(final Context context, final String key, final boolean defValue) {
        Callable<Boolean> callable = () -> {
            SharedPreferences preferences = getPreferences(context);
            return preferences.getBoolean(key, defValue);
        };
        Future<Boolean> future = new FutureTask<>(callable);
        handler.post((Runnable) future);
        try {
            return future.get();
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
        }
        return defValue;
    }

}
