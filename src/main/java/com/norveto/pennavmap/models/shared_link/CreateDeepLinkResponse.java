/*
 * Exposes a deep-link creation reply: a status flag and the generated link, which default to false
 * and an empty string.
 */
package com.norveto.pennavmap.models.shared_link;

import androidx.annotation.Keep;

import com.norveto.pennavmap.models.ErrorBody;

@Keep
public class CreateDeepLinkResponse {
    boolean status = false;
    ErrorBody error;
    String data = "";

    public boolean getStatus() {
        return status;
    }

    public String getGeneratedLink() {
        return data;
    }

    /**
     * Always returns an empty string; it never reads the error field.
     */
    public String getMessage() {
        return "";
    }
}
