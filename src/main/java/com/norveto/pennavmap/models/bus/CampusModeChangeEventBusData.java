/*
 * Bus message that carries the campus mode after a change. The field is mutable, so a listener can
 * overwrite the mode in a shared instance.
 */
package com.norveto.pennavmap.models.bus;

import com.norveto.pennavmap.enums.CampusMode;

public class CampusModeChangeEventBusData {
    private CampusMode campusMode;

    public CampusModeChangeEventBusData(CampusMode campusMode) {
        this.campusMode = campusMode;
    }

    public CampusMode getCampusMode() {
        return campusMode;
    }

    public void setCampusMode(CampusMode campusMode) {
        this.campusMode = campusMode;
    }
}
