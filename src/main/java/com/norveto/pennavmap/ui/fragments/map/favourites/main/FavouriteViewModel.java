package com.norveto.pennavmap.ui.fragments.map.favourites.main;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.norveto.pennavmap.R;
import com.norveto.pennavmap.connections.ApiController;
import com.norveto.pennavmap.db.RoomDB;
import com.norveto.pennavmap.enums.FavouriteType;
import com.norveto.pennavmap.models.AllFavouriteRequestBody;
import com.norveto.pennavmap.models.Favorite.FavoriteRequestBody;
import com.norveto.pennavmap.models.Favorite.FavoriteResponse;
import com.norveto.pennavmap.models.FavouriteLocationModel;
import com.norveto.pennavmap.models.FavouriteResponseModel;
import com.norveto.pennavmap.models.POIsPolygonModel;
import com.norveto.pennavmap.models.PoiData;
import com.norveto.pennavmap.ui.ToastMsg.ToastManager;
import com.norveto.pennavmap.ui.ToastMsg.toastModels.PiConnectionStateEvent;
import com.norveto.pennavmap.utils.AppSharedData;
import com.norveto.pennavmap.utils.MUtils;
import com.norveto.pennavmap.utils.POIHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import penguin.com.pennav.Model.PIPosition.PILocation;
import penguin.com.pennav.PILocationManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds the favourites list for the map screens and keeps it in step with the server, the local
 * POI table and POIHelper. The add and remove methods edit a copy of the list returned by
 * favouritesLiveData.getValue() on a background thread and post that copy; updateFavourite changes
 * the items of the current list in place and posts it again.
 */
public class FavouriteViewModel extends AndroidViewModel {
    public MutableLiveData<List<FavouriteResponseModel>> favouritesLiveData = new MutableLiveData<>();
    public MutableLiveData<List<FavouriteResponseModel>> seeAllFavouritesLiveData = new MutableLiveData<>();

    public MutableLiveData<Boolean> removeFavouriteLiveData = new MutableLiveData<>();
    public MutableLiveData<FavouriteResponseModel> sharedLocationLiveData = new MutableLiveData<>();
    public MutableLiveData<FavouriteResponseModel> alreadyAddedToFavouriteLiveData = new MutableLiveData<>();
    public MutableLiveData<FavouriteResponseModel> favouriteResponseModelLiveData = new MutableLiveData<>();
    public MutableLiveData<Boolean> addFavouriteLocationLiveData = new MutableLiveData<>();
    Context context;

    public FavouriteViewModel(@NonNull Application application) {
        super(application);
        // The application context is kept rather than an activity context, so the view model does
        // not hold a screen alive across configuration changes.
        this.context = application.getApplicationContext();
    }

    public List<FavouriteResponseModel> getFavouritesLiveData() {
        return favouritesLiveData.getValue();
    }

