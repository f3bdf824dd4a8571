/*
 * One boolean callback reporting whether deleting the cached floor map files succeeded.
 */
package com.norveto.pennavmap.interfaces;

/**
 * Told when the cached floor map files have been deleted.
 */
public interface DeleteAllFloors {
    void isAllFloorsDeleted(boolean deleted);
}
