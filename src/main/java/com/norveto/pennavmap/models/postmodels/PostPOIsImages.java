/*
 * Pairs a language ID with a list of POI ids, given as strings, for a request about POI images.
 * Both values are set in the constructor and can be replaced with setters.
 */
package com.norveto.pennavmap.models.postmodels;

import java.util.List;

public class PostPOIsImages {

    private String LanguageID;
    private List<String> poiIds;


    public PostPOIsImages(String languageID, List<String> poiIds) {
        LanguageID = languageID;
        // Stores the caller's list reference as given, so later changes to that list show through.
        this.poiIds = poiIds;
    }

    public String getLanguageID() {
        return LanguageID;
    }

    public void setLanguageID(String languageID) {
        LanguageID = languageID;
    }

    public List<String> getPoiIds() {
        return poiIds;
    }

    public void setPoiIds(List<String> poiIds) {
        this.poiIds = poiIds;
    }
}
