/*
 * Connects the map's floating buttons for fit to campus, current location and floor selector to a
 * listener, and keeps their icons in step with a shared view model. Subclasses supply the context,
 * listener and binding. onCreate fetches FloatingControllersViewModel from the context, and the
 * focus methods write icon statuses into it. The separate event observer watches that state once
 * its owner resumes and swaps the icons. Because viewModel is assigned only in onCreate, that
 * callback must arrive before any focus method or the event observer runs.
 */
package com.norveto.pennavmap.ui.fragments.map.controllers.floating;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.norveto.pennavmap.R;
import com.norveto.pennavmap.databinding.ComPenguinNavUiButtonControlBinding;
import com.norveto.pennavmap.models.ColorsPallete.Theme;
import com.norveto.pennavmap.ui.fragments.map.CenterCameraView;
import com.norveto.pennavmap.utils.ImageResourceAnimator;
import com.norveto.pennavmap.utils.OnSingleClickListener;

public abstract class FloatingControllers implements DefaultLifecycleObserver {
    /**
     * ON_RESUME is the only event whose target state is RESUMED, so updateUI runs on each resume
     * of whatever owner this observer is registered with.
     */
    private final LifecycleObserver observer = (LifecycleEventObserver) (lifecycleOwner, event) -> {
        if (event.getTargetState().isAtLeast(Lifecycle.State.RESUMED)) {
            updateUI(lifecycleOwner);
        }
    };

    private FloatingControllersViewModel viewModel;

    public LifecycleObserver getEventObserver() {
        return observer;
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onCreate(owner);
        // The context is cast to ViewModelStoreOwner; a context that is not one throws
        // ClassCastException. Every caller using the same store owner gets the same view model
        // instance.
        viewModel = new ViewModelProvider((ViewModelStoreOwner) requireContext()).get(FloatingControllersViewModel.class);
    }

    public void setupUI() {

        // Focusing on campus(Fit to campus icon)
        getBinding().btnFocusOnCampus.setOnClickListener(view ->
                getListener().focusOnCampus()
        );

        getBinding().btnFocusOnCampus.setColorFilter(Theme.secondarySystemColor.getvalue());
        getBinding().btnFocusOnLocation.setColorFilter(Theme.secondarySystemColor.getvalue());

        // Focusing on current location
        getBinding().btnFocusOnLocationClickable.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                getListener().focusOnCurrentLocation();
            }
        });

        // Open floor selector
        getBinding().btnFloorSelector.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                getListener().openFloorSelector();
            }
        });

        // SRC_ATOP applies the color only where the icon's own pixels are drawn.
        getBinding().comPenguinNavUiOutDoorIcon.setColorFilter(Theme.secondarySystemColor.getvalue(), PorterDuff.Mode.SRC_ATOP);
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStart(owner);
    }

    private void updateUI(LifecycleOwner owner) {
        // LiveData calls this with the current state when it is registered and again after each
        // post, for as long as the owner is active.
        viewModel.state.observe(owner, state -> {
            // Update fit to campus icon svg based on status
            switch (state.fitToCampusIconStatus) {
                case UNFOCUSED -> getBinding().btnFocusOnCampus.setImageResource(R.drawable.ic_fit_campus);
                case FOCUSED -> getBinding().btnFocusOnCampus.setImageResource(R.drawable.ic_fit_campus_filled);
            }

            // currentLocationIconStatus has no initial value, so the location icon keeps its
            // layout image until a status has been posted.
            if (state.currentLocationIconStatus != null) {
                // Update current location icon svg based on status
                switch (state.currentLocationIconStatus) {
                    case UNFOCUSED ->
                            getBinding().btnFocusOnLocation.setImageResource(R.drawable.com_penguin_nav_ui_current_location_empty);
                    case FOCUSED ->
                            getBinding().btnFocusOnLocation.setImageResource(R.drawable.com_penguin_nav_ui_current_north_location);
                    case USER_ALIGNED ->
                            getBinding().btnFocusOnLocation.setImageResource(R.drawable.com_penguin_nav_ui_current_location_aligned);
                }
            }
        });
    }

    private void updateFitToCampusStatus(FloatingControllerStatus status) {
        viewModel.updateFitToCampusIcon(status);
    }

    private void updateCurrentLocationStatus(FloatingControllerStatus status) {
        viewModel.updateCurrentLocationIcon(status);
    }

    /**
     * INVISIBLE hides the icon while keeping its space. When scanning stops, the location status
     * is reset to UNFOCUSED.
     */
    public void isFindingLocation(boolean isFindingLocation) {
        getBinding().btnFocusOnLocation.setVisibility(
                isFindingLocation ? View.INVISIBLE : View.VISIBLE
        );

        // If not scanning location, unfocus from current location button
        if (!isFindingLocation)
            unFocusCurrentLocation();
    }

    /**
     * For example, true posts FOCUSED for the campus icon and then UNFOCUSED for the location
     * icon; false changes only the campus icon.
     */
    public void focusFitToCampusIcon(boolean isFindingLocation) {
        updateFitToCampusStatus(FloatingControllerStatus.FOCUSED);
        // If scanning location, unfocus from current location button
        if (isFindingLocation)
            unFocusCurrentLocation();
    }

    public void unFocusFitToCampusIcon() {
        updateFitToCampusStatus(FloatingControllerStatus.UNFOCUSED);
    }

    public void unFocusCurrentLocation() {
        updateCurrentLocationStatus(FloatingControllerStatus.UNFOCUSED);
    }

    /**
     * A new animator is built on each call to swap the location icon to its empty drawable.
     */
    public void animateCurrentLocation() {
        ImageResourceAnimator animator = new ImageResourceAnimator(getBinding().btnFocusOnLocation);
        animator.setImageResource(R.drawable.com_penguin_nav_ui_current_location_empty);
    }

    /**
     * True takes the focus path below; false only unfocuses the location icon and leaves the
     * campus icon unchanged.
     */
    public void updateIsBlueDotCentered(boolean isCentered, CenterCameraView centerCameraState) {
        if (isCentered)
            focusOnCurrentLocation(centerCameraState);
        else
            unFocusCurrentLocation();
    }

    public void focusOnCurrentLocation(CenterCameraView centerCameraState) {
        // The two buttons are exclusive here: the campus icon is unfocused, and the location icon
        // becomes USER_ALIGNED if the camera is user aligned, otherwise FOCUSED.
        updateFitToCampusStatus(FloatingControllerStatus.UNFOCUSED);
        updateCurrentLocationStatus(centerCameraState.isUserAligned() ? FloatingControllerStatus.USER_ALIGNED : FloatingControllerStatus.FOCUSED);
    }

    /**
     * Must return a ViewModelStoreOwner, because onCreate casts it to one.
     */
    protected abstract Context requireContext();
    protected abstract FloatingControllersListener getListener();

    protected abstract ComPenguinNavUiButtonControlBinding getBinding();
}
