/*
 * Fetches the live objects for a set of floor ids through the app's API and publishes them in a
 * LiveData list. Each call records its floor list as the latest request and then enqueues the
 * call. The callback parses the JSON "data" array with Gson and posts the result only while that
 * floor list is still the latest. It also reports the connection state to ToastManager on every
 * reply or failure.
 */
package com.norveto.pennavmap.ui.fragments.map.viewModel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.norveto.pennavmap.base.BaseViewModel;
import com.norveto.pennavmap.connections.ApiController;
import com.norveto.pennavmap.models.LiveObject;
import com.norveto.pennavmap.ui.ToastMsg.ToastManager;
import com.norveto.pennavmap.ui.ToastMsg.toastModels.PiConnectionStateEvent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LiveObjectViewModel extends BaseViewModel<Boolean> {
    public MutableLiveData<List<LiveObject>> liveObjectListLiveData = new MutableLiveData();
    public boolean isNavigation = false;
    /**
     * Latest floor list asked for, written under the method's lock and read by the response
     * callback to drop stale answers.
     */
    private volatile List<Integer> requestedFloors;

    public LiveObjectViewModel(@NonNull Application application) {
        super(application);
    }


    public synchronized void getLiveObjectByFloorIds(List<Integer> floors) {
        // Stored before enqueueing, so a reply never sees an older value than its own request. The
        // check below uses List.equals, element by element and in order: a new list [1, 2] still
        // matches a request for [1, 2], but [2, 1] does not.
        requestedFloors = floors;

        Call<ResponseBody> responseJson = ApiController.getInstance(getContext()).getApiMethods().getLiveObjectByFloorIds(floors);
        responseJson.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A failure posts an empty list without the stale-request check.
                liveObjectListLiveData.postValue(new ArrayList<>());
                ToastManager.getInstance().handleConnectionError(PiConnectionStateEvent.ConnectionState.DISCONNECTED);

            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Any reply, even an error status, first reports CONNECTED; a non-success status
                // then reports DISCONNECTED below.
                ToastManager.getInstance().handleConnectionError(PiConnectionStateEvent.ConnectionState.CONNECTED);

                if (response.isSuccessful()) {
                    try {
                        // If the "data" array is missing or parsing throws, nothing is posted and
                        // the previous list stays.
                        String respStr = response.body().string();

                        JSONObject jsonObject = new JSONObject(respStr);
                        JSONArray data = jsonObject.optJSONArray("data");
                        if (data != null) {
                            GsonBuilder gsonBuilder = new GsonBuilder();
                            Gson gson = gsonBuilder.create();
                            Type liveObjectListType = new TypeToken<List<LiveObject>>() {
                            }.getType();
                            List<LiveObject> liveObjectList = gson.fromJson(data.toString(), liveObjectListType);
                            // The answer to an earlier request for other floors leaves
                            // liveObjectListLiveData unchanged; an empty list clears the drawn ones.
                            if (floors.equals(requestedFloors)) {
                                liveObjectListLiveData.postValue(liveObjectList);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastManager.getInstance().handleConnectionError(PiConnectionStateEvent.ConnectionState.DISCONNECTED);
                }

            }
        });
    }

}
