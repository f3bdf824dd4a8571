/*
 * Carries a language code and a last-update date as a two-field request body, both set by the
 * constructor. @Keep keeps the field names, including the capitalised LastUpdateDate, as written.
 */
package com.norveto.pennavmap.models.postmodels;

import androidx.annotation.Keep;

@Keep
public class POIsPolygonsPost {

    private String languageCode;
    private String LastUpdateDate;

    public POIsPolygonsPost(String languageCode, String lastUpdateDate) {
        this.languageCode = languageCode;
        // No this. is needed because the field name differs in case from the parameter.
        LastUpdateDate = lastUpdateDate;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public String getLastUpdateDate() {
        return LastUpdateDate;
    }

    public void setLastUpdateDate(String lastUpdateDate) {
        LastUpdateDate = lastUpdateDate;
    }
}
