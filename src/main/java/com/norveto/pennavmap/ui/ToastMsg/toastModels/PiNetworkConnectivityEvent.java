/*
 * Carries a Wi-Fi status that starts as DISCONNECTED. ToastsMsgStatus keeps the latest instance
 * and offers the Wi-Fi toast only when it reports CONNECTED.
 */
package com.norveto.pennavmap.ui.ToastMsg.toastModels;

public class PiNetworkConnectivityEvent {
    public enum WIFIStatus {
        CONNECTED,
        DISCONNECTED,
    }
    private WIFIStatus wifiStatus = WIFIStatus.DISCONNECTED;

    public PiNetworkConnectivityEvent() {
    }

    public WIFIStatus getWifiStatus() {
        return wifiStatus;
    }

    public void setWifiStatus(WIFIStatus wifiStatus) {
        this.wifiStatus = wifiStatus;
    }
}
