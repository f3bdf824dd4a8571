/*
 * Holds the main-sheet category section's views, taken from the generated binding, and styles them
 * with theme colours and fonts. initUIElements fills the three view fields, and applyTheme and
 * applyFont read those fields, so it has to run before either of them. The getters expose the same
 * fields to callers.
 */
package com.norveto.pennavmap.ui.fragments.map.mainSheet.category;

import android.content.res.ColorStateList;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norveto.pennavmap.base.BaseViewHolder;
import com.norveto.pennavmap.databinding.ComPenguinNavUiMainCategoriesViewBinding;
import com.norveto.pennavmap.fonts.FontUI;
import com.norveto.pennavmap.models.ColorsPallete.Theme;

public class CategoryViewHolder extends BaseViewHolder<ComPenguinNavUiMainCategoriesViewBinding> {
    TextView mainCategoryTitle;
    private TextView seeAllCategoriesText;
    private RecyclerView  recyclerView;



    public CategoryViewHolder(ComPenguinNavUiMainCategoriesViewBinding rootLayout) {
        super(rootLayout);
    }

    @Override
    public void initUIElements() {
        super.initUIElements();
        this.seeAllCategoriesText = getRootLayout().comPenguinNavUiCategorySeeAll;
        this.recyclerView = getRootLayout().comPenguinNavUiCategoryRecyclerView;
        this.mainCategoryTitle = getRootLayout().comPenguinNavUiCategoryTitle;

    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        seeAllCategoriesText.setTextColor(Theme.poiCtaColor.getvalue());
        mainCategoryTitle.setTextColor(Theme.secondarySystemColor.getvalue());
        // The list's background tint is a ColorStateList built from one theme colour, so every
        // view state gets the same tint.
        recyclerView.setBackgroundTintList(ColorStateList.valueOf(Theme.secondarySheetBackgroundColor.getvalue()));
    }

    @Override
    public void applyFont() {
        super.applyFont();
        FontUI.setFontStyle(FontUI.BUTTON3.get(), seeAllCategoriesText);
        FontUI.setFontStyle(FontUI.SUBHEAD2.get(), mainCategoryTitle);
    }

    /**
     * Returns null until initUIElements has assigned the field.
     */
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public TextView getSeeAllCategoriesText() {
        return seeAllCategoriesText;
    }
}
