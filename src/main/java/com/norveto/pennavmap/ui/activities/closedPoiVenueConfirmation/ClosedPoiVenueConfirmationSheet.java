/*
 * Shows a fixed bottom sheet with a title and description, a Continue button that counts down six
 * seconds, and an End Trip button. Callers set the title, description and StationBoxListeners
 * before the view is created, because onViewCreated reads them once. init then fills the texts,
 * starts the timer and wires the two buttons. Each exit path (End Trip, Continue or the timer
 * running out) calls the matching listener method, cancels the timer and hides the sheet.
 * onDestroy also cancels the timer.
 */
package com.norveto.pennavmap.ui.activities.closedPoiVenueConfirmation;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.norveto.pennavmap.R;
import com.norveto.pennavmap.base.PISheetFragment;
import com.norveto.pennavmap.databinding.ComPenguinNavUiFragmentClosedPoiVenueConfirmationSheetBinding;
import com.norveto.pennavmap.ui.activities.navigation.StationConfirmBox.ConfirmationBoxNAVStation;
import com.norveto.pennavmap.utils.OnSingleClickListener;

public class ClosedPoiVenueConfirmationSheet extends PISheetFragment {

    private String title;
    private String description;
    @NonNull
    ComPenguinNavUiFragmentClosedPoiVenueConfirmationSheetBinding binding;
    ClosedPoiVenueConfirmationSheetViewHolder viewHolder;
    private CountDownTimer countDownTimer;
    /**
     * Countdown length in seconds. The initial label in setData is written for six.
     */
    private final int countdownTime = 6; // 6 seconds

    ConfirmationBoxNAVStation.StationBoxListeners stationBoxListeners;


    public void setStationBoxListeners(ConfirmationBoxNAVStation.StationBoxListeners stationBoxListeners) {
        this.stationBoxListeners = stationBoxListeners;
    }

    @Override
    public void config(Activity activity, FragmentManager fragmentManager) {
        super.config(activity, fragmentManager);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.com_penguin_nav_ui_fragment_closed_poi_venue_confirmation_sheet, container, false);
        binding = ComPenguinNavUiFragmentClosedPoiVenueConfirmationSheetBinding.bind(view);
        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(binding.comPenguinNavUiBottomSheetLayout);
        // The sheet opens fully and cannot be dragged away, so it is closed only through its
        // buttons or the countdown.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        bottomSheetBehavior.setDraggable(false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created here because binding is only assigned in onCreateView.
        viewHolder = new ClosedPoiVenueConfirmationSheetViewHolder(binding, requireContext());
        init();
        // The listener receives the overlay container only if it was set before the view was
        // created.
        if (stationBoxListeners != null) {
            stationBoxListeners.onViewCreated(getOverlayContainer());
        }
    }

    public void init() {
        setData();
        // setData runs first so the initial "06" label is in place before the first tick replaces
        // it.
        startCountdown(); // Start the countdown
        setEvents();
    }

    private void setEvents() {
        binding.comPenguinNavUiButtonEndTrip.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (stationBoxListeners != null) {
                    stationBoxListeners.onEndTripClicked();
                }

                // Cancelling stops onFinish from later calling onContinueClicked after the user
                // has already chosen.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }

                hide();
            }
        });
        binding.comPenguinNavUiButtonContinue.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {

                if (stationBoxListeners != null) {
                    stationBoxListeners.onContinueClicked();
                }
                // Same order as End Trip: notify, stop the timer, then hide.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                hide();
            }
        });
    }

    private void startCountdown() {
        // Runs for 6000 ms with a tick every 1000 ms; the first tick fires right after start.
        countDownTimer = new CountDownTimer(countdownTime * 1000L, 1000) { // 1000ms intervals (1 second)
            public void onTick(long millisUntilFinished) {
                // Integer division floors the remainder: 4980 ms gives 4, so the label counts 05,
                // 04 and so on downward.
                int seconds = (int) (millisUntilFinished / 1000);
                // With a six-second countdown the seconds are one digit, so the leading 0 gives a
                // two-digit label such as "04".
                String s =new StringBuilder().append("0").append(String.valueOf(seconds)).toString();
                // requireContext throws once the fragment is detached, which is why every exit
                // path and onDestroy cancel the timer.
                String formattedString = requireContext().getString(R.string.com_penguin_nav_ui_continue_trip, s);
                // Keeps the overlay in front of its sibling views on every tick while the
                // countdown runs.
                getOverlayContainer().bringToFront();
                binding.comPenguinNavUiButtonContinue.setText(formattedString);
            }

            // Reaching zero is handled exactly like pressing Continue.
            public void onFinish() {
                // Auto-continue the trip
                if (stationBoxListeners != null) {
                    stationBoxListeners.onContinueClicked();
                }
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                hide();
            }
        }.start();
    }

    private void setData() {
        // Matches countdownTime so the label shows the full count before the first tick.
        String formattedString = requireContext().getString(R.string.com_penguin_nav_ui_continue_trip, "06");
        binding.comPenguinNavUiButtonContinue.setText(formattedString);
        binding.comPenguinNavUiButtonEndTrip.setText(requireContext().getString(R.string.com_penguin_nav_ui_exit));
        // If the setters were never called these are null, and setText then shows empty text.
        binding.comPenguinNavUiClosedTitle.setText(title);
        binding.comPenguinNavUiClosedDescription.setText(description);

    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops pending ticks so onTick does not touch the binding or requireContext after the
        // fragment is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
