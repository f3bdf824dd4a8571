/*
 * Hosts the campus info bottom sheet as a sheet fragment and links its layout, view holder, view
 * model and sheet behavior. A caller sets the listener, stores the campus id with loadData and
 * shows the sheet; onViewCreated then binds the activity-scoped CampusInfoViewModel to a
 * repository, builds the behavior and scroll handling, observes the view model's campus and
 * distance data and the holder's sheet events, and finally fetches the campus data. Event-bus
 * handlers keep it current afterwards: toast changes move the top padding, a located user
 * refreshes the distance, and connectivity changes either reload the data or switch the holder to
 * offline mode.
 */
package com.norveto.pennavmap.ui.fragments.map.compusinfo;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.norveto.bus.PISubscribe;
import com.norveto.bus.PIThreadMode;
import com.norveto.pennavmap.base.PISheetFragment;
import com.norveto.pennavmap.connections.PINetworkStats;
import com.norveto.pennavmap.databinding.ComPenguinNavUiBottomSheetCompusInfoBinding;
import com.norveto.pennavmap.entity.campus.data.repository.CampusRepositoryImpl;
import com.norveto.pennavmap.entity.campus.domain.model.DomainCampus;
import com.norveto.pennavmap.enums.SourceSelectedPoiType;
import com.norveto.pennavmap.models.PiLocationFoundEvent;
import com.norveto.pennavmap.models.bus.PIEventBusData;
import com.norveto.pennavmap.ui.ToastMsg.ToastsMsgStatus;
import com.norveto.pennavmap.ui.ToastMsg.toastModels.PiConnectionStateEvent;
import com.norveto.pennavmap.ui.ToastMsg.toastModels.ToastStatus;
import com.norveto.pennavmap.ui.fragments.map.PIMapViewFragment;

import java.util.concurrent.Executors;

public class CampusInfoSheetView extends PISheetFragment {
    private CampusInfoSheetViewHolder viewHolder;
    /**
     * True from onViewCreated until remove, so callers can tell whether the sheet is currently
     * inserted.
     */
    private boolean isInserted = false;
    ComPenguinNavUiBottomSheetCompusInfoBinding binding;
    private CampusInfoBottomSheetBehavior campusInfoBottomSheetBehavior;
    private static final int TARGET_MAX_LINES = 1;
    private static final int SCROLL_Y_THRESHOLD = 0;
    /**
     * Set by loadData and read by every fetch, so it has to be set before the view is created for
     * the first load to use it.
     */
    private int campusId;

    /**
     * Creates a fresh view holder carrying the listener and a reload callback; onViewCreated keeps
     * this holder, so calling this before showing the sheet is what lets the behavior report to
     * the listener.
     */
    public void setListener(CampusInfoBottomSheetBehavior.BottomSheetListener bottomSheetListener) {
        viewHolder = new CampusInfoSheetViewHolder();
        viewHolder.setCampusInfoData(bottomSheetListener,this::loadInfoData);
    }

    public boolean isInserted() {
        return isInserted;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = ComPenguinNavUiBottomSheetCompusInfoBinding.inflate(inflater, null, false);
        return binding.getRoot();
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if(requireActivity() != null && requireContext() != null) {
            CampusRepositoryImpl campusRepo = new CampusRepositoryImpl(requireContext());
            //initialize ViewModel
            CampusInfoViewModel viewModel = new ViewModelProvider(requireActivity()).get(CampusInfoViewModel.class);
            viewModel.setRepository(campusRepo);
            isInserted = true;
            // Covers the case where setListener was never called; the holder then has no listener
            // to pass to the behavior.
            if (viewHolder == null) {
                viewHolder = new CampusInfoSheetViewHolder();
            }
            if(PINetworkStats.isOffline) viewHolder.offlineMode(); else viewHolder.normalMode();
            viewHolder.init(binding,viewModel);

            ToastStatus currentShownToast = ToastsMsgStatus.getCurrentStats();
            // Initial padding depends on whether a toast is visible right now; later changes
            // arrive through onMessageEvent.
            addTopPaddingToView(currentShownToast != null && currentShownToast.isShown());
            setupBottomSheetBehavior();
            setupScrollBehavior();
            viewHolder.setupUI();
        }
        getUpdates();

        loadInfoData();
    }

