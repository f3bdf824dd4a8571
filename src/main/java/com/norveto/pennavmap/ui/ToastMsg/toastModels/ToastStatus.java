/*
 * Describes one toast: its type, whether it is marked shown, and a blue-dot redraw flag. Most
 * predicates combine the shown flag with a type test, and each calls equals on the type, so the
 * type must be non-null whenever they run. Some ignore the shown flag, such as
 * isToastWifiConnectivity, isCurrentToastUnCovered and most branches of
 * checkHiddenToastMsgWithOffCampus. Two consult other singletons: ToastManager for off-campus
 * state and StationManager for the first station.
 */
package com.norveto.pennavmap.ui.ToastMsg.toastModels;

import com.norveto.pennavmap.ui.ToastMsg.ToastManager;
import com.norveto.pennavmap.ui.activities.navigation.stations.StationManager;

public class ToastStatus {

    private ToastManager.ToastType toastType;
    private boolean isShown;
    /**
     * Not set by the constructor; it stays false until setRedrawBlueDot is called.
     */
    private  boolean isRedrawBlueDot = false;

    public ToastStatus(ToastManager.ToastType toastType, boolean isShown) {
        this.toastType = toastType;
        this.isShown = isShown;
    }

    public boolean isRedrawBlueDot() {
        return isRedrawBlueDot;
    }

    public void setRedrawBlueDot(boolean redrawBlueDot) {
        isRedrawBlueDot = redrawBlueDot;
    }

    public ToastManager.ToastType getToastType() {
        return toastType;
    }

    public void setToastType(ToastManager.ToastType toastType) {
        this.toastType = toastType;
    }

    public boolean isShown() {
        return isShown;
    }

    public void setShown(boolean shown) {
        isShown = shown;
    }

    public boolean checkToastStatus() {
        //  A toast is shown and it is neither UN_COVER_AREA nor WIFI_CONNECTION
        return isShown() && !getToastType().equals(ToastManager.ToastType.UN_COVER_AREA) &&
                !getToastType().equals(ToastManager.ToastType.WIFI_CONNECTION);
        }
    public boolean isToastWifiConnectivity() {
        //   Current toast is WIFI_CONNECTION
        return getToastType().equals(ToastManager.ToastType.WIFI_CONNECTION);

    }

    public boolean isToastNoDirection() {
        return isShown() && getToastType().equals(ToastManager.ToastType.NO_DIRECTION_NAVIGATION);
    }

    public boolean isToastUnCoveredShown() {
        //   UN_COVER_AREA toast is shown
        return isShown() && getToastType().equals(ToastManager.ToastType.UN_COVER_AREA);
    }

    public boolean toastStatus() {
        //  A toast other than WIFI_CONNECTION is shown
        return isShown() && !isToastWifiConnectivity();
    }

    public boolean toastStatusNotWifiAndNoDirection() {
        //  A toast other than WIFI_CONNECTION and NO_DIRECTION_NAVIGATION is shown
        return isShown() && !isToastWifiConnectivity() && !isToastNoDirection();
    }

    /**
     * Unlike isToastUnCoveredShown, this is true for an UN_COVER_AREA status even when it is not
     * marked shown.
     */
    public boolean isCurrentToastUnCovered() {
        return getToastType().equals(ToastManager.ToastType.UN_COVER_AREA);
    }

    public boolean isCurrentToastConnectionError(){
        return isShown && getToastType().equals(ToastManager.ToastType.CONNECTION_ERROR);
    }

    public boolean isCurrentToastLocationLost(){
        return isShown && getToastType().equals(ToastManager.ToastType.FINDING_LOCATION);
    }

    public boolean checkHiddenToastMsgWithOffCampus() {
        //  Toast is UN_COVER_AREA, WIFI_CONNECTION or BLUETOOTH, or CONNECTION_ERROR while off campus
        return getToastType().equals(ToastManager.ToastType.UN_COVER_AREA) ||
                getToastType().equals(ToastManager.ToastType.WIFI_CONNECTION) ||
                getToastType().equals(ToastManager.ToastType.BLUETOOTH) ||
                (getToastType().equals(ToastManager.ToastType.CONNECTION_ERROR) && ToastManager.getInstance().isOffCampus());
    }

    public boolean checkToastMsgUnCoverOrConnectionError() {
        //  There is toast is shown  UN_COVER_AREA  or CONNECTION_ERROR
        return (getToastType().equals(ToastManager.ToastType.UN_COVER_AREA) || getToastType().equals(ToastManager.ToastType.CONNECTION_ERROR)) && isShown();
    }

    public boolean checkToastState() {
        //   There is no toast shown or the shown toast is WIFI_CONNECTION or UN_COVER_AREA
        return !isShown() || (isShown && (getToastType().equals(ToastManager.ToastType.WIFI_CONNECTION)
                || getToastType().equals(ToastManager.ToastType.UN_COVER_AREA)));
    }

    public boolean isBluetoothOrLocationToastShown() {

        // Same test as ToastsMsgStatus.isBluetoothOrLocationToastShown, applied to this status
        // instead of the current one.
        return isShown() && (getToastType().equals(ToastManager.ToastType.BLUETOOTH)
                || getToastType().equals(ToastManager.ToastType.LOCATION) ||
                getToastType().equals(ToastManager.ToastType.FINDING_LOCATION));
    }

    public boolean isConnectionErrorAndFirstStationNotLocation() {
        //  Connection error toast shown and first station is not location
        return isShown() && getToastType().equals(ToastManager.ToastType.CONNECTION_ERROR) &&
                !StationManager.getInstance().isFirstStationUserLocation();
    }

}
