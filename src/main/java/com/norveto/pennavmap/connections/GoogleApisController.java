/*
 * Lazily builds one Retrofit client for the text-to-speech service and hands out its GoogleApis
 * implementation; because getInstance is synchronized, concurrent first calls share a single
 * instance.
 */
package com.norveto.pennavmap.connections;

import android.content.Context;

import com.norveto.pennavmap.models.postmodels.txttospeech.TextAudioResponse;
import com.norveto.pennavmap.models.postmodels.txttospeech.TxtToSpeechReq;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Holds the Retrofit client for Google's text-to-speech service (text:synthesize), which answers
 * with base64 audio. The tree holds no API key for it, so none is sent.
 */
public class GoogleApisController {

    private static final String BASE_URL = "https://texttospeech.googleapis.com/";

    private static GoogleApisController instance;

    private final GoogleApis apiMethods;

    private GoogleApisController() {
        // No client is passed, so Retrofit uses a plain OkHttpClient, without the interceptors
        // that ApiController adds.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        apiMethods = retrofit.create(GoogleApis.class);
    }

    /**
     * The context is not kept.
     */
    public static synchronized GoogleApisController getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleApisController();
        }
        return instance;
    }

    public GoogleApis getApiMethods() {
        return apiMethods;
    }

    public interface GoogleApis {
        /**
         * The method returns a Retrofit Call, so the caller chooses between execute on a
         * background thread and enqueue with a callback.
         */
        @Headers("Content-Type: application/json;charset=UTF-8")
        @POST("v1/text:synthesize")
        Call<TextAudioResponse> getAudioTextToSpeech(@Body TxtToSpeechReq body);
    }
}
