/*
 * Venue summary with an id, a cover image URL, a localized name list and a current-venue flag, all
 * set once by the constructor because there are no accessors.
 */
package com.norveto.pennavmap.models.selectors;

import com.norveto.pennavmap.models.LangCode;

import java.util.List;

public class VenueCard {

    private int id;
    private String coverImageUrl;
    private List<LangCode> name;
    boolean isCurrentVenue;

    public VenueCard(int id, String coverImageUrl, List<LangCode> name, boolean isCurrentVenue) {
        this.id = id;
        this.coverImageUrl = coverImageUrl;
        this.name = name;
        this.isCurrentVenue = isCurrentVenue;
    }

}
