package com.norveto.pennavmap.ui.fragments.map.selectors;

import android.os.Handler;
import android.os.Looper;

import com.norveto.bus.PIEventBus;
import com.norveto.pennavmap.base.PISheetFragment;
import com.norveto.pennavmap.db.RoomDB;
import com.norveto.pennavmap.enums.SourceSelectedPoiType;
import com.norveto.pennavmap.models.LocationModel;
import com.norveto.pennavmap.ui.fragments.map.PIMapViewFragment;
import com.norveto.pennavmap.ui.fragments.map.SheetTransitionManager;
import com.norveto.pennavmap.ui.fragments.map.selectors.floorSelector.FloorSelectorView;
import com.norveto.pennavmap.ui.fragments.map.selectors.venueSelector.VenueSheetSelector;

import java.lang.ref.WeakReference;
import java.util.concurrent.CompletableFuture;

import penguin.com.pennav.Model.Data.Floor.Floor;
import penguin.com.pennav.Model.Data.Venue.Venue;
import penguin.com.pennav.PIDBManager;

/**
 * Opens and tracks the venue and floor selector sheets for the map view, which it holds only
 * weakly.
 */
public class SelectorHelper {
    // Object of the VenueSelector
    VenueSheetSelector venueSheetSelector;
    // Object of the FloorSelector
    FloorSelectorView floorSelectorView;
    // Weak reference of the map view
    private WeakReference<PIMapViewFragment> piMapViewWeakRef;

    public SelectorHelper(PIMapViewFragment piMapView){
        piMapViewWeakRef = new WeakReference<>(piMapView);
    }

    public boolean isVenueSelectorShown(){
        return venueSheetSelector != null && venueSheetSelector.isVenueSelectorShown();
    }

    public boolean isFloorSelectorShown(){
        return floorSelectorView != null && floorSelectorView.isShown();
    }

    public void hideFloorSelector(){
        if(floorSelectorView != null)
            floorSelectorView.hide();
    }

    public void hideVenueSelector(){
        if(venueSheetSelector != null)
            venueSheetSelector.hide();
    }

    public void removeFloorSelector(){
        if(floorSelectorView != null){
            floorSelectorView.remove();
            floorSelectorView = null;
        }
    }

    // This is the main method to open the selector sheet
    public void openSelectorSheet(){
        // If the map is focused on the campus
        if(piMapViewWeakRef.get().isFocusOnCampus){
            // Open the venue selector
            openVenueSelector();
        }else{
            // Here if there is already a selected floor then we open the floor selector
            Floor manualSelectedFloor = piMapViewWeakRef.get().manualSelectedFloor;
            // The user's floor is read only when both the location and its piLocation exist;
            // otherwise it counts as absent.
            LocationModel currentUserLocation = piMapViewWeakRef.get().currentUserLocation;
            Floor userLocationFloor = (currentUserLocation != null && currentUserLocation.piLocation != null) ? currentUserLocation.piLocation.floor : null;
            // This is to check if a user manually chose a floor and that floor isn't outdoor floor then we directly open the floor selector
            if(manualSelectedFloor != null && !manualSelectedFloor.isDefault){
                openFloorSelector(manualSelectedFloor);
            }// If the user location floor is indoor floor (floor1, floor2) and not outdoor floor, then we just open the floor selector
            else if(userLocationFloor != null && !userLocationFloor.isDefault){
                openFloorSelector(userLocationFloor);
            }
            // Otherwise, we open the venue sheet selector
            else{
                openVenueSelector();
            }
        }
    }

    public void openVenueSelector() {
        // The current sheet is hidden first so the selector does not open on top of it.
        if (SheetTransitionManager.getInstance() != null)
            SheetTransitionManager.getInstance().hideCurrentOpenedSheet(false);
        // The venue selector is built once and later only refreshed with showData, so the setup
        // calls here run a single time.
        if (venueSheetSelector == null) {
            venueSheetSelector = new VenueSheetSelector();
            venueSheetSelector.config(piMapViewWeakRef.get().requireActivity(), piMapViewWeakRef.get().getChildFragmentManager());
            venueSheetSelector.setMapFragment(piMapViewWeakRef.get(), piMapViewWeakRef.get().fragmentMapBinding.getRoot().getId());
            venueSheetSelector.setup(piMapViewWeakRef.get().fragmentMapBinding.getRoot().getId(), PISheetFragment.Behaviour.SHEET);
            venueSheetSelector.setCurrentVenueId(piMapViewWeakRef.get().currentVenue.ID);
            venueSheetSelector.setCurrentFloor(piMapViewWeakRef.get().currentFloor);
        } else {
            venueSheetSelector.showData();
        }
    }

