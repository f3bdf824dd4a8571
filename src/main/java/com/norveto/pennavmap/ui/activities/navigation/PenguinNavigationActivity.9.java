package com.norveto.pennavmap.ui.activities.navigation;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.util.Pair;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.norveto.pennavmap.R;
import com.norveto.pennavmap.base.PIBaseActivityNavigation;
import com.norveto.pennavmap.customViews.DotProgressBar;
import com.norveto.pennavmap.databinding.ComPenguinNavUiActivityNavigationBinding;
import com.norveto.pennavmap.enums.NavigationErrorSource;
import com.norveto.pennavmap.enums.NavigationEventType;
import com.norveto.pennavmap.interfaces.DeepLinkDelegate;
import com.norveto.pennavmap.interfaces.NavigationInstructionsDelegate;
import com.norveto.pennavmap.interfaces.SmoothLocationDelegate;
import com.norveto.pennavmap.managers.drawing.IndoorMapsDrawing;
import com.norveto.pennavmap.models.ColorsPallete.Theme;
import com.norveto.pennavmap.models.LocationModel;
import com.norveto.pennavmap.models.ParkingModel;
import com.norveto.pennavmap.models.instructions.Instructions;
import com.norveto.pennavmap.models.instructions.UpdatedInstruction;
import com.norveto.pennavmap.models.station.StationModel;
import com.norveto.pennavmap.ui.ToastMsg.ToastManager;
import com.norveto.pennavmap.ui.ToastMsg.ToastsMsgStatus;
import com.norveto.pennavmap.ui.ToastMsg.toastModels.ToastStatus;
import com.norveto.pennavmap.ui.activities.closedPoiVenueConfirmation.ClosedPoiVenueManager;
import com.norveto.pennavmap.ui.activities.intructionsList.InstructionSheetFraqment;
import com.norveto.pennavmap.ui.activities.navigation.Preview.PreviewManager;
import com.norveto.pennavmap.ui.activities.navigation.StationConfirmBox.ConfirmationBoxNAVStation;
import com.norveto.pennavmap.ui.activities.navigation.Utils.DestinationIconDrawer;
import com.norveto.pennavmap.ui.activities.navigation.centerbtnview.CenterBtnView;
import com.norveto.pennavmap.ui.activities.navigation.sheets.pathoverview.OverViewPathSheet;
import com.norveto.pennavmap.ui.activities.navigation.stations.NavigationStationManager;
import com.norveto.pennavmap.ui.activities.navigation.stations.StationManager;
import com.norveto.pennavmap.ui.activities.navigation.stations.StopStationsShapeDrawable;
import com.norveto.pennavmap.utils.ActivityStatus;
import com.norveto.pennavmap.utils.AppSharedData;
import com.norveto.pennavmap.utils.DateTimeFormatter;
import com.norveto.pennavmap.utils.DeviceHeadingCalculator;
import com.norveto.pennavmap.utils.HapticFeedbackUtils;
import com.norveto.pennavmap.utils.MUtils;
import com.norveto.pennavmap.utils.NestedCircleInitializationUtils;
import com.norveto.pennavmap.utils.TripCalculator;
import java.util.ArrayList;
import java.util.Objects;

import penguin.com.pennav.Interface.PIDirectionsServiceDelegate;
import penguin.com.pennav.Interface.PILocationManagerDelegate;
import penguin.com.pennav.Model.Data.Floor.Floor;
import penguin.com.pennav.Model.Data.Venue.Venue;
import penguin.com.pennav.Model.Navigation.NavigationSubPath;
import penguin.com.pennav.Model.Navigation.RoutesList;
import penguin.com.pennav.Model.Navigation.SubPath;
import penguin.com.pennav.Model.PIPosition.PILocation;
import penguin.com.pennav.PIDirectionsService;
import penguin.com.pennav.Util.enums.TransitModeType;
import penguin.com.pennav.renderer.Interface.PIMapViewEventDelegate;
import penguin.com.pennav.renderer.Interface.PIRendererDelegate;

public class PenguinNavigationActivity extends PIBaseActivityNavigation implements PIRendererDelegate, PIMapViewEventDelegate, PILocationManagerDelegate, PIDirectionsServiceDelegate, SmoothLocationDelegate, View.OnClickListener, DeepLinkDelegate, NavigationInstructionsDelegate, InstructionSheetFraqment.EventsActionListener, DeviceHeadingCalculator.OnHeadingChangedListener {

    public enum Status {
        None,
        PathOverView,
        Navigation,
        Preview,
    }

