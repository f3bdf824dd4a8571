/*
 * Pairs each Poppins weight with its font resource id; getFont passes that id and the caller's
 * Context to FontFactory to get the Typeface.
 */
package com.norveto.pennavmap.fonts.enums;

import android.content.Context;
import android.graphics.Typeface;

import com.norveto.pennavmap.R;
import com.norveto.pennavmap.fonts.FontFactory;

public enum Poppins {
    REGULAR(R.font.poppins_regular),
    MEDIUM(R.font.poppins_medium),
    SEMI_BOLD(R.font.poppins_semibold);

    private final int value;

    Poppins(int value) {
        this.value = value;
    }

    public Typeface getFont(Context context) {
        return FontFactory.loadFontFromResources(context, value);
    }
}
