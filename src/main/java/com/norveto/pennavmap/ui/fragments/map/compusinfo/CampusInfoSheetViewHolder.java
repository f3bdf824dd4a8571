/*
 * Fills a campus bottom sheet from a DomainCampus and wires its buttons. While the campus is
 * loading, only the name and a shimmer skeleton are shown. Once loaded, the hours, about text,
 * contacts and images are filled in a runnable posted to the main looper. Clicks are posted
 * through the same handler and become SheetEvent values on a LiveData, calls on the bottom-sheet
 * listener, view-model calls, or intents. init supplies the view model and binding, and
 * setCampusInfoData supplies the listener and reload callback that the click paths read. The
 * inserted hours and image views are kept in fields so the close button can release them.
 */
package com.norveto.pennavmap.ui.fragments.map.compusinfo;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.MutableLiveData;

import com.norveto.pennavmap.PlugAndPlaySDK;
import com.norveto.pennavmap.R;
import com.norveto.pennavmap.base.BaseViewHolder;
import com.norveto.pennavmap.databinding.ComPenguinNavUiBottomSheetCompusInfoBinding;
import com.norveto.pennavmap.db.CampusDatabaseManager;
import com.norveto.pennavmap.entity.campus.domain.model.DomainCampus;
import com.norveto.pennavmap.enums.ReportType;
import com.norveto.pennavmap.fonts.FontUI;
import com.norveto.pennavmap.models.ColorsPallete.Theme;
import com.norveto.pennavmap.models.PIReportIssue;
import com.norveto.pennavmap.models.Schedule;
import com.norveto.pennavmap.sharedData.HashingHelper;
import com.norveto.pennavmap.sharedData.SharedLinkGenerator;
import com.norveto.pennavmap.ui.ToastMsg.PiPostEventSource;
import com.norveto.pennavmap.ui.ToastMsg.ToastManager;
import com.norveto.pennavmap.ui.ToastMsg.ToastsMsgStatus;
import com.norveto.pennavmap.ui.ToastMsg.toastModels.ToastStatus;
import com.norveto.pennavmap.ui.fragments.map.poiInfo.ImagesView.ImagesView;
import com.norveto.pennavmap.ui.fragments.map.poiInfo.workingHours.WorkingHoursView;
import com.norveto.pennavmap.utils.OnSingleClickListener;
import com.norveto.pennavmap.utils.ViewMoreHolder;

import java.util.ArrayList;
import java.util.List;

public class CampusInfoSheetViewHolder extends BaseViewHolder<ComPenguinNavUiBottomSheetCompusInfoBinding> {
    /**
     * Requests sent to the sheet's observer through sheetEvents; in this class the drag handle
     * posts TOGGLE and the close button posts CLOSE.
     */
    public enum SheetEvent {
        TOGGLE,
        HALF_EXPANDED,
        CLOSE
    }

    protected CampusInfoViewModel viewModel;
    /**
     * Bound to the main looper, so posted runnables run on the UI thread whichever thread calls
     * post.
     */
    protected Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Written with postValue, so several events posted before the main thread runs are merged and
     * only the last one reaches observers.
     */
    protected MutableLiveData<SheetEvent> sheetEvents = new MutableLiveData<>();
    /**
     * Can be null until setCampusInfoData runs, so each use in the click handlers checks for null
     * first.
     */
    public CampusInfoBottomSheetBehavior.BottomSheetListener bottomSheetListener;
    /**
     * Called back after a successful share so the campus info is reloaded; null means no reload.
     */
    private CampusInfoData campusInfoData;
    /**
     * Kept so a later insert or the close button can destroy it; a view that exists but reports
     * not inserted blocks a new insert.
     */
    private WorkingHoursView workingHoursView;
    /**
     * Kept so destroyInsertedViews can release it when the sheet is closed.
     */
    private ImagesView imagesView;

    public void setCampusInfoData(CampusInfoBottomSheetBehavior.BottomSheetListener bottomSheetListener, CampusInfoData campusInfoData) {
        this.bottomSheetListener = bottomSheetListener;
        this.campusInfoData = campusInfoData;
    }

    public interface CampusInfoData {
        void reloadCampusInfo();
    }

