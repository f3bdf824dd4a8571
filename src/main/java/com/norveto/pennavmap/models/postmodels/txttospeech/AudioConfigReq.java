/*
 * audioEncoding starts as MP3 and has no setter, so every instance asks for MP3; toString prints
 * the field for inspection.
 */
package com.norveto.pennavmap.models.postmodels.txttospeech;

import com.google.gson.annotations.SerializedName;

/**
 * Output format of the speech: MP3, which is how the reply is saved and played.
 */
public class AudioConfigReq {
    @SerializedName("audioEncoding")
    private String audioEncoding = "MP3";

    public AudioConfigReq() {
    }

    @Override
    public String toString() {
        return "AudioConfigReq{audioEncoding='" + audioEncoding + "'}";
    }
}
