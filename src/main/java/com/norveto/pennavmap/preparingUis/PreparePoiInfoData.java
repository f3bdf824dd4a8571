/*
 * Drives a POI details bottom sheet. It binds and themes views under a root view group, then fills
 * them from a fetched PoiData (setPoiId with an id and PoiData) or from a POIsPolygonModel
 * resolved through RoomDB and PIDBManager. preparePoiInfoSheet has to run before the setPoiId
 * overloads, setBasicPoiInfo or resetPoiInfoView, because those read the view fields it assigns.
 * Favourite taps go to PoIManager, which reports back through the PoiFavourite callbacks; those
 * save the change through FavouriteViewModel, redraw the map symbol through the weakly held
 * PIMapViewFragment and send a broadcast. setBasicPoiInfo registers the instance on PIEventBus,
 * and resetPoiInfoView removes it; in between, toast, location and connection events refresh the
 * distance, reselect the POI or switch the sheet to its offline layout.
 */
package com.norveto.pennavmap.preparingUis;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.transition.AutoTransition;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norveto.bus.PIEventBus;
import com.norveto.bus.PISubscribe;
import com.norveto.bus.PIThreadMode;
import com.norveto.pennavmap.PlugAndPlaySDK;
import com.norveto.pennavmap.R;
import com.norveto.pennavmap.connections.PINetworkStats;
import com.norveto.pennavmap.db.RoomDB;
import com.norveto.pennavmap.enums.NavigationType;
import com.norveto.pennavmap.enums.PoIViewSource;
import com.norveto.pennavmap.enums.ReportType;
import com.norveto.pennavmap.fonts.FontUI;
import com.norveto.pennavmap.interfaces.PoIDataDelegate;
import com.norveto.pennavmap.interfaces.PoiFavourite;
import com.norveto.pennavmap.interfaces.PoiSheetClickListener;
import com.norveto.pennavmap.managers.OffCampusNavManager;
import com.norveto.pennavmap.managers.PoIManager;
import com.norveto.pennavmap.models.AmenityModel;
import com.norveto.pennavmap.models.CategoryDetails;
import com.norveto.pennavmap.models.ColorsPallete.Theme;
import com.norveto.pennavmap.models.PIReportIssue;
import com.norveto.pennavmap.models.POIsPolygonModel;
import com.norveto.pennavmap.models.PiLocationFoundEvent;
import com.norveto.pennavmap.models.PoiData;
import com.norveto.pennavmap.models.Schedule;
import com.norveto.pennavmap.models.ShareLocation;
import com.norveto.pennavmap.models.VenueInfo;
import com.norveto.pennavmap.models.bus.PIEventBusData;
import com.norveto.pennavmap.ui.ToastMsg.PiPostEventSource;
import com.norveto.pennavmap.ui.ToastMsg.ToastManager;
import com.norveto.pennavmap.ui.ToastMsg.ToastsMsgStatus;
import com.norveto.pennavmap.ui.ToastMsg.toastModels.PiConnectionStateEvent;
import com.norveto.pennavmap.ui.ToastMsg.toastModels.ToastStatus;
import com.norveto.pennavmap.ui.activities.navigation.Utils.AnimatedGradientView;
import com.norveto.pennavmap.ui.fragments.map.PIMapViewFragment;
import com.norveto.pennavmap.ui.fragments.map.adapters.PoiImagesAdapter;
import com.norveto.pennavmap.ui.fragments.map.adapters.PoiOpeningHoursAdapter;
import com.norveto.pennavmap.ui.fragments.map.favourites.main.FavouriteViewModel;
import com.norveto.pennavmap.ui.fragments.map.poiInfo.AmenitiesView;
import com.norveto.pennavmap.utils.HashingLocation;
import com.norveto.pennavmap.utils.ImageUrlValidator;
import com.norveto.pennavmap.utils.MConstants;
import com.norveto.pennavmap.utils.MUtils;
import com.norveto.pennavmap.utils.NavigationNoLocationHelper;
import com.norveto.pennavmap.utils.OnSingleClickListener;
import com.norveto.pennavmap.utils.POIHelper;
import com.norveto.pennavmap.utils.UtilsLanguage;
import com.norveto.pennavmap.utils.ViewMoreHolder;
import com.norveto.pennavmap.utils.shared_link.SharedLinkGenerator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;

import penguin.com.pennav.Model.PIPosition.PILocation;
import penguin.com.pennav.PIDBManager;
import penguin.com.pennav.PILocationManager;

/**
 * Implements PoiFavourite so that PoIManager can report the outcome of a favourite add or remove
 * started from this sheet back to the same instance.
 */
public class PreparePoiInfoData implements PoiFavourite {
    private ViewGroup rootView;
    private Context mContext;
    private PoiData poiData;
    private POIsPolygonModel poiDataPolygon;
    LinearLayout topInfoContainer, statusInfoContainer, distanceContainer;
    RecyclerView openingHourRecyclerView, imagesRecyclerView;
    HorizontalScrollView btnsView;
    AmenitiesView amenitiesView;
    private PoiSheetClickListener poiSheetClickListener;
    NestedScrollView mainScrollView;
    ConstraintLayout mainPoiInfoContainer;
    View recyclerViewDivider;
    private TextView
            txtStatus,
            txtStatusHeader,
            txtAvailableHours,
            detailsTxt,
            direction_btn_txt,
            nameOfPoiTextView,
            poiCategoryTextView,
            callText,
            webBtnText,
            mailBtnTxt,
            moreBtnText,
            addToFavMoreTextView,
            reportAnIssueMoreTextView,
            venueTextView,
            distanceTextView,
            floorTextView,
            descriptionTextView,
            phoneNumberTextView,
            websiteTextView,
            mailTextView,
            aboutLabelTextView,
            phoneLabelTextView,
            websiteLabelTextView,
            mailLabelTextView,
            addressLabelTextView,
            venueLabelTextView,
            addressTextView,
            favTextView,
            reportAnIssueTextView,
            hourLabeltextBtn,
            distanceLabelTextView,
            floorLabelTextView,
            hourStatusSubHeadTextView;

    private CardView directionCardViewClickable, callCardViewClickable, websiteCardViewClickable, mailCardViewClickable, moreCardViewClickable,openingHoursCardView,descriptionCardView,CardD;
    private CardView morePopupCardView;
    private FrameLayout closeSheetFrameLayoutClickable, sharePoiFrameLayoutClickable;
    private ImageView call,web,mail,more,addToFavMore,closeBtn,shareBtn,reportAnIssue,droplistIcon;
    private ImageView reportIssueImg;
    private ConstraintLayout dropListIconContainer;
    private LinearLayout addToFavMoreLinearLayout, reportAnIssueMoreLinearLayout;
    private LinearLayout floorLinearLayout, addToFavLayout,reportAnIssueLayout;
    private LinearLayout phoneLinearLayout, websiteLinearLayout, mailLinearLayout, addressLinearLayout;
    private View viewSeparator3, viewSeparator4, viewSeparator5, viewSeparator6, viewSeparator7, phoneViewSeparator, websiteViewSeparator, mailViewSeparator,reportIssueSeparator;
    private ImageView addToFavImage;
    /**
     * Line count the POI title collapses to once the main scroll view leaves the top;
     * setupScrollBehavior swaps between this and the title's max lines captured when it ran.
     */
    final int targetMaxLine = 1;
    /**
     * Id of the POI on screen. It is set by both setPoiId overloads and by setBasicPoiInfo, and
     * later used for the share callback, distance refresh, map symbol refresh and reselection
     * after reconnecting.
     */
    private int poiID;
    final int SCROLL_Y_THRESHOLD = 0;
    /**
     * Returned as-is by the main scroll view's touch listener, so while it is true that listener
     * consumes touch events.
     */
    private boolean disableScroll = false; // Flag to disable scroll
    /**
     * Mirrors whether the "more" popup is showing; every path that hides the popup resets it so
     * the next tap on the more button opens it again.
     */
    private boolean isMoreOpened = false;
    /**
     * Set back to true 100 ms after the sheet is closed.
     */
    private boolean maxLinesAdjusted = true;
    private FavouriteViewModel favouriteViewModel;
    String nameOfPoi;
    /**
     * Weak reference so the sheet helper does not keep the map fragment alive; each use calls
     * get() at the moment it needs the fragment.
     */
    private final WeakReference<PIMapViewFragment> mapRef;
    private CoordinatorLayout mainCoordinatorLayout;
    /**
     * Bound to the status and hours text views in preparePoiInfoSheet, fed by prepareOpeningHours,
     * and released and nulled by destroy.
     */
    private ScheduleCalculation scheduleCalculation;

    /**
     * The context is cast to ViewModelStoreOwner, so it must be an activity or another owner or
     * the cast throws ClassCastException; the FavouriteViewModel is scoped to that owner, so other
     * screens using the same owner share it.
     */
    public PreparePoiInfoData(PIMapViewFragment fragmentMapPIMapViewFragment, ViewGroup rootView, Context context, PoiSheetClickListener poiSheetClickListener) {
        this.rootView = rootView;
        this.mContext = context;
        this.poiSheetClickListener = poiSheetClickListener;
        this.mapRef = new WeakReference<>(fragmentMapPIMapViewFragment);
        this.favouriteViewModel = new ViewModelProvider((ViewModelStoreOwner) mContext).get(FavouriteViewModel.class);

    }

