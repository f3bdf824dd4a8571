/*
 * Binds the shared-location bottom sheet's views from a generated binding, colors them from the
 * Theme palette, and updates the header and favourite button as state changes. initUIElements must
 * run first, because it fills the view fields that applyTheme, showReportAnIssue and
 * updateFavouriteState read. The header text comes from the defaultLabel and customLabel pair, and
 * a customLabel, once set, outlives later non-favourite updates. Favourite styling written by
 * updateFavouriteState is overwritten if applyTheme runs after it.
 */
package com.norveto.pennavmap.ui.fragments.map.sharedLocation;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.res.ResourcesCompat;

import com.norveto.pennavmap.PlugAndPlaySDK;
import com.norveto.pennavmap.R;
import com.norveto.pennavmap.base.BaseViewHolder;
import com.norveto.pennavmap.databinding.ComPenguinNavUiBottomSheetSharedLocationDetailsBinding;
import com.norveto.pennavmap.models.ColorsPallete.Theme;

/**
 * Typed on the generated binding, so getRootLayout() returns it and each view is read as a field
 * of that binding.
 */
public class SharedLocationDetailsViewHolder extends BaseViewHolder<ComPenguinNavUiBottomSheetSharedLocationDetailsBinding> {

    private ConstraintLayout rootLayoutContainer;
    private ConstraintLayout contentContainer;

    private ConstraintLayout addToFavIconContainer;
    private ConstraintLayout reportAnIssueImageContainer;
    SharedLocationDetailsBottomSheetBehavior bottomSheet;
    private TextView header;
    private TextView directions;
    private TextView details;
    private TextView address;
    private TextView campusName;
    private TextView venueName;
    private TextView floorName;
    private TextView addToFavourite;
    private TextView reportAnIssue;
    private ImageView directionsImage;
    private ImageView shareImage;
    private ImageView closeImage;
    private ImageView addToFavouriteImage;
    private ImageView reportAnIssueImage;
    private FrameLayout closeCardClickable;
    private FrameLayout shareCardClickable;
    private LinearLayout addressLayout;
    private LinearLayout directionsClickable;
    private LinearLayout addToFavLayout;
    private LinearLayout reportAnIssueLayout;
    private LinearLayout bottomButtonsLayout;
    private View mainSeparator;
    private RelativeLayout indicatorContainer;
    private CoordinatorLayout mainSharedLayout;

    public SharedLocationDetailsViewHolder(ComPenguinNavUiBottomSheetSharedLocationDetailsBinding fragmentMapBinding) {
        super(fragmentMapBinding);

    }

    /**
     * Calls the base first, then copies each view out of the binding into a field so the getters
     * and theme code can use it directly.
     */
    @Override
    public void initUIElements() {
        super.initUIElements();
        mainSharedLayout=getRootLayout().comPenguinNavSharedCoordinatorLayout;
        indicatorContainer = getRootLayout().comPenguinNavHeaderSharedLocation;
        rootLayoutContainer = getRootLayout().comPenguinNavUiSharedLocationDetailsRoot;
        contentContainer = getRootLayout().comPenguinNavUiSharedLocationDetailsBehaviour;
        addToFavIconContainer = getRootLayout().addToFavIconContainer;
        reportAnIssueImageContainer = getRootLayout().reportAnIssueImageContainer;
        header = getRootLayout().comPenguinNavUiSharedLocationDetailsBottomSheetHeader;
        directions = getRootLayout().directionsTextView;
        details = getRootLayout().comPenguinNavUiDetailsLabel;
        address = getRootLayout().comPenguinNavUiAddressLabel;
        campusName = getRootLayout().comPenguinNavUiSharedLocationDetailsCampusName;
        venueName = getRootLayout().comPenguinNavUiSharedLocationDetailsVenueName;
        floorName = getRootLayout().comPenguinNavUiSharedLocationDetailsFloorName;
        addToFavourite =getRootLayout().favTextView;
        reportAnIssue =getRootLayout().reportAnIssueTextView;
        directionsImage = getRootLayout().directionsImageView;
        shareImage = getRootLayout().shareLocationImageView;
        closeImage = getRootLayout().closeImageView;
        addToFavouriteImage = getRootLayout().favIconImageView;
        reportAnIssueImage = getRootLayout().reportAnIssueImageView;
        directionsClickable=getRootLayout().comPenguinNavUiSharedLocationDirections;
        addressLayout = getRootLayout().comPenguinNavUiLocationDetailsAddressLl;
        addToFavLayout=getRootLayout().addToFavLayout;
        reportAnIssueLayout=getRootLayout().reportAnIssueLayout;
        closeCardClickable = getRootLayout().closeSheetCardViewClickable;
        shareCardClickable = getRootLayout().shareLocationViewClickable;
        mainSeparator = getRootLayout().mainSeparator;
        bottomButtonsLayout=getRootLayout().comPenguinNavUiCardViewBottomContent;
                // Runs last because it reads reportAnIssueLayout and mainSeparator, which are only
                // assigned above; moved earlier, it would hit null fields.
                showReportAnIssue();
    }

