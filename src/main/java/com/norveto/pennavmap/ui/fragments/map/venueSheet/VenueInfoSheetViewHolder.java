/*
 * Binds and drives a bottom sheet that shows one venue's details: its name, campus, floor count,
 * address, opening hours, images and the distance to its nearest gate. initUIElements must run
 * first: it caches the binding's views, applies colors, resets placeholder text, wires clicks and
 * hides the online-only parts when the network flag says offline. setVenue then fills the sheet on
 * the main thread from a VenueInfoModel, while addDistanceInfo and showBasicInfo update parts of
 * it separately. Button presses go to one VenueViewHolderOnClickListener, and release destroys the
 * inserted hours and images views and drops that listener.
 */
package com.norveto.pennavmap.ui.fragments.map.venueSheet;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.norveto.pennavmap.PlugAndPlaySDK;
import com.norveto.pennavmap.R;
import com.norveto.pennavmap.base.BaseViewHolder;
import com.norveto.pennavmap.connections.PINetworkStats;
import com.norveto.pennavmap.databinding.ComPenguinNavUiBottomSheetVenueInfoBinding;
import com.norveto.pennavmap.enums.ReportType;
import com.norveto.pennavmap.fonts.FontUI;
import com.norveto.pennavmap.models.ColorsPallete.Theme;
import com.norveto.pennavmap.models.PIReportIssue;
import com.norveto.pennavmap.models.Schedule;
import com.norveto.pennavmap.models.VenueInfoModel;
import com.norveto.pennavmap.models.navigation.VenueGateDistance;
import com.norveto.pennavmap.models.selectors.VenueCards;
import com.norveto.pennavmap.sharedData.HashingHelper;
import com.norveto.pennavmap.ui.ToastMsg.ToastManager;
import com.norveto.pennavmap.ui.ToastMsg.ToastsMsgStatus;
import com.norveto.pennavmap.ui.ToastMsg.toastModels.ToastStatus;
import com.norveto.pennavmap.ui.fragments.map.poiInfo.ImagesView.ImagesView;
import com.norveto.pennavmap.ui.fragments.map.poiInfo.workingHours.WorkingHoursView;
import com.norveto.pennavmap.utils.UtilsLanguage;

import java.util.List;
import java.util.Objects;

import penguin.com.pennav.PIDBManager;

/**
 * Typed on the generated view binding; most cached views come from its nested
 * comPenguinNavUiVenueInfo layout, the rest from the sheet root.
 */
public class VenueInfoSheetViewHolder extends BaseViewHolder<ComPenguinNavUiBottomSheetVenueInfoBinding> {
    private ConstraintLayout mainSheetBehavior;
    private LinearLayout indicatorContainer;
    /**
     * Venue currently shown. setVenue and setDistance set it, the close button clears it to null,
     * and prepareUiFromApiData reads it.
     */
    private VenueInfoModel venueInfoModel;
    private TextView nameOfVenueTextView;
    private FrameLayout closeSheetFrameLayoutClickable;
    private ImageView closeImageView;
    private FrameLayout shareVenueFrameLayoutClickable;
    private ImageView shareVenueImageView;
    private CardView floorMapsCardViewClickable;
    private CardView directionCardViewClickable;

    private TextView floorTextView;
    private TextView campusTextView;
    private TextView addressTextView;
    private TextView directionsTextView;

    private TextView campusNameText;
    private TextView dotSeparatorText;
    private TextView venueGateSmallestDistanceText;
    private TextView campusLabelTextView;
    private TextView addressLabelTextView;
    private TextView reportAnIssueTextView;
    private TextView detailsTxt;
    private LinearLayout reportAnIssueLayout;
    private ImageView directionsImageView;
    private ImageView floorMapsImageView;
    private ConstraintLayout workingHoursMainContainer;
    private NestedScrollView mainScrollView;
    private VenueViewHolderOnClickListener venueViewHolderSheetClickListener;
    /**
     * Value returned by the scroll view's touch listener: true consumes every touch so the sheet
     * content cannot be dragged, false lets touches through.
     */
    private boolean disableScroll = false;
    private WorkingHoursView workingHoursView;
    private ImagesView imagesView;
    private ConstraintLayout imagesMainContainer;
    /**
     * Bound to the main looper, so work posted from setVenue runs on the UI thread after the
     * current message finishes.
     */
    protected Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Line count the venue name and campus name collapse to once the content is scrolled away from
     * the top.
     */
    final int targetMaxLine = 1;
    /**
     * Scroll offset that counts as "at the top": any scrollY above it collapses the header, and
     * exactly this value restores it.
     */
    final int SCROLL_Y_THRESHOLD = 0;


