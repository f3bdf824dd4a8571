/*
 * Looks up the search bottom sheet's child views from the generated binding, styles them with
 * theme colors and fonts, and hands them to callers through getters. initUIElements caches each
 * view in a field. applyTheme and applyFont then read those cached fields, so both need
 * initUIElements to have run first. The header indicator is the one exception: it is only looked
 * up inside applyTheme.
 */
package com.norveto.pennavmap.ui.fragments.map.search;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.norveto.pennavmap.base.BaseViewHolder;
import com.norveto.pennavmap.customViews.PIRecyclerView;
import com.norveto.pennavmap.databinding.ComPenguinNavUiAllSearchBottomSheetBinding;
import com.norveto.pennavmap.fonts.FontUI;
import com.norveto.pennavmap.models.ColorsPallete.Theme;
import com.norveto.pennavmap.ui.fragments.map.search.views.FilterOptionsView;
import com.norveto.pennavmap.ui.fragments.map.search.views.SearchBottomSheetBehavior;
import com.norveto.pennavmap.ui.fragments.map.search.views.SearchInputView;

public class SearchViewHolder extends BaseViewHolder<ComPenguinNavUiAllSearchBottomSheetBinding> {
/**
 * sheetBehavior holds the layout view bound to the sheet-behavior id, not a behavior object;
 * applyTheme tints its background.
 */
private ConstraintLayout rootLayoutContainer, loader,sheetBehavior;
private CoordinatorLayout searchCoordinatorLayout;
private FilterOptionsView filterOptions;
private PIRecyclerView recyclerView;
private TextView loaderText;
SearchBottomSheetBehavior bottomSheet;
private RelativeLayout indicator;
private PopupWindow popupWindow;
private SearchInputView searchInputView;
private LinearLayout recyclerViewContainer;
private View devider;




    public SearchViewHolder(ComPenguinNavUiAllSearchBottomSheetBinding fragmentMapBinding) {
        super(fragmentMapBinding);
    }

    @Override
    public void initUIElements() {
        // The base class runs its own setup before these fields are filled from the same binding.
        super.initUIElements();
        searchCoordinatorLayout = getRootLayout().comPenguinNavUiMainSearchChild;
        rootLayoutContainer=getRootLayout().comPenguinNavUiSearchRoot;
        loader = getRootLayout().comPenguinNavUiSearchLoader.comPenguinNavUiDirectoryLoaderContainer;
        loaderText = getRootLayout().comPenguinNavUiSearchLoader.comPenguinNavUiLoaderText;
        recyclerView = getRootLayout().comPenguinNavUiSearchSheetRecyclerView;
        searchInputView =getRootLayout().comPenguinNavIncludeSearchInputLayout;
        recyclerViewContainer = getRootLayout().comPenguinNavUiSearchRecyclerViewContainer;
        sheetBehavior = getRootLayout().comPenguinNavUiSearchSheetBehavior;
        filterOptions = getRootLayout().comPenguinNavFilterOptionsView;
        devider = getRootLayout().comPenguinNavDeviderView;

        // The loader caption starts visible, so any time the loader container is shown, its text
        // shows with it.
        loaderText.setVisibility(View.VISIBLE);
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        // The indicator is assigned here rather than in initUIElements, so getIndicator returns
        // null until applyTheme has run.
        indicator=getRootLayout().comPenguinNavHeaderSearch;
        // SRC_ATOP draws the indicator color only over the image's opaque pixels, so the handle
        // keeps its shape and takes the theme color.
        getRootLayout().comPenguinNavHeadSearch.setColorFilter(Color.parseColor(Theme.sheetIndicatorColor.getValue()), PorterDuff.Mode.SRC_ATOP);
        // The sheet background color is used as an int straight from getvalue(), while the
        // indicator and divider colors are hex strings passed through Color.parseColor.
        sheetBehavior.setBackgroundTintList(ColorStateList.valueOf(Theme.sheetBackgroundColorData.getvalue()));
        recyclerViewContainer.setBackgroundTintList(ColorStateList.valueOf(Theme.sheetBackgroundColorData.getvalue()));
        devider.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(Theme.whiteBackgroundBorderColor.getValue())));
    }

    @Override
    public void applyFont() {
        // The base class applies its fonts first, then the loader caption gets the CAPTION1 style.
        super.applyFont();

        FontUI.setFontStyle(FontUI.CAPTION1.get(), loaderText);
    }

    public ConstraintLayout getRootLayoutContainer() {
        return rootLayoutContainer;
    }

    public ConstraintLayout getLoader() {
        return loader;
    }

    public PIRecyclerView getRecyclerView() {
        return recyclerView;
    }

    public SearchBottomSheetBehavior getBottomSheet() {
        return bottomSheet;
    }

    /**
     * Returns null until applyTheme has assigned the field.
     */
    public RelativeLayout getIndicator() {
        return indicator;
    }
    public SearchInputView getSearchInputView() {
        return searchInputView;
    }


    public LinearLayout getRecycleViewContainer() {
        return recyclerViewContainer;
    }
    public ConstraintLayout getSheetBehavior() {
        return sheetBehavior;
    }

    public FilterOptionsView getFilterOptions() {
        return filterOptions;
    }

    public View getDevider() {
        return devider;
    }

    public CoordinatorLayout getSearchCoordinatorLayout() {
        return searchCoordinatorLayout;
    }
}
