/*
 * Callbacks of the venue sheet: closing, directions, floor buttons, sliding and re-fetch requests.
 * The one-argument onDirectionSelected picks the nearest gate itself and calls the two-argument
 * form, so implementers write only that one.
 */
package com.norveto.pennavmap.interfaces;

import com.norveto.pennavmap.models.VenueInfoModel;
import com.norveto.pennavmap.models.navigation.VenueGateDistance;
import com.norveto.pennavmap.models.selectors.VenueCards;

/**
 * Actions of the venue details sheet.
 */
public interface VenueSheetClickListener {
    void onCloseSelected();

    /**
     * @param smallestDistanceVenueGate the gate to navigate to, the nearest one
     */
    void onDirectionSelected(VenueInfoModel venueInfoModel, VenueGateDistance smallestDistanceVenueGate);

    /**
     * Navigates to the venue through the nearest gate the model holds.
     */
    default void onDirectionSelected(VenueInfoModel venueInfoModel) {
        // A null model is passed on with a null gate instead of causing a NullPointerException.
        onDirectionSelected(venueInfoModel, venueInfoModel != null ? venueInfoModel.getVenueGateWithSmallestDistance() : null);
    }

    void onFloorBtnSelected(VenueCards venueCards);

    void onBottomSheetSlide(int offset);

    /**
     * Asks for the venue data to be fetched again; listeners that keep no venue data ignore it.
     */
    default void onRecallApi(int venueId) {
    }
}
