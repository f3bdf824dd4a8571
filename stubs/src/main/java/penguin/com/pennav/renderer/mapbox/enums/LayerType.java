// Stand-in for the base SDK's renderer (not the real SDK): layer kinds, listed bottom to top; the type key names each kind's slot in the layer stack.
package penguin.com.pennav.renderer.mapbox.enums;

public enum LayerType {
    Floor("slot-floor"),
    CampusPolygon("slot-campus-polygon"),
    VenuePolygon("slot-venue-polygon"),
    PoiPolygon("slot-poi-polygon"),
    Model("slot-model"),
    LineCasing("slot-line-casing"),
    Line("slot-line"),
    ProgressLineCasing("slot-progress-line-casing"),
    ProgressLine("slot-progress-line"),
    WalkedPathStartPoint("slot-walked-path-start-point"),
    Arrow("slot-arrow"),
    PathNode("slot-path-node"),
    Node("slot-node"),
    Landmark("slot-landmark"),
    Poi("slot-poi"),
    Venue("slot-venue"),
    Campus("slot-campus"),
    LiveObject("slot-live-object"),
    HighPriorityPlace("slot-high-priority-place"),
    HigherPriorityPlace("slot-higher-priority-place"),
    LocationIndicator("slot-location-indicator");

    private final String typeKey;

    LayerType(String typeKey) {
        this.typeKey = typeKey;
    }

    public String getTypeKey() {
        return typeKey;
    }
}
