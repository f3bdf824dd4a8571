/*
 * Reports whether a status code equals the code of any ServerErrorResponse constant, scanning the
 * enum values and returning false on no match.
 */
package com.norveto.pennavmap.utils;

import com.norveto.pennavmap.enums.ServerErrorResponse;

public class StatusCodeUtil {

    public static boolean isStatusCodeInEnum(int statusCode) {
        for (ServerErrorResponse code : ServerErrorResponse.values()) {
            if (code.getStatusCode() == statusCode) {
                return true;
            }
        }
        return false;
    }
}
