/*
 * A write-only request body: the caller fills it through setters, and Gson serialises the private
 * fields under their own names deviceInfo, campusId, languageCode and userName.
 */
package com.norveto.pennavmap.models.postmodels;

import androidx.annotation.Keep;

/**
 * Analytics record sent once when the SDK starts: the device, the campus, the UI language and
 * the user.
 */
@Keep
public class LogSDKInitializationReq {
    private String deviceInfo;
    /**
     * A primitive int, so an unset campus is sent as 0 rather than left out.
     */
    private int campusId;
    private String languageCode;
    private String userName;

    public LogSDKInitializationReq() {
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setCampusId(int campusId) {
        this.campusId = campusId;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
