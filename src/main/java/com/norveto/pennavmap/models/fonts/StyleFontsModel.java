/*
 * Gson-mapped holder for one style entry of a font: a key, a description, a weight string and an
 * integer size for each of Android and iOS, read through their @SerializedName keys with plain
 * accessors.
 */
package com.norveto.pennavmap.models.fonts;

import com.google.gson.annotations.SerializedName;

public class StyleFontsModel {

    @SerializedName("styleKey")
    private String styleKey;

    @SerializedName("description")
    private String description;

    @SerializedName("androidWeight")
    private String androidWeight;

    @SerializedName("iosWeight")
    private String iosWeight;

    /**
     * The two sizes are primitive ints, so they read 0 rather than null when the JSON omits them,
     * and a caller can't tell a missing size from a real 0.
     */
    @SerializedName("androidSize")
    private int androidSize;

    @SerializedName("iosSize")
    private int iosSize;

    public String getStyleKey() {
        return styleKey;
    }

    public void setStyleKey(String styleKey) {
        this.styleKey = styleKey;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAndroidWeight() {
        return androidWeight;
    }

    public void setAndroidWeight(String androidWeight) {
        this.androidWeight = androidWeight;
    }

    public String getIosWeight() {
        return iosWeight;
    }

    public void setIosWeight(String iosWeight) {
        this.iosWeight = iosWeight;
    }

    public int getAndroidSize() {
        return androidSize;
    }

    public void setAndroidSize(int androidSize) {
        this.androidSize = androidSize;
    }

    public int getIosSize() {
        return iosSize;
    }

    public void setIosSize(int iosSize) {
        this.iosSize = iosSize;
    }

}
