/*
 * Two outcomes of preparing a floor: a model that may be null, or a failure carrying a message.
 */
package com.norveto.pennavmap.interfaces;

import com.norveto.pennavmap.models.FloorModel;

/**
 * Result of preparing a floor map for drawing.
 */
public interface FloorCallBack {
    /**
     * @param floorModel the prepared floor, or null when its map could not be read
     */
    void onFloorModelReady(FloorModel floorModel);

    void onFailed(String message);
}
