/*
 * Tracks the map camera mode and turns it into CenterConfiguration objects for the renderer. Each
 * CenterCameraState pairs a zoom with a pitch in indoor and outdoor forms, and the outdoor flag
 * comes from floor.isDefault wherever this class reads a floor. changeCameraView cycles custom to
 * basic, then basic to user-aligned, user-aligned to north, north back to user-aligned. The
 * navigation variants skip the basic step, and changeCurrentNavigationCameraView only switches
 * between the indoor and outdoor form. The two centering methods may advance the mode first and
 * then read it, so the configuration they return reflects the mode after that change.
 */
package com.norveto.pennavmap.ui.fragments.map;

import android.graphics.PointF;
import android.graphics.Rect;

import androidx.annotation.Nullable;

import com.norveto.pennavmap.models.LocationModel;

import penguin.com.pennav.Model.PIPosition.PILocation;
import penguin.com.pennav.PILocationManager;
import penguin.com.pennav.renderer.PIRenderMap;
import penguin.com.pennav.renderer.mapbox.Configurations.CenterConfiguration;

public class CenterCameraView {
    /**
     * Zoom and pitch per mode. CUSTOM_CENTER's zero zoom is replaced by 19.0 in
     * centerOnLocationNavigation but is passed through unchanged by centerOnLocation.
     */
    public enum CenterCameraState {
        CUSTOM_CENTER(0.0, 0.0),
        BASIC_CENTER_INDOOR(20.2, 0.0),
        NORTH_ALIGNED_INDOOR(20.2, 0.0),
        USER_ALIGNED_INDOOR(20, 30),
        BASIC_CENTER_OUTDOOR(19, 0.0),
        NORTH_ALIGNED_OUTDOOR(19.0, 0.0),
        USER_ALIGNED_OUTDOOR(18, 30);

        final double zoomLevel;
        final double pitchValue;

        CenterCameraState(final double zoom, final double pitch) {
            zoomLevel = zoom;
            pitchValue = pitch;
        }

        public double getZoomLevel() {
            return zoomLevel;
        }

        public double getPitch() {
            return pitchValue;
        }
    }

    private CenterCameraView.CenterCameraState centerCameraState;

    public CenterCameraView() {
        setCustomView();
    }

    public void setBasicCenterCameraState(final boolean isOutdoor) {
        centerCameraState = (isOutdoor) ? CenterCameraView.CenterCameraState.BASIC_CENTER_OUTDOOR :
                CenterCameraView.CenterCameraState.BASIC_CENTER_INDOOR;
    }

    public void setUserAlignedCenterCameraState(final boolean isOutdoor) {
        centerCameraState = (isOutdoor) ? CenterCameraView.CenterCameraState.USER_ALIGNED_OUTDOOR :
                CenterCameraView.CenterCameraState.USER_ALIGNED_INDOOR;
    }

    /**
     * Falls back to the basic mode only when the floor id changed and the camera is in the custom
     * or basic mode; north- and user-aligned modes are kept across floors. Example: floor 3 to
     * floor 4 while in CUSTOM_CENTER sets BASIC_CENTER_INDOOR or BASIC_CENTER_OUTDOOR from the new
     * floor's isDefault.
     */
    public void changeToBasicCenterState(final int previousLocationFloor, final PILocation location) {
        if (previousLocationFloor != location.floor.id && isCustomOrBasicAligned()) {
            setBasicCenterCameraState(location.floor.isDefault);
        }
    }

    public void setCameraNorthAligned(final boolean isOutdoor) {
        centerCameraState = (isOutdoor) ? CenterCameraView.CenterCameraState.NORTH_ALIGNED_OUTDOOR :
                CenterCameraView.CenterCameraState.NORTH_ALIGNED_INDOOR;
    }

    public CenterCameraView.CenterCameraState getCenterCameraState() {
        return this.centerCameraState;
    }