    /**
     * Stores the view model before handing the binding to setup, so the share, website and phone
     * handlers find it set.
     */
    public void init(ComPenguinNavUiBottomSheetCompusInfoBinding rootLayout, CampusInfoViewModel viewModel) {
        this.viewModel = viewModel;
        super.setup(rootLayout);
    }

    /**
     * A null campus or a missing binding leaves the sheet unchanged. The name is set in both the
     * loading and loaded states, and the loading flag picks skeleton or content.
     */
    protected void updateUI(DomainCampus campusInfo) {
        if (campusInfo == null || getRootLayout() == null) {
            return;
        }

        getRootLayout().tvCampusName.setText(campusInfo.getStringName());

        if(campusInfo.isLoading){
            // skeletonLoader
            showSkeletonLoader();
        }else{
            // actualData
            hideSkeletonLoader();
            // The content is filled in a runnable posted after hiding the skeleton, so every
            // section is updated on the main thread in one pass.
            handler.post(()->{
                getRootLayout().sheetContainer.setVisibility(View.VISIBLE);
                // ui - contents
                updateOpeningHours(campusInfo.getScheduleList());
                updateAboutSection(campusInfo.getStringAbout());
                updateContactsInfo(campusInfo);
                updateImages(campusInfo.getImages());
            });
        }
    }

    /**
     * When ToastManager reports the user is off campus, the distance label is hidden and the given
     * text is ignored. Otherwise the text is shown.
     */
    public void updateDistance(String distance) {
        if (!ToastManager.getInstance().isOffCampus()) {
            getRootLayout().tvDistance.setText(distance);
            getRootLayout().tvDistance.setVisibility(View.VISIBLE);
        }
        else
            getRootLayout().tvDistance.setVisibility(View.GONE);
    }

    /**
     * The string must not be null, since isEmpty is called on it directly. An empty string hides
     * the whole about section. Otherwise ViewMoreHolder loads the text into the value view, using
     * the clickable colour.
     */
    protected void updateAboutSection(final String about) {
        if (!about.isEmpty()){
            ViewMoreHolder.load(getRootLayout().tvAboutValue, about, Theme.clickableButtonColor.getvalue(), 3, true);
        }
        else {
            getRootLayout().aboutSection.setVisibility(View.GONE);
        }
    }

    /**
     * Each row updater hides its own empty row and returns whether it had a value. The section is
     * hidden only when all four are false. For example, phone "", website "x", mail "", address ""
     * gives [false, true, false, false], which contains true, so the section stays visible.
     */
    protected void updateContactsInfo(DomainCampus campusInfo) {
        List<Boolean> allInfoValidity = new ArrayList<>();
        allInfoValidity.add(updatePhoneValue(campusInfo.getPhone()));
        allInfoValidity.add(updateWebsiteValue(campusInfo.getWebsite()));
        allInfoValidity.add(updateEmailValue(campusInfo.getEmail()));
        allInfoValidity.add(updateAddressValue(campusInfo.getStringAddress()));

        if (!allInfoValidity.contains(true)) {
            getRootLayout().contactsSection.setVisibility(View.GONE);
        }
    }

    /**
     * Empty input hides the label, the value and the splitter below them. The return value reports
     * whether the row is shown. The string must not be null.
     */
    protected boolean updatePhoneValue(String phone) {
        if (!phone.isEmpty()){
            getRootLayout().tvPhoneValue.setText(phone);
        } else {
            getRootLayout().tvPhone.setVisibility(View.GONE);
            getRootLayout().tvPhoneValue.setVisibility(View.GONE);
            getRootLayout().phoneSplitter.setVisibility(View.GONE);
        }
        return !phone.isEmpty();
    }

    /**
     * Same pattern as the phone row: empty input hides the label, value and splitter, and the
     * result is true only for a non-empty website.
     */
    protected boolean updateWebsiteValue(String website) {
        if (!website.isEmpty()){
            getRootLayout().tvWebsiteValue.setText(website);
        } else {
            getRootLayout().tvWebsite.setVisibility(View.GONE);
            getRootLayout().tvWebsiteValue.setVisibility(View.GONE);
            getRootLayout().websiteSplitter.setVisibility(View.GONE);
        }
        return !website.isEmpty();
    }

