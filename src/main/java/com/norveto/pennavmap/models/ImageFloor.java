/*
 * Room entity for table imageFloor with one row per floor id, holding the raw bytes and the URL
 * they came from. Room builds rows through the no-argument constructor and reads and writes them
 * through the getters and setters.
 */
package com.norveto.pennavmap.models;

import androidx.annotation.Keep;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * The downloaded GeoJSON of one floor map, kept with the URL it came from so a changed URL
 * triggers a new download.
 */
@Keep
@Entity(tableName = "imageFloor")
public class ImageFloor {
    @PrimaryKey
    private int id;
    /**
     * Room stores a byte array as a BLOB column.
     */
    private byte[] data;
    private String GeoJsonUrl;

    public ImageFloor() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public String getGeoJsonUrl() {
        return GeoJsonUrl;
    }

    public void setGeoJsonUrl(String geoJsonUrl) {
        GeoJsonUrl = geoJsonUrl;
    }
}
