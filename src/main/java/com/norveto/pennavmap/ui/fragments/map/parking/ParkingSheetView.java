/*
 * Fragment sheet that shows a saved parking spot with its date, time and distance, lets the user
 * navigate to it or delete it, and shows or hides a share control. setUpData supplies the host's
 * ParkingSheetEventHandler and the render map, and setConfig attaches the sheet to the map
 * fragment. onViewCreated builds the view holder and bottom-sheet behaviour, starts distance
 * observation and shows the sheet. While shown, the sheet is registered on PIEventBus, so toast,
 * location and connection events update the distance and share views. release clears all state and
 * destroys the fragment.
 */
package com.norveto.pennavmap.ui.fragments.map.parking;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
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
import com.norveto.pennavmap.base.BaseBottomSheetBehavior;
import com.norveto.pennavmap.base.BaseViewModel;
import com.norveto.pennavmap.base.PISheetFragment;
import com.norveto.pennavmap.databinding.ComPenguinNavUiParkingViewBinding;
import com.norveto.pennavmap.enums.NavigationType;
import com.norveto.pennavmap.enums.SourceSelectedPoiType;
import com.norveto.pennavmap.models.ParkingInfo;
import com.norveto.pennavmap.models.ParkingModel;
import com.norveto.pennavmap.models.PiLocationFoundEvent;
import com.norveto.pennavmap.models.bus.PIEventBusData;
import com.norveto.pennavmap.models.navigation.DestinationLocation;
import com.norveto.pennavmap.ui.ToastMsg.PiPostEventSource;
import com.norveto.pennavmap.ui.ToastMsg.ToastsMsgStatus;
import com.norveto.pennavmap.ui.ToastMsg.toastModels.PiConnectionStateEvent;
import com.norveto.pennavmap.ui.ToastMsg.toastModels.ToastStatus;
import com.norveto.pennavmap.ui.activities.navigation.Utils.NavigationHelperUtilData;
import com.norveto.pennavmap.ui.fragments.map.PIMapViewFragment;
import com.norveto.pennavmap.ui.fragments.map.SheetTransitionManager;
import com.norveto.pennavmap.utils.MConstants;
import com.norveto.pennavmap.utils.NavigationNoLocationHelper;

import penguin.com.pennav.renderer.PIRenderMap;

public class ParkingSheetView extends PISheetFragment {
    private ParkingSheetViewHolder viewHolder;
    private ParkingSheetEventHandler parkingSheetEventHandler;
    private ParkingSheetViewModel viewModel;
    private ParkingBottomSheetBehavior parkingBottomSheetBehavior;
    private  ComPenguinNavUiParkingViewBinding binding;
    private  LifecycleOwner lifecycleOwner;
    private  ParkingInfo parkingInfo;
    private  ParkingModel parkingModel;
    public  PIRenderMap piRenderMap;
    /**
     * Set by setConfig and cleared by release, so callers can tell whether the sheet is currently
     * attached.
     */
    private  boolean isInserted;

    /**
     * Every callback is skipped while the handler is null, so the host only receives slide, delete
     * and navigation calls after this has run.
     */
    public void setUpData(ParkingSheetEventHandler parkingSheetEventHandler,
                          PIRenderMap piRenderMap) {
        this.parkingSheetEventHandler = parkingSheetEventHandler;
        this.piRenderMap = piRenderMap;
    }

    @Override
    public void config(Activity context, FragmentManager fragmentManager) {
        super.config(context, fragmentManager);

    }