    /**
     * With a null poi the previous poiID and poiData are kept and the UI is rebuilt from them;
     * images and amenities are only refreshed when a poi is given.
     */
    public void setPoiId(int poiId, PoiData poi) {
        if (poi != null) {
            this.poiID = poiId;
            this.poiData = poi;
            // Records the POI's favourite flag under its id in POIHelper before any view is
            // filled.
            POIHelper.setFavorite(this.poiID, poiData.isFavorite());

        }
        // Opening hours are prepared before the main fields; both read poiData, which was just
        // replaced above.
        prepareOpeningHours();
        prepareUiFromApiData();
        if (poi != null) {
            updateInfoSheetData(poi.getImages());
            insertAmenities(poi.getAmenities());
        }
        // Removes the skeleton shimmer after a delay, whether or not a POI was supplied.
        hideLoader();

    }

    /**
     * The favourite sync here uses the previously held poiData and poiID, before they are
     * switched. poiData is not cleared, so unless resetPoiInfoView ran first, prepareUiFromApiData
     * still prefers the old poiData over the new polygon.
     */
    public void setPoiId(POIsPolygonModel poi) {
        if (this.poiData != null) {
            POIHelper.setFavorite(this.poiID, poiData.isFavorite());

        }
        if (poi != null) {
            this.poiID = poi.getId();
            this.poiDataPolygon = poi;
        }
        // prepareOpeningHours reads only poiData, so with polygon data alone (poiData null) the
        // hours card and status row stay hidden.
        prepareOpeningHours();
        prepareUiFromApiData();
        hideLoader();

    }