    /**
     * Shows the rounded distance to the nearest gate next to the campus name, or hides the
     * distance and its dot separator when the value cannot or should not be shown.
     */
    public void addDistanceInfo(VenueGateDistance smallestDistanceVenueGate) {
        ToastStatus currentShownToast = ToastsMsgStatus.getCurrentStats();
        // Distance is shown only when a gate is given, no toast is currently showing (none exists
        // or its checkToastStatus is false) and the ToastManager does not report the user as off
        // campus; otherwise both views are hidden.
        if (smallestDistanceVenueGate != null && (currentShownToast == null || !currentShownToast.checkToastStatus()) && !ToastManager.getInstance().isOffCampus()) {
            dotSeparatorText.setVisibility(View.VISIBLE);
            venueGateSmallestDistanceText.setVisibility(View.VISIBLE);

            String stringDistance = smallestDistanceVenueGate.distance;
            if (stringDistance != null && !stringDistance.isEmpty()) {
                // A non-numeric string makes Double.parseDouble throw NumberFormatException, which
                // nothing here catches; null and empty strings are caught by the check above.
                double doubleDistance = Double.parseDouble(stringDistance);
                // Rounds up to whole meters, so "12.3" becomes 13 and "0.4" becomes 1; the text is
                // then that number followed by the unit string.
                int intDistance = (int) Math.ceil(doubleDistance);

                // Only a distance of zero or below rounds to less than 1, for example "0" or
                // "-0.5", and these show the fixed zero-meters string.
                if (intDistance < 1) {
                    venueGateSmallestDistanceText.setText(R.string.com_penguin_nav_ui_0_m);
                } else {
                    String distance = intDistance + context.getString(R.string.com_penguin_nav_uiM);
                    venueGateSmallestDistanceText.setText(distance);
                }
            } else {
                // Hides the distance views when the gate has no distance value.
                distanceInformationVisibility();
            }
        } else {
            // Hides the distance views when the gate is missing, a toast is showing or the user is
            // off campus.
            distanceInformationVisibility();
        }
    }

    /**
     * Hides the dot separator and the distance text. The null check makes this a no-op while the
     * views are still unbound, since initUIElements assigns them.
     */
    public void distanceInformationVisibility() {
        if (dotSeparatorText != null && venueGateSmallestDistanceText != null) {
            dotSeparatorText.setVisibility(View.GONE);
            venueGateSmallestDistanceText.setVisibility(View.GONE);
        }
    }


    /**
     * Only stores the binding and context. The view fields stay null until initUIElements runs.
     */
    public VenueInfoSheetViewHolder(ComPenguinNavUiBottomSheetVenueInfoBinding rootLayout, Context context) {
        super(rootLayout, context);
        this.context = context;
    }


    private ViewGroup getMainVenueViewGroup() {
        return getRootLayout().mainVenueBottomSheet;
    }


