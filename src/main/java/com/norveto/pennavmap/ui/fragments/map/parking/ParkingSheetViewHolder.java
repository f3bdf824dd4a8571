/*
 * Shows the saved-parking bottom sheet. initUIElements first caches the sheet's views from the
 * generated binding. applyTheme and applyFont then style those views, and callers fill in the
 * place, date and distance through the setters. Taps on close, directions and delete go to a
 * ParkingSheetEventHandler, which must be given through setData before any tap reaches
 * setUpListeners' handlers; release drops it again. The directions tap reads the shared toast and
 * location state first, so it may open a dialog instead of starting a route. Sharing calls the
 * ParkingModel singleton directly.
 */
package com.norveto.pennavmap.ui.fragments.map.parking;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.norveto.pennavmap.R;
import com.norveto.pennavmap.base.BaseViewHolder;
import com.norveto.pennavmap.databinding.ComPenguinNavUiParkingViewBinding;
import com.norveto.pennavmap.fonts.FontUI;
import com.norveto.pennavmap.models.ColorsPallete.Theme;
import com.norveto.pennavmap.models.ParkingInfo;
import com.norveto.pennavmap.models.ParkingModel;
import com.norveto.pennavmap.sharedData.HashingHelper;
import com.norveto.pennavmap.ui.ToastMsg.PiPostEventSource;
import com.norveto.pennavmap.ui.ToastMsg.ToastManager;
import com.norveto.pennavmap.ui.ToastMsg.ToastsMsgStatus;
import com.norveto.pennavmap.ui.ToastMsg.toastModels.ToastStatus;
import com.norveto.pennavmap.utils.OnSingleClickListener;
import com.norveto.pennavmap.utils.PIDateAndTimeUtils;

import penguin.com.pennav.Model.Data.Floor.Floor;
import penguin.com.pennav.Model.Data.Venue.Venue;
import penguin.com.pennav.PIDBManager;
import penguin.com.pennav.PILocationManager;

public class ParkingSheetViewHolder extends BaseViewHolder<ComPenguinNavUiParkingViewBinding> {

    /**
     * Callbacks the sheet raises. A directions tap ends in either onDirectionClicked or
     * navigateWithNoUserLocation, depending on toast state and the last known location.
     */
    public interface ParkingSheetEventHandler {
        void onCloseClicked();

        void onDirectionClicked();

        void navigateWithNoUserLocation();

        void onDeleteClicked();
    }

    private ParkingSheetEventHandler parkingSheetEventHandler;
    private TextView campusTextView;
    private TextView venueTextView;
    private TextView floorTextView;
    private TextView dateTextView;
    private FrameLayout closeFrame;
    private CardView directionBtn;
    private FrameLayout shareParking;
    /**
     * Package-private and never assigned in this class, so getBottomSheetBehavior returns null
     * unless another class in this package sets it.
     */
    ParkingBottomSheetBehavior bottomSheetBehavior;
    private TextView parkingDistance;
    private CardView deleteCardView;

    public ParkingSheetViewHolder(ComPenguinNavUiParkingViewBinding v, Context context) {
        super(v, context);
    }

    public void setData(ParkingSheetEventHandler parkingSheetEventHandler) {
        this.parkingSheetEventHandler = parkingSheetEventHandler;
    }

    /**
     * Copies views from the binding into fields. The setters, applyTheme, applyFont and
     * setUpListeners all read these fields, so this must run before any of them or they will meet
     * null fields.
     */
    @Override
    public void initUIElements() {
        super.initUIElements();
        campusTextView = getRootLayout().comPenguinNavUiParkingDetailsCampusName;
        venueTextView = getRootLayout().comPenguinNavUiparkingDetailsVenueName;
        floorTextView = getRootLayout().comPenguinNavUiParkingDetailsFloorName;
        dateTextView = getRootLayout().comPenguinNavUiParkingTimeText;
        closeFrame = getRootLayout().closeSheetCardViewClickable;
        directionBtn = getRootLayout().comPenguinNavUiParkingDirectionsCard;
        shareParking = getRootLayout().shareLocationViewClickable;
        parkingDistance = getRootLayout().comPenguinNavUiSharedParkingHeaderDistanceText;
        deleteCardView = getRootLayout().comPenguinNavUiParkingDeleteCard;

    }


