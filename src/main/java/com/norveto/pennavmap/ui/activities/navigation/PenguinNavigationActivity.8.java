package com.norveto.pennavmap.ui.activities.navigation;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.norveto.bus.PIEventBus;
import com.norveto.bus.PISubscribe;
import com.norveto.bus.PIThreadMode;
import com.norveto.pennavmap.R;
import com.norveto.pennavmap.base.PIBaseActivityNavigation;
import com.norveto.pennavmap.customViews.CustomizeImageView;
import com.norveto.pennavmap.customViews.MyDialog;
import com.norveto.pennavmap.databinding.ComPenguinNavUiActivityNavigationBinding;
import com.norveto.pennavmap.enums.MaxZoom;
import com.norveto.pennavmap.interfaces.DeepLinkDelegate;
import com.norveto.pennavmap.interfaces.NavigationInstructionsDelegate;
import com.norveto.pennavmap.interfaces.SmoothLocationDelegate;
import com.norveto.pennavmap.managers.CampusPreferences;
import com.norveto.pennavmap.managers.TransportationManager;
import com.norveto.pennavmap.managers.drawing.DrawingPoiManager;
import com.norveto.pennavmap.managers.drawing.IndoorMapsDrawing;
import com.norveto.pennavmap.models.ColorsPallete.Theme;
import com.norveto.pennavmap.models.LocationModel;
import com.norveto.pennavmap.models.bus.DirectionNotAvailableEventBusData;
import com.norveto.pennavmap.models.bus.NavigationEventBusData;
import com.norveto.pennavmap.models.bus.NavigationEventBusUpdateStation;
import com.norveto.pennavmap.models.bus.PIEventBusData;
import com.norveto.pennavmap.models.instructions.Instructions;
import com.norveto.pennavmap.ui.ToastMsg.ToastManager;
import com.norveto.pennavmap.ui.ToastMsg.ToastsMsgStatus;
import com.norveto.pennavmap.ui.ToastMsg.toastModels.ToastStatus;
import com.norveto.pennavmap.ui.activities.closedPoiVenueConfirmation.ClosedPoiVenueManager;
import com.norveto.pennavmap.ui.activities.intructionsList.InstructionSheetFraqment;
import com.norveto.pennavmap.ui.activities.navigation.Preview.PreviewManager;
import com.norveto.pennavmap.ui.activities.navigation.StationConfirmBox.ConfirmationBoxNAVStation;
import com.norveto.pennavmap.ui.activities.navigation.centerbtnview.CenterBtnView;
import com.norveto.pennavmap.ui.activities.navigation.sheets.pathoverview.OverViewPathSheet;
import com.norveto.pennavmap.ui.activities.navigation.stations.NavigationStationManager;
import com.norveto.pennavmap.ui.activities.navigation.stations.StationManager;
import com.norveto.pennavmap.ui.fragments.map.liveObject.LiveObjectRequestRepeater;
import com.norveto.pennavmap.utils.ActivityStatus;
import com.norveto.pennavmap.utils.AppSharedData;
import com.norveto.pennavmap.utils.DeviceHeadingCalculator;
import com.norveto.pennavmap.utils.MConstants;
import com.norveto.pennavmap.utils.MUtils;
import com.norveto.pennavmap.utils.UtilsTTS;
import java.util.ArrayList;

import penguin.com.pennav.Interface.PIDirectionsServiceDelegate;
import penguin.com.pennav.Interface.PILocationManagerDelegate;
import penguin.com.pennav.Model.Data.Edge;
import penguin.com.pennav.Model.Data.Floor.Floor;
import penguin.com.pennav.Model.Navigation.EdgeRoute;
import penguin.com.pennav.Model.Navigation.EdgeRouteData;
import penguin.com.pennav.Model.Navigation.NavigationSubPath;
import penguin.com.pennav.Model.Navigation.RoutesList;
import penguin.com.pennav.Model.Navigation.SubPath;
import penguin.com.pennav.Model.PIPosition.PILocation;
import penguin.com.pennav.PIDirectionsService;
import penguin.com.pennav.PILocationManager;
import penguin.com.pennav.renderer.Interface.PIMapViewEventDelegate;
import penguin.com.pennav.renderer.Interface.PIRendererDelegate;

