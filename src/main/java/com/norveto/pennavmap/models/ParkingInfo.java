/*
 * Plain holder for a saved parking spot: its location, the time saved as a string, the user name,
 * an optional display name and a flag for navigation parking. Nothing here parses or checks these
 * values.
 */
package com.norveto.pennavmap.models;

import penguin.com.pennav.Model.PIPosition.PILocation;

public class ParkingInfo {
    /**
     * Public, so it can be read or replaced directly as well as through the getter and setter.
     */
    public PILocation piLocation;
    private String timeSaved;
    private String userName;
    /**
     * Both constructors leave this false; only setNavigationParking() changes it.
     */
    private boolean isNavigationParking = false;
    private String name;

    public ParkingInfo() {
    }

    /**
     * name is not set here and stays null until setName() is called.
     */
    public ParkingInfo(PILocation piLocation, String timeSaved, String userName) {
        this.piLocation = piLocation;
        this.timeSaved = timeSaved;
        this.userName = userName;
    }

    public PILocation getPiLocation() {
        return piLocation;
    }

    public void setPiLocation(PILocation piLocation) {
        this.piLocation = piLocation;
    }

    public String getTimeSaved() {
        return timeSaved;
    }

    public void setTimeSaved(String timeSaved) {
        this.timeSaved = timeSaved;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setNavigationParking(boolean navigationParking) {
        isNavigationParking = navigationParking;
    }

    public boolean isNavigationParking() {
        return isNavigationParking;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
