package com.norveto.pennavmap.ui.fragments.map;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import com.mapbox.maps.MapView;
import com.norveto.pennavmap.GateSubPathPair;
import com.norveto.pennavmap.PlugAndPlaySDK;
import com.norveto.pennavmap.R;
import com.norveto.pennavmap.base.PIBaseFragment;
import com.norveto.pennavmap.base.PISheetFragment;
import com.norveto.pennavmap.databinding.ComPenguinNavUiFragmentMapBinding;
import com.norveto.pennavmap.db.CampusDatabaseManager;
import com.norveto.pennavmap.enums.MapDimension;
import com.norveto.pennavmap.enums.NavigationType;
import com.norveto.pennavmap.enums.PoIViewSource;
import com.norveto.pennavmap.fonts.FontUI;
import com.norveto.pennavmap.interfaces.BottomSheetStateChangeListener;
import com.norveto.pennavmap.interfaces.DeepLinkDelegate;
import com.norveto.pennavmap.interfaces.SmoothLocationDelegate;
import com.norveto.pennavmap.managers.AppPreferences;
import com.norveto.pennavmap.managers.BottomSheetManager;
import com.norveto.pennavmap.managers.CampusManager;
import com.norveto.pennavmap.managers.drawing.DrawingLiveObjectManager;
import com.norveto.pennavmap.managers.drawing.DrawingVenueManager;
import com.norveto.pennavmap.managers.drawing.IndoorMapsDrawing;
import com.norveto.pennavmap.models.CampaignModel;
import com.norveto.pennavmap.models.ColorsPallete.Theme;
import com.norveto.pennavmap.models.LocationModel;
import com.norveto.pennavmap.models.VenueInfoModel;
import com.norveto.pennavmap.models.navigation.DestinationLocation;
import com.norveto.pennavmap.models.navigation.VenueGateDistance;
import com.norveto.pennavmap.sharedData.SharedLocationManager;
import com.norveto.pennavmap.sharedData.models.ShareLocationModel;
import com.norveto.pennavmap.sharedData.models.SharePoiModel;
import com.norveto.pennavmap.sharedData.models.ShareVenueModel;
import com.norveto.pennavmap.ui.activities.navigation.PenguinNavigationActivity;
import com.norveto.pennavmap.ui.activities.navigation.Utils.NavigationHelperUtilData;
import com.norveto.pennavmap.ui.fragments.map.favourites.main.FavouriteViewModel;
import com.norveto.pennavmap.ui.fragments.map.lbMessageSheet.LBMessageSheetFragment;
import com.norveto.pennavmap.ui.fragments.map.lbMessageSheet.LBMessageViewModel;
import com.norveto.pennavmap.ui.fragments.map.liveObject.LiveObjectRequestRepeater;
import com.norveto.pennavmap.ui.fragments.map.selectors.SelectorHelper;
import com.norveto.pennavmap.ui.fragments.navigation_feedback.NavigationFeedbackBottomSheetDelegate;
import com.norveto.pennavmap.utils.AppSharedData;
import com.norveto.pennavmap.utils.DeviceHeadingCalculator;
import com.norveto.pennavmap.utils.MConstants;
import com.norveto.pennavmap.utils.MUtils;
import com.norveto.pennavmap.utils.NavigationNoLocationHelper;
import com.norveto.pennavmap.utils.OnSingleClickListener;
import com.norveto.pennavmap.utils.SDKReinialization;

import java.util.ArrayList;
import java.util.List;

import penguin.com.pennav.Interface.PILocationManagerDelegate;
import penguin.com.pennav.Model.Data.Floor.Floor;
import penguin.com.pennav.Model.Data.Venue.Venue;
import penguin.com.pennav.PIDBManager;
import penguin.com.pennav.PILocationManager;
import penguin.com.pennav.Util.PILocationSharedData;
import penguin.com.pennav.renderer.Interface.PIMapViewEventDelegate;
import penguin.com.pennav.renderer.Interface.PIRendererDelegate;
import penguin.com.pennav.renderer.PIRenderMap;

public class PIMapViewFragment extends PIBaseFragment implements PIRendererDelegate, PIMapViewEventDelegate, PILocationManagerDelegate, DeepLinkDelegate, SmoothLocationDelegate, BottomSheetStateChangeListener, BottomSheetManager.BottomSheetListener, NavigationFeedbackBottomSheetDelegate, DeviceHeadingCalculator.OnHeadingChangedListener {

