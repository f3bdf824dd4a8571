/*
 * Fetches the system settings from the server asynchronously and passes either a parsed
 * SystemSettingsModel or a failure signal to the caller's callback. The request goes out through
 * the shared API client. The response body is read as a JSON object, and its
 * "GetSystemSettingsResult" array is handed to SystemSettingsModel.convertJsonData.
 */
package com.norveto.pennavmap.entity.systemsettings;

import android.content.Context;

import com.norveto.pennavmap.connections.ApiController;
import com.norveto.pennavmap.entity.systemsettings.data.SystemSettingsModel;
import com.norveto.pennavmap.entity.systemsettings.repository.SystemSettingsRepository;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SystemSettingsRepositoryImpl implements SystemSettingsRepository {

    @Override
    public void getSystemSettings(Context context, GetSystemSettingsCallBack callback) {
        Call<ResponseBody> call =  ApiController.getInstance(context).getApiMethods
                 ().getSystemSettings();
        // enqueue returns at once and the callback methods run later, so no settings are available
        // when getSystemSettings returns.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody>response) {
                // Only status 200 counts as success; any other code, including other 2xx codes,
                // goes to onFailed.
                if (response.code() == 200) {
                    // try-with-resources closes the body after reading it. A missing array key or
                    // malformed JSON lands in the catch below and reports onFailed.
                    try (ResponseBody responseBody =
                                         response.body()){
                        if ( responseBody != null) {

                            String jsonString = response.body().string();
                            JSONObject jsonObject = new JSONObject(jsonString);
                            JSONArray json = jsonObject.getJSONArray(
                                "GetSystemSettingsResult");

                            SystemSettingsModel data = new SystemSettingsModel();
                            data.convertJsonData(json);
                            callback.onSuccess(data);
                        } else {
                            callback.onFailed();
                        }

                    } catch (Exception e) {
                        callback.onFailed();
                        e.printStackTrace();
                    }
                } else {
                    callback.onFailed();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Transport errors such as a lost connection end here, and the Throwable is not
                // passed on to the caller.
                callback.onFailed();
            }
        });
    }

    public interface GetSystemSettingsCallBack {
        void onSuccess(SystemSettingsModel systemSettingsModel);
        void onFailed();
    }
}
