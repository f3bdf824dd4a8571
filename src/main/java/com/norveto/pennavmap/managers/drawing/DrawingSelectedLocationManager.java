/*
 * Draws a single selected-location pin, with a one-time entry animation. All state is static and
 * shared by every caller. The first draw after a reset is animated at smaller sizes and opens a
 * 3-second window during which further draws are ignored. Later draws use the full size without
 * animation. removeMyLocationSelectedMarker resets the flags so the next draw animates again,
 * removes the marker from the map and cancels the pending end-of-window task.
 */
package com.norveto.pennavmap.managers.drawing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import androidx.core.content.res.ResourcesCompat;

import com.norveto.pennavmap.R;
import com.norveto.pennavmap.customViews.DotProgressBar;
import com.norveto.pennavmap.models.ColorsPallete.Theme;
import com.norveto.pennavmap.utils.AppSharedData;
import com.norveto.pennavmap.utils.ImageUtils;

import java.util.Arrays;

import penguin.com.pennav.Model.PIPosition.PILocation;
import penguin.com.pennav.renderer.PIRenderMap;
import penguin.com.pennav.renderer.mapbox.Configurations.MarkerConfiguration;
import penguin.com.pennav.renderer.mapbox.PinMarker.PIMarkerDrawable;
import penguin.com.pennav.renderer.mapbox.enums.EventsTypes;
import penguin.com.pennav.renderer.mapbox.enums.LayerType;

public class DrawingSelectedLocationManager {

    /**
     * Used as the layer id when drawing and as the source id when removing, so the two must match.
     */
    private static final String SELECTED_LOCATION_LAYER = "My_Location_Layer";
    PIRenderMap piRenderMap;

    public static boolean isLocationSelected = false;
    public static boolean isShowingAnimation = false;
    /**
     * True until the first draw after a reset consumes it.
     */
    public static boolean showAnimationAtStart = true;

    /**
     * Kept so that removal can cancel a pending end-of-window task.
     */
    private static Handler animationHandler = null;
    private static Runnable animationRunnable = null;


    public DrawingSelectedLocationManager(PIRenderMap piRenderMap) {
        this.piRenderMap = piRenderMap;
    }


