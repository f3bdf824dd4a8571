/*
 * One callback that pairs each smoothed position with its floor, both in the pennav library's
 * model types.
 */
package com.norveto.pennavmap.interfaces;

import penguin.com.pennav.Model.Data.Floor.Floor;
import penguin.com.pennav.Model.PIPosition.PILocation;

/**
 * Receives the user's position after smoothing, with the floor it is on.
 */
public interface SmoothLocationDelegate {
    void onSmoothLocationChange(Floor floor, PILocation piLocation);
}
