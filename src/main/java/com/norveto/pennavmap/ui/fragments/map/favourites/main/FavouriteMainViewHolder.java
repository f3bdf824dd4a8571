/*
 * Pulls the favourites strip's title, see-all link, list and container out of the generated
 * binding, and styles the title and see-all text with the app theme and fonts; FavouriteMainView
 * reads the widgets back through the getters.
 */
package com.norveto.pennavmap.ui.fragments.map.favourites.main;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.norveto.pennavmap.base.BaseViewHolder;
import com.norveto.pennavmap.databinding.ComPenguinNavUiMainFavouritesViewBinding;
import com.norveto.pennavmap.fonts.FontUI;
import com.norveto.pennavmap.models.ColorsPallete.Theme;

public class FavouriteMainViewHolder extends BaseViewHolder<ComPenguinNavUiMainFavouritesViewBinding> {

    /**
     * The title has no getter, so it is styled only here.
     */
    private TextView seeAllFavouritesText, favouritesText;
    private RecyclerView favouritesRecyclerView;
    private ConstraintLayout favouritesMainContainer;

    public FavouriteMainViewHolder(ComPenguinNavUiMainFavouritesViewBinding rootLayout) {
        super(rootLayout);
    }

    @Override
    public void initUIElements() {
        super.initUIElements();
        favouritesMainContainer = getRootLayout().comPenguinNavUiMainFavouritesContainer;
        favouritesText = getRootLayout().comPenguinNavUiFavouritesTitle;
        seeAllFavouritesText = getRootLayout().comPenguinNavUiFavouritesSeeAll;
        favouritesRecyclerView = getRootLayout().comPenguinNavUiFavouritesRecyclerView;
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        // The title gets Theme.secondarySystemColor and the see-all link Theme.poiCtaColor,
        // applied after the base theme.
        favouritesText.setTextColor(Theme.secondarySystemColor.getvalue());
        seeAllFavouritesText.setTextColor(Theme.poiCtaColor.getvalue());
    }

    @Override
    public void applyFont() {
        super.applyFont();
        // The title gets the SUBHEAD2 style and the see-all link BUTTON3, after the base fonts are
        // applied.
        FontUI.setFontStyle(FontUI.SUBHEAD2.get(), favouritesText);
        FontUI.setFontStyle(FontUI.BUTTON3.get(), seeAllFavouritesText);
    }

    public TextView getSeeAllFavouritesText() {
        return seeAllFavouritesText;
    }

    public RecyclerView getFavouritesRecyclerView() {
        return favouritesRecyclerView;
    }

    public ConstraintLayout getFavouritesMainContainer() {
        return favouritesMainContainer;
    }
}
