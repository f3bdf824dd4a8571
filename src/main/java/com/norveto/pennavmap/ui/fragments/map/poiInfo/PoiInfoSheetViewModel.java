/*
 * Loads and publishes the data shown in a POI info sheet. Remote details come from PoiInfoApi.
 * Local details are built from Room DB and PIDBManager lookups that run as parallel
 * CompletableFutures and are then combined. Favorite add and remove results are published too. The
 * cached poiDataPolygon is shared state: the category, venue and floor helpers dereference it, so
 * getLocalData and getBasicPoiInfo load it before starting them. The isApiCallOngoing flag allows
 * one remote fetch at a time and is cleared by the callbacks or by cancelRequest. Every result
 * goes out through LiveData postValue, so callers may be on any thread.
 */
package com.norveto.pennavmap.ui.fragments.map.poiInfo;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.norveto.pennavmap.base.BaseViewModel;
import com.norveto.pennavmap.db.RoomDB;
import com.norveto.pennavmap.enums.PoIViewSource;
import com.norveto.pennavmap.managers.drawing.DrawingPoiManager;
import com.norveto.pennavmap.models.CategoryDetails;
import com.norveto.pennavmap.models.POIsPolygonModel;
import com.norveto.pennavmap.models.PoiData;
import com.norveto.pennavmap.models.VenueInfo;
import com.norveto.pennavmap.utils.POIHelper;
import com.norveto.pennavmap.utils.UtilsLanguage;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicBoolean;

import penguin.com.pennav.Model.Data.Floor.Floor;
import penguin.com.pennav.Model.PIPosition.PILocation;
import penguin.com.pennav.PIDBManager;
import penguin.com.pennav.PILocationManager;

public class PoiInfoSheetViewModel extends BaseViewModel<PoiData> {
    private FavoritesPoiApi favoritesPoiApi;
    private MutableLiveData<PoiData> poiDataMutableLiveData;
    private final PoiInfoApi poiInfoApi;
    private MutableLiveData<Boolean> favoritesPoiStatus;
    private MutableLiveData<Boolean> favoritesPoiRemoved;
    /**
     * Polygon of the POI whose local data was last loaded; getPrimaryCategoryFuture,
     * getVenueNameFuture and getPoiFloorData read it directly, so it must be set before they run.
     */
    private POIsPolygonModel poiDataPolygon;

    // Flag to control whether an API call is ongoing
    private final AtomicBoolean isApiCallOngoing = new AtomicBoolean(false);

    public PoiInfoSheetViewModel(@NonNull Application application) {
        super(application);
        poiInfoApi = new PoiInfoApi();
        favoritesPoiApi = new FavoritesPoiApi();
        this.poiDataMutableLiveData = new MutableLiveData<>();
        this.favoritesPoiStatus = new MutableLiveData<>();
        this.favoritesPoiRemoved = new MutableLiveData<>();
    }

    /**
     * Runs on the common pool. isDataAlreadyFetched picks where the result lands:
     * poiDataMutableLiveData when true, leaving getData() unchanged, or the base data when false.
     * A call made while another fetch is in flight returns without changing the loading state.
     */
    public void getPoiInfo(Context mContext, int poiID, boolean isDataAlreadyFetched, PoIViewSource poIViewSource) {
        CompletableFuture.runAsync(() -> {
            // If an API call is already ongoing, do nothing
            if (!isApiCallOngoing.compareAndSet(false, true)) {
                return;
            }
            try {
                // The last known position and the POI id as a string are passed to the API with
                // the view source.
                PILocation lastPiLocation = PILocationManager.getLastKnownLocation();
                poiInfoApi.getPOIApi(new PoiInfoApi.PoIDataDelegate() {

                    @Override
                    public void onPOiDataFetch(PoiData poiData) {
                        // The flag is cleared before publishing, so an observer reacting to the
                        // result can start a new fetch.
                        isApiCallOngoing.set(false);
                        if(isDataAlreadyFetched) {
                            setPoiDataMutableLiveData(poiData);
                        } else {
                            setData(poiData);
                        }
                        setLoadingState(LoadingState.SUCCESS);
                    }

                    @Override
                    public void onPoIDataError(String error) {
                        // Reset the flag once the API call is complete
                        isApiCallOngoing.set(false);
                        setLoadingState(LoadingState.ERROR);
                    }

                }, mContext, String.valueOf(poiID), lastPiLocation, poIViewSource);
            } catch (Exception e) {
                // If an exception occurs, reset the flag to allow future calls
                isApiCallOngoing.set(false);
                // Covers exceptions thrown synchronously by getPOIApi before any callback runs;
                // without this reset the flag would stay set and block every later fetch.
                setLoadingState(LoadingState.ERROR);
            }
        });
    }

