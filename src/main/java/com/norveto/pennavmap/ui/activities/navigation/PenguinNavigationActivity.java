package com.norveto.pennavmap.ui.activities.navigation;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.norveto.pennavmap.PlugAndPlaySDK;
import com.norveto.pennavmap.base.PIBaseActivityNavigation;
import com.norveto.pennavmap.customViews.CustomizeImageView;
import com.norveto.pennavmap.customViews.DotProgressBar;
import com.norveto.pennavmap.customViews.MyDialog;
import com.norveto.pennavmap.databinding.ComPenguinNavUiActivityNavigationBinding;
import com.norveto.pennavmap.enums.NavigationErrorSource;
import com.norveto.pennavmap.interfaces.DeepLinkDelegate;
import com.norveto.pennavmap.interfaces.NavigationInstructionsDelegate;
import com.norveto.pennavmap.interfaces.SmoothLocationDelegate;
import com.norveto.pennavmap.managers.PIAnalyticsManager;
import com.norveto.pennavmap.managers.TransportationManager;
import com.norveto.pennavmap.managers.drawing.DrawingCampusManager;
import com.norveto.pennavmap.managers.drawing.IndoorMapsDrawing;
import com.norveto.pennavmap.models.LocationModel;
import com.norveto.pennavmap.models.ParkingModel;
import com.norveto.pennavmap.models.RouteDataHolder;
import com.norveto.pennavmap.models.SubPathSegment;
import com.norveto.pennavmap.models.instructions.Instructions;
import com.norveto.pennavmap.models.navigation.DirectionInstructionDetails;
import com.norveto.pennavmap.models.navigation.VenueGateDistance;
import com.norveto.pennavmap.ui.activities.intructionsList.InstructionSheetFraqment;
import com.norveto.pennavmap.ui.activities.intructionsList.ShareDirectionsPopup;
import com.norveto.pennavmap.ui.activities.navigation.Preview.PreviewManager;
import com.norveto.pennavmap.ui.activities.navigation.StationConfirmBox.ConfirmationBoxNAVStation;
import com.norveto.pennavmap.ui.activities.navigation.centerbtnview.CenterBtnView;
import com.norveto.pennavmap.ui.activities.navigation.sheets.pathoverview.OverViewPathSheet;
import com.norveto.pennavmap.ui.activities.navigation.stations.NavigationStationManager;
import com.norveto.pennavmap.ui.fragments.map.lbMessageSheet.LBMessageViewModel;
import com.norveto.pennavmap.ui.fragments.map.liveObject.LiveObjectRequestRepeater;
import com.norveto.pennavmap.utils.ActivityStatus;
import com.norveto.pennavmap.utils.AppSharedData;
import com.norveto.pennavmap.utils.DeviceHeadingCalculator;
import com.norveto.pennavmap.utils.MConstants;
import com.norveto.pennavmap.utils.MUtils;
import com.norveto.pennavmap.utils.UtilsLanguage;
import com.norveto.pennavmap.utils.UtilsTTS;
import java.util.ArrayList;

import penguin.com.pennav.Interface.PIDirectionsServiceDelegate;
import penguin.com.pennav.Interface.PILocationManagerDelegate;
import penguin.com.pennav.Model.Data.ConnectedData;
import penguin.com.pennav.Model.Data.Floor.Floor;
import penguin.com.pennav.Model.Data.Venue.Venue;
import penguin.com.pennav.Model.Navigation.NavigationSubPath;
import penguin.com.pennav.Model.Navigation.Node;
import penguin.com.pennav.Model.Navigation.RoutesList;
import penguin.com.pennav.Model.PIPosition.PILocation;
import penguin.com.pennav.Util.PILocationSharedEnum;
import penguin.com.pennav.renderer.Interface.PIMapViewEventDelegate;
import penguin.com.pennav.renderer.Interface.PIRendererDelegate;
import penguin.com.pennav.renderer.mapbox.Models.PILine;
import android.animation.ValueAnimator;
import android.content.res.ColorStateList;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import com.norveto.pennavmap.R;
import com.norveto.pennavmap.base.PISheetFragment;
import com.norveto.pennavmap.enums.NavigationEventType;
import com.norveto.pennavmap.managers.AppLogger;
import com.norveto.pennavmap.managers.CampusPreferences;
import com.norveto.pennavmap.managers.drawing.DrawingLiveObjectManager;
import com.norveto.pennavmap.models.ColorsPallete.Theme;
import com.norveto.pennavmap.models.station.StationModel;
import com.norveto.pennavmap.sharedData.SharedLinkGenerator;
import com.norveto.pennavmap.ui.ToastMsg.ToastManager;
import com.norveto.pennavmap.ui.ToastMsg.ToastsMsgStatus;
import com.norveto.pennavmap.ui.ToastMsg.toastModels.ToastStatus;
import com.norveto.pennavmap.ui.activities.navigation.stations.StationManager;
import com.norveto.pennavmap.utils.OnSingleClickListener;
import java.util.List;
import java.util.Optional;
import penguin.com.pennav.PIDBManager;
import penguin.com.pennav.PIDirectionsService;
import penguin.com.pennav.PILocationManager;
import penguin.com.pennav.Util.PILocationSharedData;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.os.Looper;
import com.norveto.pennavmap.enums.MaxZoom;
import com.norveto.pennavmap.enums.NavigationType;
import com.norveto.pennavmap.fonts.FontUI;
import com.norveto.pennavmap.managers.AvoidManager;
import com.norveto.pennavmap.ui.activities.navigation.Utils.CompassLocationUtils;
import com.norveto.pennavmap.ui.activities.navigation.Utils.NavigationHelperUtilData;
import penguin.com.pennav.Model.NavigationAvoid;
import penguin.com.pennav.Model.TripNode;
import penguin.com.pennav.Util.enums.TransitModeType;
import com.norveto.pennavmap.models.LocationTrackData;
import com.norveto.pennavmap.models.instructions.InstructionCombined;
import com.norveto.pennavmap.utils.HapticFeedbackUtils;
import com.norveto.pennavmap.utils.NestedCircleInitializationUtils;
import penguin.com.pennav.Model.Data.Edge;
import penguin.com.pennav.Model.Navigation.EdgeRouteData;
import penguin.com.pennav.Model.PIPosition.PIRotation;
import penguin.com.pennav.renderer.PIRConfig;
import penguin.com.pennav.renderer.mapbox.enums.OverlayStatus;
import androidx.annotation.WorkerThread;
import com.norveto.pennavmap.models.SubPathIcons;
import com.norveto.pennavmap.models.navigation.DestinationLocation;
import com.norveto.pennavmap.ui.activities.intructionsList.InstructionHandler;
import com.norveto.pennavmap.ui.activities.navigation.sheets.pathoverview.overviewPathCreator.RouteNotFoundException;
import com.norveto.pennavmap.ui.activities.navigation.stations.StopStationsShapeDrawable;
import com.norveto.pennavmap.utils.AsyncUtils;
import penguin.com.pennav.Model.Navigation.EdgeRoute;
import penguin.com.pennav.Model.Navigation.RouteData;
import penguin.com.pennav.Model.Navigation.ShortestPath;
import penguin.com.pennav.Model.Navigation.SubPath;
import penguin.com.pennav.Model.Navigation.SubPathNode;
import penguin.com.pennav.Model.NodeConnectionData;
import penguin.com.pennav.Util.NodeUtil;
import penguin.com.pennav.Util.enums.EdgeTransitionType;
import penguin.com.pennav.Util.enums.EdgeType;
import penguin.com.pennav.Util.enums.GroundLayerType;
import penguin.com.pennav.Util.enums.NodeType;
import android.app.Activity;
import android.graphics.Bitmap;
import com.norveto.pennavmap.managers.drawing.DrawingSelectedLocationManager;
import com.norveto.pennavmap.models.NodeSymbolView;
import com.norveto.pennavmap.models.draw.FeatureProperties;
import com.norveto.pennavmap.models.draw.LayerConfigurations;
import com.norveto.pennavmap.ui.activities.home.HomeActivity;
import java.util.Objects;
import penguin.com.pennav.renderer.mapbox.Configurations.LineWithMarkerConfiguration;
import penguin.com.pennav.renderer.mapbox.Models.Coordinate;
import penguin.com.pennav.renderer.mapbox.Models.PISquareDrawableConfigration;
import penguin.com.pennav.renderer.mapbox.enums.LayerType;
import android.view.WindowManager;
import com.norveto.pennavmap.managers.NetworkConnectivityManager;
import com.norveto.pennavmap.ui.ToastMsg.toastModels.PiConnectionStateEvent;
import com.norveto.pennavmap.ui.activities.home.EmptyLocationManagerClient;
import java.util.HashMap;
import penguin.com.pennav.Model.ErrorCode;
import penguin.com.pennav.Model.Navigation.DirectionInstruction;
import penguin.com.pennav.Model.PIPosition.PICLocation;
import android.view.Gravity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.bumptech.glide.Glide;
import com.norveto.bus.PIEventBus;
import com.norveto.bus.PISubscribe;
import com.norveto.bus.PIThreadMode;
import com.norveto.pennavmap.managers.drawing.DrawingPoiManager;
import com.norveto.pennavmap.models.bus.DirectionNotAvailableEventBusData;
import com.norveto.pennavmap.models.bus.NavigationEventBusData;
import com.norveto.pennavmap.models.bus.NavigationEventBusUpdateStation;
import com.norveto.pennavmap.models.bus.PIEventBusData;
import com.norveto.pennavmap.ui.activities.closedPoiVenueConfirmation.ClosedPoiVenueManager;
import com.norveto.pennavmap.models.instructions.UpdatedInstruction;
import com.norveto.pennavmap.ui.activities.navigation.Utils.DestinationIconDrawer;
import com.norveto.pennavmap.utils.DateTimeFormatter;
import com.norveto.pennavmap.utils.TripCalculator;
import com.norveto.pennavmap.connections.PINetworkStats;
import com.norveto.pennavmap.enums.ReportType;
import com.norveto.pennavmap.models.PIReportIssue;
import com.norveto.pennavmap.models.POIsPolygonModel;
import com.norveto.pennavmap.ui.ToastMsg.PiPostEventSource;
import com.norveto.pennavmap.ui.ToastMsg.toastModels.PiNetworkConnectivityEvent;
import com.norveto.pennavmap.ui.ToastMsg.toastModels.PiReConnectingEvent;
import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import androidx.annotation.DrawableRes;
import com.norveto.pennavmap.models.CampaignModel;
import com.norveto.pennavmap.models.navigationTrack.BaseNavigationTrackData;
import com.norveto.pennavmap.models.navigationTrack.PatchNavigationTrackData;
import com.norveto.pennavmap.ui.fragments.map.lbMessageSheet.LBMessageSheetFragment;
import com.norveto.pennavmap.utils.ImageUtils;
import com.norveto.pennavmap.utils.POIHelper;
import java.text.DecimalFormat;
import java.util.Arrays;
import penguin.com.pennav.Manager.NavigationManager;

/**
 * The activity makes itself the location manager's response client in init and the directions
 * service's sdkNavigationResponse, so route, sub-path, error and location callbacks land here.
 * onDestroy clears the directions and deep-link registrations. The location client is replaced in
 * onStopNavigation, showConfirmationReached and handleDirectionNotAvailable.
 */
