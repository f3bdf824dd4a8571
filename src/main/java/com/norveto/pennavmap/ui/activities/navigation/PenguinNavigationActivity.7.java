package com.norveto.pennavmap.ui.activities.navigation;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.norveto.pennavmap.R;
import com.norveto.pennavmap.base.PIBaseActivityNavigation;
import com.norveto.pennavmap.customViews.CustomizeImageView;
import com.norveto.pennavmap.customViews.DotProgressBar;
import com.norveto.pennavmap.databinding.ComPenguinNavUiActivityNavigationBinding;
import com.norveto.pennavmap.enums.NavigationErrorSource;
import com.norveto.pennavmap.interfaces.DeepLinkDelegate;
import com.norveto.pennavmap.interfaces.NavigationInstructionsDelegate;
import com.norveto.pennavmap.interfaces.SmoothLocationDelegate;
import com.norveto.pennavmap.managers.NetworkConnectivityManager;
import com.norveto.pennavmap.managers.TransportationManager;
import com.norveto.pennavmap.managers.drawing.DrawingCampusManager;
import com.norveto.pennavmap.managers.drawing.IndoorMapsDrawing;
import com.norveto.pennavmap.models.LocationModel;
import com.norveto.pennavmap.models.instructions.Instructions;
import com.norveto.pennavmap.models.navigation.DirectionInstructionDetails;
import com.norveto.pennavmap.models.navigation.VenueGateDistance;
import com.norveto.pennavmap.ui.ToastMsg.ToastManager;
import com.norveto.pennavmap.ui.ToastMsg.ToastsMsgStatus;
import com.norveto.pennavmap.ui.ToastMsg.toastModels.PiConnectionStateEvent;
import com.norveto.pennavmap.ui.ToastMsg.toastModels.ToastStatus;
import com.norveto.pennavmap.ui.activities.home.EmptyLocationManagerClient;
import com.norveto.pennavmap.ui.activities.intructionsList.InstructionHandler;
import com.norveto.pennavmap.ui.activities.intructionsList.InstructionSheetFraqment;
import com.norveto.pennavmap.ui.activities.intructionsList.ShareDirectionsPopup;
import com.norveto.pennavmap.ui.activities.navigation.Preview.PreviewManager;
import com.norveto.pennavmap.ui.activities.navigation.Utils.NavigationHelperUtilData;
import com.norveto.pennavmap.ui.activities.navigation.centerbtnview.CenterBtnView;
import com.norveto.pennavmap.ui.activities.navigation.sheets.pathoverview.OverViewPathSheet;
import com.norveto.pennavmap.ui.activities.navigation.stations.NavigationStationManager;
import com.norveto.pennavmap.ui.activities.navigation.stations.StationManager;
import com.norveto.pennavmap.ui.fragments.map.liveObject.LiveObjectRequestRepeater;
import com.norveto.pennavmap.utils.DeviceHeadingCalculator;
import com.norveto.pennavmap.utils.MConstants;
import java.util.ArrayList;
import java.util.HashMap;

import penguin.com.pennav.Interface.PIDirectionsServiceDelegate;
import penguin.com.pennav.Interface.PILocationManagerDelegate;
import penguin.com.pennav.Model.ErrorCode;
import penguin.com.pennav.Model.Navigation.DirectionInstruction;
import penguin.com.pennav.Model.Navigation.NavigationSubPath;
import penguin.com.pennav.Model.Navigation.RoutesList;
import penguin.com.pennav.Model.PIPosition.PICLocation;
import penguin.com.pennav.Model.PIPosition.PILocation;
import penguin.com.pennav.PIDirectionsService;
import penguin.com.pennav.PILocationManager;
import penguin.com.pennav.Util.PILocationSharedEnum;
import penguin.com.pennav.renderer.Interface.PIMapViewEventDelegate;
import penguin.com.pennav.renderer.Interface.PIRendererDelegate;

