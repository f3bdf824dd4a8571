/*
 * A venue record that serves both as the Gson model of the venue-info reply and as the Room row of
 * table VenueInfo, so one object moves from the network into the database as it is. Room reads and
 * rebuilds rows with the no-argument constructor and the getter and setter pairs. The nested and
 * list fields (campus, name, address, scheduleList, images, connectedVenueIds) are not plain
 * column types, so Room can store them only through registered type converters.
 */
package com.norveto.pennavmap.models;

import androidx.annotation.Keep;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Venue (building) details as GetVenueInfo / GetVenuesInfo return them, stored in the VenueInfo
 * table. campus is the campus the venue belongs to; scheduleList holds the opening hours of the
 * week.
 */
@Keep
@Entity(tableName = "VenueInfo")
public class VenueInfo {
    /**
     * The server's id is used as it is, with no generation, so the same venue fetched twice maps
     * to one row; saving the second copy targets the row that is already there.
     */
    @PrimaryKey
    @SerializedName("id")
    private int id;
    @SerializedName("floorsCount")
    private int floorsCount;
    @SerializedName("images")
    private List<String> images;
    @SerializedName("coverImageUrl")
    private String coverImageUrl;
    @SerializedName("imageUrl")
    private String imageUrl;
    @SerializedName("buildingNumber")
    private String buildingNumber;
    @SerializedName("campus")
    private CampusInfoModel campus;
    /**
     * Kept as the raw int the server sends; this class attaches no meaning to its values.
     */
    @SerializedName("updateStatus")
    private int updateStatus;
    /**
     * Each language is one LangCode entry, so a venue named in English and Arabic carries two
     * items.
     */
    @SerializedName("name")
    private List<LangCode> name;
    @SerializedName("address")
    private List<LangCode> address;
    /**
     * Several entries may share a dayNumber, because a day can have more than one interval.
     */
    @SerializedName("scheduleList")
    private List<Schedule> scheduleList;
    /**
     * Ids of other venues, boxed as Integer; null when the reply omits the key.
     */
    @SerializedName("connectedVenueIds")
    private List<Integer> connectedVenueIds;

    public VenueInfo() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getFloorsCount() {
        return floorsCount;
    }

    public void setFloorsCount(int floorsCount) {
        this.floorsCount = floorsCount;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public String getCoverImageUrl() {
        return coverImageUrl;
    }

    public void setCoverImageUrl(String coverImageUrl) {
        this.coverImageUrl = coverImageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getBuildingNumber() {
        return buildingNumber;
    }

    public void setBuildingNumber(String buildingNumber) {
        this.buildingNumber = buildingNumber;
    }

    public CampusInfoModel getCampus() {
        return campus;
    }

    public void setCampus(CampusInfoModel campus) {
        this.campus = campus;
    }

    public int getUpdateStatus() {
        return updateStatus;
    }

    public void setUpdateStatus(int updateStatus) {
        this.updateStatus = updateStatus;
    }

    public List<LangCode> getName() {
        return name;
    }

    public void setName(List<LangCode> name) {
        this.name = name;
    }

    public List<LangCode> getAddress() {
        return address;
    }

    public void setAddress(List<LangCode> address) {
        this.address = address;
    }

    public List<Schedule> getScheduleList() {
        return scheduleList;
    }

    public void setScheduleList(List<Schedule> scheduleList) {
        this.scheduleList = scheduleList;
    }

    public List<Integer> getConnectedVenueIds() {
        return connectedVenueIds;
    }

    public void setConnectedVenueIds(List<Integer> connectedVenueIds) {
        this.connectedVenueIds = connectedVenueIds;
    }
}
