/*
 * Speaks text by streaming audio for it from a remote text-to-speech URL through a MediaPlayer,
 * one clip at a time. playAudio ignores blank text, a repeat of the last accepted text, and any
 * call made while a clip is in progress. The in-progress flag is cleared on completion, on a setup
 * failure, or by stopAudio.
 */
package com.norveto.pennavmap.utils;

import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;

public class UtilsTTS {
    private MediaPlayer mediaPlayer;
    private final String languageCode;
    /**
     * Last text accepted for playback; it is set once setup succeeds, so the same instruction
     * arriving twice in a row plays once.
     */
    private String oldText = "";

    public UtilsTTS(String languageCode) {
        this.languageCode = languageCode;
    }

    /**
     * While true, new requests are dropped rather than queued.
     */
    boolean isAudioInProgress = false;

    public void playAudio(String text) {
        if (text.equals(oldText) || text.isBlank()) {
            return;
        }

        if (isAudioInProgress) {
            return;
        }

        isAudioInProgress = true;

        try {
            mediaPlayer = new MediaPlayer();
            // The text is URI-encoded and the language code is put into the query.
            String url = "https://translate.google.com/translate_tts?ie=UTF-8&tl=" + languageCode + "&client=tw-ob&q=" + Uri.encode(text);
            mediaPlayer.setAudioAttributes(
                    new AudioAttributes.Builder()
                            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                            .build()
            );
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);

            mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                mp.reset();
                return false;
            });

            mediaPlayer.setOnPreparedListener(MediaPlayer::start);
            // Preparation runs in the background, and playback starts from the prepared listener
            // registered above.
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnCompletionListener(mediaPlayer -> {
                mediaPlayer.release();
                isAudioInProgress = false;
            });
            oldText = text;
        } catch (Exception e) {
            e.printStackTrace(System.err);
            isAudioInProgress = false;
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
        }
    }

    /**
     * Also resets isAudioInProgress.
     */
    public void stopAudio() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace(System.err);
        }
        isAudioInProgress = false;
    }
}
