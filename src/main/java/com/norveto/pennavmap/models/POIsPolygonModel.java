/*
 * Room entity for a polygon-shaped point of interest in pois_polygons_table. A row holds its
 * floor, venue and category ids, localised names, zone outline points, zone centre, category
 * colour, icon URLs, landmark flag, extrusion height, 3D model and schedules. The constructor
 * fills the persisted data, while favourite, label and map visibility start at defaults and are
 * changed only through setters. isOutdoor() and getCenterPoints() look up floors and venues
 * through PIDBManager, so their results depend on what that manager holds at call time.
 */
package com.norveto.pennavmap.models;

import androidx.annotation.Keep;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.norveto.pennavmap.models.poispolygons.NamePoiPoly;
import com.norveto.pennavmap.models.poispolygons.PointsPoly;
import com.norveto.pennavmap.models.poispolygons.ZoneCenterPointPoiPoly;

import java.util.List;

import penguin.com.pennav.Database.Tables.ThreeDimensionalModel;
import penguin.com.pennav.Model.Data.Floor.Floor;
import penguin.com.pennav.Model.Data.Venue.Venue;
import penguin.com.pennav.PIDBManager;

@Keep
@Entity(tableName = "pois_polygons_table")
public class POIsPolygonModel {
    @PrimaryKey
    private int id;
    private int floorId;
    private int venueId;
    private int categoryId;
    private List<NamePoiPoly> name;
    private List<PointsPoly> zonePoints;
    private ZoneCenterPointPoiPoly zoneCenterPoint;
    private String categoryColor;
    private int updateStatus;
    private String iconUrl;

    private String framedIconUrl;

    private String landmarkIconUrl;

    private String landmarkFilledIconUrl;

    /**
     * The field is a boxed Boolean, but the constructor and setLandmark both take a primitive, so
     * values set through them are never null.
     */
    private Boolean landmark;

    private boolean isFavourite;

    private String label;

    private int extrusionHeight;
    /**
     * Public and also returned by getThreeDModel(), which has no matching setter.
     */
    public ThreeDimensionalModel threeDModel;

    private List<Schedule> schedules;

    /**
     * This is not a constructor argument, so every new instance starts hidden until
     * setShowOnMap(true) is called.
     */
    private boolean showOnMap = false;

    public void setShowOnMap(boolean showOnMap) {
        this.showOnMap = showOnMap;
    }

    public boolean isShowOnMap() {
        return showOnMap;
    }

