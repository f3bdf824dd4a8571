package com.norveto.pennavmap.ui.fragments.map;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import com.norveto.bus.PIEventBus;
import com.norveto.bus.PISubscribe;
import com.norveto.bus.PIThreadMode;
import com.norveto.pennavmap.R;
import com.norveto.pennavmap.base.PIBaseFragment;
import com.norveto.pennavmap.connections.PINetworkStats;
import com.norveto.pennavmap.databinding.ComPenguinNavUiFragmentMapBinding;
import com.norveto.pennavmap.db.ClearAllData;
import com.norveto.pennavmap.db.RoomDB;
import com.norveto.pennavmap.interfaces.BottomSheetStateChangeListener;
import com.norveto.pennavmap.interfaces.DeepLinkDelegate;
import com.norveto.pennavmap.interfaces.SmoothLocationDelegate;
import com.norveto.pennavmap.managers.BottomSheetManager;
import com.norveto.pennavmap.managers.CampusManager;
import com.norveto.pennavmap.managers.drawing.DrawingCampusManager;
import com.norveto.pennavmap.managers.drawing.DrawingPoiManager;
import com.norveto.pennavmap.managers.drawing.IndoorMapsDrawing;
import com.norveto.pennavmap.models.LocationModel;
import com.norveto.pennavmap.models.ParkingInfo;
import com.norveto.pennavmap.models.ParkingModel;
import com.norveto.pennavmap.sharedData.SharedLocationManager;
import com.norveto.pennavmap.ui.ToastMsg.ToastManager;
import com.norveto.pennavmap.ui.ToastMsg.ToastsMsgStatus;
import com.norveto.pennavmap.ui.ToastMsg.toastModels.PiConnectionStateEvent;
import com.norveto.pennavmap.ui.activities.navigation.stations.StationManager;
import com.norveto.pennavmap.ui.fragments.compassBottomSheet.CompassCalibrate;
import com.norveto.pennavmap.ui.fragments.map.lbMessageSheet.LBMessageViewModel;
import com.norveto.pennavmap.ui.fragments.map.liveObject.LiveObjectRequestRepeater;
import com.norveto.pennavmap.ui.fragments.map.liveObject.LiveObjectStoreManager;
import com.norveto.pennavmap.ui.fragments.map.parking.ParkingSheetView;
import com.norveto.pennavmap.ui.fragments.map.poiInfo.PoiInfoSheetView;
import com.norveto.pennavmap.ui.fragments.map.search.SearchMapView;
import com.norveto.pennavmap.ui.fragments.map.selectors.SelectorHelper;
import com.norveto.pennavmap.ui.fragments.map.venueSheet.VenueInfoSheet;
import com.norveto.pennavmap.ui.fragments.navigation_feedback.NavigationFeedbackBottomSheetDelegate;
import com.norveto.pennavmap.utils.AppSharedData;
import com.norveto.pennavmap.utils.DeviceHeadingCalculator;
import com.norveto.pennavmap.utils.MConstants;
import com.norveto.pennavmap.webServices.PingApiService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import penguin.com.pennav.Interface.PILocationManagerDelegate;
import penguin.com.pennav.Model.Data.Floor.Floor;
import penguin.com.pennav.Model.Data.Venue.Venue;
import penguin.com.pennav.Model.PIPosition.PILocation;
import penguin.com.pennav.PIDBManager;
import penguin.com.pennav.PIDirectionsService;
import penguin.com.pennav.PILocationManager;
import penguin.com.pennav.renderer.Interface.PIMapViewEventDelegate;
import penguin.com.pennav.renderer.Interface.PIRendererDelegate;
import penguin.com.pennav.renderer.PIRenderMap;

