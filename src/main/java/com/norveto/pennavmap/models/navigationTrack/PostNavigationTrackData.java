/*
 * Builds the payload for posting a navigation track event. The constructor copies the shared
 * session, user, event and timestamp fields from a BaseNavigationTrackData and fills the source
 * position from a PILocation, leaving any missing part at its zero default. setDestinationData
 * then runs in the background to fill the destination fields. When a source station is given, it
 * also overwrites the source fields from that station, either by looking up POI geometry in the
 * Room database or by reading the station's stored location. These fields are written on the async
 * thread, so callers should wait on the returned future before reading or sending the object.
 */
package com.norveto.pennavmap.models.navigationTrack;

import android.content.Context;

import androidx.annotation.Keep;

import com.norveto.pennavmap.db.RoomDB;
import com.norveto.pennavmap.enums.NavigationType;
import com.norveto.pennavmap.models.POIsPolygonModel;
import com.norveto.pennavmap.models.station.StationModel;

import java.util.concurrent.CompletableFuture;

import penguin.com.pennav.Model.PIPosition.PILocation;
import penguin.com.pennav.PIDBManager;

@Keep
public class PostNavigationTrackData {
    public String sessionId;
    public String navigationSessionId;
    public int userId = -1;
    public String userName = "-1";
    public String eventType;
    public long ts;

    public int sourceVenueId;
    public int sourceFloorId;
    public int sourceEdgeId;
    public int sourceX;
    public int sourceY;
    public double sourceLongitude;
    public double sourceLatitude;
    public String destinationType;
    /**
     * Stays -1 when the destination is not a POI and has no location, so that case can be told
     * apart from a real id.
     */
    public int destinationId = -1;
    public int destinationVenueId;
    public int destinationFloorId;
    public int destinationEdgeId;
    public int destinationX;
    public int destinationY;
    public double destinationLongitude;
    public double destinationLatitude;
    public String sourceType;
    public int sourceId;
    public boolean isDestination;

    public PostNavigationTrackData(BaseNavigationTrackData baseData, PILocation piPosition) {
        this.sessionId = baseData.sessionId;
        this.navigationSessionId = baseData.navigationSessionId;
        this.userId = baseData.userId;
        this.userName = baseData.userName;
        this.eventType = baseData.eventType;
        this.ts = baseData.ts;

        // Each piece of the position is null-checked separately, so a location missing only its
        // edge still supplies venue, floor and coordinates. A null piPosition leaves every source
        // field at 0.
        if (piPosition != null) {
            if (piPosition.venue != null) {
                this.sourceVenueId = piPosition.venue.ID;
            }

            if (piPosition.floor != null) {
                this.sourceFloorId = piPosition.floor.id;
            }

            if (piPosition.edge != null) {
                this.sourceEdgeId = piPosition.edge.id;
            }

            if (piPosition.position != null) {
                if (piPosition.position.point != null) {
                    this.sourceX = piPosition.position.point.x;
                    this.sourceY = piPosition.position.point.y;
                }

                if (piPosition.position.floatCoordinate != null) {
                    this.sourceLongitude = piPosition.position.floatCoordinate.longitude;
                    this.sourceLatitude = piPosition.position.floatCoordinate.latitude;
                }
            }
        }
    }

