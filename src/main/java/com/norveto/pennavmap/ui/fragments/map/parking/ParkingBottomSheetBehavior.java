/*
 * Parking sheet behaviour in which a tap on the header indicator toggles the sheet through
 * changeSheetState, and dragging is allowed only while the sheet is shown.
 */
package com.norveto.pennavmap.ui.fragments.map.parking;

import android.view.View;

import com.norveto.pennavmap.base.BaseBottomSheetBehavior;
import com.norveto.pennavmap.utils.OnSingleClickListener;

public class ParkingBottomSheetBehavior extends BaseBottomSheetBehavior {
    public ParkingBottomSheetBehavior(View bottomSheetView, View indicator,int height,
                                      SheetBehaviorListener sheetBehaviorListener) {
        super(bottomSheetView, height, sheetBehaviorListener);
        setupIndicatorClick(indicator);
    }

    private void setupIndicatorClick(View indicator) {
        indicator.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                changeSheetState();
            }
        });
    }

    @Override
    public void showBottomSheet() {
        super.showBottomSheet();
        bottomSheetBehavior.setDraggable(true);
    }

    @Override
    public void hide() {
        super.hide();
        bottomSheetBehavior.setDraggable(false);
    }
    
    /**
     * Returns the visible part of the sheet, capped at half its height. For height 800 and top 500
     * it returns 300; for top 100 it returns 400. With no sheet view it returns 0.
     */
    public float getSheetOffset() {
        if (bottomSheetView != null) {
            float shiftDistance = bottomSheetView.getHeight() - bottomSheetView.getTop();
            return  Math.min(shiftDistance, bottomSheetView.getHeight() / 2f);
        }
        return 0f;
    }

}
