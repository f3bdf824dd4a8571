/*
 * Fetches the category list from the server, stores it in the local Room database and reports the
 * outcome through a CategoriesListener. loadCategories builds a request from a stored last-update
 * string, cancels any call still in flight and enqueues a new one. The callback parses the JSON
 * body with Gson and writes a non-empty list on a background thread before signalling success. The
 * categoriesCall field is shared by loadCategories and cancelRequest, so each instance tracks one
 * outstanding request at a time.
 */
package com.norveto.pennavmap.ui.fragments.map.mainSheet.category;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.norveto.pennavmap.R;
import com.norveto.pennavmap.connections.ApiController;
import com.norveto.pennavmap.db.RoomDB;
import com.norveto.pennavmap.managers.Preferences;
import com.norveto.pennavmap.models.CategoriesResponse;
import com.norveto.pennavmap.models.CategoryDetails;
import com.norveto.pennavmap.models.selectors.ReqBody;
import com.norveto.pennavmap.utils.AppSharedData;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CategoryService {

    private final Gson gson = new Gson();
    private Call<ResponseBody> categoriesCall;

    public void loadCategories(Context mContext,CategoriesListener listener) {
        // Falls back to the fixed default string when nothing has been stored under this key yet.
        String lastUpdate = Preferences.readString(mContext, "lastCategoryListUpdateDate", "1/1/2001 01:00:00 AM");
        ReqBody reqBody = new ReqBody(lastUpdate);

        // Retrofit reports a cancelled call through onFailure, so the earlier request's listener
        // receives onCategoriesLoadFailed.
        if (categoriesCall != null) {
            categoriesCall.cancel();
        }

        categoriesCall = ApiController.getInstance(mContext).getApiMethods().getCategories(reqBody,  getBearerToken(mContext));

        categoriesCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                listener.onCategoriesLoadFailed();
            }

            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                // Only status 200 counts as success; any other code, including other 2xx codes,
                // reports failure.
                if (response.code() == 200) {
                    // try-with-resources closes the body after string() has read it fully; a Gson
                    // parse error or an I/O error lands in the catch and reports failure.
                    try (ResponseBody responseBody = response.body()) {
                        if (responseBody != null) {
                            String jsonResponse = responseBody.string();
                            CategoriesResponse categoriesResponse = gson.fromJson(jsonResponse, CategoriesResponse.class);
                            List<CategoryDetails> categoryDetails = categoriesResponse.getCategories();

                            // An empty list skips the database write but still counts as loaded.
                            if (!categoryDetails.isEmpty()) {
                                // The Room write runs on the common pool, and onCategoriesLoaded
                                // fires from that background thread only after
                                // updateCategoriesList returns.
                                CompletableFuture.supplyAsync(() ->
                                                RoomDB.getDatabase(mContext).categoryDb().updateCategoriesList(categoryDetails))
                                        .thenAccept(loaded -> listener.onCategoriesLoaded());
                            } else {
                                listener.onCategoriesLoaded();
                            }
                        } else {
                            listener.onCategoriesLoadFailed();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        listener.onCategoriesLoadFailed();
                    }
                } else {
                    listener.onCategoriesLoadFailed();
                }
            }
        });
    }


    public void cancelRequest() {
        if (categoriesCall != null) {
            categoriesCall.cancel();
        }
    }

    private String getBearerToken(Context context) {
        return context.getResources().getString(R.string.com_penguin_nav_ui_bearer) + AppSharedData.apiToken;
    }

    public interface CategoriesListener {
        void onCategoriesLoaded();
        void onCategoriesLoadFailed();
    }
}
