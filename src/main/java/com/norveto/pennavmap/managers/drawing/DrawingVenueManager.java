/*
 * Draws venues on a renderer map as icon symbols, flat footprint polygons with borders, 3D models
 * or extrusions, and gate icons, and manages one animated label marker for the selected venue.
 * Per-instance fields (mapLevel, mapDimension, selectedCategory, placeholderIcon) decide what the
 * drawing methods build. The static fields (selectedVenue, venueInfoModel,
 * isSelectedAnimatedMarkerHidden) are shared by every instance and by the static marker helpers.
 * drawAllVenues first clears every venue source, then rebuilds. Venue cover images arrive later,
 * from a background database lookup followed by an image load, and are added under the venue's
 * feature identifier. After release() nulls the renderer, the instance drawing methods that check
 * it return without doing anything.
 */
package com.norveto.pennavmap.managers.drawing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.norveto.pennavmap.R;
import com.norveto.pennavmap.db.RoomDB;
import com.norveto.pennavmap.enums.MapDimension;
import com.norveto.pennavmap.models.CategoryDetails;
import com.norveto.pennavmap.models.ColorsPallete.Theme;
import com.norveto.pennavmap.models.NodeSymbolView;
import com.norveto.pennavmap.models.POIsPolygonModel;
import com.norveto.pennavmap.models.SymbolView;
import com.norveto.pennavmap.models.VenueInfoModel;
import com.norveto.pennavmap.models.draw.FeatureIdentifiers;
import com.norveto.pennavmap.models.draw.FeatureProperties;
import com.norveto.pennavmap.models.draw.LayerConfigurations;
import com.norveto.pennavmap.models.draw.VenuePolygonModel;
import com.norveto.pennavmap.utils.AsyncUtils;
import com.norveto.pennavmap.utils.GlideHelperWithTintColor;
import com.norveto.pennavmap.utils.ImageUtils;
import com.norveto.pennavmap.utils.MUtils;
import com.norveto.pennavmap.utils.NameStyling;
import com.norveto.pennavmap.utils.POIHelper;
import com.norveto.pennavmap.utils.VenuePlaceHolderHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;

import penguin.com.pennav.Database.Tables.ThreeDimensionalModel;
import penguin.com.pennav.Model.Data.Venue.Venue;
import penguin.com.pennav.Model.Navigation.Node;
import penguin.com.pennav.Model.VenueGateNode;
import penguin.com.pennav.PIDBManager;
import penguin.com.pennav.Util.enums.GroundLayerType;
import penguin.com.pennav.renderer.PIRenderMap;
import penguin.com.pennav.renderer.mapbox.Configurations.MarkerConfiguration;
import penguin.com.pennav.renderer.mapbox.Models.MapFeature;
import penguin.com.pennav.renderer.mapbox.Models.PILabelMarker;
import penguin.com.pennav.renderer.mapbox.Models.PISquareDrawableConfigration;
import penguin.com.pennav.renderer.mapbox.PinMarker.ImageCircleMarkerWithPointer;
import penguin.com.pennav.renderer.mapbox.PinMarker.PIMarkerDrawable;
import penguin.com.pennav.renderer.mapbox.enums.EventsTypes;
import penguin.com.pennav.renderer.mapbox.enums.LayerType;
import penguin.com.pennav.renderer.mapbox.enums.OverlayStatus;

public class DrawingVenueManager {

    /**
     * Used for resource size conversion, database access and image loading; release() sets it to
     * null, and the async callback in setImage(Venue) checks for that before using it.
     */
    Context context;
    /**
     * Nulled by release(); most instance methods test it first, so calls made after release return
     * early.
     */
    PIRenderMap piRenderMap;
    /**
     * Starts in 2D. show3dBuildings and hide3dBuildings switch it, and drawAllVenues reads it to
     * decide whether the flat polygon layers stay visible.
     */
    MapDimension mapDimension = MapDimension.DIMENSION_2D_Automatic;
    /**
     * drawAllVenues keeps only venues whose map level equals this value, and it also picks the
     * overlay status (Underground or Foreground).
     */
    GroundLayerType mapLevel = GroundLayerType.foreGround;
    /**
     * Built once in the constructor and returned for every venue while no category is selected.
     */
    Bitmap placeholderIcon;

