/*
 * Styles the station confirmation bottom sheet by filling in the font and theme hooks that
 * BaseViewHolder provides for the same binding. applyFont gives both buttons the BUTTON2 style and
 * the title the HEADLINE style. applyTheme tints the sheet, the title, the icon and the button
 * text from the Theme palette, then builds rounded backgrounds for the two buttons in code. Each
 * override calls super before its own work.
 */
package com.norveto.pennavmap.ui.activities.navigation.StationConfirmBox;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import com.norveto.pennavmap.base.BaseViewHolder;
import com.norveto.pennavmap.databinding.ComPenguinNavUiFragmentConfirmationBoxStationBinding;
import com.norveto.pennavmap.fonts.FontUI;
import com.norveto.pennavmap.models.ColorsPallete.Theme;

public class ConfirmBoxNavigationViewHolder extends BaseViewHolder<ComPenguinNavUiFragmentConfirmationBoxStationBinding> {


    /**
     * The context handed to the base class is the one applyTheme later reads the screen density
     * from.
     */
    public ConfirmBoxNavigationViewHolder(ComPenguinNavUiFragmentConfirmationBoxStationBinding fragmentMapBinding, Context context) {
        super(fragmentMapBinding, context);
    }

    @Override
    public void initUIElements() {
        super.initUIElements();
    }

    @Override
    public void applyFont() {
        super.applyFont();
        FontUI.setFontStyle(FontUI.BUTTON2.get(),
                getRootLayout().comPenguinNavUiButtonEndTrip);
        FontUI.setFontStyle(FontUI.BUTTON2.get(),
                getRootLayout().comPenguinNavUiButtonContinue);

        FontUI.setFontStyle(FontUI.HEADLINE.get(),
                getRootLayout().comPenguinNavUiStationTitle);
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        // Only this color is read as a string and parsed; Color.parseColor throws
        // IllegalArgumentException if the theme string is not a valid color.
        getRootLayout().comPenguinNavUiBottomSheetLayout.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(Theme.secondarySheetBackgroundColor.getValue())));
        getRootLayout().comPenguinNavUiStationTitle.setTextColor(Theme.mainTextColor.getvalue());
        getRootLayout().comPenguinNavUiButtonContinue.setTextColor(Theme.sheetBackgroundColorData.getvalue());
        getRootLayout().comPenguinNavUiButtonEndTrip.setTextColor(Theme.closedAndExitNavigationColor.getvalue());
        getRootLayout().comPenguinNavUiStationIcon.setImageTintList(ColorStateList.valueOf(Theme.poiCtaColor.getvalue()));
        float density = context.getResources().getDisplayMetrics().density;
        // Converts 13 dp to pixels, rounded to the nearest pixel, e.g. density 2.75 gives 13 *
        // 2.75 + 0.5 = 36.25, so 36 px.
        int radiusInPixels = (int) (13 * density + 0.5f);
        GradientDrawable endTrip = new GradientDrawable();
        endTrip.setShape(GradientDrawable.RECTANGLE);
        endTrip.setCornerRadius(radiusInPixels);
        // End Trip is drawn as an outline only: a 2 px stroke (raw pixels, not scaled by density)
        // in the exit color, with no fill.
        endTrip.setStroke(2, ColorStateList.valueOf(Theme.closedAndExitNavigationColor.getvalue()));
        getRootLayout().comPenguinNavUiButtonEndTrip.setBackground(endTrip);

        GradientDrawable continueTrip = new GradientDrawable();
        continueTrip.setShape(GradientDrawable.RECTANGLE);
        continueTrip.setCornerRadius(radiusInPixels);
        // Continue gets a solid fill in the same CTA color used for the station icon, with the
        // same corner radius as End Trip.
        continueTrip.setColor(ColorStateList.valueOf(Theme.poiCtaColor.getvalue()));
        getRootLayout().comPenguinNavUiButtonContinue.setBackground(continueTrip);


    }
}