public class PenguinNavigationActivity extends PIBaseActivityNavigation implements
        PIRendererDelegate, PIMapViewEventDelegate, PILocationManagerDelegate, PIDirectionsServiceDelegate,
        SmoothLocationDelegate, View.OnClickListener,
        DeepLinkDelegate, NavigationInstructionsDelegate, InstructionSheetFraqment.EventsActionListener,
        DeviceHeadingCalculator.OnHeadingChangedListener {
    private OverViewPathSheet overViewPathSheet;
    private ComPenguinNavUiActivityNavigationBinding binding;
    private PINavigationViewManager piNavigationViewManager;
    private IndoorMapsDrawing mDrawing;

    private Instructions instructions;

    public enum Status {None, PathOverView, Navigation, Preview}

    public Status currentStatus = Status.PathOverView;
    public LocationModel currentUserLocation;

    private RoutesList routesList;
    private NavigationSubPath currentNavigationSubPath;
    private VenueGateDistance currentSelectedGate = null;

    private InstructionSheetFraqment directionList;
    private LiveObjectRequestRepeater liveObjectRequestRepeater;
    private ShareDirectionsPopup shareDirectionsDialog;

    private LinearLayout soundLinearLayout;
    private LinearLayout poiNavHeaderLinearLayout;
    private CustomizeImageView btnVoiceCommands2;

    private ConstraintLayout recenterCardView;
    private RelativeLayout errorTriggerNotification;

    private boolean isForcedRecenter = true;
    private boolean isNavigationInProcess = false;
    private boolean isShowConfirmationReached = false;
    private boolean isRecalculatePath = false;
    private boolean lastErrorViewShowStatus = false;
    private boolean isFirstDistanceCalculations = false;
    private boolean isSoundViewOpened = false;
    private boolean startTripOnPathFetch = false;
    private boolean directionSheetOpened;

    private NavigationStationManager navigationStationManager;
    private ArrayList<DirectionInstructionDetails> listDirectionInstruction = new ArrayList<>();
    private PreviewManager previewManager;
    private CenterBtnView centerBtnView;

    int consecutiveOffRouteDetections = 0;
    private boolean isErrorTriggered = false;

    private boolean changeToNavigationMode = false;
    private DotProgressBar dotProgressBar;

    /**
     * Called when a navigation route path is successfully loaded
     */
    public void onRoutePathReady(final RoutesList routesList) {
        try {
            if (currentStatus.equals(Status.PathOverView)) {
                overViewPathSheet.setAvoidanceNotMetVisibility(routesList);
            }
            TransportationManager.getInstance(mContext).isTransitTypeCar();
            // A successful route resets the retry counter that handleDirectionNotAvailable uses.
            onErrorCounter = 0;

            if (changeToNavigationMode) {
                setUpNavigationUi();
                if (isMapMode()) {
                    piNavigationViewManager.getPiRenderMap().setIconIndicator(true);
                }
                updateLocationIndicatorCoordinates();

                // When the user is not at the origin station, the switch to navigation opens
                // preview mode rather than live navigation. The flag is reset before returning so
                // that a later route response does not repeat the switch.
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

                // Shortcut when the first station is the user's own location: the route already
                // held is kept, with its edges refreshed from this response, and the activity
                // switches straight to Navigation status. The response still replaces routesList
                // further down.
                this.routesList.data = updateRouteEdges(routesList.data);

                if (overViewPathSheet != null) {
                    overViewPathSheet.removeDrawnPath(PILocationManager.checkCurrentFloorNullity() ? PILocationManager.getLastKnownLocation().floor.id : -1);
                    overViewPathSheet.hideOverInfoPanels();
                }

                clearForNewNavigation(true, false);
                currentStatus = Status.Navigation;
                checkAndHandleClosedPOIsVenueSheet();

                isNavigationMode(true);

                // handle toast msg background views
                ToastManager.getInstance().changeViewBackground(currentStatus.equals(Status.Navigation));
                changeToNavigationMode = false;
                MConstants.StartedNavigationMode = true;

            }

            // Only a first route in Navigation keeps the screen on and clears state for a new
            // trip. A recalculated route must not reset the trip already in progress.
            if (currentStatus == Status.Navigation && !isRecalculatePath) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                clearForNewNavigation(true, true);
            }

            // Any status other than Navigation drops the keep-screen-on flag, so leaving
            // navigation releases the screen.
            if (!currentStatus.equals(Status.Navigation)) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }

            // A route that arrives after an off-route or floor error closes the error banner,
            // stops the recalculation animation and brings the upper instruction view back.
            if (isErrorTriggered) {
                errorTriggerNotification.setVisibility(View.GONE);
                startRecalculateAnimation(false);
                isErrorTriggered = false;
                lastErrorViewShowStatus = false;
                showUpperInstructionView(true);
            }

            // The new response replaces the stored routes before the null and result checks below.
            // A failed response therefore still overwrites the previous route.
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
            // A null routesList would have already thrown at routesList.data a few lines above.
            // The catch block takes it, so these null checks are not reached with null.
            if (routesList == null && overViewPathSheet != null) {
                overViewPathSheet.showNoDirectionMsg();
            }

            String msg;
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
            // The destination station index only advances for a fresh route. A recalculated route
            // keeps heading to the same station.
            if (!isRecalculatePath) {
                StationManager.getInstance().setCurrentDestinationStationIndex();
            }

            prepareRouteEstimationData(routesList.data);
            processRouteResponse(routesList.data);
            preparePreviewData(routesList);

            if (currentStatus == Status.PathOverView) {
                if (overViewPathSheet != null) {
                    overViewPathSheet.updatePathOverViewWithRefreshGates();
                }
                showUpperInstructionView(false);

            }

            // In navigation, the map and the blue dot are turned to the bearing of the edge the
            // user is on. This needs map mode and a known current edge.
            if (currentStatus.equals(Status.Navigation) && PILocationManager.checkCurrentEdgeNullity() && isMapMode()) {
                updateBlueDotBearing(PILocationManager.getLastKnownLocation());
                final float edgeBearing = getNavigationEdgeBearing(PILocationManager.getLastKnownLocation().edge);
                piNavigationViewManager.getPiRenderMap().setBearing(edgeBearing, 0);
            }

            // When a trip was requested before the route existed, it starts now. The flag is
            // cleared first so that a later response does not start it again.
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
        // This runs after the try block, so the compass position is refreshed even when route
        // handling throws or returns early.
        updateCompassLocationWhilePathOverView();

    }

    private void updateCompassLocationWhilePathOverView() {
        if (overViewPathSheet != null) {
            overViewPathSheet.updateCompassLocation(currentStatus, isMapMode());
        }

    }

    private void updateLocationIndicatorCoordinates() {
        final PICLocation currentUserPosition = PILocationManager.getUserCoordinates();
        if (currentUserPosition != null && isMapMode()) {
            // The renderer takes the coordinate as longitude then latitude. For example, lat 24.7
            // and lon 46.6 is passed as {46.6, 24.7}.
            final double[] currentPosition = new double[]{currentUserPosition.longitude, currentUserPosition.latitude};
            piNavigationViewManager.getPiRenderMap().setLocationIndicatorCoordinate(currentPosition);
        }
    }

    private boolean isMapMode() {
        // This is false while the view manager is not created yet, so map calls are skipped
        // instead of failing.
        return piNavigationViewManager != null && piNavigationViewManager.isMapMode();
    }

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

    private void preparePreviewData(RoutesList routesList) {
        // Preview data only applies when the user is away from the origin station, in map mode,
        // and not recalculating. The gate picked for the preview becomes the selected gate used by
        // startTripToSelectedGate.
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

    public void onFailLoadRoute(ErrorCode error, PILocationSharedEnum.RouteSourceType routeType) {
        // With no internet, the failure is treated as a lost connection, and the route-error UI
        // below is not shown.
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
            // A REACHED error means the user is already at the destination. In navigation this
            // shows the arrival confirmation. In path overview it switches to the nearby-station
            // instructions.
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
            // Any failure cancels a pending switch to navigation mode.
            changeToNavigationMode = false;
        });

    }

    private void showNoDirectionMsg() {
        if (overViewPathSheet != null) {
            overViewPathSheet.showNoDirectionMsg(currentStatus);
        }
    }

    public void onLostConnection(PILocationSharedEnum.ErrorType errorCode) {
        runOnUiThread(() -> {
            ToastManager.getInstance().handleConnectionError(PiConnectionStateEvent.ConnectionState.DISCONNECTED);
            // The wait of 500 ms lets the connection toast appear first. The UI is only changed if
            // that toast is still shown after the delay.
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
                            // These two lines are outside the null check on upperInst. They still
                            // rely on binding being set.
                            binding.comPenguinNavUiTopInstructionsView.comPenguinNavUiInstructionIconContainer.setVisibility(View.VISIBLE);
                            binding.comPenguinNavUiTopInstructionsView.comPenguinNavUiInstructionTxtContainer.setVisibility(View.VISIBLE);
                        }
                        dotProgressBar.setVisibility(View.GONE);
                    }

                }
            }, 500L);
        });
    }

    private static boolean checkErrorCodeType(ErrorCode error, PILocationSharedEnum.ErrorType errorType) {
        // Error types are compared by their message text, not by code. Two types that share a
        // message count as equal.
        return error.Message.equals(ErrorCode.GetErrorCode(errorType).Message);
    }

    public void onInstructionReady(HashMap<Integer, ArrayList<DirectionInstruction>> instructionsList) {
        if (shareDirectionsDialog != null) {
            shareDirectionsDialog.dismissPopup();
        }

        if (directionList != null && directionList.isSheetOpened) {
            // The sheet is refreshed with the stored list listDirectionInstruction, not with the
            // instructionsList argument.
            directionList.update(listDirectionInstruction);
        }
    }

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

    public void onStopNavigation(boolean isSuccess, ErrorCode error) {
        final ToastStatus currentShownToast = ToastsMsgStatus.getCurrentStats();
        if (isShowConfirmationReached || isRecalculatePath
                || (currentShownToast != null && currentShownToast.isToastNoDirection())) {
            return;
        }

        if (liveObjectRequestRepeater != null && liveObjectRequestRepeater.isRunning()) {
            liveObjectRequestRepeater.stopRepeatingTask();
        }

        // In path overview only the live-object polling stops, and the screen stays open.
        if (currentStatus.equals(Status.PathOverView)) {
            return;
        }

        // The SDK location client is detached before the activity finishes, so it receives no
        // further updates.
        PILocationManager.setSDKLocationResponseClient(null);
        finishActivity(false);
        btnVoiceCommands2.setVisibility(View.GONE);
        isSoundViewOpened = false;

    }

    public void onSubPathChange(NavigationSubPath subPath) {
        // While an uncover view has focus, sub-path changes are dropped completely, including the
        // current sub-path field.
        if (instructions.isUnCoverFocused()) {
            return;
        }

        runOnUiThread(() -> {
            currentNavigationSubPath = subPath;
            if (!lastErrorViewShowStatus) {
                // The path line is redrawn after a 100 ms delay, but not while the error banner is
                // shown.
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

    private int onErrorCounter = 0;

    void evaluateOutdoorRouteStatus(boolean isError) {
        ToastStatus currentShownToast = ToastsMsgStatus.getCurrentStats();
        // Off-route checks are skipped while a blocking toast is shown or during arrival
        // confirmation.
        if (currentShownToast != null && currentShownToast.checkToastStatus()) {
            return;
        }
        if (isShowConfirmationReached) return;

        if (isError) {
            consecutiveOffRouteDetections++;

            // Three off-route results in a row are needed to raise the path error, which filters
            // single noisy fixes. Any on-route result resets the count, and the banner is raised
            // only once until a new route clears isErrorTriggered.
            if (!isErrorTriggered && consecutiveOffRouteDetections >= 3) {
                consecutiveOffRouteDetections = 0;
                handleErrorPathNotification(true, NavigationErrorSource.Path);
                isErrorTriggered = true;
            }

        } else {
            consecutiveOffRouteDetections = 0;
        }

    }

    public void onErrorPath(boolean isError) {
        ToastStatus currentShownToast = ToastsMsgStatus.getCurrentStats();
        if (currentShownToast != null && currentShownToast.checkToastStatus()) {
            return;
        }
        if (isShowConfirmationReached) return;

        try {
            // Unlike evaluateOutdoorRouteStatus, a single error is enough here. isErrorTriggered
            // keeps the banner from being raised again.
            if (isError && !isErrorTriggered) {
                handleErrorPathNotification(true, NavigationErrorSource.Path);
                isErrorTriggered = true;
            }

        } catch (Exception e) {
            e.printStackTrace(System.err);
        }
    }

    private void handleDirectionNotAvailable() {
        if (currentStatus.equals(Status.Navigation)) {
            // After five failed retries in navigation, the no-direction toast is shown. The SDK
            // location client is swapped for an empty one and navigation stops. The counter then
            // resets.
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

            // Each failure below the limit retries the shortest-path request after one second. A
            // successful route resets the counter to 0.
            runOnUiThread(() -> new Handler(Looper.getMainLooper()).postDelayed(() -> {
                onErrorCounter++;
                prepareShortestPath();
            }, 1000L));

        }

    }

    public void onErrorFloor(boolean isError, int errorFloorId) {
        ToastStatus currentShownToast = ToastsMsgStatus.getCurrentStats();
        if (currentShownToast != null && currentShownToast.checkToastStatus()) {
            return;
        }
        if (isShowConfirmationReached) return;

        try {
            if (isError) {
                // A floor error is treated the same as a path error, and errorFloorId is not used.
                handleRecalculate();
            }

        } catch (Exception e) {
            e.printStackTrace(System.err);
        }
    }

    private void handleRecalculate() {
        if (!isErrorTriggered) {
            handleErrorPathNotification(true, NavigationErrorSource.Path);
            isErrorTriggered = true;
        }

    }

    public void onErrorVenue(boolean isError, int errorVenueId) {
        ToastStatus currentShownToast = ToastsMsgStatus.getCurrentStats();
        if (currentShownToast != null && currentShownToast.checkToastStatus()) {
            return;
        }
        if (isShowConfirmationReached) return;
        try {
            if (isError) {
                // A venue error is treated the same as a path error, and errorVenueId is not used.
                handleRecalculate();
            }

        } catch (Exception e) {
            e.printStackTrace(System.err);
        }
    }

}
