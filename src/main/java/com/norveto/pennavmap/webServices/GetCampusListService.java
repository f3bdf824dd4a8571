/*
 * Fetches the campus list asynchronously through Retrofit. The Authorization value is a string
 * resource followed by AppSharedData.apiToken. Every outcome first updates the ToastManager
 * connection state. Gson then maps the body's "data" array into PenguinCampusModel objects for
 * onSuccess. Transport errors, non-2xx or empty replies and read or parse errors lead to onFailed.
 */
package com.norveto.pennavmap.webServices;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.norveto.pennavmap.R;
import com.norveto.pennavmap.connections.ApiController;
import com.norveto.pennavmap.models.PenguinCampusModel;
import com.norveto.pennavmap.ui.ToastMsg.ToastManager;
import com.norveto.pennavmap.ui.ToastMsg.toastModels.PiConnectionStateEvent;
import com.norveto.pennavmap.utils.AppSharedData;
import com.norveto.pennavmap.utils.MConstants;

import java.lang.reflect.Type;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetCampusListService {


    public interface GetCampusesCallBack {
        void onSuccess(List<PenguinCampusModel> campusList);

        void onFailed();
    }


    public void getCampusList(Context mContext, String baseURL, GetCampusesCallBack getCampusesCallBack) {

        // Builds the client for the caller's baseURL instead of the shared instance, and sends the
        // language id from MConstants.
        Call<ResponseBody> resp = ApiController.createInstance(baseURL, mContext).getApiMethods().getCampuses(MConstants.LANG_ID, mContext.getString(R.string.com_penguin_nav_ui_bearer) + AppSharedData.apiToken);
        resp.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // With no reply at all, the state is marked DISCONNECTED before the caller is
                // told.
                ToastManager.getInstance().handleConnectionError(PiConnectionStateEvent.ConnectionState.DISCONNECTED);

                if(getCampusesCallBack!=null)
                    getCampusesCallBack.onFailed();
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Any HTTP reply, even an error status, first reports CONNECTED; the else branch
                // below then switches it to DISCONNECTED.
                ToastManager.getInstance().handleConnectionError(PiConnectionStateEvent.ConnectionState.CONNECTED);

                if (response.isSuccessful() && response.body() != null) {
                    try {
                        String result = response.body().string();
                        JSONObject object = new JSONObject(result);
                        // optJSONArray returns null instead of throwing when "data" is absent or
                        // not an array. In that case neither onSuccess nor onFailed is called.
                        JSONArray dataArray = object.optJSONArray("data");

                        if (dataArray != null) {
                            // The anonymous TypeToken subclass captures the generic
                            // List<PenguinCampusModel> type, which a plain class literal cannot
                            // express for Gson.
                            Type listTypeFor = new TypeToken<List<PenguinCampusModel>>() {
                            }.getType();

                            GsonBuilder builder = new GsonBuilder();
                            Gson gson = builder.create();
                            List<PenguinCampusModel> campusList = gson.fromJson(dataArray.toString(), listTypeFor);
                            getCampusesCallBack.onSuccess(campusList);

                        }

                    } catch (Exception e) {
                        // Read or parse errors are logged and reported to the caller as a failure.
                        e.printStackTrace();

                        if(getCampusesCallBack!=null)
                            getCampusesCallBack.onFailed();
                    }
                } else {
                    // A non-2xx or empty-body reply reports disconnected and then tells the caller
                    // it failed.
                    ToastManager.getInstance().handleConnectionError(PiConnectionStateEvent.ConnectionState.DISCONNECTED);

                    if(getCampusesCallBack!=null)
                        getCampusesCallBack.onFailed();
                }

            }
        });
    }
}
