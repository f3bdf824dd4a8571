/*
 * Downloads one floor's GeoJSON from a given URL, parses it into bytes with MUtils, and stores it
 * as an ImageFloor row in Room keyed by the floor id. Construct it with the floor id, URL,
 * listener and context, then call download. The outcome reaches OnServerResponse as onSuccess or
 * onFailed with the floor id. Those calls come from Retrofit's callback thread, a
 * CompletableFuture pool thread, or synchronously for a bad URL.
 */
package com.norveto.pennavmap.connections;

import android.content.Context;

import androidx.annotation.NonNull;

import com.norveto.pennavmap.db.RoomDB;
import com.norveto.pennavmap.interfaces.OnServerResponse;
import com.norveto.pennavmap.models.ImageFloor;
import com.norveto.pennavmap.utils.MUtils;

import java.util.concurrent.CompletableFuture;

import okhttp3.HttpUrl;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DownloadMapGeoJson {

    /**
     * floorId is returned in each listener call and used as the row id; strUrl is both fetched and
     * stored with the row.
     */
    int floorId;
    Context mContext;
    String strUrl;
    OnServerResponse responseCall;

    public DownloadMapGeoJson(int floorId, String strUrl, OnServerResponse listener, Context mContext) {
        this.floorId = floorId;
        this.strUrl = strUrl;
        this.responseCall = listener;
        this.mContext = mContext;
    }

    public void download() {
        HttpUrl httpUrl = HttpUrl.parse(strUrl);
        // HttpUrl.parse returns null for a malformed or non-HTTP(S) URL, and the failure is then
        // reported before download returns.
        if (httpUrl == null) {
            responseCall.onFailed(floorId);
        } else {
            Call<ResponseBody> call = ApiController.getInstance(mContext).getApiMethods().downloadGeoJson(httpUrl.toString());
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        try {
                            // Parsing and the database insert run off the callback thread.
                            // Exceptions inside this task are caught within the task itself
                            // and reported through onFailed.
                            CompletableFuture.runAsync(() -> {
                                try {
                                    // The body stream is consumed inside the task, so the network
                                    // read also happens off the callback thread.
                                    byte[] parsedGeoJson = MUtils.parsingGeoJson(response.body().byteStream());
                                    ImageFloor floorImage = new ImageFloor();
                                    floorImage.setData(parsedGeoJson);
                                    floorImage.setGeoJsonUrl(strUrl);
                                    floorImage.setId(floorId);
                                    RoomDB.getDatabase(mContext).floorImage().insert(floorImage);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    responseCall.onFailed(floorId);
                                    return;
                                }
                                // Reached only after the insert returned, so a listener can read
                                // the row right away.
                                responseCall.onSuccess(floorId);
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                            responseCall.onFailed(floorId);
                        }
                    } else {
                        // Any non-2xx status is reported as a failure.
                        responseCall.onFailed(floorId);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                    t.printStackTrace();
                    responseCall.onFailed(floorId);
                }
            });

        }


    }
}
