/*
 * Drives the point-of-interest bottom sheet: it binds every view in the sheet layout, colours and
 * fonts them from the shared Theme and FontUI settings, and fills them from POI data in two
 * phases. showBasicInfo first clears the previous POI, shows the name and category, and starts a
 * skeleton loader. Later, setPoiInfo (with live PoiData) or handleLocalData (with LocalPoiData)
 * fills distance, status, contact rows and description, and inserts amenities, images and
 * working-hours views. User taps go out through the PoiSheetEventHandler set by setData. Network
 * state (PINetworkStats.isOffline) and the SDK's issue-reporting flag decide which controls stay
 * visible, and release drops the inserted views, popup and handler.
 */
package com.norveto.pennavmap.ui.fragments.map.poiInfo;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.NestedScrollView;

import com.norveto.pennavmap.PlugAndPlaySDK;
import com.norveto.pennavmap.R;
import com.norveto.pennavmap.base.BaseViewHolder;
import com.norveto.pennavmap.connections.PINetworkStats;
import com.norveto.pennavmap.databinding.ComPenguinNavUiBottomSheetPoiInfoBinding;
import com.norveto.pennavmap.enums.ReportType;
import com.norveto.pennavmap.fonts.FontUI;
import com.norveto.pennavmap.models.AmenityModel;
import com.norveto.pennavmap.models.ColorsPallete.Theme;
import com.norveto.pennavmap.models.PIReportIssue;
import com.norveto.pennavmap.models.POIsPolygonModel;
import com.norveto.pennavmap.models.PoiData;
import com.norveto.pennavmap.models.Schedule;
import com.norveto.pennavmap.models.ScheduleClosesStatus;
import com.norveto.pennavmap.sharedData.HashingHelper;
import com.norveto.pennavmap.ui.ToastMsg.PiPostEventSource;
import com.norveto.pennavmap.ui.ToastMsg.ToastManager;
import com.norveto.pennavmap.ui.ToastMsg.ToastsMsgStatus;
import com.norveto.pennavmap.ui.ToastMsg.toastModels.ToastStatus;
import com.norveto.pennavmap.ui.activities.navigation.Utils.AnimatedGradientView;
import com.norveto.pennavmap.ui.fragments.map.poiInfo.Amenities.AmenitiesView;
import com.norveto.pennavmap.ui.fragments.map.poiInfo.ImagesView.ImagesView;
import com.norveto.pennavmap.ui.fragments.map.poiInfo.workingHours.WorkingHoursView;
import com.norveto.pennavmap.utils.OnSingleClickListener;
import com.norveto.pennavmap.utils.UtilsLanguage;
import com.norveto.pennavmap.utils.ViewMoreHolder;

import java.util.List;

import penguin.com.pennav.PILocationManager;

/**
 * Holds every view reference as a field, so all public methods assume initUIElements has already
 * run; before that, every view field is null and any call that touches one throws.
 */
public class PoiInfoSheetViewHolder extends BaseViewHolder<ComPenguinNavUiBottomSheetPoiInfoBinding> {


    /**
     * Line count the title collapses to once the detail scroll view leaves the top;
     * setupScrollBehavior switches between this and the line count it captured.
     */
    private final int targetMaxLine = 1;
    /**
     * Scroll offset that counts as "at the top": any scrollY above 0 collapses the title, and
     * exactly 0 restores it.
     */
    private final int SCROLL_Y_THRESHOLD = 0;
    /**
     * Receiver for user actions from this sheet; assigned by setData and set to null by release,
     * after which the guarded callbacks (close, directions, call, web, mail) do nothing.
     */
    private PoiSheetEventHandler poiSheetEventHandler;
    /**
     * Root sheet layout; applyTheme tints its background with the sheet background colour.
     */
    private ConstraintLayout mainSheetBehavior;
    private LinearLayout indicatorContainer;
    private ImageView indicator;
    private NestedScrollView nestedScrollView;
    /**
     * Spacer whose height setupScrollBehavior copies from header_container once the header is laid
     * out, so the scroll content starts below the header's height.
     */
    private LinearLayout emptyHeader;
    /**
     * Placeholder button row shown instead of mainButtonsContainer while data loads;
     * showSkeletonLoader and hideSkeletonLoader swap the two.
     */
    private ConstraintLayout loaderButtonsContainer;
    /**
     * Animated placeholder started and stopped with the skeleton loader, in step with
     * moreLoaderAnimationLoader.
     */
    private AnimatedGradientView directionAnimationLoader;
    private AnimatedGradientView moreLoaderAnimationLoader;
    /**
     * Real action buttons (directions, call, web, mail, more); hidden while the skeleton loader is
     * showing.
     */
    private LinearLayoutCompat mainButtonsContainer;
    private CardView directionCardView;
    private ImageView directionButtonImage;
    private TextView directionButtonText;
    private CardView callCardView;
    private ImageView callButtonImage;
    private TextView callButtonText;
    private CardView webCardView;
    private ImageView webButtonImage;
    private TextView webButtonTex;
    private CardView mailCardView;
    private ImageView mailButtonImage;
    private TextView mailButtonText;
    /**
     * The "more" button: it calls onPopUpCardClicked, anchors the popup built by openPopUpCard,
     * and is hidden in offline mode.
     */
    private CardView moreCardView;
    private ImageView moreButtonImage;
    private TextView moreButtonText;
    private HorizontalScrollView horizontalScrollView;
    /**
     * Status strip holding the open/closed, distance, venue and floor cells; hideViews hides it
     * and setPoiInfo shows it again.
     */
    private LinearLayout horizontalScrollLinearView;
    private View topHorizontalDivider;
    private LinearLayout poiLinearView;
    private TextView poiTextViewStatusHeader;
    private TextView poiTextStatus;
    private View poiSeparator;
    private LinearLayout distanceLinearView;
    private TextView distanceTextViewStatusHeader;
    private TextView distanceTextStatus;
    private View distanceSeparator;
    private TextView venueTextViewStatusHeader;
    private TextView venueTextStatus;
    private View venueSeparator;
    private LinearLayout floorLinearView;
    private TextView floorTextViewStatusHeader;
    private TextView floorTextStatus;
    private View bottomHorizontalDivider;
    /**
     * Container for the inserted WorkingHoursView; the open/closed cell scrolls the sheet to it
     * when tapped.
     */
    private ConstraintLayout working_hours_main_container;
    private ConstraintLayout amenities_main_container;
    /**
     * Inserted amenities view; created by insertAmenities and released by destroyInsertedViews or
     * offLineMode.
     */
    private AmenitiesView amenitiesView;
    private TextView details_text_view_header;
    /**
     * Inserted image gallery; created by insertImages, released by destroyInsertedViews only once
     * inserted, and given nested-scroll control by enableScrolling.
     */
    private ImagesView imagesView;
    private ConstraintLayout images_main_container;
    /**
     * Inserted opening-hours view; insertWorkingHours creates it only when none is held or the
     * held one is already inserted.
     */
    private WorkingHoursView workingHoursView;
    private CardView descriptionCardView;
    private TextView aboutLabelTextView;
    private TextView descriptionTextView;
    /**
     * Card grouping the phone, website, mail and address rows; updateVisibilityOfActionViews hides
     * it as a whole when all four values are empty.
     */
    private CardView com_penguin_nav_ui_options_card_view;
    private LinearLayout phoneLinearLayout;
    private TextView phoneLabelTextView;
    private TextView phoneNumberTextView;
    private View phoneCardDivider;
    private LinearLayout webLinearLayout;
    private TextView webLabelTextView;
    private TextView webNumberTextView;
    private View webCardDivider;
    private LinearLayout mailLinearLayout;
    private TextView mailLabelTextView;
    private TextView mailNumberTextView;
    private View mailCardDivider;
    private LinearLayout addressLinearLayout;
    private TextView addressLabelTextView;
    private TextView addressNumberTextView;
    private CardView bottom_card_view;
    private LinearLayout addToFavLayout;
    private ImageView favIconImageView;
    private TextView favTextView;
    private View favCardDivider;
    private LinearLayout reportAnIssueLayout;
    private ImageView reportAnIssueImageView;
    private TextView reportAnIssueTextView;
    private LinearLayout header_container;
    private TextView poi_bottom_sheet_header;
    private FrameLayout sharePoiCardViewClickable;
    private ImageView sharePoiImageView;
    private FrameLayout closeSheetCardViewClickable;
    private ImageView closeImageView;
    private TextView poiCategoryTextView;
    /**
     * Popup behind the "more" button; openPopUpCard replaces it on each call, offLineMode hides it
     * if showing, and release destroys it if showing.
     */
    private PoiPopUpManager poiPopUpManager;

