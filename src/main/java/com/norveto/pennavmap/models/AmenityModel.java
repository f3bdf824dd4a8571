/*
 * Serves both as the Gson target of the amenities reply and as a Room row keyed by the server id.
 * The no-argument constructor and the setters let both libraries fill it field by field, and
 * parsingAmenityIntoIds reduces a list to its ids.
 */
package com.norveto.pennavmap.models;

import androidx.annotation.Keep;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * An amenity (such as Wi-Fi or parking) that POIs can offer, stored in amenity_detail_table.
 * imageUrl is an SVG icon path under the service, or a full URL when isDirectUrl is true.
 */
@Keep
@Entity(tableName = "amenity_detail_table")
public class AmenityModel {
    /**
     * The server id is the primary key, so the table holds at most one row per amenity id.
     */
    @PrimaryKey
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("imageUrl")
    private String imageUrl;
    @SerializedName("isDirectUrl")
    private boolean isDirectUrl;
    /**
     * Room has no native list column, so storing this field relies on a type converter registered
     * on the database.
     */
    @SerializedName("nameLocalization")
    private List<LangCode> nameLocalization;

    public AmenityModel() {
    }

    /**
     * The ids of the given amenities, in the same order.
     */
    public static List<Integer> parsingAmenityIntoIds(List<AmenityModel> amenities) {
        List<Integer> ids = new ArrayList<>();
        // A null list gives an empty list, not null. For example, amenities with ids 3 and 7 give
        // [3, 7].
        if (amenities != null) {
            for (AmenityModel amenity : amenities) {
                ids.add(amenity.getId());
            }
        }
        return ids;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public boolean isDirectUrl() {
        return isDirectUrl;
    }

    public void setDirectUrl(boolean directUrl) {
        isDirectUrl = directUrl;
    }

    public List<LangCode> getNameLocalization() {
        return nameLocalization;
    }

    public void setNameLocalization(List<LangCode> nameLocalization) {
        this.nameLocalization = nameLocalization;
    }
}
