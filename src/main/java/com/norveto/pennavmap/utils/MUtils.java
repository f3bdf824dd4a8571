/*
 * Gathers stateless helpers that the screens call directly. The only shared state is the cached
 * device id, and theme colours are read from the static Theme palette at call time. The helpers
 * build on each other: the colour helpers start from mutableDrawable, the node icons go through
 * transitionIcon and getBitmapFromVectorDrawable down to ImageUtils.drawableToBitmap, and sizes
 * come from convertSdpToPixels. fillMissingInfoToFavourites runs on the common pool, changes the
 * favourites in place and reports back through its callback.
 */
package com.norveto.pennavmap.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.ColorUtils;
import androidx.core.view.WindowCompat;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.norveto.pennavmap.R;
import com.norveto.pennavmap.customViews.DotProgressBar;
import com.norveto.pennavmap.db.RoomDB;
import com.norveto.pennavmap.enums.FavouriteType;
import com.norveto.pennavmap.managers.AppLogger;
import com.norveto.pennavmap.managers.AvoidManager;
import com.norveto.pennavmap.managers.TransportationManager;
import com.norveto.pennavmap.models.FavouriteResponseModel;
import com.norveto.pennavmap.models.POIsPolygonModel;
import com.norveto.pennavmap.models.PaddingRatio;
import com.norveto.pennavmap.models.SubPathIcons;
import com.norveto.pennavmap.models.TransitModel;
import com.norveto.pennavmap.models.ColorsPallete.Theme;
import com.norveto.pennavmap.models.navigation.VenueGateDistance;
import com.norveto.pennavmap.ui.fragments.map.favourites.main.FavouritesListCallback;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import penguin.com.pennav.Model.Data.Edge;
import penguin.com.pennav.Model.Data.Floor.Floor;
import penguin.com.pennav.Model.NavigationAvoid;
import penguin.com.pennav.Model.Navigation.Node;
import penguin.com.pennav.Model.Navigation.SubPathNode;
import penguin.com.pennav.PIDBManager;
import penguin.com.pennav.PILocationManager;
import penguin.com.pennav.Util.enums.NodeType;

/**
 * Static helpers shared by the screens: sizes and margins, colours and drawables, node and
 * sub-path icons, camera paddings, device information and small conversions.
 */
public class MUtils {

    private static final String TAG = "MUtils";

    /**
     * Alpha applied to a colour shown as disabled or half transparent (about 50%).
     */
    private static final int HALF_ALPHA = 0x80;
    /**
     * Alpha of a dimmed (not half transparent) colour, about 38%.
     */
    private static final int DIMMED_ALPHA = 0x61;
    /**
     * Duration of the expand/collapse arrow rotation.
     */
    private static final long ROTATION_DURATION_MS = 300;

    /**
     * Cached Android id, guarded by the class lock through the synchronized getDeviceId. It stays
     * null until a non-empty id is read.
     */
    private static String deviceId;

    private MUtils() {
    }

    // ------------------------------------------------------------------ sizes and layout

    /**
     * Size for an sdp dimension resource, capped at maxPixels: the dimension is passed through
     * DotProgressBar.convertDpToPixel, as the selected-location marker sizes are, and a result
     * above maxPixels gives maxPixels. The context must not be null.
     */
    public static int convertSdpToPixels(Context context, @DimenRes int sdpRes, int maxPixels) {
        // The cap applies after conversion: if the converted size is 45 and maxPixels is 30, the
        // result is 30.
        int size = DotProgressBar.convertDpToPixel(context.getResources().getDimension(sdpRes), context);
        return Math.min(size, maxPixels);
    }

