/*
 * Builds the row of my-location actions (share location, mark as parking, report an issue) and
 * handles taps on them. Callers first pass the map fragment and root through setData, then call
 * insertTo, which inflates the layout, binds it through MyLocationMainBottomViewHolder, wires the
 * click listeners, adds the view to the container and registers on the event bus; onDestroy undoes
 * the fragment reference and the registration. Share and parking taps either show a
 * detecting-location dialog, show a toast dialog and defer the action, or run it at once. Deferred
 * actions resume in onUnCoveredMsgTriggered when a matching bus event arrives.
 */
package com.norveto.pennavmap.ui.fragments.map.myLocation.mainSheet.bottomView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.norveto.bus.PIEventBus;
import com.norveto.bus.PISubscribe;
import com.norveto.bus.PIThreadMode;
import com.norveto.pennavmap.PlugAndPlaySDK;
import com.norveto.pennavmap.R;
import com.norveto.pennavmap.databinding.ComPenguinNavUiMyLocationMainBottomLayoutBinding;
import com.norveto.pennavmap.enums.ReportType;
import com.norveto.pennavmap.models.HandlingSharedLocation;
import com.norveto.pennavmap.models.PIReportIssue;
import com.norveto.pennavmap.models.ParkingInfo;
import com.norveto.pennavmap.models.ParkingModel;
import com.norveto.pennavmap.models.bus.PIEventBusData;
import com.norveto.pennavmap.ui.ToastMsg.PiPostEventSource;
import com.norveto.pennavmap.ui.ToastMsg.ToastManager;
import com.norveto.pennavmap.ui.ToastMsg.ToastsMsgStatus;
import com.norveto.pennavmap.ui.ToastMsg.toastModels.ToastStatus;
import com.norveto.pennavmap.ui.fragments.map.PIMapViewFragment;
import com.norveto.pennavmap.sharedData.HashingHelper;
import com.norveto.pennavmap.utils.OnSingleClickListener;

import java.lang.ref.WeakReference;

import penguin.com.pennav.Model.PIPosition.PILocation;
import penguin.com.pennav.PILocationManager;

public class MyLocationMainBottomView extends ConstraintLayout {
    private ComPenguinNavUiMyLocationMainBottomLayoutBinding binding;
    /**
     * Weak so this view does not keep the fragment alive; set in setData and nulled in onDestroy.
     * The share and parking actions read it through get(), so setData must come before any tap can
     * reach them.
     */
    private WeakReference<PIMapViewFragment> map;

    @NonNull
    ViewGroup rootView;

    View view;
    ViewGroup container;
    private ConstraintLayout reportAnIssueCardView;
    private ConstraintLayout shareLocationCardView;
    private ConstraintLayout markAsParkingCardView;
    MyLocationMainBottomViewHolder viewHolder;

    public MyLocationMainBottomView(@NonNull Context context) {
        super(context);
    }

    public MyLocationMainBottomView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyLocationMainBottomView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public void setData(@NonNull PIMapViewFragment piMapViewFragment, @NonNull ViewGroup rootView) {
        map = new WeakReference<>(piMapViewFragment);
        this.rootView = rootView;

    }

