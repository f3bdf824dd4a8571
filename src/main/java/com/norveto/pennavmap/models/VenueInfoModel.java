/*
 * Venue description built either from a VenueInfo with an offline flag or from explicit values,
 * then read and adjusted through getters and setters. The cover image URL and the image list are
 * filled only through their setters, because neither constructor sets them. The offline flag, set
 * only by the VenueInfo constructor, freezes the nearest-gate distance: while it is true,
 * setVenueGateWithSmallestDistance ignores new values.
 */
package com.norveto.pennavmap.models;

import androidx.annotation.Keep;

import com.norveto.pennavmap.models.navigation.VenueGateDistance;

import java.util.List;

import penguin.com.pennav.Model.VenueGateNode;

@Keep
public class VenueInfoModel {
    private int id;
    private int floorsCount;
    private CampusInfoModel campus;
    private String imageUrl;
    private String coverImageUrl;
    private List<LangCode> name;
    private List<LangCode> address;
    private List<Schedule> scheduleList;
    private List<String> images;
    private String buildingNumber;
    /**
     * Field initializers run before any constructor body, so id is still 0 here; this default
     * always carries id 0, a new VenueGateNode, an empty string and false, whatever id the
     * constructor assigns afterwards.
     */
    private VenueGateDistance venueGateWithSmallestDistance = new VenueGateDistance(id, new VenueGateNode(), "", false);
    /**
     * Package-private and false by default; the no-argument and explicit-value constructors leave
     * it false.
     */
    boolean offline;
    public VenueInfoModel() {
    }

    /**
     * Copies references from venueInfo, not copies of its lists; a null venueInfo throws
     * NullPointerException at the getId call, after offline has already been set.
     */
    public VenueInfoModel(VenueInfo venueInfo, boolean offline) {

       this.offline = offline;
       this.id = venueInfo.getId();
        this.floorsCount = venueInfo.getFloorsCount();
        this.imageUrl = venueInfo.getImageUrl();
       this.campus = venueInfo.getCampus();
        this.name = venueInfo.getName();
        this.address = venueInfo.getAddress();
        this.scheduleList = venueInfo.getScheduleList();
        this.buildingNumber = venueInfo.getBuildingNumber();
    }

    /**
     * Sets every field except coverImageUrl, images and offline; campusName is stored as the
     * campus object.
     */
    public VenueInfoModel(int id, int floorsCount, CampusInfoModel campusName, String imageUrl, List<LangCode> name, List<LangCode> address, List<Schedule> scheduleList, String buildingNumber) {
        this.id = id;
        this.floorsCount = floorsCount;
        this.campus = campusName;
        this.imageUrl = imageUrl;
        this.name = name;
        this.address = address;
        this.scheduleList = scheduleList;
        this.buildingNumber = buildingNumber;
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

    public CampusInfoModel getCampus() {
        return campus;
    }

    /**
     * Replaces the whole campus object that getCampus returns.
     */
    public void setCampusName(CampusInfoModel campusName) {
        this.campus = campusName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getCoverImageUrl() {
        return coverImageUrl;
    }

    public void setCoverImageUrl(String coverImageUrl) {
        this.coverImageUrl = coverImageUrl;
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

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }



    public String getBuildingNumber() {
        return buildingNumber;
    }

    public void setBuildingNumber(String buildingNumber) {
        this.buildingNumber = buildingNumber;
    }

    public VenueGateDistance getVenueGateWithSmallestDistance() {
        return venueGateWithSmallestDistance;
    }

    /**
     * Keeps the current value without notice while offline is true, so a venue built offline holds
     * the default from field initialization.
     */
    public void setVenueGateWithSmallestDistance(VenueGateDistance venueGateWithSmallestDistance) {
        if(!offline)
        this.venueGateWithSmallestDistance = venueGateWithSmallestDistance;
    }

    @Override
    public String toString() {
        // offline is the only field left out of this output.
        return "VenueInfoModel{" +
                "id=" + id +
                ", floorsCount=" + floorsCount +
                ", campus=" + campus +
                ", imageUrl='" + imageUrl + '\'' +
                ", coverImageUrl='" + coverImageUrl + '\'' +
                ", name=" + name +
                ", address=" + address +
                ", scheduleList=" + scheduleList +
                ", images=" + images +
                ", buildingNumber=" + buildingNumber +
                ", venueGateWithSmallestDistance=" + venueGateWithSmallestDistance +
                '}';
    }
}