    /**
     * Only hands the binding and context to BaseViewHolder; the view fields stay null until
     * initUIElements runs.
     */
    public PoiInfoSheetViewHolder(ComPenguinNavUiBottomSheetPoiInfoBinding rootLayout, Context context) {
        super(rootLayout, context);
    }

    @Override
    public void initUIElements() {
        // Resolves each view field from the generated binding, walking into the included
        // sub-layouts (the POI info body, its loading buttons, the status strip and the details
        // section), then applies the current offline and issue-reporting state. Every other method
        // dereferences these fields, so this must run first.
        super.initUIElements();
        mainSheetBehavior = getRootLayout().bottomSheetPoi;
        indicatorContainer = getRootLayout().comPenguinNavPoiHeaderBottomSheet;
        indicator = getRootLayout().comPenguinNavPoiHead;
        nestedScrollView = getRootLayout().comPenguinNavUiPoiInfo.comPenguinNavUiScrollView;
        emptyHeader = getRootLayout().comPenguinNavUiPoiInfo.headerEmpty;
        loaderButtonsContainer = getRootLayout().comPenguinNavUiPoiInfo.comPenguinNavUiLoadingButtons.comPenguinNavUiShimmerView;
        directionAnimationLoader=getRootLayout().comPenguinNavUiPoiInfo.comPenguinNavUiLoadingButtons.comPenguinNavUiCardviewShimmer1child;
        moreLoaderAnimationLoader=getRootLayout().comPenguinNavUiPoiInfo.comPenguinNavUiLoadingButtons.comPenguinNavUiCardviewShimmer2child;
        mainButtonsContainer = getRootLayout().comPenguinNavUiPoiInfo.comPenguinNavUiLinearlayout3;
        directionCardView = getRootLayout().comPenguinNavUiPoiInfo.directionsCardView;
        directionButtonImage = getRootLayout().comPenguinNavUiPoiInfo.comPenguinNavUiDirectionButtonIamge;
        directionButtonText = getRootLayout().comPenguinNavUiPoiInfo.comPenguinNavUiDirectionTxt;
        callCardView = getRootLayout().comPenguinNavUiPoiInfo.callCardView;
        callButtonImage = getRootLayout().comPenguinNavUiPoiInfo.callImageView;
        callButtonText = getRootLayout().comPenguinNavUiPoiInfo.callText;
        webCardView = getRootLayout().comPenguinNavUiPoiInfo.websiteCardView;
        webButtonImage = getRootLayout().comPenguinNavUiPoiInfo.websiteImageView;
        webButtonTex = getRootLayout().comPenguinNavUiPoiInfo.websiteText;
        mailCardView = getRootLayout().comPenguinNavUiPoiInfo.mailCardView;
        mailButtonImage = getRootLayout().comPenguinNavUiPoiInfo.mailImageView;
        mailButtonText = getRootLayout().comPenguinNavUiPoiInfo.mailText;
        moreCardView = getRootLayout().comPenguinNavUiPoiInfo.floorMapsCardView;
        moreButtonImage = getRootLayout().comPenguinNavUiPoiInfo.floorMapsImageView;
        moreButtonText = getRootLayout().comPenguinNavUiPoiInfo.floorMapsText;
        horizontalScrollView = getRootLayout().comPenguinNavUiPoiInfo.comPenguinNavUiPoiInfoStatusLayout.comPenguinNavUiHorizontalScrollview;
        horizontalScrollLinearView = getRootLayout().comPenguinNavUiPoiInfo.comPenguinNavUiPoiInfoStatusLayout.comPenguinNavUiTopInfoContainer;
        topHorizontalDivider = getRootLayout().comPenguinNavUiPoiInfo.comPenguinNavUiPoiInfoStatusLayout.viewSeparator3;
        poiLinearView = getRootLayout().comPenguinNavUiPoiInfo.comPenguinNavUiPoiInfoStatusLayout.comPenguinNavUiPoiStatusContainer;
        poiTextViewStatusHeader = getRootLayout().comPenguinNavUiPoiInfo.comPenguinNavUiPoiInfoStatusLayout.comPenguinNavUiHoursTxt;
        poiTextStatus = getRootLayout().comPenguinNavUiPoiInfo.comPenguinNavUiPoiInfoStatusLayout.comPenguinNavUiPoiStatusHeader;
        poiSeparator = getRootLayout().comPenguinNavUiPoiInfo.comPenguinNavUiPoiInfoStatusLayout.viewSeparator4;
        distanceLinearView = getRootLayout().comPenguinNavUiPoiInfo.comPenguinNavUiPoiInfoStatusLayout.comPenguinNavUiDistanceContainer;
        distanceTextViewStatusHeader = getRootLayout().comPenguinNavUiPoiInfo.comPenguinNavUiPoiInfoStatusLayout.distanceLabelTextView;
        distanceTextStatus = getRootLayout().comPenguinNavUiPoiInfo.comPenguinNavUiPoiInfoStatusLayout.distanceTextView;
        distanceSeparator = getRootLayout().comPenguinNavUiPoiInfo.comPenguinNavUiPoiInfoStatusLayout.viewSeparator5;
        venueTextViewStatusHeader = getRootLayout().comPenguinNavUiPoiInfo.comPenguinNavUiPoiInfoStatusLayout.venueLabelTextView;
        venueTextStatus = getRootLayout().comPenguinNavUiPoiInfo.comPenguinNavUiPoiInfoStatusLayout.venueTextView;
        venueSeparator = getRootLayout().comPenguinNavUiPoiInfo.comPenguinNavUiPoiInfoStatusLayout.viewSeparator6;
        floorLinearView = getRootLayout().comPenguinNavUiPoiInfo.comPenguinNavUiPoiInfoStatusLayout.floorLinearLayout;
        floorTextViewStatusHeader = getRootLayout().comPenguinNavUiPoiInfo.comPenguinNavUiPoiInfoStatusLayout.floorLabelTextView;
        floorTextStatus = getRootLayout().comPenguinNavUiPoiInfo.comPenguinNavUiPoiInfoStatusLayout.floorTextView;
        bottomHorizontalDivider = getRootLayout().comPenguinNavUiPoiInfo.comPenguinNavUiPoiInfoStatusLayout.viewSeparator7;
        working_hours_main_container = getRootLayout().comPenguinNavUiPoiInfo.comPenguinNavUiPoiAvailableHoursCard;
        amenities_main_container = getRootLayout().comPenguinNavUiPoiInfo.comPenguinNavUiAmenitiesMainContainer;
        images_main_container = getRootLayout().comPenguinNavUiPoiInfo.comPenguinNavUiImagesMainContainer;
        details_text_view_header = getRootLayout().comPenguinNavUiPoiInfo.comPenguinNavUiDetailsTextView;
        descriptionCardView = getRootLayout().comPenguinNavUiPoiInfo.comPenguinNavUiPoiInfoSheetDetailsLayout.descriptionCardView;
        aboutLabelTextView = getRootLayout().comPenguinNavUiPoiInfo.comPenguinNavUiPoiInfoSheetDetailsLayout.aboutLabelTextView;
        descriptionTextView = getRootLayout().comPenguinNavUiPoiInfo.comPenguinNavUiPoiInfoSheetDetailsLayout.descriptionTextView;
        com_penguin_nav_ui_options_card_view = getRootLayout().comPenguinNavUiPoiInfo.comPenguinNavUiPoiInfoSheetDetailsLayout.comPenguinNavUiOptionsCardView;
        phoneLinearLayout = getRootLayout().comPenguinNavUiPoiInfo.comPenguinNavUiPoiInfoSheetDetailsLayout.phoneLinearLayout;
        phoneLabelTextView = getRootLayout().comPenguinNavUiPoiInfo.comPenguinNavUiPoiInfoSheetDetailsLayout.phoneLabelTextView;
        phoneNumberTextView = getRootLayout().comPenguinNavUiPoiInfo.comPenguinNavUiPoiInfoSheetDetailsLayout.phoneNumberTextView;
        phoneCardDivider = getRootLayout().comPenguinNavUiPoiInfo.comPenguinNavUiPoiInfoSheetDetailsLayout.phoneViewSeparator;
        webLinearLayout = getRootLayout().comPenguinNavUiPoiInfo.comPenguinNavUiPoiInfoSheetDetailsLayout.websiteLinearLayout;
        webLabelTextView = getRootLayout().comPenguinNavUiPoiInfo.comPenguinNavUiPoiInfoSheetDetailsLayout.websiteLabelTextView;
        webNumberTextView = getRootLayout().comPenguinNavUiPoiInfo.comPenguinNavUiPoiInfoSheetDetailsLayout.websiteTextView;
        webCardDivider = getRootLayout().comPenguinNavUiPoiInfo.comPenguinNavUiPoiInfoSheetDetailsLayout.websiteViewSeparator;
        mailLinearLayout = getRootLayout().comPenguinNavUiPoiInfo.comPenguinNavUiPoiInfoSheetDetailsLayout.mailLinearLayout;
        mailLabelTextView = getRootLayout().comPenguinNavUiPoiInfo.comPenguinNavUiPoiInfoSheetDetailsLayout.mailLabelTextView;
        mailNumberTextView = getRootLayout().comPenguinNavUiPoiInfo.comPenguinNavUiPoiInfoSheetDetailsLayout.mailTextView;
        mailCardDivider = getRootLayout().comPenguinNavUiPoiInfo.comPenguinNavUiPoiInfoSheetDetailsLayout.mailViewSeparator;
        addressLinearLayout = getRootLayout().comPenguinNavUiPoiInfo.comPenguinNavUiPoiInfoSheetDetailsLayout.addressLinearLayout;
        addressLabelTextView = getRootLayout().comPenguinNavUiPoiInfo.comPenguinNavUiPoiInfoSheetDetailsLayout.addressLabelTextView;
        addressNumberTextView = getRootLayout().comPenguinNavUiPoiInfo.comPenguinNavUiPoiInfoSheetDetailsLayout.addressTextView;
        bottom_card_view = getRootLayout().comPenguinNavUiPoiInfo.comPenguinNavUiPoiInfoSheetDetailsLayout.comPenguinNavUiCardBtns;
        addToFavLayout = getRootLayout().comPenguinNavUiPoiInfo.comPenguinNavUiPoiInfoSheetDetailsLayout.addToFavLayout;
        favIconImageView = getRootLayout().comPenguinNavUiPoiInfo.comPenguinNavUiPoiInfoSheetDetailsLayout.favIconImageView;
        favTextView = getRootLayout().comPenguinNavUiPoiInfo.comPenguinNavUiPoiInfoSheetDetailsLayout.favTextView;
        favCardDivider = getRootLayout().comPenguinNavUiPoiInfo.comPenguinNavUiPoiInfoSheetDetailsLayout.mainSeparator;
        reportAnIssueLayout = getRootLayout().comPenguinNavUiPoiInfo.comPenguinNavUiPoiInfoSheetDetailsLayout.reportAnIssueLayout;
        reportAnIssueImageView = getRootLayout().comPenguinNavUiPoiInfo.comPenguinNavUiPoiInfoSheetDetailsLayout.reportAnIssueImageView;
        reportAnIssueTextView = getRootLayout().comPenguinNavUiPoiInfo.comPenguinNavUiPoiInfoSheetDetailsLayout.reportAnIssueTextView;
        header_container=getRootLayout().comPenguinNavUiPoiInfo.headerContainer;
        poi_bottom_sheet_header = getRootLayout().comPenguinNavUiPoiInfo.comPenguinNavUiPoiBottomSheetHeader;
        sharePoiCardViewClickable = getRootLayout().comPenguinNavUiPoiInfo.sharePoiCardViewClickable;
        sharePoiImageView = getRootLayout().comPenguinNavUiPoiInfo.sharePoiImageView;
        closeSheetCardViewClickable = getRootLayout().comPenguinNavUiPoiInfo.closeSheetCardViewClickable;
        closeImageView = getRootLayout().comPenguinNavUiPoiInfo.closeImageView;
        poiCategoryTextView = getRootLayout().comPenguinNavUiPoiInfo.poiCategoryTextView;

        // Runs after all fields are assigned because it hides and shows many of them; it reads
        // PINetworkStats.isOffline as it is at this moment, so a later network change needs
        // another offLineMode call.
        offLineMode();
        // Applies the SDK's issue-reporting flag to the report row and its divider once at setup.
        showReportAnIssue();

    }

