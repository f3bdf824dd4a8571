/*
 * Speaks navigation instructions aloud. playTextToSpeech builds a request with an Arabic or
 * English male voice and sends it asynchronously. On a successful reply it passes the Base64 audio
 * to playAudio, which writes the audio to a cache file and plays it. Two static fields are shared
 * by all callers: previousInstructions suppresses a repeat of the same text, and mediaPlayer holds
 * the current player, which playAudio, stopAudio and the completion listener release and clear.
 */
package com.norveto.pennavmap.ui.activities.navigation.Utils;

import android.content.Context;
import android.media.MediaPlayer;

import com.norveto.pennavmap.connections.GoogleApisController;
import com.norveto.pennavmap.models.postmodels.txttospeech.InputText;
import com.norveto.pennavmap.models.postmodels.txttospeech.TextAudioResponse;
import com.norveto.pennavmap.models.postmodels.txttospeech.TxtToSpeechReq;
import com.norveto.pennavmap.models.postmodels.txttospeech.VoiceReq;
import com.norveto.pennavmap.utils.MConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Base64;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VoiceInstructionHelper {
    /**
     * Replaced on each playAudio call and set back to null whenever a release path runs.
     */
    private static MediaPlayer mediaPlayer;

    /**
     * Stored before the request is sent, so a repeated instruction is skipped even if the earlier
     * request failed or returned no audio.
     */
    private static String previousInstructions;


    // Enum for LanguageCode
    public enum LanguageCode {
        ARABIC("ar-XA"),
        ENGLISH("en-US");

        private final String code;

        LanguageCode(String code) {
            this.code = code;
        }

        public String getCode() {
            return code;
        }
    }

    // Enum for VoiceType
    public enum VoiceType {
        MALE("MALE"),
        FEMALE("FEMALE");

        private final String gender;

        VoiceType(String gender) {
            this.gender = gender;
        }

        public String getGender() {
            return gender;
        }
    }

    // Enum for VoiceName
    public enum VoiceName {
        ARABIC_MALE("ar-XA-Standard-D", LanguageCode.ARABIC, VoiceType.MALE),
        ENGLISH_MALE("en-US-Standard-H", LanguageCode.ENGLISH, VoiceType.MALE);

        private final String name;
        private final LanguageCode languageCode;
        private final VoiceType voiceType;

        VoiceName(String name, LanguageCode languageCode, VoiceType voiceType) {
            this.name = name;
            this.languageCode = languageCode;
            this.voiceType = voiceType;
        }

        public String getName() {
            return name;
        }

        public LanguageCode getLanguageCode() {
            return languageCode;
        }

        public VoiceType getVoiceType() {
            return voiceType;
        }
    }

    // Play Text-to-Speech
    public static void playTextToSpeech(Context context, String instructions) {
        // The same text given twice in a row produces only one request. A null value means nothing
        // has been sent yet.
        if (previousInstructions!=null && previousInstructions.equals(instructions)) {
            // No need to update TTS if the action is the same
            return;
        }

        previousInstructions = instructions;



        TxtToSpeechReq req = new TxtToSpeechReq();
        req.setInput(new InputText(instructions));
        // Any LANG_ID other than "ar", for example "fr", falls back to the en-US voice.
        if (MConstants.LANG_ID.equals("ar")) {
            req.setVoice(new VoiceReq(LanguageCode.ARABIC.getCode(), VoiceName.ARABIC_MALE.getName(), VoiceType.MALE.getGender()));

        } else {
            req.setVoice(new VoiceReq(LanguageCode.ENGLISH.getCode(), VoiceName.ENGLISH_MALE.getName(), VoiceType.MALE.getGender()));

        }
        Call<TextAudioResponse> call = GoogleApisController.getInstance(context).getApiMethods().getAudioTextToSpeech(req);
        // Error responses, null bodies and network failures are dropped silently. An exception
        // from decoding or playback is caught and printed here.
        call.enqueue(new Callback<TextAudioResponse>() {
            @Override
            public void onResponse(Call<TextAudioResponse> call, Response<TextAudioResponse> response) {
                if (response.isSuccessful()) {
                    try {
                        if (response.body() != null) {
                            playAudio(context, response.body().getAudioContent());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<TextAudioResponse> call, Throwable t) {
            }
        });

    }

    /**
     * Acts only while the player is playing; a player that has finished is left to its completion
     * listener.
     */
    public static void stopAudio(){
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    // Play Base64 Encoded Audio
    private static void playAudio(Context context, String base64Audio) {
        // Stops and releases the old player before the field is replaced, since its completion
        // listener will not fire after a stop.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }

        byte[] audioBytes ;

        // java.util.Base64 exists only from API level 26, so older devices use
        // android.util.Base64. Either decoder throws IllegalArgumentException on malformed input,
        // which reaches the catch in onResponse.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            audioBytes=        Base64.getDecoder().decode(base64Audio);
        } else {
            audioBytes= android.util.Base64.decode(base64Audio, android.util.Base64.DEFAULT);
        }

        try {
            // MediaPlayer is given a file path here, so the decoded bytes are first written to the
            // app cache directory.
            File tempFile = File.createTempFile("tts_audio", "mp3", context.getCacheDir());
            FileOutputStream fos = new FileOutputStream(tempFile);
            fos.write(audioBytes);
            fos.close();

            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(tempFile.getAbsolutePath());
            mediaPlayer.prepare();
            mediaPlayer.start();

            // On natural completion, the listener releases the player, clears the field and
            // deletes the temp file; a player stopped early leaves its file in the cache.
            mediaPlayer.setOnCompletionListener(mp -> {
                mediaPlayer.release();
                mediaPlayer = null;
                tempFile.delete();
            });
        } catch (IOException e) {
            // Failures here are only printed, and no audio plays for that instruction.
            e.printStackTrace();
        }
    }
}
