/*
 * Shows a bottom sheet listing the points of interest of one category, fed page by page from
 * CategoryDetailViewModel, and mirrors that category on the map fragment. Callers must call
 * setCategoryDetails(details, map) before insertTo, because insertTo reads both the details and
 * the map reference straight away. insertTo inflates the layout, builds the adapter and sheet
 * behavior, subscribes to the view model's LiveData and the event bus, then asks for the first
 * page. Pages flow loadPOIs → view model request → onDataFetch → adapter, while loading-state
 * updates drive the loader and paging flags. The list of POI ids decides whether the exploring
 * message appears, and polygon models are passed to the map filter. Detaching from the window
 * calls destroy, which drops every reference.
 */
package com.norveto.pennavmap.ui.fragments.map.CategoryDetail;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.norveto.bus.PIEventBus;
import com.norveto.bus.PISubscribe;
import com.norveto.bus.PIThreadMode;
import com.norveto.pennavmap.R;
import com.norveto.pennavmap.base.BaseViewModel;
import com.norveto.pennavmap.databinding.ComPenguinNavUiCategoryDetailSheetBinding;
import com.norveto.pennavmap.enums.PoIViewSource;
import com.norveto.pennavmap.managers.drawing.DrawingVenueManager;
import com.norveto.pennavmap.models.CategoryDetails;
import com.norveto.pennavmap.models.POIsPolygonModel;
import com.norveto.pennavmap.models.PiLocationFoundEvent;
import com.norveto.pennavmap.models.PoiData;
import com.norveto.pennavmap.models.bus.PIEventBusData;
import com.norveto.pennavmap.models.draw.FeatureIdentifiers;
import com.norveto.pennavmap.ui.ToastMsg.ToastManager;
import com.norveto.pennavmap.ui.ToastMsg.ToastsMsgStatus;
import com.norveto.pennavmap.ui.ToastMsg.toastModels.ToastStatus;
import com.norveto.pennavmap.ui.fragments.map.CategoryDetail.exploring.ExploringView;
import com.norveto.pennavmap.ui.fragments.map.PIMapViewFragment;
import com.norveto.pennavmap.utils.MUtils;
import com.norveto.pennavmap.utils.OnSingleClickListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import penguin.com.pennav.Model.Data.Venue.Venue;
import penguin.com.pennav.Model.PIPosition.PILocation;
import penguin.com.pennav.PIDBManager;
import penguin.com.pennav.PILocationManager;

/**
 * Implements the adapter listener so a tapped row comes back through onSelectPoi.
 */
public class CategoryDetailSheetView extends ConstraintLayout implements CategoryDetailAdapter.CategoriesDetailAdapterListener {

    private CategoryDetails categoryDetails;
    /**
     * Chooses which loader is used: the full-sheet loader while true, the adapter's footer loader
     * once hideLoader has cleared it; set back to true on every reload from offset 0.
     */
    private boolean isFirstTimeLoading = true;
    private static final int initialOffset = 0;
    /**
     * Guards the load-more listener so only one page request runs at a time; set in loadPOIs and
     * cleared when data or a terminal loading state arrives.
     */
    boolean isLoading = false;
    /**
     * Cleared only by SuccessWithNoMoreData, which stops further paging until another state sets
     * it back.
     */
    private boolean hasMoreData = true;
    /**
     * Passed to the view model as isIgnoreIndoorOnly; when false and the location manager is
     * indoor-only, the venue name falls back to the default venue and POI ids are looked up by
     * category alone.
     */
    private boolean forceLoadingByData = false;
    private ConstraintLayout loader;
    private CategoryDetailsViewHolder categoryDetailsViewHolder;
    private View view;
    private ComPenguinNavUiCategoryDetailSheetBinding binding;
    private CategoryDetailViewModel categoryDetailViewModel;
    private CategoryDetailAdapter categoryDetailAdapter;
    private CategoryDetailSheetBehavior categoryDetailSheetBehavior;
    private ViewGroup container;
    private ExploringView exploringView;
    /**
     * Counts POIs received since the last reset; zero makes filterPoisOnMap load polygons and
     * redraw floor POIs.
     */
    private int totalCount = 0;
    /**
     * Set by setCategoryDetails(details, map) and nulled by destroy; most methods call map.get()
     * without a null check, so it must be set before the sheet is used.
     */
    private WeakReference<PIMapViewFragment> map;
    private int currentVenueId;
    private LifecycleOwner lifecycleOwner;
    private PILocation currentLocation;

    public CategoryDetailSheetView(@NonNull Context context) {
        super(context);
    }