    /**
     * Stores the callback target for every click listener; listeners installed by
     * setUpClickListeners read the field at tap time, so the handler can be set before or after
     * them.
     */
    public void setData(PoiSheetEventHandler poiSheetEventHandler) {
        this.poiSheetEventHandler = poiSheetEventHandler;
    }

    @Override
    public void applyTheme() {
        // Applies the shared Theme palette on top of the base theming; the sheet background and
        // indicator each apply only when their colour is set.
        super.applyTheme();
        if (Theme.sheetBackgroundColorData != null) {
            mainSheetBehavior.setBackgroundTintList(ColorStateList.valueOf(Theme.sheetBackgroundColorData.getvalue()));
        }
        if (Theme.sheetIndicatorColor != null) {
            indicator.setColorFilter(Theme.sheetIndicatorColor.getvalue(), PorterDuff.Mode.SRC_ATOP);
        }
        // This block is entered when at least one of the three checked colours is set, and then
        // reads the other palette entries (secondary buttons, borders, text colours, buttons
        // colour) directly.
        if ( Theme.sheetIndicatorColor != null || Theme.poiCtaColor != null || Theme.primaryButtonText != null){
            // The directions button uses the primary CTA colour with primary button text, while
            // call, web, mail and more share the secondary button colours.
            directionCardView.setBackgroundTintList(ColorStateList.valueOf(Theme.poiCtaColor.getvalue()));
            directionButtonImage.setColorFilter(Theme.primaryButtonText.getvalue());
            directionButtonText.setTextColor(Theme.primaryButtonText.getvalue());
            callCardView.setBackgroundTintList(ColorStateList.valueOf(Theme.secondaryButtonColor.getvalue()));
            callButtonImage.setColorFilter(Theme.secondaryButtonText.getvalue());
            callButtonText.setTextColor(Theme.secondaryButtonText.getvalue());
            webCardView.setBackgroundTintList(ColorStateList.valueOf(Theme.secondaryButtonColor.getvalue()));
            webButtonImage.setColorFilter(Theme.secondaryButtonText.getvalue());
            webButtonTex.setTextColor(Theme.secondaryButtonText.getvalue());
            mailCardView.setBackgroundTintList(ColorStateList.valueOf(Theme.secondaryButtonColor.getvalue()));
            mailButtonImage.setColorFilter(Theme.secondaryButtonText.getvalue());
            mailButtonText.setTextColor(Theme.secondaryButtonText.getvalue());
            moreCardView.setBackgroundTintList(ColorStateList.valueOf(Theme.secondaryButtonColor.getvalue()));
            moreButtonImage.setColorFilter(Theme.secondaryButtonText.getvalue());
            moreButtonText.setTextColor(Theme.secondaryButtonText.getvalue());
            topHorizontalDivider.setBackgroundColor(Theme.whiteBackgroundBorderColor.getvalue());
            poiTextViewStatusHeader.setTextColor(Theme.secondarySystemColor.getvalue());
            poiSeparator.setBackgroundColor(Theme.whiteBackgroundBorderColor.getvalue());
            distanceTextViewStatusHeader.setTextColor(Theme.secondarySystemColor.getvalue());
            distanceTextStatus.setTextColor(Theme.mainTextColor.getvalue());
            distanceSeparator.setBackgroundColor(Theme.whiteBackgroundBorderColor.getvalue());
            venueTextViewStatusHeader.setTextColor(Theme.secondarySystemColor.getvalue());
            venueTextStatus.setTextColor(Theme.mainTextColor.getvalue());
            venueSeparator.setBackgroundColor(Theme.whiteBackgroundBorderColor.getvalue());
            floorTextViewStatusHeader.setTextColor(Theme.secondarySystemColor.getvalue());
            floorTextStatus.setTextColor(Theme.mainTextColor.getvalue());
            bottomHorizontalDivider.setBackgroundColor(Theme.whiteBackgroundBorderColor.getvalue());
            details_text_view_header.setTextColor(Theme.mainTextColor.getvalue());
            descriptionCardView.setBackgroundTintList(ColorStateList.valueOf(Theme.secondarySheetBackgroundColor.getvalue()));
            aboutLabelTextView.setTextColor(Theme.secondarySystemColor.getvalue());
            descriptionTextView.setTextColor(Theme.mainTextColor.getvalue());
            com_penguin_nav_ui_options_card_view.setBackgroundTintList(ColorStateList.valueOf(Theme.secondarySheetBackgroundColor.getvalue()));
            phoneNumberTextView.setTextColor(Theme.clickableButtonColor.getvalue());
            // Divider colours go through a background tint list rather than setBackgroundColor as
            // used for the status-strip separators above.
            phoneCardDivider.setBackgroundTintList(ColorStateList.valueOf(Theme.borderWhiteBackgroundColor.getvalue()));
            webNumberTextView.setTextColor(Theme.clickableButtonColor.getvalue());
            webCardDivider.setBackgroundTintList(ColorStateList.valueOf(Theme.borderWhiteBackgroundColor.getvalue()));
            mailNumberTextView.setTextColor(Theme.clickableButtonColor.getvalue());
            mailCardDivider.setBackgroundTintList(ColorStateList.valueOf(Theme.borderWhiteBackgroundColor.getvalue()));
            addressNumberTextView.setTextColor(Theme.mainTextColor.getvalue());
            bottom_card_view.setBackgroundTintList(ColorStateList.valueOf(Theme.secondarySheetBackgroundColor.getvalue()));
            favCardDivider.setBackgroundTintList(ColorStateList.valueOf(Theme.borderWhiteBackgroundColor.getvalue()));
            reportAnIssueImageView.setColorFilter(Theme.poiCtaColor.getvalue());
            // The header container is tinted with the same colour as the sheet so content
            // scrolling underneath does not show through; setupScrollBehavior reapplies this when
            // the colour is set.
            header_container.setBackgroundTintList(ColorStateList.valueOf(Theme.sheetBackgroundColorData.getvalue()));
            poi_bottom_sheet_header.setTextColor(Theme.mainTextColor.getvalue());
            sharePoiCardViewClickable.setBackgroundTintList(ColorStateList.valueOf(Theme.buttonsColor.getvalue()));
            // Share and close icons are tinted by parsing the colour's string form (getValue) with
            // Color.parseColor, unlike the int getvalue used elsewhere, so that string must be a
            // colour format Color.parseColor accepts.
            sharePoiImageView.setColorFilter(Color.parseColor(Theme.secondarySystemColor.getValue()), PorterDuff.Mode.SRC_ATOP);
            closeSheetCardViewClickable.setBackgroundTintList(ColorStateList.valueOf(Theme.buttonsColor.getvalue()));
            closeImageView.setColorFilter(Color.parseColor(Theme.secondarySystemColor.getValue()), PorterDuff.Mode.SRC_ATOP);
            poiCategoryTextView.setTextColor(Theme.secondarySystemColor.getvalue());
        }

    }


