/*
 * Request body holding a last-update date string, supplied through its only constructor.
 */
package com.norveto.pennavmap.models.selectors;

import androidx.annotation.Keep;

@Keep
public class ReqBody {
    private String LanguageCode;
    private String LastUpdateDate;

    public ReqBody(String lastUpdateDate) {
        LastUpdateDate = lastUpdateDate;


    }
}
