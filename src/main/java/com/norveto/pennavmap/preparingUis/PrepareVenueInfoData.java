/*
 * Builds and keeps current the venue details bottom sheet from a venue model, a cached venue card
 * and the nearest-gate distance. The constructor gets a GateViewModel and observes its gate list
 * into updateDistance. prepareVenueInfoSheet must run before the other methods: it finds every
 * view, creates the schedule helper, applies theme colours and fonts, and sets initial visibility.
 * setBasicInfo registers this object on the event bus and loads the venue card off the main
 * thread, then wires the floor and share buttons. setVenue fills hours, text and images and asks
 * the view model for gates. The nearest gate is kept in a static field shared by all instances;
 * the close button and destroy unregister from the bus.
 */
package com.norveto.pennavmap.preparingUis;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.Looper;
import android.transition.AutoTransition;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.LifecycleOwner;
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
import com.norveto.pennavmap.enums.ReportType;
import com.norveto.pennavmap.fonts.FontUI;
import com.norveto.pennavmap.interfaces.VenueSheetClickListener;
import com.norveto.pennavmap.managers.OffCampusNavManager;
import com.norveto.pennavmap.models.ColorsPallete.Theme;
import com.norveto.pennavmap.models.PIReportIssue;
import com.norveto.pennavmap.models.PiLocationFoundEvent;
import com.norveto.pennavmap.models.Schedule;
import com.norveto.pennavmap.models.ShareLocation;
import com.norveto.pennavmap.models.VenueInfoModel;
import com.norveto.pennavmap.models.bus.PIEventBusData;
import com.norveto.pennavmap.models.navigation.VenueGateDistance;
import com.norveto.pennavmap.models.selectors.VenueCards;
import com.norveto.pennavmap.ui.ToastMsg.PiPostEventSource;
import com.norveto.pennavmap.ui.ToastMsg.ToastManager;
import com.norveto.pennavmap.ui.ToastMsg.ToastsMsgStatus;
import com.norveto.pennavmap.ui.ToastMsg.toastModels.PiConnectionStateEvent;
import com.norveto.pennavmap.ui.ToastMsg.toastModels.ToastStatus;
import com.norveto.pennavmap.ui.activities.navigation.sheets.pathoverview.gates.GateViewModel;
import com.norveto.pennavmap.ui.fragments.map.adapters.PoiImagesAdapter;
import com.norveto.pennavmap.ui.fragments.map.adapters.PoiOpeningHoursAdapter;
import com.norveto.pennavmap.utils.HashingLocation;
import com.norveto.pennavmap.utils.ImageUrlValidator;
import com.norveto.pennavmap.utils.MConstants;
import com.norveto.pennavmap.utils.MUtils;
import com.norveto.pennavmap.utils.NavigationNoLocationHelper;
import com.norveto.pennavmap.utils.OnSingleClickListener;
import com.norveto.pennavmap.utils.UtilsLanguage;
import com.norveto.pennavmap.utils.shared_link.SharedLinkGenerator;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;

import penguin.com.pennav.Model.Data.Venue.Venue;
import penguin.com.pennav.PIDBManager;
import penguin.com.pennav.PILocationManager;

public class PrepareVenueInfoData {
    /**
     * Line limit used for the venue name and campus text once the sheet content is scrolled away
     * from the top.
     */
    final int targetMaxLine = 1;
    /**
     * With a threshold of 0, any positive scroll offset collapses the header text to
     * targetMaxLine.
     */
    final int SCROLL_Y_THRESHOLD = 0;
    private int venueId;
    private VenueInfoModel venueInfoModel;
    private VenueCards venueCardInfo;
    private ViewGroup rootView;
    private Context mContext;
    private ScheduleCalculation scheduleCalculation;
    private TextView txtStatus;
    private TextView txtAvailableHours;
    private CardView openingHoursCardView;
    private ImageView dropListIcon;
    private ConstraintLayout dropListIconContainer;
    private RecyclerView openingHourRecyclerView;
    private View recyclerViewDivider;
    private FrameLayout closeSheetFrameLayoutClickable;
    private ImageView closeImageView;
    private FrameLayout shareVenueFrameLayoutClickable;
    private ImageView shareVenueImageView;
    private TextView nameOfVenueTextView;
    private CardView directionCardViewClickable;
    private CardView floorMapsCardViewClickable;
    private ImageView floorMapsImageView;
    private TextView floorTextView;
    private LinearLayout floorLinearLayout;
    private CardView optionCardView;
    private View floorViewSeparator;
    private LinearLayout campusLinearLayout;
    private LinearLayout distanceInfoContainer;
    private TextView campusTextView;
    private TextView venueGateSmallestDistanceText;
    private View campusViewSeparator;
    private TextView campusLabelTextView;
    private TextView addressLabelTextView;
    private LinearLayout addressLinearLayout;
    private TextView addressTextView;
    private RecyclerView imagesRecyclerView;
    private LinearLayout reportAnIssueLayout;
    private TextView reportAnIssueTextView;
    private ImageView reportIssueImage;
    private VenueSheetClickListener venueSheetClickListener;
    NestedScrollView mainScrollView;
    private ConstraintLayout mainVenueInfoContainer;

    private CoordinatorLayout mainVenueCoordinator;
    private TextView campusNameText;
    private TextView dotSeparatorText;

