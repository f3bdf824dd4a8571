/*
 * Draws points of interest onto a shared map renderer: symbol pins, flat polygon fills and
 * borders, and 3D extrusions or models for campus-level places. The renderer, context, placeholder
 * bitmaps and selected POI are static, so every instance and every static method share them, and
 * the constructor or setRenderer must run before anything draws. A full redraw clears every POI
 * source, then sorts POIs into favourite, landmark and plain buckets that go to separate symbol
 * sources, each shown first with a placeholder bitmap. setImage then loads the real icon
 * asynchronously and registers it under the POI's identifier on the main thread. A separate path
 * draws one selected POI as a tinted marker on its own selected-place layers.
 */
package com.norveto.pennavmap.managers.drawing;

import static com.norveto.pennavmap.models.ColorsPallete.Theme.OUTDOOR_POI_3D_COLOR;
import static com.norveto.pennavmap.models.ColorsPallete.Theme.OUTDOOR_POI_3D_MODEL_TYPE_COLOR;
import static com.norveto.pennavmap.models.draw.FeatureIdentifiers.getIdentifier;
import static com.norveto.pennavmap.models.draw.FeatureProperties.getExtrusionProperties;
import static com.norveto.pennavmap.models.draw.FeatureProperties.getHiddenExtrusionProperties;
import static com.norveto.pennavmap.models.draw.FeatureProperties.getIndoorPoiProperties;
import static com.norveto.pennavmap.models.draw.FeatureProperties.getModelProperties;
import static com.norveto.pennavmap.models.draw.FeatureProperties.getOutdoorPoiProperties;
import static com.norveto.pennavmap.models.draw.FeatureProperties.getSelectedPoiProperties;
import static com.norveto.pennavmap.models.draw.LayerConfigurations.getExtrudedPoiPolygonsConfiguration;
import static com.norveto.pennavmap.models.draw.LayerConfigurations.getHiddenExtrudedPoiPolygonsConfiguration;
import static com.norveto.pennavmap.models.draw.LayerConfigurations.getHighPrioritySymbolsConfiguration;
import static com.norveto.pennavmap.models.draw.LayerConfigurations.getIndoorLandmarkSymbolsConfiguration;
import static com.norveto.pennavmap.models.draw.LayerConfigurations.getIndoorPoiPolygonBordersConfiguration;
import static com.norveto.pennavmap.models.draw.LayerConfigurations.getIndoorPoiPolygonsConfiguration;
import static com.norveto.pennavmap.models.draw.LayerConfigurations.getIndoorPoiSymbolsConfiguration;
import static com.norveto.pennavmap.models.draw.LayerConfigurations.getIndoorSelectedPlaceConfiguration;
import static com.norveto.pennavmap.models.draw.LayerConfigurations.getOutdoorLandmarkSymbolsConfiguration;
import static com.norveto.pennavmap.models.draw.LayerConfigurations.getOutdoorPoiPolygonBordersConfiguration;
import static com.norveto.pennavmap.models.draw.LayerConfigurations.getOutdoorPoiPolygonsConfiguration;
import static com.norveto.pennavmap.models.draw.LayerConfigurations.getOutdoorPoiSymbolsConfiguration;
import static com.norveto.pennavmap.models.draw.LayerConfigurations.getOutdoorSelectedPlaceConfiguration;
import static com.norveto.pennavmap.models.draw.LayerConfigurations.getPoiModelsConfiguration;
import static com.norveto.pennavmap.utils.GlideHelperWithTintColor.loadAndTintImage;
import static com.norveto.pennavmap.utils.ImageUtils.drawableToBitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.norveto.pennavmap.R;
import com.norveto.pennavmap.models.CategoryDetails;
import com.norveto.pennavmap.models.CategoryStorage;
import com.norveto.pennavmap.models.FloorStorage;
import com.norveto.pennavmap.models.POIsPolygonModel;
import com.norveto.pennavmap.models.SymbolView;
import com.norveto.pennavmap.models.draw.LayerConfigurations;
import com.norveto.pennavmap.utils.GlideHelperWithTintColor;
import com.norveto.pennavmap.utils.MUtils;
import com.norveto.pennavmap.utils.NameStyling;
import com.norveto.pennavmap.utils.POIHelper;
import com.norveto.pennavmap.utils.UtilsLanguage;
import com.norveto.pennavmap.utils.VectorIconHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import penguin.com.pennav.Database.Tables.ThreeDimensionalModel;
import penguin.com.pennav.Model.Data.Floor.Floor;
import penguin.com.pennav.PIDBManager;
import penguin.com.pennav.renderer.PIRenderMap;
import penguin.com.pennav.renderer.mapbox.Configurations.MarkerConfiguration;
import penguin.com.pennav.renderer.mapbox.Models.MapFeature;
import penguin.com.pennav.renderer.mapbox.PinMarker.ImageCircleMarkerWithPointer;
import penguin.com.pennav.renderer.mapbox.PinMarker.PIMarkerDrawable;

