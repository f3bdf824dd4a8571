/*
 * Holds references to the views of the path overview bottom sheet and exposes them to the rest of
 * the navigation screen. initUIElements copies the views out of the generated binding into fields,
 * and applyTheme and applyFont then style those fields, so the lookup must run first. Colors come
 * from static fields on Theme, and each is applied only when it is non-null, so the layout's own
 * color remains otherwise. The other methods are getters for callers that attach listeners, plus
 * setters that write text or toggle visibility for the estimate, distance, time, unavailable
 * message and avoidance notice.
 */
package com.norveto.pennavmap.ui.activities.navigation.sheets.pathoverview;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.norveto.pennavmap.base.BaseViewHolder;
import com.norveto.pennavmap.databinding.ComPenguinNavUiPathBottomSheetBinding;
import com.norveto.pennavmap.fonts.FontUI;
import com.norveto.pennavmap.models.ColorsPallete.Theme;
import com.norveto.pennavmap.ui.activities.navigation.sheets.pathoverview.gates.GateListView;

import java.lang.ref.WeakReference;

/**
 * getRootLayout is used here as the binding, reaching nested includes such as
 * comPenguinNavInfoTrip and comPenguinNavButtons.
 */
public class OverViewViewHolder extends BaseViewHolder<ComPenguinNavUiPathBottomSheetBinding> {

    /**
     * Set only in applyTheme, not in initUIElements, so getIndicator returns null until applyTheme
     * has passed its activity check.
     */
    private ImageView indicator;
    private ImageView avoid_drop_list_icon;
    private CoordinatorLayout rootLayoutContainer;
    private TextView estTimePathOverView, distancePathOverView, timePathOverView,
            nearByTxt, goTxtView, avoidBtnText, transitTextView, title, notAvailableTextView,
            notAvailableSubTextView, dotTextView, noDirectionSubMsg;

    private TextView estTimePathOverViewMin;
    private LinearLayout avoidBtn, transitBtn;
    private ImageView avoidBtnImage;
    private ProgressBar loader;
    private ImageView transitIcon;
    ConstraintLayout mainTripInfo;
    private GateListView gatesList;
    /**
     * Despite its name, sheetBehavior holds the direction sheet view, the same view whose
     * background applyTheme tints.
     */
    private ConstraintLayout sheetBehavior, closeBottomSheetBtn, startTripButton, stationsContainer, estimationCard;

    public TextView getEstTimePathOverViewMin() {
        return estTimePathOverViewMin;
    }

    /**
     * Passes the binding and context to the base; applyTheme later casts this context to Activity.
     */
    public OverViewViewHolder(ComPenguinNavUiPathBottomSheetBinding v, Context context) {
        super(v, context);
    }

