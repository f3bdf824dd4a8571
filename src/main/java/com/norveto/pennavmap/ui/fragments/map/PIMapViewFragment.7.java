package com.norveto.pennavmap.ui.fragments.map;
import android.graphics.Rect;
import android.os.Handler;
import android.util.DisplayMetrics;
import androidx.fragment.app.FragmentActivity;
import com.norveto.pennavmap.R;
import com.norveto.pennavmap.base.PIBaseFragment;
import com.norveto.pennavmap.enums.PolygonType;
import com.norveto.pennavmap.enums.SourceSelectedPoiType;
import com.norveto.pennavmap.interfaces.BottomSheetStateChangeListener;
import com.norveto.pennavmap.interfaces.DeepLinkDelegate;
import com.norveto.pennavmap.interfaces.SmoothLocationDelegate;
import com.norveto.pennavmap.managers.BottomSheetManager;
import com.norveto.pennavmap.managers.CampusManager;
import com.norveto.pennavmap.managers.drawing.DrawingPoiManager;
import com.norveto.pennavmap.managers.drawing.DrawingSharedLocationManager;
import com.norveto.pennavmap.managers.drawing.DrawingVenueManager;
import com.norveto.pennavmap.managers.drawing.IndoorMapsDrawing;
import com.norveto.pennavmap.models.FavouriteResponseModel;
import com.norveto.pennavmap.models.LocationModel;
import com.norveto.pennavmap.models.POIsPolygonModel;
import com.norveto.pennavmap.models.ParkingInfo;
import com.norveto.pennavmap.models.ParkingModel;
import com.norveto.pennavmap.models.draw.VenuePolygonModel;
import com.norveto.pennavmap.sharedData.SharedLocationManager;
import com.norveto.pennavmap.ui.fragments.map.favourites.main.FavouriteViewModel;
import com.norveto.pennavmap.ui.fragments.map.venueSheet.VenueInfoSheet;
import com.norveto.pennavmap.ui.fragments.navigation_feedback.NavigationFeedbackBottomSheetDelegate;
import com.norveto.pennavmap.utils.AppSharedData;
import com.norveto.pennavmap.utils.DeviceHeadingCalculator;

import java.util.ArrayList;
import java.util.List;

import penguin.com.pennav.Interface.PILocationManagerDelegate;
import penguin.com.pennav.Model.Data.Floor.Floor;
import penguin.com.pennav.Model.Data.Venue.Venue;
import penguin.com.pennav.Model.PIPosition.PICLocation;
import penguin.com.pennav.Model.PIPosition.PILocation;
import penguin.com.pennav.PIDBManager;
import penguin.com.pennav.PILocationManager;
import penguin.com.pennav.Util.enums.GroundLayerType;
import penguin.com.pennav.renderer.Interface.PIMapViewEventDelegate;
import penguin.com.pennav.renderer.Interface.PIRendererDelegate;
import penguin.com.pennav.renderer.PIRenderMap;

