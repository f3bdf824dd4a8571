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

public class PenguinNavigationActivity extends PIBaseActivityNavigation implements
        PIRendererDelegate, PIMapViewEventDelegate, PILocationManagerDelegate,
        PIDirectionsServiceDelegate,
        SmoothLocationDelegate, View.OnClickListener, DeepLinkDelegate,
        NavigationInstructionsDelegate, InstructionSheetFraqment.EventsActionListener,
        DeviceHeadingCalculator.OnHeadingChangedListener {
    public enum Status {
        None,
        PathOverView,
        Navigation,
        Preview
    }
    private ActivityStatus activityCurrentStatus = ActivityStatus.NONE;
    private ParkingModel parkingModel;
    private OverViewPathSheet overViewPathSheet;
    private int currentVoiceStatus = -1;
    private ComPenguinNavUiActivityNavigationBinding binding;
    private InstructionSheetFraqment directionList;
    private boolean isMapReady = false;
    public Status currentStatus = Status.PathOverView;
    public LocationModel currentUserLocation;
    private final boolean isAccuracyHigh = true;
    private static final float MIN_BEARING_CHANGE = 1f;
    private boolean isDriveInstructionSpeak = false;
    private final ArrayList<SubPathSegment> subPathSegmentsArray = new ArrayList<>();
    float currentBearing = -1.0F;
    private  LiveObjectRequestRepeater liveObjectRequestRepeater;
    private TextView amPmTime;
    public ConstraintLayout navigationSheet;
    ConstraintLayout navigationBottomSheet;
    public BottomSheetBehavior navigationBottomSheetBehavior;
    private FrameLayout nav_container;
    private PINavigationViewManager piNavigationViewManager;
    private IndoorMapsDrawing mDrawing;
    public UtilsTTS textToSpeech;
    private Instructions instructions;
    private PrepareLiveInstructions prepareLiveInstructions;
    private NavigationErrorSource lastNavigationErrorSourceWhenIgnored = NavigationErrorSource.None;
    private PILocationSharedEnum.SourceConnectionStatus lastSourceConnectionStatusBLE = PILocationSharedEnum.SourceConnectionStatus.None;
    public PILocation lastCorrectPILocation = null;
    private PILocation lastSDKKnownLocation;
    private RoutesList routesList;
    private NavigationSubPath currentNavigationSubPath;
    private int lastDrawnSubPathIndex;
    private PILine navigationPathLine;
    private ArrayList<Node> subPathSameTransitionNodes;
    private int subPathSameTransitionNodesFloorId;
    private VenueGateDistance currentSelectedGate = null;
    private ShareDirectionsPopup shareDirectionsDialog;
    private MyDialog mDialog;
    private TextView endTripButton;
    private boolean isNavigationInProcess = false;
    protected boolean isVoiceEnabled = true;
    private boolean isShowConfirmationReached = false;
    private boolean isRecalculatePath = false;
    private boolean isChangeFloorProgress = false;
    private boolean lastErrorViewShowStatus = false;
    private boolean isFirstDistanceCalculations = false;
    private boolean isSoundViewOpened = false;
    private boolean startTripOnPathFetch = false;
    private boolean directionSheetOpened;
    private boolean isNavigationStopped = false;
    public float previousSlideOffset = 0;
    private float mBearing = 0.0F;
    private double maxZoomValue = 25.5;
    private int lastNextRouteVenueId = -1;
    private int lastNextRouteFloorId = -1;
    private boolean isConnectedFloorsChecked = false;
    private ArrayList<ConnectedData> connectedFloors = new ArrayList<>();
    private String lastInstructionText = "";
    private String estimatedTimeInMinutes = "0";
    private String estimatedDistanceInMeters = "0";

    private LinearLayout soundLinearLayout;
    private LinearLayout poiNavHeaderLinearLayout;
    private CustomizeImageView btnVoiceCommands;
    private  CustomizeImageView btnVoiceCommands2;
    private ConstraintLayout recenterCardView;
    private RelativeLayout errorTriggerNotification;
    private ConstraintLayout floorCardView;
    private TextView floorTxt;
    private TextView arrivalTime;
    private FrameLayout bottomSheetFrameLayout;
    private ConstraintLayout currInstContainer;
    private ImageView directionsIcon;
    private TextView directionTextView;
    private Floor currentFloorData;
    private Floor nextFloorData;
    private Floor previousFloor;
    private Venue currentVenue;
    private boolean isActivityInitialized = false;
    private boolean isForcedRecenter = true;

    private NavigationStationManager navigationStationManager;
    private ArrayList<DirectionInstructionDetails> listDirectionInstruction = new ArrayList<>();
    private PreviewManager previewManager;
    private LBMessageViewModel lbMessageViewModel;
    private CenterBtnView centerBtnView;
    private DeviceHeadingCalculator headingCalculator;
    int consecutiveOffRouteDetections = 0;
    private boolean isErrorTriggered = false;
    private int onErrorCounter = 0;
    private boolean changeToNavigationMode = false;
    private int prevBottomPadding = -1;
    private int prevTop=-1;
    private double[] puckLocationPoints = null;

    private DotProgressBar dotProgressBar;
    private ConfirmationBoxNAVStation confirmationBoxNAVStation;
    private final Handler handlerConfirmation = new Handler();
    private boolean isNextHasSameNode = false;
    private boolean isDrawOnMap = true;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restore after process death: if the state was saved and PlugAndPlaySDK.penNavUIDelegate
        // is null, this screen cannot rebuild itself. The app is relaunched from its launcher
        // intent and the process ends, so setup below never runs on stale state.
        if (savedInstanceState != null && PlugAndPlaySDK.penNavUIDelegate == null) {
            Intent intent = getPackageManager()
                    .getLaunchIntentForPackage(getPackageName());
            // getLaunchIntentForPackage can return null when the package has no launcher activity.
            // In that case nothing is relaunched and the method just returns, leaving the activity
            // without a content view.
            if (intent != null) {
                // CLEAR_TOP with NEW_TASK starts the launcher activity fresh, in its own task,
                // before this one is torn down.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                // finishAffinity runs before System.exit so every activity in the task is finished
                // first. Then no stale navigation screen is restored when the process restarts.
                finishAffinity();   // 🔥 Kill all activities
                System.exit(0);     // 🔥 Force kill process
            }
            // This return is reached with or without a relaunch. Either way, none of the normal
            // initialization runs for a restored instance that lacks the SDK delegate.
            return;
        }
        // The path-overview log flag is cleared at the start of every session, so a new overview
        // log can be sent for this screen.
        PIAnalyticsManager.setIsPathOverviewLogSent(false);
        // Initialize language
        initLang();
        // Route data held from an earlier screen is cleared so this session starts with no current
        // route.
        RouteDataHolder.getInstance().setCurrentRouteData(null);
        // Inflate binding and set status bar color
        binding = ComPenguinNavUiActivityNavigationBinding.inflate(getLayoutInflater());
        MUtils.changeStatusBarColor(getWindow());

        // This activity becomes the shared deep-link delegate while it exists. The next activity
        // to assign it replaces it.
        AppSharedData.deepLinkDelegate = this;
        setContentView(binding.getRoot());
        // The share popup is built only after setContentView, once the activity has its window
        // content.
        this.shareDirectionsDialog = new ShareDirectionsPopup(this);

        // The transportation manager is reset with this activity before init() runs, so init works
        // from a clean transport state.
        TransportationManager.getInstance(PenguinNavigationActivity.this.getBaseContext()).reset(this);
        // Initialize the activity
        init();
        applyFont();

        // The callback is enabled from the start, so it always takes the place of the default back
        // action.
        OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // During active navigation, back does not leave the screen. It brings back the
                // navigation sheet and goes through the end-trip flow.
                if (currentStatus == PenguinNavigationActivity.Status.Navigation) {
                    closeDirectionSheetWithShowNavigationSheet();
                    handleEndTrip();
                } else {
                    // Outside navigation, the overview session is submitted before finishing, so
                    // it is recorded even when the user simply backs out.
                    submitPathOverviewSession();
                    // btnVoiceCommands2 is expected to have been bound by init(). If it were not,
                    // back would throw here.
                    btnVoiceCommands2.setVisibility(View.GONE);
                    finishActivity(false);
                }
            }
        };
        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MUtils.changeStatusBarColor(getWindow());
        // The navigation renderer is handed to the campus drawing manager again on every resume,
        // and only in map mode. piNavigationViewManager must be set by then.
        if (isMapMode()) {
            DrawingCampusManager.getInstance().useNavigationRender(piNavigationViewManager.getPiRenderMap());
        }
        // headingCalculator may still be null at this point, so heading updates only restart once
        // it exists.
        if (headingCalculator != null) {
            headingCalculator.start();
        }
    }
    /**
     * mContext is set here because UtilsLanguage.setLocale applies MConstants.LANG_ID to that
     * context. Any later use of mContext relies on this having run first.
     */
    protected void initLang() {
        mContext = this;
        UtilsLanguage.setLocale(MConstants.LANG_ID, mContext);
    }
}
