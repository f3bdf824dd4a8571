/*
 * Holds the widgets of the favourite detail layout, taken from its view binding, and styles them:
 * colours come from the shared Theme values and text styles from FontUI. FavouriteDetailView
 * builds one from its binding in onViewCreated. It then reads widgets only through the getters, to
 * show the favourite, wire its buttons and edit the label.
 */
package com.norveto.pennavmap.ui.fragments.map.favourites.details;

import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.norveto.pennavmap.base.BaseViewHolder;
import com.norveto.pennavmap.databinding.ComPenguinNavUiFavouriteDetailsBinding;
import com.norveto.pennavmap.fonts.FontUI;
import com.norveto.pennavmap.models.ColorsPallete.Theme;

/**
 * The widget fields stay null until initUIElements has run, so the getters only return views after
 * that.
 */
public class FavouriteDetailViewHolder extends BaseViewHolder<ComPenguinNavUiFavouriteDetailsBinding> {
    /**
     * Widget references filled by initUIElements; other classes read them through the getters
     * below.
     */
    TextView cancel;
    TextView done;
    TextView detailsHeader;
    TextView detailsLabel;
    TextView label;
    TextView nameLabel;
    TextView name;
    TextView addressLabel;
    TextView campus;
    TextView venue;
    TextView floor;
    EditText labelEditText;
    LinearLayout nameLayout;
    LinearLayout addressLayout;
    ConstraintLayout favouriteDetailsSheet;
    ConstraintLayout container;
    CoordinatorLayout coordinatorLayout;
    NestedScrollView scroll;

    /**
     * Only hands the binding to the base class; no widget is read here.
     */
    public FavouriteDetailViewHolder(ComPenguinNavUiFavouriteDetailsBinding rootLayout) {
        super(rootLayout);
    }
    @Override
    public ComPenguinNavUiFavouriteDetailsBinding getRootLayout() {
        return super.getRootLayout();
    }


    public NestedScrollView getScroll() {
        return scroll;
    }
    /**
     * Copies each widget out of the binding into its field. Every field that applyTheme and
     * applyFont touch is assigned here, so both must run after this. labelEditText is the
     * binding's NewLabel view, while label is the caption above it.
     */
    @Override
    public void initUIElements() {
        super.initUIElements();
        this.cancel = getRootLayout().comPenguinNavUiFavouriteDetailsCancel;
        this.container = getRootLayout().comPenguinNavUiFavouriteDetailsContainer;
        this.done = getRootLayout().comPenguinNavUiFavouriteDetailsDone;
        this.detailsHeader = getRootLayout().comPenguinNavUiFavouriteDetailsHeader;
        this.label = getRootLayout().comPenguinNavUiFavouriteDetailsLabel;
        this.labelEditText = getRootLayout().comPenguinNavUiFavouriteDetailsNewLabel;
        this.detailsLabel = getRootLayout().comPenguinNavUiFavouriteDetailsDetailsLabel;
        this.nameLabel = getRootLayout().comPenguinNavUiFavouriteDetailsNameLabel;
        this.name = getRootLayout().comPenguinNavUiFavouriteDetailsPointName;
        this.addressLabel = getRootLayout().comPenguinNavUiFavouriteDetailsAddress;
        this.campus = getRootLayout().comPenguinNavUiFavouriteDetailsCampusName;
        this.venue = getRootLayout().comPenguinNavUiFavouriteDetailsVenueName;
        this.floor = getRootLayout().comPenguinNavUiFavouriteDetailsFloorName;
        this.nameLayout = getRootLayout().comPenguinNavUiFavouriteDetailsName;
        this.addressLayout = getRootLayout().comPenguinNavUiFavouriteDetailsAddressLl;
        this.favouriteDetailsSheet = getRootLayout().comPenguinNavUiFavouriteDetailsSheet;
        this.coordinatorLayout = getRootLayout().comPenguinNavUiFavouriteDetailsParent;
    }
    @Override
    public void applyTheme() {
        super.applyTheme();
        // Applying the colour as a tint keeps the sheet's background drawable and its shape.
        favouriteDetailsSheet.setBackgroundTintList(ColorStateList.valueOf(Theme.sheetBackgroundColorData.getvalue()));
        // Colours by role: both action buttons use the call-to-action colour, captions the
        // secondary colour and values the main text colour.
        cancel.setTextColor(Theme.poiCtaColor.getvalue());
        done.setTextColor(Theme.poiCtaColor.getvalue());
        detailsHeader.setTextColor(Theme.mainTextColor.getvalue());
        label.setTextColor(Theme.secondarySystemColor.getvalue());
        labelEditText.setTextColor(Theme.mainTextColor.getvalue());
        detailsLabel.setTextColor(Theme.mainTextColor.getvalue());
        nameLabel.setTextColor(Theme.secondarySystemColor.getvalue());
        name.setTextColor(Theme.mainTextColor.getvalue());
        addressLabel.setTextColor(Theme.secondarySystemColor.getvalue());
        campus.setTextColor(Theme.mainTextColor.getvalue());
        venue.setTextColor(Theme.mainTextColor.getvalue());
        floor.setTextColor(Theme.mainTextColor.getvalue());
        // The field's background is cast to GradientDrawable, so the layout must give it a shape
        // drawable; only a null background is skipped. The border becomes 2 px wide in the buttons
        // colour.
        GradientDrawable drawable = (GradientDrawable) labelEditText.getBackground();
        if(drawable != null)drawable.setStroke(2, Theme.buttonsColor.getvalue());
        // The name and address blocks get a solid colour set directly, not a tint.
        nameLayout.setBackgroundColor(Theme.secondarySheetBackgroundColor.getvalue());
        addressLayout.setBackgroundColor(Theme.secondarySheetBackgroundColor.getvalue());
    }

