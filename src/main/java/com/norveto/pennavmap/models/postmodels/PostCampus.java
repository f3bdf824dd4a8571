/*
 * A write-only request body filled once by the constructor; there are no getters, and Gson reads
 * the private fields when it serialises the request.
 */
package com.norveto.pennavmap.models.postmodels;

import androidx.annotation.Keep;

/**
 * Request for the details of one campus or venue: the language of the texts and the id (as a
 * string). Field capitalisation sets the serialised names LanguageCode and ID.
 */
@Keep
public class PostCampus {
    private String LanguageCode;
    private String ID;

    public PostCampus(String languageCode, String id) {
        this.LanguageCode = languageCode;
        this.ID = id;
    }
}
