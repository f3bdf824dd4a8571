/*
 * Builds paged filter request bodies and loads points of interest from the API through Retrofit,
 * passing each outcome to a LoadPOIListener. Only one request is tracked at a time: each loadPOIs
 * cancels the previous call and stores the new one, and onFailure compares against it to tell a
 * superseded call from one stopped by cancelRequest. A non-empty page is published to the pois
 * LiveData and then handed to the listener, so setData must run before a load can succeed. Every
 * path that does not deliver items ends in onPOILoadFailed.
 */
package com.norveto.pennavmap.ui.fragments.map.directories;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.norveto.pennavmap.R;
import com.norveto.pennavmap.connections.ApiController;
import com.norveto.pennavmap.models.PoiData;
import com.norveto.pennavmap.models.PoiModelResponse;
import com.norveto.pennavmap.models.postmodels.FilterConfiguration;
import com.norveto.pennavmap.ui.ToastMsg.ToastManager;
import com.norveto.pennavmap.ui.ToastMsg.toastModels.PiConnectionStateEvent;
import com.norveto.pennavmap.utils.AppSharedData;

import java.util.List;

import okhttp3.ResponseBody;

import penguin.com.pennav.Model.PIPosition.PILocation;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FilterPoisManager {
    /**
     * Page size sent with each request and also used to guess paging: a page of exactly 20 items
     * sets hasMoreItems, while 7 items means it was the last page.
     */
    public static final int recordsCount = 20;
    /**
     * Created only by setData; a successful load calls setValue on it.
     */
    private MutableLiveData<List<PoiData>> pois;
    /**
     * Most recent request. It is reassigned right after the old one is cancelled, so a late
     * onFailure from the old call no longer matches it.
     */
    private Call<ResponseBody> poisCall;

    public void setData() {
        pois = new MutableLiveData<>();
    }

    /**
     * Location fields are added only when a position is known. Each coordinate is rounded up, then
     * cut to int: x 12.3 becomes "13" and x -2.7 becomes "-2".
     */
    public FilterConfiguration initReqBody(int startIndex, PILocation currentLocation) {
        FilterConfiguration filterConfiguration = new FilterConfiguration();
        filterConfiguration.setStartIndex(startIndex).setRecordsCount(recordsCount);
            if (currentLocation != null) {
               filterConfiguration.setLocationX(String.valueOf((int) Math.ceil(currentLocation.getMatchingPoints().floatPoint.x)))
                        .setLocationY(String.valueOf((int) Math.ceil(currentLocation.getMatchingPoints().floatPoint.y)))
                        .setLocationEdgeId(String.valueOf(currentLocation.edge.id))
                        .setLocationFloorId(String.valueOf(currentLocation.floor.id));
            }
        return filterConfiguration;
    }

    /**
     * Same as the two-argument form, plus category and venue filters passed through unchanged.
     */
    public FilterConfiguration initReqBody(int startIndex, PILocation currentLocation, String filterCategoryId, String filterVenueId) {
        FilterConfiguration filterConfiguration = new FilterConfiguration();
        filterConfiguration.setStartIndex(startIndex).setRecordsCount(recordsCount)
                .setFilterCategoryId(filterCategoryId)
                .setFilterVenueId(filterVenueId);

        if (currentLocation != null) {
            filterConfiguration.setLocationX(String.valueOf((int) Math.ceil(currentLocation.getMatchingPoints().floatPoint.x)))
                    .setLocationY(String.valueOf((int) Math.ceil(currentLocation.getMatchingPoints().floatPoint.y)))
                    .setLocationEdgeId(String.valueOf(currentLocation.edge.id))
                    .setLocationFloorId(String.valueOf(currentLocation.floor.id));
        }
        return filterConfiguration;
    }

    public void loadPOIs(FilterConfiguration filterConfiguration, Context context, LoadPOIListener loadPOIListener) {

        // Cancelling first keeps responses from overlapping loads from reaching the listener out
        // of order.
        if (poisCall != null)
            poisCall.cancel();

        poisCall = ApiController.getInstance(context)
                .getApiMethods()
                .getPoIInfoByFilter(filterConfiguration, getBearerToken(context));

        poisCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {

                // A non-2xx reply counts as a dropped connection: it shows the disconnected toast
                // and then reports failure.
                if (response.isSuccessful()) {
                    try {
                        // Other success codes, such as 204, are failures without a toast.
                        if (response.code() == 200) {
                            // try-with-resources closes the body even if parsing throws.
                            try (ResponseBody body = response.body()) {
                                if (body != null) {
                                    PoiModelResponse poiModelResponse = new Gson().fromJson(body.string(), PoiModelResponse.class);
                                    // A false status is reported to the listener as a failure.
                                    if (poiModelResponse.isStatus()) {
                                        List<PoiData> items = poiModelResponse.getData();
                                        boolean hasMoreItems = items.size() == recordsCount;

                                        // An empty page is reported as failure too. With 40
                                        // results in all, the third request, at start index 40,
                                        // ends in onPOILoadFailed instead of an empty list.
                                        if (items.isEmpty())
                                            loadPOIListener.onPOILoadFailed();
                                        else {
                                            pois.setValue(items);
                                            loadPOIListener.onPOILoaded(items, hasMoreItems);
                                        }


                                    } else
                                        loadPOIListener.onPOILoadFailed();
                                } else
                                    loadPOIListener.onPOILoadFailed();
                            } catch (Exception e) {
                                // A JSON or read error, or a null data list, lands here and
                                // reports failure without a toast.
                                e.printStackTrace();
                                loadPOIListener.onPOILoadFailed();
                            }

                        } else
                            loadPOIListener.onPOILoadFailed();
                    } catch (Exception e) {
                        e.printStackTrace();
                        loadPOIListener.onPOILoadFailed();
                    }
                } else {
                    ToastManager.getInstance().handleConnectionError(PiConnectionStateEvent.ConnectionState.DISCONNECTED);
                    loadPOIListener.onPOILoadFailed();

                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                // A call replaced by a newer loadPOIs stays silent; one stopped by cancelRequest
                // still ends its listener's loading state, but without the disconnected toast.
                if (call.isCanceled()) {
                    if (call == poisCall)
                        loadPOIListener.onPOILoadFailed();
                    return;
                }
                // A real network error notifies the listener first, then shows the disconnected
                // toast.
                loadPOIListener.onPOILoadFailed();
                ToastManager.getInstance().handleConnectionError(PiConnectionStateEvent.ConnectionState.DISCONNECTED);
            }
        });
    }

    /**
     * The cancelled call still equals poisCall, so its onFailure tells the listener the load
     * failed.
     */
    public void cancelRequest() {
        if (poisCall != null)
            poisCall.cancel();
    }

      /**
       * Authorization header value: a string-resource prefix followed by the shared API token.
       */
      private String getBearerToken(Context context) {
        return context.getResources().getString(R.string.com_penguin_nav_ui_bearer) + AppSharedData.apiToken;
    }

    /**
     * Exactly one of these two methods is called per completed request.
     */
    public interface LoadPOIListener {
        void onPOILoadFailed();

        void onPOILoaded(List<PoiData> pois, boolean hasMoreItems);
    }
}
