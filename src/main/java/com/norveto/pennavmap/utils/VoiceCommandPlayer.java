package com.norveto.pennavmap.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;

/**
 * Speaks navigation phrases via Google Translate TTS while holding transient audio focus, and
 * ducks to 30% volume when asked.
 */
public class VoiceCommandPlayer {
    private MediaPlayer mediaPlayer;

    private Context context;
    private AudioManager audioManager;
    private AudioManager.OnAudioFocusChangeListener audioFocusChangeListener;

    public VoiceCommandPlayer(Context context) {
        this.context=context;
        // Initialize AudioManager and MediaPlayer
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        mediaPlayer = new MediaPlayer();

        // Initialize the audio focus change listener
        audioFocusChangeListener = focusChange -> {
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
                // Lower the volume while ducking
                mediaPlayer.setVolume(0.3f, 0.3f);
            } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                // Restore the volume after ducking
                mediaPlayer.setVolume(1.0f, 1.0f);
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                // Stop playback completely
                stopPlayback();
            }
        };
    }

    /**
     * Despite its name, audioUri is the text to speak and is URL-encoded into the query.
     */
    public void playVoiceCommand(String audioUri) {
        // The player is released after each completed command
        if (mediaPlayer == null) {
            // Recreated here because completion releases and nulls the player.
            mediaPlayer = new MediaPlayer();
        }
        // Ensure MediaPlayer is not already playing
        stopPlayback();
        String url = "https://translate.google.com/translate_tts?ie=UTF-8&tl=" + MConstants.LANG_ID + "&client=tw-ob&q=" + Uri.encode(audioUri);
        // Request transient audio focus
        int result = audioManager.requestAudioFocus(
                audioFocusChangeListener,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT
        );

        // If focus is denied, nothing plays.
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {

            // Play through the music stream
            try {
                mediaPlayer.reset(); // Reset before setting data source
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setDataSource(context, Uri.parse(url));
                mediaPlayer.setOnPreparedListener(mp -> mp.start());
                mediaPlayer.setOnCompletionListener(mp -> releaseMediaPlayer()); // Release when complete
                mediaPlayer.prepareAsync();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Requires a non-null player. Callers must check for null first or create the player
     * beforehand.
     */
    private void stopPlayback() {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        mediaPlayer.reset(); // Ensure it's ready for next use
        audioManager.abandonAudioFocus(audioFocusChangeListener);
    }

    private void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            // Reset and abandoning focus happen before release, since reset is invalid on a
            // released player.
            stopPlayback(); // Ensure focus is abandoned
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public void onDestroy() {
        releaseMediaPlayer();
    }
}
