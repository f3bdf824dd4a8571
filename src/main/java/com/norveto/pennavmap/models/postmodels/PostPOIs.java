/*
 * Request body for a page of POIs: language code, a filter string, paging start index and count, a
 * last-update date and a venue id. The constructor sets all six fields, and each one has a plain
 * void setter for later changes. @Keep keeps the field names, including their capital letters, as
 * written.
 */
package com.norveto.pennavmap.models.postmodels;

import androidx.annotation.Keep;

@Keep
public class PostPOIs {

    private String LanguageCode;
    /**
     * The "" initializer is always overwritten, because the only constructor assigns filter;
     * passing null leaves it null.
     */
    private String filter = "";
    /**
     * Paging pair: the start index and how many records are asked for from there.
     */
    private int startIndex;
    private int recordsCount;
    private String LastUpdateDate;
    private String VenueID;


    public PostPOIs(String languageCode, String lastUpdateDate, String venueID, String filter, int startIndex, int recordsCount) {
        this.LanguageCode = languageCode;
        // No this. is needed here, because the capitalised field names differ in case from the
        // parameters.
        LastUpdateDate = lastUpdateDate;
        VenueID = venueID;
        this.filter = filter;
        this.startIndex = startIndex;
        this.recordsCount = recordsCount;
    }

    public String getLanguageCode() {
        return LanguageCode;
    }

    public void setLanguageCode(String languageID) {
        this.LanguageCode = languageID;
    }

    public String getFilter() {
        return filter;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public int getRecordsCount() {
        return recordsCount;
    }

    public void setRecordsCount(int recordsCount) {
        this.recordsCount = recordsCount;
    }

    public String getLastUpdateDate() {
        return LastUpdateDate;
    }

    public void setLastUpdateDate(String lastUpdateDate) {
        LastUpdateDate = lastUpdateDate;
    }

    public String getVenueID() {
        return VenueID;
    }

    public void setVenueID(String venueID) {
        VenueID = venueID;
    }
}
