/*
 * Binds the station-search bottom sheet's loader, list, search input, header and sheet container
 * into fields, then colours and styles them from the app theme and fonts. `initUIElements` fills
 * the fields that `applyTheme` and `applyFont` read, so it must run before those two. The getters
 * hand the bound views to callers.
 */
package com.norveto.pennavmap.ui.activities.navigation.searchStation;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.norveto.pennavmap.base.BaseViewHolder;
import com.norveto.pennavmap.customViews.PIRecyclerView;
import com.norveto.pennavmap.databinding.ComPenguinNavUiAllSearchStationBottomSheetBinding;
import com.norveto.pennavmap.fonts.FontUI;
import com.norveto.pennavmap.models.ColorsPallete.Theme;
import com.norveto.pennavmap.ui.fragments.map.search.views.SearchInputView;

public class SearchStationViewHolder
        extends BaseViewHolder<ComPenguinNavUiAllSearchStationBottomSheetBinding> {
    /**
     * Container of the loading indicator. It is returned by `getLoader` so callers can show or
     * hide the whole loader.
     */
    private ConstraintLayout loader;
    private TextView loaderText;
    SearchStationsBottomSheetBehavior bottomSheet;
    private PIRecyclerView recyclerView;
    private SearchInputView searchInputView;
    private ConstraintLayout sheetBehavior;
    private TextView mainSheetHeader;


    public SearchStationViewHolder(ComPenguinNavUiAllSearchStationBottomSheetBinding fragmentMapBinding) {
        super(fragmentMapBinding);
    }

    @Override
    public void initUIElements() {
        super.initUIElements();
        loader = getRootLayout().comPenguinNavUiSearchStationLoader.comPenguinNavUiDirectoryLoaderContainer;
        loaderText = getRootLayout().comPenguinNavUiSearchStationLoader.comPenguinNavUiLoaderText;
        recyclerView = getRootLayout().comPenguinNavUiSearchStationSheetRecyclerView;
        searchInputView = getRootLayout().comPenguinNavIncludeSearchStationInputLayout;
        sheetBehavior = getRootLayout().comPenguinNavUiSearchStationSheetBehavior;
        mainSheetHeader = getRootLayout().comPenguinNavUiSearchStationHeader;
        // Only the caption is made visible here. Whether anything shows on screen depends on the
        // loader container's own visibility.
        loaderText.setVisibility(View.VISIBLE);
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        // Each colour is read from `Theme` at call time, so calling `applyTheme` again picks up a
        // changed palette.
        mainSheetHeader.setTextColor(Theme.mainTextColor.getvalue());
        getRootLayout().comPenguinNavUiSearchStationDivider.setDividerColor(Theme.whiteBackgroundBorderColor.getvalue());
        // The tint list is built from a single colour, so the sheet background keeps the theme
        // sheet colour in every view state.
        sheetBehavior.setBackgroundTintList(ColorStateList.valueOf(Theme.sheetBackgroundColorData.getvalue()));
    }

    @Override
    public void applyFont() {
        super.applyFont();
        // The header gets the H3 style and the loader caption gets the smaller CAPTION1 style.
        FontUI.setFontStyle(FontUI.H3.get(), mainSheetHeader);
        FontUI.setFontStyle(FontUI.CAPTION1.get(), loaderText);
    }

    public ConstraintLayout getLoader() {
        return loader;
    }

    public PIRecyclerView getRecyclerView() {
        return recyclerView;
    }

    public SearchInputView getSearchInputView() {
        return searchInputView;
    }

    public SearchStationsBottomSheetBehavior getBottomSheet() {
        return bottomSheet;
    }

    public TextView getMainSheetHeader() {
        return mainSheetHeader;
    }
}
