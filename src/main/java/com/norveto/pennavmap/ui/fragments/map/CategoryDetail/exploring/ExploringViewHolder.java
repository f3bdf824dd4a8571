/*
 * Looks up the exploring message's two text views from their binding and gives them theme colors
 * and font styles; ExploringView reaches the tappable venues text through the getter.
 */
package com.norveto.pennavmap.ui.fragments.map.CategoryDetail.exploring;

import android.widget.TextView;

import com.norveto.pennavmap.base.BaseViewHolder;
import com.norveto.pennavmap.databinding.ComPenguinNavUiCategoryDetailEmptyMsgBinding;
import com.norveto.pennavmap.fonts.FontUI;
import com.norveto.pennavmap.models.ColorsPallete.Theme;

public class ExploringViewHolder extends BaseViewHolder<ComPenguinNavUiCategoryDetailEmptyMsgBinding> {
    private TextView exploringTxt;
    private TextView exploringVenuesTxt;
    public ExploringViewHolder(ComPenguinNavUiCategoryDetailEmptyMsgBinding rootLayout) {
        super(rootLayout);
    }

    @Override
    public void initUIElements() {
        super.initUIElements();
        // Both fields must be set here before applyTheme or applyFont use them, as those do not
        // check for null.
        exploringTxt=getRootLayout().comPenguinNavUiTextview;
        exploringVenuesTxt=getRootLayout().comPenguinNavUiExploringTextview;
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        exploringTxt.setTextColor(Theme.mainTextColor.getvalue());
        // The venues text takes poiCtaColor so it stands apart from the plain message in
        // mainTextColor.
        exploringVenuesTxt.setTextColor(Theme.poiCtaColor.getvalue());

    }

    @Override
    public void applyFont() {
        super.applyFont();
        FontUI.setFontStyle(FontUI.SUBHEAD3.get(),exploringTxt);
        FontUI.setFontStyle(FontUI.BUTTON2.get(),exploringVenuesTxt);
    }

    public TextView getExploringVenuesTxt() {
        return exploringVenuesTxt;
    }
}
