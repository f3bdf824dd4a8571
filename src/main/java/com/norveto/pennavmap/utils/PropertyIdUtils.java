/*
 * Returns fixed string IDs for the normal and the selected parking icons.
 */
package com.norveto.pennavmap.utils;

public class PropertyIdUtils {

    public static String generateParkingIconId() {
        return "parkingIcon";
    }

    public static String generateSelectedParkingIconId() {
        return "selectedParkingIcon";
    }

}