    @Override
    public void initUIElements() {
        // The base class runs first, then the views are cached. The helper calls at the end need
        // these fields, so the lookups must come before them.
        super.initUIElements();

        mainSheetBehavior = getRootLayout().bottomSheetVenue;
        indicatorContainer = getRootLayout().comPenguinNavVenueHeaderBottomSheet;

        directionsTextView = getRootLayout().comPenguinNavUiVenueInfo.directionsTextView;
        directionsImageView = getRootLayout().comPenguinNavUiVenueInfo.directionsImageView;
        dotSeparatorText = getRootLayout().comPenguinNavUiVenueInfo.dotSeparatorText;
        campusNameText = getRootLayout().comPenguinNavUiVenueInfo.campusNameText;
        imagesMainContainer = getRootLayout().comPenguinNavUiVenueInfo.comPenguinNavUiImagesMainContainer;
        workingHoursMainContainer = getRootLayout().comPenguinNavUiVenueInfo.comPenguinNavUiAvailableHoursCard;
        detailsTxt = getRootLayout().comPenguinNavUiVenueInfo.comPenguinNavUiDetailsTextView;

        mainScrollView = getRootLayout().comPenguinNavUiVenueInfo.comPenguinNavUiScrollView;
        // Nested scrolling starts off. enableScrolling and the scroll listener from
        // setupScrollBehavior turn it back on later.
        mainScrollView.setNestedScrollingEnabled(false);
        nameOfVenueTextView = getRootLayout().comPenguinNavUiVenueInfo.comPenguinNavUiLocationDetailsBottomSheetHeader;
        directionCardViewClickable = getRootLayout().comPenguinNavUiVenueInfo.directionsCardView;

        floorMapsCardViewClickable = getRootLayout().comPenguinNavUiVenueInfo.floorMapsCardView;
        floorMapsImageView = getRootLayout().comPenguinNavUiVenueInfo.floorMapsImageView;

        floorTextView = getRootLayout().comPenguinNavUiVenueInfo.floorTextView;
        campusTextView = getRootLayout().comPenguinNavUiVenueInfo.campusTextView;
        venueGateSmallestDistanceText = getRootLayout().comPenguinNavUiVenueInfo.venueGateSmallestDistanceText;
        addressTextView = getRootLayout().comPenguinNavUiVenueInfo.addressTextView;
        campusLabelTextView = getRootLayout().comPenguinNavUiVenueInfo.campusLabelTextView;
        addressLabelTextView = getRootLayout().comPenguinNavUiVenueInfo.addressLabelTextView;

        closeSheetFrameLayoutClickable = getRootLayout().comPenguinNavUiVenueInfo.closeSheetCardViewClickable;
        closeImageView = getRootLayout().comPenguinNavUiVenueInfo.closeImageView;
        shareVenueFrameLayoutClickable = getRootLayout().comPenguinNavUiVenueInfo.shareLocationViewClickable;
        shareVenueImageView = getRootLayout().comPenguinNavUiVenueInfo.shareLocationImageView;

        reportAnIssueLayout = getRootLayout().comPenguinNavUiVenueInfo.reportAnIssueLayout;
        // The report row appears only when the SDK has issue reporting enabled, and stays gone
        // otherwise.
        reportAnIssueLayout.setVisibility(PlugAndPlaySDK.isReportingIssuesEnabled() ? View.VISIBLE : View.GONE);
        reportAnIssueTextView = getRootLayout().comPenguinNavUiVenueInfo.reportAnIssueTextView;

        // The directions button takes the call-to-action color from the theme palette, the same
        // color applyColors and applyTheme give the report-an-issue icon and text.
        directionCardViewClickable.setBackgroundTintList(ColorStateList.valueOf(Theme.poiCtaColor.getvalue()));

        // Fixed order: colors and the touch listener first, then hideViews resets the content,
        // clicks are wired, and handlingOffline last sets the online-only visibility.
        applyColors();
        setOnTouchListenerToMainScrollView();
        hideViews();
        setOnClickListeners();
        handlingOffline();
    }

    /**
     * Tints the sheet background, options card, separators, drag indicator, report icon and
     * floor-maps text from the Theme palette values.
     */
    private void applyColors() {
        getRootLayout().bottomSheetVenue.setBackgroundTintList(ColorStateList.valueOf(Theme.sheetBackgroundColorData.getvalue()));
        getRootLayout().comPenguinNavUiVenueInfo.comPenguinNavUiOptionsCardView
                .setBackgroundTintList(ColorStateList.valueOf(Theme.secondarySheetBackgroundColor.getvalue()));
        getRootLayout().comPenguinNavUiVenueInfo.floorViewSeparator.setBackgroundTintList(ColorStateList.valueOf(Theme.borderWhiteBackgroundColor.getvalue()));
        getRootLayout().comPenguinNavUiVenueInfo.campusViewSeparator.setBackgroundTintList(ColorStateList.valueOf(Theme.borderWhiteBackgroundColor.getvalue()));
        getRootLayout().comPenguinNavVenueHead.setColorFilter(Theme.sheetIndicatorColor.getvalue(), PorterDuff.Mode.SRC_ATOP);
        getRootLayout().comPenguinNavUiVenueInfo.reportAnIssueImageView.setColorFilter(Theme.poiCtaColor.getvalue());
        getRootLayout().comPenguinNavUiVenueInfo.floorMapsText.setTextColor(Theme.secondaryButtonText.getvalue());
        getRootLayout().comPenguinNavUiVenueInfo.comPenguinNavUiCardBtns.setBackgroundTintList(ColorStateList.valueOf(Theme.secondarySheetBackgroundColor.getvalue()));


    }


