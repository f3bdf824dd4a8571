package com.norveto.pennavmap.managers;

import static com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_DRAGGING;
import static com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HALF_EXPANDED;
import static com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HIDDEN;
import static com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_SETTLING;

import android.content.Context;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.norveto.pennavmap.interfaces.BottomSheetStateChangeListener;
import com.norveto.pennavmap.ui.fragments.map.SheetTransitionManager;
import com.norveto.pennavmap.utils.OnSingleClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a set of BottomSheetBehavior instances where at most one sheet is shown at a time, and
 * remembers each sheet's last resting state so it can be restored when shown again.
 */
public class BottomSheetManager {

    /**
     * While true, onSlide skips its auto snap to half expanded and its slide events. Every
     * programmatic state change sets it and clears it after StopTriggersDuration, so slide
     * callbacks caused by code are not taken as user drags.
     */
    private boolean isStopTriggers;
    private BottomSheetBehavior <View>[] bottomSheetBehaviors;
    private BottomSheetBehavior visibleBottomSheetBehavior;
    private BottomSheetListener bottomSheetListener;
    private BottomSheetType currentBottomSheetType;
    /**
     * This is static, so the constructor that takes a ratio changes it for every instance.
     * showBottomSheet applies it to the sheet being shown.
     */
    public static float bottomSheetHalfExpandedRatio = 0.45f; // 0.45f
    /**
     * Lower bound of the slide offset band that snaps to half expanded. With the default ratio, an
     * offset in (0.2, 0.45] becomes STATE_HALF_EXPANDED.
     */
    private final float bottomSheetHalfExpandedRatioOffsetFrom = 0.2f;
    /**
     * the percent of sheet peek height from screen height
     * determining sheet height in collapsed state
     */
    private float bottomSheetPeekHeightRate = 0.1f;

    /**
     * One saved state per behavior index, where -1 means nothing is saved yet. It has only three
     * slots, so an index of 3 fails on access when four behaviors are managed; with one, every
     * type maps to 0, and with two or three, showBottomSheet returns for an index past the last.
     */
    private List<Integer> previousStates;

    private final int StopTriggersDuration = 300;
    /**
     * Set when a tap on the header cycles the state. It stops onSlide from snapping to half
     * expanded in the middle of the tapped transition, and it is cleared when the sheet rests in
     * collapsed, expanded or half expanded.
     */
    private boolean isBottomSheetClickStateChanging = false;


    private BottomSheetStateChangeListener stateChangeListener;
    private int[] locationOnScreen = new int[2];
    private View bottomSheetView;

    public void setBottomSheetView(View bottomSheetView) {
        this.bottomSheetView = bottomSheetView;
    }

    public void resetPreviousState(BottomSheetType type,int value){
        previousStates.set(bottomSheetBehaviors.length == 1 ? 0 : type.index,value);
    }
    /**
     * Define the available bottom sheets in the app.
     * Each value contains the index of the sheet to be used in a behaviors array.
     */
    public enum BottomSheetType {
        /**
         * The index is the position in the constructor's behavior array, and the id is a layout id
         * suffix that getId resolves.
         */
        HOME_SHEET(0,"header_bottom_sheet"),
        /**
         * This type has index 3 and shares its header id with HOME_SHEET.
         */
        PATH_OVERVIEW_SHEET(3,"header_bottom_sheet"),
        VENUE_INFO_SHEET(1,"venue_header_bottom_sheet");

        private final int index;
        private final String id;

        BottomSheetType(int index,String id) {
            this.index = index;
            this.id = id;
        }

        public int getIndex() {
            return index; }

        public String getId() {
            return id; }
    }

    /**
     * Constructor for BottomSheetManager.
     *
     * @param setListener        Listener for handling bottom sheet interactions.
     * @param bottomSheetViews   Array of BottomSheetBehavior views to be managed.
     */
    @SafeVarargs
    public BottomSheetManager(BottomSheetListener setListener,
                              BottomSheetBehavior<View> ...bottomSheetViews) {
        this.bottomSheetBehaviors = bottomSheetViews;
        this.bottomSheetListener = setListener;
        fillStatesFirstTime();
        setBottomSheetCallbacks();
    }

