/*
 * Holds the app's runtime settings, each starting from a default, and overwrites them from a JSON
 * array of Description/Value pairs. convertJsonData walks the array and passes each pair to
 * updateSetting. updateSetting picks the field by matching the description to a SettingKey
 * constant, then parses the string value as a boolean or an int. Entries that fail to match or
 * parse are logged and skipped, so the field keeps its previous value, and the getters expose the
 * result.
 */
package com.norveto.pennavmap.entity.systemsettings.data;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SystemSettingsModel {

    /**
     * Constant names must equal the incoming Description text exactly, including case, because
     * updateSetting looks them up with valueOf. Renaming a constant silently stops that setting
     * from updating.
     */
    private enum SettingKey {
        MapExternalObjectsEnabled, EnableOutdoorPosition,
        EnableStepDetection, EnableFloorTransition, UseNoneIMU,
        FixVenueID, FixFloorID, GpsTimeoutThreshold, VenueErrorTriggerThreshold,
        BleScanStopTime, BleScanWaitTime, DisplayDirectoryList,
        EnableMapMatchingOutsideCampus, EnableLBM, MapExternalObjectsRefreshInterval,
        MapExternalObjectsMinRefreshInterval
    }

    private static final String KEY_DESCRIPTION = "Description";
    private static final String KEY_VALUE = "Value";

    /**
     * These initial values stay in effect for any setting the server omits or sends in a form that
     * fails to parse.
     */
    private boolean enableStepDetection = true;
    private boolean enableFloorTransition = true;
    private boolean useNoneIMU = true;
    private int fixVenueId = -1;
    private int fixFloorId = -1;
    private int gpsTimeoutThreshold = 11000;
    private int venueErrorTriggerThreshold = 0;
    private int bleScanStopTime = 6600;
    private int bleScanWaitTime = 1000;
    private boolean displayDirectoryList = true;
    private boolean enableMapMatchingOutdoorInCampus = true;
    private boolean enableLBM = true;
    private boolean enableOutdoorPositions = true;
    private boolean isMapExternalObjectsEnabled = false;
    private int mapExternalObjectsMinRefreshInterval = 10;
    private int mapExternalObjectsRefreshInterval = 30;

    public boolean isEnableStepDetection() {
        return enableStepDetection;
    }
    public boolean isEnableFloorTransition() {
        return enableFloorTransition;
    }
    public boolean isUseNoneIMU() {
        return useNoneIMU;
    }
    public int getFixVenueId() {
        return fixVenueId;
    }
    public int getFixFloorId() {
        return fixFloorId;
    }
    public int getGpsTimeoutThreshold() {
        return gpsTimeoutThreshold;
    }
    public int getVenueErrorTriggerThreshold() {
        return venueErrorTriggerThreshold;
    }
    public int getBleScanStopTime() {
        return bleScanStopTime;
    }
    public int getBleScanWaitTime() {
        return bleScanWaitTime;
    }
    public boolean isDisplayDirectoryList() {
        return displayDirectoryList;
    }
    public boolean isEnableMapMatchingOutdoorInCampus() {
        return enableMapMatchingOutdoorInCampus;
    }
    public boolean isEnableLBM() {
        return enableLBM;
    }
    public boolean isEnableOutdoorPositions() {
        return enableOutdoorPositions;
    }
    public boolean isMapExternalObjectsEnabled() {
        return isMapExternalObjectsEnabled;
    }

    public int getMapExternalObjectsMinRefreshInterval() {
        return mapExternalObjectsMinRefreshInterval;
    }

    public int getMapExternalObjectsRefreshInterval() {
        return mapExternalObjectsRefreshInterval;
    }

    /**
     * Entries are applied in array order, so when a Description appears twice the later value
     * wins. A JSONException stops the loop, for example an element that is not an object or lacks
     * Description or Value. Entries before it are kept and the rest are not applied. An empty
     * array changes nothing.
     */
    public void convertJsonData(JSONArray json) {
        try {
            for (int i = 0; i < json.length(); i++) {
                JSONObject jObject = json.getJSONObject(i);
                String description = jObject.getString(KEY_DESCRIPTION);
                String value = jObject.getString(KEY_VALUE);

                updateSetting(description, value);
            }
        } catch (JSONException e) {
            e.printStackTrace(System.err);
        }
    }


    private void updateSetting(String description, String value) {
        try {

            // An unknown description makes valueOf throw IllegalArgumentException, which the catch
            // below logs and ignores. For example, {"Description":"Foo","Value":"1"} leaves every
            // field unchanged.
            SettingKey key = SettingKey.valueOf(description);
            switch (key) {
                case EnableOutdoorPosition:
                    // parseBoolean yields true only for "true" in any letter case. Any other text,
                    // such as "1" or "yes", sets false rather than keeping the default.
                    enableOutdoorPositions = Boolean.parseBoolean(value);
                    break;
                case EnableStepDetection:
                    enableStepDetection = Boolean.parseBoolean(value);
                    break;
                case EnableFloorTransition:
                    enableFloorTransition = Boolean.parseBoolean(value);
                    break;
                case UseNoneIMU:
                    useNoneIMU = Boolean.parseBoolean(value);
                    break;
                case FixVenueID:
                    // A non-numeric or out-of-int-range value makes parseInt throw
                    // NumberFormatException, so the field keeps its old value. For example, "12"
                    // sets fixVenueId to 12, while "abc" leaves it at -1.
                    fixVenueId = Integer.parseInt(value);
                    break;
                case FixFloorID:
                    fixFloorId = Integer.parseInt(value);
                    break;
                case GpsTimeoutThreshold:
                    gpsTimeoutThreshold = Integer.parseInt(value);
                    break;
                case VenueErrorTriggerThreshold:
                    venueErrorTriggerThreshold = Integer.parseInt(value);
                    break;
                case BleScanStopTime:
                    bleScanStopTime = Integer.parseInt(value);
                    break;
                case BleScanWaitTime:
                    bleScanWaitTime = Integer.parseInt(value);
                    break;
                case DisplayDirectoryList:
                    displayDirectoryList = Boolean.parseBoolean(value);
                    break;
                case EnableMapMatchingOutsideCampus:
                    // The EnableMapMatchingOutsideCampus key sets the field and getter named
                    // enableMapMatchingOutdoorInCampus.
                    enableMapMatchingOutdoorInCampus = Boolean.parseBoolean(value);
                    break;
                case EnableLBM:
                    enableLBM = Boolean.parseBoolean(value);
                    break;
                case MapExternalObjectsEnabled:
                    isMapExternalObjectsEnabled = Boolean.parseBoolean(value);
                    break;
                case MapExternalObjectsMinRefreshInterval:
                    mapExternalObjectsMinRefreshInterval = Integer.parseInt(value);
                    break;
                case MapExternalObjectsRefreshInterval:
                    mapExternalObjectsRefreshInterval = Integer.parseInt(value);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace(System.err);
        }
    }
}