    public static final String VenuePolygonBorderColor = "#FFFFFF";

    /**
     * Layer id given to the selected venue's animated marker in drawSelectedVenue, and the source
     * id used to remove that marker again.
     */
    private static final String VENUE_ICON_LAYER = "Venue_Icon_Layer";

    private CategoryDetails selectedCategory;
    /**
     * Static, so one selection is shared across all instances. drawSelectedVenue sets it;
     * removeSelectedVenueMarker and release clear it.
     */
    private static Venue selectedVenue;
    private  static VenueInfoModel venueInfoModel;

    /**
     * True at start and after either removal method runs; drawSelectedVenue sets it to false.
     */
    public static boolean isSelectedAnimatedMarkerHidden = true;

    /**
     * The placeholder is prepared here so getPlaceholderImage can hand it back without work
     * whenever no category is selected.
     */
    public DrawingVenueManager(Context context, PIRenderMap piRenderMap) {
        this.context = context;
        this.piRenderMap = piRenderMap;
        preparePlaceholderImage();
    }

    /**
     * exceptions holds venue IDs to leave out, and null means none. Example: mapLevel foreGround,
     * venues 1 (foreground), 2 (underground) and 3 (foreground), exceptions [3]: only venue 1 is
     * drawn.
     */
    public void drawAllVenues(ArrayList<Integer> exceptions, boolean isWithGates) {
        if (this.piRenderMap == null) return;

        // Clearing every venue source first means repeated calls replace the previous drawing
        // instead of adding to it.
        removeAllVenues();

        // Venues for every level are fetched, then narrowed locally to mapLevel.
        ArrayList<Venue> venues = PIDBManager.getVenues(GroundLayerType.all);
        if (venues == null)
            return;
        venues = (ArrayList<Venue>) venues.stream().filter(x -> mapLevel == x.getMapLevel()).collect(Collectors.toList());
        if (exceptions != null)
            venues = (ArrayList<Venue>) venues.stream().filter(venue -> !exceptions.contains(venue.ID)).collect(Collectors.toList());

        // Each MapFeature carries both the symbol and the polygon data, so the same list feeds
        // both addSymbols and addPolygons below.
        ArrayList<MapFeature> symbols = new ArrayList<>();
        for (Venue venue : venues) {
            if (venue == null || venue.isDefault)
                continue;

            symbols.add(FeatureProperties.getVenueProperties(venue, getPlaceholderImage(venue)));
            // Queues the async cover-image lookup. The feature starts with the placeholder bitmap
            // built on the previous line.
            setImage(venue);
        }

        piRenderMap.addSymbols(symbols, LayerConfigurations.getVenueSymbolsConfiguration(), false);
        piRenderMap.addPolygons(symbols, LayerConfigurations.getVenuePolygonsConfiguration(), LayerConfigurations.getVenuePolygonBordersConfiguration());
        piRenderMap.updateOverlayLayer(mapLevel == GroundLayerType.underGround ? OverlayStatus.Underground : OverlayStatus.Foreground);
        // Flat polygons are hidden only for 3D on the foreground level, where models or extrusions
        // take their place. Underground, or in 2D, they stay visible.
        if (mapDimension.is3d() && mapLevel == GroundLayerType.foreGround)
            piRenderMap.hidePolygons("venue-polygons-layer", "venue-polygon-borders-layer");
        else
            piRenderMap.showPolygons("venue-polygons-layer", "venue-polygon-borders-layer");

        // 3D features are built whatever the current dimension; show3dBuildings and
        // hide3dBuildings toggle their layers.
        draw3dBuildings(venues);
        if (isWithGates)
            drawGates(venues);
    }

