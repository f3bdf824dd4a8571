/*
 * Builds the sheet in onViewCreated. It themes the header, sets up the grid, attaches the
 * bottom-sheet behaviour, starts observing the shared categories and shows the sheet. showSheet
 * and hideSheet toggle visibility and the event-bus registration. closeSheet hides the sheet, asks
 * the map's sheet transition manager to go back and then destroys this sheet. The
 * isHidingProgrammatically flag tells a hide this code started apart from a drag by the user,
 * because both reach onBottomSheetStateChanged as the same state. Map references go through a weak
 * reference, and each use checks it first.
 */
package com.norveto.pennavmap.ui.fragments.map.categoriesSheet;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.norveto.pennavmap.databinding.ComPenguinNavUiCategoriesSheetBinding;
import com.norveto.pennavmap.databinding.ComPenguinNavUiFragmentMapBinding;
import com.norveto.pennavmap.enums.SourceSelectedPoiType;
import com.norveto.pennavmap.fonts.FontUI;
import com.norveto.pennavmap.models.CategoryDetails;
import com.norveto.pennavmap.models.ColorsPallete.Theme;
import com.norveto.pennavmap.models.bus.PIEventBusData;
import com.norveto.pennavmap.ui.ToastMsg.ToastsMsgStatus;
import com.norveto.pennavmap.ui.ToastMsg.toastModels.ToastStatus;
import com.norveto.pennavmap.ui.fragments.map.PIMapViewFragment;
import com.norveto.pennavmap.ui.fragments.map.mainSheet.category.CategoryViewModel;
import com.norveto.pennavmap.ui.fragments.map.mainSheet.category.MainCategoryAdapter;
import com.norveto.pennavmap.ui.fragments.map.selectors.venueSelector.VenueSelectorBottomSheetBehavior;
import com.norveto.pennavmap.utils.OnSingleClickListener;
import com.norveto.pennavmap.utils.UtilsLanguage;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * "See all" categories sheet opened from the main sheet's category strip: every stored category
 * that has POIs, in a grid. Picking one opens the category detail sheet with this sheet as the one
 * to return to; closing (button or drag down) goes back to the main sheet and removes this sheet.
 * <p>
 * The categories come from the activity-scoped CategoryViewModel the strip also uses.
 */
public class CategoriesSheetView extends PISheetFragment implements VenueSelectorBottomSheetBehavior.BottomSheetBehaviorListener {
    /**
     * Categories per grid row.
     */
    private static final int GRID_SPAN_COUNT = 3;
    /**
     * Top padding, in pixels, while a toast is shown, so the sheet stays below it.
     */
    private static final int TOAST_TOP_PADDING = 250;

    private ComPenguinNavUiCategoriesSheetBinding binding;
    /**
     * Weak, so this sheet does not keep the map fragment alive; every use checks for null first.
     */
    private WeakReference<PIMapViewFragment> mapRef;
    private CategoryViewModel categoryViewModel;
    private VenueSelectorBottomSheetBehavior bottomSheet;
    /**
     * The same list instance is handed to the adapter, so setCategories changes it in place
     * instead of replacing it.
     */
    private final List<CategoryDetails> categories = new ArrayList<>();
    private MainCategoryAdapter categoriesAdapter;
    /**
     * Set while the sheet is hidden on purpose, so the resulting hidden state is not taken for a
     * user dismissal.
     */
    private boolean isHidingProgrammatically = false;

