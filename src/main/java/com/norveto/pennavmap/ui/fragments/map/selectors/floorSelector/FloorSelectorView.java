/*
 * A bottom-sheet fragment that lets the user pick a floor for a chosen venue and reports the pick
 * through a Listener. Before the sheet is shown, callers pass the Listener and the venue card with
 * the current floor and the user's floor. When the view is created, it asks a shared
 * FloorSelectorViewModel to load that venue's floors. The model then posts the venue, the floor
 * list and, when there are several, the connected venue ids, which fill the floor list and an
 * optional connected-venues strip. A floor picked in either place updates the shared checkedFloor
 * field. Apply sends that floor's id, and Apply or Cancel unregisters from the event bus and
 * releases the model.
 */
package com.norveto.pennavmap.ui.fragments.map.selectors.floorSelector;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norveto.bus.PIEventBus;
import com.norveto.bus.PISubscribe;
import com.norveto.bus.PIThreadMode;
import com.norveto.pennavmap.R;
import com.norveto.pennavmap.base.PISheetFragment;
import com.norveto.pennavmap.databinding.ComPenguinNavUiFloorSheetSelectorBinding;
import com.norveto.pennavmap.models.selectors.VenueCards;
import com.norveto.pennavmap.ui.ToastMsg.ToastsMsgStatus;
import com.norveto.pennavmap.ui.ToastMsg.toastModels.ToastStatus;
import com.norveto.pennavmap.ui.fragments.map.selectors.PIFloorSelectorAdapter;
import com.norveto.pennavmap.ui.fragments.map.selectors.connectedVenuesFloors.ConnectedVenuesView;
import com.norveto.pennavmap.utils.MConstants;
import com.norveto.pennavmap.utils.MUtils;
import com.norveto.pennavmap.utils.OnSingleClickListener;
import com.norveto.pennavmap.utils.UtilsLanguage;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import penguin.com.pennav.Model.Data.Floor.Floor;
import penguin.com.pennav.Model.Data.Venue.Venue;

public class FloorSelectorView extends PISheetFragment {
    private Listener listener;
    private Context mContext;
    /**
     * Set to the fragment itself in onCreateView, so the LiveData observers follow the fragment's
     * lifecycle rather than the view's.
     */
    private LifecycleOwner lifecycleOwner;
    private FloorSelectorViewModel viewModel;
    private ComPenguinNavUiFloorSheetSelectorBinding binding;
    private FloorSelectorViewHolder viewHolder;
    private PIFloorSelectorAdapter piFloorSelectorAdapter;
    private RecyclerView floorRecyclerView;
    private ConstraintLayout venuesFloorsContainer;
    private ConnectedVenuesView connectedVenuesView;
    /**
     * Becomes true when the view is inflated or a listener is set, and false after Apply or
     * Cancel.
     */
    private boolean isShown = false;
    private VenueCards venueSelected;
    private Venue currentVenue;
    /**
     * currentFloor and currentUserFloor come from setSelectedVenue. checkedFloor is the floor
     * Apply will report, and it changes whenever a row or a connected venue is picked.
     */
    private Floor currentFloor, currentUserFloor, checkedFloor;

