/*
 * Both callbacks give the row's position in the list and the gate's id.
 */
package com.norveto.pennavmap.interfaces;

/**
 * Actions on a row of the venue gates list.
 */
public interface VenueGateClickListener {
    /**
     * @param preview true when the gate is only previewed on the map
     */
    void onGateSelected(int currentPosition, int gateId, boolean preview);

    /**
     * The flag says whether to start AR for this gate.
     */
    void onGateGoButtonClicked(int currentPosition, int gateId, boolean wantToStartAR);
}
