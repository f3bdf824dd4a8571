package com.norveto.pennavmap.ui.fragments.map;

import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import com.norveto.bus.PISubscribe;
import com.norveto.bus.PIThreadMode;
import com.norveto.pennavmap.GateSubPathPair;
import com.norveto.pennavmap.R;
import com.norveto.pennavmap.base.PIBaseFragment;
import com.norveto.pennavmap.databinding.ComPenguinNavUiButtonControlBinding;
import com.norveto.pennavmap.databinding.ComPenguinNavUiFragmentMapBinding;
import com.norveto.pennavmap.enums.CampusMode;
import com.norveto.pennavmap.enums.MapDimension;
import com.norveto.pennavmap.enums.NavigationType;
import com.norveto.pennavmap.enums.SourceSelectedPoiType;
import com.norveto.pennavmap.interfaces.BottomSheetStateChangeListener;
import com.norveto.pennavmap.interfaces.DeepLinkDelegate;
import com.norveto.pennavmap.interfaces.SmoothLocationDelegate;
import com.norveto.pennavmap.managers.AppLogger;
import com.norveto.pennavmap.managers.BottomSheetManager;
import com.norveto.pennavmap.managers.CampusManager;
import com.norveto.pennavmap.managers.drawing.DrawingLiveObjectManager;
import com.norveto.pennavmap.managers.drawing.DrawingPoiManager;
import com.norveto.pennavmap.managers.drawing.DrawingVenueManager;
import com.norveto.pennavmap.managers.drawing.IndoorMapsDrawing;
import com.norveto.pennavmap.models.ColorsPallete.Theme;
import com.norveto.pennavmap.models.LocationModel;
import com.norveto.pennavmap.models.ParkingModel;
import com.norveto.pennavmap.models.PoiData;
import com.norveto.pennavmap.models.bus.PIEventBusData;
import com.norveto.pennavmap.models.navigation.DestinationLocation;
import com.norveto.pennavmap.ui.ToastMsg.PiPostEventSource;
import com.norveto.pennavmap.ui.ToastMsg.ToastManager;
import com.norveto.pennavmap.ui.ToastMsg.ToastsMsgStatus;
import com.norveto.pennavmap.ui.ToastMsg.toastModels.PiFindingLocationEvent;
import com.norveto.pennavmap.ui.ToastMsg.toastModels.PiNetworkConnectivityEvent;
import com.norveto.pennavmap.ui.ToastMsg.toastModels.PiReConnectingEvent;
import com.norveto.pennavmap.ui.ToastMsg.toastModels.ToastStatus;
import com.norveto.pennavmap.ui.activities.home.EmptyLocationManagerClient;
import com.norveto.pennavmap.ui.activities.home.HomeContract;
import com.norveto.pennavmap.ui.fragments.compassBottomSheet.CompassCalibrate;
import com.norveto.pennavmap.ui.fragments.map.controllers.floating.FloatingControllers;
import com.norveto.pennavmap.ui.fragments.map.controllers.floating.FloatingControllersListener;
import com.norveto.pennavmap.ui.fragments.map.favourites.main.FavouriteViewModel;
import com.norveto.pennavmap.ui.fragments.map.lbMessageSheet.LBMessageViewModel;
import com.norveto.pennavmap.ui.fragments.map.liveObject.LiveObjectRequestRepeater;
import com.norveto.pennavmap.ui.fragments.map.parking.ParkingSheetView;
import com.norveto.pennavmap.ui.fragments.map.poiInfo.PoiInfoSheetView;
import com.norveto.pennavmap.ui.fragments.map.search.SearchMapView;
import com.norveto.pennavmap.ui.fragments.map.selectors.SelectorHelper;
import com.norveto.pennavmap.ui.fragments.map.venueSheet.VenueInfoSheet;
import com.norveto.pennavmap.ui.fragments.navigation_feedback.NavigationFeedbackBottomSheetDelegate;
import com.norveto.pennavmap.utils.AppSharedData;
import com.norveto.pennavmap.utils.DeviceHeadingCalculator;
import com.norveto.pennavmap.utils.MConstants;
import com.norveto.pennavmap.utils.MUtils;
import com.norveto.pennavmap.webServices.PingApiService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import penguin.com.pennav.Interface.PILocationManagerDelegate;
import penguin.com.pennav.Model.Data.Floor.Floor;
import penguin.com.pennav.Model.Data.Venue.Venue;
import penguin.com.pennav.PILocationManager;
import penguin.com.pennav.renderer.Interface.PIMapViewEventDelegate;
import penguin.com.pennav.renderer.Interface.PIRendererDelegate;
import penguin.com.pennav.renderer.PIRenderMap;

