/*
 * A write-only request body set once by the constructor, with no getters; both values go into the
 * request exactly as given, with no encoding here.
 */
package com.norveto.pennavmap.models.postmodels;

import androidx.annotation.Keep;

/**
 * Request for an API token with the client credentials the host app configured. Field
 * capitalisation sets the serialised names ClientID and ClientKey.
 */
@Keep
public class PostToken {
    private String ClientID;
    private String ClientKey;

    public PostToken(String clientID, String clientKey) {
        this.ClientID = clientID;
        this.ClientKey = clientKey;
    }
}
