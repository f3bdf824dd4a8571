/*
 * Carries a language ID, a last-update date and an ID for a venue or floor request, all as
 * strings.
 */
package com.norveto.pennavmap.models.postmodels;

public class PostVenueFloor {

    private String LanguageID;
    private String LastUpdateDate;
    private String ID;

    /**
     * Assigns every field through its setter, so any logic added to a setter also runs at
     * construction.
     */
    public PostVenueFloor( String languageID, String lastUpdateDate, String id) {


        setLanguageID(languageID);
        setLastUpdateDate(lastUpdateDate);
        setID(id);
    }

    public String getLanguageID() {
        return LanguageID;
    }

    public void setLanguageID(String languageID) {
        LanguageID = languageID;
    }

    public String getLastUpdateDate() {
        return LastUpdateDate;
    }

    public void setLastUpdateDate(String lastUpdateDate) {
        LastUpdateDate = lastUpdateDate;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }
}