    public POIsPolygonModel(int id, int floorId, int venueId, int categoryId, List<NamePoiPoly> name,
                            List<PointsPoly> zonePoints, ZoneCenterPointPoiPoly zoneCenterPoint,
                            String categoryColor, int updateStatus, String iconUrl, String framedIconUrl, String landmarkIconUrl,
                            String landmarkFilledIconUrl, boolean landmark, int extrusionHeight, ThreeDimensionalModel threeDModel, List<Schedule> schedules) {
        this.id = id;
        this.floorId = floorId;
        this.venueId = venueId;
        this.categoryId = categoryId;
        this.name = name;
        this.zonePoints = zonePoints;
        this.zoneCenterPoint = zoneCenterPoint;
        this.categoryColor = categoryColor;
        this.updateStatus = updateStatus;
        this.iconUrl = iconUrl;
        this.framedIconUrl = framedIconUrl;
        this.landmarkIconUrl = landmarkIconUrl;
        this.landmarkFilledIconUrl = landmarkFilledIconUrl;
        this.landmark = landmark;
        // The favourite flag and label are not constructor parameters, so they always start as
        // false and null here.
        this.isFavourite = false;
        this.label = null;
        this.extrusionHeight = extrusionHeight;
        this.threeDModel = threeDModel;
        this.schedules = schedules;

    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getFloorId() {
        return floorId;
    }

    public void setFloorId(int floorId) {
        this.floorId = floorId;
    }

    public int getVenueId() {
        return venueId;
    }

    public void setVenueId(int venueId) {
        this.venueId = venueId;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public List<NamePoiPoly> getName() {
        return name;
    }

    public void setName(List<NamePoiPoly> name) {
        this.name = name;
    }

    public List<PointsPoly> getZonePoints() {
        return zonePoints;
    }

    public void setZonePoints(List<PointsPoly> zonePoints) {
        this.zonePoints = zonePoints;
    }

    public ZoneCenterPointPoiPoly getZoneCenterPoint() {
        return zoneCenterPoint;
    }

    public void setZoneCenterPoint(ZoneCenterPointPoiPoly zoneCenterPoint) {
        this.zoneCenterPoint = zoneCenterPoint;
    }

    public String getCategoryColor() {
        return categoryColor;
    }

    public void setCategoryColor(String categoryColor) {
        this.categoryColor = categoryColor;
    }

    public int getUpdateStatus() {
        return updateStatus;
    }

    public void setUpdateStatus(int updateStatus) {
        this.updateStatus = updateStatus;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getFramedIconUrl() {
        return framedIconUrl;
    }

    public void setFramedIconUrl(String framedIconUrl) {
        this.framedIconUrl = framedIconUrl;
    }

    public String getLandmarkIconUrl() {
        return landmarkIconUrl;
    }

    public String getLandmarkFilledIconUrl() {
        return landmarkFilledIconUrl;
    }

    public void setLandmarkIconUrl(String landmarkIcon) {
        this.landmarkIconUrl = landmarkIcon;
    }

    public void setLandmarkFilledIconUrl(String landmarkFilledIcon) {
        this.landmarkFilledIconUrl = landmarkFilledIcon;
    }

    public Boolean isLandmark() {
        return landmark;
    }

    public void setLandmark(boolean landmark) {
        this.landmark = landmark;
    }

    public boolean isFavourite() {
        return isFavourite;
    }

    public void setFavourite(boolean favourite) {
        isFavourite = favourite;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getExtrusionHeight() {
        return extrusionHeight;
    }

    public ThreeDimensionalModel getThreeDModel() {
        return threeDModel;
    }

    public List<Schedule> getSchedules() {
        return schedules;
    }

    public void setSchedules(List<Schedule> schedules) {
        this.schedules = schedules;
    }

    /**
     * Returns true only when PIDBManager has a default floor and that floor's id equals this POI's
     * floorId. If there is no default floor, the result is false.
     */
    public boolean isOutdoor() {
        Floor defaultFloor = PIDBManager.getDefaultFloor();
        return defaultFloor != null
                && defaultFloor.id == getFloorId();
    }

    /**
     * Returns {longitude, latitude}, in that order.
     */
    public double[] getCenterPoints() {
        Floor poiFloor = PIDBManager.getFloorByID(getFloorId());
        Venue poiFVenue = PIDBManager.getVenueByID(getVenueId());
        // Both values stay -1 when neither coordinate source below is available, so callers
        // receive {-1, -1}.
        double long1 = -1;
        double lat1 = -1;

        // On a floor flagged isUncover, the venue's centre point replaces the POI's own zone
        // centre, provided both the floor and venue lookups succeed and the venue has a centre.
        // For example, a venue centre of {46.7, 24.6} is returned for every POI on such a floor.
        if (poiFloor != null
                && poiFloor.isUncover
                && poiFVenue != null
                && poiFVenue.centerPoint != null) {
            long1 = poiFVenue.centerPoint[0];
            lat1 = poiFVenue.centerPoint[1];
        } else if (getZoneCenterPoint() != null && getZoneCenterPoint().getLongLat() != null) {
            long1 = getZoneCenterPoint().getLongLat().getLongitude();
            lat1 = getZoneCenterPoint().getLongLat().getLatitude();
        }

        return new double[]{long1, lat1};
    }
}
