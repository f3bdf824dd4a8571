/*
 * The token request runs asynchronously through the API controller. Only a successful, parsed
 * reply sets AppSharedData.apiToken and starts the base SDK, so the campus is never loaded without
 * a token. Each failure ends the chain with exactly one error call to the delegate: a rejected or
 * unreadable token reply is reported as unauthorized, and a network failure or a base-SDK failure
 * as penNavLoadingData.
 */
package com.norveto.pennavmap;

import android.content.Context;

import com.google.gson.Gson;
import com.norveto.pennavmap.connections.ApiController;
import com.norveto.pennavmap.enums.InitializationErrorType;
import com.norveto.pennavmap.interfaces.PenNavUIDelegate;
import com.norveto.pennavmap.models.TokenModel;
import com.norveto.pennavmap.models.postmodels.PostToken;
import com.norveto.pennavmap.utils.AppSharedData;

import okhttp3.ResponseBody;
import penguin.com.pennav.PILocationManager;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Starts the base SDK for the host's configuration: gets the API token for the client ID and key,
 * then loads the campus into the base SDK, and reports onPenNavSuccess or the error to the delegate.
 */
public class PlugAndPlaySDKBase {

    /**
     * Returns at once; the outcome arrives only through the delegate.
     */
    public void initialize(Context context, PlugAndPlayConfiguration configuration, PenNavUIDelegate delegate) {
        PostToken postToken = new PostToken(configuration.getClientID(), configuration.getClientKey());
        ApiController.getInstance(context).getApiMethods().getToken(postToken).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A non-2xx status or an empty body is treated as bad credentials.
                if (!response.isSuccessful() || response.body() == null) {
                    delegate.onPenNavInitializationError(InitializationErrorType.unauthorized.getTypeKey(), InitializationErrorType.unauthorized);
                    return;
                }
                // try-with-resources closes the body once it is read. Any exception while reading
                // or parsing, including the null that Gson returns for empty input, is reported as
                // unauthorized.
                try (ResponseBody responseBody = response.body()) {
                    AppSharedData.apiToken = new Gson().fromJson(responseBody.string(), TokenModel.class).getToken();
                } catch (Exception e) {
                    delegate.onPenNavInitializationError(InitializationErrorType.unauthorized.getTypeKey(), InitializationErrorType.unauthorized);
                    return;
                }
                // Called outside the try, so an exception while starting the base SDK is not
                // misreported as unauthorized.
                initializeBaseSDK(context, configuration, delegate);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A transport failure, such as no network or a timeout, is reported as a
                // data-loading error rather than as unauthorized.
                delegate.onPenNavInitializationError(InitializationErrorType.penNavLoadingData.getTypeKey(), InitializationErrorType.penNavLoadingData);
            }
        });
    }

    private void initializeBaseSDK(Context context, PlugAndPlayConfiguration configuration, PenNavUIDelegate delegate) {
        // The host's settings pass straight through, and the client ID and key are given to the
        // base SDK again.
        PILocationManager.Configuration baseConfiguration = new PILocationManager.Configuration(context,
                configuration.getDataUrl(), configuration.getServiceName(), configuration.getPositionUrl(),
                configuration.getPositionName(), configuration.getCampusId(), configuration.getUserName(),
                configuration.getClientID(), configuration.getClientKey(), configuration.isSimulationEnabled());
        PILocationManager.initialize(baseConfiguration, new PILocationManager.InitializationCallback() {
            @Override
            public void onInitialized() {
                delegate.onPenNavSuccess("PenNav initialized successfully");
            }

            @Override
            public void onInitializationFailed(String message) {
                // The base SDK's message takes the place of the type key as the first argument.
                delegate.onPenNavInitializationError(message, InitializationErrorType.penNavLoadingData);
            }
        });
    }
}
