/*
 * Process-wide mutable flags and settings, read and written statically from across the app with no
 * synchronization. As static fields, they return to these defaults only when the process restarts.
 */
package com.norveto.pennavmap.utils;

import androidx.annotation.Keep;

import com.norveto.pennavmap.R;
import com.norveto.pennavmap.interfaces.DeepLinkDelegate;

/**
 * AppSharedData class
 * public static vars to access from all samples programs
 */
@Keep
public class AppSharedData {

    public static boolean loaded = false;

    /**
     * Sent as the user name when SDK start-up is logged, and holds "-1" until it is set.
     */
    public static String userName = "-1";
    public static int userLocationIconSelectedDrawable = R.drawable.com_penguin_nav_ui_bluedot_selected;
    public static int sharedLocationIconDrawable = R.drawable.penguin_marker_default;
    // indicate the floor is changed or not
    public static boolean sdkFloorSelectionInProcess = false;
    public static boolean isChangeFloorManually = false;
    public static String navigationRefID = null;
    public static int navigationPoiID = -1;
    public static boolean isUsernameShown = false;
    public static String deepLinkData = "";
    public static DeepLinkDelegate deepLinkDelegate;
    /**
     * Appended directly after the bearer prefix in API requests, so it must hold only the token
     * itself.
     */
    public static String apiToken = "";
    public static boolean enableLocationSmoothness = false;
    public static boolean isBackFromNavigationActivity = false;
    public static boolean isPnPStarted = false;
    public static boolean isShowReachedSheet = false;
    public static boolean showSharedLocationAndDismissFeedback = false;

    public static int distancePuckAnimationThresholdIndoor = 10;
    public static int distancePuckAnimationThresholdOutdoor = 150;
}
