/*
 * Looks up the views of the my-location details sheet binding, colors them from Theme and styles
 * their text with FontUI. It hands the views to MyLocationDetailsView through getters.
 * initUIElements, applyTheme and applyFont override BaseViewHolder hooks and call the base version
 * first. Each getter returns whatever initUIElements stored, so the views are available only after
 * that hook has run.
 */
package com.norveto.pennavmap.ui.fragments.map.myLocation.detailsSheet;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.norveto.pennavmap.base.BaseViewHolder;
import com.norveto.pennavmap.databinding.ComPenguinNavUiBottomSheetMyLocationDetailsBinding;
import com.norveto.pennavmap.fonts.FontUI;
import com.norveto.pennavmap.models.ColorsPallete.Theme;
import com.norveto.pennavmap.ui.fragments.map.myLocation.detailsSheet.views.MyLocationDetailsBottomSheetBehavior;

public class MyLocationDetailsViewHolder extends BaseViewHolder<ComPenguinNavUiBottomSheetMyLocationDetailsBinding> {

    private ConstraintLayout rootLayoutContainer;
    private ConstraintLayout contentContainer;
    MyLocationDetailsBottomSheetBehavior bottomSheet;
    private TextView header;
    private TextView markAsParking;
    private TextView details;
    private TextView address;
    private TextView campusName;
    private TextView venueName;
    private TextView floorName;
    private ImageView parkingImage;
    private ImageView shareImage;
    private ImageView closeImage;
    private ConstraintLayout parkingLayout;
    private LinearLayout addressLayout;
    private FrameLayout closeCardClickable;
    private FrameLayout shareCardClickable;
    private CardView parkingContainer;

    public MyLocationDetailsViewHolder(ComPenguinNavUiBottomSheetMyLocationDetailsBinding fragmentMapBinding) {
        super(fragmentMapBinding);
    }

    @Override
    public void initUIElements() {
        super.initUIElements();
        this.rootLayoutContainer = getRootLayout().comPenguinNavUiMyLocationDetailsRoot;
        // This card is bound to comPenguinNavUiShareMyLocation. getParkingCardView returns it, and
        // MyLocationDetailsView inserts its ParkingView into it.
        this.parkingContainer = getRootLayout().comPenguinNavUiShareMyLocation;
        this.contentContainer = getRootLayout().comPenguinNavUiLocationDetailsBehaviour;
        this.header = getRootLayout().comPenguinNavUiLocationDetailsBottomSheetHeader;
        // markAsParking is bound to comPenguinNavUiMyLocationShare and is styled below as a
        // call-to-action with poiCtaColor.
        this.markAsParking = getRootLayout().comPenguinNavUiMyLocationShare;
        this.details = getRootLayout().comPenguinNavUiDetailsLabel;
        this.address = getRootLayout().comPenguinNavUiLocationDetailsAddress;
        this.campusName = getRootLayout().comPenguinNavUiLocationDetailsCampusName;
        this.venueName = getRootLayout().comPenguinNavUiLocationDetailsVenueName;
        this.floorName = getRootLayout().comPenguinNavUiLocationDetailsFloorName;
        this.parkingImage = getRootLayout().comPenguinNavUiImageview;
        this.shareImage = getRootLayout().shareLocationImageView;
        this.closeImage = getRootLayout().closeImageView;
        this.parkingLayout = getRootLayout().comPenguinNavUiLocationDetailsParkingCl;
        this.addressLayout = getRootLayout().comPenguinNavUiLocationDetailsAddressLl;
        this.closeCardClickable = getRootLayout().closeSheetCardViewClickable;
        this.shareCardClickable = getRootLayout().shareLocationViewClickable;

    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        // The card and the content container get the sheet background as a tint rather than a
        // replaced background, so any shape or rounding in their drawable stays in place.
        parkingContainer.setBackgroundTintList(ColorStateList.valueOf(Theme.sheetBackgroundColorData.getvalue()));
        contentContainer.setBackgroundTintList(ColorStateList.valueOf(Theme.sheetBackgroundColorData.getvalue()));
        header.setTextColor(Theme.mainTextColor.getvalue());
        markAsParking.setTextColor(Theme.poiCtaColor.getvalue());
        details.setTextColor(Theme.mainTextColor.getvalue());
        address.setTextColor(Theme.secondarySystemColor.getvalue());
        campusName.setTextColor(Theme.mainTextColor.getvalue());
        venueName.setTextColor(Theme.mainTextColor.getvalue());
        floorName.setTextColor(Theme.mainTextColor.getvalue());
        parkingImage.setColorFilter(Theme.poiCtaColor.getvalue());
        // These two icons use the string form of secondarySystemColor, parsed by Color.parseColor,
        // which throws IllegalArgumentException for unrecognized text. SRC_ATOP keeps the icon's
        // alpha and replaces its color.
        shareImage.setColorFilter(Color.parseColor(Theme.secondarySystemColor.getValue()), PorterDuff.Mode.SRC_ATOP);
        closeImage.setColorFilter(Color.parseColor(Theme.secondarySystemColor.getValue()), PorterDuff.Mode.SRC_ATOP);

        // The parking and address rows take the secondary sheet color as a plain background, which
        // sets them apart from the main sheet tint.
        parkingLayout.setBackgroundColor(Theme.secondarySheetBackgroundColor.getvalue());
        addressLayout.setBackgroundColor(Theme.secondarySheetBackgroundColor.getvalue());

        // Both round buttons share buttonsColor as a tint.
        shareCardClickable.setBackgroundTintList(ColorStateList.valueOf(Theme.buttonsColor.getvalue()));
        closeCardClickable.setBackgroundTintList(ColorStateList.valueOf(Theme.buttonsColor.getvalue()));

    }

    @Override
    public void applyFont() {
        super.applyFont();
        // Each label gets its own text style. The campus, venue and floor labels share BODY2 in a
        // single call.
        FontUI.setFontStyle(FontUI.H1.get(), header);
        FontUI.setFontStyle(FontUI.BUTTON4.get(), markAsParking);
        FontUI.setFontStyle(FontUI.HEADLINE.get(), details);
        FontUI.setFontStyle(FontUI.SUBHEAD2.get(), address);
        FontUI.setFontStyle(FontUI.BODY2.get(),campusName,venueName,floorName);
    }

    public ConstraintLayout getRootLayoutContainer() {
        return rootLayoutContainer;
    }

    public MyLocationDetailsBottomSheetBehavior getBottomSheet() {
        return bottomSheet;
    }

    /**
     * Returns the base holder's binding, typed as this sheet's generated binding class.
     */
    @Override
    public ComPenguinNavUiBottomSheetMyLocationDetailsBinding getRootLayout() {
        return super.getRootLayout();
    }

    public ConstraintLayout getContentContainer() {
        return contentContainer;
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

    public FrameLayout getShareCardClickable() {
        return shareCardClickable;
    }

    public ConstraintLayout getParkingLayout() {
        return parkingLayout;
    }

    /**
     * Passing false uses GONE, so the row takes no space; MyLocationDetailsView does this while a
     * parking card is shown.
     */
    public void showParkingView(boolean isShowParking) {
        parkingLayout.setVisibility(isShowParking ?View.VISIBLE : View.GONE);
    }

    public CardView getParkingCardView() {
        return parkingContainer;
    }
}
