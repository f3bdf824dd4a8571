/*
 * Bottom sheet that lets the user pick categories, amenities and an open-now switch as search
 * filters. The caller calls config with the filter mode and the current selections, then
 * setListener. onViewCreated gets FilterItmsViewModel from the context, fills both chip groups
 * from its lists or triggers their load, and shows the sections the mode calls for. Each chip
 * carries its model object as its tag, so Apply rebuilds the selection lists from the checked chip
 * ids and hands them to the listener. While shown the sheet is registered on the event bus and
 * adds top padding when a toast status event arrives.
 */
package com.norveto.pennavmap.ui.fragments.map.search.filters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.norveto.bus.PIEventBus;
import com.norveto.bus.PISubscribe;
import com.norveto.bus.PIThreadMode;
import com.norveto.pennavmap.R;
import com.norveto.pennavmap.base.BaseViewModel;
import com.norveto.pennavmap.base.PISheetFragment;
import com.norveto.pennavmap.databinding.ComPenguinNavUiSearchFiltersBinding;
import com.norveto.pennavmap.models.AmenityModel;
import com.norveto.pennavmap.models.CategoryDetails;
import com.norveto.pennavmap.models.ColorsPallete.SelectorColorCreator;
import com.norveto.pennavmap.models.ColorsPallete.Theme;
import com.norveto.pennavmap.ui.ToastMsg.ToastsMsgStatus;
import com.norveto.pennavmap.ui.ToastMsg.toastModels.ToastStatus;
import com.norveto.pennavmap.ui.fragments.map.search.views.FilterOptionsView;
import com.norveto.pennavmap.utils.OnSingleClickListener;
import com.norveto.pennavmap.utils.UtilsLanguage;

import java.util.ArrayList;
import java.util.List;

public class FiltersChipsSheet extends PISheetFragment {



