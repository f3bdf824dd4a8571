/*
 * Declares the feedback sheet's UI actions: closing it, expanding the description area,
 * highlighting an emoji, and the over-limit and under-limit colouring.
 */
package com.norveto.pennavmap.ui.fragments.navigation_feedback;

import android.view.View;

public interface NavigationFeedbackCallBack {

    void closeSheet();

    void showFeedbackDescLayout();

    void updateSelectedEmoji(View selected);

    void onCharacterLimitReached();

    void onCharacterLimitResumed();
}