public class PIMapViewFragment extends PIBaseFragment implements PIRendererDelegate, PIMapViewEventDelegate, PILocationManagerDelegate, DeepLinkDelegate, SmoothLocationDelegate, BottomSheetStateChangeListener, BottomSheetManager.BottomSheetListener, NavigationFeedbackBottomSheetDelegate, DeviceHeadingCalculator.OnHeadingChangedListener {

    private int mainSheetID = R.id.bottomSheet_Main;

    public SheetTransitionManager sheetTransitionManager;

    public Boolean isFilterOnMapEnabled = false;

    PoiInfoSheetView poiInfoSheetView;

    public LocationModel currentUserLocation;

    public HomeContract.View homeView;

    public Floor currentFloor;

    private Floor previousFloor = null;

    public Floor selectedDrawnFloor;

    public Floor manualSelectedFloor;

    public Venue currentVenue;

    private Venue campusVenue;

    public PIRenderMap piRenderMap;

    public EmptyLocationManagerClient emptyLocationManagerClient = new EmptyLocationManagerClient();

    public IndoorMapsDrawing drawingMapsHelper;

    private VenueInfoSheet venueInfoSheet;

    public ComPenguinNavUiFragmentMapBinding fragmentMapBinding;

    BottomSheetManager.BottomSheetType currentBottomSheet;

    public BottomSheetManager mainBottomSheetManager;

    ArrayList<Integer> drawnIndoorFloor = new ArrayList<>();

    CompassCalibrate calibrateBottomSheetDialog;

    FragmentActivity fragmentActivity;

    private ProgressBar loaderFocusOnLocation;

    public TextView floorSelectorTxt;

    public ImageView outDoorFloorSelectorIcon;

    private CardView navigationCardView;

    private View viewSeparator1;

    private View viewSeparator2;

    private NestedScrollView nestedMainScrollView;

    private ConstraintLayout backBtnContainer;

    private ImageView backBtnImg;

    public AtomicBoolean isDrawOnMap = new AtomicBoolean(true);

    boolean isFirstFloorSetLocation = true;

    public boolean fitVenueMap = false;

    public boolean isMapReady = false;

    /**
     * This flag is static, so it is shared by every instance of the fragment.
     */
    private static boolean isLocationUpdateRunning = false;

    private boolean isPoiLauncher = false;

    public boolean isFocusOnCampus = false;

    public boolean isFocusOffCampus = false;

    private boolean coveredAreaShown = false;

    private boolean calibrateMsgShown = false;

    public boolean isManualMode = false;

    public boolean isManualOutdoorSelected = false;

    boolean isFirstLocationFocused = false, isFirstLocation = true;

    Boolean isForceUpdateMap = false;

    boolean isOffCampus = false;

    boolean isBlueDotCentered = false;

    boolean cancelRotation = false;

    public float mBearing = 0.0F;

    int countFirstLocation = 0;

    /**
     * Number of early location fixes counted by countFirstLocation.
     */
    int threshFirstLocation = 3;

    private int previousLocationFloor = -1;

    public boolean isFocusOnPoi = false;

    public boolean isSharedPoi = false;

    private boolean isAccuracyHigh = true;

    private Handler detectingHandler;

    private Runnable timeoutRunnable;

    /**
     * Timeout for detecting the location, 30000 ms, which is 30 seconds.
     */
    final int timeoutInterval = 30000;

    boolean isFindingLocationView = true;

    SearchMapView searchView;

    private FavouriteViewModel favouriteViewModel;

    private LBMessageViewModel lbMessageViewModel;

    private LiveObjectRequestRepeater liveObjectRequestRepeater;

    public CampusManager campusManager;

    private boolean isCampusModeChanged = false;

    private boolean isForceRecenter = false;

    private CampusMode campusMode = CampusMode.NONE;

    private CampusManager.InteractionsListener campusInteractionsListener;

    CenterCameraView centerCameraState;

    SelectorHelper selectorHelper;

    private DeviceHeadingCalculator headingCalculator;

    HandleNavDestinationSheet handleNavDestinationSheet;

    private DrawingLiveObjectManager drawingLiveObjectManager;

