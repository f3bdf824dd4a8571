package com.norveto.pennavmap.sharedData.shared_link;

import androidx.annotation.Keep;

import com.norveto.pennavmap.models.ErrorBody;

/**
 * Response body for CreateDeepLink API call.
 */
@Keep
public class CreateDeepLinkResponse {
    /**
     * status: bool
     * data:   The generated link
     * error:  ErrorBody
     */
    boolean status = false;
    ErrorBody error;
    /**
     * Defaults to an empty string so getGeneratedLink is non-null when the response omits data.
     */
    String data = "";

    public CreateDeepLinkResponse() {
    }


    public boolean getStatus() {
        return this.status;
    }

    public String getGeneratedLink() {
        return this.data;
    }

    /**
     * Always returns an empty string; the error body is not consulted.
     */
    public String getMessage() {
        return "";
    }
}