    public CategoryDetailSheetView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CategoryDetailSheetView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void insertTo(ViewGroup container) {
        // Detaching from any earlier parent lets insertTo be called again on the same instance.
        if (this.getParent() != null) {
            ((ViewGroup) this.getParent()).removeView(this);
        }
        // Captured once here; setSheetData later uses its floor to decide which floor's POIs to
        // remove.
        currentLocation = PILocationManager.getLastKnownLocation();
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.container = container;
        this.view = inflater.inflate(R.layout.com_penguin_nav_ui_category_detail_sheet, this, false);
        binding = ComPenguinNavUiCategoryDetailSheetBinding.bind(view);
        lifecycleOwner = findLifecycleOwner(getContext());
        // This lookup uses the venue id held before the next line reassigns it, and is only the
        // fallback when no floor is drawn; with neither, the id becomes -1.
        Venue v = PIDBManager.getVenueByID(currentVenueId);
        currentVenueId = map.get().selectedDrawnFloor != null ? map.get().selectedDrawnFloor.VenueID : v != null ? v.ID : -1;
        categoryDetailsViewHolder = new CategoryDetailsViewHolder(binding);
        categoryDetailsViewHolder.setCategoryName(categoryDetails.getName(), categoryDetails.getFramedIconUrl(), getContext());
        loader = categoryDetailsViewHolder.getLoader();
        setVenueName();
        categoryDetailAdapter = new CategoryDetailAdapter();
        categoryDetailAdapter.setShowVenueName(false);
        categoryDetailAdapter.setData(getContext(), this);
        categoryDetailAdapter.resetPOIs();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        categoryDetailsViewHolder.getRecyclerView().setLayoutManager(layoutManager);
        categoryDetailsViewHolder.getRecyclerView().setHasFixedSize(true);
        categoryDetailsViewHolder.getRecyclerView().setAdapter(categoryDetailAdapter);
        // initObservation must run before loadPOIs, because loadPOIs calls the view model that
        // initObservation creates.
        setUpListeners();
        initObservation();
        loadPOIs(initialOffset);
        setSheetSize();
        // The inflated view, not this layout, is what goes into the container.
        this.container.addView(view);
        this.container.bringChildToFront(view);
    }

    /**
     * Shrinks the sheet's maximum size only while a toast is on screen; with no toast or a hidden
     * one, the size is left unchanged.
     */
    private void setSheetSize() {
        if (this.categoryDetailsViewHolder != null){
            ToastStatus currentShownToast = ToastsMsgStatus.getCurrentStats();
            if (currentShownToast != null) {
                if (currentShownToast.isShown()) {
                    MUtils.setMaxSheetSize(categoryDetailsViewHolder.getMainCategoryContainer(), currentShownToast.isShown());
                }
            }
        }
    }

    @Override
    public void onSelectPoi(int poiId) {
        // Hands the POI to the map as a directory selection, then hides the sheet.
        map.get().onSelectPOI(poiId, PoIViewSource.directory);
        hide();
    }

    /**
     * Unwraps ContextWrapper layers until it reaches a LifecycleOwner, and throws if the chain
     * ends without finding one.
     */
    private LifecycleOwner findLifecycleOwner(Context context) {
        if (context instanceof LifecycleOwner) {
            return (LifecycleOwner) context;
        } else if (context instanceof ContextWrapper) {
            Context baseContext = ((ContextWrapper) context).getBaseContext();
            return findLifecycleOwner(baseContext);
        }
        throw new IllegalArgumentException("Could not find a valid LifecycleOwner.");
    }

    /**
     * Removing all four observers first means re-running initObservation does not stack duplicate
     * callbacks on the same owner.
     */
    private void removeObservations() {
        if (categoryDetailViewModel != null && lifecycleOwner != null) {
            categoryDetailViewModel.getData().removeObservers(lifecycleOwner);
            categoryDetailViewModel.getLoadingState().removeObservers(lifecycleOwner);
            categoryDetailViewModel.getPoisId().removeObservers(lifecycleOwner);
            categoryDetailViewModel.getPoisPolygonsId().removeObservers(lifecycleOwner);
        }
    }

