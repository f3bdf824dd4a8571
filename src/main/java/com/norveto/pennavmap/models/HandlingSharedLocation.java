/*
 * Singleton that turns the current map-matched position into a hashed share link and routes it,
 * plus a static slot for a location received through a link. shareLocation fills the link builder
 * from the position, the service constants and the current campus id, and stops when no hashed URL
 * comes back. Otherwise it either shows the share sheet through SharedLinkGenerator or passes the
 * URL to the host's events delegate, depending on PlugAndPlaySDK.enableSharedLocationCallBack.
 */
package com.norveto.pennavmap.models;

import android.content.Context;

import com.norveto.pennavmap.PlugAndPlaySDK;
import com.norveto.pennavmap.R;
import com.norveto.pennavmap.db.CampusDatabaseManager;
import com.norveto.pennavmap.sharedData.enums.OpenSharedType;
import com.norveto.pennavmap.sharedData.models.ShareLocationModel;
import com.norveto.pennavmap.utils.MConstants;
import com.norveto.pennavmap.utils.shared_link.SharedLinkGenerator;

import penguin.com.pennav.Model.PIPosition.PILocation;

/**
 * Shares the user's current position as a location link, and holds the location that was
 * received through a link (infoShared, null when there is none).
 */
public class HandlingSharedLocation {
    /**
     * Static and public, so any code can set or clear it, independently of the singleton instance.
     */
    public static ShareLocationModel infoShared;

    private static HandlingSharedLocation instance;

    private HandlingSharedLocation() {
    }

    /**
     * Synchronized, so two threads calling first cannot create two instances.
     */
    public static synchronized HandlingSharedLocation getInstance() {
        if (instance == null) {
            instance = new HandlingSharedLocation();
        }
        return instance;
    }

    /**
     * Builds a location link from the map-matched position and either hands it to the host app
     * (when it asked for shared-location callbacks) or opens the share sheet with it. The
     * position must have its floor, edge and map-matched point and coordinate.
     */
    public void shareLocation(PILocation location, Context context) {
        // The link uses the map-matched point, not the raw position, for both the floor units and
        // the coordinates.
        String hashedUrl = new ShareLocationModel.Builder()
                .floorID(location.floor.id)
                .setEdgeID(location.edge.id)
                .setX(location.getMatchingPoints().floatPoint.x)
                .setY(location.getMatchingPoints().floatPoint.y)
                .setLatitude(location.getMatchingPoints().floatCoordinate.latitude)
                .setLongitude(location.getMatchingPoints().floatCoordinate.longitude)
                .dataUrl(MConstants.SERVICE_URL)
                .dataServiceName(MConstants.SERVICE_NAME)
                .campusID(CampusDatabaseManager.getInstance().getCampusId())
                .type(OpenSharedType.Location.getType())
                .build()
                .getHashedUrl();
        // With no hashed URL there is nothing to share, so neither path runs.
        if (hashedUrl == null) {
            return;
        }
        // The callback flag decides. When it is set but no delegate is registered, the link is
        // dropped without notice.
        if (!PlugAndPlaySDK.enableSharedLocationCallBack) {
            // The message is a string resource followed by a blank line, placed before the link.
            SharedLinkGenerator.getInstance(context).shareDeepLink(
                    context.getString(R.string.com_penguin_nav_ui_shared_location) + "\n\n",
                    hashedUrl,
                    new SharedLinkGenerator.SharedLinkStatus() {
                        @Override
                        public void onSuccess() {
                            // The share sheet has been shown; nothing else to update.
                        }

                        @Override
                        public void onFailure() {
                            // The link generator already told the user.
                        }
                    });
        } else if (PlugAndPlaySDK.piEventsDelegate != null) {
            PlugAndPlaySDK.piEventsDelegate.onSharedLocation(hashedUrl);
        }
    }
}
