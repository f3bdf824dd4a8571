/*
 * Holds the nested filter criteria of a search: text, venue, floor, category and amenity ids, and
 * an optional schedule. The @SerializedName annotations fix the Gson JSON keys, so renaming a
 * field does not change the key. Setters return this for chaining, and the schedule can be created
 * lazily on first use.
 */
package com.norveto.pennavmap.models.postmodels;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FilterParameters {

    @SerializedName("searchText")
    private String searchText;

    /**
     * Boxed Integer types let these stay null when unset, which is distinct from 0; by default
     * Gson leaves null fields out of the JSON.
     */
    @SerializedName("venueId")
    private Integer venueId;

    @SerializedName("floorId")
    private Integer floorId;

    @SerializedName("categoryIds")
    private List<Integer> categoryIds;

    @SerializedName("amenityIds")
    private List<Integer> amenityIds;

    /**
     * Null until it is set or created through getOrCreateIfNullFilterSchedule.
     */
    @SerializedName("filterSchedule")
    private FilterSchedule filterSchedule = null;


    public String getSearchText() {
        return searchText;
    }

    public FilterParameters setSearchText(String searchText) {
        this.searchText = searchText;
        return this;
    }

    public Integer getVenueId() {
        return venueId;
    }

    public FilterParameters setVenueId(Integer venueId) {
        this.venueId = venueId;
        return this;
    }

    public Integer getFloorId() {
        return floorId;
    }

    public FilterParameters setFloorId(Integer floorId) {
        this.floorId = floorId;
        return this;
    }

    public List<Integer> getCategoryIds() {
        return categoryIds;
    }

    public FilterParameters setCategoryIds(List<Integer> categoryIds) {
        this.categoryIds = categoryIds;
        return this;
    }

    public List<Integer> getAmenityIds() {
        return amenityIds;
    }

    public FilterParameters setAmenityIds(List<Integer> amenityIds) {
        this.amenityIds = amenityIds;
        return this;
    }

    /**
     * May return null, unlike getOrCreateIfNullFilterSchedule.
     */
    public FilterSchedule getFilterSchedule() {
        return filterSchedule;
    }

    /**
     * Creates the schedule only on the first call. Later calls return the same instance, so a
     * caller can fill it in place across several calls.
     */
    public FilterSchedule getOrCreateIfNullFilterSchedule() {
        if(filterSchedule == null) {
            filterSchedule = new FilterSchedule();
        }

        return filterSchedule;
    }

    public FilterParameters setFilterSchedule(FilterSchedule filterSchedule) {
        this.filterSchedule = filterSchedule;
        return this;
    }

}
