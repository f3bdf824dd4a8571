/*
 * Hooks the SDK UI calls on the host app, each carrying only what the host needs to act on the
 * event.
 */
package com.norveto.pennavmap.interfaces;

import android.content.Context;

import com.norveto.pennavmap.models.PIReportIssue;

/**
 * Events the SDK UI hands to the host app: leaving through the back button, sharing a location
 * link, asking to report an issue and switching campus.
 */
public interface PIEventsDelegate {
    void onBackButtonPressed(Context context);

    /**
     * @param sharedUrl the link to share
     */
    void onSharedLocation(String sharedUrl);

    void onReportIssue(PIReportIssue reportIssue);

    /**
     * Carries the id of the chosen campus.
     */
    void onSwitchCampus(int campusId);
}