    @SafeVarargs
    public  BottomSheetManager(BottomSheetListener setListener,
                               float halfExpandedRatio,BottomSheetBehavior<View> ...bottomSheetViews) {
        this.bottomSheetBehaviors = bottomSheetViews;
        this.bottomSheetListener = setListener;
        BottomSheetManager.bottomSheetHalfExpandedRatio = halfExpandedRatio;
        fillStatesFirstTime();
        setBottomSheetCallbacks();
    }

    /**
     * Seeds three -1 entries so that showing a sheet for the first time opens it half expanded.
     */
    private void fillStatesFirstTime(){
        previousStates = new ArrayList<>();
        previousStates.add(-1);
        previousStates.add(-1);
        previousStates.add(-1);
    }

    /**
     * Sets callbacks for each bottom sheet to handle state changes and slide events.
     *
     */
    private void setBottomSheetCallbacks() {
        for (int index = 0; index < bottomSheetBehaviors.length; index++) {
            // Every sheet starts hidden, hideable and not draggable, and showBottomSheet turns
            // dragging on only for the selected sheet.
            bottomSheetBehaviors[index].setDraggable(false);
            bottomSheetBehaviors[index].setHideable(true);
            setBottomSheetState(index, BottomSheetBehavior.STATE_HIDDEN);

            int finalIndex = index;
            bottomSheetBehaviors[index].addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(@androidx.annotation.NonNull  View bottomSheet, int newState) {
                    bottomSheetListener.onStateChanged(finalIndex, bottomSheet, newState);
                    bottomSheetView  = bottomSheet;

                    switch (newState) {
                        case BottomSheetBehavior.STATE_COLLAPSED:
                        case BottomSheetBehavior.STATE_EXPANDED:
                        case BottomSheetBehavior.STATE_HALF_EXPANDED:
                            isBottomSheetClickStateChanging = false;
                            break;
                    }

                    if (stateChangeListener != null) {
                        stateChangeListener.onBottomSheetStateChanged(newState);
                        // Settling and hidden are not saved, so the sheet comes back to its last
                        // resting state and not to a passing or hidden one. This is saved only
                        // while a stateChangeListener is set.
                        if(newState!=STATE_SETTLING && newState!=STATE_HIDDEN){
                            previousStates.set(finalIndex, newState);
                        }
                    }

                }

                @Override
                public void onSlide(@androidx.annotation.NonNull View bottomSheet, float slideOffset) {
                    // A drag the user is still doing is left alone, and the snap applies only when
                    // the sheet moves without a finger on it.
                    if (isStopTriggers || bottomSheetBehaviors[finalIndex].getState() ==STATE_DRAGGING) {
                        return;
                    }
                    if (!isBottomSheetClickStateChanging ) {
                        if(slideOffset > bottomSheetHalfExpandedRatioOffsetFrom
                                && slideOffset <= bottomSheetHalfExpandedRatio){
                            bottomSheetBehaviors[finalIndex].setState(STATE_HALF_EXPANDED);
                            previousStates.set(finalIndex, STATE_HALF_EXPANDED);
                        }
                    }

                    bottomSheetView  = bottomSheet;

                    if (stateChangeListener != null && !isStopTriggers && SheetTransitionManager.getInstance().isMainOrVenueOrPoiSheet()) {
                        stateChangeListener.onBottomSheetSlide((int)getSheetOffset());
                    }

                    // This fills locationOnScreen, which is not read anywhere in this class.
                    bottomSheet.getLocationOnScreen(locationOnScreen);

                }
            });
        }
    }

    /**
     * Displays the specified bottom sheet and hides others.
     *
     * @param selectedBottomSheetType The type of the bottom sheet to be displayed.
     * @param selectedBottomSheetView The view to be used for sheet interactions.
     * @param context                 The context used for resource access.
     */
    public void showBottomSheet(BottomSheetType selectedBottomSheetType, View selectedBottomSheetView, Context context) {
        // With a single behavior, every type maps to index 0, so one sheet can stand in for all
        // types.
        if (selectedBottomSheetType == null || context == null) return;

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int screenHeight = metrics.heightPixels;
        int selectedBottomSheetIndex =
                bottomSheetBehaviors.length == 1 ? 0 : selectedBottomSheetType.getIndex();

        if (selectedBottomSheetIndex < 0 || selectedBottomSheetIndex >= bottomSheetBehaviors.length) {
            return;
        }

        // Set before the state changes below, so the slide callbacks they cause do not snap the
        // sheet or reach the listener.
        isStopTriggers = true;

        // Peek height is zeroed while the state is restored, and the real peek height is set
        // further down.
        bottomSheetBehaviors[selectedBottomSheetIndex].setPeekHeight(0);

        if (checkPreviousState(selectedBottomSheetIndex)) {
            bottomSheetBehaviors[selectedBottomSheetIndex].setState(STATE_HALF_EXPANDED);
            previousStates.set(selectedBottomSheetIndex, STATE_HALF_EXPANDED);
        } else {
            bottomSheetBehaviors[selectedBottomSheetIndex].setState(previousStates.get(selectedBottomSheetIndex));
        }

        // Every other sheet is hidden and locked before the selected one gets its peek height and
        // ratio.
        for (int index =0 ; index < bottomSheetBehaviors.length ; index++){
            if(index != selectedBottomSheetIndex){
                bottomSheetBehaviors[index].setDraggable(false);
                bottomSheetBehaviors[index].setHideable(true);
                bottomSheetBehaviors[index].setState(BottomSheetBehavior.STATE_HIDDEN);
            }

        }

        // For example, a screen height of 2000 px times 0.1 gives a peek height of 200 px.
        int peekHeight = (int) (screenHeight * bottomSheetPeekHeightRate);
        bottomSheetBehaviors[selectedBottomSheetIndex].setPeekHeight(peekHeight);

        visibleBottomSheetBehavior = bottomSheetBehaviors[selectedBottomSheetIndex];
        currentBottomSheetType = selectedBottomSheetType;


        bottomSheetBehaviors[selectedBottomSheetIndex].setHalfExpandedRatio(bottomSheetHalfExpandedRatio);

        // The saved state is restored a second time after the ratio and peek height change, so the
        // half expanded position uses the new ratio.
        int previousState  = previousStates.get(selectedBottomSheetIndex);

        if (checkPreviousState(selectedBottomSheetIndex)) {
            bottomSheetBehaviors[selectedBottomSheetIndex].setState(STATE_HALF_EXPANDED);
            previousStates.set(selectedBottomSheetIndex, STATE_HALF_EXPANDED);
        } else {
            bottomSheetBehaviors[selectedBottomSheetIndex].setState(previousState);
        }

        int id = getId(context , selectedBottomSheetType.getId());

        if (selectedBottomSheetView != null
                && selectedBottomSheetView.findViewById(id) != null){

            // A tap on the header cycles the state, and OnSingleClickListener keeps repeated taps
            // from firing more than once.
            selectedBottomSheetView.findViewById(id).setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    changeSheetState(bottomSheetBehaviors[selectedBottomSheetIndex], selectedBottomSheetIndex);
                }
            });

        }


        bottomSheetBehaviors[selectedBottomSheetIndex].setDraggable(true);


        // After the delay the sheet stops being hideable, so the user cannot swipe it away. This
        // runs on the Handler of the calling thread, so showBottomSheet needs a Looper thread. A
        // sheet hidden in the meantime (hiding turns dragging off) stays hideable: one that is not
        // is laid out on screen even in STATE_HIDDEN.
        new Handler().postDelayed(() -> {
            isStopTriggers = false;
            if (bottomSheetBehaviors[selectedBottomSheetIndex].isDraggable()) {
                bottomSheetBehaviors[selectedBottomSheetIndex].setHideable(false);
            }
        }, StopTriggersDuration);
    }

    /**
     * Returns true when the saved state cannot be restored, either because none is saved or
     * because it is a passing or hidden state.
     */
    private boolean checkPreviousState(int selectedBottomSheetIndex) {
        return previousStates.get(selectedBottomSheetIndex) == -1
                || previousStates.get(selectedBottomSheetIndex) == STATE_DRAGGING
                || previousStates.get(selectedBottomSheetIndex) == STATE_SETTLING
                || previousStates.get(selectedBottomSheetIndex) == BottomSheetBehavior.STATE_HIDDEN;
    }

    /**
     * Hides all bottom sheets.
     */
    public void hideSheets() {
        isStopTriggers = true;

        for (BottomSheetBehavior<View> behavior : bottomSheetBehaviors) {
            behavior.setDraggable(false);
            behavior.setHideable(true);
            behavior.setState(STATE_HIDDEN);
        }

        new Handler().postDelayed(() -> {
            isStopTriggers = false;
        }, StopTriggersDuration);
    }
    public void setState(BottomSheetType type,int state){
        int index = bottomSheetBehaviors.length == 1 ? 0 : type.getIndex();
        bottomSheetBehaviors[index].setState(state);
        // This saves the state at once, without waiting for the callback, and it does not set
        // isStopTriggers.
        previousStates.set(index, state);
    }

    /**
     * Hides a specific bottom sheet based on its type.
     *
     * @param type The type of the bottom sheet to be hidden.
     */
    public void hideBottomSheet(BottomSheetType type) {
        isStopTriggers = true;
        int index = bottomSheetBehaviors.length == 1 ? 0 : type.getIndex();
        if (index >= 0 && index < bottomSheetBehaviors.length) {
            if (checkPreviousState(index)) {
                // The current state is saved only when no usable saved state exists. Otherwise the
                // earlier resting state is kept.
                previousStates.set(index, bottomSheetBehaviors[index].getState());
            }

            bottomSheetBehaviors[index].setDraggable(false);
            bottomSheetBehaviors[index].setHideable(true);
            bottomSheetBehaviors[index].setState(STATE_HIDDEN);
        }

        new Handler().postDelayed(() -> {
            isStopTriggers = false;
        }, StopTriggersDuration);
    }

    /**
     * Sets the state of a specific bottom sheet based on its type.
     *
     * @param type     The type of the bottom sheet.
     * @param newState The new state to be set.
     */
    public void setBottomSheetState(BottomSheetType type, int newState) {
        isStopTriggers = true;
        int index = bottomSheetBehaviors.length == 1 ? 0 : type.getIndex();

        if (index >= 0 && index < bottomSheetBehaviors.length) {
            bottomSheetBehaviors[index].setState(newState);
        }

        new Handler().postDelayed(() -> {
            isStopTriggers = false;
        }, StopTriggersDuration);
    }

    /**
     * Gets the current state of a specific bottom sheet based on its type.
     *
     * @param type The type of the bottom sheet.
     * @return The current state of the bottom sheet.
     */
    public int getBottomSheetState(BottomSheetType type) {
        if (bottomSheetBehaviors == null) return -1;
        int index = bottomSheetBehaviors.length == 1 ? 0 : type.getIndex();
        if (index < 0 || index >= bottomSheetBehaviors.length) {
            return -1;
        }

        return bottomSheetBehaviors[index].getState();
    }

    /**
     * Sets the state of a specific bottom sheet based on its index.
     *
     * @param index    The index of the bottom sheet.
     * @param newState The new state to be set.
     */
    public void setBottomSheetState(int index, int newState) {
        isStopTriggers = true;
        if (index >= 0 && index < bottomSheetBehaviors.length) {
            bottomSheetBehaviors[index].setState(newState);
        }

        new Handler().postDelayed(() -> {
            isStopTriggers = false;
        }, StopTriggersDuration);
    }

    /**
     * Changes the state of the provided bottom sheet based on its current state.
     *
     * @param bottomSheetBehavior The bottom sheet behavior to be changed.
     * @param bottomSheetIndex    The index of the bottom sheet.
     */
    public void changeSheetState(BottomSheetBehavior<View> bottomSheetBehavior, int bottomSheetIndex) {
        // The tap cycle goes collapsed, then half expanded, then expanded, then back to collapsed.
        // In any other state nothing happens and the click flag is cleared.
        int currentState = bottomSheetBehavior.getState();
        isBottomSheetClickStateChanging = true;
        switch (currentState) {
            case BottomSheetBehavior.STATE_EXPANDED:
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                previousStates.set(bottomSheetIndex, BottomSheetBehavior.STATE_COLLAPSED);
                break;
            case BottomSheetBehavior.STATE_COLLAPSED:
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
                previousStates.set(bottomSheetIndex, STATE_HALF_EXPANDED);
                break;
            case STATE_HALF_EXPANDED:
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                previousStates.set(bottomSheetIndex, BottomSheetBehavior.STATE_EXPANDED);
                break;
            default:
                isBottomSheetClickStateChanging = false;
                break;
        }
    }

    /**
     * Calculates and returns the current offset of the visible bottom sheet.
     *
     * @return The current offset of the visible bottom sheet.
     */
    public float getSheetOffset() {

        if (bottomSheetView != null) {

            // This is the visible height above the bottom of the parent, capped at half the sheet
            // height. For example, a height of 1000 with a top of 700 gives 300, and a top of 200
            // gives 500.
            float shiftDistance = bottomSheetView.getHeight() - bottomSheetView.getTop();

            if(shiftDistance <= bottomSheetView.getHeight() / 2) {
                return shiftDistance;
            } else {
                return bottomSheetView.getHeight()  / 2;
            }
        }
        return 0;
    }

    /**
     * Checks if it's allowed to focus on the location based on the visible bottom sheet state.
     *
     * @return True if it's allowed to focus on the location, false otherwise.
     */
    public boolean isAllowToFocusOnLocation() {
        if (visibleBottomSheetBehavior == null) return false;
        int currentState = visibleBottomSheetBehavior.getState();
        return currentState == BottomSheetBehavior.STATE_COLLAPSED || currentState == STATE_HALF_EXPANDED;
    }

    /**
     * Set the listener for bottom sheet state changes.
     *
     * @param setStateChangeListener The listener to be set.
     */
    public void setBottomSheetStateChangeListener(BottomSheetStateChangeListener setStateChangeListener) {
        this.stateChangeListener = setStateChangeListener;
    }

    /**
     * Looks up a view id named "com_penguin_nav_" plus the type id in the app package, and returns
     * 0 when no such id exists.
     */
    public int getId(Context context, String id) {
        String peekingHeightId = "com_penguin_nav_" + id;
        return context.getResources().getIdentifier(peekingHeightId, "id", context.getPackageName());
    }

    /**
     * Called when the manager is destroyed. Releases any resources held.
     */
    public void onDestroy() {
        // After this call, any method that uses bottomSheetBehaviors throws, except
        // getBottomSheetState, which returns -1.
        stateChangeListener = null;
        bottomSheetView = null;
        bottomSheetBehaviors = null;
        bottomSheetListener = null;
    }

    public interface BottomSheetListener {
        /**
         * Callback invoked when the state of a bottom sheet changes.
         *
         * @param rendererIndex The index of the renderer.
         * @param bottomSheet   The bottom sheet view.
         * @param newState      The new state of the bottom sheet.
         */
        void onStateChanged(int rendererIndex, View bottomSheet, int newState);

        /**
         * Callback invoked when the bottom sheet slides.
         *
         * @param rendererIndex The index of the renderer.
         * @param bottomSheet   The bottom sheet view.
         * @param slideOffset   The offset of the bottom sheet during sliding.
         */
        void onSlide(int rendererIndex, View bottomSheet, float slideOffset);
    }

    public BottomSheetType getCurrentBottomSheet() {
        return currentBottomSheetType;
    }
}
