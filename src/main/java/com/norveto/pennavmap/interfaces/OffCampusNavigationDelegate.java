/*
 * Callbacks that follow one road navigation off campus: position and heading, progress along the
 * route, banner and voice instructions, off-route changes and arrival.
 */
package com.norveto.pennavmap.interfaces;

import android.graphics.Bitmap;

/**
 * Progress of a turn-by-turn road navigation outside the campus.
 */
public interface OffCampusNavigationDelegate {
    /**
     * @param bearing heading in degrees, or null when unknown
     */
    void onOffCampusLocationChange(double latitude, double longitude, Double bearing);

    /**
     * @param stepDistanceRemaining metres left in the current step, or null when unknown
     * @param legDistanceRemaining  metres left to the destination
     * @param legDurationRemaining  seconds left to the destination
     * @param legFractionTraveled   part of the route already driven, 0 to 1
     */
    void onRouteProgressChange(Float stepDistanceRemaining, float legDistanceRemaining, double legDurationRemaining, float legFractionTraveled);

    /**
     * The text, with bitmaps for the current and the upcoming instruction.
     */
    void onNewBannerInstructions(String instructionText, Bitmap instructionImage, Bitmap upcomingInstructionImage);

    void onNewVoiceInstruction(String announcement);

    /**
     * Carries the new off-route state each time it changes.
     */
    void onOffRouteStateChange(boolean offRoute);

    /**
     * Called once the destination is reached.
     */
    void onDestinationArrival();
}
