/*
 * Sends add and update requests for a favourite to the server through the shared ApiController and
 * reports each outcome as a single Boolean on the inherited BaseViewModel data. Both methods build
 * the same authorization value and use the same callback logic, so a change to response handling
 * has to be made in both places.
 */
package com.norveto.pennavmap.ui.fragments.map.favourites.details;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import com.norveto.pennavmap.R;
import com.norveto.pennavmap.base.BaseViewModel;
import com.norveto.pennavmap.connections.ApiController;
import com.norveto.pennavmap.models.Favorite.FavoriteRequestBody;
import com.norveto.pennavmap.ui.ToastMsg.ToastManager;
import com.norveto.pennavmap.ui.ToastMsg.toastModels.PiConnectionStateEvent;
import com.norveto.pennavmap.utils.AppSharedData;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Publishes true when the server accepts an add or update and false when the request fails in
 * transport or gets a non-2xx reply, so observers can close or stay on the detail screen.
 */
public class FavouriteDetailViewModel extends BaseViewModel<Boolean> {

    /**
     * Application context, so the ViewModel keeps no reference to an Activity; it is used to get
     * the ApiController instance and the bearer prefix string.
     */
    private Context context;

    public FavouriteDetailViewModel(@NonNull Application application) {
        super(application);
        context = application.getApplicationContext();
    }

    /**
     * update favourite
     *
     * @param favoriteRequestBody
     */
    public void updateFavourite(FavoriteRequestBody favoriteRequestBody) {
        // The authorization value is the bearer prefix resource followed directly by
        // AppSharedData.apiToken, read at the moment of the call, so a token that changes later is
        // picked up by the next request.
        Call<ResponseBody> updateFavoriteCall = ApiController.getInstance(context).getApiMethods().updateFavorite(favoriteRequestBody, context.getString(R.string.com_penguin_nav_ui_bearer) + AppSharedData.apiToken);
        updateFavoriteCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    // If setData throws, the exception is printed and false is published instead,
                    // so observers still get a result.
                    try {
                        setData(true);
                    } catch (Exception e) {
                        setData(false);
                        e.printStackTrace();
                    }
                } else {
                    // A non-2xx reply is reported to ToastManager as DISCONNECTED, the same state
                    // used for a transport failure in onFailure.
                    ToastManager.getInstance().handleConnectionError(PiConnectionStateEvent.ConnectionState.DISCONNECTED);
                    setData(false);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Called when no HTTP reply arrives, for example on a network error; the Throwable
                // itself is not logged.
                ToastManager.getInstance().handleConnectionError(PiConnectionStateEvent.ConnectionState.DISCONNECTED);
                setData(false);
            }
        });
    }

    /**
     * add new favourite
     */
    public void addFavourite(FavoriteRequestBody favoriteRequestBody) {
        // Same flow as updateFavourite, but calls the addFavorite endpoint with the same
        // authorization value.
        Call<ResponseBody> addFavoriteCall = ApiController.getInstance(context).getApiMethods().addFavorite(favoriteRequestBody, context.getString(R.string.com_penguin_nav_ui_bearer) + AppSharedData.apiToken);
        addFavoriteCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        setData(true);
                    } catch (Exception e) {
                        setData(false);
                        e.printStackTrace();
                    }
                } else {
                    ToastManager.getInstance().handleConnectionError(PiConnectionStateEvent.ConnectionState.DISCONNECTED);
                    setData(false);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ToastManager.getInstance().handleConnectionError(PiConnectionStateEvent.ConnectionState.DISCONNECTED);
                setData(false);
            }
        });
    }
}