    @Override
    public void applyFont() {
        // Assigns typography by role: H1 for the POI name, BUTTON4 for action labels, SUBHEAD4 and
        // BODY1 for status-strip labels and values, SUBHEAD3 for detail labels, and BUTTON3 for
        // tappable detail values and the favourite and report rows.
        super.applyFont();
        FontUI.setFontStyle(FontUI.H1.get(), poi_bottom_sheet_header);
        FontUI.setFontStyle(FontUI.CAPTION1.get(), poiCategoryTextView);
        FontUI.setFontStyle(FontUI.BUTTON4.get(), directionButtonText, callButtonText, webButtonTex, mailButtonText, moreButtonText);
        FontUI.setFontStyle(FontUI.SUBHEAD4.get(), poiTextViewStatusHeader, distanceTextViewStatusHeader, venueTextViewStatusHeader, floorTextViewStatusHeader);
        FontUI.setFontStyle(FontUI.BODY1.get(),poiTextStatus, distanceTextStatus, venueTextStatus, floorTextStatus );
        FontUI.setFontStyle(FontUI.HEADLINE.get(), details_text_view_header);
        FontUI.setFontStyle(FontUI.SUBHEAD3.get(), aboutLabelTextView, phoneLabelTextView, webLabelTextView, mailLabelTextView, addressLabelTextView);
        FontUI.setFontStyle(FontUI.BODY2.get(),descriptionTextView);
        FontUI.setFontStyle(FontUI.BUTTON3.get(),phoneNumberTextView, webNumberTextView, mailNumberTextView, addressNumberTextView, favTextView, reportAnIssueTextView);
    }


    /**
     * These accessors return the views outside callers position and toggle; they return null
     * before initUIElements has run.
     */
    public ConstraintLayout getMainSheetBehavior() {
        return mainSheetBehavior;
    }

    public LinearLayout getIndicatorContainer() {
        return indicatorContainer;
    }

    public ImageView getIndicator() {
        return indicator;
    }

    public NestedScrollView getNestedScrollView() {
        return nestedScrollView;
    }

    public LinearLayout getPoiLinearView() {
        return poiLinearView;
    }

    public TextView getPoiTextStatus() {
        return poiTextStatus;
    }

    public View getPoiSeparator() {
        return poiSeparator;
    }

    public ConstraintLayout getAmenities_main_container() {
        return amenities_main_container;
    }

    public TextView getPoi_bottom_sheet_header() {
        return poi_bottom_sheet_header;
    }

    public FrameLayout getCloseSheetCardViewClickable() {
        return closeSheetCardViewClickable;
    }

    public TextView getPoiCategoryTextView() {
        return poiCategoryTextView;
    }

    public ConstraintLayout getWorking_hours_main_container() {
        return working_hours_main_container;
    }

    public ConstraintLayout getImages_main_container() {
        return images_main_container;
    }

    public void showReportAnIssue() {
        // Divider and report row follow the same flag, so the divider above the report row never
        // shows without the row.
        favCardDivider.setVisibility(PlugAndPlaySDK.isReportingIssuesEnabled() ? View.VISIBLE : View.GONE);
        reportAnIssueLayout.setVisibility(PlugAndPlaySDK.isReportingIssuesEnabled() ? View.VISIBLE : View.GONE);
    }

