/*
 * Turns a shared location into a comma-joined field string, Base64-encodes it and prefixes the
 * static url, and parses such a string back. Location and parking shares use a nine-field layout,
 * and every other type uses four fields. In both layouts the type is the last field, and deHashUrl
 * relies on that to choose the layout.
 */
package com.norveto.pennavmap.utils;

import android.util.Base64;

import com.norveto.pennavmap.enums.OpenSharedType;
import com.norveto.pennavmap.models.ShareLocation;

import java.io.UnsupportedEncodingException;

public class HashingLocation {

    private static final String utf = "UTF-8";

    /**
     * This is a public, mutable prefix, and it is empty unless assigned, in which case hashUrl
     * returns the bare encoded string.
     */
    public static String url="";


    /// Helper functions.
    private static String encode(String data) {
        // NO_WRAP keeps the output on a single line, so it can be appended to a URL. The method
        // returns null if UTF-8 encoding fails.
        try {
            byte[] dataBytes = data.getBytes(utf);
            return Base64.encodeToString(dataBytes, Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null both for an unsupported charset and for input that is not valid Base64.
     */
    public static String decode(String data) {
        try {
            byte[] dataBites = Base64.decode(data, Base64.DEFAULT);
            return new String(dataBites, utf);
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Example: a campus share becomes "campusId,dataUrl,serviceName,campus" before encoding. A
     * field value that itself contains a comma would shift every later field when the string is
     * split back.
     */
    public static String hashUrl(ShareLocation shareLocation) {
        StringBuilder uriIds = new StringBuilder();
        if ("location".equals(shareLocation.getType()) || "parking".equals(shareLocation.getType()))
            uriIds.append(shareLocation.getFloorID()).append(",")
                    .append(shareLocation.getEdgeID()).append(",")
                    .append(shareLocation.getX()).append(",")
                    .append(shareLocation.getY()).append(",")
                    .append(shareLocation.getLatitude()).append(",")
                    .append(shareLocation.getLongitude()).append(",")
                    .append(shareLocation.getData_url()).append(",")
                    .append(shareLocation.getData_service_name()).append(",")
                    .append(shareLocation.getType());

        else if ("campus".equals(shareLocation.getType()))
            uriIds.append(shareLocation.getCampusId()).append(",")
                    .append(shareLocation.getData_url()).append(",")
                    .append(shareLocation.getData_service_name()).append(",")
                    .append(shareLocation.getType());

        else
            uriIds.append(shareLocation.getPoiID()).append(",")
                    .append(shareLocation.getData_url()).append(",")
                    .append(shareLocation.getData_service_name()).append(",")
                    .append(shareLocation.getType());

        // A failed encode gives null rather than a URL made of the prefix alone.
        String hashingInfo = encode(String.valueOf(uriIds));
        if (hashingInfo == null){
            return null;
        }
        else {
            return (url+hashingInfo);

        }
    }



    /**
     * The input is decoded whole, so a hash carrying the url prefix must have that prefix removed
     * by the caller first.
     */
    public static ShareLocation deHashUrl(String hash) {
        String hashedUrl = decode(hash);
        if (hashedUrl != null) {
            String[] ids = hashedUrl.split(",");
            // A decoded string with fewer than two comma-separated parts yields null.
            if (ids.length > 1) {
                // The location and parking types use the nine-field form; any other type goes
                // down the four-field path.
                if (ids[ids.length - 1].equals(OpenSharedType.Location.getType())
                        || "parking".equals(ids[ids.length - 1])) {//location or parking hash
                    // Number parsing here is not caught, so a non-numeric floor or edge id throws
                    // NumberFormatException out of this method.
                    if (ids.length >= 9) {///check type count
                        return new ShareLocation(Integer.parseInt(ids[0]), Integer.parseInt(ids[1]),
                                Float.parseFloat(ids[2]), Float.parseFloat(ids[3]),
                                Double.parseDouble(ids[4]), Double.parseDouble(ids[5]),
                                ids[6], ids[7], ids[8]);

                    }
                } else if (ids.length >= 4) {
                    // Example: "12,u,s,poi" becomes ShareLocation(12, "u", "s", "poi"). A short
                    // location or parking string never reaches this branch and returns null.
                    return new ShareLocation(Integer.parseInt(ids[0]), ids[1], ids[2], ids[3]);

                }
            }
        }
        return null;
    }



}
