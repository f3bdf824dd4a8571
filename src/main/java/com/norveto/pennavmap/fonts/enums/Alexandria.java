/*
 * Maps each Alexandria weight to its font resource id, and getFont loads that Typeface through
 * FontFactory with the caller's Context.
 */
package com.norveto.pennavmap.fonts.enums;

import android.content.Context;
import android.graphics.Typeface;

import com.norveto.pennavmap.R;
import com.norveto.pennavmap.fonts.FontFactory;

public enum Alexandria {
    REGULAR(R.font.alexandria_regular),
    MEDIUM(R.font.alexandria_medium),
    SEMI_BOLD(R.font.alexandria_semi_bold);

    private final int value;

    Alexandria(int value) {
        this.value = value;
    }

    public Typeface getFont(Context context) {
        return FontFactory.loadFontFromResources(context, value);
    }

}
