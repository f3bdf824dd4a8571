/*
 * Requests venue info from the API with the language id and the venue id. It sends a bearer header
 * built from a string resource plus the shared API token. The response body is parsed as JSON, and
 * the array under GetVenueInfoResult is read into VenueInfo objects with Gson; only the first of
 * them is returned. The future yields null if the Context is gone, the array is missing or empty,
 * or reading fails.
 */
package com.norveto.pennavmap.entity.poi.data.source.remote;

import android.content.Context;

import com.google.gson.Gson;
import com.norveto.pennavmap.R;
import com.norveto.pennavmap.connections.ApiController;
import com.norveto.pennavmap.entity.poi.domain.source.POIDataSource;
import com.norveto.pennavmap.managers.AppLogger;
import com.norveto.pennavmap.models.VenueInfo;
import com.norveto.pennavmap.models.postmodels.PostCampus;
import com.norveto.pennavmap.utils.AppSharedData;
import com.norveto.pennavmap.utils.MConstants;

import java.lang.ref.WeakReference;
import java.util.concurrent.CompletableFuture;

import org.json.JSONArray;
import org.json.JSONObject;

public class POIRemoteDataSource implements POIDataSource {

    private WeakReference<Context> context;

    public POIRemoteDataSource(Context context) {
        this.context = new WeakReference<>(context);
    }

    @Override
    public CompletableFuture<VenueInfo> getSheetInfo(String venueId) {
        Context c = context.get();
        // The Context may have been collected since construction. In that case no request is sent
        // and the future completes with null at once.
        if (c == null) {
            return CompletableFuture.completedFuture(null);
        }

        return ApiController.getInstance(c).getApiMethods()
                .getVenueInfoCompletableFuture(
                        new PostCampus(MConstants.LANG_ID , venueId),
                        c.getString(R.string.com_penguin_nav_ui_bearer) + AppSharedData.apiToken)
                .thenApplyAsync(response -> {
                    VenueInfo model = null;
                    try {
                        // string() reads the whole response body into memory in one go.
                        String responseBody = response.string();
                        JSONObject jsonObject = new JSONObject(responseBody);
                        JSONArray jsonArray = jsonObject.optJSONArray("GetVenueInfoResult");

                        // optJSONArray returns null when the key is absent or its value is not an
                        // array, so both cases skip Gson and give null.
                        if (jsonArray != null && jsonArray.length() > 0) {
                            Gson gson = new Gson();
                            VenueInfo[] venueInfos = gson.fromJson(jsonArray.toString(), VenueInfo[].class);
                            if (venueInfos.length > 0) {
                                 // Only the first entry is kept; for example, a three-entry array
                                 // yields entry zero.
                                 model = venueInfos[0];
                            }
                        }
                    } catch (Exception e) {
                       // Any read, JSON or Gson error is logged here instead of failing the
                       // future, and the result stays null.
                       AppLogger.logError("VenueRemoteDataSource", "Error parsing JSON", e);
                    }
                    return model;
                });
    }
}
