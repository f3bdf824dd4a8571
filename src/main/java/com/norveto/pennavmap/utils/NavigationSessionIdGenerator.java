/*
 * Builds a navigation session ID from six parts joined by underscores. The parts are a millisecond
 * timestamp, the user name, the device type, the device model, the SDK version and the first eight
 * characters of a random UUID.
 */
package com.norveto.pennavmap.utils;

import androidx.annotation.Keep;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

import penguin.com.pennav.Model.SessionData;
import penguin.com.pennav.Util.PILocationSharedData;

@Keep
public class NavigationSessionIdGenerator {

    private static final SimpleDateFormat sessionIdFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");

    public static  String generateSessionId() {

         // PILocationSharedData.sessionData must be set before this method is called.
         SessionData sessionData = PILocationSharedData.sessionData;

        Date currentTime = new Date();

        String timestamp = sessionIdFormat.format(currentTime);
        String randomPart = UUID.randomUUID().toString().substring(0, 8); // Généra une partie aléatoire

         return String.format("%s_%s_%s_%s_%s_%s",timestamp, AppSharedData.userName,sessionData.deviceType,sessionData.deviceModel,sessionData.sdkVersion+"",randomPart);
    }

}
