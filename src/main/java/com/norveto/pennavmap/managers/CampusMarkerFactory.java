/*
 * Builds the renderer configuration objects that draw campuses on the map: a filled, bordered
 * polygon per campus, a clickable campus marker in an unselected and a selected variant, and a
 * text marker per campus gate. The marker and polygon builders each start from a DrawConfiguration
 * made by one of two helpers. They copy layer ordering, overlap and zoom limits from it, then add
 * model data such as the center point, label and icon URL. Marker icons are fetched separately
 * through Glide by downloadImage, which hands the bitmap, or a fallback icon on failure, to a
 * listener.
 */
package com.norveto.pennavmap.managers;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.norveto.pennavmap.enums.MaxZoom;
import com.norveto.pennavmap.enums.MinZoom;
import com.norveto.pennavmap.models.ColorsPallete.Theme;
import com.norveto.pennavmap.models.campus.CampusGate;
import com.norveto.pennavmap.models.draw.DrawConfiguration;
import com.norveto.pennavmap.models.draw.VenuePolygonModel;
import com.norveto.pennavmap.utils.ImageUtils;
import com.norveto.pennavmap.utils.NameStyling;

import java.util.concurrent.CompletableFuture;

import penguin.com.pennav.renderer.mapbox.Configurations.MarkerConfiguration;
import penguin.com.pennav.renderer.mapbox.Configurations.PolygonConfiguration;
import penguin.com.pennav.renderer.mapbox.Models.BitmapReadyListener;
import penguin.com.pennav.renderer.mapbox.enums.EventsTypes;
import penguin.com.pennav.renderer.mapbox.enums.LayerType;

public class CampusMarkerFactory {

    /**
     * Layer ids shared by every unselected campus marker and by every selected one; gate markers
     * instead get one layer per gate, built from GATES_LAYER_ID by getGateLayerId.
     */
    public static final String UN_SELECTED_LAYER_ID = "un_selected_campus_marker";
    public static final String SELECTED_LAYER_ID = "selected_campus_marker";
    public static final String GATES_LAYER_ID = "campus_gates";

    /**
     * Polygon styling is read from Theme.CAMPUS_COLOR at call time, so a theme change only shows
     * in configurations built afterwards.
     */
    public static DrawConfiguration getCampusPolygonDrawConfiguration() {
        DrawConfiguration drawConfiguration = new DrawConfiguration();
        drawConfiguration.setMaxZoomLevel(MaxZoom.CAMPUS_POLYGON.getMaxZoom());
        drawConfiguration.setIconAllowOverlap(true);
        drawConfiguration.setLayerBelow(LayerType.CampusPolygon.getTypeKey());

        // When CAMPUS_COLOR is null or disabled, fill and border both fall back to the string
        // "000" with opacity 0.0, so the polygon is still built but with zero fill and border
        // opacity.
        drawConfiguration.setFillColor(Theme.CAMPUS_COLOR!= null && Theme.CAMPUS_COLOR.getIsEnabled() ? Theme.CAMPUS_COLOR.getFillUnAlphaColor() :"000");
        drawConfiguration.setFillColorOpacity(Theme.CAMPUS_COLOR!= null && Theme.CAMPUS_COLOR.getIsEnabled() ?  Theme.CAMPUS_COLOR.getFillColorOpacityLevel() :  0.0f);

        drawConfiguration.setBorderColor(Theme.CAMPUS_COLOR!= null && Theme.CAMPUS_COLOR.getIsEnabled() ?  Theme.CAMPUS_COLOR.getBorderUnAlphaColor() :"000");
        drawConfiguration.setBorderColorOpacity(Theme.CAMPUS_COLOR!= null && Theme.CAMPUS_COLOR.getIsEnabled() ?  Theme.CAMPUS_COLOR.getBorderColorOpacityLevel() :  0.0f);
        return drawConfiguration;
    }


    /**
     * Shared marker base. Selected markers sit below the HigherPriorityPlace layer; unselected
     * ones sit below the Campus layer and are capped at MaxZoom.CAMPUS, while the selected branch
     * sets no max zoom. Both variants allow click events, set bottom and forbid icon overlap.
     */
    private static DrawConfiguration getCampusMarkerDrawConfiguration(boolean isSelected) {
        DrawConfiguration drawConfiguration = new DrawConfiguration();

        LayerType layerBelow = isSelected
                ? LayerType.HigherPriorityPlace
                : LayerType.Campus;

        drawConfiguration.setIconSize(1f);
        drawConfiguration.setLayerBelow(layerBelow.getTypeKey());
        drawConfiguration.setWithClickEvent(true);
        if (!isSelected) {
            drawConfiguration.setMaxZoomLevel(MaxZoom.CAMPUS.getMaxZoom());
        }
        drawConfiguration.setBottom(true);
        drawConfiguration.setIconAllowOverlap(false);
        return drawConfiguration;
    }