    private void loadInfoData(){
        viewHolder.viewModel.loadData(campusId,getContext());
    }
    @Override
    public void config(Activity activity, FragmentManager fragmentManager) {
        super.config(activity, fragmentManager);
    }

    @Override
    public void setup(int rootContainerId, Behaviour behaviour) {
        // Defers the base setup to the main thread's queue, so it runs after the current
        // main-thread work rather than inside it.
        new Handler(Looper.getMainLooper()).post(() -> super.setup(rootContainerId, behaviour));
    }

    /**
     * Only stores the id; nothing is fetched until the view is created or connectivity returns.
     */
    public void loadData(int id){
        this.campusId = id;
    }
    private void getUpdates(){
        if(viewHolder == null || viewHolder.viewModel == null) return;

        if(viewHolder.viewModel.state != null){
            // Offline or normal mode is rechecked on every campus update because connectivity may
            // have changed since the view was created.
            viewHolder.viewModel.state.observe(getViewLifecycleOwner(), campus -> {
                if(viewHolder == null  || campus == null) return;
                if(PINetworkStats.isOffline) viewHolder.offlineMode(); else viewHolder.normalMode();
                viewHolder.updateUI(campus);
            });
        }
        if(viewHolder.viewModel.distance != null){
            viewHolder.viewModel.distance.observe(getViewLifecycleOwner(), distance -> {
                if(viewHolder == null || distance == null) return;
                viewHolder.updateDistance(distance);
            });
        }
        if(viewHolder.sheetEvents != null)
        viewHolder.sheetEvents.observe(getViewLifecycleOwner(), sheetEvent -> {

            if(viewHolder == null || sheetEvent == null) return;

        // CLOSE forwards dismissal to the listener, HALF_EXPANDED forces the sheet to half height,
        // and TOGGLE steps through the behavior's tap cycle; sheet-state events arriving before
        // the behavior exists are dropped.
        switch (sheetEvent){
            case CLOSE:
                if(viewHolder.bottomSheetListener != null){
                    viewHolder.bottomSheetListener.onDismissed();
                }
                break;
            case HALF_EXPANDED:
                if(campusInfoBottomSheetBehavior != null){
                    campusInfoBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
                }
                break;
            case TOGGLE:
                if(campusInfoBottomSheetBehavior != null){
                    campusInfoBottomSheetBehavior.toggleSheetState();
                }
                break;
        }
        });
    }
    protected void setupBottomSheetBehavior() {
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        int screenHeight = displayMetrics.heightPixels;

        // The overlay passed is the image slider overlay, which the behavior hides only at full
        // expansion; screen height comes from the display metrics, not the root layout.
        campusInfoBottomSheetBehavior = new CampusInfoBottomSheetBehavior(
                getBinding().bottomSheetCampusInfo,
                getBinding().rvImagesSliderOverlay,
                screenHeight,
                viewHolder.bottomSheetListener
        );
    }