    @Override
    public void applyFont() {
        FontUI.setFontStyle(FontUI.H1.get(), nameOfVenueTextView);
        FontUI.setFontStyle(FontUI.CAPTION1.get(), venueGateSmallestDistanceText, campusNameText);
        // The floor-maps label is not cached as a field, so it is found by id inside the main
        // venue view group.
        FontUI.setFontStyle(FontUI.BUTTON4.get(), directionsTextView, getMainVenueViewGroup().findViewById(R.id.floorMapsText));
        FontUI.setFontStyle(FontUI.HEADLINE.get(), detailsTxt);
        FontUI.setFontStyle(FontUI.SUBHEAD3.get(),
                getMainVenueViewGroup().findViewById(R.id.com_penguin_nav_ui_hours_details_txt),
                getMainVenueViewGroup().findViewById(R.id.floorLabelTextView),
                getMainVenueViewGroup().findViewById(R.id.campusLabelTextView),
                getMainVenueViewGroup().findViewById(R.id.addressLabelTextView));
        FontUI.setFontStyle(FontUI.BODY2.get(), floorTextView, campusTextView, addressTextView);
    }

    private void setOnTouchListenerToMainScrollView() {
        // Returning true consumes the touch event, so the NestedScrollView never sees it. That
        // holds only while disableScroll is true.
        mainScrollView.setOnTouchListener((v, event) -> disableScroll);
    }

    public ConstraintLayout getMainSheetBehavior() {
        return mainSheetBehavior;
    }

    public LinearLayout getIndicatorContainer() {
        return indicatorContainer;
    }

    /**
     * hides views that may cause some UI issue if remain shown
     */
    public void hideViews() {
        // Clears the hours card and resets the floor, campus and address text to placeholders, so
        // data from a venue shown earlier does not remain visible.
        workingHoursMainContainer.setVisibility(View.GONE);
        floorTextView.setText("0");
        campusTextView.setText("");
        addressTextView.setText("");
    }


    /**
     * sets the visibility for views for all online related info and components
     *
     * @param visibility : 0 -> all visible, any other value -> gone
     */
    void setVisibility(int visibility) {
        // Only 0 maps to VISIBLE and any other value maps to GONE. Because View.VISIBLE is 0,
        // handleNormalMode shows these views and handleOfflineMode, which passes View.GONE, hides
        // them.
        int visibilityValue = visibility == 0 ? View.VISIBLE : View.GONE;

        // Share is shown only when online views are visible and HashingHelper reports that a URL
        // exists. Either condition failing hides it.
        shareVenueFrameLayoutClickable.setVisibility(visibilityValue == View.VISIBLE && HashingHelper.getInstance().isUrlExist() ? View.VISIBLE : View.GONE);
        venueGateSmallestDistanceText.setVisibility(visibilityValue);
        dotSeparatorText.setVisibility(visibilityValue);

        // The images and hours views may not exist yet, so each is touched only when present.
        if (imagesView != null)
            imagesView.setVisibility(visibilityValue);
        if (workingHoursMainContainer != null)
            workingHoursMainContainer.setVisibility(visibilityValue);
    }


    /**
     * handle the UI normal state
     */
    void handleNormalMode() {
        // Passes View.VISIBLE, which is 0, so every online-only view becomes visible.
        setVisibility(View.VISIBLE);
    }

    /**
     * handle UI when offline
     */
    void handleOfflineMode() {
        // Passes View.GONE, which is not 0, so share, distance, separator, images and hours are
        // hidden.
        setVisibility(View.GONE);
    }


