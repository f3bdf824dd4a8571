/*
 * Room entity stored in venueCards_table, one row per venue keyed by id, holding cover images,
 * localized names, a current-venue flag and an update status. getCoverImageUrl asks isCampus()
 * whether this id matches PIDBManager's default venue, and if so returns the campus cover instead
 * of the regular one.
 */
package com.norveto.pennavmap.models.selectors;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.norveto.pennavmap.managers.AppLogger;
import com.norveto.pennavmap.models.LangCode;

import java.util.List;

import penguin.com.pennav.PIDBManager;

@Entity(tableName = "venueCards_table")
public class VenueCards {

    @PrimaryKey
    private int id;
    private String coverImageUrl;
    /**
     * Returned by getCoverImageUrl in place of coverImageUrl when this card is the default venue.
     */
    private String campusCoverImageUrl;
    private List<LangCode> name;
    boolean isCurrentVenue = false;
    private int updateStatus;

    public VenueCards(int id, String coverImageUrl, List<LangCode> name, boolean isCurrentVenue, int updateStatus) {
        this.id = id;
        this.coverImageUrl = coverImageUrl;
        this.name = name;
        this.isCurrentVenue = isCurrentVenue;
        this.updateStatus = updateStatus;
    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setCampusCoverImageUrl(String campusCoverImageUrl) {
        this.campusCoverImageUrl = campusCoverImageUrl;
    }

    public String getCampusCoverImageUrl() {
        return campusCoverImageUrl;
    }

    /**
     * For the default venue this returns campusCoverImageUrl even when that was never set, in
     * which case the result is null rather than coverImageUrl.
     */
    public String getCoverImageUrl() {
        if (isCampus()) return campusCoverImageUrl;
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

    public boolean isCurrentVenue() {
        return isCurrentVenue;
    }

    public void setCurrentVenue(boolean currentVenue) {
        isCurrentVenue = currentVenue;
    }

    public int getUpdateStatus() {
        return updateStatus;
    }

    public void setUpdateStatus(int updateStatus) {
        this.updateStatus = updateStatus;
    }

    /**
     * Compares this card's id with the ID of PIDBManager's default venue. Any exception while
     * reading it is logged and the result is false.
     */
    public boolean isCampus() {
        try {
            return PIDBManager.getDefaultVenue().ID == id;
        } catch (Exception e) {
            AppLogger.logError("VenueCards", "isCampus", e);
        }
        return false;
    }
}
