/*
 * Holds app-wide constants: broadcast action names, intent extra keys, a request code, web service
 * paths and several mutable global flags. The non-final static fields are shared state that any
 * code can overwrite at runtime.
 */
package com.norveto.pennavmap.utils;

import android.graphics.Color;

public final class MConstants {

    public static final String CLOSE_ACTION_KEY = "com.norveto.pennavmap.Action_Close";
    public static final String CLOSE_PlugAndPlay_ACTION_KEY = "Action_Close_PlugAndPlay";
    public static final String SHARED_LOCATION_ACTION_KEY = "SHARED_LOCATION_ACTION";
    public static final String FAVOURITES_ALL_RECEIVER_ACTION_KEY = "com.penguin.nav.ui.all.favourite";
    public static final String DATE_FOR_ALL = "1/1/2001 01:00:00 AM";
    /**
     * Parsed from a hex string when the class loads and not final, so other code may replace it.
     */
    public static int PRIMARY_THEME = Color.parseColor("#2CA0AF");
    // to draw nodes as circles on map
    public static final float NODE_SIZE = 0.7f;

    public static String LANG_ID = "ar";   //ar or en

    // web services data
    public static String SERVICE_NAME = "ngha_api";
    public static String SERVICE_URL;
    public static String BASE_URL;
    public static String CAMPAIGN_IMAGES_URL = "images/campaign/";
    /**
     * The icon URLs are built once, when the class is first loaded, from whatever BASE_URL holds
     * at that moment; assigning BASE_URL later does not change them.
     */
    public static String DOWNLOAD_ICON_URL_Base = BASE_URL + "icons/";
    public static String DOWNLOAD_POI_ICON_URL = DOWNLOAD_ICON_URL_Base + "poi/";
    public static String DOWNLOAD_Campus_ICON_URL = DOWNLOAD_ICON_URL_Base + "campus/";
    public static String DOWNLOAD_Venue_ICON_URL = DOWNLOAD_ICON_URL_Base + "venue/";


    // Estimation
    public static final double equationToCalculateEst = 0.7f;

    // determine if start navigation or not
    public static boolean isNavigationProcess = false;
    public static boolean StartedNavigationMode = false;

    // sheet parcent
    public static double sheetFullMaxHeightParcent = 0.95;
    /**
     * Fractions between 0 and 1, with the full maximum above the minimum.
     */
    public static double sheetFullMinHeightParcent = 0.91;

    // favourite
    public static final String FAVOURITE_DETAIL_ITEM_NEW_LABEL_KEY = "FAVOURITE_DETAIL_ITEM_NEW_LABEL_KEY";
    public static final String ALL_FAVOURITE_RELOAD_RESULTS_KEY = "ALL_FAVOURITE_REFRESH_RESULTS_KEY";

    //Navigation

    // keys
    public final static String NAVIGATION_TYPE = "NAVIGATION_TYPE";
    public final static String NAVIGATION_POI_ID = "NAVIGATION_POI_ID";
    public final static String NAVIGATION_LOCATION_INFO = "NAVIGATION_LOCATION_INFO";
    public final static String NAVIGATION_LOCATION_XY = "NAVIGATION_LOCATION_XY";
    public final static String NAVIGATION_ROUTE = "NAVIGATION_ROUTE";
    public final static String VOICE_ENABLED = "VOICE_ENABLED";
    public final static String NAVIGATION_ROUTE_ID = "NAVIGATION_ROUTE_ID";

    // request codes
    public final static int OS_SETTINGS = 4098;

}
