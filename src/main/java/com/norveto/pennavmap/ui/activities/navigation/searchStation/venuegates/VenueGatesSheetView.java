/*
 * Sheet fragment that lists a venue's gates with their distances and reports the user's choice.
 * The caller configures it with an activity or a map fragment. It then calls setData with the
 * gates, venue and callback before the view is created, because onViewCreated reads them.
 * Selecting a gate or pressing close calls the matching VenueGateSheetCallback method and then
 * destroy(). Toast events received on the main thread adjust the top padding and rebind the rows,
 * so distances hide or show with the toast.
 */
package com.norveto.pennavmap.ui.activities.navigation.searchStation.venuegates;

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
import com.norveto.pennavmap.models.navigation.VenueGateDistance;
import com.norveto.pennavmap.ui.ToastMsg.ToastsMsgStatus;
import com.norveto.pennavmap.ui.ToastMsg.toastModels.ToastStatus;
import com.norveto.pennavmap.ui.activities.navigation.PenguinNavigationActivity;
import com.norveto.pennavmap.ui.fragments.map.PIMapViewFragment;
import com.norveto.pennavmap.utils.OnSingleClickListener;

import java.util.ArrayList;
import java.util.List;

import penguin.com.pennav.Model.Data.Venue.Venue;

public class VenueGatesSheetView extends PISheetFragment {

    public static final String TAG = "VenueGatesSheetView";
   private List<VenueGateDistance> venueGateDistances;
   private Venue venue;
   private TextView venueNametxt;
    ComPenguinNavUiVenueGateSheetBinding binding;
   private VenueGatesAdapter venueGatesAdapter;
   private VenueGateSheetCallback venueGateSheetCallback;
    private RecyclerView piRecyclerView;

    /**
     * Both overloads pass the host activity with a fragment manager: this one uses the activity's
     * support manager, the next one the map fragment's child manager.
     */
    public void config(PenguinNavigationActivity activity){
        super.config(activity,activity.getSupportFragmentManager());
    }

    public void config(PIMapViewFragment mapViewFragment){
        super.config(mapViewFragment.requireActivity(),mapViewFragment.getChildFragmentManager());
    }

    public void setData(List<VenueGateDistance> venueGateDistances, Venue venue , VenueGateSheetCallback venueGateSheetCallback ){

        this.venue = venue;
        this.venueGateSheetCallback = venueGateSheetCallback;
        // Shallow copy: later changes to the caller's list do not reach the adapter, but the
        // VenueGateDistance objects, including their isSelected flags, are shared.
        this.venueGateDistances = new ArrayList<>(venueGateDistances);


    }

    private static double extractDistance(String distance) {
        // If the input contains any alphabetic characters (i.e., "km", "m")
        if (distance.matches(".*[a-zA-Z].*")) {
            String numericPart = distance.split(" ")[0];  // Get the number part (e.g., "1.2")
            return Double.parseDouble(numericPart);       // Parse it directly
        }
        // Numeric only

        return Double.parseDouble(distance);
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
        // initBinding must come first because it sets piRecyclerView and venueNametxt, which
        // applyData and setVenueName use.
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
                venueGateSheetCallback.onGateClosed();
                destroy();
            }
        });
        ToastStatus currentShownToast = ToastsMsgStatus.getCurrentStats();

        // If a toast is already shown when the view is built, the sheet starts with the larger top
        // padding instead of waiting for the next toast event.
        if( currentShownToast != null &&  currentShownToast.isShown() ){
            addTopPaddingToView(currentShownToast.isShown());
        }

    }

    public void setVenueName(){
        venueNametxt.setText(venue.Name);
    }

    public void applyData(List<VenueGateDistance> dataList) {
        // Ensure any context-dependent initialization occurs only if added
        if (isAdded()) {
            // The callback forwards the chosen gate and then destroys the sheet, so selection and
            // dismissal happen in one tap.
            venueGatesAdapter = new VenueGatesAdapter(requireContext(), dataList, venueGateDistance -> {
                 venueGateSheetCallback.onGateSelected(venueGateDistance);
                 destroy();
            });

            LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false);
            piRecyclerView.setLayoutManager(layoutManager);
            piRecyclerView.setHasFixedSize(true);
            piRecyclerView.setAdapter(venueGatesAdapter);
        }
    }

    @PISubscribe(threadMode = PIThreadMode.MAIN)
    public void OnToastMessageTriggered(ToastStatus event) {
        ToastStatus toastStatus = event;
        addTopPaddingToView(toastStatus.isShown());
        if (venueGatesAdapter != null && !toastStatus.isToastWifiConnectivity()) {
            venueGatesAdapter.notifyDataSetChanged();
        }
    }

    public void addTopPaddingToView(boolean isServiceOff) {
        // true gives 250 and false gives 100, passed unchanged to addPaddingTop.
        int actionBarHeight = isServiceOff ? 250 : 100;
        addPaddingTop(actionBarHeight);
    }

    public interface VenueGateSheetCallback {
        void onGateSelected(VenueGateDistance venueGateDistance);
        void onGateClosed();
    }
}