    public void getLocalPoiDataPolygon(int poiId) {
        poiDataPolygon = POIHelper.getPoiById(poiId);
    }

    /**
     * Reloads the polygon when none is cached or when it belongs to another POI; ids are compared
     * as strings, so cached id 12 and poiId 12 give "12" and "12" and the cache is reused.
     * Category, venue and campus names then load concurrently and are combined with the POI's
     * floor.
     */
    public CompletableFuture<LocalPoiData> getLocalData(int poiId, Context context) {
        // poiDataPolygon is loaded when null or when the cached polygon belongs to a different
        // POI.
        if (poiDataPolygon == null || !String.valueOf(poiDataPolygon.getId()).equalsIgnoreCase(String.valueOf(poiId))) {
            this.getLocalPoiDataPolygon(poiId);
        }

        CompletableFuture<String> primaryCategoryFuture = getPrimaryCategoryFuture(context);
        CompletableFuture<String> venueNameFuture = getVenueNameFuture(context);
        CompletableFuture<String> campusNameFuture = getCampusNameFuture(context);

        // thenCompose only runs once allOf has completed normally, so the get() calls return at
        // once; if any lookup fails, allOf fails and the returned future fails with it without
        // reaching this function.
        return CompletableFuture.allOf(primaryCategoryFuture, venueNameFuture, campusNameFuture).thenCompose(ignored -> {
            try {
                String primaryCategoryPoi = primaryCategoryFuture.get();
                String venueName = venueNameFuture.get();
                String campusName = campusNameFuture.get();

                // Floor lookup runs synchronously on whichever thread completed the last future.
                Floor floor = getPoiFloorData();
                String floorLabel = floor != null ? floor.label : "";
                String floorName = floor != null ? floor.Name : "";

                String address = "";

                // Address rule: on the default floor it is the venue name alone; on another floor
                // with a non-empty name it is "Venue, Floor" (venue "Mall", floor "Level 2" gives
                // "Mall, Level 2"); otherwise, including a missing floor or an empty venue name,
                // it stays "".
                if (floor != null && floor.isDefault && venueName != null && !venueName.isEmpty()) {
                    address = venueName;
                } else if (floor != null && !floor.isDefault && venueName != null && !venueName.isEmpty() && !floorName.isEmpty()) {
                    address = venueName.concat(", ").concat(floorName);
                }

                // The last argument is true only when the floor exists and is the default one.
                return CompletableFuture.completedFuture(new LocalPoiData(primaryCategoryPoi, venueName, floorLabel, address, campusName, floor != null && floor.isDefault));
            } catch (Exception e) {
                // Handle exceptions during future.get()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    return CompletableFuture.failedFuture(e);
                } else {
                    // Handle the exception for versions before Android 12
                    CompletableFuture<LocalPoiData> future = new CompletableFuture<>();
                    future.completeExceptionally(e);
                    return future;
                }
            }
        });
    }

    /**
     * Returns the category name, the display name and the polygon. Unlike getLocalData, it loads
     * the polygon only when nothing is cached at all.
     */
    public CompletableFuture<LocalPoiData> getBasicPoiInfo(int poiId, Context context) {
        if (poiDataPolygon == null) {
            this.getLocalPoiDataPolygon(poiId);
        }

        // Fetch primary category and other data
        CompletableFuture<String> primaryCategoryFuture = getPrimaryCategoryFuture(context);
        CompletableFuture<Pair<String, POIsPolygonModel>> polygonModelPairFuture = processPoiDataAsync(poiId, getContext());

        // Wait for all futures to complete
        return CompletableFuture.allOf(primaryCategoryFuture, polygonModelPairFuture)
                .thenCompose(ignored -> {
                    try {
                        String primaryCategoryPoi = primaryCategoryFuture.get();
                        Pair<String, POIsPolygonModel> polygonModelPair = polygonModelPairFuture.get();
                        String nameOfPoi = polygonModelPair.first;
                        POIsPolygonModel model = polygonModelPair.second;

                        return CompletableFuture.completedFuture(new LocalPoiData(primaryCategoryPoi, model, nameOfPoi));

                    } catch (Exception e) {
                        // Handle exceptions during future.get()
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            return CompletableFuture.failedFuture(e);
                        } else {
                            // Handle the exception for versions before Android 12
                            CompletableFuture<LocalPoiData> future = new CompletableFuture<>();
                            future.completeExceptionally(e);
                            return future;
                        }
                    }
                });
    }

    /**
     * Independent of the cached polygon. It takes the floor id from the POI currently selected on
     * the map when the ids match, otherwise from the Room polygons table, and resolves it through
     * PIDBManager.
     */
    public CompletableFuture<Floor> getPoIFloor(int poiID, Context context) {
        return CompletableFuture.supplyAsync(() -> {
            // Placeholder only; both branches overwrite it.
            int poiFloorId = -1;

            POIsPolygonModel selectedPOI = DrawingPoiManager.getSelectedPOI();
            if (selectedPOI != null && String.valueOf(selectedPOI.getId()).equalsIgnoreCase(String.valueOf(poiID))) {
                poiFloorId = selectedPOI.getFloorId();
            } else {
                // If not use room db to find floor id.
                poiFloorId = RoomDB.getDatabase(context).poiPolygonsDao().getPoIFloorID(String.valueOf(poiID));
            }

            return PIDBManager.getFloorByID(poiFloorId);
        });
    }

    /**
     * Requires poiDataPolygon to be loaded.
     */
    public Floor getPoiFloorData() {
        return PIDBManager.getFloorByID(poiDataPolygon.getFloorId());
    }

    /**
     * favState is the current state: false adds the POI to favorites and reports through
     * favoritesPoiStatus, true removes it and reports through favoritesPoiRemoved. The POI id
     * comes from getData(), so the base data must already hold a PoiData.
     */
    public void updateFavoriteStatus(Context mContext, boolean favState) {
        if (!favState) {
            favoritesPoiApi.setFavoritePoi(mContext, this.getData().getValue().getId(), new FavoritesPoiApi.PoiFavourite() {
                @Override
                public void isPoiFavouriteAdded(boolean isAdded) {
                    setFavoritesPoiStatus(isAdded);
                }

                @Override
                public void isPoiFavouriteRemoved(boolean isRemoved) {

                }
            });
        } else {
            favoritesPoiApi.removeFavoritePoi(mContext, this.getData().getValue().getId(), new FavoritesPoiApi.PoiFavourite() {
                @Override
                public void isPoiFavouriteAdded(boolean isAdded) {

                }

                @Override
                public void isPoiFavouriteRemoved(boolean isRemoved) {
                    setFavoritesPoiRemoved(isRemoved);
                }
            });
        }
    }

    /**
     * Fills the cache from Room only when it is empty. The display name is the user's label for a
     * favorite with a non-empty label (a favorite labelled "Office" shows "Office"); otherwise it
     * is the name in the selected language.
     */
    public CompletableFuture<Pair<String, POIsPolygonModel>> processPoiDataAsync(int poiId, Context context) {
        return CompletableFuture.supplyAsync(() -> {
            if (poiDataPolygon == null) {
                poiDataPolygon = RoomDB.getDatabase(context).poiPolygonsDao().getByID(String.valueOf(poiId));
            }

            POIsPolygonModel polygonData = poiDataPolygon;
            String nameOfPoi = "";

            if (polygonData.isFavourite() && polygonData.getLabel() != null && !polygonData.getLabel().isEmpty()) {
                nameOfPoi = polygonData.getLabel();
            } else {
                nameOfPoi = UtilsLanguage.getNameAsSelectedLanguage(polygonData.getName());
            }

            return Pair.create(nameOfPoi, polygonData);
        });
    }

    /**
     * The category id is turned into a string by concatenation for the lookup; an unknown category
     * yields "" instead of null.
     */
    public CompletableFuture<String> getPrimaryCategoryFuture(Context mContext) {
        return CompletableFuture.supplyAsync(() -> {
            RoomDB room = RoomDB.getDatabase(mContext);

            CategoryDetails category = room.categoryDb().getCategoryById(poiDataPolygon.getCategoryId() + "");

            return category != null ? UtilsLanguage.getNameAsLanguageSelected(category.getName()) : "";
        });
    }

    public CompletableFuture<String> getVenueNameFuture(Context mContext) {
        return CompletableFuture.supplyAsync(() -> {
            RoomDB room = RoomDB.getDatabase(mContext);

            VenueInfo venueInfo = room.venuesDoa().getVenueByID(poiDataPolygon.getVenueId());

            return venueInfo != null ? UtilsLanguage.getNameAsLanguageSelected(venueInfo.getName()) : "";
        });
    }

    /**
     * The campus is the default venue from PIDBManager, so this result does not depend on the
     * cached polygon.
     */
    public CompletableFuture<String> getCampusNameFuture(Context mContext) {
        return CompletableFuture.supplyAsync(() -> {
            RoomDB room = RoomDB.getDatabase(mContext);

            VenueInfo campusInfo = room.venuesDoa().getVenueByID(PIDBManager.getDefaultVenue().ID);

            return campusInfo != null ? UtilsLanguage.getNameAsLanguageSelected(campusInfo.getName()) : "";
        });
    }

    public LiveData<PoiData> getPoiDataMutableLiveData() {
        return poiDataMutableLiveData;
    }

    protected void setPoiDataMutableLiveData(PoiData data) {
        // postValue lets API callbacks publish from background threads; observers receive it on
        // the main thread, and rapid posts may collapse to the last one.
        this.poiDataMutableLiveData.postValue(data);
    }

    public MutableLiveData<Boolean> getFavoritesPoiStatus() {
        return favoritesPoiStatus;
    }

    public void setFavoritesPoiStatus(boolean favoritesPoiStatus) {
        this.favoritesPoiStatus.postValue(favoritesPoiStatus);
    }

    public MutableLiveData<Boolean> getFavoritesPoiRemoved() {
        return favoritesPoiRemoved;
    }

    public void setFavoritesPoiRemoved(boolean favoritesPoiRemoved) {
        this.favoritesPoiRemoved.postValue(favoritesPoiRemoved);
    }

    /**
     * Resets the sheet. Each LiveData is posted null, so observers must accept null as the cleared
     * state.
     */
    public void cancelRequest() {
        if (poiInfoApi != null) {
            poiInfoApi.cancelRequest();
        }
        // A cancelled call no longer reports back, so the in-flight flag is cleared here.
        isApiCallOngoing.set(false);

        this.clearData();
        this.poiDataMutableLiveData.postValue(null);
        this.favoritesPoiStatus.postValue(null);
        this.favoritesPoiRemoved.postValue(null);
    }
}
