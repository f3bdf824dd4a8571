/*
 * Holds the bound views of the my-location action row for MyLocationMainBottomView. initUIElements
 * looks up the container, the three labels, the three row layouts and the parking card from the
 * binding, then sets the report-issue visibility. applyTheme colors the labels and rows from
 * Theme, and applyFont gives each label the BUTTON3 style. The getters hand these views to
 * MyLocationMainBottomView, and the fields stay null until initUIElements has run.
 */
package com.norveto.pennavmap.ui.fragments.map.myLocation.mainSheet.bottomView;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.norveto.pennavmap.PlugAndPlaySDK;
import com.norveto.pennavmap.base.BaseViewHolder;
import com.norveto.pennavmap.databinding.ComPenguinNavUiMyLocationMainBottomLayoutBinding;
import com.norveto.pennavmap.fonts.FontUI;
import com.norveto.pennavmap.models.ColorsPallete.Theme;

public class MyLocationMainBottomViewHolder extends BaseViewHolder<ComPenguinNavUiMyLocationMainBottomLayoutBinding> {

    /**
     * Label texts restyled in applyTheme and applyFont.
     */
    private TextView shareMyLocation, markAsParking, reportAnIssue;
    /**
     * Clickable rows, plus the outer container whose visibility MyLocationMainBottomView toggles
     * as a whole.
     */
    private ConstraintLayout shareLocationCardView, markAsParkingCardView, reportAnIssueCardView, mainBottomButtonsContainer;
    /**
     * Outer card around the parking row; hidden together with the row.
     */
    private CardView markAsParkingMainCardView;


    public MyLocationMainBottomViewHolder(ComPenguinNavUiMyLocationMainBottomLayoutBinding rootLayout) {
        super(rootLayout);
    }

    @Override
    public void initUIElements() {
        super.initUIElements();
        mainBottomButtonsContainer = getRootLayout().comPenguinNavUiMyLocationMainContainer;
        shareMyLocation = getRootLayout().comPenguinNavUiMyLocationShare;
        markAsParking = getRootLayout().comPenguinNavUiMyLocationParking;
        reportAnIssue = getRootLayout().comPenguinNavUiMyLocationReportIssue;

        shareLocationCardView = getRootLayout().comPenguinNavUiLocationDetailsSharingCl;
        markAsParkingCardView = getRootLayout().comPenguinNavUiMarkLocationAsParkingCl;
        reportAnIssueCardView = getRootLayout().comPenguinNavUiReportAnIssueCl;
        markAsParkingMainCardView = getRootLayout().comPenguinNavUiMarkLocationAsParking;

        // Visibility is set once, from the SDK flag as read here; it is applied again only if
        // showReportAnIssue is called later.
        showReportAnIssue();
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        // Reads the fields assigned in initUIElements, so it must run after that method.
        shareMyLocation.setTextColor(Theme.poiCtaColor.getvalue());
        markAsParking.setTextColor(Theme.poiCtaColor.getvalue());
        reportAnIssue.setTextColor(Theme.poiCtaColor.getvalue());
        shareLocationCardView.setBackgroundColor(Theme.secondarySheetBackgroundColor.getvalue());
        markAsParkingCardView.setBackgroundColor(Theme.secondarySheetBackgroundColor.getvalue());
        reportAnIssueCardView.setBackgroundColor(Theme.secondarySheetBackgroundColor.getvalue());
    }

    @Override
    public void applyFont() {
        super.applyFont();
        FontUI.setFontStyle(FontUI.BUTTON3.get(), shareMyLocation);
        FontUI.setFontStyle(FontUI.BUTTON3.get(), markAsParking);
        FontUI.setFontStyle(FontUI.BUTTON3.get(), reportAnIssue);

    }

    public void showReportAnIssue() {
        // Targets comPenguinNavUiReportAnIssue, which is separate from the clickable
        // comPenguinNavUiReportAnIssueCl row: the row's listener stays in place while this view is
        // shown or hidden.
        getRootLayout().comPenguinNavUiReportAnIssue.setVisibility(PlugAndPlaySDK.isReportingIssuesEnabled() ? View.VISIBLE : View.GONE);
    }

    public TextView getShareMyLocation() {
        return shareMyLocation;
    }

    /**
     * Only swaps the stored reference; theme and font already applied to the old view are not
     * applied to the new one.
     */
    public void setShareMyLocation(TextView shareMyLocation) {
        this.shareMyLocation = shareMyLocation;
    }

    public TextView getMarkAsParking() {
        return markAsParking;
    }

    public void setMarkAsParking(TextView markAsParking) {
        this.markAsParking = markAsParking;
    }

    public ConstraintLayout getShareLocationCardView() {
        return shareLocationCardView;
    }

    public void setShareLocationCardView(ConstraintLayout shareLocationCardView) {
        this.shareLocationCardView = shareLocationCardView;
    }

    public ConstraintLayout getMarkAsParkingCardView() {
        return markAsParkingCardView;
    }

    public void setMarkAsParkingCardView(ConstraintLayout markAsParkingCardView) {
        this.markAsParkingCardView = markAsParkingCardView;
    }

    public ConstraintLayout getReportAnIssueCardView() {
        return reportAnIssueCardView;
    }

    public CardView getMarkAsParkingMainCardView() {
        return markAsParkingMainCardView;
    }

    public ConstraintLayout getMainBottomButtonsContainer() {
        return mainBottomButtonsContainer;
    }
}
