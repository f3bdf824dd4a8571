/*
 * The voice part of the speech request, fixed at construction. The field gender is serialised
 * under the key ssmlGender, so renaming the Java field does not change the JSON; toString lists
 * all three values.
 */
package com.norveto.pennavmap.models.postmodels.txttospeech;

import com.google.gson.annotations.SerializedName;

/**
 * The voice to speak with: language (such as "en-US"), voice name and gender ("MALE", "FEMALE").
 */
public class VoiceReq {
    @SerializedName("languageCode")
    private String languageCode;
    @SerializedName("name")
    private String name;
    @SerializedName("ssmlGender")
    private String gender;

    public VoiceReq(String languageCode, String name, String gender) {
        this.languageCode = languageCode;
        this.name = name;
        this.gender = gender;
    }

    @Override
    public String toString() {
        return "VoiceReq{languageCode='" + languageCode + "', name='" + name + "', gender='" + gender + "'}";
    }
}
