/*
 * Favourite entry parsed from favorite/get, with setters so callers can build or adjust entries
 * locally. The identity rules in equals and hashCode let a list of favourites be searched or
 * deduplicated by what is saved rather than by how it is labelled.
 */
package com.norveto.pennavmap.models;

import androidx.annotation.Keep;

import com.norveto.pennavmap.enums.FavouriteType;

import java.util.List;
import java.util.Objects;

/**
 * One saved favourite as favorite/get returns it: either a POI (poiId set) or a saved location
 * (location set), with an optional user label, names for display and the distance from the
 * requesting position (-1 or null when unknown).
 * <p>
 * Equality and hashCode leave the label out, so a favourite keeps its identity while it is
 * renamed; location favourites are identified by their location, the others by type and POI id.
 * The hashCode also serves as the map feature id of a location favourite.
 */
@Keep
public class FavouriteResponseModel {
    Integer poiId;
    FavouriteType type;
    String label;
    List<LangCode> name;
    FloorNameInfo floor;
    NameInfo venue;
    NameInfo campus;
    FavouriteLocationModel location;
    Double distance;
    String createDate;
    String iconUrl;

    public FavouriteResponseModel() {
    }

    public Integer getPoiId() {
        return poiId;
    }

    public void setPoiId(Integer poiId) {
        this.poiId = poiId;
    }

    public FavouriteType getType() {
        return type;
    }

    public void setType(FavouriteType type) {
        this.type = type;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public List<LangCode> getName() {
        return name;
    }

    public void setName(List<LangCode> name) {
        this.name = name;
    }

    public FloorNameInfo getFloor() {
        return floor;
    }

    public void setFloor(FloorNameInfo floor) {
        this.floor = floor;
    }

    public NameInfo getVenue() {
        return venue;
    }

    public void setVenue(NameInfo venue) {
        this.venue = venue;
    }

    public NameInfo getCampus() {
        return campus;
    }

    public void setCampus(NameInfo campus) {
        this.campus = campus;
    }

    public FavouriteLocationModel getLocation() {
        return location;
    }

    public void setLocation(FavouriteLocationModel location) {
        this.location = location;
    }

    public Double getDistance() {
        return distance;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        FavouriteResponseModel that = (FavouriteResponseModel) o;
        // If either side has a location, only the locations decide. A location favourite never
        // equals a POI favourite, and two entries with equal locations are equal even when their
        // type or poiId differ.
        if (location != null || that.location != null) {
            return Objects.equals(location, that.location);
        }
        // With no location on either side, type is compared with ==, since enum constants are
        // unique, and poiId goes through Objects.equals, so two null ids match.
        return type == that.type && Objects.equals(poiId, that.poiId);
    }

    @Override
    public int hashCode() {
        // Stays consistent with equals. Two entries with the same venue, floor, edge, point and
        // coordinates but different labels give the same value.
        if (location != null) {
            return location.hashCode();
        }
        // Objects.hash accepts nulls, so a missing type or poiId still yields a number.
        return Objects.hash(type, poiId);
    }
}
