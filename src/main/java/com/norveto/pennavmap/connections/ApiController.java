/*
 * Builds and keeps a single Retrofit client, whose Apis implementation the rest of the SDK takes
 * through getInstance. createInstance replaces the shared client with one for a given base URL,
 * getInstance builds a default one lazily, and release drops it. All three methods are
 * synchronized on the class, so concurrent first calls to getInstance build only one client.
 */
package com.norveto.pennavmap.connections;

import android.content.Context;

import com.norveto.pennavmap.utils.MConstants;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the one Retrofit client of the SDK. Every request goes through HeaderInterceptor (JSON
 * content type, CampusId, bearer token) and ServiceAvailabilityInterceptor (offline flag from the
 * status code); bodies are converted with Gson.
 * <p>
 * Methods of {@link Apis} that return CompletableFuture use Retrofit's built-in
 * CompletableFuture call adapter, which Retrofit registers itself on Android API 24+ (the SDK's
 * minimum) and on Java 8+ JVMs, so no extra call adapter factory is added.
 */
public class ApiController {

    private static ApiController instance;

    private final Apis apiMethods;

    private ApiController(String baseUrl) {
        // Interceptors run in the order they are added, so ServiceAvailabilityInterceptor sees
        // each request after HeaderInterceptor has added its headers.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new HeaderInterceptor())
                .addInterceptor(new ServiceAvailabilityInterceptor())
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        // retrofit.create returns a dynamic implementation of Apis whose methods build their
        // requests from the interface annotations.
        apiMethods = retrofit.create(Apis.class);
    }

    /**
     * Builds a client for the base URL (which must end with "/") and makes it the shared one.
     * The context is not kept.
     */
    public static synchronized ApiController createInstance(String baseUrl, Context context) {
        // Any earlier client is replaced, and callers that kept its Apis go on using the old base
        // URL.
        instance = new ApiController(baseUrl);
        return instance;
    }

    /**
     * The shared client; when none exists yet (or after release) one is built for
     * MConstants.BASE_URL. The context may be null.
     */
    public static synchronized ApiController getInstance(Context context) {
        if (instance == null) {
            instance = new ApiController(MConstants.BASE_URL);
        }
        return instance;
    }

    /**
     * Drops the shared client; the next getInstance builds a new one.
     */
    public static synchronized void release() {
        instance = null;
    }

    public Apis getApiMethods() {
        return apiMethods;
    }
}
