/*
 * Single-method callback, so a lambda can receive the finished floor model.
 */
package com.norveto.pennavmap.interfaces;

import com.norveto.pennavmap.models.FloorModel;

/**
 * Receives a floor model once its map has been built.
 */
public interface FloorModelDelegate {
    void isFloorModelReady(FloorModel floorModel);
}
