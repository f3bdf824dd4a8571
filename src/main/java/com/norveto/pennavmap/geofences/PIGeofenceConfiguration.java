/*
 * Holds what geofencing setup needs: the server base URL, the service name, client credentials and
 * an optional campus id. Values are set through the nested Builder and then only read through
 * getters. validateConfiguration reports the first required value that is missing.
 */
package com.norveto.pennavmap.geofences;

import java.util.Objects;

public class PIGeofenceConfiguration {
    private String baseUrl;
    private String serviceName;
    private String clientKey;
    private String clientID;
    /**
     * -1 when the builder was given no campus, the same value isFoundCampus treats as "take the
     * first campus".
     */
    private int campusId;

    public PIGeofenceConfiguration(Builder builder) {
        this.baseUrl = builder.baseUrl;
        this.serviceName = builder.serviceName;
        this.clientKey = builder.clientKey;
        this.clientID = builder.clientID;
        this.campusId = builder.campusId;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getClientKey() {
        return clientKey;
    }

    public String getClientID() {
        return clientID;
    }

    public int getCampusId() {
        return campusId;
    }


    /**
     * Checks the base URL, service name, client ID and client key in that order. It returns the
     * message for the first one that is null or empty, or an empty string when all are set; values
     * made only of whitespace pass.
     */
    public String validateConfiguration() {
        try {
            if (Objects.equals(baseUrl, null) || baseUrl.equalsIgnoreCase("")) {
                return "Data Server IP null or empty";
            } else if (Objects.equals(serviceName, null) || serviceName.equalsIgnoreCase("")) {
                return "Data Service Name null or empty";
            } else if (Objects.equals(clientID, null) || Objects.equals(clientID, "")) {
                return "Client ID is empty";
            } else if (Objects.equals(clientKey, null) || Objects.equals(clientKey, "")) {
                return "Client Key is empty";
            }

            return "";
        } catch (Exception ex) {
            return "Validation Exception";
        }
    }

    /**
     * Each setter returns the builder so calls can chain; fields never set stay null, which
     * validateConfiguration reports.
     */
    public static class Builder {
        private String baseUrl;
        private String serviceName;
        private String clientKey;
        private String clientID;
        private int campusId = -1;

        public Builder setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder setServiceName(String serviceName) {
            this.serviceName = serviceName;
            return this;
        }

        public Builder setClientKey(String clientKey) {
            this.clientKey = clientKey;
            return this;
        }

        public Builder setClientID(String clientID) {
            this.clientID = clientID;
            return this;
        }

        public Builder setCampusId(int campusId) {
            this.campusId = campusId;
            return this;
        }


        public PIGeofenceConfiguration build() {
            return new PIGeofenceConfiguration(this);
        }
    }
}
