/*
 * Shows a bottom sheet listing points of interest, loaded page by page through
 * DirectoriesViewModel as the list is scrolled to its end. onCreateView wires the views, builds
 * the sheet behavior, shows the sheet and starts the first load at offset 0. From then on the view
 * model's data and loading-state LiveData drive the loader and the adapter. A full-screen loader
 * covers the first load and the adapter's own loader covers later ones, switched by
 * isFirstTimeLoadingDirectories, while isLoading blocks a new page request until the previous one
 * settles. Event bus messages adjust the top padding for toasts and restart loading when a
 * location fix arrives.
 */
package com.norveto.pennavmap.ui.fragments.map.directories.directoriesView;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norveto.bus.PIEventBus;
import com.norveto.bus.PISubscribe;
import com.norveto.bus.PIThreadMode;
import com.norveto.pennavmap.R;
import com.norveto.pennavmap.base.BaseViewModel;
import com.norveto.pennavmap.base.PISheetFragment;
import com.norveto.pennavmap.databinding.ComPenguinNavUiAllDirectoryBottomSheetBinding;
import com.norveto.pennavmap.enums.SourceSelectedPoiType;
import com.norveto.pennavmap.models.PiLocationFoundEvent;
import com.norveto.pennavmap.models.PoiData;
import com.norveto.pennavmap.models.bus.PIEventBusData;
import com.norveto.pennavmap.ui.ToastMsg.ToastManager;
import com.norveto.pennavmap.ui.ToastMsg.ToastsMsgStatus;
import com.norveto.pennavmap.ui.ToastMsg.toastModels.ToastStatus;
import com.norveto.pennavmap.ui.fragments.map.PIMapViewFragment;
import com.norveto.pennavmap.ui.fragments.map.adapters.AllDirectoryAdapter;
import com.norveto.pennavmap.ui.fragments.map.directories.DirectorySheetAdapterListener;
import com.norveto.pennavmap.ui.fragments.map.directories.state.DirectoryListingState;
import com.norveto.pennavmap.utils.OnSingleClickListener;
import com.norveto.pennavmap.utils.UtilsLanguage;

import java.lang.ref.WeakReference;
import java.util.List;

import penguin.com.pennav.Model.PIPosition.PILocation;
import penguin.com.pennav.PILocationManager;

/**
 * setData must be called before the view is created, because showing the sheet calls the delegate
 * and the sheet behavior is built with the listener passed there.
 */
public class DirectoriesView extends PISheetFragment implements DirectorySheetAdapterListener {
    /**
     * Offset of the first page request; a location fix restarts from the same 0.
     */
    public static final int initOffset = 0;
    /**
     * Top padding used while a toast is shown (200); with no toast MIN_SHEET_SIZE (220) is passed
     * instead, see addTopPaddingToView.
     */
    public static final int DEFAULT_SHEET_SIZE = 200;
    public static final int MIN_SHEET_SIZE = 220;

    private DirectoriesViewHolder viewHolder;
    private DirectoriesViewModel viewModel;
    private View rootView;
    private AllDirectoriesSheetDelegate alldirectoriesSheetDelegate;
    private AllDirectoriesBottomSheetBehavior bottomSheet;
    private AllDirectoriesBottomSheetBehavior.BottomSheetBehaviorListener bottomSheetBehaviorListener;
    AllDirectoryAdapter bottomSheetAdapter;
    private ComPenguinNavUiAllDirectoryBottomSheetBinding binding;
    /**
     * Held weakly so the sheet does not keep the map fragment alive; the search and selection
     * handlers call get() on it directly.
     */
    private WeakReference<PIMapViewFragment> mapRef;

    PILocation currentLocation = null;
    private ConstraintLayout searchBox;
    private ConstraintLayout sheetContainer;
    private RelativeLayout indicator;
    private ConstraintLayout directoriesLoader;
    private RecyclerView recyclerView;
    /**
     * True until the first hideLoader call, and set back to true only by a location fix.
     */
    private boolean isFirstTimeLoadingDirectories = true;
    /**
     * Set by the scroll listener when it requests a page, and cleared on any terminal loading
     * state or 500 ms after the data observer fires.
     */
    private boolean isLoading=false;


    @Override
    public void config(Activity context, FragmentManager fragmentManager) {
        super.config(context, fragmentManager);

    }

