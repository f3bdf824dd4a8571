/*
 * Adds default headers to each outgoing OkHttp request. These are a JSON Content-Type and, when
 * the campus id is not -1, a CampusId header. It also adds a Bearer Authorization header built
 * from AppSharedData.apiToken, unless the request already has an Authorization header or the token
 * is null or empty.
 */
package com.norveto.pennavmap.connections;

import androidx.annotation.NonNull;

import com.norveto.pennavmap.db.CampusDatabaseManager;
import com.norveto.pennavmap.utils.AppSharedData;

import java.io.IOException;
import java.util.Objects;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {

    private final String contentTypeKey = "Content-Type";
    private final String contentTypeValue = "application/json;charset=UTF-8";
    private final String campusIdKey="CampusId";
    private final String authorizationKey="Authorization";
    private final String bearerValue = "Bearer ";

    @NonNull
    @Override
    public Response intercept(Chain chain) throws IOException {

        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        builder.addHeader(contentTypeKey, contentTypeValue);

        // -1 means no campus, so no CampusId header is sent; for example id 12 sends CampusId: 12.
        if (CampusDatabaseManager.getInstance().getCampusId() != -1) {
            builder.addHeader(campusIdKey, Integer.toString(CampusDatabaseManager.getInstance().getCampusId()));
        }

        // Only set the token if Authorization header is not present
        String authHeader = request.header(authorizationKey);
        // An Authorization header set by the caller, such as the explicit parameters in Apis,
        // wins; otherwise a token abc is sent as Bearer abc.
        if (authHeader == null && Objects.nonNull(AppSharedData.apiToken) && !AppSharedData.apiToken.isEmpty()) {
            builder.addHeader(authorizationKey, bearerValue + AppSharedData.apiToken);
        }
        request = builder.build();
        return chain.proceed(request);
    }
}
