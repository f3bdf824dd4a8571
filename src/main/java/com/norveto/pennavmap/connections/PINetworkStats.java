/*
 * Process-wide offline flag, overwritten by ServiceAvailabilityInterceptor after each response.
 */
package com.norveto.pennavmap.connections;

public class PINetworkStats {
    public static boolean isOffline = false;
}
