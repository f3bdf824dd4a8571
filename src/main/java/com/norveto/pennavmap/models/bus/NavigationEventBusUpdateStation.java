/*
 * Empty marker type; its class alone signals a station update.
 */
package com.norveto.pennavmap.models.bus;

public class NavigationEventBusUpdateStation {
}
