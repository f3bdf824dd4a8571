/*
 * Shows the "my location" marker in its clicked state and removes it again. A single lazily
 * created instance serves all callers. drawMyLocationClickedState turns the location vector icon
 * into a bitmap and builds a marker configuration through setConfigurations. It then asks the map
 * to prepare a selected circle marker at the given points. propertyId is used as the layer id and
 * property id when drawing and as the name when removing, so removeMyLocation finds the marker
 * drawn here.
 */
package com.norveto.pennavmap.managers.drawing;

import android.content.Context;
import android.graphics.Bitmap;

import com.norveto.pennavmap.R;
import com.norveto.pennavmap.models.ColorsPallete.Theme;
import com.norveto.pennavmap.utils.MUtils;
import com.norveto.pennavmap.utils.VectorIconHelper;

import penguin.com.pennav.renderer.PIRenderMap;
import penguin.com.pennav.renderer.mapbox.Configurations.MarkerConfiguration;
import penguin.com.pennav.renderer.mapbox.enums.EventsTypes;
import penguin.com.pennav.renderer.mapbox.enums.LayerType;

public class DrawingMyLocationPreview {
    private static DrawingMyLocationPreview instance;
    /**
     * Shared key between drawing and removal; changing it here changes both.
     */
    public static final String propertyId="myLocationClickedIcon";

    private DrawingMyLocationPreview(){}
    public static DrawingMyLocationPreview getInstance()
    {
        // The instance is created on the first call and reused after that. There is no locking
        // around the check.
        if(instance==null)
            instance=new DrawingMyLocationPreview();
        return instance;
    }
    public void drawMyLocationClickedState(double[] points, Context context, PIRenderMap piRenderMap){
        VectorIconHelper vectorIconHelper = new VectorIconHelper(context);
        Bitmap bitmap =
                vectorIconHelper.convertVectorIconToBitmap(R.drawable.com_penguin_nav_ui_my_location, true);
        String  markerLabel = context.getString(R.string.com_penguin_nav_ui_my_Location);
        // Not tied to an event type, icon overlap allowed, icon scale 0.6, animated, and placed
        // relative to the HigherPriorityPlace layer key.
        MarkerConfiguration configrations = setConfigurations(context,EventsTypes.None, true, 0.6f, propertyId,
                points, true, LayerType.HigherPriorityPlace.getTypeKey());
        // Halo text is switched on here. The text size repeats the 13 already set in
        // setConfigurations.
        configrations.setHaloText(true);
        configrations.setTextSize(13f);

        // The anchor is sized from the larger _23sdp dimension, so the anchor comes out at least
        // as large as the marker whenever the two conversions scale the same way.
        int selectedSize= MUtils.convertSdpToPixels(context,R.dimen._22sdp,200);
        int selectedAnchorSize= MUtils.convertSdpToPixels(context,R.dimen._23sdp,210);

        piRenderMap.prepareSelectedCircleMarkerWithImage(configrations, bitmap, Theme.poiCtaColor.getValue(),
                selectedSize, selectedAnchorSize, markerLabel);
    }

    /**
     * layerId is written to both the layer id and the property id. The label text is always the
     * "my location" string, whatever the caller passes.
     */
    private MarkerConfiguration setConfigurations(Context context, EventsTypes propertyKey, boolean isIconAllowOverlap, float iconSize,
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
        configrations.setLabelText(context.getString(R.string.com_penguin_nav_ui_my_Location));
        configrations.setAnimated(animated);
        return configrations;
    }

    /**
     * Removes by the same propertyId that was used as the layer and property id when drawing.
     */
    public void removeMyLocation(PIRenderMap piRenderMap) {
        piRenderMap.removeMarkerByName(propertyId);
    }
}
