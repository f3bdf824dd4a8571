package com.norveto.pennavmap.interfaces;

/**
 * Screen that can open a shared location or POI link received while the SDK UI is running.
 */
public interface DeepLinkDelegate {
    /**
     * @param sharedData the link data handed over by the host app
     */
    void onReceiveSharedLocation(String sharedData);
}
