/*
 * Keeps the local Room tables of venue cards and venue info in step with the server. Each request
 * sends the last saved update time, read from CampusPreferences with a fixed fallback. On a usable
 * reply, a new thread writes the data to Room, saves the current UTC time as the next baseline and
 * calls onSuccess. Callbacks can therefore arrive on Retrofit's callback thread or on that worker
 * thread. Failures call onFailure and leave the saved date unchanged.
 */
package com.norveto.pennavmap.webServices;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norveto.pennavmap.R;
import com.norveto.pennavmap.connections.ApiController;
import com.norveto.pennavmap.db.RoomDB;
import com.norveto.pennavmap.managers.CampusPreferences;
import com.norveto.pennavmap.models.VenueInfo;
import com.norveto.pennavmap.models.selectors.ReqBody;
import com.norveto.pennavmap.models.selectors.VenueCardsResponse;
import com.norveto.pennavmap.utils.AppSharedData;
import com.norveto.pennavmap.utils.PIDateAndTimeUtils;

import java.lang.reflect.Type;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VenueService {

    public void getVenueCards(Context mContext, VenueServiceCallback callback) {

        ApiController apiController = ApiController.getInstance(mContext);
        // If nothing is saved yet, the fixed fallback string is sent. Unlike getVenues, this call
        // passes no bearer token.
        Call<ResponseBody> venueCardsCall = apiController.getApiMethods().GetVenueCards(new ReqBody(CampusPreferences.readString(mContext, "lastVenueCardsUpdateDate", "1/1/2001 01:00:00 AM")));
        venueCardsCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callback.onFailure();
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {

                    try {


                        // With a null body, responseStr stays null and Gson returns null. isStatus
                        // then throws a NullPointerException, which the catch turns into
                        // onFailure.
                        String responseStr = null;
                        if (response.body() != null) {
                            responseStr = response.body().string();
                        }
                        final VenueCardsResponse venueCardsResponse = new Gson().fromJson(responseStr, VenueCardsResponse.class);
                        // A false status still reports onSuccess, without touching Room or the
                        // saved date, so the next request reuses the old baseline.
                        if (venueCardsResponse.isStatus()) {
                            (new Thread(() -> {
                                RoomDB.getDatabase(mContext).venueCardsDoa().updateVenuesCard(venueCardsResponse.getData());
                                // The new baseline is the device's current UTC time at save, not a
                                // time taken from the reply.
                                String date = PIDateAndTimeUtils.getCurrentUtcTime();
                                CampusPreferences.writeString(mContext, "lastVenueCardsUpdateDate", date);
                                callback.onSuccess();

                            })).start();

                        } else {
                            callback.onSuccess();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.onFailure();
                    }

                } else {
                    callback.onFailure();
                }

            }
        });
    }

    public void getVenues(Context mContext, VenueServiceCallback callback) {
        ApiController apiController = ApiController.getInstance(mContext);
        // Same flow as getVenueCards, but with its own date key and a bearer header built from the
        // string resource and AppSharedData.apiToken.
        Call<ResponseBody> venuesInfoCall = apiController.getApiMethods().getVenuesInfo(new ReqBody(CampusPreferences.readString(mContext, "lastVenueListUpdateDate", "1/1/2001 01:00:00 AM")), mContext.getString(R.string.com_penguin_nav_ui_bearer) + AppSharedData.apiToken);
        venuesInfoCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                callback.onFailure();
            }

            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                if (response.isSuccessful()) {

                    try {
                        // A null body, or a missing "GetVenueInfoResult" key, throws here:
                        // getJSONArray throws rather than returning null. Either way control
                        // reaches the catch and onFailure.
                        JSONObject object = new JSONObject(response.body().string());
                        JSONArray jsonVenuesInfoResponse = object.getJSONArray("GetVenueInfoResult");

                        if (jsonVenuesInfoResponse == null) {
                            callback.onFailure();
                        } else {
                            Type listTypeFor = new TypeToken<List<VenueInfo>>() {
                            }.getType();
                            List<VenueInfo> venuesInfo = new Gson().fromJson(jsonVenuesInfoResponse.toString(), listTypeFor);
                            // A null or empty list means nothing to store: onSuccess is called
                            // with no write, and the saved date stays.
                            if (venuesInfo != null && !venuesInfo.isEmpty()) {
                                (new Thread(() -> {
                                    RoomDB.getDatabase(mContext).venuesDoa().updateVenues(venuesInfo);
                                    String date = PIDateAndTimeUtils.getCurrentUtcTime();
                                    // Uses its own "lastVenueListUpdateDate" key, separate from
                                    // getVenueCards, so each call keeps its own baseline.
                                    CampusPreferences.writeString(mContext, "lastVenueListUpdateDate", date);
                                    callback.onSuccess();

                                })).start();
                            } else {
                                callback.onSuccess();
                            }


                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.onFailure();
                    }
                } else {
                    callback.onFailure();
                }
            }
        });
    }


    /**
     * Carries no data, because results go to Room rather than through the callback. onSuccess also
     * covers replies that brought nothing to store.
     */
    public interface VenueServiceCallback {
        void onSuccess();

        void onFailure();
    }

}
