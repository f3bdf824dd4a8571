package com.norveto.pennavmap.ui.activities.navigation;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.norveto.pennavmap.R;
import com.norveto.pennavmap.base.PIBaseActivityNavigation;
import com.norveto.pennavmap.databinding.ComPenguinNavUiActivityNavigationBinding;
import com.norveto.pennavmap.interfaces.DeepLinkDelegate;
import com.norveto.pennavmap.interfaces.NavigationInstructionsDelegate;
import com.norveto.pennavmap.interfaces.SmoothLocationDelegate;
import com.norveto.pennavmap.managers.PIAnalyticsManager;
import com.norveto.pennavmap.managers.drawing.DrawingCampusManager;
import com.norveto.pennavmap.managers.drawing.IndoorMapsDrawing;
import com.norveto.pennavmap.models.LocationModel;
import com.norveto.pennavmap.models.LocationTrackData;
import com.norveto.pennavmap.models.ParkingModel;
import com.norveto.pennavmap.models.instructions.InstructionCombined;
import com.norveto.pennavmap.models.instructions.Instructions;
import com.norveto.pennavmap.models.station.StationModel;
import com.norveto.pennavmap.ui.ToastMsg.ToastsMsgStatus;
import com.norveto.pennavmap.ui.ToastMsg.toastModels.ToastStatus;
import com.norveto.pennavmap.ui.activities.intructionsList.InstructionSheetFraqment;
import com.norveto.pennavmap.ui.activities.navigation.Preview.PreviewManager;
import com.norveto.pennavmap.ui.activities.navigation.centerbtnview.CenterBtnView;
import com.norveto.pennavmap.ui.activities.navigation.stations.NavigationStationManager;
import com.norveto.pennavmap.ui.activities.navigation.stations.StationManager;
import com.norveto.pennavmap.ui.fragments.map.lbMessageSheet.LBMessageViewModel;
import com.norveto.pennavmap.ui.fragments.map.liveObject.LiveObjectRequestRepeater;
import com.norveto.pennavmap.utils.AppSharedData;
import com.norveto.pennavmap.utils.DeviceHeadingCalculator;
import com.norveto.pennavmap.utils.HapticFeedbackUtils;
import com.norveto.pennavmap.utils.NestedCircleInitializationUtils;
import java.util.ArrayList;
import java.util.List;

import penguin.com.pennav.Interface.PIDirectionsServiceDelegate;
import penguin.com.pennav.Interface.PILocationManagerDelegate;
import penguin.com.pennav.Model.Data.Edge;
import penguin.com.pennav.Model.Data.Floor.Floor;
import penguin.com.pennav.Model.Data.Venue.Venue;
import penguin.com.pennav.Model.Navigation.EdgeRouteData;
import penguin.com.pennav.Model.Navigation.NavigationSubPath;
import penguin.com.pennav.Model.Navigation.RoutesList;
import penguin.com.pennav.Model.PIPosition.PILocation;
import penguin.com.pennav.Model.PIPosition.PIRotation;
import penguin.com.pennav.PIDBManager;
import penguin.com.pennav.PILocationManager;
import penguin.com.pennav.Util.PILocationSharedEnum;
import penguin.com.pennav.Util.enums.TransitModeType;
import penguin.com.pennav.renderer.Interface.PIMapViewEventDelegate;
import penguin.com.pennav.renderer.Interface.PIRendererDelegate;
import penguin.com.pennav.renderer.PIRConfig;
import penguin.com.pennav.renderer.mapbox.enums.OverlayStatus;