    /**
     * Advances one step per call: custom to basic, basic or north to user-aligned, user-aligned to
     * north. A null state goes straight to basic.
     */
    public void changeCameraView(final boolean isOutdoor) {
        if (centerCameraState != null) {
            switch (centerCameraState) {
                case CUSTOM_CENTER:
                    setBasicCenterCameraState(isOutdoor);
                    break;
                case BASIC_CENTER_INDOOR:
                case NORTH_ALIGNED_INDOOR:
                case BASIC_CENTER_OUTDOOR:
                case NORTH_ALIGNED_OUTDOOR:
                    centerCameraState = (isOutdoor) ? CenterCameraView.CenterCameraState.USER_ALIGNED_OUTDOOR :
                            CenterCameraView.CenterCameraState.USER_ALIGNED_INDOOR;
                    break;
                case USER_ALIGNED_INDOOR:
                case USER_ALIGNED_OUTDOOR:
                    centerCameraState = (isOutdoor) ? CenterCameraView.CenterCameraState.NORTH_ALIGNED_OUTDOOR :
                            CenterCameraView.CenterCameraState.NORTH_ALIGNED_INDOOR;
                    break;
            }
        } else {
            setBasicCenterCameraState(isOutdoor);
        }
    }

    /**
     * This and the other mode checks below all return false while the state is null.
     */
    public boolean isUserAligned() {
        return centerCameraState != null &&
                (centerCameraState.equals(CenterCameraView.CenterCameraState.USER_ALIGNED_OUTDOOR) || centerCameraState.equals(CenterCameraView.CenterCameraState.USER_ALIGNED_INDOOR));
    }

    public boolean isBasicAligned() {
        return centerCameraState != null &&
                (centerCameraState.equals(CenterCameraView.CenterCameraState.BASIC_CENTER_OUTDOOR) || centerCameraState.equals(CenterCameraView.CenterCameraState.BASIC_CENTER_INDOOR));
    }

    public boolean isCustomOrBasicAligned() {
        return centerCameraState != null &&
                (centerCameraState.equals(CenterCameraView.CenterCameraState.CUSTOM_CENTER) ||
                        centerCameraState.equals(CenterCameraView.CenterCameraState.BASIC_CENTER_OUTDOOR) ||
                        centerCameraState.equals(CenterCameraView.CenterCameraState.BASIC_CENTER_INDOOR));
    }

    public boolean isNorthAligned() {
        return centerCameraState != null &&
                (centerCameraState.equals(CenterCameraView.CenterCameraState.NORTH_ALIGNED_INDOOR) || centerCameraState.equals(CenterCameraView.CenterCameraState.NORTH_ALIGNED_OUTDOOR));
    }

    public boolean isNorthOrUserAligned() {
        return centerCameraState != null &&
                (centerCameraState.equals(CenterCameraView.CenterCameraState.NORTH_ALIGNED_INDOOR) ||
                        centerCameraState.equals(CenterCameraView.CenterCameraState.NORTH_ALIGNED_OUTDOOR) ||
                        centerCameraState.equals(CenterCameraView.CenterCameraState.USER_ALIGNED_OUTDOOR) ||
                        centerCameraState.equals(CenterCameraView.CenterCameraState.USER_ALIGNED_INDOOR));
    }

    /**
     * Matches the north-aligned and basic modes, not the user-aligned ones.
     */
    public boolean isNorthOrUserBasic() {
        return centerCameraState != null &&
                (centerCameraState.equals(CenterCameraView.CenterCameraState.NORTH_ALIGNED_INDOOR) ||
                        centerCameraState.equals(CenterCameraView.CenterCameraState.NORTH_ALIGNED_OUTDOOR) ||
                        centerCameraState.equals(CenterCameraView.CenterCameraState.BASIC_CENTER_OUTDOOR) ||
                        centerCameraState.equals(CenterCameraView.CenterCameraState.BASIC_CENTER_INDOOR));
    }

    public boolean isCustomView() {
        return centerCameraState != null && centerCameraState.equals(CenterCameraView.CenterCameraState.CUSTOM_CENTER);
    }

    public void setCustomView() {
        this.centerCameraState = CenterCameraView.CenterCameraState.CUSTOM_CENTER;
    }