    private void initObservation() {
        removeObservations();
        // Use ViewModelProvider to get the ViewModel
        categoryDetailViewModel = new ViewModelProvider((ViewModelStoreOwner) this.getContext()).get(CategoryDetailViewModel.class);
        categoryDetailViewModel.getData().observe(lifecycleOwner, poIs -> onDataFetch(poIs));
        // Requesting ids before observing them is harmless: LiveData hands the latest posted value
        // to an observer when it attaches.
        categoryDetailViewModel.loadPoisID(categoryDetails.getId(), currentVenueId, forceLoadingByData);
        categoryDetailViewModel.getLoadingState().observe(lifecycleOwner, loadingState -> this.updateLoadingState(loadingState));
        categoryDetailViewModel.getPoisId().observe(lifecycleOwner, poisId -> this.showExploringMsg(poisId));
        categoryDetailViewModel.getPoisPolygonsId().observe(lifecycleOwner, poisId -> {

            // The map reference is checked again after the 90 ms delay because destroy may have
            // cleared it in the meantime.
            new Handler().postDelayed( () -> {
                if (map != null && map.get() != null) {
                    filterOnMap(poisId);
                }
            }, 90);
        });
    }
    /**
     * Turns each polygon model into its feature identifier string and asks the map to show only
     * those features.
     */
    void filterOnMap(List<POIsPolygonModel> poiPolygons) {
        map.get().isFilterOnMapEnabled = true;
        ArrayList<String> poiPolygonsIds = new ArrayList<>(poiPolygons.size());
        for (POIsPolygonModel data: poiPolygons) {
            poiPolygonsIds.add(FeatureIdentifiers.getIdentifier(data));
        }
        map.get().filterPois(poiPolygonsIds);
    }

    void clearFilterOnMap() {
        map.get().isFilterOnMapEnabled = false;
        map.get().clearFilter();
    }

    /**
     * Leaves the text as it is when the venue id matches no venue; in indoor-only mode without
     * forcing, it shows the default venue's name instead.
     */
    public void setVenueName() {
        Venue v = PIDBManager.getVenueByID(currentVenueId);
        if (v != null) {
            if (PILocationManager.isIndoorOnly() && !forceLoadingByData) {
                v = PIDBManager.getDefaultVenue();
            }
            if (v != null) {
                categoryDetailsViewHolder.getVenueNameTxt().setText(v.Name);
            }
        }
    }

    /**
     * An empty id list means the category has nothing in the current scope. The request is then
     * cancelled, which hides the loader, the exploring message is shown, and the map is filtered.
     */
    public void showExploringMsg(List<Integer> poiId) {
        if (poiId.isEmpty()) {
            this.categoryDetailViewModel.cancelRequest();
            insertExploringMsg();
            filterPoisOnMap();
        } else {
            removeExploringMsg();
        }
    }

    /**
     * ERROR and CANCELED set hasMoreData back to true, so a later scroll can retry paging.
     */
    private void updateLoadingState(BaseViewModel.LoadingState loadingState) {
        // Update UI based on loading state
        switch (loadingState) {
            case LOADING:
                showLoader();
                break;
            case SuccessWithNoMoreData:
                hideLoader();
                isLoading = false;
                hasMoreData = false;
                break;
            case SUCCESS:
            case ERROR:
            case CANCELED:
                hideLoader();
                isLoading = false;
                hasMoreData = true;
                break;
        }
    }

    /**
     * Builds a new ExploringView on each call and stretches it across the exploring container.
     */
    private void insertExploringMsg() {
        this.exploringView = new ExploringView(getContext(), map.get());
        exploringView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        exploringView.insertTo(categoryDetailsViewHolder.getExploringContainer());
    }

    private void removeExploringMsg() {
        if (exploringView != null) {
            exploringView.removeExploringView();
        }
    }