public class DrawingPoiManager {
    /**
     * Starts at -1 until a caller sets it; none of the drawing methods here read it.
     */
    private int currentFloorId = -1;
    /**
     * Used as the category count colour of the marker configuration for starred favourite bitmaps,
     * not as a polygon stroke.
     */
    private static final String PolygonBorderColor = "#FFFFFF";
    /**
     * Last fallback marker colour in drawSelectedPOI, used when neither the category nor the POI
     * supplies a non-empty colour.
     */
    private static final String DefaultColor = "#000000";
    /**
     * Set by drawSelectedPOI even when the lookup returns null, so a failed lookup clears the
     * selection; selectedPoiVisibility reads it to redraw after floor changes.
     */
    private static POIsPolygonModel selectedPOI;
    /**
     * Initial icon for every plain and landmark symbol until setImage replaces it; stays null if
     * the renderer was null at construction, and release sets it back to null.
     */
    static Bitmap placeholderImage;
    /**
     * Favourite placeholder: the default icon with a star decoration, or null when the star
     * drawable or its bitmap could not be made.
     */
    static Bitmap favoritePlaceholderImage;
    /**
     * Every drawing method checks this for null and returns early, so calls before setRenderer do
     * nothing rather than fail.
     */
    private static PIRenderMap piRenderMap;
    private static Context context;
    private static final String TAG = "DRAWER_POI_MANAGER";

    /**
     * setRenderer has to come first, because preparePlaceholderImages returns early on a null
     * renderer and needs the context to build bitmaps.
     */
    public DrawingPoiManager(PIRenderMap piRenderMap, Context context) {
        setRenderer(piRenderMap, context);
        preparePlaceholderImages();
    }

    /**
     * Replaces the renderer and context for all instances at once; the placeholder bitmaps are not
     * rebuilt here.
     */
    public static void setRenderer(PIRenderMap piRenderMap, Context context) {
        DrawingPoiManager.piRenderMap = piRenderMap;
        DrawingPoiManager.context = context;
    }




    /**
     * Chooses what to draw from the floor flags. A default floor draws only campus POIs. A
     * non-default floor above ground draws campus POIs plus its own indoor POIs. An underground
     * floor draws only its indoor POIs.
     */
    public void drawAllPois(Floor floor) {
        if (piRenderMap == null) {return;}

        // Clearing first keeps a redraw from stacking duplicate features on the previous floor's
        // features.
        removeAllFeatures();

        if (floor.isDefault) {
            drawOutdoorPois();
        } else {
            if (!floor.isUnderground) {
                drawOutdoorPois();
            }

            List<POIsPolygonModel> pois = POIHelper.getPoisByFloorId(floor.id, true);
            // If this returns, outdoor POIs drawn above stay on the map while indoor ones are
            // skipped.
            if (pois == null) {return;}

            ArrayList<MapFeature> features = new ArrayList<>();
            ArrayList<MapFeature> landmarkFeatures = new ArrayList<>();
            ArrayList<MapFeature> favoriteFeatures = new ArrayList<>();
            for (POIsPolygonModel poi : pois) {
                // POIs without a centre point or coordinates get no symbol, polygon or image
                // request.
                if (poi.getZoneCenterPoint() == null || poi.getZoneCenterPoint().getLongLat() == null) {continue;}

                // Favourite is tested before landmark, so a favourite landmark goes only to the
                // high-priority bucket; each POI lands in exactly one bucket.
                if (poi.isFavourite()) {
                    favoriteFeatures.add(getIndoorPoiProperties(poi, favoritePlaceholderImage));
                } else if (poi.isLandmark()) {
                    landmarkFeatures.add(getIndoorPoiProperties(poi, placeholderImage));
                } else {
                    features.add(getIndoorPoiProperties(poi, placeholderImage));
                }
                // Starts the asynchronous icon load; the placeholder given to the feature shows
                // until the loaded image replaces it.
                setImage(poi, false);
            }
            // Polygons use one combined list because the fill and border layers do not split by
            // kind, while symbols go to three separate sources below.
            List<MapFeature> allFeatures = Stream.of(features, landmarkFeatures, favoriteFeatures).flatMap(Collection::stream).collect(Collectors.toList());
            piRenderMap.addSymbols(features, getIndoorPoiSymbolsConfiguration(), false);
            piRenderMap.addSymbols(landmarkFeatures, LayerConfigurations.getIndoorLandmarkSymbolsConfiguration(), false);
            piRenderMap.addSymbols(favoriteFeatures, getHighPrioritySymbolsConfiguration(), false);
            piRenderMap.addPolygons(allFeatures, getIndoorPoiPolygonsConfiguration(), getIndoorPoiPolygonBordersConfiguration());
        }
    }

