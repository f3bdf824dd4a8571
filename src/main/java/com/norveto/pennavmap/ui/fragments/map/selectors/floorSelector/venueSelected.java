/*
 * A callback that receives the venue card the user selected.
 */
package com.norveto.pennavmap.ui.fragments.map.selectors.floorSelector;

import com.norveto.pennavmap.models.selectors.VenueCards;

public interface venueSelected {
    void selectedVenue(VenueCards venueCards);
}
