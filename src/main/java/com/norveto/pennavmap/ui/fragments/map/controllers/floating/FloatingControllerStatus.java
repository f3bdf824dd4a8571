/*
 * The three icon states shared by the fit-to-campus and current-location buttons.
 */
package com.norveto.pennavmap.ui.fragments.map.controllers.floating;

public enum FloatingControllerStatus {
    FOCUSED,
    USER_ALIGNED,
    UNFOCUSED
}