    /**
     * The no-argument Handler binds to the calling thread's looper, so this must be called on a
     * looper thread; hideSkeltonLoader checks rootView first, so a delayed run after destroy does
     * nothing.
     */
    public void hideLoader() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                hideSkeltonLoader();

            }
        }, 700);

    }

    public PoiData getPoiData() {
        return poiData;
    }

    /**
     * Looks up every view once and stores it in a field, applies theme colours, then resets the
     * sheet to its empty state. Setup steps further down depend on fields assigned earlier in this
     * method.
     */
    public void preparePoiInfoSheet() {
        //Find All Basic Views in this sheet
        mainCoordinatorLayout = rootView.findViewById(R.id.main_poi_bottomSheet_Coordinator);
        direction_btn_txt = rootView.findViewById(R.id.com_penguin_nav_ui_direction_txt);

        txtStatus = rootView.findViewById(R.id.com_penguin_nav_ui_poi_txtStatus);
        txtStatusHeader = rootView.findViewById(R.id.com_penguin_nav_ui_poi_Status_header);
        txtAvailableHours = rootView.findViewById(R.id.com_penguin_nav_ui_poi_txtAvailableHours);
        recyclerViewDivider = rootView.findViewById(R.id.com_penguin_nav_ui_recyclerView_divider);
        openingHoursCardView = rootView.findViewById(R.id.com_penguin_nav_ui_available_hours_card);
        droplistIcon = rootView.findViewById(R.id.dropListIcon);
        dropListIconContainer = rootView.findViewById(R.id.dropListIconContainer);
        statusInfoContainer = rootView.findViewById(R.id.com_penguin_nav_ui_poi_Status_Container);
        // Created only after the status, hours and header text views above are found, because it
        // writes into them.
        scheduleCalculation = new ScheduleCalculation(mContext, txtStatus, txtAvailableHours, txtStatusHeader);
        openingHourRecyclerView = rootView.findViewById(R.id.OpeningHourRecyclerView);
        // Rows never change the list's own size, so the RecyclerView can skip re-measuring itself
        // when the adapter changes.
        openingHourRecyclerView.setHasFixedSize(true);
        // Set layout manager to position the items
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        openingHourRecyclerView.setLayoutManager(layoutManager);
        detailsTxt = rootView.findViewById(R.id.com_penguin_nav_ui_details_text_view);
        btnsView = rootView.findViewById(R.id.com_penguin_nav_ui_horizontal_scrollview);
        // The button strip and the main scroll view start with nested scrolling off;
        // enableScrolling switches the button strip and image list back on.
        btnsView.setNestedScrollingEnabled(false);
        txtStatus.setTextColor(Theme.openColor.getvalue());
        mainScrollView = rootView.findViewById(R.id.com_penguin_nav_ui_scroll_view);
        // Installed while disableScroll is still false, so touches reach the scroll view until
        // enableScrolling changes the flag.
        setOnTouchListenerToMainScrollView();
        mainScrollView.setNestedScrollingEnabled(false);
        nameOfPoiTextView = rootView.findViewById(R.id.com_penguin_nav_ui_poi_bottom_sheet_header);
        poiCategoryTextView = rootView.findViewById(R.id.poiCategoryTextView);
        directionCardViewClickable = rootView.findViewById(R.id.directionsCardView);
        callCardViewClickable = rootView.findViewById(R.id.callCardView);
        websiteCardViewClickable = rootView.findViewById(R.id.websiteCardView);
        mailCardViewClickable = rootView.findViewById(R.id.mailCardView);
        moreCardViewClickable = rootView.findViewById(R.id.floorMapsCardView);
        morePopupCardView = rootView.findViewById(R.id.morePopupCardView);
        reportAnIssueMoreTextView = rootView.findViewById(R.id.reportAnIssueMoreTextView);
        call = rootView.findViewById(R.id.callImageView);
        web = rootView.findViewById(R.id.websiteImageView);
        mail = rootView.findViewById(R.id.mailImageView);
        more = rootView.findViewById(R.id.floorMapsImageView);
        addToFavMoreLinearLayout = rootView.findViewById(R.id.addToFavMoreLinearLayout);
        addToFavMoreTextView = rootView.findViewById(R.id.addToFavMoreTextView);
        addToFavMore = rootView.findViewById(R.id.addToFavMoreImageView);
        reportIssueImg = rootView.findViewById(R.id.reportAnIssueMoreImageView);
        reportAnIssueMoreLinearLayout = rootView.findViewById(R.id.reportAnIssueMoreLinearLayout);
         reportIssueSeparator = rootView.findViewById(R.id.reportAnIssueSeperatorView);
        venueTextView = rootView.findViewById(R.id.venueTextView);
        distanceTextView = rootView.findViewById(R.id.distanceTextView);
        floorTextView = rootView.findViewById(R.id.floorTextView);
        floorLinearLayout = rootView.findViewById(R.id.floorLinearLayout);
        descriptionTextView = rootView.findViewById(R.id.descriptionTextView);
        viewSeparator3 = rootView.findViewById(R.id.viewSeparator3);
        viewSeparator4 = rootView.findViewById(R.id.viewSeparator4);
        viewSeparator5 = rootView.findViewById(R.id.viewSeparator5);
        viewSeparator6 = rootView.findViewById(R.id.viewSeparator6);
        viewSeparator7 = rootView.findViewById(R.id.viewSeparator7);
        descriptionCardView = rootView.findViewById(R.id.descriptionCardView);
        CardD = rootView.findViewById(R.id.com_penguin_nav_ui_options_card_view);
        phoneLinearLayout = rootView.findViewById(R.id.phoneLinearLayout);
        websiteLinearLayout = rootView.findViewById(R.id.websiteLinearLayout);
        mailLinearLayout = rootView.findViewById(R.id.mailLinearLayout);
        addressLinearLayout = rootView.findViewById(R.id.addressLinearLayout);
        phoneViewSeparator = rootView.findViewById(R.id.phoneViewSeparator);
        websiteViewSeparator = rootView.findViewById(R.id.websiteViewSeparator);
        mailViewSeparator = rootView.findViewById(R.id.mailViewSeparator);
        phoneNumberTextView = rootView.findViewById(R.id.phoneNumberTextView);
        websiteTextView = rootView.findViewById(R.id.websiteTextView);
        mailTextView = rootView.findViewById(R.id.mailTextView);
        addressTextView = rootView.findViewById(R.id.addressTextView);
        aboutLabelTextView = rootView.findViewById(R.id.aboutLabelTextView);
        phoneLabelTextView = rootView.findViewById(R.id.phoneLabelTextView);
        websiteLabelTextView = rootView.findViewById(R.id.websiteLabelTextView);
        mailLabelTextView = rootView.findViewById(R.id.mailLabelTextView);
        addressLabelTextView = rootView.findViewById(R.id.addressLabelTextView);
        venueLabelTextView = rootView.findViewById(R.id.venueLabelTextView);
        closeSheetFrameLayoutClickable = rootView.findViewById(R.id.closeSheetCardViewClickable);
        closeBtn = rootView.findViewById(R.id.closeImageView);
        sharePoiFrameLayoutClickable = rootView.findViewById(R.id.sharePoiCardViewClickable);
        shareBtn = rootView.findViewById(R.id.sharePoiImageView);
        //RecyclerView
        imagesRecyclerView = rootView.findViewById(R.id.imagesRecyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        imagesRecyclerView.setLayoutManager(linearLayoutManager);
        imagesRecyclerView.setNestedScrollingEnabled(false);
        //favourite
        addToFavLayout = rootView.findViewById(R.id.addToFavLayout);
        addToFavImage = rootView.findViewById(R.id.favIconImageView);
        favTextView = rootView.findViewById(R.id.favTextView);
        mainPoiInfoContainer = rootView.findViewById(R.id.bottom_sheet_poi);
        reportAnIssueLayout = rootView.findViewById(R.id.reportAnIssueLayout);
        reportAnIssueTextView = rootView.findViewById(R.id.reportAnIssueTextView);
        reportAnIssue = rootView.findViewById(R.id.reportAnIssueImageView);
        ImageView head = rootView.findViewById(R.id.com_penguin_nav_poi_head);
        // SRC_ATOP keeps the drag handle's shape and replaces its colour with the theme's
        // indicator colour.
        head.setColorFilter(Theme.sheetIndicatorColor.getvalue(), PorterDuff.Mode.SRC_ATOP);
        reportAnIssue.setColorFilter(Theme.poiCtaColor.getvalue());
        mainPoiInfoContainer.setBackgroundTintList(ColorStateList.valueOf(Theme.sheetBackgroundColorData.getvalue()));
        directionCardViewClickable.setBackgroundTintList(ColorStateList.valueOf(Theme.poiCtaColor.getvalue()));
        callText = rootView.findViewById(R.id.callText);
        direction_btn_txt.setTextColor(Theme.primaryButtonText.getvalue());
        callText.setTextColor(Theme.secondaryButtonText.getvalue());
        webBtnText = rootView.findViewById(R.id.websiteText);
        webBtnText.setTextColor(Theme.secondaryButtonText.getvalue());
        mailBtnTxt = rootView.findViewById(R.id.mailText);
        mailBtnTxt.setTextColor(Theme.secondaryButtonText.getvalue());

        moreBtnText = rootView.findViewById(R.id.floorMapsText);
        moreBtnText.setTextColor(Theme.secondaryButtonText.getvalue());
        detailsTxt.setTextColor(Theme.mainTextColor.getvalue());

        // Set tint for the main recyclerViewDivider
        recyclerViewDivider.setBackgroundTintList(ColorStateList.valueOf(Theme.borderWhiteBackgroundColor.getvalue()));

        // Set tint for the phone viewSeperator
        phoneViewSeparator.setBackgroundTintList(ColorStateList.valueOf(Theme.borderWhiteBackgroundColor.getvalue()));

        // Set tint for the website viewSeperator
        websiteViewSeparator.setBackgroundTintList(ColorStateList.valueOf(Theme.borderWhiteBackgroundColor.getvalue()));

        // Set tint for the mail viewSeperator
        mailViewSeparator.setBackgroundTintList(ColorStateList.valueOf(Theme.borderWhiteBackgroundColor.getvalue()));
        // Set tint for the mainSeparator
        rootView.findViewById(R.id.mainSeparator).setBackgroundTintList(ColorStateList.valueOf(Theme.borderWhiteBackgroundColor.getvalue()));

        rootView.findViewById(R.id.com_penguin_nav_ui_card_btns).setBackgroundTintList(ColorStateList.valueOf(Theme.secondarySheetBackgroundColor.getvalue()));
        openingHoursCardView.setBackgroundTintList(ColorStateList.valueOf(Theme.secondarySheetBackgroundColor.getvalue()));
        descriptionCardView.setBackgroundTintList(ColorStateList.valueOf(Theme.secondarySheetBackgroundColor.getvalue()));
        CardD.setBackgroundTintList(ColorStateList.valueOf(Theme.secondarySheetBackgroundColor.getvalue()));
        txtAvailableHours.setTextColor(Theme.mainTextColor.getvalue());
        morePopupCardView.setBackgroundTintList(ColorStateList.valueOf(Theme.secondarySheetBackgroundColor.getvalue()));
        // Depends on the report-issue views and the main separator found above; all four follow
        // PlugAndPlaySDK.isReportingIssuesEnabled.
        showReportAnIssue();
        // distanceContainer and topInfoContainer must be found before hideViews, which hides both.
        distanceContainer = rootView.findViewById(R.id.com_penguin_nav_ui_distance_container);
        topInfoContainer = rootView.findViewById(R.id.com_penguin_nav_ui_top_info_container);
        hideViews();
        setUpClickListeners();
        // Five of the views styled here (hours label, distance, venue and floor labels, hours
        // subhead) get their fields from updateThemeColor, which first runs when
        // prepareUiFromApiData fills the sheet.
        applyFont();


    }


    /**
     * Hides the real button row and starts both shimmer gradients in the placeholder overlay;
     * hideSkeltonLoader reverses exactly these steps.
     */
    private void showSkeltonLoader() {
        LinearLayoutCompat btnContainer = rootView.findViewById(R.id.com_penguin_nav_uiLinearlayout3);
        btnContainer.setVisibility(View.GONE);
        AnimatedGradientView com_penguin_nav_uiCardview_shimmer1child = rootView.findViewById(R.id.com_penguin_nav_uiCardview_shimmer1child);
        AnimatedGradientView com_penguin_nav_uiCardview_shimmer2child = rootView.findViewById(R.id.com_penguin_nav_uiCardview_shimmer2child);
        LinearLayoutCompat com_penguin_nav_uiCardview_shimmer2 = rootView.findViewById(R.id.com_penguin_nav_uiCardview_shimmer2);
        ConstraintLayout shimmer = rootView.findViewById(R.id.com_penguin_nav_ui_shimmer_view);
        shimmer.setVisibility(View.VISIBLE);
        com_penguin_nav_uiCardview_shimmer1child.startAnimation();
        com_penguin_nav_uiCardview_shimmer2child.startAnimation();

    }

    private void hideSkeltonLoader() {
        // Checks both rootView and the button row first, because a delayed call from hideLoader
        // can arrive after destroy has nulled rootView.
        if (rootView != null && rootView.findViewById(R.id.com_penguin_nav_uiLinearlayout3) != null) {
            LinearLayoutCompat btnContainer = rootView.findViewById(R.id.com_penguin_nav_uiLinearlayout3);
            ConstraintLayout shimmer = rootView.findViewById(R.id.com_penguin_nav_ui_shimmer_view);
            btnContainer.setVisibility(View.VISIBLE);
            shimmer.setVisibility(View.GONE);
            AnimatedGradientView com_penguin_nav_uiCardview_shimmer1child = rootView.findViewById(R.id.com_penguin_nav_uiCardview_shimmer1child);
            AnimatedGradientView com_penguin_nav_uiCardview_shimmer2child = rootView.findViewById(R.id.com_penguin_nav_uiCardview_shimmer2child);
            com_penguin_nav_uiCardview_shimmer1child.stopAnimation();
            com_penguin_nav_uiCardview_shimmer2child.stopAnimation();
        }

    }

    /**
     * Assigns each text view a FontUI style: headline and caption styles for the title and
     * category, button styles for actions and links, subhead styles for labels and body styles for
     * values.
     */
    public void applyFont() {
        FontUI.setFontStyle(FontUI.H1.get(), nameOfPoiTextView);
        FontUI.setFontStyle(FontUI.CAPTION1.get(), poiCategoryTextView);
        FontUI.setFontStyle(FontUI.BUTTON4.get(), direction_btn_txt);
        FontUI.setFontStyle(FontUI.BUTTON4.get(), callText);
        FontUI.setFontStyle(FontUI.BUTTON4.get(), webBtnText);
        FontUI.setFontStyle(FontUI.BUTTON4.get(), mailBtnTxt);
        FontUI.setFontStyle(FontUI.BUTTON4.get(), moreBtnText);
        FontUI.setFontStyle(FontUI.SUBHEAD4.get(), hourLabeltextBtn);
        FontUI.setFontStyle(FontUI.BODY1.get(), txtStatusHeader);
        FontUI.setFontStyle(FontUI.SUBHEAD4.get(), distanceLabelTextView);
        FontUI.setFontStyle(FontUI.BODY1.get(), distanceTextView);
        FontUI.setFontStyle(FontUI.SUBHEAD4.get(), venueLabelTextView);
        FontUI.setFontStyle(FontUI.BODY1.get(), venueTextView);
        FontUI.setFontStyle(FontUI.SUBHEAD4.get(), floorLabelTextView);
        FontUI.setFontStyle(FontUI.BODY1.get(), floorTextView);
        FontUI.setFontStyle(FontUI.BUTTON3.get(), addToFavMoreTextView);
        FontUI.setFontStyle(FontUI.BUTTON3.get(), reportAnIssueMoreTextView);
        FontUI.setFontStyle(FontUI.HEADLINE.get(), detailsTxt);
        FontUI.setFontStyle(FontUI.SUBHEAD3.get(), hourStatusSubHeadTextView);
        FontUI.setFontStyle(FontUI.EMPHASIZED_BODY2.get(), txtAvailableHours);
        FontUI.setFontStyle(FontUI.SUBHEAD3.get(), aboutLabelTextView);
        FontUI.setFontStyle(FontUI.BODY2.get(), descriptionTextView);
        FontUI.setFontStyle(FontUI.SUBHEAD3.get(), phoneLabelTextView);
        FontUI.setFontStyle(FontUI.BUTTON3.get(), phoneNumberTextView);
        FontUI.setFontStyle(FontUI.SUBHEAD3.get(), websiteLabelTextView);
        FontUI.setFontStyle(FontUI.BUTTON3.get(), websiteTextView);
        FontUI.setFontStyle(FontUI.SUBHEAD3.get(), mailLabelTextView);
        FontUI.setFontStyle(FontUI.BUTTON3.get(), mailTextView);
        FontUI.setFontStyle(FontUI.SUBHEAD3.get(), addressLabelTextView);
        FontUI.setFontStyle(FontUI.BUTTON3.get(), addressTextView);
        FontUI.setFontStyle(FontUI.BUTTON3.get(), favTextView);
        FontUI.setFontStyle(FontUI.BUTTON3.get(), reportAnIssueTextView);

    }

    /**
     * Baseline state shared by preparePoiInfoSheet and resetPoiInfoView; each hidden section is
     * shown again only by the fill methods when its data exists.
     */
    public void hideViews() {
        callCardViewClickable.setVisibility(View.GONE);
        websiteCardViewClickable.setVisibility(View.GONE);
        mailCardViewClickable.setVisibility(View.GONE);
        statusInfoContainer.setVisibility(View.GONE);
        viewSeparator4.setVisibility(View.GONE);
        distanceContainer.setVisibility(View.GONE);
        imagesRecyclerView.setVisibility(View.GONE);
        openingHoursCardView.setVisibility(View.GONE);
        descriptionCardView.setVisibility(View.GONE);
        topInfoContainer.setVisibility(View.GONE);
        CardD.setVisibility(View.GONE);
    }

    /**
     * Wires the close and share buttons; the remaining listeners depend on the current POI's
     * values and are set in prepareUiFromApiData.
     */
    public void setUpClickListeners() {
        closeSheetFrameLayoutClickable.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (poiSheetClickListener != null) {
                    poiSheetClickListener.onCloseSelected();
                }
                // The title goes back to five lines and the scroll view to the top, so the next
                // POI opens expanded rather than in the collapsed scrolled state.
                nameOfPoiTextView.setMaxLines(5);
                mainScrollView.scrollTo(0, 0);
                morePopupCardView.setVisibility(View.GONE);
                isMoreOpened = false;
                new Handler().postDelayed(() -> {
                    maxLinesAdjusted = true;
                }, 100);

                // Errors from removing the amenities view are printed and swallowed so that
                // closing the sheet still completes.
                try {
                    if (amenitiesView != null) {
                        amenitiesView.removeView();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });
        // Sharing needs both poiData and a non-empty HashingLocation.url; if either is missing the
        // tap does nothing.
        sharePoiFrameLayoutClickable.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Check if PoiData is initialized
                if (poiData != null && HashingLocation.url != null && !HashingLocation.url.isEmpty()) {
                    // Hash the deep-link URL
                    final String shareUrl = HashingLocation.hashUrl(new ShareLocation(poiData.getId(), MConstants.SERVICE_URL, MConstants.SERVICE_NAME, "poi"));

                    // Retrieve the POI name based on the selected language
                    String poiName = UtilsLanguage.getNameAsLanguageSelected(poiData.getName());

                    // Check if enableSharedLocationCallBack is false
                    if (!PlugAndPlaySDK.enableSharedLocationCallBack) {

                        // Share the deep-link
                        SharedLinkGenerator.getInstance(rootView.getContext()).shareDeepLink(
                                poiName + "\n\n",
                                shareUrl,
                                new SharedLinkGenerator.SharedLinkStatus() {
                                    // After a successful share the map fragment reselects the same
                                    // POI with deepLink as the source.
                                    @Override
                                    public void onSuccess() {
                                        mapRef.get().onSelectPOI(poiID, PoIViewSource.deepLink);
                                    }

                                    // A failed share switches the sheet to the offline layout.
                                    @Override
                                    public void onFailure() {
                                        offLineMode();
                                    }
                                });
                    }else {
                        // When the host enabled the shared-location callback, the hashed URL goes
                        // to its delegate instead of the share sheet; without a delegate the tap
                        // does nothing.
                        if(PlugAndPlaySDK.piEventsDelegate != null){
                            PlugAndPlaySDK.piEventsDelegate.onSharedLocation(shareUrl);
                        }
                    }
                }
            }
        });

    }

    /**
     * Runs on every setBasicPoiInfo call. Each call installs a fresh one-shot layout listener, and
     * the new scroll listener replaces the previous one.
     */
    public void setupScrollBehavior() {

        LinearLayout header_container = rootView.findViewById(R.id.header_container);
        LinearLayout header_empty = rootView.findViewById(R.id.header_empty);
        // Captured now, so the "expanded" line count is whatever the title holds when this runs,
        // for example 5 right after the close button reset it.
        final int initialMaxLine = nameOfPoiTextView.getMaxLines();
        header_container.setBackgroundTintList(ColorStateList.valueOf(Theme.sheetBackgroundColorData.getvalue()));
        header_container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Get the height of header_container after layout is complete
                int height = header_container.getHeight();

                // Set the height of header_empty to match header_container
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) header_empty.getLayoutParams();
                // Makes the empty spacer as tall as the header, so content below starts under the
                // header.
                params.height = height;
                header_empty.setLayoutParams(params);

                // Remove the listener to avoid multiple calls
                header_container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        if (mainScrollView != null) {
            // Example with an initial count of 5: scrolling to y=40 sets the title to 1 line, and
            // returning to y=0 restores 5; the getMaxLines checks keep it from resetting the same
            // value on every scroll tick.
            mainScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                // Adjust maxLines based on scroll position
                if (scrollY > 0 && nameOfPoiTextView.getMaxLines() == initialMaxLine) {
                    nameOfPoiTextView.setMaxLines(targetMaxLine);
                } else if (scrollY == 0 && nameOfPoiTextView.getMaxLines() == targetMaxLine) {
                    nameOfPoiTextView.setMaxLines(initialMaxLine);
                }
                // Check if we have reached the bottom of NestedScrollView
                if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                    // Disable NestedScrollView scrolling
                    mainScrollView.setNestedScrollingEnabled(false);
                } else {
                    // Enable NestedScrollView scrolling
                    mainScrollView.setNestedScrollingEnabled(true);
                }
            });
        }
    }

    /**
     * Builds the main sheet fields from poiData when present, or else from the stored polygon. It
     * then sets visibility, theme and favourite state, wires the listeners that need this POI's
     * phone, link and email, and ends with the offline check.
     */
    @SuppressLint("SetTextI18n")
    private void prepareUiFromApiData() {


        // Every field starts as an empty string, so anything the chosen source lacks is hidden
        // later by the isEmpty checks in updateVisibilityOfActionViews.
        String primary, phone, link, email, description, address, venue, floor, label, campus;
        primary = "";
        phone = "";
        link = "";
        email = "";

        description = "";
        address = "";
        venue = "";
        floor = "";
        label = "";
        address = "";
        campus = "";
        if (poiData != null) {
            primary = poiData.getPrimaryCategory() != null ? UtilsLanguage.getNameAsLanguageSelected(poiData.getPrimaryCategory().getName()) : "";
            phone = poiData.getPhone().trim();
            link = poiData.getLink().trim();
            email = poiData.getEmail().trim();

            venue = poiData.getVenue() != null ? UtilsLanguage.getNameAsLanguageSelected(poiData.getVenue().getName()) : "";

            if (poiData.getFloor() != null) {
                label = UtilsLanguage.getNameFromJson(poiData.getFloor().getLabel());
                floor = UtilsLanguage.getNameAsLanguageSelected(poiData.getFloor().getName());


            }
            // The address joins venue and floor name, for example venue "Library" and floor "Level
            // 2" give "Library, Level 2"; the floor row itself shows the label instead.
            address = venue.concat(", ").concat(floor);
            if (poiData.getCampus() != null)
                campus = UtilsLanguage.getNameAsLanguageSelected(poiData.getCampus().getName());
        } else if (poiDataPolygon != null) {
            // Polygon path: category and venue names come from the Room tables, floor data from
            // PIDBManager, and the campus name from the default venue.
            RoomDB room = RoomDB.getDatabase(mContext);
            // The category name is set from a null-checked lookup of the category id.
            CategoryDetails categoryDetails = room.categoryDb().getCategoryById(poiDataPolygon.getCategoryId() + "");
            if (categoryDetails != null) {
                primary = UtilsLanguage.getNameAsLanguageSelected(categoryDetails.getName());

            }
            VenueInfo venueInfo = room.venuesDoa().getVenueByID(poiDataPolygon.getVenueId());

            if (venueInfo != null)
                venue = UtilsLanguage.getNameAsLanguageSelected(venueInfo.getName());

            // requireNonNull throws NullPointerException if PIDBManager has no floor with this id.
            label = Objects.requireNonNull(PIDBManager.getFloorByID(poiDataPolygon.getFloorId())).label;
            floor = Objects.requireNonNull(PIDBManager.getFloorByID(poiDataPolygon.getFloorId())).Name;
            address = venue.concat(", ").concat(floor);
            VenueInfo campusInfo = room.venuesDoa().getVenueByID(Objects.requireNonNull(PIDBManager.getDefaultVenue()).ID);
            if (campusInfo != null)
                campus = UtilsLanguage.getNameAsLanguageSelected(campusInfo.getName());

        }
        // for default floor in campus
        if (poiData != null && poiData.getFloor() != null && poiData.getFloor().isDefault()) {
            floorLinearLayout.setVisibility(View.GONE);
            viewSeparator6.setVisibility(View.GONE);
            address = campus;
            venue = campus;
            venueLabelTextView.setText(mContext.getResources().getString(R.string.com_penguin_nav_ui_campus));


        } else if (poiDataPolygon != null && Objects.requireNonNull(PIDBManager.getFloorByID(poiDataPolygon.getFloorId())).isDefault) {
            floorLinearLayout.setVisibility(View.GONE);
            viewSeparator6.setVisibility(View.GONE);
            address = campus;
            venue = campus;
            venueLabelTextView.setText(mContext.getResources().getString(R.string.com_penguin_nav_ui_campus));


        } else {
            // Any other floor restores the venue label and the floor row, because an earlier POI
            // may have hidden them.
            venueLabelTextView.setText(mContext.getResources().getString(R.string.com_penguin_nav_ui_venue));


            floorLinearLayout.setVisibility(View.VISIBLE);
            viewSeparator6.setVisibility(View.VISIBLE);

        }
        topInfoContainer.setVisibility(View.VISIBLE);


        // Only poiData carries a description, so on the polygon path the description card stays
        // hidden.
        if (poiData != null)
            description = UtilsLanguage.getNameAsLanguageSelected(poiData.getDescription());


        // Also assigns the five label fields, so it has to run before anything touches them.
        updateThemeColor();
        // Example on the polygon path: phone, link and email are empty while the address is not,
        // so the contact card shows only the address row.
        updateVisibilityOfActionViews(phone, link, email, description, address);

        if (poiData != null)
            updateFavouriteState(poiData.isFavorite());


        // Checks run in priority order: a pending location detection, a covering or
        // connection-error toast, a bluetooth or location toast, then missing or off-campus
        // location without off-campus navigation; only when all of these pass does navigation
        // start.
        directionCardViewClickable.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {

                // Get the current shown toast
                ToastStatus stats = ToastsMsgStatus.getCurrentStats();

                // Check if the user is in the process of detecting location
                if (ToastManager.getInstance().isLoadingLocation()) {
                    ToastManager.getInstance().showDetectingLocationDialog(mContext);
                }

                // Check if a toast should be covered or if there's a connection error
                else if (stats != null && stats.checkToastMsgUnCoverOrConnectionError()) {
                    // Tags the pending tap with the POI source; when the dialog is resolved,
                    // onUnCoveredMsgTriggered receives that source and starts directions.
                    ToastManager.getInstance().setClickEventListener(PiPostEventSource.POI);
                    ToastManager.getInstance().showDialogMsg();
                }


                // Check if Bluetooth or location toast is shown
                else if ((stats != null && ToastsMsgStatus.isBluetoothOrLocationToastShown())) {
                    navigateNoUserLocation();
                }

                // Check if the user's location is on-campus or if they can navigate off-campus
                else if (!(PILocationManager.getLastKnownLocation() != null && !PILocationManager.getLastKnownLocation().offCampus) && !OffCampusNavManager.canNavigateOffCampus()) {
                    navigateNoUserLocation();
                }

                // If none of the above conditions are met, proceed with the default action
                else {
                    // Trigger the onDirectionSelected action
                    poiSheetClickListener.onDirectionSelected(poiData);
                    // The button stays disabled for 2 seconds after a successful start so repeated
                    // taps do not start directions twice.
                    directionCardViewClickable.setEnabled(false);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            directionCardViewClickable.setEnabled(true);
                        }
                    }, 2000);

                }
            }
        });
        // phone is reassigned above, so the anonymous listener needs an effectively final copy;
        // each listener below takes its own copy for the same reason.
        String finalPhone = phone;
        callCardViewClickable.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                onCallButtonClicked(finalPhone);

            }
        });
        String finalPhone1 = phone;
        phoneLinearLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                onCallButtonClicked(finalPhone1);

            }
        });
        String finalLink = link;
        websiteCardViewClickable.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                onWebsiteButtonClicked(finalLink);

            }
        });
        String finalLink1 = link;
        websiteLinearLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                onWebsiteButtonClicked(finalLink1);

            }
        });
        String finalEmail = email;
        mailCardViewClickable.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                onMailButtonClicked(finalEmail);

            }
        });
        String finalEmail1 = email;
        mailLinearLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                onMailButtonClicked(finalEmail1);

            }
        });
        // Toggles the popup and keeps isMoreOpened in step with its visibility.
        moreCardViewClickable.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (isMoreOpened) {
                    morePopupCardView.setVisibility(View.GONE);
                    isMoreOpened = false;
                } else {
                    morePopupCardView.setVisibility(View.VISIBLE);
                    isMoreOpened = true;
                }

            }
        });
        addToFavMoreLinearLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The current favourite flag decides whether the tap adds or removes; PoIManager
                // answers through the PoiFavourite callbacks.
                if (poiData != null)
                    onAddToFavLayoutClicked(poiData.isFavorite(), poiData);

            }
        });
        reportAnIssueMoreLinearLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                reportAnIssue();
                morePopupCardView.setVisibility(View.GONE);
                isMoreOpened = false;

            }
        });
        reportAnIssueLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                reportAnIssue();
                morePopupCardView.setVisibility(View.GONE);
                isMoreOpened = false;

            }
        });

        poiCategoryTextView.setText(primary);
        venueTextView.setText(venue);
        if (poiData != null)
            setDistance(poiData);
        // The floor row shows the floor label, while the address uses the floor name.
        floorTextView.setText(label);
        // The description goes through ViewMoreHolder with the clickable colour rather than
        // straight into the text view.
        ViewMoreHolder.load(descriptionTextView, description, Theme.clickableButtonColor.getvalue(), 3,true);
        phoneNumberTextView.setText(phone);
        websiteTextView.setText(link);
        mailTextView.setText(email);
        addressTextView.setText(address);
        addToFavLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (poiData != null)
                    onAddToFavLayoutClicked(poiData.isFavorite(), poiData);
            }
        });
        // Runs last so that, when offline, its hiding overrides the visibility set above.
        offLineMode();


    }

    /**
     * Reads the id from poiData, so poiData must be set when the directions tap reaches this path.
     */
    private void navigateNoUserLocation() {
        NavigationNoLocationHelper.getInstance().setPoiDestinationStationInfo(poiData.getId(), NavigationType.PoI);
        NavigationNoLocationHelper.getInstance().showSearchStationSheet();
    }

    /**
     * Offline, it hides every section that needs the network and closes the popup. Online, it
     * re-shows only the favourite, share and more controls and leaves the other sections to their
     * fill methods.
     */
    private void offLineMode() {
        if (PINetworkStats.isOffline) {

            viewSeparator4.setVisibility(View.GONE);
            distanceContainer.setVisibility(View.GONE);
            addToFavLayout.setVisibility(View.GONE);
            sharePoiFrameLayoutClickable.setVisibility(View.GONE);
            moreCardViewClickable.setVisibility(View.GONE);
            isMoreOpened = false;
            morePopupCardView.setVisibility(View.GONE);
            openingHoursCardView.setVisibility(View.GONE);
            descriptionCardView.setVisibility(View.GONE);
            statusInfoContainer.setVisibility(View.GONE);
            hideCallView();
            hideMailView();
            hideWebSiteView();
            if (amenitiesView != null) {
                amenitiesView.removeView();
            }

        } else {

            addToFavLayout.setVisibility(View.VISIBLE);
            sharePoiFrameLayoutClickable.setVisibility(View.VISIBLE);
            moreCardViewClickable.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Also replaces poiData with the given object, which updateDistance uses to install freshly
     * fetched data. The outer catch swallows any failure and leaves the views unchanged.
     */
    private void setDistance(PoiData data) {
        try {
            this.poiData = data;
            ToastStatus toastStats = ToastsMsgStatus.getCurrentStats();
            // Distance is hidden while a toast reports a blocking status, or when the map has no
            // current user location or that location is off campus.
            if ((toastStats != null && toastStats.checkToastStatus()) || mapRef.get().currentUserLocation == null
                    || mapRef.get().currentUserLocation.piLocation == null || mapRef.get().currentUserLocation.piLocation.offCampus) {

                distanceContainer.setVisibility(View.GONE);
                viewSeparator5.setVisibility(View.GONE);

            } else if (poiData.getDistance() != null) {

                try {
                    double distanceDouble = Double.parseDouble(poiData.getDistance());

                    // Distances under 1 show as "1"; others round up, so "12.3" becomes 13 and
                    // "0.4" becomes 1.
                    if (distanceDouble < 1) {

                        distanceTextView.setText(mContext.getString(R.string.com_penguin_nav_ui_poi_distance, "1"));

                    } else {
                        int distanceInt = (int) Math.ceil(distanceDouble);
                        String distance = String.valueOf(distanceInt);


                        distanceTextView.setText(poiData.getDistance() != null ?
                                mContext.getString(R.string.com_penguin_nav_ui_poi_distance, distance) : "");

                    }

                    distanceContainer.setVisibility(View.VISIBLE);
                    viewSeparator5.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                    distanceTextView.setText("");
                    distanceContainer.setVisibility(View.GONE);
                    viewSeparator5.setVisibility(View.GONE);
                }

            } else {
                // With a null distance the row stays visible and shows the no-direction text.
                distanceTextView.setText(mContext.getString(R.string.com_penguin_nav_ui_poi_no_direction));
                distanceContainer.setVisibility(View.VISIBLE);
                viewSeparator5.setVisibility(View.VISIBLE);
            }
        } catch (Exception ignored) {
        }


    }

    private void onWebsiteButtonClicked(String link) {
        Intent goToWebsite = new Intent(Intent.ACTION_VIEW);
        goToWebsite.setData(Uri.parse(link));
        // If no activity can handle the URL, the exception is printed and the tap does nothing.
        try {
            mContext.startActivity(goToWebsite);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void reportAnIssue() {

        // Reporting is delegated to the host's event delegate with type POI; without a delegate
        // nothing happens.
        if (PlugAndPlaySDK.piEventsDelegate != null) {
            PlugAndPlaySDK.piEventsDelegate.onReportIssue(new PIReportIssue(ReportType.POI));

        }
    }

    private void onMailButtonClicked(String emailAddress) {
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        // The mailto URI only addresses the message; the chooser title is the app name.
        emailIntent.setData(Uri.parse("mailto:" + emailAddress));
        mContext.startActivity(Intent.createChooser(emailIntent, mContext.getResources().getString(R.string.app_name)));

    }

    private void onCallButtonClicked(String phone) {
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call;
        // fromParts puts the number in the tel URI.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phone, null));
        mContext.startActivity(intent);
    }

    /**
     * Applies theme colours to the sheet, and also looks up the label views whose fields applyFont
     * uses. The favourite text colour follows the current favourite flag.
     */
    private void updateThemeColor() {
        nameOfPoiTextView.setTextColor(Theme.mainTextColor.getvalue());
        poiCategoryTextView.setTextColor(Theme.secondarySystemColor.getvalue());

        callCardViewClickable.setBackgroundTintList(ColorStateList.valueOf(Theme.secondaryButtonColor.getvalue()));
        websiteCardViewClickable.setBackgroundTintList(ColorStateList.valueOf(Theme.secondaryButtonColor.getvalue()));
        moreCardViewClickable.setBackgroundTintList(ColorStateList.valueOf(Theme.secondaryButtonColor.getvalue()));
        mailCardViewClickable.setBackgroundTintList(ColorStateList.valueOf(Theme.secondaryButtonColor.getvalue()));
        reportIssueSeparator.setBackgroundTintList(ColorStateList.valueOf(Theme.mainTextColor.getvalue()));
        sharePoiFrameLayoutClickable.setBackgroundTintList(ColorStateList.valueOf(Theme.buttonsColor.getvalue()));
        closeSheetFrameLayoutClickable.setBackgroundTintList(ColorStateList.valueOf(Theme.buttonsColor.getvalue()));
        // These two colours are parsed from the theme's string value, while the others use the
        // integer getter.
        shareBtn.setColorFilter(Color.parseColor(Theme.secondarySystemColor.getValue()), PorterDuff.Mode.SRC_ATOP);
        closeBtn.setColorFilter(Color.parseColor(Theme.secondarySystemColor.getValue()), PorterDuff.Mode.SRC_ATOP);
        call.setColorFilter(Theme.secondaryButtonText.getvalue());
        web.setColorFilter(Theme.secondaryButtonText.getvalue());
        mail.setColorFilter(Theme.secondaryButtonText.getvalue());
        more.setColorFilter(Theme.secondaryButtonText.getvalue());
        viewSeparator3.setBackgroundColor(Theme.whiteBackgroundBorderColor.getvalue());
        viewSeparator3.setBackgroundColor(Theme.whiteBackgroundBorderColor.getvalue());
        viewSeparator4.setBackgroundColor(Theme.whiteBackgroundBorderColor.getvalue());
        viewSeparator5.setBackgroundColor(Theme.whiteBackgroundBorderColor.getvalue());
        viewSeparator6.setBackgroundColor(Theme.whiteBackgroundBorderColor.getvalue());
        viewSeparator7.setBackgroundColor(Theme.whiteBackgroundBorderColor.getvalue());
        distanceTextView.setTextColor(Theme.mainTextColor.getvalue());
        venueTextView.setTextColor(Theme.mainTextColor.getvalue());
        floorTextView.setTextColor(Theme.mainTextColor.getvalue());
        aboutLabelTextView.setTextColor(Theme.secondarySystemColor.getvalue());
        phoneLabelTextView.setTextColor(Theme.secondarySystemColor.getvalue());
        websiteLabelTextView.setTextColor(Theme.secondarySystemColor.getvalue());
        mailLabelTextView.setTextColor(Theme.secondarySystemColor.getvalue());
        addressLabelTextView.setTextColor(Theme.secondarySystemColor.getvalue());
        phoneNumberTextView.setTextColor(Theme.clickableButtonColor.getvalue());
        websiteTextView.setTextColor(Theme.clickableButtonColor.getvalue());
        mailTextView.setTextColor(Theme.clickableButtonColor.getvalue());
        addressTextView.setTextColor(Theme.mainTextColor.getvalue());
        hourLabeltextBtn = rootView.findViewById(R.id.com_penguin_nav_ui_hours_txt);
        hourLabeltextBtn.setTextColor(Theme.secondarySystemColor.getvalue());
        distanceLabelTextView = rootView.findViewById(R.id.distanceLabelTextView);
        distanceLabelTextView.setTextColor(Theme.secondarySystemColor.getvalue());
        venueLabelTextView = rootView.findViewById(R.id.venueLabelTextView);
        venueLabelTextView.setTextColor(Theme.secondarySystemColor.getvalue());
        floorLabelTextView = rootView.findViewById(R.id.floorLabelTextView);
        floorLabelTextView.setTextColor(Theme.secondarySystemColor.getvalue());
        hourStatusSubHeadTextView = rootView.findViewById(R.id.com_penguin_nav_ui_hours_details_txt);
        hourStatusSubHeadTextView.setTextColor(Theme.secondarySystemColor.getvalue());
        descriptionTextView.setTextColor(Theme.mainTextColor.getvalue());
        reportAnIssueTextView.setTextColor(Theme.poiCtaColor.getvalue());
        if (poiData != null && poiData.isFavorite()) {
            favTextView.setTextColor(Theme.poiCtaColor.getvalue());
        } else {

            favTextView.setTextColor(Theme.closedAndExitNavigationColor.getvalue());

        }
        addToFavMoreTextView.setTextColor(Theme.mainTextColor.getvalue());
        addToFavMore.setColorFilter(Theme.mainTextColor.getvalue());
        reportAnIssueMoreTextView.setTextColor(Theme.mainTextColor.getvalue());
        addToFavMore.setColorFilter(Theme.mainTextColor.getvalue());


    }

    /**
     * A favourite shows the filled icon and "remove" text in the closed/exit colour; otherwise it
     * shows the unfilled icon and "add" text in the CTA colour. Both the inline row and the popup
     * entry are updated, and the popup is closed.
     */
    private void updateFavouriteState(boolean isFavourite) {
        if (isFavourite) {
            addToFavImage.setImageDrawable(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.com_penguin_nav_ui_add_to_fav_filled_more, null));
            addToFavImage.setColorFilter(Theme.closedAndExitNavigationColor.getvalue());
            favTextView.setText(R.string.com_penguin_nav_ui_poi_bottom_sheet_remove_from_fav);
            favTextView.setTextColor(Theme.closedAndExitNavigationColor.getvalue());
            addToFavMore.setImageDrawable(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.com_penguin_nav_ui_add_to_fav_filled_more, null));
            addToFavMoreTextView.setText(R.string.com_penguin_nav_ui_poi_bottom_sheet_remove_from_fav);

        } else {


            addToFavImage.setImageDrawable(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.com_penguin_nav_ui_add_to_fav_unfilled_more, null));
            addToFavImage.setColorFilter(Theme.poiCtaColor.getvalue());
            favTextView.setText(R.string.com_penguin_nav_ui_poi_bottom_sheet_add_to_fav);
            favTextView.setTextColor(Theme.poiCtaColor.getvalue());
            addToFavMore.setImageDrawable(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.com_penguin_nav_ui_add_to_fav_unfilled_more, null));
            addToFavMoreTextView.setText(R.string.com_penguin_nav_ui_poi_bottom_sheet_add_to_fav);

        }
        morePopupCardView.setVisibility(View.GONE);
        isMoreOpened = false;
    }

    /**
     * PoIManager reports back through isPoiFavouriteAdded, isPoiFavouriteRemoved or
     * poiFavouriteFailed on this instance.
     */
    private void onAddToFavLayoutClicked(boolean isFavourite, PoiData poi) {
        if (!isFavourite) {
            PoIManager.setFavoritePoI(mContext, poi, this);
        } else {
            PoIManager.removeFavoritePoI(mContext, poi, this);
        }
    }

    /**
     * The model and icons change right away. When isAdded is true, the view model saves the
     * favourite; once that future completes, the symbol redraw and title refresh run on the UI
     * thread, and the broadcast is sent from the completing thread.
     */
    @Override
    public void isPoiFavouriteAdded(boolean isAdded) {
        {
            poiData.setFavorite(isAdded);
            updateFavouriteState(isAdded);
            if (isAdded)
                favouriteViewModel.addFavourite(poiData).thenRun(() -> {
                    mapRef.get().requireActivity().runOnUiThread(() -> {
                        callPoiManagerToRedrawPoiIcon();
                        setBasicPoiInfo(String.valueOf(poiID));
                    });
                    sendBroadcastToAllFavourite(isAdded);

                });


        }
    }

    /**
     * The flag is the inverse of isRemoved. The title is refreshed at once, and again after the
     * view model finishes the removal, along with the map symbol.
     */
    @Override
    public void isPoiFavouriteRemoved(boolean isRemoved) {
        {
            poiData.setFavorite(!isRemoved);
            updateFavouriteState(!isRemoved);
            setBasicPoiInfo(String.valueOf(poiID));
            if (isRemoved) {
                favouriteViewModel.removeFavourite(poiData).thenRun(() -> {
                    mapRef.get().requireActivity().runOnUiThread(() -> {
                        callPoiManagerToRedrawPoiIcon();
                        setBasicPoiInfo(String.valueOf(poiID));
                    });
                    sendBroadcastToAllFavourite(!isRemoved);
                });


            }


        }
    }

    /**
     * A failed favourite change falls back to the offline layout, which hides the favourite
     * controls while the network is unavailable.
     */
    @Override
    public void poiFavouriteFailed() {
        offLineMode();
    }

    /**
     * The description card depends only on the description. The contact card is hidden when phone,
     * link, email and address are all empty; otherwise each row and its matching quick-action
     * button follow their own field, so a POI with only a phone and an address shows the call
     * button, phone row and address row.
     */
    private void updateVisibilityOfActionViews(String phone, String link, String email, String description, String address) {
        if (description.isEmpty()) {
            descriptionCardView.setVisibility(View.GONE);
        } else
            descriptionCardView.setVisibility(View.VISIBLE);

        if (phone.isEmpty() && link.isEmpty() && email.isEmpty() && address.isEmpty()) {
            CardD.setVisibility(View.GONE);
        } else {
            CardD.setVisibility(View.VISIBLE);

            if (phone.isEmpty())
                hideCallView();
            else {
                callCardViewClickable.setVisibility(View.VISIBLE);
                phoneLinearLayout.setVisibility(View.VISIBLE);
                phoneViewSeparator.setVisibility(View.VISIBLE);
            }

            if (link.isEmpty())
                hideWebSiteView();
            else {
                websiteCardViewClickable.setVisibility(View.VISIBLE);
                websiteLinearLayout.setVisibility(View.VISIBLE);
                websiteViewSeparator.setVisibility(View.VISIBLE);
            }

            if (email.isEmpty())
                hideMailView();
            else {
                mailCardViewClickable.setVisibility(View.VISIBLE);
                mailLinearLayout.setVisibility(View.VISIBLE);
                mailViewSeparator.setVisibility(View.VISIBLE);
            }

            if (address.isEmpty())
                addressLinearLayout.setVisibility(View.GONE);
            else {
                addressLinearLayout.setVisibility(View.VISIBLE);
                addressTextView.setVisibility(View.VISIBLE);
            }

        }
    }

    private void hideMailView() {
        mailCardViewClickable.setVisibility(View.GONE);
        mailLinearLayout.setVisibility(View.GONE);
        mailViewSeparator.setVisibility(View.GONE);
    }

    private void hideWebSiteView() {
        websiteCardViewClickable.setVisibility(View.GONE);
        websiteLinearLayout.setVisibility(View.GONE);
        websiteViewSeparator.setVisibility(View.GONE);
    }

    private void hideCallView() {
        callCardViewClickable.setVisibility(View.GONE);
        phoneLinearLayout.setVisibility(View.GONE);
        phoneViewSeparator.setVisibility(View.GONE);
    }

    /**
     * Uses the same text formatting as setDistance, but changes no visibility and lets a parse
     * error propagate to the caller.
     */
    private void addDistanceInfo() {

        if (poiData.getDistance() != null) {
            double distanceDouble = Double.parseDouble(poiData.getDistance());

            if (distanceDouble < 1) {

                distanceTextView.setText(mContext.getString(R.string.com_penguin_nav_ui_poi_distance, "1"));


            } else {
                int distanceInt = (int) Math.ceil(distanceDouble);
                String distance = String.valueOf(distanceInt);


                distanceTextView.setText(poiData.getDistance() != null ? mContext.getString(R.string.com_penguin_nav_ui_poi_distance, distance) : "");

            }
        } else {
            distanceTextView.setText(mContext.getString(R.string.com_penguin_nav_ui_poi_no_direction));
        }

    }

    /**
     * The hours section is hidden when there is no schedule, an empty one, or one where every day
     * is off; the || short-circuit keeps checkOpenDay from running when poiData or its schedule is
     * null.
     */
    private void prepareOpeningHours() {
        List<Schedule> schedule = null;
        if (poiData != null)
            schedule = poiData.getSchedule();
        if (schedule == null || schedule.isEmpty() || !checkOpenDay()) {
            openingHoursCardView.setVisibility(View.GONE);
            statusInfoContainer.setVisibility(View.GONE);
            viewSeparator4.setVisibility(View.GONE);

        } else {

            // ScheduleCalculation is used in a fixed order: complete the days, reset earlier data,
            // fill and order its map, then build the list and today's status further down.
            List<Schedule> fullSchedule = new ArrayList<>(scheduleCalculation.CheckFullingDay(schedule));
            scheduleCalculation.resetData();
            scheduleCalculation.fillHashMap(fullSchedule);
            scheduleCalculation.orderedHashMap();

            // Offline, the hours card stays hidden while the status row and separator are still
            // shown.
            if (!PINetworkStats.isOffline)
                openingHoursCardView.setVisibility(View.VISIBLE);

            statusInfoContainer.setVisibility(View.VISIBLE);

            viewSeparator4.setVisibility(View.VISIBLE);

            scheduleCalculation.fillListData();
            scheduleCalculation.checkDay();
            Date today = new Date();

            // The adapter receives the index of today from ScheduleCalculation along with the row
            // data.
            Integer indexOfToday = scheduleCalculation.getTodayNum(today);
            PoiOpeningHoursAdapter adapter = new PoiOpeningHoursAdapter(scheduleCalculation.getListData(), mContext, indexOfToday);
            openingHourRecyclerView.setAdapter(adapter);

            // Collapsing hides the list and divider with a quicker transition and shows the
            // summary hours unless the place is closed today; expanding hides the summary and
            // shows the full list. The arrow icon tracks the state.
            dropListIconContainer.setOnClickListener(view -> {

                if (openingHourRecyclerView.getVisibility() == View.VISIBLE) {
                    droplistIcon.startAnimation(MUtils.rotateImage(-180f, 0f));
                    openingHourRecyclerView.setVisibility(View.GONE);
                    recyclerViewDivider.setVisibility(View.GONE);

                    Transition transition = new AutoTransition();
                    transition.setDuration(100);
                    transition.setStartDelay(50);
                    TransitionManager.beginDelayedTransition(openingHoursCardView, transition);
                    if (scheduleCalculation.isClosedToday()) {
                        txtAvailableHours.setVisibility(View.GONE);

                    } else {
                        txtAvailableHours.setVisibility(View.VISIBLE);
                    }

                    droplistIcon.setImageResource(R.drawable.baseline_keyboard_arrow_down_24);
                } else {
                    droplistIcon.startAnimation(MUtils.rotateImage(180f, 0f));
                    Transition transition = new AutoTransition();
                    txtAvailableHours.setVisibility(View.GONE);
                    transition.setDuration(250);
                    transition.setStartDelay(125);
                    TransitionManager.beginDelayedTransition(openingHoursCardView, transition);
                    openingHourRecyclerView.setVisibility(View.VISIBLE);
                    recyclerViewDivider.setVisibility(View.VISIBLE);
                    droplistIcon.setImageResource(R.drawable.baseline_keyboard_arrow_up_24);
                }

            });
            // Turns scrolling on, then scrolls by the card's offset from the scroll view in window
            // coordinates; a card at y=1400 with the scroll view at y=300 scrolls by 1100.
            statusInfoContainer.setOnClickListener(view -> {

                enableScrolling(true);
                // Get the X and Y position of the target CardView
                int[] location = new int[2];
                openingHoursCardView.getLocationInWindow(location);
                int targetX = location[0];
                int targetY = location[1];

                // Get the position of the NestedScrollView
                int[] nestedOpeningHoursScrollViewLocation = new int[2];
                mainScrollView.getLocationInWindow(nestedOpeningHoursScrollViewLocation);

                // Calculate the relative position
                int scrollX = targetX - nestedOpeningHoursScrollViewLocation[0];
                int scrollY = targetY - nestedOpeningHoursScrollViewLocation[1];

                // Smoothly scroll to the target CardView
                mainScrollView.smoothScrollBy(scrollX, scrollY);
            });

        }
    }

    /**
     * An empty or null list hides the image strip at once. Otherwise URLs are validated on a
     * background thread and the result is posted back to the strip's UI thread.
     */
    private void updateInfoSheetData(List<String> images) {
        List<String> newImages = new ArrayList<>();
        if (images == null || images.isEmpty()) {
            imagesRecyclerView.setVisibility(View.GONE);
            return;
        }
        CompletableFuture<List<String>> validImagesFuture = CompletableFuture.supplyAsync(() -> {
            for (String img : images) {
                if (ImageUrlValidator.isValidImageUrl(img))
                    newImages.add(img);
            }
            return newImages;
        });
        validImagesFuture.thenAccept(validImages -> {

            imagesRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    // Offline with valid images, neither branch runs, so the strip keeps its
                    // current visibility (hidden after hideViews).
                    if (validImages.isEmpty()) {
                        imagesRecyclerView.setVisibility(View.GONE);
                    } else if (!PINetworkStats.isOffline) {
                        imagesRecyclerView.setVisibility(View.VISIBLE);
                        // A fresh horizontal layout manager is set with each new adapter.
                        imagesRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                        PoiImagesAdapter adapter = new PoiImagesAdapter(mContext, validImages);
                        imagesRecyclerView.setAdapter(adapter);
                    }
                }
            });
        });


    }

    /**
     * Runs on the common pool. A favourite with a non-empty label uses that label as its name;
     * otherwise the localized name is used. The name is also stored in nameOfPoi for the later map
     * symbol redraw.
     */
    public CompletableFuture<Pair<String, POIsPolygonModel>> processPoiDataAsync(String poiID) {
        return CompletableFuture.supplyAsync(() -> {
            // If the row is missing, the dereference below fails the future.
            POIsPolygonModel poiDataPolygon = RoomDB.getDatabase(mContext).poiPolygonsDao().getByID(poiID);
            if (poiDataPolygon.isFavourite() && poiDataPolygon.getLabel() != null && !poiDataPolygon.getLabel().isEmpty()) {
                nameOfPoi = poiDataPolygon.getLabel();

            } else {
                nameOfPoi = UtilsLanguage.getNameAsSelectedLanguage(poiDataPolygon.getName());

            }
            return Pair.create(nameOfPoi, poiDataPolygon);
        });
    }

    /**
     * Registers for bus events, adjusts the sheet height for a visible toast, then loads the
     * polygon off the main thread and posts the title, category and scroll setup to the main
     * looper.
     */
    public void setBasicPoiInfo(String poiID) {
        PIEventBus.getInstance().register(this);

        ToastStatus stats = ToastsMsgStatus.getCurrentStats();
        if (stats != null && stats.isShown()) {
            MUtils.setMaxSheetSize(mainCoordinatorLayout, stats.isShown());
        }

        // Accepts ids with a decimal part, so "42.0" becomes 42.
        this.poiID = (int) Double.parseDouble(poiID);
        Handler mainHandler = new Handler(Looper.getMainLooper());

        processPoiDataAsync(poiID).thenAccept(result -> {
            String nameOfPoi = result.first;
            POIsPolygonModel poiDataPolygon = result.second;
            // This category lookup still runs on the background thread that completed the future,
            // before anything is posted to the main thread.
            CategoryDetails categoryDetails = RoomDB.getDatabase(mContext).categoryDb().getCategoryById(String.valueOf(poiDataPolygon.getCategoryId()));

            mainHandler.post(()->{
                // The title uses the localized polygon name, while the map symbol below uses
                // nameOfPoi, which may be the favourite label.
                nameOfPoiTextView.setText(UtilsLanguage.getNameAsSelectedLanguage(poiDataPolygon.getName()));

                if (categoryDetails != null) {
                    poiCategoryTextView.setText(UtilsLanguage.getNameAsLanguageSelected(categoryDetails.getName()));

                    poiCategoryTextView.setVisibility(View.VISIBLE);
                } else {
                    poiCategoryTextView.setVisibility(View.GONE);
                }
                setupScrollBehavior();
                if (poiDataPolygon.isFavourite())
                    mapRef.get().drawingMapsHelper.updatePoiSymbol(poiDataPolygon.getId(), nameOfPoi);

            });


        }).exceptionally(throwable -> {
            // Failures are ignored
            return null;
        });

    }

    /**
     * The view reset runs only when POI data exists, so calling it twice is harmless. It clears the
     * state for the next POI and shows the skeleton loader until hideLoader runs. The event bus
     * registration is removed in every case.
     */
    public void resetPoiInfoView() {
        if (poiData != null) {
            poiData = null;
            txtAvailableHours.setText("");
            txtStatus.setText("");
            hideViews();
            recyclerViewDivider.setVisibility(View.GONE);
            // The summary hours are shown again and the arrow points down, matching the collapsed
            // list the next POI starts with.
            txtAvailableHours.setVisibility(View.VISIBLE);
            droplistIcon.setImageResource(R.drawable.baseline_keyboard_arrow_down_24);
            morePopupCardView.setVisibility(View.GONE);
            if (scheduleCalculation != null) {
                scheduleCalculation.resetData();
            }
            isMoreOpened = false;
            mainScrollView.setNestedScrollingEnabled(false);
            imagesRecyclerView.setNestedScrollingEnabled(false);
            btnsView.setNestedScrollingEnabled(false);
            showSkeltonLoader();
        }
        PIEventBus.getInstance().unregister(this);
    }

    /**
     * Returns true as soon as one schedule entry is not an off day; seven entries all marked off
     * give false, which hides the hours section.
     */
    private boolean checkOpenDay() {
        boolean isOpenedExist = false;
        for (Schedule schedule : poiData.getSchedule()) {
            if (!schedule.getOffDay()) {
                isOpenedExist = true;
                break;
            }
        }
        return isOpenedExist;
    }

    /**
     * Sets the flag that the touch listener returns, and turns nested scrolling on the image list
     * and button strip on or off to match.
     */
    public void enableScrolling(boolean enable) {
        // Adjust the behavior when scrolling is disabled
        disableScroll = !enable;

        if (enable) {
            setOnTouchListenerToMainScrollView();
            imagesRecyclerView.setNestedScrollingEnabled(true);
            btnsView.setNestedScrollingEnabled(true);

        } else {
            removeOnTouchListenerToMainScrollView();
            imagesRecyclerView.setNestedScrollingEnabled(false);
            btnsView.setNestedScrollingEnabled(false);
        }
    }

    /**
     * Returns disableScroll as read at the moment of each touch, not when the listener was set.
     */
    private void setOnTouchListenerToMainScrollView() {
        mainScrollView.setOnTouchListener((v, event) -> disableScroll);
    }

    private void removeOnTouchListenerToMainScrollView() {
        mainScrollView.setOnTouchListener(null);
    }

    /**
     * Expects a non-null list. Any previous amenities view is removed first so views from an
     * earlier POI do not pile up in the container.
     */
    public void insertAmenities(List<AmenityModel> amenityModels) {

        ConstraintLayout amenitiesContainer;
        amenitiesContainer = rootView.findViewById(R.id.com_penguin_nav_ui_amenities_main_container);
        if (amenitiesView != null)
            amenitiesView.removeView();
        if (amenityModels.size() > 0) {
            amenitiesContainer.setVisibility(View.VISIBLE);
            amenitiesView = new AmenitiesView(mContext);
            amenitiesView.setData(amenityModels);

            amenitiesView.insertTo(amenitiesContainer);
        } else {
            amenitiesContainer.setVisibility(View.GONE);
        }

    }

    /**
     * Uses nameOfPoi from the latest processPoiDataAsync run, so a favourite label appears on the
     * map symbol.
     */
    private void callPoiManagerToRedrawPoiIcon() {
        if (mContext != null && mapRef != null) {
            mapRef.get().drawingMapsHelper.updatePoiSymbol(poiData.getId(), nameOfPoi);
        }
    }

    /**
     * Sends an app-wide broadcast with the new favourite state as a boolean extra; nothing is sent
     * once destroy has cleared the context.
     */
    private void sendBroadcastToAllFavourite(boolean isFavourite) {
        Intent mapIntent = new Intent("com.penguin.nav.ui.all.favourite");
        mapIntent.putExtra("ALL_FAVOURITE_REFRESH_RESULTS_KEY", isFavourite);
        if (mContext != null) {
            mContext.sendBroadcast(mapIntent);
        }
    }
    /**
     * Four views share the SDK's reporting flag: the popup entry, its separator, the main
     * separator and the inline report row.
     */
    public void showReportAnIssue(){
          reportAnIssueMoreLinearLayout.setVisibility(PlugAndPlaySDK.isReportingIssuesEnabled()? View.VISIBLE :View.GONE);
         reportIssueSeparator.setVisibility(PlugAndPlaySDK.isReportingIssuesEnabled()? View.VISIBLE :View.GONE);
         rootView.findViewById(R.id.mainSeparator).setVisibility(PlugAndPlaySDK.isReportingIssuesEnabled()? View.VISIBLE :View.GONE);
         reportAnIssueLayout.setVisibility(PlugAndPlaySDK.isReportingIssuesEnabled()? View.VISIBLE :View.GONE);

    }

    /**
     * The reset runs first, while the views and schedule helper are still referenced; after that
     * the helper, context, root view and listener are released.
     */
    public void destroy() {
        resetPoiInfoView();
        if (scheduleCalculation != null) {
            scheduleCalculation.destroy();
            scheduleCalculation = null;
        }
        this.mContext = null;
        this.rootView = null;
        this.poiSheetClickListener = null;

    }

    /**
     * Delivered on the main thread. The status is stored globally, non-wifi toasts hide or show
     * the distance row, and a dismissed toast triggers a new distance fetch; the sheet's maximum
     * size follows whether a toast is shown.
     */
    @PISubscribe(threadMode = PIThreadMode.MAIN)
    public void onMessageEvent(ToastStatus toastStatus) {
        ToastsMsgStatus.setCurrentStatus(toastStatus.getToastType(), toastStatus.isShown());

        if (!toastStatus.isToastWifiConnectivity()) {
            distanceContainer.setVisibility(toastStatus.checkToastStatus() ? View.GONE : View.VISIBLE);

            viewSeparator5.setVisibility(toastStatus.checkToastStatus() ? View.GONE : View.VISIBLE);
                if(!toastStatus.isShown()){
                    updateDistance();
                }

        }
        MUtils.setMaxSheetSize(mainCoordinatorLayout, toastStatus.isShown());
    }

    /**
     * Fetches the POI again with the last known location; the result goes through setDistance,
     * which also replaces poiData. Errors are ignored.
     */
    public void updateDistance() {
        PILocation lastKnownLocation = PILocationManager.getLastKnownLocation();

        PoIManager.getPOIApi(new PoIDataDelegate() {
            @Override
            public void onPOiDataFetch(PoiData fetchedPoiData) {
                        setDistance(fetchedPoiData);
            }

            @Override
            public void onPoIDataError(String message) {

            }
        }, mContext, String.valueOf(poiID), lastKnownLocation, PoIViewSource.unknown);
    }

    @PISubscribe(threadMode = PIThreadMode.MAIN)
    public void onUnCoveredMsgTriggered(PIEventBusData<PiPostEventSource> postEventListener) {
        PiPostEventSource connectionClick = postEventListener.getData();

        // Completes a directions tap that was held back by a connection or covering toast and
        // tagged with the POI source.
        if (connectionClick.equals(PiPostEventSource.POI)) {
            poiSheetClickListener.onDirectionSelected(poiData);
        }

    }



    @PISubscribe(threadMode = PIThreadMode.MAIN)
    public void onUserLocationDetected(PIEventBusData<PiLocationFoundEvent> locationFoundEvent) {
        Object object = locationFoundEvent.getData();
        // Any location-found payload triggers a new distance fetch for the current POI.
        if (object instanceof PiLocationFoundEvent) {

            updateDistance();

        }
    }

    @PISubscribe(threadMode = PIThreadMode.MAIN)
    public void onConnectionStatusChanged(PiConnectionStateEvent event) {

        if (event instanceof PiConnectionStateEvent) {
            PiConnectionStateEvent toastStatus = event;
            // On reconnect the map fragment reselects the POI to reload its data; on disconnect
            // the sheet switches to its offline layout; other statuses are ignored.
            switch (toastStatus.getConnectionStatus()) {
                case CONNECTED:
                    mapRef.get().onSelectPOI(poiID, PoIViewSource.unknown);
                    break;
                case DISCONNECTED:
                    offLineMode();
                    break;
            }
        }
    }
}
