/*
 * Holds the filter sheet's amenity, category and open-now state as LiveData and loads the lists
 * behind it. Categories are read from the local Room database. A category is kept only when at
 * least one POI refers to its id, and the kept ones are sorted by their name in the selected
 * language before being posted. Amenities are read from the database first. If that read yields
 * none, they are fetched through the search service, written back to the table in place of the old
 * rows, and then posted. Every setter and clear method uses postValue, so they may be called from
 * background threads.
 */
package com.norveto.pennavmap.ui.fragments.map.search.filters;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.norveto.pennavmap.base.BaseViewModel;
import com.norveto.pennavmap.db.RoomDB;
import com.norveto.pennavmap.models.AmenityModel;
import com.norveto.pennavmap.models.CategoryDetails;
import com.norveto.pennavmap.ui.fragments.map.search.SearchsService;
import com.norveto.pennavmap.utils.AsyncUtils;
import com.norveto.pennavmap.utils.UtilsLanguage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.Function;

public class FilterItmsViewModel extends BaseViewModel<Void> {
    public FilterItmsViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Latest amenity list for the sheet; clearAmenityData posts null, which the sheet treats the
     * same as an empty list and answers by loading again.
     */
    private MutableLiveData<List<AmenityModel>> amenityDetailsData = new MutableLiveData<>();
    private MutableLiveData<List<CategoryDetails>> categoryDetailsData = new MutableLiveData<>();
    private MutableLiveData<Boolean> openNowFilterState = new MutableLiveData<>();



    public LiveData<LoadingState> getCategoryLoadingState() {
        return categoriesloadingState;
    }

    public LiveData<LoadingState> getAmenityLoadingState() {
        return amenitesLoadingState;
    }

    public LiveData<Boolean> getAmenityShowError() {
        return amenitesErrorOrEmpty;
    }

    public LiveData<Boolean> getCategoryShowError() {
        return categoriesErrorOrEmpty;
    }
    /**
     * Returned as MutableLiveData so the sheet can read getValue directly to decide whether it
     * must observe and trigger a load.
     */
    public MutableLiveData<List<AmenityModel>> getAmenitesData() {
        return amenityDetailsData;
    }

    public MutableLiveData<List<CategoryDetails>> getCategoriesData() {
        return categoryDetailsData;
    }
    /**
     * Loading and error-or-empty flags are kept apart for categories and amenities so each list
     * reports its own progress.
     */
    private MutableLiveData<LoadingState> categoriesloadingState = new MutableLiveData<>();
    private MutableLiveData<LoadingState> amenitesLoadingState = new MutableLiveData<>();
    private MutableLiveData<Boolean> amenitesErrorOrEmpty = new MutableLiveData<>();
    private MutableLiveData<Boolean> categoriesErrorOrEmpty =new MutableLiveData<>();


    /**
     * postValue queues the change for the main thread, so a getValue read right after this call
     * can still return the old list.
     */
    public void clearAmenityData() {
        amenityDetailsData.postValue(null);
    }

    public void clearCategoryData() {
        categoryDetailsData.postValue(null);
    }

    public void clearOpenNowFilterData() {
        openNowFilterState.postValue(false);
    }

    protected void setAmenityModelData(List<AmenityModel> data) {
        amenityDetailsData.postValue(data);
    }

    protected void setOpenNowFilterState(Boolean openNowFilterState) {
        this.openNowFilterState.postValue(openNowFilterState);
    }

    protected void setCategoryDetailsData(List<CategoryDetails> data) {
        categoryDetailsData.postValue(data);
    }

    public void setCategoriesloadingState(LoadingState state) {
        this.categoriesloadingState.postValue(state);
    }

    public void setAmenitesLoadingState(LoadingState state) {
        this.amenitesLoadingState.postValue(state);
    }

    public void setAmenitesErrorOrEmpty(boolean show) {
        this.amenitesErrorOrEmpty.postValue(show);
    }

    public void setCategoriesErrorOrEmpty(boolean show) {
        this.categoriesErrorOrEmpty.postValue(show);
    }


    public void cancelRequest() {
        searchService.cancelRequest();
    }

    @Override
    public void clearData() {
        // The base reset runs first; the three resets after it are posted, so observers see null
        // lists and a false open-now flag only once the main thread handles the queued posts.
        super.clearData();
        clearAmenityData();
        clearCategoryData();
        clearOpenNowFilterData();
    }


    /**
     * One search service per view model; cancelRequest hands the cancel to it so a pending amenity
     * fetch can be dropped.
     */
    public final SearchsService searchService = new SearchsService();

    /**
     * Static, so this list is shared across every instance and outlives the view model;
     * getAmenitesFromDB replaces it with a fresh copy of the query result on each call.
     */
    public static List<AmenityModel> amenitesFromDB = new ArrayList<>();

