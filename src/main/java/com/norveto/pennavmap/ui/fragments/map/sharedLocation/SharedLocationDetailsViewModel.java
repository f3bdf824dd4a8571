/*
 * Sends add-favourite and remove-favourite requests through ApiController and reports each outcome
 * to observers as a Boolean via setData, true only for a successful 2xx response. Network failures
 * and non-2xx responses both show the disconnected toast and publish false. The two mapping
 * methods build request and location models from a favourite response or a shared location,
 * returning null for null input. Requests are queued with Retrofit's enqueue, so results arrive
 * later in the callbacks.
 */
package com.norveto.pennavmap.ui.fragments.map.sharedLocation;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import com.norveto.pennavmap.PlugAndPlaySDK;
import com.norveto.pennavmap.R;
import com.norveto.pennavmap.base.BaseViewModel;
import com.norveto.pennavmap.connections.ApiController;
import com.norveto.pennavmap.models.Favorite.FavoriteRequestBody;
import com.norveto.pennavmap.models.FavouriteLocationModel;
import com.norveto.pennavmap.models.FavouriteResponseModel;
import com.norveto.pennavmap.sharedData.models.ShareLocationModel;
import com.norveto.pennavmap.ui.ToastMsg.ToastManager;
import com.norveto.pennavmap.ui.ToastMsg.toastModels.PiConnectionStateEvent;
import com.norveto.pennavmap.utils.AppSharedData;
import com.norveto.pennavmap.utils.MUtils;

import okhttp3.ResponseBody;

import penguin.com.pennav.Model.Data.Floor.Floor;
import penguin.com.pennav.PIDBManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SharedLocationDetailsViewModel extends BaseViewModel<Boolean> {

    /**
     * Application context, kept so the API client and string lookups don't hold on to an Activity.
     */
    private Context context;
    public SharedLocationDetailsViewModel(@NonNull Application application) {
        super(application);
        context=application.getApplicationContext();
    }

    /**
     * The second argument joins the bearer string resource with AppSharedData.apiToken, as the
     * token stands when the call is built.
     */
    public void removeFavourite(FavoriteRequestBody favoriteRequestBody) {
        Call<ResponseBody> removeFavoriteCall = ApiController.getInstance(context).getApiMethods().removeFavorite(favoriteRequestBody,context.getString(R.string.com_penguin_nav_ui_bearer)+ AppSharedData.apiToken);
        removeFavoriteCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                setData(false);
                ToastManager.getInstance().handleConnectionError(PiConnectionStateEvent.ConnectionState.DISCONNECTED);
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A non-2xx response shows the disconnected toast and calls setData(false), so
                // observers receive a false result in that case.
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
        });
    }

    /**
     * Follows the same flow as removeFavourite; both publish into the same Boolean data, so an
     * observer cannot tell which request produced a given value.
     */
    public void addFavourite(FavoriteRequestBody favoriteRequestBody) {
        Call<ResponseBody> addFavoriteCall = ApiController.getInstance(context).getApiMethods().addFavorite(favoriteRequestBody,context.getString(R.string.com_penguin_nav_ui_bearer)+ AppSharedData.apiToken);
        addFavoriteCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ToastManager.getInstance().handleConnectionError(PiConnectionStateEvent.ConnectionState.DISCONNECTED);
                setData(false);
            }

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
        });
    }

    /**
     * Rebuilds a request from a stored favourite using the user name from
     * PlugAndPlaySDK.configuration and this device's id, plus the response's label and location;
     * the third argument is always null.
     */
    public FavoriteRequestBody mapFavouriteResponseToFavouriteRequest(FavouriteResponseModel favouriteResponseModel) {
        if (favouriteResponseModel == null) {
            return null;
        }

        return new FavoriteRequestBody(
                PlugAndPlaySDK.configuration.getUserName(),
                MUtils.getDeviceId(),
                null,
                favouriteResponseModel.getLabel(),
                favouriteResponseModel.getLocation()
        );
    }

    public FavouriteLocationModel mapShareLocationToFavouriteLocation(ShareLocationModel shareLocation) {
        if (shareLocation == null) {
            return null;
        }
        // The venue ID comes from this floor lookup and becomes -1 when no floor matches the
        // shared floor ID.
        Floor floor = PIDBManager.getFloorByID(shareLocation.getFloorID());
        // The (int) casts truncate toward zero, so an x of 12.9 is stored as 12 and -3.7 as -3.
        return new FavouriteLocationModel(
                (floor !=null )? floor.VenueID:-1,
                shareLocation.getFloorID(),
                shareLocation.getEdgeID(),
                (int) shareLocation.getX(),
                (int) shareLocation.getY(),
                shareLocation.getLongitude(),
                shareLocation.getLatitude()
        );
    }

}
