/*
 * Holds one avoid-option row: the icon, label and connector kind are fixed at construction, and
 * only the checked flag changes as the user toggles the row.
 */
package com.norveto.pennavmap.models;

/**
 * One row of the route-avoid options: its icon, its label, which kind of connector it avoids and
 * whether the user switched it on.
 */
public class AvoidModel {

    /**
     * Kinds of floor connectors a route can avoid.
     */
    public enum AvoidTypeEnum {
        STAIRS,
        ELEVATOR,
        ESCALATOR,
        Ramp
    }

    private final int iconType;
    private final String textAvoidType;
    private final AvoidTypeEnum avoidType;
    /**
     * Starts false, so every option is off until setChecked is called.
     */
    private boolean checked;

    /**
     * @param iconType drawable resource id of the row icon
     */
    public AvoidModel(int iconType, String textAvoidType, AvoidTypeEnum avoidType) {
        this.iconType = iconType;
        this.textAvoidType = textAvoidType;
        this.avoidType = avoidType;
    }

    public int getIconType() {
        return iconType;
    }

    public String getTextAvoidType() {
        return textAvoidType;
    }

    public AvoidTypeEnum getAvoidType() {
        return avoidType;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
