package com.norveto.pennavmap.ui.activities.navigation;

import android.animation.ValueAnimator;
import android.content.res.ColorStateList;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.norveto.pennavmap.R;
import com.norveto.pennavmap.base.PIBaseActivityNavigation;
import com.norveto.pennavmap.base.PISheetFragment;
import com.norveto.pennavmap.customViews.CustomizeImageView;
import com.norveto.pennavmap.customViews.MyDialog;
import com.norveto.pennavmap.databinding.ComPenguinNavUiActivityNavigationBinding;
import com.norveto.pennavmap.enums.NavigationEventType;
import com.norveto.pennavmap.interfaces.DeepLinkDelegate;
import com.norveto.pennavmap.interfaces.NavigationInstructionsDelegate;
import com.norveto.pennavmap.interfaces.SmoothLocationDelegate;
import com.norveto.pennavmap.managers.AppLogger;
import com.norveto.pennavmap.managers.CampusPreferences;
import com.norveto.pennavmap.managers.drawing.DrawingLiveObjectManager;
import com.norveto.pennavmap.managers.drawing.IndoorMapsDrawing;
import com.norveto.pennavmap.models.ColorsPallete.Theme;
import com.norveto.pennavmap.models.ParkingModel;
import com.norveto.pennavmap.models.instructions.Instructions;
import com.norveto.pennavmap.models.navigation.DirectionInstructionDetails;
import com.norveto.pennavmap.models.navigation.VenueGateDistance;
import com.norveto.pennavmap.models.station.StationModel;
import com.norveto.pennavmap.sharedData.SharedLinkGenerator;
import com.norveto.pennavmap.ui.ToastMsg.ToastManager;
import com.norveto.pennavmap.ui.ToastMsg.ToastsMsgStatus;
import com.norveto.pennavmap.ui.ToastMsg.toastModels.ToastStatus;
import com.norveto.pennavmap.ui.activities.intructionsList.InstructionSheetFraqment;
import com.norveto.pennavmap.ui.activities.intructionsList.ShareDirectionsPopup;
import com.norveto.pennavmap.ui.activities.navigation.centerbtnview.CenterBtnView;
import com.norveto.pennavmap.ui.activities.navigation.sheets.pathoverview.OverViewPathSheet;
import com.norveto.pennavmap.ui.activities.navigation.stations.NavigationStationManager;
import com.norveto.pennavmap.ui.activities.navigation.stations.StationManager;
import com.norveto.pennavmap.ui.fragments.map.lbMessageSheet.LBMessageViewModel;
import com.norveto.pennavmap.ui.fragments.map.liveObject.LiveObjectRequestRepeater;
import com.norveto.pennavmap.utils.DeviceHeadingCalculator;
import com.norveto.pennavmap.utils.MConstants;
import com.norveto.pennavmap.utils.OnSingleClickListener;
import com.norveto.pennavmap.utils.UtilsTTS;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import penguin.com.pennav.Interface.PIDirectionsServiceDelegate;
import penguin.com.pennav.Interface.PILocationManagerDelegate;
import penguin.com.pennav.Model.Navigation.RoutesList;
import penguin.com.pennav.Model.PIPosition.PILocation;
import penguin.com.pennav.PIDBManager;
import penguin.com.pennav.PIDirectionsService;
import penguin.com.pennav.PILocationManager;
import penguin.com.pennav.Util.PILocationSharedData;
import penguin.com.pennav.renderer.Interface.PIMapViewEventDelegate;
import penguin.com.pennav.renderer.Interface.PIRendererDelegate;

