/*
 * Gson fills audioContent from the reply, and the string must be Base64-decoded into bytes before
 * it can be saved or played.
 */
package com.norveto.pennavmap.models.postmodels.txttospeech;

import com.google.gson.annotations.SerializedName;

/**
 * Text-to-speech reply: the spoken audio, base64 encoded.
 */
public class TextAudioResponse {
    @SerializedName("audioContent")
    private String audioContent;

    public String getAudioContent() {
        return audioContent;
    }
}
