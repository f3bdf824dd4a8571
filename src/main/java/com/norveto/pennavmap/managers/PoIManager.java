/*
 * Fetches point-of-interest data from the backend with Retrofit calls authorized by a bearer
 * string resource followed by AppSharedData.apiToken. JSON bodies are parsed with Gson, and
 * outcomes are reported through delegate callbacks. getAllPOIsPolygonsApi asks for polygons
 * changed since a stored date, writes non-empty results to the Room database, and then sets
 * AppSharedData.loaded. getPoiByRefID resolves AppSharedData.navigationRefID to a POI id, which it
 * stores in AppSharedData.navigationPoiID. Both cast the passed Context to Activity to post
 * success callbacks to the UI thread, so a success can only be delivered when an Activity is
 * passed. Error callbacks are not posted: they run on whichever thread detects the failure.
 */
package com.norveto.pennavmap.managers;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.norveto.pennavmap.R;
import com.norveto.pennavmap.connections.ApiController;
import com.norveto.pennavmap.db.RoomDB;
import com.norveto.pennavmap.interfaces.AllPoIPolygonDataDelegate;
import com.norveto.pennavmap.interfaces.RefIdDelegate;
import com.norveto.pennavmap.models.POIsPolygonModel;
import com.norveto.pennavmap.models.PoiData;
import com.norveto.pennavmap.models.PoiModelResponse;
import com.norveto.pennavmap.models.PoiPolygonResponse;
import com.norveto.pennavmap.models.postmodels.POIsPolygonsPost;
import com.norveto.pennavmap.models.postmodels.PostRefId;
import com.norveto.pennavmap.ui.ToastMsg.ToastManager;
import com.norveto.pennavmap.ui.ToastMsg.toastModels.PiConnectionStateEvent;
import com.norveto.pennavmap.utils.AppSharedData;
import com.norveto.pennavmap.utils.MConstants;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PoIManager {

    /**
     * Requests the POI polygons updated since the last stored update date and stores them in the local database
     */
    public static void getAllPOIsPolygonsApi(AllPoIPolygonDataDelegate allPoIPolygonDataDelegate, Context mContext) {
        // Each call gets its own single-thread executor. Its only job is to build and enqueue the
        // request, which Retrofit then runs asynchronously.
        ExecutorService service = Executors.newSingleThreadExecutor();
        service.submit(new Runnable() {
            // Read when the Runnable is constructed, on the calling thread at submit time, not
            // inside run. Before any date is stored, the request sends the given default date.
            final String lastUpdate = CampusPreferences.readString(mContext, "lastPoiPolygonsUpDatedDate", "1/1/2001 01:00:00 AM");

            @Override
            public void run() {
                Call<ResponseBody> poiPolygonsCall = ApiController.getInstance(mContext).getApiMethods().getPOIPolygons(new POIsPolygonsPost("", lastUpdate)
                        , mContext.getString(R.string.com_penguin_nav_ui_bearer) + AppSharedData.apiToken);
                poiPolygonsCall.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // Transport failures go to onAllPolygonDataFailed. HTTP errors, a false
                        // status and parse exceptions all go to onAllPolygonDataError instead.
                        allPoIPolygonDataDelegate.onAllPolygonDataFailed();
                    }

                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.isSuccessful()) {
                            // Reading and parsing the body is moved off Retrofit's callback thread
                            // onto a new thread. string() reads the whole body into memory.
                            final Runnable runnable = () -> {
                                try {
                                    // A null body or malformed JSON throws here or in the lines
                                    // below. Either way it lands in the catch and reports
                                    // onAllPolygonDataError.
                                    final String outPut = response.body().string();
                                    Gson gson = new Gson();
                                    PoiPolygonResponse poIsPolygonModels = gson.fromJson(outPut, PoiPolygonResponse.class);
                                    if (poIsPolygonModels.isStatus()) {
                                        List<POIsPolygonModel> poIsPolygonList = poIsPolygonModels.getData();
                                        // An empty list means nothing to store. Success is posted
                                        // without touching the database, and AppSharedData.loaded
                                        // is left unchanged.
                                        if (poIsPolygonList.isEmpty()) {
                                            ((Activity) mContext).runOnUiThread(allPoIPolygonDataDelegate::onAllPolygonDataFetch);
                                        } else {
                                            /**
                                             * The database update runs on a separate thread.
                                             */
                                            Thread thread = new Thread(() -> {
                                                // The database write finishes before success is
                                                // posted. loaded is set only after posting, so the
                                                // UI callback may run before loaded becomes true. An
                                                // exception here is outside the enclosing try,
                                                // because it runs on its own thread, so no error
                                                // callback follows it.
                                                RoomDB.getDatabase(mContext).poiPolygonsDao().updatePOIsPolygonsModels(poIsPolygonList);
                                                ((Activity) mContext).runOnUiThread(allPoIPolygonDataDelegate::onAllPolygonDataFetch);
                                                AppSharedData.loaded = true;
                                            });
                                            thread.start();
                                        }
                                    } else {
                                        allPoIPolygonDataDelegate.onAllPolygonDataError();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    allPoIPolygonDataDelegate.onAllPolygonDataError();
                                }
                            };
                            new Thread(runnable).start();
                        } else {
                            // A non-2xx HTTP status.
                            allPoIPolygonDataDelegate.onAllPolygonDataError();
                        }
                    }
                });
            }
        });
    }

    /**
     * Without a ref id, it returns at once and never calls completion. Otherwise it sends
     * MConstants.LANG_ID and the ref id, and parses the reply on Retrofit's callback thread.
     */
    public static void  getPoiByRefID(Context mContext, RefIdDelegate completion) {
        if(AppSharedData.navigationRefID == null || AppSharedData.navigationRefID.isEmpty()) return;
        Call<ResponseBody> poiByRefIdCall = ApiController.getInstance(mContext).getApiMethods().getPoIByRefId(new PostRefId(MConstants.LANG_ID, AppSharedData.navigationRefID)
                , mContext.getString(R.string.com_penguin_nav_ui_bearer) + AppSharedData.apiToken);
        poiByRefIdCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A transport failure reports the throwable's message and also marks the
                // connection as disconnected in ToastManager.
                completion.onGetByRefIDError(t.getMessage());
                /**
                 * Handle extrenal server errors Toasty
                 */
                ToastManager.getInstance().handleConnectionError(PiConnectionStateEvent.ConnectionState.DISCONNECTED);
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        String outPut = response.body().string();
                        Gson gson = new Gson();
                        PoiModelResponse poiModelResponse = gson.fromJson(outPut, PoiModelResponse.class);
                        if (poiModelResponse.isStatus()) {
                            List<PoiData> poiData = poiModelResponse.getData();
                            // A successful status with no items is reported as the same retrieval
                            // error as a false status.
                            if (poiData.isEmpty()) {
                                completion.onGetByRefIDError(mContext.getString(R.string.com_penguin_nav_ui_error_retrieving_data));
                            } else {
                                if (poiData.size() > 0) {
                                    // Only the first item's id is used when several come back. It
                                    // is stored globally before success is posted, so an id of 42
                                    // reaches onRefByIDSuccess as "42".
                                    AppSharedData.navigationPoiID = poiData.get(0).getId();
                                    ((Activity) mContext).runOnUiThread(() -> completion.onRefByIDSuccess(String.valueOf(AppSharedData.navigationPoiID)));
                                }
                            }
                        } else {
                            completion.onGetByRefIDError(mContext.getString(R.string.com_penguin_nav_ui_error_retrieving_data));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        completion.onGetByRefIDError(mContext.getString(R.string.com_penguin_nav_ui_error_retrieving_data));
                    }
                } else {
                    // Only HTTP errors and transport failures update the connection toast. A false
                    // status or a parse error reports the error alone.
                    completion.onGetByRefIDError(mContext.getString(R.string.com_penguin_nav_ui_error_retrieving_data));
                    /**
                     * Handle extrenal server errors Toasty
                     */
                    ToastManager.getInstance().handleConnectionError(PiConnectionStateEvent.ConnectionState.DISCONNECTED);
                }
            }
        });
    }
}
