/*
 * Runs the app's main map screen. It builds the renderer and the sheet, selector and
 * floating-button helpers in init, takes location fixes through onLocationChange, and decides
 * which floors, venues and campus layers stay drawn, where the blue dot shows and where the camera
 * points. Most paths share a few fields: selectedDrawnFloor, drawnIndoorFloor, the manual-mode
 * flags, isFocusOnCampus and currentUserLocation. The setup order matters: onCreateView calls
 * init, which creates mainBottomSheetManager and the back button views; onViewCreated uses both,
 * and onMapReady must run before fixes are drawn. Event-bus subscribers react to toast,
 * connectivity and hardware changes. Navigation hands the SDK callbacks to an empty client, and
 * onResume takes them back on return.
 */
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
import com.norveto.pennavmap.managers.PermissionHandler;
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
import com.norveto.pennavmap.ui.ToastMsg.HardwareStatus;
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
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.norveto.bus.PIEventBus;
import com.norveto.pennavmap.connections.PINetworkStats;
import com.norveto.pennavmap.db.ClearAllData;
import com.norveto.pennavmap.db.RoomDB;
import com.norveto.pennavmap.managers.drawing.DrawingCampusManager;
import com.norveto.pennavmap.models.ParkingInfo;
import com.norveto.pennavmap.sharedData.SharedLocationManager;
import com.norveto.pennavmap.ui.ToastMsg.toastModels.PiConnectionStateEvent;
import com.norveto.pennavmap.ui.activities.navigation.stations.StationManager;
import com.norveto.pennavmap.ui.fragments.map.liveObject.LiveObjectStoreManager;
import penguin.com.pennav.Model.PIPosition.PILocation;
import penguin.com.pennav.PIDBManager;
import penguin.com.pennav.PIDirectionsService;
import android.graphics.Rect;
import com.norveto.pennavmap.managers.drawing.DrawingFloorManager;
import com.norveto.pennavmap.managers.drawing.DrawingSelectedLocationManager;
import com.norveto.pennavmap.models.FloorStorage;
import com.norveto.pennavmap.models.POIsPolygonModel;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.os.Build;
import android.util.DisplayMetrics;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import com.mapbox.maps.MapView;
import com.norveto.pennavmap.PlugAndPlaySDK;
import com.norveto.pennavmap.base.PISheetFragment;
import com.norveto.pennavmap.db.CampusDatabaseManager;
import com.norveto.pennavmap.enums.PoIViewSource;
import com.norveto.pennavmap.fonts.FontUI;
import com.norveto.pennavmap.managers.AppPreferences;
import com.norveto.pennavmap.models.CampaignModel;
import com.norveto.pennavmap.models.VenueInfoModel;
import com.norveto.pennavmap.models.navigation.VenueGateDistance;
import com.norveto.pennavmap.sharedData.models.ShareLocationModel;
import com.norveto.pennavmap.sharedData.models.SharePoiModel;
import com.norveto.pennavmap.sharedData.models.ShareVenueModel;
import com.norveto.pennavmap.ui.activities.navigation.PenguinNavigationActivity;
import com.norveto.pennavmap.ui.activities.navigation.Utils.NavigationHelperUtilData;
import com.norveto.pennavmap.ui.fragments.map.lbMessageSheet.LBMessageSheetFragment;
import com.norveto.pennavmap.utils.NavigationNoLocationHelper;
import com.norveto.pennavmap.utils.OnSingleClickListener;
import com.norveto.pennavmap.utils.SDKReinialization;
import penguin.com.pennav.Util.PILocationSharedData;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.norveto.pennavmap.enums.MaxZoom;
import com.norveto.pennavmap.interfaces.VenueSheetClickListener;
import com.norveto.pennavmap.managers.PIAnalyticsManager;
import com.norveto.pennavmap.models.LocationTrackData;
import com.norveto.pennavmap.models.bus.CampusModeChangeEventBusData;
import com.norveto.pennavmap.models.selectors.VenueCards;
import com.norveto.pennavmap.ui.fragments.map.selectors.floorSelector.FloorSelectorView;
import penguin.com.pennav.renderer.PIRConfig;
import android.util.Log;
import com.norveto.pennavmap.utils.AsyncUtils;
import penguin.com.pennav.Model.Data.Edge;
import penguin.com.pennav.Model.PIPosition.PIRotation;
import penguin.com.pennav.Util.PILocationSharedEnum;
import penguin.com.pennav.renderer.mapbox.enums.OverlayStatus;
import com.norveto.pennavmap.enums.PolygonType;
import com.norveto.pennavmap.managers.drawing.DrawingSharedLocationManager;
import com.norveto.pennavmap.models.FavouriteResponseModel;
import com.norveto.pennavmap.models.draw.VenuePolygonModel;
import penguin.com.pennav.Model.PIPosition.PICLocation;
import penguin.com.pennav.Util.enums.GroundLayerType;
import android.widget.RelativeLayout;
import androidx.annotation.MainThread;
import penguin.com.pennav.renderer.mapbox.Configurations.CenterConfiguration;
import java.util.stream.Collectors;
import android.app.Activity;
import androidx.activity.result.ActivityResult;
import com.norveto.pennavmap.models.CategoryDetails;
import com.norveto.pennavmap.utils.PIDateAndTimeUtils;
import java.util.Objects;

public class PIMapViewFragment extends PIBaseFragment implements PIRendererDelegate, PIMapViewEventDelegate, PILocationManagerDelegate, DeepLinkDelegate, SmoothLocationDelegate, BottomSheetStateChangeListener, BottomSheetManager.BottomSheetListener, NavigationFeedbackBottomSheetDelegate, DeviceHeadingCalculator.OnHeadingChangedListener {

    /**
     * View id of the main bottom sheet; onViewCreated resolves it with findViewById and passes the
     * view to SheetTransitionManager.createInstance.
     */
    private int mainSheetID = R.id.bottomSheet_Main;

    /**
     * Created in onViewCreated and set to null in onDestroy. Many location and toast handlers call
     * it without a null check, so it has to exist before those callbacks arrive.
     */
    public com.norveto.pennavmap.ui.fragments.map.SheetTransitionManager sheetTransitionManager;

    /**
     * When true and the search sheet is the current sheet, onFloorChange reloads the search
     * results so they match the new floor.
     */
    public Boolean isFilterOnMapEnabled = false;

    PoiInfoSheetView poiInfoSheetView;

    public LocationModel currentUserLocation;

    public HomeContract.View homeView;

    /**
     * Floor last reported by the SDK, set in onFloorChange or by the first drawn fix. It can
     * differ from selectedDrawnFloor, which is the floor the map currently shows.
     */
    public Floor currentFloor;

    /**
     * Floor used by the previous exploration step. explorationFloorChanged and closetIndoorFloor
     * compare it with the new fix to decide whether floors must be removed and redrawn.
     */
    private Floor previousFloor = null;

    /**
     * Floor whose plan is drawn as the main focus. Most drawing paths read it to choose what to
     * remove and whether the underground or the above-ground layer applies. It stays null until
     * the first fix or a manual pick sets it.
     */
    public Floor selectedDrawnFloor;

    /**
     * Not null only while manual mode is on, because setManualMode stores the floor only when the
     * mode is enabled.
     */
    public Floor manualSelectedFloor;

    public Venue currentVenue;

    /**
     * Filled by getDefaultVenue only when the default venue is flagged isDefault.
     */
    private Venue campusVenue;

    public PIRenderMap piRenderMap;

    /**
     * Given to PILocationManager by startSDKLocationResponse(false), so SDK location callbacks
     * stop reaching this fragment during navigation or after destroy.
     */
    public EmptyLocationManagerClient emptyLocationManagerClient = new EmptyLocationManagerClient();

    public IndoorMapsDrawing drawingMapsHelper;

    private VenueInfoSheet venueInfoSheet;
    public com.norveto.pennavmap.databinding.ComPenguinNavUiFragmentMapBinding fragmentMapBinding;

    BottomSheetManager.BottomSheetType currentBottomSheet;
    public com.norveto.pennavmap.managers.BottomSheetManager mainBottomSheetManager;

    /**
     * Ids of extra indoor floors drawn around the user, kept alongside selectedDrawnFloor.
     * removeAndDrawFloors adds to it and the removal helpers clear it. It holds Integer objects,
     * so remove(Integer) removes by value, not by index.
     */
    ArrayList<Integer> drawnIndoorFloor = new ArrayList<>();

    CompassCalibrate calibrateBottomSheetDialog;

    PermissionHandler permissionHandler;

    FragmentActivity fragmentActivity;

    private ProgressBar loaderFocusOnLocation;

    public TextView floorSelectorTxt;
    public android.widget.ImageView outDoorFloorSelectorIcon;

    private CardView navigationCardView;

    private View viewSeparator1, viewSeparator2;

    private NestedScrollView nestedMainScrollView;

    private ConstraintLayout backBtnContainer;

    private ImageView backBtnImg;

    /**
     * Passed to drawLocation as the draw flag and updated by changeBlueDotState. It starts true,
     * so the first fix may draw the dot.
     */
    public AtomicBoolean isDrawOnMap = new AtomicBoolean(true);

    /**
     * Lets setFloorFirstTime run its initial selectVenueAndFloor only once.
     */
    boolean isFirstFloorSetLocation = true;

    /**
     * checkManualMode counts true as a state in which exploration must not redraw floors.
     * centerOnCurrentLocation sets it back to false.
     */
    public boolean fitVenueMap = false;

    /**
     * Set once by onMapReady. onLocationChange draws nothing before this is true, and the restore
     * after navigation in onResume also needs it.
     */
    public boolean isMapReady = false;

    /**
     * Static, so it is shared by every instance in the process. startSDKLocationResponse starts
     * SDK updates only while it is false, and onDestroy clears it before stopping updates so that
     * a later instance starts them again.
     */
    private static boolean isLocationUpdateRunning = false;

    /**
     * True while the map shows a POI opened through drawPoiOnMap. It keeps selectVenueAndFloor
     * from changing the floor label, and checkManualMode treats it like manual mode.
     */
    private boolean isPoiLauncher = false;

    /**
     * True while the camera fits the whole campus, as set by focusOnCampusArea. Paths that draw a
     * single floor remove the campus drawing and clear this flag.
     */
    public boolean isFocusOnCampus = false;

    public boolean isFocusOffCampus = false;

    /**
     * Makes sure the uncovered-area toast is posted only once, until a BleScanning status or
     * hideUncoveredMsg clears the flag.
     */
    private boolean coveredAreaShown = false;

    /**
     * Limits the compass calibration sheet to one showing per fragment instance.
     */
    private boolean calibrateMsgShown = false;

    /**
     * True after the user picks a floor, venue, POI or parking spot. While it is set, location
     * fixes do not change the drawn floor or the floor label.
     */
    public boolean isManualMode = false;

    /**
     * True when the manual choice is the default (outdoor) floor. checkOutdoorSelected then
     * returns a ground layer, which sends explorationTransition into its outdoor branch.
     */
    public boolean isManualOutdoorSelected = false;

    /**
     * isFirstLocation stays true while drawFirstLocation is still handling the first outdoor
     * fixes. isFirstLocationFocused records that the first automatic recenter has run.
     */
    boolean isFirstLocationFocused = false, isFirstLocation = true;

    /**
     * When true, the next exploration step redraws floors even if the floor did not change.
     * disableManualMode and explorationTransition set it.
     */
    Boolean isForceUpdateMap = false;

    /**
     * Whether the off-campus view is drawn. checkCampusMode switches between drawOffCampusView and
     * removeOffCampusView, using this flag so each runs only once per change.
     */
    boolean isOffCampus = false;

    boolean isBlueDotCentered = false;

    /**
     * Set while a user-aligned centering animation runs; the animation-complete listener in
     * centerOnLocation clears it.
     */
    boolean cancelRotation = false;

    /**
     * Last device heading applied. onHeadingChanged acts only when a new heading differs from it
     * by at least one degree.
     */
    public float mBearing = 0.0F;

    /**
     * Counts the outdoor fixes drawn by drawFirstLocation. Once it reaches threshFirstLocation
     * (3), the first-location handling stops, so the third outdoor fix is the last one handled
     * that way.
     */
    int countFirstLocation = 0;

    int threshFirstLocation = 3;

    /**
     * Floor id of the last fix that recentered the camera, or -1 before any. The recenter
     * condition in onLocationChange checks it to detect a floor change.
     */
    private int previousLocationFloor = -1;

    public boolean isFocusOnPoi = false;

    public boolean isSharedPoi = false;

    private boolean isAccuracyHigh = true;

    private Handler detectingHandler;

    /**
     * Runs showFindingLocationToastMsg when no fix has arrived within the timeout that
     * detectingLocation schedules (30 × 1000 ms, the same value as timeoutInterval).
     */
    private Runnable timeoutRunnable;

    final int timeoutInterval = 30000;

    /**
     * True from start-up until the first fix arrives or the finding-location timeout fires. While
     * it is true, connectivity toasts are held back and the center button shows a loader.
     */
    boolean isFindingLocationView = true;

    SearchMapView searchView;

    private FavouriteViewModel favouriteViewModel;

    private LBMessageViewModel lbMessageViewModel;

    private LiveObjectRequestRepeater liveObjectRequestRepeater;

    public CampusManager campusManager;

    /**
     * Set by updateCampusMode when the user crosses the campus boundary, then read and cleared by
     * updateLocationModel, which rebuilds the location model once for that change.
     */
    private boolean isCampusModeChanged = false;

    /**
     * Set when a location model is created or the user taps the center button. It allows the
     * automatic recenter in onLocationChange; entering campus clears it.
     */
    private boolean isForceRecenter = false;

    /**
     * Starts as NONE, so the first fix always counts as a campus-mode change and posts a
     * CampusModeChangeEventBusData.
     */
    private CampusMode campusMode = CampusMode.NONE;

    private CampusManager.InteractionsListener campusInteractionsListener;

    /**
     * Holds the camera follow state (basic, custom, north-aligned or user-aligned).
     * centerOnLocation and the recenter condition in onLocationChange read it.
     */
    CenterCameraView centerCameraState;

    SelectorHelper selectorHelper;

    private DeviceHeadingCalculator headingCalculator;

    HandleNavDestinationSheet handleNavDestinationSheet;

    private DrawingLiveObjectManager drawingLiveObjectManager;