    /**
     * Adds one venue without clearing existing features. Unlike drawAllVenues, it applies no
     * mapLevel filter and sets no overlay status or polygon visibility.
     */
    public void drawVenue(Venue venue, boolean isWithGates) {
        if (this.piRenderMap == null) return;
        if (venue == null || venue.isDefault)
            return;

        MapFeature symbol = FeatureProperties.getVenueProperties(venue, getPlaceholderImage(venue));
        piRenderMap.addSymbols(Collections.singletonList(symbol), LayerConfigurations.getVenueSymbolsConfiguration(), false);
        piRenderMap.addPolygons(Collections.singletonList(symbol), LayerConfigurations.getVenuePolygonsConfiguration(), LayerConfigurations.getVenuePolygonBordersConfiguration());
        setImage(venue);
        draw3dBuildings(Collections.singletonList(venue));
        if (isWithGates)
            drawGates(Collections.singletonList(venue));
    }

    /**
     * For each venue, either a model plus a hidden extrusion is built (model theme enabled and the
     * venue has a 3D model), or else a colored extrusion (color theme enabled). Example: with both
     * enabled, a venue with a model gets the model path and one without gets the colored
     * extrusion.
     */
    void draw3dBuildings(List<Venue> venues) {
        if (this.piRenderMap == null) return;

        // Without a color theme the opacity defaults to 1.
        float opacity = Theme.VENUE_3D_COLOR != null ? Theme.VENUE_3D_COLOR.getFillColorOpacityLevel() : 1;
        ArrayList<MapFeature> models = new ArrayList<>();
        ArrayList<MapFeature> hiddenExtrudedPolygons = new ArrayList<>();
        ArrayList<MapFeature> extrudedPolygons = new ArrayList<>();

        for (Venue venue : venues) {
            // Default and underground venues get no 3D representation.
            if (venue.isDefault || venue.isUnderground)
                continue;
            ThreeDimensionalModel threeDimensionalModel = venue.threeDModel;

            if (Theme.VENUE_3D_MODEL_TYPE != null && Theme.VENUE_3D_MODEL_TYPE.getIsEnabled() && threeDimensionalModel != null) {
                models.add(FeatureProperties.getModelProperties(venue));
                hiddenExtrudedPolygons.add(FeatureProperties.getHiddenExtrusionProperties(venue));
            } else if (Theme.VENUE_3D_COLOR != null && Theme.VENUE_3D_COLOR.getIsEnabled()) {
                extrudedPolygons.add(FeatureProperties.getExtrusionProperties(venue));
            }
        }

        // The colored extrusion layer is added only when the color theme is enabled. Models and
        // hidden extrusions are passed on every call, even when their lists are empty.
        if (Theme.VENUE_3D_COLOR != null && Theme.VENUE_3D_COLOR.getIsEnabled())
            piRenderMap.addExtrudedPolygons(extrudedPolygons, LayerConfigurations.getExtrudedVenuePolygonsConfiguration(), opacity, false);
        piRenderMap.addModels(models, LayerConfigurations.getVenueModelsConfiguration());
        piRenderMap.addExtrudedPolygons(hiddenExtrudedPolygons, LayerConfigurations.getHiddenExtrudedVenuePolygonsConfiguration(), opacity, true);
    }

    /**
     * Records 3D so the next drawAllVenues also hides the flat polygons, then shows the model
     * layer and both extrusion layers with the theme opacity.
     */
    void show3dBuildings() {
        if (this.piRenderMap == null) return;

        mapDimension = MapDimension.DIMENSION_3D_Automatic;

        float opacity = Theme.VENUE_3D_COLOR != null ? Theme.VENUE_3D_COLOR.getFillColorOpacityLevel() : 1;
        piRenderMap.showModels("venue-models-layer");
        piRenderMap.showExtrudedPolygons("hidden-extruded-venue-polygons-layer", opacity);
        piRenderMap.showExtrudedPolygons("extruded-venue-polygons-layer", opacity);
        // Flat polygons are hidden only on the foreground level, matching the rule in
        // drawAllVenues.
        if (mapLevel == GroundLayerType.foreGround)
            piRenderMap.hidePolygons("venue-polygons-layer", "venue-polygon-borders-layer");
    }