    @Override
    public void applyTheme() {
        super.applyTheme();
        getRootLayout().comPenguinNavHeadParkingIcon.setColorFilter(Theme.sheetIndicatorColor.getvalue(), PorterDuff.Mode.SRC_ATOP);
        getRootLayout().comPenguinNavUiParkingLayoutBehaviour.setBackgroundTintList(ColorStateList.valueOf(Theme.sheetBackgroundColorData.getvalue()));
        getRootLayout().comPenguinNavUiSharedParkingHeaderText.setTextColor(Theme.mainTextColor.getvalue());
        parkingDistance.setTextColor(Theme.secondarySystemColor.getvalue());

        shareParking.setBackgroundTintList(ColorStateList.valueOf(Theme.buttonsColor.getvalue()));
        // Theme.secondarySystemColor.getValue() yields a color string that Color.parseColor turns
        // into an int. The other lines pass the int from getvalue() directly.
        getRootLayout().shareLocationImageView.setColorFilter(Color.parseColor(Theme.secondarySystemColor.getValue()), PorterDuff.Mode.SRC_ATOP);

        getRootLayout().closeSheetCardViewClickable.setBackgroundTintList(ColorStateList.valueOf(Theme.buttonsColor.getvalue()));
        getRootLayout().closeImageView.setColorFilter(Color.parseColor(Theme.secondarySystemColor.getValue()), PorterDuff.Mode.SRC_ATOP);

        // The one-argument ImageView.setColorFilter tints with SRC_ATOP, the same mode the
        // explicit calls above use.
        getRootLayout().directionsImageView.setColorFilter(Theme.primaryButtonText.getvalue());
        getRootLayout().directionsTextView.setTextColor(Theme.primaryButtonText.getvalue());
        directionBtn.setBackgroundTintList(ColorStateList.valueOf(Theme.poiCtaColor.getvalue()));

        getRootLayout().comPenguinNavUiDetailsLabel.setTextColor(Theme.mainTextColor.getvalue());
        getRootLayout().comPenguinNavUiParkingAddressCard.setBackgroundTintList(ColorStateList.valueOf(Theme.secondarySheetBackgroundColor.getvalue()));

        getRootLayout().comPenguinNavUiAddressLabel.setTextColor(Theme.secondarySystemColor.getvalue());
        getRootLayout().comPenguinNavUiParkingDetailsCampusName.setTextColor(Theme.mainTextColor.getvalue());
        getRootLayout().comPenguinNavUiparkingDetailsVenueName.setTextColor(Theme.mainTextColor.getvalue());
        getRootLayout().comPenguinNavUiParkingDetailsFloorName.setTextColor(Theme.mainTextColor.getvalue());
        getRootLayout().comPenguinNavUiParkingInfoDivider.setBackgroundTintList(ColorStateList.valueOf(Theme.borderWhiteBackgroundColor.getvalue()));

        getRootLayout().comPenguinNavUiParkingTimeHead.setTextColor(Theme.secondarySystemColor.getvalue());
        getRootLayout().comPenguinNavUiParkingTimeText.setTextColor(Theme.mainTextColor.getvalue());
        deleteCardView.setBackgroundTintList(ColorStateList.valueOf(Theme.secondarySheetBackgroundColor.getvalue()));
        getRootLayout().deleteImageView.setColorFilter(Theme.closedAndExitNavigationColor.getvalue());
        getRootLayout().deletesTextView.setTextColor(Theme.closedAndExitNavigationColor.getvalue());
    }

    /**
     * The text views must already be cached by initUIElements, since parkingDistance, dateTextView
     * and the three place views are passed from fields.
     */
    @Override
    public void applyFont() {
        super.applyFont();
        FontUI.setFontStyle(FontUI.H1.get(), getRootLayout().comPenguinNavUiSharedParkingHeaderText);

        FontUI.setFontStyle(FontUI.CAPTION1.get(), parkingDistance, dateTextView);
        FontUI.setFontStyle(FontUI.BUTTON4.get(), getRootLayout().directionsTextView, getRootLayout().deletesTextView);
        FontUI.setFontStyle(FontUI.HEADLINE.get(), getRootLayout().comPenguinNavUiDetailsLabel);
        FontUI.setFontStyle(FontUI.SUBHEAD3.get(), getRootLayout().comPenguinNavUiAddressLabel);
        FontUI.setFontStyle(FontUI.SUBHEAD3.get(), getRootLayout().comPenguinNavUiParkingTimeHead);
        FontUI.setFontStyle(FontUI.BODY2.get(), campusTextView, venueTextView, floorTextView);
    }



    public void setCampusTextView(String campusTextView) {
        this.campusTextView.setText(campusTextView);
    }


    public void setVenueTextView(String venueTextView) {
        this.venueTextView.setText(venueTextView);
    }

    public void setFloorTextView(String floorTextView) {
        this.floorTextView.setText(floorTextView);
    }

