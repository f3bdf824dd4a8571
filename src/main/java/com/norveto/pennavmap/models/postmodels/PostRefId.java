/*
 * Pairs a language code with a reference id as a request body. Both are set by the constructor and
 * can be changed through void setters. @Keep preserves the capitalised field names.
 */
package com.norveto.pennavmap.models.postmodels;

import androidx.annotation.Keep;

@Keep
public class PostRefId {


    private String LanguageCode;
    private String RefID;

    public PostRefId(String languageCode, String refID) {
        this.LanguageCode = languageCode;
        this.RefID = refID;
    }

    public String getLanguageCode() {
        return LanguageCode;
    }

    public void setLanguageCode(String languageCode) {
        LanguageCode = languageCode;
    }

    public String getRefID() {
        return RefID;
    }

    public void setRefID(String refID) {
        RefID = refID;
    }
}
