/*
 * Shows a bottom sheet when a station is reached, with a title, an End Trip button and a Continue
 * button that counts down from six seconds and then continues on its own. The caller sets the
 * StationModel and the listeners before the view is created. onCreateView inflates and binds the
 * layout and fixes the sheet open. onViewCreated builds the view holder and runs init, which fills
 * the texts, starts the timer and wires the buttons. Each way out (either button or the timer
 * running out) tells the listener, cancels the timer and hides the sheet. onDestroy also cancels
 * the timer, because onTick calls requireContext, which throws once the fragment is detached.
 */
package com.norveto.pennavmap.ui.activities.navigation.StationConfirmBox;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.norveto.pennavmap.R;
import com.norveto.pennavmap.base.PISheetFragment;
import com.norveto.pennavmap.databinding.ComPenguinNavUiFragmentConfirmationBoxStationBinding;
import com.norveto.pennavmap.models.station.StationModel;
import com.norveto.pennavmap.utils.OnSingleClickListener;

public class ConfirmationBoxNAVStation extends PISheetFragment  {
 @NonNull
 ComPenguinNavUiFragmentConfirmationBoxStationBinding binding;
 ConfirmBoxNavigationViewHolder  viewHolder;
   /**
    * Length of the countdown in seconds; setData writes the starting text "06" separately, so the
    * two must be changed together.
    */
   private final int countdownTime = 6;
    private CountDownTimer countDownTimer;
    StationModel stationModel;
    StationBoxListeners stationBoxListeners;
    /**
     * Must be called before onViewCreated, because setData reads the model only once, there.
     */
    public void setStationModel(StationModel stationModel) {
        this.stationModel = stationModel;
    }

    /**
     * Callbacks to the host; onViewCreated is optional and receives the overlay container once the
     * view exists.
     */
    public interface StationBoxListeners{
         void onEndTripClicked();
         void onContinueClicked();
        default void onViewCreated(ConstraintLayout layout){ };
    }
    public void setStationBoxListeners(StationBoxListeners stationBoxListeners) {
        this.stationBoxListeners = stationBoxListeners;
    }

    @Override
    public void config(Activity activity, FragmentManager fragmentManager) {
        super.config(activity, fragmentManager);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // Inflated without attaching to the parent (false), then bound so the click and text code
        // can reach views through the binding.
        View view = layoutInflater.inflate(R.layout.com_penguin_nav_ui_fragment_confirmation_box_station, viewGroup, false);
        binding = ComPenguinNavUiFragmentConfirmationBoxStationBinding.bind(view);

        // The sheet is forced fully expanded and made non-draggable, so it can only be closed
        // through the buttons or the timer; BottomSheetBehavior.from throws
        // IllegalArgumentException if this view's layout params carry no BottomSheetBehavior.
        BottomSheetBehavior<?> bcb = BottomSheetBehavior.from(binding.comPenguinNavUiBottomSheetLayout);
        bcb.setState(BottomSheetBehavior.STATE_EXPANDED);
        bcb.setDraggable(false);
        return view;
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
     super.onViewCreated(view, savedInstanceState);
     // Built here rather than in onCreate because it needs the binding from onCreateView and an
     // attached context.
     viewHolder = new ConfirmBoxNavigationViewHolder(binding,requireContext()) ;
     init();
        if (stationBoxListeners != null) {
            stationBoxListeners.onViewCreated(getOverlayContainer());
        }

    }

    /**
     * Order matters: setData writes the initial "06" label before the first tick replaces it, and
     * the buttons are wired last.
     */
    public void init(){
             setData();
             startCountdown();
             setEvents();
    }


    private void setEvents() {
        binding.comPenguinNavUiButtonEndTrip.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (stationBoxListeners!=null){
                    stationBoxListeners.onEndTripClicked();
                }
                // Cancelling before hide stops onFinish from later firing a second, conflicting
                // onContinueClicked.
                if (countDownTimer!=null){
                    countDownTimer.cancel();
                }
                hide();
            }
        });

        binding.comPenguinNavUiButtonContinue.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (stationBoxListeners!=null){
                    stationBoxListeners.onContinueClicked();
                }
                if (countDownTimer!=null){
                countDownTimer.cancel();
                }
                hide();
            }
        });
    }
    private void startCountdown() {
        // 6 * 1000 = 6000 ms total with a tick every 1000 ms, so the label steps down from about 6
        // toward 0.
        countDownTimer  = new CountDownTimer(countdownTime * 1000L, 1000) {
            public void onTick(long millisUntilFinished) {
                // Integer division floors, e.g. 4980 ms gives 4, and prefixing "0" gives "04";
                // this two-digit form holds only while the value stays below 10.
                int secondsRemaining = (int) (millisUntilFinished / 1000);
                String formattedString = requireContext().getString(R.string.com_penguin_nav_ui_continue_trip, "0"+ String.valueOf(secondsRemaining));
                // Raises the overlay above its siblings on every tick.
                getOverlayContainer().bringToFront();
                binding.comPenguinNavUiButtonContinue.setText(formattedString);
            }
            // When time runs out, the sheet behaves exactly as if Continue had been pressed.
            public void onFinish() {
                if (stationBoxListeners!=null){
                    stationBoxListeners.onContinueClicked();
                }
                if (countDownTimer!=null){
                    countDownTimer.cancel();
                }
            hide();
            }
        }.start();
    }

    private void setData() {
        // Matches the 6-second countdown so the label is correct before the first tick.
        String formattedString = requireContext().getString(R.string.com_penguin_nav_ui_continue_trip, "06");
        binding.comPenguinNavUiButtonContinue.setText(formattedString);
        binding.comPenguinNavUiButtonEndTrip.setText(requireContext().getString(R.string.com_penguin_nav_ui_end_trip));
        // With no model or no station name, the title keeps whatever the layout defines.
        if (stationModel != null && stationModel.getStationName() != null) {
            String formattedTitleString;
            // When checkUnCoveredNullity is true, the title combines the uncover instruction with
            // the station name; otherwise it uses the plain arrival text.
            if (stationModel.checkUnCoveredNullity()) {
                formattedTitleString = requireContext().getString(
                        R.string.com_penguin_nav_ui_uncover_reached_station,
                        stationModel.getUncoverInstruction().getInstruction(),
                        stationModel.getStationName()
                );
            } else {
                formattedTitleString = requireContext().getString(R.string.com_penguin_nav_ui_arrived_trip, stationModel.getStationName());
            }
            binding.comPenguinNavUiStationTitle.setText(formattedTitleString);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any pending ticks or finish callback after the fragment is gone.
        if (countDownTimer!=null){
            countDownTimer.cancel();
        }
    }
}
