package com.norveto.pennavmap.ui.activities.navigation;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.norveto.bus.PISubscribe;
import com.norveto.bus.PIThreadMode;
import com.norveto.pennavmap.PlugAndPlaySDK;
import com.norveto.pennavmap.base.PIBaseActivityNavigation;
import com.norveto.pennavmap.connections.PINetworkStats;
import com.norveto.pennavmap.databinding.ComPenguinNavUiActivityNavigationBinding;
import com.norveto.pennavmap.enums.ReportType;
import com.norveto.pennavmap.interfaces.DeepLinkDelegate;
import com.norveto.pennavmap.interfaces.NavigationInstructionsDelegate;
import com.norveto.pennavmap.interfaces.SmoothLocationDelegate;
import com.norveto.pennavmap.models.ColorsPallete.Theme;
import com.norveto.pennavmap.models.LocationModel;
import com.norveto.pennavmap.models.PIReportIssue;
import com.norveto.pennavmap.models.POIsPolygonModel;
import com.norveto.pennavmap.models.bus.PIEventBusData;
import com.norveto.pennavmap.models.navigation.DestinationLocation;
import com.norveto.pennavmap.models.station.StationModel;
import com.norveto.pennavmap.ui.ToastMsg.PiPostEventSource;
import com.norveto.pennavmap.ui.ToastMsg.ToastManager;
import com.norveto.pennavmap.ui.ToastMsg.ToastsMsgStatus;
import com.norveto.pennavmap.ui.ToastMsg.toastModels.PiConnectionStateEvent;
import com.norveto.pennavmap.ui.ToastMsg.toastModels.PiNetworkConnectivityEvent;
import com.norveto.pennavmap.ui.ToastMsg.toastModels.PiReConnectingEvent;
import com.norveto.pennavmap.ui.ToastMsg.toastModels.ToastStatus;
import com.norveto.pennavmap.ui.activities.intructionsList.InstructionSheetFraqment;
import com.norveto.pennavmap.ui.activities.intructionsList.ShareDirectionsPopup;
import com.norveto.pennavmap.ui.activities.navigation.sheets.pathoverview.OverViewPathSheet;
import com.norveto.pennavmap.ui.activities.navigation.stations.NavigationStationManager;
import com.norveto.pennavmap.ui.activities.navigation.stations.StationManager;
import com.norveto.pennavmap.ui.fragments.map.liveObject.LiveObjectRequestRepeater;
import com.norveto.pennavmap.utils.DeviceHeadingCalculator;
import java.util.ArrayList;
import java.util.List;

import penguin.com.pennav.Interface.PIDirectionsServiceDelegate;
import penguin.com.pennav.Interface.PILocationManagerDelegate;
import penguin.com.pennav.Model.Data.Floor.Floor;
import penguin.com.pennav.Model.Navigation.RoutesList;
import penguin.com.pennav.Model.PIPosition.PILocation;
import penguin.com.pennav.PIDBManager;
import penguin.com.pennav.PILocationManager;
import penguin.com.pennav.Util.PILocationSharedEnum;
import penguin.com.pennav.renderer.Interface.PIMapViewEventDelegate;
import penguin.com.pennav.renderer.Interface.PIRendererDelegate;

public class PenguinNavigationActivity extends PIBaseActivityNavigation implements PIRendererDelegate, PIMapViewEventDelegate, PILocationManagerDelegate, PIDirectionsServiceDelegate, SmoothLocationDelegate, View.OnClickListener, DeepLinkDelegate, NavigationInstructionsDelegate, InstructionSheetFraqment.EventsActionListener, DeviceHeadingCalculator.OnHeadingChangedListener {

    private OverViewPathSheet overViewPathSheet;
    private ComPenguinNavUiActivityNavigationBinding binding;
    private LiveObjectRequestRepeater liveObjectRequestRepeater;
    public BottomSheetBehavior navigationBottomSheetBehavior;
    private PINavigationViewManager piNavigationViewManager;
    public Status currentStatus = Status.PathOverView;
    private PILocationSharedEnum.SourceConnectionStatus lastSourceConnectionStatusBLE = PILocationSharedEnum.SourceConnectionStatus.None;
    public LocationModel currentUserLocation;
    private RoutesList routesList;
    private ShareDirectionsPopup shareDirectionsDialog;
    private ConstraintLayout floorCardView;
    private ConstraintLayout currInstContainer;
    private boolean isForcedRecenter = true;
    private boolean directionSheetOpened;
    private NavigationStationManager navigationStationManager;
    private boolean changeToNavigationMode = false;
    private int prevBottomPadding = -1;
    private int prevTop = -1;