    private void openFloorSelector(Floor selectedFloor) {
        String currentVenueIdAsString = String.valueOf(selectedFloor.VenueID);

        SheetTransitionManager.getInstance().hideCurrentOpenedSheet(false);

        // A new floor selector is made on each call, replacing any earlier reference without
        // removing it.
        floorSelectorView = new FloorSelectorView();
        floorSelectorView.config(piMapViewWeakRef.get().requireActivity(), piMapViewWeakRef.get().getChildFragmentManager());

        // Captured once when the selector opens, so later location changes are not reflected in
        // this selector.
        Floor currentFloor = (piMapViewWeakRef.get().currentUserLocation != null && piMapViewWeakRef.get().currentUserLocation.checkFloorNullability()) ? piMapViewWeakRef.get().currentUserLocation.getPiLocationFloor() : null;
        floorSelectorView.setData(new FloorSelectorView.Listener() {
            @Override
            public void onApplyClicked(int floorId) {
                Floor floor = PIDBManager.getFloorByID(floorId);
                if(floor != null) {
                    // Manual mode and the outdoor flag both come from the floor as read from the
                    // database.
                    piMapViewWeakRef.get().enableManualMode(floor);
                    piMapViewWeakRef.get().isManualOutdoorSelected = floor.isDefault;
                    if(venueSheetSelector != null)
                        venueSheetSelector.setCurrentFloor(floor);
                    floorSelectorView.remove();
                }
                // Drawing the selected floor is delayed by 200 milliseconds
                // only if the current sheet is "SourceSelectedPoiType.SHARED_LOCATION_DETAIL_SHEET"
                long delay = SheetTransitionManager.getInstance().getCurrentSheet().equals(SourceSelectedPoiType.SHARED_LOCATION_DETAIL_SHEET) ? 200 : 0;
                // The floor is drawn even when the database lookup returned null.
                new Handler().postDelayed(() -> piMapViewWeakRef.get().drawSelectedFloor(floorId), delay);
                SheetTransitionManager.getInstance().showCurrentSheet();
            }

            @Override
            public void onCancelClicked() {
                // Opening the venueSelector
                openVenueSelector();
                // Register this listener to the event bus
                PIEventBus.getInstance().register(this);
                // Remove the fragment
                floorSelectorView.remove();
            }
        });
        // The venue lookup runs off the main thread; the result is handled on whichever thread
        // completes the future. The sheet, which reads the venue when its view is made, is set up
        // on the main thread once the venue is known.
        CompletableFuture.supplyAsync(() -> {
            return RoomDB.getDatabase(piMapViewWeakRef.get().mContext)
                    .venueCardsDoa()
                    .getVenueByID(currentVenueIdAsString);
        }).thenAccept(venueCard -> {
            if(venueSheetSelector != null)
                venueSheetSelector.setCurrentVenueId(venueCard.getId());
            floorSelectorView.setSelectedVenue(venueCard, piMapViewWeakRef.get().selectedDrawnFloor, currentFloor);
            new Handler(Looper.getMainLooper()).post(() -> floorSelectorView.setup(piMapViewWeakRef.get().fragmentMapBinding.getRoot().getId(), PISheetFragment.Behaviour.SHEET));
        });
    }

    public void setVenueSheetData(Floor floor, Venue venue) {
        if (venueSheetSelector != null) {
            venueSheetSelector.setCurrentFloor(floor);
            venueSheetSelector.setCurrentVenueId(venue.ID);
        }
    }

    public void setCurrentFloorData(Floor floor) {
        if (venueSheetSelector != null) {
            venueSheetSelector.setCurrentUserFloor(floor);
            venueSheetSelector.setCurrentFloor(floor);
        }
    }

    public void setCurrentVenueId(int venueId){
        if (venueSheetSelector != null)
            venueSheetSelector.setCurrentVenueId(venueId);
    }
    public void setVenueSheetSelectorFloorsInfo(Floor currentFloor, int currentVenueId) {
        if (venueSheetSelector != null) {
            // The user floor is set before the venue id and the shown floor, matching
            // setCurrentFloorData plus setCurrentVenueId.
            venueSheetSelector.setCurrentUserFloor(currentFloor);
            venueSheetSelector.setCurrentVenueId(currentVenueId);
            venueSheetSelector.setCurrentFloor(currentFloor);
        }
    }

    // Release the venue sheet selector
    public void releaseVenueSheetSelector(){
        if (venueSheetSelector != null) {
            venueSheetSelector.release();
            venueSheetSelector = null;
        }
        // The floor selector is removed too, so one call frees both sheets.
        removeFloorSelector();
    }
}
