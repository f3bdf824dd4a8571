/*
 * Mutable holder for the two icon statuses. The campus status starts UNFOCUSED, while the location
 * status starts null, meaning nothing has been set yet.
 */
package com.norveto.pennavmap.ui.fragments.map.controllers.floating;

public class FloatingControllersState {
    public FloatingControllerStatus fitToCampusIconStatus = FloatingControllerStatus.UNFOCUSED;
    public FloatingControllerStatus currentLocationIconStatus;

    public void updateFitToCampusIconStatus(FloatingControllerStatus status) {
        this.fitToCampusIconStatus = status;
    }

    public void updateCurrentLocationIconStatus(FloatingControllerStatus status) {
        this.currentLocationIconStatus = status;
    }

}