    public void showSkeletonLoader() {
        // Swaps the real buttons for animated placeholders; hideSkeletonLoader reverses this after
        // a delay.
        mainButtonsContainer.setVisibility(View.GONE);
        loaderButtonsContainer.setVisibility(View.VISIBLE);

        directionAnimationLoader.startAnimation();
        moreLoaderAnimationLoader.startAnimation();
    }

    public void hideSkeletonLoader() {
        // The swap back runs 700 ms after the call on the calling thread's Looper, so this must be
        // called from a thread with one (normally the main thread). The posted runnable is not
        // kept or removed here, so it fires 700 ms later even if showSkeletonLoader is called in
        // between.
        new Handler().postDelayed(() -> {
            mainButtonsContainer.setVisibility(View.VISIBLE);
            loaderButtonsContainer.setVisibility(View.GONE);
            directionAnimationLoader.stopAnimation();
            moreLoaderAnimationLoader.stopAnimation();
        }, 700);

    }

    public void hideViews() {
        // Resets the sheet before a new POI is shown: contact buttons, open/closed and distance
        // cells, the status strip, description and contact cards are hidden, and inserted views
        // are destroyed so the next POI's data starts from an empty sheet.
        callCardView.setVisibility(View.GONE);
        webCardView.setVisibility(View.GONE);
        mailCardView.setVisibility(View.GONE);
        poiLinearView.setVisibility(View.GONE);
        poiSeparator.setVisibility(View.GONE);
        distanceLinearView.setVisibility(View.GONE);
        destroyInsertedViews();
        getImages_main_container().setVisibility(View.GONE);
        getWorking_hours_main_container().setVisibility(View.GONE);
        descriptionCardView.setVisibility(View.GONE);
        horizontalScrollLinearView.setVisibility(View.GONE);
        com_penguin_nav_ui_options_card_view.setVisibility(View.GONE);

    }

