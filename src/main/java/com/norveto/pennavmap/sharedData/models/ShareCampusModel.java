/*
 * Builds a campus shared link whose hashed payload is four comma-separated fields, and rebuilds a
 * model by reading the same four positions back in createShareModel.
 */
package com.norveto.pennavmap.sharedData.models;

import com.norveto.pennavmap.db.CampusDatabaseManager;
import com.norveto.pennavmap.sharedData.HashingHelper;
import com.norveto.pennavmap.sharedData.enums.OpenSharedType;
import com.norveto.pennavmap.utils.MConstants;

/** Create share data model*/
public class ShareCampusModel extends ShareBaseModel {

    private ShareCampusModel(Builder builder) {
        super(builder);
    }

    public static class Builder extends ShareBaseModel.Builder<Builder>{
        @Override
        protected Builder self() {
            return this;
        }

        @Override
        public ShareCampusModel build() {
            return new ShareCampusModel(this);
        }
    }

    /** The data to hash: campusID, dataUrl, serviceName, type*/
    public String prepareDataToHash(){
        // Reads the current campus and the service constants rather than this model's fields, and
        // always uses the campus type; e.g. current campus 3 gives
        // "3,<SERVICE_URL>,<SERVICE_NAME>,campus".
        return CampusDatabaseManager.getInstance().getCampusId() + "," +
                MConstants.SERVICE_URL + "," +
                MConstants.SERVICE_NAME + "," +
                OpenSharedType.CAMPUS.getType();
    }

    @Override
    public String getHashedUrl() {
        return HashingHelper.getInstance().hashUrl(prepareDataToHash());
    }

    /** hashedData: campusID, dataUrl, serviceName, type*/
    public static ShareCampusModel createShareModel(String[] hashedData) {
        // The index order must match prepareDataToHash; a non-numeric first entry throws
        // NumberFormatException, and fewer than four entries throw ArrayIndexOutOfBoundsException.
        return new Builder()
                .campusID(Integer.parseInt(hashedData[0]))
                .dataUrl(hashedData[1])
                .dataServiceName(hashedData[2])
                .type(hashedData[3])
                .build();
    }

}
