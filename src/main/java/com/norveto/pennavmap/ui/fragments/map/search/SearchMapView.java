/*
 * Hosts a search bottom sheet over a map fragment. insertTo inflates the sheet into a parent,
 * binds its child views, builds the sheet behavior and starts observing a SearchViewModel for
 * result lists, loading states and error flags. Typing drives delayed suggestion requests;
 * submitting sends a full search with a sort type and amenity, category and open-now filters.
 * Delivered results fill the SearchAdapter and, for submitted searches, limit the POIs and venues
 * drawn on the weakly held fragment. Shared flags decide which request runs and how results show;
 * insertTo must precede show, and detaching tears everything down.
 */
package com.norveto.pennavmap.ui.fragments.map.search;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.norveto.bus.PIEventBus;
import com.norveto.bus.PISubscribe;
import com.norveto.bus.PIThreadMode;
import com.norveto.pennavmap.R;
import com.norveto.pennavmap.base.BaseViewModel;
import com.norveto.pennavmap.base.PISheetFragment;
import com.norveto.pennavmap.connections.PINetworkStats;
import com.norveto.pennavmap.customViews.PIRecyclerView;
import com.norveto.pennavmap.databinding.ComPenguinNavUiAllSearchBottomSheetBinding;
import com.norveto.pennavmap.enums.CampusMode;
import com.norveto.pennavmap.enums.PoIViewSource;
import com.norveto.pennavmap.models.AmenityModel;
import com.norveto.pennavmap.models.CategoryDetails;
import com.norveto.pennavmap.models.PiLocationFoundEvent;
import com.norveto.pennavmap.models.PoiData;
import com.norveto.pennavmap.models.bus.CampusModeChangeEventBusData;
import com.norveto.pennavmap.models.bus.PIEventBusData;
import com.norveto.pennavmap.models.draw.FeatureIdentifiers;
import com.norveto.pennavmap.ui.ToastMsg.ToastsMsgStatus;
import com.norveto.pennavmap.ui.ToastMsg.toastModels.PiConnectionStateEvent;
import com.norveto.pennavmap.ui.ToastMsg.toastModels.ToastStatus;
import com.norveto.pennavmap.ui.fragments.map.PIMapViewFragment;
import com.norveto.pennavmap.ui.fragments.map.search.adapters.SearchAdapter;
import com.norveto.pennavmap.ui.fragments.map.search.filters.FiltersChipsSheet;
import com.norveto.pennavmap.ui.fragments.map.search.views.FilterOptionsView;
import com.norveto.pennavmap.ui.fragments.map.search.views.SearchBottomSheetBehavior;
import com.norveto.pennavmap.ui.fragments.map.search.views.SearchErrorMessage;
import com.norveto.pennavmap.ui.fragments.map.search.views.SearchInputView;
import com.norveto.pennavmap.ui.fragments.map.search.views.SortingPopupManager;
import com.norveto.pennavmap.utils.MConstants;
import com.norveto.pennavmap.utils.MUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * A custom map view for searching points of interest (POI) within the application.
 * <p>
 * The `SearchMapView` class implements the `SearchAdapter.AdapterListener` and
 * `SearchBottomSheetBehavior.Listener` interfaces to handle search functionality
 * and user interactions with the map and search results.
 */
