/*
 * Draws a parking spot on the map in one of two forms: a regular car marker visible from zoom 15,
 * or a selected marker with a label, which shows the parking's name for navigation parking. Both
 * forms are drawn only when the parking's location reports a usable matching position. Both place
 * the marker at that matching point as [longitude, latitude] and build their configuration through
 * setConfigrations. The static bitmap is overwritten by whichever draw ran last. The static
 * isSelectedMode flag records whether that draw was the selected form. The regular marker's id is
 * generated once per instance; the selected marker's id is generated again on each call.
 */
package com.norveto.pennavmap.managers.drawing;

import android.content.Context;
import android.graphics.Bitmap;

import com.norveto.pennavmap.R;
import com.norveto.pennavmap.models.ColorsPallete.Theme;
import com.norveto.pennavmap.models.ParkingInfo;
import com.norveto.pennavmap.utils.MUtils;
import com.norveto.pennavmap.utils.PropertyIdUtils;
import com.norveto.pennavmap.utils.VectorIconHelper;

import java.util.ArrayList;
import java.util.List;

import penguin.com.pennav.renderer.PIRenderMap;
import penguin.com.pennav.renderer.mapbox.Configurations.MarkerConfiguration;
import penguin.com.pennav.renderer.mapbox.enums.EventsTypes;
import penguin.com.pennav.renderer.mapbox.enums.LayerType;

public class DrawingParkingManager {
    /**
     * Generated once when the manager is constructed. isShowParkingMarker toggles the marker
     * through this stored value.
     */
    private final String parkingIconId = PropertyIdUtils.generateParkingIconId();
    private static final float selectedParkingIconSize = 0.6f;
    String markerLabel;
    /**
     * Static, so it is shared by every instance and by the static drawSelectedParking.
     */
    static Bitmap bitmap;
    /**
     * Set to false by a successful regular draw and to true by a successful selected draw. A draw
     * that returns early or throws leaves it unchanged.
     */
    public static boolean isSelectedMode = false;

