/*
 * Holds the views of the venue picker sheet, taken from a generated view binding, and styles them
 * with the theme palette and fonts. initUIElements looks the views up. applyTheme and applyFont
 * dereference those fields, so they must run after it. The getters hand the same view instances to
 * other code, which fills the list and handles the close button.
 */
package com.norveto.pennavmap.ui.fragments.map.selectors.venueSelector;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.norveto.pennavmap.base.BaseViewHolder;
import com.norveto.pennavmap.databinding.ComPenguinNavUiVenueSheetBinding;
import com.norveto.pennavmap.fonts.FontUI;
import com.norveto.pennavmap.models.ColorsPallete.Theme;

/**
 * Binds the venue picker sheet (header with close button, venue grid) and applies the theme
 * colours and fonts. The getters return null until initUIElements has run, which the base class
 * does on construction.
 */
public class VenueSelectorViewHolder extends BaseViewHolder<ComPenguinNavUiVenueSheetBinding> {

    private LinearLayout venueSheetLayout;
    private ConstraintLayout closeBtnContainer;
    private ImageView closeImage;
    private TextView headerText;
    private TextView secondaryHeaderText;
    private RecyclerView venueRecyclerView;

    public VenueSelectorViewHolder(ComPenguinNavUiVenueSheetBinding rootLayout) {
        super(rootLayout);
    }

    @Override
    public void initUIElements() {
        // The base setup runs before the fields are assigned. The header views come from the
        // included header binding, not from the sheet root.
        super.initUIElements();
        venueSheetLayout = getRootLayout().comPenguinNavUiVenueSelectorSheet;
        closeBtnContainer = getRootLayout().comPenguinNavUiHeader.comPenguinNavUiCloseDirection;
        closeImage = getRootLayout().comPenguinNavUiHeader.comPenguinNavUiCloseDirectionImage;
        headerText = getRootLayout().comPenguinNavUiHeader.comPenguinNavUiMainText;
        secondaryHeaderText = getRootLayout().comPenguinNavUiVenueSecondaryHeaderTxt;
        venueRecyclerView = getRootLayout().comPenguinNavUiVenuesList;
        // The sheet sets only the main header; the secondary line has no text of its own.
        secondaryHeaderText.setVisibility(View.GONE);
    }

    /**
     * Each colour is applied only when its palette entry is set, so an unset palette keeps the
     * layout's colours.
     */
    @Override
    public void applyTheme() {
        // Reads static palette fields, so the colours are those loaded when this runs. A palette
        // loaded later is not picked up until applyTheme runs again.
        super.applyTheme();
        if (Theme.sheetBackgroundColorData != null)
            venueSheetLayout.setBackgroundTintList(ColorStateList.valueOf(Theme.sheetBackgroundColorData.getvalue()));
        if (Theme.mainTextColor != null)
            headerText.setTextColor(Theme.mainTextColor.getvalue());
        if (Theme.buttonsColor != null)
            closeBtnContainer.setBackgroundTintList(ColorStateList.valueOf(Theme.buttonsColor.getvalue()));
        if (Theme.secondarySystemColor != null) {
            // The close icon and the secondary line share one colour. The secondary line is hidden
            // but still styled, so it already has the right colour if it is ever shown.
            closeImage.setColorFilter(Theme.secondarySystemColor.getvalue());
            secondaryHeaderText.setTextColor(Theme.secondarySystemColor.getvalue());
        }
    }

    @Override
    public void applyFont() {
        // Base fonts are applied first, then the header and the secondary line get their own
        // styles on top.
        super.applyFont();
        // A missing font style is ignored by setFontStyle, so the layout's font stays.
        FontUI.setFontStyle(FontUI.H1.get(), headerText);
        FontUI.setFontStyle(FontUI.SUBHEAD2.get(), secondaryHeaderText);
    }

    public LinearLayout getVenueSheetLayout() {
        return venueSheetLayout;
    }

    public ConstraintLayout getCloseBtnContainer() {
        return closeBtnContainer;
    }

    public TextView getHeaderText() {
        return headerText;
    }

    public RecyclerView getVenueRecyclerView() {
        return venueRecyclerView;
    }
}