    private ActivityStatus activityCurrentStatus = ActivityStatus.NONE;
    private ParkingModel parkingModel;
    private OverViewPathSheet overViewPathSheet;

    private ComPenguinNavUiActivityNavigationBinding binding;
    private TextView amPmTime;

    private PINavigationViewManager piNavigationViewManager;
    private IndoorMapsDrawing mDrawing;
    private Instructions instructions;

    private PrepareLiveInstructions prepareLiveInstructions;
    public Status currentStatus = Status.PathOverView;
    private NavigationErrorSource lastNavigationErrorSourceWhenIgnored = NavigationErrorSource.None;
    public LocationModel currentUserLocation;
    public PILocation lastCorrectPILocation = null;

    private RoutesList routesList;

    private NavigationSubPath currentNavigationSubPath;
    private RelativeLayout errorTriggerNotification;
    private TextView arrivalTime;
    private FrameLayout bottomSheetFrameLayout;
    private Floor currentFloorData;
    private Floor nextFloorData;
    private Venue currentVenue;
    private boolean isForcedRecenter = true;

    private boolean isNavigationInProcess = false;

    private boolean isRecalculatePath = false;

    private boolean lastErrorViewShowStatus = false;
    private boolean directionSheetOpened;

    private int lastNextRouteVenueId = -1;
    private int lastNextRouteFloorId = -1;

    private boolean isConnectedFloorsChecked = false;
    private String estimatedTimeInMinutes = "0";
    private String estimatedDistanceInMeters = "0";
    private NavigationStationManager navigationStationManager;
    private PreviewManager previewManager;

    private CenterBtnView centerBtnView;
    private boolean isErrorTriggered = false;
    private int onErrorCounter = 0;


    private boolean changeToNavigationMode = false;

    private DotProgressBar dotProgressBar;


