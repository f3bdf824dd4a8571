/*
 * Two navigation callbacks: remaining distance and time, already formatted as strings, and each
 * new instruction to display.
 */
package com.norveto.pennavmap.interfaces;

import com.norveto.pennavmap.models.instructions.UpdatedInstruction;

/**
 * Live navigation updates: remaining distance and time, and the instruction to show now.
 */
public interface NavigationInstructionsDelegate {
    /**
     * @param distance remaining distance in whole metres
     * @param estTime  remaining time in whole minutes
     */
    void onDistAndEstReady(String distance, String estTime);

    /**
     * Called whenever the instruction to show changes.
     */
    void onInstructionUpdated(UpdatedInstruction updatedInstruction);
}
