/*
 * Styles the confirmation sheet's views from the shared Theme colors and FontUI styles.
 * initUIElements sets the clock icon, and applyFont applies typefaces. applyTheme sets text colors
 * and builds rounded backgrounds for the two buttons: an outlined End Trip and a filled Continue.
 * Both applyFont and applyTheme set the sheet's background tint from different Theme values, so
 * whichever runs last decides it.
 */
package com.norveto.pennavmap.ui.activities.closedPoiVenueConfirmation;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import com.norveto.pennavmap.R;
import com.norveto.pennavmap.base.BaseViewHolder;
import com.norveto.pennavmap.databinding.ComPenguinNavUiFragmentClosedPoiVenueConfirmationSheetBinding;
import com.norveto.pennavmap.fonts.FontUI;
import com.norveto.pennavmap.models.ColorsPallete.Theme;

public class ClosedPoiVenueConfirmationSheetViewHolder extends BaseViewHolder<ComPenguinNavUiFragmentClosedPoiVenueConfirmationSheetBinding> {

    public ClosedPoiVenueConfirmationSheetViewHolder(ComPenguinNavUiFragmentClosedPoiVenueConfirmationSheetBinding fragmentMapBinding, Context context) {
        super(fragmentMapBinding, context);
    }

    @Override
    public void initUIElements() {
        super.initUIElements();
        // getDrawable needs a context, so the icon is skipped when none was given.
        if (context != null) {
            getRootLayout().comPenguinNavUiStationIcon.setImageDrawable(context.getDrawable(R.drawable.com_penguin_nav_ui_station_icon_clock_icon));
        }
    }

    @Override
    public void applyFont() {
        super.applyFont();
        // Color.parseColor throws IllegalArgumentException for text that is neither #RRGGBB,
        // #AARRGGBB nor a supported color name.
        getRootLayout().comPenguinNavUiBottomSheetLayout.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(Theme.sheetBackgroundColorData.getValue())));
        FontUI.setFontStyle(FontUI.BUTTON2.get(), getRootLayout().comPenguinNavUiButtonEndTrip);
        FontUI.setFontStyle(FontUI.BUTTON2.get(), getRootLayout().comPenguinNavUiButtonContinue);
        FontUI.setFontStyle(FontUI.HEADLINE.get(), getRootLayout().comPenguinNavUiClosedTitle);
        FontUI.setFontStyle(FontUI.CAPTION1.get(), getRootLayout().comPenguinNavUiClosedDescription);
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        // Uses the secondary sheet color, replacing the tint applyFont sets if this runs after it.
        getRootLayout().comPenguinNavUiBottomSheetLayout.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(Theme.secondarySheetBackgroundColor.getValue())));
        getRootLayout().comPenguinNavUiClosedTitle.setTextColor(Theme.mainTextColor.getvalue());
        getRootLayout().comPenguinNavUiClosedDescription.setTextColor(Theme.secondarySystemColor.getvalue());

        // The Continue text takes the sheet background color, set against the filled CTA
        // background built below.
        getRootLayout().comPenguinNavUiButtonContinue.setTextColor(Theme.sheetBackgroundColorData.getvalue());
        getRootLayout().comPenguinNavUiButtonEndTrip.setTextColor(Theme.closedAndExitNavigationColor.getvalue());
        getRootLayout().comPenguinNavUiStationIcon.setImageTintList(ColorStateList.valueOf(Theme.poiCtaColor.getvalue()));


        // Convert 13dp to pixels
        float density = context.getResources().getDisplayMetrics().density;
        // Rounds dp to the nearest pixel: at density 2.75, 13 × 2.75 = 35.75, plus 0.5 is 36.25,
        // cast to 36 px.
        int cornerRadiusInPixels = (int) (13 * density + 0.5f);


        // Create background with corner radius
        GradientDrawable drawable1 = new GradientDrawable();
        drawable1.setShape(GradientDrawable.RECTANGLE);
        drawable1.setCornerRadius(cornerRadiusInPixels); // Apply 13dp radius
        // The stroke width is in raw pixels, not converted from dp like the radius.
        drawable1.setStroke(2, ColorStateList.valueOf(Theme.closedAndExitNavigationColor.getvalue())); // Set border color & width
        getRootLayout().comPenguinNavUiButtonEndTrip.setBackground(drawable1);

        // Create background with corner radius
        GradientDrawable drawable2 = new GradientDrawable();
        drawable2.setShape(GradientDrawable.RECTANGLE);
        drawable2.setCornerRadius(cornerRadiusInPixels); // Apply 13dp radius
        // Continue is filled with the CTA color, while End Trip only gets a border.
        drawable2.setColor(ColorStateList.valueOf(Theme.poiCtaColor.getvalue())); // Set background color
        getRootLayout().comPenguinNavUiButtonContinue.setBackground(drawable2);


    }
}
