// Stand-in for the base SDK's TripNode (not the real SDK): one stop of a trip: a POI id, a venue id or a Location.
package penguin.com.pennav.Model;

public class TripNode {
    /** POI id, or -1 when the stop is not a POI. */
    public int poiId = -1;
    /** Venue id (routing to that venue's gates), or -1. */
    public int venueId = -1;
    /** Explicit location, or null. */
    public Location location;
    public boolean userLocation;

    public TripNode() {
    }

    public void withPoiId(int poiId) { this.poiId = poiId; }
    public void setVenueId(int venueId) { this.venueId = venueId; }
    public void withLocation(Location location) { this.location = location; }
    public void setUserLocation(Boolean userLocation) { this.userLocation = userLocation != null && userLocation; }
    /** The trip is told separately whether the user is off campus (getShortestPathToTrip). */
    public void setUserOffCampus(boolean userOffCampus) { }
}
