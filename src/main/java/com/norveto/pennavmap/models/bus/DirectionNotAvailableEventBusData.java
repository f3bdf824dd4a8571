/*
 * Empty marker type; its class alone signals that directions are unavailable.
 */
package com.norveto.pennavmap.models.bus;

public class DirectionNotAvailableEventBusData {
}
