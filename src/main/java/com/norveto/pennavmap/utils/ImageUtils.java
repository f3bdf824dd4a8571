/*
 * Turns drawables into bitmaps and builds fallback marker images for venues and the campus.
 * drawableToBitmap is the shared conversion. The placeholder icon goes through it, while the
 * initial-letter icon is painted straight onto a canvas. Colours come from the static Theme
 * palette, with fallbacks when it is unset. The two marker methods return futures, so resource and
 * database work happens on the common pool rather than on the caller's thread.
 */
package com.norveto.pennavmap.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

import com.norveto.pennavmap.R;
import com.norveto.pennavmap.db.RoomDB;
import com.norveto.pennavmap.managers.AppLogger;
import com.norveto.pennavmap.models.CampusInfoModel;
import com.norveto.pennavmap.models.ColorsPallete.Theme;

import java.util.Locale;
import java.util.concurrent.CompletableFuture;

import penguin.com.pennav.Model.Data.Venue.Venue;
import penguin.com.pennav.PIDBManager;
import penguin.com.pennav.renderer.Util.ImageUtil;

/**
 * Bitmap helpers for map markers and list icons.
 */
public class ImageUtils {

    private static final String TAG = "ImageUtils";

    /**
     * Size used for a drawable without an intrinsic size (a plain shape).
     */
    private static final int DEFAULT_SIZE = 64;

    private ImageUtils() {
    }

    /**
     * The drawable drawn into a bitmap at its intrinsic size (64 px for a shape without one). A
     * BitmapDrawable hands back its own bitmap.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) return null;
        // A colour filter set on a BitmapDrawable is not part of its bitmap, so a filtered
        // drawable is drawn onto a new bitmap to keep the tint. An unfiltered one hands back its
        // own shared bitmap, which callers must not recycle or change.
        if (drawable instanceof BitmapDrawable && drawable.getColorFilter() == null) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            if (bitmap != null) return bitmap;
        }
        // A drawable without an intrinsic size reports -1, so, for example, a shape with no size
        // gives a 64 x 64 bitmap.
        int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : DEFAULT_SIZE;
        int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : DEFAULT_SIZE;
        return drawableToBitmap(drawable, width, height);
    }

    /**
     * The drawable drawn into a width x height bitmap (each at least 1 px).
     */
    public static Bitmap drawableToBitmap(Drawable drawable, int width, int height) {
        if (drawable == null) return null;
        // Math.max keeps zero or negative sizes away from createBitmap, which rejects them.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The drawable's bounds are borrowed for drawing and restored afterwards, because the same
        // instance may also be shown in a view.
        Rect oldBounds = drawable.copyBounds();
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        drawable.setBounds(oldBounds);
        return bitmap;
    }

    /**
     * The bitmap cropped to a circle inside a white ring.
     */
    public static Bitmap getCroppedBitmapWithWhiteBorder(Bitmap source) {
        return ImageUtil.getCroppedBitmapWithWhiteBorder(source);
    }

    /**
     * The venue placeholder marker image, tinted with the call-to-action colour when tinted.
     */
    public static Bitmap getVenuePlaceholderIcon(Context context, boolean tinted) {
        Drawable drawable = AppCompatResources.getDrawable(context, R.drawable.penguin_marker_default);
        if (drawable == null) return null;
        // mutate gives this drawable its own state, so the colour filter below doesn't tint other
        // users of the same resource.
        drawable = drawable.mutate();
        // With no palette colour loaded, a tinted request still gets the untinted marker.
        if (tinted && Theme.poiCtaColor != null) {
            drawable.setColorFilter(new PorterDuffColorFilter(Theme.poiCtaColor.getvalue(), PorterDuff.Mode.SRC_IN));
        }
        return drawableToBitmap(drawable);
    }

    /**
     * getVenuePlaceholderIcon prepared off the calling thread, for a venue whose cover image
     * failed to load.
     */
    public static CompletableFuture<Bitmap> getVenueMarkerInitialIcon(Context context, boolean tinted) {
        return CompletableFuture.supplyAsync(() -> getVenuePlaceholderIcon(context, tinted));
    }

    /**
     * A round marker with the campus's initial letter, for a campus whose icon failed to load.
     * The name comes from the stored campus info, else from the default venue; it is read off
     * the calling thread because the database can't be queried on the main thread.
     */
    public static CompletableFuture<Bitmap> getCampusMarkerInitialIcon(Context context) {
        return CompletableFuture.supplyAsync(() -> initialIcon(context, getCampusName(context)));
    }

    private static String getCampusName(Context context) {
        // PIDBManager.getDefaultVenue is outside the try, so an error there completes the future
        // exceptionally rather than falling back.
        Venue defaultVenue = PIDBManager.getDefaultVenue();
        // Without a default venue there is no campus id to look up, so the icon becomes a plain
        // circle with no letter.
        if (defaultVenue == null) return "";
        try {
            RoomDB database = RoomDB.getDatabase(context);
            if (database != null) {
                // The campus name is preferred when it resolves to non-blank text in the selected
                // language; otherwise the venue's own name is used.
                CampusInfoModel campus = database.campusDao().getCampusById(defaultVenue.campusId);
                if (campus != null) {
                    String name = UtilsLanguage.getNameAsLanguageSelected(campus.getName());
                    if (name != null && !name.trim().isEmpty()) return name;
                }
            }
        } catch (Exception e) {
            // A database error is logged and treated like a missing record, so the icon still
            // falls back to the venue name.
            AppLogger.logError(TAG, "reading the campus name", e);
        }
        return defaultVenue.Name != null ? defaultVenue.Name : "";
    }

    /**
     * A circle in the call-to-action colour with the first letter of the name in the sheet
     * background colour.
     */
    private static Bitmap initialIcon(Context context, String name) {
        // The size is the _32sdp dimension capped at 200 px, so the bitmap is never larger than
        // 200 x 200.
        int size = MUtils.convertSdpToPixels(context, R.dimen._32sdp, 200);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Without a loaded palette the circle uses MConstants.PRIMARY_THEME.
        circlePaint.setColor(Theme.poiCtaColor != null ? Theme.poiCtaColor.getvalue() : MConstants.PRIMARY_THEME);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, circlePaint);

        String trimmed = name == null ? "" : name.trim();
        if (!trimmed.isEmpty()) {
            // offsetByCodePoints takes one whole code point, so a character stored as a surrogate
            // pair isn't cut in half. Upper-casing follows the selected language's rules.
            String letter = trimmed.substring(0, trimmed.offsetByCodePoints(0, 1)).toUpperCase(new Locale(MConstants.LANG_ID));
            Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            textPaint.setColor(Theme.sheetBackgroundColorData != null ? Theme.sheetBackgroundColorData.getvalue() : Color.WHITE);
            textPaint.setTextSize(size * 0.5f);
            textPaint.setTextAlign(Paint.Align.CENTER);
            // Ascent is negative and descent positive, so subtracting their mean from the centre
            // puts the glyph's middle on the circle's centre. For example, with size 100, ascent
            // -46 and descent 12, the baseline is 50 + 17 = 67.
            float baseline = size / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
            canvas.drawText(letter, size / 2f, baseline, textPaint);
        }
        return bitmap;
    }
}
