/*
 * ConstraintLayout host for the trip's station list and the dotted connector column beside it.
 * inflaterStationList must run first, because it binds the layout from which getStationsAdapter
 * and getDotsAdapter take their RecyclerViews. The stations adapter is built lazily with
 * callbacks. After a delete or a switch, these retype stations in StationManager, reset the path
 * overview analytics flag and rebuild both lists; drags go to an ItemTouchHelper. The view
 * registers with the event bus when constructed, and destroy unregisters it.
 */
package com.norveto.pennavmap.ui.activities.navigation.stations;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norveto.bus.PIEventBus;
import com.norveto.pennavmap.R;
import com.norveto.pennavmap.databinding.ComPenguinNavUiStationViewBinding;
import com.norveto.pennavmap.managers.PIAnalyticsManager;
import com.norveto.pennavmap.models.ColorsPallete.Theme;
import com.norveto.pennavmap.models.FavouriteResponseModel;
import com.norveto.pennavmap.models.station.StationModel;
import com.norveto.pennavmap.ui.activities.navigation.PenguinNavigationActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PiStationView extends ConstraintLayout {
    ComPenguinNavUiStationViewBinding binding;
    PIStationsAdapter piStationsAdapter;
    PIDotsAdapter piDotsAdapter;
    /**
     * Weak so the view does not keep the activity alive; destroy clears it.
     */
    private WeakReference<PenguinNavigationActivity> navigationRef;
    private boolean isInserted = false;
    private PIStationsAdapter.StationAdapterCallback stationAdapterCallback;
    RecyclerRowMoveCallback callback;
    ItemTouchHelper touchHelper;
    RecyclerView stationsRecyclerView;
    private List<FavouriteResponseModel>favoriteDataList;

    public PiStationView(@NonNull Context context, PenguinNavigationActivity activity, PIStationsAdapter.StationAdapterCallback stationAdapterCallback) {
        super(context);
        navigationRef = new WeakReference<>(activity);
        this.stationAdapterCallback = stationAdapterCallback;
        PIEventBus.getInstance().register(this);

    }

    public List<FavouriteResponseModel> getFavoriteDataList() {
        return favoriteDataList;
    }

    public void setFavoriteDataList(List<FavouriteResponseModel> favoriteDataList) {
        // Keeps its own copy, while the adapter receives the caller's list as given.
        this.favoriteDataList = new ArrayList<>(favoriteDataList);
        if(piStationsAdapter != null){
            piStationsAdapter.setFavoriteDataList(favoriteDataList);
        }
    }

    public PIDotsAdapter getDotsAdapter() {
        if (piDotsAdapter == null) {
            piDotsAdapter = new PIDotsAdapter(binding.comPenguinNavUiDotsRecyclerView);
        }
        return piDotsAdapter;
    }

    public PIDotsAdapter createDotsForStations() {
        // Uses the full station count; the dots adapter keeps one fewer, one row between each pair
        // of stations.
        getDotsAdapter().add(StationManager.getInstance().getStations().size()).refresh();
        return piDotsAdapter;
    }

    public void setExpandFilter() {
        this.getStationsAdapter().getFilter().filter("A");
    }

    public PIStationsAdapter getStationsAdapter() {
        if (piStationsAdapter == null) {
            piStationsAdapter = new PIStationsAdapter(this.getContext(), stationAdapterCallback, new PIStationsAdapter.RecyclerViewCallback() {
                @Override
                public void onDeleteItem(StationModel station) {
                    StationManager.getInstance().updateStationType();
                    refreshStopsList();
                    PIAnalyticsManager.setIsPathOverviewLogSent(false);
                }

                @Override
                public void onSwitchItem() {
                    // Update the stations after a short delay
                    new Handler().postDelayed(() -> {
                        StationManager.getInstance().updateStationType();
                        PIAnalyticsManager.setIsPathOverviewLogSent(false);
                        refreshStopsList();
                    }, 10);
                }

                @Override
                public void onDragItem(int position, PIStationsAdapter.ViewHolder holder) {
                    touchHelper.startDrag(holder);
                }
            });
            // RecyclerView setup runs only on first creation and needs binding, so
            // inflaterStationList must have run.
            stationsRecyclerView = binding.comPenguinNavUiStationsRecyclerView;
            // No item animator, so rebuilds after drag, delete or switch redraw at once.
            stationsRecyclerView.setItemAnimator(null);
            stationsRecyclerView.setLayoutManager(new LinearLayoutManager(this.getContext(), LinearLayoutManager.VERTICAL, false));
            callback = new RecyclerRowMoveCallback(piStationsAdapter);
            touchHelper = new ItemTouchHelper(callback);
            touchHelper.attachToRecyclerView(stationsRecyclerView);
            stationsRecyclerView.setAdapter(piStationsAdapter);
        }
        return piStationsAdapter;
    }


    public void inflaterStationList(ViewGroup layout) {
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without attaching, then added explicitly and raised above its siblings.
        var stationsView = layoutInflater.inflate(R.layout.com_penguin_nav_ui_station_view, layout, false);
        binding = ComPenguinNavUiStationViewBinding.bind(stationsView);

        if (Theme.secondarySheetBackgroundColor != null){
            binding.comPenguinNavUiStationsMainContainerRecyclerView.setBackgroundTintList(ColorStateList.valueOf(Theme.secondarySheetBackgroundColor.getvalue()));
        }

        layout.addView(stationsView);
        layout.bringChildToFront(stationsView);
        isInserted = true;
    }


    public void refreshStopsList() {
        getStationsAdapter().refresh();
        createDotsForStations();
    }

    public boolean isInserted() {
        return isInserted;
    }

    public void destroy() {
        this.navigationRef = null;
        PIEventBus.getInstance().unregister(this);
    }


    /**
     * Does nothing until the stations adapter exists. Expanding ungroups only when asked;
     * collapsing groups when there are more than 4 stations, so 5 groups and 4 does not.
     */
    public void setSheetExpanded(boolean isExpand, boolean needToUnGroup) {
        if (piStationsAdapter != null) {
            StationManager.getInstance().setSheetExpanded(isExpand);
            if (isExpand) {
                if (needToUnGroup) {
                    StationManager.getInstance().setGroupMode(false);
                }
            } else {
                StationManager.getInstance().setGroupMode(StationManager.getInstance().getSize() > 4);
            }
        }
    }
}
