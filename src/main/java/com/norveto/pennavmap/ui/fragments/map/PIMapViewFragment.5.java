package com.norveto.pennavmap.ui.fragments.map;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Handler;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.norveto.bus.PIEventBus;
import com.norveto.pennavmap.R;
import com.norveto.pennavmap.base.PIBaseFragment;
import com.norveto.pennavmap.base.PISheetFragment;
import com.norveto.pennavmap.databinding.ComPenguinNavUiFragmentMapBinding;
import com.norveto.pennavmap.enums.CampusMode;
import com.norveto.pennavmap.enums.MaxZoom;
import com.norveto.pennavmap.enums.NavigationType;
import com.norveto.pennavmap.interfaces.BottomSheetStateChangeListener;
import com.norveto.pennavmap.interfaces.DeepLinkDelegate;
import com.norveto.pennavmap.interfaces.SmoothLocationDelegate;
import com.norveto.pennavmap.interfaces.VenueSheetClickListener;
import com.norveto.pennavmap.managers.BottomSheetManager;
import com.norveto.pennavmap.managers.PIAnalyticsManager;
import com.norveto.pennavmap.managers.drawing.DrawingSelectedLocationManager;
import com.norveto.pennavmap.managers.drawing.DrawingVenueManager;
import com.norveto.pennavmap.managers.drawing.IndoorMapsDrawing;
import com.norveto.pennavmap.models.ColorsPallete.Theme;
import com.norveto.pennavmap.models.LocationModel;
import com.norveto.pennavmap.models.LocationTrackData;
import com.norveto.pennavmap.models.PoiData;
import com.norveto.pennavmap.models.VenueInfoModel;
import com.norveto.pennavmap.models.bus.CampusModeChangeEventBusData;
import com.norveto.pennavmap.models.navigation.VenueGateDistance;
import com.norveto.pennavmap.models.selectors.VenueCards;
import com.norveto.pennavmap.ui.ToastMsg.ToastManager;
import com.norveto.pennavmap.ui.ToastMsg.ToastsMsgStatus;
import com.norveto.pennavmap.ui.ToastMsg.toastModels.ToastStatus;
import com.norveto.pennavmap.ui.fragments.map.poiInfo.PoiInfoSheetView;
import com.norveto.pennavmap.ui.fragments.map.selectors.SelectorHelper;
import com.norveto.pennavmap.ui.fragments.map.selectors.floorSelector.FloorSelectorView;
import com.norveto.pennavmap.ui.fragments.map.venueSheet.VenueInfoSheet;
import com.norveto.pennavmap.ui.fragments.navigation_feedback.NavigationFeedbackBottomSheetDelegate;
import com.norveto.pennavmap.utils.AppSharedData;
import com.norveto.pennavmap.utils.DeviceHeadingCalculator;
import com.norveto.pennavmap.utils.MConstants;
import com.norveto.pennavmap.utils.MUtils;
import java.util.concurrent.atomic.AtomicBoolean;

import penguin.com.pennav.Interface.PILocationManagerDelegate;
import penguin.com.pennav.Model.Data.Floor.Floor;
import penguin.com.pennav.Model.Data.Venue.Venue;
import penguin.com.pennav.Model.PIPosition.PILocation;
import penguin.com.pennav.PIDBManager;
import penguin.com.pennav.PILocationManager;
import penguin.com.pennav.renderer.Interface.PIMapViewEventDelegate;
import penguin.com.pennav.renderer.Interface.PIRendererDelegate;
import penguin.com.pennav.renderer.PIRConfig;
import penguin.com.pennav.renderer.PIRenderMap;

/**
 * Map screen fragment that reacts to location updates, renderer and map events, deep links and
 * bottom sheet changes, and keeps the camera, floor selection, blue dot and the POI and venue
 * sheets consistent with each other.
 */