    public void insertTo(@NonNull ViewGroup container) {
        this.container = container;
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a root given and attachToRoot true, inflate returns that root, so view is this
        // MyLocationMainBottomView itself. Because of this, insertTo should run once per instance:
        // the same view cannot be added to a parent a second time.
        view = inflater.inflate(R.layout.com_penguin_nav_ui_my_location_main_bottom_layout, this, true);
        view.setLayoutParams(new ConstraintLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        binding = ComPenguinNavUiMyLocationMainBottomLayoutBinding.bind(view);
        // Must run before setClickListeners, which uses the card views that are copied here from
        // the view holder.
        initBinding(binding);
        setClickListeners();
        this.container.addView(view);
        this.container.bringChildToFront(view);
        // Registers this object so onUnCoveredMsgTriggered receives bus events; onDestroy
        // unregisters it.
        PIEventBus.getInstance().register(this);
    }

    private void initBinding(@NonNull ComPenguinNavUiMyLocationMainBottomLayoutBinding binding) {
        this.viewHolder = new MyLocationMainBottomViewHolder(binding);
        reportAnIssueCardView = viewHolder.getReportAnIssueCardView();
        shareLocationCardView = viewHolder.getShareLocationCardView();
        markAsParkingCardView = viewHolder.getMarkAsParkingCardView();
    }

    private void setClickListeners() {
        reportAnIssueCardView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Reporting only goes to the SDK delegate; if none is set, the tap does nothing.
                if (PlugAndPlaySDK.piEventsDelegate != null)
                    PlugAndPlaySDK.piEventsDelegate.onReportIssue(new PIReportIssue(ReportType.MAIN));
            }
        });
        shareLocationCardView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                ToastStatus currentShownToast = ToastsMsgStatus.getCurrentStats();
                // The checks run in order: a location still loading shows the detecting dialog;
                // otherwise an active toast shows a dialog and defers sharing; only when neither
                // holds does sharing run now.
                if (ToastManager.getInstance().isLoadingLocation()) {
                    ToastManager.getInstance().showDetectingLocationDialog(getContext());
                } else if (currentShownToast != null && currentShownToast.toastStatus()) {
                    // Records SHARE_LOCATION as the pending source before the dialog, so the
                    // action can be resumed later through the bus.
                    ToastManager.getInstance().setClickEventListener(PiPostEventSource.SHARE_LOCATION);
                    ToastManager.getInstance().showDialogMsg();
                } else {
                    shareLocationInfo();
                }
            }
        });
        markAsParkingCardView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                ToastStatus currentShownToast = ToastsMsgStatus.getCurrentStats();
                if (ToastManager.getInstance().isLoadingLocation()) {
                    ToastManager.getInstance().showDetectingLocationDialog(getContext());
                } else if (currentShownToast != null && currentShownToast.toastStatus()) {
                    // Same as the share flow, but the pending source is PARK_LOCATION.
                    ToastManager.getInstance().setClickEventListener(PiPostEventSource.PARK_LOCATION);
                    ToastManager.getInstance().showDialogMsg();
                } else {
                    markLocationAsParking();
                }
            }
        });
    }

    private void shareLocationInfo() {
        PILocation myLocation = PILocationManager.getLastKnownLocation();
        // Sharing needs a last known location whose matching points carry both a float coordinate
        // and a float point, plus a URL reported by HashingHelper. If any check fails, the method
        // returns silently.
        if (myLocation != null
                && myLocation.getMatchingPoints() != null
                && myLocation.getMatchingPoints().floatCoordinate != null
                && myLocation.getMatchingPoints().floatPoint != null
                && HashingHelper.getInstance().isUrlExist())
            HandlingSharedLocation.getInstance().shareLocation(myLocation, map.get().getContext());

    }

    private void markLocationAsParking() {
        ParkingModel parkingModel = ParkingModel.getInstance();
        // Saves the last known location into the ParkingModel singleton. The next lines read the
        // floor and venue back from that same singleton, so saving must happen first.
        parkingModel.saveParking(PILocationManager.getLastKnownLocation(), map.get().piRenderMap, getContext());
        map.get().getParkingInfo();
        // Draws the parked location's floor before centering, so the camera moves to a map showing
        // the right floor.
        map.get().drawFloorManually(parkingModel.getParkingInfo().piLocation.floor, parkingModel.getParkingInfo().piLocation.venue);
        map.get().centerOnParkingLocation();
        map.get().disableNestedScrollView();
    }

    public void onDestroy() {
        // After this, showAddParkingButton returns early because map is null.
        map = null;
        binding = null;
        PIEventBus.getInstance().unregister(this);
    }


    public void showAddParkingButton(boolean isShowParking) {
        // If the fragment or the user's current location is missing, visibility is left unchanged.
        if (map == null || map.get() == null || map.get().currentUserLocation == null || map.get().currentUserLocation.piLocation == null)
            return;
        // For example, isShowParking true with offCampus false gives VISIBLE; offCampus true, or
        // isShowParking false, gives GONE. The same value goes to both the inner row and its
        // enclosing card.
        int isVisible = isShowParking && !map.get().currentUserLocation.piLocation.offCampus ? VISIBLE : GONE;
        markAsParkingCardView.setVisibility(isVisible);
        viewHolder.getMarkAsParkingMainCardView().setVisibility(isVisible);

    }

    public void shareAndParkingButtonsVisibility(boolean isVisible) {
        // Both views are null until insertTo has bound the layout, so calls made earlier do
        // nothing.
        if (shareLocationCardView == null || markAsParkingCardView == null) return;

        shareLocationCardView.setVisibility(isVisible ? VISIBLE : GONE);

        ParkingInfo parkingLocation = ParkingModel.getInstance().getSharedRef(getContext());
        // Parking stays hidden when a saved parking location already exists. For example,
        // isVisible true with getSharedRef returning null shows it; a non-null result hides it.
        markAsParkingCardView.setVisibility(isVisible && parkingLocation == null ? VISIBLE : GONE);
        // The whole button container is hidden only when reporting is disabled and share/parking
        // are hidden too. If reporting is enabled, the container stays visible for the report row.
        if (!PlugAndPlaySDK.isReportingIssuesEnabled() && !isVisible)
            viewHolder.getMainBottomButtonsContainer().setVisibility(GONE);
        else viewHolder.getMainBottomButtonsContainer().setVisibility(VISIBLE);
    }

    /**
     * Delivered on the main thread because both resumed actions touch views and the map.
     */
    @PISubscribe(threadMode = PIThreadMode.MAIN)
    public void onUnCoveredMsgTriggered(PIEventBusData<PiPostEventSource> event) {
        PiPostEventSource piPostEventSource = event.getData();
        if (PiPostEventSource.PARK_LOCATION.equals(piPostEventSource))
            markLocationAsParking();
        if (PiPostEventSource.SHARE_LOCATION.equals(piPostEventSource))
            shareLocationInfo();
    }
}
