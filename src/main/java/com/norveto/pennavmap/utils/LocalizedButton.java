/*
 * Button that picks its text size and font from the device locale, using the Arabic settings when
 * the locale's language is ar and the English ones otherwise. Sizes and font resources come from
 * the LocalizedTextView styleable attributes. They are read and applied only during construction.
 */
package com.norveto.pennavmap.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.res.ResourcesCompat;

import com.norveto.pennavmap.R;

public class LocalizedButton extends androidx.appcompat.widget.AppCompatButton {

    /**
     * Pixel values; the initial 12 is replaced in init by the attribute value or the
     * density-scaled default.
     */
    private float arabicTextSize = 12f;
    private float englishTextSize = 12f;

    private Typeface arabicTypeface;
    private Typeface englishTypeface;

    public LocalizedButton(Context context) {
        super(context);
        init(context, null, 0);
    }

    public LocalizedButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public LocalizedButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LocalizedTextView,
                defStyleAttr, 0);

        // The attribute value is a size in pixels; when the attribute is missing, 12 is scaled by
        // the screen density.
        arabicTextSize = ta.getDimension(R.styleable.LocalizedTextView_ar_size,
                12 * context.getResources().getDisplayMetrics().density);
        englishTextSize = ta.getDimension(R.styleable.LocalizedTextView_en_size,
                12 * context.getResources().getDisplayMetrics().density);

        // 0 means no font attribute was set, and loadTypefaceFromResource turns that into
        // Typeface.DEFAULT.
        int arabicFontResId = ta.getResourceId(R.styleable.LocalizedTextView_ar_font, 0);
        int englishFontResId = ta.getResourceId(R.styleable.LocalizedTextView_en_font, 0);

        // Recycled only after every value has been read, since the TypedArray must not be used
        // afterwards.
        ta.recycle();

        arabicTypeface = loadTypefaceFromResource(context, arabicFontResId);
        englishTypeface = loadTypefaceFromResource(context, englishFontResId);

        // Update the text size and typeface based on the current language
        updateTextSizeAndTypefaceForLocale();
    }

    /**
     * Falls back to Typeface.DEFAULT both for a 0 id and for an id whose font cannot be found.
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

    private void updateTextSizeAndTypefaceForLocale() {
        Configuration config = getResources().getConfiguration();
        String currentLanguage = config.locale.getLanguage();

        // Any language code other than ar, including an empty one, gets the English settings.
        if (currentLanguage.equals("ar")) {
            setTextSizePX(arabicTextSize);
            setTypeface(arabicTypeface);
        } else {
            setTextSizePX(englishTextSize);
            setTypeface(englishTypeface);
        }
    }

    /**
     * Divides by density and passes the result to setTextSize, whose one-argument form takes
     * scaled pixels. Example: ar_size of 24px at density 2 gives 12, which is shown as 12sp.
     */
    private void setTextSizePX(float sizeInPX) {
        float density = getResources().getDisplayMetrics().density;
        float sizeInDP = sizeInPX / density;
        setTextSize(sizeInDP);
    }
}
