/*
 * Gson model for one polygon color group: a type tag, fill and border color strings, and an enable
 * flag. The type constants equal the tags that ColorsApiData matches and that ColorUI uses as
 * polygonColors keys. Helpers split an optional trailing alpha off each color.
 */
package com.norveto.pennavmap.models.ColorsPallete;

import com.google.gson.annotations.SerializedName;

public class PolygonColorsApi {
    public static final String VENUE_TYPE = "venue";
    public static final String OUTDOOR_POI_TYPE = "outdoorPoi";
    public static final String INDOOR_POI_TYPE = "indoorPoi";
    public static final String VENUE_3D_TYPE = "venue3D";
    public static final String OUTDOOR_POI_3D_TYPE = "outdoorPoi3D";
    public static final String CAMPUS_TYPE = "campus";

    @SerializedName("type")

    private String type;
    @SerializedName("fillColor")

    private String fillColor;
    @SerializedName("borderColor")

    private String borderColor;

    /**
     * Stays false when the JSON omits isEnabled, because Gson uses this class's default
     * constructor and keeps the initializer's value.
     */
    @SerializedName("isEnabled")
    private Boolean isEnabled = false;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFillColor() {
        return fillColor;
    }

    public void setFillColor(String fillColor) {
        this.fillColor = fillColor;
    }

    public String getBorderColor() {
        return borderColor;
    }

    public void setBorderColor(String borderColor) {
        this.borderColor = borderColor;
    }

    public Boolean getIsEnabled() {
        return isEnabled;
    }

    /**
     * Returns this so a group can be built and disabled in one expression, as ColorUI does.
     */
    public PolygonColorsApi setIsEnabled(Boolean isEnabled) {
        this.isEnabled = isEnabled;
        return this;
    }

    // Reads the alpha from the last two hex digits of a 9-character color
    public float getBorderColorOpacityLevel() {
        try {
            // Example: #3478F580 gives 0x80 = 128, and 128/255 ≈ 0.50. Any other length, a null
            // color or digits that are not hex give 1.
            if (borderColor.length() != 9)
                return (float) 1;
            String alphaHex = borderColor.substring(borderColor.length() - 2);
            int alpha = Integer.parseInt(alphaHex, 16);
            return alpha / 255f;
        } catch (Exception e) {
            return (float) 1;
        }
    }

    /**
     * Same rule as for the border: the last two digits of a 9-character fill, divided by 255, give
     * the alpha; anything else gives 1.
     */
    public float getFillColorOpacityLevel() {
        try {
            if (fillColor.length() != 9)
                return (float) 1;
            String alphaHex = fillColor.substring(fillColor.length() - 2);
            int alpha = Integer.parseInt(alphaHex, 16);
            return alpha / 255f;
        } catch (Exception e) {
            return (float) 1;
        }
    }

    /**
     * Drops the last two digits of a 9-character fill, for example #3478F580 becomes #3478F5.
     * Other lengths are returned unchanged.
     */
    public String getFillUnAlphaColor() {
        if (fillColor.length() == 9)
            return fillColor.substring(0, fillColor.length() - 2);
        return fillColor;
    }

    /**
     * Border counterpart of getFillUnAlphaColor, so a 9-character border splits into this color
     * and getBorderColorOpacityLevel.
     */
    public String getBorderUnAlphaColor() {
        if (borderColor.length() == 9)
            return borderColor.substring(0, borderColor.length() - 2);
        return borderColor;
    }
}
