package com.norveto.pennavmap.ui.activities.navigation.sheets.transitPopup;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.norveto.pennavmap.customViews.PIRecyclerView;
import com.norveto.pennavmap.databinding.ComPenguinNavUiTransportationPopupBinding;
import com.norveto.pennavmap.models.ColorsPallete.Theme;
import com.norveto.pennavmap.models.TransitModel;
import com.norveto.pennavmap.utils.MUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Popup listing transit options, anchored to a view and placed above or below it depending on
 * which half of the screen the anchor is in.
 */
public class TransporationPopUpManager {

    private PopupWindow popupWindow;
    private  final  View popupView;
    private Context context;
    ComPenguinNavUiTransportationPopupBinding binding;
    PIRecyclerView piRecyclerView;
    private final List<TransitModel> mList;

    public TransporationPopUpManager(Context context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflate the custom layout/view from ViewBinding
         binding = ComPenguinNavUiTransportationPopupBinding.inflate(inflater);
        popupView = binding.getRoot();

        // Set up other properties or methods for binding if needed
        binding.comPenguinNavUiTransportationMainContainer.setBackgroundTintList(ColorStateList.valueOf( Theme.secondarySheetBackgroundColor.getvalue()));
        piRecyclerView = binding.comPenguinNavUiTransportationRecyclerView;
        mList = new ArrayList<>();
        initPopupWindow();

    }

    private void initPopupWindow() {

        // Create a new PopupWindow with custom dimensions
        popupWindow = new PopupWindow(
                popupView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT

        );

        // Set elevation and shadow
        popupWindow.setElevation(15);

        mList.clear();
        // List is refilled from the shared transit list each time the window is built; choosing an
        // item only closes the popup.
        mList.addAll(MUtils.fillTransitList(context));
        TransportationAdapter transitAdapter = new TransportationAdapter(context, mList, new TransportationAdapter.TransportationAdapterLisetener() {
            @Override
            public void onTransportationItemSelected(TransitModel transitModel) {

                hidePopup();
            }
        });
        piRecyclerView.setAdapter(transitAdapter);
        piRecyclerView.setLayoutManager(new LinearLayoutManager(context));

        // Handle dismiss events
        popupWindow.setOnDismissListener(() -> {
        });

        // Set outside touchable and focusable
        popupWindow.setOutsideTouchable(true);
        // Focusable plus outside touchable lets a tap outside or the back key dismiss the popup.
        popupWindow.setFocusable(true);

        // Intercept touch event outside of the popup
        popupView.setOnTouchListener((v, event) -> {
            // Handle touch events
            if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                // Handle touch event outside of the popup
                return true;
            }
            // Outside touches are consumed; all other touches go on to the views inside the popup.
            return false;
        });

        // Set listener when dismiss event occurs
        popupWindow.setOnDismissListener(() -> {
        });


    }


    // Function to show the popup window
    public void showPopup(View anchorView) {
        // Calling again while already shown does nothing, so the position is not updated until it
        // is hidden.
        if (!popupWindow.isShowing()) {
            // Screen height, used to decide between above and below the anchor
            int screenHeight = context.getResources().getDisplayMetrics().heightPixels;

            // The vertical offset for the popup position
            int yOff;

            // Calculate the position for showing popup window
            int[] location = new int[2];
            anchorView.getLocationOnScreen(location);
            int anchorY = location[1];

            // locateView returns null when the anchor is no longer on screen, and the next line
            // would then throw.
            Rect locationView = locateView(anchorView);

            // Estimate the popup height as seven times the anchor height

            int popupHeightDp = locationView.height() * 7;


            // Example: on a 2000 px screen an anchor at y 1200 is in the lower half, so the popup
            // is placed above it.
            if (anchorY > (screenHeight / 2)) {
                // Button is below half the screen, show popup above
                yOff = -popupHeightDp;

                popupWindow.showAtLocation(anchorView, Gravity.TOP | Gravity.LEFT, locationView.left, locationView.top + yOff);
            } else {
                // Button is above half the screen, show popup below
                yOff = locationView.bottom;
                // Below the anchor, the popup top is the anchor's bottom edge in screen
                // coordinates.
                popupWindow.showAtLocation(anchorView, Gravity.TOP | Gravity.LEFT, locationView.left, yOff);
            }
        }
    }

    // Returns the view's bounds on screen, or null if they can't be read
    public static Rect locateView(View v) {
        int[] loc_int = new int[2];
        if (v == null) {
            return null;
        }
        try {
            v.getLocationOnScreen(loc_int);
        } catch (NullPointerException npe) {
            //Happens when the view doesn't exist on screen anymore.
            return null;
        }
        Rect location = new Rect();
        location.left = loc_int[0];
        location.top = loc_int[1];
        location.right = location.left + v.getWidth();
        location.bottom = location.top + v.getHeight();

        return location;
    }
    // Method to hide the popup window
    public void hidePopup() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * After this the manager cannot be used again; showPopup or hidePopup would hit a null window.
     */
    public void dsetroy(){

        popupWindow.dismiss();
        popupWindow = null;
        binding=null;
        context=null;
    }
}
