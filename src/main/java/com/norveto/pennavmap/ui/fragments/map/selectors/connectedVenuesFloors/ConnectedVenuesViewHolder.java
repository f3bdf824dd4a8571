/*
 * Takes the header text and the venue list from the panel's binding and styles the header with
 * theme colours and fonts. ConnectedVenuesView reads the list through
 * getConnectedVenuesRecyclerView right after it creates this holder.
 */
package com.norveto.pennavmap.ui.fragments.map.selectors.connectedVenuesFloors;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norveto.pennavmap.base.BaseViewHolder;
import com.norveto.pennavmap.databinding.ComPenguinNavUiConnectedVenuesViewBinding;
import com.norveto.pennavmap.fonts.FontUI;
import com.norveto.pennavmap.models.ColorsPallete.Theme;

public class ConnectedVenuesViewHolder extends BaseViewHolder<ComPenguinNavUiConnectedVenuesViewBinding> {

    private TextView connectedVenuesHeader;
    private RecyclerView connectedVenuesRecyclerView;

    public ConnectedVenuesViewHolder(ComPenguinNavUiConnectedVenuesViewBinding rootLayout) {
        super(rootLayout);
    }

    @Override
    public void initUIElements() {
        super.initUIElements();
        // Both fields stay null until this method runs, so getConnectedVenuesRecyclerView returns
        // null before then.
        connectedVenuesHeader = getRootLayout().comPenguinNavUiConnectedVenuesHeaderTxt;
        connectedVenuesRecyclerView = getRootLayout().comPenguinNavUiConnectedVenuesRecyclerview;
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        // Each override calls super first, then styles the header.
        connectedVenuesHeader.setTextColor(Theme.secondarySystemColor.getvalue());

    }

    @Override
    public void applyFont() {
        super.applyFont();
        FontUI.setFontStyle(FontUI.EMPHASIZED_BODY2.get(), connectedVenuesHeader);
    }

    public RecyclerView getConnectedVenuesRecyclerView() {
        return connectedVenuesRecyclerView;
    }
}
