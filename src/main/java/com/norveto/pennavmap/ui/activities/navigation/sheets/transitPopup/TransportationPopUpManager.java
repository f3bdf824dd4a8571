/*
 * Shows a popup list of transport modes, built once in the constructor from
 * TransportationManager's list and shown next to an anchor view. Choosing an enabled mode other
 * than the current one switches the manager's selected mode, marks the model checked, tells the
 * TransportationModeChangeListener and closes the popup. Any other tap only closes it. showPopup
 * opens the popup below the anchor when the anchor is in the upper half of the screen, and above
 * it otherwise.
 */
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
import com.norveto.pennavmap.managers.TransportationManager;
import com.norveto.pennavmap.models.ColorsPallete.Theme;
import com.norveto.pennavmap.models.TransitModel;

import java.util.ArrayList;
import java.util.List;

/**
 * TransportationPopUp class
 * <p>
 * Popup window listing the transportation modes to choose from
 */

public class TransportationPopUpManager {
    private final PIRecyclerView piRecyclerView;
    private final TransportationModeChangeListener transportationModeChangeListener;
    private Context context;
    private ComPenguinNavUiTransportationPopupBinding binding;
    private PopupWindow popupWindow;
    private final View popupView;
    /**
     * Filled once in initPopupWindow and handed to the adapter, which renders from this same list.
     */
    private final List<TransitModel> mList;

    public TransportationPopUpManager(Context context, TransportationModeChangeListener transportationModeChangeListener) {
        this.context = context;
        final LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        binding = ComPenguinNavUiTransportationPopupBinding.inflate(inflater);
        this.transportationModeChangeListener = transportationModeChangeListener;
        popupView = binding.getRoot();
        binding.comPenguinNavUiTransportationMainContainer.setBackgroundTintList(ColorStateList.valueOf(Theme.secondarySheetBackgroundColor.getvalue()));



        piRecyclerView = binding.comPenguinNavUiTransportationRecyclerView;
        mList = new ArrayList<>();
        initPopupWindow();
    }


    private void initPopupWindow() {
        popupWindow = new PopupWindow(
                popupView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        popupWindow.setElevation(15);

        mList.clear();
        mList.addAll(TransportationManager.getInstance(context).getTransportationList());
        // Check states are updated after the list is filled, so the rows first bound show the
        // current selection.
        TransportationManager.getInstance(context).updateTransitModeCheckStates();
        TransportationAdapter transitAdapter = new TransportationAdapter(context, mList, transitModel -> {

            // Matching is by id: tapping the mode that is already selected only closes the popup,
            // and nothing changes.
            if (!(TransportationManager.getInstance(context).getSelectedTransitModel().getId() == transitModel.getId())) {
                if(transitModel.isEnable()){
                    TransportationManager.getInstance(context).switchSelectedTransitMode(transitModel);
                    // The adapter calls notifyDataSetChanged after this callback returns, so this
                    // new check state is drawn if the popup is shown again.
                    transitModel.setChecked(true);
                    if (transportationModeChangeListener != null) {
                        transportationModeChangeListener.onTransportationModeChange(transitModel);
                    }
                    hidePopup();
                }else{
                    hidePopup();
                }

            } else {
                hidePopup();
            }
        });
        piRecyclerView.setAdapter(transitAdapter);
        piRecyclerView.setLayoutManager(new LinearLayoutManager(context));


        popupWindow.setOnDismissListener(() -> {
        });
        // Outside touches are sent to the popup, and focus lets it take input. The touch listener
        // below returns true for ACTION_OUTSIDE, which consumes those events.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                return true;
            } else return false;
        });
        popupWindow.setOnDismissListener(() -> {
        });
    }

    /**
     * Does nothing while the popup is already showing.
     */
    public void showPopup(View anchorView) {
        if (!popupWindow.isShowing()) {
            int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
            // Get the anchor view's location
            int[] location = new int[2];
            anchorView.getLocationOnScreen(location);
            int anchorY = location[1];
            Rect locationView = locateView(anchorView);
            // Calculate the required height for the popup
            int items = 7;
            int rowHeight = locationView.height(); // Anchor height in pixels, used as the row height
            int fixedHeight = rowHeight * items;

            // For example, on a 2000px-high screen an anchor at y 1500 with height 100 is in the
            // lower half. fixedHeight is 700, so the popup's top is placed at 1500 - 700 = 800.
            if (anchorY > screenHeight / 2) {

                popupWindow.showAtLocation(
                        anchorView,
                        Gravity.TOP | Gravity.LEFT,
                        locationView.left,
                        (locationView.top - fixedHeight)
                );
            } else {
                popupWindow.showAtLocation(
                        anchorView,
                        Gravity.TOP | Gravity.LEFT,
                        locationView.left,
                        locationView.bottom
                );
            }
        }
    }

    /**
     * Returns the view's bounds in screen pixels, or null when the view is null or
     * getLocationOnScreen throws NullPointerException.
     */
    public static Rect locateView(View v) {
        int[] loc_int = {0, 0};

        if (v == null) return null;
        try {
            v.getLocationOnScreen(loc_int);
        } catch (NullPointerException npe) {
            return null;
        }
        Rect location = new Rect();
        location.left = loc_int[0];
        location.top = loc_int[1];
        location.right = location.left + v.getWidth();
        location.bottom = location.top + v.getHeight();

        return location;
    }

    public void hidePopup() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Dismisses the popup without checking whether it is showing, then drops the popup, binding
     * and context references.
     */
    public void destroy() {
        popupWindow.dismiss();
        popupWindow = null;
        binding = null;
        context = null;
    }

    public interface TransportationModeChangeListener {
        void onTransportationModeChange(TransitModel transitModel);
    }
}