    /**
     * Builds the unselected campus marker; forceShow skips copying the MaxZoom.CAMPUS cap, so the
     * marker is not limited by that zoom ceiling. The model and its venue must be non-null, since
     * fields of both are read directly.
     */
    public static MarkerConfiguration getMarkerConfiguration(VenuePolygonModel VenuePolygonModel, boolean forceShow) {

        DrawConfiguration drawConfiguration = getCampusMarkerDrawConfiguration(false);
        EventsTypes eventsTypes = EventsTypes.CAMPUS;

        MarkerConfiguration markerConfiguration = new MarkerConfiguration();
        markerConfiguration.setLayerId(UN_SELECTED_LAYER_ID);
        markerConfiguration.setLayerBelow(drawConfiguration.getLayerBelow());
        markerConfiguration.setPropertyKey(eventsTypes);
        markerConfiguration.setIconAllowOverLap(drawConfiguration.isIconAllowOverlap());
        markerConfiguration.setIgnorePlacement(false);
        markerConfiguration.setSymbolZElevate(false);
        markerConfiguration.setPropertyId(VenuePolygonModel.propertyId);
        markerConfiguration.setIconSize(1f);
        // The draw configuration's bearing is cast to int, dropping any fraction, e.g. 12.9
        // becomes 12.
        markerConfiguration.setBearing((int) drawConfiguration.getBearing());
        if (!forceShow) {
            markerConfiguration.setMaxZoomLevel(drawConfiguration.getMaxZoomLevel());
        }

        markerConfiguration.setBottom(drawConfiguration.isBottom());
        markerConfiguration.setLabelColor(Theme.mainTextColor.getValue());
        markerConfiguration.setCoordinatesArray(VenuePolygonModel.venue.centerPoint);
        markerConfiguration.setLabelText(VenuePolygonModel.labelMarker);
        markerConfiguration.setIconUrl(VenuePolygonModel.iconDownloadUrl);


        return markerConfiguration;

    }


    /**
     * Selected variant: its own layer id, a 22.0 text size, animation, and placement under the
     * HigherPriorityPlace layer. With forceShow false it copies the selected draw configuration's
     * max zoom, which getCampusMarkerDrawConfiguration never sets for selected markers.
     */
    public static MarkerConfiguration getSelectedMarkerConfiguration(VenuePolygonModel VenuePolygonModel, boolean forceShow) {

        DrawConfiguration drawConfiguration = getCampusMarkerDrawConfiguration(true);
        EventsTypes eventsTypes = EventsTypes.CAMPUS;

        MarkerConfiguration markerConfiguration = new MarkerConfiguration();
        if (!forceShow) {
            markerConfiguration.setMaxZoomLevel(drawConfiguration.getMaxZoomLevel());
        }
        markerConfiguration.setPropertyKey(eventsTypes);

        markerConfiguration.setLayerId(SELECTED_LAYER_ID);
        markerConfiguration.setIconAllowOverLap(drawConfiguration.isIconAllowOverlap());
        markerConfiguration.setLayerBelow(drawConfiguration.getLayerBelow());
        markerConfiguration.setIgnorePlacement(false);
        markerConfiguration.setSymbolZElevate(false);
        markerConfiguration.setBottom(drawConfiguration.isBottom());
        markerConfiguration.setTextSize(22.0f);

        markerConfiguration.setAnimated(true);
        markerConfiguration.setLabelColor(Theme.mainTextColor.getValue());
        markerConfiguration.setPropertyId(VenuePolygonModel.propertyId);
        markerConfiguration.setCoordinatesArray(VenuePolygonModel.venue.centerPoint);
        markerConfiguration.setLabelText(VenuePolygonModel.labelMarker);
        markerConfiguration.setIconUrl(VenuePolygonModel.iconDownloadUrl);
        return markerConfiguration;
    }



