/*
 * Holds one searchable place record (a POI, venue or campus) as a Room row in poiDb_table with id
 * as its primary key. @Keep preserves its members. Besides plain accessors, it derives values. The
 * record type string maps to the RecordType enum, the distance string is parsed as a number, and a
 * map centre comes from either the venue centre or the POI polygon. Floor and venue lookups go
 * through PIDBManager using the ids held in the floor and venue name info, so those fields must be
 * set before the lookups are called.
 */
package com.norveto.pennavmap.models;

import android.annotation.SuppressLint;

import androidx.annotation.Keep;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.List;

import penguin.com.pennav.Model.Data.Floor.Floor;
import penguin.com.pennav.Model.Data.Venue.Venue;
import penguin.com.pennav.PIDBManager;

@Keep
@Entity(tableName = "poiDb_table")
public class PoiData {

    /**
     * Room primary key for poiDb_table.
     */
    @PrimaryKey
    private  int id;
    private  String refId;
    private  int updateStatus;
    private  NameInfo campus;
    private  NameInfo venue;
    private  FloorNameInfo floor;
    private  List<LangCode> name;
    private  List<LangCode> description;
    private  CategoryDetails primaryCategory;
    private  PolygonData polygon;
    private  List<Details> categoriesDetails;
    private  List<Schedule> schedule;
    /**
     * Read through isFavorite() and written through setFavorite().
     */
    private  boolean isFavorite;
    private  String phone;
    private  String email;
    private  String link;
    private  boolean landmark;
    private String distance;
    /**
     * Expected to be "poi", "venue" or "campus" when getType is used.
     */
    private String recordType;
    private  List<String> images;
    /**
     * Public as well as exposed through getGroupId and setGroupId.
     */
    public String groupId;
    private String coverImage;
    private List<AmenityModel> amenities;


    /**
     * Typed form of recordType, produced by getType.
     */
    public enum RecordType {
        POI, VENUE, CAMPUS
    }

    /**
     * Assigns every field directly, with no copying of the lists and no validation.
     */
    public PoiData(int id, String refId, int updateStatus, NameInfo campus, NameInfo venue, FloorNameInfo floor, List<LangCode> name, List<LangCode> description, CategoryDetails primaryCategory, PolygonData polygon, List<Details> categoriesDetails, List<Schedule> schedule, boolean isFavorite, String phone, String email, String link, boolean landmark, String distance, String recordType, List<String> images, String groupId, String coverImage, List<AmenityModel> amenities) {
        this.id = id;
        this.refId = refId;
        this.updateStatus = updateStatus;
        this.campus = campus;
        this.venue = venue;
        this.floor = floor;
        this.name = name;
        this.description = description;
        this.primaryCategory = primaryCategory;
        this.polygon = polygon;
        this.categoriesDetails = categoriesDetails;
        this.schedule = schedule;
        this.isFavorite = isFavorite;
        this.phone = phone;
        this.email = email;
        this.link = link;
        this.landmark = landmark;
        this.distance = distance;
        this.images = images;
        this.groupId = groupId;
        this.recordType = recordType;
        this.coverImage = coverImage;
        this.amenities = amenities;
    }

    public int getId() {
        return id;
    }