    /**
     * Calls the base first, then copies views out of the binding; these fields back the getters
     * and setters below, so they stay null until this runs.
     */
    @Override
    public void initUIElements() {
        super.initUIElements();

        notAvailableTextView = getRootLayout().comPenguinNavInfoTrip.comPenguinNavUiNotAvailableTxt;
        notAvailableSubTextView = getRootLayout().comPenguinNavInfoTrip.comPenguinNavUiNotAvailableTxt2;
        dotTextView = getRootLayout().comPenguinNavInfoTrip.comPenguinNavUiDot;
        goTxtView = getRootLayout().comPenguinNavInfoTrip.comPenguinNavUiGoTextView;
        rootLayoutContainer = getRootLayout().comPenguinNavUiMainDirectionSheet;
        avoid_drop_list_icon = getRootLayout().comPenguinNavButtons.comPenguinNavUiAvoidDropList;
        avoidBtn = getRootLayout().comPenguinNavButtons.comPenguinNavUiAvoidContainer;
        avoidBtnText = getRootLayout().comPenguinNavButtons.comPenguinNavUiAvoidText;
        // avoidBtnImage and avoid_drop_list_icon point at the same view, so a tint applied through
        // one shows on the other.
        avoidBtnImage = getRootLayout().comPenguinNavButtons.comPenguinNavUiAvoidDropList;
        estTimePathOverView = getRootLayout().comPenguinNavInfoTrip.comPenguinNavUiEstTime;
        estTimePathOverViewMin = getRootLayout().comPenguinNavInfoTrip.comPenguinNavUiEstMin;
        nearByTxt = getRootLayout().comPenguinNavInfoTrip.comPenguinNavUiNearByTxt;
        distancePathOverView = getRootLayout().comPenguinNavInfoTrip.comPenguinNavUiOverViewDistance;
        timePathOverView = getRootLayout().comPenguinNavInfoTrip.comPenguinNavUiTime;
        loader = getRootLayout().mainProgressBar;
        stationsContainer = getRootLayout().comPenguinNavUiDirectionContainer;
        mainTripInfo = getRootLayout().comPenguinNavMainInfoTrip;
        // estimationCard is the root of the whole trip info include, so hiding it also hides the
        // estimate, the start button and the unavailable texts inside it.
        estimationCard = getRootLayout().comPenguinNavInfoTrip.getRoot();
        startTripButton = getRootLayout().comPenguinNavInfoTrip.comPenguinNavUiStartTrip;
        transitBtn = getRootLayout().comPenguinNavButtons.comPenguinNavUiTransitContainer;
        closeBottomSheetBtn = getRootLayout().comPenguinNavUiHeader.comPenguinNavUiCloseDirection;
        gatesList = getRootLayout().comPenguinNavUiGateListView;
        sheetBehavior = getRootLayout().comPenguinNavUiDirectionSheet;
        transitTextView = getRootLayout().comPenguinNavButtons.comPenguinNavUiTransitTxt;
        transitIcon = getRootLayout().comPenguinNavButtons.comPenguinNavUiTransitIcon;
        title = getRootLayout().comPenguinNavUiHeader.comPenguinNavUiMainText;
        // noDirectionSubMsg is the same view as notAvailableSubTextView, so both text setters and
        // the sub-message color and font act on one TextView.
        noDirectionSubMsg = getRootLayout().comPenguinNavInfoTrip.comPenguinNavUiNotAvailableTxt2;
    }

    /**
     * Requires the context to be an Activity because of the cast; if that activity is destroyed or
     * finishing, nothing is styled and indicator stays unset.
     */
    @Override
    public void applyTheme() {
        super.applyTheme();

        WeakReference<Activity> activityReference = new WeakReference<>((Activity)context);
        Activity activity = activityReference.get();
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            return;
        }

        indicator = getRootLayout().comPenguinNavUiBottomSheetIndicatorOverView.comPenguinNavHead;

        // Each block below checks its Theme color for null because any entry may be absent; a
        // missing color leaves that view with its layout color, while the other blocks still run.
        if (Theme.sheetBackgroundColorData != null) {
            getRootLayout().comPenguinNavUiDirectionSheet.setBackgroundTintList(ColorStateList.valueOf(Theme.sheetBackgroundColorData.getvalue()));
        }

        if (Theme.mainTextColor != null) {
            getRootLayout().comPenguinNavUiHeader.comPenguinNavUiMainText.setTextColor(Theme.mainTextColor.getvalue());
        }

        // SRC_ATOP keeps the indicator image's shape and alpha and replaces its color with the
        // theme color.
        if (Theme.sheetIndicatorColor != null) {
            getRootLayout().
                    comPenguinNavUiBottomSheetIndicatorOverView.comPenguinNavHead.setColorFilter(Theme.sheetIndicatorColor.getvalue(), android.graphics.PorterDuff.Mode.SRC_ATOP);
        }

        if (Theme.buttonsColor != null) {
            getRootLayout().comPenguinNavUiHeader.comPenguinNavUiCloseDirection.
                setBackgroundTintList( ColorStateList.valueOf(Theme.buttonsColor.getvalue()));
        }

        if (Theme.secondarySystemColor != null) {
            getRootLayout().comPenguinNavUiHeader.comPenguinNavUiCloseDirectionImage.
                    setColorFilter(Theme.secondarySystemColor.getvalue(), android.graphics.PorterDuff.Mode.SRC_ATOP);
        }

