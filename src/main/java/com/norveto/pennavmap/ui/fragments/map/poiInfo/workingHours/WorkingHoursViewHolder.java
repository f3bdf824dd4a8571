/*
 * Caches the scheduler layout's card, header, status, hours summary, drop-down, divider and list
 * views from the binding, and styles them with Theme colors and FontUI styles. WorkingHoursView
 * reads these views through the getters to fill the card and toggle its list.
 */
package com.norveto.pennavmap.ui.fragments.map.poiInfo.workingHours;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.norveto.pennavmap.base.BaseViewHolder;
import com.norveto.pennavmap.databinding.ComPenguinNavUiSchedulerBinding;
import com.norveto.pennavmap.fonts.FontUI;
import com.norveto.pennavmap.models.ColorsPallete.Theme;

public class WorkingHoursViewHolder extends BaseViewHolder<ComPenguinNavUiSchedulerBinding> {

    private TextView txtAvailableHours;
    private View divider;
    private ConstraintLayout dropDownLayout;
    private ImageView dropDownImage;
    private RecyclerView recyclerView;
    private TextView scheduleStatus;
    /**
     * Has no getter, so its color and font are set only in this class.
     */
    private TextView scheduleHeaderTxt;
    /**
     * The root card of the layout; WorkingHoursView hides it to hide all of the hours content.
     */
    private CardView mainContainer;

    public WorkingHoursViewHolder(ComPenguinNavUiSchedulerBinding rootLayout) {
        super(rootLayout);
    }

    /**
     * The fields are assigned only here, so every getter returns null until this method has run.
     */
    @Override
    public void initUIElements() {
        super.initUIElements();
        mainContainer=getRootLayout().comPenguinNavUiAvailableHoursCard;
        scheduleHeaderTxt=getRootLayout().comPenguinNavUiHoursDetailsTxt;
        txtAvailableHours = getRootLayout().comPenguinNavUiPoiTxtAvailableHours;
        dropDownLayout=getRootLayout().dropListIconContainer;
        dropDownImage=getRootLayout().dropListIcon;
        scheduleStatus=getRootLayout().comPenguinNavUiPoiTxtStatus;
        divider=getRootLayout().comPenguinNavUiRecyclerViewDivider;
        recyclerView=getRootLayout().OpeningHourRecyclerView;
    }

    /**
     * Reads fields set in initUIElements, so it must run after that method. openColor on the
     * status text is only a starting color, which todayScheduleStat replaces for the closed
     * states.
     */
    @Override
    public void applyTheme() {
        super.applyTheme();
        mainContainer.setBackgroundTintList(ColorStateList.valueOf(Theme.secondarySheetBackgroundColor.getvalue()));
        scheduleHeaderTxt.setTextColor(Theme.secondarySystemColor.getvalue());
        scheduleStatus.setTextColor(Theme.openColor.getvalue());
        divider.setBackgroundTintList(ColorStateList.valueOf(Theme.borderWhiteBackgroundColor.getvalue()));
    }

    /**
     * The header, status and hours summary each get their own FontUI style; the list rows are not
     * styled here.
     */
    @Override
    public void applyFont() {
        super.applyFont();
        FontUI.setFontStyle(FontUI.SUBHEAD3.get(),scheduleHeaderTxt);
        FontUI.setFontStyle(FontUI.CAPTION1.get(),scheduleStatus);
        FontUI.setFontStyle(FontUI.EMPHASIZED_BODY2.get(),txtAvailableHours);
    }

    public CardView getMainContainer() {
        return mainContainer;
    }

    public TextView getTxtAvailableHours() {
        return txtAvailableHours;
    }

    public ConstraintLayout getDropDownLayout() {
        return dropDownLayout;
    }

    public ImageView getDropDownImage() {
        return dropDownImage;
    }

    public TextView getScheduleStatus() {
        return scheduleStatus;
    }

    public View getDivider() {
        return divider;
    }
    public RecyclerView getRecyclerView(){
        return recyclerView;
    }
}
