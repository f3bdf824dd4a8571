/*
 * Fetches a venue's info sheet from the remote API. It sends the language id and venue id with a
 * bearer header, then parses the response's GetVenueInfoResult array and keeps its first element.
 * A missing Context, an absent or empty array, or a parse error all yield a null result. A failed
 * request is not turned into null and reaches callers as an exceptional completion.
 */
package com.norveto.pennavmap.entity.venue.data.source.remote;

import android.content.Context;

import com.google.gson.Gson;
import com.norveto.pennavmap.R;
import com.norveto.pennavmap.connections.ApiController;
import com.norveto.pennavmap.entity.venue.domain.source.VenueDataSource;
import com.norveto.pennavmap.managers.AppLogger;
import com.norveto.pennavmap.models.VenueInfo;
import com.norveto.pennavmap.models.postmodels.PostCampus;
import com.norveto.pennavmap.utils.AppSharedData;
import com.norveto.pennavmap.utils.MConstants;

import java.lang.ref.WeakReference;
import java.util.concurrent.CompletableFuture;

import org.json.JSONArray;
import org.json.JSONObject;

public class VenueRemoteDataSource implements VenueDataSource {

    private WeakReference<Context> context;

    public VenueRemoteDataSource(Context context) {
        this.context = new WeakReference<>(context);
    }

    @Override
    public CompletableFuture<VenueInfo> getSheetInfo(String venueId) {
        Context contextRef = context.get();
        // Without a Context neither the string resource nor the API controller can be reached, so
        // the call ends immediately.
        if (contextRef == null) {
            return CompletableFuture.completedFuture(null); // Return a null result to indicate that the operation was not successful.
        }
        // The header is the bearer prefix from resources joined to the token in AppSharedData,
        // read at the time of this call.
        return ApiController.getInstance(contextRef).getApiMethods().getVenueInfoCompletableFuture(
                new PostCampus(MConstants.LANG_ID, venueId),
                contextRef.getString(R.string.com_penguin_nav_ui_bearer) + AppSharedData.apiToken
        ).thenApplyAsync(responseBody -> {
            VenueInfo venueInfo = null;
            try {
                String jsonResponse = responseBody.string();
                JSONObject jsonObject = new JSONObject(jsonResponse);
                // optJSONArray gives null when the key is absent or not an array, which the check
                // below treats as no data.
                JSONArray venueInfoJson = jsonObject.optJSONArray("GetVenueInfoResult");

                if (venueInfoJson != null && venueInfoJson.length() > 0) {
                    Gson gson = new Gson();
                    // Gson maps the whole array, but only entry 0 is returned; any further entries
                    // are dropped.
                    VenueInfo[] venueInfoArray = gson.fromJson(venueInfoJson.toString(), VenueInfo[].class);
                    if (venueInfoArray.length > 0) {
                        venueInfo = venueInfoArray[0];
                    }
                }
            } catch (Exception e) {
                // Exceptions are logged and swallowed, so venueInfo stays null and the future
                // still completes normally.
                AppLogger.logError("VenueRemoteDataSource", "Error parsing JSON", e);
            }
            return venueInfo; // Return the parsed VenueInfo or null if an error occurs.
        });
    }

}
