/*
 * Adds or removes a POI from the user's favourites through asynchronous Retrofit calls and reports
 * the outcome through a PoiFavourite callback. Both requests send a FavoriteRequestBody holding
 * the configured user name, the device id and the POI id. The authorization header is the bearer
 * string resource followed by AppSharedData.apiToken. A transport failure or a non-2xx reply sets
 * PINetworkStats.isOffline to true and shows a disconnection toast, while a 2xx reply sets it to
 * false. The callback gets true only when the body parses and both its status and data flags are
 * true; every other path reports false.
 */
package com.norveto.pennavmap.ui.fragments.map.poiInfo;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.norveto.pennavmap.PlugAndPlaySDK;
import com.norveto.pennavmap.R;
import com.norveto.pennavmap.connections.ApiController;
import com.norveto.pennavmap.connections.PINetworkStats;
import com.norveto.pennavmap.models.Favorite.FavoriteRequestBody;
import com.norveto.pennavmap.models.Favorite.FavoriteResponse;
import com.norveto.pennavmap.ui.ToastMsg.ToastManager;
import com.norveto.pennavmap.ui.ToastMsg.toastModels.PiConnectionStateEvent;
import com.norveto.pennavmap.utils.AppSharedData;
import com.norveto.pennavmap.utils.MUtils;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FavoritesPoiApi {

    public void setFavoritePoi(Context context, int poiId, PoiFavourite poiFavourite) {
        String bearer = context.getString(R.string.com_penguin_nav_ui_bearer) + AppSharedData.apiToken;
        // The add request passes an empty string as the fourth body field, where the remove
        // request passes null; the fifth field is null in both.
        Call<ResponseBody> addFavoriteCall =
                ApiController.getInstance(context).getApiMethods().addFavorite(
                        new FavoriteRequestBody(
                                PlugAndPlaySDK.configuration.getUserName(),
                                MUtils.getDeviceId(),
                                poiId, "",null

                        )
                        , bearer);
        // enqueue runs the request in the background, so this method returns before the result is
        // known and the answer arrives only through poiFavourite.
        addFavoriteCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                // No HTTP response was received at all, so the call counts as a lost connection.
                PINetworkStats.isOffline = true;
                ToastManager.getInstance().handleConnectionError(PiConnectionStateEvent.ConnectionState.DISCONNECTED);
                poiFavourite.isPoiFavouriteAdded(false);
            }

            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                // isSuccessful is true only for codes 200 to 299; any other code is handled like a
                // connection failure further down.
                if (response.isSuccessful()) {
                    PINetworkStats.isOffline = false;
                    // Try-with-resources closes the body and releases the connection even when
                    // reading or parsing throws.
                    try (ResponseBody responseBody = response.body()) {
                        if (responseBody != null) {
                            String result = responseBody.string();
                            // Malformed JSON throws here and lands in the catch, which reports
                            // false.
                            FavoriteResponse favoriteResponse = new Gson().fromJson(result, FavoriteResponse.class);
                            if (favoriteResponse.isStatus()) {
                                // Both flags must hold: a reply with status true and data false
                                // still reports false.
                                poiFavourite.isPoiFavouriteAdded(favoriteResponse.isData());
                            } else {
                                poiFavourite.isPoiFavouriteAdded(false);
                            }
                        } else {
                            poiFavourite.isPoiFavouriteAdded(false);
                        }
                    } catch (Exception e) {
                        // Any exception from reading or parsing reports false, but it leaves
                        // isOffline false because the server did answer with a 2xx code.
                        e.printStackTrace();
                        poiFavourite.isPoiFavouriteAdded(false);
                    }
                } else {
                    PINetworkStats.isOffline = true;
                    ToastManager.getInstance().handleConnectionError(PiConnectionStateEvent.ConnectionState.DISCONNECTED);
                    poiFavourite.isPoiFavouriteAdded(false);
                }
            }
        });
    }

    /**
     * Same flow as setFavoritePoi, sent to the removeFavorite endpoint and reported through
     * isPoiFavouriteRemoved.
     */
    public void removeFavoritePoi(Context context, int poiId, PoiFavourite poiFavourite) {
        String bearer = context.getString(R.string.com_penguin_nav_ui_bearer) + AppSharedData.apiToken;
        Call<ResponseBody> removeFavoriteCall =
                ApiController.getInstance(context).getApiMethods().removeFavorite(
                        new FavoriteRequestBody(
                                PlugAndPlaySDK.configuration.getUserName(),
                                MUtils.getDeviceId(),
                                poiId
                                , null,null
                        )
                        , bearer);
        removeFavoriteCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                PINetworkStats.isOffline = true;
                ToastManager.getInstance().handleConnectionError(PiConnectionStateEvent.ConnectionState.DISCONNECTED);
                poiFavourite.isPoiFavouriteRemoved(false);
            }

            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    PINetworkStats.isOffline = false;
                    try (ResponseBody responseBody = response.body()) {
                        if (responseBody != null) {
                            String result = responseBody.string();
                            FavoriteResponse favoriteResponse = new Gson().fromJson(result, FavoriteResponse.class);
                            if (favoriteResponse.isStatus()) {
                                poiFavourite.isPoiFavouriteRemoved(favoriteResponse.isData());
                            } else {
                                poiFavourite.isPoiFavouriteRemoved(false);
                            }
                        } else {
                            poiFavourite.isPoiFavouriteRemoved(false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        poiFavourite.isPoiFavouriteRemoved(false);
                    }
                } else {
                    PINetworkStats.isOffline = true;
                    ToastManager.getInstance().handleConnectionError(PiConnectionStateEvent.ConnectionState.DISCONNECTED);
                    poiFavourite.isPoiFavouriteRemoved(false);
                }
            }
        });
    }

    /**
     * Each request reports only through its own method: an add never calls isPoiFavouriteRemoved,
     * and a remove never calls isPoiFavouriteAdded.
     */
    public interface PoiFavourite {
        void isPoiFavouriteAdded(boolean isFavourite);

        void isPoiFavouriteRemoved(boolean isRemoved);
    }
}
