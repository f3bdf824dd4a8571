/*
 * A container view that puts the connected-venues panel into a given ViewGroup and fills its list
 * from ConnectedVenuesViewModel. Callers call setData first and insertTo after it. insertTo
 * inflates the layout and finds the lifecycle owner, then initObservation asks the view model to
 * load the stored venue ids and observes the result. When data arrives, a new
 * ConnectedVenuesAdapter is set on the list, and floor picks travel through it to the stored
 * listener. removeView clears the view model data and its observers, then takes the inflated
 * layout out of its container.
 */
package com.norveto.pennavmap.ui.fragments.map.selectors.connectedVenuesFloors;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norveto.pennavmap.R;
import com.norveto.pennavmap.databinding.ComPenguinNavUiConnectedVenuesViewBinding;

import java.util.ArrayList;
import java.util.List;

import penguin.com.pennav.Model.Data.Floor.Floor;

public class ConnectedVenuesView extends ConstraintLayout {
    private View view;
    private RecyclerView connectedVenuesRecyclerView;
    /**
     * Copied in setData, so later changes to the caller's list don't affect it. This list must be
     * set before insertTo, because initObservation loops over it.
     */
    private List<Integer> connectedVenuesId;
    private Floor currentFloor;
    private ConnectedVenuesAdapter connectedVenuesAdapter;
    private ConnectedVenuesViewModel viewModel;
    private LifecycleOwner lifecycleOwner;
    private ViewGroup container;
    /**
     * Read only when a floor is picked, through the lambda in setConnectedVenueData. A later
     * setData call therefore changes where picks go.
     */
    private ConnectedVenuesAdapter.ConnectedVenueListener listener;

    public ConnectedVenuesView(@NonNull Context context) {
        super(context);
    }

    public ConnectedVenuesView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ConnectedVenuesView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setData(List<Integer> connectedVenuesId, Floor currentFloor, ConnectedVenuesAdapter.ConnectedVenueListener listener) {
        this.connectedVenuesId = new ArrayList<>(connectedVenuesId);
        this.currentFloor = currentFloor;
        this.listener = listener;
    }

    public void insertTo(ViewGroup container) {
        // Detaches this view from any earlier parent. If a layout was inflated before, its
        // observers and layout are removed, so that calling insertTo again does not stack two
        // panels.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (view != null) {
            removeView();
        }

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with this view as parent for layout params but not attached to it. The layout
        // is added to the given container instead.
        view = inflater.inflate(R.layout.com_penguin_nav_ui_connected_venues_view, this, false);
        ComPenguinNavUiConnectedVenuesViewBinding binding = ComPenguinNavUiConnectedVenuesViewBinding.bind(view);
        // Must be set before initObservation, which observes with this owner.
        lifecycleOwner = findLifecycleOwner(getContext());
        this.container = container;

        ConnectedVenuesViewHolder viewHolder = new ConnectedVenuesViewHolder(binding);
        connectedVenuesRecyclerView = viewHolder.getConnectedVenuesRecyclerView();
        initObservation();

        this.container.addView(view);
        this.container.bringChildToFront(view);
    }

    /**
     * Unwraps ContextWrapper layers one by one until it finds a LifecycleOwner. If the chain ends
     * without one, it throws IllegalArgumentException.
     */
    private LifecycleOwner findLifecycleOwner(Context context) {
        if (context instanceof LifecycleOwner) {
            return (LifecycleOwner) context;
        } else if (context instanceof ContextWrapper) {
            Context baseContext = ((ContextWrapper) context).getBaseContext();
            return findLifecycleOwner(baseContext);
        } else {
            throw new IllegalArgumentException("Could not find a valid LifecycleOwner.");
        }
    }

    private ViewModelStoreOwner findViewModelStoreOwner(Context context) {
        if (context instanceof ViewModelStoreOwner) {
            return (ViewModelStoreOwner) context;
        } else if (context instanceof ContextWrapper) {
            return findViewModelStoreOwner(((ContextWrapper) context).getBaseContext());
        } else {
            throw new IllegalArgumentException("Could not find a valid ViewModelStoreOwner.");
        }
    }

    public void initObservation() {
        // The ViewModelStoreOwner is found by walking the ContextWrapper chain of the context.
        viewModel = new ViewModelProvider(findViewModelStoreOwner(getContext())).get(ConnectedVenuesViewModel.class);
        // Starts the load before observing. The result is published later from a background
        // completion, so the observer still gets it.
        viewModel.loadVenueFloor(connectedVenuesId);
        viewModel.getData().observe(lifecycleOwner, connectedvenue -> setConnectedVenueData(connectedvenue));
    }

    public void removeObserver() {
        // Publishes null before the observers are removed. setConnectedVenueData ignores null in
        // any case.
        viewModel.onDestroy();
        viewModel.getData().removeObservers(lifecycleOwner);
    }

    public void removeView() {
        removeObserver();
        container.removeView(view);
    }

    public void setConnectedVenueData(ArrayList<ConnectedVenueModel> connectedVenueModelArrayList) {
        // A null or empty result returns early, so any adapter already set stays on the list.
        if (connectedVenueModelArrayList == null || connectedVenueModelArrayList.isEmpty())
            return;

        // Each result builds a new adapter around the floor stored in setData. Changes made
        // afterwards reach it only through changeCurrentCheckedVenue.
        connectedVenuesAdapter = new ConnectedVenuesAdapter(connectedVenueModelArrayList, getContext(), currentFloor, floor -> listener.venueFloorChanged(floor));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        connectedVenuesRecyclerView.setLayoutManager(layoutManager);
        connectedVenuesRecyclerView.setNestedScrollingEnabled(false);
        connectedVenuesRecyclerView.setHasFixedSize(true);
        connectedVenuesRecyclerView.setAdapter(connectedVenuesAdapter);
    }

    public void changeCurrentCheckedVenue(Floor floor) {
        // Does nothing until the first non-empty result has built an adapter.
        if (connectedVenuesAdapter != null)
            connectedVenuesAdapter.setCurrentFloorID(floor);
    }
}
