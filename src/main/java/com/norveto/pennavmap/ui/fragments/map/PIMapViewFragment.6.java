package com.norveto.pennavmap.ui.fragments.map;
import android.util.Log;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import com.norveto.pennavmap.R;
import com.norveto.pennavmap.base.PIBaseFragment;
import com.norveto.pennavmap.enums.MapDimension;
import com.norveto.pennavmap.enums.MaxZoom;
import com.norveto.pennavmap.enums.NavigationType;
import com.norveto.pennavmap.enums.PoIViewSource;
import com.norveto.pennavmap.enums.SourceSelectedPoiType;
import com.norveto.pennavmap.interfaces.BottomSheetStateChangeListener;
import com.norveto.pennavmap.interfaces.DeepLinkDelegate;
import com.norveto.pennavmap.interfaces.SmoothLocationDelegate;
import com.norveto.pennavmap.managers.BottomSheetManager;
import com.norveto.pennavmap.managers.CampusManager;
import com.norveto.pennavmap.managers.drawing.DrawingCampusManager;
import com.norveto.pennavmap.managers.drawing.DrawingPoiManager;
import com.norveto.pennavmap.managers.drawing.DrawingVenueManager;
import com.norveto.pennavmap.managers.drawing.IndoorMapsDrawing;
import com.norveto.pennavmap.models.LocationModel;
import com.norveto.pennavmap.models.POIsPolygonModel;
import com.norveto.pennavmap.models.ParkingInfo;
import com.norveto.pennavmap.models.ParkingModel;
import com.norveto.pennavmap.models.navigation.DestinationLocation;
import com.norveto.pennavmap.ui.ToastMsg.ToastsMsgStatus;
import com.norveto.pennavmap.ui.ToastMsg.toastModels.ToastStatus;
import com.norveto.pennavmap.ui.fragments.map.lbMessageSheet.LBMessageViewModel;
import com.norveto.pennavmap.ui.fragments.map.liveObject.LiveObjectRequestRepeater;
import com.norveto.pennavmap.ui.fragments.map.parking.ParkingSheetView;
import com.norveto.pennavmap.ui.fragments.map.poiInfo.PoiInfoSheetView;
import com.norveto.pennavmap.ui.fragments.map.search.SearchMapView;
import com.norveto.pennavmap.ui.fragments.map.selectors.SelectorHelper;
import com.norveto.pennavmap.ui.fragments.navigation_feedback.NavigationFeedbackBottomSheetDelegate;
import com.norveto.pennavmap.utils.AppSharedData;
import com.norveto.pennavmap.utils.AsyncUtils;
import com.norveto.pennavmap.utils.DeviceHeadingCalculator;
import com.norveto.pennavmap.utils.MConstants;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import penguin.com.pennav.Interface.PILocationManagerDelegate;
import penguin.com.pennav.Model.Data.Edge;
import penguin.com.pennav.Model.Data.Floor.Floor;
import penguin.com.pennav.Model.Data.Venue.Venue;
import penguin.com.pennav.Model.PIPosition.PIRotation;
import penguin.com.pennav.PIDBManager;
import penguin.com.pennav.PILocationManager;
import penguin.com.pennav.Util.PILocationSharedEnum;
import penguin.com.pennav.renderer.Interface.PIMapViewEventDelegate;
import penguin.com.pennav.renderer.Interface.PIRendererDelegate;
import penguin.com.pennav.renderer.PIRenderMap;
import penguin.com.pennav.renderer.mapbox.enums.OverlayStatus;

