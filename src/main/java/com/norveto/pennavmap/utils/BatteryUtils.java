package com.norveto.pennavmap.utils;

import android.content.Context;
import android.os.BatteryManager;

/**
 * BatteryUtils class
 * common battery work logic
 */
public class BatteryUtils {

    /**
     * Checks if the battery level is low (less than 20%).
     *
     * @param context The application context.
     * @return True if the battery level is low, false otherwise.
     */
    public static boolean isBatteryLevelLow(Context context) {
        BatteryManager batteryManager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        // Capacity is a percentage from 0 to 100, so 19 or less counts as low.
        int level = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        return level < 20 ;
    }
}