    @Override
    public void config(Activity activity, FragmentManager fragmentManager) {
        super.config(activity, fragmentManager);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.com_penguin_nav_ui_floor_sheet_selector, container, false);
        binding = ComPenguinNavUiFloorSheetSelectorBinding.bind(rootView);
        isShown = true;
        lifecycleOwner = this;
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mContext = requireContext();
        UtilsLanguage.setLocale(MConstants.LANG_ID, mContext);
        initBinding(binding);
        //Register into Event Bus
        PIEventBus.getInstance().register(this);
        //Init Observation on View data
        initObservation();
    }

    //---------------------------------------------------------- init ViewModel -----------------------------------------------------------------
    private void initObservation() {
        if (getContext() != null) {
            // The model is scoped to the host activity, since the context is cast to
            // ViewModelStoreOwner, so its LiveData values outlive this sheet. setSelectedVenue
            // must have run before this point because venueSelected.getId() is read right away.
            viewModel = new ViewModelProvider((ViewModelStoreOwner) getContext()).get(FloorSelectorViewModel.class);
            viewModel.loadVenueFloor(venueSelected.getId());
            viewModel.getData().observe(lifecycleOwner, this::setData);
            viewModel.getConnectedVenuesId().observe(lifecycleOwner, this::setConnectedVenueData);
            viewModel.getVenue().observe(lifecycleOwner, this::setVenue);
        }
    }

    //----------------------------------------------------------- release ViewModel -------------------------------------------------------
    public void removeObserver() {
        if (viewModel != null) {
            // onRelease posts null values into the activity-scoped model, so the next sheet that
            // observes it gets null first. setData ignores a null list, and setConnectedVenueData
            // hides the strip, instead of showing the previous venue's floors.
            viewModel.onRelease();
            viewModel.getData().removeObservers(lifecycleOwner);
            viewModel.getConnectedVenuesId().removeObservers(lifecycleOwner);
        }
    }

    //-------------------------------------------------------------- Init UI Elements ------------------------------------------------------------
    private void initBinding(ComPenguinNavUiFloorSheetSelectorBinding binding) {
        viewHolder = new FloorSelectorViewHolder(binding, getContext());
        venuesFloorsContainer = viewHolder.getVenuesFloorsContainer();
        floorRecyclerView = viewHolder.getRecyclerView();

        viewHolder.getApply().setText(mContext.getResources().getString(R.string.com_penguin_nav_ui_done));
        viewHolder.getApply().setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Apply reports only when a floor has been resolved or picked, but the sheet is
                // cleared and marked hidden either way.
                if (listener != null && checkedFloor != null) {
                    listener.onApplyClicked(checkedFloor.id);
                }
                clearData();
                isShown = false;
            }
        });

        viewHolder.getCancel().setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (listener != null) {
                    listener.onCancelClicked();
                }
                clearData();
                isShown = false;
            }
        });

        viewHolder.getMainHeaderTxt().setText(mContext.getResources().getText(R.string.com_penguin_nav_ui_floor_main_header_txt));
    }

    /**
     * Drops the event bus registration, the connected-venues view and the model observers. It also
     * nulls venueSelected, so setSelectedVenue must be called again before the sheet is reused.
     */
    private void clearData() {
        //UnRegister into Event Bus
        PIEventBus.getInstance().unregister(this);
        if (connectedVenuesView != null) {
            connectedVenuesView.removeView();
        }
        removeObserver();
        venueSelected = null;
    }

    //----------------------------------------------------------- Accessors ----------------------------------------------------------

    public boolean isShown() {
        return isShown;
    }

    /**
     * Only stores the callback. The floor data comes through the overload that takes a floor list.
     */
    public void setData(Listener listener) {
        this.listener = listener;
        isShown = true;
    }

    public void setVenue(Venue venue) {
        currentVenue = venue;
    }

    public void setSelectedVenue(VenueCards venue, Floor currentFloor, Floor currentUserFloor) {
        venueSelected = venue;
        this.currentFloor = currentFloor;
        this.currentUserFloor = currentUserFloor;

    }

    /**
     * An empty or null list changes nothing. The floor to highlight is chosen in order: first,
     * when a venue is known and the reference floor (currentFloor, else currentUserFloor) is
     * absent or belongs to one of its connected venues, only a single-connected-venue case looks
     * up the row with the same id, and the other cases leave nothing chosen. Otherwise,
     * currentFloor is used if it is in the selected venue, then currentUserFloor, then the venue's
     * default floor from MUtils.
     */
    public void setData(ArrayList<Floor> floorsList) {
        if (floorsList != null && !floorsList.isEmpty()) {
            Floor checkFloor = null;
            Floor selectedFloor = (currentFloor != null) ? currentFloor : ((currentUserFloor != null) ? currentUserFloor : null);

            if (currentVenue != null && (selectedFloor == null || currentVenue.connectedVenueIds.contains(selectedFloor.VenueID))) {
                // For example, with connected ids [7] and a currentFloor with id 42 in venue 7,
                // the merged list is searched for id 42 and that row becomes checked. With two
                // connected ids, nothing is checked here.
                if (selectedFloor != null && currentVenue.connectedVenueIds.size() == 1 && currentVenue.connectedVenueIds.contains(selectedFloor.VenueID)) {
                    Optional<Floor> connectedFloor = floorsList.stream().filter(floor -> floor.id == selectedFloor.id).findFirst();
                    if (connectedFloor.isPresent()) {
                        checkFloor = connectedFloor.get();
                    }
                }
            } else if (venueSelected != null && currentFloor != null && venueSelected.getId() == currentFloor.VenueID) {
                checkFloor = currentFloor;
            } else if (currentUserFloor != null && venueSelected != null && venueSelected.getId() == currentUserFloor.VenueID) {
                checkFloor = currentUserFloor;
            } else if (venueSelected != null) {
                checkFloor = MUtils.getVenueShowFloor(venueSelected.getId());
            }
            // When no row is chosen, checkedFloor still falls back to currentFloor, so Apply can
            // report currentFloor's id while the adapter highlights nothing, because it receives
            // -1.
            checkedFloor = (checkFloor != null) ? checkFloor : currentFloor;
            if (this.venueSelected != null) {
                String name = UtilsLanguage.getNameAsLanguageSelected(this.venueSelected.getName());
                viewHolder.getVenueName().setText(name);
            }
            // A tap on a row stores the floor, moves the adapter's highlight to it and mirrors the
            // choice in the connected-venues strip, when there is one.
            piFloorSelectorAdapter = new PIFloorSelectorAdapter(floorsList, (checkFloor != null ? checkFloor.id : -1), checkedFloor -> {
                this.checkedFloor = checkedFloor;
                piFloorSelectorAdapter.setCurrentFloorID(checkedFloor.id);
                if (connectedVenuesView != null) {
                    connectedVenuesView.changeCurrentCheckedVenue(checkedFloor);
                }
            });

            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
            floorRecyclerView.setLayoutManager(layoutManager);
            floorRecyclerView.setNestedScrollingEnabled(false);
            // The list is sized by the sheet layout and not by its items, and nested scrolling is
            // turned off so it scrolls with the sheet.
            floorRecyclerView.setHasFixedSize(true);
            floorRecyclerView.setAdapter(piFloorSelectorAdapter);

            // A toast that was already visible before this sheet registered on the bus sends no
            // event, so its padding is applied here from the current status.
            ToastStatus currentShownToast = ToastsMsgStatus.getCurrentStats();
            if (currentShownToast != null && currentShownToast.isShown()) {
                addTopPaddingToView(currentShownToast.isShown());
            }
        }
    }

    /**
     * For a non-empty id list, a new ConnectedVenuesView is built, and its pick callback updates
     * checkedFloor and the list highlight just as a row tap does. The venue label and name stay
     * visible only when there is at most one id. A null or empty list hides the container.
     */
    public void setConnectedVenueData(List<Integer> connectedVenuesId) {
        if (connectedVenuesId != null && !connectedVenuesId.isEmpty()) {
            this.connectedVenuesView = new ConnectedVenuesView(mContext);
            connectedVenuesView.setData(connectedVenuesId, currentFloor, checkedFloor -> {
                if (piFloorSelectorAdapter != null) {
                    piFloorSelectorAdapter.setCurrentFloorID(checkedFloor.id);
                }
                this.checkedFloor = checkedFloor;
            });
            connectedVenuesView.insertTo(venuesFloorsContainer);
            venuesFloorsContainer.setVisibility(View.VISIBLE);
            if (viewHolder != null) {
                viewHolder.changeTextVisibility(connectedVenuesId.size() <= 1);
            }
        } else {
            venuesFloorsContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on the main thread because of the MAIN thread mode, so view padding can be changed
     * directly when a toast is shown or hidden.
     */
    @PISubscribe(threadMode = PIThreadMode.MAIN)
    public void onMessageEvent(ToastStatus event) {
        addTopPaddingToView(event.isShown());
    }


    /**
     * Passes 250 to addPaddingTop when the flag is true and 100 when it is false.
     */
    public void addTopPaddingToView(boolean isServiceOff) {
        int actionBarHeight = isServiceOff ? 250 : 100;
        addPaddingTop(actionBarHeight);
    }

    public interface Listener {
        void onApplyClicked(int floorID);

        void onCancelClicked();
    }

}
