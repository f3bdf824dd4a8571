// Stand-in for the base SDK's PILocationManagerDelegate (not the real SDK): the positioning listener registered with PILocationManager.setSDKLocationResponseClient.
package penguin.com.pennav.Interface;

import penguin.com.pennav.Model.Data.Edge;
import penguin.com.pennav.Model.Data.Floor.Floor;
import penguin.com.pennav.Model.Data.Venue.Venue;
import penguin.com.pennav.Model.PIPosition.PILocation;
import penguin.com.pennav.Model.PIPosition.PIRotation;
import penguin.com.pennav.Util.PILocationSharedEnum;

/** All callbacks arrive on the main looper. */
public interface PILocationManagerDelegate {
    void onLocationChange(PILocation location);

    void onEpException(boolean hasError, String message);

    void onVenueChange(Venue venue);

    void onFloorChange(Floor floor);

    void onEdgeChange(Edge edge);

    void onConnectivityStatusChange(PILocationSharedEnum.ServerConnectivityStatus status);

    void onSourceConnectivityStatusChange(PILocationSharedEnum.SourceConnectionStatus status);

    void onTrustedFloorChange(boolean trusted);

    void onTransition(PILocationSharedEnum.FloorTransitionType transitionType);

    void onRotationChange(PIRotation rotation);
}