public class PenguinNavigationActivity extends PIBaseActivityNavigation implements PIRendererDelegate,
        PIMapViewEventDelegate, PILocationManagerDelegate, PIDirectionsServiceDelegate,
        SmoothLocationDelegate, View.OnClickListener, DeepLinkDelegate, NavigationInstructionsDelegate,
        InstructionSheetFraqment.EventsActionListener, DeviceHeadingCalculator.OnHeadingChangedListener {

    private ActivityStatus activityCurrentStatus = ActivityStatus.NONE;
    private OverViewPathSheet overViewPathSheet;
    private int currentVoiceStatus = -1;

    // Activity
    private ComPenguinNavUiActivityNavigationBinding binding;
    private boolean isMapReady = false;

    // Map presenter
    private PINavigationViewManager piNavigationViewManager;
    private IndoorMapsDrawing mDrawing;

    // Send live objects
    private LiveObjectRequestRepeater liveObjectRequestRepeater;

    // TTS Interface
    public UtilsTTS textToSpeech;


    // View
    public BottomSheetBehavior navigationBottomSheetBehavior;

    // these or non-nil if the objects have not been released.
    private Instructions instructions;
    private PrepareLiveInstructions prepareLiveInstructions;

    // UI
    public Status currentStatus = Status.PathOverView;

    // Data.
    // Current Location
    public LocationModel currentUserLocation;
    private RoutesList routesList;
    private NavigationSubPath currentNavigationSubPath;
    private MyDialog mDialog;

    private LinearLayout soundLinearLayout;
    private CustomizeImageView btnVoiceCommands;
    private CustomizeImageView btnVoiceCommands2;
    private ConstraintLayout recenterCardView;
    private ConstraintLayout floorCardView;
    private boolean isForcedRecenter = true;
    protected boolean isVoiceEnabled = true;
    private boolean isShowConfirmationReached = false;
    private boolean isChangeFloorProgress = false;
    private boolean isSoundViewOpened = false;
    private boolean directionSheetOpened;
    private double maxZoomValue = 25.5;
    private int lastNextRouteFloorId = -1;
    private NavigationStationManager navigationStationManager;
    private PreviewManager previewManager;
    private CenterBtnView centerBtnView;
    private DeviceHeadingCalculator headingCalculator;
    private int onErrorCounter = 0;
    private ConfirmationBoxNAVStation confirmationBoxNAVStation;
    private boolean isDrawOnMap = true;

    public void onErrorPathReady(ArrayList<Edge> edges) {
    }

    public void onReachDestination() {
        // A visible toast that is not a connection error takes priority, so the reached handling
        // waits until it is gone. A connection-error toast does not block it.
        ToastStatus currentShownToast = ToastsMsgStatus.getCurrentStats();
        if (currentShownToast != null && currentShownToast.checkToastStatus()
                && !currentShownToast.isCurrentToastConnectionError()) {
            return;
        }
        // Keeps the station confirmation from being shown twice while one is already pending for
        // this arrival.
        if (isShowConfirmationReached) return;
        // On the last route the trip ends with the reached feedback. On an earlier route
        // navigation stops and the user is asked to confirm the station before the next route
        // starts.
        if (navigationStationManager.isLastRoute()) {
            if (currentNavigationSubPath.SubPathIndex == navigationStationManager.currentRouteData().shortestPath.subPaths.size() - 1) {
                reachedAndHandleFeedback();
            }
        } else {
            if (currentNavigationSubPath.SubPathIndex == navigationStationManager.currentRouteData().shortestPath.subPaths.size() - 1) {
                // The flag is set before navigation is stopped, so any further reach callbacks for
                // this arrival return early.
                this.isShowConfirmationReached = true;
                sendDestinationReach();
                PIDirectionsService.StopNavigation();

                // While the closed POI or venue sheet is showing, the confirmation box waits 5000
                // ms so the two do not overlap.
                if (ClosedPoiVenueManager.getInstance().isShowClosePoiVenueSheet()) {
                    new Handler(Looper.getMainLooper()).postDelayed(() -> runOnUiThread(this::showConfirmationStationBox), 5000);
                } else {
                    runOnUiThread(this::showConfirmationStationBox);
                }
            }
        }
    }

    /**
     * Runs on the UI thread because it changes views and the camera. The uncover instruction is
     * stored on the last destination station before showConfirmationReached finishes the activity.
     */
    private void reachedAndHandleFeedback() {
        runOnUiThread(() -> {

            resetCameraState();

            // This will set the last reached station to un-cover instruction .
            if (StationManager.getInstance().getLastDestinationStationModel() != null && instructions != null) {
                // The uncover instruction is copied only when one exists, so the station keeps a
                // null value otherwise.
                if (instructions.checkUnCoveredInstructionNullity()) {
                    StationManager.getInstance().getLastDestinationStationModel().setUncoverInstruction(instructions.findUncoveredInstruction().getUncoverInstruction());
                }
            }

            showConfirmationReached();

            PIDirectionsService.StopNavigation();

            // Set so the reached sheet can be shown after this activity finishes.
            AppSharedData.isShowReachedSheet = true;


            clearPaths();
            showInstructionsView(false);
            removeSubPathSegmentIcons();
        });
    }


    @Override
    public void onSmoothLocationChange(Floor floor, PILocation pLocation) {

        if (centerBtnView != null) {
            // The map follows the smoothed location only when the center button allows focusing in
            // the current status. It also skips following while an uncovered floor is focused, so
            // the camera does not jump away from that floor.
            if (centerBtnView.isUpdateFocusing(currentStatus)) {
                if (!instructions.isUnCoverFocused()) {
                    // Update only if it visible to user.
                    focusOnLocation(pLocation, 0, false);
                }
            }
        }
    }

    /**
     * During a floor change the speech is delayed by 2000 ms; otherwise it is posted with no
     * delay. The TTS object is checked inside the callback because it can be released in onDestroy
     * before the callback runs.
     */
    protected void speakInstruction(String textToSpeak) {
        new Handler().postDelayed(() -> {
            if (textToSpeech != null)
                textToSpeech.playAudio(textToSpeak);

        }, isChangeFloorProgress ? 2000 : 0);
    }

    @PISubscribe(threadMode = PIThreadMode.MAIN)
    public void onStationsChanged(NavigationEventBusData data) {
        if (data instanceof NavigationEventBusData) {
            // A path needs at least two trip stations and a ready map, so earlier station changes
            // are ignored.
            if (!isMapReady || StationManager.getInstance().getTripCounts() < 2)
                return;

            prepareShortestPath();
        }
    }

    @PISubscribe(threadMode = PIThreadMode.MAIN)
    public void onDirectionNotAvailable(DirectionNotAvailableEventBusData data) {
        // When no direction is available, location updates go back to this activity and the trip
        // is reset to the overview state.
        ToastManager.getInstance().removeNoDirectionToastMsg(mContext);
        PILocationManager.setSDKLocationResponseClient(this);
        handleEndTrip();
        closeDirectionSheetWithShowNavigationSheet();

    }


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
        // The status is marked STOPPED already in onPause, not in onStop.
        activityCurrentStatus = ActivityStatus.STOPPED;
    }

    @Override
    protected void onDestroy() {
        // Releases shared hooks such as the deep link delegate and the SDK navigation response, so
        // those global references no longer point at this destroyed activity.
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


    public void showConfirmationReached() {

        // Clears the pending flag and detaches the SDK location client before finishing, so no
        // further location callbacks reach this activity.
        this.isShowConfirmationReached = false;
        PILocationManager.setSDKLocationResponseClient(null);
        finishActivity(true);

    }

    /**
     * Prefers the edge found on the current route's shortest path. If the id is not found there,
     * the passed edge is used as is.
     */
    public float getNavigationEdgeBearing(Edge edge) {

        Edge edge1 = getNavigationEdge(edge.id);
        if (edge1 == null)
            edge1 = edge;

        return MUtils.edgeBearing(edge1);
    }

    /**
     * Searches every sub-path of the current shortest path for the edge id. Returns null when
     * there is no route data, no shortest path or no match; the first matching edge wins.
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
     * Uses the same search as getNavigationEdge but returns the route data stored with the
     * matching edge.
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


    @Override
    public void onClick(View view) {

        // These checks are separate ifs rather than else-ifs, so every id is tested on each click.
        if (view.getId() == recenterCardView.getId()) {
            handleCenterOnLocation();
        }

        if (view.getId() == R.id.com_penguin_nav_ui_close_direction) {
            finishActivity(false);
        }
        // The first voice button only opens or closes the second button, which acts as the toggle.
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

            // currentVoiceStatus starts at -1, so the icons are swapped only after it is set to 0
            // or 1. isVoiceEnabled is still flipped and saved on every click.
            if (currentVoiceStatus == 0) {

                currentVoiceStatus = 1;
                btnVoiceCommands.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.com_penguin_nav_ui_sound_on));
                btnVoiceCommands2.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.com_penguin_nav_ui_sound_off));

            } else if (currentVoiceStatus == 1) {
                currentVoiceStatus = 0;
                btnVoiceCommands.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.com_penguin_nav_ui_sound_off));
                btnVoiceCommands2.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.com_penguin_nav_ui_sound_on));
            }

            // The tint is applied again after the drawables are replaced, keeping both icons in
            // the theme color.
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

    private void handleCenterOnLocation() {

        // The location is validated first, so the recenter uses the most recent position when one
        // exists.
        PILocationManager.validateLocation();
        if (currentUserLocation != null && currentUserLocation.piLocation != null) {
            isForcedRecenter = true;

            if (currentStatus.equals(Status.Preview) && previewManager != null) {
                previewManager.drawUserFloor();
            }

            // If an uncovered floor is focused, the user's floor and path are drawn again before
            // the camera recenters.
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
     * Switches the map from an uncovered floor back to the user's floor. The uncover floor is
     * removed first, then the user floor, path, walked part and location are redrawn, and the
     * uncovered floor is cleared last so this runs only once.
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
        navigationBottomSheetBehavior.setHideable(false);
        navigationBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        this.directionSheetOpened = false;
    }


    public void updateBottomSheetBehavior() {
        navigationBottomSheetBehavior.setHideable(false);
        navigationBottomSheetBehavior.setDraggable(true);
        final float scale = getResources().getDisplayMetrics().density;
        // Converts 125 dp to pixels, rounded half up. For example, a density of 2.0 gives
        // (int)(250 + 0.5) = 250 px.
        int peekHeight = (int) (125 * scale + 0.5f);
        navigationBottomSheetBehavior.setPeekHeight(peekHeight);
    }

    /**
     * Resets the trip to the path overview state. While a connection-error toast is shown, the
     * activity finishes instead.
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
        // The zoom limit and reached markers are reset only when leaving Navigation. This check
        // must run before currentStatus is set to PathOverView.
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

        // Removes the floor drawn for the next route, if one was drawn; -1 means none.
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


        // The station update is posted 10 ms later so it runs after the resets above.
        new Handler().postDelayed(() -> {
            PIEventBusData<NavigationEventBusUpdateStation> pieventBus = new PIEventBusData<>();
            pieventBus.setData(new NavigationEventBusUpdateStation());
            PIEventBus.getInstance().post(pieventBus);
        }, 10);

        // The shortest path is rebuilt on the main looper after the reset finishes.
        new Handler(Looper.getMainLooper()).post(this::prepareShortestPath);
    }


    private void addCenterBtnView() {
        // Returns early so the center button is inserted at most once, and only when its container
        // exists in map mode.
        if (centerBtnView != null && centerBtnView.isInserted()) return;
        if (binding == null || !isMapMode() || binding.navigationBottomSheet == null || binding.navigationBottomSheet.comPenguinNavUiRecenterCardView == null)
            return;
        centerBtnView = new CenterBtnView(mContext);
        centerBtnView.setData(piNavigationViewManager.getPiRenderMap());
        centerBtnView.insertTo(binding.navigationBottomSheet.comPenguinNavUiRecenterCardView);
        // For the "ar" language the recenter card is forced to left-to-right and placed on the
        // left.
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
        // The action is attached and shown after 300 ms. Only the isShowing check at call time
        // prevents a second dialog.
        if (!mDialog.isShowing()) {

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


    public enum Status {
        None,
        PathOverView,
        Navigation,
        Preview,

    }

}
