/*
 * Decodes a hashed share link into a typed share model, keeps it as the process-wide current model
 * and hands it to a registered callback. handleSharedLocation calls SharedType, which runs
 * parsingData and deHashUrl to rebuild the model, then checks it against this app's service URL
 * and name. getFloorId, openSharedSheetType and getInfoShared all read that stored model, so they
 * reflect the last parse or setInfoShared call. generateSharedLink either creates and shares a
 * deep link or hands the hash to the SDK delegate.
 */
package com.norveto.pennavmap.sharedData;

import android.content.Context;

import com.norveto.pennavmap.PlugAndPlaySDK;
import com.norveto.pennavmap.enums.SourceSelectedPoiType;
import com.norveto.pennavmap.sharedData.enums.OpenSharedType;
import com.norveto.pennavmap.sharedData.models.ShareBaseModel;
import com.norveto.pennavmap.sharedData.models.ShareCampusModel;
import com.norveto.pennavmap.sharedData.models.ShareLocationModel;
import com.norveto.pennavmap.sharedData.models.SharePoiModel;
import com.norveto.pennavmap.sharedData.models.ShareVenueModel;
import com.norveto.pennavmap.utils.MConstants;

public class SharedLocationManager {

    private SharedLocationCallBack sharedLocationCallBack;
    /**
     * Without a callback, handleSharedLocation does nothing, not even parsing.
     */
    public void setSharedLocationCallBack(SharedLocationCallBack sharedLocationCallBack) {
        this.sharedLocationCallBack = sharedLocationCallBack;
    }

    /**
     * Replaced on each parse, with null when the link fails to decode, but left as it is for a
     * null or empty link.
     */
    private ShareBaseModel shareModel;
    public ShareBaseModel getInfoShared() {
        return shareModel;
    }

    public void setInfoShared(ShareBaseModel infoShared) {
        this.shareModel = infoShared;
    }
    public int getFloorId() {
        // Only location shares carry a floor; any other model, or none, gives -1.
        if (shareModel instanceof ShareLocationModel) {
            return ((ShareLocationModel) shareModel).getFloorID();
        }
        return -1;
    }

    private static SharedLocationManager instance;

    public static SharedLocationManager getInstance() {
        if (instance == null) {
            synchronized (SharedLocationManager.class) {
                if (instance == null) {
                    instance = new SharedLocationManager();
                }
            }
        }
        return instance;
    }

    public void handleSharedLocation(String sharedUrl) {
        if (sharedUrl == null || sharedUrl.isEmpty()) return;
        if (sharedLocationCallBack != null) {
            // SharedType reparses the URL and replaces shareModel; a link it rejects (NOTHING) is
            // not opened.
            OpenSharedType type = SharedType(sharedUrl);
            if (type != OpenSharedType.NOTHING)
                sharedLocationCallBack.OpenShared(shareModel);
        }
    }

    public void parsingData(String sharedUrl) {
        if (sharedUrl == null || sharedUrl.isEmpty()) return;
        shareModel = deHashUrl(sharedUrl);
    }

    public <T extends ShareBaseModel> T deHashUrl(String sharedLinkHash) {

        // The hash is decoded to a comma-separated string whose last field names the share type.
        String urlDecode = HashingHelper.getInstance().decode(sharedLinkHash);
        if (urlDecode == null) return null;
        String[] parts = urlDecode.split(",");
        // Example: a decoded string without a comma gives one part and returns null; "a,b" gives
        // two parts and looks up type "b".
        if (parts.length <= 1) return null;
        T shareLocation = null;
        OpenSharedType type = OpenSharedType.fromType(parts[parts.length - 1]);

        // An unknown type name yields no model.
        if (type == null) return null;
        try {
            // The factory for the named type reads the fields; a missing or non-numeric field
            // throws one of the caught exceptions and yields null, and a type with no case here
            // also leaves the result null.
            switch (type) {
                case Location -> shareLocation = (T) ShareLocationModel.createShareModel(parts);
                case CAMPUS -> shareLocation = (T) ShareCampusModel.createShareModel(parts);
                case VENUE -> shareLocation = (T) ShareVenueModel.createShareModel(parts);
                case POI -> shareLocation = (T) SharePoiModel.createShareModel(parts);
            }
        } catch (ArrayIndexOutOfBoundsException | NumberFormatException e) {
            return null;
        }
        return shareLocation;
    }

    public OpenSharedType SharedType(String sharedUrl) {
        if (sharedUrl == null || sharedUrl.isEmpty()) return OpenSharedType.NOTHING;

        parsingData(sharedUrl);
        // A model built for another service URL or service name is rejected the same way as one
        // that failed to decode.
        if (shareModel == null || !shareModel.getDataUrl().equals(MConstants.SERVICE_URL) || !shareModel.getDataServiceName().equals(MConstants.SERVICE_NAME))
            return OpenSharedType.NOTHING;
        if (shareModel != null) {
            // Any stored type other than POI, VENUE or CAMPUS is reported as Location.
            if (shareModel.getType().equals(OpenSharedType.POI.getType()))
                return OpenSharedType.POI;
            else if (shareModel.getType().equals(OpenSharedType.VENUE.getType()))
                return OpenSharedType.VENUE;
            else if (shareModel.getType().equals(OpenSharedType.CAMPUS.getType()))
                return OpenSharedType.CAMPUS;
            else
                return OpenSharedType.Location;
        }
        return OpenSharedType.NOTHING;
    }

    public void generateSharedLink(String hashedUrl, String message, Context context, SharedLinkGenerator.SharedLinkStatus sharedLinkStatus) {
        // Nothing happens unless HashingHelper reports a URL.
        if (HashingHelper.getInstance().isUrlExist()) {
            if (!PlugAndPlaySDK.enableSharedLocationCallBack)
                SharedLinkGenerator.getInstance(context).shareDeepLink(message + "\n\n", hashedUrl, sharedLinkStatus);
            else {
                // In delegate mode only hashedUrl reaches the delegate; message and
                // sharedLinkStatus are not used, and nothing is sent when no delegate is set.
                if (PlugAndPlaySDK.piEventsDelegate != null)
                    PlugAndPlaySDK.piEventsDelegate.onSharedLocation(hashedUrl);
            }
        }
    }


    public SourceSelectedPoiType openSharedSheetType() {
        // Requires a stored model: a null model throws NullPointerException here, and a type with
        // no sheet returns null.
        switch (shareModel.getOpenSharedType()) {
            case Location:
                return SourceSelectedPoiType.SHARED_LOCATION_DETAIL_SHEET;
            case CAMPUS:
                return SourceSelectedPoiType.CAMPUS_SHEET;
            case VENUE:
                return SourceSelectedPoiType.VENUE_SHEET;
            case POI:
                return SourceSelectedPoiType.POI_SHEET;
            default:
                return null;
        }
    }

    public interface SharedLocationCallBack {
        void OpenShared(ShareBaseModel openSharedType);
    }

    public void release() {
        // Clearing both fields leaves the singleton with no reference to the listener or the last
        // parsed link.
        sharedLocationCallBack = null;
        shareModel = null;
    }
}
