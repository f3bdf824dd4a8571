/*
 * Callbacks run by FloatingControllers when its three floating buttons are clicked.
 */
package com.norveto.pennavmap.ui.fragments.map.controllers.floating;

public interface FloatingControllersListener {
    void focusOnCurrentLocation();
    void focusOnCampus();
    void openFloorSelector();
}
