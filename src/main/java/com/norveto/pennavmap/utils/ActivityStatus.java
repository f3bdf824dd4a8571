/*
 * Lifecycle states of an activity, each of which prints as its own name.
 */
package com.norveto.pennavmap.utils;

import androidx.annotation.NonNull;

/**
 * ActivityStatus enum
 * all status of lifecycle of alive activity
 */
public enum ActivityStatus {
    NONE("NONE"),
    CREATED("CREATED"),
    STARTED("STARTED"),
    RESUMED("RESUMED"),
    STOPPED("STOPPED"),
    PAUSED("PAUSED"),
    FINISHED("FINISHED");
    private final String text;

    ActivityStatus(final String text) {
        this.text = text;
    }

    @Override
    @NonNull
    public String toString() {
        // Returns the stored text, which matches the constant name for all seven values.
        return text;
    }
};
