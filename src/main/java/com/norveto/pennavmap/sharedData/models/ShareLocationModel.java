/*
 * Describes a shared position: floor, edge, planar x/y, latitude and longitude, plus the floor and
 * venue looked up from the floor ID. prepareDataToHash joins ten values with commas in a fixed
 * order, and getHashedUrl passes that string to the hashing helper. createShareModel takes the ten
 * decoded strings in the same order and rebuilds the model. The floor and venue are not in the
 * payload, so the builder fetches them from PIDBManager after the floor ID is set. The favourite
 * response model is carried only through the builder and never enters the hashed string.
 */
package com.norveto.pennavmap.sharedData.models;

import com.norveto.pennavmap.db.CampusDatabaseManager;
import com.norveto.pennavmap.models.FavouriteResponseModel;
import com.norveto.pennavmap.sharedData.HashingHelper;
import com.norveto.pennavmap.utils.MConstants;

import penguin.com.pennav.Model.Data.Floor.Floor;
import penguin.com.pennav.Model.Data.Venue.Venue;
import penguin.com.pennav.PIDBManager;

/** Create share data model*/
public class ShareLocationModel extends ShareBaseModel {
    private int floorID, edgeID;
    private float x, y;
    private double longitude, latitude;
    /**
     * Resolved from floorID by setFloorAndVenue; null when no floor matches or when that step is
     * skipped.
     */
    private Floor floor;
    private Venue venue;
    private FavouriteResponseModel favouriteResponseModel;

    public int getFloorID() {
        return floorID;
    }

    public int getEdgeID() {
        return edgeID;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public Floor getFloor() {
        return floor;
    }

    public Venue getVenue() {
        return venue;
    }

    public FavouriteResponseModel getFavouriteResponseModel() {
        return favouriteResponseModel;
    }

    private ShareLocationModel(Builder builder) {
        super(builder);
        this.floorID = builder.floorID;
        this.edgeID = builder.edgeID;
        this.x = builder.x;
        this.y = builder.y;
        this.longitude = builder.longitude;
        this.latitude = builder.latitude;
        this.floor = builder.floor;
        this.venue = builder.venue;
        this.favouriteResponseModel = builder.favouriteResponseModel;
    }

    /** check if is outdoor or indoor*/
    public boolean isOutdoor(){
        // A null floor counts as indoor; otherwise the floor's isDefault flag decides.
        return floor != null && floor.isDefault;
    }

    public static class Builder extends ShareBaseModel.Builder<Builder>{
        private int floorID, edgeID;
        private float x, y;
        private double longitude, latitude;
        private Floor floor;
        private Venue venue;
        private FavouriteResponseModel favouriteResponseModel;

        public Builder floorID(int floorID) {
            this.floorID = floorID;
            return self();
        }

        public Builder setEdgeID(int edgeID) {
            this.edgeID = edgeID;
            return self();
        }

        public Builder setX(float x) {
            this.x = x;
            return self();
        }

        public Builder setY(float y) {
            this.y = y;
            return self();
        }

        public Builder setLongitude(double longitude) {
            this.longitude = longitude;
            return self();
        }

        public Builder setLatitude(double latitude) {
            this.latitude = latitude;
            return self();
        }

        /**
         * Reads this.floorID, so it must be chained after floorID(); called earlier, it looks up
         * whatever ID was set before, 0 by default. The venue is fetched only when a floor is
         * found, otherwise it stays null.
         */
        public Builder setFloorAndVenue() {
            this.floor = PIDBManager.getFloorByID(this.floorID);
            if (this.floor != null)
                this.venue = PIDBManager.getVenueByID(this.floor.VenueID);
            return self();
        }

        public Builder setFavouriteResponseModel(FavouriteResponseModel favouriteResponseModel) {
            this.favouriteResponseModel = favouriteResponseModel;
            return self();
        }

        @Override
        protected Builder self() {
            return this;
        }

        @Override
        public ShareLocationModel build() {
            return new ShareLocationModel(this);
        }
    }

    @Override
    public String getHashedUrl() {
        return HashingHelper.getInstance().hashUrl(prepareDataToHash());
    }

    /** The data to hash: floorID, edgeID, x, y, latitude, longitude, dataUrl, dataServiceName, campusID, type*/
    public String prepareDataToHash() {
        // Float and double values go through Java's string conversion, e.g. x = 12.5f becomes
        // "12.5", which Float.parseFloat in createShareModel reads back unchanged. The campus ID
        // comes from the current campus manager, not this model's campusID, while type is this
        // model's own string.
        return getFloorID() + "," +
                getEdgeID() + "," +
                getX() + "," +
                getY() + "," +
                getLatitude() + "," +
                getLongitude() + "," +
                MConstants.SERVICE_URL + "," +
                MConstants.SERVICE_NAME + "," +
                CampusDatabaseManager.getInstance().getCampusId() + "," +
                getType();
    }

    /** hashedData: floorID, edgeID, x, y, latitude, longitude, dataUrl, dataServiceName, campusID, type*/
    public static ShareLocationModel createShareModel(String[] hashedData) {
        // The campus ID is at index 8 and the type at index 9, although they are set first and
        // last here; each index must match prepareDataToHash. setFloorAndVenue runs after floorID
        // so the lookup sees the parsed ID.
        return new Builder()
                .campusID(Integer.parseInt(hashedData[8]))
                .floorID(Integer.parseInt(hashedData[0]))
                .setEdgeID(Integer.parseInt(hashedData[1]))
                .setX(Float.parseFloat(hashedData[2]))
                .setY(Float.parseFloat(hashedData[3]))
                .setLatitude(Double.parseDouble(hashedData[4]))
                .setLongitude(Double.parseDouble(hashedData[5]))
                .dataUrl(hashedData[6])
                .dataServiceName(hashedData[7])
                .type(hashedData[9])
                .setFloorAndVenue()
                .build();
    }


}
