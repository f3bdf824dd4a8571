/*
 * Request body for a text-to-speech call that groups the input text, the voice selection and the
 * audio settings. Because audioConfig is initialised here, a request built with the no-argument
 * constructor already has one, while input and voice stay null until set.
 */
package com.norveto.pennavmap.models.postmodels.txttospeech;

public class TxtToSpeechReq {

    private InputText input;
    private VoiceReq voice;
    private AudioConfigReq audioConfig = new AudioConfigReq();

    public TxtToSpeechReq() {
    }

    public InputText getInput() {
        return input;
    }

    public void setInput(InputText input) {
        this.input = input;
    }

    public VoiceReq getVoice() {
        return voice;
    }

    public void setVoice(VoiceReq voice) {
        this.voice = voice;
    }

    public AudioConfigReq getAudioConfig() {
        return audioConfig;
    }

    public void setAudioConfig(AudioConfigReq audioConfig) {
        this.audioConfig = audioConfig;
    }

    @Override
    public String toString() {
        return "TxtToSpeechReq{" +
                "input='" + input + '\'' +
                ", voice=" + voice +
                ", audioConfig=" + audioConfig +
                '}';
    }
}
