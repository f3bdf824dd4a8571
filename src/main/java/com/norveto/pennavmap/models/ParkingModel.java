/*
 * Keeps the user's saved parking spot as one in-memory ParkingInfo, stores it as JSON under a
 * per-user preference key, and decides which car marker DrawingParkingManager shows on the map.
 * saveParking creates and stores the record and getSharedRef reloads it. The draw, show, focus and
 * share methods all read that same parkingInfo field, so they do nothing until one of those two
 * has filled it. Marker choice depends on the static DrawingParkingManager.isSelectedMode flag,
 * set through setIsSelected, and on whether the viewed floor matches the parked floor.
 * deleteSharedParking erases the stored record and the singleton.
 */
package com.norveto.pennavmap.models;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norveto.pennavmap.PlugAndPlaySDK;
import com.norveto.pennavmap.R;
import com.norveto.pennavmap.db.CampusDatabaseManager;
import com.norveto.pennavmap.managers.CampusPreferences;
import com.norveto.pennavmap.managers.drawing.DrawingParkingManager;
import com.norveto.pennavmap.sharedData.HashingHelper;
import com.norveto.pennavmap.sharedData.SharedLinkGenerator;
import com.norveto.pennavmap.sharedData.SharedLocationManager;
import com.norveto.pennavmap.sharedData.enums.OpenSharedType;
import com.norveto.pennavmap.sharedData.models.ShareLocationModel;
import com.norveto.pennavmap.utils.MConstants;
import com.norveto.pennavmap.utils.MUtils;
import com.norveto.pennavmap.utils.PIDateAndTimeUtils;

import java.lang.reflect.Type;

import penguin.com.pennav.Model.Data.Floor.Floor;
import penguin.com.pennav.Model.PIPosition.PILocation;
import penguin.com.pennav.Model.PIPosition.PIPoint;
import penguin.com.pennav.PIDBManager;
import penguin.com.pennav.Position.SimulationPositionsHandler;
import penguin.com.pennav.renderer.PIRenderMap;

public class ParkingModel {

    private static ParkingModel instance;
    private ParkingInfo parkingInfo;

    /**
     * Lazily creates the shared model under the class lock. After deleteSharedParking clears
     * instance, the next call builds a fresh object. Callers still holding the old reference keep
     * using it, with its parkingInfo already nulled.
     */
    public static synchronized ParkingModel getInstance() {
        if (instance == null) {
            instance = new ParkingModel();
        }
        return instance;
    }

    /**
     * Each model instance gets its own manager for the instance-level calls. removeParkingMarker,
     * drawSelectedParking and the isSelectedMode flag are static on DrawingParkingManager, so that
     * state is shared across model instances.
     */
    private DrawingParkingManager drawingParkingManager = new DrawingParkingManager();