    /**
     * sets all click actions for components in the view
     */
    public void setOnClickListeners() {
        closeSheetFrameLayoutClickable.setOnClickListener(v -> {
            // Closing drops the stored venue before notifying the listener. It also restores the
            // header to 5 lines and scrolls to the top, so the next venue opens with an expanded
            // header.
            venueInfoModel = null;
            if (venueViewHolderSheetClickListener != null)
                venueViewHolderSheetClickListener.onCloseSelected();

            nameOfVenueTextView.setMaxLines(5);
            campusNameText.setMaxLines(5);
            mainScrollView.scrollTo(0, 0);
        });
        reportAnIssueLayout.setOnClickListener(v -> {
            if (PlugAndPlaySDK.piEventsDelegate != null) {
                // The report is tagged with ReportType.VENUE and passed to the SDK's events
                // delegate. With no delegate set the tap does nothing.
                final PIReportIssue reportIssue = new PIReportIssue(ReportType.VENUE);
                PlugAndPlaySDK.piEventsDelegate.onReportIssue(reportIssue);
            }
        });
        floorMapsCardViewClickable.setOnClickListener(v -> {
            if (venueViewHolderSheetClickListener != null)
                venueViewHolderSheetClickListener.onFloorBtnSelected();
        });
        shareVenueFrameLayoutClickable.setOnClickListener(v -> {
            if (venueViewHolderSheetClickListener != null)
                venueViewHolderSheetClickListener.onShareButtonClicked();
        });
        directionCardViewClickable.setOnClickListener(v -> {
            if (venueViewHolderSheetClickListener != null)
                venueViewHolderSheetClickListener.onDirectionSelected();
        });
    }

    /**
     * checks if the module is offline, if true handle offline UI
     */
    private void handlingOffline() {
        // Reads the network flag once, during initUIElements. Later changes in connectivity are
        // not handled here.
        if (PINetworkStats.isOffline) {
            handleOfflineMode();
        } else {
            handleNormalMode();
        }
    }


    @Override
    public void applyTheme() {
        nameOfVenueTextView.setTextColor(Theme.mainTextColor.getvalue());
        floorMapsCardViewClickable.setBackgroundTintList(ColorStateList.valueOf(Theme.secondaryButtonColor.getvalue()));
        shareVenueFrameLayoutClickable.setBackgroundTintList(ColorStateList.valueOf(Theme.buttonsColor.getvalue()));
        closeSheetFrameLayoutClickable.setBackgroundTintList(ColorStateList.valueOf(Theme.buttonsColor.getvalue()));
        // These two colors go through Color.parseColor with the string form from getValue. The
        // other calls use the integer form from getvalue.
        shareVenueImageView.setColorFilter(Color.parseColor(Theme.secondarySystemColor.getValue()), PorterDuff.Mode.SRC_ATOP);
        closeImageView.setColorFilter(Color.parseColor(Theme.secondarySystemColor.getValue()), PorterDuff.Mode.SRC_ATOP);

        floorMapsImageView.setColorFilter(Theme.secondaryButtonText.getvalue());

        floorTextView.setTextColor(Theme.mainTextColor.getvalue());
        campusLabelTextView.setTextColor(Theme.secondarySystemColor.getvalue());
        addressLabelTextView.setTextColor(Theme.secondarySystemColor.getvalue());
        campusTextView.setTextColor(Theme.mainTextColor.getvalue());
        addressTextView.setTextColor(Theme.mainTextColor.getvalue());
        getRootLayout().comPenguinNavUiVenueInfo.floorLabelTextView.setTextColor(Theme.secondarySystemColor.getvalue());

        reportAnIssueTextView.setTextColor(Theme.poiCtaColor.getvalue());
        campusNameText.setTextColor(Theme.secondarySystemColor.getvalue());
        dotSeparatorText.setTextColor(Theme.secondarySystemColor.getvalue());

        venueGateSmallestDistanceText.setTextColor(Theme.secondarySystemColor.getvalue());

        directionsImageView.setColorFilter(Theme.secondaryButtonText.getvalue());
        directionsTextView.setTextColor(Theme.secondaryButtonText.getvalue());
        detailsTxt.setTextColor(Theme.mainTextColor.getvalue());
    }