    private ImageView directionsImageView;
    private TextView directionsTextView;
    private TextView detailsTxt;
    /**
     * Set back to true 100 ms after the close button runs.
     */
    private boolean maxLinesAdjusted = true;
    /**
     * Read by the scroll view's touch listener: true makes the listener consume every touch, so
     * the NestedScrollView does not scroll.
     */
    private boolean disableScroll = false;
    /**
     * Only stored and returned through getPreviousSheetState and setPreviousSheetState; this class
     * never interprets the value.
     */
    private int previousSheetState = 6;
    private GateViewModel gateViewModel;
    private View distanceContainer;
    /**
     * Static, so it is shared by every instance and readable through getSmallestDistanceVenueGate
     * without an instance. It is written by updateDistance and cleared by close,
     * resetVenueInfoView and destroy.
     */
    private static VenueGateDistance smallestDistanceVenueGate;

    /**
     * mContext must itself be a ViewModelStoreOwner or the cast throws ClassCastException, and a
     * LifecycleOwner must be reachable from it. The observer is bound to that owner's lifecycle,
     * so updateDistance is driven by the view model for as long as the owner lives.
     */
    public PrepareVenueInfoData(ViewGroup view, Context mContext, VenueSheetClickListener venueSheetClickListener) {
        this.rootView = view;
        this.mContext = mContext;
        this.venueSheetClickListener = venueSheetClickListener;
        gateViewModel = new ViewModelProvider((ViewModelStoreOwner) mContext).get(GateViewModel.class);
        gateViewModel.getData().observe(findLifecycleOwner(mContext), this::updateDistance);
    }
    /**
     * Unwraps ContextWrapper layers recursively until it reaches a LifecycleOwner. For example, a
     * theme wrapper around an activity returns the activity. If the chain ends at a context that
     * is neither an owner nor a wrapper, it throws IllegalArgumentException.
     */
    private LifecycleOwner findLifecycleOwner(Context context) {
        if (context instanceof LifecycleOwner) {return (LifecycleOwner) context;}
        if (context instanceof ContextWrapper) {
            Context baseContext = ((ContextWrapper) context).getBaseContext();
            return findLifecycleOwner(baseContext);
        }
        throw new IllegalArgumentException("Could not find a valid LifecycleOwner.");
    }

    /**
     * Needs prepareVenueInfoSheet to have run, because scheduleCalculation and the views are null
     * before then. Opening hours are prepared before the text and images. The gate fetch is
     * answered asynchronously through the observer, which calls updateDistance.
     */
    public void setVenue(VenueInfoModel venueInfoModel) {
        this.venueId = venueInfoModel.getId();
        this.venueInfoModel = venueInfoModel;
        prepareOpeningHours();
        prepareUiFromApiData();
        updateInfoSheetData(venueInfoModel.getImages());
        gateViewModel.fetchingGates(PIDBManager.getVenueByID(venueId), findLifecycleOwner(mContext));
    }

    /**
     * Stores only the id and model and refreshes no view. Later reads such as recallDataApi and
     * the event handlers use the new values.
     */
    public void setDistance(VenueInfoModel venueInfoModel) {
        this.venueId = venueInfoModel.getId();
        this.venueInfoModel = venueInfoModel;
    }

    public VenueInfoModel getVenueInfoData() {
        return this.venueInfoModel;
    }