    /**
     * Replaces the parking record with one stamped with the current time and user name, persists
     * it, then draws the normal car marker when a map is given. Any exception is printed and
     * swallowed. parkingInfo is assigned before setSharedRef runs, so if persisting throws, memory
     * holds the new spot while storage keeps the old one.
     */
    public void saveParking(PILocation piLocation, PIRenderMap mMap, Context mContext) {
        try {
            String userName = getUserName();
            String date = PIDateAndTimeUtils.getCurrentTime();
            parkingInfo = new ParkingInfo(piLocation, date, userName);
            setSharedRef(mContext);
            // A null map still saves the spot. Only the drawing is skipped.
            if (mMap != null) {
                drawingParkingManager.drawCarParkingIconOnMap(parkingInfo, mMap, mContext);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the configured user name only while SimulationPositionsHandler.Simulator_Scan is
     * true. Otherwise it returns an empty string, so every user shares the same preference key.
     */
    public String getUserName() {
        String userName = "";
        if (SimulationPositionsHandler.Simulator_Scan) {
            userName = PlugAndPlaySDK.configuration.getUserName();
        }
        return userName;
    }

    /**
     * Serialises the current parkingInfo with Gson and writes it under getPreferenceKey(). If
     * parkingInfo is null, Gson writes the JSON text null rather than removing the key.
     */
    public void setSharedRef(Context mContext) {
        Gson gson = new Gson();
        String json = gson.toJson(parkingInfo);
        String preferenceKey = getPreferenceKey();
        CampusPreferences.writeString(mContext, preferenceKey, json);
    }

    public ParkingInfo getParkingInfo() {
        return parkingInfo;
    }

    /**
     * Reads the JSON stored under the current key and parses it back into a ParkingInfo.
     */
    public ParkingInfo getSharedRef(Context mContext) {
        ParkingInfo parkingInfo = null;
        // With a null context nothing is read, the field is left unchanged, and null is returned.
        if (mContext != null) {
            String preferenceKey = getPreferenceKey();
            String parkingPrefString = CampusPreferences.readString(mContext, preferenceKey, null);
            if (parkingPrefString != null) {
                Gson gson = new Gson();
                Type type = new TypeToken<ParkingInfo>(){}.getType();
                parkingInfo = gson.fromJson(parkingPrefString, type);
            }
            // The field is overwritten even when nothing was stored, so a missing key clears any
            // spot held in memory.
            this.parkingInfo = parkingInfo;
        }
        return parkingInfo;
    }

    /**
     * Redraws the normal marker for the held spot. In selected mode it first removes the selected
     * marker, but it leaves the isSelectedMode flag as it is.
     */
    public void drawParkingIcon(PIRenderMap mapView, Context mContext) {
        if (drawingParkingManager != null && parkingInfo != null) {
            if (DrawingParkingManager.isSelectedMode) {
                drawingParkingManager.removeSelectedParkingMarker(mapView);
            }
            drawingParkingManager.drawCarParkingIconOnMap(parkingInfo, mapView, mContext);
        }
    }

    /**
     * Shows the normal marker when the viewed floor is the parked floor, or when the parked floor
     * is a default floor and the viewed floor is above ground; otherwise it removes the marker.
     * Example: parked on floor 5 and viewing 5 draws it. Viewing 7 draws it only if floor 5
     * isDefault and floor 7 is not underground.
     */
    public void drawCarParkingIconOnMap(PIRenderMap mapView, Context context, int floorID) {
        if (drawingParkingManager != null && parkingInfo != null) {
            // Short-circuiting means getFloorByID runs only when the ids differ and the parked
            // floor is a default floor.
            if (floorID == parkingInfo.piLocation.floor.id ||
                    (parkingInfo.piLocation.floor.isDefault && !PIDBManager.getFloorByID(floorID).isUnderground)) {
                drawingParkingManager.drawCarParkingIconOnMap(parkingInfo, mapView, context);
            } else {
                DrawingParkingManager.removeParkingMarker(mapView);
            }
        }
    }

    /**
     * Swaps the normal marker for the selected-style marker of the held spot, with no floor check.
     */
    public void drawSelectedParkingIcon(PIRenderMap mapView, Context mContext) {
        if (drawingParkingManager != null && parkingInfo != null) {
            DrawingParkingManager.removeParkingMarker(mapView);
            DrawingParkingManager.drawSelectedParking(mapView, parkingInfo, mContext);
        }
    }

    /**
     * Moves the camera to centre on the parked point. It runs only when the location, its floor
     * and its matching float coordinate are all present and the floor is found in PIDBManager.
     */
    public void focusingParkingMarker(PIRenderMap mapView, Context mContext, float bottom) {
        if (parkingInfo != null &&
                parkingInfo.piLocation != null && parkingInfo.piLocation.floor != null
                && parkingInfo.piLocation.getMatchingPoints() != null
                && parkingInfo.piLocation.getMatchingPoints().floatCoordinate != null) {

            Floor floor = PIDBManager.getFloorByID(parkingInfo.piLocation.floor.id);
            if (floor != null) {
                PaddingRatio paddingRatio = MUtils.getScreenPaddingRatio(mContext);
                // The map expects longitude first, then latitude.
                double[] centerCoordinations = {parkingInfo.piLocation.getMatchingPoints().floatCoordinate.longitude, parkingInfo.piLocation.getMatchingPoints().floatCoordinate.latitude};
                // Left and right share one padding value. The bottom inset is the caller's bottom,
                // truncated to int, plus the screen's bottom padding. Example: bottom 120.7 with
                // padding 16 gives 136.
                Rect rect = new Rect(paddingRatio.getLeftRight(), paddingRatio.getTop(), paddingRatio.getLeftRight(), (int) bottom + paddingRatio.getBottom());
                // Zooms to the floor's default zoom level and keeps the current bearing, truncated
                // to int.
                mapView.setCamera(rect, centerCoordinations, floor.settings.defaultZoomLevel, (int) mapView.getBearing(), 400);
            }
        }
    }

    public void removeParkingIcon(PIRenderMap mapView) {
        DrawingParkingManager.removeParkingMarker(mapView);

    }

    /**
     * Combines the floor and campus visibility rule with the marker style. Campus focus or
     * selected mode uses the selected marker; otherwise the normal marker is used. If the spot is
     * not visible, it removes whichever marker style applies.
     */
    public void showParkingIcon(boolean isFocusOnCampus, int floorID, PIRenderMap mapView, Context mContext) {
        if (parkingInfo != null) {
            boolean isShow = false;
            // With campus focus, the spot is shown only when its venue is a default venue. The
            // floor test applies only when campus focus is off.
            if (isFocusOnCampus && parkingInfo.piLocation.venue.isDefault) {
                isShow = true;
            } else if (!isFocusOnCampus && (floorID == parkingInfo.piLocation.floor.id ||
                    (parkingInfo.piLocation.floor.isDefault && !PIDBManager.getFloorByID(floorID).isUnderground))) {
                isShow = true;
            }
            if (DrawingParkingManager.isSelectedMode || isFocusOnCampus) {
                if (isShow) {
                    DrawingParkingManager.drawSelectedParking(mapView, parkingInfo, mContext);
                } else {
                    drawingParkingManager.removeSelectedParkingMarker(mapView);
                }

            } else {
                if (isShow) {
                    drawingParkingManager.drawCarParkingIconOnMap(parkingInfo, mapView, mContext);
                } else {
                    DrawingParkingManager.removeParkingMarker(mapView);

                }
            }
        }
    }

    /**
     * Same visibility decision as showParkingIcon without drawing anything. It returns false when
     * no spot is held.
     */
    public boolean isShowParkingIcon(boolean isFocusOnCampus, int floorID) {
        boolean isShow = false;
        if (parkingInfo != null) {
            if (isFocusOnCampus && parkingInfo.piLocation.venue.isDefault) {
                isShow = true;
            } else if (!isFocusOnCampus && (floorID == parkingInfo.piLocation.floor.id ||
                    (parkingInfo.piLocation.floor.isDefault && !PIDBManager.getFloorByID(floorID).isUnderground))) {
                isShow = true;
            }
        }
        return isShow;
    }

    /**
     * Draws the selected marker and removes the normal one when the given floor is the parked
     * floor. On any other floor it removes the selected marker. venueID is not read.
     */
    public void drawSelectedParkingIcon(PIRenderMap map, Context mContext, int venueID, int floorID) {
        if (parkingInfo != null) {
            if (parkingInfo.piLocation.floor.id == floorID) {
                DrawingParkingManager.drawSelectedParking(map, parkingInfo, mContext);
                DrawingParkingManager.removeParkingMarker(map);
            } else {
                drawingParkingManager.removeSelectedParkingMarker(map);
            }
        }
    }

    public void removeSelectedParkingMarker(PIRenderMap mMap) {
        drawingParkingManager.removeSelectedParkingMarker(mMap);
    }



    /**
     * Writes the static flag on DrawingParkingManager, so it affects every later draw decision
     * made through showParkingIcon and drawParkingIcon.
     */
    public void setIsSelected(boolean isSelected) {
        DrawingParkingManager.isSelectedMode = isSelected;
    }

    /**
     * Builds a shareable location link for the held spot. It does nothing unless HashingHelper
     * reports an existing URL and the spot has matching points and an edge.
     */
    public void shareParking(Context context) {
        if (HashingHelper.getInstance().isUrlExist()) {
            if(parkingInfo != null && parkingInfo.piLocation != null &&
                    parkingInfo.piLocation.getMatchingPoints() != null && parkingInfo.piLocation.edge != null) {
                ShareLocationModel locationModel;
                PILocation location = parkingInfo.piLocation;
                PIPoint piPoint = location.getMatchingPoints();
                // The payload carries the floor, edge, map x/y, geographic lat/lon, the service
                // URL and name, the campus id and the Location share type.
                locationModel = new ShareLocationModel.Builder()
                        .floorID(location.floor.id)
                        .setEdgeID(location.edge.id)
                        .setX(piPoint.floatPoint.x)
                        .setY(piPoint.floatPoint.y)
                        .setLatitude(piPoint.floatCoordinate.latitude)
                        .setLongitude(piPoint.floatCoordinate.longitude)
                        .dataUrl(MConstants.SERVICE_URL)
                        .dataServiceName(MConstants.SERVICE_NAME)
                        .campusID(CampusDatabaseManager.getInstance().getCampusId())
                        .type(OpenSharedType.Location.getType())
                        .build();

                String url = locationModel.getHashedUrl();
                if (context != null) {
                    String text = context.getString(R.string.com_penguin_nav_ui_parking_location);
                    // Both callbacks are empty, so this method never reports whether link
                    // generation succeeded.
                    SharedLocationManager.getInstance().generateSharedLink(url, text, context, new SharedLinkGenerator.SharedLinkStatus() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onFailure() {

                        }
                    });
                } else {
                    // Without a context the localized label cannot be read, so the share is
                    // abandoned and only logged.
                    String errorMsg = "Context is null. Cannot generate shared link.";
                    Log.e("SharedLink", errorMsg);
                }
            }
        }
    }

    /**
     * Removes the stored spot from the preferences file named CampusPreferences.PREF_NAME, clears
     * both marker styles from the map, then drops the singleton and the in-memory record. mContext
     * must not be null.
     */
    public void deleteSharedParking(Context mContext, PIRenderMap mMap) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(CampusPreferences.PREF_NAME,
                Context.MODE_PRIVATE);
        String preferenceKey = getPreferenceKey();
        sharedPreferences.edit().remove(preferenceKey).apply();
        removeParkingIcon(mMap);
        drawingParkingManager.removeSelectedParkingMarker(mMap);
        // Clearing instance makes the next getInstance build a new model. Nulling parkingInfo also
        // empties this object for callers that still hold it.
        instance = null;
        parkingInfo = null;
    }

    /**
     * Key is "ParkingLocation" followed by getUserName(). Example: user name "u1" in simulator
     * mode gives "ParkingLocation" plus "u1"; otherwise it gives plain "ParkingLocation".
     */
    @NonNull
    public String getPreferenceKey() {
        String userName = getUserName();
        return "ParkingLocation" + userName;
    }
}
