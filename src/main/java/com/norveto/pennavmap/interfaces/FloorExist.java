/*
 * One boolean callback; true means a current map of the floor is already stored.
 */
package com.norveto.pennavmap.interfaces;

/**
 * Tells whether an up-to-date map of a floor is stored locally.
 */
public interface FloorExist {
    void isFloorExist(boolean exist);
}
