/*
 * Runs paged POI searches through one SearchsService and publishes the combined result list,
 * loading state and error flag through the base view model. A request at offset 0 starts a fresh
 * list and records the device location. Later offsets append to the current list and reuse that
 * same location, so every page of one search is measured from one origin. All filters are pushed
 * into the service before the request is sent.
 */
package com.norveto.pennavmap.ui.fragments.map.search;

import android.app.Application;

import androidx.annotation.NonNull;

import com.norveto.pennavmap.base.BaseViewModel;
import com.norveto.pennavmap.models.AmenityModel;
import com.norveto.pennavmap.models.CategoryDetails;
import com.norveto.pennavmap.models.PoiData;
import com.norveto.pennavmap.ui.fragments.map.search.views.SortingPopupManager;

import java.util.ArrayList;
import java.util.List;

import penguin.com.pennav.Model.PIPosition.PILocation;
import penguin.com.pennav.PILocationManager;

public class SearchViewModel extends BaseViewModel<List<PoiData>> {
    /**
     * Last non-null location seen at an offset-0 request. Later pages keep using it even if the
     * device has moved since.
     */
    PILocation previousLocation = null;
    SortingPopupManager.SortingType currentSortingType;
    public final SearchsService searchService = new SearchsService();

    public SearchViewModel(@NonNull Application application) {
        super(application);
    }

    public void performSearchRequest(int offset, String query, SortingPopupManager.SortingType currentSortingType, List<AmenityModel> currentAmenitesFilters, List<CategoryDetails> currentCategoriesFilters, boolean currentOpenNowFilter) {

        // A blank query returns without touching the loading state. The query must be non-null,
        // because trim() is called on it.
        if (query.trim().isEmpty()) {
            return;
        }
        setLoadingState(BaseViewModel.LoadingState.LOADING);
        // Only the first page refreshes the location; pages after it must match its origin. If no
        // fix is available, the previous location (possibly null) is kept.
        if (offset == 0) {
            PILocation currentLocation = PILocationManager.getLastKnownLocation();
            if (currentLocation != null) {
                previousLocation = currentLocation;
            }
        }
        // initReqBody goes first because it attaches the shared parameters object that the filter
        // setters below modify.
        searchService.initReqBody(offset, previousLocation);
        searchService.setQuery(query.trim());
        searchService.setCurrentSortingType(currentSortingType);
        searchService.setCurrentAmenitesFilters(currentAmenitesFilters);
        searchService.setCurrentCategoriesFilters(currentCategoriesFilters);
        searchService.setCurrentOpenNowFilter(currentOpenNowFilter);
        setCurrentSortingType(currentSortingType);
        searchService.performSearchRequest(getContext(), new SearchsService.POIListener() {
            @Override
            public void onPOILoaded(List<PoiData> poiData, boolean hasMoreItems) {
                // Offset 0 replaces the list and other offsets append. For example, two pages of
                // 20 give 40 items, and a new search at offset 0 goes back to 20.
                List<PoiData> currentData = getData().getValue();
                if (currentData == null || offset == 0) {
                    currentData = new ArrayList<>();
                }
                currentData.addAll(poiData);
                setData(currentData);
                // hasMoreItems comes from the service's full-page test and picks SUCCESS or
                // SuccessWithNoMoreData.
                if (hasMoreItems)
                    setLoadingState(LoadingState.SUCCESS);
                else
                    setLoadingState(LoadingState.SuccessWithNoMoreData);
                setShowError(false);
            }

            @Override
            public void onPOILoadFailed() {
                setShowError(true);
                setLoadingState(LoadingState.ERROR);
            }
        });
    }

    public void setCurrentSortingType(SortingPopupManager.SortingType currentSortingType) {
        this.currentSortingType = currentSortingType;
    }

    /**
     * The service drops the canceled call's failure callback, so CANCELED stays the state rather
     * than being replaced by ERROR.
     */
    public void cancelSearchRequest() {
        searchService.cancelRequest();
        setLoadingState(LoadingState.CANCELED);
    }


}