public class PIMapViewFragment extends PIBaseFragment implements PIRendererDelegate, PIMapViewEventDelegate, PILocationManagerDelegate, DeepLinkDelegate,
        SmoothLocationDelegate, BottomSheetStateChangeListener, BottomSheetManager.BottomSheetListener, NavigationFeedbackBottomSheetDelegate, DeviceHeadingCalculator.OnHeadingChangedListener {


    public SheetTransitionManager sheetTransitionManager;

    public Boolean isFilterOnMapEnabled = false;
    PoiInfoSheetView poiInfoSheetView;
    public LocationModel currentUserLocation;
    public Floor currentFloor;
    public Floor selectedDrawnFloor;
    public PIRenderMap piRenderMap;
    public IndoorMapsDrawing drawingMapsHelper;
    FragmentActivity fragmentActivity;

    public AtomicBoolean isDrawOnMap = new AtomicBoolean(true);
    public boolean isMapReady = false;
    public boolean isFocusOnCampus = false;

    public boolean isManualMode = false;
    public boolean isManualOutdoorSelected = false;

    boolean isBlueDotCentered = false;
    public float mBearing = 0.0f;
    public boolean isFocusOnPoi = false;
    private boolean isAccuracyHigh = true;
    boolean isFindingLocationView = true;

    SearchMapView searchView;
    private LBMessageViewModel lbMessageViewModel;
    private LiveObjectRequestRepeater liveObjectRequestRepeater;

    public CampusManager campusManager;
    CenterCameraView centerCameraState;
    SelectorHelper selectorHelper;
    private DeviceHeadingCalculator headingCalculator;
    public MainSheetView mainSheetView;
    private MapDimension mapDimension = MapDimension.DIMENSION_2D_Automatic;
    TextView dimensionToggleButton;
    ParkingSheetView parkingSheetView;


    /**
     * Venue updates are ignored while checkCurrentStatus holds or a toast is active. They are
     * applied on the UI thread, and exceptions are caught so a bad venue cannot crash the callback
     * thread.
     */
    @Override
    public void onVenueChange(Venue venue) {
        ToastStatus currentShownToast = ToastsMsgStatus.getCurrentStats();
        if (checkCurrentStatus())
            return;
        if ((currentShownToast == null || !currentShownToast.toastStatus())) {
            if (fragmentActivity != null) {
                fragmentActivity.runOnUiThread(()-> {
                    try{
                        updateCurrentVenue(venue);
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                });
            }
        }
    }


    public void filterPois(List<String> filteredPois) {
        drawingMapsHelper.filterPois(filteredPois);

    }

    public void filterVenues(List<String> filteredVenues) {
        drawingMapsHelper.filterVenues(filteredVenues);

    }

    public void clearFilter() {
        drawingMapsHelper.clearFilter();
    }


    @Override
    public void onFloorChange(Floor floor) {

        if (!isManualMode) {
            // Live objects are only requested in automatic mode, and only when the floor is not
            // the default floor of an indoor-only setup. Focusing on the campus also skips the
            // request.
            if (!PILocationManager.isIndoorOnly() || floor.id != PIDBManager.getDefaultFloor().id) {
                if (!isFocusOnCampus) {
                    ArrayList<Integer> floorIds = new ArrayList<>(List.of(floor.id));
                    // On an above-ground, non-default floor of a setup that is not indoor-only,
                    // the default floor id is added as well. Floor 3 then asks for [3, default],
                    // while an underground floor asks only for its own id.
                    if (!PILocationManager.isIndoorOnly() && floor.id != PIDBManager.getDefaultFloor().id && !floor.isUnderground) {
                        floorIds.add(PIDBManager.getDefaultFloor().id);
                    }
                    liveObjectRequestRepeater.performRequest(floorIds);
                }
            }
        }

        // Floor campaigns are only fetched while no message sheet is open, so an open sheet is not
        // replaced by a floor change. The default floor never triggers a fetch.
        if (!lbMessageViewModel.isOpenSheet) {
            if (!floor.isDefault) {
                lbMessageViewModel.getCampaignByFloor(String.valueOf(floor.id));
            }
        }
        ToastStatus currentShownToast = ToastsMsgStatus.getCurrentStats();
        // Every sheet and bluedot update below is skipped while a toast is showing and reports an
        // active status.
        if (currentShownToast == null || !currentShownToast.toastStatus()) {

            // update sheet with details category if is shown
            if (sheetTransitionManager.isCurrentSheetCategoryDetails()) {
                if (!PILocationManager.isIndoorOnly())
                    mainSheetView.updateDetailsCategorySheet(floor.VenueID, floor, false);
            }

            if (isFilterOnMapEnabled && sheetTransitionManager.getCurrentSheet().equals(SourceSelectedPoiType.SEARCH_SHEET)) {
                searchView.reloadSearchResult(false);
            }
            if (checkCurrentStatus())
                return;

            if (fragmentActivity != null) {
                fragmentActivity.runOnUiThread(() -> {
                    // Running location animators are cancelled only once a floor has already been
                    // set. On the first floor event there is nothing to cancel.
                    if (currentFloor != null)
                        currentUserLocation.cancelAllAnimators();
                    // Selector data is rebuilt only when the floor id actually changes, so
                    // repeated events for the same floor do no work.
                    if (currentFloor == null || currentFloor.id != floor.id) {
                        currentFloor = floor;
                        if (selectorHelper != null)
                            selectorHelper.setCurrentFloorData(currentFloor);
                    }
                    // The bluedot is shown only if the drawn floor has the same underground state
                    // as the user's floor. It is also hidden when the drawn floor is a different
                    // floor of the same venue, so the dot never shows on a floor the user is not
                    // on.
                    if ((selectedDrawnFloor == null || selectedDrawnFloor.isUnderground == floor.isUnderground)
                            && !(selectedDrawnFloor != null && selectedDrawnFloor.VenueID == floor.VenueID && selectedDrawnFloor.id != floor.id)) {
                        setBluedotShowStatus(true);
                    } else {
                        setBluedotShowStatus(false);
                    }

                });
            }

            if (DrawingVenueManager.getSelectedVenue() != null) {
                DrawingVenueManager.hideSelectedVenueMarker(false, piRenderMap);
            }

        }

    }


    @Override
    public synchronized void onEdgeChange(Edge edge) {

    }

    @Override
    public void onConnectivityStatusChange(PILocationSharedEnum.ServerConnectivityStatus serverConnectivityStatus) {

    }

    @Override
    public void onSourceConnectivityStatusChange(PILocationSharedEnum.SourceConnectionStatus sourceConnectionStatus) {
        // Source connectivity changes are ignored during navigation. Outdoors or off campus,
        // coverage is not checked. On the default venue, the uncovered-area toast is hidden
        // instead.
        if (MConstants.isNavigationProcess)
            return;
        if (setCurrentUserLocationStatus())
            return;

        if (checkOutDoorOrOffCampus()) {
            // handle outdoor bluedot
            if (currentUserLocation.isVenueDefault()) {
                ToastStatus currentShownToast = ToastsMsgStatus.getCurrentStats();
                hideUnCOveredToastMsg(currentShownToast);
            }

            return;
        }

        checkCoveredAreaStatus(sourceConnectionStatus);


    }

    @Override
    public void onTrustedFloorChange(boolean b) {

    }

    @Override
    public void onTransition(PILocationSharedEnum.FloorTransitionType floorTransitionType) {

    }

    @Override
    public void onRotationChange(PIRotation piRotation) {
        ToastStatus currentShownToast = ToastsMsgStatus.getCurrentStats();
        // Rotation is ignored while a toast is active or navigation is running.
        if (currentShownToast != null && currentShownToast.checkToastStatus())
            return;
        if (MConstants.isNavigationProcess) {
            return;
        }

    }

    @Override
    public void onMapReady() {
        // The map can report ready more than once. The guard keeps the heading sensor from being
        // started twice and the camera from being fitted twice.
        if (isMapReady)
            return;

        isMapReady = true;
        // The heading listener is attached only after start(), so any heading produced before
        // setOnHeadingChangedListener runs is not delivered here.
        headingCalculator = new DeviceHeadingCalculator(requireContext());
        headingCalculator.start();
        headingCalculator.setOnHeadingChangedListener(this);

        setMapMaxZoom(MaxZoom.EXPLORATION);
        drawingMapsHelper.drawFitOnCampus(true, false);
        campusManager.init();
        adjustMapPaddingWithRespectToBottomSheet();
    }


    @Override
    public void onHeadingChanged(final float newHeading, DeviceHeadingCalculator.SensorStatus sensorStatus) {
        AsyncUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Headings that differ from the last applied bearing by less than 1 degree are
                // dropped. This limits redraws from sensor jitter; a change from 90.4 to 91.0 is
                // ignored. The raw difference is used, so 359.5 to 0.2 counts as a change of
                // 359.3.
                float bearingDifference = Math.abs(newHeading - mBearing);
                if (bearingDifference >= 1.0f) {
                    // Adjust the threshold as needed
                    mBearing = newHeading;
                    if (currentUserLocation != null && piRenderMap != null) {
                        if (!centerCameraState.isUserAligned()) {
                            // In free camera mode the indicator is rotated relative to the map, so
                            // a heading of 120 on a map bearing of 30 draws the indicator at 90.
                            // It is drawn only while drawing is enabled and accuracy is high.
                            piRenderMap.setLocationIndicatorBearing(mBearing - piRenderMap.getBearing(), (isDrawOnMap.get() && isAccuracyHigh));
                        } else if (centerCameraState.isUserAligned() && (mBearing != piRenderMap.getBearing())) {
                            // Camera aligned: Force map bearing to match user bearing
                            piRenderMap.setLocationIndicatorBearing(0.0, isAccuracyHigh);
                            // In user-aligned mode the map itself turns to the heading, and the
                            // indicator stays at a relative bearing of 0.
                            piRenderMap.setBearing(mBearing, 0);

                            Log.d("DeviceHeadingCalculator", "exploration Camera aligned. Bearing set to: " + mBearing);

                        }
                    }
                }
            }
        });
    }

    @Override
    public void onMapError(String error) {
    }

    @Override
    public void onMapClicked() {
    }

    private void changeCenterIcon() {
        // While the finding-location view is active, camera gestures leave the center state
        // untouched.
        if (!isFindingLocationView) {
            centerCameraState.resetCenterCameraView();
            piRenderMap.updateLocationFocusingState(centerCameraState.isNorthOrUserAligned());
            floatingControllers.updateIsBlueDotCentered(isBlueDotCentered, centerCameraState);
            // isBlueDotCentered is cleared only after floatingControllers has received the old
            // value, so the controllers see the state from before the gesture.
            if (!isBlueDotCentered) return;
            isBlueDotCentered = false;
        }
    }


    @Override
    public void onMapMove() {
        changeCenterIcon();
    }

    @Override
    public void onMapRotate() {
        changeCenterIcon();
    }

    @Override
    public void onMapScale() {
        changeCenterIcon();
    }

    @Override
    public void onCameraChange() {
        // In manual 2D or 3D mode the user picked the dimension, so camera changes never switch
        // it.
        if (mapDimension == MapDimension.DIMENSION_2D_Manual || mapDimension == MapDimension.DIMENSION_3D_Manual) {
            return;
        }
        if (dimensionToggleButton == null) {
            return;
        }

        double mapTilt = piRenderMap.getMapPitch();
        double mapZoom = piRenderMap.getZoomLevel();
        // Automatic 3D starts only when both pitch and zoom reach the manual 3D minimums. Dropping
        // below either one switches back to 2D. Each branch acts only on a real transition, which
        // keeps building layers from being redrawn on every camera frame.
        if (mapTilt >= MapDimension.getMinPitch(MapDimension.DIMENSION_3D_Manual) && mapZoom >= MapDimension.getMinZoomLevel(MapDimension.DIMENSION_3D_Manual)) {
            if (mapDimension == MapDimension.DIMENSION_2D_Automatic) {

                drawingMapsHelper.show3dBuildings();
                mapDimension = MapDimension.DIMENSION_3D_Automatic;
                dimensionToggleButton.setText(R.string.com_penguin_nav_ui_3d);
                resetCameraView();
            }
        } else {
            if (mapDimension == MapDimension.DIMENSION_3D_Automatic) {

                drawingMapsHelper.hide3dBuildings();
                mapDimension = MapDimension.DIMENSION_2D_Automatic;
                dimensionToggleButton.setText(R.string.com_penguin_nav_ui_2d);
                resetCameraView();
            }
        }

    }

    /**
     * The centered flag is cleared before changeCenterIcon runs, so the early return inside it is
     * not taken.
     */
    private void resetCameraView() {
        isBlueDotCentered = false;

        changeCenterIcon();
        centerCameraState.resetCenterCameraView();
    }


    @Override
    public void onSelectPOI(String poiID) {
        if (poiID != null) {
            // Every non-digit character is stripped from the id before parsing, so "poi_42"
            // becomes 42. An id with no digits gives an empty string, and Integer.parseInt then
            // throws NumberFormatException.
            String idString = poiID.replaceAll("\\D", "");
            int id = Integer.parseInt(idString);
            onSelectPOI(id, PoIViewSource.map);

        }

    }


    @Override
    public void onSelectPOI(int poiID, PoIViewSource poIViewSource) {
        isFocusOnPoi = true;
        try {
            POIsPolygonModel selectedPOI = DrawingPoiManager.getSelectedPOI();
            // Selecting the POI whose sheet is already open returns early, so the sheet is not
            // rebuilt. The isFocusOnPoi flag is still set before this check.
            if (selectedPOI != null && selectedPOI.getId() == poiID
                    && (sheetTransitionManager != null && sheetTransitionManager.getCurrentSheet() != null && sheetTransitionManager.getCurrentSheet() == SourceSelectedPoiType.POI_SHEET)) {
                // this POI's sheet is already shown, nothing to do
                return;
            }
            // The floor is marked as changed manually before the sheet opens, so a later automatic
            // floor update does not pull the map away from the selected POI.
            AppSharedData.isChangeFloorManually = true;
            removeCampusMarker();
            removeSelectedVenueMarker();
            hideMyLocationDetailsView();
            if (poiInfoSheetView == null) {
                initPoiInfoSheet();
            }
            poiInfoSheetView.showPoiInfoSheet(this, poiID, poIViewSource);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    @Override
    public void onOverlayChanged(OverlayStatus status) {
        switch (status) {
            case Underground -> {
                // underground overlay -> gates hidden
                DrawingCampusManager.GatesVisibilityEvent event = DrawingCampusManager.GatesVisibilityEvent.HIDDEN;
            }
            default -> {
                DrawingCampusManager.GatesVisibilityEvent event = DrawingCampusManager.GatesVisibilityEvent.VISIBLE;
            }
        }
    }

    @Override
    public void onCompassClicked() {
        // Pressing the compass only does something in user-aligned mode, and only when the user's
        // location has a floor. The northing and centering behaviour depends on whether that floor
        // is the default one.
        if (centerCameraState != null && centerCameraState.isUserAligned() && currentUserLocation != null && currentUserLocation.checkFloorNullability()) {
            centerCameraState.setCameraNorthAligned(currentUserLocation.piLocation.floor.isDefault);
            centerOnLocation(false);
            centerCameraState.setBasicCenterCameraState(currentUserLocation.piLocation.floor.isDefault);
            floatingControllers.updateIsBlueDotCentered(isBlueDotCentered, centerCameraState);
        }
    }

    @Override
    public void onPuckLocationUpdate(double longitude, double latitude) {


    }

    @Override
    public void onSelectParking() {

        removeCampusMarker();
        if(sheetTransitionManager.isCurrentSheetSharedLocation()){
            mainSheetView.removeShareLocation();
        }
        // The parking sheet is created lazily. The first time it is shown it is configured, and
        // later it is re-shown with a history entry. onDeleteSelected drops it so that the next
        // selection creates a new one.
        if (parkingSheetView == null)
            parkingSheetView = new ParkingSheetView();
        if (!parkingSheetView.isInserted())
            parkingSheetView.setConfig(this);
        else
            parkingSheetView.showWithAddToHistory();
        parkingSheetView.setUpData(new ParkingSheetView.ParkingSheetEventHandler() {
            @Override
            public void onDeleteSelected() {
                parkingSheetView = null;
            }

            @Override
            public void onParkingSheetSlide(int offset) {
                onBottomSheetSlide(offset);
            }

            @Override
            public void updateParkingInfo() {
                if (mainSheetView != null) {
                    mainSheetView.updateParkingInfo(false, null);
                }

            }

            @Override
            public void navigateToParking(NavigationType navigationType, int poiId, DestinationLocation destinationLocation) {
                navigate(navigationType, poiId, destinationLocation);
            }

            @Override
            public void showParkingIconWithOnSelectedDrawnFloor(ParkingModel data) {
                if (data == null)
                    return;
                // A value of -1 means no floor is known from either the drawn floor or the last
                // known location, and in that case no icon is drawn.
                int currentFloorID = -1;
                if (selectedDrawnFloor != null)
                    currentFloorID = selectedDrawnFloor.id;
                else if (PILocationManager.getLastKnownLocation() != null)
                    currentFloorID = PILocationManager.getLastKnownLocation().floor.id;
                if (currentFloorID != -1) {
                    boolean isShow = data.isShowParkingIcon(isFocusOnCampus, currentFloorID);
                    if (isShow)
                        data.drawParkingIcon(piRenderMap, mContext);
                }


            }


            @Override
            public void showParkingFloorWithOnSelectedDrawnFloor(ParkingInfo data) {
                // when select parking go to map & selected drawn floor not the same of parking floor
                if (data == null || data.piLocation == null || selectedDrawnFloor == null || selectedDrawnFloor.id == data.piLocation.floor.id || isFocusOnCampus)
                    return;
                if (data.piLocation.floor.isDefault || selectedDrawnFloor.isUnderground) {
                    return;
                }
                drawFloorManually(data.piLocation.floor, data.piLocation.venue);

            }

            @Override
            public void showSelectedParkingIconWithOnSelectedDrawnFloor(ParkingInfo dataParking, ParkingModel data) {

                if (dataParking == null || dataParking.piLocation == null || data == null)
                    return;
                // when click on navigate from map bottom sheet parking & selected floor same parking floor or outside campus or campus
                if (selectedDrawnFloor == null || selectedDrawnFloor.id == dataParking.piLocation.floor.id || (isFocusOnCampus) || (!isFocusOnCampus && dataParking.piLocation.floor.isDefault && !dataParking.piLocation.floor.isUnderground && !selectedDrawnFloor.isUnderground) || isFocusOnCampus)
                    data.drawSelectedParkingIcon(piRenderMap, mContext);
            }


        }, piRenderMap);

        // When saved parking has a venue, manual mode is entered on the parking floor. Outdoor is
        // selected when that venue is the default one. The code reads piLocation here without a
        // null check.
        ParkingInfo data = ParkingModel.getInstance().getParkingInfo();
        if (data != null && data.piLocation.venue != null) {
            isManualOutdoorSelected = data.piLocation.venue.isDefault;
            enableManualMode(data.piLocation.floor);
        }

    }

}
