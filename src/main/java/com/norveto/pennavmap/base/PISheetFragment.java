/*
 * Shows a fragment as a sheet over an activity screen by adding an overlay layout to a chosen view
 * and committing the fragment into a frame inside that overlay. Calls must come in order: config
 * stores the host activity and fragment manager, the optional setters change touch and padding
 * behaviour, setup builds the views and commits, and then show, hide, animateAndHide and destroy
 * act on the overlay that setup built. The overlay and sheet container are the shared state. Every
 * later method returns early while they are null, and destroy sets them back to null so that a new
 * setup starts fresh.
 */
package com.norveto.pennavmap.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * A fragment shown as a sheet over a screen. {@link #config(Activity, FragmentManager)} names the
 * host and the fragment manager to use; {@link #setup(int, Behaviour)} adds a full-size overlay
 * layout as the last child of the view with the given id and adds this fragment into it: FULL
 * fills the overlay, SHEET sits at its bottom with the height of its content.
 * <p>
 * The overlay takes every touch that the sheet itself does not use, unless
 * {@link #setEnableOverlayInteractions(boolean)} is set, in which case touches outside the sheet
 * go on to the views under it (the map). Unless {@link #setWithAddDeafultPadding(boolean)} turns
 * it off, the overlay's top padding starts at the status bar height, so a FULL sheet is not drawn
 * under it.
 */
public class PISheetFragment extends Fragment {

    public enum Behaviour {
        SHEET,
        FULL
    }

    private static final long HIDE_ANIMATION_DURATION = 250;

    protected Activity activity;
    protected FragmentManager fragmentManager;
    protected int rootContainerId = View.NO_ID;
    protected Behaviour behaviour = Behaviour.SHEET;

    private ConstraintLayout overlayContainer;
    private FrameLayout sheetContainer;
    private boolean enableOverlayInteractions = false;
    /**
     * Read only inside setup, so setWithAddDeafultPadding has an effect only when it is called
     * before setup.
     */
    private boolean withAddDefaultPadding = true;

    public void config(Activity activity, FragmentManager fragmentManager) {
        this.activity = activity;
        this.fragmentManager = fragmentManager;
    }

    /**
     * Must follow config. A second call while the sheet is still attached only shows it again.
     */
    public void setup(int rootContainerId, Behaviour behaviour) {
        // Without config nothing can be built, so setup quietly returns and every later method
        // keeps finding a null overlay.
        if (activity == null || fragmentManager == null) return;
        // An overlay that is no longer in any parent fails this test, so a fresh overlay is built
        // instead of the old one being shown.
        if (overlayContainer != null && overlayContainer.getParent() != null) {
            ((ViewGroup) overlayContainer.getParent()).bringChildToFront(overlayContainer);
            show();
            return;
        }
        ViewGroup root = activity.findViewById(rootContainerId);
        // If the activity's layout has no view with this id, setup returns with nothing added and
        // the fields unchanged.
        if (root == null) return;
        this.rootContainerId = rootContainerId;
        this.behaviour = behaviour == null ? Behaviour.SHEET : behaviour;

        overlayContainer = new ConstraintLayout(activity);
        overlayContainer.setId(View.generateViewId());
        overlayContainer.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (withAddDefaultPadding) {
            overlayContainer.setPadding(0, getStatusBarHeight(), 0, 0);
        }
        // Runs once the overlay exists, so a flag that setEnableOverlayInteractions stored
        // earlier, when there was no overlay yet, takes effect now.
        applyOverlayInteractions();

        sheetContainer = new FrameLayout(activity);
        sheetContainer.setId(View.generateViewId());
        ConstraintLayout.LayoutParams params;
        if (this.behaviour == Behaviour.FULL) {
            // Zero width and height, with constraints to all four parent edges, mean
            // match-constraints, so a FULL sheet fills the overlay inside its padding.
            params = new ConstraintLayout.LayoutParams(0, 0);
            params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        } else {
            // A SHEET keeps its content height and, with only the bottom constraint vertically,
            // rests on the overlay's bottom edge.
            params = new ConstraintLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        overlayContainer.addView(sheetContainer, params);

        // The overlay, and with it the sheet frame and its generated id, must be in the activity's
        // view tree before the transaction runs, because replace looks the container up by that
        // id.
        root.addView(overlayContainer);
        // commitAllowingStateLoss lets this run after the activity has saved its state, at the
        // cost that the transaction may be lost if that state is restored.
        fragmentManager.beginTransaction()
                .replace(sheetContainer.getId(), this)
                .commitAllowingStateLoss();
    }

    /**
     * The overlay layout holding this sheet, or null before setup.
     */
    public ConstraintLayout getOverlayContainer() {
        return overlayContainer;
    }

    public void setEnableOverlayInteractions(boolean enableOverlayInteractions) {
        this.enableOverlayInteractions = enableOverlayInteractions;
        applyOverlayInteractions();
    }

    public void setWithAddDeafultPadding(boolean withAddDefaultPadding) {
        this.withAddDefaultPadding = withAddDefaultPadding;
    }

    /**
     * Sets the overlay's top padding, in pixels, so the sheet starts below a banner such as a
     * toast.
     */
    public void addPaddingTop(int paddingTop) {
        if (overlayContainer == null) return;
        // Replaces the whole top padding, including any status bar padding that setup applied, and
        // keeps the other three sides.
        overlayContainer.setPadding(overlayContainer.getPaddingLeft(), paddingTop,
                overlayContainer.getPaddingRight(), overlayContainer.getPaddingBottom());
    }

    public void show() {
        if (overlayContainer == null) return;
        // Cancelling a running animateAndHide also drops its end action, and resetting translation
        // and alpha undoes the slide and fade it left behind.
        overlayContainer.animate().cancel();
        overlayContainer.setTranslationY(0f);
        overlayContainer.setAlpha(1f);
        overlayContainer.setVisibility(View.VISIBLE);
    }

    public void hide() {
        if (overlayContainer == null) return;
        overlayContainer.animate().cancel();
        overlayContainer.setVisibility(View.GONE);
    }

    /**
     * Slides the sheet down out of view and then hides it; {@link #show()} brings it back.
     */
    public void animateAndHide() {
        if (overlayContainer == null) return;
        View target = sheetContainer != null ? sheetContainer : overlayContainer;
        // The sheet's height is 0 until it has been laid out, so the overlay's height is used then
        // instead. For example, a 400 px sheet slides down 400 px over 250 ms while fading to
        // fully transparent.
        float distance = target.getHeight() > 0 ? target.getHeight() : overlayContainer.getHeight();
        overlayContainer.animate().cancel();
        // The hide end action runs only if the animation finishes; show or hide called in the
        // meantime cancels the animation first.
        overlayContainer.animate()
                .translationY(distance)
                .alpha(0f)
                .setDuration(HIDE_ANIMATION_DURATION)
                .withEndAction(this::hide)
                .start();
    }

    /**
     * Takes the sheet off the screen. Subclasses may override this with their own closing steps;
     * {@link #destroy()} always removes the fragment and its overlay.
     */
    public void remove() {
        destroy();
    }

    /**
     * Removes this fragment from its fragment manager and the overlay from the screen.
     */
    public void destroy() {
        // Removal needs the fragment to be added and the manager not destroyed, because committing
        // on a destroyed manager throws.
        if (fragmentManager != null && isAdded() && !fragmentManager.isDestroyed()) {
            fragmentManager.beginTransaction().remove(this).commitAllowingStateLoss();
        }
        if (overlayContainer != null) {
            overlayContainer.animate().cancel();
            ViewGroup parent = (ViewGroup) overlayContainer.getParent();
            if (parent != null) {
                parent.removeView(overlayContainer);
            }
        }
        // Clearing both fields turns later show, hide and addPaddingTop into no-ops and lets setup
        // build a new overlay.
        overlayContainer = null;
        sheetContainer = null;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void applyOverlayInteractions() {
        if (overlayContainer == null) return;
        if (enableOverlayInteractions) {
            // Not clickable and no touch listener: touches outside the sheet fall through.
            overlayContainer.setOnTouchListener(null);
            overlayContainer.setClickable(false);
        } else {
            // Being clickable, with a listener that returns true, the overlay consumes every touch
            // that reaches it, so views behind it get none; the sheet's own children still get
            // touches first.
            overlayContainer.setClickable(true);
            overlayContainer.setOnTouchListener((v, event) -> true);
        }
    }

    private int getStatusBarHeight() {
        // Looks up the platform's status bar dimension by name; an id of 0 means no such dimension
        // is defined, and the padding is then 0 px.
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? activity.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