    /**
     * Always uses the campus floor, whatever floor is active, and finishes by adding 3D buildings
     * for the same POIs.
     */
    static void drawOutdoorPois() {
        if (piRenderMap == null) {return;}

        Floor floor = FloorStorage.getCampusFloor();
        if (floor == null) {return;}

        List<POIsPolygonModel> pois = POIHelper.getPoisByFloorId(floor.id, true);
        if (pois == null) {return;}

        ArrayList<MapFeature> features = new ArrayList<>();
        ArrayList<MapFeature> landmarkFeatures = new ArrayList<>();
        ArrayList<MapFeature> favoriteFeatures = new ArrayList<>();
        for (POIsPolygonModel poi : pois) {
            if (poi.getZoneCenterPoint() == null || poi.getZoneCenterPoint().getLongLat() == null) {continue;}

            if (poi.isFavourite()) {
                favoriteFeatures.add(getOutdoorPoiProperties(poi, favoritePlaceholderImage));
            } else if (poi.isLandmark()) {
                landmarkFeatures.add(getOutdoorPoiProperties(poi, placeholderImage));
            } else {
                features.add(getOutdoorPoiProperties(poi, placeholderImage));
            }
            setImage(poi, false);
        }
        List<MapFeature> allFeatures = Stream.of(features, landmarkFeatures, favoriteFeatures).flatMap(Collection::stream).collect(Collectors.toList());
        piRenderMap.addSymbols(features, getOutdoorPoiSymbolsConfiguration(), false);
        piRenderMap.addSymbols(landmarkFeatures, LayerConfigurations.getOutdoorLandmarkSymbolsConfiguration(), false);
        piRenderMap.addSymbols(favoriteFeatures, getHighPrioritySymbolsConfiguration(), false);
        piRenderMap.addPolygons(allFeatures, getOutdoorPoiPolygonsConfiguration(), getOutdoorPoiPolygonBordersConfiguration());
        draw3dBuildings(pois);
    }

    /**
     * Uses opacity 1 unless the 3D colour theme is enabled, in which case its fill opacity
     * applies. For each POI on a default floor: when the model-type theme is enabled and the POI
     * has a model, it gets a model plus a hidden extrusion; otherwise it gets a visible extrusion
     * only if the 3D colour theme is enabled. Example: 3D colour enabled at 0.7, model type
     * disabled, POI with a model gives one extruded polygon at 0.7.
     */
    public static void draw3dBuildings(List<POIsPolygonModel> pois) {
        if (piRenderMap == null) {return;}

        float opacity = 1;
        if (OUTDOOR_POI_3D_COLOR != null && OUTDOOR_POI_3D_COLOR.getIsEnabled()) {
            opacity = OUTDOOR_POI_3D_COLOR.getFillColorOpacityLevel();
        }

        ArrayList<MapFeature> extrudedPolygons = new ArrayList<>();
        ArrayList<MapFeature> models = new ArrayList<>();
        ArrayList<MapFeature> hiddenExtrudedPolygons = new ArrayList<>();
        for (POIsPolygonModel poi : pois) {
            if (poi.getZoneCenterPoint() == null || poi.getZoneCenterPoint().getLongLat() == null) {continue;}
            // Checked per POI because updates for single POIs also reach this method, and only
            // default-floor POIs become buildings.
            Floor floor = PIDBManager.getFloorByID(poi.getFloorId());
            if (floor == null || !floor.isDefault) {continue;}

            ThreeDimensionalModel model = poi.threeDModel;
            if (OUTDOOR_POI_3D_MODEL_TYPE_COLOR != null && OUTDOOR_POI_3D_MODEL_TYPE_COLOR.getIsEnabled() && model != null) {
                models.add(getModelProperties(poi));
                hiddenExtrudedPolygons.add(getHiddenExtrusionProperties(poi));
            } else {
                if (OUTDOOR_POI_3D_COLOR != null && OUTDOOR_POI_3D_COLOR.getIsEnabled()) {
                    extrudedPolygons.add(getExtrusionProperties(poi));
                }
            }
        }
        // The visible extrusion layer is added only when enabled, but models and hidden extrusions
        // below are added even as empty lists.
        if (OUTDOOR_POI_3D_COLOR != null && OUTDOOR_POI_3D_COLOR.getIsEnabled()) {
            piRenderMap.addExtrudedPolygons(extrudedPolygons, getExtrudedPoiPolygonsConfiguration(), opacity, false);
        }

        piRenderMap.addModels(models, getPoiModelsConfiguration());
        piRenderMap.addExtrudedPolygons(hiddenExtrudedPolygons, getHiddenExtrudedPoiPolygonsConfiguration(), opacity, true);
    }

