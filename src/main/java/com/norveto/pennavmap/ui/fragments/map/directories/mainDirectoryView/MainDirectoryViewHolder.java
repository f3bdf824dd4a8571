/*
 * Reads the directory widgets from the view binding and applies theme colors and fonts to them. It
 * gives the see-all text and the RecyclerView to MainDirectoryView through getters. initUIElements
 * fills the fields, and applyTheme and applyFont then style them, so both need initUIElements to
 * have run first.
 */
package com.norveto.pennavmap.ui.fragments.map.directories.mainDirectoryView;

import android.content.res.ColorStateList;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norveto.pennavmap.base.BaseViewHolder;
import com.norveto.pennavmap.databinding.ComPenguinNavUiMainDirectoryViewBinding;
import com.norveto.pennavmap.fonts.FontUI;
import com.norveto.pennavmap.models.ColorsPallete.Theme;

public class MainDirectoryViewHolder extends BaseViewHolder<ComPenguinNavUiMainDirectoryViewBinding> {

    /**
     * Package-private, unlike the other two fields; it is only styled here and has no getter.
     */
    TextView mainDirectoryTitle;
    private TextView seeAllDirectoryText;
    private RecyclerView recyclerView;

    public MainDirectoryViewHolder(ComPenguinNavUiMainDirectoryViewBinding v) {
        super(v);
    }

    @Override
    public void initUIElements() {
        super.initUIElements();
        seeAllDirectoryText =getRootLayout().comPenguinNavUiDirectorySeeAll;
        mainDirectoryTitle =getRootLayout().comPenguinNavUiDirectoryTitle;
        recyclerView =getRootLayout().comPenguinNavUiDirectoryRecyclerView;
    }
    @Override
    public void applyTheme() {
        super.applyTheme();
        seeAllDirectoryText.setTextColor(Theme.poiCtaColor.getvalue());
        mainDirectoryTitle.setTextColor(Theme.secondarySystemColor.getvalue());
        // A single-color ColorStateList tints the list container the same in every state.
        getRootLayout().comPenguinNavUiDirectoryRecyclerViewContainer.setBackgroundTintList(ColorStateList.valueOf(Theme.secondarySheetBackgroundColor.getvalue()));
    }

    @Override
    public void applyFont() {
        super.applyFont();
        FontUI.setFontStyle(FontUI.BUTTON3.get(), seeAllDirectoryText);
        FontUI.setFontStyle(FontUI.SUBHEAD2.get(), mainDirectoryTitle);
    }
    /**
     * Returns null until initUIElements has run, as does getSeeAllDirectoryText.
     */
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public TextView getSeeAllDirectoryText() {
        return seeAllDirectoryText;
    }

}
