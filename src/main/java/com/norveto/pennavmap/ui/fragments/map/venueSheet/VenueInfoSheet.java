/*
 * Shows a selected venue's details, distance to its nearest gate, and direction, floor and share
 * actions in a bottom sheet over the map fragment. showVenueInfoSheet attaches the sheet to the
 * map once through setConfig, then shows it and starts loading. The VenueInfoModel published by
 * VenueInfoSheetViewModel goes through updateVenueInfo to setVenue, which asks GateViewModel for
 * gate distances when the last known location is on campus; updateDistance keeps the nearest gate
 * for direction requests. Event bus events refetch gates or reload data while registered. Closing
 * or release unregisters, removes observers, resets gates and destroys the sheet.
 */
package com.norveto.pennavmap.ui.fragments.map.venueSheet;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.norveto.bus.PIEventBus;
import com.norveto.bus.PISubscribe;
import com.norveto.bus.PIThreadMode;
import com.norveto.pennavmap.R;
import com.norveto.pennavmap.base.BaseViewModel;
import com.norveto.pennavmap.base.PISheetFragment;
import com.norveto.pennavmap.databinding.ComPenguinNavUiBottomSheetVenueInfoBinding;
import com.norveto.pennavmap.enums.NavigationType;
import com.norveto.pennavmap.enums.SourceSelectedPoiType;
import com.norveto.pennavmap.interfaces.BottomSheetStateChangeListener;
import com.norveto.pennavmap.interfaces.VenueSheetClickListener;
import com.norveto.pennavmap.managers.AppLogger;
import com.norveto.pennavmap.managers.drawing.DrawingVenueManager;
import com.norveto.pennavmap.models.PiLocationFoundEvent;
import com.norveto.pennavmap.models.VenueInfoModel;
import com.norveto.pennavmap.models.bus.PIEventBusData;
import com.norveto.pennavmap.models.navigation.VenueGateDistance;
import com.norveto.pennavmap.models.selectors.VenueCards;
import com.norveto.pennavmap.sharedData.HashingHelper;
import com.norveto.pennavmap.sharedData.SharedLinkGenerator;
import com.norveto.pennavmap.sharedData.SharedLocationManager;
import com.norveto.pennavmap.sharedData.enums.OpenSharedType;
import com.norveto.pennavmap.sharedData.models.ShareVenueModel;
import com.norveto.pennavmap.ui.ToastMsg.PiPostEventSource;
import com.norveto.pennavmap.ui.ToastMsg.ToastManager;
import com.norveto.pennavmap.ui.ToastMsg.ToastsMsgStatus;
import com.norveto.pennavmap.ui.ToastMsg.toastModels.PiConnectionStateEvent;
import com.norveto.pennavmap.ui.ToastMsg.toastModels.ToastStatus;
import com.norveto.pennavmap.ui.activities.navigation.sheets.pathoverview.gates.GateViewModel;
import com.norveto.pennavmap.ui.fragments.map.PIMapViewFragment;
import com.norveto.pennavmap.ui.fragments.map.SheetTransitionManager;
import com.norveto.pennavmap.ui.fragments.map.poiInfo.PoiSheetBehavior;
import com.norveto.pennavmap.utils.MUtils;
import com.norveto.pennavmap.utils.NavigationNoLocationHelper;
import com.norveto.pennavmap.utils.UtilsLanguage;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import penguin.com.pennav.Model.Data.Venue.Venue;
import penguin.com.pennav.PIDBManager;
import penguin.com.pennav.PILocationManager;

