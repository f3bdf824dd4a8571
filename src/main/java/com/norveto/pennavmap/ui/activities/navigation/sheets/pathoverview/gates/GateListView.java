/*
 * Shows a vertical, snapping list of venue gates with distance, walking-time and arrival-time
 * estimates, and reports gate taps and Go presses to a host Listener. Each constructor finds the
 * hosting LifecycleOwner from the context, inflates the layout and gets a GateViewModel scoped to
 * that owner, then observes its data, loading and error streams. fetchingGates asks the view model
 * to load gates for a venue. Each non-empty result becomes trip-info rows, the first gate is
 * selected if none is, and the view is shown. A current and a backup selection are kept so that a
 * Go press can be undone with rollbackItemState.
 */
package com.norveto.pennavmap.ui.activities.navigation.sheets.pathoverview.gates;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.norveto.bus.PIEventBus;
import com.norveto.bus.PISubscribe;
import com.norveto.bus.PIThreadMode;
import com.norveto.pennavmap.R;
import com.norveto.pennavmap.base.BaseViewModel;
import com.norveto.pennavmap.enums.NavigationType;
import com.norveto.pennavmap.interfaces.VenueGateClickListener;
import com.norveto.pennavmap.models.VenueGateTripInfoModel;
import com.norveto.pennavmap.models.navigation.VenueGateDistance;
import com.norveto.pennavmap.models.station.StationModel;
import com.norveto.pennavmap.ui.ToastMsg.ToastsMsgStatus;
import com.norveto.pennavmap.ui.ToastMsg.toastModels.ToastStatus;
import com.norveto.pennavmap.ui.activities.navigation.stations.StationManager;
import com.norveto.pennavmap.ui.views.SnappingLinearLayoutManager;
import com.norveto.pennavmap.utils.DateTimeFormatter;
import com.norveto.pennavmap.utils.TripCalculator;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import penguin.com.pennav.Model.Data.Venue.Venue;

public class GateListView extends LinearLayoutCompat {
    private final Context mContext;
    private GateViewModel viewModel;
    private VenueGatesAdapter gateListAdapter;
    private PIGateRecycleView gateRecyclerView;
    /**
     * Gates in the same order as the adapter's rows; rebuilt by calculateTripInfoForVenueGates on
     * each non-empty load and searched by id when a row is tapped.
     */
    private ArrayList<VenueGateDistance> venueGatesList;
    private LifecycleOwner lifecycleOwner;
    /**
     * Rows handed to the adapter; calculateTripInfoForVenueGates appends to this field, so
     * updateData swaps in a fresh list before each recompute.
     */
    private List<VenueGateTripInfoModel> venueGateTripInfoModelList = new ArrayList<>();
    private Listener listener;
    /**
     * Gate currently highlighted; backUpSelectedGate holds what rollbackItemState restores, and
     * setCurrentSelectedGate overwrites both together.
     */
    private VenueGateDistance currentSelectedGate = null;
    private VenueGateDistance  backUpSelectedGate =null;

    public GateListView(@NonNull Context context) {
        super(context);
        mContext = context;
        // Must run before init, which scopes the view model and observes its data with this owner;
        // throws if no context in the wrapper chain is a LifecycleOwner.
        lifecycleOwner = findLifecycleOwner(mContext);
        init();
    }

    public GateListView(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        mContext = context;
        lifecycleOwner = findLifecycleOwner(mContext);
        init();
    }

    public GateListView(@NonNull Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        mContext = context;
        lifecycleOwner = findLifecycleOwner(mContext);
        init();
    }

