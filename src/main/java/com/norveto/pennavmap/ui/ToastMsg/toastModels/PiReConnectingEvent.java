/*
 * Carries two flags, reconnect and canceled, both fixed by the constructor and changeable through
 * setters. The constructor's arguments always overwrite the false field initializers.
 */
package com.norveto.pennavmap.ui.ToastMsg.toastModels;

public class PiReConnectingEvent {
    private boolean isReconnect = false;
    private boolean isCanceled = false;

    public PiReConnectingEvent(boolean isReconnect, boolean isCanceled) {
        this.isReconnect = isReconnect;
        this.isCanceled = isCanceled;
    }

    public boolean isReconnect() {
        return isReconnect;
    }

    public void setReconnect(boolean reconnect) {
        isReconnect = reconnect;
    }

    public boolean isCanceled() {
        return isCanceled;
    }

    public void setCanceled(boolean canceled) {
        isCanceled = canceled;
    }
}
