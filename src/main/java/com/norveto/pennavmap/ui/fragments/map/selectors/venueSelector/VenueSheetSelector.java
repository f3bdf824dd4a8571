/*
 * Shows a bottom sheet with a two-column grid of venue cards, flags the card whose id matches the
 * current venue id, and passes a picked venue on to a floor selector sheet. Callers call config
 * and setMapFragment and set the current venue and floors; the view lifecycle then inflates the
 * layout, loads cards through the view model, registers on the event bus and slides the sheet in.
 * Event bus registration is dropped whenever the sheet closes or hands off to the floor selector,
 * and restored on cancel or re-show. Closing brings back the map transition manager's current
 * sheet.
 */
package com.norveto.pennavmap.ui.fragments.map.selectors.venueSelector;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.norveto.bus.PIEventBus;
import com.norveto.bus.PISubscribe;
import com.norveto.bus.PIThreadMode;
import com.norveto.pennavmap.R;
import com.norveto.pennavmap.base.PISheetFragment;
import com.norveto.pennavmap.databinding.ComPenguinNavUiVenueSheetBinding;
import com.norveto.pennavmap.models.selectors.VenueCards;
import com.norveto.pennavmap.ui.ToastMsg.ToastsMsgStatus;
import com.norveto.pennavmap.ui.ToastMsg.toastModels.ToastStatus;
import com.norveto.pennavmap.ui.fragments.map.PIMapViewFragment;
import com.norveto.pennavmap.ui.fragments.map.SheetTransitionManager;
import com.norveto.pennavmap.ui.fragments.map.selectors.floorSelector.FloorSelectorView;
import com.norveto.pennavmap.ui.fragments.map.selectors.floorSelector.venueSelected;
import com.norveto.pennavmap.utils.MConstants;
import com.norveto.pennavmap.utils.OnSingleClickListener;
import com.norveto.pennavmap.utils.UtilsLanguage;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import penguin.com.pennav.Model.Data.Floor.Floor;

