/*
 * Bottom sheet fragment that lists a venue's gates. The caller runs config and then setData before
 * the view is created, because onViewCreated uses the stored list, venue and callback. Choosing a
 * gate or closing the sheet reports through the callback and then destroys the sheet. Toast events
 * on the main thread change the top padding and rebind the rows, whose distance visibility depends
 * on toast state.
 */
package com.norveto.pennavmap.ui.activities.navigation.searchStation.views.venuegates;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norveto.bus.PISubscribe;
import com.norveto.bus.PIThreadMode;
import com.norveto.pennavmap.R;
import com.norveto.pennavmap.base.PISheetFragment;
import com.norveto.pennavmap.databinding.ComPenguinNavUiVenueGateSheetBinding;
import com.norveto.pennavmap.models.bus.PIEventBusData;
import com.norveto.pennavmap.models.navigation.VenueGateDistance;
import com.norveto.pennavmap.ui.ToastMsg.ToastsMsgStatus;
import com.norveto.pennavmap.ui.ToastMsg.toastModels.ToastStatus;
import com.norveto.pennavmap.ui.activities.navigation.PenguinNavigationActivity;
import com.norveto.pennavmap.utils.OnSingleClickListener;

import java.util.ArrayList;
import java.util.List;

import penguin.com.pennav.Model.Data.Venue.Venue;

public class VenueGatesSheetView extends PISheetFragment {

    public static final String TAG = "VenueGatesSheetView";
    ComPenguinNavUiVenueGateSheetBinding binding;
    private RecyclerView piRecyclerView;
    private TextView venueNametxt;
    private List<VenueGateDistance> venueGateDistances;
    private VenueGateSheetCallback venueGateSheetCallback;
    private VenueGatesAdapter venueGatesAdapter;
    private Venue venue;

    public void config(PenguinNavigationActivity navigationActivity) {
        super.config(navigationActivity, navigationActivity.getSupportFragmentManager());
    }

    /**
     * The list is copied, so later changes to the caller's list do not reach the adapter. A null
     * list throws here.
     */
    public void setData(List<VenueGateDistance> venueGateDistances, Venue venue, VenueGateSheetCallback venueGateSheetCallback) {
        this.venue = venue;
        this.venueGateSheetCallback = venueGateSheetCallback;
        this.venueGateDistances = new ArrayList<>(venueGateDistances);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.com_penguin_nav_ui_venue_gate_sheet, container, false);
        binding = ComPenguinNavUiVenueGateSheetBinding.bind(view);
        return view;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The binding must come first, because applyData and setVenueName use the views it stores.
        initBinding(binding);
        applyData(venueGateDistances);
        setVenueName();
        super.onViewCreated(view, savedInstanceState);
    }

    public void initBinding(ComPenguinNavUiVenueGateSheetBinding binding) {
        VenueGateViewHolder venueGateViewHolder = new VenueGateViewHolder(binding);
        piRecyclerView = venueGateViewHolder.getVenueGateRecyclerView();
        piRecyclerView.setNestedScrollingEnabled(true);
        venueNametxt = venueGateViewHolder.getVenueNameTxt();

        venueGateViewHolder.getCloseBtnContainer().setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The callback runs before destroy, so it can act while the sheet still exists.
                venueGateSheetCallback.onGateClosed();
                destroy();
            }
        });

        ToastStatus currentShownToast = ToastsMsgStatus.getCurrentStats();
        // Matches the padding to a toast already showing when the sheet opens; with no toast, no
        // padding is added here.
        if (currentShownToast != null && currentShownToast.isShown()) {
            addTopPaddingToView(currentShownToast.isShown());
        }
    }


    public void setVenueName() {
        // Needs the venue stored by setData.
        venueNametxt.setText(venue.Name);
    }

    public void applyData(List<VenueGateDistance> dataList) {
        // requireContext throws when the fragment is not attached, so nothing is built unless it
        // is added.
        if (isAdded()) {
            // A selection goes to the sheet callback and then closes the sheet.
            venueGatesAdapter = new VenueGatesAdapter(requireContext(), dataList, venueGateDistance -> {
                venueGateSheetCallback.onGateSelected(venueGateDistance);
                destroy();
            });
            LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false);
            piRecyclerView.setLayoutManager(layoutManager);
            piRecyclerView.setHasFixedSize(true);
            piRecyclerView.setAdapter(venueGatesAdapter);

        }
    }

    /**
     * MAIN thread mode keeps view changes on the UI thread. Rebinding makes setDistance check the
     * new toast state again.
     */
    @PISubscribe(threadMode = PIThreadMode.MAIN)
    public void OnToastMessageTriggered(PIEventBusData<ToastStatus> event) {
        ToastStatus toastStatus = event.getData();
        addTopPaddingToView(toastStatus.isShown());
        if (venueGatesAdapter != null) {
            venueGatesAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Passes 250 to addPaddingTop when the flag is true and 100 when it is false; callers pass the
     * toast's shown state.
     */
    public void addTopPaddingToView(boolean isServiceOff) {
        int actionBarHeight = 0;

        if (isServiceOff) {
            actionBarHeight = 250;
        } else {
            actionBarHeight = 100;
        }
        addPaddingTop(actionBarHeight);
    }


    public interface VenueGateSheetCallback {
        void onGateSelected(VenueGateDistance gateDistance);

        void onGateClosed();
    }

}