        // This block reads nearByTxt and the minutes view through fields, so it needs
        // initUIElements to have run first.
        if (Theme.mainTextColor != null) {
            getRootLayout().comPenguinNavInfoTrip.comPenguinNavUiEstTime.setTextColor(Theme.mainTextColor.getvalue());
            getEstTimePathOverViewMin().setTextColor(Theme.mainTextColor.getvalue());
            nearByTxt.setTextColor(Theme.mainTextColor.getvalue());
        }

        if (Theme.secondaryColor != null) {
            startTripButton.setBackgroundTintList(ColorStateList.valueOf(Theme.secondaryColor.getvalue()));
        }

        if (Theme.borderWhiteBackgroundColor != null) {
            getRootLayout().comPenguinNavInfoTrip.comPenguinNavUiOverViewDistance.setTextColor(Theme.borderWhiteBackgroundColor.getvalue());
            dotTextView.setTextColor(Theme.borderWhiteBackgroundColor.getvalue());
            getRootLayout().comPenguinNavInfoTrip.comPenguinNavUiTime.setTextColor(Theme.borderWhiteBackgroundColor.getvalue());
        }

        // The trip info card and the stations container share one secondary background color.
        if (Theme.secondarySheetBackgroundColor != null) {
            getRootLayout().comPenguinNavInfoTrip.comPenguinNavUiTripInfo.setBackgroundTintList(ColorStateList.valueOf(Theme.secondarySheetBackgroundColor.getvalue()));
            stationsContainer.setBackgroundTintList(ColorStateList.valueOf(Theme.secondarySheetBackgroundColor.getvalue()));
        }

        if (Theme.mainTextColor != null) {
            notAvailableTextView.setTextColor(Theme.mainTextColor.getvalue());
        }

        if (Theme.secondarySystemColor != null) {
            notAvailableSubTextView.setTextColor(Theme.secondarySystemColor.getvalue());
        }

        if (Theme.poiCtaColor != null) {
            getRootLayout().comPenguinNavButtons.comPenguinNavUiTransitContainer.setBackgroundTintList(ColorStateList.valueOf(Theme.poiCtaColor.getvalue()));
        }

