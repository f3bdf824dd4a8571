/*
 * Shows a bottom sheet with the details of a shared map location: its campus, venue and floor,
 * plus close, share, directions, favourite and report-an-issue actions. insertTo must run before
 * setData or show, because it stores the weak map-fragment reference, the activity-scoped view
 * models and the live-data observers that those methods use. setData fills the labels and starts
 * an asynchronous favourite lookup. The observer callbacks then update the shared
 * sharedLocationModel, favouriteResponseModel, isAddedToFavourite and isRemoved state, which
 * updateFavourite and show read to redraw the header and the map marker. The view registers on
 * PIEventBus in setSheetMaxSize and unregisters in hide, hideBottomSheet and onDetachedFromWindow,
 * so the @PISubscribe handlers react to toast and connection events only between those calls.
 */
package com.norveto.pennavmap.ui.fragments.map.sharedLocation;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.norveto.bus.PIEventBus;
import com.norveto.bus.PISubscribe;
import com.norveto.bus.PIThreadMode;
import com.norveto.pennavmap.PlugAndPlaySDK;
import com.norveto.pennavmap.R;
import com.norveto.pennavmap.base.BaseBottomSheetBehavior;
import com.norveto.pennavmap.connections.PINetworkStats;
import com.norveto.pennavmap.databinding.ComPenguinNavUiBottomSheetSharedLocationDetailsBinding;
import com.norveto.pennavmap.enums.FavouriteType;
import com.norveto.pennavmap.enums.NavigationType;
import com.norveto.pennavmap.enums.ReportType;
import com.norveto.pennavmap.enums.SourceSelectedFavouriteType;
import com.norveto.pennavmap.managers.drawing.DrawingSharedLocationManager;
import com.norveto.pennavmap.models.FavouriteLocationModel;
import com.norveto.pennavmap.models.FavouriteResponseModel;
import com.norveto.pennavmap.models.FloorNameInfo;
import com.norveto.pennavmap.models.LangCode;
import com.norveto.pennavmap.models.NameInfo;
import com.norveto.pennavmap.models.PIReportIssue;
import com.norveto.pennavmap.models.bus.PIEventBusData;
import com.norveto.pennavmap.models.navigation.DestinationLocation;
import com.norveto.pennavmap.sharedData.HashingHelper;
import com.norveto.pennavmap.sharedData.SharedLinkGenerator;
import com.norveto.pennavmap.sharedData.SharedLocationManager;
import com.norveto.pennavmap.sharedData.models.ShareLocationModel;
import com.norveto.pennavmap.ui.ToastMsg.PiPostEventSource;
import com.norveto.pennavmap.ui.ToastMsg.ToastManager;
import com.norveto.pennavmap.ui.ToastMsg.ToastsMsgStatus;
import com.norveto.pennavmap.ui.ToastMsg.toastModels.PiConnectionStateEvent;
import com.norveto.pennavmap.ui.ToastMsg.toastModels.ToastStatus;
import com.norveto.pennavmap.ui.activities.navigation.Utils.NavigationHelperUtilData;
import com.norveto.pennavmap.ui.fragments.map.PIMapViewFragment;
import com.norveto.pennavmap.ui.fragments.map.SheetTransitionManager;
import com.norveto.pennavmap.ui.fragments.map.favourites.details.FavouriteDetailView;
import com.norveto.pennavmap.ui.fragments.map.favourites.main.FavouriteViewModel;
import com.norveto.pennavmap.utils.MConstants;
import com.norveto.pennavmap.utils.MUtils;
import com.norveto.pennavmap.utils.NavigationNoLocationHelper;
import com.norveto.pennavmap.utils.OnSingleClickListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import penguin.com.pennav.Model.Data.Floor.Floor;
import penguin.com.pennav.Model.Data.Venue.Venue;
import penguin.com.pennav.PIDBManager;
import penguin.com.pennav.PILocationManager;

/**
 * Works as both a custom view and a controller for the map fragment. It also acts as its own
 * sheet-behaviour listener, though both of those callbacks are empty.
 */
public class SharedLocationDetailsView extends ConstraintLayout implements BaseBottomSheetBehavior.SheetBehaviorListener {

    /**
     * Held weakly so the sheet does not keep the fragment alive. It is null until insertTo and is
     * cleared again on detach. Most actions call mapRef.get() directly, so they need insertTo to
     * have run first.
     */
    private WeakReference<PIMapViewFragment> mapRef;

