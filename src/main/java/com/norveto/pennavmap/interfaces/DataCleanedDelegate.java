package com.norveto.pennavmap.interfaces;

/**
 * Told when the stored data of the SDK has been wiped.
 */
public interface DataCleanedDelegate {
    /**
     * @param dataCleaned true when every store was cleared
     */
    void isDataCleaned(boolean dataCleaned);
}