    public LocationModel currentUserLocation;
    public Floor selectedDrawnFloor;
    public Venue currentVenue;
    public PIRenderMap piRenderMap;
    public IndoorMapsDrawing drawingMapsHelper;
    public com.norveto.pennavmap.databinding.ComPenguinNavUiFragmentMapBinding fragmentMapBinding;
    BottomSheetManager.BottomSheetType currentBottomSheet;
    public com.norveto.pennavmap.managers.BottomSheetManager mainBottomSheetManager;
    FragmentActivity fragmentActivity;
    private ProgressBar loaderFocusOnLocation;
    public TextView floorSelectorTxt;
    public android.widget.ImageView outDoorFloorSelectorIcon;
    private CardView navigationCardView;
    private View viewSeparator1, viewSeparator2;
    private ConstraintLayout backBtnContainer;
    private ImageView backBtnImg;
    public boolean isManualOutdoorSelected = false;
    boolean isOffCampus = false;
    public boolean isSharedPoi = false;

    private FavouriteViewModel favouriteViewModel;

    private LBMessageViewModel lbMessageViewModel;
    private LiveObjectRequestRepeater liveObjectRequestRepeater;
    public CampusManager campusManager;
    CenterCameraView centerCameraState;
    SelectorHelper selectorHelper;
    HandleNavDestinationSheet handleNavDestinationSheet;
    private DrawingLiveObjectManager drawingLiveObjectManager;

