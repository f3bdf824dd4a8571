/*
 * A bottom sheet that shows where the user is now (campus, venue and floor) and offers two
 * actions: mark that spot as parking, or share it as a link. insertTo must run first. It keeps a
 * weak reference to the map fragment, inflates and binds the layout, builds the view holder and
 * the sheet behavior, and wires the click listeners. After that, show and hideView open and close
 * the sheet and register or unregister the view on the event bus. While a toast is showing, the
 * park and share taps are handed to the toast manager. The action runs later, when
 * onUnCoveredMsgTriggered receives the matching event source.
 */
package com.norveto.pennavmap.ui.fragments.map.myLocation.detailsSheet;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.norveto.bus.PIEventBus;
import com.norveto.bus.PISubscribe;
import com.norveto.bus.PIThreadMode;
import com.norveto.pennavmap.R;
import com.norveto.pennavmap.databinding.ComPenguinNavUiBottomSheetMyLocationDetailsBinding;
import com.norveto.pennavmap.db.CampusDatabaseManager;
import com.norveto.pennavmap.managers.drawing.DrawingSelectedLocationManager;
import com.norveto.pennavmap.models.ParkingInfo;
import com.norveto.pennavmap.models.ParkingModel;
import com.norveto.pennavmap.models.bus.PIEventBusData;
import com.norveto.pennavmap.sharedData.HashingHelper;
import com.norveto.pennavmap.sharedData.SharedLinkGenerator;
import com.norveto.pennavmap.sharedData.SharedLocationManager;
import com.norveto.pennavmap.sharedData.enums.OpenSharedType;
import com.norveto.pennavmap.sharedData.models.ShareLocationModel;
import com.norveto.pennavmap.ui.ToastMsg.PiPostEventSource;
import com.norveto.pennavmap.ui.ToastMsg.ToastManager;
import com.norveto.pennavmap.ui.ToastMsg.ToastsMsgStatus;
import com.norveto.pennavmap.ui.ToastMsg.toastModels.ToastStatus;
import com.norveto.pennavmap.ui.fragments.map.PIMapViewFragment;
import com.norveto.pennavmap.ui.fragments.map.SheetTransitionManager;
import com.norveto.pennavmap.ui.fragments.map.myLocation.detailsSheet.views.MyLocationDetailsBottomSheetBehavior;
import com.norveto.pennavmap.ui.fragments.map.parking.ParkingView;
import com.norveto.pennavmap.utils.MConstants;
import com.norveto.pennavmap.utils.OnSingleClickListener;

import java.lang.ref.WeakReference;

import penguin.com.pennav.Model.Data.Venue.Venue;
import penguin.com.pennav.Model.PIPosition.PILocation;
import penguin.com.pennav.Model.PIPosition.PIPoint;
import penguin.com.pennav.PIDBManager;
import penguin.com.pennav.PILocationManager;

public class MyLocationDetailsView extends ConstraintLayout implements MyLocationDetailsBottomSheetBehavior.Listener  {

    /**
     * A weak reference does not keep the fragment reachable. Every action reads it with get(), and
     * only shareLocationInfo checks it for null. onDetachedFromWindow clears it.
     */
    private WeakReference<PIMapViewFragment> mapRef;

    private ComPenguinNavUiBottomSheetMyLocationDetailsBinding  binding;
    MyLocationDetailsViewHolder viewHolder;
    private MyLocationDetailsBottomSheetBehavior bottomSheet;
    private ConstraintLayout parkingLayout;
    private TextView campusName;
    private TextView venueName;
    private TextView floorName;
    private ParkingView parkingView;
    /**
     * show sets this to true and both hideView overloads set it to false; nothing else changes it.
     */
    private boolean isSheetShown = false;

    public MyLocationDetailsView(@NonNull Context context) {
        super(context);
    }

    public MyLocationDetailsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyLocationDetailsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public boolean isSheetShown() {
        return isSheetShown;
    }

