/*
 * Passes each request through unchanged, then sets PINetworkStats.isOffline from the response
 * status code via StatusCodeUtil and logs the result. The latest response decides the flag, so one
 * response whose code is not listed clears an earlier offline state.
 */
package com.norveto.pennavmap.connections;

import com.norveto.pennavmap.managers.AppLogger;
import com.norveto.pennavmap.utils.StatusCodeUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class ServiceAvailabilityInterceptor implements Interceptor {

    private static final String Tag = "ServiceAvailabilityInterceptor";

    @Override
    public Response intercept(Chain chain) throws IOException {
        /*
         * Marks the application as offline when the response status code
         * is one of the codes listed in StatusCodeUtil.
         * */

        Request request = chain.request();
        Response response;
        // If proceed throws, for example with no connection, the IOException propagates and
        // isOffline keeps its previous value.
        response = chain.proceed(request);
        PINetworkStats.isOffline = StatusCodeUtil.isStatusCodeInEnum(response.code());
        if (PINetworkStats.isOffline) {
            AppLogger.logError(Tag,
                    "The application is offline due to an unsuccessful response.");
        } else {
            AppLogger.logError(Tag,"Successful response .");
        }
            return response;
    }

}
