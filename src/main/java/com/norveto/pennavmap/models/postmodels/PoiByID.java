/*
 * The constructor sets the five values every request carries, and the four location fields are set
 * separately through setters. Gson serialises the fields under their own names, including the
 * capitalised LanguageCode and ID.
 */
package com.norveto.pennavmap.models.postmodels;

import androidx.annotation.Keep;

/**
 * Request for the details of one POI. The user and device let the server say whether the POI is
 * a favourite; the location fields, when set, let it compute the distance; viewSource tells from
 * which screen the POI was opened. Location fields stay null (and are left out) when no position
 * is known.
 */
@Keep
public class PoiByID {
    private String LanguageCode;
    private String ID;
    private String userName;
    private String deviceId;
    private String viewSource;
    /**
     * Boxed Integer, so an unset field stays null and is left out. Each setter takes a plain int
     * and boxes it, so setting only some of them sends a partial location.
     */
    private Integer locationX;
    private Integer locationY;
    private Integer locationEdgeId;
    private Integer locationFloorId;

    public PoiByID(String languageCode, String id, String userName, String deviceId, String viewSource) {
        this.LanguageCode = languageCode;
        this.ID = id;
        this.userName = userName;
        this.deviceId = deviceId;
        this.viewSource = viewSource;
    }

    public void setLocationX(int locationX) {
        this.locationX = locationX;
    }

    public void setLocationY(int locationY) {
        this.locationY = locationY;
    }

    public void setLocationEdgeId(int locationEdgeId) {
        this.locationEdgeId = locationEdgeId;
    }

    public void setLocationFloorId(int locationFloorId) {
        this.locationFloorId = locationFloorId;
    }
}