    public void setUpListeners() {
        PIEventBus.getInstance().register(this);
        categoryDetailsViewHolder.setUpLiseteners();
        // The sheet's reported offset becomes the map's bottom padding, so map content stays above
        // the sheet.
        categoryDetailSheetBehavior = new CategoryDetailSheetBehavior(categoryDetailsViewHolder.getSheetLinearLayout(), categoryDetailsViewHolder.getIndicatorContainer(), getContext(), (offset) -> {
            map.get().piRenderMap.setMapPadding(new Rect(0, 0, 0, offset), 0);
        });
        // The current item count is the next offset; for example, after two pages of 20 rows the
        // next request starts at 40.
        categoryDetailsViewHolder.getRecyclerView().setOnLoadMoreListener(itemCount -> {
            if (!isLoading && this.hasMoreData) {
                loadPOIs(itemCount);
            }
        });
        categoryDetailsViewHolder.getCloseBtn().setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Clears the sheet and map state before asking the transition manager to go back.
                hideWithClear();
                map.get().sheetTransitionManager.navigateBack();
            }
        });
    }

    /**
     * Hides the sheet, removes the exploring message, restores the five-line limit on both titles,
     * resets the sheet behavior and undoes the map filter.
     */
    public void hideWithClear() {
        this.hide();
        removeExploringMsg();
        categoryDetailsViewHolder.getCategoryNameTxt().setMaxLines(5);
        categoryDetailsViewHolder.getVenueNameTxt().setMaxLines(5);
        categoryDetailSheetBehavior.resetSheetState();
        clearMapView();
    }

    /**
     * Turns off the category filter and icons, then redraws floor POIs: the drawn floor when one
     * is selected, otherwise the default floor. Campus focus skips the redraw.
     */
    public void clearMapView() {
        if (map != null && map.get() != null) {
            clearFilterOnMap();
            map.get().hideCategoryIcons();
            if (!map.get().isFocusOnCampus) {
                if (map.get().selectedDrawnFloor != null) {
                    map.get().drawFloorPois();
                } else {
                    map.get().drawFloorPois(PIDBManager.getDefaultFloor());
                }
            }
            if (map.get().piRenderMap != null) {
                DrawingVenueManager.setSelectedVenue(null);
            }
        }
    }

    public void setSheetData(int venueId, boolean forceLoadingByData) {
        setSheetSize();
        // The list reloads only when forcing now, when it was forcing before, or when the sheet is
        // hidden; a visible, unforced sheet keeps its current list even if venueId differs.
        if (forceLoadingByData || this.forceLoadingByData || !isSheetShownUp()) {
            this.currentVenueId = venueId;
            this.forceLoadingByData = forceLoadingByData;
            categoryDetailAdapter.setShowVenueName(!forceLoadingByData);
            resetData();
            setVenueName();
            categoryDetailsViewHolder.getCategoryNameTxt().setMaxLines(5);
            categoryDetailsViewHolder.getVenueNameTxt().setMaxLines(5);
            // Uses the floor from the location captured in insertTo, or the default floor when no
            // location was known.
            int floorId = currentLocation != null ? currentLocation.floor.id : PIDBManager.getDefaultFloor().id;
            map.get().removeFloorPois(floorId);
        }
    }

    /**
     * A null argument keeps the previous details.
     */
    public void setCategoryDetails(CategoryDetails details) {
        if (details != null) {
            this.categoryDetails = details;
        }
    }

    public void setCategoryDetails(CategoryDetails details, PIMapViewFragment map) {
        this.categoryDetails = details;
        this.map = new WeakReference<>(map);
        // Also tells the map to redraw venues with the category icon.
        map.reDrawVenuesWithCategoryIcon(true);
    }

    /**
     * Shows the sheet, zeroes the counters, clears the adapter, and requests page 0 and the id
     * list again with the current venue and forcing flag.
     */
    public void resetData() {
        showSheet();
        totalCount = 0;
        categoryDetailsViewHolder.setCategoryName(categoryDetails.getName(), categoryDetails.getFramedIconUrl(), getContext());
        categoryDetailAdapter.resetPOIs();
        isFirstTimeLoading = true;
        loadPOIs(initialOffset);
        categoryDetailViewModel.loadPoisID(categoryDetails.getId(), currentVenueId, forceLoadingByData);
        removeExploringMsg();
    }

    public void showSheet() {
        PIEventBus.getInstance().register(this);
        categoryDetailSheetBehavior.showSheet();
        ToastStatus currentShownToast = ToastsMsgStatus.getCurrentStats();
        if (categoryDetailAdapter != null) {
            // The list is refreshed only when a toast exists and it is not the UN_COVER_AREA type.
            if (currentShownToast != null && !currentShownToast.getToastType().equals(ToastManager.ToastType.UN_COVER_AREA)) {
                categoryDetailAdapter.notifyDataSetChanged();
            }
        }
        setSheetSize();
    }

    public void showSheetWithSelectedIConCount() {
        showSheet();
        Venue v = PIDBManager.getVenueByID(currentVenueId);
        if (v != null) {
            boolean venueOnMapIsUnderground = v.isUnderground;
            // Draws the selected venue only under campus focus and only for venues that are not
            // underground.
            if (map.get().isFocusOnCampus && !venueOnMapIsUnderground) {
                map.get().drawVenueOnMap(String.valueOf(currentVenueId));
            }
        }

    }

    /**
     * Unregisters from the event bus, so toast and location events are ignored until showSheet
     * registers again.
     */
    public void hide() {
        PIEventBus.getInstance().unregister(this);
        this.map.get().removeSelectedVenueMarker();
        categoryDetailSheetBehavior.hideSheet();
    }

    /**
     * Marks a request in flight and shows the matching loader before asking the view model for the
     * page.
     */
    private void loadPOIs(int offset) {
        isLoading = true;
        showLoader();
        categoryDetailViewModel.performFilterPoisRequest(offset, categoryDetails.getId(), currentVenueId, forceLoadingByData);
    }

    private void showLoader() {
        if (isFirstTimeLoading && loader != null) {
            loader.setVisibility(View.VISIBLE);
            // The top padding is one sixth of the sheet's height; for example, 1200 px gives 200
            // px.
            int screenHeight = categoryDetailsViewHolder.getSheetLinearLayout().getHeight();
            int topPadding = screenHeight / 6;
            loader.setPadding(0, topPadding, 0, 0);
        } else if (categoryDetailAdapter != null) {
            categoryDetailAdapter.showLoader();
        }
    }

    private void onDataFetch(List<PoiData> poIsData) {
        hideLoader();
        // This runs before totalCount is increased, so it sees the count from earlier pages: on
        // the first page the count is zero and polygons are loaded.
        filterPoisOnMap();
        if (poIsData != null) {
            categoryDetailAdapter.setPOIs(poIsData);
            this.totalCount += poIsData.size();
        }
        // Cleared even when the data is null, so paging is not blocked.
        this.isLoading = false;
    }

    private void filterPoisOnMap() {
        if (this.totalCount == 0) {
            categoryDetailViewModel.loadPoisPolygonsID(categoryDetails.getId());
            if (!map.get().isFocusOnCampus) {
                if (map.get().selectedDrawnFloor != null) {
                    map.get().drawFloorPois();
                } else {
                    map.get().drawFloorPois(PIDBManager.getDefaultFloor());
                }
            } else {
                map.get().drawOutdoorFloor();
            }
        }
    }

    /**
     * The first hide after a reset switches the sheet to footer-loader mode by clearing
     * isFirstTimeLoading.
     */
    private void hideLoader() {
        if (isFirstTimeLoading && loader != null) {
            loader.setVisibility(View.GONE);
            isFirstTimeLoading = false;
        } else if (categoryDetailAdapter != null) {
            categoryDetailAdapter.hideLoader();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After destroy, map and categoryDetails are null, so setCategoryDetails(details, map)
        // must be called before the next insertTo.
        destroy();
    }

    public boolean isSheetShownUp() {
        return categoryDetailSheetBehavior.isSheetShownUp();
    }

    public float getCategoryDetailsSheetOffset() {
        return categoryDetailSheetBehavior.getLocationOnScreen();
    }

    public void destroy() {
        PIEventBus.getInstance().unregister(this);
        removeObservations();
        binding = null;
        map = null;
        if (categoryDetailViewModel != null) {
            categoryDetailViewModel.onCleared();
            categoryDetailViewModel = null;
        }
        currentLocation = null;
        lifecycleOwner = null;
        categoryDetails = null;
        categoryDetailAdapter = null;
        categoryDetailSheetBehavior = null;
        loader = null;
        isLoading = false;
        view = null;
        container = null;
        exploringView = null;
        isFirstTimeLoading = true;
        categoryDetailsViewHolder.destroy();
        categoryDetailsViewHolder = null;
    }

    @PISubscribe(threadMode = PIThreadMode.MAIN)
    public void onMessageEvent(ToastStatus toastStatus) {
        if (categoryDetailAdapter != null) {
            // Refreshes rows unless the toast is the uncovered-area one or the Wi-Fi connectivity
            // one; sheet size always follows whether the toast is shown.
            if (!toastStatus.isCurrentToastUnCovered() && !toastStatus.isToastWifiConnectivity()) {
                categoryDetailAdapter.notifyDataSetChanged();
            }
        }
        if (categoryDetailsViewHolder != null) {
            MUtils.setMaxSheetSize(categoryDetailsViewHolder.getMainCategoryContainer(), toastStatus.isShown());
        }
    }
    @PISubscribe(threadMode = PIThreadMode.MAIN)
    public void onUserLocationDetected(PIEventBusData<PiLocationFoundEvent> event) {
        PiLocationFoundEvent piPostEventSource = event.getData();
        if(piPostEventSource instanceof  PiLocationFoundEvent ) {
            isFirstTimeLoading = true;
            if (categoryDetailAdapter != null) {
                categoryDetailAdapter.resetPOIs();
            }
            loadPOIs(initialOffset);
        }
    }
    public int getCurrentVenueId() {
        return currentVenueId;
    }

    /**
     * The venue name column shows only when not forcing loading by data.
     */
    public void setForceLoadingByData(boolean forceLoadingByData) {
        this.forceLoadingByData = forceLoadingByData;
        if (categoryDetailAdapter != null) {
            categoryDetailAdapter.setShowVenueName(!forceLoadingByData);
        }
    }
}
