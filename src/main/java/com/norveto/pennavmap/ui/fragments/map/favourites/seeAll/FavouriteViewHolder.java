/*
 * Holds the views of the all-favourites sheet, taken from its generated view binding, and restyles
 * them with the shared Theme colours and FontUI header font. initUIElements fills every field;
 * until it runs the fields are null, and applyTheme, applyFont and the getters would hand out or
 * dereference null. The getters let other code reach the sheet, header, close button, list, its
 * card container and the loader.
 */
package com.norveto.pennavmap.ui.fragments.map.favourites.seeAll;

import android.content.res.ColorStateList;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.norveto.pennavmap.base.BaseViewHolder;
import com.norveto.pennavmap.databinding.ComPenguinNavUiAllFavouritesViewBinding;
import com.norveto.pennavmap.fonts.FontUI;
import com.norveto.pennavmap.models.ColorsPallete.Theme;

public class FavouriteViewHolder extends BaseViewHolder<ComPenguinNavUiAllFavouritesViewBinding> {
    private RecyclerView favouritesRecyclerView;
    private ConstraintLayout sheetBehaviour, closeSheetLayout;
    private ConstraintLayout headerContainer, favouritesHeaderContainer;
    private ConstraintLayout loader;
    private TextView favouritesHeader;
    private CoordinatorLayout mainCoordinatorLayout;
    private CardView recyclerViewContainer;

    private ImageView closeImage;

    public FavouriteViewHolder(ComPenguinNavUiAllFavouritesViewBinding rootLayout) {
        super(rootLayout);
    }

    @Override
    public void initUIElements() {
        // The base setup runs first, so getRootLayout() is expected to return the bound layout by
        // the time these lookups run.
        super.initUIElements();
        mainCoordinatorLayout = getRootLayout().comPenguinNavUiAllFavouritesCoordinatorContainer;
        // The header, title, close image and close button all come from the nested header binding,
        // so they share one included layout.
        headerContainer = getRootLayout().comPenguinNavUiHeaderAllFavourites.comPenguinNavUiHeaderContainer;
        favouritesHeaderContainer = getRootLayout().comPenguinNavUiHeaderAllFavouritesContainer;
        favouritesHeader = getRootLayout().comPenguinNavUiHeaderAllFavourites.comPenguinNavUiMainText;
        closeImage = getRootLayout().comPenguinNavUiHeaderAllFavourites.comPenguinNavUiCloseDirectionImage;
        closeSheetLayout = getRootLayout().comPenguinNavUiHeaderAllFavourites.comPenguinNavUiCloseDirection;
        favouritesRecyclerView = getRootLayout().comPenguinNavUiAllFavouritesRecyclerView;
        recyclerViewContainer = getRootLayout().comPenguinNavUiAllFavouritesRecyclerViewContainer;
        sheetBehaviour = getRootLayout().comPenguinNavUiAllFavouritesSheet;
        // The loader container comes from a separate nested loader binding inside this sheet.
        loader = getRootLayout().comPenguinNavUiFavouritesLoader.comPenguinNavUiDirectoryLoaderContainer;
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        // Each Theme colour is checked on its own. A null entry leaves that view with its layout
        // colour, while the remaining colours still apply.
        if (Theme.sheetBackgroundColorData != null) {
            sheetBehaviour.setBackgroundTintList(ColorStateList.valueOf(Theme.sheetBackgroundColorData.getvalue()));
            favouritesHeaderContainer.setBackgroundTintList(ColorStateList.valueOf(Theme.sheetBackgroundColorData.getvalue()));
            // The card gets the sheet colour as a plain background colour, while the two layouts
            // above get it as a tint over their existing background.
            recyclerViewContainer.setBackgroundColor(Theme.sheetBackgroundColorData.getvalue());
        }
        if (Theme.mainTextColor != null) {
            favouritesHeader.setTextColor(Theme.mainTextColor.getvalue());
        }
        if (Theme.buttonsColor != null) {
            closeSheetLayout.setBackgroundTintList(ColorStateList.valueOf(Theme.buttonsColor.getvalue()));
        }
        if (Theme.secondarySystemColor != null) {
            closeImage.setColorFilter(Theme.secondarySystemColor.getvalue());
        }
        if (Theme.secondarySheetBackgroundColor != null) {
            // The list is tinted with the secondary sheet colour, so it can differ from the card
            // that wraps it.
            favouritesRecyclerView.setBackgroundTintList(ColorStateList.valueOf(Theme.secondarySheetBackgroundColor.getvalue()));
        }
    }

    @Override
    public void applyFont() {
        super.applyFont();
        // Only the header text is restyled, and only when an H1 style is set. Otherwise the layout
        // font stays.
        if (FontUI.H1 != null) {
            FontUI.setFontStyle(FontUI.H1.get(), favouritesHeader);
        }
    }

    public RecyclerView getFavouritesRecyclerView() {
        return favouritesRecyclerView;
    }

    public ConstraintLayout getCloseSheetLayout() {
        return closeSheetLayout;
    }

    public ConstraintLayout getSheetBehaviour() {
        return sheetBehaviour;
    }

    public CardView getRecyclerViewContainer() {
        return recyclerViewContainer;
    }

    public ConstraintLayout getLoader() {
        return loader;
    }

    public TextView getFavouritesHeader() {
        return favouritesHeader;
    }

    public ConstraintLayout getHeaderContainer() {
        return headerContainer;
    }

    public CoordinatorLayout getMainCoordinatorLayout() {
        return mainCoordinatorLayout;
    }

}
