package com.norveto.pennavmap.customViews;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;

public class TransitSpinnerView extends AppCompatSpinner {

    private OnTransitSpinnerEventsListener mListener;
    /**
     * Set by a click and cleared by the close event, so only one close is reported per open.
     */
    private boolean mOpenInitiated = false;

    public TransitSpinnerView(Context context) {
        super(context);
    }

    public TransitSpinnerView(@NonNull Context context, int mode) {
        super(context, mode);
    }

    public TransitSpinnerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TransitSpinnerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TransitSpinnerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int mode) {
        super(context, attrs, defStyleAttr, mode);
    }

    public TransitSpinnerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int mode, Resources.Theme popupTheme) {
        super(context, attrs, defStyleAttr, mode, popupTheme);
    }

    @Override
    public boolean performClick() {
        // register that the Spinner was opened so we have a status to deliver back to the user when the dropdown is closed
        mOpenInitiated = true;
        // The open event is sent before super.performClick shows the dropdown.
        if(mListener != null)
            mListener.onTransitSpinnerStateChange(this, true);

        return super.performClick();
    }

    /**
     * The popup takes window focus while open, so focus coming back is treated as the spinner
     * closing. super is not called here.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if(hasBeenOpened() && hasFocus) {
            performClosedEvent();
        }
    }

    /**
     * where we hope that the user will take care of subscribing to Open/Close events of the Spinner becomes available
     */
    public void setSpinnerEventsListener(OnTransitSpinnerEventsListener onSpinnerEventsListener) {
        mListener = onSpinnerEventsListener;
    }

    /**
     * to propagate the closed event
     */
    public void performClosedEvent() {
        mOpenInitiated = false;
        if(mListener != null) {
            mListener.onTransitSpinnerStateChange(this, false);
        }
    }

    /**
     * is there a pending closed event from the spinner ?
     * @return true or false
     */
    public boolean hasBeenOpened() {
        return mOpenInitiated;
    }

    /**
     * used to notify the spinner open/close events to the user-level
     */
    public interface OnTransitSpinnerEventsListener {

        /**
         * callback triggered when the spinner was opened/closed
         * @param opened true if the spinner was opened, false otherwise
         */
        void onTransitSpinnerStateChange(Spinner spinner, boolean opened);
    }
}