    /**
     * Switches the outdoor view to 3D by showing extrusions and models and hiding flat outdoor
     * polygons. The layer ids are string literals that have to stay in step with the ids of the
     * layers these methods add.
     */
    void show3dBuildings() {
        if (piRenderMap == null) {return;}

        float opacity = 1;
        if (OUTDOOR_POI_3D_COLOR != null && OUTDOOR_POI_3D_COLOR.getIsEnabled()) {
            opacity = OUTDOOR_POI_3D_COLOR.getFillColorOpacityLevel();
        }
        piRenderMap.showExtrudedPolygons("extruded-poi-polygons-layer", opacity);
        piRenderMap.hidePolygons("outdoor-poi-polygons-layer", "outdoor-poi-polygon-borders-layer");
        piRenderMap.showModels("poi-models-layer");
        piRenderMap.showExtrudedPolygons("hidden-extruded-poi-polygons-layer", opacity);
    }

    /**
     * Reverses show3dBuildings: hides the 3D layers and brings back the flat outdoor polygons and
     * borders.
     */
    void hide3dBuildings() {
        if (piRenderMap == null) {return;}

        piRenderMap.hideExtrudedPolygons("extruded-poi-polygons-layer");
        piRenderMap.showPolygons("outdoor-poi-polygons-layer", "outdoor-poi-polygon-borders-layer");
        piRenderMap.hideModels("poi-models-layer");
        piRenderMap.hideExtrudedPolygons("hidden-extruded-poi-polygons-layer");
    }

    /**
     * Moves the feature to the source that matches its current favourite flag. Example: a campus
     * POI just marked favourite moves from outdoor-poi-symbols-source to
     * high-priority-symbols-source; unmarking it moves it back.
     */
    static void updateSource(POIsPolygonModel poi) {
        if (piRenderMap == null) {return;}

        if (poi.isFavourite()) {
            piRenderMap.moveFeature(getIdentifier(poi), getSourceId(poi), "high-priority-symbols-source");
        } else {
            piRenderMap.moveFeature(getIdentifier(poi), "high-priority-symbols-source", getSourceId(poi));
        }
    }

    /**
     * Redraws each POI through drawPoi, so POIs that drawPoi skips stay as they are.
     */
    public static void updateSources(List<POIsPolygonModel> poIsPolygonModels) {
        for (POIsPolygonModel poi : poIsPolygonModels) {
            drawPoi(poi.getId());
        }
    }

    /**
     * Moves the feature first so the text update below reaches the source chosen by the same
     * favourite test.
     */
    public static void updatePoiSymbol(int poiId, String label) {
        POIsPolygonModel poi = POIHelper.getPoiById(poiId);
        if (poi == null || piRenderMap == null) {return;}

        updateSource(poi);
        piRenderMap.updateFeature(
                getIdentifier(poi),
                poi.isFavourite() ? "high-priority-symbols-source" : getSourceId(poi),
                "text",
                NameStyling.trimmingText(label != null && !label.isEmpty() ? label : UtilsLanguage.getNameAsSelectedLanguage(poi.getName()))
        );
        // Passes true so the renderer is asked to reload the source once the new icon arrives.
        setImage(poi, true);
    }

    /**
     * A POI on the campus floor maps to the outdoor sources, any other POI to the indoor ones,
     * with landmarks getting their own source. Example: a landmark on the campus floor maps to
     * outdoor-landmark-symbols-source. With no campus floor every POI maps to indoor.
     */
    private static String getSourceId(POIsPolygonModel poi) {
        Floor floor = FloorStorage.getCampusFloor();
        return floor != null && poi.getFloorId() == floor.id ? (poi.isLandmark() ? "outdoor-landmark-symbols-source" : "outdoor-poi-symbols-source") : (poi.isLandmark() ? "indoor-landmark-symbols-source" : "indoor-poi-symbols-source");
    }