    /**
     * Shows or hides the off-route notice and, either way, restarts routing: the current
     * navigation is stopped and the shortest path is requested again after 300 ms, with
     * onErrorCounter counting each restart. The haptic buzz fires only while the current edge is
     * travelled on foot.
     */
    public void handleErrorPathNotification(boolean isShown, NavigationErrorSource navigationErrorSource) {
        try {
            if (navigationStationManager.getCurrentEdgeRouteData() != null && navigationStationManager.getCurrentEdgeRouteData().transportationMode != null && navigationStationManager.getCurrentEdgeRouteData().transportationMode == TransitModeType.WALKING) {
                HapticFeedbackUtils.vibrateHapticFeedback(HapticFeedbackUtils.BuzzPattern.Short_Long_Short_Buzz, mContext);
            }

            // The view changes run on the UI thread because this method can be called from a
            // non-UI callback; the exception catch covers only the code before the posted block,
            // not the block itself.
            runOnUiThread(() -> {
                isRecalculatePath = true;
                /*Do not show again an error source that was ignored*/
                if (isShown && lastNavigationErrorSourceWhenIgnored == navigationErrorSource)
                    return;
                // Once any request gets past the check, the remembered ignored source is dropped,
                // so the next error of that kind is shown again.
                lastNavigationErrorSourceWhenIgnored = null;
                errorTriggerNotification.setVisibility((isShown) ? View.VISIBLE : View.GONE);
                lastErrorViewShowStatus = isShown;
                if (binding != null && binding.comPenguinNavUiTopInstructionsView != null) {
                    // While the notice is up, the upper instruction bar becomes INVISIBLE and
                    // keeps its layout space; on hide it becomes GONE and stays that way until
                    // onInstructionUpdated makes it visible again.
                    binding.comPenguinNavUiTopInstructionsView.upperInst.setVisibility(isShown ? View.INVISIBLE : View.GONE);

                    if (binding.comPenguinNavUiTopInstructionsView.comPenguinNavUiInstructionIconContainer != null)
                        binding.comPenguinNavUiTopInstructionsView.comPenguinNavUiInstructionIconContainer.setVisibility(isShown ? View.INVISIBLE : View.VISIBLE);

                    if (binding.comPenguinNavUiTopInstructionsView.comPenguinNavUiInstructionTxtContainer != null)
                        binding.comPenguinNavUiTopInstructionsView.comPenguinNavUiInstructionTxtContainer.setVisibility(isShown ? View.INVISIBLE : View.VISIBLE);
                }
                dotProgressBar.setVisibility(View.VISIBLE);
                navigationStationManager.handelRecalculate();
                int waitTime = 300;
                // The 300 ms delay lets handelRecalculate and the progress dots take effect before
                // navigation is stopped and the path is requested again.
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

    /**
     * Only starts or stops the dot animation; the visibility of the progress bar is set elsewhere,
     * in handleErrorPathNotification and clearForNewNavigation.
     */
    public void startRecalculateAnimation(boolean show) {
        if (show) {
            dotProgressBar.startAnimation();
        } else {
            dotProgressBar.stopAnimation();
        }
    }

    /**
     * Draws the icon only in map mode and only when the station at the current trip index exists;
     * otherwise it does nothing.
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
                // The 50 ms delay runs the drawing on a later pass of the main loop rather than
                // inside the current call.
                new Handler().postDelayed(() -> destinationIconDrawer.drawIcon(stationModel), 50);
            }
        }
    }

    /**
     * Closes other screens through the close broadcast and then either keeps the current trip or
     * hands the link data on and finishes. The delay is 0 ms once the activity is FINISHED and 300
     * ms otherwise.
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
                    // During a trip, the link data is stored for later only when the activity is
                    // STOPPED or FINISHED; the end-trip button is shown in every case.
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
     * Resets all per-route state so a new route can be requested. The floor and venue ids go back
     * to -1, meaning no next route has been seen yet.
     */
    public void clearForNewNavigation(boolean clearRecalculate, boolean clearPath) {
        lastCorrectPILocation = null;
        this.isForcedRecenter = true;
        this.isNavigationInProcess = false;
        // Connected floors are cleared using the floor that is still current, so this must run
        // before currentFloorData is set to null.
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

        // The location indicator is kept while a recalculation is running, so the user's position
        // does not blink off during a reroute.
        if (currentUserLocation != null && isMapMode() && !isRecalculatePath) {
            piNavigationViewManager.getPiRenderMap().setLocationIndicatorVisibility(false);
        }
        this.currentUserLocation = null;
        if (clearPath)
            clearPaths();
        // Only a caller passing clearRecalculate hides the off-route notice and progress dots; a
        // reroute keeps them up until the new path is ready.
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
     * The live instructions must be prepared first, because their combined map is passed into
     * instructions.prepareInstructions.
     */
    public void prepareInstructions(ArrayList<SubPath> subPathList) {
        prepareLiveInstructions.prepareInstructions(subPathList, mContext);

        instructions.prepareInstructions(mContext, currentUserLocation, subPathList, currentStatus, prepareLiveInstructions.getInstructionCombinedMap());
    }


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
     * Nothing changes here while an error is triggered, so the error layout is not overwritten.
     */
    private void showUpperInstructionView(boolean display) {
        if (binding != null && binding.comPenguinNavUiTopInstructionsView != null && !isErrorTriggered) {
            binding.comPenguinNavUiTopInstructionsView.upperInst.setVisibility((display) ? View.VISIBLE : View.GONE);
            binding.comPenguinNavUiTopInstructionsView.comPenguinNavUiInstructionIconContainer.setVisibility((display) ? View.VISIBLE : View.INVISIBLE);
            binding.comPenguinNavUiTopInstructionsView.comPenguinNavUiInstructionTxtContainer.setVisibility((display) ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Hiding affects only the bottom sheet and the preview view; currentStatus is left as it was.
     */
    public void showPreviewView(boolean display) {
        if (display) {
            collapseNavigationBottomSheet();
            animateCenterBtn(getCenterBtnHeight());
            if (centerBtnView != null)
                centerBtnView.showCenterBtn(!ToastsMsgStatus.isBluetoothOrLocationToastShown());
            currentStatus = Status.Preview;
            // The toast background is set after currentStatus changes, so this call always passes
            // true.
            ToastManager.getInstance().changeViewBackground(currentStatus.equals(Status.Preview));
            startLiveObjectRequestRepeater();
        }
        bottomSheetFrameLayout.setVisibility((display) ? View.VISIBLE : View.GONE);
        if (previewManager != null && binding != null)
            previewManager.preparePreviewInstructionView(display, binding.rootView, mContext);
    }

    /**
     * In path overview the values go to the overview sheet; in every other status they go to the
     * live distance and time views.
     */
    @Override
    public void onDistAndEstReady(String distance, String estTime) {
        estimatedTimeInMinutes = estTime;
        estimatedDistanceInMeters = distance;

        if (currentStatus == Status.PathOverView) {
            runOnUiThread(() -> {
                double dist = MUtils.stringToDouble(distance);
                String estHtml;

                // Distances above 1000 m are shown in kilometres; up to 1000 m they are shown as
                // whole metres, e.g. 999.7 becomes 999.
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

    void updateStopIcon() {
        ImageView station_symbole_letterImageView = findViewById(R.id.station_symbole_letter);
        if (station_symbole_letterImageView != null) {
            // The letter badge for the next stop is hidden on the last route, since no stop
            // follows it.
            station_symbole_letterImageView.setVisibility((navigationStationManager.isLastRoute() ? View.GONE : View.VISIBLE));
            if (!navigationStationManager.isLastRoute()) {
                // The badge is 64×64, with a white value and the theme's call-to-action colour,
                // and the next stop's letter drawn in black.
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
        String venueName = "";
        StationModel stationModel = navigationStationManager.getCurrentDestinationStation();
        if (stationModel != null) {
            // The header text depends on the destination type. Gates take the name from the
            // station's location, and a shared location without a name falls back to a default
            // label.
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
            // The span form is used only when the span text is not empty; if it fails to build,
            // the catch falls back to the plain text.
            if (!Objects.equals(strSpanInstruction, "")) {
                ((TextView) findViewById(R.id.currentInst)).setText(updatedInstruction.getSpannableString(mContext));
            } else {
                ((TextView) findViewById(R.id.currentInst)).setText(strInstruction);
            }
        } catch (Exception ex) {
            ex.printStackTrace(System.err);
            ((TextView) findViewById(R.id.currentInst)).setText(updatedInstruction.getInstructionText());
        }


        // The distance view is set INVISIBLE rather than GONE so the instruction row keeps its
        // layout.
        if (updatedInstruction.isShowDistanceView()) {
            findViewById(R.id.txtRemainDistance).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.txtRemainDistance).setVisibility(View.INVISIBLE);
        }
        // The remaining step distance is rounded up, e.g. 12.1 becomes 13.
        setRemainingStepDistance((float) Math.ceil(updatedInstruction.getRemainingDistance()));

        ((ImageView) findViewById(R.id.imageCurrentInst)).setImageResource(updatedInstruction.getCurrentIcon());

        // handel display Next instruction
        findViewById(R.id.nextInstContainer).setVisibility(updatedInstruction.isHideNextInstView() ? View.GONE : View.VISIBLE);
        if (!updatedInstruction.isHideNextInstView()) {
            ((ImageView) findViewById(R.id.imageNextInst)).setImageResource(updatedInstruction.getNextIcon());
        }

        if (binding != null && binding.comPenguinNavUiTopInstructionsView != null)
            binding.comPenguinNavUiTopInstructionsView.upperInst.setVisibility(View.VISIBLE);


        // The floor-change label is shown only when there is a label and a direction; UP fills the
        // upper text, any other direction fills the lower one, and the opposite text is always
        // hidden.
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
     * A distance that does not parse as a float is logged, and only the live leg distance is
     * skipped; the overview sheet is still updated.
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
     * In Preview the arrival time comes from the given estimate; in other statuses it comes from
     * the computed trip time.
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
     * est must be an integer string: "12" works, but "12.5" makes parseInt throw, and the caller
     * catches and logs that. This overload does no null checks, unlike the one without arguments.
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
        // If the destination is already within the reach threshold, the trip is not started and
        // the reached confirmation is shown instead.
        boolean isNearEnough = instructions.showReachedAfterThreshold(routesList);
        if (isNearEnough) { // the destination is already within the reach threshold
            showConfirmationReached();
            return;
        }
        // The flag is set before the path request so the result of that request switches the
        // screen into navigation mode.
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
     * The sheet is posted after 50 ms and attaches to the binding's root id, so the binding must
     * be set by then.
     */
    private void showClosedPOIVenueSheet() {
        new Handler().postDelayed(() -> ClosedPoiVenueManager.getInstance().showClosePoiVenueSheet(this, binding.getRoot().getId(), new ConfirmationBoxNAVStation.StationBoxListeners() {
            @Override
            public void onEndTripClicked() {
                ClosedPoiVenueManager.getInstance().releaseClosedPoiVenueConfirmationSheet();
                handleEndTrip();
                // The end event is logged with 0 and null after the trip is ended.
                updateNavigationEventLog(NavigationEventType.end, 0, null);//report log
            }

            @Override
            public void onContinueClicked() {
                ClosedPoiVenueManager.getInstance().releaseClosedPoiVenueConfirmationSheet();
            }

            @Override
            public void onViewCreated(ConstraintLayout constraintLayout) {
                getRootView().bringChildToFront(constraintLayout);
                // The sheet's Z is set one above the bottom sheet's, so the sheet stays on top of
                // it.
                constraintLayout.setZ(9999);
                bottomSheetFrameLayout.setZ(9998);
            }
        }), 50L);
    }


}