    /**
     * Formats with the default locale, so the digits follow the device locale instead of always
     * being ASCII.
     */
    @SuppressLint("DefaultLocale")
    public String getStringId() {
        return String.format("%d", id);
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRefId() {
        return refId;
    }

    public void setRefId(String refId) {
        this.refId = refId;
    }

    public int getUpdateStatus() {
        return updateStatus;
    }

    public void setUpdateStatus(int updateStatus) {
        this.updateStatus = updateStatus;
    }

    public NameInfo getCampus() {
        return campus;
    }

    public void setCampus(NameInfo campus) {
        this.campus = campus;
    }

    public NameInfo getVenue() {
        return venue;
    }

    public void setVenue(NameInfo venue) {
        this.venue = venue;
    }

    public FloorNameInfo getFloor() {
        return floor;
    }

    public void setFloor(FloorNameInfo floor) {
        this.floor = floor;
    }

    public List<LangCode> getName() {
        return name;
    }

    public void setName(List<LangCode> name) {
        this.name = name;
    }

    public List<LangCode> getDescription() {
        return description;
    }

    public void setDescription(List<LangCode> description) {
        this.description = description;
    }

    public CategoryDetails getPrimaryCategory() {
        return primaryCategory;
    }

    public void setPrimaryCategory(CategoryDetails primaryCategory) {
        this.primaryCategory = primaryCategory;
    }

    public PolygonData getPolygon() {
        return polygon;
    }

    public void setPolygon(PolygonData polygon) {
        this.polygon = polygon;
    }

    public List<Details> getCategoriesDetails() {
        return categoriesDetails;
    }

    public void setCategoriesDetails(List<Details> categoriesDetails) {
        this.categoriesDetails = categoriesDetails;
    }

    public List<Schedule> getSchedule() {
        return schedule;
    }

    public void setSchedule(List<Schedule> schedule) {
        this.schedule = schedule;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public boolean getLandmark() {
        return landmark;
    }

    public void setLandmark(boolean landmark) {
        this.landmark = landmark;
    }

    public String getDistance() {
        return distance;
    }

    /**
     * Parses distance as a double despite the name. Example: "12.5" returns 12.5 and "abc" returns
     * 0.0. A null distance throws NullPointerException, which this catch does not handle.
     */
    public double getIntDistance() {
        try {
            return Double.parseDouble(distance);
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public PoiData(POIsPolygonModel poiInfo, boolean offline) {

    }

    public String getRecordType() {
        return recordType;
    }

    /**
     * Case-sensitive exact match, so "POI" or "Poi" throws IllegalStateException. A null
     * recordType throws NullPointerException from equals.
     */
    public RecordType getType() {
        if(recordType.equals("poi")){
            return RecordType.POI;
        }else if(recordType.equals("venue")){
            return RecordType.VENUE;
        }else if(recordType.equals("campus")){
            return RecordType.CAMPUS;
        } else {
            throw new IllegalStateException("Unexpected record type: " + recordType);
        }
    }

    public void setRecordType(String recordType) {
        this.recordType = recordType;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public List<AmenityModel> getAmenities() {
        return amenities;
    }

    /**
     * Returns {longitude, latitude}. On an uncovered floor whose venue has a centre point, the
     * venue centre is used. Otherwise the polygon centre is used if present. If neither applies,
     * both values stay -1.
     */
    public double[] getCenterPoints() {
        Floor floor = getPoiFloor();
        Venue venue = getPoiFVenue();
        double lon = -1;
        double lat = -1;

        if (floor != null && floor.isUncover && venue != null && venue.centerPoint!=null) {
            lon = venue.centerPoint[0];
            lat = venue.centerPoint[1];
        } else if (getPolygon() != null && getPolygon().getCenterPoint() != null) {
            lon = getPolygon().getCenterPoint().getLongitude();
            lat = getPolygon().getCenterPoint().getLatitude();
        }
        return new double[]{lon, lat};
    }

    /**
     * True only when the floor is found in PIDBManager and is marked uncovered. An unknown floor
     * counts as covered.
     */
    public boolean isPoiOnUnCoverFloor() {
        Floor floor = getPoiFloor();
        if(floor != null && floor.isUncover){
            return true;
        }
        return false;
    }

    /**
     * Looks up the full Floor by the stored floor id. The floor field must be non-null.
     */
    private Floor getPoiFloor() {
        return PIDBManager.getFloorByID(floor.id);
    }

    /**
     * Looks up the full Venue by the stored venue id. The venue field must be non-null.
     */
    public Venue getPoiFVenue() {
        return PIDBManager.getVenueByID(venue.id);
    }
}