    /**
     * GONE rather than INVISIBLE, so a hidden line takes no space and the lines below move up.
     */
    public void setCampusTextViewVisibility(boolean isVisible) {
        this.campusTextView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void setVenueTextViewVisibility(boolean isVisible) {
        this.venueTextView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void setFloorTextViewVisibility(boolean isVisible) {
        this.floorTextView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void setDateTextView(String dateTextView) {
        this.dateTextView.setText(dateTextView);
    }


    public FrameLayout getCloseFrame() {
        return closeFrame;
    }

    public CardView getDirectionBtn() {
        return directionBtn;
    }

    public FrameLayout getShareParking() {
        return shareParking;
    }

    public ParkingBottomSheetBehavior getBottomSheetBehavior() {
        return bottomSheetBehavior;
    }

    public TextView getParkingDistance() {
        return parkingDistance;
    }

    public void setParkingDistanceText(String parkingDistanceText) {
        parkingDistance.setText(parkingDistanceText);
    }

    public CardView getDeleteCardView() {
        return deleteCardView;
    }

    /**
     * A value of exactly 0 hides the distance label. Any other value is rounded up to a whole
     * number and put into the shared POI distance string, so 12.2 is shown as 13.
     */
    public void updateDistance(double parkingDistanceValue) {
        if (parkingDistanceValue != 0) {
            int distance = (int) Math.ceil(parkingDistanceValue);
            String distanceText = context.getResources().getString(R.string.com_penguin_nav_ui_poi_distance, distance);
            setParkingDistanceText(distanceText);
            getParkingDistance().setVisibility(View.VISIBLE);
        } else {
            getParkingDistance().setVisibility(View.GONE);
        }
    }

    /**
     * Call after initUIElements and setData. Every handler except sharing dereferences
     * parkingSheetEventHandler, which is null before setData and again after release.
     */
    public void setUpListeners() {

        getCloseFrame().setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                parkingSheetEventHandler.onCloseClicked();
            }
        });
        getDirectionBtn().setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The current toast is read once per tap, and the branches below are tried in
                // order. While a location fix is still loading, only the detecting-location dialog
                // is shown.
                final ToastStatus currentShownToast = ToastsMsgStatus.getCurrentStats();
                if (ToastManager.getInstance().isLoadingLocation()) {
                    ToastManager.getInstance().showDetectingLocationDialog(context);
                } else if (currentShownToast != null && currentShownToast.checkToastMsgUnCoverOrConnectionError()) {
                    ToastManager.getInstance().setClickEventListener(PiPostEventSource.PARKING);
                    ToastManager.getInstance().showDialogMsg();
                } else if (currentShownToast != null && ToastsMsgStatus.isBluetoothOrLocationToastShown()) {
                    parkingSheetEventHandler.navigateWithNoUserLocation();
                } else {
                    // Without a last known location, or with one marked offCampus, the route also
                    // starts without the user's position.
                    if (PILocationManager.getLastKnownLocation() != null && !PILocationManager.getLastKnownLocation().offCampus) {
                        parkingSheetEventHandler.onDirectionClicked();
                    } else {
                        parkingSheetEventHandler.navigateWithNoUserLocation();
                    }
                    // Block repeated taps for two seconds
                    getDirectionBtn().setEnabled(false);
                    // Only this final branch disables the button; the dialog branches leave it
                    // enabled. new Handler() binds to the calling thread's looper, so re-enabling
                    // runs on the UI thread that handled the click.
                    new Handler().postDelayed(() -> getDirectionBtn().setEnabled(true), 2000);
                }
            }
        });
        // Visibility is decided once, when listeners are set up, and is not updated later if the
        // URL state changes.
        getShareParking().setVisibility(HashingHelper.getInstance().isUrlExist() ? View.VISIBLE : View.GONE);
        getShareParking().setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                ParkingModel parkingModel = ParkingModel.getInstance();
                parkingModel.shareParking(context);

            }
        });
        getDeleteCardView().setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                parkingSheetEventHandler.onDeleteClicked();
            }
        });
    }

    /**
     * Builds the text as the formatted time, a space, then the extracted date. A null info or a
     * null saved time leaves the previous text. Any exception from formatting is printed and
     * swallowed, which also leaves the text unchanged.
     */
    public void setDateAndTime(ParkingInfo parkingInfo) {
        try {
            if (parkingInfo != null && parkingInfo.getTimeSaved() != null) {
                String timeSaved = PIDateAndTimeUtils.prepareTimeFormat(parkingInfo.getTimeSaved(),context) + " " + PIDateAndTimeUtils.extractDate(parkingInfo.getTimeSaved());
                setDateTextView(timeSaved);
            }
        } catch (Exception e) {
            e.printStackTrace(System.err);

        }
    }

    /**
     * The campus line comes from the database's default venue, not from the parking location. A
     * present floor is shown, but a venue flagged isDefault hides both floor and venue. A null
     * venue, or a null floor, leaves the venue line's visibility and text as they were.
     */
    public void initParkingPlaceInfo(ParkingInfo parkingInfo) {
        if (parkingInfo != null && parkingInfo.piLocation != null) {
            final Venue defaultVenue = PIDBManager.getDefaultVenue();
            if (defaultVenue != null) {
                // Campus Name
                setCampusTextViewVisibility(true);
                setCampusTextView(defaultVenue.Name);
            } else {
                setCampusTextViewVisibility(false);
            }
            // Floor and Venue data
            Floor floor = parkingInfo.piLocation.floor;
            Venue venue = parkingInfo.piLocation.venue;
            if (floor != null) {
                setFloorTextView(floor.Name);
                setFloorTextViewVisibility(true);
                if (venue != null) {
                    if (venue.isDefault) {
                        setFloorTextViewVisibility(false);
                        setVenueTextViewVisibility(false);
                    } else {
                        setVenueTextViewVisibility(true);
                        setVenueTextView(venue.Name);
                    }
                }
            } else {
                setFloorTextViewVisibility(false);
            }
        }
    }

    /**
     * Once the handler is dropped, a later tap on close, directions or delete would hit a null
     * handler, so listeners should not fire after this call.
     */
    public void release() {
        parkingSheetEventHandler = null;
    }
}