    /**
     * Expects the binding field to be assigned already, because initBottomSheet reads binding
     * directly rather than the argument. In indoor-only mode the parking row is hidden from the
     * start.
     */
    private void initBinding(ComPenguinNavUiBottomSheetMyLocationDetailsBinding binding) {
        viewHolder = new MyLocationDetailsViewHolder(binding);
        this.parkingLayout = viewHolder.getParkingLayout();
        if(PILocationManager.isIndoorOnly())
        {
            parkingLayout.setVisibility(View.GONE);
        }
        this.campusName = viewHolder.getCampusName();
        this.venueName = viewHolder.getVenueName();
        this.floorName = viewHolder.getFloorName();
        // An empty listener makes the content container clickable, so taps on the sheet are
        // consumed instead of reaching views behind it.
        viewHolder.getContentContainer().setOnClickListener(view -> {});
        FrameLayout shareCardViewClickable = viewHolder.getShareCardClickable();
        initBottomSheet();
        // The share button appears only when HashingHelper reports that a URL exists, which is the
        // same condition shareLocationInfo checks before building a link.
        shareCardViewClickable.setVisibility(HashingHelper.getInstance().isUrlExist()?View.VISIBLE:View.GONE);
        shareCardViewClickable.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                ToastStatus currentShownToast = ToastsMsgStatus.getCurrentStats();
                // When a toast is currently displayed, the tap only records SHARE_LOCATION and
                // shows the dialog. Sharing happens later, when the bus delivers that source to
                // onUnCoveredMsgTriggered.
                if (currentShownToast != null && currentShownToast.toastStatus()) {
                    ToastManager.getInstance().setClickEventListener(PiPostEventSource.SHARE_LOCATION);
                    ToastManager.getInstance().showDialogMsg();
                }
                else {
                    shareLocationInfo();
                }
            }
        });
    }

    private void initBottomSheet() {
        // Subscribes from insertTo onward, so bus events can arrive before show is ever called.
        PIEventBus.getInstance().register(this);
        float scale = getResources().getDisplayMetrics().density;
        MyLocationDetailsBottomSheetBehavior.Listener listener = this;
        // The sheet behavior drives the content container and reports back through this view's
        // Listener methods. The screen density is handed to it along with the container.
        bottomSheet = new MyLocationDetailsBottomSheetBehavior(binding.comPenguinNavUiLocationDetailsBehaviour, scale, listener);


    }

    public void insertTo(PIMapViewFragment mapRef, ViewGroup rootLayout) {
        this.mapRef = new WeakReference<>(mapRef);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false, so the inflated view gets layout params from rootLayout but is
        // added only after it has been bound and wired.
        View myLocationDetailsView = inflater.inflate(R.layout.com_penguin_nav_ui_bottom_sheet_my_location_details,
                rootLayout, false);

        binding = ComPenguinNavUiBottomSheetMyLocationDetailsBinding.bind(myLocationDetailsView);
        initBinding(binding);
        rootLayout.addView(myLocationDetailsView);
        // Moves the sheet to the end of rootLayout's child order so it draws above the map views.
        rootLayout.bringChildToFront(myLocationDetailsView);
        setClickListeners();
    }

    private void setClickListeners() {

        binding.closeSheetCardViewClickable.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Navigates back first, then hides. The current floor is redrawn only when the
                // user's current floor is not underground. This assumes the fragment, its
                // currentUserLocation and that location's floor are all present.
                mapRef.get().sheetTransitionManager.navigateBack();
                hideView(!mapRef.get().currentUserLocation.piLocation.floor.isUnderground);
            }
        });

        parkingLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                ToastStatus currentShownToast = ToastsMsgStatus.getCurrentStats();
                // Same deferral as the share button: while a toast is up, PARK_LOCATION is
                // recorded and the actual marking waits for the bus event.
                if (currentShownToast != null && currentShownToast.toastStatus()) {
                    ToastManager.getInstance().setClickEventListener(PiPostEventSource.PARK_LOCATION);
                    ToastManager.getInstance().showDialogMsg();
                }
                else {
                    markLocationAsParking();
                }

            }
        });

    }
    /**
     * Saves the last known location through the ParkingModel singleton, then reads getParkingInfo
     * back. Reading after saveParking means the main sheet, the manual floor draw and the camera
     * focus all use the newly saved spot.
     */
    public void markLocationAsParking() {
        ParkingModel parkingModel = ParkingModel.getInstance();
        parkingModel.saveParking(PILocationManager.getLastKnownLocation(),mapRef.get().piRenderMap,getContext());
        mapRef.get().mainSheetView.updateParkingInfo(true, parkingModel.getParkingInfo());
        mapRef.get().drawFloorManually(parkingModel.getParkingInfo().piLocation.floor, parkingModel.getParkingInfo().piLocation.venue);
        centerOnParkingLocation();
    }

    /**
     * Does nothing unless there is a last known location with a matching point, that point has
     * both floatPoint and floatCoordinate, and a URL exists. onSuccess is empty, while onFailure
     * closes the sheet and navigates back.
     */
    public void shareLocationInfo() {
        PILocation mainCurrentLocation = PILocationManager.getLastKnownLocation();
        if (mainCurrentLocation != null && mainCurrentLocation.getMatchingPoints() != null &&
                mainCurrentLocation.getMatchingPoints().floatCoordinate !=null &&
                mainCurrentLocation.getMatchingPoints().floatPoint !=null  && HashingHelper.getInstance().isUrlExist()){
            PIPoint nearingPoint = mainCurrentLocation.getMatchingPoints();
            // The map position comes from floatPoint x/y and the geographic position from
            // floatCoordinate. Floor and edge IDs are read straight from the location without null
            // checks. The built model then yields the hashed URL parameter.
            ShareLocationModel model = new ShareLocationModel.Builder()
                    .floorID(mainCurrentLocation.floor.id)
                    .setEdgeID(mainCurrentLocation.edge.id)
                    .setX(nearingPoint.floatPoint.x)
                    .setY(nearingPoint.floatPoint.y)
                    .setLatitude(nearingPoint.floatCoordinate.latitude)
                    .setLongitude(nearingPoint.floatCoordinate.longitude)
                    .dataUrl(MConstants.SERVICE_URL)
                    .dataServiceName(MConstants.SERVICE_NAME)
                    .campusID(CampusDatabaseManager.getInstance().getCampusId())
                    .type(OpenSharedType.Location.getType())
                    .build();
            String urlHashParm = model.getHashedUrl();

            // If the fragment or its context is gone, only an error is logged and no link is
            // requested.
            if (mapRef != null && mapRef.get() != null && mapRef.get().getContext() != null) {
                String title = mapRef.get().getContext().getString(R.string.com_penguin_nav_ui_current_location);

                SharedLocationManager.getInstance().generateSharedLink(urlHashParm, title, mapRef.get().getContext(), new SharedLinkGenerator.SharedLinkStatus() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onFailure() {
                        SheetTransitionManager.getInstance().closeAndNavigateBack();

                    }
                });
            } else {
                Log.e("SharedLink", "Context is null. Cannot generate shared link.");
            }
        }
    }

    public void centerOnParkingLocation() {
        // The current sheet offset is passed so the parking model's focusing call receives the
        // sheet's position.
        ParkingModel.getInstance().focusingParkingMarker(mapRef.get().piRenderMap, getContext(), bottomSheet.getSheetOffset());
    }

    public float getSheetOffset() {
        return bottomSheet.getSheetOffset();
    }

    @Override
    public void onBottomSheetBehaviorSlide(int state) {

    }

    @Override
    public void onBottomSheetStateChanged(int state) {

    }

    /**
     * Hides the mark-as-parking row. The ParkingView is created only on the first call, so later
     * calls with different info leave the existing card unchanged.
     */
    public void addParkingView(ParkingInfo parkingInfo) {
        viewHolder.showParkingView(false);
        if (parkingView == null) {
            parkingView = new ParkingView(getContext());
            parkingView.setData(parkingInfo, mapRef.get());
            parkingView.insertTo(viewHolder.getParkingCardView());
            parkingView.setMainHeaderTextVisibility(false);
        }
    }

    /**
     * Does nothing when no parking card exists yet.
     */
    public void updateParkingTimeAgo(String time) {
        if (parkingView != null) {
            parkingView.setParkingDataAndTime(time);
        }
    }

    /**
     * Drops the card so the next addParkingView builds a fresh one, then shows the mark-as-parking
     * row again.
     */
    public void removeParkingView() {
        if(parkingView != null) {
            parkingView.removeView();
            parkingView = null;
        }
        viewHolder.showParkingView(true);
    }

    /**
     * Unlike the no-argument overload, the user location is redrawn (with false) only when
     * redrawCurrentFloor is true.
     */
    public void hideView(boolean redrawCurrentFloor)
    {
        PIEventBus.getInstance().unregister(this);
        isSheetShown = false;
        if(redrawCurrentFloor) {
            mapRef.get().drawUserLocation(false);
        }
        DrawingSelectedLocationManager.removeMyLocationSelectedMarker(mapRef.get().piRenderMap);
        bottomSheet.hide();
    }


    /**
     * Always redraws the user location with true before clearing the selected marker and hiding
     * the sheet.
     */
    public void hideView() {
        PIEventBus.getInstance().unregister(this);
        isSheetShown = false;
        mapRef.get().drawUserLocation(true);
        DrawingSelectedLocationManager.removeMyLocationSelectedMarker(mapRef.get().piRenderMap);
        bottomSheet.hide();
    }

    public void updateLocation() {
        PILocation curLocation = PILocationManager.getLastKnownLocation();
        // Without a location or a venue the labels keep their previous text.
        if (curLocation == null || curLocation.venue == null) {
            return;
        }

        Venue defaultCampus = PIDBManager.getDefaultVenue();
        // For the default venue, the venue and floor labels are removed. For any other venue they
        // are shown with that venue's and floor's names. The campus label keeps its old text if
        // there is no default venue.
        if (curLocation.venue.isDefault) {
            venueName.setVisibility(View.GONE);
            floorName.setVisibility(View.GONE);
        }
        else {
            venueName.setVisibility(View.VISIBLE);
            floorName.setVisibility(View.VISIBLE);
            venueName.setText(curLocation.venue.Name);
            floorName.setText(curLocation.floor.Name);
        }
        if (defaultCampus != null)
            campusName.setText(defaultCampus.Name);
    }

    public void show() {
        PIEventBus.getInstance().register(this);
        isSheetShown = true;
        bottomSheet.showBottomSheet();
    }

    /**
     * Releases the binding and the fragment reference. insertTo assigns both again if the view is
     * reused.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        binding = null;
        mapRef = null;
    }
    /**
     * Runs on the main thread. Each matching source triggers its action directly (without the
     * toast check), and any other source is ignored.
     */
    @PISubscribe(threadMode = PIThreadMode.MAIN)
    public void onUnCoveredMsgTriggered(PIEventBusData<PiPostEventSource> event) {
        PiPostEventSource piPostEventSource = event.getData();

        if(PiPostEventSource.PARK_LOCATION.equals(piPostEventSource)){
            markLocationAsParking();
        }

        if(PiPostEventSource.SHARE_LOCATION.equals(piPostEventSource)){
            shareLocationInfo();
        }
    }
}