    /**
     * Empties every POI source filled by this class, including 3D and high-priority sources; the
     * selected-place sources are cleared separately by removeDestinationMarker.
     */
    void removeAllFeatures() {
        if (piRenderMap == null) {return;}

        piRenderMap.removeAllFeatures("indoor-poi-symbols-source");
        piRenderMap.removeAllFeatures("indoor-landmark-symbols-source");
        piRenderMap.removeAllFeatures("indoor-poi-polygons-source");
        piRenderMap.removeAllFeatures("indoor-poi-polygon-borders-source");
        piRenderMap.removeAllFeatures("outdoor-poi-symbols-source");
        piRenderMap.removeAllFeatures("outdoor-landmark-symbols-source");
        piRenderMap.removeAllFeatures("outdoor-poi-polygons-source");
        piRenderMap.removeAllFeatures("outdoor-poi-polygon-borders-source");
        piRenderMap.removeAllFeatures("poi-models-source");
        piRenderMap.removeAllFeatures("extruded-poi-polygons-source");
        piRenderMap.removeAllFeatures("hidden-extruded-poi-polygons-source");
        piRenderMap.removeAllFeatures("high-priority-symbols-source");
    }

    /**
     * Builds the default icon at 63x63 px and a favourite variant with a star at one fifth of the
     * converted circle size. Example: if the conversion yields 95 px, the star is 19x19; integer
     * division drops remainders.
     */
    void preparePlaceholderImages() {
        if (piRenderMap == null) {return;}

        VectorIconHelper vectorIconHelper = new VectorIconHelper(context);
        Bitmap originalBitmap = vectorIconHelper.convertVectorIconToBitmap(R.drawable.default_small, false);
        Bitmap bitmap = Bitmap.createScaledBitmap(originalBitmap, 63, 63, true);
        placeholderImage = bitmap;

        Drawable drawable = AppCompatResources.getDrawable(context, R.drawable.com_penguin_nav_ui_yellow_star);
        if (drawable != null) {
            int smallCountCategoryCircleWidth;
            int smallCountCategoryCircleHeight;

            smallCountCategoryCircleWidth = MUtils.convertSdpToPixels(context, R.dimen._19sdp, 65);
            smallCountCategoryCircleHeight = MUtils.convertSdpToPixels(context, R.dimen._19sdp, 65);
            Bitmap starDecorationBitmap = drawableToBitmap(drawable, smallCountCategoryCircleWidth / 5, smallCountCategoryCircleHeight / 5);

            if (starDecorationBitmap != null) {
                MarkerConfiguration markerConfiguration = new MarkerConfiguration();
                markerConfiguration.setCategoryCountColor(PolygonBorderColor);
                markerConfiguration.setSmallCountCategoryCircleWidth(smallCountCategoryCircleWidth);
                markerConfiguration.setSmallCountCategoryCircleHeight(smallCountCategoryCircleHeight);
                ImageCircleMarkerWithPointer imageCircleMarkerWithPointer = new ImageCircleMarkerWithPointer(markerConfiguration, bitmap, starDecorationBitmap, 0.6f, 0f, 10);
                favoritePlaceholderImage = imageCircleMarkerWithPointer.toBitmap();
            }
        }
    }