    /**
     * Same pattern for mail: empty input hides the three views, and the result says whether the
     * row stays.
     */
    protected boolean updateEmailValue(String mail) {
        if (!mail.isEmpty()){
            getRootLayout().tvMailValue.setText(mail);
        } else {
            getRootLayout().tvMail.setVisibility(View.GONE);
            getRootLayout().tvMailValue.setVisibility(View.GONE);
            getRootLayout().mailSplitter.setVisibility(View.GONE);
        }
        return !mail.isEmpty();
    }

    /**
     * Unlike the other rows there is no splitter here, so only the label and value are hidden when
     * the address is empty.
     */
    private boolean updateAddressValue(String address) {
        if (!address.isEmpty()) {
            getRootLayout().tvAddressValue.setText(address);
        } else {
            getRootLayout().tvAddress.setVisibility(View.GONE);
            getRootLayout().tvAddressValue.setVisibility(View.GONE);
        }
        return !address.isEmpty();
    }

    /**
     * A null or empty schedule is skipped, so the hours card keeps its current visibility. The
     * status listener passed on is a no-op because this sheet does not react to open or closed
     * status.
     */
    void updateOpeningHours(List<Schedule> schedule) {
        if (schedule != null && !schedule.isEmpty()) {
            insertWorkingHours(schedule, scheduleClosesStatus -> {});
        }
    }

