/*
 * Describes a shared point of interest by its ID. prepareDataToHash joins five values with commas,
 * and getHashedUrl passes that string to the hashing helper. createShareModel rebuilds a model
 * from the five decoded strings in the same order.
 */
package com.norveto.pennavmap.sharedData.models;

import com.norveto.pennavmap.db.CampusDatabaseManager;
import com.norveto.pennavmap.sharedData.HashingHelper;
import com.norveto.pennavmap.utils.MConstants;

/** Create share data model*/
public class SharePoiModel extends ShareBaseModel {
    private int poiId;

    private SharePoiModel(Builder builder) {
        super(builder);
        poiId = builder.poiId;
    }

    public int getPoiId() {
        return poiId;
    }

    public static class Builder extends ShareBaseModel.Builder<Builder>{
        private int poiId;

        public Builder poiId(int sharedId) {
            this.poiId = sharedId;
            return self();
        }

        @Override
        protected Builder self() {
            return this;
        }

        @Override
        public SharePoiModel build() {
            return new SharePoiModel(this);
        }
    }

    @Override
    public String getHashedUrl() {
        return HashingHelper.getInstance().hashUrl(prepareDataToHash());
    }

    /** The data to hash: poiId, campusID, dataUrl, dataServiceName, type*/
    public String prepareDataToHash(){
        // The campus ID is read from the current campus manager rather than this model; e.g. POI
        // 42 on campus 7 with type "poi" gives "42,7,<SERVICE_URL>,<SERVICE_NAME>,poi". A null
        // type is appended as "null".
        return getPoiId() + "," +
                CampusDatabaseManager.getInstance().getCampusId() + "," +
                MConstants.SERVICE_URL + "," +
                MConstants.SERVICE_NAME + "," +
                getType();
    }

    /** hashedData: poiId, campusID, dataUrl, dataServiceName, type*/
    public static SharePoiModel createShareModel(String[] hashedData) {
        // Indexes 0 and 1 must be integers, or parseInt throws NumberFormatException; fewer than
        // five entries throw ArrayIndexOutOfBoundsException.
        return new SharePoiModel.Builder()
                .poiId(Integer.parseInt(hashedData[0]))
                .campusID(Integer.parseInt(hashedData[1]))
                .dataUrl(hashedData[2])
                .dataServiceName(hashedData[3])
                .type(hashedData[4])
                .build();
    }


}
