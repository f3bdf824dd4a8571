/*
 * Payload of one share link, built by whichever constructor fits what is shared and read back only
 * through getters, since it has no setters. The location constructor fills floor, edge, point and
 * coordinates, and leaves poiID and campusId at 0. The id constructor fills exactly one of poiID
 * or campusId, and leaves every location field at 0. Both constructors set the three final
 * strings.
 */
package com.norveto.pennavmap.models;

/**
 * What a share link carries. A location or parking spot is given by floor, edge, point and
 * latitude/longitude; a POI or venue by its id (poiID); a campus by campusId. Every link also
 * names the data server (data_url, data_service_name) and its type ("poi", "venue", "campus",
 * "location", "parking").
 */
public class ShareLocation {
    private int floorID;
    private int edgeID;
    private float x;
    private float y;
    private double latitude;
    private double longitude;
    private int poiID;
    private int campusId;
    private final String data_url;
    private final String data_service_name;
    private final String type;

    /**
     * A location or parking spot.
     */
    public ShareLocation(int floorID, int edgeID, float x, float y, double latitude, double longitude,
                         String data_url, String data_service_name, String type) {
        // The type string is not checked here, so this constructor serves both location and
        // parking links, and x and y are stored as passed.
        this.floorID = floorID;
        this.edgeID = edgeID;
        this.x = x;
        this.y = y;
        this.latitude = latitude;
        this.longitude = longitude;
        this.data_url = data_url;
        this.data_service_name = data_service_name;
        this.type = type;
    }

    /**
     * A POI, venue or campus: the id is the campus id when the type is "campus", otherwise the
     * POI (or venue) id.
     */
    public ShareLocation(int id, String data_url, String data_service_name, String type) {
        // The literal is on the left, so a null type goes to the else branch: new ShareLocation(7,
        // url, name, null) stores 7 as poiID and leaves campusId at 0.
        if ("campus".equals(type)) {
            this.campusId = id;
        } else {
            this.poiID = id;
        }
        this.data_url = data_url;
        this.data_service_name = data_service_name;
        this.type = type;
    }

    public int getFloorID() {
        return floorID;
    }

    public int getEdgeID() {
        return edgeID;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getPoiID() {
        return poiID;
    }

    public int getCampusId() {
        return campusId;
    }

    public String getData_url() {
        return data_url;
    }

    public String getData_service_name() {
        return data_service_name;
    }

    public String getType() {
        return type;
    }
}