public class VenueSheetSelector
        extends PISheetFragment
        implements venueSelected,
        VenueSelectorBottomSheetBehavior.BottomSheetBehaviorListener {

    private Context mContext;
    private FragmentManager fragmentManager;
    private ComPenguinNavUiVenueSheetBinding binding;
    private LifecycleOwner lifecycleOwner;
    private VenueSelectorViewModel viewModel;
    private VenueSelectorBottomSheetBehavior bottomSheet;
    private VenueSelectorViewHolder viewHolder;
    private RecyclerView venueRecyclerView;
    private VenueSelectorAdapter venueSelectorAdapter;
    private Activity activity;

    //current data
    private int currentVenueId;
    /**
     * Neither floor is read here; both are passed unchanged to the floor selector when a venue is
     * picked.
     */
    private Floor currentFloor;
    private Floor currentUserFloor;
    /**
     * Holds the same card objects the adapter shows, so flags set through this list also appear in
     * the grid.
     */
    private List<VenueCards> venueCardList;

    /**
     * Container in which the floor selector sheet is set up.
     */
    private int rootContainerId;
    private boolean isVenueSelectorShown = false;
    /**
     * Held weakly, so this sheet does not keep the map fragment reachable; closing, venue apply
     * and state changes all call get() on it.
     */
    private WeakReference<PIMapViewFragment> mapRef;

    @Override
    public void config(Activity activity, FragmentManager fragmentManager) {
        super.config(activity, fragmentManager);
        this.activity = activity;
        this.fragmentManager = fragmentManager;
    }

    /**
     * Must run before the sheet can be closed or a floor applied, because those paths dereference
     * mapRef.
     */
    public void setMapFragment(PIMapViewFragment piMapViewFragment, int rootContainerId) {
        this.mapRef = new WeakReference<>(piMapViewFragment);
        this.rootContainerId = rootContainerId;
    }

    public void setCurrentVenueId(int currentVenueId) {
        this.currentVenueId = currentVenueId;
    }

    public void setCurrentFloor(Floor currentFloor) {
        this.currentFloor = currentFloor;
    }

    public void setCurrentUserFloor(Floor userFloor) {
        this.currentUserFloor = userFloor;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.com_penguin_nav_ui_venue_sheet,
                container, false);
        this.binding = ComPenguinNavUiVenueSheetBinding.bind(rootView);
        isVenueSelectorShown = true;
        // The fragment itself owns the LiveData observation started in initObservation.
        this.lifecycleOwner = this;
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.mContext = requireContext();
        // The locale is set before initBinding so the header string resolves in the configured
        // language.
        UtilsLanguage.setLocale(MConstants.LANG_ID, mContext);
        // Order matters: initBinding creates the view holder that initSheetBehavior reads for the
        // sheet layout.
        initBinding(binding);
        initObservation();
        initSheetBehavior();
        addTopViewPadding();
    }

    private void initBinding(ComPenguinNavUiVenueSheetBinding binding) {
        this.viewHolder = new VenueSelectorViewHolder(binding);
        this.venueRecyclerView = viewHolder.getVenueRecyclerView();
        viewHolder.getCloseBtnContainer().setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Unregisters first, then restores the map's current sheet before animating this
                // one away.
                PIEventBus.getInstance().unregister(VenueSheetSelector.this);
                mapRef.get().sheetTransitionManager.showCurrentSheet();
                animateAndHide();
                isVenueSelectorShown = false;
            }
        });
        if (mContext != null) {
            viewHolder.getHeaderText().setText(mContext.getResources().getText(R.string.com_penguin_nav_ui_venues_header_txt));
        }
    }

    /**
     * Setup bottom sheet behavior
     */
    public void initSheetBehavior() {
        // Registration happens on each call, including every re-show through showData.
        PIEventBus.getInstance().register(this);
        if (mContext != null) {
            this.bottomSheet = new VenueSelectorBottomSheetBehavior(
                    viewHolder.getVenueSheetLayout(), this);
            // The sheet is shown 50 ms later through a Handler on the calling thread's looper, not
            // inside this call.
            new Handler().postDelayed(() -> bottomSheet.showSheet(), 50);
        }
    }

    private void initObservation() {
        if (mContext != null) {
            // The scope is the context cast to ViewModelStoreOwner, so the context must be one;
            // cards live in that scope, not in this fragment.
            this.viewModel = new ViewModelProvider((ViewModelStoreOwner) mContext).get(VenueSelectorViewModel.class);
        }
        // Cards are reloaded on every view creation, and each emission rebuilds the adapter
        // through setData.
        this.viewModel.loadVenueCards();
        this.viewModel.getData().observe(lifecycleOwner, this::setData);
    }

    private void setData(List<VenueCards> venueCards) {
        // Copies the list, then flags the current venue before the adapter is built so the first
        // draw shows it.
        this.venueCardList = new ArrayList<>(venueCards);
        setCurrentVenueId();
        if (mContext != null) {
            // The adapter is given both the current venue id and this sheet, which receives
            // selectedVenue callbacks.
            this.venueSelectorAdapter = new VenueSelectorAdapter(venueCards, mContext, this.currentVenueId, this);
            this.venueRecyclerView.setAdapter(venueSelectorAdapter);
            this.venueRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
            this.venueRecyclerView.setHasFixedSize(true);
        }
    }

    /**
     * Re-shows an already built sheet: it re-registers, reapplies toast padding, re-flags cards in
     * case the venue id changed, and redraws the grid.
     */
    public void showData() {
        if (getActivity() != null) {
            isVenueSelectorShown = true;
            addTopViewPadding();
            initSheetBehavior();
            show();
            setCurrentVenueId();
            if (this.venueSelectorAdapter != null)
                this.venueSelectorAdapter.notifyDataSetChanged();
        }
    }

    private void addTopViewPadding() {
        ToastStatus currentShownToast = ToastsMsgStatus.getCurrentStats();
        if (currentShownToast != null && currentShownToast.isShown()) {
            addTopPaddingToView(currentShownToast.isShown());
        }
    }

    /**
     * For card ids 3, 7 and 9 with currentVenueId 7, only the second card is flagged true; a null
     * or empty list changes nothing.
     */
    private void setCurrentVenueId() {
        if (venueCardList == null || venueCardList.isEmpty()) return;
        for (VenueCards venueCards : venueCardList) {
            venueCards.setCurrentVenue(venueCards.getId() == currentVenueId);
        }
    }

    @Override
    public void selectedVenue(VenueCards venueSelected) {
        PIEventBus.getInstance().unregister(this);
        hide();
        FloorSelectorView floorSelectorView = new FloorSelectorView();
        floorSelectorView.config(activity, fragmentManager);
        floorSelectorView.setSelectedVenue(venueSelected, this.currentFloor, currentUserFloor);
        floorSelectorView.setData(new FloorSelectorView.Listener() {
            @Override
            public void onApplyClicked(int floorId) {
                // Apply removes the floor selector, restores the current sheet and draws the
                // chosen floor; the venue sheet stays hidden.
                floorSelectorView.remove();
                SheetTransitionManager.getInstance().showCurrentSheet();
                mapRef.get().drawSelectedFloor(floorId);
            }
            @Override
            public void onCancelClicked() {
                // Cancel restores this sheet's flag, event registration and padding before showing
                // it again.
                isVenueSelectorShown = true;
                PIEventBus.getInstance().register(VenueSheetSelector.this);
                addTopViewPadding();
                show();
                floorSelectorView.remove();
            }

        });
        floorSelectorView.setup(this.rootContainerId, Behaviour.SHEET);
    }

    public boolean isVenueSelectorShown() {
        return isVenueSelectorShown;
    }

    public void setVenueSelectorShown(boolean venueSelectorShown) {
        isVenueSelectorShown = venueSelectorShown;
    }

    /**
     * Drops references to the context, binding, view model and data before destroy; the guards on
     * mContext skip UI work after that.
     */
    public void release() {
        mContext = null;
        binding = null;
        fragmentManager = null;
        activity = null;
        viewModel = null;
        venueCardList = null;
        venueSelectorAdapter = null;
        destroy();
    }

    @Override
    public void onBottomSheetStateChanged(int newState) {
        // Both hidden and collapsed count as dismissal, with the same steps as the close button.
        if (newState == BottomSheetBehavior.STATE_HIDDEN ||
                newState == BottomSheetBehavior.STATE_COLLAPSED) {
            // No dismissal runs if the behavior has not been created yet.
            if (bottomSheet == null) return;
            isVenueSelectorShown = false;
            PIEventBus.getInstance().unregister(this);
            mapRef.get().sheetTransitionManager.showCurrentSheet();
            animateAndHide();
        }
    }

    /**
     * Delivered on the main thread, so the padding change runs there.
     */
    @PISubscribe(threadMode = PIThreadMode.MAIN)
    public void onMessageEvent(ToastStatus event) {
        addTopPaddingToView(event.isShown());
    }

    /**
     * The flag comes from the toast shown state: true gives 250 top padding, false gives 95.
     */
    public void addTopPaddingToView(boolean isServiceOff) {
        int size;
        if (isServiceOff) {
            size = 250;
        } else {
            size = 95;
        }
        addPaddingTop(size);
    }
}
