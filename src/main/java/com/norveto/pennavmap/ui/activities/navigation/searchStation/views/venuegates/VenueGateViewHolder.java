/*
 * Wraps the gate sheet's binding, caches its venue name, close button and gate list views, and
 * colours and styles them from the current Theme and FontUI values. applyTheme and applyFont read
 * the fields set in initUIElements, so they need it to have run first.
 */
package com.norveto.pennavmap.ui.activities.navigation.searchStation.views.venuegates;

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

public class VenueGateViewHolder extends BaseViewHolder<ComPenguinNavUiVenueGateSheetBinding>  {
    private TextView venueNameTxt;
    private FrameLayout closeBtnContainer;
    private ImageView closeBtnImage;

    private RecyclerView venueGateRecyclerView;

    public VenueGateViewHolder(ComPenguinNavUiVenueGateSheetBinding rootLayout) {
        super(rootLayout);
    }

    @Override
    public void initUIElements() {
        super.initUIElements();
        venueNameTxt = getRootLayout().comPenguinNavUiVenueName;
        closeBtnContainer = getRootLayout().comPenguinNavUiCloseVenueSheet;
        closeBtnImage = getRootLayout().comPenguinNavUiCloseVenueImage;
        venueGateRecyclerView = getRootLayout().comPenguinNavUiVenueGateRecyclerView ;
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        // The sheet root takes the sheet background tint, while the list below takes the secondary
        // sheet colour.
        getRootLayout().comPenguinNavUiVenueGateSheet.setBackgroundTintList(ColorStateList.valueOf(Theme.sheetBackgroundColorData.getvalue()));

        venueNameTxt.setTextColor(Theme.mainTextColor.getvalue());
        // SRC_ATOP tints only the pixels the close icon draws, leaving its transparent parts
        // clear.
        closeBtnImage.setColorFilter(Theme.secondarySystemColor.getvalue(), PorterDuff.Mode.SRC_ATOP);
        closeBtnContainer.setBackgroundTintList(ColorStateList.valueOf(Theme.buttonsColor.getvalue()));

        venueGateRecyclerView.setBackgroundTintList(ColorStateList.valueOf(Theme.secondarySheetBackgroundColor.getvalue()));
    }

    @Override
    public void applyFont() {
        super.applyFont();
        FontUI.setFontStyle(FontUI.H1.get(), venueNameTxt);
    }

    public TextView getVenueNameTxt() {
        return venueNameTxt;
    }

    public FrameLayout getCloseBtnContainer() {
        return closeBtnContainer;
    }

    /**
     * VenueGatesSheetView reads these getters to attach the adapter, the venue name and the close
     * action.
     */
    public RecyclerView getVenueGateRecyclerView() {
        return venueGateRecyclerView;
    }
}
