package com.norveto.pennavmap.ui.ToastMsg;

/**
 * Corresponding to the last clicked toast msg
 */
public enum PiPostEventSource {
    /**
     * Values are handed to the toast view as the source of the last click on an uncovered-area
     * toast.
     */
    CENTER_ON_LOCATION, CENTER_ON_LOCATION_ON_NAVIGATION,POI,VENUE,CAMPUS,PARKING,SHARED, START_NAVIGATION,SHARE_LOCATION,PARK_LOCATION
}
