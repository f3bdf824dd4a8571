/*
 * Runs the bottom sheet for the route-overview stage of navigation. The sheet shows the trip's
 * station list, the transit mode, the avoid options, the time and distance estimate, the
 * venue-gate list and the Go or Preview button, and it draws the route on the map through
 * OverviewPathCreator. The activity is expected to call setupPathOverViewSheet first: it sets the
 * context and gate progress bar, inflates and inserts the sheet, and, once the map is drawn,
 * builds the path creator; initOverViewRoute then draws each new route list. Trip state lives in
 * the shared StationManager, TransportationManager and AvoidManager singletons, so this sheet
 * reads and changes state that other screens also see. Toast, station and start-navigation events
 * arrive through PIEventBus while the sheet is registered: show() registers it and hide()
 * unregisters it.
 */
package com.norveto.pennavmap.ui.activities.navigation.sheets.pathoverview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.norveto.bus.PIEventBus;
import com.norveto.bus.PISubscribe;
import com.norveto.bus.PIThreadMode;
import com.norveto.pennavmap.PlugAndPlaySDK;
import com.norveto.pennavmap.R;
import com.norveto.pennavmap.base.BaseBottomSheetBehavior;
import com.norveto.pennavmap.base.BaseViewModel;
import com.norveto.pennavmap.base.PISheetFragment;
import com.norveto.pennavmap.databinding.ComPenguinNavUiActivityNavigationBinding;
import com.norveto.pennavmap.databinding.ComPenguinNavUiPathBottomSheetBinding;
import com.norveto.pennavmap.enums.NavigationType;
import com.norveto.pennavmap.managers.AvoidManager;
import com.norveto.pennavmap.managers.PIAnalyticsManager;
import com.norveto.pennavmap.managers.TransportationManager;
import com.norveto.pennavmap.managers.drawing.DrawingCampusManager;
import com.norveto.pennavmap.managers.drawing.IndoorMapsDrawing;
import com.norveto.pennavmap.models.ColorsPallete.Theme;
import com.norveto.pennavmap.models.FavouriteResponseModel;
import com.norveto.pennavmap.models.POIsPolygonModel;
import com.norveto.pennavmap.models.PaddingRatio;
import com.norveto.pennavmap.models.ParkingModel;
import com.norveto.pennavmap.models.TransitModel;
import com.norveto.pennavmap.models.bus.NavigationEventBusData;
import com.norveto.pennavmap.models.bus.NavigationEventBusUpdateStation;
import com.norveto.pennavmap.models.bus.PIEventBusData;
import com.norveto.pennavmap.models.navigation.DestinationLocation;
import com.norveto.pennavmap.models.navigation.VenueGateDistance;
import com.norveto.pennavmap.models.station.StationModel;
import com.norveto.pennavmap.ui.ToastMsg.PiPostEventSource;
import com.norveto.pennavmap.ui.ToastMsg.ToastManager;
import com.norveto.pennavmap.ui.ToastMsg.ToastsMsgStatus;
import com.norveto.pennavmap.ui.ToastMsg.toastModels.ToastStatus;
import com.norveto.pennavmap.ui.activities.navigation.PenguinNavigationActivity;
import com.norveto.pennavmap.ui.activities.navigation.RouteDetailsSheet;
import com.norveto.pennavmap.ui.activities.navigation.Utils.CompassLocationUtils;
import com.norveto.pennavmap.ui.activities.navigation.Utils.NavigationHelperUtilData;
import com.norveto.pennavmap.ui.activities.navigation.searchStation.SearchStationsSheet;
import com.norveto.pennavmap.ui.activities.navigation.sheets.avoidsheet.AvoidSheetView;
import com.norveto.pennavmap.ui.activities.navigation.sheets.pathoverview.gates.GateListView;
import com.norveto.pennavmap.ui.activities.navigation.sheets.pathoverview.overviewPathCreator.OverviewPathCreator;
import com.norveto.pennavmap.ui.activities.navigation.sheets.pathoverview.overviewPathCreator.RouteNotFoundException;
import com.norveto.pennavmap.ui.activities.navigation.sheets.pathoverview.views.PathOverviewControlView;
import com.norveto.pennavmap.ui.activities.navigation.sheets.transitPopup.TransportationPopUpManager;
import com.norveto.pennavmap.ui.activities.navigation.stations.PIStationsAdapter;
import com.norveto.pennavmap.ui.activities.navigation.stations.PiStationView;
import com.norveto.pennavmap.ui.activities.navigation.stations.StationManager;
import com.norveto.pennavmap.ui.fragments.map.favourites.main.FavouriteViewModel;
import com.norveto.pennavmap.utils.AsyncUtils;
import com.norveto.pennavmap.utils.MUtils;
import com.norveto.pennavmap.utils.OnSingleClickListener;
import com.norveto.pennavmap.utils.POIHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import penguin.com.pennav.Model.Data.Floor.Floor;
import penguin.com.pennav.Model.Data.Venue.Venue;
import penguin.com.pennav.Model.Navigation.RouteData;
import penguin.com.pennav.Model.Navigation.RoutesList;
import penguin.com.pennav.PIDBManager;
import penguin.com.pennav.PILocationManager;
import penguin.com.pennav.Util.PILocationSharedEnum;
import penguin.com.pennav.renderer.PIRenderMap;

/**
 * Implements StationAdapterCallback so that the station list built in getPiStationView can ask
 * this sheet to open station search or to expand itself.
 */
public class OverViewPathSheet extends ConstraintLayout implements PIStationsAdapter.StationAdapterCallback {
    private Context mContext;
    private Venue venue;
    private ComPenguinNavUiPathBottomSheetBinding binding;
    private ParkingModel parkingModel;
    private OverviewBottomSheetBehavior overviewBottomSheetBehavior;
    /**
     * Stays null until initOverViewPathCreator succeeds, so most map calls below check it first.
     */
    public OverviewPathCreator overviewPathCreator;
    /**
     * Set in insertTo and cleared in destroy; holds the hosting activity without keeping it alive.
     */
    private WeakReference<PenguinNavigationActivity> mapRef;
    private IndoorMapsDrawing mDrawing;
    private PIRenderMap piRenderMap;
    AvoidSheetView avoidSheetView;
    OverViewViewHolder viewHolder;
    /**
     * Mirrors whether the bottom sheet is fully expanded; it is recomputed from the behavior state
     * in onBottomSheetStateChanged and updateListStatus.
     */
    private boolean isSheetExpanded = false;
    /**
     * When true, onErrorOccurred shows the service-not-available text instead of a routing
     * message.
     */
    private boolean isServiceNotAvailable = false;
    private Listener listener;
    private TransportationPopUpManager transportationPopUpManager;
    private PiStationView piStationView;
    private PathOverviewControlView pathOverviewControlView;
    View view;
    /**
     * Set by setRouteFailed and reset by showOverInfo; while true the estimate card does not open
     * route details and sheet resizes do not re-fit the path.
     */
    private boolean isRouteFailed = false;
    /**
     * True while the destination is handled as a nearby station; this changes the map padding on
     * resize, blocks path-to-path paging and disables route details.
     */
    private boolean isNearByStation = false;
    /**
     * Taken from the activity binding in setupPathOverViewSheet and used as the loader for gate
     * destinations; hide() and the loader methods use it directly.
     */
    private ProgressBar gateProgressBar;
    private SearchStationsSheet searchView;
    private ViewGroup containerView;
    private LifecycleOwner lifecycleOwner;
    /**
     * Replaced with a fresh copy on each favourites emission, and passed to the search sheet when
     * that sheet is first created.
     */
    public List<FavouriteResponseModel> favoriteDataList = new ArrayList<>();
    /**
     * Set when applying avoid options reloads gate distances, so that the next SUCCESS load also
     * asks the listener to preview the selected gate; it is cleared there.
     */
    private boolean isVenueGatesReFetched = false;
    /**
     * A copy of the last route list given to initOverViewRoute, which is passed on to the station
     * search sheet.
     */
    private ArrayList<RouteData> routeData;
    FavouriteViewModel favouriteViewModel;


    /**
     * Only calls super; nothing is inflated until insertTo runs initView.
     */
    public OverViewPathSheet(@NonNull Context context) {
        super(context);
    }

    public void setContext(Context context) {
        this.mContext = context;
    }

    public boolean isNearByStation() {
        return isNearByStation;
    }

    public void setNearByStation(boolean nearByStation) {
        isNearByStation = nearByStation;
    }

    /**
     * Builds the view tree and wires it to the favourites data. mContext must already be set,
     * because initBinding and setTransitType use it.
     */
    private void initView() {

        // With a root and attachToRoot set to true, inflate returns the root, so view is this
        // sheet itself, and insertTo later adds the sheet to the container.
        view = LayoutInflater.from(getContext()).inflate(R.layout.com_penguin_nav_ui_path_bottom_sheet, this, true);
        view.setVisibility(VISIBLE);
        binding = ComPenguinNavUiPathBottomSheetBinding.bind(view);
        initBinding(binding);
        hideOverInfoPanels();
        // The lifecycle owner is resolved from the view's context by unwrapping ContextWrapper
        // layers, and it is used to scope the favourites observer.
        lifecycleOwner = findLifecycleOwner(getContext());

        // The cast requires the view context to be a ViewModelStoreOwner, such as the hosting
        // activity; otherwise a ClassCastException is thrown. The ViewModel is therefore shared at
        // activity scope.
        favouriteViewModel = new ViewModelProvider((ViewModelStoreOwner) getContext()).get(com.norveto.pennavmap.ui.fragments.map.favourites.main.FavouriteViewModel.class);
        favouriteViewModel.loadAllFavourites();
        // Each emission goes through setFavoriteData, which also forwards the list to the search
        // sheet and station view once they exist.
        favouriteViewModel.favouritesLiveData.observe(lifecycleOwner, this::setFavoriteData);
        setTransitType();

    }