public class PIMapViewFragment extends PIBaseFragment implements
        PIRendererDelegate,
        PIMapViewEventDelegate,
        PILocationManagerDelegate,
        DeepLinkDelegate,
        SmoothLocationDelegate,
        BottomSheetStateChangeListener,
        BottomSheetManager.BottomSheetListener,
        NavigationFeedbackBottomSheetDelegate,
        DeviceHeadingCalculator.OnHeadingChangedListener {

    public com.norveto.pennavmap.ui.fragments.map.SheetTransitionManager sheetTransitionManager;
    PoiInfoSheetView poiInfoSheetView;
    public LocationModel currentUserLocation;
    public Floor currentFloor;
    private Floor previousFloor = null;
    public Floor selectedDrawnFloor;
    public Floor manualSelectedFloor;

    private Venue campusVenue;
    public PIRenderMap piRenderMap;
    public IndoorMapsDrawing drawingMapsHelper;
    private VenueInfoSheet venueInfoSheet;
    public ComPenguinNavUiFragmentMapBinding fragmentMapBinding;
    BottomSheetManager.BottomSheetType currentBottomSheet;
    public BottomSheetManager mainBottomSheetManager;
    private PointF focusedPoint;
    private View viewSeparator1, viewSeparator2;
    public AtomicBoolean isDrawOnMap = new AtomicBoolean(true);
    boolean isFirstFloorSetLocation =true;
    public boolean isMapReady = false;
    private boolean isPoiLauncher = false;
    public boolean isFocusOnCampus = false;
    public boolean isManualMode = false;
    public boolean isManualOutdoorSelected = false;
    boolean isFirstLocationFocused = false;
    Boolean isForceUpdateMap=false;
    private int previousLocationFloor = -1;
    public boolean isFocusOnPoi = false;
    boolean isFindingLocationView = true;
    private boolean isCampusModeChanged = false;
    private boolean isForceRecenter = false;
    private CampusMode campusMode = CampusMode.NONE;
    CenterCameraView centerCameraState;
    SelectorHelper selectorHelper;
    public MainSheetView mainSheetView;

    /**
     * The floor-button flow hides the venue sheet, then shows a floor selector. Applying a floor
     * switches to manual mode and draws that floor. Any floor other than the default clears the
     * outdoor selection.
     */
    private void initVenueInfoSheet() {
        venueInfoSheet = new VenueInfoSheet();
        venueInfoSheet.setVenueSheetClickListener(new VenueSheetClickListener() {
            @Override
            public void onCloseSelected() {
                clearSharedLocation();
                currentBottomSheet = BottomSheetManager.BottomSheetType.HOME_SHEET;
                removeSelectedVenueMarker();
                DrawingVenueManager.setSelectedVenue(null);
                venueInfoSheet = null;
            }

            @Override
            public void onDirectionSelected(VenueInfoModel venueInfoModel, VenueGateDistance smallestDistanceVenueGate) {
                if (venueInfoModel == null) return;
                navigateToVenue(venueInfoModel, smallestDistanceVenueGate);
            }

            @Override
            public void onFloorBtnSelected(VenueCards venueCards) {
                hideVenueInfoSheet();

                if (selectorHelper != null) {
                    selectorHelper.setCurrentVenueId(venueCards.getId());
                }
                FloorSelectorView floorSelectorView = new FloorSelectorView();
                floorSelectorView.config(requireActivity(), getChildFragmentManager());
                Floor currentFloor = currentUserLocation != null
                        && currentUserLocation.checkFloorNullability()
                        ? currentUserLocation.getPiLocationFloor() : null;

                floorSelectorView.setSelectedVenue(venueCards, selectedDrawnFloor, currentFloor);
                floorSelectorView.setData(new FloorSelectorView.Listener() {
                    @Override
                    public void onApplyClicked(int floorId) {
                        Floor floor = PIDBManager.getFloorByID(floorId);
                        enableManualMode(floor);
                        if (floorId != PIDBManager.getDefaultFloor().id)
                            isManualOutdoorSelected = false;
                        floorSelectorView.remove();
                        showVenueInfoSheet();
                        DrawingVenueManager.hideSelectedVenueMarker(false, piRenderMap);
                        drawSelectedFloor(floorId);
                    }

                    @Override
                    public void onCancelClicked() {
                        PIEventBus.getInstance().register(this);
                        sheetTransitionManager.showCurrentSheet();
                        floorSelectorView.remove();
                    }
                });
                floorSelectorView.setup(fragmentMapBinding.getRoot().getId(), PISheetFragment.Behaviour.SHEET);
            }

            // The sheet offset is applied as bottom map padding with a 500 animation duration,
            // which keeps the map content above the sheet.
            @Override
            public void onBottomSheetSlide(int offset) {
                if (piRenderMap != null) {
                    piRenderMap.setMapPadding(new Rect(0, 0, 0, offset), 500);
                }
            }
        });
    }

    private void initPoiInfoSheet() {
        poiInfoSheetView = new PoiInfoSheetView();
        poiInfoSheetView.setPoiInfoSheetDelegates(new PoiInfoSheetView.PoiInfoSheetDelegates() {
            @Override
            public void onClose() {
                clearSharedLocation();
                isPoiLauncher = false;
                currentBottomSheet = BottomSheetManager.BottomSheetType.HOME_SHEET;
                isFocusOnPoi = false;
                if (poiInfoSheetView != null) {
                    poiInfoSheetView.release();
                    poiInfoSheetView = null;
                }
            }

            @Override
            public void onDirectionClicked(int poiId) {
                navigate(NavigationType.PoI, poiId, null);
                if (currentUserLocation != null) {
                    currentUserLocation.setShowStatus(false);
                }
            }

            @Override
            public void setPoiFloor(Floor floor) {
                if (floor != null) {
                    enableManualMode(floor);
                    isManualOutdoorSelected = floor.isDefault;
                }
            }

            @Override
            public void onBottomSheetSlide(int offset) {
                if (piRenderMap != null) {
                    piRenderMap.setMapPadding(new Rect(0, 0, 0, offset), 500);
                }
            }

            @Override
            public void onPOiDataFetch(PoiData poiData) {
                drawPoiOnMap(poiData);
            }

            @Override
            public void onLiveDataFailed() {
                clearSharedLocation();
            }

            @Override
            public void updatePoiSymbol(int poiId, String text) {
                requireActivity().runOnUiThread(() -> drawingMapsHelper.updatePoiSymbol(poiId, text));
            }
        });
    }

    public void showPoiInfoSheet() {
        if (poiInfoSheetView != null) {
            poiInfoSheetView.showSheet();
        }
    }

    public void hidePoiInfoSheet() {
        if (poiInfoSheetView != null) {
            poiInfoSheetView.hideSheet();
        }
    }

    public void closePoiInfoSheet() {
        if (poiInfoSheetView != null) {
            poiInfoSheetView.closeSheet();
        }
    }

    public void hideVenueInfoSheet() {
        if (venueInfoSheet != null) {
            venueInfoSheet.hideSheet();
        }
    }

    public void showVenueInfoSheet() {
        if (venueInfoSheet != null) {
            venueInfoSheet.showSheet();
        }
    }

    public void closeVenueInfoSheet() {
        if (venueInfoSheet != null) {
            venueInfoSheet.closeSheet();
        }
    }

    /**
     * Opening a shared venue forces manual mode and manual floor change, and clears the deep link
     * data so the location recenter condition is no longer blocked by the deep link.
     */
    private void openSharedVenue(int venueId) {
        setManualMode(true, null);
        AppSharedData.isChangeFloorManually = true;
        removeCampusMarker();
        AppSharedData.deepLinkData = null;
        onSelectVenue(String.valueOf(venueId));
        Venue venue = PIDBManager.getVenueByID(venueId);
        focusOnVenue(venue);
        floatingControllers.unFocusCurrentLocation();
        floatingControllers.unFocusFitToCampusIcon();
    }



    private void initColors() {

        viewSeparator1.setBackgroundColor(Theme.whiteBackgroundBorderColor.getvalue());
        viewSeparator2.setBackgroundColor(Theme.whiteBackgroundBorderColor.getvalue());
    }

    private void prepareMainBottomSheet() {
        BottomSheetBehavior<View> bottomSheetmain = BottomSheetBehavior.from(findViewById(R.id.bottomSheet_Main));
        updateMainBottomSheetColors();
        mainBottomSheetManager = new BottomSheetManager(this, new BottomSheetBehavior[]{bottomSheetmain});
        mainBottomSheetManager.setBottomSheetStateChangeListener(this);
    }

    /**
     * Returns the venue only when it is flagged as default, and caches it as the campus venue;
     * otherwise returns null.
     */
    private Venue getDefaultVenue() {
        Venue venue = PIDBManager.getDefaultVenue();
        if (venue != null && venue.isDefault) {
            campusVenue = venue;
            return venue;
        }
        return null;
    }

    /**
     * Each location update runs as a chain of early returns: navigation in progress, a blocking
     * toast while on campus, map not ready, a failed location check, or an SDK floor selection in
     * progress all stop the update at that point. Steps placed before a return still run for
     * updates that stop there, so moving a step across one changes how often it runs.
     */
    @Override
    public void onLocationChange(final PILocation piLocation) {

        // The detecting-location view is removed only once, on the first update. The flag is
        // cleared before the toast state is computed, so the toast manager always receives false
        // here.
        if(isFindingLocationView) {
            isFindingLocationView = false;
            removeDetectingLocationView();
        }

        ToastManager.getInstance().handleToastMsgState(isFindingLocationView, piLocation.offCampus);
        checkConnectivityMsg();


        ToastStatus currentShownToast = ToastsMsgStatus.getCurrentStats();

        // While navigation runs this fragment does nothing with locations. A shown toast blocks
        // the update only while the user is on campus, so off-campus updates still go through.
        if (MConstants.isNavigationProcess || (currentShownToast != null &&
                currentShownToast.checkToastStatus() &&
                !piLocation.offCampus)) return;


        // Campus mode is updated before the map-ready check so the campus mode event is posted
        // even before the map has loaded.
        updateCampusMode(piLocation);

        hideUnCOveredToastMsg(currentShownToast);

        setMapMaxZoom(MaxZoom.EXPLORATION);

        // Analytics records only on-campus positions that have a venue, a floor and both
        // coordinate forms; partial fixes are skipped.
        if (!piLocation.offCampus && piLocation.position != null && piLocation.position.floatCoordinate != null &&
                piLocation.venue != null && piLocation.floor != null && piLocation.position.point != null) {
            LocationTrackData locationTrackData = new LocationTrackData(piLocation, false, null);
            PIAnalyticsManager.shared(getActivity().getApplicationContext()).trackPositionUpdate(locationTrackData);
        }

        if (!isMapReady) return;

        // The puck animation threshold is the indoor value only on a non-default floor while on
        // campus. Off campus, on the default floor, or with no floor, the outdoor value is used.
        if (piLocation.offCampus) {
            PIRConfig.distancePuckAnimationThreshold = AppSharedData.distancePuckAnimationThresholdOutdoor;
        } else if (piLocation.floor != null && !piLocation.floor.isDefault) {
            PIRConfig.distancePuckAnimationThreshold = AppSharedData.distancePuckAnimationThresholdIndoor;
        } else {
            PIRConfig.distancePuckAnimationThreshold = AppSharedData.distancePuckAnimationThresholdOutdoor;
        }
        updatePiLocation(piLocation);
        // The location is stored through updatePiLocation before checkPiLocation can abort, so the
        // latest fix is kept even when drawing stops here.
        if (checkPiLocation(piLocation)) return;

        // Accuracy is converted from pixels to dp in place on the received object, so any later
        // reader of this PILocation sees the converted value.
        piLocation.accuracy = MUtils.convertPixelsToDp(piLocation.accuracy, mContext);

        if (AppSharedData.sdkFloorSelectionInProcess) return;
        // When the user has a selected location on screen, only the location component moves. The
        // floor-changed flag compares against previousFloor, which is set only once in
        // setFloorFirstTime.
        if (!DrawingSelectedLocationManager.isLocationSelected) {
            changingLocationProcess(piLocation, isForceUpdateMap);
        } else {
            piRenderMap.updateLocationComponent(piLocation.position.floatCoordinate.longitude,
                    piLocation.position.floatCoordinate.latitude,
                    (previousFloor != null && previousFloor.id != piLocation.floor.id));
        }

        // The floor is taken from the location only in automatic mode. A floor the user picked by
        // hand is never overridden by location updates.
        if (!isManualMode()) {
            setFloorFirstTime(piLocation.floor, piLocation.venue);
        }

        explorationTransition(piLocation, isForceUpdateMap);

        // In campus focus the blue dot shows on the default floor, or on an above-ground connected
        // floor while on campus, and is hidden otherwise.
        if(isFocusOnCampus && currentUserLocation != null && piLocation.floor != null) {
            boolean isConnected = piLocation.isCurrentFloorConnected(selectedDrawnFloor);
            boolean isShow = (!piLocation.floor.isUnderground && !piLocation.offCampus && isConnected) || piLocation.floor.isDefault;

            setBluedotShowStatus(isShow);
        }

        if(centerCameraState.isResetOnLocationChange(previousLocationFloor, focusedPoint, piLocation)) {
            resetCameraView();
        }

        // AppSharedData.loaded acts as a one-shot trigger: POIs and parking info are refreshed on
        // the first update after loading, and the flag is then cleared.
        if (AppSharedData.loaded && currentUserLocation != null) {
            drawingMapsHelper.drawFloorPois(currentUserLocation.getPiLocationFloor());
            getParkingInfo();
            AppSharedData.loaded = false;
        }

        // Location View Controllers
        if (!piLocation.offCampus
            && isForceRecenter
            && !DrawingSelectedLocationManager.isLocationSelected
            && !isFocusOnCampus
            && !isManualMode()
            && (previousLocationFloor != piLocation.floor.id && centerCameraState.isCustomOrBasicAligned()
                || (mainBottomSheetManager.isAllowToFocusOnLocation() && !isFirstLocationFocused))
            && AppSharedData.deepLinkData == null
        || ToastManager.getInstance().isForceRecenter()
        || centerCameraState.isNorthOrUserAligned()) {

            // Recentering is delayed by 200 ms and the manual-mode check runs again inside the
            // callback, so a switch to manual mode during the delay cancels the camera move.
            // previousLocationFloor is updated right away, not after the delay.
            Handler handler = new Handler();
            int delayMillis = 200;

            centerCameraState.changeToBasicCenterState(previousLocationFloor, piLocation);

            if(piRenderMap != null) {
                handler.postDelayed(() -> {
                    if (!isManualMode() && centerCameraState != null) {
                        centerOnLocation(centerCameraState.isCustomView());
                        if (centerCameraState.isBasicAligned()) {
                            floatingControllers.focusOnCurrentLocation(centerCameraState);
                        }
                    }
                    isFirstLocationFocused = true;
                }, delayMillis);
            }
            previousLocationFloor = piLocation.floor.id;
        }
        // Floor and venue buttons follow the user's location only when the user is not browsing
        // manually or focused on the campus.
        if (!isManualMode() && !isFocusOnCampus) {
            updateButtonsStatus(piLocation.venue, piLocation.floor);
        }

        if (ToastsMsgStatus.showLocationView() && !piLocation.offCampus) {
            mainSheetView.setMyLocationMainViewVisibility(true);
        }

        mainSheetView.shareAndParkingButtonsVisibility(!piLocation.offCampus);

        // Off campus the location detail views are removed and the last known location from the
        // location manager is drawn instead of the received fix.
        if (!piLocation.offCampus) {
            mainSheetView.updateLocation();
        } else {
            mainSheetView.setMyLocationMainViewVisibility(false);
            mainSheetView.removeLocationDetailsView();
            currentUserLocation.drawLocation(PILocationManager.getLastKnownLocation(),
                    isDrawOnMap.get(),
                    this,
                    AppSharedData.enableLocationSmoothness);
        }

        // Shared-location handling compares the user's floor with the drawn floor. With no drawn
        // floor yet it falls back to the default floor.
        if (piLocation.floor != null && !isManualMode()) {
            hideShareLocationOnDifferentFloor(piLocation.floor.id, selectedDrawnFloor);
            int floorId = selectedDrawnFloor == null ? PIDBManager.getDefaultFloor().id : selectedDrawnFloor.id;

            if (sheetTransitionManager.isCurrentSheetSharedLocation() && !isFocusOnCampus) {
                checkShareLocationOnSameFloor(floorId);
            }
        }

        if (isManualMode() && manualSelectedFloor != null)
            showBlueDotOnSameFloor(manualSelectedFloor);
    }


    /**
     * The campus mode event is posted only on a transition, or on the first update while the mode
     * is still NONE. Leaving campus switches the camera to a custom view and stops location
     * focusing. Entering campus records the current floor and clears forced recentering. The floor
     * must not be null when the user is on campus.
     */
    private void updateCampusMode(PILocation piLocation) {
        if ((piLocation.offCampus && campusMode.equals(CampusMode.IN_CAMPUS))
                || (!piLocation.offCampus && campusMode.equals(CampusMode.OFF_CAMPUS))
                || campusMode.equals(CampusMode.NONE)) {
            isCampusModeChanged = true;
            campusMode = piLocation.offCampus ? CampusMode.OFF_CAMPUS : CampusMode.IN_CAMPUS;
            PIEventBus.getInstance().post(new CampusModeChangeEventBusData(campusMode));
            if (isCampusModeChanged && campusMode.equals(CampusMode.OFF_CAMPUS)) {
                centerCameraState.setCustomView();
                piRenderMap.updateLocationFocusingState(false);
            }
            if (isCampusModeChanged && campusMode.equals(CampusMode.IN_CAMPUS)) {
                previousLocationFloor = piLocation.floor.id;
                isForceRecenter = false;
            }
        }
    }

    /**
     * True only while the location sheet is current and either no floor is picked by hand, or the
     * picked floor and the user's floor are both underground or both above ground.
     */
    public boolean isShowSelectedLocation() {
        if (sheetTransitionManager.isCurrentSheetLocation()) {
            if (manualSelectedFloor == null) return true;
            if (manualSelectedFloor.isUnderground == currentUserLocation.isPiLocationFloorUnderGround()) return true;
        }
        return false;
    }

    private void hideUnCOveredToastMsg(ToastStatus currentShownToast) {
        if (currentUserLocation != null
                && currentUserLocation.isVenueDefault()
                && currentShownToast != null
                && currentShownToast.isCurrentToastUnCovered()) {
            hideUncoveredMsg();
        }
    }

    public void drawFloorPois() {
        drawFloorPois(selectedDrawnFloor);
    }

    public void drawFloorPois(Floor floor) {
        drawingMapsHelper.drawFloorPois(floor);
    }

    /**
     * Runs its body only while no floor has been drawn and only on the first location fix. Moving
     * from an underground start floor removes the default floor's POIs before that floor is
     * selected.
     */
    private void setFloorFirstTime(Floor floor, Venue venue) {
        if (selectedDrawnFloor == null && floor != null) {
            selectedDrawnFloor = floor;

            if (isFirstFloorSetLocation) {
                if (floor.isUnderground) {
                    removeFloorPois(PIDBManager.getDefaultFloor().id);
                }

                selectVenueAndFloor(selectedDrawnFloor, venue, false, true);

                isFirstFloorSetLocation =false;
                previousFloor = floor;
            }
        }
    }

    @Override
    public void onEpException(boolean hasError, String message) {

    }
}
