/*
 * Wipes locally stored app data. The main method removes a fixed set of preference keys and
 * deletes the floor files. If that deletion succeeds, it clears the SDK database and the Room
 * tables and reports the combined result to the caller's delegate. The other helpers each start a
 * background thread for a narrower Room cleanup and return before that work runs.
 */
package com.norveto.pennavmap.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.norveto.pennavmap.interfaces.DataCleanedDelegate;
import com.norveto.pennavmap.managers.CampusPreferences;
import com.norveto.pennavmap.models.ParkingModel;
import com.norveto.pennavmap.utils.FloorsMapUtil;

import penguin.com.pennav.PIDBManager;

public class ClearAllData {
    public static void cleanAllData(Context context, DataCleanedDelegate dataCleanedDelegate) {
        try {
            clearAllSharedPref(context);
            // The delegate is called from this callback, so the result arrives only after the
            // floor-file deletion reports back. A false result there skips both database clears.
            FloorsMapUtil.deleteAllFloorsFile(context, isdeleted -> {
                if (isdeleted) {
                    boolean clearedSdkDataBase = PIDBManager.clearAll(context);
                    boolean clearedSdkPenNavUI = clearPenNavDataBase(context);
                    // clearedSdkPenNavUI only shows that the cleanup thread started, so true here
                    // does not mean the Room tables are already empty.
                    dataCleanedDelegate.isDataCleaned((clearedSdkDataBase && clearedSdkPenNavUI));
                } else dataCleanedDelegate.isDataCleaned(false);
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static boolean clearAllSharedPref(Context context) {
        try {
            // Mode 0 is Context.MODE_PRIVATE. Each remove uses its own editor and apply(), which
            // writes to disk asynchronously; a key that is not present is simply ignored.
            SharedPreferences preferences = context.getSharedPreferences(CampusPreferences.PREF_NAME, 0);
            preferences.edit().remove(ParkingModel.getInstance().getPreferenceKey()).apply();
            preferences.edit().remove("isVoiceEnabled").apply();
            preferences.edit().remove("lastPoiPolygonsUpDatedDate").apply();
            preferences.edit().remove("lastVenueCardsUpdateDate").apply();
            preferences.edit().remove("lastVenueListUpdateDate").apply();
            preferences.edit().remove("lastCategoryListUpdateDate").apply();
            preferences.edit().remove("avoidance").apply();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean clearPenNavDataBase(Context context) {
        try {

            // The Room calls run off the calling thread because Room refuses queries on the main
            // thread unless the builder allows them, and the builder in RoomDB does not.
            // Exceptions thrown inside this thread are not caught by the surrounding try.
            new Thread(() -> {
                // getDatabase returns null when no campus database name is set or the context is
                // null, and in that case nothing is deleted.
                if (context == null || RoomDB.getDatabase(context) == null) return;
                RoomDB.getDatabase(context).poiPolygonsDao().deleteAll();
                RoomDB.getDatabase(context).venueCardsDoa().deleteAll();
                RoomDB.getDatabase(context).venuesDoa().deleteAll();
                RoomDB.getDatabase(context).floorImage().deleteAll();
                RoomDB.getDatabase(context).categoryDb().deleteAll();
                RoomDB.getDatabase(context).amenityDb().deleteAll();
                RoomDB.getDatabase(context).fontDao().deleteAll();
            }).start();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Only the amenity table is emptied. Unlike clearPenNavDataBase, failures inside the thread
     * are caught and printed here.
     */
    public static boolean clearCategoresAndAmenitesDataBase(Context context) {
        try {

            new Thread(() -> {
                try {
                    if (context != null && RoomDB.getDatabase(context) != null) {
                        RoomDB.getDatabase(context).amenityDb().deleteAll();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }).start();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean clearPoiPolygonsFavorites(Context context) {
        try {

            // The returned true below only confirms that this thread was started; the favorites
            // reset runs later.
            new Thread(() -> {
                if (context != null && RoomDB.getDatabase(context) != null) {
                    RoomDB.getDatabase(context).poiPolygonsDao().resetAllFavorites();
                }
            }).start();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