public class VenueInfoSheet extends PISheetFragment implements VenueInfoSheetViewHolder.VenueViewHolderOnClickListener, BottomSheetStateChangeListener {
    /**
     * Stays -1 until setVenue or setDistance stores the venue's id; recallDataApi reloads using
     * this value as a string.
     */
    private int venueId = -1;
    private VenueInfoModel venueInfoModel;
    private VenueInfoSheetViewModel venueViewModel;
    private VenueInfoSheetViewHolder viewHolder;
    private ComPenguinNavUiBottomSheetVenueInfoBinding binding;
    /**
     * Set by setConfig so showVenueInfoSheet attaches the sheet to the map only once;
     * onCloseSelected and release clear it, so the next show attaches it again.
     */
    private boolean isInserted = false;
    private PoiSheetBehavior mBehavior;
    private VenueSheetClickListener venueSheetClickListener;
    /**
     * Weak reference, so this sheet does not keep the map fragment alive; updateVenueInfo
     * dereferences it and so expects setConfig to have run.
     */
    private WeakReference<PIMapViewFragment> mapRef;
    /**
     * Cached from getBaseVenueInfo; the floor button does nothing until this is non-null.
     */
    private VenueCards venueCards;
    private GateViewModel gateViewModel;
    /**
     * Nearest gate from the latest gate list, passed along with every direction request; null
     * until distances arrive.
     */
    private VenueGateDistance smallestDistanceVenueGate;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        View rootView = inflater.inflate(R.layout.com_penguin_nav_ui_bottom_sheet_venue_info, container, false);
        binding = ComPenguinNavUiBottomSheetVenueInfoBinding.bind(rootView);
        return rootView;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initBinding must run first because it creates viewHolder, which initBehavior and the
        // listener and scroll setup all use; registering on the bus last means events find a ready
        // view holder.
        initBinding();
        initObservation();
        initBehavior();
        viewHolder.setOnClickListeners();
        viewHolder.setupScrollBehavior();
        setSheetSize();
        PIEventBus.getInstance().register(this);
    }

    @Override
    public void onDestroyView() {
        PIEventBus.getInstance().unregister(this);
        super.onDestroyView();
    }

    private void setSheetSize() {
        if (binding != null) {
            // Only shrinks the sheet when a toast is showing at creation; onMessageEvent later
            // resizes it in both directions.
            ToastStatus currentShownToast = ToastsMsgStatus.getCurrentStats();
            if (currentShownToast != null && currentShownToast.isShown())
                MUtils.setMaxSheetSize(binding.mainVenueBottomSheetCoordinatorLayout, currentShownToast.isShown());
        }

    }


    @Override
    public void config(Activity activity, FragmentManager fragmentManager) {
        super.config(activity, fragmentManager);
    }

    private void initBinding() {
        viewHolder = new VenueInfoSheetViewHolder(binding, getContext());
        viewHolder.setVenueViewHolderSheetClickListener(this);
    }

    public void setConfig(PIMapViewFragment piMapViewFragment) {
        // Uses the FULL behaviour inside the map's root view, and only when that binding and root
        // exist.
        isInserted = true;
        mapRef = new WeakReference<>(piMapViewFragment);
        setEnableOverlayInteractions(true);
        setWithAddDeafultPadding(false);
        config(piMapViewFragment.requireActivity(), piMapViewFragment.getChildFragmentManager());
        if (piMapViewFragment.fragmentMapBinding != null && piMapViewFragment.fragmentMapBinding.getRoot() != null)
            setup(piMapViewFragment.fragmentMapBinding.getRoot().getId(), Behaviour.FULL);
    }

    private void initObservation() {
        if (getContext() != null) {

            // getContext() must be a ViewModelStoreOwner or the cast throws; the models are scoped
            // to that host, so other screens in it share the same instances, and the observers
            // follow the view lifecycle.
            gateViewModel = new ViewModelProvider((ViewModelStoreOwner) getContext()).get(GateViewModel.class);
            gateViewModel.getData().observe(getViewLifecycleOwner(), this::updateDistance);
            gateViewModel.getLoadingState().observe(getViewLifecycleOwner(), this::updateLoadingState);

            venueViewModel = new ViewModelProvider((ViewModelStoreOwner) getContext()).get(VenueInfoSheetViewModel.class);
            venueViewModel.getData().observe(getViewLifecycleOwner(), this::updateVenueInfo);
        }
    }

    /**
     * Records the model in DrawingVenueManager and, when the database knows the venue, lets the
     * map switch between underground and surface views; the venue is drawn only if
     * switchGroundView returns true. setVenue runs even when the database lookup returns null.
     */
    public void updateVenueInfo(VenueInfoModel venueInfoModel) {
        DrawingVenueManager.setSelectedVenueInfoModel(venueInfoModel);
        // switch the map's ground view depending on whether the venue is underground
        Venue venue = PIDBManager.getVenueByID(venueInfoModel.getId());

        if (venue != null) {
            DrawingVenueManager.setSelectedVenue(venue);
            boolean isSelectedVenueUnderground = venue.isUnderground;
            boolean isKeep = mapRef.get().switchGroundView(isSelectedVenueUnderground);
            if (isKeep)
                mapRef.get().drawVenueOnMap(String.valueOf(venueInfoModel.getId()));
        }
        setVenue(venueInfoModel);
    }

    private void initBehavior() {
        mBehavior = new PoiSheetBehavior(this,
                viewHolder.getMainSheetBehavior(),
                viewHolder.getIndicatorContainer(),
                getContext());
    }

    /**
     * Only ERROR is handled, by updating the distance area; other states leave the sheet
     * unchanged.
     */
    private void updateLoadingState(BaseViewModel.LoadingState loadingState) {
        switch (loadingState) {
            case ERROR:
                if (viewHolder != null)
                    viewHolder.distanceInformationVisibility();
                break;
            default:
                break;
        }
    }

    /**
     * Gates are fetched only when a last known location exists and is not off campus; otherwise
     * the distance area is updated without data. The fetch result arrives later through
     * updateDistance.
     */
    public void setVenue(@NonNull VenueInfoModel venueInfoModel) {

        venueId = venueInfoModel.getId();
        this.venueInfoModel = venueInfoModel;
        if (viewHolder != null) {
            viewHolder.setVenue(venueInfoModel);
        }

        if (PILocationManager.getLastKnownLocation() != null && !PILocationManager.getLastKnownLocation().offCampus) {
            gateViewModel.fetchingGates(PIDBManager.getVenueByID(venueId), getViewLifecycleOwner());

        } else {
            if (viewHolder != null)
                viewHolder.distanceInformationVisibility();
        }
        if (viewHolder != null)
            viewHolder.setupScrollBehavior();
    }

    /**
     * Same as the first half of setVenue, without fetching gates or resetting scroll behaviour.
     */
    public void setDistance(VenueInfoModel venueInfoModel) {

        venueId = venueInfoModel.getId();
        this.venueInfoModel = venueInfoModel;
        if (viewHolder != null) {
            viewHolder.setVenue(venueInfoModel);
        }

    }


    /**
     * History is added only when the current sheet is not already this one, so repeated shows do
     * not stack entries. The show and load run in a later message on the calling thread's looper;
     * setBasicInfo does nothing until the view model, view holder and context exist.
     */
    public synchronized void showVenueInfoSheet(PIMapViewFragment piMapViewFragment, String venueId) {
        if (SheetTransitionManager.getInstance().getCurrentSheet() != SourceSelectedPoiType.VENUE_SHEET)
            SheetTransitionManager.getInstance().addToHistory(SheetTransitionManager.getInstance().getCurrentSheet(), SourceSelectedPoiType.VENUE_SHEET);
        if (!isInserted)
            setConfig(piMapViewFragment);
        new Handler().post(() -> {
            if (mBehavior != null) mBehavior.showBottomSheet();
            setBasicInfo(venueId);
        });
    }

    @Override
    public void onCloseSelected() {
        venueId = -1;
        venueInfoModel = null;
        isInserted = false;
        SheetTransitionManager.getInstance().navigateBack();
        closeSheet();
    }


    /**
     * The listener is told before removeSheet nulls it.
     */
    public void closeSheet() {
        if (venueSheetClickListener != null)
            venueSheetClickListener.onCloseSelected();
        hideSheet();
        removeSheet();
    }

    /**
     * Undoes initObservation and the bus registration, resets the shared gate data so a later
     * venue starts empty, and calls destroy last, after references are cleared.
     */
    private void removeSheet() {
        PIEventBus.getInstance().unregister(this);
        gateViewModel.getData().removeObservers(this);
        gateViewModel.getLoadingState().removeObservers(this);
        gateViewModel.resetGates();
        venueViewModel.getData().removeObservers(this);
        if (viewHolder != null) {
            viewHolder.release();
            viewHolder = null;
        }
        venueInfoModel = null;
        venueId = 0;
        venueSheetClickListener = null;
        destroy();
    }


    @Override
    public void onDirectionSelected() {
        ToastStatus currentShownToast = ToastsMsgStatus.getCurrentStats();
        if (ToastManager.getInstance().isLoadingLocation()) {
            ToastManager.getInstance().showDetectingLocationDialog(getContext());
        }else if (currentShownToast != null && currentShownToast.checkToastMsgUnCoverOrConnectionError()) {
            ToastManager.getInstance().setClickEventListener(PiPostEventSource.VENUE);
            ToastManager.getInstance().showDialogMsg();
        } else if (currentShownToast != null && ToastsMsgStatus.isBluetoothOrLocationToastShown()) {
            navigateNoUserLocation();
        } else {
            // On campus the listener gets the venue and nearest gate; with no location or off
            // campus the user picks a start station instead.
            if (PILocationManager.getLastKnownLocation() != null && !PILocationManager.getLastKnownLocation().offCampus) {
                if (venueSheetClickListener != null)
                    venueSheetClickListener.onDirectionSelected(venueInfoModel, smallestDistanceVenueGate);
            } else navigateNoUserLocation();

            if (viewHolder != null)
                viewHolder.setDirectionCardViewEnable(false);
            // Re-enables the card after 2000 ms, so repeated taps during that time do not start
            // another request.
            new Handler().postDelayed(() -> {
                if (viewHolder != null)
                    viewHolder.setDirectionCardViewEnable(true);
            }, 2000);
        }
    }

    private void navigateNoUserLocation() {
        // Hands the venue and its nearest gate, which may still be null, to the helper as a
        // VenueGate destination before opening the station search sheet.
        NavigationNoLocationHelper.getInstance().setVenueDestinationStationInfo(venueInfoModel, smallestDistanceVenueGate, NavigationType.VenueGate);
        NavigationNoLocationHelper.getInstance().showSearchStationSheet();
    }

    /**
     * Fuller reset than onCloseSelected: it also drops venueCards and does not touch sheet
     * history.
     */
    public void release() {
        venueCards = null;
        venueId = -1;
        venueInfoModel = null;
        isInserted = false;
        if (viewHolder != null)
            viewHolder.release();
        viewHolder = null;
        hideSheet();
        removeSheet();
    }

    @Override
    public void onFloorBtnSelected() {
        // Needs both the cached cards and a listener; otherwise the tap is ignored.
        if (venueCards != null)
            if (venueSheetClickListener != null) {
                venueSheetClickListener.onFloorBtnSelected(venueCards);
            }
    }

    @Override
    public void onShareButtonClicked() {
        // Sharing needs a configured link base and a loaded venue; otherwise the tap is ignored.
        // On success the venue info is reloaded, and on failure the view holder is hidden.
        if (HashingHelper.getInstance().isUrlExist() && venueInfoModel != null) {
            // Create a ShareVenueModel using the builder
            ShareVenueModel shareVenueModel = new ShareVenueModel.Builder()
                    .venueId(venueInfoModel.getId())
                    .openSharedType(OpenSharedType.VENUE)
                    .build();

            String hashedUrl = shareVenueModel.getHashedUrl();

            if (getContext() != null) {
                SharedLocationManager.getInstance().generateSharedLink(hashedUrl, UtilsLanguage.getNameAsLanguageSelected(venueInfoModel.getName()), getContext(), new SharedLinkGenerator.SharedLinkStatus() {
                    @Override
                    public void onSuccess() {
                        recallDataApi();
                    }

                    @Override
                    public void onFailure() {
                        viewHolder.setVisibility(View.GONE);
                    }
                });
            } else {
                // Context is null, so the link can't be generated; just log it
                AppLogger.log("SharedLink", "Context is null. Cannot generate shared link.");
            }
        }
    }


    private void setBasicInfo(String venueId) {
        if (venueViewModel != null && viewHolder != null && getContext() != null) {
            // Starts two loads: loadVenueInfo publishes through LiveData into updateVenueInfo,
            // while getBaseVenueInfo returns the card record as a future.
            venueViewModel.loadVenueInfo(venueId);
            venueViewModel.getBaseVenueInfo(venueId, getContext())
                    .thenAccept(venueCards -> {
                        // A null record is ignored and earlier cards stay cached.
                        if (venueCards != null) {
                            this.venueCards = venueCards;
                        try {
                            // thenAccept runs on the future's worker thread, so the view update is
                            // posted to the main looper and checks that the view holder still
                            // exists.
                            new Handler(Looper.getMainLooper()).post(() -> {
                                if (viewHolder != null) {
                                    viewHolder.showBasicInfo(venueCards);
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        }
                    })
                    .exceptionally(e -> {
                        // Load failures are printed and swallowed; the sheet keeps whatever it
                        // already shows.
                        e.printStackTrace();
                        return null;
                    });
        }
    }

    public void setVenueSheetClickListener(VenueSheetClickListener venueSheetClickListener) {
        this.venueSheetClickListener = venueSheetClickListener;
    }


    /**
     * Wi-Fi connectivity toasts skip the distance refresh; any other toast updates the distance
     * area and, once hidden, refetches gates for the loaded venue. The maximum sheet size follows
     * every toast, shown or hidden.
     */
    @PISubscribe(threadMode = PIThreadMode.MAIN)
    public void onMessageEvent(ToastStatus toastStatus) {
        if (!toastStatus.isToastWifiConnectivity()) {
            if (viewHolder != null)
                viewHolder.distanceInformationVisibility();
            if (!toastStatus.isShown() && venueInfoModel != null) {
                Venue venue = PIDBManager.getVenueByID(venueInfoModel.getId());

                // The host context is used as the lifecycle owner for the gate fetch, so the cast
                // fails if the host is not one.
                LifecycleOwner lifecycleOwner = (LifecycleOwner) getContext();

                if (venue != null && gateViewModel != null) {
                    gateViewModel.fetchingGates(venue, lifecycleOwner);
                }
            }
        }
        MUtils.setMaxSheetSize(binding.mainVenueBottomSheetCoordinatorLayout, toastStatus.isShown());
    }

    /**
     * The cast requires the list to be an ArrayList. A null or empty list leaves the previous
     * nearest gate in place and only updates the distance area.
     */
    private void updateDistance(List<VenueGateDistance> venueGateDistances) {
        if (venueGateDistances != null && !venueGateDistances.isEmpty()) {
            smallestDistanceVenueGate = MUtils.getVenueGateWithSmallestDistance((ArrayList<VenueGateDistance>) venueGateDistances);
            if (venueInfoModel != null)
                venueInfoModel.setVenueGateWithSmallestDistance(smallestDistanceVenueGate);
            if (viewHolder != null)
                viewHolder.addDistanceInfo(smallestDistanceVenueGate);
        } else if (viewHolder != null)
            viewHolder.distanceInformationVisibility();
    }

    public void hideSheet() {
        // Paired with showSheet: hidden sheets stop receiving bus events, and showSheet registers
        // them again.
        if (mBehavior != null) mBehavior.hideBottomSheet();
        PIEventBus.getInstance().unregister(this);
    }

    public void showSheet() {
        if (mBehavior != null) mBehavior.showBottomSheet();
        PIEventBus.getInstance().register(this);
    }

    @PISubscribe(threadMode = PIThreadMode.MAIN)
    public void onUnCoveredMsgTriggered(PIEventBusData<PiPostEventSource> data) {
        PiPostEventSource piPostEventSource = data.getData();
        // Only requests that VENUE set in onDirectionSelected are replayed here, so other sheets'
        // dialogs don't start navigation from this one.
        if (PiPostEventSource.VENUE.equals(piPostEventSource))
            if (venueSheetClickListener != null)
                venueSheetClickListener.onDirectionSelected(venueInfoModel, smallestDistanceVenueGate);
    }

    @PISubscribe(threadMode = PIThreadMode.MAIN)
    public void onUserLocationDetected(PIEventBusData<PiLocationFoundEvent> data) {
        PiLocationFoundEvent piPostEventSource = data.getData();
        // A location event arriving while no venue is loaded is ignored; otherwise gates are
        // refetched from the new position, even if the database lookup returns null.
        if (piPostEventSource instanceof PiLocationFoundEvent && venueInfoModel != null) {
            // A location event that arrives while no venue is loaded is ignored.
            Venue venue = PIDBManager.getVenueByID(venueInfoModel.getId());
            LifecycleOwner lifecycle = (LifecycleOwner) getContext();
            if (gateViewModel != null)
                gateViewModel.fetchingGates(venue, lifecycle);
        }
    }

    @PISubscribe(threadMode = PIThreadMode.MAIN)
    public void onConnectionStatusChanged(PiConnectionStateEvent connectionStateEvent) {
        if (connectionStateEvent instanceof PiConnectionStateEvent) {
            PiConnectionStateEvent toastStatus = connectionStateEvent;
            // CONNECTED reloads the venue info; DISCONNECTED hides the view holder, and other
            // states change nothing.
            switch (toastStatus.getConnectionStatus()) {
                case CONNECTED:
                   recallDataApi();
                    break;
                case DISCONNECTED:
                    if (viewHolder != null)
                        viewHolder.setVisibility(View.GONE);
                    break;
                default:
            }
        }
    }

    private void recallDataApi() {
        if (venueViewModel != null) {
            // The reload reaches the sheet through the LiveData observer, so updateVenueInfo and
            // setVenue run again.
            venueViewModel.loadVenueInfo(String.valueOf(venueId));
        }
    }


    @Override
    public void onBottomSheetStateChanged(int newState) {
        // Reads the behavior's current state instead of newState; scrolling is on only when
        // expanded and off when half expanded, and other states keep the last setting.
        if (viewHolder != null)
            if (mBehavior.getBottomSheetState() == BottomSheetBehavior.STATE_EXPANDED) {
                viewHolder.enableScrolling(true);
            } else if (mBehavior.getBottomSheetState() == BottomSheetBehavior.STATE_HALF_EXPANDED) {
                viewHolder.enableScrolling(false);
            }
    }


    @Override
    public void onBottomSheetSlide(int offset) {
        // Forwards the slide offset unchanged so the listener can adjust the map to the sheet.
        if (venueSheetClickListener != null) venueSheetClickListener.onBottomSheetSlide(offset);
    }
}