    View rootView;
    Context mContext;
    private FragmentActivity activity;
    /**
     * Selections passed in by config; they decide which chips start checked and are overwritten by
     * the Apply button.
     */
    public List<CategoryDetails> currentCategoriesFilters = new ArrayList<>();
    public List<AmenityModel> currentAmenitesFilters = new ArrayList<>();
    public boolean currentOpenNowFilter=false;
    /**
     * Chooses which sections are shown; read back from saved state under the key "selected_filter"
     * when config has not set it.
     */
    private FilterOptionsView.FilterOptionsType selected_filter;
    ComPenguinNavUiSearchFiltersBinding binding;
    private EventsActionListener listener;
    private LifecycleOwner lifecycleOwner;
    FiltersViewHolder viewHolder;
    FilterItmsViewModel viewModel;
   /**
    * Must run before the view is created, since initObservation switches on selected_filter. The
    * given lists are copied into the sheet's own lists rather than kept, so the caller's later
    * edits do not change which chips start checked; passing a null list throws in addAll.
    */
   public void config(FragmentActivity activity, FilterOptionsView.FilterOptionsType filter_, List<AmenityModel> currentAmenitesFilters_, List<CategoryDetails>  currentCategoriesFilters_, boolean currentOpenNowFilter_) {
        super.config(activity, activity.getSupportFragmentManager());
        this.selected_filter =filter_;
        this.currentAmenitesFilters.clear();
        this.currentAmenitesFilters.addAll(currentAmenitesFilters_);
       this.currentCategoriesFilters.clear();
        this.currentCategoriesFilters.addAll(currentCategoriesFilters_);
        this.currentOpenNowFilter=currentOpenNowFilter_;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
         rootView = inflater.inflate(R.layout.com_penguin_nav_ui_search_filters, container, false);
         binding = ComPenguinNavUiSearchFiltersBinding.bind(rootView);
        viewHolder = new FiltersViewHolder(binding);
        // Cancel leaves the selection lists as config set them; chips the user toggled are simply
        // discarded.
        viewHolder.getCancelBtn().setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (listener!=null){
                    listener.onFilterCanceled();
                    listener.afterDismiss();}

                removeSheet();
            }
        });
        // Selections are read back from the chips only when a listener is set; without one the
        // sheet just closes. Unlike cancel, this path does not call afterDismiss.
        viewHolder.getApplyBtn().setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (listener!=null) {
                    applyCurrentSelectedAmenites();
                    applyCurrentSelectedCategores();
                    applyCurrentOpenNowFilter();
                    listener.onFilterApplied(currentAmenitesFilters, currentCategoriesFilters, currentOpenNowFilter);
                }
                removeSheet();
            }
        });
        mContext = requireContext();
        rootView.setBackground(ContextCompat.getDrawable(requireContext(),R.drawable.com_penguin_nav_ui_top_rounded17));
        ToastStatus currentShownToast = ToastsMsgStatus.getCurrentStats();
        // If a toast is already showing when the view is built, the taller padding is applied at
        // once; later changes arrive through onMessageEvent.
        if (currentShownToast!=null&&currentShownToast.isShown())addTopPaddingToView(currentShownToast.isShown());

        return rootView;
    }

    /**
     * Used by both buttons; unregistering here pairs with the register call in onViewCreated.
     */
    public  void removeSheet() {
       remove();
        PIEventBus.getInstance().unregister(this);

    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lifecycleOwner = this;
        mContext = requireContext();
        // Kept across view recreation of the same fragment instance. The cast requires the context
        // to be a ViewModelStoreOwner, such as an activity, and the instance is then shared with
        // anything else using that owner.
        if (viewModel == null) {
            viewModel = new ViewModelProvider((ViewModelStoreOwner) getContext()).get(FilterItmsViewModel.class);
        }

        // Only falls back to the saved bundle when config did not supply a filter.
        if (selected_filter == null && savedInstanceState != null) {
            selected_filter = (FilterOptionsView.FilterOptionsType) savedInstanceState.getSerializable("selected_filter");
        }
        // Called after the view model and filter are set, since initObservation reads both.
        initObservation();
  PIEventBus.getInstance().register(this);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("selected_filter", selected_filter);
    }
       public FiltersChipsSheet setListener(EventsActionListener listener) {
        this.listener = listener;
          return this;
       }

    /**
     * Takes the switch state at the moment Apply is pressed.
     */
    private void applyCurrentOpenNowFilter() {
        currentOpenNowFilter = viewHolder.getRootLayout().toggleSwitch.isChecked() ;
    }

    /**
     * Rebuilds the amenity selection from scratch: each checked chip id is looked up in the group
     * and its tag cast back to the AmenityModel set by inflateAmenityChipView.
     */
    private void applyCurrentSelectedAmenites() {
       currentAmenitesFilters.clear();
        ChipGroup amenitesChipGroup = viewHolder.getRootLayout().comPenguinNavUiFiltersAmenityChipGroup;
        List<Integer> checkedChipIds = amenitesChipGroup.getCheckedChipIds();
        for (int i = 0; i < checkedChipIds.size(); i++) {
            AmenityModel amenityDetails =  (AmenityModel) amenitesChipGroup.findViewById(checkedChipIds.get(i)).getTag() ;
            currentAmenitesFilters.add(amenityDetails);
        }
            }

    /**
     * Resets only the sheet's own lists and flag; chips and the switch keep their state on screen.
     */
    public void clearAllSelectedFilters() {
        currentAmenitesFilters.clear();
        currentCategoriesFilters.clear();
        currentOpenNowFilter = false;
    }

    /**
     * Same rebuild as for amenities, with tags cast back to CategoryDetails.
     */
    private void applyCurrentSelectedCategores() {
       currentCategoriesFilters .clear();
        ChipGroup categoresChipGroup = viewHolder.getRootLayout().comPenguinNavUiFiltersCategoryChipGroup;
        List<Integer> checkedChipIds = categoresChipGroup.getCheckedChipIds();
        for (int i = 0; i < checkedChipIds.size(); i++) {
            CategoryDetails categoryDetails =  (CategoryDetails ) categoresChipGroup.findViewById(checkedChipIds.get(i)).getTag() ;
            currentCategoriesFilters.add(categoryDetails);
        }
    }

    public View getRootView() {
        return rootView;
    }
    private void updateLoadingState(BaseViewModel.LoadingState loadingState) {
        // loading states are not shown in this sheet
        switch (loadingState) {
            default:
                return;
        }
    }

    private void showError(Boolean showError) {}

    /**
     * Observers owned by this sheet are removed first, so running this again after a view
     * recreation does not stack duplicate handlers.
     */
    private void initObservation() {
        viewModel. getCategoriesData().removeObservers(this);
        viewModel.getAmenitesData().removeObservers(this);
        viewModel.getLoadingState().removeObservers(this);
        //*loading state observing
        viewModel.getLoadingState().observe(lifecycleOwner, value -> updateLoadingState(value));
        //*error state observing
        viewModel.getShowError().observe(lifecycleOwner, value -> showError(value));

        // A non-empty list already held by the view model is drawn directly without observing. A
        // null or empty one makes the sheet observe and request a database load, so the chips
        // appear when the posted list arrives.
        if ( viewModel.getCategoriesData().getValue()!=null&&!viewModel.getCategoriesData().getValue().isEmpty()){
            updateCategoryDetailsData( viewModel.getCategoriesData().getValue());
        }else {
            viewModel.getCategoriesData().observe(lifecycleOwner, value -> updateCategoryDetailsData(value));
            viewModel.getCategoriesFromDB();
        }


        // Same pattern for amenities; getAmenitiesFilters may go on to the network when the table
        // is empty.
        if ( viewModel.getAmenitesData().getValue()!=null&&!viewModel.getAmenitesData().getValue().isEmpty()){
            updateAmenityModelData( viewModel.getAmenitesData().getValue());
        }else {

            viewModel.getAmenitesData().observe(lifecycleOwner, value -> updateAmenityModelData(value));
            viewModel.getAmenitiesFilters();
        }
        // The switch is set from the value passed to config, not from the view model's open-now
        // state.
        updateOpenNowFilterData(currentOpenNowFilter);

        // BY_CATEGORY and BY_AMENITY each show one section without titles; any other value, such
        // as ALL, shows all three sections with titles.
        switch (selected_filter) {
            case BY_CATEGORY:
                viewHolder.hideSectionsTitles(true);
                viewHolder.categorySectionIsShowing(true);
                viewHolder.amenitySectionIsShowing(false);
                viewHolder.openNowSectionIsShowing(false);

                break;
            case BY_AMENITY:

                viewHolder.hideSectionsTitles(true);
                viewHolder.categorySectionIsShowing(false);
                viewHolder.amenitySectionIsShowing(true);
                viewHolder.openNowSectionIsShowing(false);
                break;
            default:
                viewHolder.hideSectionsTitles(false);
                viewHolder.categorySectionIsShowing(true);
                viewHolder.amenitySectionIsShowing(true);
                viewHolder.openNowSectionIsShowing(true);
        break;
        }
        viewHolder.setTitleText(selected_filter);

    }

    /**
     * Each chip gets a freshly generated id so getCheckedChipIds can be mapped back to it, and its
     * model as tag for applyCurrentSelectedAmenites to read.
     */
    private Chip inflateAmenityChipView(ViewGroup chipGroup, AmenityModel amenityDetails, boolean isSelected) {
        Chip chipView = (Chip) LayoutInflater.from(getContext()).inflate(R.layout.com_penguin_nav_ui_search_filter_chip_item,
                chipGroup,
                false);
        chipView.setId(View.generateViewId());
        chipView.setTag(amenityDetails);
        chipView.setText(UtilsLanguage.getNameAsLanguageSelected(amenityDetails.getNameLocalization()));
        chipView.setChecked(isSelected);
        applyCustomChipTheme(chipView,isSelected);

        return chipView;
    }
    /**
     * Built like an amenity chip, but labelled with the category name and tagged with the
     * CategoryDetails.
     */
    private Chip inflateCategoryChipView(ViewGroup chipGroup, CategoryDetails categoryDetails, boolean isSelected) {
        Chip chipView = (Chip) LayoutInflater.from(getContext()).inflate(R.layout.com_penguin_nav_ui_search_filter_chip_item,
                chipGroup, false);
        chipView.setId(View.generateViewId());
        chipView.setTag(categoryDetails);
        chipView.setText(UtilsLanguage.getNameAsLanguageSelected(categoryDetails.getName()));
        chipView.setChecked(isSelected);
        applyCustomChipTheme(chipView,isSelected);


        return chipView;
    }

    /**
     * Chips are inserted at positions 0 to n-1 in list order; the group is not cleared first, so
     * they go ahead of any chips it already holds.
     */
    private ChipGroup initCategoresChips( ChipGroup categoryChipGroup,List<CategoryDetails> categoriesFilterData_, List<CategoryDetails>  currentCategoriesFilters_) {
        for (int i = 0; i < categoriesFilterData_.size(); i++) {
            CategoryDetails categoryDetails = categoriesFilterData_.get(i);
            // A chip starts checked when the current selection holds a category with the same id,
            // so ids decide the match, not object identity.
            Chip chip = inflateCategoryChipView(categoryChipGroup, categoryDetails, isContainCategoryById(currentCategoriesFilters_, categoryDetails));
            categoryChipGroup.addView(chip, i);
        }
        return categoryChipGroup;
    }
    private ChipGroup initAmenitesChips(ChipGroup amenityChipGroup,List<AmenityModel> amenitesFilterData_, List<AmenityModel>  currentAmenitesFilters_) {
        for (int i = 0; i < amenitesFilterData_.size(); i++) {
            AmenityModel amenityDetails = amenitesFilterData_.get(i);
            Chip chip = inflateAmenityChipView(amenityChipGroup, amenityDetails, isContainAmenityById(currentAmenitesFilters_, amenityDetails));
            amenityChipGroup.addView(chip, i);
        }
        return amenityChipGroup;
    }

    /**
     * Built once per sheet from theme values and shared by every chip the sheet inflates.
     */
    private ColorStateList textColorState = new SelectorColorCreator()
            .unSelectedColor(Theme.mainTextColor.getvalue())
            .selectedColor(Theme.sheetBackgroundColorData.getvalue()).create();

    private ColorStateList chipBackgroundColorState = new SelectorColorCreator()
            .unSelectedColor(Theme.secondarySheetBackgroundColor.getvalue())
            .selectedColor(Theme.poiCtaColor.getvalue()).create();
    private ColorStateList chipStrokeColor = ColorStateList.valueOf(Color.parseColor(Theme.borderWhiteBackgroundColor.getValue()));

    void applyCustomChipTheme(Chip chipView, boolean isSelected) {
        chipView.setChipStrokeColor(chipStrokeColor);
        chipView.setTextColor(textColorState);
        chipView.setChipBackgroundColor(chipBackgroundColorState);
    }



    /**
     * Reached both directly and through the observer; a null or empty list hides the section. The
     * section is shown only in BY_CATEGORY or ALL mode, so in BY_AMENITY mode the chips are still
     * built but stay hidden.
     */
    private void updateCategoryDetailsData(List<CategoryDetails> categoriesFilterData) {
        if (categoriesFilterData != null && !categoriesFilterData.isEmpty() ){
            viewHolder.categorySectionIsShowing(selected_filter.equals(FilterOptionsView.FilterOptionsType.BY_CATEGORY)||selected_filter.equals(FilterOptionsView.FilterOptionsType.ALL));
            ChipGroup categoryChipGroup = viewHolder.getRootLayout().comPenguinNavUiFiltersCategoryChipGroup;
            initCategoresChips(categoryChipGroup, categoriesFilterData, currentCategoriesFilters);

        } else {
            viewHolder.categorySectionIsShowing(false);
        }
    }
    private void updateOpenNowFilterData(  boolean openNowFilterData) {
                viewHolder.getRootLayout().toggleSwitch.setChecked(openNowFilterData);
    }
    /**
     * Mirrors the category handler; an empty list, as posted after a failed amenity fetch, hides
     * the section.
     */
    private void updateAmenityModelData(List<AmenityModel> amenitesFilterData) {
        if (amenitesFilterData != null && !amenitesFilterData.isEmpty() ){
            viewHolder.amenitySectionIsShowing(selected_filter.equals(FilterOptionsView.FilterOptionsType.BY_AMENITY)||selected_filter.equals(FilterOptionsView.FilterOptionsType.ALL));

            ChipGroup amenitesChipGroup = viewHolder.getRootLayout().comPenguinNavUiFiltersAmenityChipGroup;
            initAmenitesChips(amenitesChipGroup,amenitesFilterData, currentAmenitesFilters);

        } else {
            viewHolder.  amenitySectionIsShowing(false);
        }
    }


    /**
     * Linear scan by id, so a selection of k items costs up to k comparisons for each chip built.
     */
    private boolean isContainCategoryById(List<CategoryDetails> dataList, CategoryDetails dataItem) {
        for (CategoryDetails dataListItem : dataList) {
            if (dataItem.getId() == dataListItem.getId()) {
                return true;
            }
        }
        return false;
    }
    private boolean isContainAmenityById(List<AmenityModel> dataList, AmenityModel dataItem) {
        for (AmenityModel dataListItem : dataList) {
            if (dataItem.getId() == dataListItem.getId()) {
                return true;
            }
        }
        return false;
    }
   /**
    * onFilterApplied receives the sheet's own list objects, which a later config or
    * clearAllSelectedFilters clears in place.
    */
   public interface EventsActionListener{
        void afterDismiss();
        void onFilterCanceled();
    void onFilterApplied(List<AmenityModel> selectedAmenites, List<CategoryDetails> selectedCategores, boolean isOpenNowFilterSelected);
   }

    /**
     * Delivered with threadMode MAIN; each toast status event reapplies the top padding from its
     * shown flag.
     */
    @PISubscribe(threadMode = PIThreadMode.MAIN)
    public void onMessageEvent(ToastStatus event) {
        ToastStatus toastStatus=event;
        addTopPaddingToView(toastStatus.isShown());
    }
    /**
     * Example: a shown toast gives 250 and a hidden one gives 100, and that value is passed to
     * addPaddingTop.
     */
    public void addTopPaddingToView(boolean isServiceOff) {
        int actionBarHeight =isServiceOff?250:100;
        addPaddingTop(actionBarHeight);
    }
}
