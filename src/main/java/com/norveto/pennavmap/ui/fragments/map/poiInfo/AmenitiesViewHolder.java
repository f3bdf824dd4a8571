/*
 * Wraps the amenities section binding and exposes its container, "more" label and recycler view to
 * the code that fills them. initUIElements pulls the four views out of the binding. applyTheme and
 * applyFont then style them from the shared Theme and FontUI settings. Both styling methods read
 * fields that only initUIElements sets, so it has to run first, and each override calls its super
 * method before doing its own work.
 */
package com.norveto.pennavmap.ui.fragments.map.poiInfo;

import android.content.res.ColorStateList;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.norveto.pennavmap.base.BaseViewHolder;
import com.norveto.pennavmap.customViews.PIRecyclerView;
import com.norveto.pennavmap.databinding.ComPenguinNavUiAmenitiesViewBinding;
import com.norveto.pennavmap.fonts.FontUI;
import com.norveto.pennavmap.models.ColorsPallete.Theme;

/**
 * A ViewHolder to hold the amenities views views to manipulate them.
 * Those views will be visualized in the POI sheet if the POI supports them.
 */
public class AmenitiesViewHolder extends BaseViewHolder<ComPenguinNavUiAmenitiesViewBinding> {
    /**
     * All four view fields stay null until initUIElements runs, so the getters return null before
     * then.
     */
    private ConstraintLayout amenitiesContainer;
    private TextView moreText;
    private TextView headerText;
    private PIRecyclerView recyclerView;

    public AmenitiesViewHolder(ComPenguinNavUiAmenitiesViewBinding rootLayout) {
        super(rootLayout);
    }

    /**
     * Looks up the views through the binding returned by getRootLayout, which is the binding
     * passed to the constructor.
     */
    @Override
    public void initUIElements() {
        super.initUIElements();
        amenitiesContainer = getRootLayout().comPenguinNavUiAmenitiesContainer;
        moreText = getRootLayout().comPenguinNavUiAmenitiesMoreText;
        recyclerView = getRootLayout().comPenguinNavUiAmenitiesRecyclerView;
        headerText = getRootLayout().comPenguinNavUiAmenitiesHeaderTextView;
    }

    /**
     * The container gets a background tint instead of a new background, so the layout's own
     * background shape is kept and only recoloured.
     */
    @Override
    public void applyTheme() {
        super.applyTheme();
        headerText.setTextColor(Theme.mainTextColor.getvalue());
        amenitiesContainer
                .setBackgroundTintList(
                        ColorStateList.valueOf(Theme.secondarySheetBackgroundColor.getvalue()));
        moreText.setTextColor(Theme.poiCtaColor.getvalue());
    }

    /**
     * The header and the "more" label get different FontUI styles, which sets the header apart
     * from the tappable label.
     */
    @Override
    public void applyFont() {
        super.applyFont();
        FontUI.setFontStyle(FontUI.HEADLINE.get(), headerText);
        FontUI.setFontStyle(FontUI.BUTTON3.get(), moreText);
    }

    public ConstraintLayout getAmenitiesContainer() {
        return amenitiesContainer;
    }

    public TextView getMoreText() {
        return moreText;
    }

    public PIRecyclerView getRecyclerView() {
        return recyclerView;
    }


}