        if (Theme.mainTextColor != null) {
            avoidBtnText.setTextColor(Theme.mainTextColor.getvalue());
            // The one-argument setColorFilter also uses SRC_ATOP mode, so only the icon's color
            // changes.
            avoidBtnImage.setColorFilter(Theme.mainTextColor.getvalue());
        }
    }

    /**
     * Assigns a typography level to each view. The fields it reads come from initUIElements, and
     * the avoidance notice is reached through the binding because it has no field.
     */
    @Override
    public void applyFont() {
        super.applyFont();

        FontUI.setFontStyle(FontUI.H1.get(), title);
        FontUI.setFontStyle(FontUI.SUBHEAD2.get(), notAvailableTextView);
        FontUI.setFontStyle(FontUI.CAPTION1.get(), notAvailableSubTextView);
        FontUI.setFontStyle(FontUI.H2.get(), estTimePathOverView);
        FontUI.setFontStyle(FontUI.SUBHEAD1.get(), getEstTimePathOverViewMin());
        FontUI.setFontStyle(FontUI.SUBHEAD1.get(), nearByTxt);
        FontUI.setFontStyle(FontUI.CAPTION1.get(), distancePathOverView);
        FontUI.setFontStyle(FontUI.CAPTION1.get(), dotTextView);
        FontUI.setFontStyle(FontUI.CAPTION1.get(), timePathOverView);
        FontUI.setFontStyle(FontUI.BUTTON1.get(), goTxtView);
        FontUI.setFontStyle(FontUI.BUTTON3.get(), transitTextView);
        FontUI.setFontStyle(FontUI.BUTTON3.get(), avoidBtnText);
        FontUI.setFontStyle(FontUI.CAPTION2.get(), getRootLayout().comPenguinNavButtons.comPenguinNavUiAvoidanceNotMetTv);
    }

    /**
     * No method in this class sets the trip info back to visible or hides these two texts again.
     */
    public void showNoDirectionMsg() {
        getRootLayout().comPenguinNavInfoTrip.comPenguinNavUiTripInfo.setVisibility(View.GONE);
        notAvailableTextView.setVisibility(View.VISIBLE);
        notAvailableSubTextView.setVisibility(View.VISIBLE);
    }

    /**
     * False uses GONE, so the notice takes no space in the buttons row.
     */
    public void setAvoidanceNotMetVisibility(boolean isVisible) {
        getRootLayout().comPenguinNavButtons.comPenguinNavUiAvoidanceNotMetContainer.setVisibility(isVisible? View.VISIBLE : View.GONE);
    }

    public ImageView getIndicator() {
        return indicator;
    }

    public ImageView getAvoid_drop_list_icon() {
        return avoid_drop_list_icon;
    }

    public CoordinatorLayout getRootLayoutContainer() {
        return rootLayoutContainer;
    }

    public ProgressBar getLoader() {
        return loader;
    }

    public ConstraintLayout getSheetBehavior() {
        return sheetBehavior;
    }

    public LinearLayout getAvoidBtn() {
        return avoidBtn;
    }

    public TextView getAvoidBtnText() {
        return avoidBtnText;
    }

    public ImageView getAvoidBtnImage() {
        return avoidBtnImage;
    }

    public TextView getEstTimePathOverView() {
        return estTimePathOverView;
    }

    /**
     * Setting the estimate also shows the minutes label, which undoes an earlier
     * showEstTimePathOverView(false).
     */
    public void setEstTimePathOverView(String s) {
        estTimePathOverView.setText(s);
        estTimePathOverViewMin.setVisibility(View.VISIBLE);
    }

    /**
     * Despite the name, only the minutes label is toggled; the estimate text keeps its visibility.
     */
    public void showEstTimePathOverView(boolean isVisible) {
        estTimePathOverViewMin.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public TextView getDistancePathOverView() {
        return distancePathOverView;
    }

    public void setDistancePathOverView(String s) {
        distancePathOverView.setText(s);
    }

    public TextView getTimePathOverView() {
        return timePathOverView;
    }

    public void setTimePathOverView(String s) {
        timePathOverView.setText(s);
    }

    public void setNearByTxt(String s) {
        nearByTxt.setText(s);
    }

    public void showNearByTxtPathOverView(boolean isVisible) {
        nearByTxt.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public TextView getNearByTxt() {
        return nearByTxt;
    }

    public ConstraintLayout getStartTripButton() {
        return startTripButton;
    }

    public LinearLayout getTransitBtn() {
        return transitBtn;
    }

    public ConstraintLayout getCloseBottomSheetBtn() {
        return closeBottomSheetBtn;
    }

    public GateListView getGateListView() {
        return gatesList;
    }

    public ConstraintLayout getMainTripInfo() {
        return mainTripInfo;
    }

    public ConstraintLayout getStationsContainer() {
        return stationsContainer;
    }

    public TextView getTitle() {
        return title;
    }

    public ConstraintLayout getEstimationCard() {
        return estimationCard;
    }

    public void setGoTxtView(String text) {
        goTxtView.setText(text);
    }

    public void setNotAvailableTextViewHeader(String header) {
        notAvailableTextView.setText(header);
    }

    public void setNoDirectionSubMsgTxt(String message) {
        noDirectionSubMsg.setText(message);
    }

    /**
     * Writes the same view as setNoDirectionSubMsgTxt, so whichever is called last decides the
     * text.
     */
    public void setChangeAvoidanceOptionsSubMsgTxt(String message) {
        noDirectionSubMsg.setText(message);
    }

    /**
     * For example, setServiceNotAvailableTxt(a, b) puts a in the header and b in the sub-message;
     * it leaves visibility alone, and showNoDirectionMsg is what makes them visible.
     */
    public void setServiceNotAvailableTxt(String mainMessage, String subMessage) {
        setNotAvailableTextViewHeader(mainMessage);
        setNoDirectionSubMsgTxt(subMessage);
    }

    public void setTransitTextView(String text) {
        transitTextView.setText(text);
    }

    /**
     * Despite its name, the parameter is a Drawable rather than a resource id, and it is set
     * directly on the transit icon.
     */
    public void setTransitIcon(Drawable resID) {
        transitIcon.setImageDrawable(resID);
    }
}