    void updateOpeningHours(List<Schedule> schedule) {
        // A null or empty schedule leaves the hours card as it is, so hideViews keeps it hidden.
        if (schedule != null && !schedule.isEmpty()) {
            insertWorkingHours(schedule);
        }
    }

    public void insertWorkingHours(List<Schedule> schedule) {
        // A new hours view is built only when none exists or the current one is already inserted.
        // An existing view that was never inserted blocks any new insertion.
        if (workingHoursView == null || workingHoursView.isInserted()) {
            workingHoursView = new WorkingHoursView(context);
            // The close-status callback is given but does nothing with the status it receives.
            workingHoursView.insertTo(workingHoursMainContainer, schedule, scheduleClosesStatus -> {
            });
            if (!schedule.isEmpty())
                workingHoursMainContainer.setVisibility(View.VISIBLE);
        }
    }


    public void insertImages(List<String> images) {
        // A fresh ImagesView is created and inserted on every call, replacing the reference to the
        // previous one.
        imagesView = new ImagesView(context);
        imagesView.insertTo(imagesMainContainer, images);
        // The images container is made visible only for a non-empty list. An empty or null list
        // does not hide it here.
        if (images != null && !images.isEmpty()) {
            imagesMainContainer.setVisibility(View.VISIBLE);
        }
    }


    public void setVenue(VenueInfoModel venueInfoModel) {
        // The field is set at once, but the view updates are posted to the main looper. The posted
        // work reads the schedule and images from the parameter, while prepareUiFromApiData reads
        // the field.
        this.venueInfoModel = venueInfoModel;
        handler.post(() -> {
            updateOpeningHours(venueInfoModel.getScheduleList());
            insertImages(venueInfoModel.getImages());
            prepareUiFromApiData();
        });
    }

    @SuppressLint("SetTextI18n")
    public void prepareUiFromApiData() {
        // Fills the header and info rows from the stored venue. The campus rows are left as they
        // were when no campus is set.
        nameOfVenueTextView.setText(UtilsLanguage.getNameAsLanguageSelected(venueInfoModel.getName()));
        if (venueInfoModel.getCampus() != null) {
            campusNameText.setText(venueInfoModel.getCampus().getStringName());
            campusTextView.setText(venueInfoModel.getCampus().getStringName());
        }

        if (venueInfoModel.getFloorsCount() > 0) {
            floorMapsCardViewClickable.setVisibility(View.VISIBLE);
            // The floor count shown comes from PIDBManager's floor list for this venue id, not
            // from getFloorsCount. A null list makes requireNonNull throw NullPointerException.
            int floorNumber = Objects.requireNonNull(PIDBManager.getFloorsByVenueID(venueInfoModel.getId())).size();
            floorTextView.setText(String.valueOf(floorNumber));
        } else {
            floorTextView.setText("0");
            floorMapsCardViewClickable.setVisibility(View.GONE);
        }
        // Building number is appended after a comma only when present. Address "Main St" with
        // building "12" shows "Main St, 12"; without one, just "Main St".
        String buildingNumber = "";

        if (venueInfoModel.getBuildingNumber() != null) {
            buildingNumber = ", " + venueInfoModel.getBuildingNumber();
        }
        addressTextView.setText(UtilsLanguage.getNameAsLanguageSelected(venueInfoModel.getAddress()) + buildingNumber);
    }


    /**
     * Only replaces the stored venue. No view is updated here.
     */
    public void setDistance(VenueInfoModel venueInfoModel) {
        this.venueInfoModel = venueInfoModel;
    }

    /**
     * Forwards the flag to the images view and to the main scroll view's nested scrolling,
     * skipping whichever does not exist yet.
     */
    public void enableScrolling(boolean enable) {
        if (null != imagesView)
            imagesView.enableScrolling(enable);
        if (null != mainScrollView)
            mainScrollView.setNestedScrollingEnabled(enable);
    }

    /**
     * Single receiver for close, floor, share and direction taps. Each click handler checks it for
     * null, so with none set the taps do nothing.
     */
    public void setVenueViewHolderSheetClickListener(VenueViewHolderOnClickListener venueViewHolderSheetClickListener) {
        this.venueViewHolderSheetClickListener = venueViewHolderSheetClickListener;
    }