    /**
     * Looks up every view from rootView, so it must run once, before setVenue, setBasicInfo or any
     * event arrives. The final calls run in a fixed order. hideViews hides the images and hours
     * card. handlingOffline then runs last, and when online it makes those views visible again
     * until setVenue decides.
     */
    public void prepareVenueInfoSheet() {
        distanceInfoContainer = rootView.findViewById(R.id.com_penguin_nav_ui_venue_distance_info_container);
        directionsTextView = rootView.findViewById(R.id.directionsTextView);
        directionsImageView = rootView.findViewById(R.id.directionsImageView);
        dotSeparatorText = rootView.findViewById(R.id.dotSeparatorText);
        campusNameText = rootView.findViewById(R.id.campusNameText);
        txtStatus = rootView.findViewById(R.id.com_penguin_nav_ui_venue_txtStatus);
        txtAvailableHours = rootView.findViewById(R.id.com_penguin_nav_ui_venue_txtAvailableHours);
        recyclerViewDivider = rootView.findViewById(R.id.com_penguin_nav_ui_recyclerView_divider);
        openingHoursCardView = rootView.findViewById(R.id.com_penguin_nav_ui_available_hours_card);
        dropListIcon = rootView.findViewById(R.id.dropListIcon);
        dropListIconContainer = rootView.findViewById(R.id.dropListIconContainer);
        // The schedule helper writes the status and summary text straight into these two
        // TextViews.
        scheduleCalculation = new ScheduleCalculation(mContext, txtStatus, txtAvailableHours);
        openingHourRecyclerView = rootView.findViewById(R.id.OpeningHourRecyclerView);
        // The opening-hours list size does not depend on its adapter's contents, which lets
        // RecyclerView skip re-measuring itself on item changes.
        openingHourRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        openingHourRecyclerView.setLayoutManager(layoutManager);
        detailsTxt = rootView.findViewById(R.id.com_penguin_nav_ui_details_text_view);
        mainScrollView = rootView.findViewById(R.id.com_penguin_nav_ui_scroll_view);
        // Nested scrolling starts off. The scroll listener installed by setupScrollBehavior
        // switches it on and off from then on.
        mainScrollView.setNestedScrollingEnabled(false);
        setOnTouchListenerToMainScrollView();
        nameOfVenueTextView = rootView.findViewById(R.id.com_penguin_nav_ui_location_details_bottom_sheet_header);
        directionCardViewClickable = rootView.findViewById(R.id.directionsCardView);
        floorMapsCardViewClickable = rootView.findViewById(R.id.floorMapsCardView);
        floorMapsImageView = rootView.findViewById(R.id.floorMapsImageView);
        floorTextView = rootView.findViewById(R.id.floorTextView);
        floorLinearLayout = rootView.findViewById(R.id.floorLinearLayout);
        optionCardView = rootView.findViewById(R.id.com_penguin_nav_ui_options_card_view);
        campusLinearLayout = rootView.findViewById(R.id.campusLinearLayout);
        addressLinearLayout = rootView.findViewById(R.id.addressLinearLayout);
        floorViewSeparator = rootView.findViewById(R.id.floorViewSeparator);
        campusViewSeparator = rootView.findViewById(R.id.campusViewSeparator);
        campusTextView = rootView.findViewById(R.id.campusTextView);
        venueGateSmallestDistanceText = rootView.findViewById(R.id.venueGateSmallestDistanceText);
        addressTextView = rootView.findViewById(R.id.addressTextView);
        campusLabelTextView = rootView.findViewById(R.id.campusLabelTextView);
        addressLabelTextView = rootView.findViewById(R.id.addressLabelTextView);
        closeSheetFrameLayoutClickable = rootView.findViewById(R.id.closeSheetCardViewClickable);
        closeImageView = rootView.findViewById(R.id.closeImageView);
        shareVenueFrameLayoutClickable = rootView.findViewById(R.id.shareLocationViewClickable);
        shareVenueImageView = rootView.findViewById(R.id.shareLocationImageView);
        imagesRecyclerView = rootView.findViewById(R.id.imagesRecyclerView);
        imagesRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        imagesRecyclerView.setNestedScrollingEnabled(false);
        mainVenueCoordinator = rootView.findViewById(R.id.main_venue_bottomSheet_coordinatorLayout);
        mainVenueInfoContainer = rootView.findViewById(R.id.bottom_sheet_venue);
        reportAnIssueLayout = rootView.findViewById(R.id.reportAnIssueLayout);
        reportAnIssueTextView = rootView.findViewById(R.id.reportAnIssueTextView);
        reportIssueImage = rootView.findViewById(R.id.reportAnIssueImageView);

        ImageView head = rootView.findViewById(R.id.com_penguin_nav_venue_head);
        // SRC_ATOP paints the colour only over the drawable's opaque pixels, so the indicator
        // keeps its shape.
        head.setColorFilter(Theme.sheetIndicatorColor.getvalue(), PorterDuff.Mode.SRC_ATOP);

        reportIssueImage.setColorFilter(Theme.poiCtaColor.getvalue());

        mainVenueInfoContainer.setBackgroundTintList(ColorStateList.valueOf(Theme.sheetBackgroundColorData.getvalue()));

        directionCardViewClickable.setBackgroundTintList(ColorStateList.valueOf(Theme.poiCtaColor.getvalue()));
        ((TextView)rootView.findViewById(R.id.floorMapsText)).setTextColor(Theme.secondaryButtonText.getvalue());
        recyclerViewDivider.setBackgroundTintList(ColorStateList.valueOf(Theme.borderWhiteBackgroundColor.getvalue()));
        floorViewSeparator.setBackgroundTintList(ColorStateList.valueOf(Theme.borderWhiteBackgroundColor.getvalue()));
        campusViewSeparator.setBackgroundTintList(ColorStateList.valueOf(Theme.borderWhiteBackgroundColor.getvalue()));
        rootView.findViewById(R.id.com_penguin_nav_ui_card_btns).setBackgroundTintList(ColorStateList.valueOf(Theme.secondarySheetBackgroundColor.getvalue()));
        openingHoursCardView.setBackgroundTintList(ColorStateList.valueOf(Theme.secondarySheetBackgroundColor.getvalue()));
        optionCardView.setBackgroundTintList(ColorStateList.valueOf(Theme.secondarySheetBackgroundColor.getvalue()));

        showReportAnIssue();
        hideViews();
        setUpClickListeners();
        applyFont();
        handlingOffline();
    }
    private void handlingOffline(){
        // The static offline flag is read only at this moment; later changes arrive through
        // onConnectionStatusChanged.
        if(PINetworkStats.isOffline){
            handleOfflineMode();
        }else{
            handleNormalMode();
        }
    }
    /**
     * Each FontUI call applies one text style to every view passed after it.
     */
    private void applyFont() {
        FontUI.setFontStyle(FontUI.H1.get(),nameOfVenueTextView);
        FontUI.setFontStyle(FontUI.CAPTION1.get(),venueGateSmallestDistanceText,campusNameText);
        FontUI.setFontStyle(FontUI.BUTTON4.get(),directionsTextView, ((TextView)rootView.findViewById(R.id.floorMapsText)));
        FontUI.setFontStyle(FontUI.HEADLINE.get(),detailsTxt);
        FontUI.setFontStyle(FontUI.SUBHEAD3.get(),rootView.findViewById(R.id.com_penguin_nav_ui_hours_details_txt),rootView.findViewById(R.id.floorLabelTextView), rootView.findViewById(R.id.campusLabelTextView), rootView.findViewById(R.id.addressLabelTextView));
        FontUI.setFontStyle(FontUI.BODY1.get(),txtAvailableHours);
        FontUI.setFontStyle(FontUI.BODY2.get(),floorTextView,campusTextView, addressTextView);
    }

    /**
     * Sets placeholders: the floor count shows "0" and the campus and address are emptied until
     * venue data fills them.
     */
    public void hideViews() {
        imagesRecyclerView.setVisibility(View.GONE);
        openingHoursCardView.setVisibility(View.GONE);
        floorTextView.setText("0");
        campusTextView.setText("");
        addressTextView.setText("");
    }

