/*
 * Empty marker type; its class alone signals the back-button event.
 */
package com.norveto.pennavmap.models.bus;

public class BackButtonEventBusData {
}
