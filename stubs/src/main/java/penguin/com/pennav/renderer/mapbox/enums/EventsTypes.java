// Stand-in for the base SDK's renderer (not the real SDK): what a tap on a feature or marker means.
package penguin.com.pennav.renderer.mapbox.enums;

public enum EventsTypes {
    None,
    POI,
    VENUE,
    CAMPUS,
    Parking,
    SHARED_LOCATION
}
