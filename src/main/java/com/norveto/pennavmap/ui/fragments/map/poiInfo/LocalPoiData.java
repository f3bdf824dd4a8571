/*
 * Holds POI details for local display and comes in two shapes, one per constructor: venue, floor,
 * address, campus and default-floor flag, or a polygon model with a POI name. Fields that the
 * chosen constructor does not set stay null, or false for isFloorDefault, so callers must know
 * which shape they received. There are no setters, so every value is fixed once the object is
 * built.
 */
package com.norveto.pennavmap.ui.fragments.map.poiInfo;

import com.norveto.pennavmap.models.POIsPolygonModel;

public class LocalPoiData {

    private final String categoryName;
    private String poiName;
    private POIsPolygonModel poIsPolygonModel;
    private String venueName;
    private String floorLabel;
    private String address;
    private String campusName;
    private boolean isFloorDefault;

    /**
     * Venue form: poiName and poIsPolygonModel remain null.
     */
    public LocalPoiData(String categoryName, String venueName, String floorLabel, String address, String campusName, boolean isFloorDefault) {
        this.categoryName = categoryName;
        this.venueName = venueName;
        this.floorLabel = floorLabel;
        this.address = address;
        this.campusName = campusName;
        this.isFloorDefault = isFloorDefault;
    }

    /**
     * Polygon form: the venue, floor, address and campus getters return null, and isFloorDefault
     * returns false.
     */
    public LocalPoiData(String categoryName, POIsPolygonModel poIsPolygonModel, String poiName) {
        this.categoryName = categoryName;
        this.poIsPolygonModel = poIsPolygonModel;
        this.poiName = poiName;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getVenueName() {
        return venueName;
    }

    public String getFloorLabel() {
        return floorLabel;
    }

    public String getAddress() {
        return address;
    }

    public String getCampusName() {
        return campusName;
    }

    public boolean isFloorDefault() {
        return isFloorDefault;
    }

    public POIsPolygonModel getPoIsPolygonModel() {
        return poIsPolygonModel;
    }

    public String getPoiName() {
        return poiName;
    }
}
