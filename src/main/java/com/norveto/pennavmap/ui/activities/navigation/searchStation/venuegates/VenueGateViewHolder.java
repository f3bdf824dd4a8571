/*
 * Binds the venue gate sheet layout. It caches the sheet's name text, close button container and
 * image, and gate list from the binding, then tints them from the current Theme palette and gives
 * the name the H1 font style. The sheet fragment reads the list, name text and close container
 * back through the getters to attach its adapter and click handling.
 */
package com.norveto.pennavmap.ui.activities.navigation.searchStation.venuegates;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norveto.pennavmap.base.BaseViewHolder;
import com.norveto.pennavmap.databinding.ComPenguinNavUiVenueGateSheetBinding;
import com.norveto.pennavmap.fonts.FontUI;
import com.norveto.pennavmap.models.ColorsPallete.Theme;

public class VenueGateViewHolder extends BaseViewHolder<ComPenguinNavUiVenueGateSheetBinding> {
    private TextView venueNameTxt;
    private FrameLayout closeBtnContainer;
    private ImageView closeBtnImage;
    private RecyclerView venueGateRecyclerView;

    public VenueGateViewHolder(ComPenguinNavUiVenueGateSheetBinding rootLayout) {
        super(rootLayout);
    }

    @Override
    public void initUIElements(){
        super.initUIElements();
        venueNameTxt = getRootLayout().comPenguinNavUiVenueName;
        closeBtnContainer = getRootLayout().comPenguinNavUiCloseVenueSheet;
        closeBtnImage = getRootLayout().comPenguinNavUiCloseVenueImage;
        venueGateRecyclerView = getRootLayout().comPenguinNavUiVenueGateRecyclerView;

    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        getRootLayout().comPenguinNavUiVenueGateSheet.setBackgroundTintList(ColorStateList.valueOf(Theme.sheetBackgroundColorData.getvalue()));
        venueNameTxt.setTextColor(Theme.mainTextColor.getvalue());
        closeBtnImage.setColorFilter(Theme.secondarySystemColor.getvalue(), PorterDuff.Mode.SRC_ATOP);
        closeBtnContainer.setBackgroundTintList(ColorStateList.valueOf(Theme.buttonsColor.getvalue()));
        venueGateRecyclerView.setBackgroundTintList(ColorStateList.valueOf(Theme.secondarySheetBackgroundColor.getvalue()));
    }

    @Override
    public void applyFont() {
        super.applyFont();
        FontUI.setFontStyle(FontUI.H1.get(),venueNameTxt);
    }

    public TextView getVenueNameTxt() {
        return venueNameTxt;
    }

    public FrameLayout getCloseBtnContainer() {
        return closeBtnContainer;
    }

    public RecyclerView getVenueGateRecyclerView() {
        return venueGateRecyclerView;
    }
}