    ActivityResultLauncher<Intent> navigationActivityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> _lambda$new$0(result)
    );
    public MainSheetView mainSheetView;
    private MapDimension mapDimension = MapDimension.DIMENSION_2D_Automatic;

    /**
     * Fits the camera to the default venue's polygon with no bottom padding and bearing reset to
     * north. Returns without moving the camera when there is no venue or its polygon is null or
     * empty.
     */
    private void adjustMapPaddingWithRespectToBottomSheet() {
        Venue venue = PIDBManager.getDefaultVenue();
        if (venue == null || venue.polygonPoints == null || venue.polygonPoints.isEmpty()) return;

        try {
            enableInteractionWithMap(true);
            // The launcher receives a copy of the list, not the venue's own polygon list.
            ArrayList<double[]> polygon = new ArrayList<>(venue.polygonPoints);
            piRenderMap.setBearing(0.0, 0);
            // On campus the pitch stays 0 (flat). Off campus, both 2D modes use the 2D manual
            // ideal pitch and every other dimension uses the 3D manual one.
            int pitch = 0;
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

    /**
     * Does nothing when no floor is drawn; removeWithDrawVenue is passed through to the drawing
     * helper.
     */
    private void removeSelectedDrawnFloor(boolean removeWithDrawVenue) {
        if (selectedDrawnFloor != null)
            drawingMapsHelper.removeFloor(selectedDrawnFloor.id, removeWithDrawVenue);
    }

    public void initEvents() {
        floatingControllers.animateCurrentLocation();
        // Ambient shadow color exists only from API 28 (P); older devices get the drawing cache
        // background color instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
            navigationCardView.setOutlineAmbientShadowColor(Theme.sheetBackgroundColorData.getvalue());
        else
            navigationCardView.setDrawingCacheBackgroundColor(Theme.sheetBackgroundColorData.getvalue());


        navigationCardView.setCardBackgroundColor(Theme.sheetBackgroundColorData.getvalue());
        // The back button is hidden unless the stored preference is true; without a stored value
        // it defaults to false. Its click is ignored when no events delegate is set.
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
        try {
            // Location responses are stopped and the navigation flag is raised before the launch;
            // if building or launching the intent throws, the exception is only printed and both
            // stay in that state.
            startSDKLocationResponse(false);
            MConstants.isNavigationProcess = true;
            Intent navigationScreenIntent = new Intent(mContext, PenguinNavigationActivity.class);
            navigationScreenIntent.putExtra("NAVIGATION_TYPE", fromLocationType);
            // A PoI id of -1 means no starting PoI, so the extra is omitted and the navigation
            // screen gets no NAVIGATION_POI_ID.
            if (fromLocationType.equals(NavigationType.PoI) && fromPoIID != -1)
                navigationScreenIntent.putExtra("NAVIGATION_POI_ID", fromPoIID);
            if (poiInformationModel != null)
                navigationScreenIntent.putExtra("NAVIGATION_LOCATION_INFO", poiInformationModel);
            navigationActivityResultLauncher.launch(navigationScreenIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The sheet is created with the current selector visibility, then the open selectors are
     * closed so that onCloseListener can reopen exactly those that were shown.
     */
    private void showLBMSheet() {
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

        // All other sheets are hidden after the message sheet is set up, leaving it as the one
        // shown.
        SheetTransitionManager.getInstance().hideAllSheets();

    }

    public void navigateToCampus(NavigationType fromLocationType, int fromPoIID, DestinationLocation poiInformationModel, GateSubPathPair gateSubPathPair, List<GateSubPathPair> gateSubPathPairList) {
        try {
            startSDKLocationResponse(false);
            MConstants.isNavigationProcess = true;

            Intent navigationScreenIntent = new Intent(mContext, PenguinNavigationActivity.class);
            // The type sent is always CampusGate, whatever fromLocationType is; fromLocationType
            // only decides whether the PoI id is attached. The gate pair arguments are not put on
            // the intent.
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
        try {
            startSDKLocationResponse(false);
            MConstants.isNavigationProcess = true;
            Intent navigationScreenIntent = new Intent(mContext, PenguinNavigationActivity.class);
            // This NAVIGATION_TYPE extra holds the user's matched point only until the same key is
            // overwritten with VenueGate below, so the activity receives VenueGate.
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
            // The previous shared location is cleared when none was stored yet or when a different
            // non-null payload arrives; a repeat of the same payload, or a null one, keeps the
            // current marker and sheet.
            if (AppSharedData.deepLinkData == null || (qrCodeSharedData != null && !AppSharedData.deepLinkData.equals(qrCodeSharedData))) {
                clearSharedLocation();
            }

            AppSharedData.deepLinkData = qrCodeSharedData;
            // Without a render map the payload is only stored in AppSharedData.deepLinkData; it is
            // not handled here, so nothing is shown for it yet.
            if (piRenderMap != null) {
                SharedLocationManager.getInstance().handleSharedLocation(AppSharedData.deepLinkData);
                // The flag is true only when the shared location resolved to a floor (not -1) and
                // that floor is the default floor; any other result, including no floor, clears
                // it.
                isManualOutdoorSelected = SharedLocationManager.getInstance().getFloorId() != -1 && SharedLocationManager.getInstance().getFloorId() == PIDBManager.getDefaultFloor().id;
            }
        } catch (Exception error) {
            error.printStackTrace();
        }

    }

    @Override
    protected void init() {
        // Without a UI delegate the whole setup is skipped, so none of the fields below are
        // assigned and later calls on them will find them null.
        if (PlugAndPlaySDK.penNavUIDelegate == null) return;
        mContext = getContext();

        // The view models are scoped to the context, which must therefore be a ViewModelStoreOwner
        // such as the hosting activity; otherwise this cast throws.
        favouriteViewModel = new ViewModelProvider((ViewModelStoreOwner) mContext).get(FavouriteViewModel.class);
        lbMessageViewModel = new ViewModelProvider((ViewModelStoreOwner) mContext).get(LBMessageViewModel.class);
        lbMessageViewModel.selectedCampaign.observe(getViewLifecycleOwner(), campaignModel -> _lambda$init$5((CampaignModel) campaignModel));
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

        // A non-empty center point lets the map open already centered on the venue, with the
        // half-expanded bottom sheet height as offset; otherwise the map opens plainly and is then
        // focused on the current venue.
        if (defaultVenue != null && defaultVenue.centerPoint != null && defaultVenue.centerPoint.length > 0)
            defaultVenueCenter = defaultVenue.centerPoint;

        if (defaultVenueCenter == null) {
            piRenderMap.setMapView((MapView) findViewById(R.id.mapView));
            focusOnVenue(currentVenue);
        } else {
            DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
            // For example, a 2000 px tall screen with a half-expanded ratio of 0.5 gives an offset
            // of 1000 px.
            double screenHeight = displayMetrics.heightPixels * BottomSheetManager.bottomSheetHalfExpandedRatio;
            piRenderMap.setMapView((MapView) findViewById(R.id.mapView), defaultVenueCenter, (int) screenHeight);
        }

        /*                                   Live Object Request Repeater                                   */
        liveObjectRequestRepeater = new LiveObjectRequestRepeater(mContext);
        drawingLiveObjectManager = new DrawingLiveObjectManager(piRenderMap, mContext);

        liveObjectRequestRepeater.getLiveObjectViewModel().liveObjectListLiveData.observe(getViewLifecycleOwner(), departureWrappers -> {
            drawingLiveObjectManager.drawLiveObject(departureWrappers);
        });
        // Live objects are polled only when outdoor positioning is in use and a default floor
        // exists, and only for that floor.
        if (!PILocationManager.isIndoorOnly() && PIDBManager.getDefaultFloor() != null) {
            liveObjectRequestRepeater.setFloorIds(List.of(PIDBManager.getDefaultFloor().id));
            liveObjectRequestRepeater.startRepeatingTask();
        }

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

        detectingLocation();
        SharedLocationManager.getInstance().setSharedLocationCallBack(sharedInfoModel -> {
            // A shared item from another campus reinitialises the SDK for that campus and is not
            // opened here.
            if (sharedInfoModel.getCampusID() != CampusDatabaseManager.getInstance().getCampusId()) {
                SDKReinialization.reinit(mContext, sharedInfoModel.getCampusID());
                return;
            } else {
                // An open sheet of level 2 that is not the kind the shared item opens is reset
                // first so the shared sheet can take its place.
                if (SharedLocationManager.getInstance().openSharedSheetType() != SheetTransitionManager.getInstance().getCurrentSheet() && SheetTransitionManager.getInstance().checkCurrentSheetLevel(2))
                    SheetTransitionManager.getInstance().resetAndConcealAll(true);
            }
            switch (sharedInfoModel.getOpenSharedType()) {
                case Location:
                    if (mContext != null) {
                        floatingControllers.unFocusFitToCampusIcon();
                        if (mainSheetView != null && piRenderMap != null) {
                            handleNavDestinationSheet.hideFeedbackSheetIfOpened();
                            // The short delays give the reset sheets and the map time to settle
                            // before the shared location, PoI or campus is shown.
                            new Handler().postDelayed(() -> {
                                mainSheetView.openSharedLocation((ShareLocationModel) sharedInfoModel, 200);
                            }, 200);
                        }
                    }
                    break;
                case POI:
                    // Marked before the delayed selection so the PoI sheet can tell a shared PoI
                    // from a normal tap.
                    isSharedPoi = true;
                    new Handler(Looper.getMainLooper()).postDelayed(() ->
                            onSelectPOI(((SharePoiModel) sharedInfoModel).getPoiId(), PoIViewSource.deepLink), 300);

                    break;
                case VENUE:
                    openSharedVenue(((ShareVenueModel) sharedInfoModel).getVenueId());
                    break;
                case CAMPUS:
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        focusOnCampusArea();
                        if (campusManager != null)
                            campusManager.selectCampus(sharedInfoModel.getCampusID());
                    }, 300);
                    break;
            }
        });
        // These views must be found before initColors and initEvents, which style them and attach
        // the back button listener.
        navigationCardView = findViewById(R.id.navigationCardView);
        viewSeparator1 = findViewById(R.id.viewSeparator1);
        viewSeparator2 = findViewById(R.id.viewSeparator2);
        backBtnContainer = findViewById(R.id.com_penguin_nav_ui_main_back_btn_container);
        backBtnImg = findViewById(R.id.com_penguin_nav_ui_main_back_btn_icon);
        initColors();
        initEvents();

        // The venue selection is cleared so the home sheet opens with no venue chosen.
        DrawingVenueManager.setSelectedVenue(null);
        DrawingVenueManager.setSelectedVenueInfoModel(null);
        MUtils.setViewTopMargin(findViewById(R.id.com_penguin_nav_ui_main_buttons_container), 100);
        setDimensionToggleButton();
        mainBottomSheetManager.setBottomSheetView(findViewById(R.id.bottomSheet_Main));
        currentBottomSheet = BottomSheetManager.BottomSheetType.HOME_SHEET;
    }
}
