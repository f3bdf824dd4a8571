/*
 * Loads pages of POI data for the directory sheet through FilterPoisManager and publishes them,
 * with the loading state, through BaseViewModel. The manager is set up once in the constructor and
 * kept for the view model's life, so canselRequest cancels the request it has in flight.
 */
package com.norveto.pennavmap.ui.fragments.map.directories.directoriesView;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import com.norveto.pennavmap.base.BaseViewModel;
import com.norveto.pennavmap.models.PoiData;
import com.norveto.pennavmap.ui.fragments.map.directories.FilterPoisManager;

import java.util.List;

import penguin.com.pennav.Model.PIPosition.PILocation;

public class DirectoriesViewModel extends BaseViewModel<List<PoiData>> {
    FilterPoisManager filterPoisManager = new FilterPoisManager();

    public DirectoriesViewModel(@NonNull Application application) {
        super(application);
        filterPoisManager.setData();
    }

    /**
     * Success publishes the list first, then SUCCESS or SuccessWithNoMoreData by hasMoreItems;
     * failure only sets ERROR, leaving the last published list in place.
     */
    public void loadPOIs(int page, PILocation location, Context mContext) {
        filterPoisManager.loadPOIs(filterPoisManager.initReqBody(page, location), mContext, new FilterPoisManager.LoadPOIListener() {
            @Override
            public void onPOILoaded(List<PoiData> loadedPOIs, boolean hasMoreItems) {
                setData(loadedPOIs);
                if(hasMoreItems)
                    setLoadingState(LoadingState.SUCCESS);
                else
                    setLoadingState(LoadingState.SuccessWithNoMoreData);
            }

            @Override
            public void onPOILoadFailed() {
                setLoadingState(LoadingState.ERROR);
            }
        });
    }

    public void canselRequest() {
        if (filterPoisManager != null)
            filterPoisManager.cancelRequest();
    }
}