public class PenguinNavigationActivity extends PIBaseActivityNavigation implements PIRendererDelegate, PIMapViewEventDelegate,
        PILocationManagerDelegate, PIDirectionsServiceDelegate, SmoothLocationDelegate, View.OnClickListener, DeepLinkDelegate,
        NavigationInstructionsDelegate,  InstructionSheetFraqment.EventsActionListener, DeviceHeadingCalculator.OnHeadingChangedListener {

    private ParkingModel parkingModel;
    private OverViewPathSheet overViewPathSheet;

    private int currentVoiceStatus = -1;              //-1 : No previous value - 0: Off - 1: On

    // Binding
    private ComPenguinNavUiActivityNavigationBinding binding;
    private InstructionSheetFraqment directionList;
    private LiveObjectRequestRepeater liveObjectRequestRepeater;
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

    private RoutesList routesList;
    private VenueGateDistance currentSelectedGate = null;

    private ShareDirectionsPopup shareDirectionsDialog;
    private MyDialog mDialog;
    private TextView endTripButton;
    private LinearLayout soundLinearLayout ,poiNavHeaderLinearLayout;
    private CustomizeImageView  btnVoiceCommands ,btnVoiceCommands2;
    private ConstraintLayout recenterCardView , floorCardView;
    private TextView floorTxt ;
    private TextView arrivalTime ;
    private FrameLayout bottomSheetFrameLayout;
    private ConstraintLayout currInstContainer;
    private ImageView directionsIcon;
    private TextView directionTextView;
    private boolean isActivityInitialized = false;

    //Live instructions
    protected boolean isVoiceEnabled = true;
    private boolean directionSheetOpened;
    public float previousSlideOffset = 0;

    private String estimatedTimeInMinutes = "0";
    private String estimatedDistanceInMeters = "0";
    private NavigationStationManager navigationStationManager;
    private ArrayList<DirectionInstructionDetails> listDirectionInstruction = new ArrayList<>();
    private LBMessageViewModel lbMessageViewModel;
    private CenterBtnView centerBtnView;

    @Override
    protected void init() {
        mContext = this;
        nav_container = binding.navContainer;
        piNavigationViewManager = new PINavigationViewManager();
        initPiRenderMap();
        PILocationManager.setSDKLocationResponseClient(this);
        parkingModel = new ParkingModel();
        instructions = new Instructions(this);
        mDrawing = new IndoorMapsDrawing(mContext, piNavigationViewManager.getPiRenderMap());
        navigationStationManager  = new NavigationStationManager(this);
        setupPathOverViewSheet();
        // This depends on setupPathOverViewSheet having created overViewPathSheet on the line
        // before.
        overViewPathSheet.addDestinationStationModel(mContext);
        directionsIcon = findViewById(R.id.com_penguin_nav_directionsIcon);
        directionTextView = findViewById(R.id.com_penguin_nav_ui_navigation_directions_text);

        // API calls to get live objects
        liveObjectRequestRepeater = new LiveObjectRequestRepeater(mContext);
        DrawingLiveObjectManager drawingLiveObjectManager = new DrawingLiveObjectManager(piNavigationViewManager.getPiRenderMap(), mContext);
        liveObjectRequestRepeater.getLiveObjectViewModel().liveObjectListLiveData.observe(this, drawingLiveObjectManager::drawLiveObject);
        // Live objects are only requested when external objects are enabled and the map is not
        // indoor-only. The request needs a last known location with a floor and a default floor.
        if(PILocationSharedData.isMapExternalObjectsEnabled && !PILocationManager.isIndoorOnly()) {
            PILocation piLocation = PILocationManager.getLastKnownLocation();
            if(piLocation != null && piLocation.floor != null && PIDBManager.getDefaultFloor() != null) {
                int currentFloorId = piLocation.floor.id;
                // List.of is immutable, so it is copied into an ArrayList to allow the default
                // floor to be appended.
                ArrayList<Integer> floorIds = new ArrayList<>(List.of(currentFloorId));
                boolean isNotDefaultFloor = currentFloorId != PIDBManager.getDefaultFloor().id;
                boolean isNotUnderground = !piLocation.floor.isUnderground;
                // The default floor is added to the request only when the user is on a different
                // floor that is above ground, so it never appears in the list twice.
                if(!PILocationManager.isIndoorOnly() && isNotUnderground && isNotDefaultFloor) {
                    floorIds.add(PIDBManager.getDefaultFloor().id);
                }
                liveObjectRequestRepeater.getLiveObjectViewModel().getLiveObjectByFloorIds(floorIds);
            }
        }

        // API calls to get LBMessage and show LBMessage in LBMessageSheet
        lbMessageViewModel = new ViewModelProvider(this).get(LBMessageViewModel.class);
        lbMessageViewModel.selectedCampaign.observe(this, this::onSelectedCampaignChanged);
        prepareLiveInstructions = new PrepareLiveInstructions();
        overViewPathSheet.setListener(new OverViewPathSheet.Listener() {
            @Override
            public void onRequestGatePreview(VenueGateDistance currentSelectedGateData) {
                updateLastKnownLocation();
                int indexToInsert = StationManager.getInstance().getIndexOfLastDestinationStation();
                // The gate is only applied when the insertion index falls between 0 and the trip
                // count, inclusive. A negative result, meaning no destination station was found,
                // leaves the selection unchanged.
                if (indexToInsert >= 0 && indexToInsert <= StationManager.getInstance().getTripCounts()) {
                    currentSelectedGate = currentSelectedGateData;
                    overViewPathSheet.updateVenueGateStationData(currentSelectedGateData, indexToInsert);
                    prepareShortestPath();
                }
            }

            @Override
            public void onGateGoButtonSelected(VenueGateDistance currentSelectGate) {
                submitPathOverviewSession();
                //if the user location lost (activate stations)
                if(ToastsMsgStatus.getCurrentStats() != null && ToastsMsgStatus.getCurrentStats().isCurrentToastLocationLost() || !StationManager.getInstance().isFirstStationUserLocation()){
                    Pair<StationModel, Integer> stationModel = StationManager.getInstance().getVenueGateStation();
                    // The venue gate is only changed when a gate station exists and it points to a
                    // different gate than the one chosen. Otherwise the existing route is
                    // previewed.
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

        // StrictMode.enableDefaults applies to the whole process, not just this screen.
        StrictMode.enableDefaults();
        isVoiceEnabled = CampusPreferences.readBoolean(mContext, "isVoiceEnabled", true);
        textToSpeech = new UtilsTTS(MConstants.LANG_ID);
        mDialog = new MyDialog(mContext, getString(R.string.com_penguin_nav_ui_end_trip1), getString(R.string.com_penguin_nav_ui_end_trip2));
        amPmTime = findViewById(R.id.AMPMTime);
        endTripButton = this.findViewById(R.id.endTripBtn);
        endTripButton.setOnClickListener(this);
        // This replaces the plain click listener set on the line above, so end trip goes only
        // through the single-click wrapper.
        endTripButton.setOnClickListener(OnSingleClickListener.wrap(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                handleEndTrip();
                updateNavigationEventLog(NavigationEventType.end, 0, null);
            }
        }));
        binding.navigationBottomSheet.sheetMain.instructionBtn.setOnClickListener(OnSingleClickListener.wrap(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                ToastStatus currentShownToast = ToastsMsgStatus.getCurrentStats();
                // A visible toast that is not a location-lost one takes priority and is shown as a
                // dialog instead of opening the instruction list.
                if(currentShownToast != null && currentShownToast.toastStatus() && !currentShownToast.isCurrentToastLocationLost()){
                    ToastManager.getInstance().showDialogMsg();
                }else{
                    showDirectionSheet();
                }
            }
        }));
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
                    // A null or empty estimate is treated as 0 minutes. A non-numeric string will
                    // throw NumberFormatException from parseInt.
                    if (estimatedTimeInMinutes != null && !estimatedTimeInMinutes.isEmpty()) {
                        estimateTime = Integer.parseInt(estimatedTimeInMinutes);
                    }
                    if (routesList != null && routesList.data != null && !routesList.data.isEmpty()) {
                        int finalEstimateTime = estimateTime;
                        // The first route in routesList.data is used as the starting point for the
                        // shared text. The list was checked above to be non-empty.
                        String textToShare = Optional.of(routesList.data)
                                .map(data -> data.get(0))
                                .map(startingPoint -> ShareDirectionManager.prepareDirectionsSharingText(mContext, ShareDirectionManager.prepareShareDirectionModel(mContext, ShareDirectionManager.getStartingPoint(mContext,startingPoint), getDestinationPoint(), finalEstimateTime, modeOfTransportation, estimatedDistanceInMeters, directionList.getCurrentNavigation())))
                                .orElse("");
                        SharedLinkGenerator.getInstance(getApplicationContext()).shareMessage(textToShare);
                    } else {
                        AppLogger.log("Navigation", "Error: No route data available for sharing.");
                    }
                }
            }
        });

        // This replaces the ParkingModel created earlier in init with a new one.
        parkingModel = new ParkingModel();
        soundLinearLayout = findViewById(R.id.com_penguin_nav_ui_sound_linear_layout);
        btnVoiceCommands = findViewById(R.id.btnVoiceCommands);
        btnVoiceCommands2 = findViewById(R.id.btnVoiceCommands2);
        btnVoiceCommands.setOnClickListener(this);
        btnVoiceCommands2.setOnClickListener(this);
        recenterCardView = findViewById(R.id.com_penguin_nav_ui_recenter_card_view);
        recenterCardView.setOnClickListener(this);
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

        float scale = getResources().getDisplayMetrics().density;
        // Converts a 125 dp peek height to pixels, rounding to the nearest pixel rather than
        // truncating; at density 2.0 this gives (int)(250 + 0.5) = 250 px, and at 1.5 it gives
        // (int)(187.5 + 0.5) = 188 px.
        int dpAsPixels = (int) (125 * scale + 0.5f);
        navigationBottomSheetBehavior.setPeekHeight(dpAsPixels);
        navigationBottomSheetBehavior.setHideable(false);

        navigationBottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Every state other than collapsed counts as opened, including dragging, settling,
                // expanded and hidden.
                directionSheetOpened = newState != BottomSheetBehavior.STATE_COLLAPSED;
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                // The direction is worked out by comparing against the previous callback's offset,
                // so previousSlideOffset has to be updated on every slide.
                boolean isDown = slideOffset > previousSlideOffset;
                previousSlideOffset = slideOffset;
                float alphaShift = isDown ? 0.2f : -0.2f;
                // The alpha runs 0.2 ahead of the offset when the offset is rising and 0.2 behind
                // when it is falling, so it can fall outside 0..1 near the ends (for example 1.2
                // or -0.2).
                float newAlpha = slideOffset + alphaShift;
                animateViews(slideOffset);
                if (binding != null && binding.navigationBottomSheet != null && binding.navigationBottomSheet.sheetMain != null && binding.navigationBottomSheet.sheetMain.comPenguinNavUiDirectionsCardView != null) {
                    binding.navigationBottomSheet.sheetMain.comPenguinNavUiDirectionsCardView.setAlpha(newAlpha);
                }
            }
        });
        // The two voice buttons always show opposite icons, and currentVoiceStatus records which
        // state was loaded: 1 for on, 0 for off.
        if (isVoiceEnabled) {
            currentVoiceStatus = 1;
            btnVoiceCommands.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.com_penguin_nav_ui_sound_on));
            btnVoiceCommands2.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.com_penguin_nav_ui_sound_off));
        } else {
            currentVoiceStatus = 0;
            btnVoiceCommands.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.com_penguin_nav_ui_sound_off));
            btnVoiceCommands2.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.com_penguin_nav_ui_sound_on));
        }
        // From here on, this activity receives the direction service's responses.
        PIDirectionsService.sdkNavigationResponse = this;
        // This is marked initialized before arrivalTime is looked up and before the theme is
        // applied.
        isActivityInitialized = true;
        arrivalTime = findViewById(R.id.arrivalTime);

        // This function is used to update the theme color of the Views. Add any view that theme needs to be updated in this function.
        updateTheme();
    }

    private void initPiRenderMap() {
        piNavigationViewManager.initRenderMap(this, this, nav_container, mContext, this::focusOnCampus);
    }

    private void updateSelectedVenueGate(VenueGateDistance currentSelectGate){
        currentSelectedGate = currentSelectGate;
        if (overViewPathSheet != null) {
            overViewPathSheet.updateSelectedVenueGate(currentSelectGate);
        }
        startTripToSelectedGate();
    }

    private void animateViews(float slideOffset) {
        int bottomMargin = getSheetHeight(slideOffset);
        animateCenterBtn(bottomMargin);

    }

    private void animateCenterBtn(int bottomMargin) {
        if (recenterCardView != null) {
            // The cast assumes the recenter card's layout params are MarginLayoutParams.
            ValueAnimator animator = ValueAnimator.ofInt(((ViewGroup.MarginLayoutParams) recenterCardView.getLayoutParams()).bottomMargin, bottomMargin);
            animator.addUpdateListener(animation -> {
                int animatedValue = (int) animation.getAnimatedValue();
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) recenterCardView.getLayoutParams();
                layoutParams.bottomMargin = animatedValue;
                recenterCardView.setLayoutParams(layoutParams);
            });
            // With a zero duration the animator jumps straight to the target margin. Each slide
            // event starts a new animator from the current margin.
            animator.setDuration(0);
            animator.setInterpolator(new LinearInterpolator());
            animator.start();
        }
    }

    private int getSheetHeight(float slideOffset){
        // The margin is 30 px plus the peek height, plus the peek height scaled by the slide
        // offset. With a 250 px peek this is 280 px when collapsed (offset 0) and 530 px when
        // fully expanded (offset 1). It tracks the peek height, not the sheet's expanded height.
        return 30 + ( navigationBottomSheetBehavior.getPeekHeight() + (int)(navigationBottomSheetBehavior.getPeekHeight() * slideOffset));
    }

    private int getCenterBtnHeight(){
        DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
        int screenHeight = displayMetrics.heightPixels;
        // Returns 19% of the screen height in pixels; for example, a 2000 px tall screen gives
        // 380.
        return (int) (screenHeight * 0.19);
    }

    private void showDirectionSheet(){
        hideEstimationNavigationSheet();
        // A new instruction sheet is only built when none exists or the last one is closed, so
        // repeated taps do not stack sheets.
        if(directionList == null || !directionList.isSheetOpened){
            directionList = new InstructionSheetFraqment();
            directionList.config(this, getSupportFragmentManager());
            directionList.setDirectionsList(listDirectionInstruction, getApplicationContext());
            directionList.setup(binding.getRoot().getId(), PISheetFragment.Behaviour.SHEET);
            directionList.setEnableOverlayInteractions(true);
            directionList.setListener(this);
            // This resets the flag that tracks the estimation sheet, since that sheet was just
            // hidden above.
            directionSheetOpened = false;
        }
    }

    private void hideEstimationNavigationSheet(){
        // The sheet is made hideable here because init sets it to not hideable, and a non-hideable
        // sheet cannot be put in STATE_HIDDEN.
        navigationBottomSheetBehavior.setHideable(true);
        navigationBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        showCenterBtn(false);
    }

    public void showCenterBtn(boolean isShow){
        if (centerBtnView != null) {
            centerBtnView.showCenterBtn(isShow);
        }
    }
}
