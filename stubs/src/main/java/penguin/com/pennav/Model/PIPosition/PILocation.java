// Stand-in for the base SDK's PILocation (not the real SDK): one positioning fix (floor, venue, edge, raw and map-matched points, flags).
package penguin.com.pennav.Model.PIPosition;

import java.util.ArrayList;

import penguin.com.pennav.Model.Data.ConnectedData;
import penguin.com.pennav.Model.Data.Edge;
import penguin.com.pennav.Model.Data.Floor.Floor;
import penguin.com.pennav.Model.Data.Venue.Venue;

public class PILocation {
    public Floor floor;
    public Venue venue;
    public Edge edge;
    /** Raw position as the positioning device gave it. */
    public PIPoint position;
    /** Map-matched position on the graph (see getMatchingPoints()). */
    public PIPoint matchingPoints;
    public PICLocation gps;
    public float accuracy;
    public boolean offCampus;
    /** Floors linked to this fix's floor by a floor-change edge (never null). */
    public ArrayList<ConnectedData> connectedData = new ArrayList<>();
    public NearData nearData;
    /** Set by guidance: the venue/floor the next route leg goes to, or null. */
    public NextRouteData nextRouteData;
    /** Set by guidance: the fix is off the route being followed. */
    public boolean isOutOfNavigationPath;
    /** Set by guidance: a re-route is due, from recalculateSourcePoint. */
    public boolean isRecalculateTrigger;
    public PIPoint recalculateSourcePoint;

    public PILocation() {
    }

    public PIPoint getMatchingPoints() {
        return matchingPoints;
    }

    /** [latitude, longitude] of the GPS fix, empty when there is none. */
    public ArrayList<Double> gpsPoints() {
        ArrayList<Double> points = new ArrayList<>();
        if (gps != null) {
            points.add(gps.latitude);
            points.add(gps.longitude);
        }
        return points;
    }

    public boolean isCurrentFloorConnected(Floor other) {
        if (other == null || connectedData == null) return false;
        for (ConnectedData c : connectedData) {
            if (c != null && c.floor != null && c.floor.id == other.id) return true;
        }
        return false;
    }

    public boolean isFloorDefault() {
        return floor != null && floor.isDefault;
    }

    public boolean checkFloorNullability() {
        return floor != null;
    }

    public boolean checkFloorAndVenueNullability() {
        return floor != null && venue != null;
    }

    public boolean checkPositionNullability() {
        return position != null;
    }

    public boolean checkMatchingPointsNullability() {
        return matchingPoints != null;
    }

    public boolean checkMatchingPositionNullability() {
        return matchingPoints != null && matchingPoints.point != null && matchingPoints.floatPoint != null;
    }

    public static class NearData {
        public ArrayList<Floor> floors = new ArrayList<>();

        public NearData() {
        }
    }

    public static class NextRouteData {
        public Floor floor;
        public Venue venue;

        public NextRouteData(Floor floor, Venue venue) {
            this.floor = floor;
            this.venue = venue;
        }
    }
}
