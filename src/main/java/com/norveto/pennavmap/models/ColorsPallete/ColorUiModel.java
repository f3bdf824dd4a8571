/*
 * Palette entry that keeps the color as text and converts it on demand: getvalue parses it with
 * Color.parseColor, and getColorHex drops the alpha byte from that int.
 */
package com.norveto.pennavmap.models.ColorsPallete;

import android.graphics.Color;

import androidx.annotation.Keep;

/**
 * One palette slot of the UI theme: its index (1..23), its hex color as the server or the default
 * theme gives it ("#RRGGBB" or "#AARRGGBB") and the slot name.
 */
@Keep
public class ColorUiModel {
    int index;
    String value;
    String name;

    public ColorUiModel(int index, String value, String name) {
        this.index = index;
        this.value = value;
        this.name = name;
    }

    /**
     * The hex string as stored.
     */
    public String getValue() {
        return value;
    }

    /**
     * The color as an Android color int.
     */
    public int getvalue() {
        // Trims first, so spaces around the value are accepted; a malformed value makes parseColor
        // throw IllegalArgumentException.
        return Color.parseColor(value.trim());
    }

    /**
     * The color as "#RRGGBB", without the alpha part, for renderers that read CSS-style colors.
     */
    public String getColorHex() {
        // Example: "#80FF0000" parses to 0x80FF0000, the mask keeps 0xFF0000, and the result is
        // "#FF0000".
        return String.format("#%06X", 0xFFFFFF & getvalue());
    }
}
