/*
 * Carries the venue name, floor name and a map-view flag that travel together for a title update;
 * all three can be changed after construction.
 */
package com.norveto.pennavmap.models;

public class UpdateMapTitleModel {
    private String floorName;
    private boolean isMapView;
    private String venueName;

    /**
     * Arguments come in the order flag, venue, floor, which differs from the field order, so
     * swapping the two strings still compiles.
     */
    public UpdateMapTitleModel(boolean isMapView, String venueName, String floorName)
    {
        this.isMapView = isMapView;
        this.floorName = floorName;
        this.venueName = venueName;
    }

    public void setFloorName(String floorName) {
        this.floorName = floorName;
    }

    public void setMapView(boolean mapView) {
        isMapView = mapView;
    }

    public void setVenueName(String venueName) {
        this.venueName = venueName;
    }

    public String getFloorName() {
        return floorName;
    }

    public String getVenueName() {
        return venueName;
    }

    public boolean isMapView() {
        return isMapView;
    }
}