    /**
     * Records 2D, hides the model layer and both extrusion layers, and shows the flat polygons on
     * any level.
     */
    void hide3dBuildings() {
        if (this.piRenderMap == null) return;

        mapDimension = MapDimension.DIMENSION_2D_Automatic;

        piRenderMap.hideModels("venue-models-layer");
        piRenderMap.hideExtrudedPolygons("hidden-extruded-venue-polygons-layer");
        piRenderMap.hideExtrudedPolygons("extruded-venue-polygons-layer");
        piRenderMap.showPolygons("venue-polygons-layer", "venue-polygon-borders-layer");
    }

    /**
     * Each gate's floor node becomes one symbol feature and one icon image, and both are keyed by
     * the gate's identifier from FeatureIdentifiers.
     */
    private void drawGates(List<Venue> venues) {
        if (this.piRenderMap == null) return;
        if (venues == null)
            return;

        ArrayList<MapFeature> features = new ArrayList<>();
        for (Venue venue : venues) {
            if (venue == null || venue.isDefault)
                continue;

            for (VenueGateNode gate : venue.listGateNodes) {
                Node gateNode = gate.floorGateNode;

                features.add(FeatureProperties.getGateProperties(gateNode, FeatureIdentifiers.getVenueGateIdentifier(gate)));
                // The icon is added under the same identifier that was given to the gate feature,
                // which pairs the image with its symbol.
                setImage(gateNode, FeatureIdentifiers.getVenueGateIdentifier(gate));
            }
        }

        piRenderMap.addSymbols(features, LayerConfigurations.getVenueGatesConfiguration(), false);
    }

    /**
     * Empties all seven venue sources: polygons, borders, symbols, gates, models, colored
     * extrusions and hidden extrusions. The selected-venue marker on VENUE_ICON_LAYER is left
     * alone.
     */
    void removeAllVenues() {
        if (this.piRenderMap == null) return;

        piRenderMap.removeAllFeatures("venue-polygons-source");
        piRenderMap.removeAllFeatures("venue-polygon-borders-source");
        piRenderMap.removeAllFeatures("venue-symbols-source");
        piRenderMap.removeAllFeatures("venue-gates-source");
        piRenderMap.removeAllFeatures("venue-models-source");
        piRenderMap.removeAllFeatures("extruded-venue-polygons-source");
        piRenderMap.removeAllFeatures("hidden-extruded-venue-polygons-source");
    }

    /**
     * Removes the venue's identifier from the symbol, polygon and border sources, removes its 3D
     * features, and then removes each of its gates by gate identifier. Images added through
     * addImage are not removed here.
     */
    public void removeVenue(Venue venue) {
        if (venue == null) return;
        if (this.piRenderMap == null) return;

        piRenderMap.removeFeatures("venue-symbols-source", Collections.singletonList(FeatureIdentifiers.getIdentifier(venue)));
        piRenderMap.removeFeatures("venue-polygons-source", Collections.singletonList(FeatureIdentifiers.getIdentifier(venue)));
        piRenderMap.removeFeatures("venue-polygon-borders-source", Collections.singletonList(FeatureIdentifiers.getIdentifier(venue)));
        remove3dBuilding(venue);
        List<String> gateStringIdentifiers = venue.listGateNodes.stream().map(FeatureIdentifiers::getVenueGateIdentifier).collect(Collectors.toList());
        piRenderMap.removeFeatures("venue-gates-source", gateStringIdentifiers);
    }

    /**
     * All three 3D sources are cleared for the venue, so whichever path draw3dBuildings took for
     * it gets removed.
     */
    void remove3dBuilding(Venue venue) {
        if (this.piRenderMap == null) return;

        piRenderMap.removeFeatures("venue-models-source", Collections.singletonList(FeatureIdentifiers.getIdentifier(venue)));
        piRenderMap.removeFeatures("hidden-extruded-venue-polygons-source", Collections.singletonList(FeatureIdentifiers.getIdentifier(venue)));
        piRenderMap.removeFeatures("extruded-venue-polygons-source", Collections.singletonList(FeatureIdentifiers.getIdentifier(venue)));
    }


    void preparePlaceholderImage() {
        placeholderIcon = VenuePlaceHolderHelper.preparePlaceholderImage(context);
    }