    /**
     * Colors are fetched from Theme on each call, so calling this again after the palette changes
     * recolors the sheet; it relies on initUIElements having bound the fields.
     */
    @Override
    public void applyTheme() {
        super.applyTheme();
        // content
        contentContainer.setBackgroundTintList(ColorStateList.valueOf(Theme.sheetBackgroundColorData.getvalue()));
        header.setTextColor(Theme.mainTextColor.getvalue());
        directions.setTextColor(Theme.primaryButtonText.getvalue());
        details.setTextColor(Theme.mainTextColor.getvalue());
        address.setTextColor(Theme.secondarySystemColor.getvalue());
        campusName.setTextColor(Theme.mainTextColor.getvalue());
        venueName.setTextColor(Theme.mainTextColor.getvalue());
        floorName.setTextColor(Theme.mainTextColor.getvalue());
        addToFavourite.setTextColor(Theme.poiCtaColor.getvalue());
        reportAnIssue.setTextColor(Theme.poiCtaColor.getvalue());

        // icons
        directionsImage.setColorFilter(Theme.primaryButtonText.getvalue());
        // These three icons take the string form from getValue() through Color.parseColor, which
        // throws IllegalArgumentException for an unrecognized color string, and tint with
        // SRC_ATOP; the directions and report icons use the integer from getvalue() directly.
        shareImage.setColorFilter(Color.parseColor(Theme.secondarySystemColor.getValue()), PorterDuff.Mode.SRC_ATOP);
        closeImage.setColorFilter(Color.parseColor(Theme.secondarySystemColor.getValue()), PorterDuff.Mode.SRC_ATOP);
        // This tint and the addToFavourite text color above set the favourite button to
        // poiCtaColor, the non-favourite look, so updateFavouriteState has to run after applyTheme
        // for a favourite to keep its colors.
        addToFavouriteImage.setColorFilter(Color.parseColor(Theme.poiCtaColor.getValue()), PorterDuff.Mode.SRC_ATOP);
        reportAnIssueImage.setColorFilter(Theme.poiCtaColor.getvalue());

        // clickable buttons
        directionsClickable.setBackgroundColor(Theme.poiCtaColor.getvalue());
        addressLayout.setBackgroundColor(Theme.secondarySheetBackgroundColor.getvalue());
        bottomButtonsLayout.setBackgroundColor(Theme.secondarySheetBackgroundColor.getvalue());
        shareCardClickable.setBackgroundTintList(ColorStateList.valueOf(Theme.buttonsColor.getvalue()));
        closeCardClickable.setBackgroundTintList(ColorStateList.valueOf(Theme.buttonsColor.getvalue()));
        addToFavIconContainer.setBackgroundTintList(ColorStateList.valueOf(Theme.sheetBackgroundColorData.getvalue()));
        reportAnIssueImageContainer.setBackgroundTintList(ColorStateList.valueOf(Theme.sheetBackgroundColorData.getvalue()));

        mainSeparator.setBackgroundColor(Theme.borderWhiteBackgroundColor.getvalue());
    }

    /**
     * Shows or hides the report row and the separator together, following
     * PlugAndPlaySDK.isReportingIssuesEnabled(); GONE also removes them from the layout.
     */
    public void showReportAnIssue(){
        reportAnIssueLayout.setVisibility(PlugAndPlaySDK.isReportingIssuesEnabled() ? View.VISIBLE : View.GONE);
        mainSeparator.setVisibility(PlugAndPlaySDK.isReportingIssuesEnabled() ? View.VISIBLE : View.GONE);
    }

    /**
     * Stores the label and shows it at once, so that a later updateFavouriteState without a
     * favourite label keeps showing it instead of the default header string.
     */
    public void setCustomLabel(String label){
        this.customLabel=label;
        getHeader().setText(label);
    }