public class PIMapViewFragment extends PIBaseFragment implements PIRendererDelegate, PIMapViewEventDelegate,
        PILocationManagerDelegate, DeepLinkDelegate, SmoothLocationDelegate, BottomSheetStateChangeListener,
        BottomSheetManager.BottomSheetListener, NavigationFeedbackBottomSheetDelegate,
        DeviceHeadingCalculator.OnHeadingChangedListener {

    private Floor previousFloor = null;
    public Floor selectedDrawnFloor;
    public Floor manualSelectedFloor;
    public PIRenderMap piRenderMap;
    public IndoorMapsDrawing drawingMapsHelper;
    private FavouriteViewModel favouriteViewModel;
    public boolean isFocusOnCampus = false;
    public boolean isFocusOffCampus = false;
    public boolean isManualOutdoorSelected = false;
    public MainSheetView mainSheetView;
    private VenueInfoSheet venueInfoSheet;

    BottomSheetManager.BottomSheetType currentBottomSheet;
    public BottomSheetManager mainBottomSheetManager;
    ArrayList<Integer> drawnIndoorFloor = new ArrayList<>();
    FragmentActivity fragmentActivity;
    private boolean isPoiLauncher = false;
    Boolean isForceUpdateMap = false;
    boolean isOffCampus = false;
    public CampusManager campusManager;
    CenterCameraView centerCameraState;

    public LocationModel currentUserLocation;
    public SheetTransitionManager sheetTransitionManager;



    @Override
    public void onSelectVenue(String venueId) {
        removeCampusMarker();
        // Every non-digit character is stripped before parsing, so an id like "venue_12" becomes
        // 12. An id with no digits leaves an empty string, and parseInt then throws outside the
        // try block below. A null id throws here too, before the later null checks are reached.
        String idString = venueId.replaceAll("\\D", "");
        int id = Integer.parseInt(idString);

        // When a category detail sheet is open, the venue is shown inside that sheet and stays on
        // it. Otherwise the venue info sheet is opened on its own and pushed onto the sheet
        // history.
        if (sheetTransitionManager.isCategoryDetailsSheetExist()) {
            try {
                if (venueId != null && !venueId.isEmpty()) {
                    mainSheetView.categoryDetailSheetView.setSheetData(id, true);
                    drawVenueOnMap(idString);

                    // An earlier selected-venue marker is cleared only while the venue sheet is
                    // current, so the new highlight does not stack on top of the old one.
                    if (sheetTransitionManager != null && sheetTransitionManager.getCurrentSheet() != null && sheetTransitionManager.getCurrentSheet() == SourceSelectedPoiType.VENUE_SHEET) {
                        removeSelectedVenueMarker();
                    }

                    // Create and add the VenuePolygonModel to the map
                    Venue venue = PIDBManager.getVenueByID(id);
                    VenuePolygonModel venuePolygonModel = new VenuePolygonModel(this.mContext, venue, PolygonType.Venue);
                    drawingMapsHelper.drawSelectedVenue(piRenderMap, this.mContext, venuePolygonModel);
                    if (sheetTransitionManager != null){
                        sheetTransitionManager.resetAndShowCategoryDetailSheet();
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // The venue selected before this call is read first, so that choosing the same venue
            // again can return early below.
            Venue venue = DrawingVenueManager.getSelectedVenue();
            Floor floor = PIDBManager.getDefaultFloor();
            Venue currentVenue = PIDBManager.getVenueByID(id);
            // Writing the underground flag onto the default floor makes the manual-mode floor
            // match the layer of the venue. It assumes getVenueByID returned a venue for this id.
            floor.isUnderground = currentVenue.isUnderground;

            // Manual mode and the outdoor flag are set before the early return. Reselecting the
            // already selected venue still switches the map to the venue's layer.
            enableManualMode(floor);
            isManualOutdoorSelected = true;

            // Returns when the same venue is selected again, so the info sheet is not reopened and
            // no duplicate history entry is added.
            if (venue != null && venueId != null && venue.ID == id) return;

            // The parking icon is taken off the map when an underground venue is selected.
            if (currentVenue.isUnderground)
                ParkingModel.getInstance().removeParkingIcon(piRenderMap);

            // The sheet history is recorded before the venue sheet opens, so that going back
            // returns to the sheet that was current before.
            sheetTransitionManager.addToHistory(sheetTransitionManager.getCurrentSheet(), SourceSelectedPoiType.VENUE_SHEET);

            // The venue info sheet is created lazily, on the first venue selected outside a
            // category detail sheet.
            if (venueInfoSheet == null)
               initVenueInfoSheet();

            venueInfoSheet.showVenueInfoSheet(this, idString);

            if (mainBottomSheetManager != null)
                this.currentBottomSheet = BottomSheetManager.BottomSheetType.VENUE_INFO_SHEET;

            hideMyLocationDetailsView();
            // Clears the POI selection so that only the venue stays highlighted while its sheet is
            // open.
            removeSelectedPOIOnSelectVenue();

        }

    }

    public void selectVenueWithFocusHandling(String id){
        // The id is parsed before the null check, so a null or non-numeric id throws here instead
        // of returning.
        Venue venue = PIDBManager.getVenueByID(Integer.parseInt(id));
        if (venue == null || id == null)  return;
        onSelectVenue(id);
        // The camera is focused only after onSelectVenue has updated the sheets and the drawing
        // state.
        focusOnVenue(venue);
    }


    private void removeSelectedPOIOnSelectVenue(){
        mainBottomSheetManager.setBottomSheetView(findViewById(R.id.bottomSheet_Main));
        removeSelectedPoiMarker();
        DrawingPoiManager.setSelectedPOI(null);
    }

    @Override
    public void onSelectMarker(String id) {

    }

    @Override
    public void onSelectCampus(String id) {
        // The campus area is framed when the user is off campus and the camera is not already on
        // the campus, or when a previous off-campus focus is still active.
        if ((currentUserLocation != null && currentUserLocation.isOffCampus() && !isFocusOnCampus) || isFocusOffCampus) {
            focusOnCampusArea();
        }

        int campusId = Integer.parseInt(id);

        if (campusManager != null) {
            campusManager.selectCampus(campusId);
        }
    }

    public void hideMyLocationDetailsView() {
        if (sheetTransitionManager != null && sheetTransitionManager.getCurrentSheet() != null &&
                sheetTransitionManager.getCurrentSheet() == SourceSelectedPoiType.LOCATION_DETAIL_SHEET) {
            mainSheetView.hideLocationDetailsView();
        }
    }

    @Override
    public void onSelectLocation() {
        // Location details are shown only for a known on-campus location. Off campus, tapping the
        // location marker does nothing.
        if (currentUserLocation != null && !currentUserLocation.isOffCampus()) {
            removeCampusMarker();
            if (isPoiLauncher)setPoiNavigation(false);
            mainSheetView.showLocationDetailsView(true);
        }
    }

    @Override
    public void onSelectSharedLocation(String id) {
        removeCampusMarker();
        // Returns on an empty id after the campus marker has already been removed.
        if (id.isEmpty())  return;
        isFocusOnCampus = false;

        if (sheetTransitionManager.isCurrentSheetParking())mainSheetView.removeMainParkedView();
        if (this.favouriteViewModel != null){
            // The id carries a favourite's hash code as a number. It is parsed as a double and
            // then truncated, so a value like "123.0" resolves to 123.
            FavouriteResponseModel model = this.favouriteViewModel.getFavouriteLocationByHashCode((int)Double.parseDouble(id));
            if (model != null && mainSheetView != null) {
                // When a shared-location sheet is already open, it is popped from the stack and
                // removed, so that opening the next one does not stack two sheets.
                if (sheetTransitionManager != null && sheetTransitionManager.getCurrentSheet() == SourceSelectedPoiType.SHARED_LOCATION_DETAIL_SHEET) {
                    sheetTransitionManager.popStack();
                    mainSheetView.removeShareLocation();
                }

                // The new favourite is opened 300 ms later, giving the previous sheet time to be
                // removed first.
                new Handler().postDelayed(() ->
                {
                     DrawingSharedLocationManager.setSelectedSharedLocation(model);
                     mainSheetView.openFavouriteLocation(model);
                },300L);


            }
        }
    }


    /**
     * Returns the ground layer that should stay drawn when an outdoor item is selected, or null
     * when there is no outdoor selection.
     */
    public GroundLayerType checkOutdoorSelected() {
        // Step 1: Check manual selection first (this should always take priority)
        if (isManualOutdoorSelected) {
            // Return the layer type based on selected floor
            return (selectedDrawnFloor != null && selectedDrawnFloor.isUnderground) ?
                    GroundLayerType.underGround : GroundLayerType.foreGround;
        }

        // This branch needs isManualOutdoorSelected to be true. Any true value already returned
        // above, so the code from here on can only return null.
        if (!isFocusOnCampus && isManualOutdoorSelected) {

            // Check for selected venue
            Venue venue = DrawingVenueManager.getSelectedVenue();
            if (venue != null && sheetTransitionManager != null &&
                    sheetTransitionManager.getCurrentSheet() == SourceSelectedPoiType.VENUE_SHEET) {
                return venue.isUnderground ? GroundLayerType.underGround : GroundLayerType.foreGround;
            }

            // Check for selected POI
            POIsPolygonModel poi = DrawingPoiManager.getSelectedPOI();
            if (poi != null && poi.isOutdoor() && sheetTransitionManager != null &&
                    sheetTransitionManager.getCurrentSheet() == SourceSelectedPoiType.POI_SHEET) {
                return GroundLayerType.foreGround;
            }

            // Check for parking info
            if (sheetTransitionManager != null &&
                    sheetTransitionManager.getCurrentSheet() == SourceSelectedPoiType.PARKING_SHEET) {
                ParkingInfo parkingInfo = ParkingModel.getInstance().getParkingInfo();
                if (parkingInfo != null && parkingInfo.piLocation.floor.isDefault) {
                    return GroundLayerType.foreGround;
                }
            }

            // Check for shared location
            if (sheetTransitionManager != null &&
                    sheetTransitionManager.getCurrentSheet() == SourceSelectedPoiType.SHARED_LOCATION_DETAIL_SHEET) {
                int floorId = mainSheetView.sharedLocationDetailsView.getSharedLocationModel().getFloorID();
                Floor floor = PIDBManager.getFloorByID(floorId);
                // A shared location on a non-default floor is not counted as an outdoor selection.
                return floor.isDefault ? GroundLayerType.foreGround : null;
            }
        }

        // Default value if no valid selection is found
        return null;
    }


    @Override
    public void onMapMoveBegin() {
        // Any manual pan or zoom clears the highlighted fit-to-campus control.
        floatingControllers.unFocusFitToCampusIcon();
    }

    @Override
    public void removeOutdoorWhenUnderground(Floor floor) {
        // An underground floor hides the outdoor floor and the POIs of the default floor, so the
        // two layers are not drawn together.
        if (floor.isUnderground){
            removeOutdoorFloor();
            removeFloorPois(PIDBManager.getDefaultFloor().id);
        }
    }

    void explorationTransition(PILocation piLocation, boolean isForceVenue) {
        // Off-campus positions are ignored here. That case is handled by the off-campus view
        // helpers.
        if (fragmentActivity == null || piLocation == null || piLocation.offCampus) return;

        fragmentActivity.runOnUiThread(() -> {
            // These are checked again on the UI thread because they can change before the posted
            // runnable runs.
            if (currentUserLocation == null || piRenderMap == null) return;

            Floor floor = piLocation.floor;
            Venue venue = piLocation.venue;
            // This is true when the manual floor is the same floor as the location and on the same
            // layer. An id match alone is not enough, because underground and surface contexts are
            // compared separately.
            boolean isSameManualFloorAndContext = manualSelectedFloor != null
                    && manualSelectedFloor.id == piLocation.floor.id
                    && manualSelectedFloor.isUnderground == piLocation.floor.isUnderground;
            // Not in manual mode on another floor: force the map update and keep only the relevant floors
            if (!checkManualMode() && !isSameManualFloorAndContext) {
                isForceUpdateMap = true;

                GroundLayerType groundTypeOutdoorSelected = checkOutdoorSelected();

                if (groundTypeOutdoorSelected != null) {
                    ArrayList<Floor> exceptFloors = new ArrayList<>();

                    if (groundTypeOutdoorSelected.equals(GroundLayerType.foreGround)) {
                        Floor defaultFloor = PIDBManager.getDefaultFloor();
                        // Inside this branch the ground type is always foreground, so this writes
                        // false onto the default floor.
                        defaultFloor.isUnderground = groundTypeOutdoorSelected.equals(GroundLayerType.underGround);
                        exceptFloors.add(defaultFloor);
                    }

                    // The selected indoor floor is kept only when it is the location's floor or
                    // the manually chosen floor. The default floor is never kept through this
                    // check.
                    if (selectedDrawnFloor != null && !selectedDrawnFloor.isDefault &&
                            (manualSelectedFloor != null && piLocation.floor.id == this.manualSelectedFloor.id || piLocation.floor.id == this.selectedDrawnFloor.id)) {
                        exceptFloors.add(selectedDrawnFloor);
                    }

                    drawingMapsHelper.removeAllDrawnFloorsExcept(exceptFloors, groundTypeOutdoorSelected.equals(GroundLayerType.underGround));

                    // Outdoor POIs are drawn again only when the manual floor is above ground.
                    if (isManualOutdoorSelected) {
                        if (manualSelectedFloor != null && !manualSelectedFloor.isUnderground) {
                            drawingMapsHelper.drawFloorPois(PIDBManager.getDefaultFloor());
                        }
                    }
                } else {
                    // No outdoor selection, continue normal exploration logic
                    boolean isCurrentFloorConnected = selectedDrawnFloor != null &&
                            !piLocation.connectedData.isEmpty() && piLocation.connectedData.stream()
                            .anyMatch(connected -> connected.floor.id == selectedDrawnFloor.id &&
                                    connected.floor.isUnderground == selectedDrawnFloor.isUnderground);

                    if (isCurrentFloorConnected) {
                        // Case when current floor is connected to the selected drawn floor
                        if (drawingMapsHelper.getDrawnFloors().stream().anyMatch(id -> piLocation.floor.id == id)) {
                            for (int id : drawingMapsHelper.getDrawnFloors()) {
                                if (id != selectedDrawnFloor.id && id!= piLocation.floor.id) {
                                    Floor toRemoveFloor = PIDBManager.getFloorByID(id);
                                    Venue toRemoveFloorVenue = PIDBManager.getVenueByID(toRemoveFloor.VenueID);
                                    // The underground flag passed in compares the removed floor's
                                    // venue with the selected floor, so the venue outline is
                                    // redrawn only on the same layer.
                                    drawingMapsHelper.removeFloor(id, toRemoveFloorVenue.isUnderground == selectedDrawnFloor.isUnderground);
                                }
                            }
                        } else {
                            // The location's floor is not drawn yet. Everything except the
                            // selected floor is cleared, the location floor is drawn, and the
                            // selected floor's venue outline is removed so it does not cover the
                            // drawn floor.
                            drawingMapsHelper.removeAllDrawnFloorsExcept(selectedDrawnFloor);
                            drawingMapsHelper.drawFloor(piLocation.venue.ID, piLocation.floor.id, false, false);
                            drawingMapsHelper.removeVenue(this.selectedDrawnFloor.VenueID);
                        }
                    } else {
                        drawingMapsHelper.removeAllDrawnFloorsExcept(selectedDrawnFloor);
                    }
                }
            } else {
                explorationFloorChanged(piLocation, floor, venue, isForceVenue);
                closetIndoorFloor(piLocation);
                // The current floor is stored after the drawing steps, because closetIndoorFloor
                // compares against the floor from the previous update.
                previousFloor = floor;
                // The force flag is reset so that only one update redraws unconditionally.
                isForceUpdateMap = false;
            }

        });
    }




    private void closetIndoorFloor(PILocation piLocation) {
        if (piLocation.floor == null) return;

        removeCurrentFloorFromNearest(piLocation);

        ArrayList<Floor> nearFloors = setNearFloors(piLocation);

        // Floors of the venue whose sheet is open are excluded, so they are not redrawn or removed
        // because of being near the user.
        if (DrawingVenueManager.getSelectedVenue() != null &&
                sheetTransitionManager!= null && sheetTransitionManager.getCurrentSheet() == SourceSelectedPoiType.VENUE_SHEET) {
            Venue venue = DrawingVenueManager.getSelectedVenue();
            List<Floor> floors = PIDBManager.getFloorsByVenueID(venue.ID);

            if (floors != null && !floors.isEmpty()) {
                for (Floor floor : floors) {
                    nearFloors.remove(floor);
                }
            }
        }

        // A redraw is needed when no floors are nearby, when an update is forced, or when the user
        // changed floor.
        if ((nearFloors.isEmpty() || isForceUpdateMap ||
                (previousFloor != null && previousFloor.id != piLocation.floor.id))) {
            // Any indoor floors already drawn are cleared first, and this call stops there. The
            // floor change is handled on a later update.
            if (!drawnIndoorFloor.isEmpty()) {
                removeNearDrawnFloors(piLocation);
                return;
            }
            if (isForceUpdateMap || (previousFloor != null && previousFloor.id != piLocation.floor.id)) {
                if (piLocation.floor.isDefault) {
                    removePreviousFloor(piLocation.floor.id, piLocation.floor.isUnderground);
                    // When moving onto the default floor, each drawn indoor floor is removed. Its
                    // venue outline is redrawn unless the venue is underground.
                    for (int integer : drawnIndoorFloor) {
                        boolean isVenueUnderground = PIDBManager.getVenueByID(PIDBManager.getFloorByID(integer).VenueID).isUnderground;
                        boolean draw = !isVenueUnderground;
                        drawingMapsHelper.removeFloor(integer, draw);
                    }
                    drawingMapsHelper.drawAllVenues(GroundLayerType.foreGround, true);
                }
                selectedDrawnFloor = piLocation.floor;
                // The list is cleared after the loop, because the loop reads the old contents.
                drawnIndoorFloor.clear();
                return;
            }
        }
        removeAndDrawFloors(nearFloors, piLocation.floor.isUnderground);
    }

    private void changingLocationProcess(PILocation piLocation, boolean forceRecreate) {
        if (fragmentActivity == null) return;
        fragmentActivity.runOnUiThread(() -> {
            // The first location is drawn before the position update, so the marker exists before
            // it is moved.
            drawFirstLocation(piLocation);
            drawAndUpdateLocationPosition(piLocation, forceRecreate);
        });
    }

    // Helper method to remove off-campus view
    private void removeOffCampusView(ArrayList<Floor> floors) {
        drawingMapsHelper.removeFitOnCampus();
        ArrayList<Integer> ignoreVenues = new ArrayList<>();
        GroundLayerType groundLayerType = GroundLayerType.foreGround;
        if (!floors.isEmpty()) {
            for (Floor floor : floors) {
                ignoreVenues.add(floor.VenueID);
                // The layer comes from the last floor in the list. When the list is empty, it
                // stays foreground.
                groundLayerType = floor.isUnderground ? GroundLayerType.underGround : GroundLayerType.foreGround;
            }
        }
        // Every venue is redrawn except those owning the given floors, so their indoor floors are
        // not covered by venue outlines.
        drawingMapsHelper.drawAllVenuesExcept(groundLayerType, ignoreVenues, true);
        isFocusOnCampus = false;
    }

    // Helper method to draw off-campus view
    private void drawOffCampusView() {
        drawingMapsHelper.removeFitOnCampus();
        // Indoor drawings are removed before the campus polygon, so that off campus only the
        // outdoor view remains.
        removeSelectedDrawnFloor(false);
        removeDrawnFloors(false);
        drawCampusPolygon(true);
        isOffCampus = true;
    }

    // Helper method to remove drawn floors
    private void removeDrawnFloors(boolean removeWithDrawVenue) {
        if (drawnIndoorFloor != null && !drawnIndoorFloor.isEmpty()) {
            for (int id : drawnIndoorFloor) {
                drawingMapsHelper.removeFloor(id, removeWithDrawVenue);
            }
            drawnIndoorFloor.clear();
        }
    }

    // Helper method to focus on off-campus area
    private void focusOnOffCampus(Venue outdoorVenue, PICLocation gpsLocation) {
        // The camera framing needs a default outdoor venue with at least two polygon points and a
        // last known location marked off campus.
        if (outdoorVenue != null && outdoorVenue.isDefault && outdoorVenue.polygonPoints.size() >= 2 && PILocationManager.getLastKnownLocation().offCampus) {
            try {
                DisplayMetrics displayMetrics = this.mContext.getResources().getDisplayMetrics();
                float offset = sheetTransitionManager.getCurrentSheetOffset();
                // The bottom inset equals the current sheet offset, so the user and the campus
                // centre stay visible above the sheet. The animation lasts 500 ms.
                piRenderMap.setCameraWithMidPoints(new Rect(0, 0, 0, (int)offset), new double[]{gpsLocation.longitude, gpsLocation.latitude}, outdoorVenue.centerPoint, displayMetrics.widthPixels, displayMetrics.heightPixels, 0.0, 500);
                this.enableInteractionWithMap(false);
                this.currentUserLocation.setShowStatus(true);
                this.floatingControllers.focusOnCurrentLocation(this.centerCameraState);
                isFocusOffCampus = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /* Drawing And Removing*/
    private void drawCampusPolygon(boolean isOffCampustheme) {
        // Nothing is drawn while location info is being shared.
        if (SharedLocationManager.getInstance().getInfoShared() != null) return;

        drawingMapsHelper.drawOffCampus(!isOffCampustheme, true);
        drawOutdoorFloor();
    }

    public void drawOutdoorFloor() {
        drawRemoveOutdoorFloor(true);
    }

    public void removeOutdoorFloor() {
        drawRemoveOutdoorFloor(false);
    }

    public void drawRemoveOutdoorFloor(boolean isDraw) {
        Floor floor = PIDBManager.getDefaultFloor();
        if (floor != null) {
            if (isDraw) drawingMapsHelper.drawFloor(floor.VenueID, floor.id, true, false);
            else drawingMapsHelper.removeFloor(floor.id, false);
        }
    }

    @Override
    public void focusOnVenue(Venue venue) {
        if (venue != null) {
            try {
                // The flag is set before the camera moves, so that the resulting view change is
                // treated as a manual floor choice.
                AppSharedData.isChangeFloorManually = true;
                ArrayList<double[]> coordinates = new ArrayList<>(venue.polygonPoints);
                piRenderMap.cameraFitOnBoundingWithBottomPadding(coordinates, 8, 200, 200, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
