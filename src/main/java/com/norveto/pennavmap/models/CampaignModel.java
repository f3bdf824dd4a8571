/*
 * Gson target for campaigns with getters only, so an instance is filled by parsing and this class
 * never changes it afterwards. Identity rests on id alone, so sets and list lookups treat two
 * replies about the same campaign as one even when their texts differ.
 */
package com.norveto.pennavmap.models;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A campaign (advertisement) attached to an edge or a floor, as getAdsOnEdge / getAdsOnFloor
 * return it. poiId, when set, is the POI the "directions" action leads to; the image is served
 * under images/campaign/{id}. Two campaigns are equal when their ids are, so one already shown is
 * recognised in a later reply.
 */
@Keep
public class CampaignModel {
    @SerializedName("id")
    private int id;
    /**
     * An Integer rather than an int, so an absent poiId stays null instead of becoming 0.
     */
    @SerializedName("poiId")
    private Integer poiId;
    @SerializedName("name")
    private List<LangCode> name;
    @SerializedName("description")
    private List<LangCode> description;
    @SerializedName("phone")
    private String phone;
    @SerializedName("website")
    private String website;
    @SerializedName("email")
    private String email;
    @SerializedName("locationBasedMessage")
    private LocationMessage locationBasedMessage;

    public int getId() {
        return id;
    }

    public Integer getPoiId() {
        return poiId;
    }

    public List<LangCode> getName() {
        return name;
    }

    public List<LangCode> getDescription() {
        return description;
    }

    public String getPhone() {
        return phone;
    }

    public String getWebsite() {
        return website;
    }

    public String getEmail() {
        return email;
    }

    public LocationMessage getLocationBasedMessage() {
        return locationBasedMessage;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so a subclass instance never equals a plain one.
        if (o == null || getClass() != o.getClass()) return false;
        return id == ((CampaignModel) o).id;
    }

    @Override
    public int hashCode() {
        // Hashes only the id, to match equals; Integer.hashCode(5) is 5.
        return Integer.hashCode(id);
    }
}
