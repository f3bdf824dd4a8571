/*
 * Exposes each FontStyle as a lazy supplier and applies a resolved style to views. The suppliers
 * query FontsManager on every get(), so they return null until fonts are loaded and pick up any
 * later reload; setFontStyle then copies the typeface and size onto text views.
 */
package com.norveto.pennavmap.fonts;

import android.view.View;
import android.widget.TextView;

import java.util.function.Supplier;

public class FontUI {
    /**
     * Nothing is cached here; each get() looks the style up again, and a style absent from the
     * manager's map yields null.
     */
    public static Supplier<PIFontUI> H1 = () -> FontsManager.getInstance().getFont(FontStyle.h1);
    public static Supplier<PIFontUI> H2 = () -> FontsManager.getInstance().getFont(FontStyle.h2);
    public static Supplier<PIFontUI> H3 = () -> FontsManager.getInstance().getFont(FontStyle.h3);
    public static Supplier<PIFontUI> HEADLINE = () -> FontsManager.getInstance().getFont(FontStyle.headLine);
    public static Supplier<PIFontUI> BODY1 = () -> FontsManager.getInstance().getFont(FontStyle.body1);
    public static Supplier<PIFontUI> BODY2 = () -> FontsManager.getInstance().getFont(FontStyle.body2);
    public static Supplier<PIFontUI> EMPHASIZED_BODY2 = () -> FontsManager.getInstance().getFont(FontStyle.emphasizedBody2);
    public static Supplier<PIFontUI> SUBHEAD1 = () -> FontsManager.getInstance().getFont(FontStyle.subHead1);
    public static Supplier<PIFontUI> SUBHEAD2 = () -> FontsManager.getInstance().getFont(FontStyle.subHead2);
    public static Supplier<PIFontUI> SUBHEAD3 = () -> FontsManager.getInstance().getFont(FontStyle.subHead3);
    public static Supplier<PIFontUI> SUBHEAD4 = () -> FontsManager.getInstance().getFont(FontStyle.subHead4);
    public static Supplier<PIFontUI> BUTTON1 = () -> FontsManager.getInstance().getFont(FontStyle.button1);
    public static Supplier<PIFontUI> BUTTON2 = () -> FontsManager.getInstance().getFont(FontStyle.button2);
    public static Supplier<PIFontUI> BUTTON3 = () -> FontsManager.getInstance().getFont(FontStyle.button3);
    public static Supplier<PIFontUI> BUTTON4 = () -> FontsManager.getInstance().getFont(FontStyle.button4);
    public static Supplier<PIFontUI> CAPTION1 = () -> FontsManager.getInstance().getFont(FontStyle.caption1);
    public static Supplier<PIFontUI> CAPTION2 = () -> FontsManager.getInstance().getFont(FontStyle.caption2);

    /**
     * Only TextView and its subclasses are styled, and any other view is left unchanged. A null
     * font throws at font.getFont(), which is caught and printed, so nothing is applied.
     */
    public static <T extends View> void setFontStyle(PIFontUI font , T view) {
        try {
            if(view instanceof TextView) {
                TextView textView = (TextView) view;
                textView.setTypeface(font.getFont());
                // setTextSize with one argument treats the value as scaled pixels, so a size of 14
                // means 14sp.
                textView.setTextSize(font.getSize());
            }
        }catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Each view is handled on its own, so a failure on one does not stop the rest. The inner call
     * binds to the single-view overload because Java prefers a non-varargs match, so this does not
     * recurse.
     */
    public static <T extends View> void setFontStyle(PIFontUI font , T... views) {
        for (T view : views) {
            try {
                setFontStyle(font, view);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