    /**
     * The category lookup comes after the listener is built; with no category the method returns
     * and the POI keeps its placeholder. Icon choice: the category framed icon, replaced by the
     * POI's landmark icon for landmarks that have a non-empty one.
     */
    static void setImage(POIsPolygonModel poi, boolean reloadsSource) {
        SymbolView symbolView = new SymbolView(new MarkerConfiguration());
        RequestListener<Bitmap> requestListener = new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                return false; // Allow other listeners to handle the failure
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                Bitmap newResource = resource;
                // Favourites get the same star decoration as their placeholder, applied to the
                // loaded icon, so they stay marked once the real image arrives.
                if (poi.isFavourite()) {
                    // Image loaded successfully, draw the star decoration for favourites
                    Drawable drawable = AppCompatResources.getDrawable(context, R.drawable.com_penguin_nav_ui_yellow_star);
                    if (drawable != null) {
                        int smallCountCategoryCircleWidth = MUtils.convertSdpToPixels(context, R.dimen._19sdp, 65);
                        int smallCountCategoryCircleHeight = MUtils.convertSdpToPixels(context, R.dimen._19sdp, 65);
                        Bitmap starDecorationBitmap = drawableToBitmap(drawable, smallCountCategoryCircleWidth / 5, smallCountCategoryCircleHeight / 5);

                        if (starDecorationBitmap != null) {
                            MarkerConfiguration markerConfiguration = new MarkerConfiguration();
                            markerConfiguration.setCategoryCountColor(PolygonBorderColor);
                            markerConfiguration.setSmallCountCategoryCircleWidth(smallCountCategoryCircleWidth);
                            markerConfiguration.setSmallCountCategoryCircleHeight(smallCountCategoryCircleHeight);
                            ImageCircleMarkerWithPointer imageCircleMarkerWithPointer = new ImageCircleMarkerWithPointer(markerConfiguration, resource, starDecorationBitmap, 0.6f, 0f, 10);
                            newResource = imageCircleMarkerWithPointer.toBitmap();
                        }
                    }
                }
                Bitmap finalResource = newResource;
                // Renderer calls are posted to the main looper; the null checks run when the post
                // executes, not when the load finished.
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (finalResource != null && piRenderMap != null) {
                        // Registers a mutable ARGB_8888 copy under the POI identifier, the same
                        // key used for its features in moveFeature and removeFeatures.
                        piRenderMap.addImage(getIdentifier(poi), finalResource.copy(Bitmap.Config.ARGB_8888, true), reloadsSource);
                    }
                });
                return false; // Let the Target handle setting the resource
            }
        };
        CategoryDetails category = CategoryStorage.getCategoryById(poi.getCategoryId());
        if (category == null) {return;}

        String iconUrl = category.getFramedIconUrl();
        if (poi.isLandmark() && poi.getLandmarkIconUrl() != null && !poi.getLandmarkIconUrl().isEmpty()) {
            iconUrl = poi.getLandmarkIconUrl();
        }
        symbolView.setImage(context, iconUrl, requestListener);
    }

     /**
      * The same list applies to all five symbol layers, including high-priority; polygon and 3D
      * layers are not filtered.
      */
     public void filter(List<String> filteredPois) {
        if (piRenderMap == null) {return;}

        piRenderMap.filterFeatures("indoor-poi-symbols-layer", filteredPois);
        piRenderMap.filterFeatures("outdoor-poi-symbols-layer", filteredPois);
        piRenderMap.filterFeatures("indoor-landmark-symbols-layer", filteredPois);
        piRenderMap.filterFeatures("outdoor-landmark-symbols-layer", filteredPois);
        piRenderMap.filterFeatures("high-priority-symbols-layer", filteredPois);
    }

    /**
     * Clears the filter on the same five symbol layers that filter sets.
     */
    public void clearFilter() {
        if (piRenderMap == null) {return;}

        piRenderMap.clearFilter("indoor-poi-symbols-layer");
        piRenderMap.clearFilter("outdoor-poi-symbols-layer");
        piRenderMap.clearFilter("indoor-landmark-symbols-layer");
        piRenderMap.clearFilter("outdoor-landmark-symbols-layer");
        piRenderMap.clearFilter("high-priority-symbols-layer");
    }

    public void setCurrentFloorId(int currentFloorId) {
        this.currentFloorId = currentFloorId;
    }

    public int getCurrentFloorId() {
        return currentFloorId;
    }

    /**
     * Removes any earlier marker first so only one selected marker exists. The icon loads
     * asynchronously, so the layers are made visible before the marker is added.
     */
    public static void drawSelectedPOI(
            int poiId,
            boolean isUpdateLayer) {
        removeDestinationMarker();
        POIsPolygonModel poi = POIHelper.getPoiById(poiId);
        selectedPOI = poi;
        if (poi == null || context == null) {
            return;
        }
        setSelectedPOI(poi);
        CategoryDetails category = getCategoryDetails(poi.getCategoryId());
        String imageUrl = getImageUrl(poi, category);

        // The pair is never -1 here because a null context already returned above.
        Pair<Integer ,Integer> widthAndHeight = getWidthAndHeight();

        int width = widthAndHeight.first ,height = widthAndHeight.second ;
        loadAndTintImage(
                poi.isLandmark() && poi.getLandmarkFilledIconUrl() != null,
                context, imageUrl, width, height, -1, new GlideHelperWithTintColor.OnImageLoadedListener() {
                    @Override
                    public void onImageLoaded(Bitmap tintedBitmap) {
                        new Handler(Looper.getMainLooper()).post(() -> {
                            // Colour order: category colour, then the POI's category colour, then
                            // black when the result is null or empty.
                            String color = (category != null && category.getColor() != null) ? category.getColor() : poi.getCategoryColor();
                            PIMarkerDrawable img = new PIMarkerDrawable(tintedBitmap, color != null && !color.isEmpty() ? color : DefaultColor, width, height);
                            addSymbol(img, poi);
                        });
                    }

                    @Override
                    public void onImageLoadFailed() {
                        new Handler(Looper.getMainLooper()).post(() -> {
                            // On failure a default vector marker is used, coloured with the POI's
                            // category colour without the black fallback.
                            VectorIconHelper vectorIconHelper = new VectorIconHelper(context);
                            Bitmap originalBitmap = vectorIconHelper.convertVectorIconToBitmap(R.drawable.penguin_marker_default, false);
                            PIMarkerDrawable img = new PIMarkerDrawable(originalBitmap, poi.getCategoryColor(), width, height);
                            addSymbol(img, poi);

                        });
                    }
                });
        controlSelectedPoiVisibility(true);
    }

    /**
     * Picks the outdoor or indoor selected-place configuration from the POI's own outdoor flag,
     * not from the active floor.
     */
    private static void addSymbol(PIMarkerDrawable img, POIsPolygonModel poi) {
        if (piRenderMap == null || poi == null) {return;}

        ArrayList<MapFeature> features = new ArrayList<>();
        features.add(getSelectedPoiProperties(poi, img.toBitmap()));
        piRenderMap.addSymbols(features, poi.isOutdoor() ? getOutdoorSelectedPlaceConfiguration() : getIndoorSelectedPlaceConfiguration(), true);
    }

    /**
     * Later checks override earlier ones: landmark filled icon beats category icon, which beats
     * the POI's own icon. Example: a landmark with a filled icon uses it even when its category
     * has an icon.
     */
    private static String getImageUrl(POIsPolygonModel poi, CategoryDetails category) {
        String imageUrl = poi.getIconUrl();
        if (category != null && category.getCategoryIconUrl() != null) {
            imageUrl = category.getCategoryIconUrl();
        }
        if (poi.isLandmark() && poi.getLandmarkFilledIconUrl() != null) {
            imageUrl = poi.getLandmarkFilledIconUrl();
        }
        return imageUrl;
    }

    /**
     * Converts sdp dimensions to pixels, passing 200 and 210 as the extra arguments; the pair is
     * -1, -1 when there is no context.
     */
    private static Pair<Integer, Integer> getWidthAndHeight() {
        if (context != null) {
            int width = MUtils.convertSdpToPixels(context, R.dimen._22sdp, 200);
            int height = MUtils.convertSdpToPixels(context, R.dimen._23sdp, 210);
            return new Pair<>(width, height);
        }
        return new Pair<>(-1, -1);
    }

    public static CategoryDetails getCategoryDetails(int catId) {
        return CategoryStorage.getCategoryById(catId);
    }


    /**
     * Clears both selected-place sources, since the marker may be in either.
     */
    public static void removeDestinationMarker() {
        if (piRenderMap == null) {return;}

        piRenderMap.removeAllFeatures("indoor-selected-place-source");
        piRenderMap.removeAllFeatures("outdoor-selected-place-source");
    }

    public static void controlSelectedPoiVisibility(boolean visibility) {
        if (piRenderMap == null) {return;}

        if (visibility) {
            piRenderMap.showLayer("indoor-selected-place-layer");
            piRenderMap.showLayer("outdoor-selected-place-layer");
        } else {
            piRenderMap.hideLayer("indoor-selected-place-layer");
            piRenderMap.hideLayer("outdoor-selected-place-layer");
        }
    }

    /**
     * && binds tighter than ||, so the marker is redrawn when the new floor is the POI's floor, or
     * when the POI's floor is default and above ground. Example: a POI on floor 3 stays drawn when
     * floor 3 is activated and is removed when floor 5 is, unless floor 3 is default and above
     * ground.
     */
    public static void selectedPoiVisibility(Floor newActiveFloor) {
        if (selectedPOI == null) {return;}

        Floor floor = PIDBManager.getFloorByID(selectedPOI.getFloorId());
        if (floor == null) {return;}

        if (newActiveFloor != null && newActiveFloor.id == floor.id || floor.isDefault && !floor.isUnderground) {
            drawSelectedPOI(selectedPOI.getId(), false);
        } else {
            removeDestinationMarker();
        }
    }

    public static void setSelectedPOI(POIsPolygonModel selectedPOI) {
        DrawingPoiManager.selectedPOI = selectedPOI;
    }

    public static POIsPolygonModel getSelectedPOI() {
        return selectedPOI;
    }

    /**
     * Clears only the placeholders; renderer, context and selection stay, so later draws would
     * pass null placeholders.
     */
    public void release() {
        favoritePlaceholderImage = null;
        placeholderImage = null;
    }

    /**
     * Returns early only when a POI is both shown on the map and a favourite. Otherwise it updates
     * the existing feature, adds it again through the indoor or outdoor path, and requests its
     * icon once more.
     */
    public static void drawPoi(int id) {
        POIsPolygonModel poi = POIHelper.getPoiById(id);
        if (poi == null || (poi.isShowOnMap() && poi.isFavourite())) {return;}

        updatePoiSymbol(id, poi.getLabel());
        if (poi.isOutdoor()) {
            drawOutdoorPoi(poi);
        } else {
            drawIndoorPoi(poi);
        }
        setImage(poi, false);
    }

    /**
     * Skips POIs shown on the map or marked favourite. Otherwise it removes the feature from the
     * POI's computed symbol source, the high-priority source and the polygon sources.
     */
    public static void removePoi(int id) {
        POIsPolygonModel poi = POIHelper.getPoiById(id);
        if (poi == null || poi.isShowOnMap() || poi.isFavourite()) {return;}

        String clusterSymbolSourceId = getSourceId(poi);
        List<String> identifiers = List.of(getIdentifier(poi));
        if (poi.isOutdoor()) {
            removeOutdoorPoi(clusterSymbolSourceId, identifiers);
        } else {
            removeIndoorPoi(clusterSymbolSourceId, identifiers);
        }
    }

    /**
     * Draws one indoor POI into the symbol source for its kind, then adds the same single feature
     * to the indoor polygon and border layers.
     */
    private static void drawIndoorPoi(POIsPolygonModel poi) {
        if (piRenderMap == null) {return;}

        if (poi.getZoneCenterPoint() == null || poi.getZoneCenterPoint().getLongLat() == null) {return;}

        List<MapFeature> features = new ArrayList<>();
        if (poi.isFavourite()) {
            features.add(getIndoorPoiProperties(poi, favoritePlaceholderImage));
            piRenderMap.addSymbols(features, getHighPrioritySymbolsConfiguration(), false);
        } else if (poi.isLandmark()) {
            features.add(getIndoorPoiProperties(poi, placeholderImage));
            piRenderMap.addSymbols(features, getIndoorLandmarkSymbolsConfiguration(), false);
        } else {
            features.add(getIndoorPoiProperties(poi, placeholderImage));
            piRenderMap.addSymbols(features, getIndoorPoiSymbolsConfiguration(), false);
        }
        piRenderMap.addPolygons(features, getIndoorPoiPolygonsConfiguration(), getIndoorPoiPolygonBordersConfiguration());
    }

    /**
     * Outdoor counterpart of drawIndoorPoi, which also passes the POI to draw3dBuildings.
     */
    private static void drawOutdoorPoi(POIsPolygonModel poi) {
        if (piRenderMap == null) {return;}

        if (poi.getZoneCenterPoint() == null || poi.getZoneCenterPoint().getLongLat() == null) {return;}

        List<MapFeature> features = new ArrayList<>();
        if (poi.isFavourite()) {
            features.add(getOutdoorPoiProperties(poi, favoritePlaceholderImage));
            piRenderMap.addSymbols(features, getHighPrioritySymbolsConfiguration(), false);
        } else if (poi.isLandmark()) {
            features.add(getOutdoorPoiProperties(poi, placeholderImage));
            piRenderMap.addSymbols(features, getOutdoorLandmarkSymbolsConfiguration(), false);
        } else {
            features.add(getOutdoorPoiProperties(poi, placeholderImage));
            piRenderMap.addSymbols(features, getOutdoorPoiSymbolsConfiguration(), false);
        }
        piRenderMap.addPolygons(features, getOutdoorPoiPolygonsConfiguration(), getOutdoorPoiPolygonBordersConfiguration());
        // draw3dBuildings itself skips the POI unless its floor is a default floor.
        draw3dBuildings(List.of(poi));
    }

    /**
     * Removes from high-priority as well, since the feature may sit there instead of its normal
     * source.
     */
    private static void removeIndoorPoi(String clusterSymbolSourceId, List<String> identifiers) {
        if (piRenderMap == null) {return;}

        piRenderMap.removeFeatures(clusterSymbolSourceId, identifiers);
        piRenderMap.removeFeatures("high-priority-symbols-source", identifiers);
        piRenderMap.removeFeatures("indoor-poi-polygons-source", identifiers);
        piRenderMap.removeFeatures("indoor-poi-polygon-borders-source", identifiers);
    }

    /**
     * Same removals as removeIndoorPoi, but against the outdoor polygon and border sources.
     */
    private static void removeOutdoorPoi(String clusterSymbolSourceId, List<String> identifiers) {
        if (piRenderMap == null) {return;}

        piRenderMap.removeFeatures(clusterSymbolSourceId, identifiers);
        piRenderMap.removeFeatures("high-priority-symbols-source", identifiers);
        piRenderMap.removeFeatures("outdoor-poi-polygons-source", identifiers);
        piRenderMap.removeFeatures("outdoor-poi-polygon-borders-source", identifiers);
    }
}