    /**
     * With no category, returns the shared placeholder. Otherwise it builds a per-venue bitmap:
     * the scaled venue icon is drawn by ImageCircleMarkerWithPointer with a badge showing how many
     * of the venue's POIs fall in the selected category.
     */
    Bitmap getPlaceholderImage(Venue venue) {
        if (selectedCategory == null) return placeholderIcon;

        Bitmap icon = ImageUtils.getVenuePlaceholderIcon(context, false);
        int bigWith = MUtils.convertSdpToPixels(context, R.dimen._12sdp, 150);
        int bigHeight = MUtils.convertSdpToPixels(context, R.dimen._12sdp, 160);
        Bitmap drawableSource = Bitmap.createScaledBitmap(icon, bigWith, bigHeight, true);

        MarkerConfiguration markerConfiguration = new MarkerConfiguration();
        List<POIsPolygonModel> list = POIHelper.getCategorizedPois(venue, selectedCategory);
        // Example: 4 categorized POIs give the badge text "4", drawn in the category's color.
        markerConfiguration.setCategoryCountText(String.valueOf(list.size()));
        markerConfiguration.setCategoryCountColor(selectedCategory.getColor());

        markerConfiguration.setSmallCountCategoryCircleWidth(MUtils.convertSdpToPixels(context, R.dimen._22sdp, 130));
        markerConfiguration.setSmallCountCategoryCircleHeight(MUtils.convertSdpToPixels(context, R.dimen._23sdp, 130));

        markerConfiguration.setBigCountCategoryCircleWidth(MUtils.convertSdpToPixels(context, R.dimen._32sdp, 200));
        markerConfiguration.setBigCountCategoryCircleHeight(MUtils.convertSdpToPixels(context, R.dimen._32sdp, 210));

        ImageCircleMarkerWithPointer drawable = new ImageCircleMarkerWithPointer(markerConfiguration, drawableSource);
        return drawable.toBitmap();
    }

    /**
     * Builds a marker configuration that mirrors getPlaceholderImage's category badge, looks up
     * the venue card by ID string in the background, loads its cover URL into a circle image, and
     * adds the bitmap under the venue's feature identifier.
     */
    void setImage(Venue venue) {
        MarkerConfiguration markerConfiguration = new MarkerConfiguration();
        markerConfiguration.setWithDrawingCategoryCount(selectedCategory != null);

        if (selectedCategory != null) {
            List<POIsPolygonModel> list = POIHelper.getCategorizedPois(venue, selectedCategory);
            markerConfiguration.setCategoryCountText(String.valueOf(list.size()));
            markerConfiguration.setCategoryCountColor(selectedCategory.getColor());

            markerConfiguration.setSmallCountCategoryCircleWidth(MUtils.convertSdpToPixels(context, R.dimen._22sdp, 130));
            markerConfiguration.setSmallCountCategoryCircleHeight(MUtils.convertSdpToPixels(context, R.dimen._23sdp, 130));

            markerConfiguration.setBigCountCategoryCircleWidth(MUtils.convertSdpToPixels(context, R.dimen._32sdp, 200));
            markerConfiguration.setBigCountCategoryCircleHeight(MUtils.convertSdpToPixels(context, R.dimen._32sdp, 210));
        }

        // Created before the async task so that the callback loads its image with this same
        // configuration.
        SymbolView symbolView = new SymbolView(markerConfiguration);
        AsyncUtils.runAsyncTask(
                () -> {
                    return RoomDB.getDatabase(context)
                            .venueCardsDoa()
                            .getVenueByID(venue.ID + "");
                },
                (result) -> {
                    // With no stored card, no image is added and the feature keeps the bitmap it
                    // was created with.
                    if (result == null) return;
                    String url = result.getCoverImageUrl();

                    // release() may have nulled the context while the lookup was running.
                    if (context == null) return;
                    int width = MUtils.convertSdpToPixels(context, R.dimen._12sdp, 150);
                    int height = MUtils.convertSdpToPixels(context, R.dimen._12sdp, 160);
                    symbolView.setCircleImage(width, height, context, markerConfiguration.getLayerId(), url, (bitmap) -> {
                        // Stops here if the image failed to load or the renderer was released
                        // during the load.
                        if (bitmap == null || piRenderMap == null)
                            return;

                        piRenderMap.addImage(FeatureIdentifiers.getIdentifier(venue), bitmap, false);
                    });
                }
        );

    }