    public void resetCenterCameraView() {
        if (!isCustomView()) {
            setCustomView();
        }
    }

    /**
     * True only in the basic mode, when a previous 2D point exists, differs from the new
     * floatPoint and the floor id is unchanged.
     */
    public boolean isResetOnLocationChange(final int previousLocationFloor, final PointF location2D, final PILocation location) {
        return isBasicAligned() && location2D != null &&
                !location2D.equals(location.position.floatPoint) &&
                previousLocationFloor == location.floor.id;
    }

    /**
     * Advances the mode only when checkFloorNullability passes, taking the outdoor flag from the
     * floor's isDefault.
     */
    private void changeCenterCameraView(final LocationModel currentUserLocation) {
        if (currentUserLocation != null && currentUserLocation.checkFloorNullability()) {
            changeCameraView(currentUserLocation.piLocation.floor.isDefault);
        }
    }

    public CenterConfiguration centerOnLocation(final PIRenderMap PIRenderMap, final LocationModel currentUserLocation,
                                             final double rotationBearing, final boolean isWithChangeCenterView) {
        if (centerCameraState == null) {
            centerCameraState = CenterCameraState.CUSTOM_CENTER;
        }

        final CenterConfiguration centerConfiguration = new CenterConfiguration();
        final double[] currentPosition = getCurrentPosition(currentUserLocation);
        // Without any known position this returns an empty configuration and leaves the mode
        // unchanged.
        if (currentPosition != null) {
            centerConfiguration.setCenter(currentPosition);
            if (isWithChangeCenterView) {
                changeCenterCameraView(currentUserLocation);
            }

            // A user-aligned camera follows rotationBearing, truncated (123.7 becomes 123), and a
            // basic camera keeps the map's current bearing and pitch. The north-aligned and custom
            // modes get 0 for both, and the user-aligned pitch is the enum's 30.
            final int bearing = isUserAligned() ? (int) rotationBearing : isBasicAligned() ? (int) PIRenderMap.getBearing() : 0;
            final int pitch = isUserAligned() ? (int) getCenterCameraState().getPitch() : isBasicAligned() ? (int) PIRenderMap.getMapPitch() : 0;
            centerConfiguration.setWithKeepFocusing(isNorthOrUserAligned());
            centerConfiguration.setBearing(bearing);
            centerConfiguration.setPitch(pitch);
            centerConfiguration.setZoom(getCenterCameraState().getZoomLevel());

            // Only the basic mode animates, over 300; every other mode jumps immediately.
            final int duration = isBasicAligned() ? 300 : 0;
            centerConfiguration.setDuration(duration);
            centerConfiguration.setLocationPuckMode(false);
        }
        return centerConfiguration;
    }

    @Nullable
    public double[] getCurrentPosition(final LocationModel currentUserLocation) {
        // Prefers the last known location from PILocationManager and falls back to the
        // LocationModel. The array is ordered longitude first, then latitude.
        double[] currentPosition = null;
        if (PILocationManager.getLastKnownLocation() != null &&
                PILocationManager.getLastKnownLocation().position != null &&
                PILocationManager.getLastKnownLocation().position.floatCoordinate != null) {
            currentPosition = new double[]{PILocationManager.getLastKnownLocation().position.floatCoordinate.longitude,
                    PILocationManager.getLastKnownLocation().position.floatCoordinate.latitude};
        } else if (currentUserLocation != null && currentUserLocation.checkCurrentPositionNullability()) {
            currentPosition = currentUserLocation.getCurrentPosition();
        }
        return currentPosition;
    }

