// Stand-in for the base SDK's route leg (not the real SDK): the shortest path between two consecutive trip stops, its ends, length and duration.
package penguin.com.pennav.Model.Navigation;

public class RouteData {
    public ShortestPath shortestPath;
    /** Metres. */
    public double length;
    /** Seconds, whole leg. */
    public double duration;
    public boolean isOffCampus;
    public RouteEnd sourceLocation;
    public RouteEnd destination;

    public RouteData() {
    }

    /** Nothing reads it back here, so it is not kept. */
    public void setUserLocation(boolean userLocation) {
    }

    /**
     * Minutes of the off-campus first sub-path (StationManager adds it to its estimate in minutes),
     * 0 when the leg starts on campus.
     */
    public double getDuration() {
        if (shortestPath == null || shortestPath.subPaths == null || shortestPath.subPaths.isEmpty()
                || shortestPath.subPaths.get(0) == null || !shortestPath.subPaths.get(0).isOutdoorPath()) {
            return 0;
        }
        return Math.ceil(shortestPath.subPaths.get(0).duration / 60.0);
    }

    /** True when the leg had to use an edge of a kind the NavigationAvoid asked to avoid. */
    public boolean isAvoidPathIncluded() {
        if (shortestPath == null || shortestPath.subPaths == null) {
            return false;
        }
        for (SubPath subPath : shortestPath.subPaths) {
            if (subPath == null || subPath.edges == null) continue;
            for (EdgeRoute edgeRoute : subPath.edges) {
                if (edgeRoute != null && edgeRoute.data != null && edgeRoute.data.avoided) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A route end (source or destination of the leg). */
    public static class RouteEnd {
        public int edgeID;
        public int floorID;
        public int venueID;
        public int x;
        public int y;
        public double latitude;
        public double longitude;
        public NearLandmark nearLandmark;
        public RoutePoi poi;

        public RouteEnd() {
        }
    }

    /** The landmark nearest a route end: a venue gate ("venue") or a POI ("poi"). */
    public static class NearLandmark {
        private String type;
        private String venueName;
        private String gateName;
        private String poiName;

        public NearLandmark(String type, String venueName, String gateName, String poiName) {
            this.type = type;
            this.venueName = venueName;
            this.gateName = gateName;
            this.poiName = poiName;
        }

        public String getType() {
            return type;
        }

        public String getVenueName() {
            return venueName;
        }

        public String getGateName() {
            return gateName;
        }

        public String getPoiName() {
            return poiName;
        }
    }

    /** The POI at a route end. */
    public static class RoutePoi {
        public int id;

        public RoutePoi(int id) {
            this.id = id;
        }
    }
}
