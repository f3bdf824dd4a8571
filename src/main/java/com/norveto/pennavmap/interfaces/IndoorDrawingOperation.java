/*
 * Contract for drawing and removing map layers: single floors with optional POIs and gates, whole
 * venues, all venues or all but some, and the campus outline in fit or off-campus form. Most
 * operations return a boolean that reports whether the work was done.
 */
package com.norveto.pennavmap.interfaces;

import android.content.Context;

import com.norveto.pennavmap.managers.drawing.DrawingFloorManager;
import com.norveto.pennavmap.models.CategoryDetails;
import com.norveto.pennavmap.models.station.StationModel;

import java.util.ArrayList;

import penguin.com.pennav.Util.enums.GroundLayerType;
import penguin.com.pennav.renderer.PIRenderMap;

/**
 * Drawing operations on the indoor map: venues, floors with their POIs and gates, the campus
 * outline and shared locations. The boolean results tell whether the operation was carried out.
 */
public interface IndoorDrawingOperation {
    boolean drawFloor(int venueId, int floorId, boolean withPOI, boolean withGate);

    boolean drawVenue(int venueID, boolean withGates, boolean isWithRemovePois);

    boolean removeFloorPois(int floorID);

    boolean removeFloor(int floorId, boolean removeWithDrawVenue);

    boolean removeVenue(int venueId);

    /**
     * Replaces prevFloorId with newFloorId within one venue; the listener type belongs to
     * DrawingFloorManager.
     */
    boolean replaceFloorsInSameVenue(int prevFloorId, int newFloorId, boolean withPOI, boolean withGate, DrawingFloorManager.OnDrawingFloorListener onDrawingFloorListener);

    boolean clearMap();

    boolean drawFitOnCampus(boolean isWithGates, boolean isOffCampus);

    boolean removeFitOnCampus();

    boolean drawOffCampus(boolean isWithGates, boolean isOffCampus);

    boolean removeCampus();

    void enableDrawCategoryCoutnIcons(boolean isEnabled);

    void setCategoryDetails(CategoryDetails categoryDetails);

    void releaseManagers();

    boolean drawAllVenues(GroundLayerType groundLayerType, boolean withGates);

    /**
     * Same as drawAllVenues, leaving out every venue whose id is in exceptIds.
     */
    boolean drawAllVenuesExcept(GroundLayerType groundLayerType, ArrayList<Integer> exceptIds, boolean withGates);

    boolean clearAllVenues();

    /**
     * Unlike the rest, it takes the render map and a Context from the caller and reports no
     * result.
     */
    void drawSharedLocation(StationModel currentDestinationStation, PIRenderMap piRenderMap, Context mContext, boolean isWithIgnorePlacement);
}
