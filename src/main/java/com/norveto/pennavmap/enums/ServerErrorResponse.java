/*
 * Lists the gateway and availability HTTP status codes, and each constant keeps its numeric code
 * for lookup through getStatusCode.
 */
package com.norveto.pennavmap.enums;

/**
 * HTTP status codes meaning the data server cannot be reached or cannot serve now; a response
 * with one of these marks the app offline.
 */
public enum ServerErrorResponse {
    BAD_GATEWAY(502),
    SERVICE_UNAVAILABLE(503),
    GATEWAY_TIMEOUT(504);

    private final int statusCode;

    ServerErrorResponse(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