    private void startLiveObjectRequestRepeater() {
        if (liveObjectRequestRepeater != null) {
            PILocation userLocation = PILocationManager.getLastKnownLocation();
            if (userLocation == null) {
                return;
            }

            // List.of gives a fixed-size list, so it is copied into an ArrayList before the
            // default floor may be added to it. The list always starts with the user's current
            // floor.
            ArrayList<Integer> floorIds = new ArrayList<>(List.of(userLocation.floor.id));
            Floor defaultFloor = PIDBManager.getDefaultFloor();

            if (defaultFloor != null) {
                // The default floor is added as a second floor only when positioning is not
                // indoor-only, the user is on another floor, and that floor is not underground.
                // Otherwise live objects are asked for the user's floor alone.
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

    private void startTripToSelectedGate() {
        // The flag is set before the path request so that the result moves the screen into
        // navigation mode.
        changeToNavigationMode = true;
        prepareShortestPath();
    }

    // Returns true when the current user location or its venue is missing
    private boolean setCurrentUserLocationStatus() {
        return currentUserLocation == null || currentUserLocation.piLocation == null || currentUserLocation.piLocation.venue == null;
    }

    /**
     * This treats a missing location or venue, or the default venue, as outdoors.
     */
    private boolean checkOutDoor() {
        return setCurrentUserLocationStatus() || currentUserLocation.piLocation.venue.isDefault;
    }

    private void checkCoveredAreaStatus(PILocationSharedEnum.SourceConnectionStatus sourceConnectionStatus) {
        // The uncovered-area toast is shown only on the change into BleSignalLost, not on every
        // repeated lost report. The last status is recorded so later lost reports are ignored.
        if (sourceConnectionStatus == PILocationSharedEnum.SourceConnectionStatus.BleSignalLost && lastSourceConnectionStatusBLE != PILocationSharedEnum.SourceConnectionStatus.BleSignalLost) {
            runOnUiThread(() -> {
                if (binding != null)
                    ToastManager.getInstance().showToastMsg(mContext, binding.getRoot(), ToastManager.ToastType.UN_COVER_AREA, currentStatus.equals(Status.Navigation));
            });
            lastSourceConnectionStatusBLE = sourceConnectionStatus;
            return;
        }
        // The toast is hidden only when scanning resumes right after a signal loss. Other status
        // changes leave lastSourceConnectionStatusBLE as it is.
        if (sourceConnectionStatus == PILocationSharedEnum.SourceConnectionStatus.BleScanning && lastSourceConnectionStatusBLE == PILocationSharedEnum.SourceConnectionStatus.BleSignalLost) {
            lastSourceConnectionStatusBLE = sourceConnectionStatus;
            hideUncoveredMsg();
        }
    }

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

    @Override
    public void onDoneButtonClicked() {
        // The sheet is re-expanded 100 ms later rather than at once. It is made non-hideable again
        // because the directions sheet is now closed.
        new Handler().postDelayed(() -> {
            navigationBottomSheetBehavior.setHideable(false);
            navigationBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            directionSheetOpened = false;
            boolean isPreviewStatus = currentStatus.equals(Status.Preview);
            // In preview, the center button stays hidden while a Bluetooth or location toast is
            // shown. In navigation it is always restored.
            if (currentStatus.equals(Status.Navigation) || (isPreviewStatus && !ToastsMsgStatus.isBluetoothOrLocationToastShown())) {
                showCenterBtn(true);
            }
        }, 100);
    }

    @Override
    public void onFeedBackButtonClicked() {
        if (PlugAndPlaySDK.piEventsDelegate != null) {

            PlugAndPlaySDK.piEventsDelegate.onReportIssue(new PIReportIssue(ReportType.DIRECTIONS));
        }
        if (shareDirectionsDialog != null) shareDirectionsDialog.dismissPopup();
    }

    private String getDestinationPoint() {
        StationModel currentDestinationStation = StationManager.getInstance().getCurrentDestinationStation();
        if (currentDestinationStation != null) {
            DestinationLocation destinationLocation = currentDestinationStation.getLocation();
            // CampusGate and VenueGate share the same gate-based destination text.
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
        // This returns an empty string when there is no destination station or its navigation type
        // has no case above.
        return "";
    }

    @PISubscribe(threadMode = PIThreadMode.MAIN)
    public void onToastMsgChanged(ToastStatus event) {
        if (event instanceof ToastStatus) {
            ToastStatus toastStatus = (ToastStatus) event;
            ToastsMsgStatus.setCurrentStatus(toastStatus.getToastType(), toastStatus.isShown());
            if (toastStatus.isShown())
                ToastManager.getInstance().changeViewBackground(currentStatus.equals(Status.Navigation) || currentStatus.equals(Status.Preview));

            // The toast manager's latest location is set only once. The current user location is
            // preferred, and the location manager's last known location is used when there is no
            // current user location.
            if (ToastManager.getInstance().getLatestKnownPiLocation() == null)
                ToastManager.getInstance().setLatestKnownPiLocation(currentUserLocation != null ? currentUserLocation.piLocation : PILocationManager.getLastKnownLocation());

            updateViewStatus(toastStatus);
            // When a toast other than the wifi one is dismissed, the map is forced to recenter on
            // the user, if a location exists.
            if (!toastStatus.isShown() && !toastStatus.isToastWifiConnectivity()) {
                if (currentUserLocation != null && currentUserLocation.piLocation != null) {
                    isForcedRecenter = true;
                    focusOnLocation(currentUserLocation.piLocation, 0, true);
                }
            }
            // Once a toast is shown, the compass is repositioned: one way for a normal route in
            // overview, another when the route failed and the map is in map mode.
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
            PiNetworkConnectivityEvent toastStatus = (PiNetworkConnectivityEvent) event.getData();
            runOnUiThread(() -> {
                switch (toastStatus.getWifiStatus()) {
                    case DISCONNECTED:
                        if (ToastManager.getInstance().isToastMsgShown(ToastManager.ToastType.WIFI_CONNECTION))
                            ToastManager.getInstance().removeToastMsg(mContext, ToastManager.ToastType.WIFI_CONNECTION);
                        break;
                    case CONNECTED:
                        // The wifi toast appears on connect only when ToastsMsgStatus allows it.
                        // On disconnect, any wifi toast that is shown is removed.
                        if (ToastsMsgStatus.isShowWifiToastMsg() && binding != null)
                            ToastManager.getInstance().showToastMsg(mContext, binding.getRoot(), ToastManager.ToastType.WIFI_CONNECTION, false);
                        break;
                }
            });
        }
    }

    @PISubscribe(threadMode = PIThreadMode.MAIN)
    public void onConnectionRetryTriggered(PiReConnectingEvent event) {
        if (event instanceof PiReConnectingEvent) {
            PiReConnectingEvent piReConnectingEvent = (PiReConnectingEvent) event;

            if (piReConnectingEvent.isReconnect()) prepareShortestPath();

            // Cancelling a retry closes the screen only in path overview when no route was ever
            // received and the user is not near a station.
            if (piReConnectingEvent.isCanceled() && currentStatus.equals(Status.PathOverView) && routesList == null)
                if (overViewPathSheet != null && !overViewPathSheet.isNearByStation())
                    finishActivity(false);
        }
    }

    @PISubscribe(threadMode = PIThreadMode.MAIN)
    public void onConnectionStatusChanged(PiConnectionStateEvent event) {
        if (event instanceof PiConnectionStateEvent) {
            // While a reconnection is in progress and the state is anything other than CONNECTED,
            // the route request is retried after 1000 ms. The rest of the handler is skipped, so
            // no disconnect toast is shown during reconnection.
            if (ToastManager.getInstance().isReconnecting() && (routesList != null || !ToastManager.getInstance().isReconnecting()) && !event.getConnectionStatus().equals(PiConnectionStateEvent.ConnectionState.CONNECTED)) {
                if (ToastManager.getInstance().isReconnecting()) new Handler().postDelayed(() -> prepareShortestPath(), 1000);
                return;
            }
            // The reconnection view is removed before the new state is handled, so it does not
            // stay on screen on top of the toast or the dialog.
            if (ToastManager.getInstance().isReconnecting()) ToastManager.getInstance().hideReconnectionView(mContext);

            switch (event.getConnectionStatus()) {
                case DISCONNECTED:
                    if (!ToastManager.getInstance().isToastMsgShown(ToastManager.ToastType.CONNECTION_ERROR) && binding != null)
                        ToastManager.getInstance().showToastMsg(mContext, binding.getRoot(), ToastManager.ToastType.CONNECTION_ERROR, true);
                    PINetworkStats.isOffline = true;
                    // The blocking dialog is shown only in path overview. During navigation the
                    // toast alone reports the disconnect.
                    if (currentStatus.equals(Status.PathOverView))
                        ToastManager.getInstance().showDialogMsg();
                    break;
                case CONNECTED:
                    // Offline is cleared, and gates or the route are requested again, only if the
                    // connection-error toast was on screen. A CONNECTED event that arrives without
                    // an earlier error does nothing.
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

    private void updateViewStatus(ToastStatus toastStatus) {
        if (toastStatus != null) {
            if (currentStatus.equals(Status.Navigation) || (overViewPathSheet != null && currentStatus.equals(Status.Preview))) {
                if (isMapMode()) {
                    int backgroundColor;
                    int auraColor;
                    boolean showHeadingIndicator;

                    // For non-wifi, non-direction toasts, the uncovered-area toast uses the
                    // secondary color and keeps the heading visible. Other toasts use the blue dot
                    // color and hide the heading while they are shown. The bearing indicator is
                    // hidden whenever such a toast is visible.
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
            // The container's original padding is captured once, on the first call. The value -1
            // marks "not yet captured", so the shown-toast padding never overwrites the values
            // that are restored later.
            if (prevBottomPadding == -1 && prevTop == -1) {
                prevBottomPadding = currInstContainer.getPaddingBottom();
                prevTop = currInstContainer.getPaddingTop();
            }
            int paddingValue = 35;
            if (toastStatus.isShown()) {
                int screenHeight = getScreenHeight();
                // The top padding is 9% of the screen height and the bottom padding is a quarter
                // of that. For example, a height of 2000 px gives 180 px at the top and 45 px at
                // the bottom.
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
        // The compass position depends on whether the floor card is hidden.
        if (isMapMode())
            updateCompassLocationWhileNavigation(floorCardView.getVisibility() == View.GONE);
    }

    private void updateBlueDotStyle(int dotColor, int auraColor, int borderColor, boolean showHeadingIndicator) {
        if (isMapMode()) {
            // In navigation the indicator is an arrow, so only the arrow color is changed, and
            // dotColor, auraColor and showHeadingIndicator have no effect there. The arrow turns
            // the secondary color while an uncovered-area, Bluetooth or location toast is current.
            if (currentStatus == Status.Navigation) {
                ToastStatus currentShownToast = ToastsMsgStatus.getCurrentStats();
                if (currentShownToast != null && (currentShownToast.isCurrentToastUnCovered() || currentShownToast.isBluetoothOrLocationToastShown())) {
                    piNavigationViewManager.getPiRenderMap().updateNavigationArrowImageColor(Theme.secondarySystemColor.getvalue());
                } else {
                    piNavigationViewManager.getPiRenderMap().updateNavigationArrowImageColor(Theme.routeStrokeColor.getvalue());
                }
            } else {
                piNavigationViewManager.getPiRenderMap().setLocationIndicatorColor(dotColor, borderColor, auraColor);
                // The dot is fully opaque when the heading is shown and half transparent
                // otherwise.
                piNavigationViewManager.getPiRenderMap().setLocationIndicatorOpacity(showHeadingIndicator ? 1.0 : 0.5);
            }
        }
    }

    private int getScreenHeight() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    private int calculatePaddingValue(int screenHeight) {
        return (int) (screenHeight * 0.09);
    }

    @PISubscribe(threadMode = PIThreadMode.MAIN)
    public void onUnCoveredMsgTriggered(PIEventBusData<PiPostEventSource> event) {
        PiPostEventSource piPostEventSource = event.getData();
        // Only the center-on-location source recenters. This dereferences currentUserLocation
        // without a null check.
        if (piPostEventSource.equals(PiPostEventSource.CENTER_ON_LOCATION_ON_NAVIGATION))
            focusOnLocation(currentUserLocation.piLocation, 0, true);
    }

    public enum Status {
        None, PathOverView, Navigation, Preview
    }
}
