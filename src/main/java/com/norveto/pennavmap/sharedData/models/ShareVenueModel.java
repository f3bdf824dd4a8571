/*
 * Describes a shared venue by its ID, using the same five-field layout as the POI model.
 * getHashedUrl hashes the string from prepareDataToHash, and createShareModel reverses it by
 * position.
 */
package com.norveto.pennavmap.sharedData.models;

import com.norveto.pennavmap.db.CampusDatabaseManager;
import com.norveto.pennavmap.sharedData.HashingHelper;
import com.norveto.pennavmap.utils.MConstants;

/** Create share data model*/
public class ShareVenueModel extends ShareBaseModel {
    /**
     * Set only through Builder.venueId; 0 when the builder never received one.
     */
    private int venueId;

    private ShareVenueModel(Builder builder) {
        super(builder);
        venueId = builder.venueId;
    }

    public int getVenueId() {
        return venueId;
    }

    public static class Builder extends ShareBaseModel.Builder<Builder>{
        private int venueId;

        public Builder venueId(int sharedId) {
            this.venueId = sharedId;
            return self();
        }

        @Override
        protected Builder self() {
            return this;
        }

        @Override
        public ShareVenueModel build() {
            return new ShareVenueModel(this);
        }
    }

    @Override
    public String getHashedUrl() {
        return HashingHelper.getInstance().hashUrl(prepareDataToHash());
    }

    /** The data to hash: venueId, campusID, dataUrl, dataServiceName, type*/
    public String prepareDataToHash(){
        // The campus ID comes from the current campus manager, not the campusID stored in this
        // model; e.g. venue 5 on campus 2 with type "venue" gives
        // "5,2,<SERVICE_URL>,<SERVICE_NAME>,venue".
        return getVenueId() + "," +
                CampusDatabaseManager.getInstance().getCampusId() + "," +
                MConstants.SERVICE_URL + "," +
                MConstants.SERVICE_NAME + "," +
                getType();
    }

    /** hashedData: venueId, campusID, dataUrl, dataServiceName, type*/
    public static ShareVenueModel createShareModel(String[] hashedData) {
        // Reading by fixed index means the array needs at least five entries, and the first two
        // must parse as integers.
        return new ShareVenueModel.Builder()
                .venueId(Integer.parseInt(hashedData[0]))
                .campusID(Integer.parseInt(hashedData[1]))
                .dataUrl(hashedData[2])
                .dataServiceName(hashedData[3])
                .type(hashedData[4])
                .build();
    }


}