    /**
     * registerForActivityResult has to be called before the fragment is started, and a field
     * initializer meets that. The navigation activity's result goes to onNavigationResultReceived.
     */
    ActivityResultLauncher<Intent> navigationActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> onNavigationResultReceived(result));

    /**
     * User position at the time the camera last centered on it.
     * centerCameraState.isResetOnLocationChange compares it with new fixes.
     */
    private PointF focusedPoint;

    public MainSheetView mainSheetView;

    //MAP VIEW (2D, 3D)
    private MapDimension mapDimension = MapDimension.DIMENSION_2D_Automatic;

    TextView dimensionToggleButton;

    ParkingSheetView parkingSheetView;

    /**
     * Listener for the floating map buttons: campus fit, recenter on the user, and open the floor
     * selector.
     */
    private final FloatingControllersListener floatingControllersListener = new FloatingControllersListener() {

        @Override
        public void focusOnCampus() {
            focusOnCampusArea();
        }

        @Override
        public void focusOnCurrentLocation() {

            try {
                ToastStatus currentShownToast = ToastsMsgStatus.getCurrentStats();
                // Taps are ignored while the first location is still loading.
                if (!ToastManager.getInstance().isLoadingLocation()) {
                    // If a toast is showing, the tap opens that toast's dialog instead of moving
                    // the camera. The click is tagged CENTER_ON_LOCATION, the source that
                    // onUnCoveredMsgTriggered answers by recentering.
                    if (currentShownToast != null && currentShownToast.toastStatus()) {
                        ToastManager.getInstance().setClickEventListener(PiPostEventSource.CENTER_ON_LOCATION);
                        ToastManager.getInstance().showDialogMsg();
                    } else {
                        PILocationManager.validateLocation();
                        // isForceRecenter lets onLocationChange keep following the user after this
                        // explicit tap.
                        isForceRecenter = true;
                        centerOnCurrentLocation();
                        // After recentering, the marker that belongs to the open sheet is redrawn
                        // so it matches the floor the user is on.
                        if (sheetTransitionManager.isCurrentSheetParking() && currentUserLocation != null && currentUserLocation.piLocation != null) {
                            ParkingModel.getInstance().drawSelectedParkingIcon(piRenderMap, mContext, currentUserLocation.getVenueId(), currentUserLocation.getFloorId());
                        } else if (sheetTransitionManager.isCurrentSheetVenueDetails()) {
                            Venue selectedVenue = DrawingVenueManager.getSelectedVenue();
                            // The selected venue is redrawn only when it differs from the user's
                            // venue and lies in the same ground context. The 500 ms delay lets the
                            // recenter run first.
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

    /**
     * Gives the floating-button helper its context, listener and a binding to the buttons
     * container. The binding is created again on each getBinding call.
     */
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

    private static final float MIN_BEARING_CHANGE = 1f;

    /**
     * Builds the callbacks CampusManager calls. Every UI change is posted to the main looper, so
     * they may be invoked from any thread.
     */
    public CampusManager.InteractionsListener initCampusListener() {
        return new CampusManager.InteractionsListener() {
            @Override
            public void fitToCampus() {
                new Handler(Looper.getMainLooper()).post(() -> {
                    // Unless the user already picked a floor by hand, fitting the campus counts as
                    // manual mode and the outdoor icon replaces the floor label.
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
                // Passes -1 as the POI id, so navigate adds no NAVIGATION_POI_ID extra and the
                // destination travels as location info only.
                PIMapViewFragment.this.navigate(navigationType, -1, destination);
            }

            @Override
            public void navigateToCampus(NavigationType navigationType, PoiData destination, DestinationLocation subDestinationNavigation, GateSubPathPair minSupPath, List<GateSubPathPair> subDestinationList) {
                // Uses -1 as the POI id here too; the intent is built with the CampusGate type by
                // navigateToCampus.
                PIMapViewFragment.this.navigateToCampus(navigationType, -1, subDestinationNavigation, minSupPath, subDestinationList);
            }
        };
    }


    /**
     * Runs on the main thread for every toast show or hide. It records the toast state, makes room
     * for the toast and updates the blue dot and camera.
     */
    @PISubscribe(threadMode = PIThreadMode.MAIN)
    public void onMessageEvent(ToastStatus event) {
        ToastsMsgStatus.setCurrentStatus(event.getToastType(), event.isShown());
        // The buttons container moves down to a 202 top margin while a toast is shown and returns
        // to 100 when it is hidden.
        MUtils.setViewTopMargin(findViewById(R.id.com_penguin_nav_ui_main_buttons_container), event.isShown() ? 202 : 100);
        MUtils.setMaxSheetSize(findViewById(R.id.com_penguin_nav_ui_coordinatorLayout_main_sheet), event.isShown());
        showLocationInfo();


        // Wi-Fi toasts are informational; only other toast types change the blue dot, the sheets
        // or manual mode.
        if (!event.isToastWifiConnectivity()) {
            // A covering toast, meaning any one other than uncovered-area, closes the location
            // detail sheet and returns to the main sheet.
            if (sheetTransitionManager.getCurrentSheet() == SourceSelectedPoiType.LOCATION_DETAIL_SHEET && !event.isCurrentToastUnCovered()) {
                mainSheetView.hideLocationDetailsView(); // if location sheet showed
                sheetTransitionManager.showMainSheet();// if location sheet showed
                if (isDrawOnMap.get())
                    piRenderMap.setLocationIndicatorBearingVisibility(!isManualMode());
            }

            if (sheetTransitionManager.getCurrentSheet() != SourceSelectedPoiType.LOCATION_DETAIL_SHEET) {

                // The uncovered-area toast keeps the dot on screen but recolors it with the
                // secondary color and hides its bearing cone.
                if (event != null && event.isCurrentToastUnCovered()) {
                    piRenderMap.setLocationIndicatorColor(Theme.secondarySystemColor.getvalue(), -1, Theme.BlueDotAuraColor.getvalue());
                    piRenderMap.setLocationIndicatorOpacity(1);
                    piRenderMap.setLocationIndicatorBearingVisibility(false);
                } else if (event.isShown()) {
                    // Any other blocking toast resets the camera follow state, releases the center
                    // button and hides the dot. The second argument false means the
                    // selected-location marker is still removed after the hide delay.
                    centerCameraState.resetCenterCameraView();

                    floatingControllers.unFocusCurrentLocation();
                    setBluedotShowStatus(false, false);
                }


            }

            // When the toast goes away, the dot gets its normal color back and the camera
            // recenters, unless the toast was hidden because the user is off campus.
            if (!event.isShown()) {
                if (sheetTransitionManager.getCurrentSheet() != SourceSelectedPoiType.LOCATION_DETAIL_SHEET) {
                    piRenderMap.setLocationIndicatorColor(Theme.BlueDotColor.getvalue(), -1, Theme.BlueDotAuraColor.getvalue());
                    piRenderMap.setLocationIndicatorOpacity(1);
                } else {
                    piRenderMap.setLocationIndicatorBearingVisibility(false);
                }

                if (!event.checkHiddenToastMsgWithOffCampus()) {
                    centerOnCurrentLocation();
                }

                // getLastKnownLocation() may still be null before the first fix, so the
                // off-campus check below tests for it.
                createLocationModel(PILocationManager.getLastKnownLocation());

                // An off-campus last fix ends the first-location handling and shows the dot right
                // away.
                if (PILocationManager.getLastKnownLocation() != null && PILocationManager.getLastKnownLocation().offCampus) {
                    isFirstLocation = false;
                    setBluedotShowStatus(true);
                }
            }
        }

        if (!event.isToastWifiConnectivity()) {
            // Any non-Wi-Fi toast event leaves manual mode, so the map follows the user again.
            setManualMode(false, null);
        }


        // A toast may ask for the dot to be redrawn. This is skipped off campus, where drawing
        // follows the off-campus path instead.
        if (event.isRedrawBlueDot() && !ToastManager.getInstance().isOffCampus()) {
            currentUserLocation.drawLocation(PILocationManager.getLastKnownLocation(), true, this, AppSharedData.enableLocationSmoothness);
            setBluedotShowStatus(true);
        }

        if (ToastManager.getInstance().isForceRecenter()) {
            centerOnCurrentLocation();
        }
    }

    private void showLocationInfo() {
        // The my-location row appears only once a location model exists and the toast state allows
        // it.
        if (currentUserLocation != null) {
            mainSheetView.setMyLocationMainViewVisibility(ToastsMsgStatus.showLocationView());
        }
    }

    @PISubscribe(threadMode = PIThreadMode.MAIN)
    public void onUnCoveredMsgTriggered(PIEventBusData<PiPostEventSource> event) {
        PiPostEventSource piPostEventSource = event.getData();
        if (PiPostEventSource.CENTER_ON_LOCATION.equals(piPostEventSource)) {
            centerOnCurrentLocation();
        }
    }

    @PISubscribe(threadMode = PIThreadMode.MAIN)
    public void onRetryFindingLocationTriggered(PIEventBusData<PiFindingLocationEvent> event) {
        PiFindingLocationEvent piPostEventSource = event.getData();
        if (piPostEventSource instanceof PiFindingLocationEvent) {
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
        // Connectivity toasts are ignored during navigation, which has its own screen.
        if (event.getData() instanceof PiNetworkConnectivityEvent && !MConstants.isNavigationProcess) {
            PiNetworkConnectivityEvent toastStatus = event.getData();
            switch (toastStatus.getWifiStatus()) {
                case DISCONNECTED:
                    if (ToastManager.getInstance().isToastMsgShown(ToastManager.ToastType.WIFI_CONNECTION)) {
                        ToastManager.getInstance().removeToastMsg(mContext, ToastManager.ToastType.WIFI_CONNECTION);
                    }
                    break;
                case CONNECTED:
                    // While the first fix is still being looked for, a connected event is only
                    // stored. checkConnectivityMsg shows it after the first fix, so it does not
                    // cover the finding-location toast.
                    if (!ToastsMsgStatus.isWifiConnectivityIgnored()) {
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

    /**
     * PermissionsChangeReceiver posts on each Bluetooth or location change; both are checked again,
     * showing the toast of one that is off and clearing it once it is back on.
     */
    @PISubscribe(threadMode = PIThreadMode.MAIN)
    public void onHardwareStatusChanged(PIEventBusData<HardwareStatus> event) {
        // Each Bluetooth or location change triggers a new permission and hardware check in
        // PermissionHandler.
        permissionHandler.checkAllPermissions();
    }

    @PISubscribe(threadMode = PIThreadMode.MAIN)
    public void onConnectionRetryTriggered(PiReConnectingEvent event) {
        if (event instanceof PiReConnectingEvent) {
            PiReConnectingEvent piReConnectingEvent = event;
            if (mainSheetView != null) {
                // The connection-error button is enabled only when no reconnect is in progress.
                mainSheetView.showConnectionErrorBtnStatus(!piReConnectingEvent.isReconnect());

                // A failed reconnect brings back the connection dialog, unless the user cancelled
                // it.
                if (!piReConnectingEvent.isReconnect() && ToastManager.getInstance().isConnectionMsgAdded() && !piReConnectingEvent.isCanceled()) {
                    ToastManager.getInstance().showDialogMsg();
                }

                if (piReConnectingEvent.isReconnect()) {
                    // A reconnect request pings the backend; the result comes back as a
                    // PiConnectionStateEvent to onConnectionStatusChanged.
                    PingApiService pingApiService = new PingApiService();
                    pingApiService.getPing(mContext);
                }
            }

        }
    }

    // Reacts to network/SDK connection state changes
    @PISubscribe(threadMode = PIThreadMode.MAIN)
    public void onConnectionStatusChanged(PiConnectionStateEvent event) {
        // Turns backend connection state into toasts and offline handling. It is skipped during
        // navigation.
        if (event instanceof PiConnectionStateEvent && !MConstants.isNavigationProcess) {
            // While reconnecting and still not connected, another ping runs one second later. Each
            // failed answer schedules the next, which makes a retry loop until the state changes.
            if (ToastManager.getInstance().isReconnecting() && !event.getConnectionStatus().equals(PiConnectionStateEvent.ConnectionState.CONNECTED)) {
                if (ToastManager.getInstance().isReconnecting()) {
                    new Handler().postDelayed(() -> new PingApiService().getPing(mContext), 1000);
                }
            } else {
                switch (event.getConnectionStatus()) {
                    case CONNECTED:
                        // Reconnection removes the error toast, re-enables sheet components and
                        // clears the global offline flag.
                        if (ToastManager.getInstance().isToastMsgShown(ToastManager.ToastType.CONNECTION_ERROR)) {
                            ToastManager.getInstance().removeToastMsg(mContext, ToastManager.ToastType.CONNECTION_ERROR);
                            if (mainSheetView != null) mainSheetView.ShowComponentsStatus(true);

                            PINetworkStats.isOffline = false;
                        }
                        break;
                    case DISCONNECTED:
                        // On the first disconnection the error toast is shown, the sheets switch
                        // to offline mode and the flag is set. The reconnection view is hidden and
                        // the dialog shown on every disconnected event.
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
     * Tells the sheet manager the app is offline, stops the finding-location timeout if it is
     * still pending, and disables sheet components.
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
     * Enabling stores the floor; disabling always clears manualSelectedFloor whatever floor is
     * passed. Entering manual mode also releases the center button, because the camera no longer
     * follows the user.
     */
    public void setManualMode(boolean manualMode, Floor floor) {
        this.isManualMode = manualMode;
        manualSelectedFloor = isManualMode ? floor : null;
        if (poiInfoSheetView != null && DrawingPoiManager.getSelectedPOI() != null && floor != null) {
            poiInfoSheetView.setCurrentActiveFloor(floor);
        }
        if (this.isManualMode) {
            isBlueDotCentered = false;
            changeCenterIcon();
        }
    }

    public void disableManualMode() {
        // Does nothing outside manual mode. Otherwise it forces the next exploration step to
        // redraw floors for the live location.
        if (!isManualMode) {
            return;
        }
        setManualMode(false, null);
        isForceUpdateMap = true;
    }

    /**
     * A null floor is ignored. Otherwise manual mode starts on that floor, live objects are
     * requested for it and the floor label is updated. Off campus, map interaction is turned back
     * on so the user can browse the chosen floor.
     */
    public void enableManualMode(Floor floor) {
        if (floor != null) {
            setManualMode(true, floor);
            setLiveObjectFloor(floor);
            Venue venue = PIDBManager.getVenueByID(floor.VenueID);
            if (venue != null) updateButtonsStatus(venue, floor);

            if (currentUserLocation != null && currentUserLocation.isOffCampus()) {
                enableInteractionWithMap(true);
            }
        }
    }

    /**
     * Asks the live-object repeater for the chosen floor and, above ground, the default floor too.
     * Example: floor 14 above ground with default floor 1 gives [14, 1]; an underground floor
     * gives [14]; the default floor alone gives [1].
     */
    public void setLiveObjectFloor(Floor selectedFloor) {
        if (selectedFloor == null || liveObjectRequestRepeater == null) {
            return;
        }
        // do not pass default to repeater if its underground
        ArrayList<Integer> floorList = new ArrayList<>(List.of(selectedFloor.id));

        if (selectedFloor.id != PIDBManager.getDefaultFloor().id && !selectedFloor.isUnderground) {
            floorList.add(PIDBManager.getDefaultFloor().id);
        }
        // A new request is sent only when the list changed. List equality depends on order, so [1,
        // 14] and [14, 1] count as different.
        if (!liveObjectRequestRepeater.getFloorIds().equals(floorList)) {
            liveObjectRequestRepeater.performRequest(floorList);
        }
        if (!liveObjectRequestRepeater.isRunning()) {
            liveObjectRequestRepeater.startRepeatingTask();
        }
    }

    public static PIMapViewFragment newInstance() {
        return new PIMapViewFragment();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host context must be a FragmentActivity; any other type makes this cast throw
        // ClassCastException.
        this.fragmentActivity = (FragmentActivity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the work that onStop paused: live-object polling, the heading sensor and puck
        // updates on the renderer.
        if (liveObjectRequestRepeater != null && !liveObjectRequestRepeater.isRunning()) {
            liveObjectRequestRepeater.startRepeatingTask();
        }

        if (headingCalculator != null) headingCalculator.start();
        if (piRenderMap != null) piRenderMap.registerPuckUpdate();
        if (piRenderMap != null) {
            DrawingPoiManager.setRenderer(piRenderMap, requireContext());
        }

        // Re-subscribes to the event bus because onStop unsubscribes.
        PIEventBus.getInstance().register(this);
        // Runs only when coming back from the navigation activity with the map ready: it restores
        // location callbacks, redraws the dot and chooses its visibility for the floor drawn now.
        if (AppSharedData.isBackFromNavigationActivity && isMapReady && MConstants.isNavigationProcess) {
            if (PILocationManager.getLastKnownLocation() != null && PILocationManager.getLastKnownLocation().floor != null) {
                // Seeding previousLocationFloor with the current floor keeps the recenter
                // condition in onLocationChange from treating the return as a floor change.
                previousLocationFloor = PILocationManager.getLastKnownLocation().floor.id;
            }
            resetCameraView();
            MConstants.isNavigationProcess = false;
            // Takes back the SDK location callbacks that navigate handed to the empty client.
            startSDKLocationResponse(true);

            PILocation loc = PILocationManager.getLastKnownLocation();
            if (loc != null) {
                if (currentUserLocation == null) createLocationModel(loc);
                else
                    currentUserLocation.drawLocation(loc, isDrawOnMap.get(), this, AppSharedData.enableLocationSmoothness);
            }
            if (selectedDrawnFloor != null && loc != null && currentUserLocation != null) {
                boolean isConnected = loc.isCurrentFloorConnected(selectedDrawnFloor);

                // Example: the user is on indoor floor 12 and floor 12 is drawn above ground, so
                // isOnCampus is true. On an outdoor (default) fix it is true whenever the drawn
                // floor is not underground.
                boolean isOnCampus = (loc.isFloorDefault() && !selectedDrawnFloor.isUnderground) ||
                        (loc.floor.id == selectedDrawnFloor.id && !selectedDrawnFloor.isUnderground);

                // The dot stays visible unless manual mode shows a floor unrelated to the user's
                // floor and no campus-wide view covers it.
                boolean isShow = isConnected || isOnCampus || !isManualMode() || (isFocusOnCampus && !loc.floor.isUnderground);
                setBluedotShowStatus(isShow);
            }
            AppSharedData.isBackFromNavigationActivity = false;
            getParkingInfo();
        }

        // Takes deep-link delivery back and handles any shared link that arrived while the
        // fragment was away.
        if (!AppSharedData.isShowReachedSheet) {
            AppSharedData.deepLinkDelegate = this;
            if (AppSharedData.deepLinkData != null) {
                onReceiveSharedLocation(AppSharedData.deepLinkData);
            }
            AppSharedData.isShowReachedSheet = false;
        }

        // Refreshes the "time ago" label of a saved parking spot.
        ParkingInfo fetchedParkingInfo = ParkingModel.getInstance().getSharedRef(mContext);
        if (fetchedParkingInfo != null) {
            passSavedTimeAgo(fetchedParkingInfo.getTimeSaved());
        }

        // Points the campus drawing singleton at this fragment's renderer, which may be new after
        // a restart.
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


    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Stops observing the campaign LiveData with the view's lifecycle owner before the view
        // goes away.
        if (lbMessageViewModel != null) {
            lbMessageViewModel.selectedCampaign.removeObservers(getViewLifecycleOwner());
            lbMessageViewModel = null;
        }

        if (liveObjectRequestRepeater != null) {
            // Releases the live-object repeater's observers with the same view lifecycle owner
            // they were registered with.
            liveObjectRequestRepeater.release(getViewLifecycleOwner());
            liveObjectRequestRepeater = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Releases everything init and onViewCreated set up: camera state, bus, stations, toasts,
        // location updates, sheets, drawing managers and the database instance.
        if (centerCameraState != null)
            centerCameraState.resetCenterCameraView();
        ClearAllData.clearPoiPolygonsFavorites(mContext);
        PIEventBus.getInstance().unregister(this);
        StationManager.getInstance().clearStations();
        removeDetectingLocationView();
        if (mainSheetView != null) mainSheetView.destroyViews();
        if (permissionHandler != null) permissionHandler.release();

        // The static flag is cleared before updates stop, so the next fragment instance starts
        // location updates again.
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
        // Hands the SDK callbacks to the empty client, so no location reaches this fragment after
        // destroy.
        startSDKLocationResponse(false);

        ToastManager.getInstance().destroy();
        ToastsMsgStatus.resetAllToasts();
        DrawingCampusManager.getInstance().release();
        RoomDB.clearDatabaseInstance();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The controller and its event observer follow the fragment lifecycle. onStop removes them
        // and onStart adds them again; LifecycleRegistry ignores an observer it already holds.
        getLifecycle().addObserver(floatingControllers);
        getLifecycle().addObserver(floatingControllers.getEventObserver());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflates a binding; init then finds views inside mRootView from setContentView, and
        // onViewCreated rebinds fragmentMapBinding to that root so both refer to the displayed
        // views.
        fragmentMapBinding = ComPenguinNavUiFragmentMapBinding.inflate(inflater, container, false);
        setContentView(R.layout.com_penguin_nav_ui_fragment_map);
        // init must run here, before onViewCreated, because it creates mainBottomSheetManager and
        // the back button views that onViewCreated uses.
        init();
        return mRootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Adds the observers again after onStop removed them.
        getLifecycle().addObserver(floatingControllers);
        getLifecycle().addObserver(floatingControllers.getEventObserver());
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pauses live-object polling, puck updates and the heading sensor, and leaves the event
        // bus while the screen is not visible.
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
        fragmentMapBinding = ComPenguinNavUiFragmentMapBinding.bind(view);
        // Without an activity or context the screen stays bare: no campus manager, sheets or
        // SheetTransitionManager are created.
        if (getActivity() == null || mContext == null) {
            return;
        }

        campusInteractionsListener = initCampusListener();
        // CampusManager reports back through the listener built by initCampusListener.
        campusManager = new CampusManager(campusInteractionsListener);
        mainSheetView = new MainSheetView(requireContext(), this);
        mainSheetView.hideAllSheets(false);
        parkingSheetView = new ParkingSheetView();
        getParkingInfo();
        searchView = new SearchMapView(requireContext());
        mainSheetView.setMyLocationMainViewVisibility(false);
        mainSheetView.shareAndParkingButtonsVisibility(false);
        // The home sheet opens only when no deep link is pending; a deep link opens its own sheet.
        if (AppSharedData.deepLinkData == null || AppSharedData.deepLinkData.equals("")) {
            mainBottomSheetManager.showBottomSheet(BottomSheetManager.BottomSheetType.HOME_SHEET, getView(), mContext);
        }

        nestedMainScrollView = view.findViewById(R.id.com_penguin_nav_ui_nested_scroll_view);
        // Builds the single SheetTransitionManager, which coordinates main, search, parking and
        // campus sheets and keeps their back history.
        sheetTransitionManager = SheetTransitionManager.createInstance(getView(), backBtnContainer, mainSheetView, searchView, parkingSheetView, campusManager != null ? campusManager.getCampusInfoSheetView() : null, mainBottomSheetManager, findViewById(mainSheetID), requireContext(), PIMapViewFragment.this);

        prepareDirectoryList();
        prepareMainCategoryView();

        floatingControllers.setupUI();
        // Registers the Bluetooth/location receiver; its HardwareStatus events reach
        // onHardwareStatusChanged, and the toasts go on the map as the other toasts do.
        permissionHandler = new PermissionHandler(fragmentActivity, true);
        permissionHandler.setData(mContext, fragmentMapBinding.getRoot());
    }

    public void prepareVenueSelector() {
        selectorHelper.openVenueSelector();
    }

    public int getSkipCurrentFloorId(Floor floor) {
        // Returns the user's floor id when it must stay drawn beside the given floor, otherwise
        // -1. Example: the user is on indoor floor 12, which is connected to the chosen floor 14
        // in the same ground context, so 12 is returned; on the default floor the result is -1.
        int toSkip = -1;
        if (currentUserLocation != null && currentUserLocation.checkFloorNullability()) {
            Floor currentFloor = currentUserLocation.getPiLocationFloor();

            boolean isCurrentSameContext = currentFloor.isUnderground == floor.isUnderground;
            boolean isCurrentConnected = currentUserLocation.isCurrentFloorConnected(floor);

            toSkip = ((!currentFloor.isDefault) && isCurrentSameContext && isCurrentConnected) ? currentFloor.id : -1;
        }
        return toSkip;
    }

    public void drawSelectedFloor(int floorID)
    {

        // Draws a floor the user chose from the selector. It enters manual mode, leaves campus
        // focus, removes other drawn floors except the user's connected floor, then draws the
        // choice and updates markers.
        floatingControllers.unFocusFitToCampusIcon();

        Floor floorSelected = PIDBManager.getFloorByID(floorID);


        Venue venue = PIDBManager.getVenueByID(floorSelected.VenueID);
        // An underground choice first removes the outdoor floor and its POIs.
        removeOutdoorWhenUnderground(floorSelected);

        enableManualMode(floorSelected);

        if (poiInfoSheetView != null) {
            if (DrawingPoiManager.getSelectedPOI() != null) {
                if (floorSelected != null)
                    poiInfoSheetView.setCurrentActiveFloor(floorSelected);
            }
        }

        // Only a choice of the default floor keeps the outdoor selection flag.
        if (floorID != PIDBManager.getDefaultFloor().id)
            isManualOutdoorSelected = false;


        AppSharedData.isChangeFloorManually = true;
        isBlueDotCentered = false;
        changeCenterIcon();

        if (isFocusOnCampus) {
            drawingMapsHelper.removeCampus();
            removeOutdoorFloor();
            isFocusOnCampus = false;

        }

        // Every extra floor is removed except the user's connected floor. The venue outline is
        // redrawn only for venues in the same ground context as the new floor.
        int floorIdToAvoid = getSkipCurrentFloorId(floorSelected);
        for (int floor : drawnIndoorFloor) {
            if (floorIdToAvoid == floor)
                continue;

            Floor floorInList = PIDBManager.getFloorByID(floor);
            boolean isDrawnFloorVenueUnderground = PIDBManager.getVenueByID(floorInList.VenueID).isUnderground;
            boolean isDrawVenue = (isDrawnFloorVenueUnderground == floorSelected.isUnderground);
            drawingMapsHelper.removeFloor(floor, isDrawVenue);
        }

        // After clearing, only the kept user floor, if there is one, remains recorded as drawn.
        drawnIndoorFloor.clear();
        if (floorIdToAvoid != -1) {
            drawnIndoorFloor.add(floorIdToAvoid);
        }

        showBlueDotOnSameFloor(floorSelected);
        hideShareLocationOnDifferentFloor(floorID, null);

        // With a category filter active, the floor is drawn without its POIs and the category
        // sheet is refreshed for that venue and floor.
        if (drawingMapsHelper.getSelectedCategory() != null && sheetTransitionManager.getCurrentSheet() != null && venue != null) {

            selectVenueAndFloor(floorSelected, venue, true, false);
            mainSheetView.updateDetailsCategorySheet(venue.ID, floorSelected, false);
        } else {
            selectVenueAndFloor(floorSelected, venue, true, true);
        }

        if (sheetTransitionManager.isCurrentSheetSharedLocation()) {
            checkShareLocationOnSameFloor(floorID);
        }

        if (sheetTransitionManager.isCurrentSheetParking()) {
            // The parking icon follows the chosen floor while the parking sheet is open.
            showParkingIconOnChangingFloor(venue.ID, floorSelected.id);
        }

        enableManualMode(floorSelected);


        if (floorID != PIDBManager.getDefaultFloor().id)
            isManualOutdoorSelected = false;

        if (DrawingVenueManager.getSelectedVenue() != null) {
            Venue selectedVenue = DrawingVenueManager.getSelectedVenue();
            // A selected venue is redrawn only when it is another venue in the same ground
            // context. The delay is 700 ms when the user is on the default venue and 500 ms
            // otherwise.
            if (venue.ID != selectedVenue.ID && floorSelected.isUnderground == selectedVenue.isUnderground) {
                drawSelectedVenueOnMapWithDelay(selectedVenue.ID + "", currentUserLocation.isVenueDefault() ? 700 : 500);
            } else {
                removeAnimatedVenueMarker(false);
                DrawingVenueManager.setSelectedVenue(selectedVenue);
            }

        }
    }


    public void centerOnCurrentLocation() {
        // Moves the map back to following the user: it leaves manual and campus modes, swaps the
        // drawn floor for the user's floor, redraws the dot and centers the camera.
        try {
            ToastStatus currentShownToast = ToastsMsgStatus.getCurrentStats();

            // A blocking toast cancels the recenter.
            if (currentShownToast != null && currentShownToast.checkToastStatus()) {
                return;
            }

            // Waits 500 ms when a my-location marker is selected, so that marker's handling runs
            // first; otherwise the work runs right away.
            int delay = DrawingSelectedLocationManager.isLocationSelected ? 500 : 0;

            boolean isOutCampus = PILocationManager.getLastKnownLocation().offCampus;
            // Off campus, map interaction is turned off; on campus it is turned on.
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

                // Off campus, the campus overview is drawn and the camera fits the user and the
                // campus instead of drawing floors.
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
                    // An underground fix removes the outdoor floor, so underground plans are not
                    // drawn under it.
                    if (PIDBManager.getDefaultFloor() != null && currentLocation.floor.isUnderground) {
                        drawingMapsHelper.removeFloor(PIDBManager.getDefaultFloor().id, false);
                    }

                    // If no floor is drawn, the user's floor is taken. If another floor is drawn,
                    // it is removed (its venue outline is redrawn only in the same ground context)
                    // and replaced.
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
                if (currentUserLocation != null && currentLocation != null && currentLocation.checkFloorAndVenueNullability()) {
                    currentUserLocation.setFloorAndVenueInfo(currentLocation.floor.id, currentLocation.venue.ID);

                    // The dot is redrawn only when the location sheet is not current, since that
                    // sheet shows its own marker.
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
                            // The selected-venue marker is removed when no venue is selected, or
                            // when it lies in another venue and the other ground context.
                            if (selectedVenue == null || ((selectedVenue.ID != currentLocation.floor.VenueID) && (selectedVenue.isUnderground != currentLocation.floor.isUnderground))) {
                                removeSelectedVenueMarker();
                                DrawingVenueManager.setSelectedVenue(selectedVenue);

                            }

                        }
                    }
                }

                focusOnCurrentLocation(true);
            }, delay);


            // Live objects are requested for the user's floor only on campus.
            if (PILocationManager.getLastKnownLocation() != null && !PILocationManager.getLastKnownLocation().offCampus)
                setLiveObjectFloor(PILocationManager.getLastKnownLocation().floor);


        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void removeSelectedVenueIfSameAsCurrentLocation(PILocation currentLocation) {
        // The selected-venue icon is removed when the user is standing in that venue.
        if (DrawingVenueManager.getSelectedVenue() != null && currentLocation != null && (DrawingVenueManager.getSelectedVenue().ID == currentLocation.venue.ID)) {
            DrawingVenueManager.removeSelectedIcon(piRenderMap);
        }
    }

    public void selectVenueAndFloor(Floor floor, Venue venue, Boolean withFloorFocus, Boolean withDrawPois) {

        try {


            if (liveObjectRequestRepeater != null && liveObjectRequestRepeater.getLiveObjectViewModel() != null) {
                if (drawingLiveObjectManager != null && liveObjectRequestRepeater.getLiveObjectViewModel().liveObjectListLiveData != null) {
                    if (liveObjectRequestRepeater.getLiveObjectViewModel().liveObjectListLiveData.getValue() != null && !liveObjectRequestRepeater.getLiveObjectViewModel().liveObjectListLiveData.getValue().isEmpty()) {
                        drawingLiveObjectManager.drawLiveObject(liveObjectRequestRepeater.getLiveObjectViewModel().liveObjectListLiveData.getValue());
                    }
                }
            }


            int floorToSkip = getSkipCurrentFloorId(floor);


            // Within one venue the old floor is replaced in a single step. A failure fits the
            // camera to the venue, and success centers on the floor if asked.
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

                // Selecting the floor that is already drawn removes that venue's outline.
                if (selectedDrawnFloor.id == floor.id) {
                    drawingMapsHelper.removeVenue(selectedDrawnFloor.VenueID);
                } else if (selectedDrawnFloor.id != floorToSkip) {
                    boolean isSelectedDrawnVenueUnderground = PIDBManager.getVenueByID(selectedDrawnFloor.VenueID).isUnderground;
                    boolean isDrawVenue = (isSelectedDrawnVenueUnderground == floor.isUnderground);
                    removeSelectedDrawnFloor(isDrawVenue);
                }


            }

            // Updated before the drawing callbacks run, so they and later calls already see the
            // new floor.
            selectedDrawnFloor = floor;


            if (selectorHelper != null)
                selectorHelper.setVenueSheetData(floor, venue);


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
                // allMatch on an empty list is true, so with no extra floors recorded, or only the
                // user's floor, the user's venue outline is removed instead. Example: [12] with
                // floorToSkip 12 removes the venue; [12, 15] draws the user's floor.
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

            // The floor label is left unchanged while a POI opened by drawPoiOnMap is shown.
            if (!isPoiLauncher) {
                updateButtonsStatus(venue, floor);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }


    private void setCenterInFloorAlignment(Floor successFloor) {
        // alignmentCenter is a comma-separated pair; the first and second values go to the camera
        // in that order. With fewer than two parts the camera does not move.
        String[] strOrigin = successFloor.alignmentCenter.split(",");
        if (strOrigin.length > 1) {
            double originX = Double.parseDouble(strOrigin[0]);
            double originY = Double.parseDouble(strOrigin[1]);
            double[] point = {originX, originY};

            if (mainBottomSheetManager != null) {
                float offSet = mainBottomSheetManager.getSheetOffset();
                // The bottom inset equals the sheet offset, so the point is centered above the
                // sheet. The floor's default zoom and the current bearing are kept, animated over
                // 100 ms.
                piRenderMap.setCamera(new Rect(0, 0, 0, (int) offSet), point, successFloor.settings.defaultZoomLevel, (int) piRenderMap.getBearing(), 100);
            }
        }
    }


    private void hideShareLocationOnDifferentFloor(int floorIdToHide, Floor floorToHide) {
        // Hides a shared-location marker that is not on the given floor; -1 hides it for the
        // campus view.
        if (mainSheetView != null && mainSheetView.sharedLocationDetailsView != null) {
            mainSheetView.sharedLocationDetailsView.hideSharedLocationIconOnDifferentFloor(floorIdToHide, floorToHide);
        }
    }

    private void checkShareLocationOnSameFloor(int floorIdToShow) {
        // Shows the shared-location marker again only while the shared-location sheet is current.
        if (mainSheetView != null && mainSheetView.sharedLocationDetailsView != null && sheetTransitionManager.isCurrentSheetSharedLocation()) {
            mainSheetView.sharedLocationDetailsView.showSharedLocationOnSameFloor(floorIdToShow);
        }
    }


    public void focusOnCampusArea() {

        try {


            centerCameraState.resetCenterCameraView();
            piRenderMap.updateLocationFocusingState(centerCameraState.isNorthOrUserAligned());

            enableInteractionWithMap(true);

            hideShareLocationOnDifferentFloor(-1, null);

            POIsPolygonModel selectedPoi = DrawingPoiManager.getSelectedPOI();
            if (selectedPoi != null) {
                Floor campusFloor = FloorStorage.getCampusFloor();
                boolean isShowPoiOnCampus = (campusFloor != null && campusFloor.id == selectedPoi.getFloorId());
                // A selected POI stays visible only when it lies on the campus floor.
                DrawingPoiManager.controlSelectedPoiVisibility(isShowPoiOnCampus);
            }
            floatingControllers.focusFitToCampusIcon(!isFindingLocationView);
            // If campus focus is already on, only the camera fit and the category sheet are
            // refreshed, and the method returns without redrawing.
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
                // An underground user is never shown on the campus view.
                if (currentUserLocation.isPiLocationFloorUnderGround()) {
                    setBluedotShowStatus(false);
                } else {
                    boolean isConnected = PILocationManager.getLastKnownLocation() != null && (PILocationManager.getLastKnownLocation().isCurrentFloorConnected(selectedDrawnFloor) || PILocationManager.getLastKnownLocation().floor.isDefault);

                    ToastStatus toastStatus = ToastsMsgStatus.getCurrentStats();
                    // The dot is hidden when the toast state blocks it, or when the user's floor
                    // is neither connected to the drawn floor nor the default floor.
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

            // Indoor floors and any earlier campus fit are removed without redrawing venue
            // outlines, then the default floor becomes the drawn floor.
            removeSelectedDrawnFloor(false);
            removeDrawnFloors(false);
            drawingMapsHelper.removeFitOnCampus();

            selectedDrawnFloor = PIDBManager.getDefaultFloor();

            setLiveObjectFloor(selectedDrawnFloor);

            drawingMapsHelper.drawFitOnCampus(true, false);
            updateButtonsStatus(PIDBManager.getDefaultVenue(), PIDBManager.getDefaultFloor());

            // Default-floor POIs are drawn unless the category detail sheet controls what is
            // drawn.
            if (!sheetTransitionManager.isCurrentSheetCategoryDetails())
                drawingMapsHelper.drawFloorPois(PIDBManager.getDefaultFloor());


            final Handler handlerAnimatedVenueMarkerDelay = new Handler();
            // After 200 ms, once the campus layers are drawn, the venue markers are adjusted for
            // the open sheet. An underground selected venue loses its marker because the campus
            // view is above ground.
            handlerAnimatedVenueMarkerDelay.postDelayed(() -> {

                if (DrawingVenueManager.getSelectedVenue() != null || sheetTransitionManager.isCurrentSheetCategoryDetails()) {
                    if (sheetTransitionManager.isCurrentSheetCategoryDetails()) {
                        removeAnimatedVenueMarker(false);
                        mainSheetView.updateDetailsCategorySheet(selectedDrawnFloor.VenueID, selectedDrawnFloor, false);


                    } else if (sheetTransitionManager.isCurrentSheetVenueDetails()) {
                        Venue selectedVenue = DrawingVenueManager.getSelectedVenue();

                        if (selectedVenue != null) {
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

    private void adjustMapPaddingWithRespectToBottomSheet() {
        // Fits the camera to the default venue polygon with north up. It does nothing when the
        // venue or its polygon is missing or empty.
        Venue venue = PIDBManager.getDefaultVenue();
        if (venue == null || venue.polygonPoints == null || venue.polygonPoints.isEmpty()) return;

        try {
            enableInteractionWithMap(true);
            ArrayList<double[]> polygon = new ArrayList<>(venue.polygonPoints);
            piRenderMap.setBearing(0.0, 0);
            int pitch = 0;
            // The pitch is 0 on campus. Off campus it is the ideal pitch of the 2D or 3D manual
            // mode that matches the current dimension.
            if (isOffCampus) {
                if (mapDimension == MapDimension.DIMENSION_2D_Manual || mapDimension == MapDimension.DIMENSION_2D_Automatic) {
                    pitch = MapDimension.getIdealPitch(MapDimension.DIMENSION_2D_Manual);
                } else {
                    pitch = MapDimension.getIdealPitch(MapDimension.DIMENSION_3D_Manual);
                }
            }
            piRenderMap.cameraFitOnBoundingWithBottomPadding(polygon, 0, 0, 0, pitch);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void removeSelectedDrawnFloor(boolean removeWithDrawVenue) {
        // The flag decides whether the floor's venue outline is drawn again after removal.
        if (selectedDrawnFloor != null)
            drawingMapsHelper.removeFloor(selectedDrawnFloor.id, removeWithDrawVenue);
    }

    public void initEvents() {
        // Applies theme colors and sets up the back button.
        floatingControllers.animateCurrentLocation();
        // setOutlineAmbientShadowColor exists only from API 28 (P), so older versions set the
        // drawing-cache color instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
            navigationCardView.setOutlineAmbientShadowColor(Theme.sheetBackgroundColorData.getvalue());
        else
            navigationCardView.setDrawingCacheBackgroundColor(Theme.sheetBackgroundColorData.getvalue());


        navigationCardView.setCardBackgroundColor(Theme.sheetBackgroundColorData.getvalue());
        // The back button shows only when the showBackButton preference is true (false by
        // default); its tap goes to the host's events delegate.
        boolean showBackButton = AppPreferences.readBoolean(mContext, "showBackButton", false);
        backBtnContainer.setVisibility(showBackButton ? View.VISIBLE : View.GONE);
        if (showBackButton) {
            backBtnContainer.setBackgroundTintList(ColorStateList.valueOf(Theme.sheetBackgroundColorData.getvalue()));
            backBtnImg.setColorFilter(Theme.secondarySystemColor.getvalue(), PorterDuff.Mode.SRC_ATOP);
            backBtnContainer.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View view) {
                    if (PlugAndPlaySDK.piEventsDelegate != null)
                        PlugAndPlaySDK.piEventsDelegate.onBackButtonPressed(mContext);
                }
            });
        }
    }

    public void navigate(NavigationType fromLocationType, int fromPoIID, DestinationLocation poiInformationModel) {
        // Starts turn-by-turn navigation in PenguinNavigationActivity. SDK callbacks move to the
        // empty client first and the global flag marks navigation as running; onResume undoes both
        // on return.
        try {
            startSDKLocationResponse(false);
            MConstants.isNavigationProcess = true;
            Intent navigationScreenIntent = new Intent(mContext, PenguinNavigationActivity.class);
            navigationScreenIntent.putExtra("NAVIGATION_TYPE", fromLocationType);
            // The POI id is sent only for POI navigation with a real id; -1 means none.
            if (fromLocationType.equals(NavigationType.PoI) && fromPoIID != -1)
                navigationScreenIntent.putExtra("NAVIGATION_POI_ID", fromPoIID);
            if (poiInformationModel != null)
                navigationScreenIntent.putExtra("NAVIGATION_LOCATION_INFO", poiInformationModel);
            navigationActivityResultLauncher.launch(navigationScreenIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showLBMSheet() {
        // Remembers which selector was open, so onCloseListener can reopen it once the message
        // sheet closes.
        LBMessageSheetFragment lbMessageSheet = LBMessageSheetFragment.getInstance(selectorHelper.isVenueSelectorShown(), selectorHelper.isFloorSelectorShown());
        lbMessageSheet.config(requireActivity(), requireActivity().getSupportFragmentManager());

        if (selectorHelper.isFloorSelectorShown())
            selectorHelper.removeFloorSelector();
        if (selectorHelper.isVenueSelectorShown())
            selectorHelper.hideVenueSelector();
        lbMessageSheet.setup(fragmentMapBinding.getRoot().getId(), PISheetFragment.Behaviour.SHEET);
        lbMessageSheet.setNavigateToPoiListener(new LBMessageSheetFragment.NavigateToPoiListener() {
            @Override
            public void navigateToPoi(int fromPoIID) {
                navigate(NavigationType.PoI, fromPoIID, null);
            }

            @Override
            public void onCloseListener() {
                if (selectorHelper.isFloorSelectorShown())
                    selectorHelper.openSelectorSheet();
                if (selectorHelper.isVenueSelectorShown())
                    selectorHelper.openVenueSelector();
            }
        });

        SheetTransitionManager.getInstance().hideAllSheets();

    }

    public void navigateToCampus(NavigationType fromLocationType, int fromPoIID, DestinationLocation poiInformationModel, GateSubPathPair gateSubPathPair, List<GateSubPathPair> gateSubPathPairList) {
        // Same as navigate, but the intent always carries the CampusGate type whatever type is
        // passed in.
        try {
            startSDKLocationResponse(false);
            MConstants.isNavigationProcess = true;

            Intent navigationScreenIntent = new Intent(mContext, PenguinNavigationActivity.class);
            navigationScreenIntent.putExtra("NAVIGATION_TYPE", NavigationType.CampusGate);

            if (fromLocationType.equals(NavigationType.PoI) && fromPoIID != -1)
                navigationScreenIntent.putExtra("NAVIGATION_POI_ID", fromPoIID);

            if (poiInformationModel != null)
                navigationScreenIntent.putExtra("NAVIGATION_LOCATION_INFO", poiInformationModel);

            navigationActivityResultLauncher.launch(navigationScreenIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void navigateToVenue(VenueInfoModel venueInfoModel, VenueGateDistance nearestSelectedGate) {
        // Navigates to a venue gate: the nearest chosen gate is turned into a destination and the
        // dot is hidden before launch.
        try {
            startSDKLocationResponse(false);
            MConstants.isNavigationProcess = true;
            Intent navigationScreenIntent = new Intent(mContext, PenguinNavigationActivity.class);
            if (currentUserLocation != null)
                navigationScreenIntent.putExtra("NAVIGATION_TYPE", currentUserLocation.getMatchingFloatPoint());

            DestinationLocation poiInformationModel = NavigationHelperUtilData.getVenueGateInfo(venueInfoModel.getId(), nearestSelectedGate);
            navigationScreenIntent.putExtra("NAVIGATION_TYPE", NavigationType.VenueGate);
            setBluedotShowStatus(false);
            navigationScreenIntent.putExtra("NAVIGATION_LOCATION_INFO", poiInformationModel);
            navigationActivityResultLauncher.launch(navigationScreenIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clearSharedLocation() {
        // Clears every trace of a shared link: campus marker, stored link, sheet and shared info.
        removeCampusMarker();
        AppSharedData.deepLinkData = null;
        if (mainSheetView != null)
            mainSheetView.removeShareLocation();
        SharedLocationManager.getInstance().setInfoShared(null);
    }

    @Override
    public void onReceiveSharedLocation(String qrCodeSharedData) {
        if (mContext != null) {
            Intent close = new Intent("com.norveto.pennavmap.Action_Close");
            mContext.sendBroadcast(close);

            Intent sharedAction = new Intent("SHARED_LOCATION_ACTION");
            mContext.sendBroadcast(sharedAction);

        }
        //showing POI or location info sheet
        ProcessReceivedSharedLocation(qrCodeSharedData);
    }

    public void ProcessReceivedSharedLocation(String qrCodeSharedData) {
        try {
            // An earlier shared state is cleared when none is stored or a different link arrives.
            // Example: stored "A" with new "B" clears; "A" again keeps it.
            if (AppSharedData.deepLinkData == null || (qrCodeSharedData != null && !AppSharedData.deepLinkData.equals(qrCodeSharedData))) {
                clearSharedLocation();
            }

            AppSharedData.deepLinkData = qrCodeSharedData;
            if (piRenderMap != null) {
                SharedLocationManager.getInstance().handleSharedLocation(AppSharedData.deepLinkData);
                // A shared item on the default floor counts as an outdoor manual selection.
                isManualOutdoorSelected = SharedLocationManager.getInstance().getFloorId() != -1 && SharedLocationManager.getInstance().getFloorId() == PIDBManager.getDefaultFloor().id;
            }
        } catch (Exception error) {
            error.printStackTrace();
        }

    }

    @Override
    protected void init() {
        // Without the UI delegate nothing is built, so the other fields stay null.
        if (PlugAndPlaySDK.penNavUIDelegate == null) return;
        mContext = getContext();

        // The view models come from the hosting activity's store, so other screens in that
        // activity see the same instances.
        favouriteViewModel = new ViewModelProvider((ViewModelStoreOwner) mContext).get(FavouriteViewModel.class);
        lbMessageViewModel = new ViewModelProvider((ViewModelStoreOwner) mContext).get(LBMessageViewModel.class);
        lbMessageViewModel.selectedCampaign.observe(getViewLifecycleOwner(), campaignModel -> handleCampaignMessageReady(campaignModel));
        if (requireActivity() != null)
            fragmentActivity = requireActivity();
        currentVenue = PILocationSharedData.DefaultVenue;
        piRenderMap = new PIRenderMap();
        NavigationNoLocationHelper.createInstance(this, mContext);
        piRenderMap.setPiRendererDelegate(this);
        piRenderMap.setPIMapViewEventDelegate(this);
        centerCameraState = new CenterCameraView();

        double[] defaultVenueCenter = null;
        Venue defaultVenue = PIDBManager.getDefaultVenue();

        // The map opens on the default venue's center when it has one; otherwise the camera fits
        // currentVenue.
        if (defaultVenue != null && defaultVenue.centerPoint != null && defaultVenue.centerPoint.length > 0)
            defaultVenueCenter = defaultVenue.centerPoint;

        if (defaultVenueCenter == null) {
            piRenderMap.setMapView((MapView) findViewById(R.id.mapView));
            focusOnVenue(currentVenue);
        } else {
            DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
            // Example: a 2000 px tall screen and a half-expanded ratio of 0.5 give 1000 px of
            // bottom offset, keeping the center above the half-open sheet.
            double screenHeight = displayMetrics.heightPixels * BottomSheetManager.bottomSheetHalfExpandedRatio;
            piRenderMap.setMapView((MapView) findViewById(R.id.mapView), defaultVenueCenter, (int) screenHeight);
        }

        /*                                   Live Object Request Repeater                                   */
        liveObjectRequestRepeater = new LiveObjectRequestRepeater(mContext);
        drawingLiveObjectManager = new DrawingLiveObjectManager(piRenderMap, mContext);

        // Each new live-object list is drawn as soon as it arrives.
        liveObjectRequestRepeater.getLiveObjectViewModel().liveObjectListLiveData.observe(getViewLifecycleOwner(), departureWrappers -> {
            drawingLiveObjectManager.drawLiveObject(departureWrappers);
        });
        // Indoor-only sites skip outdoor live objects, so polling starts here only when outdoor
        // positioning is used.
        if (!PILocationManager.isIndoorOnly() && PIDBManager.getDefaultFloor() != null) {
            liveObjectRequestRepeater.setFloorIds(List.of(PIDBManager.getDefaultFloor().id));
            liveObjectRequestRepeater.startRepeatingTask();
        }

        // Claims the SDK location callbacks and starts updates if none are running.
        startSDKLocationResponse(true);

        drawingMapsHelper = new IndoorMapsDrawing(mContext, piRenderMap);

        loaderFocusOnLocation = findViewById(R.id.loaderFocusOnLocation);
        loaderFocusOnLocation.setIndeterminateTintList(ColorStateList.valueOf(Theme.secondarySystemColor.getvalue()));
        loaderFocusOnLocation.setProgressBackgroundTintList(ColorStateList.valueOf(Theme.secondarySystemColor.getvalue()));
        initPoiInfoSheet();

        handleNavDestinationSheet = new HandleNavDestinationSheet();
        selectorHelper = new SelectorHelper(this);

        prepareMainBottomSheet();
        floorSelectorTxt = findViewById(R.id.com_penguin_nav_ui_txt_floor_selector);
        FontUI.setFontStyle(FontUI.SUBHEAD3.get(), floorSelectorTxt);

        outDoorFloorSelectorIcon = findViewById(R.id.com_penguin_nav_ui_out_door_icon);
        outDoorFloorSelectorIcon.setImageResource(R.drawable.com_penguin_nav_ui_out_door);

        // Shows the finding-location loader and starts its 30 s timeout.
        detectingLocation();
        SharedLocationManager.getInstance().setSharedLocationCallBack(sharedInfoModel -> {
            // A link to another campus re-initializes the SDK for that campus and stops here.
            if (sharedInfoModel.getCampusID() != CampusDatabaseManager.getInstance().getCampusId()) {
                SDKReinialization.reinit(mContext, sharedInfoModel.getCampusID());
                return;
            } else {
                // A sheet of another type open at level 2 is closed, so the shared sheet opens on
                // a clean stack.
                if (SharedLocationManager.getInstance().openSharedSheetType() != SheetTransitionManager.getInstance().getCurrentSheet() && SheetTransitionManager.getInstance().checkCurrentSheetLevel(2))
                    SheetTransitionManager.getInstance().resetAndConcealAll(true);
            }
            switch (sharedInfoModel.getOpenSharedType()) {
                case Location:
                    if (mContext != null) {
                        floatingControllers.unFocusFitToCampusIcon();
                        if (mainSheetView != null && piRenderMap != null) {
                            handleNavDestinationSheet.hideFeedbackSheetIfOpened();
                            // The shared location opens after 200 ms, once the feedback sheet has
                            // gone.
                            new Handler().postDelayed(() -> {
                                mainSheetView.openSharedLocation((ShareLocationModel) sharedInfoModel, 200);
                            }, 200);
                        }
                    }
                    break;
                case POI:
                    isSharedPoi = true;
                    // The POI opens after 300 ms on the main looper; isSharedPoi lets drawPoiOnMap
                    // move the camera to it.
                    new Handler(Looper.getMainLooper()).postDelayed(() ->
                            onSelectPOI(((SharePoiModel) sharedInfoModel).getPoiId(), PoIViewSource.deepLink), 300);

                    break;
                case VENUE:
                    openSharedVenue(((ShareVenueModel) sharedInfoModel).getVenueId());
                    break;
                case CAMPUS:
                    // Campus links focus the campus first, then select it 300 ms later.
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        focusOnCampusArea();
                        if (campusManager != null)
                            campusManager.selectCampus(sharedInfoModel.getCampusID());
                    }, 300);
                    break;
            }
        });
        navigationCardView = findViewById(R.id.navigationCardView);
        viewSeparator1 = findViewById(R.id.viewSeparator1);
        viewSeparator2 = findViewById(R.id.viewSeparator2);
        backBtnContainer = findViewById(R.id.com_penguin_nav_ui_main_back_btn_container);
        backBtnImg = findViewById(R.id.com_penguin_nav_ui_main_back_btn_icon);
        initColors();
        initEvents();

        // No venue is selected when the screen starts.
        DrawingVenueManager.setSelectedVenue(null);
        DrawingVenueManager.setSelectedVenueInfoModel(null);
        MUtils.setViewTopMargin(findViewById(R.id.com_penguin_nav_ui_main_buttons_container), 100);
        setDimensionToggleButton();
        mainBottomSheetManager.setBottomSheetView(findViewById(R.id.bottomSheet_Main));
        currentBottomSheet = BottomSheetManager.BottomSheetType.HOME_SHEET;
    }

    private void initVenueInfoSheet() {
        // Wires the venue sheet: close clears its state, directions start gate navigation, and the
        // floor button opens a floor picker for that venue.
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
                // The venue sheet is hidden while the floor picker is open and shown again after
                // Apply.
                hideVenueInfoSheet();

                if (selectorHelper != null) {
                    selectorHelper.setCurrentVenueId(venueCards.getId());
                }
                FloorSelectorView floorSelectorView = new FloorSelectorView();
                floorSelectorView.config(requireActivity(), getChildFragmentManager());
                // The user's floor is passed only when the location model has a floor, so the
                // picker can mark it.
                Floor currentFloor = currentUserLocation != null
                        && currentUserLocation.checkFloorNullability()
                        ? currentUserLocation.getPiLocationFloor() : null;

                floorSelectorView.setSelectedVenue(venueCards, selectedDrawnFloor, currentFloor);
                floorSelectorView.setData(new FloorSelectorView.Listener() {
                    @Override
                    public void onApplyClicked(int floorId) {
                        Floor floor = PIDBManager.getFloorByID(floorId);
                        enableManualMode(floor);
                        // Applying the default floor keeps the outdoor selection; any other floor
                        // clears it.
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

            @Override
            public void onBottomSheetSlide(int offset) {
                if (piRenderMap != null) {
                    // The map's bottom padding follows the sheet with a 500 ms animation.
                    piRenderMap.setMapPadding(new Rect(0, 0, 0, offset), 500);
                }
            }
        });
    }

    private void initPoiInfoSheet() {
        // Wires the POI sheet: closing resets POI state and releases the sheet, so onSelectPOI
        // builds a new one next time.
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
                // The dot is hidden while navigation starts from the POI sheet.
                if (currentUserLocation != null) {
                    currentUserLocation.setShowStatus(false);
                }
            }

            @Override
            public void setPoiFloor(Floor floor) {
                if (floor != null) {
                    enableManualMode(floor);
                    // A POI on the default floor counts as an outdoor selection.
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
                // POI symbol text changes arrive from the sheet and are applied on the UI thread.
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

    private void openSharedVenue(int venueId) {
        // Opens a venue from a shared link in manual mode, with no floor chosen, and fits the
        // camera to it.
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
        // Themes the main sheet before the manager that drives it is created.
        BottomSheetBehavior<View> bottomSheetmain = BottomSheetBehavior.from(findViewById(R.id.bottomSheet_Main));
        updateMainBottomSheetColors();
        mainBottomSheetManager = new BottomSheetManager(this, new BottomSheetBehavior[]{bottomSheetmain});
        mainBottomSheetManager.setBottomSheetStateChangeListener(this);
    }

    private Venue getDefaultVenue() {
        // Returns the default venue only when it is flagged isDefault, caching it in campusVenue;
        // otherwise null.
        Venue venue = PIDBManager.getDefaultVenue();
        if (venue != null && venue.isDefault) {
            campusVenue = venue;
            return venue;
        }
        return null;
    }

    /**
     * Main SDK callback for every fix. It clears the finding-location state, updates toasts and
     * campus mode, and then, if the map is ready and no blocking toast is up, redraws floors,
     * moves the dot and recenters the camera.
     */
    @Override
    public void onLocationChange(final PILocation piLocation) {

        // The first fix ends the finding-location state and removes its loader and toast.
        if(isFindingLocationView) {
            isFindingLocationView = false;
            removeDetectingLocationView();
        }

        ToastManager.getInstance().handleToastMsgState(isFindingLocationView, piLocation.offCampus);
        checkConnectivityMsg();


        ToastStatus currentShownToast = ToastsMsgStatus.getCurrentStats();

        // During navigation nothing is drawn here. A blocking toast stops drawing on campus; off
        // campus drawing goes on.
        if (MConstants.isNavigationProcess || (currentShownToast != null &&
                currentShownToast.checkToastStatus() &&
                !piLocation.offCampus)) return;


        updateCampusMode(piLocation);

        hideUnCOveredToastMsg(currentShownToast);

        setMapMaxZoom(MaxZoom.EXPLORATION);

        // Analytics get only fixes with full indoor data: a position, float coordinates, venue,
        // floor and point.
        if (!piLocation.offCampus && piLocation.position != null && piLocation.position.floatCoordinate != null &&
                piLocation.venue != null && piLocation.floor != null && piLocation.position.point != null) {
            LocationTrackData locationTrackData = new LocationTrackData(piLocation, false, null);
            PIAnalyticsManager.shared(getActivity().getApplicationContext()).trackPositionUpdate(locationTrackData);
        }

        // Fixes that arrive before onMapReady only update toasts and campus mode.
        if (!isMapReady) return;

        // Indoor floors use the indoor puck-animation distance threshold; off campus and on the
        // default floor the outdoor one applies.
        if (piLocation.offCampus) {
            PIRConfig.distancePuckAnimationThreshold = AppSharedData.distancePuckAnimationThresholdOutdoor;
        } else if (piLocation.floor != null && !piLocation.floor.isDefault) {
            PIRConfig.distancePuckAnimationThreshold = AppSharedData.distancePuckAnimationThresholdIndoor;
        } else {
            PIRConfig.distancePuckAnimationThreshold = AppSharedData.distancePuckAnimationThresholdOutdoor;
        }
        updatePiLocation(piLocation);
        if (checkPiLocation(piLocation)) return;

        // Accuracy is converted from pixels to dp on the PILocation object itself, before any
        // drawing path reads it.
        piLocation.accuracy = MUtils.convertPixelsToDp(piLocation.accuracy, mContext);

        if (AppSharedData.sdkFloorSelectionInProcess) return;
        // With a my-location marker selected, only the puck moves. The last flag tells the
        // renderer the floor differs from previousFloor.
        if (!DrawingSelectedLocationManager.isLocationSelected) {
            changingLocationProcess(piLocation, isForceUpdateMap);
        } else {
            piRenderMap.updateLocationComponent(piLocation.position.floatCoordinate.longitude,
                    piLocation.position.floatCoordinate.latitude,
                    (previousFloor != null && previousFloor.id != piLocation.floor.id));
        }

        // Outside manual mode the first fix picks the initial drawn floor.
        if (!isManualMode()) {
            setFloorFirstTime(piLocation.floor, piLocation.venue);
        }

        explorationTransition(piLocation, isForceUpdateMap);

        // On the campus view the dot shows for above-ground fixes connected to the drawn floor,
        // and always for default-floor fixes.
        if(isFocusOnCampus && currentUserLocation != null && piLocation.floor != null) {
            boolean isConnected = piLocation.isCurrentFloorConnected(selectedDrawnFloor);
            boolean isShow = (!piLocation.floor.isUnderground && !piLocation.offCampus && isConnected) || piLocation.floor.isDefault;

            setBluedotShowStatus(isShow);
        }

        if(centerCameraState.isResetOnLocationChange(previousLocationFloor, focusedPoint, piLocation)) {
            resetCameraView();
        }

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

            Handler handler = new Handler();
            int delayMillis = 200;

            // The camera state goes back to basic centering before the delayed move.
            centerCameraState.changeToBasicCenterState(previousLocationFloor, piLocation);

            if(piRenderMap != null) {
                // After 200 ms the camera centers, unless manual mode began in the meantime.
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
            // Records the floor of this recenter for the next floor-change test.
            previousLocationFloor = piLocation.floor.id;
        }
        // The floor label follows the user only outside manual mode and campus focus.
        if (!isManualMode() && !isFocusOnCampus) {
            updateButtonsStatus(piLocation.venue, piLocation.floor);
        }

        if (ToastsMsgStatus.showLocationView() && !piLocation.offCampus) {
            mainSheetView.setMyLocationMainViewVisibility(true);
        }

        // Share and parking buttons are shown only on campus.
        mainSheetView.shareAndParkingButtonsVisibility(!piLocation.offCampus);

        if (!piLocation.offCampus) {
            mainSheetView.updateLocation();
        } else {
            // Off campus the my-location details are removed and the dot is drawn from the last
            // known fix.
            mainSheetView.setMyLocationMainViewVisibility(false);
            mainSheetView.removeLocationDetailsView();
            currentUserLocation.drawLocation(PILocationManager.getLastKnownLocation(),
                    isDrawOnMap.get(),
                    this,
                    AppSharedData.enableLocationSmoothness);
        }

        if (piLocation.floor != null && !isManualMode()) {
            hideShareLocationOnDifferentFloor(piLocation.floor.id, selectedDrawnFloor);
            // Without a drawn floor the default floor id is used for the shared-location check.
            int floorId = selectedDrawnFloor == null ? PIDBManager.getDefaultFloor().id : selectedDrawnFloor.id;

            if (sheetTransitionManager.isCurrentSheetSharedLocation() && !isFocusOnCampus) {
                checkShareLocationOnSameFloor(floorId);
            }
        }

        // In manual mode the dot is shown or hidden based on how the chosen floor relates to the
        // user's floor.
        if (isManualMode() && manualSelectedFloor != null)
            showBlueDotOnSameFloor(manualSelectedFloor);
    }


    private void updateCampusMode(PILocation piLocation) {
        // A change happens on the first fix (NONE) or when a fix crosses the campus boundary; it
        // is posted on the bus and read by updateLocationModel.
        if ((piLocation.offCampus && campusMode.equals(CampusMode.IN_CAMPUS))
                || (!piLocation.offCampus && campusMode.equals(CampusMode.OFF_CAMPUS))
                || campusMode.equals(CampusMode.NONE)) {
            isCampusModeChanged = true;
            campusMode = piLocation.offCampus ? CampusMode.OFF_CAMPUS : CampusMode.IN_CAMPUS;
            PIEventBus.getInstance().post(new CampusModeChangeEventBusData(campusMode));
            // Leaving campus switches the camera to custom view and drops location focusing.
            if (isCampusModeChanged && campusMode.equals(CampusMode.OFF_CAMPUS)) {
                centerCameraState.setCustomView();
                piRenderMap.updateLocationFocusingState(false);
            }
            // Entering campus seeds the floor for the recenter test and clears forced recentering.
            if (isCampusModeChanged && campusMode.equals(CampusMode.IN_CAMPUS)) {
                previousLocationFloor = piLocation.floor.id;
                isForceRecenter = false;
            }
        }
    }

    public boolean isShowSelectedLocation() {
        // True while the location sheet is current and either no manual floor is set or it matches
        // the user's ground context; false otherwise.
        if (sheetTransitionManager.isCurrentSheetLocation()) {
            if (manualSelectedFloor == null) return true;
            if (manualSelectedFloor.isUnderground == currentUserLocation.isPiLocationFloorUnderGround()) return true;
        }
        return false;
    }

    private void hideUnCOveredToastMsg(ToastStatus currentShownToast) {
        // The uncovered-area toast is removed once the user is on the default (outdoor) venue,
        // where BLE coverage does not apply.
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

    private void setFloorFirstTime(Floor floor, Venue venue) {
        // Runs once: the first floor seen becomes the drawn floor. An underground start removes
        // the outdoor floor's POIs first.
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


    @Override
    public void onVenueChange(Venue venue) {
        ToastStatus currentShownToast = ToastsMsgStatus.getCurrentStats();
        // Venue changes are ignored without a location model, during navigation, in manual mode or
        // on the campus view.
        if (checkCurrentStatus())
            return;
        if ((currentShownToast == null || !currentShownToast.toastStatus())) {
            if (fragmentActivity != null) {
                fragmentActivity.runOnUiThread(()-> {
                    try{
                        // Updates the current venue and selector on the UI thread; errors are
                        // printed and swallowed.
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

        // Example: the user moves to floor 14 above ground with default floor 1, outside manual
        // mode and campus view, so live objects are asked for [14, 1]. Indoor-only sites skip the
        // default floor.
        if (!isManualMode) {
            if (!PILocationManager.isIndoorOnly() || floor.id != PIDBManager.getDefaultFloor().id) {
                if (!isFocusOnCampus) {
                    ArrayList<Integer> floorIds = new ArrayList<>(List.of(floor.id));
                    if (!PILocationManager.isIndoorOnly() && floor.id != PIDBManager.getDefaultFloor().id && !floor.isUnderground) {
                        floorIds.add(PIDBManager.getDefaultFloor().id);
                    }
                    liveObjectRequestRepeater.performRequest(floorIds);
                }
            }
        }

        // Campaigns are fetched for indoor floors only, and only while no campaign sheet is open.
        if (!lbMessageViewModel.isOpenSheet) {
            if (!floor.isDefault) {
                lbMessageViewModel.getCampaignByFloor(String.valueOf(floor.id));
            }
        }
        ToastStatus currentShownToast = ToastsMsgStatus.getCurrentStats();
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
                    // Dot animators are cancelled when a floor was already known, so the old
                    // floor's animation does not run on.
                    if (currentFloor != null)
                        currentUserLocation.cancelAllAnimators();
                    if (currentFloor == null || currentFloor.id != floor.id) {
                        currentFloor = floor;
                        if (selectorHelper != null)
                            selectorHelper.setCurrentFloorData(currentFloor);
                    }
                    // The dot shows when the drawn floor is unset or in the same ground context,
                    // unless it is another floor of the same venue. Example: drawn floor 3 of
                    // venue 5 while the user moves to floor 4 of venue 5 hides it.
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
        // During navigation, or without a full location model, source status changes are ignored.
        if (MConstants.isNavigationProcess)
            return;
        if (setCurrentUserLocationStatus())
            return;

        // Outdoors or off campus the BLE status is not used, and only the uncovered toast is
        // cleared on the default venue.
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
        if (currentShownToast != null && currentShownToast.checkToastStatus())
            return;
        if (MConstants.isNavigationProcess) {
            return;
        }

    }

    @Override
    public void onMapReady() {
        // Later calls return at once, so the heading sensor and campus setup run once per
        // instance.
        if (isMapReady)
            return;

        isMapReady = true;
        // The heading calculator starts only once the map exists, since its callbacks rotate the
        // dot.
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
        // Runs on the UI thread. It asks for compass calibration once, then updates the dot
        // bearing or, in user-aligned mode, rotates the map.
        AsyncUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An unreliable or low compass accuracy asks once for calibration.
                if (!calibrateMsgShown && (sensorStatus == DeviceHeadingCalculator.SensorStatus.UNRELIABLE || sensorStatus == DeviceHeadingCalculator.SensorStatus.LOW)) {
                    calibrateMsgShown = true;
                    calibrateBottomSheetDialog = new CompassCalibrate();
                    calibrateBottomSheetDialog.show(getChildFragmentManager(), CompassCalibrate.TAG);
                }
                float bearingDifference = Math.abs(newHeading - mBearing);
                // Small changes are ignored. Example: mBearing 10 with a new heading of 10.6 does
                // nothing; 11.2 updates.
                if (bearingDifference >= 1.0f) {
                    // Adjust the threshold as needed
                    mBearing = newHeading;
                    if (currentUserLocation != null && piRenderMap != null) {
                        if (!centerCameraState.isUserAligned()) {
                            // The dot angle is relative to the map. Example: heading 90 on a map
                            // at bearing 30 sends 60. The cone shows only when the dot is drawn
                            // and accuracy is high.
                            piRenderMap.setLocationIndicatorBearing(mBearing - piRenderMap.getBearing(), (isDrawOnMap.get() && isAccuracyHigh));
                        } else if (centerCameraState.isUserAligned() && (mBearing != piRenderMap.getBearing())) {
                            // Camera aligned: Force map bearing to match user bearing
                            piRenderMap.setLocationIndicatorBearing(0.0, isAccuracyHigh);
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
        // Any manual camera move drops follow mode and updates the center button. This is skipped
        // while still finding the first location.
        if (!isFindingLocationView) {
            centerCameraState.resetCenterCameraView();
            piRenderMap.updateLocationFocusingState(centerCameraState.isNorthOrUserAligned());
            floatingControllers.updateIsBlueDotCentered(isBlueDotCentered, centerCameraState);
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
        // A manual 2D or 3D choice turns off automatic switching.
        if (mapDimension == MapDimension.DIMENSION_2D_Manual || mapDimension == MapDimension.DIMENSION_3D_Manual) {
            return;
        }
        if (dimensionToggleButton == null) {
            return;
        }

        double mapTilt = piRenderMap.getMapPitch();
        double mapZoom = piRenderMap.getZoomLevel();
        // Automatic mode switches to 3D once both pitch and zoom reach the 3D minimums, and back
        // to 2D when either falls below them; each switch shows or hides 3D buildings.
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

    private void resetCameraView() {
        // Drops follow mode and updates the center button.
        isBlueDotCentered = false;

        changeCenterIcon();
        centerCameraState.resetCenterCameraView();
    }


    @Override
    public void onSelectPOI(String poiID) {
        if (poiID != null) {
            // Keeps only digits: "poi_42" becomes 42. An id with no digits makes parseInt throw
            // NumberFormatException to the caller.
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
            // Selecting the POI whose sheet is already showing does nothing.
            if (selectedPOI != null && selectedPOI.getId() == poiID
                    && (sheetTransitionManager != null && sheetTransitionManager.getCurrentSheet() != null && sheetTransitionManager.getCurrentSheet() == SourceSelectedPoiType.POI_SHEET)) {
                // this POI's sheet is already shown, nothing to do
                return;
            }
            // Opening a POI counts as a manual floor change and clears campus, venue and
            // my-location selections first.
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
        // Only in user-aligned mode, with a user floor, does a compass tap switch to north-up,
        // recenter and return to basic centering.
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

        // Opens or reuses the parking sheet and draws the parking spot on the floor that is drawn
        // now.
        removeCampusMarker();
        if(sheetTransitionManager.isCurrentSheetSharedLocation()){
            mainSheetView.removeShareLocation();
        }
        if (parkingSheetView == null)
            parkingSheetView = new ParkingSheetView();
        // The sheet is inserted on first use and otherwise shown again with a history entry.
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
                // The drawn floor is preferred, then the last fix's floor; -1 means neither exists
                // and nothing is drawn.
                int currentFloorID = -1;
                if (selectedDrawnFloor != null)
                    currentFloorID = selectedDrawnFloor.id;
                else if (PILocationManager.getLastKnownLocation() != null)
                    currentFloorID = PILocationManager.getLastKnownLocation().floor.id;
                if (currentFloorID != -1) {
                    if (data.isShowParkingIcon(isFocusOnCampus, currentFloorID))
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

        ParkingInfo data = ParkingModel.getInstance().getParkingInfo();
        // Opening parking enters manual mode on the parking floor; an outdoor venue counts as an
        // outdoor selection.
        if (data != null && data.piLocation.venue != null) {
            isManualOutdoorSelected = data.piLocation.venue.isDefault;
            enableManualMode(data.piLocation.floor);
        }

    }



    @Override
    public void onSelectVenue(String venueId) {
        removeCampusMarker();
        // Keeps only digits: "venue-7" becomes 7.
        String idString = venueId.replaceAll("\\D", "");
        int id = Integer.parseInt(idString);

        // With the category detail sheet open, the venue is shown inside that sheet and
        // highlighted on the map instead of opening the venue sheet.
        if (sheetTransitionManager.isCategoryDetailsSheetExist()) {
            try {
                if (venueId != null && !venueId.isEmpty()) {
                    mainSheetView.categoryDetailSheetView.setSheetData(id, true);
                    drawVenueOnMap(idString);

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
            Venue venue = DrawingVenueManager.getSelectedVenue();
            Floor floor = PIDBManager.getDefaultFloor();
            Venue currentVenue = PIDBManager.getVenueByID(id);
            // Sets isUnderground on the floor returned for the default floor to match the venue,
            // so manual mode and layer checks use the venue's ground context.
            floor.isUnderground = currentVenue.isUnderground;

            enableManualMode(floor);
            isManualOutdoorSelected = true;

            // Choosing the venue that is already selected stops after entering manual mode.
            if (venue != null && venueId != null && venue.ID == id) return;

            if (currentVenue.isUnderground)
                ParkingModel.getInstance().removeParkingIcon(piRenderMap);

            // The venue sheet is recorded in history, so going back returns to the sheet open
            // before.
            sheetTransitionManager.addToHistory(sheetTransitionManager.getCurrentSheet(), SourceSelectedPoiType.VENUE_SHEET);

            if (venueInfoSheet == null)
               initVenueInfoSheet();

            venueInfoSheet.showVenueInfoSheet(this, idString);

            if (mainBottomSheetManager != null)
                this.currentBottomSheet = BottomSheetManager.BottomSheetType.VENUE_INFO_SHEET;

            hideMyLocationDetailsView();
            removeSelectedPOIOnSelectVenue();

        }

    }

    public void selectVenueWithFocusHandling(String id){
        // Venue ids are parsed with parseInt, so the string must be a plain number.
        Venue venue = PIDBManager.getVenueByID(Integer.parseInt(id));
        if (venue == null || id == null)  return;
        onSelectVenue(id);
        focusOnVenue(venue);
    }


    private void removeSelectedPOIOnSelectVenue(){
        // Resets the main sheet view, then clears the POI marker and selection.
        mainBottomSheetManager.setBottomSheetView(findViewById(R.id.bottomSheet_Main));
        removeSelectedPoiMarker();
        DrawingPoiManager.setSelectedPOI(null);
    }

    @Override
    public void onSelectMarker(String id) {

    }

    @Override
    public void onSelectCampus(String id) {
        // Picking a campus marker while off campus, or while focused off campus, switches to the
        // campus view first.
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
        // The location details sheet opens only on campus; a POI launch is ended first.
        if (currentUserLocation != null && !currentUserLocation.isOffCampus()) {
            removeCampusMarker();
            if (isPoiLauncher)setPoiNavigation(false);
            mainSheetView.showLocationDetailsView(true);
        }
    }

    @Override
    public void onSelectSharedLocation(String id) {
        removeCampusMarker();
        if (id.isEmpty())  return;
        isFocusOnCampus = false;

        if (sheetTransitionManager.isCurrentSheetParking())mainSheetView.removeMainParkedView();
        if (this.favouriteViewModel != null){
            // The id is parsed as a double and truncated to a hash code. Example: "1234.0" becomes
            // 1234.
            FavouriteResponseModel model = this.favouriteViewModel.getFavouriteLocationByHashCode((int)Double.parseDouble(id));
            if (model != null && mainSheetView != null) {
                if (sheetTransitionManager != null && sheetTransitionManager.getCurrentSheet() == SourceSelectedPoiType.SHARED_LOCATION_DETAIL_SHEET) {
                    sheetTransitionManager.popStack();
                    mainSheetView.removeShareLocation();
                }

                // Any open shared sheet is removed first, and the favourite opens 300 ms later.
                new Handler().postDelayed(() ->
                {
                     DrawingSharedLocationManager.setSelectedSharedLocation(model);
                     mainSheetView.openFavouriteLocation(model);
                },300L);


            }
        }
    }


    public GroundLayerType checkOutdoorSelected() {
        // Check manual selection first (this should always take priority)
        if (isManualOutdoorSelected) {
            // Return the layer type based on selected floor
            return (selectedDrawnFloor != null && selectedDrawnFloor.isUnderground) ?
                    GroundLayerType.underGround : GroundLayerType.foreGround;
        }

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
                return floor.isDefault ? GroundLayerType.foreGround : null;
            }
        }

        // Default value if no valid selection is found
        return null;
    }


    @Override
    public void onMapMoveBegin() {
        floatingControllers.unFocusFitToCampusIcon();
    }

    @Override
    public void removeOutdoorWhenUnderground(Floor floor) {
        if (floor.isUnderground){
            removeOutdoorFloor();
            removeFloorPois(PIDBManager.getDefaultFloor().id);
        }
    }

    void explorationTransition(PILocation piLocation, boolean isForceVenue) {
        // Redraws floors for a fix. Outside manual-like modes it keeps the user's floor view;
        // otherwise it trims floors around an outdoor selection or the manually drawn floor.
        if (fragmentActivity == null || piLocation == null || piLocation.offCampus) return;

        fragmentActivity.runOnUiThread(() -> {
            if (currentUserLocation == null || piRenderMap == null) return;

            Floor floor = piLocation.floor;
            Venue venue = piLocation.venue;
            // True when a manual floor exists and matches the fix's floor and ground context.
            boolean isSameManualFloorAndContext = manualSelectedFloor != null
                    && manualSelectedFloor.id == piLocation.floor.id
                    && manualSelectedFloor.isUnderground == piLocation.floor.isUnderground;
            // Not in manual mode on another floor: force the map update and keep only the relevant floors
            if (!checkManualMode() && !isSameManualFloorAndContext) {
                // Any redraw through the outdoor or connected branch marks the next step for a
                // full update.
                isForceUpdateMap = true;

                GroundLayerType groundTypeOutdoorSelected = checkOutdoorSelected();

                if (groundTypeOutdoorSelected != null) {
                    ArrayList<Floor> exceptFloors = new ArrayList<>();

                    // This branch handles only the foreground case, so the default floor is kept
                    // with isUnderground set to false.
                    if (groundTypeOutdoorSelected.equals(GroundLayerType.foreGround)) {
                        Floor defaultFloor = PIDBManager.getDefaultFloor();
                        defaultFloor.isUnderground = groundTypeOutdoorSelected.equals(GroundLayerType.underGround);
                        exceptFloors.add(defaultFloor);
                    }

                    // The drawn indoor floor is kept as well when the user stands on it or on the
                    // manual floor.
                    if (selectedDrawnFloor != null && !selectedDrawnFloor.isDefault &&
                            (manualSelectedFloor != null && piLocation.floor.id == this.manualSelectedFloor.id || piLocation.floor.id == this.selectedDrawnFloor.id)) {
                        exceptFloors.add(selectedDrawnFloor);
                    }

                    drawingMapsHelper.removeAllDrawnFloorsExcept(exceptFloors, groundTypeOutdoorSelected.equals(GroundLayerType.underGround));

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
                                    drawingMapsHelper.removeFloor(id, toRemoveFloorVenue.isUnderground == selectedDrawnFloor.isUnderground);
                                }
                            }
                        } else {
                            // Otherwise everything but the selected floor is cleared, the user's
                            // floor is drawn without POIs, and the selected floor's venue outline
                            // is removed.
                            drawingMapsHelper.removeAllDrawnFloorsExcept(selectedDrawnFloor);
                            drawingMapsHelper.drawFloor(piLocation.venue.ID, piLocation.floor.id, false, false);
                            drawingMapsHelper.removeVenue(this.selectedDrawnFloor.VenueID);
                        }
                    } else {
                        drawingMapsHelper.removeAllDrawnFloorsExcept(selectedDrawnFloor);
                    }
                }
            } else {
                // Following the user: floors are swapped for the fix, nearby floors are redrawn,
                // and the fix becomes previousFloor.
                explorationFloorChanged(piLocation, floor, venue, isForceVenue);
                closetIndoorFloor(piLocation);
                previousFloor = floor;
                isForceUpdateMap = false;
            }

        });
    }




    private void closetIndoorFloor(PILocation piLocation) {
        // Keeps the floors near the user drawn. It removes those drawn floors that are no longer
        // near, draws new ones, and on a floor change or forced update clears them all.
        if (piLocation.floor == null) return;

        removeCurrentFloorFromNearest(piLocation);

        // Near floors are filtered to the ground context of the drawn floor, or of the user's
        // floor when none is drawn.
        ArrayList<Floor> nearFloors = setNearFloors(piLocation);

        // Floors of the venue shown in the venue sheet are not drawn as near floors.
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

        if ((nearFloors.isEmpty() || isForceUpdateMap ||
                (previousFloor != null && previousFloor.id != piLocation.floor.id))) {
            // Near floors that are already drawn are cleared first, and the method returns; the
            // next fix draws the new set.
            if (!drawnIndoorFloor.isEmpty()) {
                removeNearDrawnFloors(piLocation);
                return;
            }
            if (isForceUpdateMap || (previousFloor != null && previousFloor.id != piLocation.floor.id)) {
                // Moving to the default floor removes indoor floors and redraws all above-ground
                // venue outlines.
                if (piLocation.floor.isDefault) {
                    removePreviousFloor(piLocation.floor.id, piLocation.floor.isUnderground);
                    for (int integer : drawnIndoorFloor) {
                        boolean isVenueUnderground = PIDBManager.getVenueByID(PIDBManager.getFloorByID(integer).VenueID).isUnderground;
                        boolean draw = !isVenueUnderground;
                        drawingMapsHelper.removeFloor(integer, draw);
                    }
                    drawingMapsHelper.drawAllVenues(GroundLayerType.foreGround, true);
                }
                selectedDrawnFloor = piLocation.floor;
                drawnIndoorFloor.clear();
                return;
            }
        }
        removeAndDrawFloors(nearFloors, piLocation.floor.isUnderground);
    }

    private void changingLocationProcess(PILocation piLocation, boolean forceRecreate) {
        // Runs on the UI thread: first-location handling, then dot placement.
        if (fragmentActivity == null) return;
        fragmentActivity.runOnUiThread(() -> {
            drawFirstLocation(piLocation);
            drawAndUpdateLocationPosition(piLocation, forceRecreate);
        });
    }

    // Helper method to remove off-campus view
    private void removeOffCampusView(ArrayList<Floor> floors) {
        // The ground layer comes from the last floor in the list, and their venues are left out
        // when the other venues are redrawn. An empty list draws all above-ground venues.
        drawingMapsHelper.removeFitOnCampus();
        ArrayList<Integer> ignoreVenues = new ArrayList<>();
        GroundLayerType groundLayerType = GroundLayerType.foreGround;
        if (!floors.isEmpty()) {
            for (Floor floor : floors) {
                ignoreVenues.add(floor.VenueID);
                groundLayerType = floor.isUnderground ? GroundLayerType.underGround : GroundLayerType.foreGround;
            }
        }
        drawingMapsHelper.drawAllVenuesExcept(groundLayerType, ignoreVenues, true);
        isFocusOnCampus = false;
    }

    // Helper method to draw off-campus view
    private void drawOffCampusView() {
        // Removes indoor floors without outlines and draws the campus polygon for the off-campus
        // view.
        drawingMapsHelper.removeFitOnCampus();
        removeSelectedDrawnFloor(false);
        removeDrawnFloors(false);
        drawCampusPolygon(true);
        isOffCampus = true;
    }

    // Helper method to remove drawn floors
    private void removeDrawnFloors(boolean removeWithDrawVenue) {
        // Removes every recorded extra floor, then clears the list.
        if (drawnIndoorFloor != null && !drawnIndoorFloor.isEmpty()) {
            for (int id : drawnIndoorFloor) {
                drawingMapsHelper.removeFloor(id, removeWithDrawVenue);
            }
            drawnIndoorFloor.clear();
        }
    }

    // Helper method to focus on off-campus area
    private void focusOnOffCampus(Venue outdoorVenue, PICLocation gpsLocation) {
        // Runs only for a default venue with at least two polygon points while the last fix is off
        // campus.
        if (outdoorVenue != null && outdoorVenue.isDefault && outdoorVenue.polygonPoints.size() >= 2 && PILocationManager.getLastKnownLocation().offCampus) {
            try {
                DisplayMetrics displayMetrics = this.mContext.getResources().getDisplayMetrics();
                float offset = sheetTransitionManager.getCurrentSheetOffset();
                // The camera frames both the user's GPS point and the venue center above the
                // sheet, over 500 ms; interaction is then turned off.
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
        // Skipped while a shared link is shown, so the off-campus overview does not replace its
        // view.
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
        // Does nothing if there is no default floor; drawing includes its POIs.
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
                // Fitting a venue counts as a manual floor change, so automatic floor drawing
                // stops.
                AppSharedData.isChangeFloorManually = true;
                ArrayList<double[]> coordinates = new ArrayList<>(venue.polygonPoints);
                piRenderMap.cameraFitOnBoundingWithBottomPadding(coordinates, 8, 200, 200, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public void setBlueDotHeadingAccuracy(boolean isAccuracyHigh) {

        // Missing objects, or a manual floor in another ground context than the user, make the
        // state invalid.
        boolean invalidObjects = currentUserLocation == null || piRenderMap == null || currentUserLocation.piLocation == null || mContext == null;

        boolean invalidManual = invalidObjects ||
                (isManualMode() && manualSelectedFloor != null &&
                        manualSelectedFloor.isUnderground !=
                                currentUserLocation.isPiLocationFloorUnderGround());

        // The cone is skipped only when turning it on while the state is invalid and the location
        // sheet is current; turning it off always goes through.
        boolean isSkip = isAccuracyHigh && invalidManual &&
                SheetTransitionManager.getInstance().isCurrentSheetLocation();

        if (isSkip) return;

        if (fragmentActivity != null && currentUserLocation != null && piRenderMap != null) {
            piRenderMap.setLocationIndicatorBearingVisibility(isAccuracyHigh);
        }
    }

    public void focusOnCurrentLocation(boolean isFromEventClick) {
        // Centers on the user, or, off campus after a tap, frames the user and the campus. A
        // blocking toast stops it.
        ToastStatus currentShownToast = ToastsMsgStatus.getCurrentStats();
        if (currentShownToast != null && currentShownToast.checkToastStatus()) {
            return;
        }
        if (DrawingVenueManager.getSelectedVenue() != null) {
            DrawingVenueManager.hideSelectedVenueMarker(false, piRenderMap);
        }
        boolean isFocusOnCurrentLocation = true;
        if (PILocationManager.getLastKnownLocation() != null && PILocationManager.getLastKnownLocation().offCampus) {
            isFocusOnCurrentLocation = false;
            if (isFromEventClick) {
                focusOnOffCampus(currentVenue, PILocationManager.getLastKnownLocation().gps);
            }
        }
        if (currentUserLocation != null && isFocusOnCurrentLocation) {

            // A (0,0) point means the dot was never placed, so nothing is centered.
            if(checkPILocationPoints(currentUserLocation.getPiLocationFloatPoint()))return;

            centerOnLocation(true);
            floatingControllers.focusOnCurrentLocation(centerCameraState);
            // Records the point of the first centering for the camera reset test.
            if (!isBlueDotCentered) {
                isBlueDotCentered = true;
                focusedPoint = currentUserLocation.getPiLocationFloatPoint();
            }
            if (currentUserLocation != null && currentUserLocation.checkFloorNullability() && DrawingPoiManager.getSelectedPOI() != null) {
                DrawingPoiManager.selectedPoiVisibility(currentUserLocation.getPiLocationFloor());
            }
            // The dot is shown only when no toast is showing and the location sheet is not
            // current.
            if (currentUserLocation != null && currentShownToast != null && !currentShownToast.isShown() && !sheetTransitionManager.getCurrentSheet().equals(SourceSelectedPoiType.LOCATION_DETAIL_SHEET)) {
                setBluedotShowStatus(true);
            }
        }
        // A toast-requested recenter is done once here and then cleared.
        if (ToastManager.getInstance().isForceRecenter()) {
            enableInteractionWithMap(true);
            ToastManager.getInstance().setForceRecenter(false);
            showLocationInfo();
        }
    }

    private void centerOnLocation(boolean isWithChangeCenterView) {
        // Builds the camera move from the follow state and heading. The bottom inset equals the
        // sheet offset, so the user appears above the sheet.
        CenterConfiguration centerConfiguration = centerCameraState.centerOnLocation(piRenderMap, currentUserLocation, mBearing, isWithChangeCenterView);
        if (!SheetTransitionManager.instance.isCurrentSheetLocation()) {
            isDrawOnMap.set(true);
        }
        float offset = sheetTransitionManager.getCurrentSheetOffset();
        centerConfiguration.setInsets(new Rect(0, 0, 0, (int) offset));
        centerConfiguration.setAnimationCompleteListener(success -> {
            cancelRotation = false;
        });
        isFocusOffCampus = false;
        // User-aligned moves set cancelRotation until the animation ends.
        if (centerCameraState.isUserAligned()) {
            cancelRotation = true;
        }
        // Custom view leaves the camera where it is.
        if (!centerCameraState.isCustomView()) {
            piRenderMap.setCamera(centerConfiguration, false, isWithChangeCenterView || centerCameraState.isBasicAligned());
        }
    }

    
    public void startSDKLocationUpdate() {
        if (fragmentActivity != null) {
            // Starts SDK updates with the stored user name; needs an attached activity.
            PILocationManager.startUpdateLocation(fragmentActivity, AppSharedData.userName);
        }
    }

    private void hideDetectingLoader() {
        // Hides the loader and tells the buttons the search is over.
        if (loaderFocusOnLocation != null) {
            loaderFocusOnLocation.setVisibility(View.GONE);
        }
        floatingControllers.isFindingLocation(false);
    }

    private void removeDetectingLocationView() {
        // Cancels the timeout and removes the finding-location toast on the UI thread.
        try {
            stopDetectingHandler();
            if (ToastManager.getInstance().isToastMsgShown(ToastManager.ToastType.FINDING_LOCATION)) {
                fragmentActivity.runOnUiThread(() -> {
                    ToastManager.getInstance().removeToastMsg(mContext, ToastManager.ToastType.FINDING_LOCATION);
                });
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void detectingLocation() {
        // Shows the loader and outdoor icon, hides a finding-location toast already up, and
        // schedules the timeout for 30 s.
        fragmentActivity.runOnUiThread(() -> {
            isFindingLocationView = true;
            floorSelectorTxt.setVisibility(View.GONE);
            outDoorFloorSelectorIcon.setVisibility(View.VISIBLE);
            if (detectingHandler == null) {
                detectingHandler = new Handler();
            }
            if (timeoutRunnable == null) {
                // Created once and reused, so removeCallbacks can cancel the same runnable.
                timeoutRunnable = this::showFindingLocationToastMsg;
            }
            if (loaderFocusOnLocation != null) {
                loaderFocusOnLocation.setVisibility(View.VISIBLE);
            }
            floatingControllers.isFindingLocation(true);

            ToastManager.getInstance().setLoadingLocation(isFindingLocationView);
            ToastStatus currentShownToast = ToastsMsgStatus.getCurrentStats();

            if (currentShownToast != null && currentShownToast.getToastType().equals(ToastManager.ToastType.FINDING_LOCATION)) {
                fragmentActivity.runOnUiThread(() -> ToastManager.getInstance().hideToastMsg());
            }
            detectingHandler.postDelayed(timeoutRunnable, 30 * 1000);
        });
    }

    private void showFindingLocationToastMsg() {

        isFindingLocationView = false;
        ToastManager.getInstance().setLoadingLocation(isFindingLocationView);
        fragmentActivity.runOnUiThread(() -> {
            if (ToastManager.getInstance().isToastInserted() && ToastManager.getInstance().getCurrentShowingToastType() != null && (ToastManager.getInstance().getCurrentShowingToastType() == null || ToastManager.getInstance().getCurrentShowingToastType().equals(ToastManager.ToastType.FINDING_LOCATION))) {
                ToastManager.getInstance().showToastView(mContext, ToastManager.ToastType.FINDING_LOCATION);
            } else {
                ToastManager.getInstance().showToastMsg(mContext, fragmentMapBinding.getRoot(), ToastManager.ToastType.FINDING_LOCATION, false);
            }
            if (ToastManager.getInstance().getCurrentShowingToastType() == null || (ToastManager.getInstance().getCurrentShowingToastType() != null && ToastManager.getInstance().getCurrentShowingToastType() == ToastManager.ToastType.FINDING_LOCATION)) {
                ToastManager.getInstance().showDialogMsg();
            }
        });
        stopDetectingHandler();
    }

    private void stopDetectingHandler() {
        hideDetectingLoader();
        if (detectingHandler != null && timeoutRunnable != null) {
            detectingHandler.removeCallbacks(timeoutRunnable);
        }
    }

    
     public void checkConnectivityMsg() {
        // Shows the stored Wi-Fi toast after the first fix, unless it is already showing or the
        // user ignored it.
        if (ToastsMsgStatus.getPiNetworkConnectivityEvent() != null &&
                ToastsMsgStatus.getPiNetworkConnectivityEvent().getWifiStatus() == PiNetworkConnectivityEvent.WIFIStatus.CONNECTED &&
                !(ToastManager.getInstance().getCurrentShowingToastType() != null &&
                        ToastManager.getInstance().getCurrentShowingToastType().equals(ToastManager.ToastType.WIFI_CONNECTION)) &&
                !ToastsMsgStatus.isWifiConnectivityIgnored()) {
            showWifiToastMsg();
        }
    }

    private void updateMainBottomSheetColors() {
        // Applies theme colors to the main sheet and search box and wires the search tap.
        RelativeLayout layoutMainSheet = findViewById(R.id.bottomSheet_Main);
        ImageView headerImage = findViewById(R.id.com_penguin_nav_head);
        ConstraintLayout layoutSearch = findViewById(R.id.layoutSearch);
        ConstraintLayout searchBox = findViewById(R.id.com_penguin_nav_ui_search_view);
        ImageView searchImage = findViewById(R.id.imgSearch);
        TextView editSearch = findViewById(R.id.edtSearch);

        FontUI.setFontStyle(FontUI.BODY1.get(),editSearch);

        layoutMainSheet.setBackgroundTintList(ColorStateList.valueOf(Theme.sheetBackgroundColorData.getvalue()));
        layoutSearch.setBackgroundTintList(ColorStateList.valueOf(Theme.searchFieldBackgroundColor.getvalue()));

        headerImage.setColorFilter(Theme.sheetIndicatorColor.getvalue(), PorterDuff.Mode.SRC_ATOP);
        searchImage.setColorFilter(Theme.searchTxtAndIconColor.getvalue(), PorterDuff.Mode.SRC_ATOP);
        editSearch.setTextColor(Theme.searchTxtAndIconColor.getvalue());
        editSearch.setBackgroundTintList(ColorStateList.valueOf(Theme.searchFieldBackgroundColor.getvalue()));

        searchBox.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                ToastStatus currentShownToast = ToastsMsgStatus.getCurrentStats();
                // With a connection-error toast showing, a search tap opens the error dialog
                // instead of search.
                if (currentShownToast != null && currentShownToast.isCurrentToastConnectionError()) {
                    ToastManager.getInstance().showDialogMsg();
                } else {
                    openSearch();
                }
            }
        });

    }

    public void openSearch() {
        try {

            // The search view is inserted once and reused.
            if(!searchView.isInserted()) {
                searchView.insertTo(this,fragmentMapBinding.getRoot());
            }

            searchView.setSearchSheetEvents(new SearchMapView.SearchSheetEvents() {

                @Override
                public void onCanceled() {
                   // Cancelling search goes back one sheet, unless a shared-location sheet or
                   // campaign sheet owns the screen.
                   if(sheetTransitionManager!=null
                           && (sheetTransitionManager.getCurrentSheet()==null ||
                           sheetTransitionManager.getCurrentSheet()!=SourceSelectedPoiType.SHARED_LOCATION_DETAIL_SHEET)

                            && !lbMessageViewModel.isOpenSheet
                   ) {
                       sheetTransitionManager.navigateBack();
                   }
                }

                @Override
                public void onShow() {

                }

            });
            sheetTransitionManager.addToHistory(SourceSelectedPoiType.MAIN_SHEET, SourceSelectedPoiType.SEARCH_SHEET);
            
            // The search sheet opens 100 ms later (1000/10), once history is updated.
            new Handler().postDelayed(() -> searchView.show(true),1000/10);

        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @MainThread
    public void setPoiNavigation(boolean isPoiLauncher) {
        try {
            if (!isPoiLauncher) {
                this.isPoiLauncher = false;

                if (DrawingPoiManager.getSelectedPOI() != null) {
                    {
                        if (currentFloor.id != DrawingPoiManager.getSelectedPOI().getFloorId()) {
                            removeSelectedPoiMarker();
                            DrawingPoiManager.setSelectedPOI(null);
                            this.isFocusOnPoi = false;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    
    public void drawVenueOnMap(String id) {
        // Clears the animated marker, then highlights the venue only when it is not the default
        // venue and the venue sheet is current.
        removeAnimatedVenueMarker(false);
        if (PIDBManager.getDefaultVenue() != null && (Integer.parseInt(id) != PIDBManager.getDefaultVenue().ID)) {
            if (sheetTransitionManager.isCurrentSheetVenueDetails()) {
                removeSelectedVenueMarker();
                Venue venue = PIDBManager.getVenueByID(Integer.parseInt(id));
                VenuePolygonModel venuePolygonModel = new VenuePolygonModel(mContext, venue, PolygonType.Venue);
                drawingMapsHelper.drawSelectedVenue(piRenderMap, mContext, venuePolygonModel);
            }
        }
    }

    public void drawSelectedVenueOnMapWithDelay(String id, int delay) {
        // Delays the redraw so camera moves started before it can finish first.
        new Handler().postDelayed(() -> {
            drawVenueOnMap(id);
        }, delay);
    }

    private void drawPoiOnMap(PoiData poi) {


        if (poi != null) {

            floatingControllers.unFocusFitToCampusIcon();

            if(!isFindingLocationView){
                floatingControllers.unFocusCurrentLocation();
            }

            if(currentUserLocation!=null) {
                centerCameraState.resetCenterCameraView();
                piRenderMap.updateLocationFocusingState(centerCameraState.isNorthOrUserAligned());
            }

            this.isPoiLauncher = true;
            Venue poiVenue = PIDBManager.getVenueByID(poi.getVenue().getId());
            if (poiVenue != null && !poiVenue.isDefault) {
                if (drawingMapsHelper != null) {
                    drawingMapsHelper.removeCampus();
                    isFocusOnCampus = false;
                }
            }
            Floor floor = PIDBManager.getFloorByID(poi.getFloor().getId());
            Venue venue = null;
            if (floor != null) {
                venue = PIDBManager.getVenueByID(floor.VenueID);
            }
            AppSharedData.isChangeFloorManually = true;
            // The floor is drawn for indoor venues, or for an outdoor POI while an underground
            // floor is drawn.
            if (venue != null && (!venue.isDefault || (selectedDrawnFloor != null && selectedDrawnFloor.isUnderground))) {
                if (isOffCampus) {
                    ArrayList<Floor> floorsIgnore = new ArrayList<>();
                    floorsIgnore.add(floor);
                    removeOffCampusView(floorsIgnore);
                    removeOutdoorFloor();
                }
                selectVenueAndFloor(floor, venue, false, true);
            }
            double[] centerPoints = poi.getCenterPoints();
            if (isFocusOnPoi || isSharedPoi) {
                if (floor != null) {
                    // -1 marks a missing coordinate, so the camera does not move.
                    if (centerPoints.length >= 2 && centerPoints[0] != -1 && centerPoints[1] != -1) {
                        // A POI on a floor without coverage is framed through its venue instead.
                        if (poi.isPoiOnUnCoverFloor()) {
                            focusOnVenue(poi.getPoiFVenue());
                        } else {
                            focuOnPoints(centerPoints, floor.settings.defaultZoomLevel, 400);
                        }
                    }
                }
            }
        }
    }

    public void focuOnPoints(double[] currentPosition, double zoom, int duration) {
        // The move runs 300 ms later, once the sheet has settled; the shared-POI flag is cleared
        // at once.
        try {
            isSharedPoi = false;
            Runnable runnable=()->{
                if(mainBottomSheetManager!=null) {
                    float offest = mainBottomSheetManager.getSheetOffset();
                    piRenderMap.setCamera(
                            new Rect(0, 0, 0, (int) offest),
                            currentPosition, zoom, (int) piRenderMap.getBearing(), duration);
                }
            };
            new Handler().postDelayed(runnable,300);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void updateButtonsStatus(Venue mVenue, Floor mFloor) {
        updateFloorView(mVenue, mFloor);
    }

    public void updateFloorView(Venue venue, Floor floor) {
        // Outdoor venues show the outdoor icon; indoor ones show the floor label.
        if (venue != null && venue.isDefault) {
            floorSelectorTxt.setVisibility(View.GONE);
            outDoorFloorSelectorIcon.setVisibility(View.VISIBLE);
        } else {
            floorSelectorTxt.setText(floor.label);
            floorSelectorTxt.setTextColor(Theme.secondarySystemColor.getvalue());
            floorSelectorTxt.setVisibility(View.VISIBLE);
            outDoorFloorSelectorIcon.setVisibility(View.GONE);
        }
    }

     public void startSDKLocationResponse(boolean isStart) {
        // Starting installs this fragment as the SDK client and starts updates once per process;
        // stopping installs the empty client.
        PILocationManager.setSDKLocationResponseClient(isStart ? this : emptyLocationManagerClient);
        if (isStart && !isLocationUpdateRunning) {
            isLocationUpdateRunning = true;
            startSDKLocationUpdate();
        }
    }

    @Override
    public void onSmoothLocationChange(Floor floor, PILocation piLocation) {

    }

    public void setMapMaxZoom(MaxZoom mapMaxZoom) {
        // Runs on the UI thread; needs an attached activity.
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> piRenderMap.setMaxZoom(mapMaxZoom.getMaxZoom()));
        }
    }


    private void showBlueDotOnSameFloor(Floor mfloor) {
        PILocation currentLocation = PILocationManager.getLastKnownLocation();
        if (currentUserLocation != null && currentLocation != null && currentLocation.floor != null) {
            boolean isConnected = currentUserLocation.isCurrentFloorConnected(mfloor);
            // Visible when the user is outdoors and the floor is above ground, or is on that floor
            // above ground.
            boolean isOnCampus = (currentUserLocation.isFloorDefault() && !mfloor.isUnderground) || (currentLocation.floor.id == mfloor.id && !mfloor.isUnderground);
            boolean shouldShow = isConnected || isOnCampus || !isManualMode() || (isFocusOnCampus && !currentLocation.floor.isUnderground);
            setBluedotShowStatus(shouldShow);
        }
    }

    private boolean setCurrentUserLocationStatus() {
        // True when no full location model with a venue exists yet.
        return currentUserLocation == null || currentUserLocation.piLocation == null || currentUserLocation.piLocation.venue == null;
    }

    private boolean checkOutDoorOrOffCampus() {
        return currentUserLocation.checkOutDoorOrOffCampus();
    }


    //<editor-fold desc="location Manager">

    private void checkCoveredAreaStatus(PILocationSharedEnum.SourceConnectionStatus sourceConnectionStatus) {
        // Losing the BLE signal shows the uncovered toast once; scanning again hides it.
        if (sourceConnectionStatus == PILocationSharedEnum.SourceConnectionStatus.BleSignalLost && !coveredAreaShown) {
            try {
                coveredAreaShown = true;
                fragmentActivity.runOnUiThread(() -> ToastManager.getInstance().showToastMsg(mContext, fragmentMapBinding.getRoot(), ToastManager.ToastType.UN_COVER_AREA, false));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        if (sourceConnectionStatus == PILocationSharedEnum.SourceConnectionStatus.BleScanning && coveredAreaShown) {
            try {

                hideUncoveredMsg();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    private void hideUncoveredMsg() {
        // Clears the flag at once and removes the toast on the UI thread.
        coveredAreaShown = false;
        fragmentActivity.runOnUiThread(() -> ToastManager.getInstance().removeToastMsg(mContext, ToastManager.ToastType.UN_COVER_AREA));
    }

    private void updatePiLocation(PILocation piLocation) {
        // Off campus, the GPS points are passed to the SDK host on the UI thread.
        if (piLocation != null && piLocation.offCampus && piLocation.gps != null && piLocation.gpsPoints().size() > 0) {
            if (fragmentActivity != null) {
                fragmentActivity.runOnUiThread(() -> {
                    PlugAndPlaySDK.setPILocation(piLocation.gpsPoints());
                });
            }
        }
    }


    private boolean checkPiLocation(PILocation piLocation) {
        // True when the fix has no usable float coordinates.
        return (piLocation == null || piLocation.position == null || piLocation.position.floatCoordinate == null);

    }

    private void updateCurrentVenue(Venue venue) {
        if (currentVenue == null || currentVenue.ID != venue.ID)
            currentVenue = venue;

        if (selectorHelper != null) {
            selectorHelper.setCurrentVenueId(venue.ID);
        }

    }

    private boolean checkCurrentStatus() {
        // True when venue changes must not update state: no model, navigating, manual mode or
        // campus view.
        return currentUserLocation == null || MConstants.isNavigationProcess || isManualMode() || isFocusOnCampus;
    }

    private boolean checkManualMode() {
        // True only when no mode other than following the user owns the map.
        return !isFocusOnCampus && !fitVenueMap && SharedLocationManager.getInstance().getInfoShared() == null && !isPoiLauncher && !isManualMode();
    }

    private void removeCurrentFloorFromNearest(PILocation piLocation) {
        // The user's own floor is taken out of the near floors list on the fix itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && piLocation.nearData != null && piLocation.nearData.floors != null) {
            piLocation.nearData.floors.removeIf(floor -> floor.id == piLocation.floor.id);
        }
    }

    private void explorationFloorChanged(PILocation piLocation, Floor floor, Venue venue, boolean isForceVenue) {
        if (piLocation.nearData != null && piLocation.nearData.floors != null && piLocation.floor != null) {
            // On a floor change or forced update, old POIs go, venues are redrawn without near and
            // current ones, and the new floor is drawn.
            if ((previousFloor != null && previousFloor.id != floor.id) || isForceUpdateMap) {
                if (previousFloor != null)
                    removeFloorPois(previousFloor.id);
                removeCurrentFloorFromNearest(piLocation);
                drawAllVenuesExceptNearsAndCurrent(piLocation.nearData.floors, floor);
                selectVenueAndFloor(floor, venue, false, true);
                drawingMapsHelper.removeVenue(venue.ID);
            } else {
                // Otherwise only stale previous and drawn floors are removed and the fix's floor
                // is recorded.
                removePreviousFloor(piLocation.floor.id, piLocation.floor.isUnderground);
                if (selectedDrawnFloor != null) {
                    if (selectedDrawnFloor.id != piLocation.floor.id) {
                        boolean isToRemoveVenueUnderground = PIDBManager.getVenueByID(selectedDrawnFloor.VenueID).isUnderground;
                        removeSelectedDrawnFloor(isToRemoveVenueUnderground == piLocation.floor.isUnderground);
                    }
                }
                selectedDrawnFloor = floor;

            }
        }
    }

    private void drawAllVenuesExceptNearsAndCurrent(ArrayList<Floor> nearFloors, Floor floor) {
        // Venues of the near floors and of the current floor are left out so their floor plans
        // show instead.
        GroundLayerType groundLayerType = floor.isUnderground ? GroundLayerType.underGround : GroundLayerType.foreGround;

        ArrayList<Integer> venuesIgnore = new ArrayList<>();
        for (Floor nearFloor : nearFloors) {
            venuesIgnore.add(nearFloor.VenueID);
        }
        venuesIgnore.add(floor.VenueID);
        drawingMapsHelper.drawAllVenuesExcept(groundLayerType, venuesIgnore, true);
    }

    private ArrayList<Floor> setNearFloors(PILocation piLocation) {
        if (piLocation.nearData == null || piLocation.nearData.floors == null) return new ArrayList<>();
        // Example: a drawn underground floor keeps only underground near floors.
        boolean isUndergroundFilter = selectedDrawnFloor != null ? selectedDrawnFloor.isUnderground : piLocation.floor.isUnderground;
        return piLocation.nearData.floors.stream().filter(floor -> floor.isUnderground == isUndergroundFilter).collect(Collectors.toCollection(ArrayList::new));
    }

    private void removeNearDrawnFloors(PILocation piLocation) {
        // Every recorded floor except the user's is removed; outlines return only in the same
        // ground context. The list is then cleared, so the user's floor id is not kept either.
        for (Integer drawnFloorID : drawnIndoorFloor) {
            if (drawnFloorID != piLocation.floor.id) {
                boolean isToRemoveVenueUnderground = PIDBManager.getVenueByID(PIDBManager.getFloorByID(drawnFloorID).VenueID).isUnderground;
                boolean isDraw = isToRemoveVenueUnderground == piLocation.floor.isUnderground;
                drawingMapsHelper.removeFloor(drawnFloorID, isDraw);
            }
        }
        drawnIndoorFloor.clear();
    }

    private void removePreviousFloor(int floorID, boolean isCurrentFloorUnderground) {
        // Removes the previous floor when it differs from the given one.
        if (this.previousFloor != null && this.previousFloor.id != floorID) {

            boolean isToRemoveVenueUnderground = PIDBManager.getVenueByID(this.previousFloor.VenueID).isUnderground;
            drawingMapsHelper.removeFloor(this.previousFloor.id, isToRemoveVenueUnderground == isCurrentFloorUnderground);
        }
    }

    public void removeFloorPois(int floorID) {
        drawingMapsHelper.removeFloorPois(floorID);
    }

    private void removeAndDrawFloors(ArrayList<Floor> nearFloors, boolean isCurrentFloorUnderGround) {
        // Makes drawn near floors match the new set. Example: drawn [5, 7] with near floors [7, 9]
        // removes 5, keeps 7 and draws 9, leaving [7, 9].
        ArrayList<Integer> willShownFloors = new ArrayList<>();
        for (Floor nearFloor : nearFloors) {
            if (!nearFloor.isDefault)
                willShownFloors.add(nearFloor.id);
        }

        ArrayList<Integer> notFoundFloor = new ArrayList<>();
        Floor defaultFloor = PIDBManager.getDefaultFloor();
        for (Integer integer : drawnIndoorFloor) {
            // The default floor is never treated as an extra floor.
            if (defaultFloor != null && defaultFloor.id == integer) {
                continue;
            }

            if (willShownFloors.contains(integer)) {
                nearFloors.removeIf(floor -> floor.id == integer);
            } else {
                notFoundFloor.add(integer);
            }

        }

        // Removals happen in a second loop, so drawnIndoorFloor is not changed while it is being
        // iterated.
        for (Integer integer : notFoundFloor) {
            Venue venue = PIDBManager.getVenueByID(PIDBManager.getFloorByID(integer).VenueID);
            boolean isDraw = venue.isUnderground == isCurrentFloorUnderGround;
            drawingMapsHelper.removeFloor(integer, isDraw);
            drawnIndoorFloor.remove(integer);

        }


        for (Floor nearFloor : nearFloors) {
            if (nearFloor.isDefault) {
                continue;
            }
            // Each new near floor replaces its venue outline and is recorded.
            drawingMapsHelper.removeVenue(nearFloor.VenueID);
            drawingMapsHelper.drawNearFloor(nearFloor.id);
            drawnIndoorFloor.add(nearFloor.id);
        }
    }

    private boolean checkPILocationPoints(PointF pointF) {
        // True for the (0,0) point, which marks a position that was never set.
        return pointF.equals(new PointF(0.0f, 0.0f));
    }

    private void drawFirstLocation(PILocation piLocation) {
        // Skipped without a venue or while a shared link is shown.
        if (currentVenue == null || SharedLocationManager.getInstance().getInfoShared() != null)
            return;
        // Only outdoor first fixes are handled here; the first indoor fix ends this phase at once.
        if (isFirstLocation && piLocation.floor.isDefault) {
            if (fragmentActivity != null) {
                fragmentActivity.runOnUiThread(() -> {
                    if (piLocation.offCampus) {
                        focusOnOffCampus(currentVenue, piLocation.gps);
                    }
                    if (currentUserLocation != null) {
                        currentUserLocation.drawLocation(piLocation, true, null, AppSharedData.enableLocationSmoothness);
                    }
                    countFirstLocation++;
                    if (countFirstLocation >= threshFirstLocation) {
                        isFirstLocation = false;
                    }
                });
            }
        } else {
            isFirstLocation = false;
        }
    }

    private void navigateToPoi(PILocation piLocation, boolean forceRecreate) {
        // A POI id given at launch opens once the first fix has coordinates, 500 ms later, behind
        // a progress view.
        if ((currentUserLocation == null || forceRecreate) && piLocation.position.floatCoordinate != null && AppSharedData.navigationPoiID != -1) {

            showProgress();
            new Handler()
                    .postDelayed(() -> {
                        onSelectPOI(AppSharedData.navigationPoiID, PoIViewSource.referenceId);
                        hideProgress();
                    }, 500);

        }
    }

    private void checkCampusMode(PILocation piLocation) {
        // Draws or removes the off-campus view only on a change, using isOffCampus.
        if (currentUserLocation.checkCampusMode()) {
            if (!isOffCampus) {
                drawOffCampusView();
                isFocusOnCampus = false;
            }
        } else {
            if (isOffCampus) {
                ArrayList<Floor> floors = new ArrayList<>();
                if (piLocation.nearData != null && piLocation.nearData.floors != null && !piLocation.nearData.floors.isEmpty())
                    floors = piLocation.nearData.floors;
                removeOffCampusView(floors);
                isOffCampus = false;
            }
        }
    }

    //</editor-fold>


    //<editor-fold desc="Display BlueDot">
    public void setBluedotShowStatus(boolean isShow) {
        ToastStatus toastStatus = ToastsMsgStatus.getCurrentStats();
        // A blocking toast keeps the dot as it is.
        if (toastStatus == null || !toastStatus.checkToastStatus()) {
            setBluedotShowStatus(isShow, false);
        }
    }

    public void setBluedotShowStatus(boolean isShow, boolean isFromLocationSheet) {
        // With the location sheet current and no campaign sheet open, the details view is shown or
        // the selected marker removed instead.
        if (SheetTransitionManager.getInstance() != null && SheetTransitionManager.getInstance().getCurrentSheet().equals(SourceSelectedPoiType.LOCATION_DETAIL_SHEET) && !lbMessageViewModel.isOpenSheet) {
            if (isShow) mainSheetView.showLocationDetailsView(false);
            else DrawingSelectedLocationManager.removeMyLocationSelectedMarker(piRenderMap);

        } else if (currentUserLocation != null) {
            changeBlueDotState(isShow);
            // Hiding also removes the selected marker and cone after 300 ms; the marker stays when
            // called from the location sheet.
            if (!isShow) {
                new Handler().postDelayed(() -> {
                    if (!isFromLocationSheet)
                        DrawingSelectedLocationManager.removeMyLocationSelectedMarker(piRenderMap);
                    setBlueDotHeadingAccuracy(false);
                }, 300);
            }
        }
    }

    public void changeBlueDotState(boolean isShow) {
        // Updates the draw flag, the model and the heading cone together.
        isDrawOnMap.set(isShow);
        currentUserLocation.setShowStatus(isShow);
        setBlueDotHeadingAccuracy(isShow);
    }

    //</editor-fold>

    private void drawAndUpdateLocationPosition(PILocation piLocation, boolean forceRecreate) {
        // The first usable fix creates the location model, opens a launch POI and removes the
        // finding-location view.
        if (currentUserLocation == null && piLocation.position.floatCoordinate != null) {
            ToastManager.getInstance().handleFindingLocationToastMsg();
            navigateToPoi(piLocation, forceRecreate);

            removeDetectingLocationView();


            AppSharedData.deepLinkDelegate = this;
            if (fragmentActivity != null) {
                fragmentActivity.runOnUiThread(() -> {
                    if (!checkPILocationPoints(piLocation.position.floatPoint)) {
                        createLocationModel(piLocation);

                        this.currentFloor = piLocation.floor;
                        this.currentVenue = piLocation.venue;

                        if (selectorHelper != null) {
                            selectorHelper.setVenueSheetSelectorFloorsInfo(currentFloor, piLocation.venue.ID);
                        }

                        setBluedotShowStatus(false);


                        // The dot is shown and centered unless the user changed floors by hand; a
                        // forced recreate outside manual mode does so anyway.
                        if (!AppSharedData.isChangeFloorManually || (forceRecreate && !isManualMode())) {
                            setBluedotShowStatus(true);
                            this.focusOnCurrentLocation(false);
                        }
                    }
                });
            }
        }

        if (currentUserLocation != null) {
            if (currentUserLocation.isOffCampus() && !currentUserLocation.isPiLocationFloorUnderGround())
                setBluedotShowStatus(true);

            ToastStatus currentShownToast = ToastsMsgStatus.getCurrentStats();
            // The dot shows when the user is on the drawn floor, in another underground venue
            // while underground, or outdoors on the campus view, and no toast blocks it.
            if (selectedDrawnFloor != null && (((selectedDrawnFloor.isUnderground && piLocation.floor.isUnderground && selectedDrawnFloor.VenueID != piLocation.floor.VenueID) || selectedDrawnFloor.id == piLocation.floor.id || (isFocusOnCampus && piLocation.floor.isDefault)) && (currentShownToast == null || !currentShownToast.toastStatus()))) {
                if (!SheetTransitionManager.instance.isCurrentSheetLocation())
                    isDrawOnMap.set(true);
                setBluedotShowStatus(true);
            }


            updateLocationModel(piLocation);
            // Outside manual mode the model uses the drawn floor and venue.
            if (selectedDrawnFloor != null && !isManualMode) {
                currentUserLocation.setFloorAndVenueInfo(selectedDrawnFloor.id, selectedDrawnFloor.VenueID);
            }

            currentUserLocation.drawLocation(piLocation, isDrawOnMap.get(), null, AppSharedData.enableLocationSmoothness);


            // Updates the off-campus view after drawing.
            checkCampusMode(piLocation);

        }
    }


    private void createLocationModel(PILocation piLocation) {
        // Creates the model only once; later calls are ignored until it is set to null. A new
        // model asks for a recenter.
        if (currentUserLocation == null && piLocation != null) {
            currentUserLocation = new LocationModel(piLocation, piRenderMap);
            isForceRecenter = true;

        }
    }

    public void drawUserLocation(boolean forceShow) {
        // Rebuilds the model from the last fix and, with an uncovered toast up, recolors the dot.
        if (isMapReady) {
            PILocation piLocation = PILocationManager.getLastKnownLocation();
            currentUserLocation = null;
            createLocationModel(piLocation);

            ToastStatus currentShownToast = ToastsMsgStatus.getCurrentStats();
            if (currentShownToast != null && currentShownToast.isShown() && currentShownToast.getToastType().equals(ToastManager.ToastType.UN_COVER_AREA)) {
                piRenderMap.setLocationIndicatorColor(Theme.secondarySystemColor.getvalue(), -1, Theme.BlueDotAuraColor.getvalue());
                piRenderMap.setLocationIndicatorOpacity(1.0);
                piRenderMap.setLocationIndicatorBearingVisibility(false);
            }

            if (!SheetTransitionManager.getInstance().isCurrentSheetLocation() && currentUserLocation != null) {
                // forceShow bypasses the toast check in setBluedotShowStatus.
                if (forceShow)
                    changeBlueDotState(true);
                else
                    setBluedotShowStatus(true);

            }


        }

    }

    private void updateLocationModel(PILocation piLocation) {
        // Rebuilds the model after a campus mode change or on the first fix.
        if ((piRenderMap == null && piLocation.checkPositionNullability()) || isCampusModeChanged || campusMode.equals(CampusMode.NONE)) {
            if (campusMode.equals(CampusMode.IN_CAMPUS))
                mainSheetView.updateLocation();

            createLocationModel(piLocation);
            setBluedotShowStatus(true);
            if (campusMode.equals(CampusMode.IN_CAMPUS) && isCampusModeChanged) {
                // Entering campus turns interaction back on after 1 s.
                new Handler().postDelayed(() -> enableInteractionWithMap(true), 1000);
            }
            isCampusModeChanged = false;


            if (!piLocation.offCampus) ToastManager.getInstance().showCachedToastMsg(mContext);

            mainSheetView.setMyLocationMainViewVisibility(!piLocation.offCampus);

            floatingControllers.unFocusFitToCampusIcon();
            floatingControllers.unFocusCurrentLocation();
        }

    }

    private ArrayList<double[]> getDefaultVenueCoordinates() {
        // Returns a copy of the default venue polygon, or null if there is none.
        Venue defaultVenue = PIDBManager.getDefaultVenue();

        if (defaultVenue != null &&
                defaultVenue.polygonPoints != null &&
                !defaultVenue.polygonPoints.isEmpty()) {

            return new ArrayList<>(defaultVenue.polygonPoints);
        }
        return null;
    }

    @Override
    public void onBottomSheetStateChanged(int newState) {
        // Stores stable home sheet states so the sheet can be restored later.
        if (mainBottomSheetManager != null && mainBottomSheetManager.getCurrentBottomSheet() == com.norveto.pennavmap.managers.BottomSheetManager.BottomSheetType.HOME_SHEET) {
            int currentState = mainBottomSheetManager.getBottomSheetState(com.norveto.pennavmap.managers.BottomSheetManager.BottomSheetType.HOME_SHEET);
            if (currentState == BottomSheetBehavior.STATE_COLLAPSED || currentState == BottomSheetBehavior.STATE_EXPANDED || currentState == BottomSheetBehavior.STATE_HALF_EXPANDED) {
                sheetTransitionManager.setMainSheetPreviousState(currentState);
            }
        }
    }

    @Override
    public void onBottomSheetSlide(int offset) {
        if (piRenderMap != null) {
            // The map's bottom padding follows the sheet with a 50 ms animation.
            piRenderMap.setMapPadding(new Rect(0, 0, 0, offset), 50);
        }
    }

    @Override
    public void onSlide(int bottomSheetIndex, View bottomSheet, float slideOffset) {

    }

    @Override
    public void onStateChanged(int bottomSheetIndex, View bottomSheet, int newState) {
        // Half-expanded disables inner scrolling; other states enable it.
        if (newState == BottomSheetBehavior.STATE_HALF_EXPANDED) {
            nestedMainScrollView.setScrollContainer(false);
            mainSheetView.disableScrollingOnCategory(false);
        } else {
            nestedMainScrollView.setScrollContainer(true);
            mainSheetView.disableScrollingOnCategory(true);
        }
    }

    @Override
    public void OnNavigationFeedbackBottomSheetDismiss() {
        // After navigation feedback closes, leftover markers go, the main sheet is half-expanded
        // and the parking icon is redrawn.
        removeSelectedParkingMarker();
        removeCampusMarker();

        //Remove shared location marker
        DrawingSharedLocationManager.removeSelectedSharedLocationMarker(piRenderMap);

        removeSelectedVenueMarker();

        sheetTransitionManager.showMainSheet(BottomSheetBehavior.STATE_HALF_EXPANDED);

        ParkingModel.getInstance().drawParkingIcon(piRenderMap, mContext);

        // A POI still selected after navigation is cleared, manual mode ends and filters are
        // removed.
        if (DrawingPoiManager.getSelectedPOI() != null) {
            removeSelectedPoiMarker();
            DrawingPoiManager.setSelectedPOI(null);

            // end manual mode when the POI is unselected
            disableManualMode();
            clearFilter();
            isFocusOnPoi = false;
        }
    }

    public void prepareDirectoryList() {
        // Needs an activity and sheet view.
        if (getActivity() == null || mainSheetView == null) {
            return;
        }
        mainSheetView.initDirectoryView();
        if (sheetTransitionManager != null) {
            sheetTransitionManager.hideMainSheetIfNotOnTop();
        }
    }

    public void prepareMainCategoryView() {
        // Needs an activity and sheet view.
        if (getActivity() == null || mainSheetView == null) {
            return;
        }
        mainSheetView.initCategoryView();
        if (sheetTransitionManager != null) {
            sheetTransitionManager.hideMainSheetIfNotOnTop();
        }
    }

    //Returns true, if switching to the same groundType:
    public boolean switchGroundView(boolean isSelectedUnderground) {
        // Returns true when the drawn layer already matches; otherwise switches layers and returns
        // false. Example: underground drawn, above-ground selected, so the outdoor floor is drawn.
        boolean keep = true;
        GroundLayerType targetSwitchGroundLayerType = GroundLayerType.all;
        if (drawingMapsHelper.getCurrentDrawnGroundLayer().equals(GroundLayerType.underGround) && !isSelectedUnderground) {
            keep = false;
            targetSwitchGroundLayerType = GroundLayerType.foreGround;
        }
        if (drawingMapsHelper.getCurrentDrawnGroundLayer().equals(GroundLayerType.foreGround) && isSelectedUnderground) {
            keep = false;
            targetSwitchGroundLayerType = GroundLayerType.underGround;
        }
        if (keep) {
            return true;
        }

        Floor defaultFloor = PIDBManager.getDefaultFloor();

        if (defaultFloor != null && isSelectedUnderground) {
            drawingMapsHelper.removeFloor(defaultFloor.id, false);
        }
        removeSelectedDrawnFloor(false);
        removeDrawnFloors(false);
        if (targetSwitchGroundLayerType.equals(GroundLayerType.foreGround)) {
            drawOutdoorFloor();
        }
        Venue selectedVenue = DrawingVenueManager.getSelectedVenue();
        if (targetSwitchGroundLayerType.equals(GroundLayerType.underGround)) {
            // The underground layer redraws venues around the selected venue. Both paths need a
            // selected venue.
            drawingMapsHelper.redrawVenues(true, selectedVenue.ID, false);
        }
        drawSelectedVenueOnMapWithDelay(String.valueOf(selectedVenue.ID), 500);
        return false;
    }

    //Category details bottomSheet
    public void initDetailCategorySheet(CategoryDetails categoryDetails, SourceSelectedPoiType sourceCategoryDetailsSheet) {
        mainSheetView.initCategoryDetailSheet(categoryDetails, sourceCategoryDetailsSheet);
    }

    public void hideCategoryIcons() {
        // Hides category icons and redraws the venue markers.
        removeAnimatedVenueMarker(false);
        drawingMapsHelper.enableDrawCategoryCoutnIcons(false);
        reDrawVenuesWithCategoryIcon(false);
    }

    public void reDrawVenuesWithCategoryIcon(boolean enableDraw) {
        drawingMapsHelper.enableDrawCategoryCoutnIcons(enableDraw);
        ArrayList<Integer> exceptions = new ArrayList<>();
        GroundLayerType groundLayerType = GroundLayerType.foreGround;
        // Outside the campus view the drawn floor's venue is skipped, in its ground layer.
        if (!isFocusOnCampus && selectedDrawnFloor != null) {
            exceptions.add(selectedDrawnFloor.VenueID);
            groundLayerType = selectedDrawnFloor.isUnderground ? GroundLayerType.underGround : GroundLayerType.foreGround;
        }

        drawingMapsHelper.drawAllVenuesMarkersExcept(groundLayerType, exceptions);
    }

    public void setCategoryDetails(CategoryDetails categoryDetails) {
        drawingMapsHelper.setCategoryDetails(categoryDetails);
    }

    //Removing markers
    public void removeCampusMarker() {
        // Needs a campus manager.
        if (campusManager != null) {
            campusManager.unSelectCampusMarker();
        }
    }

    public void removeAnimatedVenueMarker(boolean isSelectMarker) {
        DrawingVenueManager.removeAnimatedVenueMarker(piRenderMap, isSelectMarker);
    }

    public void removeSelectedParkingMarker() {
        ParkingModel.getInstance().removeSelectedParkingMarker(piRenderMap);
    }

    public void removeSelectedPoiMarker() {
        DrawingPoiManager.removeDestinationMarker();
    }

    public void removeSelectedVenueMarker() {
        DrawingVenueManager.removeSelectedVenueMarker(piRenderMap);
    }

    public void drawSelectedVenueMarker() {
        if (DrawingVenueManager.getSelectedVenue() != null) {
            VenuePolygonModel selectedVenuePolygon = new VenuePolygonModel(mContext, DrawingVenueManager.getSelectedVenue(), PolygonType.Venue);
            drawingMapsHelper.drawSelectedVenue(piRenderMap, mContext, selectedVenuePolygon);
        }
    }

    public void getParkingInfo() {
        //Draw parking marker if available:
        ParkingModel parkingModel = ParkingModel.getInstance();
        ParkingInfo parkingInfo = parkingModel.getSharedRef(mContext);
        // 1- get parking info to show the saved time
        if (parkingInfo != null && parkingInfo.getUserName() != null && Objects.equals(parkingInfo.getUserName(), ParkingModel.getInstance().getUserName())) {
            passSavedTimeAgo(parkingInfo.getTimeSaved());
            mainSheetView.updateParkingInfo(true, parkingInfo);
            // 2- draw the parking icon after a short delay
            new Handler().postDelayed(() -> parkingModel.drawParkingIcon(piRenderMap, mContext), 700);
        }
    }

    public void showParkingIconOnChangingFloor(int venueID, int floorID) {
        //Draw new parking marker if available
        ParkingModel parkingModel = ParkingModel.getInstance();

        ParkingInfo parkingInfo = parkingModel.getSharedRef(mContext);

        if (parkingInfo != null && parkingInfo.getUserName() != null && Objects.equals(parkingInfo.getUserName(), AppSharedData.userName)) {
            parkingModel.showParkingIcon(isFocusOnCampus, floorID, piRenderMap, mContext);
        }
    }

    public void centerOnParkingLocation() {
        // Waits 600 ms for the sheet to half-expand before centering on the parking marker.
        sheetTransitionManager.changeMainSheetState(BottomSheetBehavior.STATE_HALF_EXPANDED);
        new Handler().postDelayed(() -> ParkingModel.getInstance().focusingParkingMarker(piRenderMap, mContext, sheetTransitionManager.getCurrentSheetOffset()), 600);
    }

    public void passSavedTimeAgo(String initialTime) {
        // Broadcasts the saved time after 200 ms, if the activity still exists.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent("TimeAgoService");
                intent.putExtra("time", initialTime);
                Activity activity = getActivity();
                if (activity != null) {
                    activity.sendBroadcast(intent);
                }
            }
        }, 200);
    }

    public void drawFloorManually(Floor floor, Venue venue) {
        // Manual floor view: the campus view is removed and a default floor counts as outdoor.
        enableManualMode(floor);
        if (isFocusOnCampus) {
            drawingMapsHelper.removeCampus();
            removeOutdoorFloor();
        }
        isFocusOnCampus = false;
        isManualOutdoorSelected = floor.isDefault;

        selectVenueAndFloor(floor, venue, false, true);
    }

    public void updateParkingTimeAgo(String timeAgoLabel) {
        // The label is formatted from the saved time.
        ParkingInfo parkingInfo = ParkingModel.getInstance().getSharedRef(mContext);
        if (parkingInfo != null && parkingInfo.getTimeSaved() != null) {
            String timeAgo = PIDateAndTimeUtils.formatTime(mContext, parkingInfo.getTimeSaved());
            mainSheetView.updateTimeAgoInSheets(timeAgo);
        }
    }

    public void disableNestedScrollView() {
        // Scrolls to the top and disables inner scrolling.
        nestedMainScrollView.setScrollContainer(false);
        nestedMainScrollView.fullScroll(View.FOCUS_UP);
    }

    public void disableParentLayoutClick(int delayMillis) {
        // Blocks taps for the given delay, then allows them again.
        fragmentMapBinding.fixed.setEnableClick(false);
        new Handler().postDelayed(() -> {
            fragmentMapBinding.fixed.setEnableClick(true);
        }, delayMillis);
    }

    //Sets Dimension mode button
    void setDimensionToggleButton() {
        // Themes the 2D/3D button and toggles on tap.
        dimensionToggleButton = (TextView) findViewById(R.id.dimensionToggleButton);
        FontUI.setFontStyle(FontUI.BUTTON3.get(), dimensionToggleButton);
        dimensionToggleButton.setTextColor(Theme.secondarySystemColor.getvalue());
        dimensionToggleButton.setBackgroundTintList(ColorStateList.valueOf(Theme.sheetBackgroundColorData.getvalue()));
        dimensionToggleButton.setOnClickListener(view -> {
            toggleMapDimension();
        });
        //Set the compass position based on the buttons container:
        dimensionToggleButton.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            View buttonsContainer = findViewById(R.id.com_penguin_nav_ui_main_buttons_container);
            if (buttonsContainer != null) {
                //Get Margins:   (subtract 2 from the container's right margin)
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) buttonsContainer.getLayoutParams();
                // The compass is placed under the buttons container, 2 px less than its right
                // margin; this runs on every layout pass.
                int rightMargin = params.rightMargin - 2;
                if (piRenderMap != null) {
                    piRenderMap.setCompassPosition(buttonsContainer.getBottom(), rightMargin);
                }
            }
        });
    }

    public void toggleMapDimension() {
        // Manual toggle: it animates pitch, shows or hides 3D buildings, and disables automatic
        // switching.
        if (mapDimension == MapDimension.DIMENSION_2D_Manual || mapDimension == MapDimension.DIMENSION_2D_Automatic) {
            //Switch to 3D-mode
            piRenderMap.setMapPitch(MapDimension.getIdealPitch(MapDimension.DIMENSION_3D_Manual), MapDimension.getDimensionTransitionDuration());
            mapDimension = MapDimension.DIMENSION_3D_Manual;
            dimensionToggleButton.setText(R.string.com_penguin_nav_ui_3d);
            drawingMapsHelper.show3dBuildings();
            resetCameraView();
        } else {
            //Switch to 2D-mode
            piRenderMap.setMapPitch(MapDimension.getIdealPitch(MapDimension.DIMENSION_2D_Manual), MapDimension.getDimensionTransitionDuration());
            mapDimension = MapDimension.DIMENSION_2D_Manual;
            dimensionToggleButton.setText(R.string.com_penguin_nav_ui_2d);
            drawingMapsHelper.hide3dBuildings();
            resetCameraView();
        }
    }

    //Map interactions

    //Enables or disables interaction with the map and its bounds.
    public void enableInteractionWithMap(boolean enable) {
        // Turns map interaction on or off and sets or clears the map bounds.
        if (piRenderMap != null) {
            piRenderMap.setInteractionWithMap(enable);
        }
        if (currentUserLocation != null && dimensionToggleButton != null) {
            // Hide toggle button when off-campus with interaction disabled, else, show
            dimensionToggleButton.setVisibility((currentUserLocation.isOffCampus() && !enable) ? View.GONE : View.VISIBLE);
        }

        if (piRenderMap != null) {
            if (enable) {
                drawingMapsHelper.setMapBounds();
                //Calibrate the dimension-mode (2D or 3D):
                if (mapDimension == MapDimension.DIMENSION_3D_Manual || mapDimension == MapDimension.DIMENSION_3D_Automatic) {
                    piRenderMap.setMapPitch(MapDimension.getIdealPitch(MapDimension.DIMENSION_3D_Manual), MapDimension.getDimensionTransitionDuration());
                }

            } else {
                piRenderMap.removeMapBounds();
            }
        }
    }

    // LBM Sheet for a received campaign message
    private void handleCampaignMessageReady(CampaignModel campaignModel) {
        // Logs the campaign, then shows the sheet or passes the message to the host.
        lbMessageViewModel.logLBMCampaign();
        if (PILocationSharedData.isShowLocationMsg) {
            showLBMSheet();
        } else {
            PlugAndPlaySDK.setPILocationMessage(campaignModel.getLocationBasedMessage());
        }
    }

    //Navigation sheet result:
    private void onNavigationResultReceived(ActivityResult result) {
        // Forwards the navigation result to the destination sheet handler.
        if (handleNavDestinationSheet != null) {
            handleNavDestinationSheet.onNavigationSheetFinished(this, result);
        }
    }


}