    /**
     * Applies the globally selected transit mode to the transit button. Car mode hides the avoid
     * button, and if the last known location is on campus it also enables walk mode in
     * TransportationManager. With no last known location, the walk flag is left as it is.
     */
    private void setTransitType() {
        TransitModel transitModel = TransportationManager.getInstance(mContext).getSelectedTransitModel();
        viewHolder.setTransitTextView(transitModel.getTextTransitType());
        viewHolder.setTransitIcon(AppCompatResources.getDrawable(mContext, transitModel.getIcon()));
        if (transitModel.getId() == TransportationManager.CAR_TRANSIT_MODE_ID) {
            viewHolder.getAvoidBtn().setVisibility(GONE);
            if (PILocationManager.getLastKnownLocation() != null && !PILocationManager.getLastKnownLocation().offCampus) {
                TransportationManager.getInstance(mContext).setWalkTransitModeEnabled(true);

            }
        }
    }

    /**
     * Keeps its own copy so that later changes to the emitted list do not change favoriteDataList;
     * the original list is passed to the child views.
     */
    private void setFavoriteData(List<FavouriteResponseModel> favouriteResponseModels) {
        favoriteDataList = new ArrayList<>(favouriteResponseModels);
        if (searchView != null) {
            searchView.setFavoriteData(favouriteResponseModels);
        }
        if (piStationView != null) {
            piStationView.setFavoriteDataList(favouriteResponseModels);
        }

    }

    /**
     * The view holder must exist before initBottomSheet, because the sheet behavior is built on
     * the holder's sheet layout and indicator.
     */
    private void initBinding(ComPenguinNavUiPathBottomSheetBinding binding) {
        viewHolder = new OverViewViewHolder(binding, mContext);
        viewHolder.getTitle().setText(mContext.getString(R.string.com_penguin_nav_ui_direction));
        initBottomSheet();
        initViewsEvents();
        // The avoid button is hidden when the user is off campus; setTransitType may also hide it,
        // for car mode.
        if (PILocationManager.getLastKnownLocation() != null && PILocationManager.getLastKnownLocation().offCampus) {
            viewHolder.getAvoidBtn().setVisibility(View.GONE);
        }
    }

    public void hideTransportationPopUpManager() {
        if (transportationPopUpManager != null)
            transportationPopUpManager.hidePopup();
    }

    /**
     * Attaches the click handlers for the avoid, close, start, estimate and transit controls, and
     * the gate-list listener.
     */
    private void initViewsEvents() {
        viewHolder.getAvoidBtn().setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // While a connection-error toast is showing, the click only opens that toast's
                // dialog.
                ToastStatus currentShownToast = ToastsMsgStatus.getCurrentStats();
                if (currentShownToast != null && currentShownToast.isCurrentToastConnectionError()) {
                    ToastManager.getInstance().showDialogMsg();
                } else {
                    // Creates a new avoid sheet only when none is currently added, so a double tap
                    // does not stack two sheets.
                    if (avoidSheetView == null || !avoidSheetView.isAdded()) {
                        avoidSheetView = new AvoidSheetView();
                        // Records the current avoid selection in AvoidManager before the user
                        // edits it; rollBackAvoidsOnFailed later calls the manager's rollback when
                        // routing fails.
                        AvoidManager.getInstance().setBackUpList(mContext);
                        avoidSheetView.show(mapRef.get().getSupportFragmentManager(), "AvoidSheetView");
                        // The overview sheet is hidden while the avoid sheet is on screen;
                        // removeAvoidSheet shows it again.
                        overviewBottomSheetBehavior.hide();

                        avoidSheetView.setEventListener(new AvoidSheetView.EventListener() {
                            @Override
                            public void onCancelClicked() {
                                removeAvoidSheet();
                            }

                            @Override
                            public void onApplyClicked() {

                                // Apply refreshes the avoid label, closes the avoid sheet, clears
                                // the gate list and shows the loader, then chooses how to
                                // recompute the route from the destination's navigation type.
                                // Types not listed, or a missing destination or type, leave the
                                // loader showing.
                                updateFromAvoid();
                                removeAvoidSheet();
                                viewHolder.getGateListView().resetGates();
                                showLoader();
                                StationModel currentDestinationStation = StationManager.getInstance().getTripDestination();
                                if (currentDestinationStation != null && currentDestinationStation.getNavigationType() != null) {
                                    switch (currentDestinationStation.getNavigationType()) {
                                        case PoI:
                                        case SharedLocation:
                                        case Parking:
                                        case UserLocation:
                                            mapRef.get().prepareShortestPath();
                                            break;
                                        case VenueGate:
                                        case CampusGate:
                                            // A gate destination whose floor id is 0 is recomputed
                                            // by reloading the gate distances, with the flag set
                                            // so that the SUCCESS state previews the chosen gate.
                                            // A gate destination on a real floor goes through the
                                            // activity's shortest-path preparation, as POI-like
                                            // destinations do.
                                            if (currentDestinationStation.getLocation().getFloorId() == 0) {
                                                isVenueGatesReFetched = true;
                                                getVenueGatesDistance();
                                            } else {
                                                mapRef.get().prepareShortestPath();
                                            }
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            }
                        });
                    }
                }
            }
        });

