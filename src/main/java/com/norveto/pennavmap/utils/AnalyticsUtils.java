/*
 * Reports SDK start-up to the server once per process, sending device info, campus id, language id
 * and user name with a bearer token.
 */
package com.norveto.pennavmap.utils;

import android.content.Context;

import com.norveto.pennavmap.R;
import com.norveto.pennavmap.connections.ApiController;
import com.norveto.pennavmap.db.CampusDatabaseManager;
import com.norveto.pennavmap.models.postmodels.LogSDKInitializationReq;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AnalyticsUtils {

    /**
     * Set only when the server returns any HTTP response, error statuses included. After a network
     * failure it stays false, so the next call retries.
     */
    public static boolean isInitialized = false;

    public static void logSDKInitialization(Context context){
        // Calls made before the first response arrives all pass this check, and each one sends a
        // request.
        if(isInitialized) return;
        LogSDKInitializationReq logSDKInitializationReq = new LogSDKInitializationReq();
        logSDKInitializationReq.setDeviceInfo(MUtils.getDeviceInfo());
        logSDKInitializationReq.setCampusId(CampusDatabaseManager.getInstance().getCampusId());
        logSDKInitializationReq.setLanguageCode(MConstants.LANG_ID);
        logSDKInitializationReq.setUserName(AppSharedData.userName);
        Call<ResponseBody> call = ApiController.getInstance(context).getApiMethods().logSDKInitialization(logSDKInitializationReq, context.getString(R.string.com_penguin_nav_ui_bearer) + AppSharedData.apiToken);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                isInitialized = true;
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }


}
