// Stand-in for the base SDK's renderer (not the real SDK): renderer lifecycle and camera listener.
package penguin.com.pennav.renderer.Interface;

import penguin.com.pennav.renderer.mapbox.enums.OverlayStatus;

public interface PIRendererDelegate {

    /** The map view is attached and its style ready; called once per setMapView/onCreate. */
    void onMapReady();

    void onMapError(String error);

    /** The camera (centre, zoom, bearing or pitch) changed. */
    void onCameraChange();

    void onOverlayChanged(OverlayStatus status);

    /** The location indicator moved to [longitude, latitude]. */
    void onPuckLocationUpdate(double longitude, double latitude);
}
