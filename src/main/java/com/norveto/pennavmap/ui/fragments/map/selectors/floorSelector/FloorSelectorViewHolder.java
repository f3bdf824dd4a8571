/*
 * Holds the views of the floor selector sheet, taken from its view binding, and styles them.
 * initUIElements picks out the header buttons, titles, list and containers. applyTheme and
 * applyFont then color and set fonts on those same fields, so they depend on initUIElements having
 * run first, while the fields are still null before that. The fragment reaches the views through
 * the getters, and changeTextVisibility lets it hide the venue heading when several connected
 * venues are listed.
 */
package com.norveto.pennavmap.ui.fragments.map.selectors.floorSelector;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.norveto.pennavmap.R;
import com.norveto.pennavmap.base.BaseViewHolder;
import com.norveto.pennavmap.databinding.ComPenguinNavUiFloorSheetSelectorBinding;
import com.norveto.pennavmap.fonts.FontUI;
import com.norveto.pennavmap.models.ColorsPallete.Theme;

public class FloorSelectorViewHolder extends BaseViewHolder<ComPenguinNavUiFloorSheetSelectorBinding> {

    private  LinearLayoutCompat floorContainer;
    private TextView cancel;
    private  TextView mainHeaderTxt;
    private TextView apply;
    private  TextView selectedVenueTxt;
    private  TextView venueName;
    private TextView floorText;
    private RecyclerView recyclerView;

    private ConstraintLayout venuesFloorsContainer;

    public FloorSelectorViewHolder(ComPenguinNavUiFloorSheetSelectorBinding rootLayout, Context context) {
        super(rootLayout, context);
    }

    @Override
    public void initUIElements() {
        super.initUIElements();
        // The Cancel, title and Apply views come from the included header layout of the binding,
        // and their generated names are used as they stand.
        floorContainer = getRootLayout().comPenguinNavUiFloorInfoContainer;
        venuesFloorsContainer = getRootLayout().comPenguinNavUiConnectedVenuesContainer;
        cancel = getRootLayout().comPenguinNavUiFloorButtonsHeader.comPenguinNavUiAvoidCancel;
        // The cancel button's text is replaced here with the back string, whatever the layout
        // defines.
        cancel.setText(context.getString(R.string.com_penguin_nav_ui_back));
        mainHeaderTxt = getRootLayout().comPenguinNavUiFloorButtonsHeader.comPenguinNavUiAvoidTitleTxt;
        apply = getRootLayout().comPenguinNavUiFloorButtonsHeader.comPenguinNavUiAvoidApply;
        selectedVenueTxt = getRootLayout().comPenguinNavUiFloorHeaderTxt;
        venueName = getRootLayout().comPenguinNavUiVenueNameTxt;
        floorText = getRootLayout().comPenguinNavUiFloorSubTxt;
        recyclerView = getRootLayout().comPenguinNavUiFloorRecyclerView;

    }

    @Override
    public void applyTheme() {
        // The outer container and the floor list get different sheet background tints, so the list
        // stands out from the sheet.
        floorContainer.setBackgroundTintList(ColorStateList.valueOf(Theme.sheetBackgroundColorData.getvalue()));
        recyclerView.setBackgroundTintList(ColorStateList.valueOf(Theme.secondarySheetBackgroundColor.getvalue()));
        mainHeaderTxt.setTextColor(Theme.mainTextColor.getvalue());
        // Both header buttons share the call-to-action color, while the headings use the main text
        // color and the secondary color.
        cancel.setTextColor(Theme.poiCtaColor.getvalue());
        apply.setTextColor(Theme.poiCtaColor.getvalue());
        selectedVenueTxt.setTextColor(Theme.secondarySystemColor.getvalue());
        venueName.setTextColor(Theme.mainTextColor.getvalue());
        floorText.setTextColor(Theme.secondarySystemColor.getvalue());
    }

    @Override
    public void applyFont() {
        super.applyFont();
        // Each text view gets its own style from FontUI. The mainHeaderTxt and venueName text is
        // set later by the fragment and keeps these styles.
        FontUI.setFontStyle(FontUI.BUTTON2.get(), apply);
        FontUI.setFontStyle(FontUI.BUTTON3.get(), cancel);
        FontUI.setFontStyle(FontUI.H3.get(), mainHeaderTxt);
        FontUI.setFontStyle(FontUI.SUBHEAD3.get(), selectedVenueTxt);
        FontUI.setFontStyle(FontUI.BODY1.get(), venueName);
        FontUI.setFontStyle(FontUI.SUBHEAD2.get(), floorText);
    }

    //-------------------------------------------------------------- Accessors --------------------------------------------------
    public LinearLayoutCompat getFloorContainer() {
        return floorContainer;
    }


    public TextView getCancel() {
        return cancel;
    }

    public TextView getMainHeaderTxt() {
        return mainHeaderTxt;
    }

    public TextView getApply() {
        return apply;
    }

    public TextView getSelectedVenueTxt() {
        return selectedVenueTxt;
    }

    public TextView getVenueName() {
        return venueName;
    }

    public TextView getFloorText() {
        return floorText;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public ConstraintLayout getVenuesFloorsContainer() {
        return venuesFloorsContainer;
    }

    /**
     * Hides or shows the venue label and the venue name together, and uses GONE rather than
     * INVISIBLE so the layout closes the gap.
     */
    public void changeTextVisibility(boolean visible) {
        selectedVenueTxt.setVisibility(visible ? View.VISIBLE : View.GONE);
        venueName.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

}
