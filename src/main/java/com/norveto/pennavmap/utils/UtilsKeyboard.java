/*
 * Wraps the system input method service to hide or show the soft keyboard for a view, and builds a
 * rounded-rectangle background whose fill comes from the shared theme palette. Each method returns
 * without doing anything when the context or view is null.
 */
package com.norveto.pennavmap.utils;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.norveto.pennavmap.R;
import com.norveto.pennavmap.models.ColorsPallete.Theme;

/**
 * Soft keyboard and search field helpers.
 */
public class UtilsKeyboard {

    /**
     * Private so the class is used only through its static methods.
     */
    private UtilsKeyboard() {
    }

    public static void hideKeyboard(Context context, View view) {
        if (context == null || view == null) return;
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Flags 0 hides the keyboard whether it was opened implicitly or by the user, and the
            // window token ties the request to the view's window.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Opens the keyboard for the view, which should already have focus.
     */
    public static void showKeyboard(Context context, View view) {
        if (context == null || view == null) return;
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Gives the search field's container a rounded background in the search field colour.
     */
    public static void setRoundedCornersForEditText(Context context, View view) {
        if (context == null || view == null) return;
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.RECTANGLE);
        // The background keeps its default fill when the theme's search field colour has not been
        // set.
        background.setCornerRadius(MUtils.convertSdpToPixels(context, R.dimen._10sdp, 30));
        if (Theme.searchFieldBackgroundColor != null) {
            background.setColor(Theme.searchFieldBackgroundColor.getvalue());
        }
        view.setBackground(background);
    }
}
