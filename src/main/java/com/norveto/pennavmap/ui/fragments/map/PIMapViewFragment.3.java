package com.norveto.pennavmap.ui.fragments.map;
import android.graphics.Rect;
import android.os.Handler;
import com.norveto.pennavmap.base.PIBaseFragment;
import com.norveto.pennavmap.interfaces.BottomSheetStateChangeListener;
import com.norveto.pennavmap.interfaces.DeepLinkDelegate;
import com.norveto.pennavmap.interfaces.SmoothLocationDelegate;
import com.norveto.pennavmap.managers.BottomSheetManager;
import com.norveto.pennavmap.managers.drawing.DrawingFloorManager;
import com.norveto.pennavmap.managers.drawing.DrawingLiveObjectManager;
import com.norveto.pennavmap.managers.drawing.DrawingPoiManager;
import com.norveto.pennavmap.managers.drawing.DrawingSelectedLocationManager;
import com.norveto.pennavmap.managers.drawing.DrawingVenueManager;
import com.norveto.pennavmap.managers.drawing.IndoorMapsDrawing;
import com.norveto.pennavmap.models.FloorStorage;
import com.norveto.pennavmap.models.LocationModel;
import com.norveto.pennavmap.models.POIsPolygonModel;
import com.norveto.pennavmap.models.ParkingModel;
import com.norveto.pennavmap.ui.ToastMsg.ToastsMsgStatus;
import com.norveto.pennavmap.ui.ToastMsg.toastModels.ToastStatus;
import com.norveto.pennavmap.ui.fragments.map.liveObject.LiveObjectRequestRepeater;
import com.norveto.pennavmap.ui.fragments.map.poiInfo.PoiInfoSheetView;
import com.norveto.pennavmap.ui.fragments.map.selectors.SelectorHelper;
import com.norveto.pennavmap.ui.fragments.navigation_feedback.NavigationFeedbackBottomSheetDelegate;
import com.norveto.pennavmap.utils.AppSharedData;
import com.norveto.pennavmap.utils.DeviceHeadingCalculator;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import penguin.com.pennav.Interface.PILocationManagerDelegate;
import penguin.com.pennav.Model.Data.Floor.Floor;
import penguin.com.pennav.Model.Data.Venue.Venue;
import penguin.com.pennav.Model.PIPosition.PILocation;
import penguin.com.pennav.PIDBManager;
import penguin.com.pennav.PILocationManager;
import penguin.com.pennav.renderer.Interface.PIMapViewEventDelegate;
import penguin.com.pennav.renderer.Interface.PIRendererDelegate;
import penguin.com.pennav.renderer.PIRenderMap;