public class PenguinNavigationActivity extends PIBaseActivityNavigation implements PIRendererDelegate, PIMapViewEventDelegate,
        PILocationManagerDelegate, PIDirectionsServiceDelegate, SmoothLocationDelegate, View.OnClickListener, DeepLinkDelegate,
        NavigationInstructionsDelegate, InstructionSheetFraqment.EventsActionListener,
        DeviceHeadingCalculator.OnHeadingChangedListener {

    public LocationModel currentUserLocation;
    public PILocation lastCorrectPILocation = null;
    public Status currentStatus = Status.PathOverView;
    protected boolean isVoiceEnabled = true;
    public float previousSlideOffset = 0;
    private NavigationStationManager navigationStationManager;
    private PreviewManager previewManager;
    private LBMessageViewModel lbMessageViewModel;
    private CenterBtnView centerBtnView;
    private RoutesList routesList;
    private NavigationSubPath currentNavigationSubPath;
    private ComPenguinNavUiActivityNavigationBinding binding;
    private ParkingModel parkingModel;
    private boolean isDriveInstructionSpeak = false;
    private LiveObjectRequestRepeater liveObjectRequestRepeater;
    private PINavigationViewManager piNavigationViewManager;
    public enum Status {None, PathOverView, Navigation, Preview}
    private ConstraintLayout floorCardView;
    private Floor previousFloor;
    private Venue currentVenue;
    private IndoorMapsDrawing mDrawing;
    private Instructions instructions;
    private PrepareLiveInstructions prepareLiveInstructions;
    private boolean isForcedRecenter = true;
    private boolean isNavigationInProcess = false;
    private boolean isShowConfirmationReached = false;
    private boolean isChangeFloorProgress = false;
    private boolean lastErrorViewShowStatus = false;
    private int lastNextRouteVenueId = -1;
    private int lastNextRouteFloorId = -1;
    private boolean isConnectedFloorsChecked = false;
    private String lastInstructionText = "";
    private boolean isErrorTriggered = false;
    private double[] puckLocationPoints=null;
    private boolean isDrawOnMap = true;

    @Override
    public void updateLocation(PILocation piLocation) {
        currentUserLocation.setFloorAndVenueInfo(piLocation.floor.id, piLocation.venue.ID);
        currentUserLocation.drawLocation(piLocation, isDrawOnMap, this, AppSharedData.enableLocationSmoothness);
        // A floor change between fixes clears the drawn paths so routes from the previous floor do
        // not stay on screen.
        if(previousFloor != null && previousFloor.id != piLocation.floor.id)
            clearPaths();
    }

    @Override
    public void setBlueDot(PILocation piLocation) {

        // The blue dot model is recreated only in map mode; in other modes the previous
        // currentUserLocation, possibly null, is kept.
        if(isMapMode())
            this.currentUserLocation = new LocationModel(piLocation,piNavigationViewManager.getPiRenderMap());
    }

    @Override
    public void forceChangeShowStatus(boolean isShow) {
        if(currentUserLocation != null)
            currentUserLocation.forceChangeShowStatus(isShow);
    }

    /**
     * Only locations on an edge that belongs to the current navigation route are kept as the last
     * correct location; off-route fixes leave all tracked values unchanged.
     */
    private void checkLastPILocation(PILocation piLocation){
        if (getNavigationEdge(piLocation.edge.id) != null){
            lastCorrectPILocation = piLocation;
            // With no next route segment the venue and floor ids go back to -1 and the
            // connected-floors check is re-armed; otherwise only the ids are updated and the check
            // flag is left as is.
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
        if (routesList != null && currentNavigationSubPath != null && piLocation != null
                && (currentShownToast == null || !currentShownToast.isToastNoDirection())) {

            if (!lastErrorViewShowStatus) {
                // Only exceptions thrown while posting are caught here; an exception inside the
                // posted lambda surfaces on the UI thread instead.
                try {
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

            // This block runs on the calling thread right after the post, so it can compare
            // against text not yet refreshed by the updateInstructions call queued above.
            if (instructions != null && validateCurrentSubPathFloorMatch()){

                if (instructions.isMatchingInstructionWithTurnManeuver(lastInstructionText)
                        && navigationStationManager != null && navigationStationManager.isCurrentRouteModeWalking()){
                    HapticFeedbackUtils.vibrateHapticFeedback(HapticFeedbackUtils.BuzzPattern.Short_Buzz, mContext);
                }
                if (isVoiceEnabled) {
                    InstructionCombined currentCombinedInstruction = instructions.getCombinedInst();
                    if (currentCombinedInstruction != null &&
                            prepareLiveInstructions != null &&
                            prepareLiveInstructions.hasValidInstructionCombinedMap()) {
                        InstructionCombined listInstructionCombinedItem = prepareLiveInstructions.getInstructionCombined(currentCombinedInstruction.index);
                        // Skip speaking when this combined instruction was already spoken and the
                        // text has not changed since the last update; a changed text is spoken
                        // again even if isSpeakDone is set.
                        if (listInstructionCombinedItem != null &&
                                listInstructionCombinedItem.isSpeakDone &&
                                instructions.updatedInstruction.getInstructionText().equals(lastInstructionText))
                            return;

                        // Only the first "drive for" instruction per activity instance is spoken;
                        // later ones are skipped because isDriveInstructionSpeak is never reset in
                        // this class.
                        if (isDriveInstructionSpeak && instructions.updatedInstruction.getInstructionText().contains(getString(R.string.com_penguin_nav_ui_drive_for)))
                            return;

                        // first drive instruction in this session, mark it as spoken
                        if (instructions.updatedInstruction.getInstructionText().contains(getString(R.string.com_penguin_nav_ui_drive_for)))
                            isDriveInstructionSpeak = true;

                        speakInstruction(instructions.speakInst);
                        if (listInstructionCombinedItem != null)
                            listInstructionCombinedItem.isSpeakDone = true;
                    }
                }

                // Recorded after the voice and haptic checks so that both compare the new
                // instruction against the previous one; the early returns above skip this update.
                lastInstructionText = instructions.updatedInstruction.getInstructionText();
            }

        }
    }

    private void focusOnUnCoveredFloorPoi(){
        // Runs once per uncovered instruction: the focused flag is set below so later calls skip
        // until adjustFocusAndPathOnInstructionChange clears it.
        if (instructions != null && instructions.checkUnCoveredInstructionNullity() && !instructions.isUnCoverFocused() && isMapMode()) {
            StationModel unCoveredPoi = navigationStationManager.getCurrentDestinationStation();
            if(unCoveredPoi != null && unCoveredPoi.getPoi() != null) {
                Floor unCoveredFloor = PIDBManager.getFloorByID(unCoveredPoi.getPoi().getFloorId());
                // Set before the isUncover check, so the blue dot stops drawing even when the
                // destination floor turns out not to be uncovered.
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

    private void adjustFocusAndPathOnInstructionChange(){
        // Undoes the uncovered-floor focus only when one is active: recenters, redraws path and
        // floor, then clears the flag so this runs once.
        if (instructions.isUnCoverFocused()) {
            handleCenterOnLocation();
            updateUserPathAndFloor();

            instructions.setUnCoverFocused(false);
        }
    }

    private void focusOnLocation(PILocation piLocation, int duration, boolean isWithChangeCenterView) {
        if (piLocation != null) {
            Handler handler = new Handler(Looper.getMainLooper());
            // Posted to the main looper because location callbacks may arrive on another thread
            // and camera and view calls must run on the UI thread.
            handler.post(() -> {
                if (currentStatus.equals(Status.Preview) && previewManager != null)
                    previewManager.drawUserFloor();

                // isForcedRecenter is cleared when the user starts moving the map, so the camera
                // stops following the user after a manual gesture.
                if (isForcedRecenter && centerBtnView != null) {
                    if (piLocation.position != null && piLocation.position.floatCoordinate != null) {

                    if (currentStatus == Status.Navigation && piLocation.edge != null) {
                        EdgeRouteData navigationEdge = getNavigationEdgeRouteData(piLocation.edge.id);
                        if (centerBtnView != null) {
                            if (navigationEdge != null) {
                                // Zoom level follows the transit mode of the route edge the user
                                // is on; edges not found in the route leave the zoom unchanged.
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

    private void focusOnCampus() {
        Venue defaultVenue = PIDBManager.getDefaultVenue();
        if (defaultVenue != null && defaultVenue.polygonPoints != null && !defaultVenue.polygonPoints.isEmpty()) {
            try {
                // Copied so the camera call gets its own list rather than the venue's polygon
                // list.
                ArrayList<double[]> coordinates = new ArrayList<>(defaultVenue.polygonPoints);
                piNavigationViewManager.getPiRenderMap().cameraFitOnBounding(coordinates, 8, 200);
            } catch (Exception exception) {
                exception.printStackTrace(System.err);
            }
        }
    }

    @Override
    public void onEpException(boolean trustedFloor, String sourceName) {}

    @Override
    public void onLocationChange(PILocation piLocation) {
        ToastStatus currentShownToast = ToastsMsgStatus.getCurrentStats();
        updateBlueDotBearing(piLocation);
        
        // Indoor fixes (non-default floor) use the indoor puck animation threshold; a null floor
        // or the default floor counts as outdoor.
        if(piLocation.floor != null && !piLocation.floor.isDefault)
            PIRConfig.distancePuckAnimationThreshold = AppSharedData.distancePuckAnimationThresholdIndoor;
        else
            PIRConfig.distancePuckAnimationThreshold = AppSharedData.distancePuckAnimationThresholdOutdoor;

        // Analytics only receive fixes with position, float coordinate, venue, floor and point all
        // present, so tracking code can rely on them.
        if(piLocation.position != null && piLocation.position.floatCoordinate != null && piLocation.venue != null && piLocation.floor != null && piLocation.position.point != null) {
            LocationTrackData data = new LocationTrackData(piLocation, true, PIAnalyticsManager.shared(getApplicationContext()).currentNavigationSessionId);
            PIAnalyticsManager.shared(getApplicationContext()).trackPositionUpdate(data);
        }

        if (parkingModel != null && piLocation.floor != null) {
            parkingModel.drawCarParkingIconOnMap(piNavigationViewManager.getPiRenderMap(), mContext, piLocation.floor.id);
        }
        if(currentStatus.equals(Status.Preview) && previewManager != null)
            previewManager.updateUserLocation();

        if (piLocation.venue != null && piLocation.venue.isDefault
                && currentShownToast != null && currentShownToast.isToastUnCoveredShown())
            hideUncoveredMsg();

        // Route handling runs when no toast is shown, the toast reports an inactive status, or the
        // toast is the no-direction one.
        if (currentShownToast == null || !currentShownToast.checkToastStatus() || currentShownToast.isToastNoDirection()) {
            if (currentStatus.equals(Status.Navigation))
                handleLocationChange(piLocation);
        }
    }

    private void updateBlueDotBearing(PILocation piLocation) {
        // Heading comes from the route edge rather than the device while navigating; after an
        // error is triggered the bearing is no longer updated.
        if (currentStatus.equals(Status.Navigation) && piLocation.edge != null && !isErrorTriggered)  {
            float bearingValue = getNavigationEdgeBearing(piLocation.edge);
            if (isMapMode())
                piNavigationViewManager.getPiRenderMap().setLocationIndicatorIconHeadingBearing(bearingValue);

            if (centerBtnView != null) {
                centerBtnView.setBearing(bearingValue);
            }
        }
    }

    @Override
    public void onVenueChange(Venue venue) {

        // Venue changes are ignored in path overview and after arrival confirmation; otherwise
        // only the first venue seen is stored.
        if (currentStatus.equals(Status.PathOverView))
            return;

        if (isShowConfirmationReached)
            return;

        if (currentVenue == null)
            currentVenue = venue;

    }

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
        // A new request is sent only when the floor list differs, so repeated calls for the same
        // floor do not refetch.
        if (!liveObjectRequestRepeater.getFloorIds().equals(floorIds)) {
            liveObjectRequestRepeater.performRequest(floorIds);
        }
        if (!liveObjectRequestRepeater.isRunning()) {
            liveObjectRequestRepeater.startRepeatingTask();
        }
    }

    @Override
    public void onFloorChange(Floor currentFloor) {
        if (!currentStatus.equals(Status.PathOverView) && !currentStatus.equals(Status.Preview)) {
            if (liveObjectRequestRepeater != null) {
                ArrayList<Integer> floorIds = new ArrayList<>();
                Floor defaultFloor = PIDBManager.getDefaultFloor();

                // Indoor-only mode requests just the current floor and sends an empty list while
                // on the default floor.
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

        // After arrival confirmation the floor is still tracked so a later state compares against
        // the real current floor.
        if (isShowConfirmationReached)
            previousFloor = currentFloor;

        if (isShowConfirmationReached || currentStatus.equals(Status.PathOverView))
            return;

        // A venue switch or a repeated report of the same floor only updates previousFloor and
        // skips the campaign and path rebuild below.
        if (previousFloor != null && (previousFloor.VenueID != currentFloor.VenueID || previousFloor.id == currentFloor.id)) {
            previousFloor = currentFloor;
            return;
        }

        if(!lbMessageViewModel.isOpenSheet && currentStatus == Status.Preview){
            lbMessageViewModel.getCampaignByFloor(String.valueOf(currentFloor.id));
        }

        if(currentStatus.equals(Status.Navigation)){
            // Show change floor progress dialog
            showProgress(getString(R.string.com_penguin_nav_ui_changing_floor));

            Runnable runnable = () -> {
                prepareNavigationIfPreviousStationUncovered();
                // isChangeFloorProgress is only cleared here, never set in this class.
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


    @Override
    public void onEdgeChange(Edge edge) {

        if(!lbMessageViewModel.isOpenSheet && currentStatus == Status.Navigation){
            lbMessageViewModel.getCampaignByEdge(String.valueOf(edge.id));
        }
    }

    @Override
    public void onConnectivityStatusChange(PILocationSharedEnum.ServerConnectivityStatus passedValue) {
    }

    @Override
    public void onSourceConnectivityStatusChange(PILocationSharedEnum.SourceConnectionStatus passedValue) {
        try {
            // While navigating, a true result from setCurrentUserLocationStatus ends handling
            // before the outdoor and covered-area checks.
            if (setCurrentUserLocationStatus() && currentStatus.equals(Status.Navigation))
                return;

            if (checkOutDoor() && currentStatus.equals(Status.Navigation)) {
                // Assumes currentUserLocation and its location are set while outdoors; a null here
                // is caught and logged by the handler below.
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

    @Override
    public void onMapMove() {
        resetCameraState();
    }

    public void resetCameraState(){
        // A manual map gesture drops the center button's following state and stops the map keeping
        // focus on the user.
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

    @Override
    public void onCompassClicked() {
        // With no center button the compass always resets pitch and bearing; with one, only when
        // rotation is cancellable and the map mode is active.
        if (centerBtnView == null || (centerBtnView.isCancelRotation() && isMapMode())) {
            piNavigationViewManager.getPiRenderMap().setMapPitchAndBearing(0, 0, 500);
            resetCameraState();
        }
    }

    @Override
    public void onPuckLocationUpdate(double longitude, double latitude) {
        // The puck position is stored even when not navigating, so the walked path can start from
        // the latest puck point once navigation begins.
        puckLocationPoints = new double[]{longitude, latitude};
        if (!isNavigationInProcess)
            return;
        drawWalkedPath();
    }

    @Override
    public void onMapMoveBegin() {
        // Recentering is turned off only once a user location exists, so early camera moves before
        // the first fix do not stop following.
        if(currentUserLocation == null || currentUserLocation.piLocation == null)
            return;

        isForcedRecenter = false;
    }

}
