/*
 * Keeps app-wide toast state in static fields: one nullable ToastStatus slot per toast type, plus
 * the latest network connectivity event and a flag that suppresses the Wi-Fi toast.
 * setCurrentStatus clears every slot and fills the one for the new type, so normally one slot is
 * set, or two after CONNECTION_ERROR. getCurrentStats resolves the slots by a fixed priority. The
 * query methods read the current status through getCurrentStats, and most of them also require it
 * to be marked shown.
 */
package com.norveto.pennavmap.ui.ToastMsg;

import com.norveto.pennavmap.ui.ToastMsg.toastModels.PiNetworkConnectivityEvent;
import com.norveto.pennavmap.ui.ToastMsg.toastModels.ToastStatus;

import penguin.com.pennav.PILocationManager;

public class ToastsMsgStatus {

    /**
     * One slot per toast type, where null means that type is not the current toast. Only
     * setCurrentStatus assigns them, and both reset methods clear them.
     */
    public static ToastStatus connectionErrorToastStatus = null;
    public static ToastStatus locationToastStatus = null;
    public static ToastStatus bluetoothToastStatus = null;
    public static ToastStatus unCoveredToastStatus = null;
    public static ToastStatus findingLocationStatus = null;
    public static ToastStatus wifiConnectionToastStatus = null;
    public static ToastStatus noDirectionToastStatus = null;

    /**
     * The network event and the ignore flag survive resetToasts and are cleared only by
     * resetAllToasts, so a Wi-Fi decision outlives a change of toast.
     */
    public static PiNetworkConnectivityEvent piNetworkConnectivityEvent = null;
    public static boolean isWifiConnectivityIgnored = false;

    public ToastsMsgStatus() {

    }


    /**
     * Walks the slots in the order connection error, location, bluetooth, uncovered area, finding
     * location, Wi-Fi, no direction, and returns the first non-null one. After
     * setCurrentStatus(CONNECTION_ERROR, ...) both the connection error and location slots are
     * set, and the connection error slot wins. Returns null when every slot is empty.
     */
    public static ToastStatus getCurrentStats() {

        if (connectionErrorToastStatus != null) {
            return connectionErrorToastStatus;

        } else if (locationToastStatus != null) {
            return locationToastStatus;

        } else if (bluetoothToastStatus != null) {
            return bluetoothToastStatus;

        } else if (unCoveredToastStatus != null) {
            return unCoveredToastStatus;

        } else if (findingLocationStatus != null) {
            return findingLocationStatus;

        } else if (wifiConnectionToastStatus != null) {
            return wifiConnectionToastStatus;

        } else if (noDirectionToastStatus != null) {
            return noDirectionToastStatus;

        } else {
            return null;
        }
    }

    /**
     * Clears all slots first, so the previous toast never lingers. isServiceOff is stored as the
     * new status's shown flag. A null type leaves every slot empty, which makes getCurrentStats
     * return null.
     */
    public static void setCurrentStatus(ToastManager.ToastType newToastType, boolean isServiceOff) {

        resetToasts();

        if (newToastType != null) {

            switch (newToastType) {

                case CONNECTION_ERROR:
                    connectionErrorToastStatus = new ToastStatus(ToastManager.ToastType.CONNECTION_ERROR, isServiceOff);
                    // A connection error also records the location toast

                case LOCATION:
                    locationToastStatus = new ToastStatus(ToastManager.ToastType.LOCATION, isServiceOff);
                    break;

                case BLUETOOTH:
                    bluetoothToastStatus = new ToastStatus(ToastManager.ToastType.BLUETOOTH, isServiceOff);
                    break;

                case UN_COVER_AREA:
                    unCoveredToastStatus = new ToastStatus(ToastManager.ToastType.UN_COVER_AREA, isServiceOff);
                    break;

                case FINDING_LOCATION:
                    findingLocationStatus = new ToastStatus(ToastManager.ToastType.FINDING_LOCATION, isServiceOff);
                    break;

                case WIFI_CONNECTION:
                    wifiConnectionToastStatus = new ToastStatus(ToastManager.ToastType.WIFI_CONNECTION, isServiceOff);
                    break;

                case NO_DIRECTION_NAVIGATION:
                    noDirectionToastStatus = new ToastStatus(ToastManager.ToastType.NO_DIRECTION_NAVIGATION, isServiceOff);
                    break;
            }

        }
    }