    public static void drawSelectedLocation(PIRenderMap piRenderMap, double[] currentPosition, Context context, boolean keepFocusing) {

        // The position must hold exactly two values. During the 3-second animation window every
        // call returns here, so redraws in that time are dropped rather than queued.
        if (piRenderMap == null || currentPosition == null || currentPosition.length != 2 || isShowingAnimation) {
            return;
        }

        boolean isAnimating = false;
        // Only the first draw since a reset, or since the class loaded, animates.
        if (showAnimationAtStart) {
            isAnimating = true;
            startAnimationDelay();
        }

        isLocationSelected = true;

        // The label is empty, with text size 0 and no halo.
        String selectedLocationMarkerLabelValue = "";

        MarkerConfiguration destinationConfiguration = new MarkerConfiguration();
        destinationConfiguration.setPropertyKey(EventsTypes.None);
        destinationConfiguration.setIconAllowOverLap(true);
        destinationConfiguration.setIconSize(0.9f);
        destinationConfiguration.setBottom(true);
        destinationConfiguration.setLayerBelow(LayerType.LocationIndicator.getTypeKey());
        destinationConfiguration.setLayerId(SELECTED_LOCATION_LAYER);
        destinationConfiguration.setPropertyId("");
        destinationConfiguration.setCoordinatesArray(currentPosition);
        destinationConfiguration.setLabelText(selectedLocationMarkerLabelValue);
        destinationConfiguration.setTextSize(0);
        destinationConfiguration.setAnimated(isAnimating);
        destinationConfiguration.setHaloText(false);

        // Offsets of 0 and 5 between icon and anchor.
        destinationConfiguration.setSpacebetweenIconAndAnchor(Arrays.asList(0d, 5d));
        destinationConfiguration.setIconAllowOverLap(true);
        destinationConfiguration.setIgnorePlacement(true);
        destinationConfiguration.setSymbolZElevate(true);

        Drawable d = ResourcesCompat.getDrawable(context.getResources(),
                AppSharedData.userLocationIconSelectedDrawable, null);
        // SRC_ATOP paints the theme's clickable color over the drawable wherever it is opaque and
        // keeps the drawable's alpha.
        if (d != null) {
            d.setColorFilter(Color.parseColor(Theme.clickableButtonColor.getValue()), PorterDuff.Mode.SRC_ATOP);
        }
        Bitmap bitmap = ImageUtils.drawableToBitmap(d);

        int selectedSize = DotProgressBar.convertDpToPixel(context.getResources().getDimension(R.dimen._34sdp), context);
        int selectedAnchorSize = DotProgressBar.convertDpToPixel(context.getResources().getDimension(R.dimen._34sdp), context);

        // Caps for the static pin: for example, a conversion result of 350 becomes 300 for the
        // size and 310 for the anchor.
        if (selectedSize > 300)
            selectedSize = 300;
        if (selectedAnchorSize > 310)
            selectedAnchorSize = 310;

        // The animated draw uses the smaller _24sdp dimension with lower caps of 210 and 220.
        if (isAnimating) {
            selectedSize = DotProgressBar.convertDpToPixel(context.getResources().getDimension(R.dimen._24sdp), context);
            selectedAnchorSize = DotProgressBar.convertDpToPixel(context.getResources().getDimension(R.dimen._24sdp), context);

            if (selectedSize > 210)
                selectedSize = 210;
            if (selectedAnchorSize > 220)
                selectedAnchorSize = 220;

        }


        PIMarkerDrawable markerDrawable = new PIMarkerDrawable(bitmap,
                Theme.sheetBackgroundColorData.getvalue(), Theme.clickableButtonColor.getvalue(),
                Theme.clickableButtonColor.getvalue(), 0.14f, selectedSize, selectedAnchorSize);
        markerDrawable.setShadow(5, Color.GRAY);
        markerDrawable.setArrowShadowRadius(1);

        // keepFocusing is passed through unchanged to the map.
        piRenderMap.addSelectedLocationMarker(destinationConfiguration, markerDrawable.toBitmap(), keepFocusing);
    }

    /**
     * Clears showAnimationAtStart first, so only one draw animates. isShowingAnimation stays true
     * until the posted task runs 3000 ms later.
     */
    private static void startAnimationDelay() {
        showAnimationAtStart = false;
        isShowingAnimation = true;

        // The no-argument Handler binds to the calling thread's Looper, so this must run on a
        // thread that has one, such as the main thread.
        animationHandler = new Handler();
        animationRunnable = () -> {
            // The task only clears the flag. The handler and runnable fields stay set until
            // removal.
            isShowingAnimation = false;
        };
        animationHandler.postDelayed(animationRunnable, 3000);

    }

    private static void removeAnimationHandlerAndRunnable() {


        // Nothing to cancel if no animation has started since the last removal.
        if (animationHandler == null || animationRunnable == null) return;

        animationHandler.removeCallbacks(animationRunnable);

        animationHandler = null;
        animationRunnable = null;
    }

    public static void removeMyLocationSelectedMarker(PIRenderMap piRenderMap) {
        // Resetting these flags makes the next draw animate again. Clearing isShowingAnimation
        // here ends the window at once, even before the pending task is cancelled below.
        isLocationSelected = false;
        isShowingAnimation = false;
        showAnimationAtStart = true;
        if (selectedPiLocation != null) selectedPiLocation = null;
        if (piRenderMap != null) {
            piRenderMap.removePoisMarkerBySourceID(SELECTED_LOCATION_LAYER);
            piRenderMap.removeSelectedLocationMarker();
        }

        removeAnimationHandlerAndRunnable();
    }

    private static PILocation selectedPiLocation = null;

}