    public void setData(PIMapViewFragment fragment, AllDirectoriesSheetDelegate allDirectoriesSheetDelegate, AllDirectoriesBottomSheetBehavior.BottomSheetBehaviorListener bottomSheetBehaviorListener) {
        this.mapRef = new WeakReference<>(fragment);
        this.alldirectoriesSheetDelegate = allDirectoriesSheetDelegate;
        this.bottomSheetBehaviorListener = bottomSheetBehaviorListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.com_penguin_nav_ui_all_directory_bottom_sheet, container, false);
        binding = ComPenguinNavUiAllDirectoryBottomSheetBinding.bind(rootView);
        // Order matters: initBinding fills sheetContainer, indicator and recyclerView for
        // initBottomSheet and showAllPOIsBottomSheet, and initObservation creates viewModel, which
        // loadPOIs needs.
        initBinding(binding);
        initBottomSheet();
        showAllPOIsBottomSheet();
        initObservation();
        loadPOIs(initOffset);
        return rootView;
    }

    public void initBinding(@NonNull ComPenguinNavUiAllDirectoryBottomSheetBinding binding) {
        this.viewHolder = new DirectoriesViewHolder(binding);
        this.searchBox = this.viewHolder.getSearchContainer();
        this.recyclerView = this.viewHolder.getBottomSheetRecyclerView();
        this.directoriesLoader = this.viewHolder.getDirectoriesLoader();
        this.indicator = this.viewHolder.getIndicatorContainer();
        this.sheetContainer = this.viewHolder.getMainSheetLayout();
        this.viewHolder.getMainDirectoryHeader().setText(UtilsLanguage.getStringResourceByLocale(getContext(), R.string.com_penguin_nav_ui_directory_title));

        this.viewHolder.getAlldirectoriesCloseButton().setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The delegate hears of the dismissal before the pending request is cancelled and
                // the fragment removed.
                alldirectoriesSheetDelegate.onDirectorySheetStateChanged(DirectoryListingState.dismissed);
                removeSheet();
            }
        });

        this.searchBox.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The sheet is reset and popped off the map's transition stack before search
                // opens; only then is this sheet removed.
                bottomSheet.resetSheetState();
                mapRef.get().sheetTransitionManager.popStack();
                mapRef.get().openSearch();
                removeSheet();
            }
        });
    }

    private void removeSheet() {
        // Used by both header buttons; viewModel must already exist, so this works only after
        // initObservation has run.
        viewModel.canselRequest();
        remove();

    }

    public void initBottomSheet() {
        // Without a context bottomSheet stays null; otherwise the behavior is sized from the full
        // screen height in pixels.
        if (getContext() != null) {
            DisplayMetrics s = getContext().getResources().getDisplayMetrics();
            int height = s.heightPixels;
            bottomSheet = new AllDirectoriesBottomSheetBehavior(this.sheetContainer, indicator, height, bottomSheetBehaviorListener);
        }
    }

    public void initObservation() {
        // Scoped to this fragment, so a sheet opened again starts from its first page and is not
        // handed the last page of the one before; removeSheet still cancels a pending request.
        viewModel = new ViewModelProvider(this).get(DirectoriesViewModel.class);
        viewModel.getLoadingState().observe(getViewLifecycleOwner(), loadingState -> updateLoadingState(loadingState));
        viewModel.getData().observe(getViewLifecycleOwner(),
                given -> {
                    List<PoiData> poiData = given;
                    // A null or empty page is handled as a failure: the loader hides and isLoading
                    // clears after 500 ms, but the adapter is left unchanged.
                    if (poiData == null || poiData.isEmpty()) {
                        onLoadingDataFailed();
                        return;
                    }
                    onDataFetch(poiData);
                });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void showAllPOIsBottomSheet() {
        if (getContext() != null) {
            // The last known location is read once here; every page request is built with it until
            // a location fix replaces it.
            currentLocation = PILocationManager.getLastKnownLocation();
            this.alldirectoriesSheetDelegate.onDirectorySheetStateChanged(DirectoryListingState.visible);
            showBottomSheet();
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setHasFixedSize(true);
            bottomSheetAdapter = new AllDirectoryAdapter();
            // The adapter gets this fragment as its listener, so row taps arrive in onSelectPOI.
            bottomSheetAdapter.setData(getContext(), this);
            recyclerView.setAdapter(bottomSheetAdapter);
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    if (!isLoading) {
                        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        int visibleItemCount = layoutManager != null ? layoutManager.getChildCount() : 0;
                        int totalItemCount = layoutManager != null ? layoutManager.getItemCount() : 0;
                        int firstVisibleItemPosition = layoutManager != null ? layoutManager.findFirstVisibleItemPosition() : 0;
                        // Loads more when the last visible row reaches the end: first visible 15
                        // plus 5 visible gives 20, which meets a total of 20, so loadPOIs(20) asks
                        // for items from offset 20. The >= 0 test skips the -1 returned when no
                        // row is laid out.
                        if (firstVisibleItemPosition + visibleItemCount >= totalItemCount && firstVisibleItemPosition >= 0) {
                            isLoading = true;
                            loadPOIs(totalItemCount);
                        }
                    }
                }
            });
        }
    }

    /**
     * pageNumber receives an item offset (initOffset, 0 or the current item count). The loader
     * shows even when there is no context, in which case no request is sent.
     */
    private void loadPOIs(int pageNumber) {
        showLoader();
        if (getContext() != null) {
            viewModel.loadPOIs(pageNumber, currentLocation, getContext());
        }

    }

    private void showLoader() {
        // The first load uses the full-size loader view; later pages show the adapter's own loader
        // instead.
        if (isFirstTimeLoadingDirectories)
            directoriesLoader.setVisibility(View.VISIBLE);
        else
            bottomSheetAdapter.showLoader();
    }

    private void onDataFetch(List<PoiData> poIsModels) {
        hideLoader();
        this.bottomSheetAdapter.setPOIs(poIsModels);

        // Clears isLoading 500 ms later on the calling thread's looper; the loading-state observer
        // also clears it at once on any terminal state.
        new Handler().postDelayed(() -> {
            isLoading = false;
        }, 500);

    }

    private void onLoadingDataFailed() {
        hideLoader();
        new Handler().postDelayed(() -> {
            isLoading = false;
        }, 500);
    }

    private void hideLoader() {
        // The first hide also ends the first-load phase, so later loads use the adapter's loader.
        if (isFirstTimeLoadingDirectories) {
            directoriesLoader.setVisibility(View.GONE);
            isFirstTimeLoadingDirectories = false;
        } else {
            if (bottomSheetAdapter != null)
                bottomSheetAdapter.hideLoader();
        }
    }

    private void updateLoadingState(BaseViewModel.LoadingState loadingState) {
        // LOADING only shows the loader; each other listed state ends the request, hiding the
        // loader and letting the scroll listener request again.
        switch (loadingState) {
            case LOADING:
                showLoader();
                break;
            case SUCCESS:
            case ERROR:
            case CANCELED:
            case SuccessWithNoMoreData:
                hideLoader();
                isLoading = false;
                break;
        }
    }

    @Override
    public void onSelectPOI(int poiId, SourceSelectedPoiType sourceSelectedPoiType) {
        // Parent layout clicks are disabled, passing 500, before the delegate shows the chosen POI
        // with its id and source type passed through unchanged.
        mapRef.get().disableParentLayoutClick(500);
        alldirectoriesSheetDelegate.showSelectedPoi(poiId, sourceSelectedPoiType);
    }

    public void showBottomSheet() {
        // Registering here is what lets the two @PISubscribe handlers receive events; hideSheet
        // and the detach and destroy callbacks unregister.
        PIEventBus.getInstance().register(this);
        addTopViewPadding();
        if (bottomSheetAdapter != null)
            bottomSheetAdapter.notifyDataSetChanged();
        // Needs bottomSheet from initBottomSheet.
        bottomSheet.showBottomSheet();
        show();
    }

    public void hideSheet() {
        // Cancels the pending page request and stops event delivery before the sheet collapses and
        // the fragment hides.
        viewModel.canselRequest();
        PIEventBus.getInstance().unregister(this);

        bottomSheet.hideBottomSheet();
        hide();
    }

    @PISubscribe(threadMode = PIThreadMode.MAIN)
    public void onMessageEvent(PIEventBusData<ToastStatus> toastStatus) {
        ToastStatus toast = toastStatus.getData();
        if (toast == null) return;
        // A connectivity toast refreshes the rows unless its type is UN_COVER_AREA; any toast then
        // resets the padding to match whether it is shown.
        if (toast.isToastWifiConnectivity()) {
            if (bottomSheetAdapter != null && !toast.getToastType().equals(ToastManager.ToastType.UN_COVER_AREA))
                bottomSheetAdapter.notifyDataSetChanged();
        }
        addTopPaddingToView(toast.isShown()); //update margin top with add/remove ToastMessage
    }

    @PISubscribe(threadMode = PIThreadMode.MAIN)
    public void onUserLocationDetected(PIEventBusData<PiLocationFoundEvent> locationFoundEventPIEventBusData) {
        PiLocationFoundEvent messageEvent = locationFoundEventPIEventBusData.getData();
        // A location fix refreshes currentLocation and restarts paging from offset 0 with the full
        // loader.
        if (messageEvent instanceof PiLocationFoundEvent) {
            currentLocation = PILocationManager.getLastKnownLocation();
            // Set back so the full loader covers the reload, as it does for the first page.
            isFirstTimeLoadingDirectories = true;
            if (bottomSheetAdapter != null)
                bottomSheetAdapter.resetAndRefresh();
            loadPOIs(0);
        }
    }

    public AllDirectoriesBottomSheetBehavior getBottomSheetManager() {
        return this.bottomSheet;
    }

    private void addTopViewPadding() { // addTopPaddingToView view with change page
        // Runs when the sheet is shown, reading the toast status kept by ToastsMsgStatus; no
        // current status counts as no toast.
        ToastStatus currentShownToast = ToastsMsgStatus.getCurrentStats();
        addTopPaddingToView(currentShownToast != null && currentShownToast.toastStatus());
    }

    public void addTopPaddingToView(boolean visible) { // addTopPaddingToView view with setting visibility of toast
        int padding = visible ? DEFAULT_SHEET_SIZE : MIN_SHEET_SIZE;
        addPaddingTop(padding);
    }

    @Override
    public void onDetach() {
        // Unregisters from the bus and drops the held references; onDestroy repeats the same
        // release.
        super.onDetach();
        PIEventBus.getInstance().unregister(this);
        currentLocation = null;
        viewModel = null;
        bottomSheetAdapter = null;
        alldirectoriesSheetDelegate = null;
        bottomSheet = null;
        mapRef = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PIEventBus.getInstance().unregister(this);
        currentLocation = null;
        viewModel = null;
        bottomSheetAdapter = null;
        alldirectoriesSheetDelegate = null;
        bottomSheet = null;
        mapRef = null;
    }
}