    /**
     * Full reset: besides every slot, it drops the stored network event and turns the Wi-Fi ignore
     * flag back off.
     */
    public static void resetAllToasts() {
        connectionErrorToastStatus = null;
        locationToastStatus = null;
        bluetoothToastStatus = null;
        unCoveredToastStatus = null;
        wifiConnectionToastStatus = null;
        findingLocationStatus = null;
        piNetworkConnectivityEvent = null;
        isWifiConnectivityIgnored = false;
        noDirectionToastStatus = null;
    }

    public static void resetToasts() {
        connectionErrorToastStatus = null;
        locationToastStatus = null;
        bluetoothToastStatus = null;
        unCoveredToastStatus = null;
        wifiConnectionToastStatus = null;
        findingLocationStatus = null;
        noDirectionToastStatus = null;
    }

    public static boolean showLocationView() {
        // True if the location is known and on campus while the current toast is shown
        // and is either UN_COVER_AREA or WIFI_CONNECTION,
        // or if the current toast is hidden, or if there is no current toast at all

        ToastStatus currentShownToast = getCurrentStats();

        // Trace: a shown BLUETOOTH toast gives false wherever the user is. A shown WIFI_CONNECTION
        // toast gives true only with a last known location that is not off campus. A status whose
        // shown flag is false gives true even with no location.
        return (PILocationManager.getLastKnownLocation() != null && !PILocationManager.getLastKnownLocation().offCampus &&
                (currentShownToast != null && currentShownToast.isShown() && (currentShownToast.getToastType().equals(ToastManager.ToastType.UN_COVER_AREA) ||
                        currentShownToast.getToastType().equals(ToastManager.ToastType.WIFI_CONNECTION)))) || (currentShownToast != null && !currentShownToast.isShown()) ||
                currentShownToast == null;
    }

    public static boolean isBluetoothOrLocationToastShown() {

        // Each getCurrentStats call walks the slot chain again. The result is true only for a
        // shown BLUETOOTH, LOCATION or FINDING_LOCATION status.
        return (getCurrentStats() != null && getCurrentStats().isShown() &&
                (getCurrentStats().getToastType().equals(ToastManager.ToastType.BLUETOOTH) || getCurrentStats().getToastType().equals(ToastManager.ToastType.LOCATION) ||
                        getCurrentStats().getToastType().equals(ToastManager.ToastType.FINDING_LOCATION)));
    }

    public static PiNetworkConnectivityEvent getPiNetworkConnectivityEvent() {
        return piNetworkConnectivityEvent;
    }

    public static void setPiNetworkConnectivityEvent(PiNetworkConnectivityEvent piNetworkConnectivityEvent) {
        ToastsMsgStatus.piNetworkConnectivityEvent = piNetworkConnectivityEvent;
    }

    public static boolean isWifiConnectivityIgnored() {
        return isWifiConnectivityIgnored;
    }

    public static boolean isLocationLostToastShown() {
        return getCurrentStats() != null && getCurrentStats().isShown() &&
                getCurrentStats().getToastType().equals(ToastManager.ToastType.FINDING_LOCATION);
    }

    public static void setIsWifiConnectivityIgnored(boolean isWifiConnectivityIgnored) {
        ToastsMsgStatus.isWifiConnectivityIgnored = isWifiConnectivityIgnored;
    }

    public static boolean isConnectionError() {
        return getCurrentStats() != null && getCurrentStats().isShown()
                && getCurrentStats().getToastType().equals(ToastManager.ToastType.CONNECTION_ERROR);
    }

    public static boolean isShowWifiToastMsg() {
        // True when Wi-Fi is not ignored, the last network event reports CONNECTED, and
        // ToastManager is not already showing a WIFI_CONNECTION toast. With no event stored yet it
        // is false. It checks ToastManager's live toast type, not the slots kept here.
        return !isWifiConnectivityIgnored() && getPiNetworkConnectivityEvent() != null
                && getPiNetworkConnectivityEvent().getWifiStatus() == PiNetworkConnectivityEvent.WIFIStatus.CONNECTED
                && (ToastManager.getInstance().getCurrentShowingToastType() == null
                || !ToastManager.getInstance().getCurrentShowingToastType().equals(ToastManager.ToastType.WIFI_CONNECTION));
    }

}