    public void drawCarParkingIconOnMap(ParkingInfo parkingInfo, PIRenderMap piRenderMap, Context context) {
        // Nothing is drawn unless checkMatchingPositionNullability returns true.
        if (parkingInfo != null && parkingInfo.getPiLocation() != null
                && parkingInfo.getPiLocation().checkMatchingPositionNullability()) {
            markerLabel = context.getString(R.string.com_penguin_nav_ui_parking);
            VectorIconHelper vectorIconHelper = new VectorIconHelper(context);
            bitmap = vectorIconHelper.convertVectorIconToBitmap(R.drawable.com_penguin_nav_ui_car, true);

            // Longitude comes first, then latitude, in the array passed as coordinates.
            double[] points = new double[]{parkingInfo.getPiLocation().getMatchingPoints().floatCoordinate.longitude,
                    parkingInfo.getPiLocation().getMatchingPoints().floatCoordinate.latitude};
            // Any exception thrown while configuring or drawing is printed and dropped.
            // isSelectedMode then keeps its earlier value.
            try {
                MarkerConfiguration configrations = setConfigrations(context, EventsTypes.Parking, false, 0.7f, parkingIconId
                        , points, false, LayerType.HighPriorityPlace.getTypeKey());

                // A two-entry list, 0 at index 0 and 0.2 at index 1, passed as the spacing between
                // text and anchor.
                List<Double> spacebetweenTextAndAnchor = new ArrayList<>();
                spacebetweenTextAndAnchor.add(0, 0d);
                spacebetweenTextAndAnchor.add(1, 0.2);

                configrations.setSpacebetweenTextAndAnchor(spacebetweenTextAndAnchor);
                // The regular marker is configured to appear only from zoom level 15.
                configrations.setMinZoomLevel(15);
                piRenderMap.prepareCircleMarkerWithImage(configrations, bitmap, 43f);
                isSelectedMode = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void drawSelectedParking(PIRenderMap piRenderMap, ParkingInfo parkingInfo, Context mContext) {
        String selectedParkingIconId = PropertyIdUtils.generateSelectedParkingIconId();
        VectorIconHelper vectorIconHelper = new VectorIconHelper(mContext);
        // Navigation parking gets the navigation icon and, below, its own name as the label. Any
        // other case, including a null parkingInfo, gets the car icon and the generic parking
        // label. A null parkingInfo still replaces the shared bitmap, although the guard at 268
        // then draws nothing.
        if (parkingInfo != null && parkingInfo.isNavigationParking()) {
            bitmap = vectorIconHelper.convertVectorIconToBitmap(R.drawable.com_penguin_nav_ui_selected_parking_navigation_icon, true);
        } else {
            bitmap = vectorIconHelper.convertVectorIconToBitmap(R.drawable.com_penguin_nav_ui_car, true);
        }
        String markerLabel = mContext.getString(R.string.com_penguin_nav_ui_parking);
        if (parkingInfo != null && parkingInfo.isNavigationParking()) {
            markerLabel = parkingInfo.getName();
        }

        if (parkingInfo != null && parkingInfo.getPiLocation() != null &&
                parkingInfo.getPiLocation().checkMatchingPositionNullability()) {
            double[] points = new double[]{parkingInfo.getPiLocation().getMatchingPoints().floatCoordinate.longitude,
                    parkingInfo.getPiLocation().getMatchingPoints().floatCoordinate.latitude};
            // Overlap is allowed, the icon is scaled to 0.6 and the marker is animated. The
            // configuration's label is still the generic string from setConfigrations, and the
            // chosen markerLabel is passed separately to the map call.
            MarkerConfiguration configrations = setConfigrations(mContext, EventsTypes.None, true, selectedParkingIconSize, selectedParkingIconId,
                    points, true, LayerType.HigherPriorityPlace.getTypeKey());
            configrations.setHaloText(true);
            configrations.setTextSize(13f);
            int selectedSize = MUtils.convertSdpToPixels(mContext, R.dimen._22sdp, 200);
            int selectedAnchorSize = MUtils.convertSdpToPixels(mContext, R.dimen._23sdp, 210);
            piRenderMap.prepareSelectedCircleMarkerWithImage(configrations,
                    bitmap, Theme.poiCtaColor.getValue(), selectedSize, selectedAnchorSize, markerLabel);
            isSelectedMode = true;
        }
    }

    /**
     * layerId serves as both layer id and property id. The label is always the generic parking
     * string.
     */
    public static MarkerConfiguration setConfigrations(Context context, EventsTypes propertyKey, boolean isIconAllowOverlap, float iconSize,
                                                       String layerId, double[] coordinatesArray, boolean animated, String layerBelow) {
        MarkerConfiguration configrations = new MarkerConfiguration();
        configrations.setLabelColor(Theme.poiCtaColor.getValue());
        configrations.setTextSize(13f);
        configrations.setPropertyKey(propertyKey);
        configrations.setIconAllowOverLap(isIconAllowOverlap);
        configrations.setIconSize(iconSize);
        configrations.setBottom(true);
        configrations.setLayerBelow(layerBelow);
        configrations.setLayerId(layerId);
        configrations.setPropertyId(layerId);
        configrations.setCoordinatesArray(coordinatesArray);
        configrations.setLabelText(context.getString(R.string.com_penguin_nav_ui_parking));
        configrations.setAnimated(animated);
        return configrations;
    }

    public void isShowParkingMarker(PIRenderMap piRenderMap, boolean isShow) {
        // Passes isShow straight through, together with the id this instance drew under.
        piRenderMap.hideMarkerByNameId(isShow, parkingIconId);
    }

    /**
     * Static, so it uses a freshly generated id rather than an instance's stored parkingIconId.
     */
    public static void removeParkingMarker(PIRenderMap piRenderMap) {
        piRenderMap.removeMarkerByName(PropertyIdUtils.generateParkingIconId());
    }

    public void removeSelectedParkingMarker(PIRenderMap piRenderMap) {
        // Comes from the same generator drawSelectedParking uses, so it names the marker that
        // method drew.
        String selectedParkingIconId = PropertyIdUtils.generateSelectedParkingIconId();
        piRenderMap.removeMarkerByName(selectedParkingIconId);
    }
}