    /**
     * Runs synchronously: the node's icon is wrapped in a square drawable colored with the theme's
     * clickable button color, then added to the map under the given id.
     */
    void setImage(Node gate, String id) {
        if (this.piRenderMap == null) return;

        Bitmap bitmap = MUtils.nodeIcons(context, gate);
        int width = MUtils.convertSdpToPixels(context, R.dimen._10sdp, 30);
        PISquareDrawableConfigration squareDrawableConfigration = new PISquareDrawableConfigration(
                Theme.clickableButtonColor.getvalue(),
                bitmap,
                width
        );
        NodeSymbolView nodeSymbolView = new NodeSymbolView(squareDrawableConfigration);
        piRenderMap.addImage(id, nodeSymbolView.toBitmap(), false);
    }

    /**
     * Filters only the venue symbol layer by the given ids; polygons, 3D features and gates are
     * not affected.
     */
    public void filter(List<String> ids) {
        if (this.piRenderMap == null) return;

        piRenderMap.filterFeatures("venue-symbols-layer", ids);
    }

    public void clearFilter() {
        if (this.piRenderMap == null) return;

        piRenderMap.clearFilter("venue-symbols-layer");
    }

    /**
     * selectedCategory is read only when features are built, so a change takes effect on the next
     * draw, not on markers already on the map.
     */
    public void setCategory(CategoryDetails _categoryDetails) {
        this.selectedCategory = _categoryDetails;
    }

    public CategoryDetails getSelectedCategory() {
        return selectedCategory;
    }

    public static void setSelectedVenueInfoModel(VenueInfoModel model) {
        venueInfoModel = model;
    }

    public static VenueInfoModel getSelectedVenueInfoModel() {
        return venueInfoModel;
    }

    public static Venue getSelectedVenue() {
        return selectedVenue;
    }

    public static void setSelectedVenue(Venue venue) {
        selectedVenue = venue;
    }


