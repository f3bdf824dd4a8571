package com.norveto.pennavmap.sharedData.shared_link;

import androidx.annotation.Keep;

/**
 * Request body for creating deep links.
 */
@Keep
public class CreateDeepLinkRequestBody {
    /**
     * deep link url to share
     */
    String deepLinkURL;

    public CreateDeepLinkRequestBody(String deepLinkURL) {
        this.deepLinkURL = deepLinkURL;
    }

    @Override
    public String toString() {
        // The printed label says deepLinkData while the field is deepLinkURL.
        return "CreateDeepLinkRequestBody{" +
                "deepLinkData='" + deepLinkURL + '\'' +
                '}';
    }
}
