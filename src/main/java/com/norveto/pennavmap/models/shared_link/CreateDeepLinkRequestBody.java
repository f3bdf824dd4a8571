/*
 * Wraps one deep-link URL string. @Keep preserves the class and its field name through code
 * shrinking.
 */
package com.norveto.pennavmap.models.shared_link;

import androidx.annotation.Keep;

@Keep
public class CreateDeepLinkRequestBody {
    String deepLinkURL;

    public CreateDeepLinkRequestBody(String deepLinkURL) {
        this.deepLinkURL = deepLinkURL;
    }

    @Override
    public String toString() {
        return "CreateDeepLinkRequestBody{" +
                "deepLinkData='" + deepLinkURL + '\'' +
                '}';
    }
}
