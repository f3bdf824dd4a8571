/*
 * Callback that NavigationFeedbackBottomSheet calls in closeSheet before removing itself.
 */
package com.norveto.pennavmap.ui.fragments.navigation_feedback;

public interface NavigationFeedbackBottomSheetDelegate {
    void OnNavigationFeedbackBottomSheetDismiss();
}
