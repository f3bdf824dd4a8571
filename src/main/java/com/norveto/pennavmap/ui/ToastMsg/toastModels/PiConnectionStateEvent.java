/*
 * Holds one mutable connection state, CONNECTED or DISCONNECTED, which starts as DISCONNECTED and
 * changes only through setConnectionStatus.
 */
package com.norveto.pennavmap.ui.ToastMsg.toastModels;

public class PiConnectionStateEvent {
    public enum ConnectionState {
        CONNECTED,
        DISCONNECTED,
    }
    private ConnectionState ConnectionStatus = ConnectionState.DISCONNECTED;

    public PiConnectionStateEvent() {
    }

    public ConnectionState getConnectionStatus() {
        return ConnectionStatus;
    }

    public void setConnectionStatus(ConnectionState wifiStatus) {
        ConnectionStatus = wifiStatus;
    }
}