    /**
     * The layer id comes from namePolygon, giving each campus its own polygon layer as long as
     * those names differ. Colors and opacities come from getCampusPolygonDrawConfiguration, which
     * sets a max zoom but no min zoom, so the min zoom passed on is whatever a new
     * DrawConfiguration holds.
     */
    public static PolygonConfiguration getCampusPolygon(VenuePolygonModel VenuePolygonModel) {

        DrawConfiguration drawConfiguration = getCampusPolygonDrawConfiguration();
        PolygonConfiguration polygonConfiguration = new PolygonConfiguration();
        polygonConfiguration.setLayerId(VenuePolygonModel.namePolygon);
        polygonConfiguration.setPropertyKey(EventsTypes.None);
        polygonConfiguration.setPropertyId(VenuePolygonModel.propertyId);
        polygonConfiguration.setLayerType(LayerType.Campus);
        polygonConfiguration.setLayerBelow(drawConfiguration.getLayerBelow());
        polygonConfiguration.setCoordinatesArray(VenuePolygonModel.venue.polygonPoints);
        polygonConfiguration.setFillColor(drawConfiguration.getFillColor());
        polygonConfiguration.setFillOpacity(drawConfiguration.getFillColorOpacity());
        polygonConfiguration.setBorderColor(drawConfiguration.getBorderColor());
        polygonConfiguration.setBorderOpacity(drawConfiguration.getBorderColorOpacity());
        polygonConfiguration.setWithBorder(true);
        polygonConfiguration.setMinZoomLevel(drawConfiguration.getMinZoomLevel());
        polygonConfiguration.setMaxZoomLevel(drawConfiguration.getMaxZoomLevel());

        return polygonConfiguration;

    }

    /**
     * Gate markers reuse the unselected base only for its overlap and bottom flags. The
     * layer-below is replaced with the Node layer, the property key is EventsTypes.None, and the
     * MinZoom.CAMPUS_GATE floor keeps gates hidden until the map is zoomed in that far.
     */
    public static MarkerConfiguration getCampusGateMarkerConfiguration(CampusGate campusGate) {
        DrawConfiguration drawConfiguration = getCampusMarkerDrawConfiguration(false);

        EventsTypes eventsTypes = EventsTypes.None;
        // The gate description is passed through NameStyling.trimmingText before it becomes the
        // label.
        String labelMarker = NameStyling.trimmingText(campusGate.getDescription());

        MarkerConfiguration markerConfiguration = new MarkerConfiguration();
        markerConfiguration.setMinZoomLevel(MinZoom.CAMPUS_GATE.getMinZoom());
        markerConfiguration.setPropertyKey(eventsTypes);
        markerConfiguration.setLayerId(getGateLayerId( campusGate));
        markerConfiguration.setIconAllowOverLap(drawConfiguration.isIconAllowOverlap());
        markerConfiguration.setLayerBelow(LayerType.Node.getTypeKey());
        markerConfiguration.setBottom(drawConfiguration.isBottom());
        markerConfiguration.setLabelText(labelMarker);
        markerConfiguration.setTextSize(13.0f);
        markerConfiguration.setHaloText(true);
        markerConfiguration.setLabelColor(Theme.mainTextColor.getValue());
        markerConfiguration.setCoordinatesArray(campusGate.getPosition());

        return markerConfiguration;
    }

    /**
     * Appends the gate id with no separator, e.g. gate id 7 gives "campus_gates7". This is the
     * same value getCampusGateMarkerConfiguration sets as the gate's layer id, so callers can
     * rebuild it to find that layer.
     */
    public static String getGateLayerId(CampusGate campusGate) {
        return GATES_LAYER_ID + campusGate.floorGateNode.getGateId();
    }

    /**
     * synchronized only covers building and submitting the request; the download runs
     * asynchronously and the listener is called later. The float size is truncated to whole pixels
     * for both width and height, e.g. 48.7 becomes a 48 by 48 request.
     */
    public static synchronized void downloadImage(Context context, float size, String iconUrl, BitmapReadyListener bitmapReady) {
        Glide
                .with(context)
                .asBitmap()
                .load(iconUrl)
                .listener(new RequestListener<>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target,
                                                boolean isFirstResource) {
                        // On failure, the fallback campus icon is loaded in a background task and
                        // handed to the same listener, so callers get a bitmap either way unless
                        // that fallback also fails.
                        CompletableFuture.runAsync(()-> ImageUtils.getCampusMarkerInitialIcon(context)
                                .thenAccept(bitmapReady::onBitmapReady));
                        // Returning false lets Glide carry on with its default failure handling.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource,
                                                   Object model, Target<Bitmap> target, DataSource dataSource,
                                                   boolean isFirstResource) {
                        bitmapReady.onBitmapReady(resource);
                        // Returning false also lets Glide deliver the bitmap to its target as
                        // usual.
                        return false;
                    }
                })
                .submit((int) size, (int) size);
    }
}