    public void setupScrollBehavior() {

        LinearLayout header_container = getRootLayout().comPenguinNavUiVenueInfo.headerContainer;
        LinearLayout header_empty = getRootLayout().comPenguinNavUiVenueInfo.headerEmpty;
        // This value is captured once, when the scroll listener is set up. A header still collapsed
        // from an earlier scroll records the 5 lines that closing the sheet restores.
        int initialMaxLine = nameOfVenueTextView.getMaxLines() == targetMaxLine ? 5 : nameOfVenueTextView.getMaxLines();

        header_container.setBackgroundTintList(ColorStateList.valueOf(Theme.sheetBackgroundColorData.getvalue()));



        // On each layout pass the header's height is copied onto header_empty, so the two stay the
        // same height while the header text wraps or collapses.
        header_container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int height = header_container.getHeight();
                // Set the height to the layout params of the header_empty
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) header_empty.getLayoutParams();
                params.height = height;
                header_empty.setLayoutParams(params);

                // The listener removes itself 900 ms after a layout pass. Each pass inside that
                // window copies the height again and posts another removal.
                ViewTreeObserver.OnGlobalLayoutListener listener = this;
                new Handler().postDelayed(() -> header_container.getViewTreeObserver().removeOnGlobalLayoutListener(listener), 900);
            }
        });


        if (mainScrollView != null) {
            // Replaces any earlier scroll listener, while each call still adds its own layout
            // listener. With initialMaxLine 5, scrolling to 10 collapses both names to 1 line, and
            // returning to 0 restores 5.
            mainScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                if (scrollY > SCROLL_Y_THRESHOLD && nameOfVenueTextView.getMaxLines() == initialMaxLine) {
                    nameOfVenueTextView.setMaxLines(targetMaxLine);
                    campusNameText.setMaxLines(targetMaxLine);



                } else if (scrollY == SCROLL_Y_THRESHOLD && nameOfVenueTextView.getMaxLines() == targetMaxLine) {
                    nameOfVenueTextView.setMaxLines(initialMaxLine);
                    campusNameText.setMaxLines(initialMaxLine);
                }

                // At the bottom, scrollY equals the content height minus the viewport height. For
                // content 1200 and viewport 800, nested scrolling is off only at scrollY 400 and
                // on everywhere else.
                boolean shouldEnable = scrollY != (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight());
                mainScrollView.setNestedScrollingEnabled(shouldEnable);
            });
        }
    }

    /**
     * Shows the venue name from a card ahead of full data and sets up the scroll behavior. Each
     * call adds another layout listener.
     */
    public void showBasicInfo(VenueCards venueCard) {
        nameOfVenueTextView.setText(UtilsLanguage.getNameAsLanguageSelected(venueCard.getName()));
        nameOfVenueTextView.setVisibility(View.VISIBLE);
        setupScrollBehavior();
    }

    /**
     * Enabling or disabling the directions card also controls whether its click handler can fire.
     */
    public void setDirectionCardViewEnable(boolean isEnable) {
        directionCardViewClickable.setEnabled(isEnable);
    }


    /**
     * Each view is destroyed and its reference dropped only when it is inserted. A view that was
     * never inserted stays referenced.
     */
    private void destroyInsertedViews() {
        if (workingHoursView != null) {
            if (workingHoursView.isInserted()) {
                workingHoursView.destroy();
                workingHoursView = null;
            }
        }
        if (imagesView != null) {
            if (imagesView.isInserted()) {
                imagesView.releaseView();
                imagesView = null;
            }
        }
    }

    /**
     * Frees the inserted views and drops the click listener, so later taps reach nobody because of
     * the handlers' null checks.
     */
    public void release() {
        destroyInsertedViews();
        venueViewHolderSheetClickListener = null;
    }

    /**
     * Callbacks for the sheet's buttons. Each is called only while a listener is set through
     * setVenueViewHolderSheetClickListener.
     */
    public interface VenueViewHolderOnClickListener {
        void onCloseSelected();

        void onFloorBtnSelected();

        void onDirectionSelected();

        void onShareButtonClicked();

    }
}