public class PenguinNavigationActivity extends PIBaseActivityNavigation implements
        PIRendererDelegate, PIMapViewEventDelegate, PILocationManagerDelegate,
        PIDirectionsServiceDelegate,
        SmoothLocationDelegate, View.OnClickListener, DeepLinkDelegate,
        NavigationInstructionsDelegate, InstructionSheetFraqment.EventsActionListener,
        DeviceHeadingCalculator.OnHeadingChangedListener {

    /**
     * Screen mode kept in currentStatus. It starts as PathOverView, becomes Navigation in
     * handleRoutePathReady and Preview in showPreviewView, and returns to PathOverView in
     * handleEndTrip. None is not assigned anywhere in this class.
     */
    public enum Status{
        None,
        PathOverView,
        Navigation,
        Preview
    }
    /**
     * Tracks the lifecycle: STARTED in onStart, STOPPED in onPause and FINISHED in finishActivity.
     * onReceiveSharedLocation reads it to pick its delay and to decide whether to keep the deep
     * link for later.
     */
    private ActivityStatus activityCurrentStatus = ActivityStatus.NONE;
    private ParkingModel parkingModel;
    private OverViewPathSheet overViewPathSheet;
    /**
     * init sets it to 1 or 0 from the stored voice preference. A tap on the second voice button
     * flips it only between 0 and 1 and swaps both icons.
     */
    private int currentVoiceStatus = -1;              //-1 : No previous value - 0: Off - 1: On

    // Binding
    private ComPenguinNavUiActivityNavigationBinding binding;
    /**
     * Instruction list sheet. showDirectionSheet builds a new one whenever no sheet is open, and
     * onInstructionReady refreshes it only while isSheetOpened is true.
     */
    private InstructionSheetFraqment directionList;
    /**
     * Set by onMapReady; onStationsChanged ignores station events until the map exists.
     */
    private boolean isMapReady = false;

    // UI
    public Status currentStatus = Status.PathOverView;

    /*
    we use it for draw dot and draw smooth
     */
    public LocationModel currentUserLocation;
    private final boolean isAccuracyHigh = true;
    private static final float MIN_BEARING_CHANGE = 1f;
    /**
     * Cleared by getShortestPath. instructionsProgress sets it after the first instruction
     * containing the drive-for text is spoken, then skips later drive-for instructions, so each
     * path request voices at most one of them.
     */
    private boolean isDriveInstructionSpeak = false;
    /**
     * Transport-mode change markers on the map. drawPath clears the list and refills it through
     * getSubPathSegmentsFromSubPath, and removeSubPathSegmentIcons removes their features by image
     * id.
     */
    private final ArrayList<SubPathSegment> subPathSegmentsArray = new ArrayList<>();
    /**
     * Last heading pushed to the location indicator by onHeadingChanged outside navigation. It is
     * compared with mBearing so that a change of 1 degree or less is not sent again.
     */
    float currentBearing = -1.0F;

    // Send live objects
    private LiveObjectRequestRepeater liveObjectRequestRepeater;
    private TextView amPmTime;
    public ConstraintLayout navigationSheet;
    ConstraintLayout navigationBottomSheet;


    // View
    public BottomSheetBehavior navigationBottomSheetBehavior;
    private FrameLayout nav_container;

    // Map presenter
    private PINavigationViewManager piNavigationViewManager;
    private IndoorMapsDrawing mDrawing;

    // TTS Interface
    public UtilsTTS textToSpeech;

    // these or non-nil if the objects have not been released.
    private Instructions instructions;
    private PrepareLiveInstructions prepareLiveInstructions;
    /**
     * Compared in handleErrorPathNotification: when the banner is to be shown for the same source
     * as this value, nothing happens. After a banner is shown it is set to null.
     */
    private NavigationErrorSource lastNavigationErrorSourceWhenIgnored = NavigationErrorSource.None;
    /**
     * Last BLE source status seen by checkCoveredAreaStatus. Because of it, the uncovered-area
     * toast is shown only on the change into BleSignalLost and hidden only on the change from
     * BleSignalLost to BleScanning.
     */
    private PILocationSharedEnum.SourceConnectionStatus lastSourceConnectionStatusBLE = PILocationSharedEnum.SourceConnectionStatus.None;
    /**
     * Last location whose edge belongs to the current route (see checkLastPILocation).
     * clearForNewNavigation and moveToNextRoute reset it to null.
     */
    public PILocation lastCorrectPILocation = null;

    /*
    we get this data from our pi sdk location event and save here
     */
    private PILocation lastSDKKnownLocation;

    /**
     * Last route response stored by handleRoutePathReady. It is null before the first answer and
     * again after clearForNewNavigation, and many methods treat null as no route yet.
     */
    private  RoutesList routesList;
    /**
     * Sub-path reported by onSubPathChange; it is null until navigation reports one. Its
     * SubPathIndex selects what prepareNavigationPathLine draws and what the instruction helpers
     * compute.
     */
    private NavigationSubPath currentNavigationSubPath;
    /**
     * Index of the sub-path drawn last; drawPath tells navigationPathLine.Remove whether the index
     * changed since then.
     */
    private int lastDrawnSubPathIndex;
    private PILine navigationPathLine;
    /**
     * Same-transition node icons drawn with the current path, kept with the floor they were drawn
     * on so the next drawPath or clearPaths removes them from that floor.
     */
    private ArrayList<Node> subPathSameTransitionNodes;
    private int subPathSameTransitionNodesFloorId;
    /**
     * Gate picked in the overview sheet or taken from preview data. When startTripOnPathFetch is
     * handled, a non-null gate starts the trip to the gate instead of startTrip.
     */
    private VenueGateDistance currentSelectedGate = null;
    private ShareDirectionsPopup shareDirectionsDialog;
    private MyDialog mDialog;
    private TextView endTripButton;
    /**
     * Mirrors the success flag of the last onStartNavigation. onPuckLocationUpdate draws the
     * walked line only while it is true. While it is true, onReceiveSharedLocation shows the
     * end-trip dialog instead of leaving at once.
     */
    private boolean isNavigationInProcess = false;

    //Live instructions
    protected boolean isVoiceEnabled = true;
    /**
     * True while a station confirmation is pending. Location, venue, floor, error and reach
     * callbacks return early while it is set.
     */
    private boolean isShowConfirmationReached = false;
    /**
     * Set when the error banner starts a recalculation. While it is true, the next route keeps the
     * screen-on flag and the station index, skips rebuilding preview data and skips drawing other
     * venues in startNextTrip. A successful onStartNavigation clears it, and so does
     * clearForNewNavigation with clearRecalculate.
     */
    private boolean isRecalculatePath = false;
    /**
     * speakInstruction waits 2000 ms instead of 0 while this is true.
     */
    private boolean isChangeFloorProgress = false;
    /**
     * Mirrors whether the error banner is visible. While it is true, onSubPathChange does not
     * redraw the path and instructionsProgress skips the on-screen instruction update.
     */
    private boolean lastErrorViewShowStatus = false;
    /**
     * Lets onSubPathChange compute distances and arrival time only for the first sub-path after a
     * reset; moveToNextRoute clears it for the next station.
     */
    private boolean isFirstDistanceCalculations = false;
    private boolean isSoundViewOpened = false;
    /**
     * Read and cleared once, at the end of handleRoutePathReady.
     */
    private boolean startTripOnPathFetch = false;
    /**
     * True whenever the estimation sheet is in any state but collapsed, as reported by the sheet
     * callback, or after the header click expands it.
     */
    private boolean directionSheetOpened;
    /**
     * Set by showConfirmationStationBox when the reached station has an uncovered instruction. The
     * continue action then moves to the next route and clears it.
     */
    private boolean isNavigationStopped = false;
    /**
     * Last slide offset of the estimation sheet. It is used to tell the slide direction and is
     * passed, cast to int, to handleUnCoveredFloor.
     */
    public float previousSlideOffset = 0;
    /**
     * Last device heading accepted by onHeadingChanged; a new heading replaces it only when it
     * differs by at least 1 degree.
     */
    private float mBearing = 0.0F;
    /**
     * Current camera max zoom. updateFloor replaces it with the outdoor or indoor navigation
     * value, and handleEndTrip with the exploration value.
     */
    private double maxZoomValue = 25.5;
    /**
     * -1 means no next route data. checkLastPILocation sets both values from the location's
     * nextRouteData. updateVenue and updateFloor compare against them before they are updated, to
     * spot a change of the upcoming venue or floor.
     */
    private int lastNextRouteVenueId = -1;
    private int lastNextRouteFloorId = -1;
    /**
     * Makes updateFloor redraw floors until a sub-path exists; checkLastPILocation and
     * clearForNewNavigation clear it again.
     */
    private boolean isConnectedFloorsChecked = false;
    /**
     * Indoor floors connected to the current floor and on the same level type (both underground or
     * both not). drawFloors draws them as near floors and clearConnectedFloors removes them.
     */
    private ArrayList<ConnectedData> connectedFloors = new ArrayList<>();
    /**
     * Instruction text handled last by instructionsProgress. The haptic check and the
     * repeat-speech check compare the new instruction against it.
     */
    private String lastInstructionText = "";
    /**
     * Estimates from onDistAndEstReady, "0" before any has arrived. The minutes string is parsed
     * as an integer when directions are shared as text.
     */
    private String estimatedTimeInMinutes = "0";
    private String estimatedDistanceInMeters = "0";

    private LinearLayout soundLinearLayout ,poiNavHeaderLinearLayout;
    private CustomizeImageView  btnVoiceCommands ,btnVoiceCommands2;
    private RelativeLayout errorTriggerNotification;
    private ConstraintLayout recenterCardView , floorCardView;
    private TextView floorTxt ;
    private TextView arrivalTime ;
    private FrameLayout bottomSheetFrameLayout;
    private ConstraintLayout currInstContainer;
    private ImageView directionsIcon;
    private TextView directionTextView;
    private Floor currentFloorData;
    private Floor nextFloorData;
    private Floor previousFloor;
    private Venue currentVenue;
    /**
     * Set at the end of init. onMapReady requests the first path only when it is true, because the
     * map may become ready before or after init.
     */
    private boolean isActivityInitialized = false;
    /**
     * When false, focusOnLocation leaves the camera alone. onMapMoveBegin clears it once a user
     * location exists; recentering, new routes and hidden toasts set it again.
     */
    private boolean isForcedRecenter = true;

    private NavigationStationManager navigationStationManager;
    /**
     * Instruction list built from the route by InstructionHandler. It is given to the instruction
     * sheet when the sheet is created and when onInstructionReady runs.
     */
    private ArrayList<DirectionInstructionDetails> listDirectionInstruction = new ArrayList<>();
    private PreviewManager previewManager;
    private LBMessageViewModel lbMessageViewModel;
    private CenterBtnView centerBtnView;
    private DeviceHeadingCalculator headingCalculator;
    /**
     * Count of consecutive outdoor off-route fixes. evaluateOutdoorRouteStatus raises the error
     * banner on the third in a row and resets the count to 0 on any on-route fix.
     */
    int consecutiveOffRouteDetections = 0;
    /**
     * True while the recalculation banner is up; it blocks further banners and blue-dot bearing
     * updates. handleRoutePathReady clears it when a new route arrives.
     */
    private boolean isErrorTriggered = false;
    /**
     * Counts recalculation attempts. handleErrorPathNotification and handleDirectionNotAvailable
     * raise it, and the latter gives up at 5. A route response and handleEndTrip reset it to 0.
     */
    private int onErrorCounter = 0;
    /**
     * Set by startTrip and startTripToSelectedGate so the next route response switches the screen
     * into preview or navigation. Each outcome of that response clears it again.
     */
    private boolean changeToNavigationMode = false;
    /**
     * Original paddings of the instruction container, -1 until updateViewStatus captures them
     * once; they are restored when a toast hides.
     */
    private int prevBottomPadding = -1;
    private int prevTop = -1;
    /**
     * Latest puck position as [longitude, latitude] from onPuckLocationUpdate; drawWalkedPath
     * splits the progress line at it.
     */
    private double[] puckLocationPoints = null;

    private DotProgressBar dotProgressBar;
    private ConfirmationBoxNAVStation confirmationBoxNAVStation;
    /**
     * Created together with the activity, so it posts to the main thread. It holds the 5000 ms
     * retry of showConfirmationStationBox, which the continue action cancels with
     * removeCallbacksAndMessages(null).
     */
    private final Handler handlerConfirmation = new Handler();
    // station confirmation states
    private boolean isNextHasSameNode = false;
    /**
     * Passed to drawLocation. focusOnUnCoveredFloorPoi sets it false while the camera shows an
     * uncovered floor, and path drawing sets it true again.
     */
    private boolean isDrawOnMap = true;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a restore from saved state with no UI delegate set, this screen cannot run. It
        // restarts the package's launch activity in a cleared new task, finishes every activity of
        // this affinity and exits the process. The return runs when there is no launch intent.
        if (savedInstanceState != null && PlugAndPlaySDK.penNavUIDelegate == null) {
            Intent intent = getPackageManager()
                    .getLaunchIntentForPackage(getPackageName());
            if (intent != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finishAffinity();   // 🔥 Kill all activities
                System.exit(0);     // 🔥 Force kill process
            }
            return;
        }
        // Clears the analytics path-overview flag for this screen before any session is logged.
        PIAnalyticsManager.setIsPathOverviewLogSent(false);
        // Initialize language
        initLang();
        // Clears the shared route data; finishActivity stores the current route there again when a
        // route exists.
        RouteDataHolder.getInstance().setCurrentRouteData(null);
        // Inflate binding and set status bar color
        binding = ComPenguinNavUiActivityNavigationBinding.inflate(getLayoutInflater());
        MUtils.changeStatusBarColor(getWindow());

        // Registers for deep links so onReceiveSharedLocation reaches this screen; onDestroy
        // clears the registration.
        AppSharedData.deepLinkDelegate = this;
        setContentView(binding.getRoot());
        this.shareDirectionsDialog = new ShareDirectionsPopup(this);

        // Resets transport state for this screen; onDestroy destroys the manager.
        TransportationManager.getInstance(PenguinNavigationActivity.this.getBaseContext()).reset(this);
        // Initialize the activity
        init();
        // Runs after init because it styles views that init looks up, such as endTripButton,
        // arrivalTime, amPmTime and floorTxt.
        applyFont();

        // Back during navigation ends the trip and returns to the overview instead of leaving. In
        // any other mode it logs the overview session, hides the second voice button and finishes
        // with RESULT_CANCELED.
        OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (currentStatus == PenguinNavigationActivity.Status.Navigation) {
                    closeDirectionSheetWithShowNavigationSheet();
                    handleEndTrip();
                } else {
                    submitPathOverviewSession();
                    btnVoiceCommands2.setVisibility(View.GONE);
                    finishActivity(false);
                }
            }
        };
        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);
    }

    /**
     * DrawingCampusManager is a shared instance, so on resume its drawing is pointed back at this
     * screen's map. The heading sensor restarts only once onMapReady has created it, matching the
     * stop in onStop.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MUtils.changeStatusBarColor(getWindow());
        if (isMapMode()) {
            DrawingCampusManager.getInstance().useNavigationRender(piNavigationViewManager.getPiRenderMap());
        }
        if (headingCalculator != null) {
            headingCalculator.start();
        }
    }
    /**
     * Sets mContext and applies the configured language; onCreate calls it before inflating the
     * layout.
     */
    protected void initLang() {
        mContext = this;
        UtilsLanguage.setLocale(MConstants.LANG_ID, mContext);
    }

    /**
     * Wires the whole screen, and the order matters. The render map must exist before
     * IndoorMapsDrawing, the overview sheet and the live-object drawer, which all take
     * getPiRenderMap. The overview sheet must exist before its listener and destination station
     * are set.
     */
    @Override
    protected void init() {
        mContext = this;
        nav_container = binding.navContainer;
        piNavigationViewManager = new PINavigationViewManager();
        initPiRenderMap();
        // Registers this activity as the location manager's response client.
        PILocationManager.setSDKLocationResponseClient(this);
        parkingModel = new ParkingModel();
        instructions = new Instructions(this);
        mDrawing = new IndoorMapsDrawing(mContext, piNavigationViewManager.getPiRenderMap());
        navigationStationManager  = new NavigationStationManager(this);
        setupPathOverViewSheet();
        overViewPathSheet.addDestinationStationModel(mContext);
        directionsIcon = findViewById(R.id.com_penguin_nav_directionsIcon);
        directionTextView = findViewById(R.id.com_penguin_nav_ui_navigation_directions_text);

        // API calls to get live objects
        liveObjectRequestRepeater = new LiveObjectRequestRepeater(mContext);
        // The repeater fetches live objects and they are drawn through its LiveData, observed for
        // this activity's lifecycle.
        DrawingLiveObjectManager drawingLiveObjectManager = new DrawingLiveObjectManager(piNavigationViewManager.getPiRenderMap(), mContext);
        liveObjectRequestRepeater.getLiveObjectViewModel().liveObjectListLiveData.observe(this, drawingLiveObjectManager::drawLiveObject);
        // The first live-object request covers the user's floor, plus the default floor when the
        // user is above ground on another floor. Example: floor 12 with default floor 3 gives [12,
        // 3]; floor 3 gives [3]; underground floor 20 gives [20].
        if(PILocationSharedData.isMapExternalObjectsEnabled && !PILocationManager.isIndoorOnly()) {
            PILocation piLocation = PILocationManager.getLastKnownLocation();
            if(piLocation != null && piLocation.floor != null && PIDBManager.getDefaultFloor() != null) {
                int currentFloorId = piLocation.floor.id;
                ArrayList<Integer> floorIds = new ArrayList<>(List.of(currentFloorId));
                boolean isNotDefaultFloor = currentFloorId != PIDBManager.getDefaultFloor().id;
                boolean isNotUnderground = !piLocation.floor.isUnderground;
                if(!PILocationManager.isIndoorOnly() && isNotUnderground && isNotDefaultFloor) {
                    floorIds.add(PIDBManager.getDefaultFloor().id);
                }
                liveObjectRequestRepeater.getLiveObjectViewModel().getLiveObjectByFloorIds(floorIds);
            }
        }

        // API calls to get LBMessage and show LBMessage in LBMessageSheet
        lbMessageViewModel = new ViewModelProvider(this).get(LBMessageViewModel.class);
        // Each campaign chosen by the view model opens the location-based message sheet through
        // showLocationBasedMessage.
        lbMessageViewModel.selectedCampaign.observe(this, this::showLocationBasedMessage);
        prepareLiveInstructions = new PrepareLiveInstructions();
        overViewPathSheet.setListener(new OverViewPathSheet.Listener() {
            // Gate preview: the gate becomes a station at the index of the last destination
            // station, accepted only from 0 to the trip count, and the path is then requested
            // again.
            @Override
            public void onRequestGatePreview(VenueGateDistance currentSelectedGateData) {
                updateLastKnownLocation();
                int indexToInsert = StationManager.getInstance().getIndexOfLastDestinationStation();
                if (indexToInsert >= 0 && indexToInsert <= StationManager.getInstance().getTripCounts()) {
                    currentSelectedGate = currentSelectedGateData;
                    overViewPathSheet.updateVenueGateStationData(currentSelectedGateData, indexToInsert);
                    prepareShortestPath();
                }
            }

            // Go on a gate. The first branch runs when a location-lost toast is shown or when the
            // trip does not start at the user, because && binds tighter than ||. There, a gate
            // other than the one already in the trip is applied and the trip started; otherwise
            // preview mode starts. When the trip starts at the user, a destination already within
            // the reach threshold finishes as reached; if not, the trip to the gate starts.
            @Override
            public void onGateGoButtonSelected(VenueGateDistance currentSelectGate) {
                submitPathOverviewSession();
                //if the user location lost (activate stations)
                if(ToastsMsgStatus.getCurrentStats() != null && ToastsMsgStatus.getCurrentStats().isCurrentToastLocationLost() || !StationManager.getInstance().isFirstStationUserLocation()){
                    Pair<StationModel, Integer> stationModel = StationManager.getInstance().getVenueGateStation();
                    // A second value of -1 means there is no gate station in the trip. In that
                    // case, or when the ids match, preview starts.
                    if(stationModel.first != null && stationModel.second != -1 && currentSelectGate.id != stationModel.first.getLocation().getVenueGateId()){
                        updateSelectedVenueGate(currentSelectGate);
                    }
                    else{
                        if(overViewPathSheet != null){
                            overViewPathSheet.startPreviewMode();
                        }
                    }

                }else if(StationManager.getInstance().isFirstStationUserLocation()){
                //if the user location found (don't activate stations)
                    if(instructions.showReachedAfterThreshold(routesList)){
                        showConfirmationReached();
                        return;
                    }
                    updateSelectedVenueGate(currentSelectGate);
                }
            }
            @Override
            public void sendStartNavigationEvent(){
                submitStartNavigationSession();
            }
        });

        // Turns on StrictMode's default thread and VM checks for this process.
        StrictMode.enableDefaults();
        // Voice is on when no preference is stored.
        isVoiceEnabled = CampusPreferences.readBoolean(mContext, "isVoiceEnabled", true);
        textToSpeech = new UtilsTTS(MConstants.LANG_ID);
        mDialog = new MyDialog(mContext, getString(R.string.com_penguin_nav_ui_end_trip1), getString(R.string.com_penguin_nav_ui_end_trip2));
        amPmTime = findViewById(R.id.AMPMTime);
        endTripButton = this.findViewById(R.id.endTripBtn);
        endTripButton.setOnClickListener(this);
        // This wrapped listener replaces the one set on the line above. A tap ends the trip
        // through handleEndTrip and logs an end event with rate 0 and no note.
        endTripButton.setOnClickListener(OnSingleClickListener.wrap(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                handleEndTrip();
                updateNavigationEventLog(NavigationEventType.end, 0, null);
            }
        }));
        // While a toast other than location-lost is showing, the button opens that toast's dialog
        // instead of the instruction sheet.
        binding.navigationBottomSheet.sheetMain.instructionBtn.setOnClickListener(OnSingleClickListener.wrap(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                ToastStatus currentShownToast = ToastsMsgStatus.getCurrentStats();
                if(currentShownToast != null && currentShownToast.toastStatus() && !currentShownToast.isCurrentToastLocationLost()){
                    ToastManager.getInstance().showDialogMsg();
                }else{
                    showDirectionSheet();
                }
            }
        }));
        // Sharing as text: near a station, a short near-station text is shared. Otherwise the text
        // is built from the first route's starting point, the current destination, the estimated
        // minutes and meters, and the sheet's current navigation.
        shareDirectionsDialog.setListener(new ShareDirectionsPopup.ShareDirectionActionEventListener(){
            @Override
            public void onShareDirectionsAsPdfClicked() {
                // Not supported
            }

            @Override
            public void onShareDirectionsAsTextClicked() {
                String modeOfTransportation = "walk";
                if(overViewPathSheet != null && overViewPathSheet.isNearByStation()){
                    String textToShare = ShareDirectionManager.prepareNearDirectionsSharingText(mContext, modeOfTransportation);
                    SharedLinkGenerator.getInstance(getApplicationContext()).shareMessage(textToShare);
                }else{
                    int estimateTime = 0;
                    // An empty or missing estimate counts as 0 minutes.
                    if (estimatedTimeInMinutes != null && !estimatedTimeInMinutes.isEmpty()) {
                        estimateTime = Integer.parseInt(estimatedTimeInMinutes);
                    }
                    if (routesList != null && routesList.data != null && !routesList.data.isEmpty()) {
                        int finalEstimateTime = estimateTime;
                        // routesList.data is non-empty here, so the first route gives the start
                        // point; orElse yields an empty text only when a mapping step returns
                        // null.
                        String textToShare = Optional.of(routesList.data)
                                .map(data -> data.get(0))
                                .map(startingPoint -> ShareDirectionManager.prepareDirectionsSharingText(mContext, ShareDirectionManager.prepareShareDirectionModel(mContext, ShareDirectionManager.getStartingPoint(mContext,startingPoint), getDestinationPoint(), finalEstimateTime, modeOfTransportation, estimatedDistanceInMeters, directionList.getCurrentNavigation())))
                                .orElse("");
                        SharedLinkGenerator.getInstance(getApplicationContext()).shareMessage(textToShare);
                    } else {
                        // Nothing is shared before a route has arrived.
                        AppLogger.log("Navigation", "Error: No route data available for sharing.");
                    }
                }
            }
        });

        parkingModel = new ParkingModel();
        soundLinearLayout = findViewById(R.id.com_penguin_nav_ui_sound_linear_layout);
        btnVoiceCommands = findViewById(R.id.btnVoiceCommands);
        btnVoiceCommands2 = findViewById(R.id.btnVoiceCommands2);
        btnVoiceCommands.setOnClickListener(this);
        btnVoiceCommands2.setOnClickListener(this);
        recenterCardView = findViewById(R.id.com_penguin_nav_ui_recenter_card_view);
        recenterCardView.setOnClickListener(this);
        // Needs recenterCardView, found just above, because the Arabic layout changes its gravity.
        addCenterBtnView();
        floorCardView = findViewById(R.id.com_penguin_nav_ui_floor_card_view);
        floorTxt = findViewById(R.id.com_penguin_nav_ui_floor_txt);
        if (Theme.poiCtaColor != null) {
            floorTxt.setTextColor(Theme.poiCtaColor.getvalue());
        }
        bottomSheetFrameLayout = findViewById(R.id.com_penguin_nav_ui_nav_bottom_sheet_frame_layout);

        currInstContainer = findViewById(R.id.currInstContainer);
        poiNavHeaderLinearLayout = findViewById(R.id.com_penguin_nav_navigation_header_bottom_sheet);
        poiNavHeaderLinearLayout.setOnClickListener(this);


        CardView com_penguin_nav_ui_directions_card_view = findViewById(R.id.com_penguin_nav_ui_directions_card_view);
        com_penguin_nav_ui_directions_card_view.setElevation(0);
        com_penguin_nav_ui_directions_card_view.setBackgroundTintList(ColorStateList.valueOf(Theme.secondarySheetBackgroundColor.getvalue()));
        navigationSheet = findViewById(R.id.bottom_sheet_poi_navigation);
        navigationSheet.setBackgroundTintList(ColorStateList.valueOf(Theme.sheetBackgroundColorData.getvalue()));

        navigationBottomSheet = this.findViewById(R.id.com_penguin_nav_ui_main_navigation_sheet);
        navigationBottomSheetBehavior = BottomSheetBehavior.from(navigationBottomSheet);

        // Peek height is 125 dp in pixels, rounded to the nearest pixel: at density 2.0, 125 * 2.0
        // + 0.5 = 250.5, which gives 250 px.
        float scale = getResources().getDisplayMetrics().density;
        int dpAsPixels = (int) (125 * scale + 0.5f);
        navigationBottomSheetBehavior.setPeekHeight(dpAsPixels);
        navigationBottomSheetBehavior.setHideable(false);

        navigationBottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Any state other than collapsed, hidden included, counts as opened.
                directionSheetOpened = newState != BottomSheetBehavior.STATE_COLLAPSED;
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                // An offset larger than the last one gives isDown, and the card alpha is the
                // offset shifted by 0.2 in that direction. Example: sliding from 0.3 to 0.5 gives
                // alpha 0.7; from 0.5 to 0.4 gives 0.2.
                boolean isDown = slideOffset > previousSlideOffset;
                previousSlideOffset = slideOffset;
                float alphaShift = isDown ? 0.2f : -0.2f;
                float newAlpha = slideOffset + alphaShift;
                // Moves the recenter button so it stays above the sheet at every offset.
                animateViews(slideOffset);
                if (binding != null && binding.navigationBottomSheet != null && binding.navigationBottomSheet.sheetMain != null && binding.navigationBottomSheet.sheetMain.comPenguinNavUiDirectionsCardView != null) {
                    binding.navigationBottomSheet.sheetMain.comPenguinNavUiDirectionsCardView.setAlpha(newAlpha);
                }
            }
        });
        // The first voice button shows the current state; the second shows the state a tap on it
        // would switch to.
        if (isVoiceEnabled) {
            currentVoiceStatus = 1;
            btnVoiceCommands.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.com_penguin_nav_ui_sound_on));
            btnVoiceCommands2.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.com_penguin_nav_ui_sound_off));
        } else {
            currentVoiceStatus = 0;
            btnVoiceCommands.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.com_penguin_nav_ui_sound_off));
            btnVoiceCommands2.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.com_penguin_nav_ui_sound_on));
        }
        // Makes this activity the directions service's response delegate; onDestroy clears it.
        PIDirectionsService.sdkNavigationResponse = this;
        isActivityInitialized = true;
        // arrivalTime must be found before updateTheme, which colors it.
        arrivalTime = findViewById(R.id.arrivalTime);

        // This function is used to update the theme color of the Views. Add any view that theme needs to be updated in this function.
        updateTheme();
    }

    /**
     * Creates the map inside nav_container; focusOnCampus is handed over as the callback the view
     * manager runs.
     */
    private void initPiRenderMap() {
        piNavigationViewManager.initRenderMap(this, this, nav_container, mContext, this::focusOnCampus);
    }

    /**
     * Stores the gate, shows it in the overview sheet and requests a path with
     * changeToNavigationMode set.
     */
    private void updateSelectedVenueGate(VenueGateDistance currentSelectGate){
        currentSelectedGate = currentSelectGate;
        if (overViewPathSheet != null) {
            overViewPathSheet.updateSelectedVenueGate(currentSelectGate);
        }
        startTripToSelectedGate();
    }

    /**
     * Keeps the recenter button above the estimation sheet as it slides.
     */
    private void animateViews(float slideOffset) {
        int bottomMargin = getSheetHeight(slideOffset);
        animateCenterBtn(bottomMargin);

    }

    /**
     * Animates bottomMargin from its current value to the target. With a duration of 0 the margin
     * jumps to the target on the first frame.
     */
    private void animateCenterBtn(int bottomMargin) {
        if (recenterCardView != null) {
            ValueAnimator animator = ValueAnimator.ofInt(((ViewGroup.MarginLayoutParams) recenterCardView.getLayoutParams()).bottomMargin, bottomMargin);
            animator.addUpdateListener(animation -> {
                int animatedValue = (int) animation.getAnimatedValue();
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) recenterCardView.getLayoutParams();
                layoutParams.bottomMargin = animatedValue;
                recenterCardView.setLayoutParams(layoutParams);
            });
            animator.setDuration(0);
            animator.setInterpolator(new LinearInterpolator());
            animator.start();
        }
    }

    /**
     * Button margin in pixels: 30 plus the peek height grown by the slide fraction. Example: peek
     * 250 px at offset 0.5 gives 30 + 250 + 125 = 405.
     */
    private int getSheetHeight(float slideOffset){
        return 30 + ( navigationBottomSheetBehavior.getPeekHeight() + (int)(navigationBottomSheetBehavior.getPeekHeight() * slideOffset));
    }

    /**
     * 19% of the screen height, truncated: a 2000 px screen gives 380.
     */
    private int getCenterBtnHeight(){
        DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
        int screenHeight = displayMetrics.heightPixels;
        return (int) (screenHeight * 0.19);
    }

    /**
     * Hides the estimation sheet and center button first. Whenever no sheet is open, a new one is
     * built with the current instruction list, in sheet behaviour over the root view, with this
     * activity as its listener.
     */
    private void showDirectionSheet(){
        hideEstimationNavigationSheet();
        if(directionList == null || !directionList.isSheetOpened){
            directionList = new InstructionSheetFraqment();
            directionList.config(this, getSupportFragmentManager());
            directionList.setDirectionsList(listDirectionInstruction, getApplicationContext());
            directionList.setup(binding.getRoot().getId(), PISheetFragment.Behaviour.SHEET);
            directionList.setEnableOverlayInteractions(true);
            directionList.setListener(this);
            directionSheetOpened = false;
        }
    }

    /**
     * The behavior only accepts STATE_HIDDEN while hideable, so hideable is set first;
     * collapseNavigationBottomSheet turns it off again.
     */
    private void hideEstimationNavigationSheet(){
        navigationBottomSheetBehavior.setHideable(true);
        navigationBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        showCenterBtn(false);
    }

    /**
     * Does nothing until addCenterBtnView has created the view, which happens only in map mode.
     */
    public void showCenterBtn(boolean isShow){
        if (centerBtnView != null) {
            centerBtnView.showCenterBtn(isShow);
        }
    }

    /**
     * Colors views from Theme and builds the four-dot progress bar inside the error view's frame.
     * dotProgressBar stays null when that frame is missing; later code shows, hides and animates
     * it.
     */
    private void updateTheme(){
        ((TextView)findViewById(R.id.txtEst)).setTextColor(Theme.mainTextColor.getvalue());
        ((TextView)findViewById(R.id.txtDistance)).setTextColor(Theme.mainTextColor.getvalue());
        arrivalTime.setTextColor(Theme.mainTextColor.getvalue());
        amPmTime.setTextColor(Theme.mainTextColor.getvalue());

        ((TextView)findViewById(R.id.txtMinLabel)).setTextColor(Theme.secondarySystemColor.getvalue());
        ((TextView)findViewById(R.id.txtMeterLabel)).setTextColor(Theme.secondarySystemColor.getvalue());
        ((TextView)findViewById(R.id.arrLabel)).setTextColor(Theme.secondarySystemColor.getvalue());

        directionsIcon.setColorFilter(Theme.mainTextColor.getvalue());
        directionTextView.setTextColor(Theme.mainTextColor.getvalue());

        endTripButton.setBackgroundTintList(ColorStateList.valueOf(Theme.closedAndExitNavigationColor.getvalue()));


        ((ImageView)findViewById(R.id.com_penguin_nav_head)).setColorFilter(Color.parseColor(Theme.sheetIndicatorColor.getValue()), PorterDuff.Mode.SRC_ATOP);

        findViewById(R.id.currInstContainer).setBackgroundTintList(ColorStateList.valueOf(Theme.poiCtaColor.getvalue()));
        findViewById(R.id.nextInstContainer).setBackgroundTintList(ColorStateList.valueOf(Theme.derivativeColor.getvalue()));


        btnVoiceCommands.setColorFilter(Color.parseColor(Theme.poiCtaColor.getValue()), PorterDuff.Mode.SRC_ATOP);
        btnVoiceCommands2.setColorFilter(Color.parseColor(Theme.poiCtaColor.getValue()), PorterDuff.Mode.SRC_ATOP);
        // errorTriggerNotification is taken from the binding here, so it is set only after
        // updateTheme runs.
        if(binding != null){
            if(binding.errorTriggerNotification != null){
                errorTriggerNotification = binding.errorTriggerNotification;
            }
            if(binding.comPenguinNavUiErrorView != null){
                if(binding.comPenguinNavUiErrorView.txtErrorTitle != null){
                    binding.comPenguinNavUiErrorView.txtErrorTitle.setTextColor(Theme.sheetBackgroundColorData.getvalue());
                }

                if(binding.comPenguinNavUiErrorView.comPenguinNavUiErrorNotification != null){
                    binding.comPenguinNavUiErrorView.comPenguinNavUiErrorNotification.setBackgroundTintList(ColorStateList.valueOf(Theme.poiCtaColor.getvalue()));
                }

                if(binding.comPenguinNavUiErrorView.frameLayout != null){
                    FrameLayout frameLayout = binding.comPenguinNavUiErrorView.frameLayout;
                    dotProgressBar = new DotProgressBar.Builder()
                            .setMargin(0.2f)
                            .setAnimationDuration(1000L)
                            .setDotBackground(R.drawable.com_penguin_nav_ui_selected_radio_circle)
                            .setBackgroundColor(Theme.sheetBackgroundColorData.getvalue())
                            .setMaxScale(0.7f)
                            .setMinScale(0.3f)
                            .setNumberOfDots(4)
                            .setDotRadius(16)
                            .build(this);
                    frameLayout.addView(dotProgressBar);

                }

            }

        }
    }

    private void applyFont() {
        FontUI.setFontStyle(FontUI.BUTTON1.get(), endTripButton, findViewById(R.id.com_penguin_nav_ui_navigation_directions_text));
        FontUI.setFontStyle(FontUI.H2.get(), arrivalTime, findViewById(R.id.txtDistance), findViewById(R.id.txtEst), findViewById(R.id.currentInst));
        FontUI.setFontStyle(FontUI.SUBHEAD1.get(), findViewById(R.id.arrLabel), findViewById(R.id.txtMeterLabel), findViewById(R.id.txtMinLabel), floorTxt);
        FontUI.setFontStyle(FontUI.CAPTION1.get(), findViewById(R.id.txtRemainDistance), amPmTime);
        FontUI.setFontStyle(FontUI.BUTTON3.get(), findViewById(R.id.txtNext));
        FontUI.setFontStyle(FontUI.BODY1.get(), findViewById(R.id.venueTxt));
    }

    /**
     * get shortest path
     */
    public void getShortestPath(){

        // Cleared so the first drive-for instruction of the new path is spoken.
        isDriveInstructionSpeak = false;

        // reset the campus-to-gate helper data
        NavigationHelperUtilData.subPathListCampusToGate = null;
        NavigationHelperUtilData.campusDestinationGate = null;
        NavigationHelperUtilData.subPathListCampusToGateVenueGateDistance = null;



        /* check for finish activity when getShortest path does not work
         */
        StationManager.getInstance().resetLocationStation();
        ArrayList<TripNode> tripNodes = StationManager.getInstance().getTripNodes();
        // A path needs an origin and at least one destination; with fewer trip nodes nothing
        // happens.
        if (tripNodes.size() >= 2) {
            // When checkMatchingPointsNullity returns true or a Bluetooth or location toast is
            // shown, the failure counter rises and the path is requested. Otherwise the screen
            // closes with RESULT_CANCELED.
            if (PILocationManager.checkMatchingPointsNullity() || ToastsMsgStatus.isBluetoothOrLocationToastShown() ) {
                ToastManager.getInstance().increasePathOverViewFailedCounts();

                updateLastKnownLocation();
                // With no SDK location and a trip that does not start at the user, the request
                // goes out at once. In every other case it goes out only when the location manager
                // has a last known location.
                if (!(lastSDKKnownLocation == null && !StationManager.getInstance().isFirstStationUserLocation())){
                    if (PILocationManager.getLastKnownLocation() != null ){
                        getShortestPathToTrip();
                    }
                } else {
                    getShortestPathToTrip();
                }
            } else {
                finishActivity(false);
            }
        }


    }

    /**
     * Skips the refresh while a blocking toast is shown, keeping the earlier value. A matched
     * point of exactly (0, 0) is overwritten in place with the PointF passed in the intent as
     * NAVIGATION_LOCATION_XY, when there is one.
     */
    public void updateLastKnownLocation(){
        ToastStatus currentShownToast = ToastsMsgStatus.getCurrentStats();

        if (currentShownToast != null && currentShownToast.checkToastStatus()){
            return;
        }
        lastSDKKnownLocation = PILocationManager.getLastKnownLocation();
        if (lastSDKKnownLocation != null && lastSDKKnownLocation.getMatchingPoints() != null){
            if (lastSDKKnownLocation.getMatchingPoints().floatPoint.equals(new PointF(0,0))){
                PointF navigationLocation = null;
                if (getIntent().hasExtra("NAVIGATION_LOCATION_XY")){
                    navigationLocation = (PointF)getIntent().getSerializableExtra("NAVIGATION_LOCATION_XY");
                }
                if (navigationLocation != null){
                    lastSDKKnownLocation.getMatchingPoints().floatPoint = navigationLocation;
                }
            }
        }
    }

    /**
     * get shortest path
     */
    public void getShortestPathToTrip(){
        // Any exception is printed and the request is dropped.
        try {
            if(overViewPathSheet != null) {
                overViewPathSheet.setAvoidanceNotMetVisibility(false);
            }
            // During an error recalculation or a reconnection the loader stays hidden, leaving the
            // banner or reconnect view as the only progress shown.
            if(!isErrorTriggered && !ToastManager.getInstance().isReconnecting()) {
                if (overViewPathSheet != null) {
                    overViewPathSheet.showLoader();
                }
            }

            NavigationAvoid navAvoid = AvoidManager.getInstance().getNavigationAvoid(mContext);

            //region get station points
            ArrayList<TripNode> tripNodes = StationManager.getInstance().getTripNodes();
            StationModel destModel = StationManager.getInstance().getLastDestinationStationModel();
            // A campus or venue gate destination without a gate id (-1) cannot be routed in the
            // overview; the no-direction message is shown and nothing is requested.
            if(destModel != null && (destModel.getNavigationType().equals(NavigationType.CampusGate) || destModel.getNavigationType().equals(NavigationType.VenueGate)) && destModel.getLocation() != null && destModel.getLocation().getVenueGateId() == -1 && currentStatus == Status.PathOverView) {
                showNoDirectionMsg();
                return;
            }
            //endregion get station points

            if (!tripNodes.isEmpty()) {
                TransitModeType transitMode = TransportationManager.getInstance(mContext).getTransitModeType();

                // On indoor-only sites outdoor edges are always avoided, whatever the user picked.
                if(PILocationManager.isIndoorOnly()){
                    navAvoid.setOutdoor(true);
                }
                // The off-campus flag is true only when the user is off campus and is also the
                // first station. The answer arrives later through onRoutePathReady or
                // onFailLoadRoute.
                PIDirectionsService.getShortestPathToTrip(tripNodes, transitMode, PILocationManager.isOffCampus() && StationManager.getInstance().isFirstStationUserLocation(), navAvoid);
            }
        } catch (Exception e){
            e.printStackTrace(System.err);
        }

    }

    /**
     * Common entry for path requests: map ready, station changes, recalculation, reconnection and
     * end of trip. It shows the overview loader, then runs getShortestPath.
     */
    public void prepareShortestPath() {
        if(overViewPathSheet != null) {
            overViewPathSheet.showLoader();
        }
        getShortestPath();

    }

    /**
     * Removes every connected floor from the map. The second removeFloor argument is true when the
     * floor's venue has the same underground flag as isFloorUnderground. Floors whose venue cannot
     * be found stay drawn.
     */
    public void clearConnectedFloors(boolean isFloorUnderground){
        if(mDrawing != null){
            for(ConnectedData connectedData : connectedFloors){
                if(connectedData != null && connectedData.floor != null){
                    Venue connectedVenue = PIDBManager.getVenueByID(connectedData.floor.VenueID);
                    if(connectedVenue != null){
                        boolean isConnectedFloorVenueUnderground = connectedVenue.isUnderground;
                        mDrawing.removeFloor(connectedData.floor.id, isConnectedFloorVenueUnderground == isFloorUnderground);
                    }
                }
            }
        }
    }

    /**
     * Rebuilds connectedFloors from the location after removing the old ones; an outdoor (default)
     * floor gets an empty list. Example: an above-ground floor 4 connected to floor 5 (above
     * ground) and floor B1 (underground) keeps only 5.
     */
    public void setupConnectedFloors(PILocation piLocation){
        clearConnectedFloors(piLocation.floor.isUnderground);
        connectedFloors = new ArrayList<>();
        if(piLocation.connectedData != null && !piLocation.floor.isDefault){
            for(ConnectedData connectedData : piLocation.connectedData){
                // only indoor floors on the same level type (underground or not) are kept
                if(!connectedData.floor.isDefault && piLocation.floor.isUnderground == connectedData.floor.isUnderground){
                    connectedFloors.add(connectedData);
                }
            }
        }
    }

    /**
     * Replaces currentVenue when none is set, when the venue id differs, or when the next-route
     * venue id (-1 when none) differs from the one recorded by checkLastPILocation. It must run
     * before checkLastPILocation updates that value.
     */
    public void updateVenue(PILocation piLocation){
        int nextRouteVenueId = piLocation.nextRouteData == null ? -1 : piLocation.nextRouteData.venue.ID;
        if(currentVenue == null || currentVenue.ID != piLocation.venue.ID || lastNextRouteVenueId != nextRouteVenueId){
            currentVenue = piLocation.venue;
        }
    }

    public void updateFloor(PILocation piLocation){
        // Leaving the floor of the current sub-path removes its drawn path.
        if(currentNavigationSubPath != null && currentNavigationSubPath.FloorID != piLocation.floor.id){
            clearPaths();
        }
        int nextRouteFloorId = -1;
        if(piLocation.nextRouteData != null){
            nextRouteFloorId = piLocation.nextRouteData.floor.id;
        }
        // Connected floors are rebuilt only on a real floor change.
        if(currentFloorData == null || currentFloorData.id != piLocation.floor.id){
            setupConnectedFloors(piLocation);
        }
        // Outdoors, a change of the upcoming indoor floor also triggers a redraw, even on the same
        // floor.
        boolean isOutdoorAndNextFloorChanged = piLocation.floor.isDefault && lastNextRouteFloorId != nextRouteFloorId;
        boolean isEnableUpdateFloorProcess = currentFloorData == null || currentFloorData.id != piLocation.floor.id
                || isOutdoorAndNextFloorChanged || !isConnectedFloorsChecked;
        if(isEnableUpdateFloorProcess){
            // Stays false until a sub-path exists, so every location before that redraws floors.
            isConnectedFloorsChecked = currentNavigationSubPath != null;
            int finalNextRouteFloorId = nextRouteFloorId;
            int finalLastNextRouteFloorId = lastNextRouteFloorId;
            // The ids are copied into finals for the drawing 500 ms later. drawFloors is what sets
            // currentFloorData, so on the very first call the zoom below is skipped and it is
            // applied on later calls.
            new Handler().postDelayed(() -> drawFloors(piLocation, finalNextRouteFloorId, finalLastNextRouteFloorId, connectedFloors), 500L);
            if(currentFloorData == null){
                return;
            }
            // Outdoor floors use the outdoor navigation max zoom and indoor floors the indoor one.
            maxZoomValue = piLocation.floor.isDefault ? MaxZoom.NAVIGATION_OUTDOOR.getMaxZoom() : MaxZoom.NAVIGATION_INDOOR.getMaxZoom();
            if(centerBtnView != null){
                centerBtnView.setMaxZoomValue(maxZoomValue);
            }
            if(isMapMode()){
                piNavigationViewManager.getPiRenderMap().setMaxZoom(maxZoomValue);
            }
        }
        setFloorSelector();
    }

    /**
     * Uses currentFloorData, or else the blue dot's floor. The floor card is hidden outdoors and
     * shows the floor label indoors; the compass then moves below the sound card outdoors or below
     * the floor card indoors.
     */
    private void setFloorSelector(){
        Floor currentFloor;
        if(currentFloorData != null){
            currentFloor = currentFloorData;
        } else if(currentUserLocation != null && currentUserLocation.piLocation != null && currentUserLocation.piLocation.floor != null){
            currentFloor = currentUserLocation.piLocation.floor;
        } else {
            currentFloor = null;
        }
        if(currentFloor != null){
            if(currentFloor.isDefault){
                floorCardView.setVisibility(View.GONE);
            } else {
                if(floorCardView.getVisibility() == View.GONE){
                    floorCardView.setVisibility(View.VISIBLE);
                }
                floorTxt.setText(currentFloor.label);
            }
        }
        if(currentFloor != null && isMapMode()){
            updateCompassLocationWhileNavigation(currentFloor.isDefault);
        }
    }

    /**
     * place the compass below the sound card (outdoor) or below the floor card (indoor)
     */
    private void updateCompassLocationWhileNavigation(boolean isSetToSoundCard){
        // Posted 10 ms later so the cards have been laid out and getBottom returns their placed
        // positions.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) floorCardView.getLayoutParams();
            if(isSetToSoundCard){
                float soundBottom = soundLinearLayout.getBottom();
                CompassLocationUtils.getInstance().compassLocation(CompassLocationUtils.Mode.navigation, soundBottom, params.rightMargin, piNavigationViewManager.getPiRenderMap(), mContext);
            } else {
                float floorCardBottom = floorCardView.getBottom();
                CompassLocationUtils.getInstance().compassLocation(CompassLocationUtils.Mode.navigation, floorCardBottom, params.rightMargin, piNavigationViewManager.getPiRenderMap(), mContext);
            }
        }, 10L);
    }

    /**
     * Runs 500 ms after updateFloor. It removes the previous floor and the previous next-route
     * floor when the floor changed and the overview sheet's drawn floor differs from the new one.
     * It then records the new floor as currentFloorData.
     */
    private void drawFloors(PILocation piLocation, int nextRouteFloorId, int lastNextRouteFloorId, ArrayList<ConnectedData> connectedFloors){
        boolean isRemovePrevFloor = false;
        boolean removeWithDrawVenue = false;
        if(currentFloorData != null){
            Venue connectedVenue = PIDBManager.getVenueByID(currentFloorData.VenueID);
            if(connectedVenue != null){
                boolean isCurrentVenueUnderground = connectedVenue.isUnderground;
                isRemovePrevFloor = currentFloorData.id != piLocation.floor.id;
                // The venue is removed along with the floor only when leaving for another venue on
                // the same level type as the new floor.
                removeWithDrawVenue = isRemovePrevFloor && currentFloorData.VenueID != piLocation.venue.ID
                        && isCurrentVenueUnderground == piLocation.floor.isUnderground;
            }
        }
        // Computed before currentFloorData is overwritten below.
        boolean isUpdateCurrentFloor = currentFloorData == null || isRemovePrevFloor;
        if(isRemovePrevFloor && mDrawing != null && overViewPathSheet != null
                && overViewPathSheet.getCurrentDrawnFloor() != null
                && overViewPathSheet.getCurrentDrawnFloor().id != piLocation.floor.id){
            mDrawing.removeFloor(currentFloorData.id, removeWithDrawVenue);
            mDrawing.removeFloor(lastNextRouteFloorId, removeWithDrawVenue);
        }
        currentFloorData = piLocation.floor;
        if(isUpdateCurrentFloor && mDrawing != null && currentNavigationSubPath != null && overViewPathSheet != null
                && overViewPathSheet.getCurrentDrawnFloor() != null
                && overViewPathSheet.getCurrentDrawnFloor().id != piLocation.floor.id){
            // Draws the new floor with route gates removed, for the current sub-path.
            mDrawing.drawFloorWithRemoveGates(currentRouteData(), currentNavigationSubPath.SubPathIndex, currentFloorData);
        }
        // When the upcoming floor changed and the user is outdoors, the next route's floor is
        // drawn as a near floor 500 ms later if it has the same level type. Otherwise
        // nextFloorData stays null.
        if(lastNextRouteFloorId != nextRouteFloorId){
            nextFloorData = null;
            if(piLocation.nextRouteData != null && piLocation.floor.isDefault){
                nextFloorData = piLocation.nextRouteData.floor;
                if(nextFloorData.isUnderground == piLocation.floor.isUnderground){
                    new Handler().postDelayed(() -> {
                        if(nextFloorData != null && mDrawing != null){
                            mDrawing.drawNearFloor(nextFloorData.id);
                        }
                    }, 500L);
                }
            }
        }
        // Each connected floor is drawn as a near floor 300 ms later.
        for(ConnectedData connectedFloor : connectedFloors){
            new Handler().postDelayed(() -> {
                if(mDrawing != null){
                    mDrawing.drawNearFloor(connectedFloor.floor.id);
                }
            }, 300L);
        }
    }

    public void handleLocationChange(PILocation piLocation){
        // Acts only in preview or navigation with a route, and never while a confirmation is
        // pending. Locations without matched coordinates, or matched at (0, 0), are dropped.
        if(!currentStatus.equals(Status.PathOverView) && routesList != null){
            if(isShowConfirmationReached){
                return;
            }
            if(piLocation != null && piLocation.getMatchingPoints() != null && piLocation.getMatchingPoints().floatCoordinate != null){
                if(piLocation.getMatchingPoints().floatPoint.equals(new PointF(0.0F, 0.0F))){
                    return;
                }
                // Order matters here: updateVenue and updateFloor compare against the next-route
                // ids before checkLastPILocation overwrites them.
                runOnUiThread(() -> {
                    if(piLocation != null){
                        // Only an outdoor fix that is off the path and flagged for recalculation
                        // counts as an off-route detection; any other fix resets the count.
                        evaluateOutdoorRouteStatus(piLocation.floor.isDefault && piLocation.isOutOfNavigationPath && piLocation.isRecalculateTrigger);
                        updateVenue(piLocation);
                        updateFloor(piLocation);
                        checkLastPILocation(piLocation);
                        // The first fix after a reset creates the blue dot, keeps its floor as
                        // previousFloor and centers the camera at once; later fixes move the
                        // existing dot.
                        if(currentUserLocation == null){
                            setBlueDot(piLocation);
                            if(currentUserLocation != null){
                                currentUserLocation.forceChangeShowStatus(true);
                            }
                            if(currentUserLocation != null && currentUserLocation.checkFloorNullability()){
                                previousFloor = currentUserLocation.piLocation.floor;
                            }
                            if(centerBtnView != null){
                                centerBtnView.setOutdoor(piLocation.isFloorDefault());
                            }
                            focusOnLocation(piLocation, 0, true);
                        } else {
                            updateLocation(piLocation);
                        }
                        updateLocationInfo(piLocation);
                        instructionsProgress(piLocation);
                    }
                });
            }
        }
    }

    /**
     * Assumes currentUserLocation exists, as handleLocationChange only calls it then. A floor
     * change since previousFloor clears the drawn path.
     */
    @Override
    public void updateLocation(PILocation piLocation) {
        currentUserLocation.setFloorAndVenueInfo(piLocation.floor.id, piLocation.venue.ID);
        currentUserLocation.drawLocation(piLocation, isDrawOnMap, this, AppSharedData.enableLocationSmoothness);
        if(previousFloor != null && previousFloor.id != piLocation.floor.id)
            clearPaths();
    }

    /**
     * Only in map mode; otherwise currentUserLocation stays null and the next fix tries again.
     */
    @Override
    public void setBlueDot(PILocation piLocation) {

        if(isMapMode())
            this.currentUserLocation = new LocationModel(piLocation,piNavigationViewManager.getPiRenderMap());
    }

    @Override
    public void forceChangeShowStatus(boolean isShow) {
        if(currentUserLocation != null)
            currentUserLocation.forceChangeShowStatus(isShow);
    }

    /**
     * Records the location only when its edge belongs to the current route; otherwise the
     * next-route ids keep their values. Without next route data the ids go back to -1 and
     * connected floors are checked again.
     */
    private void checkLastPILocation(PILocation piLocation){
        if (getNavigationEdge(piLocation.edge.id) != null){
            lastCorrectPILocation = piLocation;
            if (piLocation.nextRouteData == null) {
                lastNextRouteVenueId = -1;
                lastNextRouteFloorId = -1;
                isConnectedFloorsChecked = false;
            }else{
                lastNextRouteVenueId = piLocation.nextRouteData.venue.ID;
                lastNextRouteFloorId = piLocation.nextRouteData.floor.id;
            }
        }
    }

    private void instructionsProgress(PILocation piLocation){
        ToastStatus currentShownToast = ToastsMsgStatus.getCurrentStats();
        // Needs a route, a current sub-path and no no-direction toast.
        if (routesList != null && currentNavigationSubPath != null && piLocation != null
                && (currentShownToast == null || !currentShownToast.isToastNoDirection())) {

            if (!lastErrorViewShowStatus) {
                try {
                    // Distance calculations and the instruction update run on the UI thread. The
                    // update also needs the route's shortest path and the user on the sub-path's
                    // floor.
                    runOnUiThread(() -> {

                        instructions.distanceCalculations(currentNavigationSubPath.SubPathIndex, piLocation, currentStatus.equals(Status.PathOverView));

                    if(binding != null && binding.comPenguinNavUiTopInstructionsView != null && binding.comPenguinNavUiTopInstructionsView.upperInst != null )
                        binding.comPenguinNavUiTopInstructionsView.upperInst.setVisibility(View.VISIBLE);

                        if (navigationStationManager.checkShortestPathNullity() && validateCurrentSubPathFloorMatch()) {
                            instructions.updateInstructions(piLocation, mContext,
                                    navigationStationManager.currentRouteData().shortestPath.subPaths,
                                    currentNavigationSubPath.SubPathIndex);
                            setArrivalTripTime();
                        }

                    });

                } catch (Exception e) {
                    e.printStackTrace(System.err);
                }
            }

            // The rest runs only when the user is on the current sub-path's floor.
            if (instructions != null && validateCurrentSubPathFloorMatch()){

                // A short buzz marks a turn while walking.
                if (instructions.isMatchingInstructionWithTurnManeuver(lastInstructionText)
                        && navigationStationManager != null && navigationStationManager.isCurrentRouteModeWalking()){
                    HapticFeedbackUtils.vibrateHapticFeedback(HapticFeedbackUtils.BuzzPattern.Short_Buzz, mContext);
                }
                // Speech is skipped when the combined instruction at this index was already spoken
                // and its text is unchanged, and for any drive-for instruction after the first.
                if (isVoiceEnabled) {
                    InstructionCombined currentCombinedInstruction = instructions.getCombinedInst();
                    if (currentCombinedInstruction != null &&
                            prepareLiveInstructions != null &&
                            prepareLiveInstructions.hasValidInstructionCombinedMap()) {
                        InstructionCombined listInstructionCombinedItem = prepareLiveInstructions.getInstructionCombined(currentCombinedInstruction.index);
                        if (listInstructionCombinedItem != null &&
                                listInstructionCombinedItem.isSpeakDone &&
                                instructions.updatedInstruction.getInstructionText().equals(lastInstructionText))
                            return;

                        if (isDriveInstructionSpeak && instructions.updatedInstruction.getInstructionText().contains(getString(R.string.com_penguin_nav_ui_drive_for)))
                            return;

                        // first drive instruction in this session, mark it as spoken
                        if (instructions.updatedInstruction.getInstructionText().contains(getString(R.string.com_penguin_nav_ui_drive_for)))
                            isDriveInstructionSpeak = true;

                        speakInstruction(instructions.speakInst);
                        // Marks the combined entry as spoken so it is not repeated while its text
                        // stays the same.
                        if (listInstructionCombinedItem != null)
                            listInstructionCombinedItem.isSpeakDone = true;
                    }
                }

                // Recorded on every pass on the sub-path floor, spoken or not.
                lastInstructionText = instructions.updatedInstruction.getInstructionText();
            }

        }
    }

    /**
     * When the destination POI lies on a floor marked isUncover, the camera switches to that
     * floor: the path, floor card and destination circles are removed and the drawing helper shows
     * the floor. A destination without a POI runs adjustFocusAndPathOnInstructionChange instead.
     * isDrawOnMap is set false whenever a POI exists, even when its floor is not an uncovered one.
     */
    private void focusOnUnCoveredFloorPoi(){
        if (instructions != null && instructions.checkUnCoveredInstructionNullity() && !instructions.isUnCoverFocused() && isMapMode()) {
            StationModel unCoveredPoi = navigationStationManager.getCurrentDestinationStation();
            if(unCoveredPoi != null && unCoveredPoi.getPoi() != null) {
                Floor unCoveredFloor = PIDBManager.getFloorByID(unCoveredPoi.getPoi().getFloorId());
                isDrawOnMap = false;

                if (unCoveredFloor != null && unCoveredFloor.isUncover) {
                    resetCameraState();
                    navigationStationManager.setUnCoveredFloor(unCoveredFloor);
                    instructions.setUnCoverFocused(true);
                    if (mDrawing != null) {
                        mDrawing.handleUnCoveredFloor(mContext, unCoveredPoi, unCoveredFloor,
                                piNavigationViewManager.getPiRenderMap(), (int) previousSlideOffset, true);
                    }
                    floorCardView.setVisibility(View.GONE);
                    clearPaths();

                    piNavigationViewManager.getPiRenderMap().removeNestedCircleDestinationIcon(NestedCircleInitializationUtils.initCircleInfoList());
                }

            }else {
                adjustFocusAndPathOnInstructionChange();
            }
        }
    }

    /**
     * Leaves the uncovered-floor view: it recenters, redraws the user's floor and path, then
     * clears the flag so a later uncovered instruction can focus again.
     */
    private void adjustFocusAndPathOnInstructionChange(){
        if (instructions.isUnCoverFocused()) {
            handleCenterOnLocation();
            updateUserPathAndFloor();

            instructions.setUnCoverFocused(false);
        }
    }

    /**
     * Posted to the main looper. In preview it first redraws the user's floor. The camera follows
     * only while isForcedRecenter is set; during navigation the zoom follows the transport mode of
     * the route edge under the user.
     */
    private void focusOnLocation(PILocation piLocation, int duration, boolean isWithChangeCenterView) {
        if (piLocation != null) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(() -> {
                if (currentStatus.equals(Status.Preview) && previewManager != null)
                    previewManager.drawUserFloor();

                if (isForcedRecenter && centerBtnView != null) {
                    if (piLocation.position != null && piLocation.position.floatCoordinate != null) {

                    if (currentStatus == Status.Navigation && piLocation.edge != null) {
                        EdgeRouteData navigationEdge = getNavigationEdgeRouteData(piLocation.edge.id);
                        if (centerBtnView != null) {
                            if (navigationEdge != null) {
                                boolean isDriving = navigationEdge.transportationMode == TransitModeType.DRIVING;
                                centerBtnView.setDrivingZoomLevel(isDriving);
                            }
                        }
                    }

                    if (centerBtnView != null)
                        centerBtnView.focusOnLocation(piLocation, duration, isWithChangeCenterView, getCenterBtnHeight());

                    }
                }
            });
        }
    }

    /**
     * Fits the camera on a copy of the default venue's polygon; a missing or empty polygon leaves
     * the camera unchanged.
     */
    private void focusOnCampus() {
        Venue defaultVenue = PIDBManager.getDefaultVenue();
        if (defaultVenue != null && defaultVenue.polygonPoints != null && !defaultVenue.polygonPoints.isEmpty()) {
            try {
                ArrayList<double[]> coordinates = new ArrayList<>(defaultVenue.polygonPoints);
                piNavigationViewManager.getPiRenderMap().cameraFitOnBounding(coordinates, 8, 200);
            } catch (Exception exception) {
                exception.printStackTrace(System.err);
            }
        }
    }

    @Override
    public void onEpException(boolean trustedFloor, String sourceName) {}

    /**
     * Runs on every location fix in every mode. Bearing, puck animation threshold, analytics,
     * parking icon and preview location are updated first. handleLocationChange runs only in
     * navigation, and only when no blocking toast is shown or the toast is the no-direction one.
     */
    @Override
    public void onLocationChange(PILocation piLocation) {
        ToastStatus currentShownToast = ToastsMsgStatus.getCurrentStats();
        updateBlueDotBearing(piLocation);
        
        // Indoor floors and outdoor areas use different distance thresholds for animating the
        // puck.
        if(piLocation.floor != null && !piLocation.floor.isDefault)
            PIRConfig.distancePuckAnimationThreshold = AppSharedData.distancePuckAnimationThresholdIndoor;
        else
            PIRConfig.distancePuckAnimationThreshold = AppSharedData.distancePuckAnimationThresholdOutdoor;

        // Only complete fixes are sent to analytics, under the current navigation session id.
        if(piLocation.position != null && piLocation.position.floatCoordinate != null && piLocation.venue != null && piLocation.floor != null && piLocation.position.point != null) {
            LocationTrackData data = new LocationTrackData(piLocation, true, PIAnalyticsManager.shared(getApplicationContext()).currentNavigationSessionId);
            PIAnalyticsManager.shared(getApplicationContext()).trackPositionUpdate(data);
        }

        if (parkingModel != null && piLocation.floor != null) {
            parkingModel.drawCarParkingIconOnMap(piNavigationViewManager.getPiRenderMap(), mContext, piLocation.floor.id);
        }
        if(currentStatus.equals(Status.Preview) && previewManager != null)
            previewManager.updateUserLocation();

        // Reaching an outdoor venue removes the uncovered-area toast.
        if (piLocation.venue != null && piLocation.venue.isDefault
                && currentShownToast != null && currentShownToast.isToastUnCoveredShown())
            hideUncoveredMsg();

        if (currentShownToast == null || !currentShownToast.checkToastStatus() || currentShownToast.isToastNoDirection()) {
            if (currentStatus.equals(Status.Navigation))
                handleLocationChange(piLocation);
        }
    }

    /**
     * In navigation the indicator and the center button follow the bearing of the route edge under
     * the user rather than the compass. Skipped while the error banner is up.
     */
    private void updateBlueDotBearing(PILocation piLocation) {
        if (currentStatus.equals(Status.Navigation) && piLocation.edge != null && !isErrorTriggered)  {
            float bearingValue = getNavigationEdgeBearing(piLocation.edge);
            if (isMapMode())
                piNavigationViewManager.getPiRenderMap().setLocationIndicatorIconHeadingBearing(bearingValue);

            if (centerBtnView != null) {
                centerBtnView.setBearing(bearingValue);
            }
        }
    }

    /**
     * Only seeds currentVenue when none is set; updateVenue handles later changes.
     */
    @Override
    public void onVenueChange(Venue venue) {

        if (currentStatus.equals(Status.PathOverView))
            return;

        if (isShowConfirmationReached)
            return;

        if (currentVenue == null)
            currentVenue = venue;

    }

    /**
     * Used in preview. Example: above-ground floor 7 with default floor 1 gives [7, 1]. The
     * request is sent only when the list differs from the repeater's current one, and the repeater
     * is started if idle.
     */
    @Override
    public void setLiveObjectFloorInPreview(Floor floor) {
        if (floor == null || liveObjectRequestRepeater == null) {
            return;
        }
        // Request the given floor, plus the default floor when it differs and the floor is not underground
        ArrayList<Integer> floorIds = new ArrayList<>(List.of(floor.id));
        Floor defaultFloor = PIDBManager.getDefaultFloor();
        if (defaultFloor != null && floor.id != defaultFloor.id && !floor.isUnderground) {
            floorIds.add(defaultFloor.id);
        }
        if (!liveObjectRequestRepeater.getFloorIds().equals(floorIds)) {
            liveObjectRequestRepeater.performRequest(floorIds);
        }
        if (!liveObjectRequestRepeater.isRunning()) {
            liveObjectRequestRepeater.startRepeatingTask();
        }
    }

    /**
     * In navigation, live objects follow the floor. Indoor-only sites request just the current
     * floor when it is not the default one, and an empty list on the default floor. Other sites
     * request the floor, plus the default floor when above ground and different.
     */
    @Override
    public void onFloorChange(Floor currentFloor) {
        if (!currentStatus.equals(Status.PathOverView) && !currentStatus.equals(Status.Preview)) {
            if (liveObjectRequestRepeater != null) {
                ArrayList<Integer> floorIds = new ArrayList<>();
                Floor defaultFloor = PIDBManager.getDefaultFloor();

                if (defaultFloor != null && PILocationManager.isIndoorOnly() && (currentFloor.id != defaultFloor.id)) {
                    floorIds = new ArrayList<>(List.of(currentFloor.id));
                } else if (!PILocationManager.isIndoorOnly()) {
                    floorIds = new ArrayList<>(List.of(currentFloor.id));
                    if (defaultFloor != null && (currentFloor.id != defaultFloor.id) && !currentFloor.isUnderground)
                        floorIds.add(PIDBManager.getDefaultFloor().id);
                }

                liveObjectRequestRepeater.performRequest(floorIds);
                if (!liveObjectRequestRepeater.isRunning())
                    liveObjectRequestRepeater.startRepeatingTask();
            }
        }

        // While a confirmation is pending, the floor is only recorded.
        if (isShowConfirmationReached)
            previousFloor = currentFloor;

        if (isShowConfirmationReached || currentStatus.equals(Status.PathOverView))
            return;

        // A venue change or a repeated floor is only recorded, with no progress dialog.
        if (previousFloor != null && (previousFloor.VenueID != currentFloor.VenueID || previousFloor.id == currentFloor.id)) {
            previousFloor = currentFloor;
            return;
        }

        // In preview, campaigns for the new floor are requested unless the message sheet is
        // already open.
        if(!lbMessageViewModel.isOpenSheet && currentStatus == Status.Preview){
            lbMessageViewModel.getCampaignByFloor(String.valueOf(currentFloor.id));
        }

        if(currentStatus.equals(Status.Navigation)){
            // Show change floor progress dialog
            showProgress(getString(R.string.com_penguin_nav_ui_changing_floor));

            // After 200 ms outdoors or 2000 ms indoors, the path line is redrawn if the previous
            // instruction was on an uncovered area, and the progress dialog closes.
            Runnable runnable = () -> {
                prepareNavigationIfPreviousStationUncovered();
                isChangeFloorProgress = false;
                hideProgress();
            };
            // Prepare the navigation path line after a short delay if the previous station was uncovered
            new Handler().postDelayed(runnable,currentFloor.isDefault ? 200 : 2000);
        }
        previousFloor = currentFloor;
    }

    private void prepareNavigationIfPreviousStationUncovered(){
        if (!lastErrorViewShowStatus && StationManager.getInstance().isPreviousInstructionOnUnCovered())
            prepareNavigationPathLine();
    }


    /**
     * In navigation, each new edge asks for campaigns tied to it unless the message sheet is open.
     */
    @Override
    public void onEdgeChange(Edge edge) {

        if(!lbMessageViewModel.isOpenSheet && currentStatus == Status.Navigation){
            lbMessageViewModel.getCampaignByEdge(String.valueOf(edge.id));
        }
    }

    @Override
    public void onConnectivityStatusChange(PILocationSharedEnum.ServerConnectivityStatus passedValue) {
    }

    /**
     * During navigation it returns when the blue dot or its venue is missing, and outdoors it only
     * removes the uncovered toast. Every other case goes to checkCoveredAreaStatus.
     */
    @Override
    public void onSourceConnectivityStatusChange(PILocationSharedEnum.SourceConnectionStatus passedValue) {
        try {
            if (setCurrentUserLocationStatus() && currentStatus.equals(Status.Navigation))
                return;

            if (checkOutDoor() && currentStatus.equals(Status.Navigation)) {
                if (currentUserLocation.piLocation.venue.isDefault) {
                    hideUncoveredMsg();
                }
                return;
            }

            checkCoveredAreaStatus(passedValue);
        }catch (Exception exception){
            exception.printStackTrace(System.err);
        }
    }

    @Override
    public void onTrustedFloorChange(boolean passedValue) {
    }

    @Override
    public void onTransition(PILocationSharedEnum.FloorTransitionType floorTransitionType) {

    }

    @Override
    public void onRotationChange(PIRotation passedValue) {}

    @Override
    public void onMapClicked() {}

    /**
     * Any map gesture (move, rotate, scale) stops following the user.
     */
    @Override
    public void onMapMove() {
        resetCameraState();
    }

    /**
     * Puts the center button back into its recenter state. In navigation or preview with a blue
     * dot, it tells the map to stop focusing on the location.
     */
    public void resetCameraState(){
        if (centerBtnView != null && centerBtnView.isInserted()) {
            resetCenterCameraView();
            centerBtnView.locationCenterInfoState(true);
        }
        if ((currentStatus.equals(Status.Navigation) || currentStatus.equals(Status.Preview))
                && (currentUserLocation != null && currentUserLocation.piLocation!=null) && isMapMode()) {
            piNavigationViewManager.getPiRenderMap().updateLocationFocusingState(false);
        }
    }

    @Override
    public void resetCenterCameraView() {
        if (centerBtnView != null) {
            centerBtnView.resetCenterCameraView();
        }
    }

    public void updateLocationInfo(PILocation current){
        if(centerBtnView!=null)
            centerBtnView.updateLocationInfo(current,currentStatus);
    }

    @Override
    public void onMapRotate() {
        resetCameraState();
    }

    @Override
    public void onMapScale() {
        resetCameraState();
    }

    @Override
    public void onCameraChange() {

    }

    @Override
    public void onSelectPOI(String uuid) {}

    @Override
    public void onSelectParking() {}

    @Override
    public void onSelectVenue(String s) {}

    @Override
    public void onSelectMarker(String source_id) {}

    @Override
    public void onSelectCampus(String id) {}

    @Override
    public void onSelectLocation() {

    }

    @Override
    public void onSelectSharedLocation(String sharingLocationId) {

    }

    @Override
    public void onOverlayChanged(OverlayStatus overlayStatus) {
        switch (overlayStatus) {
            case Underground: {
                DrawingCampusManager.GatesVisibilityEvent event = DrawingCampusManager.GatesVisibilityEvent.HIDDEN;
                break;
            }
            default: {
                DrawingCampusManager.GatesVisibilityEvent event = DrawingCampusManager.GatesVisibilityEvent.VISIBLE;
                break;
            }
        }
    }

    /**
     * Resets pitch and bearing to 0 over 500 ms when there is no center button, or when the button
     * allows cancelling rotation in map mode; following then stops.
     */
    @Override
    public void onCompassClicked() {
        if (centerBtnView == null || (centerBtnView.isCancelRotation() && isMapMode())) {
            piNavigationViewManager.getPiRenderMap().setMapPitchAndBearing(0, 0, 500);
            resetCameraState();
        }
    }

    /**
     * The puck position is always stored; the walked line is redrawn only while navigation runs.
     */
    @Override
    public void onPuckLocationUpdate(double longitude, double latitude) {
        puckLocationPoints = new double[]{longitude, latitude};
        if (!isNavigationInProcess)
            return;
        drawWalkedPath();
    }

    /**
     * The first drag after a blue dot exists stops automatic recentering until the user recenters.
     */
    @Override
    public void onMapMoveBegin() {
        if(currentUserLocation == null || currentUserLocation.piLocation == null)
            return;

        isForcedRecenter = false;
    }

    /**
     * The first path request waits for both the map and init. This method also draws the campus
     * and markers and creates the heading sensor, which onResume and onStop then start and stop.
     */
    public void onMapReady() {
        isMapReady = true;
        if (isActivityInitialized)
            prepareShortestPath();
        if (mDrawing != null)
            mDrawing.drawFitOnCampus(true, false);
        DrawingCampusManager.getInstance().drawCampus();
        DrawingCampusManager.getInstance().drawMarker(false);
        headingCalculator = new DeviceHeadingCalculator(mContext);
        headingCalculator.start();
        headingCalculator.setOnHeadingChangedListener(this);
    }

    public void onMapError(String errorString) {
    }


    /**
     * Moves route end points onto stations whose coordinates come from outside the graph (shared
     * location, parking, user location). The first edge of route N's first sub-path starts at
     * station N. The last edge of its last sub-path ends at the next station, or at the last
     * destination when there is no next one. Routes are changed in place and returned.
     * getNextRouteIndex is read from the routesList field, which must be set when this runs.
     */
    private ArrayList<RouteData> updateRouteEdges(ArrayList<RouteData> routesData) {
        for (int routeIndex = 0; routeIndex < routesData.size(); routeIndex++) {
            RouteData route = routesData.get(routeIndex);
            if (routesData != null) {
                StationModel currentStation = StationManager.getInstance().getTripStation(routeIndex);
                StationModel nextStation = StationManager.getInstance().getTripStation(routesList.getNextRouteIndex(routeIndex));
                if (route.shortestPath != null) {
                    ArrayList<SubPath> subPaths = route.shortestPath.subPaths;
                    for (int subPathIndex = 0; subPathIndex < subPaths.size(); subPathIndex++) {
                        if (currentStation != null) {
                            NavigationType navigationType = currentStation.getNavigationType();
                            if (checkNavigationType(navigationType) && subPathIndex == 0) {
                                DestinationLocation location = currentStation.getLocation();
                                if (location != null) {
                                    ArrayList<EdgeRoute> edges = routesData.get(routeIndex).shortestPath.subPaths.get(subPathIndex).edges;
                                    if (edges != null && !edges.isEmpty()) {
                                        EdgeRoute firstEdge = edges.get(0);
                                        firstEdge.edge.p1Longitude = location.getLongitude();
                                        firstEdge.edge.p1Latitude = location.getLatitude();
                                    }
                                }
                            }
                        }
                        if (nextStation != null || StationManager.getInstance().getLastDestinationStationModel() != null) {
                            nextStation = (nextStation == null) ? StationManager.getInstance().getLastDestinationStationModel() : nextStation;
                            if (nextStation != null) {
                                NavigationType navigationNextType = nextStation.getNavigationType();
                                if (checkNavigationType(navigationNextType) && subPathIndex == subPaths.size() - 1) {
                                    DestinationLocation location = nextStation.getLocation();
                                    if (location != null) {
                                        ArrayList<EdgeRoute> edges = routesData.get(routeIndex).shortestPath.subPaths.get(subPathIndex).edges;
                                        int lastIndex = edges.size() - 1;
                                        if (!edges.isEmpty() && lastIndex <= edges.size() - 1) {
                                            EdgeRoute lastEdge = edges.get(lastIndex);
                                            lastEdge.edge.p2Longitude = location.getLongitude();
                                            lastEdge.edge.p2Latitude = location.getLatitude();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return routesData;
    }

    /**
     * True for station types whose position is not a graph node.
     */
    private static boolean checkNavigationType(NavigationType navigationType) {
        return navigationType == NavigationType.SharedLocation
                || navigationType == NavigationType.Parking
                || navigationType == NavigationType.UserLocation;
    }

    public void prepareRouteEstimationData(ArrayList<RouteData> routes) {
        StationManager.getInstance().prepareRouteEstimationData(routes);
    }

    /**
     * Gives the routes to navigationStationManager and rebuilds the instruction list; a missing
     * route turns into an unchecked exception. In the overview it computes distances from sub-path
     * 0 and fills the sheet. In navigation it hands the manager to the instructions in an async
     * task, then either starts the current route or, when that station has no route, opens the
     * station confirmation.
     */
    @WorkerThread
    public void processRouteResponse(ArrayList<RouteData> routeData) {
        try {
            navigationStationManager.setRoute(routeData);
            listDirectionInstruction = InstructionHandler.processInstructions();
        } catch (RouteNotFoundException e) {
            throw new RuntimeException(e);
        }
        if (currentStatus.equals(Status.PathOverView)) {
            instructions.distanceCalculations(0, PILocationManager.getLastKnownLocation(), currentStatus.equals(Status.PathOverView));
            if (overViewPathSheet != null) {
                overViewPathSheet.initOverViewRoute(routeData);
            }
        } else if (currentStatus.equals(Status.Navigation)) {
            try {
                AsyncUtils.runAsyncTask(() -> {
                    instructions.setNavigationManager(navigationStationManager);
                    return null;
                }, result -> {
                    RouteData currentStation = navigationStationManager.currentRouteData();
                    if (navigationStationManager.getCurrentStation().isRouteAvailable()) {
                        showInstructionsView(true);
                        startNextTrip(currentStation, true);
                    } else {
                        showConfirmationStationBox();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace(System.err);
            }
        }
    }

    /**
     * Unless recalculating or focused on an uncovered floor, every venue except that of the
     * route's first sub-path is drawn on the user's level type. The last known location then goes
     * through handleLocationChange before PIDirectionsService.startNavigation starts the route.
     */
    private void startNextTrip(RouteData currentStation, boolean isFirstStation) {
        if (currentStation != null) {
            if (!isRecalculatePath && !instructions.isUnCoverFocused()) {

                ArrayList<Integer> exceptIds = new ArrayList<>();
                // The blue dot's location is used before the location manager's.
                PILocation lastKnownLocation = (currentUserLocation == null) ? PILocationManager.getLastKnownLocation() : currentUserLocation.piLocation;
                if (lastKnownLocation != null) {
                    GroundLayerType groundLayerType = (lastKnownLocation.floor.isUnderground) ? GroundLayerType.underGround : GroundLayerType.foreGround;
                    if (navigationStationManager.getFirstSupPathInCurrentRoute() != null && !navigationStationManager.getFirstSupPathInCurrentRoute().isEmpty()) {
                        exceptIds.add(navigationStationManager.getFirstSupPathInCurrentRoute().get(0).venueID);
                    }
                    if (mDrawing != null && !exceptIds.isEmpty())
                        mDrawing.drawAllVenuesExcept(groundLayerType, exceptIds, true);
                }
            }
            // Only the first station clears a pending confirmation.
            if (isFirstStation) {
                isShowConfirmationReached = false;
            }
            handleLocationChange(PILocationManager.getLastKnownLocation());
            PIDirectionsService.startNavigation(currentStation);
        } else {
            AppLogger.logError("PenNavUI-Navigation :", "No current station available");
        }
    }

    /**
     * Needs binding, the render map, mDrawing and parkingModel to exist, so init calls it after
     * creating them.
     */
    void setupPathOverViewSheet() {
        overViewPathSheet = new OverViewPathSheet(this);
        overViewPathSheet.setupPathOverViewSheet(this, binding, piNavigationViewManager.getPiRenderMap(), isMapMode(), mDrawing, parkingModel);
    }

    /**
     * Builds the drawable line for a sub-path as [longitude, latitude] pairs. Every edge adds its
     * start point. The end point is added only on the normal edge whose id equals getLastEdgeId,
     * which closes the line. Because of this, a sub-path of 3 edges yields 4 points when its last
     * edge is normal. When isIndexPastLastSubPath returns true, the result is an empty list.
     */
    List<double[]> getSubPathLineString(int index) {
        List<double[]> listToDraw = new ArrayList<>();
        if (navigationStationManager != null && navigationStationManager.checkSubPathsNullity()) {
            if (navigationStationManager.isIndexPastLastSubPath(index))
                return listToDraw;
            int lastEdgeId = navigationStationManager.getLastEdgeId(index);
            for (EdgeRoute edge : navigationStationManager.currentRouteData().shortestPath.subPaths.get(index).edges) {
                listToDraw.add(new double[]{edge.edge.p1Longitude, edge.edge.p1Latitude});
                if (edge.edge.type.equals(EdgeType.normal) && edge.edge.id == lastEdgeId) {
                    listToDraw.add(new double[]{edge.edge.p2Longitude, edge.edge.p2Latitude});
                }
            }
        }
        return listToDraw;
    }

    /**
     * Collects a node for each non-normal edge whose transition type is same. Each node is placed
     * at the edge's start point with the edge's venue, floor and type; normal edges add nothing.
     */
    ArrayList<Node> getSubPathSameTransitionNodes(SubPath subPath) {
        ArrayList<Node> listNodes = new ArrayList<>();
        for (EdgeRoute edge : subPath.edges)
            if (!edge.data.type.equals(EdgeType.normal))
                if (edge.data.transitionType.equals(EdgeTransitionType.same))
                    listNodes.add(NodeUtil.createNodeFromEdge(edge.data.venueID, edge.data.floorID, edge.data.type.getTypeKey(), edge.edge.x1, edge.edge.y1, edge.edge.p1Longitude, edge.edge.p1Latitude));
        return listNodes;
    }

    /**
     * True when the shortest path has sub-paths and the current sub-path index lies within them.
     */
    public boolean isNavigationPathValid(ShortestPath currentShortestPath) {
        return currentShortestPath != null &&
                currentShortestPath.subPaths != null &&
                currentNavigationSubPath != null &&
                currentNavigationSubPath.isSubPathIndexInBounds(currentShortestPath.subPaths.size());
    }


    /**
     * True when the sub-path is on the floor of the location manager's last known location.
     */
    public boolean isCurrentSubPathValidAndOnSameFloor(SubPath currentSubPath) {
        return currentSubPath != null &&
                PILocationManager.getLastKnownLocation() != null &&
                PILocationManager.getLastKnownLocation().checkFloorNullability() &&
                currentSubPath.floorID == PILocationManager.getLastKnownLocation().floor.id;
    }

    /**
     * Combines both checks for the current sub-path; false when any part is missing.
     */
    public boolean validateCurrentSubPathFloorMatch() {
        if (navigationStationManager != null && navigationStationManager.checkShortestPathNullity()) {
            ShortestPath currentShortestPath = navigationStationManager.currentRouteData().shortestPath;

            if (isNavigationPathValid(currentShortestPath)) {
                SubPath currentSubPath = currentShortestPath.subPaths.get(currentNavigationSubPath.SubPathIndex);
                return isCurrentSubPathValidAndOnSameFloor(currentSubPath);
            }
        }
        return false;
    }

    /**
     * Draws the current sub-path, only when the user is on its floor. The next sub-path is
     * appended when it has the same level type and either floor is outdoors or the next floor is
     * connected; lastNode and the destination icon then come from it. Escalator ends get their
     * direction, the end nodes' transition icons are removed, and source and destination icons are
     * chosen before drawPath.
     */
    void prepareNavigationPathLine() {
        if (navigationStationManager != null && navigationStationManager.checkShortestPathNullity()) {
            ShortestPath currentShortestPath = navigationStationManager.currentRouteData().shortestPath;
            if (isNavigationPathValid(currentShortestPath)) {
                SubPath currentSubPath = currentShortestPath.subPaths.get(currentNavigationSubPath.SubPathIndex);
                if (isCurrentSubPathValidAndOnSameFloor(currentSubPath)) {
                    isDrawOnMap = true;
                    Floor currentSubPathFloor = PIDBManager.getFloorByID(currentSubPath.floorID);
                    SubPathNode firstNode = currentSubPath.firstNode;
                    SubPathNode lastNode = currentSubPath.lastNode;
                    ArrayList<Node> subPathSameTransitionNodes = new ArrayList<>();
                    boolean isLastNodeChanged = false;
                    // A copy, so appending does not change what getSubPathLineString returns.
                    // currentNavigationSubPath.coordinates refers to this same list, so it also
                    // gets any appended points.
                    List<double[]> listToDraw = new ArrayList<>(getSubPathLineString(currentNavigationSubPath.SubPathIndex));
                    currentNavigationSubPath.coordinates = listToDraw;
                    subPathSameTransitionNodes = getSubPathSameTransitionNodes(currentSubPath);
                    if (currentNavigationSubPath.SubPathIndex < navigationStationManager.currentRouteData().shortestPath.subPaths.size() - 1) {
                        SubPath nextSubPath = currentShortestPath.subPaths.get(currentNavigationSubPath.SubPathIndex + 1);
                        if (nextSubPath != null) {
                            Floor nextSubPathFloor = PIDBManager.getFloorByID(nextSubPath.floorID);
                            boolean isNextSubPathWithinConnected = isIsNextSubPathWithinConnected(nextSubPathFloor, currentSubPathFloor);
                            if (isDrawNextSubPath(currentSubPathFloor, nextSubPathFloor, isNextSubPathWithinConnected)) {
                                lastNode = nextSubPath.lastNode;
                                isLastNodeChanged = true;
                                int nextSubPathIndex = currentNavigationSubPath.SubPathIndex + 1;
                                addNextSubPathCoordinates(nextSubPathIndex, listToDraw);
                                ArrayList<Node> nextSubPathSameTransitionNodes = getSubPathSameTransitionNodes(nextSubPath);
                                subPathSameTransitionNodes.addAll(nextSubPathSameTransitionNodes);
                            }
                        }
                    }
                    // Escalator end nodes copy transitionDirection from the matching database
                    // node.
                    NodeConnectionData sourceNodeConnectionData = PIDBManager.getMatchingEdge(firstNode, currentSubPath.floorID);
                    if (sourceNodeConnectionData != null && sourceNodeConnectionData.node != null)
                        if (firstNode.type.equals(NodeType.escalator))
                            firstNode.setTransitionDirection(sourceNodeConnectionData.node.transitionDirection);
                    NodeConnectionData lastNodeConnectionData = PIDBManager.getMatchingEdge(lastNode, currentSubPath.floorID);
                    if (lastNodeConnectionData != null && lastNodeConnectionData.node != null)
                        if (lastNode.type.equals(NodeType.escalator))
                            lastNode.setTransitionDirection(lastNodeConnectionData.node.transitionDirection);
                    ArrayList<Node> pathNodes = new ArrayList<>();
                    if (sourceNodeConnectionData != null && sourceNodeConnectionData.node != null)
                        pathNodes.add(sourceNodeConnectionData.node);
                    if (lastNodeConnectionData != null && lastNodeConnectionData.node != null)
                        pathNodes.add(lastNodeConnectionData.node);
                    // The transition icons at both path ends are removed from the sub-path floor
                    // before the path is drawn.
                    if (!pathNodes.isEmpty() && mDrawing != null)
                        mDrawing.removeTransitionNodesIcons(currentSubPath.floorID, pathNodes);
                    SubPathIcons sourceSubPathIcon = MUtils.sourceInfo(mContext, firstNode, false);
                    SubPathIcons destinationSubPathIcon = getSubPathDestinationIcon((lastNode != currentSubPath.lastNode) ? currentNavigationSubPath.SubPathIndex + 1 : currentNavigationSubPath.SubPathIndex);
                    // On the outdoor floor the icons carry gate descriptions; the destination one
                    // only when the line ends at this sub-path's own last node.
                    if (PIDBManager.getDefaultFloor() != null && currentSubPath.floorID == PIDBManager.getDefaultFloor().id) {
                        if (currentRouteData() != null && currentRouteData().shortestPath != null) {
                            if (mDrawing != null && sourceSubPathIcon != null)
                                sourceSubPathIcon.setDescription(mDrawing.getFirstGateDescription(currentSubPath, currentNavigationSubPath.SubPathIndex, currentRouteData()));
                            if (lastNode == currentSubPath.lastNode) {
                                if (mDrawing != null)
                                    destinationSubPathIcon.setDescription(mDrawing.getLastGateDescription(currentSubPath, currentNavigationSubPath.SubPathIndex, currentRouteData()));
                            }
                        }
                    }
                    // When the next sub-path was appended and is outdoors, the destination
                    // description comes from its gate.
                    if (isLastNodeChanged) {
                        int nextSubPathIndex = currentNavigationSubPath.SubPathIndex + 1;
                        SubPath nextSubPath = currentShortestPath.subPaths.get(nextSubPathIndex);
                        if (PIDBManager.getDefaultFloor() != null && nextSubPath.floorID == PIDBManager.getDefaultFloor().id) {
                            if (currentRouteData() != null && currentRouteData().shortestPath != null) {
                                if (mDrawing != null)
                                    destinationSubPathIcon.setDescription(mDrawing.getLastGateDescription(nextSubPath, nextSubPathIndex, currentRouteData()));
                            }
                        }
                    }
                    // The first sub-path of a later station, unless that station is the user's
                    // location, starts with a stop badge showing the station letter.
                    if (currentNavigationSubPath.SubPathIndex == 0 && navigationStationManager.getCurrentRouteIndex() > 0 && !navigationStationManager.getCurrentStation().isUserLocationType()) {
                        StopStationsShapeDrawable icon = new StopStationsShapeDrawable(this, 64, 64, Color.WHITE, Theme.poiCtaColor.getColorHex(), navigationStationManager.getLetter(), Color.BLACK);
                        if (sourceSubPathIcon != null) {
                            sourceSubPathIcon.setIcon(icon.toBitmap());
                        }
                    }
                    // Index of the sub-path whose end is drawn: the next one when it was appended.
                    // When that is the last sub-path of a route that is not the final one, the
                    // destination shows the next station's letter badge and loses its type.
                    int nextDestinationIconSubPath = (lastNode != currentSubPath.lastNode) ? currentNavigationSubPath.SubPathIndex + 1 : currentNavigationSubPath.SubPathIndex;
                    if (nextDestinationIconSubPath == currentNavigationSubPath.SubPathsSize - 1 && !navigationStationManager.isLastRoute()) {
                        StopStationsShapeDrawable icon = new StopStationsShapeDrawable(this, 64, 64, Color.WHITE, Theme.poiCtaColor.getColorHex(), navigationStationManager.getNextLetter(), Color.BLACK);
                        destinationSubPathIcon.setIcon(icon.toBitmap());
                        destinationSubPathIcon.setType(null);
                    }

                    // A trip starting at the user gets no source icon, description or type on its
                    // first sub-path.
                    if (sourceSubPathIcon != null && navigationStationManager.getCurrentStation().isUserLocationType() && currentNavigationSubPath.SubPathIndex == 0) {
                        sourceSubPathIcon.setIcon(null);
                        sourceSubPathIcon.setDescription(null);
                        sourceSubPathIcon.setType(null);
                    }

                    if (isMapMode()) {
                        // The nested destination circle goes at the line's last point in two
                        // cases. In one, the line ends at a normal node on the last sub-path of a
                        // non-final route. In the other, it reaches the route's last sub-path,
                        // ends at a non-campus node and is not on the last sub-path of a non-final
                        // route. Otherwise any circle is removed.
                        if ((nextDestinationIconSubPath == currentNavigationSubPath.SubPathsSize - 1 && !navigationStationManager.isLastRoute() &&
                                lastNode.type.equals(NodeType.normal)) || (
                                (currentNavigationSubPath.SubPathIndex == currentShortestPath.subPaths.size() - 1 || (isLastNodeChanged && (currentNavigationSubPath.SubPathIndex + 1) == currentShortestPath.subPaths.size() - 1)) &&
                                        !lastNode.type.equals(NodeType.campus) && (nextDestinationIconSubPath != currentNavigationSubPath.SubPathsSize - 1 || navigationStationManager.isLastRoute())
                        )) {
                            piNavigationViewManager.getPiRenderMap().addNestedCircleDestinationIcon(
                                    NestedCircleInitializationUtils.initCircleInfoList(),
                                    listToDraw.get(listToDraw.size() - 1));

                        } else {
                            piNavigationViewManager.getPiRenderMap().removeNestedCircleDestinationIcon(
                                    NestedCircleInitializationUtils.initCircleInfoList()
                            );
                        }
                    }
                    drawPath(listToDraw, sourceSubPathIcon, destinationSubPathIcon, currentSubPath.floorID, subPathSameTransitionNodes, isLastNodeChanged);
                    // Runs after drawPath, which clears the start point source.
                    drawWalkedPathStartPoint();
                }
            }
        }
    }

    /**
     * Example: an outdoor sub-path followed by an above-ground indoor floor qualifies, while two
     * unconnected indoor floors do not. A pair across underground and above ground never
     * qualifies.
     */
    private static boolean isDrawNextSubPath(Floor currentSubPathFloor,
                                             Floor nextSubPathFloor,
                                             boolean isNextSubPathWithinConnected) {
        return (currentSubPathFloor != null && nextSubPathFloor != null
                && (currentSubPathFloor.isDefault || nextSubPathFloor.isDefault || isNextSubPathWithinConnected)
                && (currentSubPathFloor.isUnderground == nextSubPathFloor.isUnderground));
    }

    /**
     * True when the next floor is among the floors the directions service reports as connected to
     * the current one; null entries are skipped.
     */
    private static boolean isIsNextSubPathWithinConnected(Floor nextSubPathFloor,
                                                          Floor currentSubPathFloor) {
        return nextSubPathFloor != null && PIDirectionsService.getConnectedFloors(currentSubPathFloor)
                .stream().filter(Objects::nonNull)
                .anyMatch(f -> f.floor != null && nextSubPathFloor.id == f.floor.id);
    }

    /**
     * Replaces the previous path. The old line and its transition icons go first. Then the path
     * and casing sources are refilled with the new points and the segment markers are rebuilt. The
     * marker line is added with drawsLine false, and the new transition icons are drawn and kept
     * with their floor for later removal.
     */
    private void drawPath(List<double[]> listToDraw, SubPathIcons sourceSubPathIcon,
                          SubPathIcons destinationSubPathIcon, int floorID, ArrayList<Node> newSubPathSameTransitionNodes, boolean isLastNodeChanged) {
        Bitmap sourceIcon = sourceSubPathIcon.getIcon();
        String sourceDescription = sourceSubPathIcon.getDescription();
        Bitmap destinationIcon = destinationSubPathIcon.getIcon();
        String destinationDescription = destinationSubPathIcon.getDescription();
        if (navigationPathLine != null) {
            navigationPathLine.Remove(lastDrawnSubPathIndex != currentNavigationSubPath.SubPathIndex);
            if (mDrawing != null) {
                mDrawing.removeTransitionNodesIcons(subPathSameTransitionNodesFloorId, subPathSameTransitionNodes);
            }
        }
        lastDrawnSubPathIndex = currentNavigationSubPath.SubPathIndex;
        LineWithMarkerConfiguration configuration = new LineWithMarkerConfiguration(
                "Line_" + floorID,
                LayerType.Line.getTypeKey(),
                listToDraw,
                sourceIcon,
                destinationIcon,
                Theme.routeInnerLineColor.getValue(),
                Theme.routeStrokeColor.getValue(),
                7f,
                sourceDescription,
                destinationDescription,
                true
        );
        List<Double> spaceBetweenTextAndAnchor = new ArrayList<>();
        spaceBetweenTextAndAnchor.add(0, 0.0);
        spaceBetweenTextAndAnchor.add(1, 0.95);
        configuration.setIgnorePlacment(false);
        configuration.setSpacebetweenTextAndAnchor(spaceBetweenTextAndAnchor);
        configuration.setNodeSource(sourceSubPathIcon.getType() != null);
        configuration.setNodeDestination(destinationSubPathIcon.getType() != null);
        configuration.setAllowOverlap(true); // Allow the symbol to overlap other symbols
        int radius = MUtils.convertSdpToPixels(mContext, R.dimen._10sdp, 30);
        configuration.setSquareDrawableRaduis(radius);
        // The walked line starts over for each new path.
        resetWalkedPath();
        if (isMapMode()) {
            // Map source and layers For next sub path
            piNavigationViewManager.getPiRenderMap().removeAllFeatures("walked-path-start-point-source");
            piNavigationViewManager.getPiRenderMap().removeAllFeatures("navigation-path-source");
            piNavigationViewManager.getPiRenderMap().removeAllFeatures("navigation-path-casing-source");
            piNavigationViewManager.getPiRenderMap().addLines(List.of(FeatureProperties.getNavigationPathProperties(listToDraw)),
                    LayerConfigurations.getNavigationPathConfiguration());
            piNavigationViewManager.getPiRenderMap().addLines(List.of(FeatureProperties.getNavigationPathCasingProperties(listToDraw)),
                    LayerConfigurations.getNavigationPathCasingConfiguration());
        }
        removeSubPathSegmentIcons();
        if (subPathSegmentsArray != null) {
            subPathSegmentsArray.clear();
        }
        this.getSubPathSegmentsFromSubPath(isLastNodeChanged);
        if (isMapMode()) {
            navigationPathLine = piNavigationViewManager.getPiRenderMap().drawLineWithMarkersBelow(configuration);
            navigationPathLine.drawsLine = false;
            navigationPathLine.add();
        }
        if (mDrawing != null) {
            mDrawing.drawTransitionNodesIcons(newSubPathSameTransitionNodes);
        }
        subPathSameTransitionNodes = newSubPathSameTransitionNodes;
        subPathSameTransitionNodesFloorId = floorID;
    }

    void resetWalkedPath() {
        if(isMapMode()) {
            piNavigationViewManager.getPiRenderMap().removeAllFeatures("progress-line-source");
            piNavigationViewManager.getPiRenderMap().removeAllFeatures("progress-line-casing-source");
        }
    }
    /**
     * Draws the progress line along the current sub-path, split at the puck position. Skipped
     * while an uncovered floor is focused, without a puck, and when the user is off the sub-path
     * floor, unless the route is off campus.
     */
    void drawWalkedPath() {
        if (!(isMapMode()) || instructions.isUnCoverFocused()) return;

        List<double[]> pathCoordinates = new ArrayList<>();
        if (puckLocationPoints == null || puckLocationPoints.length < 2) return;

        if (validateCurrentSubPathFloorMatch() || navigationStationManager.offCampus) {
            Coordinate currentCoordinate = new Coordinate(puckLocationPoints[0], puckLocationPoints[1]);
            if (currentNavigationSubPath != null) {
                pathCoordinates.addAll(getSubPathLineString(currentNavigationSubPath.SubPathIndex));
            }

            if (pathCoordinates != null && !pathCoordinates.isEmpty()) {
                piNavigationViewManager.getPiRenderMap().addLines(List.of(FeatureProperties.getProgressLineProperties(pathCoordinates, currentCoordinate)),
                        LayerConfigurations.getProgressLineConfiguration());
                piNavigationViewManager.getPiRenderMap().addLines(List.of(FeatureProperties.getProgressLineCasingProperties(pathCoordinates, currentCoordinate)),
                        LayerConfigurations.getProgressLineCasingConfiguration());
            }
        }
    }

    /**
     * Only for the first sub-path, at the first point that prepareNavigationPathLine stored.
     */
    void drawWalkedPathStartPoint() {
        if (currentNavigationSubPath.SubPathIndex == 0 && isMapMode() && !instructions.isUnCoverFocused()) {
            piNavigationViewManager.getPiRenderMap().removeAllFeatures("walked-path-start-point-source");
            double longitude = currentNavigationSubPath.coordinates.get(0)[0];
            double latitude = currentNavigationSubPath.coordinates.get(0)[1];
            List<Double> coordinate = List.of(longitude, latitude);
            piNavigationViewManager.getPiRenderMap().addCircles(List.of(FeatureProperties.getWalkedPathStartPointProperties(coordinate)),
                    LayerConfigurations.getWalkedPathStartPointLayerConfiguration());
        }
    }

    public RouteData currentRouteData() {
        // Returns null when there is no route list or no current sub path; otherwise the route of
        // the current station, the same one the path drawing reads from navigationStationManager.
        if (routesList == null || routesList.data == null || currentNavigationSubPath == null || navigationStationManager == null)
            return null;
        return navigationStationManager.currentRouteData();
    }

    /**
     * Removes every path layer, the marker line, transition icons and segment markers; outside map
     * mode nothing is touched.
     */
    public void clearPaths() {
        if (isMapMode()) {
            //Clear walked line
            resetWalkedPath();
            //Clear Navigation Path
            piNavigationViewManager.getPiRenderMap().removeAllFeatures("navigation-path-source");
            piNavigationViewManager.getPiRenderMap().removeAllFeatures("navigation-path-casing-source");
            piNavigationViewManager.getPiRenderMap().removeAllFeatures("navigation-path-nodes-source");
            piNavigationViewManager.getPiRenderMap().removeAllFeatures("walked-path-start-point-source");
            if (navigationPathLine != null) {
                navigationPathLine.Remove(true);
            }
            if (subPathSameTransitionNodes != null && mDrawing != null) {
                mDrawing.removeTransitionNodesIcons(subPathSameTransitionNodesFloorId, subPathSameTransitionNodes);
                subPathSameTransitionNodes = new ArrayList<>();
                subPathSameTransitionNodesFloorId = 0;
            }
            removeSubPathSegmentIcons();
        }
    }
    /**
     * Runs on the UI thread. It clears the selected marker, toasts and gate helper data, and hands
     * the current route and the voice setting back through RouteDataHolder and the result intent.
     * It then marks the screen finished and ends it with RESULT_OK when isFinished, else
     * RESULT_CANCELED.
     */
    public void finishActivity(boolean isFinished) {
        runOnUiThread(() -> {
            if (isMapMode()) {
                DrawingSelectedLocationManager.removeMyLocationSelectedMarker(piNavigationViewManager.getPiRenderMap());
            }
            ToastManager.getInstance().removeNoDirectionToastMsg(mContext);
            ToastManager.getInstance().resetPathOverViewFailedCounts();
            this.activityCurrentStatus = ActivityStatus.FINISHED;
            // Create an Intent to carry data back to the previous activity
            Intent navigationIntent = new Intent(mContext, HomeActivity.class);
            NavigationHelperUtilData.subPathListCampusToGate = null;
            NavigationHelperUtilData.campusDestinationGate = null;
            NavigationHelperUtilData.subPathListCampusToGateVenueGateDistance = null;
            if (this.routesList != null && this.routesList.data != null) {
                RouteDataHolder.getInstance().setCurrentRouteData(this.navigationStationManager.currentRouteData());
            }
            navigationIntent.putExtra("VOICE_ENABLED", this.isVoiceEnabled);
            AppSharedData.isBackFromNavigationActivity = true;
            setResult(isFinished ? Activity.RESULT_OK : Activity.RESULT_CANCELED, navigationIntent);
            ToastManager.getInstance().hideReconnectionView(mContext);
            finish();
        });
    }

    /**
     * Builds the icon for a sub-path's last node; callers pass an index into the current route's
     * sub-paths. A gate that is not the trip's final end is framed in a rounded square. At the
     * last sub-path of a non-final route, the next station's letter badge replaces the icon.
     */
    private SubPathIcons getSubPathDestinationIcon(int subPathIndex) {
        SubPath currentSubPath = this.navigationStationManager.currentRouteData().shortestPath.subPaths.get(subPathIndex);
        SubPathIcons subPathDestinationIcon;
        subPathDestinationIcon = MUtils.sourceInfo(mContext,
                currentSubPath.lastNode,
                this.navigationStationManager.isLastRouteAndSubPath());
        if (currentSubPath.lastNode.type.equals(NodeType.gate) && !this.navigationStationManager.isLastRouteAndSubPath()) {
            int radius = MUtils.convertSdpToPixels(mContext, R.dimen._10sdp, 30);
            PISquareDrawableConfigration squareDrawableConfiguration = new PISquareDrawableConfigration(Theme.clickableButtonColor.getvalue(), subPathDestinationIcon.getIcon(), radius);
            NodeSymbolView nodeSymbolView = new NodeSymbolView(squareDrawableConfiguration);
            subPathDestinationIcon.setIcon(nodeSymbolView.toBitmap());
        }
        if (this.navigationStationManager.isLastSubPath() && !this.navigationStationManager.isLastRoute()) {
            StopStationsShapeDrawable stopIcon = new StopStationsShapeDrawable(this,
                    64,
                    64,
                    Color.WHITE,
                    Theme.poiCtaColor.getColorHex(),
                    this.navigationStationManager.getNextLetter(),
                    Color.BLACK);
            subPathDestinationIcon.setIcon(stopIcon.toBitmap());
        }
        return subPathDestinationIcon;
    }

    private int getNextOfNextSubPath(int nextSubPathIndex, List<double[]> pathCoordinates) {
        if (nextSubPathIndex + 1 <= this.navigationStationManager.currentRouteData().shortestPath.subPaths.size() - 1) {
            nextSubPathIndex++;
            SubPath nextSubPath = this.navigationStationManager.currentRouteData().shortestPath.subPaths.get(nextSubPathIndex);
            if (nextSubPath != null) {
                Floor currentSubPathFloor = PIDBManager.getDefaultFloor();
                Floor nextSubPathFloor = PIDBManager.getFloorByID(nextSubPath.floorID);
                boolean isNextSubPathWithinConnected = isIsNextSubPathWithinConnected(nextSubPathFloor, currentSubPathFloor);
                if (isDrawNextSubPath(currentSubPathFloor, nextSubPathFloor, isNextSubPathWithinConnected)) {
                    // Add next Sub path coordinates
                    addNextSubPathCoordinates(nextSubPathIndex, pathCoordinates);
                    // Draw next Sub path floor
                    if (mDrawing != null) {
                        mDrawing.drawFloor(nextSubPathFloor.VenueID, nextSubPathFloor.id, false, true);
                    }
                }
            }
        }
        return nextSubPathIndex;
    }

    /**
     * Appends the line of the given sub-path to the list.
     */
    private void addNextSubPathCoordinates(int nextSubPathIndex, List<double[]> pathCoordinates) {
        List<double[]> nextListToDraw = this.getSubPathLineString(nextSubPathIndex);
        pathCoordinates.addAll(nextListToDraw);
    }

    /**
     * Shows the center button and returns the estimation sheet to its peek state.
     */
    private void showEstimationNavigationSheetWithCenterBtn() {
        showCenterBtn(true);
        collapseNavigationBottomSheet();
    }

    /**
     * Called when a navigation route path is successfully loaded
     */
    public void onRoutePathReady(final RoutesList routesList) {
        // The routing service answers off the UI thread; the route is handled on it.
        runOnUiThread(() -> handleRoutePathReady(routesList));
    }

    private void handleRoutePathReady(final RoutesList routesList) {
        try {
            if (currentStatus.equals(Status.PathOverView)) {
                // In the overview, the sheet shows whether the requested avoidances could be met.
                overViewPathSheet.setAvoidanceNotMetVisibility(routesList);
            }
            TransportationManager.getInstance(mContext).isTransitTypeCar();
            // A route arrived, so recalculation attempts start over.
            onErrorCounter = 0;

            // First answer after startTrip: the UI switches into navigation, or into preview when
            // the trip does not start at the user.
            if (changeToNavigationMode) {
                setUpNavigationUi();
                if (isMapMode()) {
                    piNavigationViewManager.getPiRenderMap().setIconIndicator(true);
                }
                updateLocationIndicatorCoordinates();

                // Preview: the route is processed and preview data built here, and the method
                // returns before the route is stored in routesList.
                if (!StationManager.getInstance().isFirstStationUserLocation()) {
                    // current user not near to origin station >> load new path (user shift from path-over-view to preview mode)
                    navigationStationManager.setRoute(routesList.data);
                    prepareRouteEstimationData(routesList.data);
                    processRouteResponse(routesList.data);
                    preparePreviewData(routesList);

                    if (overViewPathSheet != null) {
                        overViewPathSheet.startPreviewMode();
                    }

                    changeToNavigationMode = false;
                    return;
                }

                // Moves end points onto off-graph stations before the route is used for
                // navigation.
                this.routesList.data = updateRouteEdges(routesList.data);

                if (overViewPathSheet != null) {
                    overViewPathSheet.removeDrawnPath(PILocationManager.checkCurrentFloorNullity() ? PILocationManager.getLastKnownLocation().floor.id : -1);
                    overViewPathSheet.hideOverInfoPanels();
                }

                // Runs before currentStatus becomes Navigation, so a PathOverView status still
                // hides the overview sheet here.
                clearForNewNavigation(true, false);
                currentStatus = Status.Navigation;
                checkAndHandleClosedPOIsVenueSheet();

                isNavigationMode(true);

                // handle toast msg background views
                ToastManager.getInstance().changeViewBackground(currentStatus.equals(Status.Navigation));
                changeToNavigationMode = false;
                MConstants.StartedNavigationMode = true;

            }

            // In navigation, unless recalculating, the screen stays on and the old path and banner
            // state are cleared.
            if (currentStatus == Status.Navigation && !isRecalculatePath) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                clearForNewNavigation(true, true);
            }

            if (!currentStatus.equals(Status.Navigation)) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }

            // A route after an error ends the recalculation: the banner and animation stop and the
            // instructions show again.
            if (isErrorTriggered) {
                errorTriggerNotification.setVisibility(View.GONE);
                startRecalculateAnimation(false);
                isErrorTriggered = false;
                lastErrorViewShowStatus = false;
                showUpperInstructionView(true);
            }

            // Stored even when null; the checks below then report the failure.
            this.routesList = routesList;
            // back up the station list
            StationManager.getInstance().backUpStationList();
            navigationStationManager.setRoute(routesList.data);
            // set station manage to the instructions manager
            instructions.setNavigationManager(navigationStationManager);
            navigationStationManager.offCampus = false;
            ToastManager.getInstance().handleConnectionError(PiConnectionStateEvent.ConnectionState.CONNECTED);

            if (currentStatus.equals(Status.PathOverView)) {
                MConstants.StartedNavigationMode = false;
                if (overViewPathSheet != null) {
                    overViewPathSheet.setNearByStation(false);
                }
            }

            isForcedRecenter = true;
            if (routesList == null && overViewPathSheet != null) {
                overViewPathSheet.showNoDirectionMsg();
            }

            String msg;
            // A null answer, or one whose result is false, is handled as a route failure with its
            // own message.
            if (routesList == null) {
                msg = getString(R.string.com_penguin_nav_ui_route_is_not_detected_yet);
                onFailLoadRoute(new ErrorCode(PILocationSharedEnum.ErrorType.CurrentLocationNotReadyForNavigation, msg),
                        PILocationSharedEnum.RouteSourceType.ShortestPath);
                return;
            }

            if (!routesList.result) {
                msg = getString(R.string.com_penguin_nav_ui_error_while_route_detection);
                onFailLoadRoute(new ErrorCode(PILocationSharedEnum.ErrorType.CurrentLocationNotReadyForNavigation, msg),
                        PILocationSharedEnum.RouteSourceType.ShortestPath);
                return;
            }

            DrawingCampusManager.getInstance().hideUnSelectedMarker();
            // A recalculation keeps the current destination index.
            if (!isRecalculatePath) {
                StationManager.getInstance().setCurrentDestinationStationIndex();
            }

            // Order: estimates first, then route processing, then preview data.
            prepareRouteEstimationData(routesList.data);
            processRouteResponse(routesList.data);
            preparePreviewData(routesList);

            if (currentStatus == Status.PathOverView) {
                if (overViewPathSheet != null) {
                    overViewPathSheet.updatePathOverViewWithRefreshGates();
                }
                showUpperInstructionView(false);

            }

            // In navigation the map turns to the bearing of the route edge under the user.
            if (currentStatus.equals(Status.Navigation) && PILocationManager.checkCurrentEdgeNullity() && isMapMode()) {
                updateBlueDotBearing(PILocationManager.getLastKnownLocation());
                final float edgeBearing = getNavigationEdgeBearing(PILocationManager.getLastKnownLocation().edge);
                piNavigationViewManager.getPiRenderMap().setBearing(edgeBearing, 0);
            }

            if (startTripOnPathFetch) {
                startTripOnPathFetch = false;
                if (currentSelectedGate != null) {
                    startTripToSelectedGate();
                } else {
                    startTrip();
                }
            }

        } catch (Exception e) {
            e.printStackTrace(System.err);
        } // end try catch
        // Runs after every outcome, including a caught exception.
        updateCompassLocationWhilePathOverView();

    }

    private void updateCompassLocationWhilePathOverView() {
        if (overViewPathSheet != null) {
            overViewPathSheet.updateCompassLocation(currentStatus, isMapMode());
        }

    }

    /**
     * Places the location indicator at the location manager's coordinates, as [longitude,
     * latitude].
     */
    private void updateLocationIndicatorCoordinates() {
        final PICLocation currentUserPosition = PILocationManager.getUserCoordinates();
        if (currentUserPosition != null && isMapMode()) {
            final double[] currentPosition = new double[]{currentUserPosition.longitude, currentUserPosition.latitude};
            piNavigationViewManager.getPiRenderMap().setLocationIndicatorCoordinate(currentPosition);
        }
    }

    /**
     * Map mode depends on the view manager; without one, every map call is skipped.
     */
    private boolean isMapMode() {
        return piNavigationViewManager != null && piNavigationViewManager.isMapMode();
    }

    /**
     * Prepares the navigation layout: a draggable sheet with its header and instruction button
     * visible, and the center button in navigation mode. The sheet is collapsed and the button
     * placed at 19% of the screen height.
     */
    private void setUpNavigationUi() {
        updateBottomSheetBehavior();
        // set visibility to true for the upper header
        poiNavHeaderLinearLayout.setVisibility(View.VISIBLE);

        if (binding != null && binding.navigationBottomSheet != null && binding.navigationBottomSheet.sheetMain != null &&
                binding.navigationBottomSheet.sheetMain.instructionBtn != null) {
            binding.navigationBottomSheet.sheetMain.instructionBtn.setVisibility(View.VISIBLE);
        }

        if (centerBtnView != null) {
            centerBtnView.setNavigationMode();
        }

        collapseNavigationBottomSheet();
        final int bottomMargin = getCenterBtnHeight();
        animateCenterBtn(bottomMargin);

    }

    /**
     * Preview data is built only when the trip does not start at the user and no recalculation
     * runs. The preview gate then comes from the campus-to-gate helper data.
     */
    private void preparePreviewData(RoutesList routesList) {
        if (!StationManager.getInstance().isFirstStationUserLocation()) {
            if (isMapMode() && !isRecalculatePath) {
                if (previewManager == null) {
                    previewManager = new PreviewManager(piNavigationViewManager.getPiRenderMap(),
                            this, mDrawing);
                }

                previewManager.updatePreviewData(routesList.data, this);
                currentSelectedGate = NavigationHelperUtilData.subPathListCampusToGateVenueGateDistance;

            }

        }

    }

    /**
     * Without internet the failure is handled as a lost connection. Otherwise, on the UI thread,
     * markers and connection toasts are cleared and handleDirectionNotAvailable may retry. A
     * REACHED error in navigation finishes as reached; in the overview it shows the near-station
     * estimate, with preview data and near instructions when the trip does not start at the user.
     * Other errors show the no-direction message and tell the sheet whether the service was
     * unavailable.
     */
    public void onFailLoadRoute(ErrorCode error, PILocationSharedEnum.RouteSourceType routeType) {
        if (!NetworkConnectivityManager.isInternetAvailable(mContext)) {
            onLostConnection(PILocationSharedEnum.ErrorType.SERVICE_NOT_AVAILABLE);
            return;
        }

        runOnUiThread(() -> {
            if (isMapMode() && overViewPathSheet != null) overViewPathSheet.updateCompassLocationOnFailed();

            // remove selected markers
            DrawingCampusManager.getInstance().drawMarker(false);
            // remove toast msg if displayed
            ToastManager.getInstance().hideReconnectionView(mContext);
            ToastManager.getInstance().removeToastMsg(mContext, ToastManager.ToastType.CONNECTION_ERROR);

            handleDirectionNotAvailable();
            if (checkErrorCodeType(error, PILocationSharedEnum.ErrorType.REACHED)) {
                if (currentStatus.equals(Status.Navigation) || changeToNavigationMode) {
                    showConfirmationReached();
                } else {
                    // path overview status
                    Pair<String, String> tripTime = instructions.navigateToNearStation(mContext);
                    if (overViewPathSheet != null) {
                        overViewPathSheet.navigateToNearStation(tripTime);
                    }

                    if (!StationManager.getInstance().isFirstStationUserLocation()) {
                        // current user not near to origin station
                        if (isMapMode()) {
                            if (previewManager == null) {
                                previewManager = new PreviewManager(piNavigationViewManager.getPiRenderMap(),
                                        this, mDrawing);
                            }

                            previewManager.updatePreviewData();
                            listDirectionInstruction = new ArrayList<>(InstructionHandler.processNearInstructions());
                        }
                    }
                }
            } else {
                if (overViewPathSheet != null) {
                    overViewPathSheet.setServiceNotAvailable(checkErrorCodeType(error, PILocationSharedEnum.ErrorType.SERVICE_NOT_AVAILABLE));
                }
                showNoDirectionMsg();

            }
            changeToNavigationMode = false;
        });

    }

    private void showNoDirectionMsg() {
        if (overViewPathSheet != null) {
            overViewPathSheet.showNoDirectionMsg(currentStatus);
        }
    }

    /**
     * Shows the disconnected state. After 500 ms, if the connection toast is still up, the
     * overview sheet handles the loss unless a reconnection runs. In navigation, the banner and
     * progress dots are hidden and the instruction views shown again.
     */
    public void onLostConnection(PILocationSharedEnum.ErrorType errorCode) {
        runOnUiThread(() -> {
            ToastManager.getInstance().handleConnectionError(PiConnectionStateEvent.ConnectionState.DISCONNECTED);
            new Handler().postDelayed(() -> {
                if (ToastManager.getInstance().isToastMsgShown(ToastManager.ToastType.CONNECTION_ERROR)) {
                    if (currentStatus.equals(Status.PathOverView)) {
                        changeToNavigationMode = false;

                        if (!ToastManager.getInstance().isReconnecting() && overViewPathSheet != null) {
                            overViewPathSheet.handleLostConnection(routesList, errorCode);
                        }

                    } else {
                        errorTriggerNotification.setVisibility(View.GONE);
                        if (binding != null) {
                            if (binding.comPenguinNavUiTopInstructionsView != null &&
                                    binding.comPenguinNavUiTopInstructionsView.upperInst != null) {
                                binding.comPenguinNavUiTopInstructionsView.upperInst.setVisibility(View.VISIBLE);
                            }
                            binding.comPenguinNavUiTopInstructionsView.comPenguinNavUiInstructionIconContainer.setVisibility(View.VISIBLE);
                            binding.comPenguinNavUiTopInstructionsView.comPenguinNavUiInstructionTxtContainer.setVisibility(View.VISIBLE);
                        }
                        dotProgressBar.setVisibility(View.GONE);
                    }

                }
            }, 500L);
        });
    }

    /**
     * Error types are compared by message text.
     */
    private static boolean checkErrorCodeType(ErrorCode error, PILocationSharedEnum.ErrorType errorType) {
        return error.Message.equals(ErrorCode.GetErrorCode(errorType).Message);
    }

    /**
     * Dismisses the share popup and refreshes an open instruction sheet from
     * listDirectionInstruction; the passed map is not read.
     */
    public void onInstructionReady(HashMap<Integer, ArrayList<DirectionInstruction>> instructionsList) {
        if (shareDirectionsDialog != null) {
            shareDirectionsDialog.dismissPopup();
        }

        if (directionList != null && directionList.isSheetOpened) {
            directionList.update(listDirectionInstruction);
        }
    }

    /**
     * A successful start ends the recalculation and prepares live instructions for the current
     * route's sub-paths. The sound controls are shown either way, and the recenter button too
     * unless the sheet is open. The floor card is updated unless a confirmation is pending.
     */
    public void onStartNavigation(boolean isSuccess, ErrorCode error) {
        runOnUiThread(() -> {
            isNavigationInProcess = isSuccess;
            if (isNavigationInProcess) {
                isRecalculatePath = false;
                prepareInstructions(navigationStationManager.currentRouteData().shortestPath.subPaths);
                soundLinearLayout.setVisibility(View.VISIBLE);
            }
            soundLinearLayout.setVisibility(View.VISIBLE);
            if (recenterCardView != null && !directionSheetOpened) {
                recenterCardView.setVisibility(View.VISIBLE);
            }

            if (!isShowConfirmationReached) {
                setFloorSelector();
            }

        });
    }

    /**
     * Stops during a confirmation, a recalculation or a no-direction toast are ignored. Other
     * stops halt live objects; outside the overview they also detach the location client and close
     * the screen.
     */
    public void onStopNavigation(boolean isSuccess, ErrorCode error) {
        final ToastStatus currentShownToast = ToastsMsgStatus.getCurrentStats();
        if (isShowConfirmationReached || isRecalculatePath
                || (currentShownToast != null && currentShownToast.isToastNoDirection())) {
            return;
        }

        if (liveObjectRequestRepeater != null && liveObjectRequestRepeater.isRunning()) {
            liveObjectRequestRepeater.stopRepeatingTask();
        }

        if (currentStatus.equals(Status.PathOverView)) {
            return;
        }

        PILocationManager.setSDKLocationResponseClient(null);
        finishActivity(false);
        btnVoiceCommands2.setVisibility(View.GONE);
        isSoundViewOpened = false;

    }

    /**
     * Ignored while an uncovered floor is focused. The path is redrawn 100 ms later unless the
     * error banner is up. The first sub-path after a reset also computes distances and arrival
     * time, and the current destination icon is redrawn every time.
     */
    public void onSubPathChange(NavigationSubPath subPath) {
        if (instructions.isUnCoverFocused()) {
            return;
        }

        runOnUiThread(() -> {
            currentNavigationSubPath = subPath;
            if (!lastErrorViewShowStatus) {
                new Handler().postDelayed(this::prepareNavigationPathLine, 100L);
            }

            // handle distance calculations
            if (!isFirstDistanceCalculations) {
                isFirstDistanceCalculations = true;
                final PILocation piLocation = (currentUserLocation != null && currentUserLocation.piLocation != null) ?
                        currentUserLocation.piLocation : PILocationManager.getLastKnownLocation();
                instructions.distanceCalculations(currentNavigationSubPath.SubPathIndex, piLocation, currentStatus.equals(Status.PathOverView));
                setArrivalTripTime();
            }
            drawCurrentDestinationIcon();
        });
    }

    /**
     * Example: three off-route outdoor fixes in a row raise the banner on the third and reset the
     * count; true, false, true never does. Nothing is counted while a blocking toast or a
     * confirmation is up.
     */
    void evaluateOutdoorRouteStatus(boolean isError) {
        ToastStatus currentShownToast = ToastsMsgStatus.getCurrentStats();
        if (currentShownToast != null && currentShownToast.checkToastStatus()) {
            return;
        }
        if (isShowConfirmationReached) return;

        if (isError) {
            consecutiveOffRouteDetections++;

            if (!isErrorTriggered && consecutiveOffRouteDetections >= 3) {
                consecutiveOffRouteDetections = 0;
                handleErrorPathNotification(true, NavigationErrorSource.Path);
                isErrorTriggered = true;
            }

        } else {
            consecutiveOffRouteDetections = 0;
        }

    }

    /**
     * Raises the banner at once for a path error reported by the service, unless a banner is
     * already up.
     */
    public void onErrorPath(boolean isError) {
        ToastStatus currentShownToast = ToastsMsgStatus.getCurrentStats();
        if (currentShownToast != null && currentShownToast.checkToastStatus()) {
            return;
        }
        if (isShowConfirmationReached) return;

        try {
            if (isError && !isErrorTriggered) {
                handleErrorPathNotification(true, NavigationErrorSource.Path);
                isErrorTriggered = true;
            }

        } catch (Exception e) {
            e.printStackTrace(System.err);
        }
    }

    /**
     * Only in navigation. Below 5 attempts it counts one more and requests a path again after 1000
     * ms. At 5 it shows the no-direction toast, hides the banner and upper instruction, puts an
     * empty location client in place, stops navigation, shows the estimation sheet and resets the
     * counter.
     */
    private void handleDirectionNotAvailable() {
        if (currentStatus.equals(Status.Navigation)) {
            if (onErrorCounter >= 5) {
                runOnUiThread(() -> {
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        ToastManager.getInstance().changeViewBackground(false);
                    }, 500L);

                    ToastManager.getInstance().showToastMsg(mContext, binding.getRoot(),
                            ToastManager.ToastType.NO_DIRECTION_NAVIGATION, currentStatus.equals(Status.Navigation));

                    errorTriggerNotification.setVisibility(View.GONE);

                    if (binding != null && binding.comPenguinNavUiTopInstructionsView != null &&
                            binding.comPenguinNavUiTopInstructionsView.upperInst != null) {
                        binding.comPenguinNavUiTopInstructionsView.upperInst.setVisibility(View.GONE);
                    }

                    PILocationManager.setSDKLocationResponseClient(new EmptyLocationManagerClient());
                    PIDirectionsService.StopNavigation();
                });

                showEstimationNavigationSheetWithCenterBtn();
                showNoDirectionMsg();
                onErrorCounter = 0;
                return;
            }

            runOnUiThread(() -> new Handler(Looper.getMainLooper()).postDelayed(() -> {
                onErrorCounter++;
                prepareShortestPath();
            }, 1000L));

        }

    }

    /**
     * Floor errors go through handleRecalculate, which raises the banner only once.
     */
    public void onErrorFloor(boolean isError, int errorFloorId) {
        ToastStatus currentShownToast = ToastsMsgStatus.getCurrentStats();
        if (currentShownToast != null && currentShownToast.checkToastStatus()) {
            return;
        }
        if (isShowConfirmationReached) return;

        try {
            if (isError) {
                handleRecalculate();
            }

        } catch (Exception e) {
            e.printStackTrace(System.err);
        }
    }

    /**
     * Same banner path as onErrorPath, shared by floor and venue errors.
     */
    private void handleRecalculate() {
        if (!isErrorTriggered) {
            handleErrorPathNotification(true, NavigationErrorSource.Path);
            isErrorTriggered = true;
        }

    }

    /**
     * Venue errors go through handleRecalculate, which raises the banner only once.
     */
    public void onErrorVenue(boolean isError, int errorVenueId) {
        ToastStatus currentShownToast = ToastsMsgStatus.getCurrentStats();
        if (currentShownToast != null && currentShownToast.checkToastStatus()) {
            return;
        }
        if (isShowConfirmationReached) return;
        try {
            if (isError) {
                handleRecalculate();
            }

        } catch (Exception e) {
            e.printStackTrace(System.err);
        }
    }

    public void onErrorPathReady(ArrayList<Edge> edges) {
    }

    /**
     * Acts only at the last sub-path of the current route, and a connection-error toast does not
     * block it. On the final route the trip ends through reachedAndHandleFeedback. On an
     * intermediate route the reach is logged, navigation stops and the station confirmation opens,
     * 5000 ms later when the closed POI/venue sheet is showing.
     */
    public void onReachDestination() {
        ToastStatus currentShownToast = ToastsMsgStatus.getCurrentStats();
        if (currentShownToast != null && currentShownToast.checkToastStatus()
                && !currentShownToast.isCurrentToastConnectionError()) {
            return;
        }
        if (isShowConfirmationReached) return;
        if (navigationStationManager.isLastRoute()) {
            if (currentNavigationSubPath.SubPathIndex == navigationStationManager.currentRouteData().shortestPath.subPaths.size() - 1) {
                reachedAndHandleFeedback();
            }
        } else {
            if (currentNavigationSubPath.SubPathIndex == navigationStationManager.currentRouteData().shortestPath.subPaths.size() - 1) {
                this.isShowConfirmationReached = true;
                sendDestinationReach();
                PIDirectionsService.StopNavigation();

                if (ClosedPoiVenueManager.getInstance().isShowClosePoiVenueSheet()) {
                    new Handler(Looper.getMainLooper()).postDelayed(() -> runOnUiThread(this::showConfirmationStationBox), 5000);
                } else {
                    runOnUiThread(this::showConfirmationStationBox);
                }
            }
        }
    }

    /**
     * Copies the uncovered instruction onto the last destination station, then finishes as
     * reached, stops navigation and clears the path and instruction views.
     */
    private void reachedAndHandleFeedback() {
        runOnUiThread(() -> {

            resetCameraState();

            // This will set the last reached station to un-cover instruction .
            if (StationManager.getInstance().getLastDestinationStationModel() != null && instructions != null) {
                if (instructions.checkUnCoveredInstructionNullity()) {
                    StationManager.getInstance().getLastDestinationStationModel().setUncoverInstruction(instructions.findUncoveredInstruction().getUncoverInstruction());
                }
            }

            showConfirmationReached();

            PIDirectionsService.StopNavigation();

            AppSharedData.isShowReachedSheet = true;


            clearPaths();
            showInstructionsView(false);
            removeSubPathSegmentIcons();
        });
    }


    /**
     * The camera follows smoothed positions only while the center button reports focusing for this
     * mode and no uncovered floor is shown.
     */
    @Override
    public void onSmoothLocationChange(Floor floor, PILocation pLocation) {

        if (centerBtnView != null) {
            if (centerBtnView.isUpdateFocusing(currentStatus)) {
                if (!instructions.isUnCoverFocused()) {
                    // Update only if it visible to user.
                    focusOnLocation(pLocation, 0, false);
                }
            }
        }
    }

    /**
     * Speech waits 2000 ms while a floor change is in progress, else it is posted with no delay;
     * nothing plays once textToSpeech has been released.
     */
    protected void speakInstruction(String textToSpeak) {
        new Handler().postDelayed(() -> {
            if (textToSpeech != null)
                textToSpeech.playAudio(textToSpeak);

        }, isChangeFloorProgress ? 2000 : 0);
    }

    /**
     * Station edits trigger a new path only once the map is ready and the trip has at least two
     * stations.
     */
    @PISubscribe(threadMode = PIThreadMode.MAIN)
    public void onStationsChanged(NavigationEventBusData data) {
        if (data instanceof NavigationEventBusData) {
            if (!isMapReady || StationManager.getInstance().getTripCounts() < 2)
                return;

            prepareShortestPath();
        }
    }

    /**
     * Location updates come back to this activity and the trip ends back to the overview.
     */
    @PISubscribe(threadMode = PIThreadMode.MAIN)
    public void onDirectionNotAvailable(DirectionNotAvailableEventBusData data) {
        ToastManager.getInstance().removeNoDirectionToastMsg(mContext);
        PILocationManager.setSDKLocationResponseClient(this);
        handleEndTrip();
        closeDirectionSheetWithShowNavigationSheet();

    }


    /**
     * onStop pauses Glide loads and the heading sensor; onStart resumes Glide.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (headingCalculator != null)
            headingCalculator.stop();
        Glide.with(this).pauseRequests();
    }

    @Override
    protected void onStart() {

        super.onStart();
        activityCurrentStatus = ActivityStatus.STARTED;
        Glide.with(this).resumeRequests();

    }

    @Override
    protected void onPause() {
        super.onPause();
        activityCurrentStatus = ActivityStatus.STOPPED;
    }

    /**
     * Releases the sheets, speech, blue dot, renderer helpers, center button and live instruction
     * data, and clears the shared delegates that point at this activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        TransportationManager.destroy();
        if (overViewPathSheet != null) {
            overViewPathSheet.destroy();
            overViewPathSheet = null;
        }
        AppSharedData.deepLinkDelegate = null;
        PIDirectionsService.sdkNavigationResponse = null;
        binding = null;

        if (textToSpeech != null) {
            textToSpeech.stopAudio();
            textToSpeech = null;
        }

        if (currentUserLocation != null) {
            currentUserLocation.release();
            currentUserLocation = null;
        }
        mDrawing = null;

        if (piNavigationViewManager != null)
            piNavigationViewManager.releaseRenderingHelperClass();

        if (centerBtnView != null) {
            centerBtnView.removeView();
            centerBtnView = null;
        }

        if (prepareLiveInstructions != null) {
            prepareLiveInstructions.release();
            prepareLiveInstructions = null;
        }

    }


    /**
     * Ends the screen as a completed trip: it clears the confirmation flag, detaches location
     * updates and returns RESULT_OK.
     */
    public void showConfirmationReached() {

        this.isShowConfirmationReached = false;
        PILocationManager.setSDKLocationResponseClient(null);
        finishActivity(true);

    }

    /**
     * Uses the route's copy of the edge when there is one, because updateRouteEdges may have moved
     * its end points; otherwise the passed edge.
     */
    public float getNavigationEdgeBearing(Edge edge) {

        Edge edge1 = getNavigationEdge(edge.id);
        if (edge1 == null)
            edge1 = edge;

        return MUtils.edgeBearing(edge1);
    }

    /**
     * Linear search through all sub-paths of the current route for an edge id; null when there is
     * no route or no match.
     */
    private Edge getNavigationEdge(int edgeId) {

        if (routesList != null && routesList.data != null && !routesList.data.isEmpty()) {
            if (navigationStationManager.checkShortestPathNullity()) {
                for (SubPath subPath : navigationStationManager.currentRouteData().shortestPath.subPaths) {
                    if (subPath.edges != null) {
                        for (EdgeRoute edgeRoute : subPath.edges) {
                            if (edgeRoute != null && edgeRoute.edge != null && edgeRoute.edge.id == edgeId) {
                                return edgeRoute.edge;
                            }
                        }
                    }
                }
            }
        }

        return null;
    }

    /**
     * Same search, returning the edge's route data, which holds the transport mode.
     */
    private EdgeRouteData getNavigationEdgeRouteData(int edgeId) {

        if (routesList != null && routesList.data != null && !routesList.data.isEmpty()) {
            if (navigationStationManager.checkShortestPathNullity()) {
                for (SubPath subPath : navigationStationManager.currentRouteData().shortestPath.subPaths) {
                    if (subPath.edges != null) {
                        for (EdgeRoute edgeRoute : subPath.edges) {
                            if (edgeRoute != null && edgeRoute.edge != null && edgeRoute.edge.id == edgeId) {
                                return edgeRoute.data;
                            }
                        }
                    }
                }
            }
        }

        return null;
    }


    /**
     * The first voice button toggles the second. The second flips voice, stores it under
     * isVoiceEnabled and hides itself. The header toggles the estimation sheet between collapsed
     * and expanded.
     */
    @Override
    public void onClick(View view) {

        if (view.getId() == recenterCardView.getId()) {
            handleCenterOnLocation();
        }

        if (view.getId() == R.id.com_penguin_nav_ui_close_direction) {
            finishActivity(false);
        }
        if (view.getId() == R.id.btnVoiceCommands) {
            if (isSoundViewOpened) {
                isSoundViewOpened = false;
                btnVoiceCommands2.setVisibility(View.GONE);
            } else {
                isSoundViewOpened = true;
                btnVoiceCommands2.setVisibility(View.VISIBLE);
            }
        }
        if (view.getId() == R.id.btnVoiceCommands2) {

            if (currentVoiceStatus == 0) {

                currentVoiceStatus = 1;
                btnVoiceCommands.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.com_penguin_nav_ui_sound_on));
                btnVoiceCommands2.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.com_penguin_nav_ui_sound_off));

            } else if (currentVoiceStatus == 1) {
                currentVoiceStatus = 0;
                btnVoiceCommands.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.com_penguin_nav_ui_sound_off));
                btnVoiceCommands2.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.com_penguin_nav_ui_sound_on));
            }

            btnVoiceCommands.setColorFilter(Color.parseColor(Theme.poiCtaColor.getValue()), PorterDuff.Mode.SRC_ATOP);
            btnVoiceCommands2.setColorFilter(Color.parseColor(Theme.poiCtaColor.getValue()), PorterDuff.Mode.SRC_ATOP);

            isVoiceEnabled = !isVoiceEnabled;
            CampusPreferences.writeBoolean(mContext, "isVoiceEnabled", isVoiceEnabled);
            isSoundViewOpened = false;
            btnVoiceCommands2.setVisibility(View.GONE);

        }

        if (view.getId() == R.id.com_penguin_nav_navigation_header_bottom_sheet) {
            if (directionSheetOpened)
                collapseNavigationBottomSheet();
            else {
                navigationBottomSheetBehavior.setHideable(false);
                navigationBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                directionSheetOpened = true;
            }
        }
    }

    /**
     * Validates the location first and works only with a blue dot. Recentering turns following
     * back on, leaves any uncovered-floor view and centers above the sheet at 19% of the screen
     * height.
     */
    private void handleCenterOnLocation() {

        PILocationManager.validateLocation();
        if (currentUserLocation != null && currentUserLocation.piLocation != null) {
            isForcedRecenter = true;

            if (currentStatus.equals(Status.Preview) && previewManager != null) {
                previewManager.drawUserFloor();
            }

            if (instructions.isUnCoverFocused()) {
                updateUserPathAndFloor();
            }

            if (centerBtnView != null) {
                centerBtnView.onCenterBtnClicked(getCenterBtnHeight());
            }
            if (isMapMode())
                piNavigationViewManager.getPiRenderMap().updateLocationFocusingState(true);
        }
    }

    /**
     * Leaves the uncovered-floor view using the location held by ToastManager. The uncovered floor
     * is removed, the user's floor redrawn, the path and walked line drawn again and the dot
     * moved. Nothing happens when no uncovered floor is stored.
     */
    private void updateUserPathAndFloor() {

        isDrawOnMap = true;

        PILocation pLocation = ToastManager.getInstance().getCurrentLocation();
        if (navigationStationManager.getUnCoveredFloor() != null) {
            Floor floor = navigationStationManager.getUnCoveredFloor();
            if (floor != null && floor.isUncover) {
                this.mDrawing.removeFloor(floor.id, false);
            }
            this.mDrawing.drawFloor(pLocation.venue.ID, pLocation.floor.id, true, true);
            prepareNavigationPathLine();
            forceChangeShowStatus(true);
            DrawingPoiManager.removeDestinationMarker();
            drawWalkedPath();
            updateLocation(pLocation);
            navigationStationManager.setUnCoveredFloor(null);
        }
    }


    /*
     * Collapses the instructions sheet; called when its header is clicked while it is open.
     */
    private void collapseNavigationBottomSheet() {
        // The sheet becomes non-hideable again before collapsing.
        navigationBottomSheetBehavior.setHideable(false);
        navigationBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        this.directionSheetOpened = false;
    }


    /**
     * Restores a draggable, non-hideable sheet with a 125 dp peek after showDirectionSheet made it
     * hideable.
     */
    public void updateBottomSheetBehavior() {
        navigationBottomSheetBehavior.setHideable(false);
        navigationBottomSheetBehavior.setDraggable(true);
        final float scale = getResources().getDisplayMetrics().density;
        int peekHeight = (int) (125 * scale + 0.5f);
        navigationBottomSheetBehavior.setPeekHeight(peekHeight);
    }

    /**
     * Returns the screen to the path overview; with a connection-error toast it closes instead.
     * Otherwise it clears navigation state, restores the exploration zoom, stops live objects and
     * navigation, resets both station managers and hides the navigation views. Then it posts a
     * station-update event 10 ms later and requests a fresh overview path.
     */
    public void handleEndTrip() {

        if (isMapMode())
            piNavigationViewManager.getPiRenderMap().setIconIndicator(false);

        ToastStatus toastStatus = ToastsMsgStatus.getCurrentStats();
        if (toastStatus != null && toastStatus.isCurrentToastConnectionError()) {
            finishActivity(false);
            return;
        }

        if (overViewPathSheet != null)
            overViewPathSheet.show();


        onErrorCounter = 0;
        clearForNewNavigation(true, true);
        if (currentStatus.equals(Status.Navigation)) {
            ToastManager.getInstance().removeNoDirectionToastMsg(mContext);
            StationManager.getInstance().removeReached();
            maxZoomValue = MaxZoom.EXPLORATION.getMaxZoom();
            if (isMapMode())
                piNavigationViewManager.getPiRenderMap().setMaxZoom(maxZoomValue);
        }

        currentStatus = Status.PathOverView;
        if (this.liveObjectRequestRepeater != null && this.liveObjectRequestRepeater.isRunning())
            this.liveObjectRequestRepeater.stopRepeatingTask();

        navigationStationManager.offCampus = false;

        if (confirmationBoxNAVStation != null) {
            confirmationBoxNAVStation.remove();
            confirmationBoxNAVStation = null;
        }

        PIDirectionsService.StopNavigation();

        // Removes the upcoming floor that navigation drew as a near floor.
        if (lastNextRouteFloorId != -1 && mDrawing != null)
            mDrawing.removeFloor(lastNextRouteFloorId, false);

        StationManager.getInstance().reset();
        navigationStationManager.reset();
        showPreviewView(false);
        showInstructionsView(false);
        soundLinearLayout.setVisibility(View.GONE);
        floorCardView.setVisibility(View.GONE);
        isNavigationMode(false);
        ToastManager.getInstance().changeViewBackground(currentStatus.equals(Status.Navigation));
        btnVoiceCommands2.setVisibility(View.GONE);

        if (centerBtnView != null) {
            centerBtnView.hide();
            centerBtnView.cancelRotation = false;
        }

        if (instructions != null && instructions.updatedInstruction != null)
            instructions.setUnCoverFocused(false);


        new Handler().postDelayed(() -> {
            PIEventBusData<NavigationEventBusUpdateStation> pieventBus = new PIEventBusData<>();
            pieventBus.setData(new NavigationEventBusUpdateStation());
            PIEventBus.getInstance().post(pieventBus);
        }, 10);

        new Handler(Looper.getMainLooper()).post(this::prepareShortestPath);
    }


    /**
     * Created once, and only in map mode with the recenter card present. For Arabic the card stays
     * left-to-right and moves to the left edge.
     */
    private void addCenterBtnView() {
        if (centerBtnView != null && centerBtnView.isInserted()) return;
        if (binding == null || !isMapMode() || binding.navigationBottomSheet == null || binding.navigationBottomSheet.comPenguinNavUiRecenterCardView == null)
            return;
        centerBtnView = new CenterBtnView(mContext);
        centerBtnView.setData(piNavigationViewManager.getPiRenderMap());
        centerBtnView.insertTo(binding.navigationBottomSheet.comPenguinNavUiRecenterCardView);
        if (MConstants.LANG_ID.equals("ar")) {
            binding.navigationBottomSheet.comPenguinNavUiRecenterCardView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) recenterCardView.getLayoutParams();
            layoutParams.gravity = Gravity.LEFT;
            recenterCardView.setLayoutParams(layoutParams);
        }

    }


    /**
     * Shows the end-trip dialog; its action stores the deep link data, stops navigation and finishes.
     *
     * @param deepLinkData the deep link data to keep, if any
     */
    public void showEndTripButton(String deepLinkData) {
        if (!mDialog.isShowing()) {

            // Opens after 300 ms and only when not already showing.
            Handler sHandler = new Handler();
            sHandler.postDelayed(() -> mDialog.setAction(view -> {
                mDialog.dismissNow();
                if (deepLinkData != null)
                    AppSharedData.deepLinkData = deepLinkData;
                PIDirectionsService.StopNavigation();
                finishActivity(true);
            }).showNow(), 300);
        }
    }


    /**
     * A short-long-short buzz while walking. On the UI thread it marks a recalculation, shows or
     * hides the banner and instruction views, shows the progress dots and lets
     * navigationStationManager prepare the recalculation. 300 ms later it stops navigation, counts
     * one attempt and requests a new path. The early return for a matching ignored source comes
     * after isRecalculatePath is set.
     */
    public void handleErrorPathNotification(boolean isShown, NavigationErrorSource navigationErrorSource) {
        try {
            if (navigationStationManager.getCurrentEdgeRouteData() != null && navigationStationManager.getCurrentEdgeRouteData().transportationMode != null && navigationStationManager.getCurrentEdgeRouteData().transportationMode == TransitModeType.WALKING) {
                HapticFeedbackUtils.vibrateHapticFeedback(HapticFeedbackUtils.BuzzPattern.Short_Long_Short_Buzz, mContext);
            }

            runOnUiThread(() -> {
                isRecalculatePath = true;
                /*Do not show again an error source that was ignored*/
                if (isShown && lastNavigationErrorSourceWhenIgnored == navigationErrorSource)
                    return;
                lastNavigationErrorSourceWhenIgnored = null;
                errorTriggerNotification.setVisibility((isShown) ? View.VISIBLE : View.GONE);
                lastErrorViewShowStatus = isShown;
                if (binding != null && binding.comPenguinNavUiTopInstructionsView != null) {
                    binding.comPenguinNavUiTopInstructionsView.upperInst.setVisibility(isShown ? View.INVISIBLE : View.GONE);

                    if (binding.comPenguinNavUiTopInstructionsView.comPenguinNavUiInstructionIconContainer != null)
                        binding.comPenguinNavUiTopInstructionsView.comPenguinNavUiInstructionIconContainer.setVisibility(isShown ? View.INVISIBLE : View.VISIBLE);

                    if (binding.comPenguinNavUiTopInstructionsView.comPenguinNavUiInstructionTxtContainer != null)
                        binding.comPenguinNavUiTopInstructionsView.comPenguinNavUiInstructionTxtContainer.setVisibility(isShown ? View.INVISIBLE : View.VISIBLE);
                }
                dotProgressBar.setVisibility(View.VISIBLE);
                navigationStationManager.handelRecalculate();
                int waitTime = 300;
                new Handler().postDelayed(() -> {
                    PIDirectionsService.StopNavigation();
                    ++onErrorCounter;
                    prepareShortestPath();
                }, waitTime);
            });
        } catch (Exception e) {
            e.printStackTrace(System.err);
        }
    }

    public void startRecalculateAnimation(boolean show) {
        if (show) {
            dotProgressBar.startAnimation();
        } else {
            dotProgressBar.stopAnimation();
        }
    }

    /**
     * Draws the current station's destination icon 50 ms later, only in map mode.
     */
    public void drawCurrentDestinationIcon() {
        if (isMapMode()) {
            StationModel stationModel = StationManager.getInstance().getStation(StationManager.getInstance().getCurrentStationTripIndex());
            if (stationModel != null) {

                DestinationIconDrawer destinationIconDrawer = new DestinationIconDrawer.Builder(this)
                        .withPiRenderMap(piNavigationViewManager.getPiRenderMap())
                        .withRoutesList(routesList)
                        .withNavigationStationManager(navigationStationManager)
                        .withParkingModel(parkingModel)
                        .withDrawing(mDrawing)
                        .build();
                new Handler().postDelayed(() -> destinationIconDrawer.drawIcon(stationModel), 50);
            }
        }
    }

    /**
     * Broadcasts the close action, then acts after 300 ms, or at once when the screen has
     * finished. During navigation it asks to end the trip, keeping the link in AppSharedData when
     * the screen is stopped or finished; otherwise it stores the link and leaves.
     */
    @Override
    public void onReceiveSharedLocation(String data) {
        if (mContext != null) {
            int waitTime = 300;
            if (activityCurrentStatus.equals(ActivityStatus.FINISHED)) {
                waitTime = 0;
            }
            new Handler().postDelayed(() -> {

                Intent closeIntent = new Intent("com.norveto.pennavmap.Action_Close");
                mContext.sendBroadcast(closeIntent);
                if (isNavigationInProcess) {
                    if (activityCurrentStatus.equals(ActivityStatus.STOPPED) || activityCurrentStatus.equals(ActivityStatus.FINISHED)) {
                        AppSharedData.showSharedLocationAndDismissFeedback = true;
                        AppSharedData.deepLinkData = data;
                    }
                    showEndTripButton(data);


                } else {
                    AppSharedData.deepLinkData = data;
                    finishActivity(false);
                }
            }, waitTime);
        }
    }

    /**
     * Resets per-route state so the next route starts fresh: connected floors, floor and venue
     * data, routesList, currentNavigationSubPath, the blue dot and the destination circle. The
     * indicator is hidden unless recalculating. clearPath also removes drawn paths;
     * clearRecalculate hides the banner and dots and ends the recalculation.
     */
    public void clearForNewNavigation(boolean clearRecalculate, boolean clearPath) {
        lastCorrectPILocation = null;
        this.isForcedRecenter = true;
        this.isNavigationInProcess = false;
        if (currentFloorData != null)
            clearConnectedFloors(currentFloorData.isUnderground);
        lastNextRouteVenueId = -1;
        lastNextRouteFloorId = -1;
        this.isConnectedFloorsChecked = false;
        this.currentFloorData = null;
        this.nextFloorData = null;
        this.currentVenue = null;
        this.routesList = null;
        this.currentNavigationSubPath = null;

        if (currentStatus == Status.PathOverView && overViewPathSheet != null)
            overViewPathSheet.hide();

        if (currentUserLocation != null && isMapMode() && !isRecalculatePath) {
            piNavigationViewManager.getPiRenderMap().setLocationIndicatorVisibility(false);
        }
        this.currentUserLocation = null;
        if (clearPath)
            clearPaths();
        if (clearRecalculate) {
            errorTriggerNotification.setVisibility(View.GONE);
            dotProgressBar.setVisibility(View.GONE);
            isRecalculatePath = false;
            lastErrorViewShowStatus = false;
        }

        if(isMapMode())
            piNavigationViewManager.getPiRenderMap().removeNestedCircleDestinationIcon(NestedCircleInitializationUtils.initCircleInfoList());
    }

    /**
     * The live instruction map is built first because instructions receives it.
     */
    public void prepareInstructions(ArrayList<SubPath> subPathList) {
        prepareLiveInstructions.prepareInstructions(subPathList, mContext);

        instructions.prepareInstructions(mContext, currentUserLocation, subPathList, currentStatus, prepareLiveInstructions.getInstructionCombinedMap());
    }


    /**
     * Shows or hides the top instruction view and the estimation sheet frame; showing collapses
     * the sheet unless it is open. The blue dot style then follows the current toast.
     */
    public void showInstructionsView(boolean display) {
        showUpperInstructionView(display);
        if (bottomSheetFrameLayout != null)
            bottomSheetFrameLayout.setVisibility((display) ? View.VISIBLE : View.GONE);
        if (display && !directionSheetOpened)
            collapseNavigationBottomSheet();
        ToastStatus currentShownToast = ToastsMsgStatus.getCurrentStats();
        updateViewStatus(currentShownToast);
    }

    /**
     * Left alone while the error banner is up, so the error layout stays.
     */
    private void showUpperInstructionView(boolean display) {
        if (binding != null && binding.comPenguinNavUiTopInstructionsView != null && !isErrorTriggered) {
            binding.comPenguinNavUiTopInstructionsView.upperInst.setVisibility((display) ? View.VISIBLE : View.GONE);
            binding.comPenguinNavUiTopInstructionsView.comPenguinNavUiInstructionIconContainer.setVisibility((display) ? View.VISIBLE : View.INVISIBLE);
            binding.comPenguinNavUiTopInstructionsView.comPenguinNavUiInstructionTxtContainer.setVisibility((display) ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Entering preview collapses the sheet and places the center button, hidden under a Bluetooth
     * or location toast. It then sets Preview and starts live objects.
     */
    public void showPreviewView(boolean display) {
        if (display) {
            collapseNavigationBottomSheet();
            animateCenterBtn(getCenterBtnHeight());
            if (centerBtnView != null)
                centerBtnView.showCenterBtn(!ToastsMsgStatus.isBluetoothOrLocationToastShown());
            currentStatus = Status.Preview;
            ToastManager.getInstance().changeViewBackground(currentStatus.equals(Status.Preview));
            startLiveObjectRequestRepeater();
        }
        bottomSheetFrameLayout.setVisibility((display) ? View.VISIBLE : View.GONE);
        if (previewManager != null && binding != null)
            previewManager.preparePreviewInstructionView(display, binding.rootView, mContext);
    }

    /**
     * In the overview, a distance above 1000 m uses the kilometre text ("1500" gives 1.5 km) and
     * shorter ones the meter text ("750" gives 750); arrival comes from all trip stations. In
     * other modes the sheet numbers are updated.
     */
    @Override
    public void onDistAndEstReady(String distance, String estTime) {
        estimatedTimeInMinutes = estTime;
        estimatedDistanceInMeters = distance;

        if (currentStatus == Status.PathOverView) {
            runOnUiThread(() -> {
                double dist = MUtils.stringToDouble(distance);
                String estHtml;

                if (dist > 1000)
                    estHtml = getString(R.string.com_penguin_nav_ui_dest_time_km, MUtils.metersToKilometers(dist));
                else
                    estHtml = getString(R.string.com_penguin_nav_ui_dest_time, (int) dist);

                String arrivalTime = TripCalculator.calculateTotalReachTime(StationManager.getInstance().getTripStationModels(), mContext);
                if (overViewPathSheet != null)
                    overViewPathSheet.setEstimationData(arrivalTime, estHtml, estTime);
            });
        } else {
            setDisEstCount(distance, estTime);
        }
    }

    /**
     * Shows the next station's letter badge unless the current route is the last one.
     */
    void updateStopIcon() {
        ImageView station_symbole_letterImageView = findViewById(R.id.station_symbole_letter);
        if (station_symbole_letterImageView != null) {
            station_symbole_letterImageView.setVisibility((navigationStationManager.isLastRoute() ? View.GONE : View.VISIBLE));
            if (!navigationStationManager.isLastRoute()) {
                StopStationsShapeDrawable shape = new StopStationsShapeDrawable(this, 64, 64, 0xFFFFFFFF, Theme.poiCtaColor.getColorHex(),
                        navigationStationManager.getNextLetter(), Color.BLACK);

                station_symbole_letterImageView.setImageBitmap(shape.toBitmap());
            }
        }
    }

    /*Instruction view Area*/
    //------------------------------------------------------------------------------------------------------------------------

    @Override
    public void onInstructionUpdated(UpdatedInstruction updatedInstruction) {
        // The header name depends on the destination type; gates use their location's station
        // name.
        String venueName = "";
        StationModel stationModel = navigationStationManager.getCurrentDestinationStation();
        if (stationModel != null) {
            switch (stationModel.getNavigationType()) {
                case Parking:
                    venueName = getString(R.string.com_penguin_nav_ui_parking_header);
                    break;
                case SharedLocation:
                    venueName = stationModel.getStationName() != null ? stationModel.getStationName() : mContext.getString(R.string.com_penguin_nav_ui_shared_location);
                    break;
                case VenueGate:
                case CampusGate:
                    venueName = stationModel.getLocation().getStationName();
                    break;
                default:
                    venueName = stationModel.getStationName();
            }

        }

        ((TextView) findViewById(R.id.venueTxt)).setText(venueName);
        updateStopIcon();
        try {
            String strInstruction = updatedInstruction.getInstructionText();
            String strSpanInstruction = updatedInstruction.getSpanText();
            // An empty span text means a plain instruction.
            if (!Objects.equals(strSpanInstruction, "")) {
                ((TextView) findViewById(R.id.currentInst)).setText(updatedInstruction.getSpannableString(mContext));
            } else {
                ((TextView) findViewById(R.id.currentInst)).setText(strInstruction);
            }
        } catch (Exception ex) {
            ex.printStackTrace(System.err);
            ((TextView) findViewById(R.id.currentInst)).setText(updatedInstruction.getInstructionText());
        }


        if (updatedInstruction.isShowDistanceView()) {
            findViewById(R.id.txtRemainDistance).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.txtRemainDistance).setVisibility(View.INVISIBLE);
        }
        // Rounded up to whole meters before formatting: 12.2 becomes 13.
        setRemainingStepDistance((float) Math.ceil(updatedInstruction.getRemainingDistance()));

        ((ImageView) findViewById(R.id.imageCurrentInst)).setImageResource(updatedInstruction.getCurrentIcon());

        // handel display Next instruction
        findViewById(R.id.nextInstContainer).setVisibility(updatedInstruction.isHideNextInstView() ? View.GONE : View.VISIBLE);
        if (!updatedInstruction.isHideNextInstView()) {
            ((ImageView) findViewById(R.id.imageNextInst)).setImageResource(updatedInstruction.getNextIcon());
        }

        if (binding != null && binding.comPenguinNavUiTopInstructionsView != null)
            binding.comPenguinNavUiTopInstructionsView.upperInst.setVisibility(View.VISIBLE);


        // The floor label shows above or below the icon according to the direction; both stay
        // hidden when there is no label or no direction.
        if (!Objects.equals(updatedInstruction.getFloorLabel(), "") && !updatedInstruction.getChangeFloorTxtPosition().equals(UpdatedInstruction.ChangeFloorTxtPosition.None)) {

            if (updatedInstruction.getChangeFloorTxtPosition().equals(UpdatedInstruction.ChangeFloorTxtPosition.UP)) {
                ((TextView) findViewById(R.id.txtElevUp)).setText(updatedInstruction.getFloorLabel());
                findViewById(R.id.txtElevUp).setVisibility(View.VISIBLE);
                findViewById(R.id.txtElevDown).setVisibility(View.INVISIBLE);
            } else {
                findViewById(R.id.txtElevDown).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.txtElevDown)).setText(updatedInstruction.getFloorLabel());
                findViewById(R.id.txtElevUp).setVisibility(View.INVISIBLE);
            }

        } else {
            findViewById(R.id.txtElevDown).setVisibility(View.INVISIBLE);
            findViewById(R.id.txtElevUp).setVisibility(View.INVISIBLE);
        }


    }

    /**
     * The distance text must parse as a float; on failure the error is printed and the old value
     * stays.
     */
    private void setDisTxt(String distance) {
        if (overViewPathSheet != null)
            overViewPathSheet.setEstimationDistance(distance);
        try {
            setRemainingLegDistance(Float.valueOf(distance));
        } catch (Exception ex) {
            ex.printStackTrace(System.err);
        }
    }

    private void setEstTxt(String est) {
        ((TextView) findViewById(R.id.txtEst)).setText(est);
    }

    /**
     * Preview derives arrival from the estimated minutes, navigation from the instructions' trip
     * time.
     */
    private void setDisEstCount(String distance, String est) {
        if (mContext != null) {
            try {
                setDisTxt(distance);
                setEstTxt(est);
                if (currentStatus.equals(Status.Preview))
                    setArrivalTripTime(est);
                else
                    setArrivalTripTime();
            } catch (Exception ex) {
                ex.printStackTrace(System.err);
            }
        }

    }

    /**
     * Empty parts leave the time text unchanged and hide the AM/PM label.
     */
    private void setArrivalTripTime() {
        Pair<String, String> tripTime = DateTimeFormatter.getTimeFormat(mContext, instructions.calculateTripTime(mContext));
        if (tripTime != null) {
            if (arrivalTime != null && tripTime.first != null && !tripTime.first.isEmpty())
                arrivalTime.setText(tripTime.first);
            if (amPmTime != null) {
                if (tripTime.second != null && !tripTime.second.isEmpty()) {
                    amPmTime.setText(tripTime.second);
                    amPmTime.setVisibility(View.VISIBLE);
                } else {
                    amPmTime.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * est must be a whole number of minutes.
     */
    private void setArrivalTripTime(String est) {

        Pair<String, String> tripTime = DateTimeFormatter.getTimeFormat(mContext, instructions.calculateTripTime(mContext, Integer.parseInt(est)));
        arrivalTime.setText(tripTime.first);
        if (!tripTime.second.isEmpty()) {
            amPmTime.setText(tripTime.second);
            amPmTime.setVisibility(View.VISIBLE);
        } else {
            amPmTime.setVisibility(View.GONE);
        }

    }

    /*end of Instruction view Area*/
    //------------------------------------------------------------------------------------------------------------------------

    public void startTrip() {
        // When the destination is already within the reach threshold the trip finishes as reached.
        // Otherwise the next path answer switches the screen to navigation, and live objects
        // start.
        boolean isNearEnough = instructions.showReachedAfterThreshold(routesList);
        if (isNearEnough) { // the destination is already within the reach threshold
            showConfirmationReached();
            return;
        }
        changeToNavigationMode = true;
        prepareShortestPath();

        startLiveObjectRequestRepeater();
    }

    /**
     * Shows the closed POI / venue sheet when any closed POI or venue is found.
     */
    private void checkAndHandleClosedPOIsVenueSheet() {
        if (ClosedPoiVenueManager.getInstance().checkClosedPOIsVenues(this))
            showClosedPOIVenueSheet();
    }

    /**
     * Shown 50 ms later. End trip ends and logs; continue only dismisses. The sheet is raised
     * above the estimation frame.
     */
    private void showClosedPOIVenueSheet() {
        new Handler().postDelayed(() -> ClosedPoiVenueManager.getInstance().showClosePoiVenueSheet(this, binding.getRoot().getId(), new ConfirmationBoxNAVStation.StationBoxListeners() {
            @Override
            public void onEndTripClicked() {
                ClosedPoiVenueManager.getInstance().releaseClosedPoiVenueConfirmationSheet();
                handleEndTrip();
                updateNavigationEventLog(NavigationEventType.end, 0, null);//report log
            }

            @Override
            public void onContinueClicked() {
                ClosedPoiVenueManager.getInstance().releaseClosedPoiVenueConfirmationSheet();
            }

            @Override
            public void onViewCreated(ConstraintLayout constraintLayout) {
                getRootView().bringChildToFront(constraintLayout);
                constraintLayout.setZ(9999);
                bottomSheetFrameLayout.setZ(9998);
            }
        }), 50L);
    }


    /**
     * Sets the floors without an immediate request, unlike setLiveObjectFloorInPreview, and starts
     * repeating if idle. Example: above-ground floor 6 with default floor 1 on a site that is not
     * indoor-only gives [6, 1].
     */
    private void startLiveObjectRequestRepeater() {
        if (liveObjectRequestRepeater != null) {
            PILocation userLocation = PILocationManager.getLastKnownLocation();
            if (userLocation == null) {
                return;
            }

            ArrayList<Integer> floorIds = new ArrayList<>(List.of(userLocation.floor.id));
            Floor defaultFloor = PIDBManager.getDefaultFloor();

            if (defaultFloor != null) {
                if (!PILocationManager.isIndoorOnly() && userLocation.floor.id != defaultFloor.id && !userLocation.floor.isUnderground) {
                    floorIds.add(PIDBManager.getDefaultFloor().id);
                }
            }

            if (liveObjectRequestRepeater != null) {
                liveObjectRequestRepeater.setFloorIds(floorIds);
                if (!liveObjectRequestRepeater.isRunning())
                    liveObjectRequestRepeater.startRepeatingTask();
            }
        }
    }

    /**
     * Same as startTrip, without the reach check.
     */
    private void startTripToSelectedGate() {
        changeToNavigationMode = true;
        prepareShortestPath();
    }

    // Returns true when the current user location or its venue is missing
    private boolean setCurrentUserLocationStatus() {
        return currentUserLocation == null || currentUserLocation.piLocation == null || currentUserLocation.piLocation.venue == null;
    }

    /**
     * True when the location is missing or the user's venue is the default, outdoor one.
     */
    private boolean checkOutDoor() {
        return setCurrentUserLocationStatus() || currentUserLocation.piLocation.venue.isDefault;
    }

    /**
     * Example: Scanning then SignalLost shows the toast once; SignalLost twice shows nothing more;
     * SignalLost then Scanning hides it. Other transitions leave the stored status unchanged.
     */
    private void checkCoveredAreaStatus(PILocationSharedEnum.SourceConnectionStatus sourceConnectionStatus) {
        if (sourceConnectionStatus == PILocationSharedEnum.SourceConnectionStatus.BleSignalLost && lastSourceConnectionStatusBLE != PILocationSharedEnum.SourceConnectionStatus.BleSignalLost) {
            runOnUiThread(() -> {
                if (binding != null)
                    ToastManager.getInstance().showToastMsg(mContext, binding.getRoot(), ToastManager.ToastType.UN_COVER_AREA, currentStatus.equals(Status.Navigation));
            });
            lastSourceConnectionStatusBLE = sourceConnectionStatus;
            return;
        }
        if (sourceConnectionStatus == PILocationSharedEnum.SourceConnectionStatus.BleScanning && lastSourceConnectionStatusBLE == PILocationSharedEnum.SourceConnectionStatus.BleSignalLost) {
            lastSourceConnectionStatusBLE = sourceConnectionStatus;
            hideUncoveredMsg();
        }
    }

    /**
     * Removes the toast only when the uncovered-area toast is the one shown.
     */
    private void hideUncoveredMsg() {
        ToastStatus currentShownToast = ToastsMsgStatus.getCurrentStats();
        if (currentShownToast != null && currentShownToast.isShown() && currentShownToast.getToastType().equals(ToastManager.ToastType.UN_COVER_AREA)) {
            runOnUiThread(() -> ToastManager.getInstance().removeToastMsg(mContext, ToastManager.ToastType.UN_COVER_AREA));
        }
    }

    @Override
    public void onShareButtonClicked(View view) {
        shareDirectionsDialog.showPopup(view);
    }

    /**
     * 100 ms after the instruction sheet closes, the estimation sheet reopens expanded. The center
     * button shows in navigation, or in preview when no Bluetooth or location toast is shown.
     */
    @Override
    public void onDoneButtonClicked() {
        new Handler().postDelayed(() -> {
            navigationBottomSheetBehavior.setHideable(false);
            navigationBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            directionSheetOpened = false;
            boolean isPreviewStatus = currentStatus.equals(Status.Preview);
            if (currentStatus.equals(Status.Navigation) || (isPreviewStatus && !ToastsMsgStatus.isBluetoothOrLocationToastShown())) {
                showCenterBtn(true);
            }
        }, 100);
    }

    /**
     * Forwards a directions issue report to the SDK's events delegate when one is set.
     */
    @Override
    public void onFeedBackButtonClicked() {
        if (PlugAndPlaySDK.piEventsDelegate != null) {

            PlugAndPlaySDK.piEventsDelegate.onReportIssue(new PIReportIssue(ReportType.DIRECTIONS));
        }
        if (shareDirectionsDialog != null) shareDirectionsDialog.dismissPopup();
    }

    /**
     * Builds the share text for the current destination by its type; other types, or no station,
     * give an empty string.
     */
    private String getDestinationPoint() {
        StationModel currentDestinationStation = StationManager.getInstance().getCurrentDestinationStation();
        if (currentDestinationStation != null) {
            DestinationLocation destinationLocation = currentDestinationStation.getLocation();
            switch (currentDestinationStation.getNavigationType()) {
                case Parking:
                    return ShareDirectionManager.getParkingDestinationPoint(mContext, destinationLocation.getFloorId());
                case SharedLocation:
                    return ShareDirectionManager.getSharedLocationDestinationPoint(mContext, navigationStationManager.currentRouteData(), destinationLocation);
                case CampusGate:
                case VenueGate:
                    return ShareDirectionManager.getVenueGateDestinationPoint(mContext, destinationLocation.getStationName(), destinationLocation.getVenueGateName(), destinationLocation.getFloorId());
                case PoI:
                    POIsPolygonModel poi = currentDestinationStation.getPoi();
                    return ShareDirectionManager.getPoiDestinationPoint(mContext, poi);
            }
        }
        return "";
    }

    /**
     * Records the toast state, styles the views and gives ToastManager a fallback location. Once a
     * non-WiFi toast hides, following restarts on the blue dot. Compass placement depends on
     * whether the route failed.
     */
    @PISubscribe(threadMode = PIThreadMode.MAIN)
    public void onToastMsgChanged(ToastStatus event) {
        if (event instanceof ToastStatus) {
            ToastStatus toastStatus = event;
            ToastsMsgStatus.setCurrentStatus(toastStatus.getToastType(), toastStatus.isShown());
            if (toastStatus.isShown())
                ToastManager.getInstance().changeViewBackground(currentStatus.equals(Status.Navigation) || currentStatus.equals(Status.Preview));

            if (ToastManager.getInstance().getLatestKnownPiLocation() == null)
                ToastManager.getInstance().setLatestKnownPiLocation(currentUserLocation != null ? currentUserLocation.piLocation : PILocationManager.getLastKnownLocation());

            updateViewStatus(toastStatus);
            if (!toastStatus.isShown() && !toastStatus.isToastWifiConnectivity()) {
                if (currentUserLocation != null && currentUserLocation.piLocation != null) {
                    isForcedRecenter = true;
                    focusOnLocation(currentUserLocation.piLocation, 0, true);
                }
            }
            if (toastStatus.isShown() && overViewPathSheet != null && !overViewPathSheet.isRouteFailed()) {
                updateCompassLocationWhilePathOverView();
            }

            if (toastStatus.isShown() && overViewPathSheet != null && overViewPathSheet.isRouteFailed() && isMapMode()) {
                overViewPathSheet.updateCompassLocationOnFailed();
            }
        }
    }

    @PISubscribe(threadMode = PIThreadMode.MAIN)
    public void onNetworkConnectivityStatusChanged(PIEventBusData<PiNetworkConnectivityEvent> event) {
        if (event.getData() instanceof PiNetworkConnectivityEvent) {
            PiNetworkConnectivityEvent toastStatus = event.getData();
            runOnUiThread(() -> {
                switch (toastStatus.getWifiStatus()) {
                    case DISCONNECTED:
                        if (ToastManager.getInstance().isToastMsgShown(ToastManager.ToastType.WIFI_CONNECTION))
                            ToastManager.getInstance().removeToastMsg(mContext, ToastManager.ToastType.WIFI_CONNECTION);
                        break;
                    case CONNECTED:
                        if (ToastsMsgStatus.isShowWifiToastMsg() && binding != null)
                            ToastManager.getInstance().showToastMsg(mContext, binding.getRoot(), ToastManager.ToastType.WIFI_CONNECTION, false);
                        break;
                }
            });
        }
    }

    /**
     * A retry requests the path again. A cancel in the overview with no route closes the screen,
     * unless the user is near a station.
     */
    @PISubscribe(threadMode = PIThreadMode.MAIN)
    public void onConnectionRetryTriggered(PiReConnectingEvent event) {
        if (event instanceof PiReConnectingEvent) {
            PiReConnectingEvent piReConnectingEvent = event;

            if (piReConnectingEvent.isReconnect()) prepareShortestPath();

            if (piReConnectingEvent.isCanceled() && currentStatus.equals(Status.PathOverView) && routesList == null)
                if (overViewPathSheet != null && !overViewPathSheet.isNearByStation())
                    finishActivity(false);
        }
    }

    /**
     * The first condition reduces to: reconnecting, a route exists and the state is not CONNECTED;
     * then another path request is tried after 1000 ms. Otherwise the reconnect view hides.
     * DISCONNECTED shows the connection toast once and marks offline, with a dialog in the
     * overview. CONNECTED removes that toast, marks online, reloads gates in the overview and
     * reroutes in navigation.
     */
    @PISubscribe(threadMode = PIThreadMode.MAIN)
    public void onConnectionStatusChanged(PiConnectionStateEvent event) {
        if (event instanceof PiConnectionStateEvent) {
            if (ToastManager.getInstance().isReconnecting() && (routesList != null || !ToastManager.getInstance().isReconnecting()) && !event.getConnectionStatus().equals(PiConnectionStateEvent.ConnectionState.CONNECTED)) {
                if (ToastManager.getInstance().isReconnecting()) new Handler().postDelayed(() -> prepareShortestPath(), 1000);
                return;
            }
            if (ToastManager.getInstance().isReconnecting()) ToastManager.getInstance().hideReconnectionView(mContext);

            switch (event.getConnectionStatus()) {
                case DISCONNECTED:
                    if (!ToastManager.getInstance().isToastMsgShown(ToastManager.ToastType.CONNECTION_ERROR) && binding != null)
                        ToastManager.getInstance().showToastMsg(mContext, binding.getRoot(), ToastManager.ToastType.CONNECTION_ERROR, true);
                    PINetworkStats.isOffline = true;
                    if (currentStatus.equals(Status.PathOverView))
                        ToastManager.getInstance().showDialogMsg();
                    break;
                case CONNECTED:
                    if (ToastManager.getInstance().isToastMsgShown(ToastManager.ToastType.CONNECTION_ERROR)) {
                        ToastManager.getInstance().removeToastMsg(mContext, ToastManager.ToastType.CONNECTION_ERROR);
                        PINetworkStats.isOffline = false;
                        if (overViewPathSheet != null && currentStatus.equals(Status.PathOverView))
                            overViewPathSheet.recallGatesApi();

                        if (currentStatus.equals(Status.Navigation)) {
                            prepareShortestPath();
                        }
                    }
                    break;
            }
        }
    }

    /**
     * In navigation or preview the blue dot style follows the toast: the uncovered-area toast
     * gives the secondary color, and other blocking toasts keep the normal color with the heading
     * hidden while shown. A shown toast grows the instruction container's padding: a 2000 px
     * screen gives top 180 and bottom 45. When the toast hides, the captured paddings return.
     */
    private void updateViewStatus(ToastStatus toastStatus) {
        if (toastStatus != null) {
            if (currentStatus.equals(Status.Navigation) || (overViewPathSheet != null && currentStatus.equals(Status.Preview))) {
                if (isMapMode()) {
                    int backgroundColor;
                    int auraColor;
                    boolean showHeadingIndicator;

                    if (toastStatus.toastStatusNotWifiAndNoDirection()) {
                        if (toastStatus.getToastType().equals(ToastManager.ToastType.UN_COVER_AREA)) {
                            backgroundColor = Theme.secondarySystemColor.getvalue();
                            showHeadingIndicator = true;
                        } else {
                            backgroundColor = Theme.BlueDotColor.getvalue();
                            showHeadingIndicator = !toastStatus.isShown();
                        }
                        auraColor = Theme.BlueDotAuraColor.getvalue();
                        updateBlueDotStyle(backgroundColor, auraColor, -1, showHeadingIndicator);
                        piNavigationViewManager.getPiRenderMap().setLocationIndicatorBearingVisibility(!toastStatus.isShown());
                    } else {
                        updateBlueDotStyle(Theme.BlueDotColor.getvalue(), Theme.BlueDotAuraColor.getvalue(), -1, true);
                        piNavigationViewManager.getPiRenderMap().setLocationIndicatorBearingVisibility(true);
                    }
                }
            } else {
                if (overViewPathSheet != null && currentStatus.equals(Status.PathOverView))
                    overViewPathSheet.updateViewStatus(toastStatus);

            }
            if (prevBottomPadding == -1 && prevTop == -1) {
                prevBottomPadding = currInstContainer.getPaddingBottom();
                prevTop = currInstContainer.getPaddingTop();
            }
            int paddingValue = 35;
            if (toastStatus.isShown()) {
                int screenHeight = getScreenHeight();
                paddingValue = calculatePaddingValue(screenHeight);
                currInstContainer.setPadding(currInstContainer.getPaddingLeft(), paddingValue, currInstContainer.getPaddingRight(), paddingValue / 4);
            } else
                currInstContainer.setPadding(currInstContainer.getPaddingLeft(), prevTop, currInstContainer.getPaddingRight(), prevBottomPadding);

        } else {
            if (currentStatus.equals(Status.Navigation) || (overViewPathSheet != null && currentStatus.equals(Status.Preview))) {
                if (isMapMode()) {
                    updateBlueDotStyle(Theme.BlueDotColor.getvalue(), Theme.BlueDotAuraColor.getvalue(), -1, true);
                    piNavigationViewManager.getPiRenderMap().setLocationIndicatorBearingVisibility(true);
                }
            } else {
                if (overViewPathSheet != null && currentStatus.equals(Status.PathOverView))
                    overViewPathSheet.updateViewStatus(toastStatus);
            }
            if (prevBottomPadding == -1 && prevTop == -1) {
                prevBottomPadding = currInstContainer.getPaddingBottom();
                prevTop = currInstContainer.getPaddingTop();
            }

        }
        if (isMapMode())
            updateCompassLocationWhileNavigation(floorCardView.getVisibility() == View.GONE);
    }

    /**
     * In navigation only the arrow color changes, to the secondary color under uncovered,
     * Bluetooth or location toasts. Otherwise the dot colors are set and the opacity is 1.0, or
     * 0.5 without the heading indicator.
     */
    private void updateBlueDotStyle(int dotColor, int auraColor, int borderColor, boolean showHeadingIndicator) {
        if (isMapMode()) {
            if (currentStatus == Status.Navigation) {
                ToastStatus currentShownToast = ToastsMsgStatus.getCurrentStats();
                if (currentShownToast != null && (currentShownToast.isCurrentToastUnCovered() || currentShownToast.isBluetoothOrLocationToastShown())) {
                    piNavigationViewManager.getPiRenderMap().updateNavigationArrowImageColor(Theme.secondarySystemColor.getvalue());
                } else {
                    piNavigationViewManager.getPiRenderMap().updateNavigationArrowImageColor(Theme.routeStrokeColor.getvalue());
                }
            } else {
                piNavigationViewManager.getPiRenderMap().setLocationIndicatorColor(dotColor, borderColor, auraColor);
                piNavigationViewManager.getPiRenderMap().setLocationIndicatorOpacity(showHeadingIndicator ? 1.0 : 0.5);
            }
        }
    }

    private int getScreenHeight() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    /**
     * 9% of the screen height, truncated.
     */
    private int calculatePaddingValue(int screenHeight) {
        return (int) (screenHeight * 0.09);
    }

    @PISubscribe(threadMode = PIThreadMode.MAIN)
    public void onUnCoveredMsgTriggered(PIEventBusData<PiPostEventSource> event) {
        PiPostEventSource piPostEventSource = event.getData();
        // Only the center-on-location source recenters, and only once a user location exists.
        if (piPostEventSource.equals(PiPostEventSource.CENTER_ON_LOCATION_ON_NAVIGATION) && currentUserLocation != null)
            focusOnLocation(currentUserLocation.piLocation, 0, true);
    }

    /**
     * Marks the station reached and opens the confirmation for it; a missing station or a stop
     * station returns at that point. With an uncovered instruction, the camera focuses on the
     * uncovered floor and the next route waits for continue. Otherwise the next route starts at
     * once, a final destination ends through reachedAndHandleFeedback, and with neither the box is
     * shown again after 5000 ms. Example: in A→B→C, reaching B starts B→C while the box waits for
     * end or continue.
     */
    private void showConfirmationStationBox() {
        isShowConfirmationReached = true;
        isNextHasSameNode = false;
        closeDirectionSheetWithShowNavigationSheet();
        if (mDrawing != null && isMapMode()) {
            if (!instructions.isUnCoverFocused())
                mDrawing.removeDrawnDestinationIcon(piNavigationViewManager.getPiRenderMap(), this, parkingModel);
        }
        if (confirmationBoxNAVStation != null) {
            confirmationBoxNAVStation.remove();
            showInstructionsView(false);
        }
        confirmationBoxNAVStation = new ConfirmationBoxNAVStation();
        bottomSheetFrameLayout.setVisibility(View.GONE);
        final int currentTripIndex = StationManager.getInstance().getCurrentStationTripIndex();
        StationManager.getInstance().setReachStation(currentTripIndex);
        StationModel station = StationManager.getInstance().getTripStation(currentTripIndex);
        if (station == null || station.isStop()) return;
        boolean isUnCovered = false;
        if (instructions != null && instructions.checkUnCoveredInstructionNullity()) {
            isNavigationStopped = true;
            isUnCovered = true;
            station.setUncoverInstruction(
                    instructions.findUncoveredInstruction().getUncoverInstruction());
            focusOnUnCoveredFloorPoi();
        }
        confirmationBoxNAVStation.setStationModel(station);
        confirmationBoxNAVStation.config(this, getSupportFragmentManager());
        confirmationBoxNAVStation.setEnableOverlayInteractions(true);
        if (binding != null) {
            confirmationBoxNAVStation.setup(binding.getRoot().getId(), PISheetFragment.Behaviour.SHEET);
        }

        confirmationBoxNAVStation.setStationBoxListeners(new ConfirmationBoxNAVStation.StationBoxListeners() {
            @Override
            public void onEndTripClicked() {
                isShowConfirmationReached = false;
                StationManager.getInstance().setDestinationStationModel();
                btnVoiceCommands2.setVisibility(View.GONE);
                confirmationBoxNAVStation.setStationBoxListeners(null);
                confirmationBoxNAVStation = null;
                StationManager.getInstance().setCurrentStationTripIndex(currentTripIndex);
                updateNavigationEventLog(NavigationEventType.end, 0, null);
                finishActivity(true);
            }

            @Override
            public void onContinueClicked() {
                isShowConfirmationReached = false;
                confirmationBoxNAVStation = null;
                submitStartNavigationSession();

                StationModel nextStation = StationManager.getInstance().getTripStation(currentTripIndex + 1);
                // The reached station and the next one are checked for closed POIs or venues.
                ArrayList<StationModel> stationModelList = new ArrayList<>(Arrays.asList(station, nextStation));
                if (ClosedPoiVenueManager.getInstance().checkClosedForMultiStop(mContext, stationModelList)) {
                    showClosedPOIVenueSheet();
                }
                // A pending same-node retry is dropped and the confirmation is shown now, or 5000
                // ms later while the closed sheet is up.
                if (isNextHasSameNode && !isNavigationStopped) {
                    if (handlerConfirmation != null) handlerConfirmation.removeCallbacksAndMessages(null);
                    if (ClosedPoiVenueManager.getInstance().isShowClosePoiVenueSheet()) {
                        new Handler().postDelayed(() -> {
                            showConfirmationStationBox();
                        }, 5000);
                    } else showConfirmationStationBox();
                }
                if (isNavigationStopped) {
                    RouteData nextRoute = navigationStationManager.getNextRoute();
                    if (nextRoute != null && nextRoute.shortestPath != null && isNavigationStopped) {
                        isNextHasSameNode = false;
                        moveToNextRoute(nextRoute);
                        isNavigationStopped = false;
                    }
                }
                adjustFocusAndPathOnInstructionChange();
                if (confirmationBoxNAVStation == null) showInstructionsView(true);
            }

            @Override
            public void onViewCreated(ConstraintLayout view) {
                getRootView().bringChildToFront(view);
                view.setZ(9999.0f);
                bottomSheetFrameLayout.setZ(9998.0f);
            }
        });

        if (!isUnCovered) {
            RouteData nextRoute = navigationStationManager.getNextRoute();
            if (nextRoute != null && nextRoute.shortestPath != null) {
                isNextHasSameNode = false;
                moveToNextRoute(nextRoute);
            } else if (navigationStationManager.getCurrentStation() != null && navigationStationManager.getCurrentStation().isDestination()) {
                isNextHasSameNode = false;
                StationManager.getInstance().setCurrentStationTripIndex(navigationStationManager.getCurrentRouteIndex() + 1);
                StationManager.getInstance().setReachStation(StationManager.getInstance().getCurrentStationTripIndex());
                reachedAndHandleFeedback();
            } else {
                isNextHasSameNode = true;
                handlerConfirmation.postDelayed(this::showConfirmationStationBox, 5000);
            }
        }
    }

    /**
     * Closes the instruction sheet through its done action, only when it is open.
     */
    private void closeDirectionSheetWithShowNavigationSheet() {
        if (directionList != null) {
            if (directionSheetOpened) {
                directionList.performDone();
                directionSheetOpened = false;
            }
        }
    }

    /**
     * Logs a reach event under the current navigation session; errors are printed.
     */
    public void sendDestinationReach() {
        try {
            BaseNavigationTrackData baseData = new BaseNavigationTrackData(getApplicationContext(), NavigationEventType.reach, PIAnalyticsManager.shared(getApplicationContext()).currentNavigationSessionId);
            PatchNavigationTrackData requestData = new PatchNavigationTrackData(baseData, 0, null);
            PIAnalyticsManager.shared(getApplicationContext()).updateTrackNavigationEvent(requestData);
        } catch (Exception e) {
            e.printStackTrace(System.err);
        }
    }

    //region : Update Destination

    private void moveToNextRoute(RouteData nextRoute) {
        // Resets per-route state without clearing routesList, so the next route of the same
        // response can start. NavigationManager flags are set to ready and not in process before
        // startNextTrip.
        bottomSheetFrameLayout.setVisibility(View.GONE);
        lastCorrectPILocation = null;
        isForcedRecenter = true;
        isNavigationInProcess = false;
        if (currentFloorData != null)
            clearConnectedFloors(currentFloorData.isUnderground);
        lastErrorViewShowStatus = false;
        isFirstDistanceCalculations = false;
        clearPaths();
        NavigationManager.navReady = true;
        NavigationManager.navInprocess = false;
        if (isMapMode() && mDrawing != null) {
            if (!instructions.isUnCoverFocused())
                mDrawing.removeDrawnDestinationIcon(piNavigationViewManager.getPiRenderMap(), this, parkingModel);
        }
        startNextTrip(nextRoute, false);
    }

    //region : Remaining Distance (Sheet)

    void setRemainingLegDistance(Float distanceLegLeft) {
        // Example: 1530 m shows "1.5" with the kilometre label; 999.9 shows "999" with the meter
        // label.
        if (binding == null || binding.navigationBottomSheet == null || binding.navigationBottomSheet.sheetMain == null)
            return;
        if (distanceLegLeft >= 1000) {
            DecimalFormat df = new DecimalFormat("#.#");
            String distanceLegKM = df.format(distanceLegLeft / 1000);
            binding.navigationBottomSheet.sheetMain.txtDistance.setText(distanceLegKM);
            binding.navigationBottomSheet.sheetMain.txtMeterLabel.setText(mContext.getString(R.string.com_penguin_nav_ui_route_details_km));
        } else {
            binding.navigationBottomSheet.sheetMain.txtDistance.setText(String.valueOf(distanceLegLeft.intValue()));
            binding.navigationBottomSheet.sheetMain.txtMeterLabel.setText(mContext.getString(R.string.com_penguin_nav_ui_distance_label));
        }
    }

    /**
     * Same split for the current step: 2400 shows "2.4" with the km unit, 87 shows "87" with the m
     * unit.
     */
    @SuppressLint("SetTextI18n")
    void setRemainingStepDistance(Float distanceStepLeft) {
        if (distanceStepLeft >= 1000) {
            DecimalFormat df = new DecimalFormat("#.#");
            String distanceStepKM = df.format(distanceStepLeft / 1000);
            String meter = mContext.getString(R.string.com_penguin_nav_ui_route_details_km);
            ((TextView) findViewById(R.id.txtRemainDistance)).setText(distanceStepKM + " " + meter);
        } else {
            String meter = mContext.getString(R.string.com_penguin_nav_ui_route_details_m);
            ((TextView) findViewById(R.id.txtRemainDistance)).setText(distanceStepLeft.intValue() + " " + meter);
        }
    }

    /**
     * Sends a navigation event with a rating and a note under the current session id.
     */
    public void updateNavigationEventLog(NavigationEventType eventType, int rate, String note) {
        BaseNavigationTrackData baseData = new BaseNavigationTrackData(getApplicationContext(), eventType, PIAnalyticsManager.shared(getApplicationContext()).currentNavigationSessionId);
        PatchNavigationTrackData requestData = new PatchNavigationTrackData(baseData, rate, note);
        PIAnalyticsManager.shared(getApplicationContext()).updateTrackNavigationEvent(requestData);
    }

    //endregion
    //region : Navigation analytics events (submitStartNavigationSession, submitPathOverviewSession)

    private void submitStartNavigationSession() {
        StationModel destinationStation = navigationStationManager.getCurrentDestinationStation();
        StationModel sourceStation = navigationStationManager.getCurrentStation();
        PIAnalyticsManager.shared(getApplicationContext()).submitStartNavigationSession(destinationStation, sourceStation);
    }

    public void submitPathOverviewSession() {
        PIAnalyticsManager.shared(getApplicationContext()).submitPathOverviewSession(navigationStationManager.getTrips());
    }

    /**
     * Places a marker wherever the transport mode changes. The overview scans every sub-path;
     * navigation scans the current one, plus the next when lastIsFirst, meaning it was appended.
     * Example: edges walk, walk, drive give one car marker at the drive edge's start point. The
     * first mode seen is the baseline and gets no marker.
     */
    private void getSubPathSegmentsFromSubPath(boolean lastIsFirst) {
        if (navigationStationManager != null && navigationStationManager.checkShortestPathNullity()) {
            ShortestPath shortestPath = navigationStationManager.currentRouteData().shortestPath;
            if (shortestPath == null || shortestPath.subPaths == null || shortestPath.subPaths.isEmpty())
                return;
            int currentSubPathIndex = 0;
            int toSubPath = shortestPath.subPaths.size();
            if (currentStatus.equals(Status.Navigation) && currentNavigationSubPath != null) {
                currentSubPathIndex = currentNavigationSubPath.SubPathIndex;
                toSubPath = currentNavigationSubPath.SubPathIndex + (lastIsFirst ? 2 : 1);
            }

            TransitModeType transitModeType = null;
            for (int i = currentSubPathIndex; i < toSubPath; i++) {
                SubPath mCurrentSubPath = shortestPath.subPaths.get(i);
                for (int j = 0; j < mCurrentSubPath.edges.size(); j++) {
                    EdgeRoute edgeRoute = mCurrentSubPath.edges.get(j);
                    if (edgeRoute != null && edgeRoute.edge != null && edgeRoute.data != null) {
                        if (edgeRoute.data.transportationMode != null) {
                            if (transitModeType == null)
                                transitModeType = edgeRoute.data.transportationMode;
                            else if (!transitModeType.equals(edgeRoute.data.transportationMode)) {
                                SubPathSegment subPathSegment = new SubPathSegment();

                                subPathSegment.setEdgeId(edgeRoute.data.id);
                                subPathSegment.setSubPathIndex(mCurrentSubPath.index);
                                subPathSegment.setCoordinate(new double[]{edgeRoute.edge.p1Longitude, edgeRoute.edge.p1Latitude});

                                subPathSegment.setImageId("edge_" + edgeRoute.edge.id);
                                subPathSegment.setEdgeIndex(j);
                                transitModeType = edgeRoute.data.transportationMode;
                                subPathSegment.setTransitModelType(transitModeType);
                                Bitmap bitmap;
                                if (transitModeType == TransitModeType.WALKING) {
                                    @DrawableRes int drawableRes = R.drawable.com_penguin_nav_ui_walking_icon;
                                    Drawable drawable = ContextCompat.getDrawable(this, drawableRes);
                                    bitmap = ImageUtils.drawableToBitmap(drawable);
                                } else {
                                    Drawable drawable = ContextCompat.getDrawable(this, R.drawable.com_penguin_nav_ui_car_icon);
                                    bitmap = ImageUtils.drawableToBitmap(drawable);
                                }

                                if (subPathSegmentsArray != null) {
                                    subPathSegmentsArray.add(subPathSegment);
                                }
                                if (isMapMode()) {
                                    piNavigationViewManager.getPiRenderMap().addImageWithCoordinates(subPathSegment.getImageId(), bitmap, subPathSegment.getCoordinate());
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Removes each marker's feature by image id; drawPath clears the list afterwards.
     */
    public void removeSubPathSegmentIcons() {
        for (SubPathSegment segment : subPathSegmentsArray) {
            if (isMapMode()) {
                piNavigationViewManager.getPiRenderMap().removeAllFeatures(segment.getImageId());
            }
        }
    }
    //endregion

    @Override
    public void onHeadingChanged(float currentHeading, DeviceHeadingCalculator.SensorStatus status) {
        // Ignores heading changes below 1 degree, and does nothing in navigation. In the overview
        // the indicator turns to the heading. In preview, an aligned user makes the map turn with
        // the heading and the indicator point up; otherwise the indicator is offset by the map
        // bearing (heading 90 with map bearing 30 gives 60).
        float distance = Math.abs(currentHeading - mBearing);
        if (distance >= 1) {
            mBearing = currentHeading;

            if (!currentStatus.equals(Status.Navigation) && isMapMode()) {
                final float threshold = 1.0F;
                if (currentStatus.equals(Status.PathOverView) && Math.abs(mBearing - currentBearing) > threshold) {
                    piNavigationViewManager.getPiRenderMap().setLocationIndicatorBearing(mBearing, true);
                }
                if (currentStatus.equals(Status.Preview) && Math.abs(mBearing - currentBearing) > threshold) {
                    if (centerBtnView != null && centerBtnView.isUserAligned()) {
                        piNavigationViewManager.getPiRenderMap().setBearing((double) mBearing, 0);
                        piNavigationViewManager.getPiRenderMap().setLocationIndicatorBearing(0.0, true);
                    } else
                        piNavigationViewManager.getPiRenderMap().setLocationIndicatorBearing(mBearing - piNavigationViewManager.getPiRenderMap().getBearing(), true);
                }
                currentBearing = mBearing;
            }
        }
    }

    /**
     * Logs the campaign, then shows it in the message sheet when location messages are enabled, or
     * hands the message to the SDK otherwise. A navigate tap loads the POI in an async task and
     * adds it as a station in navigation, or resets preview to it. It draws the POI when it was
     * added only once, then ends the trip, which requests a new overview path.
     */
    private void showLocationBasedMessage(CampaignModel campaignModel) {
        lbMessageViewModel.logLBMCampaign();
        if (PILocationSharedData.isShowLocationMsg) {
            // show location based message sheet
            LBMessageSheetFragment lbMessageSheetFragment = LBMessageSheetFragment.getInstance(currentStatus.equals(Status.Preview));
            lbMessageSheetFragment.config(this, getSupportFragmentManager());
            lbMessageSheetFragment.setup(binding.fragmentAdsContainer.getId(), PISheetFragment.Behaviour.SHEET);
            binding.fragmentAdsContainer.setVisibility(View.VISIBLE);

            // handle click events
            lbMessageSheetFragment.setNavigateToPoiListener(iNavigateToPoiId -> {
                // get poi of given id
                AsyncUtils.runAsyncTask(
                        () -> {
                            return POIHelper.getPoiById(iNavigateToPoiId);
                        }
                        , poiModel -> {
                            if (poiModel != null) {
                                if (currentStatus.equals(Status.Navigation))
                                    StationManager.getInstance().insertPoiStationRecyclerView(poiModel, mContext);
                                else if (currentStatus.equals(Status.Preview))
                                    StationManager.getInstance().restPreviewStationMode(mContext, poiModel);
                                if (!StationManager.getInstance().isPoiAddedMoreThanOnce(iNavigateToPoiId))
                                    DrawingPoiManager.drawPoi(iNavigateToPoiId);
                                // press END btn
                                new Handler().postDelayed(this::handleEndTrip, currentStatus.equals(Status.Preview) ? 100 : 0);
                            }
                        });
            });
        } else {
            PlugAndPlaySDK.setPILocationMessage(campaignModel.getLocationBasedMessage());
        }
    }
}
