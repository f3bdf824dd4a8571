/*
 * Region row that Gson fills from the server and Room stores under the server id. Every server
 * field comes through @SerializedName. lastNotificationTime has none, so it is set only on the
 * device and starts at 0 for a freshly parsed region.
 */
package com.norveto.pennavmap.models;

import androidx.annotation.Keep;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A circular region (centre and radius in metres) whose entry shows a location-based message,
 * stored in geofence_region_table. endDate is "yyyy-MM-dd"; lastNotificationTime is kept on the
 * device to space out repeated notifications.
 */
@Keep
@Entity(tableName = "geofence_region_table")
public class GeofenceRegion {
    @PrimaryKey
    @SerializedName("id")
    private int id;
    @SerializedName("longitude")
    private double longitude;
    @SerializedName("latitude")
    private double latitude;
    /**
     * An int, so the radius is held in whole metres.
     */
    @SerializedName("radius")
    private int radius;
    @SerializedName("description")
    private List<LangCode> description;
    @ColumnInfo(name = "Title")
    @SerializedName("Title")
    private List<LangCode> title;
    /**
     * Kept as text; comparing it with the current date is left to the code that reads it.
     */
    @SerializedName("endDate")
    private String endDate;
    private long lastNotificationTime;

    public GeofenceRegion() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public int getRadius() {
        return radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public List<LangCode> getDescription() {
        return description;
    }

    public void setDescription(List<LangCode> description) {
        this.description = description;
    }

    public List<LangCode> getTitle() {
        return title;
    }

    public void setTitle(List<LangCode> title) {
        this.title = title;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public long getLastNotificationTime() {
        return lastNotificationTime;
    }

    public void setLastNotificationTime(long lastNotificationTime) {
        this.lastNotificationTime = lastNotificationTime;
    }
}