    /**
     * Installs the fixed listeners. Contact rows get their listeners later in the *ViewState
     * methods because they depend on which values exist.
     */
    public void setUpClickListeners() {

        closeSheetCardViewClickable.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The handler is told first. The title then goes back to 5 lines and the scroll
                // view back to the top, so the next opened POI starts expanded.
                if (poiSheetEventHandler != null) {
                    poiSheetEventHandler.onCloseSelected();
                }
                poi_bottom_sheet_header.setMaxLines(5);
                nestedScrollView.scrollTo(0, 0);
                // The inserted views are torn down inside a try, so an exception from releasing
                // them is printed instead of ending the click.
                try {
                    destroyInsertedViews();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        directionCardView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Directions follow a fixed order of checks, and the first match ends the tap: a
                // location fix in progress shows the detecting dialog; a coverage or connection
                // warning is replayed as a dialog; a Bluetooth or location toast, no last
                // location, or an off-campus location routes to navigateNoUserLocation. Only when
                // all pass does onDirectionSelected run.
                ToastStatus currentShownToast = ToastsMsgStatus.getCurrentStats();

                if (ToastManager.getInstance().isLoadingLocation()) {
                    ToastManager.getInstance().showDetectingLocationDialog(context);
                    return;
                }
                if (currentShownToast !=null && currentShownToast.checkToastMsgUnCoverOrConnectionError()){
                    // if there is a valid previous poi msg for location warnings show it as a dialog if clicked
                    ToastManager.getInstance().setClickEventListener(PiPostEventSource.POI);
                    ToastManager.getInstance().showDialogMsg();
                    return;
                }
                // The null check on currentShownToast gates this branch, even though the Bluetooth
                // or location test reads ToastsMsgStatus directly.
                if (currentShownToast !=null && ToastsMsgStatus.isBluetoothOrLocationToastShown()) {
                    if (poiSheetEventHandler != null) {
                        poiSheetEventHandler.navigateNoUserLocation();
                    }
                    return;
                }


                // No known location and an off-campus location both count as having no usable user
                // location.
                if (PILocationManager.getLastKnownLocation() == null || PILocationManager.getLastKnownLocation().offCampus) {
                    if (poiSheetEventHandler != null) {
                        poiSheetEventHandler.navigateNoUserLocation();
                    }
                    return;
                }

                if (poiSheetEventHandler != null) {
                    poiSheetEventHandler.onDirectionSelected();
                }
                // After starting directions, the button is disabled for 2000 ms on top of
                // OnSingleClickListener's own filtering, and re-enabled on the calling thread's
                // Looper.
                directionCardView.setEnabled(false);
                new Handler().postDelayed(() -> directionCardView.setEnabled(true), 2000);
            }
        });

        // Share, more and favourites forward straight to the handler without a null check, unlike
        // close and directions.
        sharePoiCardViewClickable.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                poiSheetEventHandler.onShareButtonClicked();
            }
        });

        moreCardView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                poiSheetEventHandler.onPopUpCardClicked();
            }
        });
        addToFavLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                poiSheetEventHandler.onFavoritesItemClicked();
            }
        });

        // Reporting does not go through the sheet handler but through the SDK-wide delegate in
        // reportAnIssue.
        reportAnIssueLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                reportAnIssue();
            }
        });
    }

    /**
     * Builds a new popup for each call with the current favourite state, replacing any earlier
     * poiPopUpManager reference, and anchors it to the "more" button; the popup's favourite entry
     * forwards to the same handler callback as the favourites row.
     */
    public void openPopUpCard(boolean isFavorite) {
        poiPopUpManager = new PoiPopUpManager(context, isFavorite);
        poiPopUpManager.setListener(new PoiPopUpManager.PoiPopUpClickListener() {
            @Override
            public void onFavoritesItemClicked() {
                poiSheetEventHandler.onFavoritesItemClicked();
            }
        });
        poiPopUpManager.showPopup(moreCardView);
    }

    /**
     * Amenities are released whenever one is held, while working hours and images are torn down
     * only once isInserted reports true; otherwise the reference is kept. Setting a field to null
     * lets the insert methods create a fresh view next time.
     */
    private void destroyInsertedViews() {
        if (amenitiesView != null) {
            amenitiesView.releaseView();
            amenitiesView = null;
        }
        if (workingHoursView != null && workingHoursView.isInserted()) {
            workingHoursView.destroy();
            workingHoursView = null;
        }

        if (imagesView != null && imagesView.isInserted()) {
            imagesView.releaseView();
            imagesView = null;
        }
    }

    public void setupScrollBehavior() {
        // The title's current max lines is captured here as the "expanded" value. For example,
        // with 5 lines (as set by the close button), scrolling to any scrollY above 0 collapses it
        // to 1, and returning to exactly 0 restores 5. If called while the title is already at 1
        // line, both values are 1 and it stays at one line.
        final int initialMaxLine = poi_bottom_sheet_header.getMaxLines();



        if (Theme.sheetBackgroundColorData != null) {
            header_container.setBackgroundTintList(ColorStateList.valueOf(Theme.sheetBackgroundColorData.getvalue()));
        }

        // The header height is only known after layout, so the spacer is sized in a global layout
        // callback. The listener removes itself after the first pass, so it runs once for each
        // setupScrollBehavior call. The cast requires emptyHeader's parent to be a LinearLayout,
        // or it throws ClassCastException.
        header_container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                    int height = header_container.getHeight();
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) emptyHeader.getLayoutParams();
                    params.height = height;
                    emptyHeader.setLayoutParams(params);

                header_container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        if (nestedScrollView != null) {
            // setOnScrollChangeListener replaces any earlier listener, so repeated calls through
            // showBasicInfo leave one active listener bound to the latest captured initialMaxLine.
            nestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {


                // Each branch also checks the current max lines, so setMaxLines runs only at the
                // transitions and not on every scroll event.
                if (scrollY > SCROLL_Y_THRESHOLD && poi_bottom_sheet_header.getMaxLines() == initialMaxLine) {
                    poi_bottom_sheet_header.setMaxLines(targetMaxLine);

                } else if (scrollY == SCROLL_Y_THRESHOLD && poi_bottom_sheet_header.getMaxLines() == targetMaxLine) {
                    poi_bottom_sheet_header.setMaxLines(initialMaxLine);

                }
            });
        }
    }

    /**
     * The website, mail and call forwarders are shared by both the top button and the detail row
     * of each channel and do nothing once release has cleared the handler.
     */
    private void onWebsiteButtonClicked() {
        if (poiSheetEventHandler != null) {
            poiSheetEventHandler.onWebButtonClicked();
        }
    }

    private void reportAnIssue() {
        // The delegate is a static SDK field; when no delegate is registered the tap is ignored,
        // and otherwise a POI-type report is raised.
        if (PlugAndPlaySDK.piEventsDelegate != null){
            PlugAndPlaySDK.piEventsDelegate.onReportIssue(new PIReportIssue(ReportType.POI));
        }
    }

    private void onMailButtonClicked() {
        if (poiSheetEventHandler != null) {
            poiSheetEventHandler.onMailButtonClicked();
        }
    }

    private void onCallButtonClicked() {
        if (poiSheetEventHandler != null) {
            poiSheetEventHandler.onCallButtonClicked();
        }
    }

    public void setPoiInfo(PoiData poiData, WorkingHoursView.ScheduleStatusListener scheduleStatusListener) {
        // Second phase after showBasicInfo; poiData must be non-null because its getters run right
        // away. The skeleton swap is scheduled first but takes effect 700 ms later, while the
        // views below fill immediately.
        hideSkeletonLoader();
        // Amenities, images and schedule are inserted only when their list is not null; an empty
        // list still reaches the insert methods, which keep or set the container hidden.
        if (poiData.getAmenities() != null) {
            insertAmenities(poiData.getAmenities());
        }

        if (poiData.getImages() != null) {
            insertImages(poiData.getImages());
        }
        if (poiData.getSchedule() != null) {
            insertWorkingHours(poiData.getSchedule(), scheduleStatusListener);
        }
        horizontalScrollLinearView.setVisibility(View.VISIBLE);
        String descriptionPoi = UtilsLanguage.getNameAsLanguageSelected(poiData.getDescription());
        // Loads the localized description with a 3-line collapsed view and a tappable "more" link
        // in the clickable colour; the card's visibility is set here and again by
        // updateVisibilityOfActionViews from the same text.
        ViewMoreHolder.load(descriptionTextView, descriptionPoi,Theme.clickableButtonColor.getvalue(), 3, true);
        if (descriptionPoi.isEmpty()) {
            descriptionCardView.setVisibility(View.GONE);
        } else {
            descriptionCardView.setVisibility(View.VISIBLE);
        }
        // Distance, favourite state and the live detail fields follow; handleLiveData also sets
        // the contact rows and matching top buttons.
        setDistance(poiData);
        updateFavouriteState(poiData.isFavorite());
        handleLiveData(poiData, context);

    }

    public void handleLiveData(PoiData poiData,Context mContext) {
        // Every field starts as an empty string, so a null poiData clears the category, venue,
        // floor and address texts and hides the description and options cards instead of throwing.
        String primaryCategoryPoi = "";
        String phoneNumber = "";
        String website = "";
        String emailAddress = "";
        String venueName = "";
        String floorLabel = "";
        String floorName = "";
        String descriptionPoi = "";
        String address = "";
        String campusName = "";
        if (poiData!=null){
            primaryCategoryPoi = poiData.getPrimaryCategory() != null ? UtilsLanguage.getNameAsLanguageSelected(poiData.getPrimaryCategory().getName()) : "";
            // Phone, link and email are trimmed, so whitespace-only values count as empty and hide
            // their button and row.
            phoneNumber = poiData.getPhone().trim();
            website = poiData.getLink().trim();
            emailAddress = poiData.getEmail().trim();
            venueName = poiData.getVenue() != null ? UtilsLanguage.getNameAsLanguageSelected(poiData.getVenue().getName()) : "";
            if (poiData.getFloor() != null) {
                floorLabel = UtilsLanguage.getNameFromJson(poiData.getFloor().getLabel());
                floorName = UtilsLanguage.getNameAsLanguageSelected(poiData.getFloor().getName());
            }
            // The address is venue and floor joined by ", ". For example, "Hall A" and "Level 2"
            // give "Hall A, Level 2". With neither present it is ", ", which is not empty, so the
            // address row still shows.
            address = venueName.concat(", ").concat(floorName);
            if (poiData.getCampus() != null){
            campusName = UtilsLanguage.getNameAsLanguageSelected(poiData.getCampus().getName());
            }
            // On a default floor the campus name replaces both venue and address, the floor cell
            // and its separator are hidden, and the venue label reads as campus. Otherwise the
            // venue label and floor cell are restored, since a previous POI may have hidden them.
            if (poiData.getFloor() != null && poiData.getFloor().isDefault()){
                floorLinearView.setVisibility(View.GONE);
                venueSeparator.setVisibility(View.GONE);
                address = campusName;
                venueName = campusName;
                venueTextViewStatusHeader.setText(mContext.getResources().getString(R.string.com_penguin_nav_ui_campus));
            } else {
                venueTextViewStatusHeader.setText(mContext.getResources().getString(R.string.com_penguin_nav_ui_venue));
                floorLinearView.setVisibility(View.VISIBLE);
                venueSeparator.setVisibility(View.VISIBLE);
                floorTextStatus.setText(floorLabel);

            }
            descriptionPoi = UtilsLanguage.getNameAsLanguageSelected(poiData.getDescription());
        }  poiCategoryTextView.setText(primaryCategoryPoi);
        venueTextStatus.setText(venueName);
        floorTextStatus.setText(floorLabel);
        addressNumberTextView.setText(address);

        // Passes the collected strings on so the description card, options card, contact rows and
        // top buttons match the data.
        updateVisibilityOfActionViews( phoneNumber,  website, emailAddress, descriptionPoi, address);
    }



    /**
     * Fills the sheet from locally held POI data without a network call. The same default-floor
     * rule as handleLiveData switches the venue label and floor cell, but the category, venue,
     * floor and address strings come prepared from localPoiData.
     */
    public void handleLocalData(LocalPoiData localPoiData, Context mContext){

        if (localPoiData.isFloorDefault()){
            floorLinearView.setVisibility(View.GONE);
            venueSeparator.setVisibility(View.GONE);
            venueTextViewStatusHeader.setText(mContext.getResources().getString(R.string.com_penguin_nav_ui_campus));
        } else {
            venueTextViewStatusHeader.setText(mContext.getResources().getString(R.string.com_penguin_nav_ui_venue));
            floorLinearView.setVisibility(View.VISIBLE);
            venueSeparator.setVisibility(View.VISIBLE);

        }
        poiCategoryTextView.setText(localPoiData.getCategoryName());
        venueTextStatus.setText(localPoiData.getVenueName());
        floorTextStatus.setText(localPoiData.getFloorLabel());
        addressNumberTextView.setText(localPoiData.getAddress());

        // Empty phone, web, mail and description hide those rows and the description card, leaving
        // only the address. offLineMode then reapplies the offline hiding, and the skeleton loader
        // is removed.
        updateVisibilityOfActionViews( "",  "", "", "", localPoiData.getAddress());
        offLineMode();
        hideSkeletonLoader();
    }



    private void updateVisibilityOfActionViews(String phoneNumber, String website, String emailAddress, String description, String address){
        // The description card depends only on the description text; the options card and its rows
        // depend on the other four values.
        if (description.isEmpty()) {
            descriptionCardView.setVisibility(View.GONE);
        } else {
            descriptionCardView.setVisibility(View.VISIBLE);
        }

        // When all four are empty the whole card is hidden and the per-channel methods are
        // skipped, so the top call, web and mail buttons keep whatever visibility they already
        // had.
        if (phoneNumber.isEmpty() && website.isEmpty() && emailAddress.isEmpty() && address.isEmpty()) {
            com_penguin_nav_ui_options_card_view.setVisibility(View.GONE);
        } else {
            com_penguin_nav_ui_options_card_view.setVisibility(View.VISIBLE);

            phoneViewState(phoneNumber);
            webViewState(website);
            mailViewState(emailAddress);
            addressViewState(address);
        }
    }

    private void webViewState(String website) {
        // Website presence drives three views together: the top button, the detail row and its
        // divider. Listeners are attached only for a non-empty value; an empty value hides the
        // views but leaves earlier listeners in place.
        webCardView.setVisibility(!website.isEmpty() ? View.VISIBLE : View.GONE);
        webLinearLayout.setVisibility(!website.isEmpty() ? View.VISIBLE : View.GONE);
        webCardDivider.setVisibility(!website.isEmpty() ? View.VISIBLE : View.GONE);
        if (!website.isEmpty()) {
            webNumberTextView.setText(website);
            webLinearLayout.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    onWebsiteButtonClicked();
                }
            });
            webCardView.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    onWebsiteButtonClicked();
                }
            });
        }
    }

    private void mailViewState(String emailAddress) {
        // Same pattern as the website: the top mail button, mail row and divider follow whether an
        // address exists, and both tappable views forward to onMailButtonClicked.
        mailCardView.setVisibility(!emailAddress.isEmpty() ? View.VISIBLE : View.GONE);
        mailLinearLayout.setVisibility(!emailAddress.isEmpty() ? View.VISIBLE : View.GONE);
        mailCardDivider.setVisibility(!emailAddress.isEmpty() ? View.VISIBLE : View.GONE);
        if (!emailAddress.isEmpty()) {
            mailNumberTextView.setText(emailAddress);
            mailCardView.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    onMailButtonClicked();
                }
            });
            mailLinearLayout.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    onMailButtonClicked();
                }
            });
        }
    }

    private void addressViewState(String address) {
        // The address has no top button or divider, so only the row and its text view are toggled.
        addressLinearLayout.setVisibility(!address.isEmpty() ? View.VISIBLE : View.GONE);
        addressNumberTextView.setVisibility(!address.isEmpty() ? View.VISIBLE : View.GONE);
        if (!address.isEmpty()) {
            addressNumberTextView.setText(address);
        }
    }

    private void phoneViewState(String phoneNumber) {
        // Phone presence drives the top call button, the detail row and its divider together; both
        // tappable views forward to onCallButtonClicked.
        callCardView.setVisibility(!phoneNumber.isEmpty() ? View.VISIBLE : View.GONE);
        phoneLinearLayout.setVisibility(!phoneNumber.isEmpty() ? View.VISIBLE : View.GONE);
        phoneCardDivider.setVisibility(!phoneNumber.isEmpty()? View.VISIBLE : View.GONE);
        if (!phoneNumber.isEmpty()) {
            phoneNumberTextView.setText(phoneNumber);
            callCardView.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    onCallButtonClicked();
                }
            });
            phoneLinearLayout.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    onCallButtonClicked();
                }
            });
        }

    }

    public void updateFavouriteState(boolean favState) {
            // A favourite shows the filled icon and "remove" text in the closed/exit colour;
            // otherwise the unfilled icon and "add" text use the CTA colour.
            if (favState) {
            favIconImageView.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.com_penguin_nav_ui_add_to_fav_filled_more, null));
            favIconImageView.setColorFilter(Theme.closedAndExitNavigationColor.getvalue());
            favTextView.setText(R.string.com_penguin_nav_ui_poi_bottom_sheet_remove_from_fav);
            favTextView.setTextColor(Theme.closedAndExitNavigationColor.getvalue());
        } else {
            favIconImageView.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.com_penguin_nav_ui_add_to_fav_unfilled_more, null));
            favIconImageView.setColorFilter(Theme.poiCtaColor.getvalue());
            favTextView.setText(R.string.com_penguin_nav_ui_poi_bottom_sheet_add_to_fav);
            favTextView.setTextColor(Theme.poiCtaColor.getvalue());
        }
    }


    public void setDistance(PoiData poiData) {
        // The distance cell is hidden when the current toast reports a state for which
        // checkToastStatus is true, or when the last known location is off campus. A missing
        // location does not hide it; the distance string is parsed instead.
        ToastStatus currentShownToast = ToastsMsgStatus.getCurrentStats();

        if ((currentShownToast != null && currentShownToast.checkToastStatus())) {
            changeViewVisibility(false);
        } else if (PILocationManager.getLastKnownLocation() != null && PILocationManager.getLastKnownLocation().offCampus) {
            changeViewVisibility(false);
        } else if (poiData.getDistance() != null) {
            try {
                double doubleDistance = Double.parseDouble(poiData.getDistance());

                // Distances below 1 show as 1, and larger values are rounded up. For example,
                // "0.4" shows 1 and "12.2" shows 13.
                if (doubleDistance < 1) {
                    distanceTextStatus.setText(context.getString(R.string.com_penguin_nav_ui_poi_distance, 1));
                } else {
                    int intDistance = (int) Math.ceil(doubleDistance);
                    distanceTextStatus.setText(poiData.getDistance() != null ? context.getString(R.string.com_penguin_nav_ui_poi_distance, intDistance) : "");

                }

                changeViewVisibility(true);

            } catch (Exception e) {
                e.printStackTrace();
                distanceTextStatus.setText("");
                changeViewVisibility(false);
            }


        } else {
            distanceTextStatus.setText("");
            changeViewVisibility(false);
        }
    }

    private void changeViewVisibility(boolean isVisible) {

        distanceLinearView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        distanceSeparator.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void enableScrolling(boolean enable) {
        // Gives or takes nested scrolling for the inserted image gallery and the status strip
        // together; the tap on the open/closed cell calls it with true before scrolling.
        if (imagesView != null) {
            imagesView.enableScrolling(enable);
        }

        if (horizontalScrollView != null) {
            horizontalScrollView.setNestedScrollingEnabled(enable);
        }
    }

    /**
     * True hides the distance row and false shows it.
     */
    public void hideDistanceInformation(boolean isHide) {
        distanceLinearView.setVisibility(isHide ? View.GONE : View.VISIBLE);
        distanceSeparator.setVisibility(isHide ? View.GONE : View.VISIBLE);
    }


    public void currentScheduleStatus(ScheduleClosesStatus scheduleClosesStatus) {
        // Sets the open/closed cell from the schedule state: closed every day hides the cell; open
        // now shows the open text in the open colour. Otherwise the closed colour is used, with
        // the closed text when the POI opens later today and the tod text both for a day off and
        // for the remaining case.
        if (scheduleClosesStatus.isClosedAllDays()) {
            getPoiLinearView().setVisibility(View.GONE);
            getPoiSeparator().setVisibility(View.GONE);
        } else {
            if (scheduleClosesStatus.isOpenNow()) {
                if (getPoiTextStatus() != null) {
                    getPoiTextStatus().setText(context.getResources().getString(R.string.com_penguin_nav_ui_open_state));
                    getPoiTextStatus().setTextColor(Theme.openColor.getvalue());
                    getPoiLinearView().setVisibility(View.VISIBLE);
                    getPoiSeparator().setVisibility(View.VISIBLE);
                }
            } else {
                if (scheduleClosesStatus.isTodayOffDay()) {
                    if (getPoiTextStatus() != null) {
                        getPoiTextStatus().setText(context.getResources().getString(R.string.com_penguin_nav_ui_tod_state));
                        getPoiTextStatus().setTextColor(Theme.closedAndExitNavigationColor.getvalue());
                        getPoiLinearView().setVisibility(View.VISIBLE);
                        getPoiSeparator().setVisibility(View.VISIBLE);
                    }
                } else if (scheduleClosesStatus.isOpenningToday()) {
                    if (getPoiTextStatus() != null) {
                        getPoiTextStatus().setText(context.getResources().getString(R.string.com_penguin_nav_ui_closed_state));
                        getPoiTextStatus().setTextColor(Theme.closedAndExitNavigationColor.getvalue());
                        getPoiLinearView().setVisibility(View.VISIBLE);
                        getPoiSeparator().setVisibility(View.VISIBLE);
                    }
                } else {
                    if (getPoiTextStatus() != null) {
                        getPoiTextStatus().setText(context.getResources().getString(R.string.com_penguin_nav_ui_tod_state));
                        getPoiTextStatus().setTextColor(Theme.closedAndExitNavigationColor.getvalue());
                        getPoiLinearView().setVisibility(View.VISIBLE);
                        getPoiSeparator().setVisibility(View.VISIBLE);
                    }
                }
            }
        }
        // Installed on every call, replacing the previous listener. A tap scrolls the sheet by the
        // window-coordinate gap between the working-hours container and the scroll view. For
        // example, a container at y 1400 and a scroll view at y 300 scroll by 1100, bringing the
        // container to the top of the scroll view.
        getPoiLinearView().setOnClickListener(view -> {
            enableScrolling(true);
            int[] location = new int[2];
            getWorking_hours_main_container().getLocationInWindow(location);
            int targetX = location[0];
            int targetY = location[1];
            int[] nestedOpeningHoursScrollViewLocation = new int[2];
            getNestedScrollView().getLocationInWindow(nestedOpeningHoursScrollViewLocation);
            int scrollX = targetX - nestedOpeningHoursScrollViewLocation[0];
            int scrollY = targetY - nestedOpeningHoursScrollViewLocation[1];
            getNestedScrollView().smoothScrollBy(scrollX, scrollY);

        });

    }

    /**
     * First phase of showing a POI: clears the previous POI's views, starts the skeleton, sets the
     * localized name, and shows the category only for a non-empty name. It then resets the title
     * collapse behaviour for the new content.
     */
    public void showBasicInfo(POIsPolygonModel model, String categoryName) {
        hideViews();
        showSkeletonLoader();
        getPoi_bottom_sheet_header().setText(UtilsLanguage.getNameAsSelectedLanguage(model.getName()));

        if (categoryName != null && !categoryName.isEmpty()) {
            getPoiCategoryTextView().setText(categoryName);
            getPoiCategoryTextView().setVisibility(View.VISIBLE);
        } else {
            getPoiCategoryTextView().setVisibility(View.GONE);
        }
        setupScrollBehavior();
    }


    public void insertAmenities(List<AmenityModel> amenityModels) {
        // Any held amenities view is released first so two never stack in the container. A
        // non-empty list shows the container with a new view; an empty list hides it. A null list
        // would throw, which setPoiInfo avoids by checking first.
        if (amenitiesView != null) {
            amenitiesView.releaseView();
        }

        if (!amenityModels.isEmpty()) {
            getAmenities_main_container().setVisibility(View.VISIBLE);
            amenitiesView = new AmenitiesView(context);
            amenitiesView.setData(amenityModels);
            amenitiesView.insertTo(getAmenities_main_container());
        } else {
            getAmenities_main_container().setVisibility(View.GONE);
        }
    }

    public void insertWorkingHours(List<Schedule> schedule, WorkingHoursView.ScheduleStatusListener scheduleStatusListener) {
        // A new view is created only when none is held or the held one is already inserted. The
        // container is shown only for a non-empty schedule, so an empty schedule keeps the hidden
        // state left by hideViews. The listener is handed to the view, which reports the schedule
        // status through it.
        if (workingHoursView == null || workingHoursView.isInserted()) {
            workingHoursView = new WorkingHoursView(context);
            workingHoursView.insertTo(getWorking_hours_main_container(), schedule, scheduleStatusListener);
            if (!schedule.isEmpty()) {
                getWorking_hours_main_container().setVisibility(View.VISIBLE);
            }
        }
    }

    public void insertImages(List<String> images) {
        // A new gallery is created on every call without releasing a held one;
        // destroyInsertedViews, run through hideViews before each POI, tears down the previous
        // gallery. The container is shown only for a non-empty list.
        imagesView = new ImagesView(context);
        imagesView.insertTo(getImages_main_container(), images);
        if (!images.isEmpty()) {
            getImages_main_container().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each hide method clears one channel's top button, detail row and divider together, matching
     * the views the *ViewState methods toggle.
     */
    public void hideCallInfo() {
        callCardView.setVisibility(View.GONE);
        phoneLinearLayout.setVisibility(View.GONE);
        phoneCardDivider.setVisibility(View.GONE);
    }

    public void hideWebInfo() {
        webCardView.setVisibility(View.GONE);
        webLinearLayout.setVisibility(View.GONE);
        webCardDivider.setVisibility(View.GONE);

    }

    public void hideMailInfo() {
        mailCardView.setVisibility(View.GONE);
        mailLinearLayout.setVisibility(View.GONE);
        mailCardDivider.setVisibility(View.GONE);
    }


    public void offLineMode() {
        // Offline hides everything that needs the network: distance, status and open/closed cells,
        // favourites, share, the more button and its popup, working hours, description, contact
        // channels and amenities. Online restores only favourites, share (only when HashingHelper
        // reports a URL) and more; the rest is shown again by the data methods.
        if (PINetworkStats.isOffline) {
            // bottom sheet main ui
            poiSeparator.setVisibility(View.GONE);
            distanceLinearView.setVisibility(View.GONE);
            // buttons
            addToFavLayout.setVisibility(View.GONE);
            sharePoiCardViewClickable.setVisibility(View.GONE);
            moreCardView.setVisibility(View.GONE);
            if (poiPopUpManager != null && poiPopUpManager.isPopUpShowing()) {
                poiPopUpManager.hidePopup();
            }
            working_hours_main_container.setVisibility(View.GONE);
            descriptionCardView.setVisibility(View.GONE);
            poiLinearView.setVisibility(View.GONE);
            hideCallInfo();
            hideWebInfo();
            hideMailInfo();

            if (amenitiesView != null) {
                amenitiesView.releaseView();
            }
        } else {
            addToFavLayout.setVisibility(View.VISIBLE);
            sharePoiCardViewClickable.setVisibility(HashingHelper.getInstance().isUrlExist() ? View.VISIBLE : View.GONE);
            moreCardView.setVisibility(View.VISIBLE);
        }
    }

    public void release(){
        // Tears down the holder's extra resources: inserted views, the popup only while it is
        // showing, and the handler. Taps after this reach no handler through the guarded
        // callbacks.
        destroyInsertedViews();

        if (poiPopUpManager !=null && poiPopUpManager.isPopUpShowing()){
            poiPopUpManager.destroy();
        }
        poiSheetEventHandler = null;
    }

    /**
     * Callbacks from the sheet to its owner; each one matches a button or row wired in this
     * holder.
     */
    public interface PoiSheetEventHandler {
        /**
         * Called on the close button before the title is reset, the scroll is moved to the top and
         * the inserted views are torn down.
         */
        void onCloseSelected();

        /**
         * Called only after the directions tap passes every toast and location check, after which
         * the button is disabled for two seconds.
         */
        void onDirectionSelected();

        /**
         * Called instead of onDirectionSelected when a Bluetooth or location toast is shown, no
         * location is known, or the user is off campus.
         */
        void navigateNoUserLocation();

        void onFavoritesItemClicked();

        /**
         * Called from the "more" button; the holder does not open the popup itself, so the owner
         * calls openPopUpCard with the favourite state.
         */
        void onPopUpCardClicked();

        void onShareButtonClicked();

        /**
         * The web, mail and call callbacks fire from both the top buttons and the detail rows, and
         * only after a non-empty value has attached the listener.
         */
        void onWebButtonClicked();

        void onMailButtonClicked();

        void onCallButtonClicked();
    }

}
