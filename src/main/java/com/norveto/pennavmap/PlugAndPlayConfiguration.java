/*
 * Holds the settings used to start the navigation UI, collected through the nested Builder and
 * validated once in the constructor. The constructor runs validateConfiguration on the builder. A
 * non-empty message sets the public isError and errorMessage and leaves every other field at its
 * initializer; otherwise all builder values are copied over. Some Builder setters also write
 * process-wide static state (MConstants.BASE_URL and PlugAndPlaySDK flags) as soon as they are
 * called, not at build time. clone rebuilds an equivalent configuration by feeding the current
 * values back through a new Builder.
 */
package com.norveto.pennavmap;

import android.graphics.Color;

import androidx.annotation.NonNull;

import com.norveto.pennavmap.utils.Languages;
import com.norveto.pennavmap.utils.MConstants;

import java.util.Objects;

public class PlugAndPlayConfiguration {

    private String clientKey;
    private String clientID;
    private String userName;
    private String serviceName;
    private String positionName;
    private String dataUrl;
    private String positionUrl;
    private boolean isSimulationEnabled;
    private boolean isWifiPositioningEnable = false;
    /**
     * Public so PlugAndPlaySDK.initialize can refuse to start when validation failed; errorMessage
     * then holds the text of the first check that failed.
     */
    public boolean isError;
    public String errorMessage;
    private Languages languageID;
    private int customizeColor;
    private String schema;
    private String host;
    private String deepLinkData;
    private boolean isEnableReportIssue = false;
    /**
     * These true defaults for the back button and the loader survive only in an invalid
     * configuration. A valid build overwrites them with the Builder's fields, which default to
     * false unless their setters are called.
     */
    private boolean isShowBackButton = true;
    /**
     * Stays 0 unless set. PlugAndPlaySDK.start treats only -1 as the signal to fetch the campus
     * list and pick the first campus.
     */
    private int campusId;
    private boolean enableSharedLocationCallBack;
    private boolean showUILoader = true;

    public PlugAndPlayConfiguration(final Builder builder) {
        try {
                // The empty string means every check passed. Any other text is the first failed
                // check, and the early return skips all field copies.
                String errorMessage = validateConfiguration(builder);
                if (!errorMessage.equalsIgnoreCase("")) {
                    isError = true;
                    this.errorMessage = errorMessage;
                    return;
                }

            clientKey = builder.clientKey;
            clientID = builder.clientID;
            userName = builder.userName;
            serviceName = builder.serviceName;
            positionName = builder.positionName;
            dataUrl = builder.dataUrl;
            positionUrl = builder.positionUrl;
            isSimulationEnabled = builder.isSimulationEnabled;
            isWifiPositioningEnable = builder.isWifiPositioningEnable;
            languageID = builder.languageID;
            customizeColor = builder.customizeColor;
            schema = builder.schema;
            host = builder.host;
            deepLinkData = builder.deepLinkData;
            isEnableReportIssue = builder.isEnableReportIssue;
            isShowBackButton = builder.isShowBackButton;
            enableSharedLocationCallBack = builder.enableSharedLocationCallBack;
            campusId = builder.campusId;
            showUILoader = builder.showUILoader;
        } catch (Exception ex) {
        }
    }

    public void setDeepLinkData(String deepLinkData) {
        this.deepLinkData = deepLinkData;
    }

    public String getClientKey() {
        return clientKey;
    }

    public String getClientID() {
        return clientID;
    }

