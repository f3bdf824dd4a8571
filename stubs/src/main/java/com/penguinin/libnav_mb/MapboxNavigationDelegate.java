// Stand-in for the base SDK's off-campus navigation library (not the real SDK): progress callbacks of a started navigation.
package com.penguinin.libnav_mb;

import android.graphics.Bitmap;

public interface MapboxNavigationDelegate {

    void onLocationChange(double latitude, double longitude, Double bearing);

    void onRouteProgressChange(Float stepDistanceRemaining, float legDistanceRemaining, double legDurationRemaining, float legFractionTraveled);

    void onNewBannerInstructions(String instructionText, Bitmap instructionImage, Bitmap upcomingInstructionImage);

    void onNewVoiceInstruction(String announcement);

    void onOffRouteStateChange(boolean offRoute);

    void onDestinationArrival();
}
