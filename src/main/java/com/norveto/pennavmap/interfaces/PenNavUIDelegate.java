/*
 * Success with a message, a failed start with text and cause, and dismissal.
 */
package com.norveto.pennavmap.interfaces;

import com.norveto.pennavmap.enums.InitializationErrorType;

/**
 * Life cycle of the SDK UI as the host app sees it.
 */
public interface PenNavUIDelegate {
    void onPenNavSuccess(String message);

    /**
     * BgLocationManager passes the type's key as the error text.
     */
    void onPenNavInitializationError(String error, InitializationErrorType type);

    /**
     * The SDK UI was closed.
     */
    void onPenNavUIDismiss();
}
