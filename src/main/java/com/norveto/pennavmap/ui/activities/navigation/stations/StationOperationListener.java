/*
 * Callback for removing a station by id; onPoiAdded is optional and does nothing by default.
 */
package com.norveto.pennavmap.ui.activities.navigation.stations;

public interface StationOperationListener {
    void onPoiRemoved(int poiId);
    default void onPoiAdded(int poiId){}
}