    /**
     * A new hours view is created when there is none or when the current one is already inserted,
     * in which case the current one is destroyed first.
     * An existing view that has not been inserted yet blocks a second insert.
     */
    public void insertWorkingHours(List<Schedule> schedule, WorkingHoursView.ScheduleStatusListener scheduleStatusListener) {
        if(workingHoursView == null || workingHoursView.isInserted()){
            if (workingHoursView != null) {
                workingHoursView.destroy();
            }
            workingHoursView = new WorkingHoursView(getContext());
            // The new view binds itself into the hours card with the schedule and listener given.
            workingHoursView.insertTo(getRootLayout().comPenguinNavUiVenueAvailableHoursCard, schedule, scheduleStatusListener);
            // Checked again because this method is public and can be called directly with an empty
            // list; in that case the card stays as it was.
            if (!schedule.isEmpty())
                getRootLayout().comPenguinNavUiVenueAvailableHoursCard.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only views that report being inserted are destroyed and cleared. An hours view that is not
     * yet inserted is kept, and it will still block the next insertWorkingHours call.
     */
    private void destroyInsertedViews(){
        if (workingHoursView != null && workingHoursView.isInserted()) {
            workingHoursView.destroy();
            workingHoursView = null;
        }
        if (imagesView != null && imagesView.isInserted()){
            imagesView.releaseView();
            imagesView = null;
        }
    }

    /**
     * The list must not be null. An empty list returns early, leaving the image slider as it was.
     * Otherwise a new ImagesView is built on the sheet's context, inserted into the slider frame,
     * and the frame is made visible.
     */
    protected void updateImages(List<String> images){
        if (images.isEmpty()) return;
        imagesView = new ImagesView(getContext());
        imagesView.insertTo(getRootLayout().rvImagesSliderFrameLayout, images);

        if(!images.isEmpty()){
            getRootLayout().rvImagesSliderFrameLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Colours come from Theme entries. getvalue gives an int colour used directly, while the share
     * and close icons use getValue strings run through Color.parseColor, which throws
     * IllegalArgumentException on text it cannot parse.
     */
    @Override
    public void applyTheme(){
        getRootLayout().tvCampusName.setTextColor(Theme.mainTextColor.getvalue());
        getRootLayout().bottomSheetCampusInfo.setBackgroundTintList(ColorStateList.valueOf(Theme.sheetBackgroundColorData.getvalue()));
        getRootLayout().dragHandle.setColorFilter(Theme.sheetIndicatorColor.getvalue(), PorterDuff.Mode.SRC_ATOP);

        getRootLayout().tvDistance.setTextColor(Theme.secondarySystemColor.getvalue());
        getRootLayout().aboutSection.setBackgroundTintList(ColorStateList.valueOf(Theme.secondarySheetBackgroundColor.getvalue()));
        getRootLayout().contactsSection.setBackgroundTintList(ColorStateList.valueOf(Theme.secondarySheetBackgroundColor.getvalue()));

        getRootLayout().buttonReportAnIssue.setBackgroundTintList(ColorStateList.valueOf(Theme.secondarySheetBackgroundColor.getvalue()));
        getRootLayout().phoneSplitter.setBackgroundTintList(ColorStateList.valueOf(Theme.borderWhiteBackgroundColor.getvalue()));
        getRootLayout().websiteSplitter.setBackgroundTintList(ColorStateList.valueOf(Theme.borderWhiteBackgroundColor.getvalue()));
        getRootLayout().mailSplitter.setBackgroundTintList(ColorStateList.valueOf(Theme.borderWhiteBackgroundColor.getvalue()));
        getRootLayout().tvDetails.setTextColor(Theme.mainTextColor.getvalue());
        getRootLayout().tvAboutValue.setTextColor(Theme.mainTextColor.getvalue());
        getRootLayout().tvAddressValue.setTextColor(Theme.mainTextColor.getvalue());
        getRootLayout().tvAbout.setTextColor(Theme.secondarySystemColor.getvalue());

        getRootLayout().tvPhone.setTextColor(Theme.secondarySystemColor.getvalue());
        getRootLayout().tvPhoneValue.setTextColor(Theme.clickableButtonColor.getvalue());
        getRootLayout().tvWebsite.setTextColor(Theme.secondarySystemColor.getvalue());
        getRootLayout().tvWebsiteValue.setTextColor(Theme.clickableButtonColor.getvalue());
        getRootLayout().tvMail.setTextColor(Theme.secondarySystemColor.getvalue());
        getRootLayout().tvMailValue.setTextColor(Theme.clickableButtonColor.getvalue());
        getRootLayout().tvAddress.setTextColor(Theme.secondarySystemColor.getvalue());

        getRootLayout().buttonReportAnIssueLabel.setTextColor(Theme.poiCtaColor.getvalue());
        getRootLayout().buttonDirectionsLayout.setBackgroundColor(Theme.poiCtaColor.getvalue());
        getRootLayout().buttonVeneusLayout.setBackgroundColor(Theme.secondaryButtonColor.getvalue());
        getRootLayout().buttonVeneusIcon.setImageTintList(ColorStateList.valueOf(Theme.secondaryButtonText.getvalue()));
        getRootLayout().buttonVeneusTitle.setTextColor(Theme.secondaryButtonText.getvalue());

        getRootLayout().buttonClose.setBackgroundTintList(ColorStateList.valueOf(Theme.buttonsColor.getvalue()));
        getRootLayout().buttonShare.setBackgroundTintList(ColorStateList.valueOf(Theme.buttonsColor.getvalue()));
        getRootLayout().shareIcon.setColorFilter(Color.parseColor(Theme.secondarySystemColor.getValue()), PorterDuff.Mode.SRC_ATOP);
        getRootLayout().closeIcon.setColorFilter(Color.parseColor(Theme.secondarySystemColor.getValue()), PorterDuff.Mode.SRC_ATOP);

        getRootLayout().buttonDirectionsIcon.setColorFilter(Theme.primaryButtonText.getvalue());
        getRootLayout().buttonDirectionsTitle.setTextColor(Theme.primaryButtonText.getvalue());
        getRootLayout().headerContainer.setBackgroundTintList(ColorStateList.valueOf(Theme.sheetBackgroundColorData.getvalue()));
    }

    /**
     * Views are grouped by type style: title, button labels, distance caption, details headline,
     * row labels, body texts, and clickable values with the report label.
     */
    @Override
    public void applyFont(){
        FontUI.setFontStyle(FontUI.H1.get(), getRootLayout().tvCampusName);
        FontUI.setFontStyle(FontUI.BUTTON4.get(), new TextView[]{getRootLayout().buttonDirectionsTitle, getRootLayout().buttonVeneusTitle});
        FontUI.setFontStyle(FontUI.CAPTION1.get(), getRootLayout().tvDistance);
        FontUI.setFontStyle(FontUI.HEADLINE.get(), getRootLayout().tvDetails);
        FontUI.setFontStyle(FontUI.SUBHEAD3.get(), new AppCompatTextView[]{getRootLayout().tvPhone, getRootLayout().tvWebsite, getRootLayout().tvMail, getRootLayout().tvAddress, getRootLayout().tvAbout});
        FontUI.setFontStyle(FontUI.BODY2.get(), new AppCompatTextView[]{getRootLayout().tvAboutValue, getRootLayout().tvAddressValue});
        FontUI.setFontStyle(FontUI.BUTTON3.get(), new AppCompatTextView[]{getRootLayout().tvPhoneValue, getRootLayout().tvWebsiteValue, getRootLayout().tvMailValue, getRootLayout().buttonReportAnIssueLabel});
    }

    /**
     * The report button is shown only when the SDK has reporting enabled. Each listener is an
     * OnSingleClickListener, and most actions run through the main handler instead of inline.
     */
    protected void setupUI(){
        getRootLayout().buttonReportAnIssue.setVisibility(PlugAndPlaySDK.isReportingIssuesEnabled() ? View.VISIBLE : View.GONE);
        getRootLayout().dragHandle.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The toggle is posted to the handler and then written with postValue, so
                // observers see it on a later main-thread pass.
                handler.post(()-> sheetEvents.postValue(SheetEvent.TOGGLE));
            }
        });

        getRootLayout().buttonShare.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                handler.post(()-> share());
            }
        });

        getRootLayout().tvWebsiteValue.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                handler.post(()-> onWebsiteButtonClicked());
            }
        });
        getRootLayout().tvMailValue.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                handler.post(()-> onMailButtonClicked());
            }
        });
        getRootLayout().tvPhoneValue.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                handler.post(()-> openCallScreen());
            }
        });


        getRootLayout().reportAnIssueMoreLinearLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                handler.post(()-> reportAnIssue());
            }
        });

        getRootLayout().buttonVeneus.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The null check must come before the method reference, because
                // bottomSheetListener::showVenuesSheet reads and null-checks its receiver when the
                // reference is created.
                if (bottomSheetListener != null) {
                    handler.post(bottomSheetListener::showVenuesSheet);
                }
            }
        });

        getRootLayout().buttonClose.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // CLOSE is posted, and the inserted views are released right away in the click,
                // not through the handler.
                sheetEvents.postValue(SheetEvent.CLOSE);
                destroyInsertedViews();
            }
        });

        getRootLayout().buttonDirections.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The checks run in this order. While the location is loading, the
                // detecting-location dialog is shown. Next, an uncovered or connection-error toast
                // shows the toast dialog, tagged with the CAMPUS source. Next, a Bluetooth or
                // location toast routes to navigation without a user location. Only when none of
                // these apply are directions to the stored campus id requested.
                ToastStatus currentShownToast = ToastsMsgStatus.getCurrentStats();
                if(ToastManager.getInstance().isLoadingLocation()) {
                    ToastManager.getInstance().showDetectingLocationDialog(CampusInfoSheetViewHolder.this.context);
                } else if (currentShownToast != null && currentShownToast.checkToastMsgUnCoverOrConnectionError()) {
                    ToastManager.getInstance().setClickEventListener(PiPostEventSource.CAMPUS);
                    ToastManager.getInstance().showDialogMsg();
                } else if(currentShownToast != null && ToastsMsgStatus.isBluetoothOrLocationToastShown()) {
                    if(bottomSheetListener!= null)
                        bottomSheetListener.NavigateNoUserLocation();
                } else {
                    if(bottomSheetListener != null){
                        bottomSheetListener.onDirectionsToCampus(CampusDatabaseManager.getInstance().getCampusId());
                    }
                    // The button is disabled after a directions request and re-enabled 2000 ms
                    // later, so rapid taps cannot start several requests.
                    getRootLayout().buttonDirections.setEnabled(false);
                    // new Handler() with no looper uses the calling thread's looper; click
                    // callbacks run on the main thread, so the re-enable runs there too.
                    new Handler().postDelayed(()->
                            getRootLayout().buttonDirections.setEnabled(true), 2000);
                }
            }
        });
    }

    /**
     * The view model performs the share. On success the campus info is reloaded through the
     * callback, if one is set. On failure the sheet switches to offline mode, which hides the
     * images, the contact rows and the share button.
     */
    void share() {
        viewModel.share(new SharedLinkGenerator.SharedLinkStatus() {
            @Override
            public void onSuccess() {
                if (campusInfoData != null) {
                    campusInfoData.reloadCampusInfo();
                }
            }
            @Override
            public void onFailure() {
                offlineMode();
            }
        });
    }

    /**
     * Builds a mailto URI from the mail text currently shown and opens a chooser titled with the
     * app name. Any exception, such as no app handling the intent, is caught and the tap does
     * nothing.
     */
    void onMailButtonClicked() {
        try {
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
            emailIntent.setData(Uri.parse("mailto:" + getRootLayout().tvMailValue.getText()));
            getContext().startActivity(Intent.createChooser(emailIntent, getContext().getResources().getString(R.string.app_name)));
        } catch (Exception ignored) {
        }
    }

    /**
     * Taken from the binding's root view, so the binding must already be set.
     */
    private Context getContext() {
        return getRootLayout().getRoot().getContext();
    }

    /**
     * The view model handles opening the website; this class only forwards the tap.
     */
    void onWebsiteButtonClicked() {
        viewModel.onWebsiteButtonClicked();
    }

    /**
     * Nothing happens unless the SDK has an events delegate. The report sent is typed as a campus
     * issue.
     */
    void reportAnIssue() {
        if (PlugAndPlaySDK.piEventsDelegate != null)
            PlugAndPlaySDK.piEventsDelegate.onReportIssue(new PIReportIssue(ReportType.CAMPUS));
    }

    /**
     * Forwards to the view model, which handles the call screen.
     */
    void openCallScreen() {
        viewModel.openCallScreen();
    }

    /**
     * Shows the shimmer view and starts both shimmer cards. A failure is printed to stderr instead
     * of being rethrown, so a missing shimmer view cannot break updateUI.
     */
    protected void showSkeletonLoader() {
        try {
            getRootLayout().shimmerButtonsLayout.comPenguinNavUiShimmerView.setVisibility(View.VISIBLE);
            getRootLayout().shimmerButtonsLayout.comPenguinNavUiCardviewShimmer1child.startAnimation();
            getRootLayout().shimmerButtonsLayout.comPenguinNavUiCardviewShimmer2child.startAnimation();
        } catch (Exception e) {
            e.printStackTrace(System.err);
        }
    }

    /**
     * Reverses the skeleton: the main buttons are shown, both shimmer cards are stopped, and the
     * shimmer view is hidden. Unlike showSkeletonLoader, this method has no try block.
     */
    protected void hideSkeletonLoader() {
        getRootLayout().mainButtonsSection.setVisibility(View.VISIBLE);
        getRootLayout().shimmerButtonsLayout.comPenguinNavUiCardviewShimmer1child.stopAnimation();
        getRootLayout().shimmerButtonsLayout.comPenguinNavUiCardviewShimmer2child.stopAnimation();
        getRootLayout().shimmerButtonsLayout.comPenguinNavUiShimmerView.setVisibility(View.GONE);
    }

    /**
     * Sets the image slider, its overlay, and the phone, mail and website containers all visible
     * or all gone together. Share is visible only in normal mode when HashingHelper reports a URL
     * exists. For example, false hides all six views, and true with no URL shows five and hides
     * share.
     */
    void setModeVisibility(boolean isNormalMode) {
        if(getRootLayout() == null){
            return;
        }
        int visibility = isNormalMode ? View.VISIBLE : View.GONE;
        View[] views = {
                getRootLayout().rvImagesSliderFrameLayout,
                getRootLayout().rvImagesSliderOverlay,
                getRootLayout().comPenguinNavUiPhoneContainer,
                getRootLayout().comPenguinNavUiMailContainer,
                getRootLayout().comPenguinNavUiWebsiteContainer
        };
        for (View view : views) {
            view.setVisibility(visibility);
        }
            // Normal mode turns the image slider frame back on even if updateImages never filled
            // it.
            getRootLayout().buttonShare.setVisibility(isNormalMode && HashingHelper.getInstance().isUrlExist() ? View.VISIBLE : View.GONE);
    }

    /**
     * Called when sharing fails, hiding the views that depend on network data.
     */
    void offlineMode(){
        setModeVisibility(false);
    }

    /**
     * Restores the views hidden by offlineMode, subject to the share URL check in
     * setModeVisibility.
     */
    void normalMode(){
        setModeVisibility(true);
    }


}
