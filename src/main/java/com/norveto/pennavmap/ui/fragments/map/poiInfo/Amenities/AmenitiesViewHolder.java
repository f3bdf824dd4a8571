/*
 * Takes the amenities card's container, header, "more" text and recycler view from the binding,
 * then applies theme colours and fonts to them. Each override calls the BaseViewHolder hook first.
 * applyTheme and applyFont use the fields that initUIElements fills, so they rely on it having
 * run.
 */
package com.norveto.pennavmap.ui.fragments.map.poiInfo.Amenities;

import android.content.res.ColorStateList;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.norveto.pennavmap.base.BaseViewHolder;
import com.norveto.pennavmap.customViews.PIRecyclerView;
import com.norveto.pennavmap.databinding.ComPenguinNavUiAmenitiesViewBinding;
import com.norveto.pennavmap.fonts.FontUI;
import com.norveto.pennavmap.models.ColorsPallete.Theme;

public class AmenitiesViewHolder extends BaseViewHolder<ComPenguinNavUiAmenitiesViewBinding> {

    /**
     * Filled in initUIElements; null until that hook runs.
     */
    private ConstraintLayout amenitiesContainer;
    private TextView moreText;
    private PIRecyclerView recyclerView;

    private TextView headerText;

    public AmenitiesViewHolder(ComPenguinNavUiAmenitiesViewBinding binding) {
        super(binding);
    }

    @Override
    public void initUIElements() {
        super.initUIElements();
        amenitiesContainer = getRootLayout().comPenguinNavUiAmenitiesContainer;
        moreText = getRootLayout().comPenguinNavUiAmenitiesMoreText;
        recyclerView = getRootLayout().comPenguinNavUiAmenitiesRecyclerView;
        headerText = getRootLayout().comPenguinNavUiAmenitiesHeaderTextView;

    }

    @Override
    public void applyTheme() {
        super.applyTheme();

        headerText.setTextColor(Theme.mainTextColor.getvalue());
        // Tinting keeps the container's existing background drawable and only recolours it.
        amenitiesContainer.setBackgroundTintList(ColorStateList.valueOf(Theme.secondarySheetBackgroundColor.getvalue()));
        // The "more" control uses the POI call-to-action colour so it reads as tappable.
        moreText.setTextColor(Theme.poiCtaColor.getvalue());

    }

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

    /**
     * AmenitiesView sets the layout manager and adapter through this getter and turns off
     * scrolling.
     */
    public PIRecyclerView getRecyclerView() {
        return recyclerView;
    }
}
