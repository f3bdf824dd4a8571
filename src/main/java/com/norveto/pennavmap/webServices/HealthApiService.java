/*
 * Pings the server and reports the resulting connection state to ToastManager. CONNECTED is
 * reported only for an HTTP success whose body is true. A non-success code, a null or false body,
 * or a network failure all report DISCONNECTED.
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

public class HealthApiService {

    /**
     * Returns nothing; the result reaches the app only through ToastManager.
     */
    public void getHealth(Context mContext) {
        Call<Boolean> call = ApiController.getInstance(mContext).getApiMethods().ping();
        call.enqueue(new Callback<Boolean>() {
            @Override
            public void onResponse(@NonNull Call<Boolean> call, @NonNull Response<Boolean> response) {
                PiConnectionStateEvent.ConnectionState connectionState;

                if (response.isSuccessful()) {
                    // Boolean.TRUE.equals treats a null body as false instead of failing on
                    // unboxing.
                    connectionState = Boolean.TRUE.equals(response.body())
                            ? PiConnectionStateEvent.ConnectionState.CONNECTED
                            : PiConnectionStateEvent.ConnectionState.DISCONNECTED;
                } else {
                    connectionState = PiConnectionStateEvent.ConnectionState.DISCONNECTED;
                }

                ToastManager.getInstance().handleConnectionError(connectionState);
            }

            @Override
            public void onFailure(@NonNull Call<Boolean> call, @NonNull Throwable t) {
                // Transport errors such as timeouts or no network count as disconnected.
                ToastManager.getInstance().handleConnectionError(PiConnectionStateEvent.ConnectionState.DISCONNECTED);
            }
        });
    }
}
