package com.norveto.pennavmap.ui.ToastMsg;

/**
 * Possible states of the hardware which we can notify the user about with a toast
 */
public enum HardwareStatus
{
    /**
     * Constants carry no data of their own; the ordinal order is fixed only by declaration order.
     */
    PERMISSION_DENIED,
    ON_LOCATION_ENABLED,
    ON_BLUETOOTH_ENABLED,
}