    private void init() {
        // Registered here as well as in show, so bus events reach the view from construction until
        // hide or onDetachedFromWindow unregisters it.
        PIEventBus.getInstance().register(this);
        LayoutInflater.from(getContext()).inflate(R.layout.com_penguin_nav_ui_gate_list_view, this, true);
        LinearLayoutCompat.LayoutParams params = new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(params);
        gateRecyclerView = findViewById(R.id.com_penguin_nav_ui_gate_RecycleView);
        // The store owner is the lifecycle owner that findLifecycleOwner unwrapped from the
        // context, so a themed or wrapped context still resolves to the activity.
        viewModel = new ViewModelProvider((ViewModelStoreOwner) lifecycleOwner).get(GateViewModel.class);
        gateRecyclerView.setLayoutManager(new SnappingLinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        gateListAdapter = new VenueGatesAdapter(mContext);
        gateRecyclerView.setAdapter(gateListAdapter);
        // Listeners and observers are attached only after the adapter exists, because the click
        // callbacks and updateData both use it.
        initEvents();
        initObservation();
    }

    private void initEvents() {
        gateListAdapter.setVenueGateClickListener(new VenueGateClickListener() {
            @Override
            public void onGateSelected(int currentPosition,int gateId, boolean preview) {
                // Looks the tapped gate up by id in venueGatesList, asks the host to preview it
                // and snaps the list to the tapped row; the selection fields stay as they were.
                Optional<VenueGateDistance> foundGate = venueGatesList.stream()
                        .filter(gate -> gate.id == gateId)
                        .findFirst();

                if (foundGate.get()!=null) {
                    listener.onRequestGatePreview(foundGate.get());
                }
                getGateRecyclerView().scrollToSelectedItem(currentPosition);
            }

            @Override
            public void onGateGoButtonClicked(int currentPosition,int gateId,boolean wantToStartAR) {
                Optional<VenueGateDistance> foundGate = venueGatesList.stream()
                        .filter(gate -> gate.id == gateId)
                        .findFirst();

                // The previous selection is saved before switching, so rollbackItemState can
                // re-highlight the gate that was selected before this Go press.
                backUpSelectedGate = currentSelectedGate;
                if (foundGate.isPresent()) {
                    currentSelectedGate = foundGate.get();
                    listener.onGateGoButtonSelected(currentSelectedGate,wantToStartAR);

                }

            }
        });
    }

    private void initObservation() {
        // LiveData observers bound to lifecycleOwner stop receiving updates once that owner is
        // destroyed.
        viewModel.getData().observe(lifecycleOwner, this::updateData);
        viewModel.getLoadingState().observe(lifecycleOwner, this::updateLoadingState);
        viewModel.getShowError().observe(lifecycleOwner, this::showError);
    }

    private void updateData(List<VenueGateDistance> gates) {
        // A null value comes from resetGates; the adapter is reattached with the rows already
        // held, so the list keeps its last content.
        if(gates == null){
            gateRecyclerView.setAdapter(gateListAdapter);
            gateListAdapter.setGateData(venueGateTripInfoModelList);
            return;
        }
        if (!gates.isEmpty()) {
            // Reset first because calculateTripInfoForVenueGates adds to this field rather than
            // building its own list.
            venueGateTripInfoModelList = new ArrayList<>();
            venueGateTripInfoModelList = calculateTripInfoForVenueGates(gates);
            if (venueGateTripInfoModelList == null || venueGateTripInfoModelList.isEmpty()) {
                listener.onShowError(true);
                return;
            }

            gateListAdapter.setGateData(venueGateTripInfoModelList);
            gateRecyclerView.setAdapter(gateListAdapter);

            // On the first load the top gate is chosen, and venueGatesList was just rebuilt in row
            // order, so index 0 is the first row. On later loads the kept selection is highlighted
            // again by id.
            if(currentSelectedGate == null){
                currentSelectedGate = venueGatesList.get(0);
            }
            else {
               updateItemState(currentSelectedGate);
            }

            // Keeps the backup in step, so a later rollback returns to this gate.
            backUpSelectedGate = currentSelectedGate;

            if (currentSelectedGate != null)
                getGateRecyclerView().smoothScrollToPosition(0);

            // When the Bluetooth or location toast is showing and the destination is a venue or
            // campus gate with no usable location, the selected gate is previewed right away.
            StationModel destinationStation = StationManager.getInstance().getCurrentDestinationStation();
            if (ToastsMsgStatus.isBluetoothOrLocationToastShown() && destinationStation != null && destinationStation.getNavigationType() != null) {
                if (destinationStation.getNavigationType().equals(NavigationType.VenueGate) || destinationStation.getNavigationType().equals(NavigationType.CampusGate))
                    if (destinationStation.getLocation() == null || (destinationStation.getLocation() != null && !destinationStation.getLocation().checkLocationValues()))
                        listener.onRequestGatePreview(currentSelectedGate);
            }
            
            show();
        } else {
            // An empty list reports an error only after a two-second delay, and only if a listener
            // is set by then.
            new Handler().postDelayed(() -> {

                if (listener != null)
                    listener.onShowError(true);
            }, 2000);
        }


    }

    /**
     * This method and showError pass view-model state straight to the host and rely on setListener
     * having been called already.
     */
    private void updateLoadingState(BaseViewModel.LoadingState loadingState) {
        listener.onLoadingGates(loadingState);
    }

    private void showError(Boolean showError) {
        listener.onShowError(showError);
    }

    /**
     * Builds one row per gate from its id and its gate node's description. A distance string such
     * as "12.3" is parsed, shown rounded up as 13, and passed to getEstimateTime; those minutes
     * yield an arrival time through TripCalculator and DateTimeFormatter. A gate with no distance
     * keeps default values but is still listed. Every gate is also copied into venueGatesList, so
     * row and gate indices stay aligned.
     */
    private List<VenueGateTripInfoModel> calculateTripInfoForVenueGates(List<VenueGateDistance> list) {
        ArrayList<VenueGateDistance> nonZeroDistanceGateList = new ArrayList<>();
        for (VenueGateDistance gate : list) {
            VenueGateTripInfoModel model = new VenueGateTripInfoModel();
            model.setId(gate.id);
            model.setGateName(gate.gate.floorGateNode.description);
            if (gate.distance != null) {
                // Double.parseDouble throws NumberFormatException for a non-numeric string, and
                // nothing in this method catches it.
                double doubleDistance = Double.parseDouble(gate.distance);
                int intDistance = (int) Math.ceil(doubleDistance);
                model.setDistance(intDistance);
                model.setTimeEstimateInMinute((int) getEstimateTime(doubleDistance));
                String reachTime = TripCalculator.calculateTotalReachTime(model.getTimeEstimateInMinute(), mContext);
                model.setArrivalTime(DateTimeFormatter.getTimeFormatFromDate(mContext, reachTime));
            }
            nonZeroDistanceGateList.add(gate);
            venueGateTripInfoModelList.add(model);
        }

        venueGatesList = nonZeroDistanceGateList;
        return venueGateTripInfoModelList;
    }

    /**
     * Multiplies the distance by 0.7, divides by 60 and rounds up: for 120, 120 × 0.7 / 60 = 1.4,
     * giving 2; the caller casts the result to whole minutes.
     */
    public double getEstimateTime(double distance) {
        double walkingSpeedMeterPerSecond = 0.7f;
        return Math.ceil(distance * walkingSpeedMeterPerSecond / 60);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Casts the context itself to LifecycleOwner, with no unwrapping as in the constructors, and
     * hands it to the view model; results arrive through the observers set in initObservation.
     */
    public void fetchingGates(Venue venue) {
        lifecycleOwner = (LifecycleOwner) mContext;
        viewModel.fetchingGates(venue, lifecycleOwner);
    }

    public void resetGates() {
        viewModel.resetGates();
    }

    /**
     * Walks the ContextWrapper chain one base context at a time until it finds a LifecycleOwner,
     * and throws IllegalArgumentException at the first context that is neither.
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

    /**
     * Sets both the current and the backup selection to venueGate, then highlights the adapter row
     * with the same id; an id that is not in the adapter leaves the rows as they are. If the
     * adapter list is null, nothing changes, the selection included.
     */
    public void updateItemState(VenueGateDistance venueGate) {

        if (gateListAdapter.getList() == null) return;

        setCurrentSelectedGate(venueGate);

        int index =  gateListAdapter.getVenueGateIndex(venueGate.id);
        if(index !=-1)
            gateListAdapter.updateSelectedGate(index);

    }

    /**
     * Selects by id. The adapter must return a row and an index other than -1, or nothing changes.
     * The stored selection is a new VenueGateDistance built from only the id and a true flag, not
     * the object held in venueGatesList.
     */
    public void updateSelectedItemState(int gateId) {

        if (gateListAdapter.getList() == null) return;

        Pair<VenueGateTripInfoModel,Integer> venueGateIndexPair = gateListAdapter.getVenueGate(gateId);
        if(venueGateIndexPair ==null || venueGateIndexPair.first == null || venueGateIndexPair.second == -1) return;

        VenueGateTripInfoModel venueGate = venueGateIndexPair.first;
        int index = venueGateIndexPair.second;

        VenueGateDistance venueGateDistance = new VenueGateDistance(venueGate.getId(),true);

        setCurrentSelectedGate(venueGateDistance);
        gateListAdapter.updateSelectedGate(index);

    }

    /**
     * updateItemState reads the id of its argument, so backUpSelectedGate must be non-null here.
     */
    public void rollbackItemState(){
        updateItemState(backUpSelectedGate);
    }

    /**
     * Registers on the bus each time the view is shown and only turns GONE into VISIBLE; an
     * INVISIBLE view stays invisible.
     */
    public void show() {
        PIEventBus.getInstance().register(this);
        if (getVisibility() == GONE) {
            setVisibility(View.VISIBLE);
        }
    }

    /**
     * Unregisters from the bus and only turns VISIBLE into GONE.
     */
    public void hide() {
        PIEventBus.getInstance().unregister(this);
        if (getVisibility() == VISIBLE) {
            setVisibility(View.GONE);
        }
    }

    public PIGateRecycleView getGateRecyclerView() {
        return gateRecyclerView;
    }

    public ArrayList<VenueGateDistance> getVenueGatesList() {
        return venueGatesList;
    }

    /**
     * Writes the backup together with the current gate, so a rollback right after this call keeps
     * the same gate.
     */
    public void setCurrentSelectedGate(VenueGateDistance currentSelectedGate) {
        backUpSelectedGate = currentSelectedGate;
        this.currentSelectedGate = currentSelectedGate;
    }

    public VenueGateDistance getCurrentSelectedGate() {
        return currentSelectedGate;
    }

    /**
     * Delivered on the main thread; any toast status except Wi-Fi connectivity redraws every row.
     */
    @PISubscribe(threadMode = PIThreadMode.MAIN)
    public void onMessageEvent(ToastStatus status) {
        if (status != null)
            if(!status.isToastWifiConnectivity() && gateListAdapter !=null){
                gateListAdapter.notifyDataSetChanged();
            }

    }

    /**
     * Stops receiving bus events once the view leaves the window.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        PIEventBus.getInstance().unregister(this);
    }

    /**
     * Host callbacks. updateData, updateLoadingState and showError call them without a null check;
     * only the delayed empty-list error checks for a listener first.
     */
    public interface Listener {
        void onShowError(Boolean showError);

        void onLoadingGates(BaseViewModel.LoadingState loadingState);

        void onRequestGatePreview(VenueGateDistance gate);

        void onGateGoButtonSelected(VenueGateDistance gate, boolean wantToStartAR);
    }
}
