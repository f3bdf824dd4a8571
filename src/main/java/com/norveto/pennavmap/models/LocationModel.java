/*
 * Moves a map renderer's location indicator to follow position fixes. drawLocation passes each fix
 * to updateLocation, which keeps the previous fix in oldPiLocation and the new one in piLocation.
 * Off-campus GPS fixes are placed directly. On-campus fixes either animate along the same edge,
 * animate in two legs through the point two edges share, or jump straight there through
 * ChangeLocation. Animations are ValueAnimators queued in listValueAnimator: each removes itself
 * when it ends and starts the next one. cancelAllAnimators uses isPauseAnimation to stop the
 * chain.
 */
package com.norveto.pennavmap.models;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PointF;
import android.view.animation.LinearInterpolator;

import com.norveto.pennavmap.interfaces.SmoothLocationDelegate;
import com.norveto.pennavmap.models.ColorsPallete.Theme;
import com.norveto.pennavmap.ui.ToastMsg.ToastsMsgStatus;
import com.norveto.pennavmap.ui.ToastMsg.toastModels.ToastStatus;

import java.util.ArrayList;

import penguin.com.pennav.Model.Data.Floor.Floor;
import penguin.com.pennav.Model.PIPosition.PICLocation;
import penguin.com.pennav.Model.PIPosition.PILocation;
import penguin.com.pennav.Util.PILocationSharedData;
import penguin.com.pennav.Util.Util2D;
import penguin.com.pennav.renderer.PIRenderMap;

public class LocationModel {

    /**
     * The floor and venue on view, set by setFloorAndVenueInfo and -1 until then; drawLocation and
     * setShowStatus compare fixes against them.
     */
    private int floorId = -1;
    private int venueId = -1;
    public PIRenderMap renderer;
    /**
     * Longitude first, then latitude, taken from the fix's floatCoordinate.
     */
    public double[] currentPosition;
    public PILocation piLocation;
    public PILocation oldPiLocation;

    public LocationModel(PILocation piLocation, PIRenderMap renderer) {
        this.piLocation = piLocation;
        this.renderer = renderer;

        // The indicator is only positioned when the fix has a coordinate. The colour and opacity
        // calls below run in every case, so renderer must not be null.
        if (piLocation != null && piLocation.position != null && piLocation.position.floatCoordinate != null) {
            currentPosition = new double[]{piLocation.position.floatCoordinate.longitude, piLocation.position.floatCoordinate.latitude};
            renderer.updateLocationComponent(piLocation.position.floatCoordinate.longitude, piLocation.position.floatCoordinate.latitude, oldPiLocation != null && piLocation.floor.id != oldPiLocation.floor.id);
        }

        renderer.setLocationIndicatorColor(Theme.BlueDotColor.getvalue(), Color.WHITE, Theme.BlueDotAuraColor.getvalue());
        renderer.setLocationIndicatorOpacity(1.0);
        // Seeds the previous fix with the first one, so the first updateLocation has something to
        // compare against.
        oldPiLocation = piLocation;
    }

