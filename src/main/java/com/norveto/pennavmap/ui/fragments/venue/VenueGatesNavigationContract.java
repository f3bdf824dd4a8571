/*
 * Pairs a view that receives gate distances with an action that starts loading them for a context.
 */
package com.norveto.pennavmap.ui.fragments.venue;

import android.content.Context;

import com.norveto.pennavmap.models.navigation.VenueGateDistance;

import java.util.ArrayList;

public interface VenueGatesNavigationContract {
    interface Views{
        void showResults(ArrayList<VenueGateDistance> venueGates);
    }

    interface Actions{
        void getVenueGatesDistance(Context applicationContext);
    }
}