    ActivityResultLauncher<Intent> navigationActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> onNavigationResult(result));

    private PointF focusedPoint;

    public MainSheetView mainSheetView;

    private MapDimension mapDimension = MapDimension.DIMENSION_2D_Automatic;

    TextView dimensionToggleButton;

    ParkingSheetView parkingSheetView;

    private final FloatingControllersListener floatingControllersListener = new FloatingControllersListener() {

        @Override
        public void focusOnCampus() {
            focusOnCampusArea();
        }

        @Override
        public void focusOnCurrentLocation() {

            // Any failure in the recenter flow is logged and ignored, so a tap on the button
            // cannot crash the fragment.
            try {
                ToastStatus currentShownToast = ToastsMsgStatus.getCurrentStats();
                // Taps are ignored while a location is still loading. If a toast is showing, the
                // tap is routed through the toast dialog as CENTER_ON_LOCATION, which is handled
                // in onUnCoveredMsgTriggered.
                if (!ToastManager.getInstance().isLoadingLocation()) {
                    if (currentShownToast != null && currentShownToast.toastStatus()) {
                        ToastManager.getInstance().setClickEventListener(PiPostEventSource.CENTER_ON_LOCATION);
                        ToastManager.getInstance().showDialogMsg();
                    } else {
                        PILocationManager.validateLocation();
                        // This flag is set before centering, so this centering counts as a forced
                        // recenter.
                        isForceRecenter = true;
                        centerOnCurrentLocation();
                        // After recentering, the overlay for whichever sheet is open is redrawn
                        // for the user's current venue and floor.
                        if (sheetTransitionManager.isCurrentSheetParking() && currentUserLocation != null && currentUserLocation.piLocation != null) {
                            ParkingModel.getInstance().drawSelectedParkingIcon(piRenderMap, mContext, currentUserLocation.getVenueId(), currentUserLocation.getFloorId());
                        } else if (sheetTransitionManager.isCurrentSheetVenueDetails()) {
                            Venue selectedVenue = DrawingVenueManager.getSelectedVenue();
                            // The selected venue is redrawn only when it differs from the user's
                            // venue and is on the same level, above or below ground. The 500 ms
                            // delay lets the camera move settle first.
                            if (selectedVenue != null && currentUserLocation != null && currentUserLocation.piLocation != null && selectedVenue.ID != currentUserLocation.getVenueId() && selectedVenue.isUnderground == currentUserLocation.isPiLocationFloorUnderGround())
                                drawSelectedVenueOnMapWithDelay(String.valueOf(selectedVenue.ID), 500);
                        } else if (sheetTransitionManager.isCurrentSheetSharedLocation()) {
                            mainSheetView.sharedLocationDetailsView.hideSharedLocationIconOnDifferentFloor(currentUserLocation.getFloorId(), selectedDrawnFloor);
                        }
                    }
                }
            } catch (Exception e) {
                AppLogger.logError("focusOnCurrentLocation", "", e);
            }
        }

        @Override
        public void openFloorSelector() {
            selectorHelper.openSelectorSheet();
        }
    };

    private final FloatingControllers floatingControllers = new FloatingControllers() {
        @Override
        protected Context requireContext() {
            return PIMapViewFragment.this.requireContext();
        }

        @Override
        protected FloatingControllersListener getListener() {
            return floatingControllersListener;
        }

        @Override
        protected ComPenguinNavUiButtonControlBinding getBinding() {
            return ComPenguinNavUiButtonControlBinding.bind(fragmentMapBinding.comPenguinNavUiMainButtonsContainer);
        }
    };

    /**
     * Bearing changes smaller than 1 degree are meant to be treated as noise.
     */
    private static final float MIN_BEARING_CHANGE = 1f;

    public CampusManager.InteractionsListener initCampusListener() {
        return new CampusManager.InteractionsListener() {
            @Override
            public void fitToCampus() {
                // Campus callbacks may come from other threads, so every view change is posted to
                // the main looper.
                new Handler(Looper.getMainLooper()).post(() -> {
                    // A floor the user picked by hand is kept. Otherwise the outdoor selector icon
                    // replaces the floor label.
                    if (!AppSharedData.isChangeFloorManually) {
                        isManualMode = true;
                        floorSelectorTxt.setVisibility(View.GONE);
                        outDoorFloorSelectorIcon.setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void setPrepareVenueInfo() {
                new Handler(Looper.getMainLooper()).post(() -> prepareVenueSelector());
            }

            @Override
            public void hideLocationDetailsView() {
                new Handler(Looper.getMainLooper()).post(() -> {
                    mainSheetView.hideLocationDetailsView();
                    DrawingPoiManager.setSelectedPOI(null);
                });
            }

            @Override
            public void onBottomSheetSlide(int offset) {
                new Handler(Looper.getMainLooper()).post(() -> PIMapViewFragment.this.onBottomSheetSlide(offset));
            }

            @Override
            public void navigate(NavigationType navigationType, PoiData poiData, DestinationLocation destination) {
                // Both navigation callbacks pass -1 and drop the PoiData argument. They route the
                // trip only by the destination objects.
                PIMapViewFragment.this.navigate(navigationType, -1, destination);
            }

            @Override
            public void navigateToCampus(NavigationType navigationType, PoiData destination, DestinationLocation subDestinationNavigation, GateSubPathPair minSupPath, List<GateSubPathPair> subDestinationList) {
                PIMapViewFragment.this.navigateToCampus(navigationType, -1, subDestinationNavigation, minSupPath, subDestinationList);
            }
        };
    }


    /**
     * Toast visibility changes drive the button margin, the sheet's maximum size and the blue
     * dot's look.
     */
    @PISubscribe(threadMode = PIThreadMode.MAIN)
    public void onMessageEvent(ToastStatus event) {
        ToastsMsgStatus.setCurrentStatus(event.getToastType(), event.isShown());
        // Moves the floating buttons down while a toast is shown, to a top margin of 202, and back
        // to 100 when it hides, so the banner does not cover them.
        MUtils.setViewTopMargin(findViewById(R.id.com_penguin_nav_ui_main_buttons_container), event.isShown() ? 202 : 100);
        MUtils.setMaxSheetSize(findViewById(R.id.com_penguin_nav_ui_coordinatorLayout_main_sheet), event.isShown());
        showLocationInfo();


        // Wi-Fi connectivity toasts are left out of the blue dot and sheet handling below, so a
        // network banner never recenters the map or changes the indicator.
        if (!event.isToastWifiConnectivity()) {
            // A covering toast closes the location detail sheet and returns to the main sheet. The
            // bearing arrow is restored only when drawing is on and manual mode is off.
            if (sheetTransitionManager.getCurrentSheet() == SourceSelectedPoiType.LOCATION_DETAIL_SHEET && !event.isCurrentToastUnCovered()) {
                mainSheetView.hideLocationDetailsView(); // if location sheet showed
                sheetTransitionManager.showMainSheet();// if location sheet showed
                if (isDrawOnMap.get())
                    piRenderMap.setLocationIndicatorBearingVisibility(!isManualMode());
            }

            // This re-reads the current sheet instead of using an else branch. The step above may
            // have just switched away from the location detail sheet, and that case should then
            // fall through to here.
            if (sheetTransitionManager.getCurrentSheet() != SourceSelectedPoiType.LOCATION_DETAIL_SHEET) {

                // Checking event for null here is too late, because
                // event.isToastWifiConnectivity() has already been called on it above.
                if (event != null && event.isCurrentToastUnCovered()) {
                    // An uncovered toast shows the dot in the secondary color at full opacity with
                    // no bearing. Any other visible toast stops centering the camera and hides the
                    // blue dot.
                    piRenderMap.setLocationIndicatorColor(Theme.secondarySystemColor.getvalue(), -1, Theme.BlueDotAuraColor.getvalue());
                    piRenderMap.setLocationIndicatorOpacity(1);
                    piRenderMap.setLocationIndicatorBearingVisibility(false);
                } else if (event.isShown()) {
                    centerCameraState.resetCenterCameraView();

                    floatingControllers.unFocusCurrentLocation();
                    setBluedotShowStatus(false, false);
                }


            }

            // When the toast hides, the normal blue dot color comes back. On the location detail
            // sheet only the bearing is hidden.
            if (!event.isShown()) {
                if (sheetTransitionManager.getCurrentSheet() != SourceSelectedPoiType.LOCATION_DETAIL_SHEET) {
                    piRenderMap.setLocationIndicatorColor(Theme.BlueDotColor.getvalue(), -1, Theme.BlueDotAuraColor.getvalue());
                    piRenderMap.setLocationIndicatorOpacity(1);
                } else {
                    piRenderMap.setLocationIndicatorBearingVisibility(false);
                }

                // Recentering is skipped when the hidden toast belongs to the off-campus case, so
                // the camera does not jump to a position outside the campus.
                if (!event.checkHiddenToastMsgWithOffCampus()) {
                    centerOnCurrentLocation();
                }

                // getLastKnownLocation() is called here and again on the next line with no null
                // check, so both calls assume a last known location already exists.
                createLocationModel(PILocationManager.getLastKnownLocation());

                // Off campus, waiting for the first location is turned off and the dot is shown
                // straight away.
                if (PILocationManager.getLastKnownLocation().offCampus) {
                    isFirstLocation = false;
                    setBluedotShowStatus(true);
                }
            }
        }

        // This is a separate check from the block above so that manual mode is cleared after the
        // location has been rebuilt.
        if (!event.isToastWifiConnectivity()) {
            setManualMode(false, null);
        }


        // Redrawing needs currentUserLocation to be non-null. The off-campus state from
        // ToastManager blocks the redraw.
        if (event.isRedrawBlueDot() && !ToastManager.getInstance().isOffCampus()) {
            currentUserLocation.drawLocation(PILocationManager.getLastKnownLocation(), true, this, AppSharedData.enableLocationSmoothness);
            setBluedotShowStatus(true);
        }

        // This runs last so that the recenter requested by ToastManager wins over any camera
        // changes made above.
        if (ToastManager.getInstance().isForceRecenter()) {
            centerOnCurrentLocation();
        }
    }

    private void showLocationInfo() {
        if (currentUserLocation != null) {
            mainSheetView.setMyLocationMainViewVisibility(ToastsMsgStatus.showLocationView());
        }
    }

    @PISubscribe(threadMode = PIThreadMode.MAIN)
    public void onUnCoveredMsgTriggered(PIEventBusData<PiPostEventSource> event) {
        PiPostEventSource piPostEventSource = event.getData();
        // Completes the deferred recenter that focusOnCurrentLocation routes through the toast
        // dialog.
        if (piPostEventSource.equals(PiPostEventSource.CENTER_ON_LOCATION)) {
            centerOnCurrentLocation();
        }
    }

    @PISubscribe(threadMode = PIThreadMode.MAIN)
    public void onRetryFindingLocationTriggered(PIEventBusData<PiFindingLocationEvent> event) {
        PiFindingLocationEvent piPostEventSource = event.getData();
        if (piPostEventSource instanceof PiFindingLocationEvent) {
            // A retry restarts location detection. Giving up hides the loader, and later Wi-Fi
            // connected events then show their toast at once instead of being stored.
            if (piPostEventSource.isRetry()) {
                detectingLocation();
            } else {
                hideDetectingLoader();
                isFindingLocationView = false;
            }
        }
    }

    @PISubscribe(threadMode = PIThreadMode.MAIN)
    public void onNetworkConnectivityStatusChanged(PIEventBusData<PiNetworkConnectivityEvent> event) {
        // Connectivity changes are ignored for the whole of a navigation process.
        if (event.getData() instanceof PiNetworkConnectivityEvent && !MConstants.isNavigationProcess) {
            PiNetworkConnectivityEvent toastStatus = event.getData();
            switch (toastStatus.getWifiStatus()) {
                case DISCONNECTED:
                    if (ToastManager.getInstance().isToastMsgShown(ToastManager.ToastType.WIFI_CONNECTION)) {
                        ToastManager.getInstance().removeToastMsg(mContext, ToastManager.ToastType.WIFI_CONNECTION);
                    }
                    break;
                case CONNECTED:
                    if (!ToastsMsgStatus.isWifiConnectivityIgnored()) {
                        // While the finding-location view is active, a connected event is only
                        // stored in ToastsMsgStatus and no toast is shown over the loader.
                        if (isFindingLocationView) {
                            PiNetworkConnectivityEvent piNetworkConnectivityEvent = new PiNetworkConnectivityEvent();
                            piNetworkConnectivityEvent.setWifiStatus(PiNetworkConnectivityEvent.WIFIStatus.CONNECTED);
                            ToastsMsgStatus.setPiNetworkConnectivityEvent(piNetworkConnectivityEvent);
                        } else {
                            showWifiToastMsg();
                        }
                    }
                    break;
            }
        }
    }

    @PISubscribe(threadMode = PIThreadMode.MAIN)
    public void onConnectionRetryTriggered(PiReConnectingEvent event) {
        if (event instanceof PiReConnectingEvent) {
            PiReConnectingEvent piReConnectingEvent = event;
            if (mainSheetView != null) {
                // The connection error button is shown only while not reconnecting.
                mainSheetView.showConnectionErrorBtnStatus(!piReConnectingEvent.isReconnect());

                // The dialog is shown only if a connection message is queued and the user did not
                // cancel. A reconnect sends a ping to check the connection.
                if (!piReConnectingEvent.isReconnect() && ToastManager.getInstance().isConnectionMsgAdded() && !piReConnectingEvent.isCanceled()) {
                    ToastManager.getInstance().showDialogMsg();
                }

                if (piReConnectingEvent.isReconnect()) {
                    PingApiService pingApiService = new PingApiService();
                    pingApiService.getPing(mContext);
                }
            }

        }
    }


}