    private Context context;
    private LifecycleOwner lifeCycleOwner;
    private ComPenguinNavUiBottomSheetSharedLocationDetailsBinding binding;
    private SharedLocationDetailsBottomSheetBehavior bottomSheet;
    private TextView campusName, venueName, floorName;
    private FrameLayout  shareCardClickable , closeCardClickable;
    private LinearLayout addToFavLayout , reportAnIssueLayout , directionsLayout;
    /**
     * The location currently on display. It feeds every label, the marker id and the navigation
     * destination. It is null before setData and after detach.
     */
    private ShareLocationModel sharedLocationModel = null;
    private boolean isOpened = false;
    private SharedLocationDetailsViewHolder viewHolder;
    private FavouriteViewModel favouriteViewModel;
    private SharedLocationDetailsViewModel locationDetailsViewModel;
    /**
     * True while favouriteResponseModel is a saved favourite. A remove or re-add request does not
     * flip it; favouriteUpdated flips it once the view model reports success.
     */
    private boolean isAddedToFavourite = false;
    private FavouriteResponseModel favouriteResponseModel = null;
    /**
     * Set just before a remove request, so that updateFavourite redraws the plain shared-location
     * marker when the removal completes. show, a re-add and the favourite dialog's dismissal clear
     * it again.
     */
    private boolean isRemoved = false;
    private BaseBottomSheetBehavior.SheetBehaviorListener sheetBehaviorListener;
    /**
     * The observers are kept as fields so that onDetachedFromWindow can remove these exact
     * instances. A fresh method reference would not match the registered observer and would not be
     * removed.
     */
    private final Observer<FavouriteResponseModel> sharedLocationObserver = this::favouriteAdded;
    private final Observer<FavouriteResponseModel> alreadyAddedObserver = this::existInFavourites;
    private final Observer<Boolean> favouriteUpdatedObserver = this::favouriteUpdated;

