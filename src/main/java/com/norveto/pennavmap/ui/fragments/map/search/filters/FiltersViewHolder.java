/*
 * Binds the search filters sheet layout. It colours and styles the header buttons, the title and
 * the section labels from the current Theme and FontUI settings. It gives callers the header views
 * and the sheet container, and switches single sections and their titles between VISIBLE and GONE.
 * The header title is chosen from a FilterOptionsView.FilterOptionsType, so the same sheet can
 * show a generic filters title or a category or amenity title.
 */
package com.norveto.pennavmap.ui.fragments.map.search.filters;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.TextView;

import com.norveto.pennavmap.R;
import com.norveto.pennavmap.base.BaseViewHolder;
import com.norveto.pennavmap.databinding.ComPenguinNavUiSearchFiltersBinding;
import com.norveto.pennavmap.fonts.FontUI;
import com.norveto.pennavmap.models.ColorsPallete.Theme;
import com.norveto.pennavmap.ui.fragments.map.search.views.FilterOptionsView;

public class FiltersViewHolder extends BaseViewHolder<ComPenguinNavUiSearchFiltersBinding> {
    public FiltersViewHolder(ComPenguinNavUiSearchFiltersBinding rootLayout) {
        super(rootLayout);
    }


    @Override
    public void initUIElements() {
        super.initUIElements();
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        // These run after super.applyTheme(), so they are the last colours set on these views.
        // Cancel and Apply share the clickable colour, while titles use the main or secondary text
        // colour.
        getCancelBtn().setTextColor(Theme.clickableButtonColor.getvalue());
        getApplyBtn().setTextColor(Theme.clickableButtonColor.getvalue());
        getTitleText().setTextColor(Theme.mainTextColor.getvalue());
        getRootLayout().tvToggleLabel.setTextColor(Theme.mainTextColor.getvalue());
        getRootLayout().categoryFilterTitle.setTextColor(Theme.secondarySystemColor.getvalue());
        getRootLayout().amiitesFilterTitle.setTextColor(Theme.secondarySystemColor.getvalue());


        // The three filter sections get the secondary sheet background, while the outer list
        // container gets the main sheet background, so the sections stand out against the sheet.
        getRootLayout().openNowFilterContainerView.setBackgroundTintList(ColorStateList.valueOf(Theme.secondarySheetBackgroundColor.getvalue()));
        getRootLayout().comPenguinNavUiFiltersAmenityChipGroup.setBackgroundTintList(ColorStateList.valueOf(Theme.secondarySheetBackgroundColor.getvalue()));
        getRootLayout().comPenguinNavUiFiltersCategoryChipGroup.setBackgroundTintList(ColorStateList.valueOf(Theme.secondarySheetBackgroundColor.getvalue()));
        getRootLayout().layoutDirectionsList.setBackgroundTintList(ColorStateList.valueOf(Theme.sheetBackgroundColorData.getvalue()));
    }

    @Override
    public void applyFont() {
        super.applyFont();
        // Cancel uses BUTTON3 and Apply uses BUTTON2, so the two header buttons get different text
        // styles.
        FontUI.setFontStyle(FontUI.BUTTON3.get(), getCancelBtn());
        FontUI.setFontStyle(FontUI.BUTTON2.get(), getApplyBtn());
        FontUI.setFontStyle(FontUI.H3.get(), getTitleText());
        FontUI.setFontStyle(FontUI.BODY1.get(), getRootLayout().tvToggleLabel);
    }

    public View getBottomSheet() {
        return getRootLayout().layoutDirectionsList;
    }

    public TextView getCancelBtn(){
        // The header views sit in a nested binding for the included button header, so all three
        // header getters reach through it.
        return getRootLayout().comPenguinNavUiAvoidButtonHeader.comPenguinNavUiAvoidCancel;
    }

    public TextView getApplyBtn(){
        return getRootLayout().comPenguinNavUiAvoidButtonHeader.comPenguinNavUiAvoidApply;
    }

    public TextView getTitleText() {
        return getRootLayout().comPenguinNavUiAvoidButtonHeader.comPenguinNavUiAvoidTitleTxt;

    }
    /**
     * GONE, not INVISIBLE, takes the section out of layout, so the sections below it move up.
     */
    public void openNowSectionIsShowing(boolean show){
        if(show) {
            getRootLayout().openNowFilterContainerView.setVisibility(View.VISIBLE);
        }else{
            getRootLayout().openNowFilterContainerView.setVisibility(View.GONE);
        }
    }

    public void categorySectionIsShowing(boolean show){
        if(show) {
            getRootLayout().categoriesFilterContainerView.setVisibility(View.VISIBLE);
        }else{
            getRootLayout().categoriesFilterContainerView.setVisibility(View.GONE);
        }
    }

    public void amenitySectionIsShowing(boolean show){
        if(show) {
            getRootLayout().amiitesFilterContainerView.setVisibility(View.VISIBLE);
        }else{
            getRootLayout().amiitesFilterContainerView.setVisibility(View.GONE);
        }
    }

    /**
     * The flag works the other way from the section methods: true hides both the amenity and
     * category titles.
     */
    public void hideSectionsTitles(boolean hide) {
        if (hide) {
            getRootLayout().amiitesFilterTitle.setVisibility(View.GONE);
            getRootLayout().categoryFilterTitle.setVisibility(View.GONE);
        } else {
            getRootLayout().amiitesFilterTitle.setVisibility(View.VISIBLE);
            getRootLayout().categoryFilterTitle.setVisibility(View.VISIBLE);
        }
    }


    public void setTitleText(FilterOptionsView.FilterOptionsType filter){
        // A null filter, and any type other than BY_CATEGORY or BY_AMENITY (ALL, OPEN_NOW,
        // SORT_BY_DISTANCE), falls back to the generic filters title.
        if (filter == null) {
            getTitleText().setText(R.string.com_penguin_nav_ui_filters);
        }
        else{
            switch (filter){
                case BY_CATEGORY:
                    getTitleText().setText(R.string.com_penguin_nav_ui_open_now_categories);
                    break;
                case BY_AMENITY:
                    getTitleText().setText(R.string.com_penguin_nav_ui_open_now_amenities);
                    break;
                default:
                    getTitleText().setText(R.string.com_penguin_nav_ui_filters);
                    break;
            }
        }

    }

}
