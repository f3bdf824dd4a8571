/*
 * Fetches one POI's details by id and hands the first result to a PoIDataDelegate. The first
 * getPOIApi overload builds a PoiByID request from the language constant, id, user name, device
 * id, view-source key and an optional location. The second cancels any unfinished request held in
 * poiCall before it sends a new one. A successful fetch is posted to the UI thread. An empty list,
 * a false status or a parse failure reports a retrieval error without touching the offline flag. A
 * transport failure or a non-2xx reply also marks the app offline and shows a disconnection toast.
 */
package com.norveto.pennavmap.ui.fragments.map.poiInfo;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.norveto.pennavmap.PlugAndPlaySDK;
import com.norveto.pennavmap.R;
import com.norveto.pennavmap.connections.ApiController;
import com.norveto.pennavmap.connections.PINetworkStats;
import com.norveto.pennavmap.enums.PoIViewSource;
import com.norveto.pennavmap.models.PoiData;
import com.norveto.pennavmap.models.PoiModelResponse;
import com.norveto.pennavmap.models.postmodels.PoiByID;
import com.norveto.pennavmap.ui.ToastMsg.ToastManager;
import com.norveto.pennavmap.ui.ToastMsg.toastModels.PiConnectionStateEvent;
import com.norveto.pennavmap.utils.AppSharedData;
import com.norveto.pennavmap.utils.MConstants;
import com.norveto.pennavmap.utils.MUtils;

import java.util.List;

import okhttp3.ResponseBody;

import penguin.com.pennav.Model.PIPosition.PILocation;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PoiInfoApi {
    /**
     * Sent as the view source when the caller passes a null PoIViewSource.
     */
    static final String defaultViewSource = PoIViewSource.unknown.getTypeKey();
    /**
     * The last request started by this instance; cancelRequest needs it so that a new fetch
     * replaces the old one.
     */
    private Call<ResponseBody> poiCall;

    public void getPOIApi(PoIDataDelegate poIDataDelegate, Context mContext, String id,PILocation piLocation,PoIViewSource poIViewSource) {

        PoiByID poiByID = new PoiByID(MConstants.LANG_ID, id, PlugAndPlaySDK.configuration.getUserName(), MUtils.getDeviceId(), (poIViewSource==null)?defaultViewSource:poIViewSource.getTypeKey()
        );
        // Location is optional; without it, the location fields of PoiByID are left unset.
        if(piLocation!=null) {
            // The int cast truncates toward zero, so x = 12.9 is sent as 12 and -3.7 as -3.
            int locationX  =(int) (piLocation.position.floatPoint.x);
            int locationY = (int) (piLocation.position.floatPoint.y);
            int locationEdgeId = piLocation.edge.id;
            int locationFloorId = piLocation.floor.id;
            poiByID.setLocationX(locationX);
            poiByID.setLocationY(locationY);
            poiByID.setLocationEdgeId(locationEdgeId);
            poiByID.setLocationFloorId(locationFloorId);
        }

        getPOIApi(poIDataDelegate, mContext, poiByID);
    }

    public void getPOIApi(PoIDataDelegate poIDataDelegate, Context mContext, PoiByID poiByID) {

        // Cancelling first makes an earlier request fail as cancelled, and onFailure drops it, so
        // a stale POI cannot reach the delegate after a newer one was asked for.
        cancelRequest();
        poiCall =
                ApiController.getInstance(mContext).getApiMethods().getPoIById(poiByID,
                        mContext.getString(R.string.com_penguin_nav_ui_bearer) + AppSharedData.apiToken);

        poiCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                // Failure includes cancellation; a cancelled request is ignored here.
                if (call.isCanceled()) return;
                handleNetworkError(poIDataDelegate,t.getMessage());
            }

            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        // A null body throws here and is caught below, so it ends as a retrieval
                        // error instead of a crash.
                        PoiModelResponse poiModelResponse = (new Gson()).fromJson(response.body().string(), PoiModelResponse.class);
                        if (poiModelResponse.isStatus()) {
                            // Only the first POI in the list is delivered. The success callback is
                            // posted through runOnUiThread after casting mContext to Activity, so
                            // mContext must be an Activity; any other Context throws inside the
                            // try and is reported through onError.
                            List<PoiData> poiData = poiModelResponse.getData();
                            if (poiData.isEmpty()) {
                                // An empty list is treated as an error; unlike success, this error
                                // callback runs on the thread that delivered the response, not
                                // through runOnUiThread.
                                onError(poIDataDelegate, mContext);
                            } else {
                                ((Activity) mContext).runOnUiThread(() -> poIDataDelegate.onPOiDataFetch(poiData.get(0)));
                            }

                        } else {
                            onError(poIDataDelegate, mContext);
                        }
                    } catch (Exception e) {
                        e.printStackTrace(System.err);
                        onError(poIDataDelegate, mContext);
                    }
                } else {
                    // A non-2xx code is treated as a network problem but reports the generic
                    // retrieval message instead of an exception text.
                    handleNetworkError(poIDataDelegate,mContext.getString(R.string.com_penguin_nav_ui_error_retrieving_data));
                }
            }
        });

    }


    /**
     * Data errors use this path, which reports only the message and leaves
     * PINetworkStats.isOffline and the toast untouched.
     */
    private static void onError(PoIDataDelegate poIDataDelegate, Context mContext) {
        poIDataDelegate.onPoIDataError(mContext.getString(R.string.com_penguin_nav_ui_error_retrieving_data));
    }

    /**
     * Connection errors use this path, which also sets the offline flag and shows the
     * disconnection toast before it informs the delegate.
     */
    private static void handleNetworkError(PoIDataDelegate poIDataDelegate,String errorMessage){
        PINetworkStats.isOffline = true;
        ToastManager.getInstance().handleConnectionError(PiConnectionStateEvent.ConnectionState.DISCONNECTED);
        poIDataDelegate.onPoIDataError(errorMessage);
    }

    /**
     * Does nothing before the first request; cancelling a call that has already finished does not
     * withdraw results already delivered.
     */
    public void cancelRequest(){
        if(poiCall!=null) poiCall.cancel();
    }

    @Keep
    public interface PoIDataDelegate {
        void onPOiDataFetch(PoiData poiData);

        void onPoIDataError(String error);
    }

}
