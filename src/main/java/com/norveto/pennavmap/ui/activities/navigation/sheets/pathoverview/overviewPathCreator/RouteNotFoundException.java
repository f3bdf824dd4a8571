/*
 * Checked exception carrying an ErrorCode, so a caller that catches a failed route lookup can read
 * the cause through getErrorCode.
 */
package com.norveto.pennavmap.ui.activities.navigation.sheets.pathoverview.overviewPathCreator;

import penguin.com.pennav.Model.ErrorCode;

public class RouteNotFoundException extends Exception {
    private final ErrorCode errorCode;

    public RouteNotFoundException(ErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }
}