public class PIMapViewFragment extends PIBaseFragment implements PIRendererDelegate, PIMapViewEventDelegate,
        PILocationManagerDelegate, DeepLinkDelegate, SmoothLocationDelegate, BottomSheetStateChangeListener,
        BottomSheetManager.BottomSheetListener, NavigationFeedbackBottomSheetDelegate, DeviceHeadingCalculator.OnHeadingChangedListener {

    private int mainSheetID = R.id.bottomSheet_Main;

    public SheetTransitionManager sheetTransitionManager;
    PoiInfoSheetView poiInfoSheetView;
    public LocationModel currentUserLocation;
    public Floor currentFloor;
    public Floor selectedDrawnFloor;
    public Floor manualSelectedFloor;
    public PIRenderMap piRenderMap;
    public IndoorMapsDrawing drawingMapsHelper;
    private VenueInfoSheet venueInfoSheet;
    public ComPenguinNavUiFragmentMapBinding fragmentMapBinding;
    public BottomSheetManager mainBottomSheetManager;
    CompassCalibrate calibrateBottomSheetDialog;
    public boolean isManualMode = false;
    Boolean isForceUpdateMap = false;
    boolean isBlueDotCentered = false;
    private int previousLocationFloor = -1;
    boolean isFindingLocationView = true;
    SearchMapView searchView;
    public CampusManager campusManager;
    private CampusManager.InteractionsListener campusInteractionsListener;
    CenterCameraView centerCameraState;
    SelectorHelper selectorHelper;
    private DeviceHeadingCalculator headingCalculator;
    public MainSheetView mainSheetView;
    ParkingSheetView parkingSheetView;

    // Reacts to network/SDK connection state changes
    @PISubscribe(threadMode = PIThreadMode.MAIN)
    public void onConnectionStatusChanged(PiConnectionStateEvent event) {
        // Both the instanceof test and the navigation flag gate the whole handler, so while a
        // navigation is in progress every connection event is ignored.
        if (event instanceof PiConnectionStateEvent && !MConstants.isNavigationProcess) {
            // While a reconnect attempt is under way, any state other than CONNECTED schedules
            // another ping one second later instead of showing the error toast, so the error only
            // appears once the reconnect view is no longer active.
            if (ToastManager.getInstance().isReconnecting() && !event.getConnectionStatus().equals(PiConnectionStateEvent.ConnectionState.CONNECTED)) {
                if (ToastManager.getInstance().isReconnecting()) {
                    new Handler().postDelayed(() -> new PingApiService().getPing(mContext), 1000);
                }
            } else {
                switch (event.getConnectionStatus()) {
                    case CONNECTED:
                        // The toast-shown check makes CONNECTED idempotent: components are
                        // re-enabled and the offline flag cleared only when an error toast was
                        // actually on screen.
                        if (ToastManager.getInstance().isToastMsgShown(ToastManager.ToastType.CONNECTION_ERROR)) {
                            ToastManager.getInstance().removeToastMsg(mContext, ToastManager.ToastType.CONNECTION_ERROR);
                            if (mainSheetView != null) mainSheetView.ShowComponentsStatus(true);

                            PINetworkStats.isOffline = false;
                        }
                        break;
                    case DISCONNECTED:
                        // Repeated DISCONNECTED events do not stack toasts or re-run the offline
                        // transition, but the reconnection view is hidden and the dialog is shown
                        // on every such event.
                        if (!ToastManager.getInstance().isToastMsgShown(ToastManager.ToastType.CONNECTION_ERROR)) {
                            ToastManager.getInstance().showToastMsg(mContext, fragmentMapBinding.getRoot(), ToastManager.ToastType.CONNECTION_ERROR, false);
                            mainSheetAndOffLine();
                            PINetworkStats.isOffline = true;
                        }
                        ToastManager.getInstance().hideReconnectionView(mContext);
                        ToastManager.getInstance().showDialogMsg();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Moves the sheets into their offline state for the current navigation mode, stops the
     * location-detection handler if that view is still showing, and disables main-sheet
     * components.
     */
    public void mainSheetAndOffLine() {
        sheetTransitionManager.handleOffLine(MConstants.StartedNavigationMode);
        if (isFindingLocationView) {
            stopDetectingHandler();
        }
        if (mainSheetView != null)
            mainSheetView.ShowComponentsStatus(false);
    }

    private void showWifiToastMsg() {
        ToastManager.getInstance().showToastMsg(mContext, fragmentMapBinding.getRoot(), ToastManager.ToastType.WIFI_CONNECTION, false);
    }

    // Manual Mode
    public boolean isManualMode() {
        return isManualMode;
    }

    /**
     * The manually selected floor is kept only while manual mode is on; turning it off always
     * clears it, whatever floor is passed.
     */
    public void setManualMode(boolean manualMode, Floor floor) {
        this.isManualMode = manualMode;
        manualSelectedFloor = isManualMode ? floor : null;
        if (poiInfoSheetView != null && DrawingPoiManager.getSelectedPOI() != null && floor != null) {
            poiInfoSheetView.setCurrentActiveFloor(floor);
        }
        // Entering manual mode detaches the camera from the blue dot, so the center button icon
        // has to be refreshed to its uncentered state.
        if (this.isManualMode) {
            isBlueDotCentered = false;
            changeCenterIcon();
        }
    }

    /**
     * Does nothing if manual mode is already off; otherwise the force-update flag is set so the
     * next location update redraws the map.
     */
    public void disableManualMode() {
        if (!isManualMode) {
            return;
        }
        setManualMode(false, null);
        isForceUpdateMap = true;
    }

    /**
     * A null floor is ignored entirely, so manual mode is never entered without a floor.
     */
    public void enableManualMode(Floor floor) {
        if (floor != null) {
            setManualMode(true, floor);
            setLiveObjectFloor(floor);
            Venue venue = PIDBManager.getVenueByID(floor.VenueID);
            if (venue != null) updateButtonsStatus(venue, floor);

            // Off-campus users normally cannot interact with the map; picking a floor by hand
            // turns interaction back on.
            if (currentUserLocation != null && currentUserLocation.isOffCampus()) {
                enableInteractionWithMap(true);
            }
        }
    }

    public void setLiveObjectFloor(Floor selectedFloor) {
        if (selectedFloor == null || liveObjectRequestRepeater == null) {
            return;
        }
        // do not pass default to repeater if its underground
        ArrayList<Integer> floorList = new ArrayList<>(List.of(selectedFloor.id));

        // The list always starts with the selected floor. The default floor is added second unless
        // it is the same floor or the selected floor is underground. For example, selected 12 with
        // default 3 gives [12, 3]; underground 12 gives [12]; selected 3 gives [3].
        if (selectedFloor.id != PIDBManager.getDefaultFloor().id && !selectedFloor.isUnderground) {
            floorList.add(PIDBManager.getDefaultFloor().id);
        }
        // A new request is sent only when the floor list changes. The comparison is
        // order-sensitive, which the fixed order above keeps stable.
        if (!liveObjectRequestRepeater.getFloorIds().equals(floorList)) {
            liveObjectRequestRepeater.performRequest(floorList);
        }
        // The repeating task is started here as well, because onStop stops it and this may run
        // before onResume restarts it.
        if (!liveObjectRequestRepeater.isRunning()) {
            liveObjectRequestRepeater.startRepeatingTask();
        }
    }

    public static PIMapViewFragment newInstance() {
        PIMapViewFragment mapFragment = new PIMapViewFragment();
        return mapFragment;
    }

    public AtomicBoolean isDrawOnMap = new AtomicBoolean(true);
    public boolean isMapReady = false;
    FragmentActivity fragmentActivity;

    private NestedScrollView nestedMainScrollView;
    private ConstraintLayout backBtnContainer;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.fragmentActivity = (FragmentActivity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * This flag is static, so it is shared across all instances of this fragment and is only reset
     * in onDestroy.
     */
    private static boolean isLocationUpdateRunning = false;
    public boolean isFocusOnCampus = false;
    private boolean calibrateMsgShown = false;

    @Override
    public void onResume() {
        super.onResume();
        if (liveObjectRequestRepeater != null && !liveObjectRequestRepeater.isRunning()) {
            liveObjectRequestRepeater.startRepeatingTask();
        }

        if (headingCalculator != null) headingCalculator.start();
        if (piRenderMap != null) piRenderMap.registerPuckUpdate();
        if (piRenderMap != null) {
            DrawingPoiManager.setRenderer(piRenderMap, requireContext());
        }

        PIEventBus.getInstance().register(this);
        // This block runs only once, on the first resume after returning from navigation with a
        // ready map. Its flags are cleared inside so later resumes skip it.
        if (AppSharedData.isBackFromNavigationActivity && isMapReady && MConstants.isNavigationProcess) {
            if (PILocationManager.getLastKnownLocation() != null && PILocationManager.getLastKnownLocation().floor != null) {
                // The floor is recorded before the camera reset and location restart, so the next
                // location update can tell whether the floor changed.
                previousLocationFloor = PILocationManager.getLastKnownLocation().floor.id;
            }
            resetCameraView();
            MConstants.isNavigationProcess = false;
            startSDKLocationResponse(true);

            PILocation loc = PILocationManager.getLastKnownLocation();
            if (loc != null) {
                if (currentUserLocation == null) createLocationModel(loc);
                else
                    currentUserLocation.drawLocation(loc, isDrawOnMap.get(), this, AppSharedData.enableLocationSmoothness);
            }
            if (selectedDrawnFloor != null && loc != null && currentUserLocation != null) {
                boolean isConnected = loc.isCurrentFloorConnected(selectedDrawnFloor);

                // The user counts as on campus when located on the default floor or on the drawn
                // floor itself, as long as the drawn floor is above ground.
                boolean isOnCampus = (loc.isFloorDefault() && !selectedDrawnFloor.isUnderground) ||
                        (loc.floor.id == selectedDrawnFloor.id && !selectedDrawnFloor.isUnderground);

                // The blue dot is hidden only when none of these hold: the floors are not
                // connected, the user is not on campus, manual mode is on, and campus focus does
                // not cover an above-ground floor.
                boolean isShow = isConnected || isOnCampus || !isManualMode() || (isFocusOnCampus && !loc.floor.isUnderground);
                setBluedotShowStatus(isShow);
            }
            AppSharedData.isBackFromNavigationActivity = false;
            getParkingInfo();
        }

        // Deep links are handled only when the reached sheet is not pending. Registering this
        // fragment as the delegate lets later links arrive directly, while a link stored earlier
        // is consumed here.
        if (!AppSharedData.isShowReachedSheet) {
            AppSharedData.deepLinkDelegate = this;
            if (AppSharedData.deepLinkData != null) {
                onReceiveSharedLocation(AppSharedData.deepLinkData);
            }
            AppSharedData.isShowReachedSheet = false;
        }

        ParkingInfo fetchedParkingInfo = ParkingModel.getInstance().getSharedRef(mContext);
        if (fetchedParkingInfo != null) {
            passSavedTimeAgo(fetchedParkingInfo.getTimeSaved());
        }

        DrawingCampusManager.getInstance().useMapRender(piRenderMap);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    private LBMessageViewModel lbMessageViewModel;
    private LiveObjectRequestRepeater liveObjectRequestRepeater;


    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (lbMessageViewModel != null) {
            // The view lifecycle owner is still valid here because these calls come after
            // super.onDestroyView and before the view is discarded. The observers and the repeater
            // are tied to the view, not to the fragment.
            lbMessageViewModel.selectedCampaign.removeObservers(getViewLifecycleOwner());
            lbMessageViewModel = null;
        }

        if (liveObjectRequestRepeater != null) {
            liveObjectRequestRepeater.release(getViewLifecycleOwner());
            liveObjectRequestRepeater = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (centerCameraState != null)
            centerCameraState.resetCenterCameraView();
        ClearAllData.clearPoiPolygonsFavorites(mContext);
        PIEventBus.getInstance().unregister(this);
        StationManager.getInstance().clearStations();
        removeDetectingLocationView();
        if (mainSheetView != null) mainSheetView.destroyViews();

        // Teardown order matters here: location updates are stopped and released before the
        // location model is released, so no update reaches a released model.
        isLocationUpdateRunning = false;
        PILocationManager.stopUpdateLocation();
        PILocationManager.release();
        if (currentUserLocation != null) {
            currentUserLocation.release();
            currentUserLocation = null;
        }

        // dismissing calibration bottomSheet when the fragment is destroyed
        if (calibrateMsgShown && calibrateBottomSheetDialog != null) {
            calibrateBottomSheetDialog.dismissSheet();
            calibrateMsgShown = false;
            calibrateBottomSheetDialog = null;
        }

        if (campusManager != null)
            campusManager.release();
        campusManager = null;
        PIDirectionsService.sdkNavigationResponse = null;
        AppSharedData.deepLinkDelegate = null;

        LiveObjectStoreManager.getInstance().clearResource();

        // releasing renderer instance
        if (piRenderMap != null) {
            // The selected POI is cleared before the renderer is released so that static POI state
            // does not keep a reference to a released renderer.
            DrawingPoiManager.setSelectedPOI(null);
            piRenderMap.release();
            piRenderMap = null;
        }

        if (mainBottomSheetManager != null) {
            mainBottomSheetManager.setBottomSheetStateChangeListener(null);
            mainBottomSheetManager = null;
        }

        if (poiInfoSheetView != null) {
            poiInfoSheetView.release();
            poiInfoSheetView = null;
        }

        if (venueInfoSheet != null) {
            venueInfoSheet.release();
            venueInfoSheet = null;
        }

        if (selectorHelper != null) {
            selectorHelper.releaseVenueSheetSelector();
            selectorHelper = null;
        }

        SharedLocationManager.getInstance().release();

        if (sheetTransitionManager != null) {
            sheetTransitionManager.release();
            sheetTransitionManager = null;
        }

        if (drawingMapsHelper != null) {
            drawingMapsHelper.releaseManagers();
            drawingMapsHelper = null;
        }

        if (parkingSheetView != null) {
            parkingSheetView.release();
            parkingSheetView = null;
        }

        if (headingCalculator != null) {
            headingCalculator.destroy();
            headingCalculator = null;
        }
        // SDK location responses are switched off only after every manager holding location or
        // renderer state has been released.
        startSDKLocationResponse(false);

        ToastManager.getInstance().destroy();
        ToastsMsgStatus.resetAllToasts();
        DrawingCampusManager.getInstance().release();
        // The shared database instance is cleared last, after all components that might still
        // query it have been released.
        RoomDB.clearDatabaseInstance();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The observers are added both here and in onStart because onStop removes them. Adding an
        // observer that is already registered is a no-op for an Android Lifecycle.
        getLifecycle().addObserver(floatingControllers);
        getLifecycle().addObserver(floatingControllers.getEventObserver());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        fragmentMapBinding = ComPenguinNavUiFragmentMapBinding.inflate(inflater, container, false);
        // init runs after the binding is inflated and the content view is set, so mRootView exists
        // before anything that init touches.
        setContentView(R.layout.com_penguin_nav_ui_fragment_map);
        init();
        return mRootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        getLifecycle().addObserver(floatingControllers);
        getLifecycle().addObserver(floatingControllers.getEventObserver());
    }

    @Override
    public void onStop() {
        super.onStop();
        if (liveObjectRequestRepeater != null) {
            liveObjectRequestRepeater.stopRepeatingTask();
        }

        if (piRenderMap != null) {
            piRenderMap.unregisterPuckUpdate();
        }

        if (headingCalculator != null) headingCalculator.stop();

        PIEventBus.getInstance().unregister(this);
        getLifecycle().removeObserver(floatingControllers);
        getLifecycle().removeObserver(floatingControllers.getEventObserver());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The binding is rebuilt from the view that is actually returned, replacing the one
        // inflated in onCreateView.
        fragmentMapBinding = ComPenguinNavUiFragmentMapBinding.bind(view);
        // Setup is skipped when the fragment is no longer tied to an activity or context. The
        // sheets and managers then stay null, which is why the code above checks them for null.
        if (getActivity() == null || mContext == null) {
            return;
        }

        campusInteractionsListener = initCampusListener();
        campusManager = new CampusManager(campusInteractionsListener);
        mainSheetView = new MainSheetView(requireContext(), this);
        mainSheetView.hideAllSheets(false);
        parkingSheetView = new ParkingSheetView();
        getParkingInfo();
        searchView = new SearchMapView(requireContext());
        mainSheetView.setMyLocationMainViewVisibility(false);
        mainSheetView.shareAndParkingButtonsVisibility(false);
        // The home sheet is shown only when no deep link is pending; otherwise the deep-link flow
        // chooses which sheet opens first.
        if (AppSharedData.deepLinkData == null || AppSharedData.deepLinkData.equals("")) {
            mainBottomSheetManager.showBottomSheet(BottomSheetManager.BottomSheetType.HOME_SHEET, getView(), mContext);
        }

        nestedMainScrollView = view.findViewById(R.id.com_penguin_nav_ui_nested_scroll_view);
        // The transition manager needs the campus sheet view, so it is created after
        // campusManager. A null sheet is passed when campusManager is missing.
        sheetTransitionManager = SheetTransitionManager.createInstance(getView(), backBtnContainer, mainSheetView, searchView, parkingSheetView, campusManager != null ? campusManager.getCampusInfoSheetView() : null, mainBottomSheetManager, findViewById(mainSheetID), requireContext(), PIMapViewFragment.this);

        prepareDirectoryList();
        prepareMainCategoryView();

        floatingControllers.setupUI();
    }

    public void prepareVenueSelector() {
        selectorHelper.openVenueSelector();
    }

    /**
     * Returns the id of the user's current floor when it should be skipped in a list built for the
     * given floor: it is not the default floor, it is on the same side of ground level, and it is
     * connected to that floor. Otherwise returns -1, which is also the result when the location or
     * its floor is unknown.
     */
    public int getSkipCurrentFloorId(Floor floor) {
        int toSkip = -1;
        if (currentUserLocation != null && currentUserLocation.checkFloorNullability()) {
            Floor currentFloor = currentUserLocation.getPiLocationFloor();

            boolean isCurrentSameContext = currentFloor.isUnderground == floor.isUnderground;
            boolean isCurrentConnected = currentUserLocation.isCurrentFloorConnected(floor);

            toSkip = ((!currentFloor.isDefault) && isCurrentSameContext && isCurrentConnected) ? currentFloor.id : -1;
        }
        return toSkip;
    }
}