    public void setupScrollBehavior() {
        Handler handler = new Handler(Looper.getMainLooper());
        // Captured before any listener runs, so it is the layout's own line limit that the name
        // returns to when scrolled back to the top.
        int initialMaxLine =  getBinding().tvCampusName.getMaxLines();
        Executors.newSingleThreadExecutor().execute(() -> {
            if(getBinding() == null || getBinding().bottomSheetCampusInfo == null ) return;
            // The executor only schedules a post on the scroll view, so the listener itself is
            // registered on the main thread.
            getBinding().bottomSheetCampusInfo.post(() -> getBinding().bottomSheetCampusInfo.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener)
                    (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                        // Shifting the header down by the scroll distance keeps it pinned at the
                        // sheet's top while the content scrolls beneath it.
                        if(getBinding().headerContainer != null) getBinding().headerContainer.setTranslationY(scrollY);

                        if(getBinding().tvCampusName != null){
                            // Any scroll past the top collapses the name to one line, and
                            // returning to scrollY 0 restores the original limit; the max-line
                            // checks stop a post from being queued on every scroll tick.
                            if (scrollY > SCROLL_Y_THRESHOLD && ( getBinding().tvCampusName.getMaxLines() == initialMaxLine)) {
                                handler.post(() -> {
                                        getBinding().tvCampusName.setMaxLines(TARGET_MAX_LINES);

                                });

                            } else if (scrollY <= SCROLL_Y_THRESHOLD && isViewInitialized() && getBinding().tvCampusName.getMaxLines() == TARGET_MAX_LINES) {
                                handler.post(() -> {
                                   if(isViewInitialized())
                                    getBinding().tvCampusName.setMaxLines(initialMaxLine);
                                });
                            }
                        }

                        // Nested scrolling turns off only at the bottom of the content: with a
                        // 1500 px child in a 1000 px view it is off exactly at scrollY 500 and on
                        // everywhere else.
                        if (v.getChildAt(0) != null) getBinding().bottomSheetCampusInfo.setNestedScrollingEnabled(scrollY != v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight());
                    }));
        });

        Executors.newSingleThreadExecutor().execute(() ->{
            // Whenever the name's height changes, e.g. after its line limit switches, the empty
            // header's top padding is reset to the header container's height so the content starts
            // below the pinned header.
            getBinding().tvCampusName.addOnLayoutChangeListener((View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) ->{
                int heightWas = oldBottom - oldTop;
                if(v.getHeight() != heightWas){
                    handler.post(() -> {
                        if(getBinding() == null) return;
                        getBinding().emptyHeader.setPadding(0, getBinding().headerContainer.getHeight(), 0, 0);
                    });
                }
            });
        });
    }
    /**
     * Height of the sheet above the bottom of the root layout, in pixels, the unit the other
     * sheets report. Unlike the behavior's callback, this measures against the root layout
     * height, not the display height. It returns 0 before binding.
     */
    public float getSheetOffset() {
        if (viewHolder.getRootLayout() != null) {
            int screenHeight = viewHolder.getRootLayout().getRoot().getHeight();
            return campusInfoBottomSheetBehavior.getSheetOffset(screenHeight, viewHolder.getRootLayout().bottomSheetCampusInfo) * screenHeight;
        }
        return 0f; // Default to 0 if the layout isn't initialized yet
    }

    protected ComPenguinNavUiBottomSheetCompusInfoBinding getBinding() {
        return viewHolder.getRootLayout();
    }

    private boolean isViewInitialized() {
        return viewHolder != null && viewHolder.getRootLayout() != null;
    }
    @PISubscribe(threadMode = PIThreadMode.MAIN)
    public void onMessageEvent(ToastStatus event){
        addTopPaddingToView(event.isShown());
    };

    @PISubscribe(threadMode = PIThreadMode.MAIN)
    public void onUserLocationDetected(PIEventBusData<PiLocationFoundEvent> event){
        PiLocationFoundEvent piPostEventSource = event.getData();

        // Only the distance is refreshed when the user's location is found, not the whole campus.
        if (piPostEventSource instanceof PiLocationFoundEvent)
            viewHolder.viewModel.getDistances(campusId);
    };

    @PISubscribe(threadMode = PIThreadMode.MAIN)
    public void onConnectionStatusChanged(PiConnectionStateEvent event){
        if (!(event instanceof PiConnectionStateEvent)) return;
        switch (event.getConnectionStatus()){
            case CONNECTED:
                // Reconnecting reloads the full data; disconnecting only switches the holder to
                // offline mode and keeps what is already shown.
                loadInfoData();
                break;
            case DISCONNECTED:
                viewHolder.offlineMode();
                break;
        }
    };
    public void addTopPaddingToView(boolean isServiceOff) {
        // 218 is used while a toast is shown and 95 otherwise; both go to the base class's
        // addPaddingTop.
        int actionBarHeight = isServiceOff ? 218 : 95;
        addPaddingTop(actionBarHeight);
    }
    public void showSheet(PIMapViewFragment piMapViewFragment) {
        // The sheet currently shown is recorded in history, tagged as the campus sheet, before
        // this one takes its place.
        piMapViewFragment.sheetTransitionManager.addToHistory(piMapViewFragment.sheetTransitionManager.getCurrentSheet(), SourceSelectedPoiType.CAMPUS_SHEET);
        setEnableOverlayInteractions(true);
        config(piMapViewFragment.requireActivity(), piMapViewFragment.getChildFragmentManager());
        setup(piMapViewFragment.fragmentMapBinding.getRoot().getId(), Behaviour.FULL);
        loadData(campusId);
    }
    @Override
    public void remove() {
        isInserted = false;
        // Dropping the holder means the next showing builds a new one in onViewCreated unless
        // setListener supplies one first.
        viewHolder = null;
        super.remove();
    }
}
