/*
 * Fetches a campus's gate list through the shared ApiController, returning the request's future
 * without waiting on it.
 */
package com.norveto.pennavmap.models.campus;

import android.content.Context;

import com.norveto.pennavmap.R;
import com.norveto.pennavmap.connections.ApiController;
import com.norveto.pennavmap.utils.AppSharedData;

import java.util.List;
import java.util.concurrent.CompletableFuture;

public class CampusGateAPI {
    public CompletableFuture<List<CampusGate>> execute(Context context, int campusId) {

        // The authorization value joins the bearer prefix string resource with the token held in
        // AppSharedData, read at the time of each call.
        return ApiController.getInstance(context).getApiMethods().getCampusGates(campusId, context.getString(R.string.com_penguin_nav_ui_bearer) + AppSharedData.apiToken);
    }
}
