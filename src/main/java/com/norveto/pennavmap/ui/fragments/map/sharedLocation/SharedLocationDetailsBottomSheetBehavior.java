/*
 * Sets up the bottom-sheet behavior for shared-location details by passing the root view,
 * collapsed header height and listener to the base class, then making a tap on the header label
 * container call the inherited changeSheetState().
 */
package com.norveto.pennavmap.ui.fragments.map.sharedLocation;

import android.view.View;

import com.norveto.pennavmap.base.BaseBottomSheetBehavior;

public class SharedLocationDetailsBottomSheetBehavior extends BaseBottomSheetBehavior {

    public SharedLocationDetailsBottomSheetBehavior(View root, View headerLabelContainer, int collapsedHeaderHeightInPxs, SheetBehaviorListener sheetBehaviorListener) {
        super(root,collapsedHeaderHeightInPxs,sheetBehaviorListener);
        setupIndicatorClick(headerLabelContainer);
    }

    private void setupIndicatorClick(View headerLabelContainer) {
        headerLabelContainer.setOnClickListener(v -> {
            changeSheetState();
        });
    }
}
