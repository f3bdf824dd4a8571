/*
 * Holds a parsed venue-gate response: a success flag, a message and a list of gate entries.
 */
package com.norveto.pennavmap.models.navigation.APIResponse;

import androidx.annotation.Keep;

import java.util.ArrayList;

@Keep
public class VenueGateDistanceResponse {
    public boolean result;
    public String message;
    public ArrayList<VenueGateResponseData> data;
}
