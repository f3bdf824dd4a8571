/*
 * Sends a ping through the shared ApiController and turns the outcome into a connection state for
 * ToastManager. Nothing is returned to the caller; the only effect is the handleConnectionError
 * call made from Retrofit's callback.
 */
package com.norveto.pennavmap.webServices;

import android.content.Context;

import androidx.annotation.NonNull;

import com.norveto.pennavmap.connections.ApiController;
import com.norveto.pennavmap.ui.ToastMsg.ToastManager;
import com.norveto.pennavmap.ui.ToastMsg.toastModels.PiConnectionStateEvent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PingApiService {

    public void getPing(Context mContext) {
        Call<Boolean> call = ApiController.getInstance(mContext).getApiMethods().ping();
        call.enqueue(new Callback<Boolean>() {
            @Override
            public void onResponse(@NonNull Call<Boolean> call, @NonNull Response<Boolean> response) {
                PiConnectionStateEvent.ConnectionState connectionState;
                // Only a successful status whose body is exactly true counts as CONNECTED.
                // Boolean.TRUE.equals also treats a null body as DISCONNECTED without unboxing it.
                if (response.isSuccessful()) {
                    if (Boolean.TRUE.equals(response.body())) {
                        connectionState = PiConnectionStateEvent.ConnectionState.CONNECTED;
                    } else {
                        connectionState = PiConnectionStateEvent.ConnectionState.DISCONNECTED;
                    }
                } else {
                    connectionState = PiConnectionStateEvent.ConnectionState.DISCONNECTED;
                }
                ToastManager.getInstance().handleConnectionError(connectionState);

            }

            @Override
            public void onFailure(@NonNull Call<Boolean> call, @NonNull Throwable t) {
                // Network errors with no response also report DISCONNECTED.
                ToastManager.getInstance().handleConnectionError(PiConnectionStateEvent.ConnectionState.DISCONNECTED);

            }
        });
    }
}