    /**
     * Reads the amenity table on the common pool, then copies the rows into a new list that
     * becomes both the future's value and the static amenitesFromDB. The try only covers building
     * the chain: an exception thrown inside the query completes the future exceptionally instead
     * of reaching the empty-list fallback.
     */
    public CompletableFuture<List<AmenityModel>> getAmenitesFromDB() {
        try {
            return CompletableFuture.supplyAsync(() -> RoomDB.getDatabase(getApplication().getApplicationContext()).amenityDb().getAmenitesList())
                    .thenApplyAsync(amenityModelList -> {
                        // The returned list is also published as the shared static list, so
                        // callers see the latest load.
                        List<AmenityModel> loaded = new ArrayList<>(amenityModelList);
                        amenitesFromDB = loaded;
                        return loaded;
                    });
        }catch (Exception ignore){
            // Fallback future that completes with an immutable empty list.
            return CompletableFuture.supplyAsync(()->Collections.emptyList());
        }

    }
    //*load all categores data (places types)
    public void getCategoriesFromDB() {
        // The query runs through AsyncUtils and its rows go to addCategoryAssociationWithPois;
        // only after that filter-and-sort completes are the list posted and the category state set
        // to SUCCESS.
        AsyncUtils.runAsyncTask(() -> RoomDB.getDatabase(getApplication().getApplicationContext())
                        .categoryDb().getCategoriesList(),
                result ->  addCategoryAssociationWithPois(result).thenApply(categoryDetails -> {
                    this.setCategoryDetailsData(categoryDetails);
                    setCategoriesloadingState(LoadingState.SUCCESS);
                    return categoryDetails;}));}

    /**
     * Issues one POI-id query per category, so cost grows with the number of categories. Example:
     * categories A (id 1) and B (id 2), where only id 2 has POIs, yield [B]. Input order is kept
     * until the later stage sorts the new list in place, leaving the caller's list untouched.
     */
    public CompletableFuture<List<CategoryDetails>> addCategoryAssociationWithPois(List<CategoryDetails> categoryDetailsList) {
        return CompletableFuture.supplyAsync(() -> {
            List<CategoryDetails> newCategoryDetailsList = new ArrayList<>();
            for (CategoryDetails categoryDetails : categoryDetailsList) {
                List<Integer> matchingPOIsIDs = RoomDB.getDatabase(getApplication().getApplicationContext()).poiPolygonsDao()
                        .getPOIsIdListByCategoryId(categoryDetails.getId());
                if (!matchingPOIsIDs.isEmpty()) newCategoryDetailsList.add(categoryDetails);
            }
            return newCategoryDetailsList;
        }).thenApplyAsync(categoryDetails -> {
            categoryDetails.sort(nameComparator);
            return categoryDetails;
        });
    }
    /**
     * Compares by the name text picked for the current language, so chip order changes when the
     * language does.
     */
    Comparator<CategoryDetails> nameComparator = Comparator.comparing(category -> UtilsLanguage.getNameAsLanguageSelected(category.getName()));

    /**
     * Tries the database first; the callback reads the static amenitesFromDB, which the preceding
     * stage has just replaced, and posts it when it is non-empty. Only an empty table leads to the
     * network load, so while the table has rows later calls skip the API.
     */
    public void getAmenitiesFilters() {
        getAmenitesFromDB().thenApply(new Function<List<AmenityModel>, Object>() {
            @Override
            public Object apply(List<AmenityModel> amenityModels) {
                if (!amenitesFromDB.isEmpty()) {
                    setAmenityModelData(amenitesFromDB);
                    return this;
                }
                getAmenitiesFromApi();
                return null;
            }
        });

    }
    @NonNull
    private FilterItmsViewModel getAmenitiesFromApi() {
        // LOADING is posted before the request starts; both listener paths below post SUCCESS when
        // they finish.
        setAmenitesLoadingState(LoadingState.LOADING);
        searchService.loadAmenites(getContext(), new SearchsService.AmenitesListener() {
            @Override
            public void onAmenitesLoaded(List<AmenityModel> amenityDetails, boolean hasMoreItems) {

                // New items are appended to the list already held by the LiveData, mutating that
                // same object in place, so repeated callbacks accumulate items instead of
                // replacing them.
                List<AmenityModel> currentData = getAmenitesData().getValue();
                if (currentData == null) {
                    currentData = new ArrayList<>();
                }
                currentData.addAll(amenityDetails);

                final List<AmenityModel> finalCurrentData = currentData;
                // The table is emptied before the merged list is inserted, so the stored amenities
                // match exactly what is then posted, and the next getAmenitiesFilters call finds
                // them in the database.
                CompletableFuture.runAsync(() -> {
                    RoomDB.getDatabase(getApplication().getApplicationContext())
                            .amenityDb().deleteAll();
                    RoomDB.getDatabase(getApplication().getApplicationContext())
                            .amenityDb().insertAmenityModelList(finalCurrentData);
                }).thenApplyAsync(result -> {
                    // The three setters use postValue anyway, so posting through the main looper
                    // only changes which thread queues them, after the database write has
                    // finished.
                    new Handler(Looper.getMainLooper()).post(() -> {
                        setAmenityModelData(finalCurrentData);
                        setAmenitesLoadingState(LoadingState.SUCCESS);
                        setAmenitesErrorOrEmpty(false);
                    });
                    return null;
                });
            }

            @Override
            public void onAmenitesLoadFailed() {
                // On failure an empty list is posted together with SUCCESS, so the sheet hides the
                // amenity section instead of waiting; the error flag keeps its previous value.
                setAmenityModelData(new ArrayList<>());
                setAmenitesLoadingState(LoadingState.SUCCESS);
            }
        });
        return this;
    }

}