public class PIMapViewFragment extends PIBaseFragment implements PIRendererDelegate, PIMapViewEventDelegate, PILocationManagerDelegate,
        DeepLinkDelegate, SmoothLocationDelegate, BottomSheetStateChangeListener, BottomSheetManager.BottomSheetListener,
        NavigationFeedbackBottomSheetDelegate, DeviceHeadingCalculator.OnHeadingChangedListener {

    private boolean isPoiLauncher = false;

    public boolean isManualOutdoorSelected = false;
    public Floor selectedDrawnFloor;
    public boolean isFocusOffCampus = false;
    public boolean isFocusOnCampus = false;

    public BottomSheetManager mainBottomSheetManager;

    ArrayList<Integer> drawnIndoorFloor = new ArrayList<>();

    public boolean fitVenueMap = false;

    public PIRenderMap piRenderMap;
    public AtomicBoolean isDrawOnMap = new AtomicBoolean(true);
    public IndoorMapsDrawing drawingMapsHelper;
    public LocationModel currentUserLocation;

    private Venue campusVenue;
    public Floor currentFloor;

    boolean isBlueDotCentered = false;
    boolean isFindingLocationView = true;

    private DrawingLiveObjectManager drawingLiveObjectManager;
    private LiveObjectRequestRepeater liveObjectRequestRepeater;


    public MainSheetView mainSheetView;
    SelectorHelper selectorHelper;
    PoiInfoSheetView poiInfoSheetView;
    public SheetTransitionManager sheetTransitionManager;

    CenterCameraView centerCameraState;

    /**
     * Switches the map to the chosen floor. The floor with the user's live location is kept drawn;
     * every other drawn indoor floor is removed first.
     */
    public void drawSelectedFloor(int floorID)
    {

        floatingControllers.unFocusFitToCampusIcon();

        Floor floorSelected = PIDBManager.getFloorByID(floorID);


        Venue venue = PIDBManager.getVenueByID(floorSelected.VenueID);
        removeOutdoorWhenUnderground(floorSelected);

        enableManualMode(floorSelected);

        if (poiInfoSheetView != null) {
            if (DrawingPoiManager.getSelectedPOI() != null) {
                if (floorSelected != null)
                    poiInfoSheetView.setCurrentActiveFloor(floorSelected);
            }
        }

        if (floorID != PIDBManager.getDefaultFloor().id)
            isManualOutdoorSelected = false;


        AppSharedData.isChangeFloorManually = true;
        isBlueDotCentered = false;
        changeCenterIcon();

        // Leaving the campus overview drops the campus and outdoor layers before indoor floors are
        // drawn over them.
        if (isFocusOnCampus) {
            drawingMapsHelper.removeCampus();
            removeOutdoorFloor();
            isFocusOnCampus = false;

        }

        // -1 means no floor is kept. Any other value is the floor that survives the cleanup loop
        // and stays in drawnIndoorFloor.
        int floorIdToAvoid = getSkipCurrentFloorId(floorSelected);
        for (int floor : drawnIndoorFloor) {
            if (floorIdToAvoid == floor)
                continue;

            Floor floorInList = PIDBManager.getFloorByID(floor);
            boolean isDrawnFloorVenueUnderground = PIDBManager.getVenueByID(floorInList.VenueID).isUnderground;
            // The venue outline is kept only when the removed floor's venue and the selected floor
            // are on the same level, both underground or both above ground.
            boolean isDrawVenue = (isDrawnFloorVenueUnderground == floorSelected.isUnderground);
            drawingMapsHelper.removeFloor(floor, isDrawVenue);
        }

        // After this, drawnIndoorFloor holds at most the kept floor, so the next switch only
        // removes floors drawn since.
        drawnIndoorFloor.clear();
        if (floorIdToAvoid != -1) {
            drawnIndoorFloor.add(floorIdToAvoid);
        }

        showBlueDotOnSameFloor(floorSelected);
        hideShareLocationOnDifferentFloor(floorID, null);

        // With a category selected and a sheet open, POIs are not drawn here and the category
        // sheet is refreshed for the new venue and floor instead. Otherwise POIs are drawn with
        // the floor.
        if (drawingMapsHelper.getSelectedCategory() != null && sheetTransitionManager.getCurrentSheet() != null && venue != null) {

            selectVenueAndFloor(floorSelected, venue, true, false);
            mainSheetView.updateDetailsCategorySheet(venue.ID, floorSelected, false);
        } else {
            selectVenueAndFloor(floorSelected, venue, true, true);
        }

        if (sheetTransitionManager.isCurrentSheetSharedLocation()) {
            checkShareLocationOnSameFloor(floorID);
        }

        // This uses venue.ID, so it expects a venue for the floor ID.
        if (sheetTransitionManager.isCurrentSheetParking()) {
            showParkingIconOnChangingFloor(venue.ID, floorSelected.id);
        }

        enableManualMode(floorSelected);


        if (floorID != PIDBManager.getDefaultFloor().id)
            isManualOutdoorSelected = false;

        // A venue selected elsewhere on the same level is redrawn after a delay: 700 ms when the
        // user's location is the default venue, 500 ms otherwise. If it is the same venue or on
        // another level, its animated marker is removed and the selection is set again.
        if (DrawingVenueManager.getSelectedVenue() != null) {
            Venue selectedVenue = DrawingVenueManager.getSelectedVenue();
            if (venue.ID != selectedVenue.ID && floorSelected.isUnderground == selectedVenue.isUnderground) {
                drawSelectedVenueOnMapWithDelay(selectedVenue.ID + "", currentUserLocation.isVenueDefault() ? 700 : 500);
            } else {
                removeAnimatedVenueMarker(false);
                DrawingVenueManager.setSelectedVenue(selectedVenue);
            }

        }
    }


    /**
     * Returns the camera to the user. It does nothing while a toast reports an active state. Any
     * exception is only printed.
     */
    public void centerOnCurrentLocation() {
        try {
            ToastStatus currentShownToast = ToastsMsgStatus.getCurrentStats();

            if (currentShownToast != null && currentShownToast.checkToastStatus()) {
                return;
            }

            // With a selected location showing, the work waits 500 ms; otherwise it runs on the
            // next loop pass. Every step inside the Handler sees the state of that later moment.
            int delay = DrawingSelectedLocationManager.isLocationSelected ? 500 : 0;

            boolean isOutCampus = PILocationManager.getLastKnownLocation().offCampus;
            // Map interaction is enabled only when the last fix is on campus.
            enableInteractionWithMap(!isOutCampus);

            new Handler().postDelayed(() -> {
                disableManualMode();
                isPoiLauncher = false;

                if (isFocusOnCampus) {
                    drawingMapsHelper.removeCampus();
                    removeOutdoorFloor();
                    isFocusOnCampus = false;
                }

                fitVenueMap = false;
                AppSharedData.isChangeFloorManually = false;

                // An off-campus user gets the off-campus view and focus only, and the indoor steps
                // below are skipped.
                if (currentFloor != null && currentUserLocation != null && currentUserLocation.isOffCampus()) {
                    drawOffCampusView();
                    focusOnCurrentLocation(true);
                    return;
                }

                PILocation currentLocation = PILocationManager.getLastKnownLocation();

                if (sheetTransitionManager != null) {
                    drawingMapsHelper.enableDrawCategoryCoutnIcons(sheetTransitionManager.isCategoryDetailsSheetExist());
                }

                removeSelectedVenueIfSameAsCurrentLocation(currentLocation);

                if (currentLocation != null && drawingMapsHelper != null) {
                    // An underground fix removes the default outdoor floor but keeps its venue
                    // outline.
                    if (PIDBManager.getDefaultFloor() != null && currentLocation.floor.isUnderground) {
                        drawingMapsHelper.removeFloor(PIDBManager.getDefaultFloor().id, false);
                    }

                    if (selectedDrawnFloor == null) {
                        selectedDrawnFloor = currentLocation.floor;
                    } else if (selectedDrawnFloor.id != currentLocation.floor.id) {
                        boolean isSelectedVenueUnderground = PIDBManager.getVenueByID(selectedDrawnFloor.VenueID).isUnderground;
                        drawingMapsHelper.removeFloor(selectedDrawnFloor.id, (isSelectedVenueUnderground == currentLocation.floor.isUnderground));
                        selectedDrawnFloor = currentLocation.floor;
                    }

                    if (mainSheetView != null) {
                        mainSheetView.updateCategoryDetailsSheet(currentLocation);
                    }
                }
                // The stored user location takes the fix's floor and venue only when both are
                // present.
                if (currentUserLocation != null && currentLocation != null && currentLocation.checkFloorAndVenueNullability()) {
                    currentUserLocation.setFloorAndVenueInfo(currentLocation.floor.id, currentLocation.venue.ID);

                    if (sheetTransitionManager != null && !sheetTransitionManager.isCurrentSheetLocation()) {
                        currentUserLocation.drawLocation(currentLocation, true, this, AppSharedData.enableLocationSmoothness);
                    }

                    if (DrawingPoiManager.getSelectedPOI() != null) {
                        DrawingPoiManager.selectedPoiVisibility(currentLocation.floor);
                    }

                    explorationTransition(currentLocation, true);
                }
                if (sheetTransitionManager != null) {
                    if (sheetTransitionManager.isCategoryDetailsSheetExist() || sheetTransitionManager.isCurrentSheetVenueDetails()) {
                        if (currentLocation != null) {
                            Venue selectedVenue = DrawingVenueManager.getSelectedVenue();
                            // The selected venue marker is cleared when there is no selection, or
                            // when the selection is in another venue on the other level.
                            if (selectedVenue == null || ((selectedVenue.ID != currentLocation.floor.VenueID) && (selectedVenue.isUnderground != currentLocation.floor.isUnderground))) {
                                removeSelectedVenueMarker();
                                DrawingVenueManager.setSelectedVenue(selectedVenue);

                            }

                        }
                    }
                }

                focusOnCurrentLocation(true);
            }, delay);


            // This runs at once, not after the delay, so live objects switch floors before the
            // camera moves.
            if (PILocationManager.getLastKnownLocation() != null && !PILocationManager.getLastKnownLocation().offCampus)
                setLiveObjectFloor(PILocationManager.getLastKnownLocation().floor);


        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Hides the selected venue icon when it is the venue the user is in.
     */
    private void removeSelectedVenueIfSameAsCurrentLocation(PILocation currentLocation) {
        if (DrawingVenueManager.getSelectedVenue() != null && currentLocation != null && (DrawingVenueManager.getSelectedVenue().ID == currentLocation.venue.ID)) {
            DrawingVenueManager.removeSelectedIcon(piRenderMap);
        }
    }

    /**
     * Draws a floor and its venue. It first removes or replaces whatever floor was drawn before,
     * then keeps the user's live floor drawn as well. Any exception is only printed.
     */
    public void selectVenueAndFloor(Floor floor, Venue venue, Boolean withFloorFocus, Boolean withDrawPois) {

        try {


            // Redraws live objects from the last value held by the LiveData. Nothing is drawn when
            // that value is null or empty.
            if (liveObjectRequestRepeater != null && liveObjectRequestRepeater.getLiveObjectViewModel() != null) {
                if (drawingLiveObjectManager != null && liveObjectRequestRepeater.getLiveObjectViewModel().liveObjectListLiveData != null) {
                    if (liveObjectRequestRepeater.getLiveObjectViewModel().liveObjectListLiveData.getValue() != null && !liveObjectRequestRepeater.getLiveObjectViewModel().liveObjectListLiveData.getValue().isEmpty()) {
                        drawingLiveObjectManager.drawLiveObject(liveObjectRequestRepeater.getLiveObjectViewModel().liveObjectListLiveData.getValue());
                    }
                }
            }


            int floorToSkip = getSkipCurrentFloorId(floor);


            // Same venue but another floor: the drawn floor is swapped in place, and the venue
            // outline stays.
            if (selectedDrawnFloor != null && selectedDrawnFloor.VenueID == floor.VenueID && selectedDrawnFloor.id != floor.id) {

                drawingMapsHelper.replaceFloorsInSameVenue(selectedDrawnFloor.id, floor.id, withDrawPois, true, new DrawingFloorManager.OnDrawingFloorListener() {
                    @Override
                    public void onDrawingFloorFailed(Floor failedFloor) {
                        focusOnVenue(PIDBManager.getVenueByID(failedFloor.VenueID));
                    }

                    @Override
                    public void onDrawingFloorSuccess(Floor successFloor) {
                        if (withFloorFocus)
                            setCenterInFloorAlignment(successFloor);
                    }
                });

                checkShareLocationOnSameFloor(floor.id);

            } else if (selectedDrawnFloor != null) {

                // Reselecting the same floor removes its venue so that drawFloor below draws it
                // fresh.
                if (selectedDrawnFloor.id == floor.id) {
                    drawingMapsHelper.removeVenue(selectedDrawnFloor.VenueID);
                } else if (selectedDrawnFloor.id != floorToSkip) {
                    boolean isSelectedDrawnVenueUnderground = PIDBManager.getVenueByID(selectedDrawnFloor.VenueID).isUnderground;
                    boolean isDrawVenue = (isSelectedDrawnVenueUnderground == floor.isUnderground);
                    removeSelectedDrawnFloor(isDrawVenue);
                }


            }

            // This must be set before drawFloor so that later calls compare against the new floor.
            selectedDrawnFloor = floor;


            if (selectorHelper != null)
                selectorHelper.setVenueSheetData(floor, venue);


            // If drawing fails, the camera falls back to the whole venue. On success the camera
            // centres on the floor only when withFloorFocus is set.
            drawingMapsHelper.drawFloor(venue.ID, floor.id, withDrawPois, true, new DrawingFloorManager.OnDrawingFloorListener() {
                @Override
                public void onDrawingFloorFailed(Floor failedFloor) {
                    focusOnVenue(PIDBManager.getVenueByID(failedFloor.VenueID));

                }

                @Override
                public void onDrawingFloorSuccess(Floor successFloor) {
                    /**Focus on floor center alignment.*/
                    if (withFloorFocus)
                        setCenterInFloorAlignment(successFloor);
                }
            });

            /**Draw current user location floor.*/
            if (floorToSkip != -1) {
                // allMatch is true for an empty list, so with nothing recorded the user's venue is
                // removed rather than its floor drawn.
                if (!drawnIndoorFloor.stream().allMatch(f -> f == floorToSkip) && currentUserLocation != null) {
                    drawingMapsHelper.drawFloor(currentUserLocation.getVenueId(), currentUserLocation.getFloorId(), withDrawPois, true, new DrawingFloorManager.OnDrawingFloorListener() {
                        @Override
                        public void onDrawingFloorFailed(Floor failedFloor) {
                            focusOnVenue(PIDBManager.getVenueByID(failedFloor.VenueID));
                        }

                        @Override
                        public void onDrawingFloorSuccess(Floor successFloor) {
                            /**Focus on floor center alignment.*/
                            if (withFloorFocus)
                                setCenterInFloorAlignment(successFloor);
                        }
                    });
                } else {
                    drawingMapsHelper.removeVenue(currentUserLocation.getVenueId());
                }
            }

            showParkingIconOnChangingFloor(venue.ID, floor.id);

            // Buttons are left alone while a POI launch is in progress.
            if (!isPoiLauncher) {
                updateButtonsStatus(venue, floor);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }


    /**
     * alignmentCenter is read as "x,y". For example, "12.5,40.2" gives the point {12.5, 40.2}. A
     * value with no comma leaves the camera unchanged.
     */
    private void setCenterInFloorAlignment(Floor successFloor) {
        String[] strOrigin = successFloor.alignmentCenter.split(",");
        if (strOrigin.length > 1) {
            double originX = Double.parseDouble(strOrigin[0]);
            double originY = Double.parseDouble(strOrigin[1]);
            double[] point = {originX, originY};

            // The bottom inset equals the sheet offset, so the centre sits above the sheet. The
            // current bearing is kept. Nothing moves without a sheet manager.
            if (mainBottomSheetManager != null) {
                float offSet = mainBottomSheetManager.getSheetOffset();
                piRenderMap.setCamera(new Rect(0, 0, 0, (int) offSet), point, successFloor.settings.defaultZoomLevel, (int) piRenderMap.getBearing(), 100);
            }
        }
    }


    /**
     * -1 with a null floor is passed when no floor should keep the shared location icon.
     */
    private void hideShareLocationOnDifferentFloor(int floorIdToHide, Floor floorToHide) {
        if (mainSheetView != null && mainSheetView.sharedLocationDetailsView != null) {
            mainSheetView.sharedLocationDetailsView.hideSharedLocationIconOnDifferentFloor(floorIdToHide, floorToHide);
        }
    }

    private void checkShareLocationOnSameFloor(int floorIdToShow) {
        if (mainSheetView != null && mainSheetView.sharedLocationDetailsView != null && sheetTransitionManager.isCurrentSheetSharedLocation()) {
            mainSheetView.sharedLocationDetailsView.showSharedLocationOnSameFloor(floorIdToShow);
        }
    }


    /**
     * Shows the whole campus. Any exception is only printed.
     */
    public void focusOnCampusArea() {

        try {


            // The camera state is reset before anything else, so the renderer stops following the
            // user from the start.
            centerCameraState.resetCenterCameraView();
            piRenderMap.updateLocationFocusingState(centerCameraState.isNorthOrUserAligned());

            enableInteractionWithMap(true);

            hideShareLocationOnDifferentFloor(-1, null);

            POIsPolygonModel selectedPoi = DrawingPoiManager.getSelectedPOI();
            // The selected POI stays visible only if it lies on the campus floor.
            if (selectedPoi != null) {
                Floor campusFloor = FloorStorage.getCampusFloor();
                boolean isShowPoiOnCampus = (campusFloor != null && campusFloor.id == selectedPoi.getFloorId());
                DrawingPoiManager.controlSelectedPoiVisibility(isShowPoiOnCampus);
            }
            floatingControllers.focusFitToCampusIcon(!isFindingLocationView);
            // If the campus is already in focus, only the padding and the category sheet are
            // refreshed; nothing is redrawn.
            if (isFocusOnCampus) {
                adjustMapPaddingWithRespectToBottomSheet();
                // update category count get the current floor.
                Venue defaultVenue = getDefaultVenue();
                if (defaultVenue != null) {
                    if (mainSheetView.categoryDetailSheetView.getCurrentVenueId() != defaultVenue.ID && sheetTransitionManager.isCurrentSheetCategoryDetails()) {
                        mainSheetView.updateDetailsCategorySheet(selectedDrawnFloor.VenueID, selectedDrawnFloor, false);
                    }
                }
                return;
            }


            disableManualMode();

            isFocusOnCampus = true;

            isFocusOffCampus = false;


            if (sheetTransitionManager.isCurrentSheetParking())
                ParkingModel.getInstance().showParkingIcon(isFocusOnCampus, selectedDrawnFloor.id, piRenderMap, mContext);


            if (currentUserLocation != null) {
                if (currentUserLocation.isPiLocationFloorUnderGround()) {
                    setBluedotShowStatus(false);
                } else {
                    // The blue dot is shown on campus only when the fix is connected to the drawn
                    // floor or on the default floor, and no toast blocks it.
                    boolean isConnected = PILocationManager.getLastKnownLocation() != null && (PILocationManager.getLastKnownLocation().isCurrentFloorConnected(selectedDrawnFloor) || PILocationManager.getLastKnownLocation().floor.isDefault);

                    ToastStatus toastStatus = ToastsMsgStatus.getCurrentStats();
                    boolean isValidBluedotForCampusArea = ((toastStatus != null && !toastStatus.checkToastState()) || !isConnected);


                    if (isValidBluedotForCampusArea) {
                        setBluedotShowStatus(false);
                    } else {
                        setBluedotShowStatus(true);
                        currentUserLocation.drawLocation(PILocationManager.getLastKnownLocation(), isDrawOnMap.get(), this, AppSharedData.enableLocationSmoothness);
                    }
                }
            }


            if (campusVenue == null)
                getDefaultVenue();

            drawingMapsHelper.enableDrawCategoryCoutnIcons(sheetTransitionManager.isCategoryDetailsSheetExist());

            // Indoor floors and their venues are removed before the campus is redrawn, so stale
            // floors do not stay under the campus layer.
            removeSelectedDrawnFloor(false);
            removeDrawnFloors(false);
            drawingMapsHelper.removeFitOnCampus();

            // From here on, the drawn floor is the default floor. The live objects and the marker
            // callback below rely on that.
            selectedDrawnFloor = PIDBManager.getDefaultFloor();

            setLiveObjectFloor(selectedDrawnFloor);

            drawingMapsHelper.drawFitOnCampus(true, false);
            updateButtonsStatus(PIDBManager.getDefaultVenue(), PIDBManager.getDefaultFloor());

            if (!sheetTransitionManager.isCurrentSheetCategoryDetails())
                drawingMapsHelper.drawFloorPois(PIDBManager.getDefaultFloor());


            final Handler handlerAnimatedVenueMarkerDelay = new Handler();
            // Runs 200 ms later so that marker changes apply after the campus drawing. It reads
            // sheet state as of that time.
            handlerAnimatedVenueMarkerDelay.postDelayed(() -> {

                if (DrawingVenueManager.getSelectedVenue() != null || sheetTransitionManager.isCurrentSheetCategoryDetails()) {
                    if (sheetTransitionManager.isCurrentSheetCategoryDetails()) {
                        removeAnimatedVenueMarker(false);
                        mainSheetView.updateDetailsCategorySheet(selectedDrawnFloor.VenueID, selectedDrawnFloor, false);


                    } else if (sheetTransitionManager.isCurrentSheetVenueDetails()) {
                        Venue selectedVenue = DrawingVenueManager.getSelectedVenue();

                        if (selectedVenue != null) {
                            // Underground venues have no marker on the campus view. Others are
                            // redrawn after a further 300 ms.
                            if (selectedVenue.isUnderground)
                                removeAnimatedVenueMarker(false);
                            else
                                drawSelectedVenueOnMapWithDelay((selectedVenue.ID + ""), 300);
                        }

                    } else {
                        DrawingVenueManager.hideSelectedVenueMarker(false, piRenderMap);
                    }

                }

            }, 200);

            adjustMapPaddingWithRespectToBottomSheet();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


}