    public String getUserName() {
        return userName;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getPositionName() {
        return positionName;
    }

    public String getDataUrl() {
        return dataUrl;
    }

    public String getPositionUrl() {
        return positionUrl;
    }

    public boolean isSimulationEnabled() {
        return isSimulationEnabled;
    }

    public boolean isWifiPositioningEnable() {
        return isWifiPositioningEnable;
    }

    public Languages getLanguageID() {
        return languageID;
    }

    public int getCustomizeColor() {
        return customizeColor;
    }

    public String getSchema() {
        return schema;
    }

    public String getHost() {
        return host;
    }

    public String getDeepLinkData() {
        return deepLinkData;
    }

    public int getCampusId() {
        return campusId;
    }

    public boolean isEnableSharedLocationCallBack() {
        return enableSharedLocationCallBack;
    }

    /**
     * Writable after build so PlugAndPlaySDK.start can store the campus id it picks from the
     * fetched campus list.
     */
    public void setCampusId(int campusId) {
        this.campusId = campusId;
    }

    /**
     * Changes only this instance's flag; unlike Builder.setIsEnableReportIssue it leaves
     * PlugAndPlaySDK.isReportingIssuesEnabled alone.
     */
    public void setEnableShowReportAnIssue(boolean isEnableReportIssue) {
        this.isEnableReportIssue = isEnableReportIssue;
    }

    public boolean isShowUILoader() {
        return showUILoader;
    }

    public boolean isEnableBackButton() {
        return isShowBackButton;
    }

    /**
     * Gathers values through chained setters and checks nothing until build. build returns a
     * configuration even when it is invalid, so callers must inspect isError.
     */
    public static class Builder {
        private String clientKey;
        private String clientID;
        private String userName;
        private String serviceName;
        private String dataUrl;
        private String positionUrl;
        private boolean isSimulationEnabled = false;
        private String positionName;
        private boolean isWifiPositioningEnable = false;
        private Languages languageID;
        /**
         * Default theme color, kept when setCustomizeColor is never called or when its string
         * fails to parse.
         */
        private int customizeColor = Color.parseColor("#2DA0B0");
        private String schema;
        private String host;
        private String deepLinkData;
        private boolean isEnableReportIssue;
        private boolean isShowBackButton;
        private int campusId;
        private boolean enableSharedLocationCallBack;
        private boolean showUILoader;

        public Builder setDeepLinkSchema(@NonNull String deepLinkSchema, @NonNull String deepLinkHost) {
            this.schema = deepLinkSchema;
            this.host = deepLinkHost;
            return this;
        }

        public Builder setDeepLinkData(@NonNull String deepLinkData) {
            this.deepLinkData = deepLinkData;
            return this;
        }

        public Builder setWifiPositioningEnable(boolean isWifiPositioningEnable) {
            this.isWifiPositioningEnable = isWifiPositioningEnable;
            return this;
        }

        public Builder setUserName(String userName){
            this.userName = userName;
            return this;
        }

        public Builder setServiceName(String serviceName, String positionName){
            this.serviceName = serviceName;
            this.positionName = positionName;
            return this;
        }

        public Builder setBaseUrl(String dataUrl, String positionUrl){
            this.dataUrl = dataUrl;
            // Writes the raw data URL to the global MConstants.BASE_URL at once. PlugAndPlaySDK
            // later replaces it with dataUrl + "/" + serviceName + "/" during initialize.
            MConstants.BASE_URL = dataUrl;
            this.positionUrl = positionUrl;
            return this;
        }

        public Builder setClientData(String clientID, String clientKey){
            this.clientID = clientID;
            this.clientKey = clientKey;
            return this;
        }

        public Builder setSimulationModeEnabled(boolean isSimulationEnabled){
            this.isSimulationEnabled = isSimulationEnabled;
            return this;
        }

        public PlugAndPlayConfiguration build(){
            return new PlugAndPlayConfiguration(this);
        }

        public Builder setLanguageID(Languages languageID) {
            this.languageID = languageID;
            return this;
        }

        public Builder setCustomizeColor(String hexColor){
            // Color.parseColor throws on a string it cannot read, such as the hex digits without a
            // leading #. The stack trace is printed and the previous color stays.
            try {
                customizeColor = Color.parseColor(hexColor);
            } catch (Exception e){
                e.printStackTrace();
            }
            return this;
        }

        public Builder setIsEnableReportIssue(boolean isEnableReportIssue) {
            this.isEnableReportIssue = isEnableReportIssue;
            // Also sets the SDK-wide flag right away, so the flag changes even if this builder is
            // never built.
            PlugAndPlaySDK.isReportingIssuesEnabled = isEnableReportIssue;
            return this;
        }

        public Builder setEnableBackButton(boolean showBackButton) {
            isShowBackButton = showBackButton;
            return this;
        }

        public Builder setCampusId(int campusId) {
            this.campusId = campusId;
            return this;
        }

        /**
         * Like setIsEnableReportIssue, this setter and setShowUILoader also write their
         * PlugAndPlaySDK static at call time.
         */
        public Builder setEnableSharedLocationCallBack(boolean enableSharedLocationCallBack) {
            this.enableSharedLocationCallBack = enableSharedLocationCallBack;
            PlugAndPlaySDK.enableSharedLocationCallBack = enableSharedLocationCallBack;
            return this;
        }

        public Builder setShowUILoader(boolean showUILoader){
            this.showUILoader = showUILoader;
            PlugAndPlaySDK.showUILoader = showUILoader;
            return this;
        }
    }

    /**
     * The checks run in a fixed order: data URL, data service name and user name, then position
     * URL and name, then client ID and key. The first failure's message is returned. For example,
     * a builder with a data URL but no service name yields "Data Service Name null or empty"
     * without the later fields being looked at.
     */
    public String validateConfiguration(final Builder builder) {
        try {
            if (Objects.equals(builder.dataUrl, null) || builder.dataUrl.equalsIgnoreCase("")) {
                return "Data Server IP null or empty";
            }

            if (Objects.equals(builder.serviceName, null) || builder.serviceName.equalsIgnoreCase("")) {
                return "Data Service Name null or empty";
            }


            if (Objects.equals(builder.userName, null) || builder.userName.equalsIgnoreCase("")) {
                return "UserName null or empty";
            }
            return validatePositionBuilder(builder);
        } catch (Exception ex) {
            // Any exception thrown during the checks collapses into this single message.
            return "Validation Exception";
        }
    }

    private String validatePositionBuilder(final Builder builder) {
        if (Objects.equals(builder.positionUrl, null) || builder.positionUrl.equalsIgnoreCase("")) {
            return "Position Server IP null or empty";
        }
        if (Objects.equals(builder.positionName, null) || builder.positionName.equalsIgnoreCase("")) {
            return "Position Service Name null or empty";
        }
        return validateClientBuilder(builder);
    }


    private String validateClientBuilder(final Builder builder) {
        // Objects.equals against "" rejects an ID or key only when it equals the empty string.
        if (Objects.equals(builder.clientID, "")) {
            return "Client ID is empty";
        }
        if (Objects.equals(builder.clientKey, "")) {
            return "Client Key is empty";
        }
        return "";
    }

    /**
     * Replays every field through a new Builder, so the copy is validated again. The Builder's
     * static side effects on MConstants.BASE_URL and the PlugAndPlaySDK flags happen again as
     * well. An invalid original has null fields, so its clone fails validation the same way.
     */
    @Override
    public PlugAndPlayConfiguration clone() {
        // The mask drops the alpha byte before formatting. A stored 0xFF2DA0B0 becomes "#2DA0B0"
        // and parses back to the same opaque color, while a partly transparent color comes back
        // fully opaque.
        Builder builder = new Builder().setClientData(clientID, clientKey).setUserName(userName)
                .setServiceName(serviceName, positionName).setBaseUrl(dataUrl, positionUrl)
                .setSimulationModeEnabled(isSimulationEnabled).setWifiPositioningEnable(isWifiPositioningEnable)
                .setLanguageID(languageID).setCustomizeColor(String.format("#%06X", (0xFFFFFF & customizeColor)))
                .setDeepLinkSchema(schema, host).setDeepLinkData(deepLinkData)
                .setIsEnableReportIssue(isEnableReportIssue).setEnableBackButton(isShowBackButton)
                .setCampusId(campusId).setEnableSharedLocationCallBack(enableSharedLocationCallBack)
                .setShowUILoader(showUILoader);
        return builder.build();
    }
}
