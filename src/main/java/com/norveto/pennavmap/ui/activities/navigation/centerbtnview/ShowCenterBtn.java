/*
 * Carries one flag that is fixed at construction and read through isShow; the event holds no other
 * data.
 */
package com.norveto.pennavmap.ui.activities.navigation.centerbtnview;

/**
 * Event posted on the event bus to show or hide the recenter button; CenterBtnView receives it.
 */
public class ShowCenterBtn {

    private final boolean isShow;

    public ShowCenterBtn(boolean isShow) {
        this.isShow = isShow;
    }

    public boolean isShow() {
        return isShow;
    }
}