    /**
     * Must be called before the sheet's view is created. The map binding is not used by this
     * sheet, which reaches the map through the fragment.
     */
    public void setUpData(PIMapViewFragment mapViewFragment, ComPenguinNavUiFragmentMapBinding fragmentMapBinding) {
        this.mapRef = new WeakReference<>(mapViewFragment);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = ComPenguinNavUiCategoriesSheetBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        applyTheme();
        // The title comes from a resource looked up for the selected language instead of the
        // system locale.
        binding.comPenguinNavUiHeaderCategories.comPenguinNavUiMainText.setText(UtilsLanguage.getStringResourceByLocale(requireContext(), R.string.com_penguin_nav_ui_open_now_categories));
        binding.comPenguinNavUiHeaderCategories.comPenguinNavUiCloseDirection.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                closeSheet();
            }
        });
        initRecyclerView();
        // Must exist before showSheet, which returns early while it is null; state changes come
        // back through onBottomSheetStateChanged.
        bottomSheet = new VenueSelectorBottomSheetBehavior(binding.comPenguinNavUiCategoriesSheet, this);
        initObservation();
        showSheet();
    }

    private void applyTheme() {
        if (Theme.sheetBackgroundColorData != null)
            binding.comPenguinNavUiCategoriesSheet.setBackgroundTintList(ColorStateList.valueOf(Theme.sheetBackgroundColorData.getvalue()));
        if (Theme.mainTextColor != null)
            binding.comPenguinNavUiHeaderCategories.comPenguinNavUiMainText.setTextColor(Theme.mainTextColor.getvalue());
        if (Theme.buttonsColor != null)
            binding.comPenguinNavUiHeaderCategories.comPenguinNavUiCloseDirection.setBackgroundTintList(ColorStateList.valueOf(Theme.buttonsColor.getvalue()));
        if (Theme.secondarySystemColor != null)
            binding.comPenguinNavUiHeaderCategories.comPenguinNavUiCloseDirectionImage.setColorFilter(Theme.secondarySystemColor.getvalue());
        if (Theme.secondarySheetBackgroundColor != null)
            binding.comPenguinNavUiCategoriesRecyclerView.setBackgroundTintList(ColorStateList.valueOf(Theme.secondarySheetBackgroundColor.getvalue()));
        FontUI.setFontStyle(FontUI.H1.get(), binding.comPenguinNavUiHeaderCategories.comPenguinNavUiMainText);
    }

    private void initRecyclerView() {
        // The strip's adapter is reused; it always reports the main sheet as the source, so the
        // selection below passes this sheet itself.
        categoriesAdapter = new MainCategoryAdapter(requireContext(), categories, (categoryDetails, sourceType) -> onSelectCategory(categoryDetails));
        RecyclerView recyclerView = binding.comPenguinNavUiCategoriesRecyclerView;
        // Example: 7 categories fill rows of 3, 3 and 1.
        recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), GRID_SPAN_COUNT));
        recyclerView.setAdapter(categoriesAdapter);
    }

    /**
     * The view model is scoped to the hosting activity, so the context must be a
     * ViewModelStoreOwner.
     */
    private void initObservation() {
        // The loader stays visible until setCategories receives the first value.
        binding.comPenguinNavUiCategoriesLoader.getRoot().setVisibility(View.VISIBLE);
        categoryViewModel = new ViewModelProvider((ViewModelStoreOwner) requireContext()).get(CategoryViewModel.class);
        // The strip has normally loaded them already and the observer gets them at once; they are
        // read from the database only when nothing is loaded yet.
        boolean isLoaded = categoryViewModel.getData().getValue() != null;
        categoryViewModel.getData().observe(getViewLifecycleOwner(), this::setCategories);
        if (!isLoaded) categoryViewModel.getCategoriesFromDB();
    }

    private void setCategories(List<CategoryDetails> categoryDetails) {
        // Values can arrive after the view is gone, and then there is nothing to update.
        if (binding == null) return;
        binding.comPenguinNavUiCategoriesLoader.getRoot().setVisibility(View.GONE);
        categories.clear();
        // A null list leaves the grid empty, with the loader hidden.
        if (categoryDetails != null) categories.addAll(categoryDetails);
        // The whole list may differ, so the adapter is told everything changed.
        categoriesAdapter.notifyDataSetChanged();
    }

    private void onSelectCategory(CategoryDetails categoryDetails) {
        // Nothing happens once the map fragment or its main sheet is gone.
        if (mapRef == null || mapRef.get() == null || mapRef.get().mainSheetView == null) return;
        // Briefly blocks taps on the map so the tap that picked a category does not reach it.
        mapRef.get().disableParentLayoutClick(500);
        // Recording this sheet as the source hides it, and going back from the detail sheet shows
        // it again.
        mapRef.get().mainSheetView.initCategoryDetailSheet(categoryDetails, SourceSelectedPoiType.CATEGORY_SHEET);
    }

    public void showSheet() {
        if (bottomSheet == null) return;
        // Clears a flag left over from an earlier hide, so it cannot swallow the next drag by the
        // user.
        isHidingProgrammatically = false;
        // Registered only while shown, so toast events reach a visible sheet only.
        PIEventBus.getInstance().register(this);
        ToastStatus currentShownToast = ToastsMsgStatus.getCurrentStats();
        // The padding matches any toast already showing, since its event was missed while
        // unregistered.
        addTopPaddingToView(currentShownToast != null && currentShownToast.isShown());
        show();
        bottomSheet.showSheet();
    }

    /**
     * Hides the sheet and keeps it, so showSheet can bring it back.
     */
    public void hideSheet() {
        // Unregistered first, so no toast event changes the padding of a hidden sheet.
        PIEventBus.getInstance().unregister(this);
        if (bottomSheet != null) {
            // Set before hiding because the hide produces a hidden or collapsed state that reaches
            // onBottomSheetStateChanged.
            isHidingProgrammatically = true;
            bottomSheet.hideSheet();
        }
        hide();
    }

    /**
     * Goes back to the sheet this one was opened from and removes this sheet.
     */
    private void closeSheet() {
        // hideSheet sets the flag, so the hidden state it triggers is consumed in
        // onBottomSheetStateChanged instead of calling closeSheet a second time.
        hideSheet();
        if (mapRef != null && mapRef.get() != null && mapRef.get().sheetTransitionManager != null) {
            mapRef.get().sheetTransitionManager.navigateBack();
        }
        destroy();
    }

    @Override
    public void onBottomSheetStateChanged(int newState) {
        // Only hidden or collapsed count as leaving the sheet; dragging, settling and expanded
        // states are ignored.
        if (newState != BottomSheetBehavior.STATE_HIDDEN && newState != BottomSheetBehavior.STATE_COLLAPSED)
            return;
        if (isHidingProgrammatically) {
            // The flag covers one state change only, so a later drag by the user still closes the
            // sheet.
            isHidingProgrammatically = false;
            return;
        }
        // Dragged down by the user: the same as the close button.
        closeSheet();
    }

    @PISubscribe(threadMode = PIThreadMode.MAIN)
    public void onMessageEvent(PIEventBusData<ToastStatus> toastStatus) {
        // An event without data leaves the padding unchanged.
        if (toastStatus.getData() != null)
            addTopPaddingToView(toastStatus.getData().isShown());
    }

    private void addTopPaddingToView(boolean isToastShown) {
        // Example: a shown toast gives 250 px of top padding, a hidden one gives 0.
        addPaddingTop(isToastShown ? TOAST_TOP_PADDING : 0);
    }

    @Override
    public void onDestroyView() {
        // Unregistered here as well because the view can be destroyed while the sheet is still
        // shown, and hideSheet then never runs.
        PIEventBus.getInstance().unregister(this);
        // With these cleared, showSheet and setCategories return early if called after the view is
        // gone.
        bottomSheet = null;
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PIEventBus.getInstance().unregister(this);
        // Drops the view model, adapter and map references held past the view's lifetime.
        categoryViewModel = null;
        categoriesAdapter = null;
        mapRef = null;
    }
}