    /**
     * Converts a length in pixels to dp with the screen density of the context.
     */
    public static float convertPixelsToDp(float px, Context context) {
        if (context == null) return px;
        // densityDpi / 160 is the scale factor; for example, at 480 dpi, 300 px becomes 300 / 3 =
        // 100 dp. A null context returns the pixels unchanged.
        return px / ((float) context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }

    /**
     * Limits a sheet's container to a share of the screen height: MConstants.sheetFullMinHeightParcent
     * while a toast banner is shown, MConstants.sheetFullMaxHeightParcent otherwise.
     */
    public static void setMaxSheetSize(View sheetContainer, boolean isToastShown) {
        if (sheetContainer == null) return;
        int screenHeight = sheetContainer.getResources().getDisplayMetrics().heightPixels;
        // The share is a fraction of the screen height; for example, a 2000 px screen with a share
        // of 0.9 gives an 1800 px height.
        double percent = isToastShown ? MConstants.sheetFullMinHeightParcent : MConstants.sheetFullMaxHeightParcent;
        ViewGroup.LayoutParams params = sheetContainer.getLayoutParams();
        // A view without layout params, such as one not yet added to a parent, is left unchanged.
        if (params == null) return;
        params.height = (int) (screenHeight * percent);
        sheetContainer.setLayoutParams(params);
    }

    /**
     * Sets the top margin of a view, in pixels, keeping its other margins.
     */
    public static void setViewTopMargin(View view, int topMargin) {
        if (view == null) return;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Only params that carry margins can be changed; other views are left as they are.
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) params;
            marginParams.setMargins(marginParams.leftMargin, topMargin, marginParams.rightMargin, marginParams.bottomMargin);
            // setLayoutParams is called again so the view requests a new layout with the changed
            // margin.
            view.setLayoutParams(marginParams);
        }
    }

    /**
     * Camera padding for a screen of the given size: 15% of the width on each side, 15% of the
     * height at the top and 5% of the height added to the bottom.
     */
    public static PaddingRatio getPaddingRatio(int height, int width) {
        // For example, a 1080 x 2400 screen gives 162 px sides, a 360 px top and a 120 px bottom;
        // the casts truncate toward zero.
        return new PaddingRatio((int) (width * 0.15), (int) (height * 0.15), (int) (height * 0.05));
    }

    /**
     * getPaddingRatio for the screen of the given context.
     */
    public static PaddingRatio getScreenPaddingRatio(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return getPaddingRatio(displayMetrics.heightPixels, displayMetrics.widthPixels);
    }

    /**
     * Rotation of a drop-down arrow from one angle to another around its centre; the view keeps
     * the end angle.
     */
    public static Animation rotateImage(float fromDegrees, float toDegrees) {
        RotateAnimation rotate = new RotateAnimation(fromDegrees, toDegrees,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(ROTATION_DURATION_MS);
        // Without fillAfter the view would snap back to its start angle when the animation ends.
        rotate.setFillAfter(true);
        return rotate;
    }

    /**
     * Paints the status bar with the sheet background colour (white before the theme is loaded),
     * with dark icons on a light colour.
     */
    public static void changeStatusBarColor(Window window) {
        if (window == null) return;
        int color = Theme.sheetBackgroundColorData != null ? Theme.sheetBackgroundColorData.getvalue() : Color.WHITE;
        // The translucent flag is cleared and system bar drawing enabled, otherwise
        // setStatusBarColor has no visible effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        // A luminance above 0.5 counts as light and turns the icons dark: white (luminance 1)
        // gives dark icons, while a deep blue gives light ones.
        WindowCompat.getInsetsController(window, window.getDecorView())
                .setAppearanceLightStatusBars(ColorUtils.calculateLuminance(color) > 0.5);
    }

    // ------------------------------------------------------------------ colours and drawables

    /**
     * The colour as is when enabled, half transparent when disabled.
     */
    public static int changeColorOpacity(boolean isEnabled, int color, Context context) {
        // Only the alpha byte changes: opaque red 0xFFFF0000 becomes 0x80FF0000 when disabled. The
        // context is not used.
        return isEnabled ? color : ColorUtils.setAlphaComponent(color, HALF_ALPHA);
    }

    /**
     * The colour as a "#AARRGGBB" string, half transparent when isHalfTransparent, otherwise
     * dimmed.
     */
    public static String setColorWithOpacity(boolean isHalfTransparent, int color) {
        int alpha = isHalfTransparent ? HALF_ALPHA : DIMMED_ALPHA;
        // %08X writes all eight hex digits including alpha, so red with the dimmed alpha gives
        // "#61FF0000". The English locale keeps the digits ASCII whatever the app language.
        return String.format(Locale.ENGLISH, "#%08X", ColorUtils.setAlphaComponent(color, alpha));
    }

    /**
     * A mutable copy of a shape drawable filled with the colour.
     */
    public static Drawable modifyBackgroundDrawable(Context context, @DrawableRes int drawableRes, int color) {
        Drawable drawable = mutableDrawable(context, drawableRes);
        // A GradientDrawable takes the fill colour directly and keeps its corners and stroke. Any
        // other drawable is tinted with SRC_IN, which recolours only its drawn pixels.
        if (drawable instanceof GradientDrawable) {
            ((GradientDrawable) drawable).setColor(color);
        } else if (drawable != null) {
            drawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        }
        return drawable;
    }

    /**
     * A mutable copy of a shape drawable whose outline takes the colour.
     */
    public static Drawable modifyStrokeDrawable(Context context, @DrawableRes int drawableRes, int strokeColor) {
        Drawable drawable = mutableDrawable(context, drawableRes);
        // Drawables that are not shapes are returned unchanged, with no outline recoloured.
        if (drawable instanceof GradientDrawable) {
            ((GradientDrawable) drawable).setStroke(strokeWidth(context), strokeColor);
        }
        return drawable;
    }

    /**
     * A mutable copy of a shape drawable with both its fill and its outline colour changed.
     */
    public static Drawable modifyDrawable(Context context, @DrawableRes int drawableRes, int fillColor, int strokeColor) {
        Drawable drawable = mutableDrawable(context, drawableRes);
        if (drawable instanceof GradientDrawable) {
            GradientDrawable shape = (GradientDrawable) drawable;
            shape.setColor(fillColor);
            shape.setStroke(strokeWidth(context), strokeColor);
        } else if (drawable != null) {
            drawable.setColorFilter(new PorterDuffColorFilter(fillColor, PorterDuff.Mode.SRC_IN));
        }
        return drawable;
    }

    private static Drawable mutableDrawable(Context context, @DrawableRes int drawableRes) {
        Drawable drawable = AppCompatResources.getDrawable(context, drawableRes);
        // mutate detaches this copy's state from the shared resource state, so recolouring it
        // doesn't change other views using the same drawable. A missing resource gives null, which
        // each caller passes on.
        return drawable == null ? null : drawable.mutate();
    }

    /**
     * One dp, at least one pixel: the outline width of the modified shapes.
     */
    private static int strokeWidth(Context context) {
        // Whole pixels are rounded down; at density 0.75 one dp is 0.75 px, which would truncate
        // to 0 without the max.
        return Math.max(1, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                context.getResources().getDisplayMetrics()));
    }

    /**
     * The drawable (vector or bitmap) drawn into a bitmap at its intrinsic size.
     */
    public static Bitmap getBitmapFromVectorDrawable(Context context, @DrawableRes int drawableRes) {
        Drawable drawable = AppCompatResources.getDrawable(context, drawableRes);
        if (drawable == null) return null;
        return ImageUtils.drawableToBitmap(drawable.mutate());
    }

    /**
     * Same as getBitmapFromVectorDrawable, tinted with the colour.
     */
    public static Bitmap getBitmapFromVectorDrawable(Context context, @DrawableRes int drawableRes, int tintColor) {
        Drawable drawable = AppCompatResources.getDrawable(context, drawableRes);
        if (drawable == null) return null;
        drawable = drawable.mutate();
        // SRC_IN keeps the drawable's shape and alpha but replaces its colours, so a multicoloured
        // icon comes out in a single colour.
        drawable.setColorFilter(new PorterDuffColorFilter(tintColor, PorterDuff.Mode.SRC_IN));
        return ImageUtils.drawableToBitmap(drawable);
    }

    // ------------------------------------------------------------------ nodes and paths

    /**
     * Initial compass bearing of the edge, from its first to its second end point, in degrees
     * clockwise from north (0..360).
     */
    public static float edgeBearing(Edge edge) {
        double lat1 = Math.toRadians(edge.p1Latitude);
        double lat2 = Math.toRadians(edge.p2Latitude);
        double deltaLon = Math.toRadians(edge.p2Longitude - edge.p1Longitude);
        // y and x are the east and north components of the direction from the first point on a
        // sphere, in the usual initial-bearing formula.
        double y = Math.sin(deltaLon) * Math.cos(lat2);
        double x = Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(deltaLon);
        double bearing = Math.toDegrees(Math.atan2(y, x));
        // atan2 gives -180..180; adding 360 and taking the remainder maps it to 0..360, so -90
        // (west) becomes 270.
        return (float) ((bearing + 360) % 360);
    }

    /**
     * Icon of a transition node (gate, elevator, escalator, stairs, ramp), drawn in the sheet
     * background colour so it reads on the coloured square it is placed in.
     */
    public static Bitmap nodeIcons(Context context, Node node) {
        return transitionIcon(context, node.type, node.transitionDirection);
    }

    /**
     * Icon and label for the start or end of a sub path. A transition node gets its type icon,
     * its gate name and its type (so the map puts it in a square); a plain node gets a dot, or the
     * destination marker when it ends the whole trip.
     */
    public static SubPathIcons sourceInfo(Context context, SubPathNode node, boolean isLastDestination) {
        return sourceInfo(context, node, node.type, isLastDestination);
    }

    /**
     * sourceInfo with the icon chosen by iconType (for example the type of the graph node matched
     * to a plain start node) instead of the node's own type.
     */
    public static SubPathIcons sourceInfo(Context context, SubPathNode node, NodeType iconType, boolean isLastDestination) {
        // A null or normal type means a plain point without a transition symbol, so no label and
        // no type are returned.
        if (iconType == null || iconType == NodeType.normal) {
            Bitmap icon;
            if (isLastDestination) {
                icon = getBitmapFromVectorDrawable(context, R.drawable.penguin_marker_default);
            } else {
                // Intermediate points get a small filled dot: the _10sdp size capped at 30 px,
                // filled with the call-to-action colour.
                int size = convertSdpToPixels(context, R.dimen._10sdp, 30);
                Drawable dot = modifyBackgroundDrawable(context, R.drawable.com_penguin_nav_ui_circle_drawable,
                        Theme.poiCtaColor.getvalue());
                icon = ImageUtils.drawableToBitmap(dot, size, size);
            }
            return new SubPathIcons(icon, "", null);
        }
        Bitmap icon = transitionIcon(context, iconType, node.transitionDirection);
        // The type returned is iconType, not the node's own type, so what the map draws for it
        // matches the icon.
        return new SubPathIcons(icon, getGateName(node.description), iconType);
    }

    private static Bitmap transitionIcon(Context context, NodeType type, String transitionDirection) {
        int iconRes;
        // Direction is matched ignoring case; any other value, or null, picks the icon without an
        // arrow.
        boolean up = "up".equalsIgnoreCase(transitionDirection);
        boolean down = "down".equalsIgnoreCase(transitionDirection);
        // Switching on a null enum would throw, so a null type is turned into normal and reaches
        // the default icon.
        if (type == null) type = NodeType.normal;
        switch (type) {
            case gate:
                iconRes = R.drawable.com_penguin_nav_ui_direction_venue_gate;
                break;
            case campus:
                iconRes = R.drawable.gate_node;
                break;
            case elevator:
                iconRes = up ? R.drawable.com_penguin_nav_ui_direction_elevator_up
                        : down ? R.drawable.com_penguin_nav_ui_direction_elevator_down
                        : R.drawable.com_penguin_nav_ui_direction_elevator_new;
                break;
            case escalator:
                iconRes = up ? R.drawable.com_penguin_nav_ui_direction_escalator_up
                        : down ? R.drawable.com_penguin_nav_ui_direction_escalator_down
                        : R.drawable.com_penguin_nav_ui_direction_escalator;
                break;
            case stairs:
                iconRes = R.drawable.com_penguin_nav_ui_stairs_gate_icon_instruction;
                break;
            case ramp:
                iconRes = R.drawable.com_penguin_nav_ui_ramp_gate_icon_instruction;
                break;
            default:
                iconRes = R.drawable.com_penguin_nav_ui_default_icon;
                break;
        }
        // Icons are tinted with the sheet background colour, or white before a palette is loaded.
        int tint = Theme.sheetBackgroundColorData != null ? Theme.sheetBackgroundColorData.getvalue() : Color.WHITE;
        return getBitmapFromVectorDrawable(context, iconRes, tint);
    }

    /**
     * Gate name in the selected language from a node description, which is either a JSON list of
     * language codes and values or plain text.
     */
    public static String getGateName(String description) {
        if (description == null) return "";
        return UtilsLanguage.getNameFromJson(description);
    }

    /**
     * The gate with the smallest walking distance; the list is sorted by distance in place, and
     * gates whose distance can't be read go last. Null for an empty list.
     */
    public static VenueGateDistance getVenueGateWithSmallestDistance(ArrayList<VenueGateDistance> venueGateDistances) {
        if (venueGateDistances == null || venueGateDistances.isEmpty()) return null;
        // Distances are text, parsed on each comparison; for example, "12.5", "abc", "3" sorts to
        // "3", "12.5", "abc".
        venueGateDistances.sort(Comparator.comparingDouble(gate -> parseDistance(gate.distance)));
        return venueGateDistances.get(0);
    }

    private static double parseDistance(String distance) {
        try {
            return Double.parseDouble(distance.trim());
        } catch (Exception e) {
            // Any parse failure, including a null distance, maps to the largest double, so that
            // gate sorts last.
            return Double.MAX_VALUE;
        }
    }

    /**
     * The floor a venue opens on: its default floor, else its ground level (0), else its lowest
     * floor above ground, else its first floor. Null when the venue has no floors.
     */
    public static Floor getVenueShowFloor(int venueId) {
        List<Floor> floors = PIDBManager.getFloorsByVenueID(venueId);
        if (floors == null || floors.isEmpty()) return null;
        // The passes run in priority order and each scans the whole list, so a default floor wins
        // even when a level 0 floor comes before it.
        for (Floor floor : floors) {
            if (floor.isDefault) return floor;
        }
        for (Floor floor : floors) {
            if (floor.Level == 0) return floor;
        }
        Floor lowest = null;
        for (Floor floor : floors) {
            // Underground floors are skipped: with levels -1, 2 and 3 and only -1 underground,
            // level 2 is picked. If every floor is underground, the first floor in list order is
            // used.
            if (!floor.isUnderground && (lowest == null || floor.Level < lowest.Level)) lowest = floor;
        }
        return lowest != null ? lowest : floors.get(0);
    }

    /**
     * The avoidance options saved by the user, null when none were saved.
     */
    public static NavigationAvoid getAvoidListFromPref(Context context) {
        return AvoidManager.getInstance().getAvoidListFromPref(context);
    }

    /**
     * The transport modes offered for a trip, as held by TransportationManager.
     */
    public static List<TransitModel> fillTransitList(Context context) {
        return TransportationManager.getInstance(context).getTransportationList();
    }

    // ------------------------------------------------------------------ favourites

    /**
     * Completes favourites from the local POI table off the main thread: a POI favourite without
     * an icon takes the POI's framed icon, and a favourite without a type gets POI or SHARED_LOCATION
     * from whether it has a POI id. The same list is then handed to the callback.
     */
    public static void fillMissingInfoToFavourites(Context context, List<FavouriteResponseModel> favourites,
                                                   FavouritesListCallback callback) {
        CompletableFuture.runAsync(() -> {
            RoomDB database = RoomDB.getDatabase(context);
            for (FavouriteResponseModel favourite : favourites) {
                // The type is filled before the icon lookup, so every favourite leaves with a
                // type, even one whose POI is not stored locally.
                if (favourite.getType() == null) {
                    favourite.setType(favourite.getPoiId() != null ? FavouriteType.POI : FavouriteType.SHARED_LOCATION);
                }
                // Only POI favourites with a missing or empty icon are looked up; one whose POI
                // isn't in the table keeps its empty icon.
                if (favourite.getPoiId() != null && database != null
                        && (favourite.getIconUrl() == null || favourite.getIconUrl().isEmpty())) {
                    POIsPolygonModel poi = database.poiPolygonsDao().getByID(String.valueOf(favourite.getPoiId()));
                    if (poi != null) {
                        favourite.setIconUrl(poi.getFramedIconUrl());
                    }
                }
            }
        }).whenComplete((ignored, throwable) -> {
            // The callback always runs, even after an error, with whatever entries were filled
            // before it. It may run on a pool thread, so callers that touch views must move to the
            // main thread.
            if (throwable != null) AppLogger.logError(TAG, "fillMissingInfoToFavourites", throwable);
            callback.onFavouritesListUpdated(favourites);
        });
    }

    // ------------------------------------------------------------------ device

    /**
     * Identifier of this device for favourites and analytics: the Android id when the location
     * SDK holds a context, otherwise a random id kept for the life of the process.
     */
    @SuppressLint("HardwareIds")
    public static synchronized String getDeviceId() {
        // Once an Android id is cached, it is returned without consulting the location SDK again.
        if (deviceId == null) {
            Context context = PILocationManager.configuration != null ? PILocationManager.configuration.getContext() : null;
            if (context != null) {
                deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            }
            if (deviceId == null || deviceId.isEmpty()) {
                // The process id is returned without being cached, so a later call made once the
                // SDK holds a context can still pick up the Android id. The returned id can
                // therefore change once during the process.
                return UUIDHolder.PROCESS_ID;
            }
        }
        return deviceId;
    }

    /**
     * Manufacturer, model and Android version of this device, e.g. "Google Pixel 7, Android 14
     * (API 34)".
     */
    public static String getDeviceInfo() {
        return Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE
                + " (API " + Build.VERSION.SDK_INT + ")";
    }

    /**
     * The host application's launcher icon, used as the small icon of the SDK's notifications.
     */
    public static int getHostAppIcon(Context context) {
        // Reads the icon resource id from the application info of the running app; 0 when no icon
        // is declared.
        return context.getApplicationInfo().icon;
    }

    // ------------------------------------------------------------------ text and numbers

    /**
     * The number of a distance text such as "123.5"; 0 when it can't be read.
     */
    public static double stringToDouble(String value) {
        if (value == null) return 0;
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            // Blank or non-numeric text, such as "12 m", gives 0.
            return 0;
        }
    }

    /**
     * Metres as kilometres with one decimal, in the digits of the selected language.
     */
    public static String metersToKilometers(double meters) {
        // Rounding is half up: 1250 m gives "1.3" and 999 m gives "1.0", using the locale's
        // decimal separator and digits.
        return String.format(new Locale(MConstants.LANG_ID), "%.1f", meters / 1000d);
    }

    /**
     * The number in the digits of the selected language.
     */
    public static String getLocaleString(int number) {
        // %d uses the locale's zero digit, so the same number may be written with non-Latin
        // digits.
        return String.format(new Locale(MConstants.LANG_ID), "%d", number);
    }

    /**
     * text.substring(start, end); throws like substring for bounds outside the text.
     */
    public static String getFirstSubString(String text, int start, int end) {
        return text.substring(start, end);
    }

    /**
     * Reads a floor's GeoJSON and returns it re-serialised without whitespace, as UTF-8 bytes.
     * Throws if the stream is not valid JSON.
     */
    public static byte[] parsingGeoJson(InputStream inputStream) {
        // Try-with-resources closes the reader, which also closes the stream passed in.
        try (InputStreamReader reader = new InputStreamReader(inputStream, StandardCharsets.UTF_8)) {
            JsonElement geoJson = JsonParser.parseReader(reader);
            // toString on a Gson element writes compact JSON, which is what drops the whitespace.
            return geoJson.toString().getBytes(StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            // Gson reports read and syntax errors with its own unchecked exceptions; the checked
            // IOException caught here is rethrown unchecked so callers need no throws clause.
            throw new java.io.UncheckedIOException(e);
        }
    }

    /**
     * Random id used by getDeviceId while no context is available.
     */
    private static final class UUIDHolder {
        /**
         * The holder class, and with it the random id, is initialised only on first use, and the
         * JVM runs that initialisation once even with several threads.
         */
        static final String PROCESS_ID = UUID.randomUUID().toString();
    }
}
