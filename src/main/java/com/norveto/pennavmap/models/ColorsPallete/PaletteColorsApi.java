/*
 * Holds one entry from the API's Palette list. It pairs a slot index, which matches a DefaultTheme
 * index, with a hex color string that ColorUI validates before storing it.
 */
package com.norveto.pennavmap.models.ColorsPallete;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class PaletteColorsApi {
    @SerializedName("index")

    private Integer index;
    @SerializedName("hexCode")

    private String hexCode;

    public PaletteColorsApi(int index, String hexCode) {
        this.index = index;
        this.hexCode = hexCode;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getHexCode() {
        return hexCode;
    }

    public void setHexCode(String hexCode) {
        this.hexCode = hexCode;
    }

}