    public void showReportAnIssue(){
        // Follows the SDK setting each time it is called, so the report row appears only when
        // issue reporting is enabled.
        reportAnIssueLayout.setVisibility(PlugAndPlaySDK.isReportingIssuesEnabled() ? View.VISIBLE : View.GONE);
    }

    private void setOnTouchListenerToMainScrollView(){
        // Installed at setup and again whenever enableScrolling(false) is called. Because it reads
        // disableScroll on each touch, the listener does not need to be rebuilt when the flag
        // changes.
        mainScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return disableScroll;  // Return true to disable scrolling, false to allow scrolling
            }
        });
    }
    private void removeOnTouchListenerToMainScrollView(){
        mainScrollView.setOnTouchListener(null);
    }

    /**
     * Runs on the main thread after each successful venue-card load in setBasicInfo. Each call
     * replaces the scroll listener and adds one more one-shot layout listener.
     */
    public void setupScrollBehavior(){
        LinearLayout header_container = rootView.findViewById(R.id.header_container);
        LinearLayout header_empty = rootView.findViewById(R.id.header_empty);
        // Captured once per call and restored when the user returns to the top. For example, after
        // close has set 5 lines, scrolling down sets 1 line and scrolling back to 0 restores 5.
        int initialMaxLine = nameOfVenueTextView.getMaxLines();

        header_container.setBackgroundTintList(ColorStateList.valueOf(Theme.sheetBackgroundColorData.getvalue()));

        header_container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Copies the header's measured height into the spacer's layout height, so the
                // spacer reserves exactly the header's space.
                int height = header_container.getHeight();
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) header_empty.getLayoutParams();
                params.height = height;
                header_empty.setLayoutParams(params);

                // Removed after the first layout pass, so the spacer is sized once per
                // setupScrollBehavior call and not on every layout.
                header_container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        if(mainScrollView != null){
            mainScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX,scrollY, oldScrollX, oldScrollY)->{
                // The max-lines check makes the collapse happen once, rather than on every scroll
                // event past the threshold.
                if (scrollY > SCROLL_Y_THRESHOLD && nameOfVenueTextView.getMaxLines() == initialMaxLine) {
                    nameOfVenueTextView.setMaxLines(targetMaxLine);
                    campusNameText.setMaxLines(targetMaxLine);
                } else if(scrollY == 0 && nameOfVenueTextView.getMaxLines() == targetMaxLine){
                    nameOfVenueTextView.setMaxLines(initialMaxLine);
                    campusNameText.setMaxLines(initialMaxLine);
                }
                // Check if the user has scrolled to the bottom
                if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                    // The bottom is reached when scrollY equals the content height minus the
                    // viewport height. For example, content 1200 px tall in an 800 px viewport is
                    // at the bottom at scrollY 400; nested scrolling is then off, and on at any
                    // other offset.
                    mainScrollView.setNestedScrollingEnabled(false);
                } else {
                    mainScrollView.setNestedScrollingEnabled(true);
                }
            });
        }
    }

    @SuppressLint("SetTextI18n")
    private void prepareUiFromApiData() {
        String nameOfPoi = UtilsLanguage.getNameAsLanguageSelected(venueInfoModel.getName());
        // The campus name goes both to the header line under the title and to the campus detail
        // row below.
        String campusName = venueInfoModel.getCampus().getStringName();
        campusNameText.setText(campusName);
        String address = UtilsLanguage.getNameAsLanguageSelected(venueInfoModel.getAddress());


        // Theme colours are reapplied on every setVenue, after the views from
        // prepareVenueInfoSheet exist.
        updateThemeColor();

        // The branches are checked in order. First, while the location is still loading, a
        // detecting dialog is shown. Second, an uncovered or connection-error toast shows its
        // dialog, tagged with VENUE. Third, a Bluetooth or location toast opens the no-location
        // flow. Otherwise the request goes to navigation.
        directionCardViewClickable.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                ToastStatus currentShownToast = ToastsMsgStatus.getCurrentStats();
                if (ToastManager.getInstance().isLoadingLocation()) {
                    ToastManager.getInstance().showDetectingLocationDialog(mContext);
                } else if (currentShownToast != null && currentShownToast.checkToastMsgUnCoverOrConnectionError()) {
                    // Tagging the click with VENUE lets onUnCoveredMsgTriggered resume the
                    // direction request for this sheet once the dialog posts that source back.
                    ToastManager.getInstance().setClickEventListener(PiPostEventSource.VENUE);
                    ToastManager.getInstance().showDialogMsg();
                } else if (currentShownToast != null && ToastsMsgStatus.isBluetoothOrLocationToastShown()) {
                    navigateNoUserLocation();
                }else {
                    // An unknown or off-campus position only navigates when off-campus navigation
                    // is allowed. Otherwise the user picks a start point in the no-location sheet.
                    if((PILocationManager.getLastKnownLocation() == null || PILocationManager.getLastKnownLocation().offCampus)
                            && !OffCampusNavManager.canNavigateOffCampus()) {
                        navigateNoUserLocation();
                    }else{
                        venueSheetClickListener.onDirectionSelected(venueInfoModel);
                    }
                    // Only this last branch locks the button. It re-enables it 2000 ms later on
                    // the main thread's Handler, blocking repeat requests in that window.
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

        reportAnIssueLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                reportAnIssue();
            }
        });


        nameOfVenueTextView.setText(nameOfPoi);
        // The model's floor count only decides whether the floor button shows. The number
        // displayed is the size of the floor list from PIDBManager, and requireNonNull throws
        // NullPointerException if that lookup returns null.
        if (venueInfoModel.getFloorsCount() > 0) {
                floorMapsCardViewClickable.setVisibility(View.VISIBLE);
                int floorNumber = Objects.requireNonNull(PIDBManager.getFloorsByVenueID(venueInfoModel.getId())).size();
                floorTextView.setText(String.valueOf(floorNumber));
        } else {
            floorTextView.setText("0");
            floorMapsCardViewClickable.setVisibility(View.GONE);
        }

        String buildingNumber = "";
        // For example, address "Main St" with building number "12" is shown as "Main St, 12". With
        // no building number, only the address is shown.
        if (venueInfoModel.getBuildingNumber() != null) {buildingNumber = ", " + venueInfoModel.getBuildingNumber();}
        campusTextView.setText(campusName);
        addressTextView.setText(address + buildingNumber);
    }

    /**
     * Does nothing when no SDK events delegate is set; otherwise it reports a venue-type issue to
     * the host app.
     */
    private void reportAnIssue() {
        if(PlugAndPlaySDK.piEventsDelegate != null){
            PlugAndPlaySDK.piEventsDelegate.onReportIssue(new PIReportIssue(ReportType.VENUE));
        }
    }

    /**
     * Close clears the venue id to -1, the model and the shared nearest gate, and stops bus events
     * until setBasicInfo registers again. It then notifies the listener, restores 5-line text and
     * scrolls to the top. It also clears the view model's gates so a later venue does not show
     * stale distances.
     */
    private void setUpClickListeners() {
        closeSheetFrameLayoutClickable.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                venueId = -1;
                venueInfoModel = null;
                smallestDistanceVenueGate = null;
                PIEventBus.getInstance().unregister(PrepareVenueInfoData.this);
                venueSheetClickListener.onCloseSelected();
                nameOfVenueTextView.setMaxLines(5);
                campusNameText.setMaxLines(5);
                mainScrollView.scrollTo(0,0);
                gateViewModel.resetGates();
                new Handler().postDelayed(()-> maxLinesAdjusted = true,100);
            }
        });
    }

    private void navigateNoUserLocation() {
        // The nearest gate is passed as the destination hint. It is null when no gate distances
        // have arrived yet.
        NavigationNoLocationHelper.getInstance().setVenueDestinationStationInfo(venueInfoModel, smallestDistanceVenueGate, NavigationType.VenueGate);
        NavigationNoLocationHelper.getInstance().showSearchStationSheet();
    }

    private void updateThemeColor() {
        nameOfVenueTextView.setTextColor(Theme.mainTextColor.getvalue());
        floorMapsCardViewClickable.setBackgroundTintList(ColorStateList.valueOf(Theme.secondaryButtonColor.getvalue()));
        shareVenueFrameLayoutClickable.setBackgroundTintList(ColorStateList.valueOf(Theme.buttonsColor.getvalue()));
        closeSheetFrameLayoutClickable.setBackgroundTintList(ColorStateList.valueOf(Theme.buttonsColor.getvalue()));
        // This pair uses the string form of the colour, parsed by Color.parseColor, which throws
        // IllegalArgumentException for a string it cannot parse.
        shareVenueImageView.setColorFilter(Color.parseColor(Theme.secondarySystemColor.getValue()), android.graphics.PorterDuff.Mode.SRC_ATOP);
        closeImageView.setColorFilter(Color.parseColor(Theme.secondarySystemColor.getValue()), android.graphics.PorterDuff.Mode.SRC_ATOP);
        floorMapsImageView.setColorFilter(Theme.secondaryButtonText.getvalue());
        floorTextView.setTextColor(Theme.mainTextColor.getvalue());
        campusLabelTextView.setTextColor(Theme.secondarySystemColor.getvalue());
        addressLabelTextView.setTextColor(Theme.secondarySystemColor.getvalue());
        campusTextView.setTextColor(Theme.mainTextColor.getvalue());
        addressTextView.setTextColor(Theme.mainTextColor.getvalue());
        ((TextView)rootView.findViewById(R.id.floorLabelTextView)).setTextColor(Theme.secondarySystemColor.getvalue());
        ((TextView)rootView.findViewById(R.id.com_penguin_nav_ui_hours_details_txt)).setTextColor(Theme.secondarySystemColor.getvalue());
        reportAnIssueTextView.setTextColor(Theme.poiCtaColor.getvalue());

        campusNameText.setTextColor(Theme.secondarySystemColor.getvalue());
        dotSeparatorText.setTextColor(Theme.secondarySystemColor.getvalue());
        venueGateSmallestDistanceText.setTextColor(Theme.secondarySystemColor.getvalue());

        directionsImageView.setColorFilter(Theme.secondaryButtonText.getvalue());
        directionsTextView.setTextColor(Theme.secondaryButtonText.getvalue());

        txtAvailableHours.setTextColor(Theme.mainTextColor.getvalue());
        detailsTxt.setTextColor(Theme.mainTextColor.getvalue());
    }

    /**
     * Hides the distance and its dot when there is no gate, when the current toast's status check
     * holds, or when off campus. Otherwise it rounds the distance string up to whole metres. For
     * example, "12.1" gives 13, and "0.4" gives 1. "0" or "-0.5" round up to 0, which is below 1
     * and shows the zero-metre string. A non-numeric string makes Double.parseDouble throw
     * NumberFormatException.
     */
    private void addDistanceInfo(VenueGateDistance smallestDistanceVenueGate) {
        ToastStatus currentShownToast = ToastsMsgStatus.getCurrentStats();
        if(smallestDistanceVenueGate == null || (currentShownToast != null && currentShownToast.checkToastStatus()) || ToastManager.getInstance().isOffCampus()) {
            dotSeparatorText.setVisibility(View.GONE);
            venueGateSmallestDistanceText.setVisibility(View.GONE);
        }
        else {
            dotSeparatorText.setVisibility(View.VISIBLE);
            venueGateSmallestDistanceText.setVisibility(View.VISIBLE);
            String stringDistance = smallestDistanceVenueGate.distance;
            if(stringDistance != null && !stringDistance.isEmpty()){
                double doubleDistance = Double.parseDouble(stringDistance);
                int intDistance = (int) Math.ceil(doubleDistance);
                if (intDistance < 1) { venueGateSmallestDistanceText.setText(R.string.com_penguin_nav_ui_0_m);
                } else {
                    String distance = intDistance + mContext.getString(R.string.com_penguin_nav_uiM);
                    venueGateSmallestDistanceText.setText(distance);
                }
            }else{
                dotSeparatorText.setVisibility(View.GONE);
                venueGateSmallestDistanceText.setVisibility(View.GONE);
            }
        }
    }


    /**
     * The card shows only when the schedule has at least one non-off day. The ScheduleCalculation
     * steps run in a fixed order: reset, adjust days, fill the map, order it, build the list data,
     * then check the day. The adapter gets that list plus today's number, computed from the
     * current date.
     */
    private void prepareOpeningHours() {
        List<Schedule> schedule = venueInfoModel.getScheduleList();
        if (schedule != null && !schedule.isEmpty() && checkOpenDay()) {
            // Clears data left from a previous venue, because the same helper instance is reused
            // across setVenue calls.
            scheduleCalculation.resetData();
            List<Schedule> modifiedSchedule = new ArrayList<>(scheduleCalculation.CheckFullingDay(schedule));
            scheduleCalculation.fillHashMap(modifiedSchedule);
            scheduleCalculation.orderedHashMap();
            openingHoursCardView.setVisibility(View.VISIBLE);

            scheduleCalculation.fillListData();

            scheduleCalculation.checkDay();

            Date todayDate = new Date();
            Integer todayNum = scheduleCalculation.getTodayNum(todayDate);

            openingHourRecyclerView.setAdapter(new PoiOpeningHoursAdapter(scheduleCalculation.getListData(), mContext, todayNum));
            // Toggles between a collapsed state, showing the summary line, and an expanded state,
            // showing the full list. The listener is replaced on every setVenue.
            dropListIconContainer.setOnClickListener(view -> {
                if (openingHourRecyclerView.getVisibility() == View.VISIBLE) {
                    dropListIcon.startAnimation(MUtils.rotateImage(-180, 0));
                    // Posted so the scroll to the top runs after the collapse is laid out.
                    mainScrollView.post(() -> mainScrollView.fullScroll(View.FOCUS_UP));
                    openingHourRecyclerView.setVisibility(View.GONE);
                    recyclerViewDivider.setVisibility(View.GONE);
                    Transition transition = new AutoTransition();
                    transition.setDuration(100);
                    transition.setStartDelay(50);
                    TransitionManager.beginDelayedTransition(openingHoursCardView, transition);
                    // When collapsed, the summary line stays hidden on a day the venue is closed.
                    if (scheduleCalculation.isClosedToday()) {
                        txtAvailableHours.setVisibility(View.GONE);
                    } else {
                        txtAvailableHours.setVisibility(View.VISIBLE);
                    }
                    dropListIcon.setImageResource(R.drawable.baseline_keyboard_arrow_down_24);
                } else {
                    dropListIcon.startAnimation(MUtils.rotateImage(180, 0));
                    Transition transition = new AutoTransition();
                    // When expanded, the summary line is hidden because the list shows every day;
                    // the expand animation is longer than the collapse one.
                    txtAvailableHours.setVisibility(View.GONE);
                    transition.setDuration(250);
                    transition.setStartDelay(125);
                    TransitionManager.beginDelayedTransition(openingHoursCardView, transition);
                    openingHourRecyclerView.setVisibility(View.VISIBLE);
                    recyclerViewDivider.setVisibility(View.VISIBLE);
                    dropListIcon.setImageResource(R.drawable.baseline_keyboard_arrow_up_24);
                }
            });
        } else {
            openingHoursCardView.setVisibility(View.GONE);
        }
    }

    /**
     * Checks the URLs on a common-pool thread and fills a list created on the caller's thread. It
     * then posts the result to the view, because the thenAccept callback may run off the main
     * thread.
     */
    private void updateInfoSheetData(List<String> images) {
        // Looks the images list up again by id into a local variable, which the async callback
        // captures.
        RecyclerView imagesRecyclerView = rootView.findViewById(R.id.imagesRecyclerView);
        List<String> newImages = new ArrayList<>();

        if (images != null && !images.isEmpty()) {
            // When offline this returns early, so the offline handling at the end of the
            // method is skipped.
            if (PINetworkStats.isOffline)
                return;

            // Validate image URLs off the main thread, then show the valid ones
            CompletableFuture<List<String>> validImagesFuture = CompletableFuture.supplyAsync(() -> {
                for (String img : images) {
                    if (ImageUrlValidator.isValidImageUrl(img)) {
                        // Keeps the original order of the valid URLs; invalid ones are dropped
                        // silently.
                        newImages.add(img);
                    }
                }
                return newImages;
            });

            validImagesFuture.thenAccept(validImages -> {
                imagesRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // When every URL fails validation, the images list is hidden instead of
                        // showing an empty strip.
                        if (validImages.isEmpty()) {
                            imagesRecyclerView.setVisibility(View.GONE);
                        } else {
                            imagesRecyclerView.setVisibility(View.VISIBLE);
                            imagesRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                            PoiImagesAdapter poiImagesAdapter = new PoiImagesAdapter(mContext, validImages);
                            imagesRecyclerView.setAdapter(poiImagesAdapter);
                        }
                    }
                });
            });
        } else {
            imagesRecyclerView.setVisibility(View.GONE);
        }

        // Online, the share button is shown, even if the images are still being validated.
        if (PINetworkStats.isOffline) {
            handleOfflineMode();
        } else {
            shareVenueFrameLayoutClickable.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing when no venue is loaded. Otherwise it returns the hours card to its collapsed
     * state, with the summary visible, the list and divider hidden, and a down arrow, so the next
     * venue opens collapsed.
     */
    public void resetVenueInfoView() {
        if(venueInfoModel != null){
            smallestDistanceVenueGate = null;
            venueInfoModel = null;
            venueGateSmallestDistanceText.setText("");
            txtAvailableHours.setText("");
            txtStatus.setText("");
            openingHourRecyclerView.setVisibility(View.GONE);
            recyclerViewDivider.setVisibility(View.GONE);
            txtAvailableHours.setVisibility(View.VISIBLE);
            dropListIcon.setImageResource(R.drawable.baseline_keyboard_arrow_down_24);
            if(scheduleCalculation != null){
                scheduleCalculation.resetData();
            }
            mainScrollView.setNestedScrollingEnabled(false);
            imagesRecyclerView.setNestedScrollingEnabled(false);
            hideViews();
        }
    }

    /**
     * Registers for bus events each time it is called. The Room lookup runs on a common-pool
     * thread, and the UI work is posted to the main looper. If the card is missing, nothing is
     * changed. If the lookup throws, the future completes exceptionally and the thenApply step is
     * skipped.
     */
    public void setBasicInfo(String venueId) {
        PIEventBus.getInstance().register(this);
        ToastStatus currentShownToast = ToastsMsgStatus.getCurrentStats();

        // A visible toast limits the sheet's maximum size before the content loads.
        if (currentShownToast != null && currentShownToast.isShown()) {
            MUtils.setMaxSheetSize(mainVenueCoordinator, currentShownToast.isShown());
        }
        CompletableFuture.supplyAsync(() -> {
            return RoomDB.getDatabase(mContext).venueCardsDoa().getVenueByID(venueId);
        }).thenApply(venueCard -> {
            if (venueCard != null) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    nameOfVenueTextView.setText(UtilsLanguage.getNameAsLanguageSelected(venueCard.getName()));
                    floorMapsCardViewClickable.setOnClickListener(new OnSingleClickListener() {
                        @Override
                        public void onSingleClick(View v) {
                            venueSheetClickListener.onFloorBtnSelected(venueCard);
                        }
                    });

                    shareVenueFrameLayoutClickable.setOnClickListener(new OnSingleClickListener() {
                        @Override
                        public void onSingleClick(View v) {
                            // The share click does nothing unless the shared base URL is set and
                            // non-empty.
                            if (HashingLocation.url != null && !HashingLocation.url.isEmpty()) {
                                String hashedUrl = HashingLocation.hashUrl(new ShareLocation(venueCard.getId(), MConstants.SERVICE_URL, MConstants.SERVICE_NAME, "venue"));
                                String name = UtilsLanguage.getNameAsLanguageSelected(venueCard.getName());
                                // The SDK flag chooses between the built-in share flow and handing
                                // the hashed link to the host's delegate. The delegate call is
                                // skipped when no delegate is set.
                                if (!PlugAndPlaySDK.enableSharedLocationCallBack) {
                                    SharedLinkGenerator sharedLinkGenerator = SharedLinkGenerator.getInstance(rootView.getContext());
                                    sharedLinkGenerator.shareDeepLink(name + "\n\n", hashedUrl, new SharedLinkGenerator.SharedLinkStatus() {
                                        @Override
                                        public void onSuccess() {
                                            // On a successful share the venue data is requested
                                            // again through the listener. On failure,
                                            // setVisibility hides the share button, distance,
                                            // images and hours card.
                                            recallDataApi();
                                        }
                                        @Override
                                        public void onFailure() {
                                            setVisibility(View.GONE);
                                        }
                                    });
                                } else {
                                    if (PlugAndPlaySDK.piEventsDelegate != null) {
                                        PlugAndPlaySDK.piEventsDelegate.onSharedLocation(hashedUrl);
                                    }
                                }
                            }
                        }
                    });
                    setupScrollBehavior();
                });
            }
            return venueCard;
        });

    }

    public int getPreviousSheetState() {
        return previousSheetState;
    }

    public void setPreviousSheetState(int previousSheetState) {
        this.previousSheetState = previousSheetState;
    }

    /**
     * Returns true when at least one non-null entry is not an off day. For example, [off, off,
     * open] gives true, while an all-off, all-null or null list gives false.
     */
    private boolean checkOpenDay() {
        boolean isOpenScheduleExists = false;
        if (venueInfoModel.getScheduleList() != null) {
            for (Schedule scheduleDay : venueInfoModel.getScheduleList()) {
                if (scheduleDay != null && !scheduleDay.getOffDay()) {
                    isOpenScheduleExists = true;
                    break;
                }
            }
        }
        return isOpenScheduleExists;
    }


    /**
     * disableScroll changes, and the listener that reads it is installed when scrolling is disabled
     * and removed when it is enabled.
     */
    public void enableScrolling(boolean enable) {
        disableScroll = !enable;
        // Enabling removes the listener entirely rather than leaving one that returns false, so
        // touches reach the scroll view directly.
        if(enable){
            removeOnTouchListenerToMainScrollView();
        }else{
            setOnTouchListenerToMainScrollView();
        }
    }
    /**
     * Posted so the scroll runs after any pending layout; it is skipped before
     * prepareVenueInfoSheet has found the scroll view.
     */
    public void scrollToTop(){
        if(mainScrollView != null){
            mainScrollView.post(()-> mainScrollView.fullScroll(View.FOCUS_UP));
        }
    }


    /**
     * After this call the context, root view, schedule helper and listener are null. Methods that
     * use them must not run again on this instance.
     */
    public void destroy() {
        smallestDistanceVenueGate = null;
        PIEventBus.getInstance().unregister(this);
        this.mContext = null;
        this.rootView = null;
        this.scheduleCalculation = null;
        this.venueSheetClickListener = null;
    }

    /**
     * Runs on the main thread. For a toast other than Wi-Fi connectivity it hides the distance.
     * Once that toast is no longer shown and a venue is loaded, it fetches the gates again. The
     * sheet's maximum size follows the toast's visibility in every case.
     */
    @PISubscribe(threadMode = PIThreadMode.MAIN)
    public void onMessageEvent(ToastStatus event) {
        if (!event.isToastWifiConnectivity()){
            dotSeparatorText.setVisibility(View.GONE);
            venueGateSmallestDistanceText.setVisibility(View.GONE);
            if (!event.isShown() && venueInfoModel != null) {
                // Skipped when no venue is loaded, as after close or reset.
                Venue venue = PIDBManager.getVenueByID(venueInfoModel.getId());
                // Casts the context directly, so this path needs mContext itself to be a
                // LifecycleOwner, unlike the wrapper walk used in the constructor.
                LifecycleOwner lifecycleOwner = (LifecycleOwner) mContext;
                if (venue != null)
                    gateViewModel.fetchingGates(venue, lifecycleOwner);
            }
        }
        MUtils.setMaxSheetSize(mainVenueCoordinator, event.isShown());
    }


    /**
     * Observer of the view model's gate list. A null or empty list leaves the previous nearest
     * gate and text unchanged. The cast requires the list to be an ArrayList, or it throws
     * ClassCastException.
     */
    private void updateDistance(List<VenueGateDistance> venueGateDistances) {
        if(venueGateDistances != null && !venueGateDistances.isEmpty()){
            smallestDistanceVenueGate = MUtils.getVenueGateWithSmallestDistance((ArrayList<VenueGateDistance>) venueGateDistances);
            // The nearest gate is also stored on the model, so listeners that receive the model
            // later get it.
            if(venueInfoModel != null) {venueInfoModel.setVenueGateWithSmallestDistance(smallestDistanceVenueGate);
            }
            addDistanceInfo(smallestDistanceVenueGate);
        }
    }

    public static VenueGateDistance getSmallestDistanceVenueGate(){
        return smallestDistanceVenueGate;
    }


    @PISubscribe(threadMode = PIThreadMode.MAIN)
    public void onUnCoveredMsgTriggered(PIEventBusData<PiPostEventSource> event) {
        PiPostEventSource piPostEventSource = event.getData();
        if(piPostEventSource.equals(PiPostEventSource.VENUE)){
            venueSheetClickListener.onDirectionSelected(venueInfoModel);
        }
    }

    @PISubscribe(threadMode = PIThreadMode.MAIN)
    public void onUserLocationDetected(PIEventBusData<PiLocationFoundEvent> event) {
        PiLocationFoundEvent piPostEventSource = event.getData();
        if (piPostEventSource instanceof PiLocationFoundEvent && venueInfoModel != null) {
            Venue venue = PIDBManager.getVenueByID(venueInfoModel.getId());
            LifecycleOwner lifecycle = (LifecycleOwner) mContext;
            gateViewModel.fetchingGates(venue, lifecycle);
        }
    }

    @PISubscribe(threadMode = PIThreadMode.MAIN)
    public void onConnectionStatusChanged(PiConnectionStateEvent event){
        if (event instanceof PiConnectionStateEvent) {
            PiConnectionStateEvent toastStatus = event;
            switch (toastStatus.getConnectionStatus()) {
                case CONNECTED:
                    recallDataApi();
                    break;
                case DISCONNECTED:
                    PrepareVenueInfoData.this.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Only View.VISIBLE shows the views. Every other value, including View.INVISIBLE, maps to
     * GONE. Showing also forces the opening-hours card visible even when the venue has no
     * hours.
     */
    void setVisibility(int mode) {
        int visibility = (mode == View.VISIBLE) ? View.VISIBLE : View.GONE;
        shareVenueFrameLayoutClickable.setVisibility(visibility);
        venueGateSmallestDistanceText.setVisibility(visibility);
        dotSeparatorText.setVisibility(visibility);
        imagesRecyclerView.setVisibility(visibility);
        openingHoursCardView.setVisibility(visibility);
    }

    /**
     * Used from handlingOffline at sheet setup when the device is online.
     */
    void handleNormalMode(){
        setVisibility(View.VISIBLE);
    }

    /**
     * Used at sheet setup and at the end of updateInfoSheetData when the offline flag is set.
     */
    void handleOfflineMode(){
        setVisibility(View.GONE);
    }
    /**
     * Passes the stored venue id to the listener, which is -1 after the sheet has been closed. It
     * is called after a successful share and on reconnect.
     */
    public void recallDataApi(){
        venueSheetClickListener.onRecallApi(venueId);
    }
}
