/*
 * Immutable holder that pairs a typeface with its size for one text style. Values are fixed at
 * construction, and font and size are read through getters.
 */
package com.norveto.pennavmap.fonts;

import android.graphics.Typeface;

/**
 * One text style: typeface, size in sp and the weight name it was made from ("regular",
 * "semiBold", ...).
 */
public class PIFontUI {

    private final Typeface font;
    private final int size;
    private final String weight;

    public PIFontUI(Typeface font, int size, String weight) {
        this.font = font;
        this.size = size;
        this.weight = weight;
    }

    public Typeface getFont() {
        return font;
    }

    public int getSize() {
        return size;
    }
}
