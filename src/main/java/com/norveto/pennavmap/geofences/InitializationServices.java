/*
 * Provides the asynchronous steps that prepare geofencing: fetching an API token, reading system
 * settings, choosing the campus and loading geofence regions. Each step reports through a callback
 * or a future rather than a return value. getAuthorization keeps its token in the static
 * AppSharedData.apiToken, and isFoundCampus stores the chosen campus in the CampusDatabaseManager
 * singleton.
 */
package com.norveto.pennavmap.geofences;

import android.content.Context;

import com.google.gson.Gson;
import com.norveto.pennavmap.connections.ApiController;
import com.norveto.pennavmap.db.CampusDatabaseManager;
import com.norveto.pennavmap.entity.geofenceregion.GeofenceRegionRepositoryImpl;
import com.norveto.pennavmap.entity.systemsettings.SystemSettingsRepositoryImpl;
import com.norveto.pennavmap.models.GeofenceRegion;
import com.norveto.pennavmap.models.PenguinCampusModel;
import com.norveto.pennavmap.models.TokenModel;
import com.norveto.pennavmap.models.postmodels.PostToken;
import com.norveto.pennavmap.utils.AppSharedData;
import com.norveto.pennavmap.webServices.GetCampusListService;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InitializationServices {

    /**
     * Loads the regions through the repository and passes the list through unchanged; any failure
     * completes the future with null instead of an exception, so callers must check for null.
     */
    public CompletableFuture<List<GeofenceRegion>> callApiService(Context mContext) {
        GeofenceRegionRepositoryImpl geofenceRegionRepository = new GeofenceRegionRepositoryImpl();
        return geofenceRegionRepository.getAllGeofenceRegions(mContext)
                .thenApply(geoFenceRegionList -> geoFenceRegionList)
                .exceptionally(throwable -> null);
    }

    /**
     * Requests a token with the configured client id and key unless one is already held. The
     * service root is baseUrl + "/" + serviceName + "/", so base "x" and service "y" give "x/y/".
     */
    public void getAuthorization(PIGeofenceConfiguration configuration, Context context, InitializationDelegate initializationDelegate) {
        // A cached token skips the request, and in that case success is reported at once.
        if (AppSharedData.apiToken == null || AppSharedData.apiToken.isEmpty()) {
            try {
                PostToken postToken = new PostToken(configuration.getClientID(), configuration.getClientKey());
                Call<ResponseBody> tokenCall = ApiController.createInstance(configuration.getBaseUrl() + "/" + configuration.getServiceName() + "/", context).getApiMethods().getToken(postToken);
                tokenCall.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        initializationDelegate.initializationFailed(t.getMessage());
                    }

                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // Only HTTP 200 with a readable JSON body succeeds. Another 2xx code such
                        // as 204, a null body or a parse error is reported as "Response body is
                        // empty", and a non-2xx code is reported with its number, e.g.
                        // "Unsuccessful response: 401".
                        if (response.isSuccessful()) {
                            try {
                                if (response.code() == 200) {
                                    // try-with-resources closes the body after it is read.
                                    try (ResponseBody responseBody = response.body()) {
                                        TokenModel tokenModel = new Gson().fromJson(responseBody.string(), TokenModel.class);
                                        AppSharedData.apiToken = tokenModel.getToken();
                                        initializationDelegate.initializationSuccess();
                                    } catch (Exception e) {
                                        initializationDelegate.initializationFailed("Response body is empty");
                                    }
                                } else {
                                    initializationDelegate.initializationFailed("Response body is empty");
                                }
                            } catch (Exception e) {
                                initializationDelegate.initializationFailed("Response body is empty");
                            }
                        } else {
                            initializationDelegate.initializationFailed("Unsuccessful response: " + response.code());
                        }
                    }
                });

            } catch (Exception e) {
                // Catches exceptions raised while building or queueing the request, and reports
                // the exception's toString as the message.
                e.printStackTrace();
                initializationDelegate.initializationFailed(e.toString());
            }
        } else {
            initializationDelegate.initializationSuccess();
        }
    }

    /**
     * Passes the callback straight to the repository, so results arrive there and not here.
     */
    public void checkSystemSettings(Context context, SystemSettingsRepositoryImpl.GetSystemSettingsCallBack systemSettingsCallBack) {
        SystemSettingsRepositoryImpl settingsRepository = new SystemSettingsRepositoryImpl();
        settingsRepository.getSystemSettings(context, systemSettingsCallBack);
    }

    /**
     * Picks the campus from the server list. With a given campusId the matching campus must exist,
     * or the step fails; with -1 the first campus is taken, and an empty or null list fails.
     * Example: with ids [3, 5], campusId 5 sets 5, -1 sets 3 and 7 fails.
     */
    public void isFoundCampus(Context context, String baseURL, int campusId, InitializationDelegate initializationDelegate) {
        GetCampusListService getCampusListService = new GetCampusListService();
        getCampusListService.getCampusList(context, baseURL, new GetCampusListService.GetCampusesCallBack() {
            @Override
            public void onSuccess(List<PenguinCampusModel> result) {
                if (campusId != -1) {
                    PenguinCampusModel matchCampusModel = findCampusById(result, campusId);
                    if (matchCampusModel == null) {
                        initializationDelegate.initializationFailed("failed");
                        return;
                    }
                    CampusDatabaseManager.getInstance().setCampusId(matchCampusModel.getId());
                } else {
                    if (result == null || result.isEmpty()) {
                        initializationDelegate.initializationFailed("failed");
                        return;
                    }
                    CampusDatabaseManager.getInstance().setCampusId(result.get(0).getId());
                }

                initializationDelegate.initializationSuccess();
            }

            @Override
            public void onFailed() {
                initializationDelegate.initializationFailed("failed");
            }
        });
    }

    /**
     * A null list gives null, which isFoundCampus treats like no match; with duplicate ids the
     * first match wins.
     */
    private PenguinCampusModel findCampusById(List<PenguinCampusModel> campusList, int id) {
        if (campusList == null) {
            return null;
        }

        return campusList.stream()
                .filter(campus -> campus.getId() == id)
                .findFirst()
                .orElse(null);
    }

    /**
     * Shared by getAuthorization and isFoundCampus; a failure carries only a free-text message and
     * no error code.
     */
    public interface InitializationDelegate {
        public void initializationFailed(String failedMessage);

        public void initializationSuccess();
    }
}
