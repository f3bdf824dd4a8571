/*
 * An immutable event: retry is fixed at construction and read through isRetry, and it is false for
 * any search the user did not ask to repeat.
 */
package com.norveto.pennavmap.ui.ToastMsg.toastModels;

/**
 * Posted while the user's position is being looked for; retry is true when the user asked to look
 * again.
 */
public class PiFindingLocationEvent {
    private boolean retry;

    public PiFindingLocationEvent(boolean retry) {
        this.retry = retry;
    }

    public boolean isRetry() {
        return retry;
    }
}