    /**
     * Uses the renderer and context passed in rather than the instance fields. The first stage
     * builds the marker configuration off the calling thread. The second stage looks up the venue
     * card, loads and tints the image, and then adds a label marker.
     */
    public void drawSelectedVenue(PIRenderMap piRenderMap, VenuePolygonModel venuePolygonModel, Context context) {
        // The selection is recorded before the campus check, so a campus venue still becomes
        // selectedVenue but gets no marker.
        DrawingVenueManager.setSelectedVenue(venuePolygonModel.venue);

        if (selectedVenue.isCampus()) return;

        String nameAsLangSelected = venuePolygonModel.venue.Name;
        String markerLabelValue = NameStyling.trimmingText(nameAsLangSelected);
        CompletableFuture.supplyAsync(() -> {
                    // Two entries set by index, 0 and 0.5, passed as the text-to-anchor spacing.
                    List<Double> spaceBetweenTextAndAnchor = new ArrayList<>();
                    spaceBetweenTextAndAnchor.add(0, 0D);
                    spaceBetweenTextAndAnchor.add(1, 0.5D);

                    MarkerConfiguration markerConfiguration = new MarkerConfiguration();
                    markerConfiguration.setSpacebetweenTextAndAnchor(spaceBetweenTextAndAnchor);
                    markerConfiguration.setPropertyKey(EventsTypes.None);
                    markerConfiguration.setIconAllowOverLap(false);
                    markerConfiguration.setLayerBelow(LayerType.HigherPriorityPlace.getTypeKey());
                    markerConfiguration.setIconAllowOverLap(false);
                    markerConfiguration.setSymbolZElevate(Boolean.TRUE);
                    markerConfiguration.setIconSize(0.6f);
                    markerConfiguration.setBottom(true);
                    markerConfiguration.setTextSize(13);
                    markerConfiguration.setAnimated(true);
                    markerConfiguration.setHaloText(false);
                    markerConfiguration.setLabelColor(Theme.mainTextColor.getValue());
                    markerConfiguration.setLayerId(VENUE_ICON_LAYER);
                    markerConfiguration.setPropertyId(venuePolygonModel.propertyId);
                    markerConfiguration.setCoordinatesArray(venuePolygonModel.venue.centerPoint);
                    markerConfiguration.setLabelText(venuePolygonModel.labelMarker);
                    // The category badge is drawn only while a category is selected, as in
                    // setImage.
                    markerConfiguration.setWithDrawingCategoryCount(selectedCategory != null);


                    if (selectedCategory != null) {
                        // Counts POIs for the static selectedVenue, which was set at the start of
                        // this call.
                        List<POIsPolygonModel> list = POIHelper.getCategorizedPois(selectedVenue, selectedCategory);
                        markerConfiguration.setCategoryCountText(String.valueOf(list.size()));
                        markerConfiguration.setCategoryCountColor(selectedCategory.getColor());

                        // These badge sizes differ from those used by getPlaceholderImage and
                        // setImage(Venue), for example _16sdp rather than _22sdp for the small
                        // circle width.
                        int smallWidth = MUtils.convertSdpToPixels(context, R.dimen._16sdp, 100);
                        int smallHeight = MUtils.convertSdpToPixels(context, R.dimen._23sdp, 100);

                        int bigWidth = MUtils.convertSdpToPixels(context, R.dimen._32sdp, 180);
                        int bighHeight = MUtils.convertSdpToPixels(context, R.dimen._32sdp, 190);


                        markerConfiguration.setSmallCountCategoryCircleWidth(smallWidth);
                        markerConfiguration.setSmallCountCategoryCircleHeight(smallHeight);

                        markerConfiguration.setBigCountCategoryCircleWidth(bigWidth);
                        markerConfiguration.setBigCountCategoryCircleHeight(bighHeight);
                    }


                    return markerConfiguration;
                })
                .thenApplyAsync(
                        (markerConfiguration) -> {
                            // Final marker image size; it is passed both to the image loader and
                            // to PIMarkerDrawable, so both the success and the failure path
                            // produce the same dimensions.
                            int width = MUtils.convertSdpToPixels(context, R.dimen._22sdp, 200);
                            int height = MUtils.convertSdpToPixels(context, R.dimen._23sdp, 210);
                            int tint = Color.WHITE;

                            AsyncUtils.runAsyncTask(
                                    () -> {
                                        return RoomDB.getDatabase(context)
                                                .venueCardsDoa()
                                                .getVenueByID(venuePolygonModel.venue.ID + "");
                                    },
                                    (result) -> {
                                        // Prefer the stored cover image, otherwise fall back to the venue icon
                                        String finalUrl = (result != null && result.getCoverImageUrl() != null) ? result.getCoverImageUrl() : venuePolygonModel.iconDownloadUrl;
                                        // The image is requested with a white tint at the marker
                                        // size computed above.
                                        GlideHelperWithTintColor.loadAndTintImage(false, context, finalUrl, width, height,
                                                tint, new GlideHelperWithTintColor.OnImageLoadedListener() {
                                                    @Override
                                                    public void onImageLoaded(Bitmap finalImageBitMap) {
                                                        // The image is cropped with a white border and
                                                        // wrapped in the marker drawable. addLabelMarker may
                                                        // return null, in which case the label text is not
                                                        // set.
                                                        PIMarkerDrawable img = new PIMarkerDrawable(ImageUtils.getCroppedBitmapWithWhiteBorder(finalImageBitMap), "#FFFFFF", true, 0.02f, 10, Color.GRAY, width, height);
                                                        PILabelMarker marker = piRenderMap.addLabelMarker(markerConfiguration, img.toBitmap());
                                                        if (marker != null)
                                                            marker.UpdateText(markerLabelValue, Theme.mainTextColor.getValue(), true);
                                                    }

                                                    @Override
                                                    public void onImageLoadFailed() {
                                                        // The fallback builds an initial-letter icon
                                                        // asynchronously and then assembles the marker
                                                        // exactly as the success path does.
                                                        CompletableFuture.runAsync(() -> {
                                                            ImageUtils.getVenueMarkerInitialIcon(context, true).thenAccept(result -> {
                                                                PIMarkerDrawable img = new PIMarkerDrawable(ImageUtils.getCroppedBitmapWithWhiteBorder(result), "#FFFFFF", true, 0.02f, 10, Color.GRAY, width, height);
                                                                PILabelMarker marker = piRenderMap.addLabelMarker(markerConfiguration, img.toBitmap());
                                                                if (marker != null)
                                                                    marker.UpdateText(markerLabelValue, Theme.mainTextColor.getValue(), true);
                                                            });
                                                        });
                                                    }
                                                });
                                    }
                            );

                            // Set as soon as the lookup is queued, before any image has arrived or
                            // any marker has been added.
                            isSelectedAnimatedMarkerHidden = false;
                            // The chain's result is not used, so the stage returns null.
                            return null;
                        }
                );
    }


