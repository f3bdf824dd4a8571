/*
 * Clickable text span that paints its text in a fixed color and does nothing when clicked.
 */
package com.norveto.pennavmap.utils;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class CustomSpannable extends ClickableSpan {
    private final int textColor;

    public CustomSpannable(int textColor) {
        this.textColor = textColor;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super is not called, so the default link color and underline are not applied.
        ds.setColor(textColor);
    }

    @Override
    public void onClick(View widget) {
    }
}
