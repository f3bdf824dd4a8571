/*
 * Loads directory data for MainDirectoryView from the Room database through
 * AsyncUtils.runAsyncTask. The first lambda runs the DAO query and the second receives its result.
 * The POI count goes to its own LiveData, and the sorted list goes to the base class data through
 * setData.
 */
package com.norveto.pennavmap.ui.fragments.map.directories.mainDirectoryView;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.norveto.pennavmap.base.BaseViewModel;
import com.norveto.pennavmap.db.RoomDB;
import com.norveto.pennavmap.models.POIsPolygonModel;
import com.norveto.pennavmap.utils.AsyncUtils;

import java.util.List;

public class MainDirectoryViewModel extends BaseViewModel<List<POIsPolygonModel>> {

    private final MutableLiveData<Integer> poisSize = new MutableLiveData<>();

    public MainDirectoryViewModel(@NonNull Application application) {
        super(application);
    }

    public void fitchFirstFivePois(Context mContext) {
        AsyncUtils.runAsyncTask(() ->
                RoomDB.getDatabase(mContext).poiPolygonsDao().getSortedPOIsPolygons(), result -> {
                    // A null result is dropped, so observers keep the list they already had.
                    if (result != null) {
                        setData(result);
                    }
                });
    }

    public void fetchPoisSize(Context mContext) {
        AsyncUtils.runAsyncTask(() ->
                RoomDB.getDatabase(mContext).poiPolygonsDao().getPOIsPolygonSize(), result -> {
                    if (result != null) {
                        // Uses setValue, not postValue, so this callback must run on the main
                        // thread; a null count is skipped.
                        poisSize.setValue(result);
                    }
                });
    }

    /**
     * Returned as mutable, so callers can set the count as well as observe it.
     */
    public MutableLiveData<Integer> getPoisSize() {
        return poisSize;
    }
}