    /**
     * The ID is captured before selectedVenue is cleared because the hide call at the end still
     * needs it. Passing true as showMarkerSymbol makes the call with the venue's regular marker
     * key.
     */
    public static void removeSelectedVenueMarker(PIRenderMap piRenderMap) {
        if (selectedVenue == null || piRenderMap == null) {
            return;
        }
        isSelectedAnimatedMarkerHidden = true;
        int venueId = selectedVenue.ID;
        piRenderMap.removePoisMarkerBySourceID(VENUE_ICON_LAYER);
        selectedVenue = null;

        hideSelectedVenueMarker(true, piRenderMap, venueId);
    }

    /**
     * Removes the animated marker like removeSelectedVenueMarker but keeps selectedVenue set, and
     * the caller chooses the showMarkerSymbol value.
     */
    public static void removeAnimatedVenueMarker(PIRenderMap piRenderMap, boolean showVenueMarker) {
        if (selectedVenue == null) {
            return;
        }

        isSelectedAnimatedMarkerHidden = true;
        int venueId = selectedVenue.ID;

        piRenderMap.removePoisMarkerBySourceID(VENUE_ICON_LAYER);

        hideSelectedVenueMarker(showVenueMarker, piRenderMap, venueId);
    }

    /**
     * Removes only the animated marker layer; the selection and the hidden flag stay as they are.
     */
    public static void removeSelectedIcon(PIRenderMap piRenderMap) {
        if (selectedVenue == null) {
            return;
        }
        piRenderMap.removePoisMarkerBySourceID(VENUE_ICON_LAYER);
    }

    /**
     * Example: venue ID 42 gives "Venue_MARKER_42".
     */
    public static String getSelectedMarkerLayerId(int _venueId) {
        return "Venue_MARKER_" + _venueId;
    }

    /**
     * Builds the key from the current selection. The overload below takes an explicit ID for
     * callers that have already cleared selectedVenue.
     */
    public static void hideSelectedVenueMarker(boolean showMarkerSymbol, PIRenderMap piRenderMap) {
        if (selectedVenue == null || piRenderMap == null) {
            return;
        }
        String markerKey = getSelectedMarkerLayerId(selectedVenue.ID);
        piRenderMap.hideMarkerByNameId(showMarkerSymbol, markerKey);
    }

    /**
     * Performs no null checks, so it relies on its callers to pass a non-null renderer.
     */
    public static void hideSelectedVenueMarker(boolean showMarkerSymbol, PIRenderMap piRenderMap, int venueId) {
        String markerKey = getSelectedMarkerLayerId(venueId);
        piRenderMap.hideMarkerByNameId(showMarkerSymbol, markerKey);
    }

    /**
     * Also clears the static selectedVenue, which every instance and every static helper shares.
     * venueInfoModel and placeholderIcon are left as they are.
     */
    public void release() {
        this.context = null;
        this.selectedCategory = null;
        selectedVenue = null;
        this.piRenderMap = null;
    }

}
