/*
 * Gson reads this localized label. It has the same code/value shape as LangCode but is a separate
 * type without Parcelable support, and either field is null when its key is absent.
 */
package com.norveto.pennavmap.models.poispolygons;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * One localized name of a POI polygon: the language code ("en", "ar") and the text in that
 * language.
 */
@Keep
public class NamePoiPoly {
    @SerializedName("code")
    private String code;
    @SerializedName("value")
    private String value;

    public String getCode() {
        return code;
    }

    public String getValue() {
        return value;
    }
}
