/*
 * Startup failure kinds, each holding a complete user-facing error sentence that is read through
 * getTypeKey. The text is fixed when each constant is built and never changes afterwards.
 */
package com.norveto.pennavmap.enums;

import java.io.Serializable;

public enum InitializationErrorType implements Serializable {
    /**
     * Every message but one starts with "Error: " and ends with a hint for the user, so callers
     * can show the text as it stands.
     */
    configurationError("Error: Invalid Required Configurations Detected. Please Provide Complete Configuration Set."),
    permissions("Error: Required permissions not granted. Please grant all necessary permissions to continue."),
    locationPermission("Error: Location permission not granted. Please grant location permission to continue."),
    gpsOff("Error: GPS is turned off. Please ensure that GPS is turned on to continue."),
    bluetoothNotExist("Error: Bluetooth not exist."),
    bluetoothPermission("Error: Bluetooth permission not granted. Please grant Bluetooth permission to continue."),
    bluetoothOff("Error: Bluetooth is turned off. Please ensure that Bluetooth is turned on to continue."),
    unauthorized("Error: Unauthorized access. You are not authorized to perform the requested action."),
    penNavLoadingData("Error: An error occurred while loading the data. Please try again later."),
    osNotSupported("Error: Operating system not supported. The current operating system is not supported by this application."),
    genericError(""),
    unknown("Error: An unknown error occurred. Please contact support for further assistance");

    /**
     * Holds the whole message sentence, not a short lookup key, and is final per constant.
     */
    private final String typeKey;

    public String getTypeKey() {
        return typeKey;
    }

    InitializationErrorType(String typeKey) {
        this.typeKey = typeKey;
    }
}
