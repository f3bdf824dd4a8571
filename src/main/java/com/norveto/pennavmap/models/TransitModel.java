/*
 * Holds one transit-mode option, made of an icon value, a label, an id, an enabled flag and a
 * checked flag, with setters for all but the id.
 */
package com.norveto.pennavmap.models;

public class TransitModel {

    private int iconType;
    private String textTransitType;
    /**
     * Package-visible and starts false; setChecked changes it without reading enable, so a
     * disabled mode can still be marked checked.
     */
    boolean isChecked = false;

    public TransitModel(int iconType, String textTransitType) {
        this.iconType = iconType;
        this.textTransitType = textTransitType;
    }

    /**
     * A mode with its id, icon drawable, label and whether it can be chosen.
     */
    public TransitModel(int id, int iconType, String textTransitType, boolean enable) {
        // Delegates icon and label to the two-argument constructor; that constructor alone leaves
        // id at 0 and enable at false.
        this(iconType, textTransitType);
        this.id = id;
        this.enable = enable;
    }

    private int id;
    private boolean enable;

    public int getId() {
        return id;
    }

    /**
     * Returns the same field as getIconType.
     */
    public int getIcon() {
        return iconType;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public int getIconType() {
        return iconType;
    }

    public void setIconType(int iconType) {
        this.iconType = iconType;
    }

    public String getTextTransitType() {
        return textTransitType;
    }

    public void setTextTransitType(String textTransitType) {
        this.textTransitType = textTransitType;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
