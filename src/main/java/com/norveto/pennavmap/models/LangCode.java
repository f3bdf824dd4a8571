/*
 * An immutable pair of language code and text. Gson fills it from the JSON keys code and value,
 * and it travels between Android components as a Parcelable through CREATOR and writeToParcel.
 */
package com.norveto.pennavmap.models;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * One localized text: the language code ("en", "ar") and the text in that language. Lists of these
 * carry every name, address and description the server sends.
 */
@Keep
public class LangCode implements Parcelable {
    @SerializedName("code")
    private String code;
    @SerializedName("value")
    private String value;

    public LangCode(String code, String value) {
        this.code = code;
        this.value = value;
    }

    /**
     * Reads fields in the same order writeToParcel writes them.
     */
    protected LangCode(Parcel in) {
        code = in.readString();
        value = in.readString();
    }

    public String getCode() {
        return code;
    }

    public String getValue() {
        return value;
    }

    /**
     * The Parcelable contract requires this: createFromParcel rebuilds one item, and newArray
     * sizes arrays of them.
     */
    public static final Creator<LangCode> CREATOR = new Creator<LangCode>() {
        @Override
        public LangCode createFromParcel(Parcel in) {
            return new LangCode(in);
        }

        @Override
        public LangCode[] newArray(int size) {
            return new LangCode[size];
        }
    };

    @Override
    public int describeContents() {
        // Nothing here writes file descriptors, so there are no content flags.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes code and then value; the Parcel constructor reads them back in this order, so a
        // new field must go at the same position in both.
        dest.writeString(code);
        dest.writeString(value);
    }
}
