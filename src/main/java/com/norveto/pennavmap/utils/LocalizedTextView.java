/*
 * Text view that applies a per-language text size and font once, during construction: the Arabic
 * values when the locale's language is ar, the English ones otherwise. It reads the same styleable
 * attributes as LocalizedButton, but a missing size falls back to the view's own text size instead
 * of a fixed value.
 */
package com.norveto.pennavmap.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;

import com.norveto.pennavmap.R;

public class LocalizedTextView extends AppCompatTextView {
    /**
     * Hold pixel sizes; init replaces the 0 placeholders before they are ever applied.
     */
    private float arabicTextSize = 0f;
    private float englishTextSize = 0f;

    private Typeface arabicTypeface;
    private Typeface englishTypeface;

    public LocalizedTextView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public LocalizedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public LocalizedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LocalizedTextView,
                defStyleAttr, 0);

        // Without an attribute the size falls back to the current text size, such as the theme
        // size.
        arabicTextSize = ta.getDimension(R.styleable.LocalizedTextView_ar_size, getTextSize());
        englishTextSize = ta.getDimension(R.styleable.LocalizedTextView_en_size, getTextSize());

        // A resource id of 0 stands for no font attribute and leads to Typeface.DEFAULT.
        int arabicFontResId = ta.getResourceId(R.styleable.LocalizedTextView_ar_font, 0);
        int englishFontResId = ta.getResourceId(R.styleable.LocalizedTextView_en_font, 0);

        ta.recycle();

        arabicTypeface = loadTypefaceFromResource(context, arabicFontResId);
        englishTypeface = loadTypefaceFromResource(context, englishFontResId);

        // Update the text size and typeface based on the current language
        updateTextSizeAndTypefaceForLocale();
    }

    /**
     * Returns Typeface.DEFAULT when the id is 0 or the font resource is missing, so the typeface
     * fields are not left unset by this method.
     */
    private Typeface loadTypefaceFromResource(Context context, int fontResId) {
        try {
            if (fontResId != 0) {
                return ResourcesCompat.getFont(context, fontResId);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return Typeface.DEFAULT;
    }

    /**
     * Reads the locale's language once; ar selects the Arabic pair and every other code the
     * English pair.
     */
    private void updateTextSizeAndTypefaceForLocale() {
        Configuration config = getResources().getConfiguration();
        String currentLanguage = config.locale.getLanguage();

        if (currentLanguage.equals("ar")) {
            setTextSizePX(arabicTextSize);
            setTypeface(arabicTypeface);
        } else {
            setTextSizePX(englishTextSize);
            setTypeface(englishTypeface);
        }
    }

    /**
     * getTextSize reports pixels, so dividing by density turns a fallback back into its
     * scaled-pixel value. Example: 42px at density 3 becomes 14, which setTextSize applies as
     * 14sp.
     */
    private void setTextSizePX(float sizeInPX) {
        float density = getResources().getDisplayMetrics().density;
        float sizeInDP = sizeInPX / density;
        setTextSize(sizeInDP);
    }
}
