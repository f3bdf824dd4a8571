/*
 * Serves the category sheet: it pages POI search results for a category and venue through
 * SearchsService, 20 per page, and publishes them through the base data LiveData along with a
 * loading state. It also loads a category's POI ids and polygon models from the Room database in
 * async tasks and posts them to their own LiveData. The location sent with each page is fixed when
 * offset 0 is requested and reused for later pages.
 */
package com.norveto.pennavmap.ui.fragments.map.CategoryDetail;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.norveto.pennavmap.base.BaseViewModel;
import com.norveto.pennavmap.db.RoomDB;
import com.norveto.pennavmap.models.POIsPolygonModel;
import com.norveto.pennavmap.models.PoiData;
import com.norveto.pennavmap.ui.fragments.map.search.SearchsService;
import com.norveto.pennavmap.utils.AsyncUtils;

import java.util.ArrayList;
import java.util.List;

import penguin.com.pennav.Model.PIPosition.PILocation;
import penguin.com.pennav.PILocationManager;

public class CategoryDetailViewModel extends BaseViewModel<List<PoiData>> {

    public final SearchsService searchService;
    private final int PAGE_SIZE = 20;
    private MutableLiveData<List<Integer>> poisId = new MutableLiveData<>();
    private MutableLiveData<ArrayList<POIsPolygonModel>> poiPolgonsId = new MutableLiveData<>();
    /**
     * Refreshed only on offset-0 requests that have a known location, so later pages are requested
     * with the same location as the first page.
     */
    PILocation previousLocation = null;

    public CategoryDetailViewModel(@NonNull Application application) {
        super(application);
        this.searchService = new SearchsService();
        this.searchService.setData(getContext(),PAGE_SIZE);
    }

    /**
     * Perform a POI request.
     */
    public void performFilterPoisRequest(int offset, int filterCategoryId, int filterVenueId, boolean isIgnoreIndoorOnly) {
        setLoadingState(LoadingState.LOADING);
        // Only the first page picks up a new location; if none is known, the earlier one is kept,
        // or null on the first call.
        if (offset == 0) {
            PILocation currentLocation = PILocationManager.getLastKnownLocation();
            if (currentLocation != null) {
                previousLocation = currentLocation;
            }
        }
        this.searchService.initReqBody(offset, previousLocation);
        this.searchService.setCategoryAndVenueFilters(filterCategoryId, filterVenueId, isIgnoreIndoorOnly);
        this.searchService.performSearchRequest(getContext(), new SearchsService.POIListener() {
            @Override
            public void onPOILoaded(List<PoiData> poiData, boolean isHaveMore) {
                // Handle successful response
                setData(poiData);
                // The isHaveMore flag decides between SUCCESS and SuccessWithNoMoreData; the sheet
                // uses this to decide whether to keep paging.
                if (isHaveMore) {
                    setLoadingState(LoadingState.SUCCESS);
                } else {
                    setLoadingState(LoadingState.SuccessWithNoMoreData);
                }
                setShowError(false);
            }

            @Override
            public void onPOILoadFailed() {
                setShowError(true);
                setLoadingState(LoadingState.ERROR);
            }
        });
    }

    public void loadPoisID(int filterCategoryId, int filterVenueId, boolean isIgnoreIndoorOnly) {
        // Filters by venue when forcing or when not indoor-only; otherwise it queries by category
        // alone and ignores filterVenueId.
        if (isIgnoreIndoorOnly || !PILocationManager.isIndoorOnly()){
            AsyncUtils.runAsyncTask(() -> {
                return RoomDB.getDatabase(getContext()).poiPolygonsDao().getPoiIdsByCategoryAndVenue(filterCategoryId, filterVenueId);
            }, this::setPoisId);
        }else {
            AsyncUtils.runAsyncTask(() -> {
                return RoomDB.getDatabase(getContext()).poiPolygonsDao().getPOIIdsByCategoryId(filterCategoryId);
            }, this::setPoisId);
        }
    }

    public void setPoisId(List<Integer> poisIds) {
        // postValue lets the async callback publish from any thread; observers get the value on
        // the main thread.
        poisId.postValue(poisIds);
    }

    public MutableLiveData<List<Integer>> getPoisId() {
        return poisId;
    }

    public void loadPoisPolygonsID(int categoryId) {
        AsyncUtils.runAsyncTask(() -> {
            return RoomDB.getDatabase(getContext()).poiPolygonsDao().getPOIsListByCategoryId(categoryId);
        }, (result) -> {
            // Copied into an ArrayList to match the LiveData's declared type.
            ArrayList<POIsPolygonModel> filterPois = new ArrayList<>(result);
            setPoisPolygonsId(filterPois);
        });
    }

    public void setPoisPolygonsId(ArrayList<POIsPolygonModel> poisIds) {
        poiPolgonsId.postValue(poisIds);
    }

    public MutableLiveData<ArrayList<POIsPolygonModel>> getPoisPolygonsId() {
        return poiPolgonsId;
    }

    /**
     * Only publishes CANCELED, which the sheet handles like a finished request by hiding its
     * loader and allowing paging again.
     */
    public void cancelRequest() {
        setLoadingState(LoadingState.CANCELED);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        cancelRequest();
    }
}