    public SharedLocationDetailsView(@NonNull Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public SharedLocationDetailsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public SharedLocationDetailsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public SharedLocationDetailsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        initView();
    }
    /**
     * Inflates the sheet layout into this view and starts it hidden. At construction mapRef is
     * still null, so hideBottomSheet only resets local state and touches no map.
     */
    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.com_penguin_nav_ui_bottom_sheet_shared_location_details, this, true);
        binding = ComPenguinNavUiBottomSheetSharedLocationDetailsBinding.bind(view);
        initBinding(binding);
        hideBottomSheet(true);
    }
    private void initBinding(ComPenguinNavUiBottomSheetSharedLocationDetailsBinding binding) {
        viewHolder = new SharedLocationDetailsViewHolder(binding);
        bottomSheet = viewHolder.getBottomSheet();
        campusName = viewHolder.getCampusName();
        venueName = viewHolder.getVenueName();
        floorName = viewHolder.getFloorName();
        directionsLayout = viewHolder.getDirectionsClickable();
        // An empty listener makes the content container clickable, so taps on it are consumed
        // there instead of reaching whatever lies beneath the sheet.
        viewHolder.getContentContainer().setOnClickListener(v -> {});
        shareCardClickable = viewHolder.getShareCardClickable();
        closeCardClickable = viewHolder.getCloseCardClickable();
        addToFavLayout = viewHolder.getAddToFavLayout();
        reportAnIssueLayout = viewHolder.getReportAnIssueLayout();
        // Replaces the bottom-sheet behaviour taken from the view holder a few lines earlier with
        // a newly built one sized to the screen.
        initBottomSheet();
        setClickListeners();
        // The share button is visible only when HashingHelper reports that a URL exists.
        // onConnectionStatusChanged later also requires a connected state.
        shareCardClickable.setVisibility(HashingHelper.getInstance().isUrlExist()?VISIBLE:GONE);
    }
    private void initBottomSheet() {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // The full display height in pixels, passed to the behaviour as the reference height for
        // sizing and positioning the sheet.
        int screenHeight = displayMetrics.heightPixels;
        sheetBehaviorListener = this;
        bottomSheet = new SharedLocationDetailsBottomSheetBehavior(binding.comPenguinNavUiSharedLocationDetailsBehaviour, viewHolder.getIndicatorContainer(), screenHeight, sheetBehaviorListener);
    }

    /**
     * Inflates a second copy of the layout into the given container, not into this view, and
     * rebinds every view field to that copy. From here on, all UI updates go to the copy inside
     * the container. Both view models come from a ViewModelProvider on the context, so the context
     * must implement ViewModelStoreOwner, or the cast throws ClassCastException. Screens that ask
     * the same owner receive the same instances.
     */
    public void insertTo(PIMapViewFragment piMapViewFragment, ViewGroup container) {
        mapRef = new WeakReference<>(piMapViewFragment);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.com_penguin_nav_ui_bottom_sheet_shared_location_details, container, false);
        binding = ComPenguinNavUiBottomSheetSharedLocationDetailsBinding.bind(view);
        initBinding(binding);
        container.addView(view);
        container.bringChildToFront(view);
        // Walks the ContextWrapper chain to a LifecycleOwner, and throws IllegalArgumentException
        // if it finds none. setObserver needs this owner.
        lifeCycleOwner = findLifecycleOwner(getContext());
        locationDetailsViewModel =  new ViewModelProvider((ViewModelStoreOwner) getContext()).get(SharedLocationDetailsViewModel.class);
        favouriteViewModel =  new ViewModelProvider((ViewModelStoreOwner) getContext()).get(FavouriteViewModel.class);
        setClickListeners();
        // Must follow the assignments above. setObserver skips any view model that is still null,
        // and it binds the observers to lifeCycleOwner.
        setObserver();
        // Also registers this view on the event bus, which enables the toast and connection
        // handlers.
        setSheetMaxSize();
        PIEventBusData<String> eventBus = new PIEventBusData<>();
        eventBus.setData("");
        PIEventBus.getInstance().post(eventBus);
    }
    /**
     * Registers on the bus first, so toast changes posted later reach onMessageEvent. It then
     * applies the current state once, if a toast is already visible. With no toast or a hidden
     * toast, the sheet keeps its size.
     */
    private void setSheetMaxSize (){
        PIEventBus.getInstance().register(this);
        ToastStatus currentShownToast = ToastsMsgStatus.getCurrentStats();
        if (currentShownToast != null && currentShownToast.isShown()){
            MUtils.setMaxSheetSize(viewHolder.getMainSharedLayout() , currentShownToast.isShown());
        }
    }

    /**
     * Stores the model and refreshes the favourite header and location labels. If the model
     * carries a saved favourite, that favourite is used directly. Otherwise favouriteViewModel is
     * asked whether the location is already a favourite, and a positive answer arrives later
     * through existInFavourites. This path needs insertTo to have set both view models. The sheet
     * state is reset on each call, and the bus registration and size limit are reapplied at the
     * end.
     */
    public void setData(ShareLocationModel sharedLocationModel) {
        PIEventBus.getInstance().post(new PIEventBusData<>());
        this.sharedLocationModel = sharedLocationModel;
        if (sharedLocationModel != null && sharedLocationModel instanceof ShareLocationModel){
            //get favourite response from location model.
            favouriteResponseModel = sharedLocationModel.getFavouriteResponseModel();
            if (favouriteResponseModel != null){
                DrawingSharedLocationManager.setSelectedSharedLocation(favouriteResponseModel);
                isAddedToFavourite = true;
            } else {
                // Asynchronous. Until existInFavourites runs, the header shows the plain
                // shared-location title.
                favouriteViewModel.isLocationAddedToFavourite(locationDetailsViewModel.mapShareLocationToFavouriteLocation(sharedLocationModel));
            }
            // Runs with the flag as it stands now, before any asynchronous lookup answers.
            updateFavourite(isAddedToFavourite);
            if (this.sharedLocationModel != null && !this.sharedLocationModel.equals(sharedLocationModel)){
                bottomSheet.resetSheetState();
            }
            bottomSheet.resetSheetState();
            this.sharedLocationModel = sharedLocationModel;
            // The campus line shows the default venue's name and is hidden when there is no
            // default venue.
            Venue defaultVenue = PIDBManager.getDefaultVenue();
            if (defaultVenue != null){
                campusName.setVisibility(VISIBLE);
                campusName.setText(defaultVenue.Name);
            } else {
                campusName.setVisibility(GONE);
            }
            Floor floor = PIDBManager.getFloorByID(sharedLocationModel.getFloorID());
            if (floor != null){
                floorName.setVisibility(VISIBLE);
                floorName.setText(floor.Name);
                Venue venue = PIDBManager.getVenueByID(floor.VenueID);
                // When the floor belongs to the default venue, the campus line already shows that
                // venue's name, so the floor and venue lines are hidden.
                if (venue != null && venue.isDefault){
                    floorName.setVisibility(GONE);
                    venueName.setVisibility(GONE);
                } else if (venue != null){
                    venueName.setVisibility(VISIBLE);
                    venueName.setText(venue.Name);
                }
            } else {
                // If the floor id is unknown, only the floor line is hidden; the venue line keeps
                // its earlier visibility and text.
                floorName.setVisibility(GONE);
            }
        }
        setSheetMaxSize();
    }
    /**
     * Sends an app-wide broadcast with the refresh flag set to true, so that favourites lists can
     * reload. Nothing is sent once detach has cleared the context.
     */
    private void sendBroadcastToAllFavourite() {
        Intent intent = new Intent("com.penguin.nav.ui.all.favourite");
        intent.putExtra("ALL_FAVOURITE_REFRESH_RESULTS_KEY", true);
        if (context != null){
            context.sendBroadcast(intent);
        }
    }
    public ShareLocationModel getSharedLocationModel() {
        return sharedLocationModel;
    }

    public boolean isOpened() {
        return isOpened;
    }

    private void setClickListeners() {
        closeCardClickable.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(@NonNull View v) {

                // Close clears the shared location on the map, hides the sheet with its favourite
                // state reset and marker removed, then asks the fragment's transition manager to
                // go back one sheet.
                mapRef.get().clearSharedLocation();
                hideBottomSheet(true);

                mapRef.get().sheetTransitionManager.navigateBack();

            }
        });
        shareCardClickable.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(@NonNull View v) {
                // A link is generated only when a model is present and a hashed URL exists. The
                // current-location string is used as the link's display name.
                if (sharedLocationModel != null && HashingHelper.getInstance().isUrlExist()) {
                    String hashedUrl = sharedLocationModel.getHashedUrl();
                    if (mapRef != null && mapRef.get() != null && mapRef.get().getContext() != null) {
                        String name = mapRef.get().getContext().getString(R.string.com_penguin_nav_ui_current_location);
                        SharedLocationManager.getInstance().generateSharedLink(hashedUrl, name, mapRef.get().getContext(), new SharedLinkGenerator.SharedLinkStatus() {
                            @Override
                            public void onSuccess() {
                            }

                            @Override
                            public void onFailure() {
                                // When link generation fails, the singleton transition manager
                                // closes the sheet and navigates back; success needs no action
                                // here.
                                SheetTransitionManager.getInstance().closeAndNavigateBack();
                            }
                        });
                    }
                } else {
                    Log.e("SharedLink", "Context is null. Cannot generate shared link.");
                }
            }
        });

        directionsLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(@NonNull View v) {
                // The checks run in priority order: a location still being detected, then a
                // coverage or connection-error toast, then a Bluetooth or location toast, and only
                // then normal routing. The first match wins, so while the position is loading the
                // other checks are never reached.
                ToastStatus currentShownToast = ToastsMsgStatus.getCurrentStats();
                if (ToastManager.getInstance().isLoadingLocation()) {
                    ToastManager.getInstance().showDetectingLocationDialog(getContext());
                } else if (currentShownToast != null && currentShownToast.checkToastMsgUnCoverOrConnectionError()) {
                    // Tags the dialog with PiPostEventSource.SHARED. onUnCoveredMsgTriggered
                    // matches this same value before it starts navigation.
                    ToastManager.getInstance().setClickEventListener(PiPostEventSource.SHARED);
                    ToastManager.getInstance().showDialogMsg();
                } else if (currentShownToast != null && ToastsMsgStatus.isBluetoothOrLocationToastShown()) {
                    navigateNoUserLocation();
                } else {
                    if (sharedLocationModel != null) {
                        // Direct navigation needs a last known position that is on campus. A null
                        // position or an off-campus position falls back to picking a start
                        // station.
                        if (PILocationManager.getLastKnownLocation() != null &&  !PILocationManager.getLastKnownLocation().offCampus) {
                            startNavigation();
                        } else {
                            navigateNoUserLocation();
                        }
                        // Disables the button for 2000 ms after a routing attempt, so repeated
                        // taps cannot start several flows.
                        directionsLayout.setEnabled(false);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                directionsLayout.setEnabled(true);
                            }
                        }, 2000);
                    }
                }
            }
        });
        // There are three cases. A saved favourite is removed. A known but unsaved favourite, for
        // example one just removed, is added again. With no favourite data at all, a
        // FavouriteDetailView dialog opens with a favourite built from the shared location. The
        // add and remove requests only update the server through the view model; the visible state
        // flips in favouriteUpdated.
        addToFavLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(@NonNull View v) {
                if (mapRef != null && mapRef.get() !=null && mapRef.get().mainSheetView != null) {
                    if (isAddedToFavourite) {
                        if (locationDetailsViewModel != null && favouriteResponseModel != null && favouriteResponseModel.getLocation() !=null) {
                            // Set before the request, so that the redraw of the plain shared
                            // marker happens when favouriteUpdated reports success.
                            isRemoved = true;
                            mapRef.get().drawingMapsHelper.removeFavoriteLocation(favouriteResponseModel);
                            locationDetailsViewModel.removeFavourite(locationDetailsViewModel.mapFavouriteResponseToFavouriteRequest(favouriteResponseModel));
                        }
                    } else if (favouriteResponseModel != null) {
                        isRemoved = false;
                        locationDetailsViewModel.addFavourite(locationDetailsViewModel.mapFavouriteResponseToFavouriteRequest(favouriteResponseModel));
                    } else {
                        bottomSheet.resetSheetState();
                        // hide keeps the favourite state and the map marker, unlike
                        // hideBottomSheet, so the sheet can come back unchanged after the dialog.
                        hide();
                        FavouriteDetailView favDetailView = new FavouriteDetailView(getContext(), mapRef, getFavouriteSharedLocationModel(),
                                false, SourceSelectedFavouriteType.SHARED_LOCATION_SHEET, new FavouriteDetailView.ActionEvents() {
                            @Override
                            public void onDismiss() {
                                 // Waits 300 ms on the main looper after the dialog closes, then
                                 // reopens the sheet unless a connection-error toast is active.
                                 new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                     @Override
                                     public void run() {
                                         isRemoved = false;
                                         if (!ToastsMsgStatus.isConnectionError()){
                                             showSheet();
                                         }
                                     }
                                 }, 300);
                            }
                        });
                        favDetailView.show(mapRef.get().getChildFragmentManager() ,"FavouriteDetailView");
                    }
                }
            }
        });

        reportAnIssueLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(@NonNull View v) {
                reportAnIssue();
            }
        });
    }
    /**
     * Hands the destination built from the current state to the no-location helper, which opens
     * the station search sheet so the user can choose a starting point.
     */
    private void navigateNoUserLocation() {
        NavigationNoLocationHelper.getInstance().setDestinationStationInfo(getDestinationLocation(), NavigationType.SharedLocation);
        NavigationNoLocationHelper.getInstance().showSearchStationSheet();
    }
    private void startNavigation() {
        mapRef.get().navigate(NavigationType.SharedLocation, -1, getDestinationLocation());
    }

    /**
     * Delegates to NavigationHelperUtilData with the model, the favourite and the flag, so the
     * destination follows the saved favourite when there is one.
     */
    public DestinationLocation getDestinationLocation() {
        return NavigationHelperUtilData.getFavoriteSharedData(getContext(), sharedLocationModel, favouriteResponseModel, isAddedToFavourite);
    }
    /**
     * Does nothing unless the host app has set the SDK's events delegate. Reports are always of
     * type LOCATION.
     */
    private void reportAnIssue() {
        if (PlugAndPlaySDK.piEventsDelegate != null) {
            PlugAndPlaySDK.piEventsDelegate.onReportIssue(new PIReportIssue(ReportType.LOCATION));
        }
    }

    /**
     * The observers are tied to lifeCycleOwner, so they stop receiving data once that owner is
     * destroyed, even if onDetachedFromWindow never runs.
     */
    private void setObserver() {
        if (favouriteViewModel != null){
            favouriteViewModel.sharedLocationLiveData.observe(lifeCycleOwner, sharedLocationObserver);
            favouriteViewModel.alreadyAddedToFavouriteLiveData.observe(lifeCycleOwner, alreadyAddedObserver);
        }
        if (locationDetailsViewModel != null){
            locationDetailsViewModel.getData().observe(lifeCycleOwner, favouriteUpdatedObserver);
        }
    }
    /**
     * Acts only on a true result while online. updateFavourite is called with the new state before
     * the flag flips, so inside it isAddedToFavourite still holds the old value. For example, on a
     * removal the flag is true, so updateFavourite(false) runs, the shared marker is redrawn
     * because isRemoved is true, the flag becomes false, and the favourite is dropped from the
     * list.
     */
    private void favouriteUpdated(Boolean isUpdated) {
        if (isUpdated && !PINetworkStats.isOffline) {
            updateFavourite(!isAddedToFavourite);
            isAddedToFavourite = !isAddedToFavourite;
            if (isAddedToFavourite) {
                favouriteViewModel.addFavourite(favouriteResponseModel);
            } else {
                favouriteViewModel.removeFavourite(favouriteResponseModel);
            }
            // Lets other favourites screens refresh after either an add or a remove.
            sendBroadcastToAllFavourite();
        }
    }
    /**
     * Called when the lookup from setData finds a match. It adopts the stored favourite, so later
     * remove requests and labels use its data, and shows its label when that label is non-empty.
     */
    private void existInFavourites(FavouriteResponseModel value) {
        favouriteResponseModel = value;
        if (value.getLabel() != null && !value.getLabel().isEmpty()) {
            viewHolder.getHeader().setText(value.getLabel());
        }
        isAddedToFavourite = true;
        updateFavourite(true);
    }

    /**
     * Handles a newly saved favourite. The flag is already true when updateFavourite runs, so the
     * marker is drawn explicitly here. The favourite is added to the list, and the temporary
     * shared-location drawing is cleared from the map.
     */
    private void favouriteAdded(FavouriteResponseModel value) {
        favouriteResponseModel = value;
        if (value.getLabel() != null && !value.getLabel().isEmpty()) {
            viewHolder.getHeader().setText(value.getLabel());
        }
        isAddedToFavourite = true;
        updateFavourite(true);
        addLocationToFeature();
        favouriteViewModel.addFavourite(favouriteResponseModel);
        mapRef.get().clearSharedLocation();
    }
    private void addLocationToFeature (){
        mapRef.get().drawingMapsHelper.addFavoriteLocation(favouriteResponseModel);
    }
    /**
     * The header defaults to the shared-location title. A favourite state uses the favourite's own
     * label instead, which may be null when it has none, and marks that favourite as the selected
     * shared location.
     */
    private void updateFavourite(boolean favState) {
        String label = context.getString(R.string.com_penguin_nav_ui_shared_location_header);
        if (favouriteResponseModel != null && favState) {
            label = (favouriteResponseModel.getLabel() != null) ? favouriteResponseModel.getLabel() : null;
            DrawingSharedLocationManager.setSelectedSharedLocation(favouriteResponseModel);
        }
        viewHolder.updateFavouriteState(context,label,favState);
        // Only an un-favourited location with a known position re-selects its venue and floor,
        // after a 600 ms delay so the header state is applied first; without a venue, the floor's
        // own venue is used.
        if (mapRef != null && !favState && favouriteResponseModel != null && favouriteResponseModel != null) {
            if (favouriteResponseModel.getLocation() != null) {
                new Handler().postDelayed(()->{
                    // Checked again inside the delayed block, because hideBottomSheet can null
                    // favouriteResponseModel during the 600 ms wait.
                    if (favouriteResponseModel != null && favouriteResponseModel.getFloor() != null){
                        int floorId = favouriteResponseModel.getFloor().getId();
                        if (PIDBManager.getFloorByID(floorId) != null){
                            mapRef.get().selectVenueAndFloor(PIDBManager.getFloorByID(floorId) , PIDBManager.getVenueByID(favouriteResponseModel.getVenue() != null ? favouriteResponseModel.getVenue().getId() : PIDBManager.getFloorByID(floorId).VenueID) , false , true);
                        }
                    }

                } ,600);

            }
        }
        // Because favouriteUpdated has not flipped the flag yet, this is true exactly when a
        // location is turning into a favourite. In that case its favourite marker is added.
        if (favState && !isAddedToFavourite){
            addLocationToFeature();
        }
        if (DrawingSharedLocationManager.isSharedLocationOpen || (!isAddedToFavourite && favState)) {
            double[] centerPoint = {sharedLocationModel.getLongitude(), sharedLocationModel.getLatitude()};
            // The marker id joins floor and edge ids, for example floor 12 and edge 7 give "12_7".
            // show builds the same id, so both draw the same marker.
            String id = sharedLocationModel.getFloorID() + "_" + sharedLocationModel.getEdgeID();
            if (isRemoved) {
                DrawingSharedLocationManager.drawSelectedSharedLocation(mapRef.get().piRenderMap, centerPoint, label, id, context);
            }
        }

    }

    /**
     * Builds an unsaved favourite of type SHARED_LOCATION from the current location, with the
     * generic shared-location label and name. It returns null when no location is set.
     */
    private FavouriteResponseModel getFavouriteSharedLocationModel() {
        if (sharedLocationModel == null) return null;
        FavouriteResponseModel favouriteResponseModel = new FavouriteResponseModel();
        favouriteResponseModel.setType(FavouriteType.SHARED_LOCATION);
        favouriteResponseModel.setLabel(context.getString(R.string.com_penguin_nav_ui_shared_location));
        favouriteResponseModel.setPoiId(-1);
        favouriteResponseModel.setName(setSharedLocationNamesList());
        favouriteResponseModel.setFloor(setSharedLocationFloor(sharedLocationModel.getFloor()));
        favouriteResponseModel.setVenue(setSharedLocationVenue(sharedLocationModel.getVenue()));
        favouriteResponseModel.setCampus(setSharedLocationCampus());
        favouriteResponseModel.setLocation(getFavouriteLocationModel());
        return favouriteResponseModel;
    }
    private FavouriteLocationModel getFavouriteLocationModel(){
        if (sharedLocationModel != null){
            // Uses -1 as the venue id when the location has no venue. x and y are cast to int and
            // so truncated toward zero; for example 12.9 becomes 12.
            return new FavouriteLocationModel(sharedLocationModel.getVenue() != null ? sharedLocationModel.getVenue().ID : -1,
                    sharedLocationModel.getFloorID(),
                    sharedLocationModel.getEdgeID(),
                    (int) sharedLocationModel.getX() ,
                    (int) sharedLocationModel.getY() ,
                    sharedLocationModel.getLongitude(),
                    sharedLocationModel.getLatitude());
        }
        return null;
    }
    /**
     * Wraps the default venue's name in a one-entry name list, keyed by its campusId. It returns
     * null when there is no default venue.
     */
    private NameInfo setSharedLocationCampus() {
        Venue defaultVenue = PIDBManager.getDefaultVenue();
        if (defaultVenue != null){
            List<LangCode> campusNames = new ArrayList<>();
            campusNames.add(new LangCode("" ,defaultVenue.Name));
            return new NameInfo(defaultVenue.campusId ,campusNames);
        }
        return null;
    }

    /**
     * Builds a one-entry name list for the venue, keyed by its ID, or returns null for no venue.
     */
    private NameInfo setSharedLocationVenue(Venue venue) {
        if (venue != null){
            List<LangCode> venueNames = new ArrayList<>();
            venueNames.add(new LangCode("" , venue.Name));
            return new NameInfo(venue.ID , venueNames);
        }
        return null;

    }

    /**
     * Same as for the venue, but also carries the floor's label.
     */
    private FloorNameInfo setSharedLocationFloor(Floor floor) {
        if (floor != null){
            List<LangCode> floorNames = new ArrayList<>();
            floorNames.add(new LangCode("" , floor.Name));
            return new FloorNameInfo(floor.id , floorNames , floor.label);
        }
        return null ;
    }

    private List<LangCode> setSharedLocationNamesList(){
        List<LangCode> namesList = new ArrayList<>();
        namesList.add(new LangCode("" , context.getString(R.string.com_penguin_nav_ui_shared_location)));
        return namesList;
    }
    private void sendFavouriteDetailModel(FavouriteResponseModel favourite) {
        favouriteViewModel.favouriteResponseModelLiveData.setValue(favourite);
        favouriteViewModel.addFavouriteLocationLiveData.setValue(true);
    }
    /**
     * Hides the sheet and stops bus events but keeps the favourite state, the label and the map
     * marker.
     */
    public void hide() {
        PIEventBus.getInstance().unregister(this);
        isOpened = false;
        bottomSheet.hide();
    }
    /**
     * A full reset. It clears the favourite state and the custom label, hides the sheet, and, once
     * attached to a map, removes the marker and optionally clears the shared location.
     */
    public void hideBottomSheet(boolean isWithClearSharedLocation) {
        isOpened = false;
        PIEventBus.getInstance().unregister(this);
        favouriteResponseModel = null;
        isAddedToFavourite = false;
        bottomSheet.hide();
        isOpened = false;
        viewHolder.setCustomLabel("");
        if (mapRef != null) {
            if (isWithClearSharedLocation) {
                mapRef.get().clearSharedLocation();
            }
            DrawingSharedLocationManager.removeSelectedSharedLocationMarker(mapRef.get().piRenderMap);
        }
    }
    /**
     * Removes the marker when the map shows a different floor, in two cases: no floor is drawn, or
     * the drawn floor differs and the location is indoors, or the location is outdoors while the
     * drawn floor is underground. For example, an outdoor location stays visible over any
     * above-ground building floor. An unknown floor id removes nothing.
     */
    public void hideSharedLocationIconOnDifferentFloor(int floorId, Floor selectedDrawnFloor) {
        if (sharedLocationModel == null){
            return;
        }
        if (sharedLocationModel != null && sharedLocationModel.getFloorID() != floorId) {
            int sharedLocationFloorId = sharedLocationModel.getFloorID();
            // Look up the floor the shared location belongs to
            Floor sharedLocationFloor = PIDBManager.getFloorByID(sharedLocationFloorId);

            if (sharedLocationFloor != null) {
                if (((selectedDrawnFloor == null) ||
                        (selectedDrawnFloor.id != sharedLocationFloor.id &&
                                (!isSharedLocationOutside() ||
                                        (isSharedLocationOutside() && selectedDrawnFloor.isUnderground))))) {
                    DrawingSharedLocationManager.removeSelectedSharedLocationMarker(mapRef.get().piRenderMap);
                }
            }
        }
    }
    /**
     * A location counts as outside when its floor belongs to the default venue. An unknown floor
     * or venue returns false.
     */
    private boolean isSharedLocationOutside(){
        if (sharedLocationModel != null){
            Floor floor = PIDBManager.getFloorByID(sharedLocationModel.getFloorID());
            if (floor != null){
                Venue venue = PIDBManager.getVenueByID(floor.VenueID);
                if (venue != null){
                    return venue.isDefault;
                }
            }
        }
        return false;
    }
    /**
     * The floor id must exist, because its flags are read directly. The sheet opens when the
     * location is on this floor, or when it is outdoors and this floor is not underground, and
     * only if the shared location is not already open. Indoor locations always get focus; outdoor
     * ones get it only when the map is not focused on the campus and this floor is the default
     * one.
     */
    public void showSharedLocationOnSameFloor(int floorId) {
        Floor floor = PIDBManager.getFloorByID(floorId);
        boolean isOutdoorAndSameContext = (sharedLocationModel != null) && (!floor.isUnderground && sharedLocationModel.isOutdoor());
        if (sharedLocationModel != null && ((isOutdoorAndSameContext) || sharedLocationModel.getFloorID() == floorId)  && !DrawingSharedLocationManager.isSharedLocationOpen) {
            boolean isFocus = !sharedLocationModel.isOutdoor() || (!mapRef.get().isFocusOnCampus &&
                    sharedLocationModel.isOutdoor() && floor.isDefault);
            show(false, isFocus);
        }
    }

    /**
     * Marks the sheet open and clears isRemoved even when it returns early after detach. The
     * header uses the favourite's label when that label is non-empty. The marker is drawn on every
     * call, and the focusing step runs only when isFocus is true.
     */
    public void show(boolean resetState, boolean isFocus) {
        isOpened = true;
        isRemoved = false;
        if (context == null) return;
        if (sharedLocationModel != null) {
            if (resetState){
                bottomSheet.resetSheetState();
            }
            bottomSheet.showBottomSheet();;

            // A location off the default floor turns off the fragment's campus focus, which
            // drawSharedLocationFloorAndShowFocus checks before drawing a floor.
            if (sharedLocationModel.getFloorID() != PIDBManager.getDefaultFloor().id) {
                mapRef.get().isFocusOnCampus = false;
            }

             double[] centerPoint = {sharedLocationModel.getLongitude(), sharedLocationModel.getLatitude()};
             String id = sharedLocationModel.getFloorID() + "_" + sharedLocationModel.getEdgeID();
             String label = context.getString(R.string.com_penguin_nav_ui_shared_location_header);

            if (favouriteResponseModel != null) {
                //check if has label
                if (favouriteResponseModel.getLabel() != null && !favouriteResponseModel.getLabel().isEmpty()) {
                    label = favouriteResponseModel.getLabel();
                }
            }

            final String finalLabel = label; // Declare a final variable
            viewHolder.getHeader().setText(finalLabel);
            if (isFocus) {
                if (sharedLocationModel != null) {
                    drawSharedLocationFloorAndShowFocus(sharedLocationModel);
                }
            }
            DrawingSharedLocationManager.drawSelectedSharedLocation(mapRef.get().piRenderMap, centerPoint, label, id , context);
        }

    }
    /**
     * Only shows the sheet and sets the header. It draws no marker, moves no focus and does not
     * register on the bus.
     */
    public void showBottomSheet() {
        bottomSheet.showBottomSheet();

        String label = context.getString(R.string.com_penguin_nav_ui_shared_location_header);

        if (favouriteResponseModel != null) {
            //check if has label
            if (favouriteResponseModel.getLabel() != null && !favouriteResponseModel.getLabel().isEmpty()) {
                label = favouriteResponseModel.getLabel();
            }
        }

        final String finalLabel = label; // Declare a final variable
        viewHolder.getHeader().setText(finalLabel);
    }


    /**
     * After 50 ms, the location's own floor is drawn only if all of these hold: another
     * above-ground floor is shown, the map is not focused on the campus, and the location's floor
     * is not the default one. The marker is then focused, using the main sheet's current offset.
     */
    private void drawSharedLocationFloorAndShowFocus(ShareLocationModel shareLocation) {
        if (shareLocation != null) {
            Floor floor = PIDBManager.getFloorByID(shareLocation.getFloorID());
            if (floor != null) {
                new Handler().postDelayed(() -> {
                    Venue shareLocationVenue = PIDBManager.getVenueByID(floor.VenueID);
                    if (mapRef.get().selectedDrawnFloor != null) {
                        if (mapRef.get().selectedDrawnFloor.id != floor.id && !mapRef.get().isFocusOnCampus && !floor.isDefault) {
                            if (!mapRef.get().selectedDrawnFloor.isUnderground) {
                                mapRef.get().drawFloorManually(floor, shareLocationVenue);
                            }
                        }
                    }
                    float offest = mapRef.get().mainBottomSheetManager.getSheetOffset();
                    DrawingSharedLocationManager.focusingSharedLocationMarker(mapRef.get().piRenderMap, offest, shareLocation);
                }, 50);
            }
        }
    }
    /**
     * Reopens with focus. It does nothing to the sheet after detach, and with no location set it
     * only reapplies the size limit and bus registration.
     */
    public void showSheet() {
        if (context == null) return;
        if (sharedLocationModel != null) {
            show(false, true);
        }
        setSheetMaxSize();
    }

    /**
     * Unwraps context wrappers recursively. For example, a theme wrapper around an activity
     * resolves to that activity. The search throws when the chain ends at a base context that is
     * not a LifecycleOwner.
     */
    private LifecycleOwner findLifecycleOwner(Context context) {
        if (context instanceof LifecycleOwner) {
            return (LifecycleOwner) context;
        } else if (context instanceof ContextWrapper) {
            Context baseContext = ((ContextWrapper) context).getBaseContext();
            return findLifecycleOwner(baseContext);
        }
        throw new IllegalArgumentException("Could not find a valid LifecycleOwner.");
    }

    /**
     * Unregisters from the bus, removes the exact observer instances and drops the references.
     * After this, show and showSheet return early because the context is null.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        PIEventBus.getInstance().unregister(this);
        // A cleared view model (the activity is destroyed) has dropped its live data already.
        if (favouriteViewModel != null && favouriteViewModel.sharedLocationLiveData != null){
            favouriteViewModel.sharedLocationLiveData.removeObserver(sharedLocationObserver);
            favouriteViewModel.alreadyAddedToFavouriteLiveData.removeObserver(alreadyAddedObserver);
        }
        if (locationDetailsViewModel != null){
            locationDetailsViewModel.getData().removeObserver(favouriteUpdatedObserver);
        }
        binding = null;
        mapRef = null;
        context = null;
        sharedLocationModel = null;
    }
    @Override
    public void onBottomSheetBehaviorSlide(int offset) {
    }

    @Override
    public void onBottomSheetStateChanged(int state) {
    }
    /**
     * Each toast status posted while the view is registered resizes the sheet's maximum height to
     * match whether the toast is shown.
     */
    @PISubscribe(threadMode = PIThreadMode.MAIN)
    public void onMessageEvent(ToastStatus currentToastStatus) {
        MUtils.setMaxSheetSize(viewHolder.getMainSharedLayout() , currentToastStatus.isShown());
    }
    /**
     * Matches the SHARED tag set by the directions click, then starts navigation directly without
     * repeating the on-campus check.
     */
    @PISubscribe(threadMode = PIThreadMode.MAIN)
    public void onUnCoveredMsgTriggered(PIEventBusData<PiPostEventSource> piPostEventSource) {
        Object event = piPostEventSource.getData();
        if(PiPostEventSource.SHARED.equals(event)){
            startNavigation();
        }
    }
    /**
     * Ignored while navigation is running. Sharing needs a connected state and an existing URL;
     * favouriting needs only a connected state.
     */
    @PISubscribe(threadMode = PIThreadMode.MAIN)
    public void onConnectionStatusChanged(PiConnectionStateEvent toastStatus) {
        if (!(toastStatus instanceof PiConnectionStateEvent) || MConstants.isNavigationProcess) return;
        viewHolder.getShareCardClickable().setVisibility(toastStatus.getConnectionStatus().equals(PiConnectionStateEvent.ConnectionState.CONNECTED) && HashingHelper.getInstance().isUrlExist() ? View.VISIBLE : View.GONE);
        viewHolder.getAddToFavLayout().setVisibility(toastStatus.getConnectionStatus().equals(PiConnectionStateEvent.ConnectionState.CONNECTED) ? View.VISIBLE : View.GONE);
    }
}