    /**
     * destinationStation must not be null, but sourceStation may be. When sourceStation is null,
     * the source values set by the constructor are kept and sourceType stays null.
     */
    public CompletableFuture<Void> setDestinationData(Context mContext, StationModel destinationStation, StationModel sourceStation, boolean isLastDestination) {
        return CompletableFuture.runAsync(() -> {

            if (destinationStation.getNavigationType().equals(NavigationType.PoI)) {
                // This Room query runs on the async thread, off the caller's thread. If no POI row
                // matches, the venue, floor and coordinate fields keep their previous values.
                POIsPolygonModel poIsPolygonModel = RoomDB.getDatabase(mContext).poiPolygonsDao().getByID(String.valueOf(destinationStation.getPoiId()));

                this.destinationType = destinationStation.getNavigationType().getTypeKey();
                this.destinationId = destinationStation.getPoiId();
                // POIs are areas rather than graph edges, so the edge id is marked -1 instead of
                // being left at 0.
                this.destinationEdgeId = -1;

                if (poIsPolygonModel != null) {
                    this.destinationVenueId = poIsPolygonModel.getVenueId();
                    this.destinationFloorId = poIsPolygonModel.getFloorId();

                    if (poIsPolygonModel.getZoneCenterPoint() != null) {
                        if (poIsPolygonModel.getZoneCenterPoint().getXY() != null) {
                            this.destinationX = poIsPolygonModel.getZoneCenterPoint().getXY().getX();
                            this.destinationY = poIsPolygonModel.getZoneCenterPoint().getXY().getY();
                        }

                        if (poIsPolygonModel.getZoneCenterPoint().getLongLat() != null) {
                            this.destinationLongitude = poIsPolygonModel.getZoneCenterPoint().getLongLat().getLongitude();
                            this.destinationLatitude = poIsPolygonModel.getZoneCenterPoint().getLongLat().getLatitude();
                        }
                    }
                }
            } else {
                this.destinationType = destinationStation.getNavigationType().getTypeKey();
                // When the location is null, only destinationType is written and the other
                // destination fields keep their defaults.
                if (destinationStation.getLocation() != null) {
                    this.destinationId = destinationStation.getLocation().getStationId();
                    // The venue is not stored on the location, so it is looked up from the floor
                    // id.
                    this.destinationVenueId = PIDBManager.getVenueIdByFloorId(destinationStation.getLocation().getFloorId());
                    this.destinationFloorId = destinationStation.getLocation().getFloorId();
                    this.destinationEdgeId = destinationStation.getLocation().getEdgeId();
                    this.destinationX = destinationStation.getLocation().getPointX();
                    this.destinationY = destinationStation.getLocation().getPointY();
                    this.destinationLongitude = destinationStation.getLocation().getLongitude();
                    this.destinationLatitude = destinationStation.getLocation().getLatitude();
                }

            }


            if (sourceStation != null) {
                if (sourceStation.getNavigationType().equals(NavigationType.PoI)) {
                    POIsPolygonModel sourcePOiModel = RoomDB.getDatabase(mContext).poiPolygonsDao().getByID(String.valueOf(sourceStation.getPoiId()));
                    this.sourceId = sourceStation.getPoiId();
                    this.sourceType = sourceStation.getNavigationType().getTypeKey();
                    this.sourceEdgeId = -1;

                    if (sourcePOiModel != null) {
                        this.sourceVenueId = sourcePOiModel.getVenueId();
                        this.sourceFloorId = sourcePOiModel.getFloorId();

                        if (sourcePOiModel.getZoneCenterPoint() != null) {

                            if (sourcePOiModel.getZoneCenterPoint().getXY() != null) {
                                this.sourceX = sourcePOiModel.getZoneCenterPoint().getXY().getX();
                                this.sourceY = sourcePOiModel.getZoneCenterPoint().getXY().getY();
                            }

                            if (sourcePOiModel.getZoneCenterPoint().getLongLat() != null) {
                                this.sourceLongitude = sourcePOiModel.getZoneCenterPoint().getLongLat().getLongitude();
                                this.sourceLatitude = sourcePOiModel.getZoneCenterPoint().getLongLat().getLatitude();
                            }
                        }
                    }
                } else {
                    this.sourceType = sourceStation.getNavigationType().getTypeKey();
                    if (sourceStation.getLocation() != null) {
                        this.sourceId = sourceStation.getLocation().getStationId();
                        this.sourceVenueId = PIDBManager.getVenueIdByFloorId(sourceStation.getLocation().getFloorId());
                        this.sourceFloorId = sourceStation.getLocation().getFloorId();
                        this.sourceEdgeId = sourceStation.getLocation().getEdgeId();
                        this.sourceX = sourceStation.getLocation().getPointX();
                        this.sourceY = sourceStation.getLocation().getPointY();
                        this.sourceLongitude = sourceStation.getLocation().getLongitude();
                        this.sourceLatitude = sourceStation.getLocation().getLatitude();
                    }
                }

                // Runs after the branches above have set sourceType, so the replacement with the
                // shared-location key is the value that remains.
                if (sourceStation.getNavigationType().getTypeKey().equals(NavigationType.UserLocation.getTypeKey())) {
                    this.sourceType = NavigationType.SharedLocation.getTypeKey();
                }
            }

            // Like the source case, this must come after the branch that sets destinationType, or
            // the replacement would be overwritten.
            if (destinationStation.getNavigationType().getTypeKey().equals(NavigationType.UserLocation.getTypeKey())) {
                this.destinationType = NavigationType.SharedLocation.getTypeKey();
            }

            this.isDestination = isLastDestination;
        });
    }
}