public class SearchMapView extends ConstraintLayout implements SearchAdapter.AdapterListener,
        SearchBottomSheetBehavior.Listener, SortingPopupManager.SortingClickListener {
    private CoordinatorLayout searchCoordinatorLayout;
    private PIRecyclerView recyclerView;
    private LinearLayout recycleViewContainer;
    private ConstraintLayout loader;
    private RelativeLayout indicator;
    private ConstraintLayout sheetBehavior;
    private SearchInputView searchInputView;
    /**
     * Read by the layout manager installed in initViewsEvents, which refuses vertical and
     * horizontal list scrolling while this is false.
     */
    private boolean isScollingEnable = false;
    private LifecycleOwner lifecycleOwner;
    private SearchAdapter bottomSheetAdapter;
    private SearchErrorMessage resultFailMessage;
    private SortingPopupManager sortingPopupManager;
    /**
     * Set when a request is sent and cleared by the loading-state, data and error callbacks and by
     * cancel. While it is true performSearchRequest drops new requests, which is why callers push
     * a CANCELED state before sending a replacement.
     */
    private boolean isLoading = false;
    private boolean isLoadingMore = false;
    /**
     * Turned false by SuccessWithNoMoreData so the load-more listener stops paging. SUCCESS,
     * ERROR, CANCELED and each new suggestion or submitted search set it back to true, and cancel
     * sets it false.
     */
    private boolean hasMoreData = true;
    /**
     * True in as-you-type suggestion mode, false after a submitted search. It decides whether new
     * data resets the adapter, whether results filter the map and may auto-select, whether
     * load-more runs, which loader padding is used and whether filter chips show.
     */
    private boolean isSuggestions = true;
    /**
     * Set from the list's manual scroll listener. While it is true reloadSearchResult does
     * nothing; submit, focus, clear and cancel reset it.
     */
    private boolean isManualDrag = false;
    /**
     * Set by requestSearchResult so that a showSuggestions call posted earlier returns without
     * sending. It is cleared when the text changes, empties or regains focus.
     */
    private boolean isSearchResultSubmited;
    /**
     * Main-thread handler and the latest posted suggestion task. The task is kept so it can be
     * removed before a newer one is scheduled, on submit and on clear.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    Runnable searchRunnable;
    /**
     * Set when a result is picked, so that onHideBottomSheet skips cancel and hiding the sheet to
     * show the selection keeps the search. show resets it.
     */
    private boolean isItemSelected = false;
    private SearchViewModel searchViewModel;
    /**
     * The observers are held in fields so destroy can remove the exact instances registered in
     * initObservation.
     */
    private final Observer<List<PoiData>> dataObserver = data -> updatePoiData(data);
    private final Observer<BaseViewModel.LoadingState> loadingStateObserver = loadingState -> updateLoadingState(loadingState);
    private final Observer<Boolean> showErrorObserver = showError -> showError(showError);
    /**
     * Copy of the latest delivered page, read by filterOnMap. It is cleared when the map filter is
     * cleared or a submitted search fails.
     */
    List<PoiData> poiData;
    private FilterOptionsView filterOptionsView;
    private SearchBottomSheetBehavior.Listener sheetBehaviorListener;
    private SearchBottomSheetBehavior bottomSheet;
    private boolean isInserted = false;
    private Context mContext;
    /**
     * Offset of the last request sent. In suggestion mode showError treats 0 as a failed first
     * page.
     */
    int prevOffset = 0;
    final int LOAD_FIRST_POIS = 0;

    public void setSearchSheetEvents(SearchSheetEvents searchSheetEvents) {
        this.searchSheetEvents = searchSheetEvents;
    }

    private SearchSheetEvents searchSheetEvents;
    public ComPenguinNavUiAllSearchBottomSheetBinding binding;
    /**
     * Set by insertTo and nulled by destroy. The mapRef.get() calls below rely on insertTo having
     * run and on the fragment still being reachable.
     */
    private WeakReference<PIMapViewFragment> mapRef;

    public SearchMapView(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    public SearchMapView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public SearchMapView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // insertTo looks the owner up again right before observing, so views built by the shorter
        // constructors get it there. findLifecycleOwner throws if the context chain holds no
        // owner.
        lifecycleOwner = findLifecycleOwner(context);
    }

    private void initView(ComPenguinNavUiAllSearchBottomSheetBinding binding){
        // The views are bound first because searchActions and initViewsEvents, reached from here,
        // attach listeners to them.
        initBinding(binding);
        // The view model is scoped to the context, which must be a ViewModelStoreOwner or the cast
        // throws ClassCastException. Views using the same owner get the same SearchViewModel
        // instance.
        searchViewModel  = new ViewModelProvider((ViewModelStoreOwner) getContext()).get(SearchViewModel.class);
    }


    /**
     * Inserts the SearchMapView into the given parent view group and initializes
     * its components. This method inflates the layout and binds the necessary views
     * and listeners to enable search functionality.
     *
     * @param piMapViewFragment the PIMapViewFragment instance containing the map
     * @param parent            the parent view group to which the SearchMapView will be added
     */
    public void insertTo(PIMapViewFragment piMapViewFragment , ViewGroup parent) {
        // The fragment is held weakly so this view does not keep it alive.
        mapRef = new WeakReference<>(piMapViewFragment);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated without attaching so the binding can be made first. The inflated
        // sheet, not this view, is what joins the parent, and bringChildToFront draws it above its
        // siblings.
        View searchMapView = inflater.inflate(R.layout.com_penguin_nav_ui_all_search_bottom_sheet, parent, false);
        binding = ComPenguinNavUiAllSearchBottomSheetBinding.bind(searchMapView);
        initView(binding);
        parent.addView(searchMapView);
        parent.bringChildToFront(searchMapView);
        // initObservation needs both the view model from initView and this owner, so it runs after
        // both.
        lifecycleOwner = findLifecycleOwner(getContext());
        initObservation();
        setInserted(true);
    }

    void showFilterScreen(ViewGroup parent,FilterOptionsView.FilterOptionsType filter) {
        // The current sheet state is recorded so that cancel, dismiss and apply can restore it
        // once the filter screen closes.
        bottomSheet.setPreviousState(bottomSheet.getState());

        filtersChipsSheet = new FiltersChipsSheet();
        filtersChipsSheet.config(mapRef.get().requireActivity(), filter, currentAmenitesFilters, currentCategoriesFilters, currentOpenNowFilter);
        // The ALL option opens the filters as a full screen, while category and amenity open them
        // as a partial sheet.
        PISheetFragment.Behaviour sheetBehaviour = filter.equals(FilterOptionsView.FilterOptionsType.ALL)
                ? PISheetFragment.Behaviour.FULL
                : PISheetFragment.Behaviour.SHEET;
        filtersChipsSheet.setup(parent.getId(), sheetBehaviour);
        filtersChipsSheet.setListener(new FiltersChipsSheet.EventsActionListener() {
            @Override
            public void onFilterCanceled() {
                bottomSheet.setState(bottomSheet.getPreviousState());
                bottomSheet.showBottomSheet();
            }

            @Override
            public void onFilterApplied(List<AmenityModel> currentAmenitesFilters, List<CategoryDetails> currentCategoriesFilters, boolean openNow) {
                // The contents are replaced rather than the references, so the lists handed to
                // config keep their identity.
                SearchMapView.this.currentAmenitesFilters.clear();
                SearchMapView.this.currentAmenitesFilters.addAll(currentAmenitesFilters);
                SearchMapView.this.currentCategoriesFilters.clear();
                SearchMapView.this.currentCategoriesFilters.addAll(currentCategoriesFilters);
                SearchMapView.this.currentOpenNowFilter = openNow;
                afterFilterApplied(currentAmenitesFilters, currentCategoriesFilters, openNow);
            }

            @Override
            public void afterDismiss() {
                bottomSheet.setState(bottomSheet.getPreviousState());
                bottomSheet.showBottomSheet();
                // Dropping the reference makes the next filter tap build a fresh
                // FiltersChipsSheet.
                if (filtersChipsSheet != null) filtersChipsSheet = null;
            }
        });
        // Posted with zero delay, the hide runs on a later main-loop turn, after this method and
        // the filter sheet setup have returned.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                bottomSheet.hide();
            }
        }, 0);
    }

    private void afterFilterApplied(List<AmenityModel> currentAmenitesFilters, List<CategoryDetails> currentCategoriesFilters, boolean openNow) {
        if(bottomSheet !=null){
            bottomSheet.setState(bottomSheet.getPreviousState());
            // The sheet is only shown again when the restored state is hidden.
            if(bottomSheet.getState() == BottomSheetBehavior.STATE_HIDDEN){
                bottomSheet.showBottomSheet();
            }
        }
        // reloadSearchResult sends a new submitted search carrying the updated filter fields,
        // unless the user is dragging the list.
        reloadSearchResult(true);
        if(filtersChipsSheet !=null) filtersChipsSheet = null;
        // Pushes the filter fields to the chip row so the selected filters show as active.
        refreshSelectedFiltersViews();
    }

    /**
     * Initializes the views and sets up the bottom sheet behavior for the search functionality.
     *
     * @param binding the binding object for the search bottom sheet layout
     */
    private void initBinding(ComPenguinNavUiAllSearchBottomSheetBinding binding) {
        // The holder supplies the child views. The bottomSheet taken from it is replaced by
        // initBottomSheet below, which builds a new behavior on sheetBehavior and indicator.
        // Listeners are wired only after every view field is set.
        SearchViewHolder viewHolder = new SearchViewHolder(binding);
        searchCoordinatorLayout = viewHolder.getSearchCoordinatorLayout();
        recyclerView = viewHolder.getRecyclerView();
        recycleViewContainer = viewHolder.getRecycleViewContainer();
        loader = viewHolder.getLoader();
        indicator = viewHolder.getIndicator();
        bottomSheet = viewHolder.getBottomSheet();
        searchInputView = viewHolder.getSearchInputView();
        sheetBehavior = viewHolder.getSheetBehavior();
        filterOptionsView = viewHolder.getFilterOptions();
        initBottomSheet();
        searchActions();
        initViewsEvents(viewHolder);
    }

    private void initViewsEvents(SearchViewHolder viewHolder) {

        // Tapping this view closes the sorting popup and hides the error message, but only once
        // the popup has been created.
        this.setOnClickListener(v -> {
            if (sortingPopupManager != null) {
                sortingPopupManager.hidePopup();
                removeErrorMessage();
            }
        });

        // show and updatePoiData later replace this gated manager with plain LinearLayoutManager
        // instances.
        viewHolder.getRecyclerView().setLayoutManager(new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                // Enable vertical scrolling only if isScollingEnable is true
                return !isScollingEnable ? false : super.canScrollVertically();
            }

            @Override
            public boolean canScrollHorizontally() {
                // Enable horizontal scrolling only if isScollingEnable is true
                return !isScollingEnable ? false : super.canScrollHorizontally();
            }
        });

        if (filterOptionsView != null) {
            filterOptionsView.setFilterSelectionListener(new FilterOptionsView.FilterSelectionListener() {
                @Override
                public void onFilterSelected(FilterOptionsView.FilterOptionsType filter, View clickedView) {
                    currentFilterType = filter;
                    switch (filter) {
                        case OPEN_NOW:
                            // Open-now toggles in place without opening a sheet and reruns the
                            // search through afterFilterApplied with the flipped value.
                            currentOpenNowFilter = !currentOpenNowFilter;
                            afterFilterApplied(currentAmenitesFilters, currentCategoriesFilters, currentOpenNowFilter);
                            break;
                        case ALL:
                        case BY_CATEGORY:
                        case BY_AMENITY:
                            showFilterScreen(binding.getRoot(), filter);
                            break;
                        case SORT_BY_DISTANCE:
                            if (sortingPopupManager == null) {
                                // The popup is built lazily on the first sort tap, with the user
                                // location known at that moment, and is then reused.
                                sortingPopupManager = new SortingPopupManager(mContext, mapRef.get().currentUserLocation);
                                sortingPopupManager.setSortingClickListener(SearchMapView.this);
                            }
                            sortingPopupManager.showPopup(clickedView);
                            break;
                    }
                }

                @Override
                public void onFilterStatusChange(boolean isFilterDisabled) {
                    // The divider is shown while filters are disabled and hidden otherwise.
                    viewHolder.getDevider().setVisibility(isFilterDisabled ? VISIBLE : GONE);
                }
            });
        }
    }

    private void initObservation() {
        // LiveData delivers to these observers only while the owner is at least started, and it
        // delivers the latest value on registration.
        searchViewModel.getData().observe(lifecycleOwner, dataObserver);
        searchViewModel.getLoadingState().observe(lifecycleOwner, loadingStateObserver);
        searchViewModel.getShowError().observe(lifecycleOwner, showErrorObserver);
    }

    private void updatePoiData(List<PoiData> data) {
        if (searchInputView.getQuery().trim().isEmpty())
            return;//in case the user deleted the text when requested

        // The work is posted to the list's queue so it runs on the main thread after pending list
        // work.
        recyclerView.post(() -> {
            recyclerView.setVisibility(View.VISIBLE);
            // In suggestion mode each response replaces the list. The adapter is reset, reattached
            // with a new layout manager and scrolled to the top.
            if (isSuggestions) {
                bottomSheetAdapter.reset();
                recyclerView.setAdapter(bottomSheetAdapter);
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                recyclerView.scrollTo(0, 0);
            }
            removeErrorMessage();
            bottomSheetAdapter.setPOIs(data);
            // poiData keeps only the latest page; a null list leaves the previous copy in place.
            if (poiData == null) {
                poiData = new ArrayList<>();
            }
            if (data != null) {
                poiData.clear();
                poiData.addAll(data);
            }
            // Only submitted results restrict the map; suggestions leave it unchanged.
            if (!isSuggestions) {
                filterOnMap();
            }
            isLoading = false;
            isLoadingMore = false;
            // A submitted search with no active filters that returns exactly one item opens it.
            // For example, one VENUE with id 42 calls onSelectVenue(42). Items of other types are
            // not selected.
            if (data != null && data.size() == 1 && !isSuggestions && currentAmenitesFilters.isEmpty() && currentCategoriesFilters.isEmpty() && !currentOpenNowFilter) {
                PoiData poiData = data.get(0);
                switch (poiData.getType()) {
                    case POI:
                        onSelectPOI(poiData.getId());
                        break;
                    case VENUE:
                        onSelectVenue(poiData.getId());
                        break;
                    case CAMPUS:
                        onSelectCampus(poiData.getId());
                        break;
                }
                filterOnMap();
            }
        });
    }

    private void showError(Boolean showError) {
        // Only a true flag acts; a false value is ignored.
        if (!showError) return;

        isLoading = false;
        isLoadingMore = false;
        // A failed first suggestion page clears the list before the message shows. For later pages
        // or submitted searches the message appears only if no rows are loaded, so earlier pages
        // stay visible.
        if (isSuggestions && prevOffset==0) {

            bottomSheetAdapter.resetAndrefresh();
            showErrorMessage();
        } else if (bottomSheetAdapter.isEmpty()) {
            showErrorMessage();
        }
    }

    private void updateLoadingState(BaseViewModel.LoadingState loadingState) {
        switch (loadingState) {
            case LOADING:
                int topPadding;
                // The loader's top padding comes from the sheet's current height. A 1200 px sheet
                // gives 200 px for submitted results and 300 px for suggestions.
                int screenHeight = sheetBehavior.getHeight();
                if(!isSuggestions) {
                     topPadding = screenHeight / 6;
                }else{
                     topPadding = screenHeight / 4;
                }
                loader.setPadding(0,topPadding,0,0);
                // An empty list shows the full loader. A submitted list with rows shows a row
                // loader instead, and suggestions with rows show neither.
                if (bottomSheetAdapter.getItemCount() == 0) {
                    loader.setVisibility(View.VISIBLE);
                } else if (!isSuggestions) {
                    bottomSheetAdapter.showLoader();
                }

                break;
            case SuccessWithNoMoreData:
                bottomSheetAdapter.hideLoader();
                loader.setVisibility(View.GONE);
                isLoading = false;
                isLoadingMore = false;
                // Paging stops for this search.
                hasMoreData = false;
                break;
            case SUCCESS:
            case ERROR:
            case CANCELED:
                bottomSheetAdapter.hideLoader();
                loader.setVisibility(View.GONE);
                isLoading = false;
                isLoadingMore = false;
                hasMoreData = true;
                break;
        }
    }

    /**
     * Performs a search request with the specified offset and query.
     *
     * @param offset the offset for the search request
     * @param query  the search query string
     */
    private void performSearchRequest(int offset, String query) {
        // Blank queries and calls made while a request is pending are ignored.
        if (query.isEmpty() || isLoading)
            return;

        removeErrorMessage();
        isLoading = true;
        isLoadingMore = true;
        prevOffset = offset;
        // Sort and filter state are read at send time, so callers must change them before calling.
        searchViewModel.performSearchRequest(offset, query, currentSortingType, currentAmenitesFilters, currentCategoriesFilters, currentOpenNowFilter);
    }

    /**
     * Displays search suggestions based on the provided query.
     *
     * @param query the search query string
     */
    private void showSuggestions(String query) {

        //to make sure that if activated from a scheduled task it will be removed if there is a later submit
        if (isSearchResultSubmited || query.trim().isEmpty()) {
            return;
        }
        isSuggestions = true;
        // Drag-to-hide is allowed while suggestions show.
        bottomSheet.setHideWhenDrag(true);
        hasMoreData = true;
        bottomSheetAdapter.setQuery(query);
        searchInputView.setTextChanged(true);
        bottomSheetAdapter.setShowSchedule(false);
        // As in requestSearchResult, the request in flight is cancelled so the newer text is sent.
        searchViewModel.cancelSearchRequest();
        // Pushing CANCELED clears isLoading, so the guard in performSearchRequest does not drop
        // this request.
        updateLoadingState(BaseViewModel.LoadingState.CANCELED);
        performSearchRequest(0, query);
    }

    /**
     * Initializes the bottom sheet behavior for the search view.
     */
    private void initBottomSheet() {
        // The behavior is sized from the full display height in pixels, not from the sheet's own
        // height.
        DisplayMetrics screenDisplayMetrics = mContext.getResources().getDisplayMetrics();
        int screenHeight = screenDisplayMetrics.heightPixels;
        // This view receives the behavior's slide, state and hide callbacks.
        sheetBehaviorListener = this;
        bottomSheet = new SearchBottomSheetBehavior(sheetBehavior, indicator, screenHeight, sheetBehaviorListener);
    }

    /**
     * Shows the search view and initializes the necessary components.
     */
    public void show(boolean isRequireReset) {
        // Any exception thrown inside, for example when insertTo has not run, is printed and the
        // remaining steps are skipped.
        try {

            ToastStatus currentStats = ToastsMsgStatus.getCurrentStats();
            if (currentStats!=null&&currentStats.isShown()){
                MUtils.setMaxSheetSize(searchCoordinatorLayout, currentStats.isShown());
            }
            // Registering lets the campus, toast, location and connection handlers below run while
            // the sheet is shown; hide and destroy unregister.
            PIEventBus.getInstance().register(this);
            if (filterOptionsView != null) {
                // Filter chips appear only for submitted results.
                if (isSuggestions) {
                    filterOptionsView.hide();
                } else {
                    filterOptionsView.show();
                }
            }
            isItemSelected = false;
            // Drag cannot hide the sheet right after it is shown. Focusing the input enables
            // drag-to-hide after 600 ms.
            bottomSheet.setHideWhenDrag(false);
            bottomSheet.showBottomSheet();
            searchInputView.setTextChanged(true);
            mapRef.get().isFilterOnMapEnabled = true;

            // The adapter is built once and kept, so results survive hide and show unless a reset
            // is requested.
            if (bottomSheetAdapter == null) {
                bottomSheetAdapter = new SearchAdapter();
                bottomSheetAdapter.setData(mContext, this);
            }
            if (isRequireReset) {
                bottomSheetAdapter.resetAndrefresh();
                searchInputView.clear();
                searchInputView.showKeyboard();
            }
            recyclerView.setAdapter(bottomSheetAdapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

            // A manual scroll hides the keyboard and, while the flag is set, blocks
            // reloadSearchResult.
            recyclerView.setOnManualScrollListener(state -> {
                searchInputView.hideKeyboard();
                isManualDrag = state;
            });

            // Paging runs only for submitted searches that have more data and no request pending;
            // PIRecyclerView supplies the offset.
            recyclerView.setOnLoadMoreListener(offset -> {
                if (!isLoading && hasMoreData && !isSuggestions) {
                    performSearchRequest(offset, searchInputView.getQuery());
                }
            });

            // Restores the position saved by hide.
            recyclerView.restoreScrollPosition();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Displays an error message in the view when no results are found.
     */
    private void showErrorMessage() {
        // The message view is created once and inserted into the list container, with weight 1 so
        // it takes the space left there.
        if (resultFailMessage == null) {
            resultFailMessage = new SearchErrorMessage(mContext);
            resultFailMessage.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1f));
            resultFailMessage.insertTo(recycleViewContainer);
        }
        if (isSuggestions) {
            resultFailMessage.setTextMessages(
                    mContext.getString(R.string.com_penguin_nav_ui_message_no_matching_places),
                    mContext.getString(R.string.com_penguin_nav_ui_message_try_again_with_keywords)
            );
        } else {
            resultFailMessage.setTextMessages(
                    mContext.getString(R.string.com_penguin_nav_ui_message_no_matching_places),
                    mContext.getString(R.string.com_penguin_nav_ui_message_try_again_with_keywords)
            );
            // After a failed submitted search, poiData is emptied and filterOnMap sends empty id
            // lists to the map.
            if (poiData != null && !poiData.isEmpty()) poiData.clear();
            filterOnMap();
        }
        // The message replaces the list until removeErrorMessage swaps them back.
        resultFailMessage.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    /**
     * Removes the error message from the view if it exists.
     */
    private void removeErrorMessage() {
        // The list is shown again only if a message view was ever created.
        if (resultFailMessage != null) {
            resultFailMessage.setVisibility(GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Configures the action listeners for the search input view.
     */
    private void searchActions() {
        searchInputView.setSearchInputTextChangeListener(new SearchInputView.SearchInputTextChangeListener() {
            @Override
            public void onSearchInputEmpty() {
                // An emptied input drops the map filter, clears the rows and lets suggestions run
                // again.
                clearFilterOnMap();
                isSearchResultSubmited = false;
                bottomSheetAdapter.resetAndrefresh();
                searchInputView.setTextChanged(true);
                removeErrorMessage();
            }

            @Override
            public void onSearchInputTextChanged(CharSequence text) {
                isSearchResultSubmited = false;
                removeErrorMessage();

            }

            @Override
            public void onSearchSubmitClicked(String query) {
                // Blank text is ignored, and so is text unchanged since the last submit, because
                // requestSearchResult clears the changed flag.
                if (searchInputView.getQuery().trim().isEmpty() || !searchInputView.isTextChanged())
                    return;

                bottomSheetAdapter.setQuery(searchInputView.getQuery());
                if (filterOptionsView != null) {
                    filterOptionsView.show();
                }
                ToastStatus currentStats = ToastsMsgStatus.getCurrentStats();
                // The sort is BEST_MATCH when the current toast status is on or the user's
                // location is off campus, otherwise DISTANCE. For example, an off-campus fix picks
                // BEST_MATCH and updates the label.
                if ((currentStats!= null && currentStats.toastStatus()) ||
                        mapRef.get().currentUserLocation != null && mapRef.get().currentUserLocation.piLocation != null && mapRef.get().currentUserLocation.piLocation.offCampus) {
                    currentSortingType = SortingPopupManager.SortingType.BEST_MATCH;
                    if(filterOptionsView !=null) filterOptionsView.updateSortingText(mContext.getString(R.string.com_penguin_nav_ui_filter_sorting_by_best_match));
                } else {
                    currentSortingType = SortingPopupManager.SortingType.DISTANCE;
                }
                requestSearchResult();
                // The sheet is half expanded after the request is sent.
                bottomSheet.expandHalf();
            }

            @Override
            public void onSearchInputFocused(boolean isFocused) {
                // Focus acts only while online. It returns to suggestion mode, hides the chips,
                // cancels the request in flight, expands the sheet and drops the pending
                // suggestion.
                if (isFocused && !PINetworkStats.isOffline) {
                    isManualDrag = false;
                    isSearchResultSubmited = false;
                    searchInputView.setTextChanged(true);
                    if (filterOptionsView != null) {
                        filterOptionsView.hide();
                    }
                    searchViewModel.cancelSearchRequest();
                    String query = searchInputView.getQuery().trim();
                    bottomSheet.expand();
                    if (searchRunnable != null) {
                        handler.removeCallbacks(searchRunnable);
                    }
                    // These are a local handler and runnable, not the fields, so removing
                    // searchRunnable elsewhere does not stop this one. After 600 ms, drag can hide
                    // the sheet.
                    Handler handler = new Handler(Looper.getMainLooper());
                    Runnable searchRunnable = () -> bottomSheet.setHideWhenDrag(true);
                    handler.postDelayed(searchRunnable, 600);
                    // Fewer than 3 characters sends nothing on focus. "ca" returns here, while
                    // "caf" schedules showSuggestions 600 ms later with the text captured now.
                    if (query.trim().length() < 3) return;
                    SearchMapView.this.searchRunnable = () -> showSuggestions(query);
                    SearchMapView.this.handler.postDelayed(SearchMapView.this.searchRunnable, 600);
                }else{
                    // Losing focus, or focusing while offline, allows drag-to-hide only when
                    // offline.
                    if(bottomSheet !=null) bottomSheet.setHideWhenDrag(PINetworkStats.isOffline);
                }

            }
        });

        searchInputView.setCancelButtonClickListener(() -> cancel());

        // Clearing returns to suggestion mode and stops pending and in-flight requests. It then
        // empties the map filter, the rows, the view-model data and the input.
        searchInputView.setClearButtonClickListener(() -> {
            isSuggestions = true;
            if (searchRunnable != null) {
                handler.removeCallbacks(searchRunnable);
            }
            searchViewModel.cancelSearchRequest();
            clearFilterOnMap();
            bottomSheetAdapter.resetAndrefresh();
            searchViewModel.clearData();
            clearResult();
            searchInputView.showKeyboard();

        });

        // Runs only in suggestion mode with text present. The task is posted with zero delay and
        // reads the query when it runs, not the listener's argument.
        searchInputView.setDelayedSuggestionListener(query -> {
            if (!searchInputView.getQuery().isEmpty()) {
                if (isSuggestions) {
                    searchRunnable = () -> showSuggestions(searchInputView.getQuery());
                    handler.postDelayed(searchRunnable, 0);
                }
            }
        });
    }

    /**
     * Requests the search result based on the current input.
     * This method performs various actions to handle a search request,
     * such as canceling any ongoing search, managing UI components,
     * and preparing to fetch new search results.
     */
    private void requestSearchResult() {
        // The steps run in this order so a pending suggestion cannot fire after the submit, and so
        // the CANCELED state clears isLoading before the new request.
        isManualDrag = false;
        if (searchRunnable != null) {
            handler.removeCallbacks(searchRunnable);
        }
        isSearchResultSubmited = true;
        hasMoreData = true;
        isSuggestions = false;
        searchInputView.removeFocus();
        bottomSheet.setHideWhenDrag(false);
        bottomSheetAdapter.resetAndrefresh();
        bottomSheetAdapter.setShowSchedule(true);
        searchInputView.hideKeyboard();
        searchInputView.cancelSuggestion();
        searchViewModel.cancelSearchRequest();
        updateLoadingState(BaseViewModel.LoadingState.CANCELED);
        // The first page, offset 0, is requested with the trimmed text.
        performSearchRequest(0, searchInputView.getQuery().trim());
        // Cleared last, so resubmitting the same text is ignored until typing, focus or clearing
        // marks it changed again.
        searchInputView.setTextChanged(false);
    }

    /**
     * Reloads the search results based on specific conditions.
     *
     * @param commingFromFilterApplied indicate that request is coming from apply filters
     */
    public void reloadSearchResult(boolean commingFromFilterApplied) {
        // Skipped while the user drags the list, so a reload does not reset rows under the finger.
        if (isManualDrag) {
            return;
        }
        requestSearchResult();
    }

    /**
     * Clears the current search result and resets the UI to its initial state.
     */
    public void clearResult() {
        // Resets the drag and changed flags, hides the error, empties the input and drops the map
        // filter. The adapter rows are left to the caller.
        isManualDrag = false;
        removeErrorMessage();
        searchInputView.setTextChanged(true);
        searchInputView.clear();
        clearFilterOnMap();
    }

    /**
     * Filters the displayed POIs (Points of Interest) on the map based on ids .
     * This method extracts the identifiers of POIs and venues from the POI data and applies the filter on the map using those IDs.
     */
    void filterOnMap() {
        if (poiData == null) {
            poiData = new ArrayList<>();
        }
        mapRef.get().isFilterOnMapEnabled = true;

        // Ids are split by type, and CAMPUS and other types are skipped. For [POI a, VENUE b,
        // CAMPUS c] the lists are [id of a] and [id of b]. Capacity is preset to the item count.
        ArrayList<String> filterpoiIds = new ArrayList<>(poiData.size());
        ArrayList<String> filtervenueIds = new ArrayList<>(poiData.size());
        for (int i = 0; i < poiData.size(); i++) {
            PoiData poiItem = poiData.get(i);
            switch (poiItem.getType()) {
                case POI:
                    filterpoiIds.add(FeatureIdentifiers.getIdentifier(poiItem));
                    break;
                case VENUE:
                    filtervenueIds.add(FeatureIdentifiers.getIdentifier(poiItem));
                    break;
            }
        }
        // Both lists are sent even when empty.
        mapRef.get().filterPois(filterpoiIds);
        mapRef.get().filterVenues(filtervenueIds);

    }

    /**
     * Clears any applied filter on the map.
     * This method resets the map state by disabling filtering and removing the applied filter.
     */
    void clearFilterOnMap() {
        // Runs only after insertTo. Emptying poiData keeps a later filterOnMap from reapplying
        // stale ids.
        if (mapRef != null) {
            if (poiData != null && !poiData.isEmpty()) poiData.clear();
            mapRef.get().isFilterOnMapEnabled = false;
            mapRef.get().clearFilter();
        }
    }


    /**
     * Null until a submit, sort tap, campus event or toast event sets it; it is sent with every
     * request.
     */
    private SortingPopupManager.SortingType currentSortingType;
    private FilterOptionsView.FilterOptionsType currentFilterType;
    /**
     * Saved when switching off campus so the earlier sort can be restored on return.
     */
    private SortingPopupManager.SortingType prevoiusSortingType;
    FiltersChipsSheet filtersChipsSheet;
    /**
     * These three hold the applied filters. They are passed to the filter sheet, sent with each
     * request and cleared by cancel.
     */
    List<AmenityModel> currentAmenitesFilters = new ArrayList<>();
    List<CategoryDetails> currentCategoriesFilters = new ArrayList<>();
    boolean currentOpenNowFilter = false;

    @Override
    public void onSelectPOI(int id) {
        // Parent clicks are blocked for 500 ms, and the sheet is marked as selected so hiding it
        // keeps the search. The fragment is called after 150 ms on the calling thread's looper.
        mapRef.get().disableParentLayoutClick(500);
        isItemSelected = true;
        mapRef.get().isFilterOnMapEnabled = true;
        new Handler().postDelayed(() -> {
            mapRef.get().onSelectPOI(id, PoIViewSource.search);
        }, 150);
    }

    @Override
    public void onSelectVenue(int id) {
        mapRef.get().disableParentLayoutClick(500);
        isItemSelected = true;
        mapRef.get().isFilterOnMapEnabled = true;
        new Handler().postDelayed(() -> {
            // Venue ids go to the fragment as strings.
            mapRef.get().selectVenueWithFocusHandling(String.valueOf(id));
        }, 150);
    }

    @Override
    public void onSelectCampus(int id) {
        mapRef.get().disableParentLayoutClick(500);
        isItemSelected = true;
        mapRef.get().isFilterOnMapEnabled = true;
        new Handler().postDelayed(() -> {
            // The camera moves to the campus area before the campus is selected.
            mapRef.get().focusOnCampusArea();
            mapRef.get().campusManager.selectCampus(id);
        }, 150);
    }

    /**
     * Hides the custom map view from the user interface.
     * This method unregisters the current instance from the event bus
     * to stop receiving updates and events related to campus mode changes.
     * <p>
     * Use this method when you want to remove the view from the screen
     * and cease any interactions or updates associated with it.
     */
    public void hide() {
        // Unregistering first stops the bus handlers from reacting while the sheet goes away.
        // State and scroll are saved for the next show.
        PIEventBus.getInstance().unregister(this);
        bottomSheet.setPreviousState(bottomSheet.getState());
        recyclerView.saveScrollPosition();
        searchInputView.hideKeyboard();
        bottomSheet.hide();
    }

    public void saveSheetState() {
        int state = bottomSheet.getState();
        // The hidden and settling states are not recorded as the previous state, so a later
        // restore never returns the sheet to either of them.
        if (state != BottomSheetBehavior.STATE_HIDDEN && state != BottomSheetBehavior.STATE_SETTLING)
            bottomSheet.setPreviousState(state);
    }

    /**
     * Cancels the current search operation and resets relevant state variables.
     * This method is responsible for hiding the keyboard, hiding the bottom sheet,
     * and notifying listeners of the cancellation.
     */
    public void cancel() {
        // Resets every search flag, stops paging, and hides the sheet 150 ms after the keyboard
        // closes.
        isLoading = false;
        isLoadingMore = false;
        isSuggestions = true;
        isManualDrag = false;
        if(bottomSheet!=null)bottomSheet.setHideWhenDrag(false);
        hasMoreData = false;
        searchInputView.hideKeyboard();

        new Handler().postDelayed(() -> {
            bottomSheet.hide();
        }, 150);

        if (sortingPopupManager != null) {
            sortingPopupManager.reset();
        }
        if (filterOptionsView != null) {
            // Sorting returns to the distance label, with no type chosen until the next submit.
            filterOptionsView.updateSortingText(mContext.getString(R.string.com_penguin_nav_ui_filter_sorting_by_distance));
            filterOptionsView.reset();
        }
        currentSortingType = null;
        currentFilterType = null;
        removeErrorMessage();
        if (searchViewModel!=null)searchViewModel.cancelSearchRequest();

        clearFilterOnMap();
        // The listener hears the cancel after the map filter is dropped and before the filter
        // fields are cleared.
        if (searchSheetEvents != null) {
            searchSheetEvents.onCanceled();
        }
        // Filters are cleared before the chip row is refreshed, so the row shows none.
        clearAllSelectedFilters();
        refreshSelectedFiltersViews();

    }

    @Override
    public void onBottomSheetBehaviorSlide(int progress) {
        // Slide progress is forwarded to the fragment.
        if (mapRef != null) mapRef.get().onBottomSheetSlide(progress);
    }

    public float getSheetOffset(){
        // Returns the behavior's position on screen.
        return bottomSheet.getLocationOnScreen();
    }

    @Override
    public void onBottomSheetStateChanged(int state) {
        switch (state) {
            // When the sheet is expanded, the list scrolls itself. When it is collapsed or half
            // expanded, list scrolling is turned off so drags move the sheet.
            case BottomSheetBehavior.STATE_EXPANDED:
                searchInputView.setTextChanged(true);
                if (searchSheetEvents != null) {
                    searchSheetEvents.onShow();
                }
                // Saving before the scroll mode switches and restoring after keeps the list at the
                // same row.
                recyclerView.saveScrollPosition();
                recyclerView.setRecyclerViewScrollEnabled(true, false);
                recyclerView.restoreScrollPosition();
                break;
            case BottomSheetBehavior.STATE_COLLAPSED:
            case BottomSheetBehavior.STATE_HALF_EXPANDED:
                searchInputView.hideKeyboard();
                if (searchSheetEvents != null) {
                    searchSheetEvents.onShow();
                }
                recyclerView.setRecyclerViewScrollEnabled(false, false);
                recyclerView.restoreScrollPosition();

                break;
            default:
        }
    }

    @Override
    public void onHideBottomSheet() {
        // Any hide not caused by picking a result cancels the whole search.
        if (!isItemSelected) {
            cancel();
        }
    }

    @Override
    public void onSortingItemClick(SortingPopupManager.SortingType buttonType) {
        // The new sort reruns the search in the current mode, and the label follows the choice.
        currentSortingType = buttonType;
        if (isSuggestions) {
            showSuggestions(searchInputView.getQuery().trim());
        } else {
            requestSearchResult();
        }
        if (filterOptionsView != null) {
            switch (currentSortingType) {
                case DISTANCE:
                    filterOptionsView.updateSortingText(mContext.getString(R.string.com_penguin_nav_ui_filter_sorting_by_distance));
                    break;
                case BEST_MATCH:
                    filterOptionsView.updateSortingText(mContext.getString(R.string.com_penguin_nav_ui_filter_sorting_by_best_match));
                    break;
            }
        }
    }

    /**
     * Handles changes in the campus mode and updates the search results accordingly.
     *
     * @param data The event data containing the current campus mode information.
     */
    @PISubscribe(threadMode = PIThreadMode.MAIN)
    public void onCampusModeChangeListener(CampusModeChangeEventBusData data) {
        // Going off campus saves the sort and forces BEST_MATCH. Back on campus, BEST_MATCH
        // returns only if it was the saved choice, otherwise DISTANCE. For example, DISTANCE
        // becomes BEST_MATCH off campus and DISTANCE again on return.
        if (data.getCampusMode() == CampusMode.OFF_CAMPUS) {
            prevoiusSortingType = currentSortingType;
            currentSortingType = SortingPopupManager.SortingType.BEST_MATCH;
        } else {
            if (prevoiusSortingType == SortingPopupManager.SortingType.BEST_MATCH) {
                currentSortingType = SortingPopupManager.SortingType.BEST_MATCH;
                if (filterOptionsView != null)
                    filterOptionsView.updateSortingText(mContext.getString(R.string.com_penguin_nav_ui_filter_sorting_by_best_match));
            } else {
                currentSortingType = SortingPopupManager.SortingType.DISTANCE;
                if (filterOptionsView != null)
                    filterOptionsView.updateSortingText(mContext.getString(R.string.com_penguin_nav_ui_filter_sorting_by_distance));
            }
        }

        // Rows are reset now and the request is posted to run after this event.
        // performSearchRequest ignores it when the query is blank or a request is pending.
        bottomSheetAdapter.reset();
        new Handler(Looper.getMainLooper()).post(() -> {
            performSearchRequest(0, searchInputView.getQuery().trim());
        });

        if (filterOptionsView != null) {
            filterOptionsView.handleCampusChangeListener(data);
        }
    }

    @Override
    public void onSortingPopoupDismiss() {
        if (filterOptionsView != null) {
            filterOptionsView.clearSelection();
        }
    }


    /**
     * The `SearchSheetEvents` interface defines callback methods to handle
     * events related to the search sheet's visibility and interaction.
     * <p>
     * Implementing this interface allows components to receive notifications
     * when the search sheet is displayed or canceled.
     * </p>
     */
    public interface SearchSheetEvents {
        /**
         * Called when the search sheet is displayed to the user.
         * <p>
         * This method can be used to initialize UI elements or start any
         * necessary processes when the search sheet becomes visible.
         * </p>
         */
        void onShow();

        /**
         * Called when the search sheet is canceled.
         * <p>
         * This method can be used to clean up resources or reset states
         * when the search operation is terminated.
         * </p>
         */
        void onCanceled();
    }

    private LifecycleOwner findLifecycleOwner(Context context) {
        // Walks the wrapper chain; a ContextThemeWrapper around an activity unwraps to that
        // activity if the activity is an owner.
        if (context instanceof LifecycleOwner) {
            return (LifecycleOwner) context;
        } else if (context instanceof ContextWrapper) {
            Context baseContext = ((ContextWrapper) context).getBaseContext();
            return findLifecycleOwner(baseContext);
        } else {
            // A chain that ends without an owner throws IllegalArgumentException.
            throw new IllegalArgumentException("Could not find a valid LifecycleOwner.");
        }
    }

    public boolean isInserted() {
        return isInserted;
    }

    public void setInserted(boolean inserted) {
        this.isInserted = inserted;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Every detach tears down the observers, the bus registration and the references through
        // destroy.
        destroy();
    }

    /**
     * Cleans up resources and clears references to various components.
     * <p>
     * This method should be called when the view is being destroyed to
     * prevent memory leaks and to ensure that all resources are properly
     * released.
     * </p>
     */
    private void destroy() {
        binding = null;
        PIEventBus.getInstance().unregister(this);
        if (searchViewModel != null) {
            // Observers are removed by the same instances registered in initObservation, and the
            // request in flight is cancelled.
            searchViewModel.getData().removeObserver(dataObserver);
            searchViewModel.getLoadingState().removeObserver(loadingStateObserver);
            searchViewModel.getShowError().removeObserver(showErrorObserver);
            searchViewModel.cancelSearchRequest();
        }
        searchViewModel = null;
        mapRef = null;
        mContext = null;

        if (sortingPopupManager != null) {
            sortingPopupManager.dsetroy();
            sortingPopupManager = null;
        }
        if (resultFailMessage != null) {
            resultFailMessage.destroy();
            resultFailMessage = null;
        }
        bottomSheet = null;
        sheetBehaviorListener = null;
        if (filterOptionsView != null) {
            filterOptionsView.destroy();
            filterOptionsView = null;
        }
        if (filtersChipsSheet != null) {
            filtersChipsSheet.destroy();
            filtersChipsSheet = null;
        }
        // The chips sheet reference is already null here, so this resets the three filter fields.
        clearAllSelectedFilters();
        refreshSelectedFiltersViews();
    }

    private void clearAllSelectedFilters() {
        // An open filter sheet also drops its chip selection.
        if (filtersChipsSheet != null) {
            filtersChipsSheet.clearAllSelectedFilters();
        }
        currentAmenitesFilters.clear();
        currentCategoriesFilters.clear();
        currentOpenNowFilter = false;
    }

    private void refreshSelectedFiltersViews(){
        if(filterOptionsView !=null){
            filterOptionsView.refreshSelectedFiltersViews(currentAmenitesFilters, currentCategoriesFilters, currentOpenNowFilter);
        }
    }
    @PISubscribe(threadMode = PIThreadMode.MAIN)
    public void onMessageEvent(ToastStatus currentStats) {
        // Connectivity toasts skip the sorting update. Other toasts refresh rows and, when no sort
        // or DISTANCE is set, choose DISTANCE only when no toast shows and the user is not off
        // campus, else BEST_MATCH. They then rerun the search and sync the popup; a chosen
        // BEST_MATCH is kept.
        if (!currentStats.isToastWifiConnectivity()) {
            if (bottomSheetAdapter != null)
                bottomSheetAdapter.notifyDataSetChanged();

            if (currentSortingType == null || currentSortingType.equals(SortingPopupManager.SortingType.DISTANCE)) {
                currentSortingType = !currentStats.isShown() && (mapRef.get().currentUserLocation == null || mapRef.get().currentUserLocation.piLocation == null || !mapRef.get().currentUserLocation.piLocation.offCampus) ? SortingPopupManager.SortingType.DISTANCE : SortingPopupManager.SortingType.BEST_MATCH;
                onSortingItemClick(currentSortingType);
                if (sortingPopupManager != null)
                    sortingPopupManager.updateSelectedSorting(currentSortingType);
            }
        }
        // The sheet's maximum size follows the toast for every event.
        MUtils.setMaxSheetSize(searchCoordinatorLayout, currentStats.isShown());
    }

    @PISubscribe(threadMode = PIThreadMode.MAIN)
    public void onUserLocationDetected(PIEventBusData<PiLocationFoundEvent> eventBusData) {
        Object source = eventBusData.getData();
        if (source instanceof PiLocationFoundEvent) {
            // A non-blank query resets the rows before the search reruns in the current mode.
            if (!searchInputView.getQuery().trim().isEmpty()) {
                bottomSheetAdapter.resetAndrefresh();
            }
            if (isSuggestions) {
                showSuggestions(searchInputView.getQuery().trim());
            } else {
                requestSearchResult();
            }

        }
    }

    @PISubscribe(threadMode = PIThreadMode.MAIN)
    public void onConnectionStatusChanged(PiConnectionStateEvent eventBusData) {
        Object source = eventBusData;
        // On DISCONNECTED the sheet is hidden unless a navigation is running; other states are
        // ignored.
        if (source instanceof PiConnectionStateEvent && !MConstants.isNavigationProcess) {
            switch (eventBusData.getConnectionStatus()) {
                case DISCONNECTED:
                    hide();
                    break;
            }
        }
    }

}
