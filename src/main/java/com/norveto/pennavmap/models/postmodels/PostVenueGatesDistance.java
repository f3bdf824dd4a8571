/*
 * Request for distances to a destination venue's gates from a source position, with a
 * handicap-user flag and navigation-avoid options. The full constructor sets the position (x, y,
 * floor, edge). The short one leaves those at 0 for callers that have no position. Neither
 * constructor sets sourcePoiId; only setSourcePoiId does, and it defaults to 0. Most setters
 * return this for chaining, but setHandicapUser and setSourcePoiId return void.
 */
package com.norveto.pennavmap.models.postmodels;

import androidx.annotation.Keep;

import penguin.com.pennav.Model.NavigationAvoid;

@Keep
public class PostVenueGatesDistance {

    private int sourcePoiId;
    private int x;
    private int y;
    private int floorId;
    private int edgeId;
    private int destVenueID;
    private boolean HandicapUser;
    /**
     * Both constructors assign this, so the initializer only shows the default of null.
     */
    private NavigationAvoid navigationAvoid = null;

    public PostVenueGatesDistance(int x, int y, int floorId, int edgeId, int destVenueID, boolean HandicapUser, NavigationAvoid navigationAvoid) {
        this.x = x;
        this.y = y;
        this.floorId = floorId;
        this.edgeId = edgeId;
        this.destVenueID = destVenueID;
        this.HandicapUser = HandicapUser;
        this.navigationAvoid = navigationAvoid;
    }

    /**
     * For example, new PostVenueGatesDistance(5, true, null) leaves x, y, floorId and edgeId at 0
     * and sets destVenueID to 5.
     */
    public PostVenueGatesDistance(int destVenueID, boolean HandicapUser, NavigationAvoid navigationAvoid) {
        this.destVenueID = destVenueID;
        this.HandicapUser = HandicapUser;
        this.navigationAvoid = navigationAvoid;
    }



    public int getX() {
        return x;
    }

    public PostVenueGatesDistance setX(int x) {
        this.x = x;
        return this;
    }

    public int getY() {
        return y;
    }

    public PostVenueGatesDistance setY(int y) {
        this.y = y;
        return this;
    }

    public int getFloorId() {
        return floorId;
    }

    public PostVenueGatesDistance setFloorId(int floorId) {
        this.floorId = floorId;
        return this;
    }

    public int getEdgeId() {
        return edgeId;
    }

    public PostVenueGatesDistance setEdgeId(int edgeId) {
        this.edgeId = edgeId;
        return this;
    }

    public int getDestVenueID() {
        return destVenueID;
    }

    public PostVenueGatesDistance setDestVenueID(int destVenueID) {
        this.destVenueID = destVenueID;
        return this;
    }

    public boolean isHandicapUser() {
        return HandicapUser;
    }

    public void setHandicapUser(boolean handicapUser) {
        HandicapUser = handicapUser;
    }

    public NavigationAvoid getNavigationAvoid() {
        return navigationAvoid;
    }

    public PostVenueGatesDistance setNavigationAvoid(NavigationAvoid navigationAvoid) {
        this.navigationAvoid = navigationAvoid;
        return this;
    }

    public int getSourcePoiId() {
        return sourcePoiId;
    }

    public void setSourcePoiId(int sourcePoiId) {
        this.sourcePoiId = sourcePoiId;
    }

    /**
     * Leaves out sourcePoiId and navigationAvoid, so text built from it does not show those
     * values.
     */
    @Override
    public String toString() {
        return "PostVenueGatesDistance{" +
                "x=" + x +
                ", y=" + y +
                ", floorId=" + floorId +
                ", edgeId=" + edgeId +
                ", destVenueID=" + destVenueID +
                ", HandicapUser=" + HandicapUser +
                '}';
    }
}