    /**
     * Last header text chosen by updateFavouriteState.
     */
    String defaultLabel;

    /**
     * Starts empty rather than null so the isEmpty() check in updateFavouriteState works before
     * any label is set.
     */
    String customLabel = "";
    /**
     * Header priority is the favourite's label, then customLabel, then the string resource. For
     * example, (ctx, "Office", true) sets both labels and the header to Office; a later (ctx,
     * null, false) still shows Office because customLabel is non-empty; only while customLabel is
     * empty does the resource string appear.
     */
    public void updateFavouriteState(Context context,String label,boolean isFav){
        ImageView addToFavouriteImageView = getAddToFavouriteImage();
        TextView addToFavouriteLabel=getAddToFavourite();
        // A favourite with a null or empty label falls through to the branches below, so it never
        // blanks the header.
        if(isFav && label != null && !label.isEmpty()){
            defaultLabel=label;
            customLabel=label;
        }else if(!customLabel.isEmpty()){
            defaultLabel=customLabel;
        }else {
            defaultLabel=context.getResources().getString(R.string.com_penguin_nav_ui_shared_location_header);
        }
        getHeader().setText(defaultLabel);

        // Favourite state gets the filled icon, closedAndExitNavigationColor and the remove text;
        // otherwise the unfilled icon, poiCtaColor and the add text. setColorFilter(int) here
        // replaces the SRC_ATOP filter set in applyTheme.
        if(isFav)
        {
            addToFavouriteImageView.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.com_penguin_nav_ui_add_to_fav_filled_more, null));
            addToFavouriteImageView.setColorFilter(Theme.closedAndExitNavigationColor.getvalue());
            addToFavouriteLabel.setText(R.string.com_penguin_nav_ui_poi_bottom_sheet_remove_from_fav);
            addToFavouriteLabel.setTextColor(Theme.closedAndExitNavigationColor.getvalue());
        }else{
            addToFavouriteImageView.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.com_penguin_nav_ui_add_to_fav_unfilled_more, null));
            addToFavouriteImageView.setColorFilter(Theme.poiCtaColor.getvalue());
            addToFavouriteLabel.setText(R.string.com_penguin_nav_ui_poi_bottom_sheet_add_to_fav);
            addToFavouriteLabel.setTextColor(Theme.poiCtaColor.getvalue());
        }
    }

    /**
     * Each getter returns a field bound in initUIElements, so it yields null until that method has
     * run.
     */
    public ConstraintLayout getRootLayoutContainer() {
        return rootLayoutContainer;
    }

    public ConstraintLayout getContentContainer() {
        return contentContainer;
    }

    public SharedLocationDetailsBottomSheetBehavior getBottomSheet() {
        return bottomSheet;
    }

    public TextView getHeader() {
        return header;
    }

    public TextView getDirections() {
        return directions;
    }

    public TextView getDetails() {
        return details;
    }

    public TextView getAddress() {
        return address;
    }

    public TextView getCampusName() {
        return campusName;
    }

    public TextView getVenueName() {
        return venueName;
    }

    public TextView getFloorName() {
        return floorName;
    }

    public ImageView getDirectionsImage() {
        return directionsImage;
    }

    public ImageView getShareImage() {
        return shareImage;
    }

    public ImageView getCloseImage() {
        return closeImage;
    }

    public LinearLayout getAddressLayout() {
        return addressLayout;
    }

    public FrameLayout getCloseCardClickable() {
        return closeCardClickable;
    }

    public FrameLayout getShareCardClickable() {
        return shareCardClickable;
    }

    public LinearLayout getDirectionsClickable() {
        return directionsClickable;
    }

    public TextView getAddToFavourite() {
        return addToFavourite;
    }

    public TextView getReportAnIssue() {
        return reportAnIssue;
    }

    public ImageView getAddToFavouriteImage() {
        return addToFavouriteImage;
    }

    public ImageView getReportAnIssueImage() {
        return reportAnIssueImage;
    }

    public LinearLayout getAddToFavLayout() {
        return addToFavLayout;
    }

    public LinearLayout getReportAnIssueLayout() {
        return reportAnIssueLayout;
    }

    public RelativeLayout getIndicatorContainer() {
        return indicatorContainer;
    }

    public CoordinatorLayout getMainSharedLayout() {
        return mainSharedLayout;
    }
}