    @Override
    public void applyFont() {
        super.applyFont();
        // Cancel and Done get different button styles; captions share SUBHEAD2, and all values,
        // the editable label included, share BODY2.
        FontUI.setFontStyle(FontUI.H3.get(), detailsHeader);
        FontUI.setFontStyle(FontUI.BUTTON3.get(), cancel);
        FontUI.setFontStyle(FontUI.BUTTON2.get(), done);
        FontUI.setFontStyle(FontUI.HEADLINE.get(), detailsLabel);
        FontUI.setFontStyle(FontUI.SUBHEAD2.get(), label, nameLabel, addressLabel);
        FontUI.setFontStyle(FontUI.BODY2.get(), name, campus, venue, floor, labelEditText);
    }

    public TextView getCancel() {
        return cancel;
    }

    public TextView getDone() {
        return done;
    }

    public TextView getDetailsHeader() {
        return detailsHeader;
    }

    public TextView getDetailsLabel() {
        return detailsLabel;
    }

    public TextView getLabel() {
        return label;
    }

    public TextView getNameLabel() {
        return nameLabel;
    }

    public TextView getName() {
        return name;
    }

    public TextView getAddressLabel() {
        return addressLabel;
    }

    public TextView getCampus() {
        return campus;
    }

    public TextView getVenue() {
        return venue;
    }

    public TextView getFloor() {
        return floor;
    }

    /**
     * The editable label; FavouriteDetailView reads its trimmed text for requests, map updates and
     * change checks.
     */
    public EditText getLabelEditText() {
        return labelEditText;
    }

    public LinearLayout getNameLayout() {
        return nameLayout;
    }

    public LinearLayout getAddressLayout() {
        return addressLayout;
    }

    public ConstraintLayout getFavouriteDetailsSheet() {
        return favouriteDetailsSheet;
    }
    /**
     * Root of the sheet, made visible by FavouriteDetailView once the data is filled in.
     */
    public CoordinatorLayout getCoordinatorLayout() {
        return coordinatorLayout;
    }

    /**
     * Target of the label field's focus listener, which sets its padding.
     */
    public ConstraintLayout getContainer() {
        return container;
    }
}