    /**
     * Requests the user's favourites from the server and publishes them to both favouritesLiveData
     * and seeAllFavouritesLiveData once missing details are filled in.
     */
    public void loadAllFavourites() {
        PILocation piLocation = PILocationManager.getLastKnownLocation();
        FavouriteLocationModel favouriteLocationModel = null;
        // Every link in the last known position must be present before a location is sent.
        // Otherwise the request goes out with a null location rather than failing.
        if (piLocation != null && piLocation.venue != null && piLocation.floor != null && piLocation.edge != null && piLocation.getMatchingPoints() != null && piLocation.getMatchingPoints().point != null && piLocation.getMatchingPoints().floatCoordinate != null) {
            favouriteLocationModel = new FavouriteLocationModel(piLocation.venue.ID, piLocation.floor.id, piLocation.edge.id, piLocation.getMatchingPoints().point.x, piLocation.getMatchingPoints().point.y, piLocation.getMatchingPoints().floatCoordinate.longitude, piLocation.getMatchingPoints().floatCoordinate.latitude);
        }
        Call<ResponseBody> favouritesCall = ApiController.getInstance(context).getApiMethods().getFavourites(new AllFavouriteRequestBody(AppSharedData.userName, MUtils.getDeviceId(), favouriteLocationModel),
                context.getString(R.string.com_penguin_nav_ui_bearer) + AppSharedData.apiToken);
        favouritesCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Any HTTP response, even an error status, means the server was reached. So the
                // connection state is set to connected first and only set back to disconnected for
                // an unsuccessful status.
                ToastManager.getInstance().handleConnectionError(PiConnectionStateEvent.ConnectionState.CONNECTED);
                if (response.isSuccessful()) {
                    try {
                        String responseBody = response.body().string();
                        JSONObject jsonObject = new JSONObject(responseBody);
                        // A false status clears only the see-all list. favouritesLiveData keeps
                        // whatever it held before.
                        if (jsonObject.getBoolean("status")) {
                            JSONArray array = jsonObject.optJSONArray("data");
                            if (array != null) {
                                Type listType = new TypeToken<List<FavouriteResponseModel>>() {
                                }.getType();
                                GsonBuilder gsonBuilder = new GsonBuilder();
                                // The custom deserializer turns an unknown "type" string into a
                                // null FavouriteType instead of a parse error. Code that reads
                                // getType() must therefore check for null.
                                gsonBuilder.registerTypeAdapter(FavouriteType.class, new FavouriteTypeDeserializer());

                                Gson gson = gsonBuilder.create();

                                List<FavouriteResponseModel> favouriteResponseModels = gson.fromJson(array.toString(), listType);
                                if (favouriteResponseModels != null) {
                                    // The filled-in list arrives through a callback that may run
                                    // on another thread. It is posted to the main looper, and the
                                    // Runnable it returns is always null.
                                    MUtils.fillMissingInfoToFavourites(context, favouriteResponseModels, new FavouritesListCallback() {
                                        @Override
                                        public Runnable onFavouritesListUpdated(List<FavouriteResponseModel> updatedFavouritesList) {
                                            // Handle the updated favourites list on the main thread
                                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // These fields are set to null in onCleared, so the
                                                    // checks stop a late network reply from touching a
                                                    // cleared view model.
                                                    if (favouritesLiveData != null) {
                                                        favouritesLiveData.postValue(updatedFavouritesList);
                                                    }
                                                    if (seeAllFavouritesLiveData != null) {
                                                        seeAllFavouritesLiveData.postValue(updatedFavouritesList);
                                                    }
                                                }
                                            });
                                            return null;
                                        }
                                    });
                                }
                            }
                        } else {
                            seeAllFavouritesLiveData.postValue(new ArrayList<>());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastManager.getInstance().handleConnectionError(PiConnectionStateEvent.ConnectionState.DISCONNECTED);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                if (seeAllFavouritesLiveData != null) {
                    seeAllFavouritesLiveData.postValue(new ArrayList<>());
                }
                ToastManager.getInstance().handleConnectionError(PiConnectionStateEvent.ConnectionState.DISCONNECTED);
            }
        });
    }


    /**
     * Removes a favourite on the server. The result is reported through removeFavouriteLiveData as
     * true only when the response status is true.
     */
    public void removeFavourite(FavoriteRequestBody favoriteRequestBody) {

        Call<ResponseBody> removeFavoriteCall = ApiController.getInstance(context).getApiMethods().removeFavorite(favoriteRequestBody,
                context.getString(R.string.com_penguin_nav_ui_bearer) + AppSharedData.apiToken);
        removeFavoriteCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        String responseBody = response.body().string();
                        FavoriteResponse favoriteResponse = new Gson().fromJson(responseBody, FavoriteResponse.class);
                        if (favoriteResponse.isStatus()) {
                            if (removeFavouriteLiveData != null) {
                                removeFavouriteLiveData.postValue(true);
                            }
                        } else {
                            if (removeFavouriteLiveData != null) {
                                removeFavouriteLiveData.postValue(false);
                            }
                        }
                    } catch (Exception e) {
                        if (removeFavouriteLiveData != null) {
                            removeFavouriteLiveData.postValue(false);
                        }
                        e.printStackTrace();
                    }
                } else {
                    ToastManager.getInstance().handleConnectionError(PiConnectionStateEvent.ConnectionState.DISCONNECTED);
                    if (removeFavouriteLiveData != null) {
                        removeFavouriteLiveData.postValue(false);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                ToastManager.getInstance().handleConnectionError(PiConnectionStateEvent.ConnectionState.DISCONNECTED);
                if (removeFavouriteLiveData != null) {
                    removeFavouriteLiveData.postValue(false);
                }
            }
        });
    }

    /**
     * Removes all favorites from the database by setting their favorite status to false.
     */
    public void removeAllFavouritesFromDb() {
        new Thread(() -> {
            // Fetch all POIs from the database.
            List<POIsPolygonModel> poIsPolygonModels = RoomDB.getDatabase(context).poiPolygonsDao().getPOIs();
            List<POIsPolygonModel> modelsToUpdate = new ArrayList<>();

            // Iterate over all POIs and update their favorite status and label.
            if (poIsPolygonModels.size() > 0) {
                for (int i = 0; i < poIsPolygonModels.size(); i++) {
                    if (poIsPolygonModels.get(i).isFavourite()) {
                        poIsPolygonModels.get(i).setFavourite(false);
                        poIsPolygonModels.get(i).setLabel(null);
                        modelsToUpdate.add(poIsPolygonModels.get(i));
                    }
                }
            }

            // Update the POI favorites status in POIHelper.
            POIHelper.setPois(poIsPolygonModels);

            // If there are any POIs to update, insert them into the database.
            if (modelsToUpdate.size() > 0) {
                // Only changed rows are written, and insertAll is used to overwrite the existing
                // rows.
                RoomDB.getDatabase(context).poiPolygonsDao().insertAll(modelsToUpdate);
            }
        }).start();
    }

    /**
     * Saves all favorites to the database by setting their favorite status to true and updating their label.
     *
     * @param favouritesList The list of favorites to be saved.
     */
    public CompletableFuture<List<POIsPolygonModel>> saveAllFavouritesToDb(List<FavouriteResponseModel> favouritesList, Runnable callback) {
        // Filled from parallel streams, so access is synchronized.
        List<POIsPolygonModel> polygonsToUpdate = Collections.synchronizedList(new ArrayList<>());

        // The callback runs after the future completes, whether it succeeds or fails, since
        // thenRun does not look at the result. The returned future completes with every POI that
        // matched a favourite.
        CompletableFuture<List<POIsPolygonModel>> future = CompletableFuture.supplyAsync(() -> {
            // Fetch all POIs from the database.
            List<POIsPolygonModel> poIsPolygonModels = RoomDB.getDatabase(context).poiPolygonsDao().getPOIs();
            List<POIsPolygonModel> modelsToUpdate = Collections.synchronizedList(new ArrayList<>());



            // Iterate over all favorites and update the corresponding POIs.
            // Iterate over all polygons and favorites using parallel streams.
            poIsPolygonModels.parallelStream().forEach(poIsPolygonModel -> {
                // The nested parallel streams may add the same POI more than once if several
                // favourites share its id. Both result lists are synchronized because the adds
                // come from many threads.
                favouritesList.parallelStream()
                        .filter(favourite -> favourite.getPoiId() != null && favourite.getPoiId() == poIsPolygonModel.getId())
                        .forEach(favourite -> {
                            poIsPolygonModel.setFavourite(true);
                            poIsPolygonModel.setLabel(favourite.getLabel());
                            modelsToUpdate.add(poIsPolygonModel);
                            polygonsToUpdate.add(poIsPolygonModel);
                        });
            });

            // Update the POIs with new favorite status in POIHelper.
            POIHelper.setPois(poIsPolygonModels);


            // If there are any POIs to update, update them in the database.
            if (modelsToUpdate.size() > 0) {
                RoomDB.getDatabase(context).poiPolygonsDao().updatePOIsPolygonsModels(modelsToUpdate);
            }

            return polygonsToUpdate;
        });

        future.thenRun(callback);

        return future;
    }

    /**
     * Adds a new favorite to the list of favorites and updates the database.
     *
     * @param poiData The POI data of the favorite to be added.
     */
    public CompletableFuture<Void> addFavourite(PoiData poiData) {
        CompletableFuture<Void> completableFuture = new CompletableFuture<>();

        CompletableFuture.runAsync(() -> {
            // Fetch the POI from the database using its ID.
            POIsPolygonModel poIsPolygonModel = RoomDB.getDatabase(context).poiPolygonsDao().getByID(String.valueOf(poiData.getId()));

            // If the POI exists, create a new favorite and add it to the list.
            if (poIsPolygonModel != null) {
                FavouriteResponseModel favouriteResponseModel = new FavouriteResponseModel();
                favouriteResponseModel.setPoiId(poiData.getId());
                favouriteResponseModel.setName(poiData.getName());
                favouriteResponseModel.setFloor(poiData.getFloor());
                favouriteResponseModel.setVenue(poiData.getVenue());
                favouriteResponseModel.setCampus(poiData.getCampus());
                favouriteResponseModel.setLocation(null);
                favouriteResponseModel.setType(FavouriteType.POI);
                favouriteResponseModel.setLabel(null);
                favouriteResponseModel.setDistance(-1.0);
                favouriteResponseModel.setCreateDate(null);
                favouriteResponseModel.setIconUrl(poIsPolygonModel.getFramedIconUrl());

                List<FavouriteResponseModel> currentFavouritesList = favouritesLiveData.getValue();
                List<FavouriteResponseModel> favouriteResponseModelList = currentFavouritesList == null ? new ArrayList<>() : new ArrayList<>(currentFavouritesList);
                // The new favourite is inserted at index 0 so it appears first in the list.
                favouriteResponseModelList.add(0, favouriteResponseModel);
                favouritesLiveData.postValue(favouriteResponseModelList);

                // Add the favorite POI to the database.
                addFavouritePoiToDatabase(poIsPolygonModel);

                completableFuture.complete(null);
            }
        }).whenComplete((ignored, throwable) -> {
            if (throwable != null) {
                completableFuture.completeExceptionally(throwable);
            } else {
                completableFuture.complete(null);
            }
        });

        return completableFuture;

    }

    /**
     * Adds an already built favourite to the front of the in-memory list only. Nothing is written
     * to the database.
     */
    public CompletableFuture<Void> addFavourite(FavouriteResponseModel favouriteResponseModel) {
        CompletableFuture<Void> completableFuture = new CompletableFuture<>();

        CompletableFuture.runAsync(() -> {
            List<FavouriteResponseModel> currentFavouritesList = favouritesLiveData.getValue();
            List<FavouriteResponseModel> favouriteResponseModelList = currentFavouritesList == null ? new ArrayList<>() : new ArrayList<>(currentFavouritesList);
            // Adds the data at the beginning of the list.
            favouriteResponseModelList.add(0, favouriteResponseModel);
            if (favouritesLiveData != null) {
                favouritesLiveData.postValue(favouriteResponseModelList);
            }

            completableFuture.complete(null);
        });

        return completableFuture;
    }


    /**
     * Removes a favorite from the list of favorites and updates the database.
     *
     * @param poiData The POI data of the favorite to be removed.
     */
    public CompletableFuture<Void> removeFavourite(PoiData poiData) {
        CompletableFuture<Void> completableFuture = new CompletableFuture<>();

        CompletableFuture.runAsync(() -> {
            if (poiData != null) {
                List<FavouriteResponseModel> favouriteResponseModelList = favouritesLiveData.getValue();
                if (favouriteResponseModelList != null) {
                    favouriteResponseModelList = new ArrayList<>(favouriteResponseModelList);
                    // Find and remove the favorite POI from the list.
                    for (int i = 0; i < favouriteResponseModelList.size(); i++) {
                        if (favouriteResponseModelList.get(i).getPoiId() != null && favouriteResponseModelList.get(i).getPoiId() == poiData.getId()) {
                            favouriteResponseModelList.remove(i);
                            break;
                        }
                    }
                    if (favouritesLiveData != null) {
                        favouritesLiveData.postValue(favouriteResponseModelList);
                    }
                }
                if (context != null) {
                    // Fetch the POI from the database.
                    POIsPolygonModel poIsPolygonModel = RoomDB.getDatabase(context).poiPolygonsDao().getByID(String.valueOf(poiData.getId()));
                    if (poIsPolygonModel != null) {
                        // Remove the favorite POI from the database.
                        removeFavouritePoiFromDatabase(poIsPolygonModel);
                    }
                }

                completableFuture.complete(null);
            } else {
                completableFuture.completeExceptionally(new NullPointerException("PoiData is null"));
            }
        });

        return completableFuture;
    }

    /**
     * Removes a favorite location from the database at the specified index.
     *
     * @param index The index of the favorite location to remove from the database.
     */
    public CompletableFuture<Void> removeFavourite(int index) {
        return CompletableFuture.supplyAsync(() -> {
            List<FavouriteResponseModel> favouriteResponseModelList = favouritesLiveData.getValue();
            if (favouriteResponseModelList != null && index < favouriteResponseModelList.size()) {
                favouriteResponseModelList = new ArrayList<>(favouriteResponseModelList);
                FavouriteResponseModel innerFavouriteResponseModel = favouriteResponseModelList.get(index);
                favouriteResponseModelList.remove(index);
                if (favouritesLiveData != null) {
                    favouritesLiveData.postValue(favouriteResponseModelList);
                }
                // Only POI favourites have a database row to reset. Shared locations are removed
                // from the list alone.
                if (innerFavouriteResponseModel.getType() != null && innerFavouriteResponseModel.getType().equals(FavouriteType.POI) && context != null) {
                    // Fetch the POI from the database.
                    POIsPolygonModel poIsPolygonModel = RoomDB.getDatabase(context).poiPolygonsDao().getByID(String.valueOf(innerFavouriteResponseModel.getPoiId()));
                    // Remove the favorite POI from the database.
                    removeFavouritePoiFromDatabase(poIsPolygonModel);
                }
            }
            return null;
        });
    }

    /**
     * Only entries where both sides have a location can match, so POI favourites are never removed
     * by this method. Removing during the for-each is allowed only because the loop breaks
     * straight after.
     */
    public void removeFavourite(FavouriteResponseModel favouriteResponseModel) {
        new Thread(() -> {
            List<FavouriteResponseModel> favouriteResponseModelList = favouritesLiveData.getValue();
            if (favouriteResponseModelList != null) {
                favouriteResponseModelList = new ArrayList<>(favouriteResponseModelList);
                for (FavouriteResponseModel innerFavouriteResponseModel : favouriteResponseModelList) {
                    if (innerFavouriteResponseModel.getLocation() != null && favouriteResponseModel.getLocation() != null && favouriteResponseModel.equals(innerFavouriteResponseModel)) {
                        favouriteResponseModelList.remove(innerFavouriteResponseModel);
                        if (favouritesLiveData != null) {
                            favouritesLiveData.postValue(favouriteResponseModelList);
                        }
                        break;
                    }
                }
            }
        }).start();
    }

    /**
     * Updates a favourite model in the list, and in the database.
     *
     * @param updatedResponseModel The updated favourite model.
     */
    public void updateFavourite(FavouriteResponseModel updatedResponseModel) {
        // POI favourites are matched by POI id. Shared locations are matched by hashCode, so a
        // label change only lands if hashCode is equal for both models before the edit.
        CompletableFuture.runAsync(() -> {
            if (updatedResponseModel != null) {
                List<FavouriteResponseModel> favouriteResponseModelList = favouritesLiveData.getValue();
                if (favouriteResponseModelList != null) {
                    favouriteResponseModelList.stream()
                            .filter(favouriteResponseModel -> updatedResponseModel.getType() != null && favouriteResponseModel.getType() != null)
                            .forEach(favouriteResponseModel -> {
                                if (updatedResponseModel.getType().equals(FavouriteType.POI) && favouriteResponseModel.getType().equals(FavouriteType.POI)) {
                                    if (Objects.equals(updatedResponseModel.getPoiId(), favouriteResponseModel.getPoiId())) {
                                        favouriteResponseModel.setLabel(updatedResponseModel.getLabel());
                                    }
                                } else if (updatedResponseModel.getType().equals(FavouriteType.SHARED_LOCATION) && updatedResponseModel.hashCode() == favouriteResponseModel.hashCode()) {
                                    favouriteResponseModel.setLabel(updatedResponseModel.getLabel());
                                }
                            });
                }
                if (favouritesLiveData != null) {
                    favouritesLiveData.postValue(favouriteResponseModelList);
                }

                // The database row is looked up by the POI id whatever the type. For a shared
                // location with no POI id, the lookup uses the text "null".
                if (context != null) {
                    // Fetch the POI from the database.
                    POIsPolygonModel model = RoomDB.getDatabase(context).poiPolygonsDao().getByID(String.valueOf(updatedResponseModel.getPoiId()));

                    if (model != null) {

                        // Update the POI's label.
                        model.setLabel(updatedResponseModel.getLabel());
                        // Insert the updated POI into the database.
                        RoomDB.getDatabase(context).poiPolygonsDao().insert(model);
                    }
                }
            }
        });
    }

    /**
     * Adds a favorite POI to the database and updates its favorite status in POIHelper.
     *
     * @param poIsPolygonModel The POI to be added to the database.
     */
    private void addFavouritePoiToDatabase(POIsPolygonModel poIsPolygonModel) {
        // The POIHelper cache is updated before the database write, so map readers see the flag
        // without waiting on Room.
        if (context != null && poIsPolygonModel != null) {
            poIsPolygonModel.setFavourite(true);
            POIHelper.setFavorite(poIsPolygonModel.getId(), true);
            RoomDB.getDatabase(context).poiPolygonsDao().insert(poIsPolygonModel);
        }
    }

    /**
     * Removes a favorite POI from the database and updates its favorite status in POIHelper.
     *
     * @param poIsPolygonModel The POI to be removed from the database.
     */
    private void removeFavouritePoiFromDatabase(POIsPolygonModel poIsPolygonModel) {
        if (context != null && poIsPolygonModel != null) {
            poIsPolygonModel.setFavourite(false);
            POIHelper.setFavorite(poIsPolygonModel.getId(), false);
            poIsPolygonModel.setLabel(null);
            RoomDB.getDatabase(context).poiPolygonsDao().insert(poIsPolygonModel);
        }
    }

    /**
     * Checks if a location is already added to the favourites.
     *
     * @param locationModel The location model to check.
     */
    public void isLocationAddedToFavourite(FavouriteLocationModel locationModel) {
        if (locationModel == null) {
            return;
        }
        new Thread(() -> {
            List<FavouriteResponseModel> favouriteResponseModelList = favouritesLiveData.getValue();
            if (favouriteResponseModelList != null) {
                for (FavouriteResponseModel innerFavouriteResponseModel : favouriteResponseModelList) {
                    if (innerFavouriteResponseModel.getLocation() != null && innerFavouriteResponseModel.getLocation().equals(locationModel)) {
                        alreadyAddedToFavouriteLiveData.postValue(innerFavouriteResponseModel);
                        break;
                    }
                }
            }
        }).start();
    }

    /**
     * Gets all favourite locations for the specified floor ID.
     *
     * @param floorId The ID of the floor.
     * @return A list of favourite responses for the specified floor ID.
     */
    public List<FavouriteResponseModel> getAllFavouriteLocationsByFloorId(int floorId) {
        List<FavouriteResponseModel> favouriteLocations = new ArrayList<>();
        // If the favourites list is not initialized, return an empty list.
        if (favouritesLiveData == null) {
            return new ArrayList<>();
        }
        List<FavouriteResponseModel> favouriteResponseModelList = favouritesLiveData.getValue();
        // Iterate through the favourite response models and add them to the list if the floor IDs match.
        if (favouriteResponseModelList != null) {
            for (FavouriteResponseModel innerFavouriteResponseModel : favouriteResponseModelList) {
                // Only shared-location favourites are returned. POI favourites are left out even
                // when they are on the same floor.
                if (innerFavouriteResponseModel.getType() != null && innerFavouriteResponseModel.getType() == FavouriteType.SHARED_LOCATION && innerFavouriteResponseModel.getLocation() != null && innerFavouriteResponseModel.getLocation().getFloorId() == floorId) {
                    favouriteLocations.add(innerFavouriteResponseModel);
                }
            }
        }
        // Return the list of favourite locations.
        return favouriteLocations;
    }

    /**
     * Get the FavouriteResponseModel with the given hashcode
     *
     * @param hashcode hashcode of the favourite location
     * @return FavouriteResponseModel if found, null otherwise
     */
    public FavouriteResponseModel getFavouriteLocationByHashCode(int hashcode) {
        List<FavouriteResponseModel> favouriteResponseModelList = favouritesLiveData.getValue();
        if (favouriteResponseModelList != null) {
            for (FavouriteResponseModel innerFavouriteResponseModel : favouriteResponseModelList) {
                if (innerFavouriteResponseModel.hashCode() == hashcode) {
                    return innerFavouriteResponseModel;
                }
            }
        }
        return null;
    }

    /**
     * Maps the "type" value of a favourite to its FavouriteType, or null if unknown.
     */
    public static class FavouriteTypeDeserializer implements JsonDeserializer<FavouriteType> {
        @Override
        public FavouriteType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            if (FavouriteType.POI.getValue().equals(json.getAsString())) {
                return FavouriteType.POI;
            }
            if (FavouriteType.SHARED_LOCATION.getValue().equals(json.getAsString())) {
                return FavouriteType.SHARED_LOCATION;
            }
            return null;
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();

        if (favouritesLiveData != null) {
            favouritesLiveData = null;
        }
        if (seeAllFavouritesLiveData != null) {
            seeAllFavouritesLiveData = null;
        }
        if (removeFavouriteLiveData != null) {
            removeFavouriteLiveData = null;
        }
        if (sharedLocationLiveData != null) {
            sharedLocationLiveData = null;
        }
        if (alreadyAddedToFavouriteLiveData != null) {
            alreadyAddedToFavouriteLiveData = null;
        }
        if (favouriteResponseModelLiveData != null) {
            favouriteResponseModelLiveData = null;
        }
        if (addFavouriteLocationLiveData != null) {
            addFavouriteLocationLiveData = null;
        }
        if (context != null) {
            context = null;
        }
    }
}