    /**
     * Marks the sheet as inserted, configures it with the fragment's activity and child fragment
     * manager, then sets it up inside the map binding's root with FULL behaviour.
     */
    public void setConfig(PIMapViewFragment mapViewFragment) {
      this.isInserted = true;
      setEnableOverlayInteractions(true);
      setWithAddDeafultPadding(false);
      config(mapViewFragment.requireActivity(), mapViewFragment.getChildFragmentManager());
      setup(mapViewFragment.fragmentMapBinding.getRoot().getId(), PISheetFragment.Behaviour.FULL);
   }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.com_penguin_nav_ui_parking_view, container, false);
        binding = ComPenguinNavUiParkingViewBinding.bind(view);
        lifecycleOwner = findLifecycleOwner(getContext());
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters here. parkingInfo must be loaded before the holder is filled. The view
        // model must exist before showWithAddToHistory, because showInfoSheet may call
        // viewModel.getDistance without a null check.
        parkingModel = ParkingModel.getInstance();
        parkingInfo = parkingModel.getSharedRef(getContext());
        initBinding(binding);
        initParkingPlaceInfo();
        initObservation();
        showWithAddToHistory();
    }

    private void initObservation() {
        if (getContext() != null) {
            // The context is cast to ViewModelStoreOwner, so it must be one or this throws
            // ClassCastException. The view model is therefore scoped to that owner, not to this
            // fragment. Observers use the view lifecycle owner and stop with the view.
            viewModel = new ViewModelProvider((ViewModelStoreOwner) getContext())
                    .get(ParkingSheetViewModel.class);
            // Starts a distance request at once; the result arrives through the observed data and
            // loading-state LiveData.
            viewModel.getDistance(parkingInfo);
            viewModel.getData().observe(getViewLifecycleOwner(), distance ->
                    updateDistance((double) distance));
            viewModel.getLoadingState().observe(getViewLifecycleOwner(), loadingState ->
                    updateDistanceView(loadingState));
        }
    }

    public boolean isInserted() {
        return isInserted;
    }

    /**
     * Does nothing until setUpViewHolder has created the holder.
     */
    public void initParkingPlaceInfo(){
        if (viewHolder != null) viewHolder.initParkingPlaceInfo(parkingInfo);
    }

    /**
     * Exceptions from the holder are printed to System.err and not rethrown.
     */
    public void setDateAndTime() {
        try {
            if (viewHolder != null) viewHolder.setDateAndTime(parkingInfo);
        } catch (Exception e) {
            e.printStackTrace(System.err);
        }
     }

    private void initBottomSheet(ComPenguinNavUiParkingViewBinding binding) {
        if (getContext() != null) {
            parkingBottomSheetBehavior = viewHolder.getBottomSheetBehavior();
            DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
            // The behaviour is given the full display height in pixels.
            int height = displayMetrics.heightPixels;
            parkingBottomSheetBehavior = new ParkingBottomSheetBehavior(
                    binding.comPenguinNavUiParkingLayoutBehaviour,
                    binding.comPenguinNavHeaderParkingLocation,
                    height,
                    new BaseBottomSheetBehavior.SheetBehaviorListener() {
                        @Override
                        public void onBottomSheetBehaviorSlide(int diff) {
                            if (parkingSheetEventHandler != null)
                                parkingSheetEventHandler.onParkingSheetSlide(diff);
                        }

                        @Override
                        public void onBottomSheetStateChanged(int state) {
                            // Every state falls through to break, so state changes trigger no
                            // action here.
                            switch (state) {
                                case BottomSheetBehavior.STATE_HIDDEN:
                                    break;
                                case BottomSheetBehavior.STATE_EXPANDED:
                                    break;
                                case BottomSheetBehavior.STATE_COLLAPSED:
                                case BottomSheetBehavior.STATE_DRAGGING:
                                case BottomSheetBehavior.STATE_SETTLING:
                                case BottomSheetBehavior.STATE_HALF_EXPANDED:
                                default:
                                    break;
                            }
                        }
                    }
            );
        }
    }

    /**
     * setUpViewHolder must come first, because initBottomSheet calls
     * viewHolder.getBottomSheetBehavior().
     */
    private void initBinding(ComPenguinNavUiParkingViewBinding binding) {
        setUpViewHolder();
        initBottomSheet(binding);
    }

    public void setUpViewHolder() {
        viewHolder = new ParkingSheetViewHolder(binding, getContext());
        viewHolder.setData(new ParkingSheetViewHolder.ParkingSheetEventHandler() {
            @Override
            public void onCloseClicked() {
                // Close unregisters from the bus, clears the selected marker, hides the sheet and
                // returns to the previous sheet in history. It does not call release, so the
                // fragment's data stays for a later show.
                PIEventBus.getInstance().unregister(ParkingSheetView.this);
                hideSelectedParkingIcon();
                hide();
                SheetTransitionManager.getInstance().navigateBack();
            }

            @Override
            public void onDirectionClicked() {
                navigateToParking();
            }

            @Override
            public void navigateWithNoUserLocation() {
                navigateNoUserLocation();
            }

            @Override
            public void onDeleteClicked() {
                // The host is notified before the shared parking is deleted. release runs last
                // because it nulls parkingModel, which deleteSharedParking still reads.
                if (parkingSheetEventHandler != null) parkingSheetEventHandler.onDeleteSelected();
                hide();
                SheetTransitionManager.getInstance().navigateBack();
                if (getContext() != null && piRenderMap != null) {
                    parkingModel.deleteSharedParking(getContext(), piRenderMap);
                }
                if (parkingSheetEventHandler != null) parkingSheetEventHandler.updateParkingInfo();
                release();
            }
        });
        viewHolder.setUpListeners();
    }

    /**
     * Removes the highlighted marker and clears the selection, then asks the host to show the
     * parking icon on the drawn floor. Skipped when the model or map is null, as after release.
     */
    private void hideSelectedParkingIcon() {
        if (parkingModel != null && piRenderMap != null) {
            parkingModel.removeSelectedParkingMarker(piRenderMap);
            parkingModel.setIsSelected(false);
            if (parkingSheetEventHandler != null && parkingModel != null)
                parkingSheetEventHandler.showParkingIconWithOnSelectedDrawnFloor(parkingModel);
        }
    }

    /**
     * Hands the parking destination to NavigationNoLocationHelper with the Parking type, then
     * opens its station search sheet.
     */
    private void navigateNoUserLocation() {
        if (parkingInfo != null) {
            NavigationNoLocationHelper.getInstance().setDestinationStationInfo(
                    NavigationHelperUtilData.getParkingData(parkingInfo),
                    NavigationType.Parking);
            NavigationNoLocationHelper.getInstance().showSearchStationSheet();
        }
    }

    /**
     * Navigation starts only when parkingInfo, the derived destination and the host are all
     * non-null; -1 is passed as the search result position.
     */
    private void navigateToParking() {
        if (parkingInfo != null) {
            NavigationType type = NavigationType.Parking;
            DestinationLocation data = NavigationHelperUtilData.getParkingData(parkingInfo);
            if (parkingSheetEventHandler != null && data != null) {
                parkingSheetEventHandler.navigateToParking(type, -1, data);
            }
        }
    }

    /**
     * Unlike the close button, this also hides the bottom-sheet behaviour, which turns dragging
     * off, and it does not navigate back in the sheet history.
     */
    public void hideSheet() {
        PIEventBus.getInstance().unregister(this);
        hideSelectedParkingIcon();
        if (parkingBottomSheetBehavior != null) parkingBottomSheetBehavior.hide();
        hide();
    }

    /**
     * Records the current sheet in the transition history with the PARKING_SHEET source before
     * showing, so navigateBack from close or delete can return to it.
     */
    public void showWithAddToHistory() {
        SheetTransitionManager.getInstance().addToHistory(
                SheetTransitionManager.getInstance().getCurrentSheet(),
                SourceSelectedPoiType.PARKING_SHEET);
        showSheet();
    }

    /**
     * Nothing happens while parkingInfo is null. The marker focus is posted 200 ms after
     * showInfoSheet and show(), so the offset read from the sheet view's height and top reflects
     * the shown sheet. new Handler() binds to the calling thread's looper, so this must run on a
     * looper thread.
     */
    public void showSheet() {
        if (parkingInfo != null) {
            if (parkingSheetEventHandler != null)
                parkingSheetEventHandler.showParkingFloorWithOnSelectedDrawnFloor(parkingInfo);
            showInfoSheet();
            new Handler().postDelayed(() -> {
                if (parkingModel != null && piRenderMap != null) {
                    float viewOffsetY =  parkingBottomSheetBehavior.getSheetOffset();
                    parkingModel.focusingParkingMarker(piRenderMap, getContext(), viewOffsetY);
                }
            }, 200);
            show();
        }
    }

    public void showInfoSheet() {
        // Registers with the bus on every show; hideSheet, the close handler and release unregister.
        PIEventBus.getInstance().register(this);
        if (parkingInfo != null) {
            if (parkingSheetEventHandler != null)
                parkingSheetEventHandler.showSelectedParkingIconWithOnSelectedDrawnFloor(parkingInfo, parkingModel);
            setDateAndTime();
            if (parkingBottomSheetBehavior != null)parkingBottomSheetBehavior.showBottomSheet();

            // If a toast is showing with checkToastStatus true, the distance is hidden; the branch
            // condition makes the ternary always GONE. Otherwise a fresh distance is requested,
            // which needs viewModel from initObservation.
            ToastStatus currentShownToast = ToastsMsgStatus.getCurrentStats();
            if (viewHolder != null) {
                if (currentShownToast != null && currentShownToast.checkToastStatus()) {
                    viewHolder.getParkingDistance().setVisibility(currentShownToast.checkToastStatus() ? View.GONE : View.VISIBLE);
                } else {
                    viewModel.getDistance(parkingInfo);
                }
            }
        }
    }

    public void updateDistance(double data) {
        if (viewHolder != null) {
            viewHolder.updateDistance(data);
        }
    }

    /**
     * Only ERROR hides the distance; other states leave it as it is. loadingState must be
     * non-null, since equals is called on it.
     */
    public void updateDistanceView(BaseViewModel.LoadingState loadingState) {
        if (loadingState.equals(BaseViewModel.LoadingState.ERROR) && viewHolder != null) {
            viewHolder.getParkingDistance().setVisibility(View.GONE);
        }
    }

    /**
     * Valid only between onViewCreated and release, while the behaviour exists.
     */
    public float getSheetOffset() {
        return  parkingBottomSheetBehavior.getSheetOffset();
    }

    /**
     * Unwraps ContextWrapper base contexts until one is a LifecycleOwner, so an activity wrapped
     * in a theme wrapper resolves to that activity. A context that is neither throws
     * IllegalArgumentException.
     */
    private LifecycleOwner findLifecycleOwner(Context context) {
        if (context instanceof LifecycleOwner) {
            return (LifecycleOwner) context;
        } else if (context instanceof ContextWrapper) {
            Context baseContext = ((ContextWrapper) context).getBaseContext();
            return findLifecycleOwner(baseContext);
        } else {
            throw new IllegalArgumentException("Could not find a valid LifecycleOwner.");
        }
    }

    /**
     * Clears all references, resets isInserted and releases the holder before destroy(). After
     * this, the sheet needs setUpData and setConfig again.
     */
    public void release() {
        PIEventBus.getInstance().unregister(this);
        this.isInserted = false;
        parkingModel = null;
        parkingInfo = null;
        if (viewHolder != null) viewHolder.release();
        viewHolder = null;
        viewModel = null;
        parkingBottomSheetBehavior = null;
        piRenderMap = null;
        lifecycleOwner = null;
        destroy();
    }

    @PISubscribe(threadMode = PIThreadMode.MAIN)
    public void onMessageEvent(ToastStatus toastStatus) {
        // Wi-Fi connectivity toasts are ignored. A toast with checkToastStatus true hides the
        // distance and false shows it; once the toast is no longer shown, the distance is
        // requested again.
        if (!toastStatus.isToastWifiConnectivity() && viewHolder != null) {
            viewHolder.getParkingDistance().setVisibility(toastStatus.checkToastStatus() ? View.GONE : View.VISIBLE);
            if (!toastStatus.isShown() && viewModel != null) {
                viewModel.getDistance(parkingInfo);
            }
        }
    }

    @PISubscribe(threadMode = PIThreadMode.MAIN)
    public void onUnCoveredMsgTriggered(PIEventBusData<PiPostEventSource> sourceData) {
        PiPostEventSource piPostEventSource = sourceData.getData();
        // Only a PARKING source starts navigation; other sources are ignored.
        if (PiPostEventSource.PARKING.equals(piPostEventSource)) {
            navigateToParking();
        }
    }

    @PISubscribe(threadMode = PIThreadMode.MAIN)
    public void onUserLocationDetected(PIEventBusData<PiLocationFoundEvent> sourceData) {
        PiLocationFoundEvent piPostEventSource = sourceData.getData();
        // A newly found user location triggers a fresh distance request.
        if (piPostEventSource instanceof PiLocationFoundEvent) {
            if (viewModel != null && parkingInfo != null) {
                viewModel.getDistance(parkingInfo);
            }
        }
    }

    @PISubscribe(threadMode = PIThreadMode.MAIN)
    public void onConnectionStatusChanged(PiConnectionStateEvent requestStatus) {
        // Skipped during navigation; otherwise the share control is visible only when the
        // connection state is CONNECTED.
        if (requestStatus instanceof PiConnectionStateEvent
                && !MConstants.isNavigationProcess
                && viewHolder != null
                && parkingInfo != null) {
            viewHolder.getShareParking().setVisibility(
                    requestStatus.getConnectionStatus().equals(PiConnectionStateEvent.ConnectionState.CONNECTED) ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Implemented by the caller of setUpData. Delete, slide, info refresh, navigation and the
     * three map drawing calls all go through it, and each is skipped when it is null.
     */
    public interface ParkingSheetEventHandler {
        void onDeleteSelected();
        void onParkingSheetSlide(int offSetY);
        void updateParkingInfo();
        void navigateToParking(NavigationType navType, int searchResItemPos, DestinationLocation searchOBJ);
        void showParkingIconWithOnSelectedDrawnFloor(ParkingModel parkingModel);
        void showParkingFloorWithOnSelectedDrawnFloor(ParkingInfo parkingInfo);
        void showSelectedParkingIconWithOnSelectedDrawnFloor(ParkingInfo parkingInfo, ParkingModel parkingModel);
    }
}