    /**
     * Reports the current piLocation and its floor to the delegate. Any exception is printed and
     * swallowed.
     */
    private void drawLocation(SmoothLocationDelegate smoothLocationDelegate) {
        try {
            if (smoothLocationDelegate != null)
                smoothLocationDelegate.onSmoothLocationChange(piLocation.floor, piLocation);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fixes whose float point is exactly (0,0) are ignored.
     */
    public void drawLocation(PILocation location, boolean showStats, SmoothLocationDelegate smoothLocationDelegate, boolean smoothLocationEnabled) {
        try {
            if (location.position.floatPoint.equals(new PointF(0, 0)))
                return;

            // Example: with venueId 5 and floorId 2 on view, a fix on venue 5, floor 3 turns
            // showStats off, so updateLocation hides the indicator. A fix in another venue keeps
            // showStats as passed.
            if (showStats && renderer != null && location.floor.VenueID == venueId && location.floor.id != this.floorId)
                showStats = false;

            if (showStats && renderer != null) {
                updateLocation(location, showStats, smoothLocationDelegate, smoothLocationEnabled);
                // After updateLocation, the delegate is told again, this time with the now-current
                // fix.
                drawLocation(smoothLocationDelegate);
            } else
                updateLocation(location, showStats, smoothLocationDelegate, smoothLocationEnabled);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The last visibility that setLastShowStatus applied, so setShowStatus runs only when the
     * value changes.
     */
    boolean lastShowStatus = false;

    public void updateLocation(PILocation piLocation, boolean showStats, SmoothLocationDelegate smoothLocationDelegate, boolean smoothLocationEnable) {
        try {
            // Compares the incoming fix with oldPiLocation as it stands before the shift on the
            // next two lines.
            boolean changeFloor = (oldPiLocation != null) && (piLocation.floor.id != oldPiLocation.floor.id);
            // Shifts the fixes so the animation code below reads old → new positions.
            oldPiLocation = this.piLocation;
            this.piLocation = piLocation;
            currentPosition = new double[]{piLocation.position.floatCoordinate.longitude, piLocation.position.floatCoordinate.latitude};

            // An off-campus fix with a non-zero GPS longitude is drawn at its GPS point and made
            // visible, with no animation and no delegate call.
            if ((piLocation.gps != null) && (piLocation.gps.longitude != 0f) && piLocation.offCampus) {
                renderer.updateLocationComponent(piLocation.gps.longitude, piLocation.gps.latitude, changeFloor);
                renderer.setLocationIndicatorVisibility(true);
                renderer.setLocationIndicatorAccuracyRadius(piLocation.accuracy);

            } else if (showStats) {
                Point connectedPoint = null;

                boolean sameEdge = true;

                // When the edge changes, connectedPoint becomes an endpoint the two edges share.
                // Example: old edge (A,B) and new edge (B,C) give B. Because p2 is checked second,
                // it wins if both endpoints match. Edges with no shared endpoint leave it null,
                // which later forces a jump.
                if (piLocation.edge.id !=
                        oldPiLocation.edge.id) {
                    sameEdge = false;

                    if (oldPiLocation.edge.p1.equals(piLocation.edge.p1)
                            || oldPiLocation.edge.p1.equals(piLocation.edge.p2))
                        connectedPoint = oldPiLocation.edge.p1;

                    if (oldPiLocation.edge.p2.equals(piLocation.edge.p1)
                            || oldPiLocation.edge.p2.equals(piLocation.edge.p2))
                        connectedPoint = oldPiLocation.edge.p2;
                }

                setSmoothness(smoothLocationEnable, sameEdge, connectedPoint, showStats, smoothLocationDelegate);

            } else
                smoothnessNotEnabled(false, smoothLocationDelegate);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds two legs, old position → shared point and shared point → new position, which are
     * queued and run one after the other.
     */
    private void prepareMultiAnimationLists(Point connectedPoint, SmoothLocationDelegate smoothLocationDelegate) {
        ArrayList<PointF> source = new ArrayList<>();
        source.add(oldPiLocation.position.floatPoint);
        source.add(new PointF(connectedPoint.x, connectedPoint.y));

        ArrayList<PointF> destination = new ArrayList<>();
        destination.add(new PointF(connectedPoint.x, connectedPoint.y));
        destination.add(piLocation.position.floatPoint);

        prepareMultiAnimation(source, destination, piLocation.floor, piLocation.accuracy, smoothLocationDelegate);
    }

    /**
     * Calls setShowStatus only when the requested visibility differs from the last one applied.
     */
    private void setLastShowStatus(boolean showStats) {
        if (lastShowStatus != showStats) {
            setShowStatus(showStats);
            lastShowStatus = showStats;
        }
    }

    /**
     * Cancels queued animations first, so a later animation frame cannot move the marker away from
     * the jump.
     */
    private void smoothnessNotEnabled(boolean showStats, SmoothLocationDelegate smoothLocationDelegate) {
        cancelAllAnimators();
        ChangeLocation(piLocation.floor, piLocation.accuracy, showStats, smoothLocationDelegate);
    }

    /**
     * Animates only when smoothing is enabled, the move is shorter than the floor's FarDist, and
     * the edge is the same or connected. Otherwise it jumps.
     */
    private void setSmoothness(boolean smoothLocationEnable, boolean sameEdge, Point connectedPoint, boolean showStats, SmoothLocationDelegate smoothLocationDelegate) {
        if (smoothLocationEnable) {

            // When this test is false, nothing is drawn for this fix.
            if (piLocation.position.floatPoint != oldPiLocation.position.floatPoint) {

                // The pixel distance is scaled by ScaleFactor. Example: 20 px × 0.5 = 10, so with
                // FarDist 8 it counts as far and the marker jumps; 10 px gives 5 and animates.
                double distance = Util2D.GetDistance2D(oldPiLocation.position.floatPoint, piLocation.position.floatPoint) * piLocation.floor.ScaleFactor;

                boolean farDistance = (distance >= piLocation.floor.settings.FarDist);

                if ((!farDistance) && (sameEdge || connectedPoint != null)) {
                    if (sameEdge)
                        prepareAnimation(oldPiLocation.position.floatPoint, piLocation.position.floatPoint, piLocation.floor, piLocation.accuracy, smoothLocationDelegate);
                    else
                        prepareMultiAnimationLists(connectedPoint, smoothLocationDelegate);

                } else
                    smoothnessNotEnabled(showStats, smoothLocationDelegate);
            }
        } else
            smoothnessNotEnabled(showStats, smoothLocationDelegate);
    }

    /**
     * While the current toast reports an active status and the fix is on campus, the indicator is
     * hidden. Otherwise, if the shared current location is on a different floor from the one on
     * view, it is redrawn through drawLocation without a delegate or smoothing. Failing both,
     * visibility is simply set to showStats.
     */
    public void setShowStatus(boolean showStats) {

        try {

            ToastStatus toast = ToastsMsgStatus.getCurrentStats();

            if (toast != null && toast.checkToastStatus() && !piLocation.offCampus)
                renderer.setLocationIndicatorVisibility(false);
            else {
                boolean renderNeeded = true;

                if (PILocationSharedData.CurrentPILocation != null && renderNeeded && showStats && PILocationSharedData.CurrentPILocation.floor.id != floorId) {
                    drawLocation(PILocationSharedData.CurrentPILocation, showStats, null, false);
                    return;
                }

                if (renderNeeded) {
                    if (renderer != null)
                        renderer.setLocationIndicatorVisibility(showStats);
                } else {
                    if (renderer != null)
                        renderer.setLocationIndicatorVisibility(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sets visibility directly, with none of the toast or floor checks; renderer must be non-null.
     */
    public void forceChangeShowStatus(boolean showStats) {
        renderer.setLocationIndicatorVisibility(showStats);
    }

    /**
     * Places the indicator without animation. It uses the GPS point for an off-campus fix that has
     * one, and the floor coordinate otherwise. The -1 values mean neither was available, so only
     * visibility and the accuracy radius change. The delegate is notified even when there is no
     * renderer.
     */
    public void ChangeLocation(Floor floor, float accuracy, boolean showStats, SmoothLocationDelegate smoothLocationDelegate) {
        if (renderer != null) {
            boolean changeFloor = (oldPiLocation != null) && (piLocation.floor.id != oldPiLocation.floor.id);
            double longitude = -1, latitude = -1;
            if (piLocation.offCampus && piLocation.gps != null) {
                longitude = piLocation.gps.longitude;
                latitude = piLocation.gps.latitude;
            } else if (piLocation.position != null && piLocation.position.floatCoordinate != null) {
                longitude = piLocation.position.floatCoordinate.longitude;
                latitude = piLocation.position.floatCoordinate.latitude;
            }
            if (longitude != -1 && latitude != -1)
                renderer.updateLocationComponent(longitude, latitude, changeFloor);
            renderer.setLocationIndicatorVisibility(showStats);
            renderer.setLocationIndicatorAccuracyRadius(accuracy);
        }
        if (smoothLocationDelegate != null)
            smoothLocationDelegate.onSmoothLocationChange(floor, piLocation);
    }

    /**
     * True only while cancelAllAnimators runs. The update listener then cancels its animator, the
     * end listener skips the chain, and the prepare methods add nothing.
     */
    boolean isPauseAnimation = false;

    public boolean cancelAllAnimators() {
        try {
            isPauseAnimation = true;

            // Only index 0 has been started, so it is the only one cancelled. The list is cleared
            // and its listeners removed before cancel, so its end callback cannot start a queued
            // animator. Returns false if anything throws.
            if (listValueAnimator.size() > 0) {
                ValueAnimator valueAnimatorTmp = listValueAnimator.get(0);
                listValueAnimator.clear();

                valueAnimatorTmp.removeAllListeners();
                valueAnimatorTmp.cancel();
            }
            listValueAnimator.clear();
            isPauseAnimation = false;
            return true;
        } catch (Exception e) {
            isPauseAnimation = false;
            return false;
        }
    }

    /**
     * Builds a one-second linear move from source to destination on the given floor. Position
     * comes from the animated fraction (0 to 1), not from the animated value.
     */
    public ValueAnimator createValueAnimator(PointF source, PointF destination, Floor floor, float accuracy, SmoothLocationDelegate smoothLocationDelegate) {

        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1000000);
        int duration = 1000;

        valueAnimator.setDuration(duration);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(animation -> {
            if (isPauseAnimation) {
                valueAnimator.removeAllListeners();
                valueAnimator.cancel();
                return;
            }

            float value = animation.getAnimatedFraction();

            // Linear interpolation between source and destination
            float displayY = (destination.y * value) + (source.y * (1 - value));
            // Example: source (0,0), destination (10,20), fraction 0.25 gives (2.5, 5).
            float displayX = (destination.x * value) + (source.x * (1 - value));

            PointF lastPosition = new PointF(displayX, displayY);
            if (destination.equals(source)) {
                lastPosition = destination;
            }

            // Converts the interpolated floor point to longitude and latitude for the renderer.
            PICLocation gpsLocation = floor.ConvertToGPSLocation(lastPosition);
            // No conversion for this floor: the stored coordinate is used instead.
            if (gpsLocation == null) {
                ChangeLocation(floor, accuracy, true, smoothLocationDelegate);
                return;
            }
            if (renderer != null) {
                // The same floor-change flag is sent on every frame, since neither fix changes
                // while the animation runs.
                boolean changeFloor = (oldPiLocation != null) && (piLocation.floor.id != oldPiLocation.floor.id);
                renderer.updateLocationComponent(gpsLocation.longitude, gpsLocation.latitude, changeFloor);
                renderer.setLocationIndicatorVisibility(true);
                renderer.setLocationIndicatorAccuracyRadius(accuracy);
            }
            // The delegate is notified on every frame, with the latest fix rather than the
            // interpolated point.
            if (smoothLocationDelegate != null)
                smoothLocationDelegate.onSmoothLocationChange(floor, piLocation);

        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (isPauseAnimation) {
                    return;
                }
                // Drop the finished animator and start the next queued one
                int index = 0;
                if (listValueAnimator.size() > 0) {
                    listValueAnimator.remove(index);
                    if (listValueAnimator.size() > 0) {
                        // Index 0 is now the next queued animator, which has not been started yet.
                        listValueAnimator.get(index).start();
                    }
                }
            }
        });

        return valueAnimator;
    }

    /**
     * Queue of pending moves; index 0 is the one running, and later entries wait until it ends.
     */
    ArrayList<ValueAnimator> listValueAnimator = new ArrayList<>();

    /**
     * Starts the new animator at once only if the queue was empty; otherwise it waits behind the
     * running one.
     */
    protected void prepareAnimation(PointF source, PointF destination, Floor floor, float accuracy, SmoothLocationDelegate smoothLocationDelegate) {
        if (isPauseAnimation) {
            return;
        }

        boolean isReadyForAnimation = listValueAnimator.size() == 0;
        ValueAnimator valueAnimator = createValueAnimator(source, destination, floor, accuracy, smoothLocationDelegate);
        listValueAnimator.add(valueAnimator);

        if (isReadyForAnimation) {
            listValueAnimator.get(0).start();
        }
    }

    /**
     * Pairs sources and destinations by index, so destinationList must be at least as long as
     * sourceList. All legs are queued before the first is started.
     */
    public void prepareMultiAnimation(ArrayList<PointF> sourceList, ArrayList<PointF> destinationList, Floor floor, float accuracy, SmoothLocationDelegate smoothLocationDelegate) {
        if (isPauseAnimation) {
            return;
        }

        boolean isReadyForAnimation = listValueAnimator.size() == 0;
        for (int i = 0; i < sourceList.size(); i++) {
            ValueAnimator valueAnimator = createValueAnimator(sourceList.get(i), destinationList.get(i), floor, accuracy, smoothLocationDelegate);
            listValueAnimator.add(valueAnimator);
        }
        if (isReadyForAnimation) {
            listValueAnimator.get(0).start();
        }
    }

    //Nullablity Check Uitls
    public boolean isOffCampus() {
        // The accessors below that read piLocation without a null check throw after release or
        // before a fix exists; the matching check methods return false in those cases.
        return piLocation != null && piLocation.offCampus;
    }

    public boolean checkFloorNullability() {
        return piLocation != null && piLocation.floor != null;
    }

    public boolean checkMatchingPointsNullability() {
        return piLocation != null && piLocation.getMatchingPoints() != null && piLocation.getMatchingPoints().point != null;
    }

    public boolean isCurrentFloorConnected(Floor currentFloor) {
        // True if any connected-data entry is on a floor with the same id as currentFloor.
        return piLocation.connectedData.stream().anyMatch(f -> f.floor.id == currentFloor.id);
    }

    public boolean checkOutDoorOrOffCampus() {
        // True if either flag is set, unlike checkCampusMode, which needs both.
        return piLocation.venue.isDefault || piLocation.offCampus;
    }

    public boolean isVenueDefault() {
        return piLocation != null && piLocation.venue != null && piLocation.venue.isDefault;
    }

    public boolean isFloorDefault() {
        return piLocation != null && piLocation.floor != null && piLocation.floor.isDefault;
    }

    public boolean isPiLocationFloorUnderGround() {
        return piLocation != null && piLocation.floor != null && piLocation.floor.isUnderground;
    }

    public boolean checkCampusMode() {
        return piLocation.venue.isDefault && piLocation.offCampus;
    }

    public PointF getPiLocationFloatPoint() {
        return piLocation.position.floatPoint;
    }

    public PointF getMatchingFloatPoint() {
        return piLocation.getMatchingPoints().floatPoint;
    }

    public double[] getCurrentPosition() {
        // Builds a new array from piLocation on each call instead of returning the stored
        // currentPosition.
        return new double[]{piLocation.position.floatCoordinate.longitude, piLocation.position.floatCoordinate.latitude};
    }

    public boolean checkCurrentPositionNullability() {
        return piLocation != null && piLocation.position != null && piLocation.position.floatCoordinate != null;
    }

    public double positionFloorZoomLevel() {
        return piLocation.floor.settings.defaultZoomLevel;
    }

    public PICLocation getGpsPoints() {
        return piLocation.gps;
    }

    /**
     * Sets the floor and venue on view that drawLocation and setShowStatus compare fixes against.
     */
    public void setFloorAndVenueInfo(int floorId, int venueId) {
        this.venueId = venueId;
        this.floorId = floorId;
    }

    public int getVenueId() {
        return piLocation.venue.ID;
    }

    public int getFloorId() {
        return piLocation.floor.id;
    }

    public Floor getPiLocationFloor(){
        return piLocation.floor;
    }

    /**
     * Drops all references. After this, the null-checking helpers return false and the unchecked
     * accessors throw.
     */
    public void release() {
        oldPiLocation = null;
        piLocation = null;
        renderer = null;
        currentPosition = null;


    }
}
