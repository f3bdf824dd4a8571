/*
 * Holds the fields shared by every shared-link model, plus a self-typed builder that the subclass
 * builders extend so that chained setters keep returning the subclass builder type. Each subclass
 * adds its own fields, passes its finished builder to this constructor, and supplies the hashed
 * link through getHashedUrl. The string type and the OpenSharedType are kept in step by whichever
 * of the two builder setters was called last.
 */
package com.norveto.pennavmap.sharedData.models;

import com.norveto.pennavmap.sharedData.enums.OpenSharedType;

/** The basic class of share data*/
public abstract class ShareBaseModel {
    private int campusID;
    private String type;
    private OpenSharedType openSharedType;
    private String  dataUrl;
    private String  dataServiceName;

    /**
     * Builder fields that were never set arrive here as 0 or null.
     */
    protected ShareBaseModel(Builder<?> builder) {
        this.campusID = builder.campusID;
        this.type = builder.type;
        this.openSharedType = builder.openSharedType;
        this.dataUrl = builder.dataUrl;
        this.dataServiceName = builder.dataServiceName;
    }

    public int getCampusID() {
        return campusID;
    }

    public String getType() {
        return type;
    }

    public OpenSharedType getOpenSharedType() {
        return openSharedType;
    }

    public String getDataUrl() {
        return dataUrl;
    }

    public String getDataServiceName() {
        return dataServiceName;
    }

    public abstract String getHashedUrl();


    /**
     * T is the concrete builder, so inherited setters can return it without casts.
     */
    public static abstract class Builder<T extends Builder<T>> {
        private int campusID;
        private String type;
        private OpenSharedType openSharedType;
        private String  dataUrl;
        private String  dataServiceName;

        public T campusID(int campusID) {
            this.campusID = campusID;
            return self();
        }

        public T type(String type) {
            this.type = type;
            // An unknown string leaves openSharedType null while type keeps the raw string.
            this.openSharedType = OpenSharedType.fromType(type);
            return self();
        }

        public T openSharedType(OpenSharedType openSharedType) {
            this.openSharedType = openSharedType;
            // Derives the string from the enum so that both fields stay consistent.
            this.type = openSharedType.getType();
            return self();
        }

        public T dataUrl(String dataUrl) {
            this.dataUrl = dataUrl;
            return self();
        }

        public T dataServiceName(String dataServiceName) {
            this.dataServiceName = dataServiceName;
            return self();
        }

        /** subclasses must override this method to return "this"*/
        protected abstract T self();
        public abstract ShareBaseModel build();
    }

}
