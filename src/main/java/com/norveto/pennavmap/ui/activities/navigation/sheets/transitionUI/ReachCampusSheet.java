/*
 * Shows a welcome sheet with an optional cover image, the default venue's name and a themed
 * progress spinner, and keeps it visible for a minimum time. A main-thread handler counts seconds
 * from onViewCreated. The sheet removes itself only after scheduleDismiss has been called and
 * minimumDuration seconds have been counted, then runs postDismissAction.
 */
package com.norveto.pennavmap.ui.activities.navigation.sheets.transitionUI;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.norveto.pennavmap.R;
import com.norveto.pennavmap.base.PISheetFragment;
import com.norveto.pennavmap.databinding.ComPenguinNavUiTransitionFrgSheetBinding;
import com.norveto.pennavmap.fonts.FontUI;
import com.norveto.pennavmap.models.ColorsPallete.Theme;

import penguin.com.pennav.Model.Data.Venue.Venue;
import penguin.com.pennav.PIDBManager;

public class ReachCampusSheet extends PISheetFragment {

    ComPenguinNavUiTransitionFrgSheetBinding binding;

    /**
     * Read once in onViewCreated, so it must be set before the view is created; when it is null,
     * the image view is left unchanged.
     */
    public Bitmap coverImage;

     Handler handler = new Handler(Looper.getMainLooper());
     Runnable runnable;
     Runnable postDismissAction;

     /**
      * Dismissal needs this flag true and secondsElapsed at least minimumDuration; each tick adds
      * interval/1000, which is 1.0 second at 1000 ms.
      */
     Boolean dismissActionScheduled = false;
     Double minimumDuration = 2.0;
      Double secondsElapsed = 0.0;
      int interval = 1000;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        binding = ComPenguinNavUiTransitionFrgSheetBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void config(Activity activity, FragmentManager fragmentManager) {
        super.config(activity, fragmentManager);
    }

    @Override
    public void setup(int rootContainerId, Behaviour behaviour) {
        super.setup(rootContainerId, behaviour);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Returns before theming and before the timer starts.
        if (getContext()==null)return;
        if (coverImage!=null){
            binding.cityImage.setImageBitmap(coverImage);
        }
        binding.comPenguinNavUiWelcomeSheet.setBackgroundTintList(ColorStateList.valueOf(Theme.sheetBackgroundColorData.getvalue()));
        binding.welcomeText.setTextColor(Theme.mainTextColor.getvalue());
        FontUI.setFontStyle(FontUI.H1.get(),
                binding.welcomeText);


        Venue campus = PIDBManager.getDefaultVenue();

        if (campus != null) {
            binding.welcomeText.setText(getString(R.string.com_penguin_nav_ui_welcome_message,  campus.getName()));
        }

        // Add progress bar tint color
        binding.comPenguinNavUiProgressbar.getIndeterminateDrawable().setColorFilter(Theme.poiCtaColor.getvalue(), PorterDuff.Mode.SRC_IN);
        // Start the timer

        startTimer();
    }

    void startTimer() {

        runnable = new Runnable() {
            @Override
            public void run() {
                // The check comes before the increment, so the count lags one tick. If
                // scheduleDismiss is called early, the ticks at 1 s and 2 s raise the count to 1.0
                // and 2.0, and only the tick at about 3 s dismisses.
                if (secondsElapsed >= minimumDuration && dismissActionScheduled){
                       dismiss();
                }
                else {
                    // interval is in milliseconds
                    secondsElapsed = secondsElapsed + interval / 1000.0;
                    handler.postDelayed(this, interval);
                }
            }
        };
        handler.postDelayed(runnable, interval);
    }
    public void setPostDismissAction(Runnable postDismissAction) {
        this.postDismissAction = postDismissAction;
    }
    public void scheduleDismiss(){
        dismissActionScheduled=true;
        // Dismisses at once if the 2 s tick has already set the count to 2.0; otherwise a later
        // tick does it.
        if (secondsElapsed>=minimumDuration)dismiss();
    }

    void dismiss(){
        // The timer is stopped first so no later tick calls dismiss again.
        handler.removeCallbacks(runnable);
        remove();
        if (postDismissAction!=null)postDismissAction.run();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clear binding and stop any running processes
        handler.removeCallbacks(runnable);
        binding = null;
    }
}