    /**
     * Custom and north-aligned go to user-aligned, and user-aligned goes to north-aligned; the
     * basic modes are left as they are. A null state becomes custom.
     */
    public void changeNavigationCameraView(final boolean isOutdoor) {
        if (centerCameraState != null) {
            switch (centerCameraState) {
                case CUSTOM_CENTER:
                case NORTH_ALIGNED_INDOOR:
                case NORTH_ALIGNED_OUTDOOR:
                    centerCameraState = (isOutdoor) ? CenterCameraView.CenterCameraState.USER_ALIGNED_OUTDOOR :
                            CenterCameraView.CenterCameraState.USER_ALIGNED_INDOOR;
                    break;
                case USER_ALIGNED_INDOOR:
                case USER_ALIGNED_OUTDOOR:
                    centerCameraState = (isOutdoor) ? CenterCameraView.CenterCameraState.NORTH_ALIGNED_OUTDOOR :
                            CenterCameraView.CenterCameraState.NORTH_ALIGNED_INDOOR;
                    break;
            }
        } else {
            centerCameraState = CenterCameraState.CUSTOM_CENTER;
        }

    }

    /**
     * Keeps north- or user-aligned as it is but re-picks the indoor or outdoor form; custom and
     * basic are left unchanged and null becomes custom.
     */
    public void changeCurrentNavigationCameraView(final boolean isOutdoor) {
        if (centerCameraState != null) {
            switch (centerCameraState) {
                case NORTH_ALIGNED_INDOOR:
                case NORTH_ALIGNED_OUTDOOR:
                    centerCameraState = (isOutdoor) ? CenterCameraState.NORTH_ALIGNED_OUTDOOR :
                            CenterCameraState.NORTH_ALIGNED_INDOOR;
                    break;
                case USER_ALIGNED_INDOOR:
                case USER_ALIGNED_OUTDOOR:
                    centerCameraState = (isOutdoor) ? CenterCameraState.USER_ALIGNED_OUTDOOR :
                            CenterCameraState.USER_ALIGNED_INDOOR;
                    break;
            }
        } else {
            centerCameraState = CenterCameraState.CUSTOM_CENTER;
        }

    }

    public CenterConfiguration centerOnLocationNavigation(final PILocation location, final int duration, final double maxZoomValue,
                                                       final double rotationBearing, final boolean isWithChangeCenterView,
                                                       final int bottomHeight) {
        // Returns null, not an empty configuration, when no location is given.
        CenterConfiguration centerConfiguration = null;
        if (location != null) {
            if (isWithChangeCenterView) {
                changeNavigationCameraView(location.floor.isDefault);
            }

            // Custom mode centres at 19.0, and the result is capped by maxZoomValue. Example:
            // USER_ALIGNED_INDOOR (20) with maxZoomValue 19.5 gives 19.5.
            final double centerZoom = getCenterCameraState().equals(CenterCameraView.CenterCameraState.CUSTOM_CENTER) ? 19.0 :
                    getCenterCameraState().getZoomLevel();
            final double zoomLevel = Math.min(maxZoomValue, centerZoom);
            // Off campus uses the raw GPS fix; otherwise the coordinate comes from
            // getMatchingPoints().
            final double x = location.offCampus ? location.gps.longitude : location.getMatchingPoints().floatCoordinate.longitude;
            final double y = location.offCampus ? location.gps.latitude : location.getMatchingPoints().floatCoordinate.latitude;
            final double[] latLng = {x, y};
            centerConfiguration = new CenterConfiguration();
            // Equal top and bottom insets of bottomHeight keep the centre point vertically midway
            // between them.
            centerConfiguration.setInsets(new Rect(0, bottomHeight, 0, bottomHeight));
            // Unlike centerOnLocation, the basic mode here resets bearing and pitch to 0 instead
            // of keeping the map's values.
            final int bearing = isUserAligned() ? (int) rotationBearing : 0;
            final int pitch = isUserAligned() ? (int) getCenterCameraState().getPitch() : 0;
            centerConfiguration.setBearing(bearing);
            centerConfiguration.setPitch(pitch);
            centerConfiguration.setZoom(zoomLevel);
            centerConfiguration.setCenter(latLng);
            centerConfiguration.setDuration(duration);
            centerConfiguration.setLocationPuckMode(true);
            centerConfiguration.setWithKeepFocusing(isNorthOrUserAligned());
        }
        return centerConfiguration;
    }


}
