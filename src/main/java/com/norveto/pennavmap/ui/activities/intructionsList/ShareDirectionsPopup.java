/*
 * Builds the whole popup once, in the constructor: it inflates the layout, wraps it in a
 * wrap-content PopupWindow, applies fonts and theme colours, and wires the close-on-outside-touch
 * handling and the two row clicks. showPopup places the window above or below the anchor,
 * depending on which half of the screen the anchor is in. locateView supplies the anchor's screen
 * bounds. Every click path calls dismissPopup before it notifies the listener. The listener can be
 * set at any time, and a null listener only means the choice is dropped after the popup closes.
 */
package com.norveto.pennavmap.ui.activities.intructionsList;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.norveto.pennavmap.databinding.ComPenguinNavUiShareDirectionsDialogBinding;
import com.norveto.pennavmap.fonts.FontUI;
import com.norveto.pennavmap.models.ColorsPallete.Theme;
import com.norveto.pennavmap.utils.OnSingleClickListener;

/**
 * Popup anchored to the share icon of the directions list, offering to share the directions as a
 * PDF or as text. A tap on either row closes the popup and hands the choice to the listener.
 */
public class ShareDirectionsPopup {

    /**
     * Used only to read the screen height in showPopup.
     */
    private final Context context;
    private final ComPenguinNavUiShareDirectionsDialogBinding binding;
    private final View popupView;
    /**
     * Created in the constructor and never replaced, so one instance is shown and dismissed
     * repeatedly.
     */
    private PopupWindow popupWindow;
    private ShareDirectionActionEventListener listener;

    public interface ShareDirectionActionEventListener {
        void onShareDirectionsAsPdfClicked();

        void onShareDirectionsAsTextClicked();
    }

    /**
     * The popup is fully built here, so showPopup can be called straight after construction.
     */
    public ShareDirectionsPopup(Context context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        binding = ComPenguinNavUiShareDirectionsDialogBinding.inflate(inflater);
        popupView = binding.getRoot();
        initPopupWindow();
    }

    public void setListener(ShareDirectionActionEventListener listener) {
        this.listener = listener;
    }

    private void initPopupWindow() {
        popupWindow = new PopupWindow(
                popupView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // PopupWindow.setElevation takes pixels, so the shadow depth does not scale with screen
        // density.
        popupWindow.setElevation(15);

        FontUI.setFontStyle(FontUI.BUTTON3.get(), binding.pdfLabel);
        FontUI.setFontStyle(FontUI.BUTTON3.get(), binding.textLabel);

        // Theme colours are read once, at construction; a palette change afterwards does not reach
        // an existing popup.
        binding.comPenguinNavUiOptionsCardViewShareDirections.setBackgroundTintList(ColorStateList.valueOf(Theme.secondarySheetBackgroundColor.getvalue()));
        binding.pdfLabel.setTextColor(Theme.mainTextColor.getvalue());
        binding.pdfImage.setColorFilter(Theme.mainTextColor.getvalue());
        binding.textLabel.setTextColor(Theme.mainTextColor.getvalue());
        binding.textImage.setColorFilter(Theme.mainTextColor.getvalue());
        binding.floorViewSeparator.setBackgroundTintList(ColorStateList.valueOf(Theme.mainTextColor.getvalue()));

        // Outside-touchable plus focusable lets a tap outside, or Back, close the popup.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // Touches outside the popup arrive as ACTION_OUTSIDE because the window is
        // outside-touchable. Returning false for other touches leaves them to the rows' click
        // listeners.
        popupView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                dismissPopup();
                return true;
            }
            return false;
        });

        binding.pdfLinearLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Dismissed before the callback, so the popup is already closed when the listener
                // opens whatever follows.
                dismissPopup();
                if (listener != null) {
                    listener.onShareDirectionsAsPdfClicked();
                }
            }
        });

        binding.textLinearLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismissPopup();
                if (listener != null) {
                    listener.onShareDirectionsAsTextClicked();
                }
            }
        });
    }

    /**
     * Does nothing while already showing. An anchor in the lower half of the screen opens the
     * popup above it, otherwise below it.
     */
    public void showPopup(View anchorView) {
        // A second call while the popup is showing is ignored instead of re-showing it.
        if (popupWindow == null || popupWindow.isShowing() || anchorView == null) return;
        int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        Rect locationView = locateView(anchorView);
        // A null rect means the anchor's screen position could not be read, so nothing is shown.
        if (locationView == null) return;

        // Example: with a 2000 px high screen, an anchor at top 1200 is past 1000, so a popup
        // measured at 300 px is placed at y 900 and ends on the anchor's top edge. An anchor at
        // top 400 with bottom 480 puts the popup at y 480.
        if (locationView.top > screenHeight / 2) {
            // The popup has not been laid out before it is shown, so it is measured unconstrained
            // to learn its height for the upward offset.
            popupView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            // With TOP | LEFT gravity the x and y values are screen offsets from the top-left
            // corner, matching getLocationOnScreen.
            popupWindow.showAtLocation(anchorView, Gravity.TOP | Gravity.LEFT, locationView.left, locationView.top - popupView.getMeasuredHeight());
        } else {
            popupWindow.showAtLocation(anchorView, Gravity.TOP | Gravity.LEFT, locationView.left, locationView.bottom);
        }
    }

    public void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Returns the view's screen bounds, or null when its location cannot be read.
     */
    private static Rect locateView(View v) {
        int[] loc = new int[2];
        try {
            // Fills loc with the view's x and y on screen.
            v.getLocationOnScreen(loc);
        } catch (NullPointerException npe) {
            return null;
        }
        Rect location = new Rect();
        location.left = loc[0];
        location.top = loc[1];
        // Right and bottom come from the view's current size, so a view not yet laid out gives a
        // zero-size rect at its position.
        location.right = location.left + v.getWidth();
        location.bottom = location.top + v.getHeight();
        return location;
    }
}