        viewHolder.getCloseBottomSheetBtn().setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Closing submits the overview session, resets the station position to -1 and
                // finishes the activity.
                mapRef.get().submitPathOverviewSession();
                StationManager.getInstance().setStationPosition(-1);
                mapRef.get().finishActivity(false);
            }
        });


        viewHolder.getStartTripButton().setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {

                ToastStatus currentShownToast = ToastsMsgStatus.getCurrentStats();
                // When a toast is active and it is neither the location-lost toast nor the
                // connection-error-with-non-location-first-station case, the tap is handed to the
                // toast dialog, tagged START_NAVIGATION. onUnCoveredMsgTriggered completes the
                // start when that event comes back.
                if (currentShownToast != null && currentShownToast.toastStatus() && !currentShownToast.isCurrentToastLocationLost() && !currentShownToast.isConnectionErrorAndFirstStationNotLocation()) {
                    ToastManager.getInstance().setClickEventListener(PiPostEventSource.START_NAVIGATION);
                    ToastManager.getInstance().showDialogMsg();
                } else {

                    mapRef.get().submitPathOverviewSession();
                    // A trip that starts at the user's location becomes live navigation and
                    // notifies the listener; any other first station opens the preview mode
                    // instead.
                    if (StationManager.getInstance().isFirstStationUserLocation()) {
                        mapRef.get().startTrip();
                        if (listener != null) {
                            listener.sendStartNavigationEvent();
                        }
                    } else {
                        startPreviewMode();
                    }

                }
            }
        });

        viewHolder.getEstimationCard().setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Route details open only for a route that succeeded, that is not a nearby
                // station, and that has more than three trip stations. For example, a count of 4
                // opens the sheet and a count of 3 does not. The overview hides itself, and the
                // details sheet's listener shows it again.
                if (!isRouteFailed && !isNearByStation && StationManager.getInstance().getTripStationsCount() > 3) {
                    hide();
                    RouteDetailsSheet routeDetailsSheet = new RouteDetailsSheet();
                    routeDetailsSheet.config(mapRef.get(), StationManager.getInstance().getTripStationModels());
                    routeDetailsSheet.setListener(() -> show());
                    routeDetailsSheet.setup(containerView.getId(), PISheetFragment.Behaviour.SHEET);
                }
            }
        });
        viewHolder.getTransitBtn().setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                ToastStatus currentShownToast = ToastsMsgStatus.getCurrentStats();
                if (currentShownToast != null && currentShownToast.isCurrentToastConnectionError()) {
                    ToastManager.getInstance().showDialogMsg();
                } else {
                    // A new popup manager is made on each tap. A pick first posts a navigation
                    // event, then updates the transit label, icon and avoid button.
                    transportationPopUpManager = new TransportationPopUpManager(mContext, transitModel -> {
                        postToNavigate();
                        changeTransportationMode(transitModel);
                    });
                    transportationPopUpManager.showPopup(viewHolder.getTransitBtn());
                }
            }
        });
        if (viewHolder.getGateListView() != null) {
            viewHolder.getGateListView().setListener(new GateListView.Listener() {
                @Override
                public void onShowError(Boolean isVenueGetFail) {
                    // Only a true flag is treated as an error; the Boolean is unboxed here.
                    if (isVenueGetFail)
                        onErrorOccurred();
                }

                @Override
                public void onLoadingGates(BaseViewModel.LoadingState loadingState) {
                    switch (loadingState) {
                        case LOADING:
                            showLoader();
                            break;
                        case SUCCESS:
                            // A reload started from avoid-apply also forwards a preview request
                            // for the gate that is now selected. SUCCESS then falls through into
                            // CANCELED, so a successful load shows the info panels and also hides
                            // the loader.
                            if (isVenueGatesReFetched) {
                                isVenueGatesReFetched = false;
                                listener.onRequestGatePreview(viewHolder.getGateListView().getCurrentSelectedGate());
                            }
                            showOverInfo();
                        case CANCELED:
                            hideLoader();
                            break;
                        case ERROR:
                            onErrorOccurred();
                            break;
                    }
                }

                @Override
                public void onRequestGatePreview(VenueGateDistance venueGateDistance) {
                    show();
                    listener.onRequestGatePreview(venueGateDistance);
                    overviewBottomSheetBehavior.expandHalf();
                }

                @Override
                public void onGateGoButtonSelected(VenueGateDistance selectedGate, boolean isAR) {
                    // Choosing Go on a gate hides the info panels before the listener acts; the AR
                    // flag is not used here.
                    hideOverInfoPanels();
                    listener.onGateGoButtonSelected(selectedGate);
                }
            });
        }
    }

    /**
     * Updates only the transit UI and the station list; the selected mode is not stored in
     * TransportationManager here. Non-car modes show the avoid button and ask StationManager to
     * add an add-stop row, and car mode hides the button.
     */
    public void changeTransportationMode(TransitModel transitModel) {
        viewHolder.setTransitTextView(transitModel.getTextTransitType());
        viewHolder.setTransitIcon(AppCompatResources.getDrawable(mContext, transitModel.getIcon()));

        if (transitModel.getId() == TransportationManager.CAR_TRANSIT_MODE_ID) {
            viewHolder.getAvoidBtn().setVisibility(GONE);
        } else {
            viewHolder.getAvoidBtn().setVisibility(VISIBLE);
            StationManager.getInstance().addAddStop();
        }
        refreshStationsList();

    }

    /**
     * Unlike changeTransportationMode, this also stores walking as the selected mode. The car
     * branch runs only if the walking mode's id equals the car id.
     */
    public void changeTransportationModeToWalking() {
        TransitModel transitModel = TransportationManager.getInstance(mContext).getWalkingTransitMode();
        TransportationManager.getInstance(mContext).setSelectedTransitModel(transitModel);
        viewHolder.setTransitTextView(transitModel.getTextTransitType());
        viewHolder.setTransitIcon(AppCompatResources.getDrawable(mContext, transitModel.getIcon()));

        if (transitModel.getId() == TransportationManager.CAR_TRANSIT_MODE_ID) {
            viewHolder.getAvoidBtn().setVisibility(GONE);
        } else {
            viewHolder.getAvoidBtn().setVisibility(VISIBLE);
            StationManager.getInstance().addAddStop();
        }
        refreshStationsList();

    }


    /**
     * Clears every drawing, hides the sheet and panels, then lets the activity show its preview
     * view.
     */
    public void startPreviewMode() {
        removeEverythingOnMap();
        hide();
        hideOverInfoPanels();
        mapRef.get().showPreviewView(true);

    }

    public void prepareArMode() {
        hide();
        hideOverInfoPanels();
    }

    /**
     * show runs first so the overview returns; then the listener is detached and the reference
     * dropped, so the next avoid tap builds a new sheet.
     */
    private void removeAvoidSheet() {
        show();
        avoidSheetView.setEventListener(null);
        avoidSheetView = null;
    }


    /**
     * The behavior receives the screen height in pixels, for example 2400, along with
     * sheetBehaviorListener. That listener is a field initialized before the constructor body, so
     * it is already set here.
     */
    private void initBottomSheet() {
        DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
        int screenHeight = displayMetrics.heightPixels;
        ConstraintLayout cons = this.viewHolder.getSheetBehavior();
        overviewBottomSheetBehavior = new OverviewBottomSheetBehavior(cons, screenHeight, sheetBehaviorListener);
        overviewBottomSheetBehavior.setIndicatorViewListener(viewHolder.getIndicator());


    }


    /**
     * The 300 ms delay lets pending layout finish before the sheet expands fully; new Handler()
     * binds to the calling thread's looper.
     */
    private void expandBottomSheet() {
        new Handler().postDelayed(() -> {
            overviewBottomSheetBehavior.expandFull();
        }, 300);
    }

    /**
     * Keeps the path creator's idea of the sheet's top edge in step with the sheet, and re-fits
     * the map when the sheet settles.
     */
    private final BaseBottomSheetBehavior.SheetBehaviorListener sheetBehaviorListener = new BaseBottomSheetBehavior.SheetBehaviorListener() {
        @Override
        public void onBottomSheetBehaviorSlide(int offset) {
            // Each slide step pushes the sheet's on-screen position into the path creator.
            setOffsetSheet();

        }

        @Override
        public void onBottomSheetStateChanged(int state) {

            // Fully expanded enables nested scrolling in the gate list and tells the station view.
            // Collapsed and half-expanded disable scrolling, clear manual ungrouping and refresh
            // the list. Other states change none of these.
            switch (state) {
                case BottomSheetBehavior.STATE_EXPANDED:
                    isSheetExpanded = true;
                    viewHolder.getGateListView().setNestedScrollingEnabled(true);
                    viewHolder.getGateListView().getGateRecyclerView().setRecyclerViewScrollEnabled(true, false);
                    piStationView.setSheetExpanded(isSheetExpanded, false);

                    break;
                case BottomSheetBehavior.STATE_COLLAPSED:
                case BottomSheetBehavior.STATE_HALF_EXPANDED:
                    isSheetExpanded = false;
                    StationManager.getInstance().setManualUngrouped(false);
                    piStationView.setSheetExpanded(isSheetExpanded, false);
                    viewHolder.getGateListView().setNestedScrollingEnabled(false);
                    viewHolder.getGateListView().getGateRecyclerView().setRecyclerViewScrollEnabled(false, false);
                    refreshStationsList();

                    break;

            }

            // This reads the behavior's current state, not the state argument. After the sheet
            // settles at collapsed or half height, a 350 ms delay lets the offset settle before
            // the map is fitted above the sheet.
            if (overviewBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED || overviewBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_HALF_EXPANDED) {
                Handler handler = new Handler();
                handler.postDelayed(() -> {
                    if (overviewPathCreator != null && !isRouteFailed) {
                        int currentOffset = (int) overviewBottomSheetBehavior.getLocationOnScreen();
                        // A nearby station only pads the map bottom by the sheet offset; for
                        // example, an offset of 900 gives Rect(0, 0, 0, 900), with 100 passed as
                        // the second argument. A normal route is fitted through the padding ratio,
                        // and no fit happens when the ratio is null.
                        if (isNearByStation) {
                            piRenderMap.setMapPadding(new Rect(0, 0, 0, currentOffset), 100);
                        } else {
                            PaddingRatio paddingRatio = getPaddingRatio();
                            if (paddingRatio != null) {
                                overviewPathCreator.fitDependOnBottomSheetSize(currentOffset, paddingRatio);
                            }
                        }

                    } else {
                        // A missing path creator or a failed route switches the sheet to the error
                        // panel.
                        onErrorOccurred();
                    }
                }, 350);
            }
        }
    };


    /**
     * Attaches the sheet to the container. The order matters: mapRef is needed by the station
     * view, initView creates viewHolder and the behavior, and the behavior is hidden before the
     * view is added, so the sheet only appears through the delayed show. containerView is later
     * used by route details, search and the control view.
     */
    public void insertTo(PenguinNavigationActivity piMapView, ViewGroup container) {
        mapRef = new WeakReference<>(piMapView);
        PIEventBus.getInstance().register(this);
        ViewGroup.LayoutParams layoutParamsRoot = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        initView();
        view.setLayoutParams(layoutParamsRoot);
        overviewBottomSheetBehavior.hide();
        container.addView(view);
        this.containerView = container;
        // Resolved again after initView, from the same context.
        lifecycleOwner = findLifecycleOwner(getContext());
        updateFromAvoid();
        insertPiStationView();
        // Brings the sheet above siblings already in the container.
        container.bringChildToFront(view);
        new Handler().postDelayed(this::show, 300);
    }

    /**
     * Stores the drawing objects and builds the path creator. If the constructor throws
     * RouteNotFoundException, the stack trace is printed and overviewPathCreator stays at its
     * previous value.
     */
    public void initOverViewPathCreator(PIRenderMap piRenderMap, IndoorMapsDrawing mDrawing, ParkingModel parkingModel) {
        try {
            this.mDrawing = mDrawing;
            this.piRenderMap = piRenderMap;
            this.parkingModel = parkingModel;
            overviewPathCreator = new OverviewPathCreator(mContext, piRenderMap, mDrawing);

        } catch (RouteNotFoundException e) {
            e.printStackTrace(System.err);
        }
    }

    /**
     * Draws a new route list. The list is copied for the search sheet, old drawings are cleared,
     * and the sheet offset is read before drawing so that the first path fits above the sheet. A
     * null list keeps the previous route in the creator.
     */
    public void initOverViewRoute(ArrayList<RouteData> routeData) {
        try {
            if (routeData != null)
                this.routeData = new ArrayList<>(routeData);
            clearOldDrawnOnMap();
            float currentOffset = this.overviewBottomSheetBehavior.getLocationOnScreen();
            if (overviewPathCreator != null)
                if (routeData != null)
                    overviewPathCreator.setRoute(routeData);
            if (overviewPathCreator != null) {
                PaddingRatio paddingRatio = getPaddingRatio();
                if (paddingRatio != null) {
                    overviewPathCreator.moveToFirstPath((int) currentOffset, paddingRatio);
                }

                // When StationManager removes a station, its POI marker is removed from the map
                // through this callback.
                StationManager.getInstance().setStationOperationListener(poiId -> {
                    overviewPathCreator.removeNavigationPOIFromTheMap(poiId);
                });

            }
            // The control view is created or rebound, and reset to non-nearby mode because a real
            // route is being shown.
            initPathOverViewControlView();
            pathOverviewControlView.setNearByStation(false);
            // The sheet and control view are shown only when the creator reports a shortest path;
            // otherwise only the control view is hidden.
            if (overviewPathCreator.isShortestPathExist()) {
                if (overviewPathCreator.getSubPathsCount() >= 0) {
                    show();
                    pathOverviewControlView.show();
                } else {
                    pathOverviewControlView.hide();
                }

            } else {
                pathOverviewControlView.hide();
            }
        } catch (RouteNotFoundException e) {
            e.printStackTrace(System.err);
        }
    }

    /**
     * Returns null when no path creator exists.
     */
    public Floor getCurrentDrawnFloor() {
        if (overviewPathCreator != null) {
            return overviewPathCreator.getmCurrentFloor();
        }
        return null;
    }

    /**
     * Returns the control view's card, or null before the control view is created; the compass
     * placement is measured against it.
     */
    public ConstraintLayout getTopPathOverView() {
        return pathOverviewControlView != null ? pathOverviewControlView.getOverViewCard() : null;
    }

    /**
     * Builds map padding ratios from the display height and width in pixels, for example 2400 by
     * 1080, through MUtils. Returns null when resources or metrics are missing, and callers skip
     * fitting in that case.
     */
    PaddingRatio getPaddingRatio() {
        if (getResources() != null && getResources().getDisplayMetrics() != null) {
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            int height = displayMetrics.heightPixels;
            int width = displayMetrics.widthPixels;
            return MUtils.getPaddingRatio(height, width);
        }
        return null;
    }


    public void updateFromAvoid() {
        setAvoidanceText();
    }

    /**
     * Restores AvoidManager's backed-up selection, then relabels the avoid button.
     */
    public void rollBackAvoidsOnFailed() {
        AvoidManager.getInstance().rollBackAvoidsOnFailed(mContext);
        updateFromAvoid();
    }

    /**
     * Returns the sheet to the last good trip after a failed recompute: the station list backup,
     * the avoid selection and the gate choice are restored before the panels and list are shown
     * again.
     */
    public void updateFailedState() {
        StationManager.getInstance().rollbackStationList();
        rollBackAvoidsOnFailed();
        rollbackItemState();
        show();
        showOverInfo();
        refreshStationsList();

    }

    @SuppressLint("StringFormatMatches")
    private void setAvoidanceText() {
        final int avoidNum = AvoidManager.getInstance().getAvoidanceNum(mContext);
        if (avoidNum > 1) {
            viewHolder.getAvoidBtnText().setText(mContext.getString(R.string.com_penguin_nav_ui_avoid_num, avoidNum));
            setAvoidBtnTheme(true);
        } else if (avoidNum == 1) {
            viewHolder.getAvoidBtnText().setText(AvoidManager.getInstance().getAvoidanceText());
            setAvoidBtnTheme(true);
        } else {
            viewHolder.getAvoidBtnText().setText(mContext.getString(R.string.com_penguin_nav_ui_avoid));
            setAvoidBtnTheme(false);
        }
    }

    /**
     * Normal-route display: the estimated arrival time is visible and the nearby text is hidden.
     */
    public void setEstimationData(String tripTimeFormat, String tripDistance, String estTimeFormat) {
        viewHolder.setTimePathOverView(tripTimeFormat);
        viewHolder.setDistancePathOverView(tripDistance);
        viewHolder.getEstTimePathOverView().setVisibility(VISIBLE);
        viewHolder.setEstTimePathOverView(estTimeFormat);
        viewHolder.showNearByTxtPathOverView(false);
    }

    /**
     * Nearby-station display: the estimate is set INVISIBLE, so it keeps its space, and the nearby
     * text is shown in its place.
     */
    public void setNearByDataData(String tripTimeFormat, String tripDistance, String nearByTxt) {
        viewHolder.setTimePathOverView(tripTimeFormat);
        viewHolder.setDistancePathOverView(tripDistance);
        viewHolder.getEstTimePathOverView().setVisibility(INVISIBLE);
        viewHolder.showEstTimePathOverView(false);
        viewHolder.setNearByTxt(nearByTxt);
        viewHolder.showNearByTxtPathOverView(true);
    }
    public void setEstimationDistance(String distance) {
        viewHolder.setDistancePathOverView(distance);
    }

    /**
     * Each Theme colour may be null and is skipped when it is. In the checked state the text
     * colour is first set to white and then replaced with the sheet background colour when that
     * colour exists; the icon tint and background follow the same checked flag.
     */
    private void setAvoidBtnTheme(boolean isChecked) {
        if (Theme.mainTextColor != null) {
            viewHolder.getAvoidBtnText().setTextColor(isChecked ? mContext.getColor(R.color.com_penguin_nav_ui_white) : Theme.mainTextColor.getvalue());
            viewHolder.getAvoid_drop_list_icon().setColorFilter(isChecked ? Theme.sheetBackgroundColorData.getvalue() : Theme.mainTextColor.getvalue());
        }
        if (isChecked) {
            if (Theme.poiCtaColor != null) {
                viewHolder.getAvoidBtn().setBackground(MUtils.modifyBackgroundDrawable(mContext, R.drawable.com_penguin_nav_ui_round_17_border, Theme.poiCtaColor.getvalue()));
            }
            if (Theme.sheetBackgroundColorData != null) {
                viewHolder.getAvoidBtnText().setTextColor(Theme.sheetBackgroundColorData.getvalue());
            }
        } else {
            if (Theme.borderWhiteBackgroundColor != null) {
                viewHolder.getAvoidBtn().setBackground(MUtils.modifyDrawable(mContext, R.drawable.com_penguin_nav_ui_round_17_border, Theme.sheetBackgroundColorData.getvalue(), Theme.borderWhiteBackgroundColor.getvalue()));
            }
            if (Theme.mainTextColor != null) {
                viewHolder.getAvoidBtnText().setTextColor(Theme.mainTextColor.getvalue());
            }
        }
    }

    /**
     * Creates the station view on first use; this needs mapRef, so it must run after insertTo.
     */
    public PiStationView getPiStationView() {
        if (piStationView == null)
            piStationView = new PiStationView(mContext, mapRef.get(), this);

        return piStationView;
    }

    /**
     * Reads the destination passed in the activity's intent and inserts it as a trip station by
     * navigation type, then backs up the station list that updateFailedState restores. The
     * parameter shadows the mContext field.
     */
    public void addDestinationStationModel(Context mContext) {
        Activity mActivity = mapRef.get();
        // If station 0 exists, the station position is reset to -1 before the destination is
        // inserted.
        if (StationManager.getInstance().getStation(0) != null) {
            StationManager.getInstance().setStationPosition(-1);
        }
        NavigationType navigationType = null;
        if (mActivity.getIntent().hasExtra("NAVIGATION_TYPE")) {
            navigationType = mActivity.getIntent().hasExtra("NAVIGATION_TYPE") ? (NavigationType) mActivity.getIntent().getSerializableExtra("NAVIGATION_TYPE") : null;
        }
        if (navigationType != null) {
            switch (navigationType) {
                case PoI:
                    // The POI id defaults to -1 when the extra cannot be read as an int.
                    if (mActivity.getIntent().hasExtra("NAVIGATION_POI_ID")) {
                        int poiID = mActivity.getIntent().getIntExtra("NAVIGATION_POI_ID", -1);
                        POIsPolygonModel poi = POIHelper.getPoiById(poiID);
                        StationManager.getInstance().insertPoiStationRecyclerView(poi, mContext);
                        updateStationRecyclerView();
                    }
                    break;
                case SharedLocation:
                    // Shared-location, parking and gate destinations need the
                    // NAVIGATION_LOCATION_INFO extra; without it the no-direction message is
                    // shown.
                    DestinationLocation dest = mActivity.getIntent().hasExtra("NAVIGATION_LOCATION_INFO") ? (DestinationLocation) mActivity.getIntent().getSerializableExtra("NAVIGATION_LOCATION_INFO") : null;
                    if (dest != null) {
                        StationManager.getInstance().insertSharedLocationStationRecyclerView(dest, mContext);
                        updateStationRecyclerView();
                    } else {
                        showNoDirectionMsg();
                    }
                    break;
                case Parking:
                    DestinationLocation dest4 = mActivity.getIntent().hasExtra("NAVIGATION_LOCATION_INFO") ? (DestinationLocation) mActivity.getIntent().getSerializableExtra("NAVIGATION_LOCATION_INFO") : null;
                    if (dest4 != null) {
                        StationManager.getInstance().insertParkingStationRecyclerView(getContext(), dest4);
                        updateStationRecyclerView();

                    } else {
                        showNoDirectionMsg();
                    }
                    break;
                case VenueGate:
                case CampusGate:
                    DestinationLocation dest6 = mActivity.getIntent().hasExtra("NAVIGATION_LOCATION_INFO") ? (DestinationLocation) mActivity.getIntent().getSerializableExtra("NAVIGATION_LOCATION_INFO") : null;
                    if (dest6 != null) {
                        // For gates, the venue is looked up by the destination's station id, the
                        // gate station is inserted, and gate distances are fetched for that venue.
                        Venue venue = PIDBManager.getVenueByID(dest6.getStationId());
                        StationManager.getInstance().insertVenueGateStationRecyclerView(dest6, mContext, -1);

                        updateStationRecyclerView();
                        setVenue(venue);
                        getVenueGatesDistance();

                    } else {
                        showNoDirectionMsg();
                    }
                    break;
            }
        }
        // Runs for every type, including types with no case here, where nothing is inserted but
        // the backup is still taken.
        StationManager.getInstance().backUpStationList();

    }

    /**
     * Runs only once per station view. The add-stop label is set, the list is inflated into the
     * holder's container, and a My Location station is added when trip station 0 is missing.
     */
    public void insertPiStationView() {
        if (!getPiStationView().isInserted()) {
            StationManager.getInstance().setAddStopStation(getContext().getResources().getString(R.string.com_penguin_nav_ui_add_stop));
            getPiStationView().inflaterStationList(viewHolder.getStationsContainer());
            if (StationManager.getInstance().getTripStation(0) == null) { // check if user location is not set yet!
                StationManager.getInstance().addLocationStation(getContext().getResources().getString(R.string.com_penguin_nav_ui_my_Location));
            }
        }
    }

    /**
     * Creates the station view if needed, unlike refreshStationsList, which does nothing while it
     * is null.
     */
    public void updateStationRecyclerView() {
        getPiStationView().refreshStopsList();

    }


    /**
     * Hides the info panels and, only while the activity is in PathOverView status, shows the
     * loader. Gate destinations use the activity's gate progress bar and all other cases use the
     * holder's loader. Exceptions such as a cleared activity reference are caught and printed.
     */
    public void showLoader() {
        try {
            hideOverInfoPanels();
            StationModel currentDestinationStation = StationManager.getInstance().getTripDestination();
            if (mapRef.get().currentStatus.equals(PenguinNavigationActivity.Status.PathOverView)) {
                if (currentDestinationStation != null && currentDestinationStation.getNavigationType() != null) {
                    if (currentDestinationStation.getNavigationType().equals(NavigationType.VenueGate) || currentDestinationStation.getNavigationType().equals(NavigationType.CampusGate)) {
                        gateProgressBar.setVisibility(VISIBLE);

                    } else {
                        viewHolder.getLoader().setVisibility(VISIBLE);
                    }
                } else {
                    viewHolder.getLoader().setVisibility(VISIBLE);
                }
                if (viewHolder.getGateListView() != null)
                    viewHolder.getGateListView().hide();
            }
        } catch (Exception ex) {
            ex.printStackTrace(System.err);
        }
    }

    /**
     * Hides the loader that showLoader would have chosen for the current destination type; with no
     * destination, neither loader is hidden.
     */
    public void hideLoader() {
        try {
            StationModel currentDestinationStation = StationManager.getInstance().getTripDestination();
            if (currentDestinationStation != null) {
                if (currentDestinationStation.getNavigationType() != null && (currentDestinationStation.getNavigationType().equals(NavigationType.VenueGate) || currentDestinationStation.getNavigationType().equals(NavigationType.CampusGate))) {
                    gateProgressBar.setVisibility(GONE);


                } else {
                    viewHolder.getLoader().setVisibility(GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace(System.err);
        }
    }

    /**
     * The gate list is hidden through its own method and also made GONE, together with the trip
     * info and the start button; the top control view is hidden as well.
     */
    public void hideOverInfoPanels() {

        if (viewHolder != null) {
            if (viewHolder.getGateListView() != null)
                viewHolder.getGateListView().hide();
            viewHolder.getGateListView().setVisibility(GONE);
            viewHolder.getMainTripInfo().setVisibility(GONE);
            viewHolder.getStartTripButton().setVisibility(GONE);
        }
        if (pathOverviewControlView != null) {
            pathOverviewControlView.hide();
        }

    }


    // Hides the loader and shows the trip info panels
    public void showOverInfo() {
        try {
            isRouteFailed = false;
            hideLoader();
            StationModel currentDestinationStation = StationManager.getInstance().getTripDestination();
            if (currentDestinationStation != null) {
                NavigationType navigationType = currentDestinationStation.getNavigationType();
                // For a VenueGate destination with at most three trip stations, the gate list is
                // hidden. The lines after this then show the trip info and start button for every
                // case, and CampusGate is not checked here.
                if (navigationType != null && navigationType.equals(NavigationType.VenueGate)) {
                    if (StationManager.getInstance().getTripStationsCount() <= 3) {
                        viewHolder.getGateListView().hide();
                        viewHolder.getGateListView().setVisibility(GONE);
                        viewHolder.getMainTripInfo().setVisibility(VISIBLE);
                        viewHolder.getStartTripButton().setVisibility(VISIBLE);
                    }
                }
            }
            viewHolder.getStartTripButton().setVisibility(VISIBLE);
            viewHolder.getMainTripInfo().setVisibility(VISIBLE);
            // The not-available texts that onErrorOccurred shows are hidden again here.
            binding.comPenguinNavInfoTrip.comPenguinNavUiNotAvailableTxt.setVisibility(GONE);
            binding.comPenguinNavInfoTrip.comPenguinNavUiNotAvailableTxt2.setVisibility(GONE);
            binding.comPenguinNavInfoTrip.comPenguinNavUiTripInfo.setVisibility(VISIBLE);
            if (pathOverviewControlView != null) {
                pathOverviewControlView.show();
            }

            // Re-applies the active toast so that the button text and top margin match it.
            ToastStatus currentShownToast = ToastsMsgStatus.getCurrentStats();
            updateViewStatus(currentShownToast);


        } catch (Exception ex) {
            ex.printStackTrace(System.err);
        }
    }

    /**
     * Walks the ContextWrapper chain until it finds a LifecycleOwner. For example, a theme wrapper
     * around an activity resolves to the activity. A chain with no owner throws
     * IllegalArgumentException.
     */
    private LifecycleOwner findLifecycleOwner(Context context) {
        if (context instanceof LifecycleOwner) {
            return (LifecycleOwner) context;
        }
        if (context instanceof ContextWrapper) {
            return findLifecycleOwner(((ContextWrapper) context).getBaseContext());
        }
        throw new IllegalArgumentException("Could not find a valid LifecycleOwner.");
    }

    /**
     * Releases the child views, the path creator and the popup, drops the context and activity
     * references, unregisters from the bus and clears the stations in the shared StationManager.
     * Any later call that uses mContext or mapRef will throw.
     */
    public void destroy() {

        if (searchView != null) {
            searchView.release();
        }
        if (pathOverviewControlView != null) {
            pathOverviewControlView.destroy();
            pathOverviewControlView = null;
        }
        mContext = null;
        mapRef = null;
        if (overviewPathCreator != null)
            overviewPathCreator.destroy();
        if (piStationView != null)
            piStationView.destroy();
        if (transportationPopUpManager != null) {
            transportationPopUpManager.destroy();
        }
        listener = null;
        PIEventBus.getInstance().unregister(this);
        StationManager.getInstance().clearStations();
    }

    /**
     * Clears the nearby-station flag and hides the loader before the holder shows the no-direction
     * message.
     */
    public void showNoDirectionMsg() {
        isNearByStation = false;
        hideLoader();
        viewHolder.showNoDirectionMsg();

    }


    /**
     * Unregisters first, so toast and station events are not delivered while hidden; show()
     * registers again. The sheet slides down by its own height over 500 ms and becomes GONE when
     * the animation ends, while the behavior is hidden at once.
     */
    public void hide() {
        PIEventBus.getInstance().unregister(this);
        int height = this.getHeight();
        TranslateAnimation slideDownAnimation = new TranslateAnimation(
                0,
                0,
                0,
                height);
        slideDownAnimation.setDuration(500);
        slideDownAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                OverViewPathSheet.this.setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        this.startAnimation(slideDownAnimation);
        overviewBottomSheetBehavior.hide();
        gateProgressBar.setVisibility(GONE);
    }

    /**
     * True when any non-null route in the list includes an avoided segment; an empty list gives
     * false.
     */
    public void setAvoidanceNotMetVisibility(RoutesList routeList) {
        boolean isAvoidanceNotMetVisibility = routeList.data.stream().anyMatch(route -> route != null && route.isAvoidPathIncluded());
        setAvoidanceNotMetVisibility(isAvoidanceNotMetVisibility);
    }

    public void setAvoidanceNotMetVisibility(boolean status) {
        if (viewHolder != null) {
            viewHolder.setAvoidanceNotMetVisibility(status);
        }
    }


    public void removeLinePaths() {
        if (overviewPathCreator != null) {
            overviewPathCreator.removeLinePaths();


        }

    }

    /**
     * Along with the path drawings, this also unselects the campus marker, but only when a path
     * creator exists.
     */
    public void removeEverythingOnMap() {
        if (overviewPathCreator != null) {
            overviewPathCreator.removeEverythingOnMap();
            DrawingCampusManager.getInstance().unSelectMarker();
        }

    }

    public void handleFailRouteError() {
        showNoDirectionMsg();
        if (pathOverviewControlView != null) {
            pathOverviewControlView.hide();
        }

    }

    /**
     * Switches to the error panel. The sub message is chosen in this order: service not available
     * first, then a prompt to change avoid options when any are selected, otherwise the generic
     * text. The start button is hidden while the trip info container stays visible, to show the
     * not-available texts.
     */
    public void onErrorOccurred() {
        hideOverInfoPanels();
        removeLinePaths();
        hideLoader();
        handleFailRouteError();
        isNearByStation = false;
        if (isServiceNotAvailable) {
            setServiceNotAvailableTxt();
        } else if (AvoidManager.getInstance().isAvoidanceSelected(mContext)) {
            viewHolder.setChangeAvoidanceOptionsSubMsgTxt(getContext().getString(R.string.com_penguin_nav_ui_change_avoidance_options));
        } else {
            viewHolder.setNoDirectionSubMsgTxt(getContext().getString(R.string.com_penguin_nav_uiDirection_not_available_this_location));
        }
        viewHolder.getStartTripButton().setVisibility(GONE);
        viewHolder.mainTripInfo.setVisibility(VISIBLE);
        binding.comPenguinNavInfoTrip.comPenguinNavUiNotAvailableTxt.setVisibility(VISIBLE);
        binding.comPenguinNavInfoTrip.comPenguinNavUiNotAvailableTxt2.setVisibility(VISIBLE);
    }

    public void setServiceNotAvailable(boolean serviceNotAvailable) {
        isServiceNotAvailable = serviceNotAvailable;
    }

    /**
     * Also sets the flag, so a later onErrorOccurred keeps this message.
     */
    public void setServiceNotAvailableTxt() {
        isServiceNotAvailable = true;
        if (viewHolder != null) {
            viewHolder.setServiceNotAvailableTxt(getContext().getString(R.string.com_penguin_nav_ui_service_not_available_sheet_main_txt), getContext().getString(R.string.com_penguin_nav_ui_service_not_available_sheet_secondery_txt));
        }

    }


    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public boolean isRouteFailed() {
        return isRouteFailed;
    }

    public void setVenue(Venue venue) {
        this.venue = venue;
    }

    /**
     * Starts loading gates for the venue last set through setVenue; load states come back through
     * the gate-list listener. The sheet is shown after 300 ms whether or not the load succeeds.
     */
    public void getVenueGatesDistance() {
        if (viewHolder.getGateListView() != null) {
            viewHolder.getGateListView().fetchingGates(venue);
        }
        new Handler().postDelayed(this::show, 300);

    }

    /**
     * Reloads gates only for gate destinations with at most three trip stations, but refreshes the
     * info panels for any destination that has a navigation type.
     */
    public void recallGatesApi() {
        StationModel currentDestinationStation = StationManager.getInstance().getTripDestination();
        if (currentDestinationStation != null) {
            NavigationType navigationType = currentDestinationStation.getNavigationType();
            if (navigationType != null) {
                if (navigationType.equals(NavigationType.VenueGate) || navigationType.equals(NavigationType.CampusGate)) {
                    if (StationManager.getInstance().getTripStationsCount() <= 3) {
                        getVenueGatesDistance();
                    }
                }
                showOverInfo();
            }
        }

    }

    /**
     * Registers for bus events, then on the UI thread acts only when the sheet is hidden or
     * collapsed. A half-expanded or expanded sheet is left as it is. An open search sheet is
     * hidden and the transit mode is re-read.
     */
    public void show() {
        PIEventBus.getInstance().register(this);
        AsyncUtils.runOnUiThread(() -> {
            if (overviewBottomSheetBehavior != null) {
                if (overviewBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_HIDDEN || overviewBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                    overviewBottomSheetBehavior.showBottomSheet();
                    if (searchView != null && !searchView.isSheetHidden()) {
                        searchView.hide();
                    }
                    setVisibility(VISIBLE);
                    setTransitType();
                }
            }
        });

    }

    /**
     * Passes a new renderer to the path creator and to the drawing helper when they exist.
     */
    public void setPiRenderer(PIRenderMap piRenderMap) {
        this.piRenderMap = piRenderMap;
        if (overviewPathCreator != null) {
            overviewPathCreator.setPiRenderer(piRenderMap);
        }
        if (mDrawing != null) {
            mDrawing.setPiRenderer(piRenderMap);
        }
    }

    public void setMapDrawing(IndoorMapsDrawing mDrawing) {
        this.mDrawing = mDrawing;
    }


    /**
     * Marking a failure also draws the destination: a POI on an uncovered floor uses the
     * uncovered-floor handling with the sheet offset, and every other destination draws the
     * destination icon. Passing false only clears the flag.
     */
    public void setRouteFailed(boolean isRouteFailed) {
        this.isRouteFailed = isRouteFailed;
        if (isRouteFailed) {
            StationModel currentDestinationStation = StationManager.getInstance().getTripDestination();
            if (currentDestinationStation != null) {
                Floor currentDestinationFloor = null;
                if (currentDestinationStation.isPOI()) {
                    currentDestinationFloor = PIDBManager.getFloorByID(currentDestinationStation.getPoi().getFloorId());
                }
                if (currentDestinationFloor != null && currentDestinationFloor.isUncover) {
                    int currentOffset = (int) overviewBottomSheetBehavior.getLocationOnScreen();
                    overviewPathCreator.handleUncoveredFloorWithPoi(currentOffset);
                } else {
                    overviewPathCreator.drawCurrentDestinationIcon(true, overviewBottomSheetBehavior.getLocationOnScreen());
                }
            }

        }
    }


    /**
     * The first call creates and configures the search sheet with the cached favourites; later
     * calls reuse it, reload its data and show it. The query is prefilled only for destination,
     * station or user-location entries.
     */
    public void showSearchStationSheet(StationModel currentDestinationStation) {
        if (searchView == null) {
            searchView = new SearchStationsSheet();
            searchView.config(getContext(), mapRef.get(), containerView, favoriteDataList);

            if (currentDestinationStation.getStationType() == StationModel.StationType.DESTINATION || currentDestinationStation.getStationType() == StationModel.StationType.STATION || currentDestinationStation.isUserLocationType()) {
                searchView.setQueryString(currentDestinationStation.getStationName());
            }
            searchView.setWithAddDeafultPadding(false);
            searchView.setup(containerView.getId(), PISheetFragment.Behaviour.FULL);
        } else {
            if (currentDestinationStation.getStationType() == StationModel.StationType.DESTINATION || currentDestinationStation.getStationType() == StationModel.StationType.STATION || currentDestinationStation.isUserLocationType()) {
                searchView.setQueryString(currentDestinationStation.getStationName());
            }
            searchView.setData();
            searchView.show();
        }
        // Reloading favourites also updates the search sheet through setFavoriteData.
        favouriteViewModel.loadAllFavourites();
        searchView.setRouteData(routeData);


        // The events object is replaced on every call, so only the latest handlers are used.
        searchView.setSearchSheetEvents(new SearchStationsSheet.SearchSheetEvents() {
            @Override
            public void onCanceled() {
                // Cancel only refreshes the list and returns to the overview, without posting a
                // navigation event.
                updateStationRecyclerView();
                OverViewPathSheet.this.show();

            }

            @Override
            public void onSelectStation() {
                // A picked station posts a navigation event before the list is refreshed.
                postToNavigate();
                updateStationRecyclerView();
                OverViewPathSheet.this.show();
            }

            @Override
            public void onSelectVenueGate(VenueGateDistance item) {

                updateStationRecyclerView();
                postToNavigate();
                Venue venue = PIDBManager.getVenueByID(item.gate.floorGateNode.venueID);
                StationModel currentDestinationStation = StationManager.getInstance().getLastDestinationStationModel();

                // The gate list is updated only when the trip has at most three stations and the
                // last destination is a venue or campus gate on the same edge as the chosen gate.
                if (StationManager.getInstance().getTripStationsCount() <= 3 && currentDestinationStation != null && currentDestinationStation.getLocation() != null && currentDestinationStation.getLocation().getEdgeId() == item.gate.edgeId && currentDestinationStation.getNavigationType() != null && (currentDestinationStation.getNavigationType().equals(NavigationType.VenueGate) || currentDestinationStation.getNavigationType().equals(NavigationType.CampusGate))) {
                    updateVenueGateList(venue, item);
                }

                OverViewPathSheet.this.show();
            }

            @Override
            public void clearAllOldDrawnOnMap() {
                clearOldDrawnOnMap();
            }

            @Override
            public void reLoadFavorites() {
                favouriteViewModel.loadAllFavourites();
            }

        });
    }


    /**
     * Posts an empty NavigationEventBusData; while registered, this sheet receives it in
     * onStationsChanged.
     */
    private void postToNavigate() {
        NavigationEventBusData event = new NavigationEventBusData();
        PIEventBus.getInstance().post(event);

    }

    /**
     * Removes the path drawings and, when all three references exist, the drawn destination icon;
     * then the sub-path segment icons are removed.
     */
    public void clearOldDrawnOnMap() {
        removeOldDrawnPath();
        if (mDrawing != null && piRenderMap != null && mContext != null)
            mDrawing.removeDrawnDestinationIcon(piRenderMap, mContext, parkingModel);
        overviewPathCreator.removeSubPathSegmentIcons();
    }

    public void removeOldDrawnPath() {
        if (overviewPathCreator != null)
            overviewPathCreator.removeEverythingOnMap();
    }

    public void removeDrawnPath(int floorID) {
        if (overviewPathCreator != null)
            overviewPathCreator.removeDrawnPath(floorID);
    }

    //call from stationRecyclerView
    @Override
    public void openSearchStations(StationModel currentDestinationStation, int position) {
        // Position -1 opens search only when the SDK's search-station setting is enabled.
        // Otherwise the position is stored, search opens, the analytics flag is reset and this
        // sheet hides.
        if (position != -1 || PlugAndPlaySDK.isIsSearchStationEnabled()) {
            StationManager.getInstance().setStationPosition(position);
            showSearchStationSheet(currentDestinationStation);
            PIAnalyticsManager.setIsPathOverviewLogSent(false);
            hide();
        }
    }

    @Override
    public void expandSheet() {
        expandBottomSheet();
        getPiStationView().setSheetExpanded(true, true);
        getPiStationView().refreshStopsList();
    }

    /**
     * If the gate list has no gates yet, the venue is reloaded by id, a fetch is started and the
     * item is preselected; the item's state is then updated in every case.
     */
    public void updateVenueGateList(Venue venue, VenueGateDistance item) {
        if (viewHolder.getGateListView().getVenueGatesList() == null) {
            Venue venueWithID = PIDBManager.getVenueByID(venue.ID);
            setVenue(venueWithID);
            getVenueGatesDistance();
            viewHolder.getGateListView().setCurrentSelectedGate(item);
        }
        viewHolder.getGateListView().updateItemState(item);
    }

    public void updateSelectedVenueGateList() {
        StationModel currentDestinationStation = StationManager.getInstance().getLastDestinationStationModel();
        if (currentDestinationStation != null && currentDestinationStation.getNavigationType() != null && (currentDestinationStation.getNavigationType().equals(NavigationType.VenueGate) || currentDestinationStation.getNavigationType().equals(NavigationType.CampusGate))) {
            viewHolder.getGateListView().updateSelectedItemState(currentDestinationStation.getLocation().getVenueGateId());
        }
    }

    /**
     * Selects the gate, and replaces the trip's gate station only when one exists at a valid
     * position and has a different gate id.
     */
    public void updateSelectedVenueGate(VenueGateDistance item) {
        setCurrentSelectedGate(item);
        Pair<StationModel, Integer> venueGateStation = StationManager.getInstance().getVenueGateStation();
        if (venueGateStation.first != null && venueGateStation.second != -1 && item.id != venueGateStation.first.getLocation().getVenueGateId()) {
            updateVenueGateStationData(item, venueGateStation.second);
            if (item != null && item.gate != null && item.gate.floorGateNode != null) {
                Venue venue = PIDBManager.getVenueByID(item.gate.floorGateNode.venueID);
                updateVenueGateList(venue, item);
            }

        }
    }

    /**
     * Accepts positions from 0 to the trip count inclusive; for example, with a count of 4,
     * positions 0 to 4 pass and 5 does not. The selected gate is set even when the position is out
     * of range.
     */
    public void updateVenueGateStationData(VenueGateDistance item, int position) {
        if (item != null && item.gate != null) {
            DestinationLocation venue = NavigationHelperUtilData.getVenueGateInfo(item.gate.floorGateNode.venueID, item);
            if (position >= 0 && position <= StationManager.getInstance().getTripCounts()) {
                StationManager.getInstance().setStationPosition(position);
                StationManager.getInstance().insertVenueGateStationRecyclerView(venue, mContext, -1);
                updateStationRecyclerView();
            }
            setCurrentSelectedGate(item);
        }
    }

    /**
     * Restores the gate list's selection only for gate destinations with at most three trip
     * stations.
     */
    public void rollbackItemState() {
        StationModel currentDestinationStation = StationManager.getInstance().getTripDestination();
        if (currentDestinationStation != null) {
            NavigationType navigationType = currentDestinationStation.getNavigationType();
            if (StationManager.getInstance().getTripStationsCount() <= 3) {
                if (navigationType != null && (navigationType.equals(NavigationType.VenueGate) || navigationType.equals(NavigationType.CampusGate))) {
                    viewHolder.getGateListView().rollbackItemState();
                }
            }
        }

    }

    /*Handle toast changes using EventBus*/
    @PISubscribe(threadMode = PIThreadMode.MAIN)
    public void onToastChanged(ToastStatus event) {
        if (event instanceof ToastStatus) {
            ToastStatus pathOverviewBottomSheetViewStatus = event;
            updateViewStatus(pathOverviewBottomSheetViewStatus);
        }
    }

    /**
     * Recolours the first sub-path icon and sets the button text. An active toast that is not a
     * connection error forces Preview; otherwise Go appears only when the trip starts at the
     * user's location. The top margin is 80 while a toast is shown, else 40.
     */
    public void updateViewStatus(ToastStatus pathOverviewBottomSheetViewStatus) {
        if (overviewPathCreator != null) {
            overviewPathCreator.changeFirstSubPathIconColor();
        }
        if (viewHolder != null) {
            if (pathOverviewBottomSheetViewStatus != null && pathOverviewBottomSheetViewStatus.checkToastStatus() && !pathOverviewBottomSheetViewStatus.isCurrentToastConnectionError()) {
                viewHolder.setGoTxtView(getContext().getString(R.string.com_penguin_nav_ui_preview));
            } else {
                viewHolder.setGoTxtView(StationManager.getInstance().isFirstStationUserLocation() ? mContext.getString(R.string.com_penguin_nav_ui_go) : mContext.getString(R.string.com_penguin_nav_ui_preview));
            }
            if (pathOverviewBottomSheetViewStatus != null) {
                MUtils.setViewTopMargin(viewHolder.getRootLayoutContainer(), pathOverviewBottomSheetViewStatus.isShown() ? 80 : 40);
            }
        }
        // After 10 ms the compass is repositioned, but only while the control view is visible;
        // updateCompassLocation adds its own 10 ms delay.
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(() -> {
            if (pathOverviewControlView != null && piRenderMap != null) {
                if (pathOverviewControlView.getVisibility() == View.VISIBLE) {
                    updateCompassLocation();
                }
            }
        }, 10);
    }

    @PISubscribe(threadMode = PIThreadMode.MAIN)
    public void onStationsChanged(NavigationEventBusData event) {

        if (event instanceof NavigationEventBusData) {
            if (StationManager.getInstance().isFirstStationUserLocation()) {
                viewHolder.setGoTxtView(mContext.getString(R.string.com_penguin_nav_ui_go));
            } else {
                viewHolder.setGoTxtView(mContext.getString(R.string.com_penguin_nav_ui_preview));
            }
        }
        updateListStatus();
    }

    @PISubscribe(threadMode = PIThreadMode.MAIN)
    public void onForceUpdateStationList(PIEventBusData<NavigationEventBusUpdateStation> event) {
        if (event.getData() instanceof NavigationEventBusUpdateStation) {
            StationManager.getInstance().updateGroupMode();
            refreshStationsList();
        }
    }

    public void refreshStationsList() {
        if (piStationView != null) {
            piStationView.refreshStopsList();
        }

    }

    @PISubscribe(threadMode = PIThreadMode.MAIN)
    public void onUnCoveredMsgTriggered(PIEventBusData<PiPostEventSource> event) {
        if (event.getData() instanceof PiPostEventSource) {
            PiPostEventSource piPostEventSource = event.getData();
            if (piPostEventSource.equals(PiPostEventSource.START_NAVIGATION)) {
                overviewBottomSheetBehavior.expandHalf();
                mapRef.get().startTrip();
            }
        }
    }

    /**
     * Derives the expanded flag from the behavior and passes the group mode to the station view.
     */
    private void updateListStatus() {
        isSheetExpanded = overviewBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED;
        piStationView.setSheetExpanded(isSheetExpanded, StationManager.getInstance().isGroupMode());

    }

    /**
     * Returns the same on-screen position it gives to the path creator.
     */
    public float setOffsetSheet() {
        overviewPathCreator.setLocationOnScreen(overviewBottomSheetBehavior.getLocationOnScreen());
        return overviewBottomSheetBehavior.getLocationOnScreen();
    }

    /**
     * Shows the sheet in nearby-station mode. The pair's two strings are joined as the time text,
     * the distance slot gets the destination time string formatted with 0, and the minutes label
     * is hidden. The path creator centres on the destination after 200 ms, once the sheet offset
     * has settled.
     */
    public void navigateToNearStation(Pair<String, String> nearByStationDirection) {
        StationModel currentDestinationStation = StationManager.getInstance().getTripDestination();
        isNearByStation = true;
        show();
        showOverInfo();
        setNearByDataData(nearByStationDirection.first + nearByStationDirection.second, mContext.getString(R.string.com_penguin_nav_ui_dest_time, 0), mContext.getString(R.string.com_penguin_nav_ui_nearby_station));
        viewHolder.getEstTimePathOverViewMin().setVisibility(GONE);
        new Handler().postDelayed(() -> {
            int currentOffset = (int) overviewBottomSheetBehavior.getLocationOnScreen();
            overviewPathCreator.navigateToNearStation(currentDestinationStation, currentOffset);
        }, 200);


        if (pathOverviewControlView == null) {
            initPathOverViewControlView();
        }
        pathOverviewControlView.show();
        updateCompassLocation();
        pathOverviewControlView.setNearByStation(isNearByStation);

        int currentDestinationFloorId;
        // A POI destination takes its floor from the POI; every other type takes it from the
        // station's location.
        if (currentDestinationStation.getNavigationType().equals(NavigationType.PoI)) {
            currentDestinationFloorId = (currentDestinationStation.getPoi()).getFloorId();

        } else {
            currentDestinationFloorId = currentDestinationStation.getLocation().getFloorId();

        }
        String venueName = "";
        String floorName = "";
        Floor base = PIDBManager.getFloorByID(currentDestinationFloorId);
        if (base != null) {
            Venue baseVenue = PIDBManager.getVenueByID(base.VenueID);
            if (baseVenue != null) {
                venueName = baseVenue.Name;
                // The floor name is shown only for a venue that is not the default one, so a
                // default venue shows its venue name with an empty floor name. An unknown floor
                // leaves both names empty.
                if (!baseVenue.isDefault) {
                    floorName = base.Name;
                }
            }
        }
        Pair<String, String> txt = new Pair<>(venueName, floorName);
        pathOverviewControlView.setFloorAndVenueName(txt);
        pathOverviewControlView.disableTopOverViewController();
    }

    /**
     * Creates the control view once, then always rebinds it to the current path creator and a
     * fresh listener.
     */
    public void initPathOverViewControlView() {
        if (pathOverviewControlView == null) {

            pathOverviewControlView = new PathOverviewControlView(mContext, overviewPathCreator, piRenderMap);
        }
        if (pathOverviewControlView != null) {
            pathOverviewControlView.setOverviewPathCreator(overviewPathCreator);
            pathOverviewControlView.setmEventListener(new PathOverviewControlView.EventListener() {
                @Override
                public void onNextClicked() {
                    // Next first steps through the sub-path segments of the current path, and only
                    // then moves to the next path, which is skipped in nearby mode. Moving to the
                    // next path clears the old drawings, and a RouteNotFoundException there is
                    // rethrown unchecked.
                    if (overviewPathCreator.hasNextSubPathSegment()) {
                        overviewPathCreator.moveToNextSubPathSegment((int) overviewBottomSheetBehavior.getLocationOnScreen(), getPaddingRatio());
                    } else if (!isNearByStation) {
                        float currentOffset = overviewBottomSheetBehavior.getLocationOnScreen();
                        clearOldDrawnOnMap();
                        try {
                            PaddingRatio paddingRatio = getPaddingRatio();
                            if (paddingRatio != null) {
                                overviewPathCreator.moveToNextPath((int) currentOffset, paddingRatio);
                            }

                        } catch (RouteNotFoundException e) {
                            throw new RuntimeException(e);
                        }
                    }

                }

                @Override
                public void onPrevClicked() {
                    // Previous works the same way in the opposite direction.
                    if (overviewPathCreator.hasPreviousSubPathSegment()) {
                        overviewPathCreator.moveToPreviousSubPathSegment((int) overviewBottomSheetBehavior.getLocationOnScreen(), getPaddingRatio());
                    } else if (!isNearByStation) {
                        float currentOffset = overviewBottomSheetBehavior.getLocationOnScreen();
                        clearOldDrawnOnMap();
                        try {
                            PaddingRatio paddingRatio = getPaddingRatio();
                            if (paddingRatio != null) {
                                overviewPathCreator.moveToPreviousPath((int) currentOffset, paddingRatio);
                            }
                        } catch (RouteNotFoundException e) {
                            throw new RuntimeException(e);
                        }
                    }
                }
            });

        }
        // The control view is inserted into the container only once, and the sheet is brought back
        // to the front so it stays above the control view.
        if (!pathOverviewControlView.getInserted()) {
            pathOverviewControlView.insertTo(containerView);
            pathOverviewControlView.setInserted(true);
            containerView.bringChildToFront(view);

        }


    }

    /**
     * Reloads gates for the venue stored as the last destination's station id, but only when that
     * destination is a venue or campus gate.
     */
    public void refreshGateList() {
        StationModel station = StationManager.getInstance().getLastDestinationStationModel();
        if (station != null && station.getLocation() != null) {
            if (station.isVenueGate() || station.isCampusGate()) {
                Venue venue = PIDBManager.getVenueByID(station.getLocation().getStationId());
                setVenue(venue);
                getVenueGatesDistance();
            }
        }
    }

    public void setCurrentSelectedGate(VenueGateDistance currentSelectedGate) {
        viewHolder.getGateListView().setCurrentSelectedGate(currentSelectedGate);

    }

    /**
     * setContext must run before insertTo, which inflates and uses mContext, and the gate progress
     * bar must be set before any hide or loader call. Without a drawn map, the renderer and path
     * creator are left unset here.
     */
    public void setupPathOverViewSheet(PenguinNavigationActivity mapView, ComPenguinNavUiActivityNavigationBinding binding, PIRenderMap piRenderMap, boolean isMapDrawn, IndoorMapsDrawing mDrawing, ParkingModel lastParking) {
        setContext(mapView);
        gateProgressBar = binding.comPenguinNavUiNavigationGateProgressBar;
        insertTo(mapView, binding.rootView);
        if (isMapDrawn) {
            setPiRenderer(piRenderMap);
            initOverViewPathCreator(piRenderMap, mDrawing, lastParking);
        }
    }

    /**
     * The info panels appear at once and the sheet is shown 300 ms later.
     */
    public void updatePathOverViewWithRefreshGates() {
        showOverInfo();
        new Handler().postDelayed(() -> {
            show();
        }, 300);
    }

    /**
     * Only in PathOverView status, when the control card exists and the map mode is active, is a
     * compass update scheduled.
     */
    public void updateCompassLocation(PenguinNavigationActivity.Status currentStatus, boolean isMapMode) {
        if (currentStatus.equals(PenguinNavigationActivity.Status.PathOverView)) {
            if (getTopPathOverView() != null) {
                if (isMapMode) {
                    final Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(this::updateCompassLocation, 10);
                }
            }
        }
    }

    /**
     * After 10 ms, the compass is placed below the control card using the card's bottom edge and
     * right margin.
     */
    public void updateCompassLocation() {
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(() -> {
            ConstraintLayout topUIContainer = getTopPathOverView();
            if (topUIContainer != null) {
                float bottom = topUIContainer.getBottom();
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) topUIContainer.getLayoutParams();
                CompassLocationUtils.getInstance().compassLocation(CompassLocationUtils.Mode.pathOverView, bottom, params.rightMargin, piRenderMap, mContext);
            }
        }, 10);

    }

    /**
     * On failure, the compass is placed below the toast container instead, with a right margin of
     * 0.
     */
    public void updateCompassLocationOnFailed() {

        final Handler failedHandler = new Handler(Looper.getMainLooper());
        failedHandler.postDelayed(() -> {
            ConstraintLayout topUIContainer = ToastManager.getInstance().getToastContainer();
            if (topUIContainer != null) {
                float bottom = topUIContainer.getBottom();
                CompassLocationUtils.getInstance().compassLocation(CompassLocationUtils.Mode.pathOverView, bottom,0, piRenderMap, mContext);
            }
        }, 10);

    }

    /**
     * Applies only in PathOverView status. The sheet is shown, marked as failed, which draws the
     * destination, and switched to the error panel on the UI thread.
     */
    public void showNoDirectionMsg(PenguinNavigationActivity.Status currentStatus) {
        AsyncUtils.runOnUiThread(() -> {
            if (currentStatus.equals(PenguinNavigationActivity.Status.PathOverView)) {
                show();
                setRouteFailed(true);
                setMapDrawing(mDrawing);
                onErrorOccurred();
            }
        });
    }

    /**
     * With routes or a nearby station, the last good state is restored. Otherwise the error type
     * decides whether the service-unavailable text is used, avoids and the gate selection are
     * rolled back, and the no-direction message is shown.
     */
    public void handleLostConnection(RoutesList routesList, PILocationSharedEnum.ErrorType errorType) {
        if (routesList != null || isNearByStation()) {
            updateFailedState();
        } else {
            setServiceNotAvailable(errorType.equals(PILocationSharedEnum.ErrorType.SERVICE_NOT_AVAILABLE));
            rollBackAvoidsOnFailed();
            rollbackItemState();
            showNoDirectionMsg();
        }
    }

    /**
     * With a valid trip configuration at the first station, the gate is selected directly;
     * otherwise the selection is synced from the last destination station.
     */
    public void updateOverviewPathSheetGateSelection(VenueGateDistance currentSelectedGate) {
        if (StationManager.getInstance().isFirstStationWithValidTripConfiguration()) {
            setCurrentSelectedGate(currentSelectedGate);
        } else {
            updateSelectedVenueGateList();
        }
    }


    /**
     * Callbacks that the hosting screen receives for gate preview, gate Go and the start of live
     * navigation.
     */
    public interface Listener {
        void onRequestGatePreview(VenueGateDistance selectedGate);

        void onGateGoButtonSelected(VenueGateDistance selectedGate);
        void sendStartNavigationEvent();

    }

}
