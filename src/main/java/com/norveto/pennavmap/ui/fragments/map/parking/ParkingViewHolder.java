/*
 * Binds a parked-location panel's view binding, caches its header, info and date text views and
 * outer container, then colours backgrounds and text from the Theme palette and assigns font
 * styles. The cached fields are only filled in initUIElements, so applyTheme, applyFont and every
 * accessor depend on it having run first; otherwise they dereference null fields. Callers fill the
 * exposed date and info text views themselves and can hide the header through
 * MainHeaderTextVisibility.
 */
package com.norveto.pennavmap.ui.fragments.map.parking;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.norveto.pennavmap.base.BaseViewHolder;
import com.norveto.pennavmap.databinding.ComPenguinNavUiMainParkedViewBinding;
import com.norveto.pennavmap.fonts.FontUI;
import com.norveto.pennavmap.models.ColorsPallete.Theme;

public class ParkingViewHolder extends BaseViewHolder<ComPenguinNavUiMainParkedViewBinding> {
    private TextView dateInfoText;
    private TextView parkingInfoText;
    private TextView mainHeaderText;
    private ConstraintLayout mainParkedInfoContainer;


    public ParkingViewHolder(ComPenguinNavUiMainParkedViewBinding rootLayout) {
        super(rootLayout);
    }

    @Override
    public void initUIElements() {
        super.initUIElements();

        // The date and info views sit inside the nested comPenguinNavUiMainParkInfo binding; the
        // parked label and the icon and info containers there are not cached and are reached
        // through the binding each time they are styled.
        dateInfoText = getRootLayout().comPenguinNavUiMainParkInfo.comPenguinNavUiParkedInfoTime;
        parkingInfoText = getRootLayout().comPenguinNavUiMainParkInfo.comPenguinNavUiParkedInfoTxt;
        mainHeaderText = getRootLayout().comPenguinNavUiParkingTitleTxt;
        mainParkedInfoContainer = getRootLayout().comPenguinNavUiMainParkingInfoContainer;
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        // ColorStateList.valueOf builds a list holding one colour for every view state, so pressed
        // or disabled states keep the same tint.
        mainParkedInfoContainer.setBackgroundTintList(
                ColorStateList.valueOf(Theme.sheetBackgroundColorData.getvalue())
        );
        mainHeaderText.setTextColor(Theme.secondarySystemColor.getvalue());
        getRootLayout()
                .comPenguinNavUiMainParkInfo
                .comPenguinNavUiParkingInfoContainer
                .setBackgroundTintList(
                        ColorStateList.valueOf(Theme.secondarySheetBackgroundColor.getvalue())
                );
        getRootLayout()
                .comPenguinNavUiMainParkInfo
                .comPenguinNavUiParkedTxt
                .setTextColor(Theme.mainTextColor.getvalue());
        // The header, info and date texts all share secondarySystemColor; only the parked label
        // uses mainTextColor.
        parkingInfoText.setTextColor(Theme.secondarySystemColor.getvalue());
        dateInfoText.setTextColor(Theme.secondarySystemColor.getvalue());

        getRootLayout()
                .comPenguinNavUiMainParkInfo
                .comPenguinNavUiParkingIconContainer
                .setBackgroundTintList(
                        ColorStateList.valueOf(Theme.poiCtaColor.getvalue())
                );

    }

    @Override
    public void applyFont() {
        super.applyFont();
        // Four type styles give a hierarchy: SUBHEAD2 for the header, BODY1 for the parked label,
        // and CAPTION1 and CAPTION2 for the info and date lines.
        FontUI.setFontStyle(FontUI.SUBHEAD2.get(), mainHeaderText);
        FontUI.setFontStyle(FontUI.BODY1.get(),
                getRootLayout()
                        .comPenguinNavUiMainParkInfo
                        .comPenguinNavUiParkedTxt);
        FontUI.setFontStyle(FontUI.CAPTION1.get(), parkingInfoText);
        FontUI.setFontStyle(FontUI.CAPTION2.get(), dateInfoText);

    }

    public TextView getDateInfoText() {
        return dateInfoText;
    }

    public TextView getParkingInfoText() {
        return parkingInfoText;
    }

    /**
     * GONE also removes the header's space from the layout, unlike INVISIBLE, so the content below
     * it shifts up when it is hidden.
     */
    public void MainHeaderTextVisibility(boolean isVisibile) {
        mainHeaderText.setVisibility((isVisibile) ? View.VISIBLE : View.GONE);
    }

    public ConstraintLayout getMainParkedInfoContainer() {
        return mainParkedInfoContainer;
    }
}
