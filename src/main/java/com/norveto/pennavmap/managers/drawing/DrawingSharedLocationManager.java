/*
 * Draws and removes two kinds of map markers through a PIRenderMap: favourite locations, stored as
 * symbols in a high-priority source, and one shared-location label marker in its own layer.
 * Favourites for a floor come from a FavouriteViewModel taken from the context, and each one
 * reuses the star-badged pin bitmap built once in the constructor. The shared-location methods are
 * static and take the render map on every call. They switch the static isSharedLocationOpen flag,
 * while a separate static field passes the selected shared location between callers.
 */
package com.norveto.pennavmap.managers.drawing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.norveto.pennavmap.R;
import com.norveto.pennavmap.models.FavouriteResponseModel;
import com.norveto.pennavmap.models.FloorStorage;
import com.norveto.pennavmap.models.draw.FeatureIdentifiers;
import com.norveto.pennavmap.models.draw.FeatureProperties;
import com.norveto.pennavmap.models.draw.LayerConfigurations;
import com.norveto.pennavmap.sharedData.models.ShareLocationModel;
import com.norveto.pennavmap.ui.fragments.map.favourites.main.FavouriteViewModel;
import com.norveto.pennavmap.utils.AppSharedData;
import com.norveto.pennavmap.utils.ImageUtils;
import com.norveto.pennavmap.utils.MUtils;
import com.norveto.pennavmap.utils.NameStyling;
import com.norveto.pennavmap.utils.VectorIconHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import penguin.com.pennav.Model.Data.Floor.Floor;
import penguin.com.pennav.PIDBManager;
import penguin.com.pennav.renderer.PIRenderMap;
import penguin.com.pennav.renderer.mapbox.Configurations.MarkerConfiguration;
import penguin.com.pennav.renderer.mapbox.Models.MapFeature;
import penguin.com.pennav.renderer.mapbox.Models.PILabelMarker;
import penguin.com.pennav.renderer.mapbox.PinMarker.ImageCircleMarkerWithPointer;
import penguin.com.pennav.renderer.mapbox.PinMarker.PIMarkerDrawable;
import penguin.com.pennav.renderer.mapbox.enums.EventsTypes;
import penguin.com.pennav.renderer.mapbox.enums.LayerType;

public class DrawingSharedLocationManager {

    Context context;
    PIRenderMap piRenderMap;
    /**
     * Used as the layer id when a shared-location marker is added and as the source id when it is
     * removed, so both variants of the marker land where removeSelectedSharedLocationMarker clears
     * them.
     */
    private static final String SHARED_LOCATION_LAYER = "Shared_Location_Layer";
    /**
     * Removal calls name this source directly, whereas additions go through
     * LayerConfigurations.getHighPrioritySymbolsConfiguration().
     */
    private static final String HIGH_PRIORITY_SOURCE = "high-priority-symbols-source";
    /**
     * Static and shared by every instance: drawSelectedSharedLocation sets it to true,
     * drawUnSelectedSharedLocation and removeSelectedSharedLocationMarker set it to false.
     */
    public static boolean isSharedLocationOpen = false;
    private static final String SHARED_LOCATION_LABEL_COLOR = "#292929";
    private static final String STAR_BACKGROUND_COLOR = "#FFFFFF";
    private final FavouriteViewModel favouriteViewModel;
    /**
     * Static, so it is held across instances; it is read and written only through the getter and
     * setter at the end of the class.
     */
    private static FavouriteResponseModel selectedSharedLocation;
    // Favourite Location

    Bitmap favoriteLocationIcon;


    public DrawingSharedLocationManager(Context context, PIRenderMap piRenderMap) {
        this.context = context;
        this.piRenderMap = piRenderMap;
        // The cast throws ClassCastException unless the context is a ViewModelStoreOwner, such as
        // an activity, and the view model is scoped to that owner.
        favouriteViewModel = new ViewModelProvider((ViewModelStoreOwner) context).get(FavouriteViewModel.class);
        // prepare image
        prepareImage();

    }

    // Preparing Icon
    void prepareImage() {

        VectorIconHelper vectorIconHelper = new VectorIconHelper(context);
        Bitmap image = vectorIconHelper.convertVectorIconToBitmap(R.drawable.default_small, false);
        // A fixed 63 by 63 pixel size that is not scaled by screen density.
        int width = 63;
        int height = 63;
        image = Bitmap.createScaledBitmap(image, width, height, true);
        Drawable star = AppCompatResources.getDrawable(context, R.drawable.com_penguin_nav_ui_yellow_star);

        if (star != null) {
            // The star is drawn at one fifth of this circle size in each direction using integer
            // division; a 63 pixel circle, for example, gives a 12 pixel star.
            final int smallCountCategoryCircleWidth = MUtils.convertSdpToPixels(context, R.dimen._19sdp, 65);
            final int smallCountCategoryCircleHeight = MUtils.convertSdpToPixels(context, R.dimen._19sdp, 65);
            Bitmap starBitmap = null;
            starBitmap = ImageUtils.drawableToBitmap(star, smallCountCategoryCircleWidth / 5, smallCountCategoryCircleHeight / 5);
            // When the star drawable or its bitmap is missing, favoriteLocationIcon stays null and
            // that null is what every favourite feature receives.
            if (starBitmap != null) {
                MarkerConfiguration starMarkerConfiguration = new MarkerConfiguration();
                starMarkerConfiguration.setCategoryCountColor(STAR_BACKGROUND_COLOR);
                starMarkerConfiguration.setSmallCountCategoryCircleWidth(smallCountCategoryCircleWidth);
                starMarkerConfiguration.setSmallCountCategoryCircleHeight(smallCountCategoryCircleHeight);
                ImageCircleMarkerWithPointer imageCircleMarkerWithPointer = new ImageCircleMarkerWithPointer(starMarkerConfiguration, image, starBitmap, (float) .6, 0, 10);
                favoriteLocationIcon = imageCircleMarkerWithPointer.toBitmap();
            }
        }

    }


    // Draw Favorite Location on the floor using the floorId
    public void drawFavoriteLocations(Floor floor) {
        // Clears this floor's favourites before drawing them, so calling this again for the same
        // floor replaces the symbols instead of stacking duplicates.
        if (floor == null) {
            return;
        }
        removeFavoriteLocations(floor.id);
        // Getting Campus floor
        Floor campusFloor = FloorStorage.getCampusFloor();
        // Check if the passed floor isn't the campus floor and is above ground
        if (campusFloor != null && campusFloor.id != floor.id && !floor.isUnderground) {
            drawFavoriteLocations(campusFloor);
        }
        List<FavouriteResponseModel> favoriteLocationsList = favouriteViewModel.getAllFavouriteLocationsByFloorId(floor.id);
        // A null list ends the call here, after any campus favourites have already been drawn.
        if (favoriteLocationsList == null) {
            return;
        }

        ArrayList<MapFeature> favoriteLocationsProperties = new ArrayList<>();
        for (FavouriteResponseModel favoriteLocation : favoriteLocationsList) {

            favoriteLocationsProperties.add(FeatureProperties.getFavoriteLocationProperties(favoriteLocation, favoriteLocationIcon));
        }

        // Every favourite for the floor is sent in a single call; an empty list is still passed
        // through.
        piRenderMap.addSymbols(favoriteLocationsProperties, LayerConfigurations.getHighPrioritySymbolsConfiguration(), false);
    }


    // Draw a single favorite location
    public void addFavoriteLocation(FavouriteResponseModel favoriteLocation) {
        // remove the favourite if exist on the map before push it
        piRenderMap.removeFeatures(HIGH_PRIORITY_SOURCE, Collections.singletonList(FeatureIdentifiers.getIdentifier(favoriteLocation)));
        // Because the feature with the same identifier was removed just above, adding a favourite
        // again replaces its old symbol.
        MapFeature favoriteLocationsProperty = FeatureProperties.getFavoriteLocationProperties(favoriteLocation, favoriteLocationIcon);
        piRenderMap.addSymbols(Collections.singletonList(favoriteLocationsProperty), LayerConfigurations.getHighPrioritySymbolsConfiguration(), false);
    }

    /**
     * Identifiers are built from the view model's current list for the floor, so only features
     * matching that list are removed; a null list skips removal entirely.
     */
    public void removeFavoriteLocations(int floorId) {
        List<FavouriteResponseModel> favoriteLocationsList = favouriteViewModel.getAllFavouriteLocationsByFloorId(floorId);
        ArrayList<String> identifiers = new ArrayList<>();
        if (favoriteLocationsList != null) {
            for (FavouriteResponseModel favoriteLocation : favoriteLocationsList) {
                identifiers.add(FeatureIdentifiers.getIdentifier(favoriteLocation));
            }
            piRenderMap.removeFeatures(HIGH_PRIORITY_SOURCE, identifiers);
        }

    }

    public void removeFavoriteLocation(FavouriteResponseModel favoriteLocation) {
        String identifier = FeatureIdentifiers.getIdentifier(favoriteLocation);
        piRenderMap.removeFeatures(HIGH_PRIORITY_SOURCE, Collections.singletonList(FeatureIdentifiers.getIdentifier(favoriteLocation)));
    }

    /**
     * Clears every feature in the high-priority source whatever its floor, unlike the per-floor
     * overload.
     */
    public void removeFavoriteLocations() {
        piRenderMap.removeAllFeatures(HIGH_PRIORITY_SOURCE);
    }

    /**
     * The resting form of the shared-location marker: a small default icon scaled to 0.7, 10 sp
     * text, and placement below the PathNode layer. It resets isSharedLocationOpen.
     */
    public static void drawUnSelectedSharedLocation(PIRenderMap piRenderMap, double[] coordinatesArray, String labelValue, String propertyId, Context context) {

        isSharedLocationOpen = false;
        String labelText = NameStyling.trimmingText(labelValue);
        // The offset pair has 0.2 as its second entry, compared with 0.1 in the selected variant.
        List<Double> spacebetweenTextAndAnchor = new ArrayList<>();
        spacebetweenTextAndAnchor.add(0, (double) 0);
        spacebetweenTextAndAnchor.add(1, 0.2);
        VectorIconHelper vectorIconHelper = new VectorIconHelper(context, 2);
        Bitmap secondImage = vectorIconHelper.convertVectorIconToBitmap(R.drawable.default_small, false);
        MarkerConfiguration destinationConfiguration = new MarkerConfiguration();
        destinationConfiguration.setPropertyKey(EventsTypes.None);
        destinationConfiguration.setIconSize(0.7f);
        destinationConfiguration.setSpacebetweenTextAndAnchor(spacebetweenTextAndAnchor);
        destinationConfiguration.setTextSize(10);
        destinationConfiguration.setBottom(true);
        destinationConfiguration.setLayerBelow(LayerType.PathNode.getTypeKey());
        destinationConfiguration.setLayerId(SHARED_LOCATION_LAYER);
        destinationConfiguration.setPropertyId(propertyId);
        destinationConfiguration.setCoordinatesArray(coordinatesArray);
        destinationConfiguration.setLabelText(labelText);
        destinationConfiguration.setLabelColor(SHARED_LOCATION_LABEL_COLOR);
        // Nothing is added when prepareLabelMarker returns null. Otherwise the prepared marker's
        // icon is updated and the marker is added with the same bitmap.
        PILabelMarker marker = piRenderMap.prepareLabelMarker(destinationConfiguration);

        if (marker != null) {
            marker.UpdateIcon(secondImage);
            piRenderMap.addLabelMarker(destinationConfiguration, secondImage);
        }


    }

    /**
     * The highlighted form: a larger, animated marker without halo, with 13 sp text, placed below
     * the HigherPriorityPlace layer. The flag is set only when a render map is present.
     */
    public static void drawSelectedSharedLocation(PIRenderMap piRenderMap, double[] coordinatesArray, String labelValue, String propertyId, Context context) {

        if (piRenderMap != null) {
            isSharedLocationOpen = true;
            List<Double> spacebetweenTextAndAnchor = new ArrayList<>();
            spacebetweenTextAndAnchor.add(0, (double) 0);
            spacebetweenTextAndAnchor.add(1, 0.1);
            // A null label becomes an empty string so that trimmingText never receives null.
            if (labelValue == null || labelValue.isEmpty()) {
                labelValue = "";
            }
            String labelText = NameStyling.trimmingText(labelValue);

            MarkerConfiguration destinationConfiguration = new MarkerConfiguration();
            destinationConfiguration.setPropertyKey(EventsTypes.None);
            destinationConfiguration.setSpacebetweenTextAndAnchor(spacebetweenTextAndAnchor);
            destinationConfiguration.setIconSize(0.9f);
            destinationConfiguration.setBottom(true);
            destinationConfiguration.setLayerBelow(LayerType.HigherPriorityPlace.getTypeKey());
            destinationConfiguration.setLayerId(SHARED_LOCATION_LAYER);
            destinationConfiguration.setPropertyId(propertyId);
            destinationConfiguration.setCoordinatesArray(coordinatesArray);
            destinationConfiguration.setLabelText(labelText);
            destinationConfiguration.setTextSize(13);
            destinationConfiguration.setAnimated(true);
            destinationConfiguration.setHaloText(false);
            destinationConfiguration.setLabelColor(SHARED_LOCATION_LABEL_COLOR);

            int smallCircleWidth = MUtils.convertSdpToPixels(context, R.dimen._22sdp, 200);
            int smallCircleHeight = MUtils.convertSdpToPixels(context, R.dimen._23sdp, 210);

            // The configured icon is tinted white with SRC_ATOP, which keeps the icon's alpha but
            // replaces its colour, so it stands out against the red pin drawn below.
            Drawable imgDrawable = ResourcesCompat.getDrawable(context.getResources(), AppSharedData.sharedLocationIconDrawable, null);
            if (imgDrawable != null) {
                imgDrawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
            }
            Bitmap firstImage = ImageUtils.drawableToBitmap(imgDrawable);
            PIMarkerDrawable pIMarkerDrawable = new PIMarkerDrawable(firstImage, Color.RED, Color.RED, Color.WHITE, .14f, smallCircleWidth, smallCircleHeight);
            pIMarkerDrawable.setShadow(5, Color.GRAY);
            // It shares SHARED_LOCATION_LAYER with the unselected variant, so one removal by that
            // id clears whichever variant is shown.
            piRenderMap.addLabelMarker(destinationConfiguration, pIMarkerDrawable.toBitmap());
        }
    }


    /**
     * The floor is looked up only for its default zoom level; if the floor id is unknown or
     * sharedLocation is null, the camera does not move.
     */
    public static void focusingSharedLocationMarker(PIRenderMap piRenderMap, float bottomSheetHeight, ShareLocationModel sharedLocation) {
        if (sharedLocation != null) {
            Floor defaultFloorByFloorNumber = PIDBManager.getFloorByID(sharedLocation.getFloorID());
            if (defaultFloorByFloorNumber != null) {

                // The no-argument Handler binds to the calling thread's Looper, so this must run
                // on a thread that has one, normally the main thread. The 50 ms delay defers the
                // camera move until after the current work on that thread.
                new Handler().postDelayed(() -> {

                    double zoom = defaultFloorByFloorNumber.settings.defaultZoomLevel;
                    // The bottom inset equals the bottom sheet height, which keeps the target
                    // above the sheet. The coordinates are ordered longitude then latitude, and
                    // the current bearing is kept.
                    piRenderMap.setCamera(new Rect(0, 0, 0, (int) bottomSheetHeight), new double[]{sharedLocation.getLongitude(), sharedLocation.getLatitude()}, zoom, piRenderMap.getBearing(), 200);

                }, 50);
            }
        }
    }


    public static void removeSelectedSharedLocationMarker(PIRenderMap piRenderMap) {
        // The flag is reset even when the render map is null and no marker is removed.
        isSharedLocationOpen = false;
        if (piRenderMap != null) {
            piRenderMap.removePoisMarkerBySourceID(SHARED_LOCATION_LAYER);
        }
    }

    public static FavouriteResponseModel getSelectedSharedLocation() {
        return selectedSharedLocation;
    }

    /**
     * A plain static holder with no validation; passing null clears the selection.
     */
    public static void setSelectedSharedLocation(FavouriteResponseModel receivedFavouriteResponseModel) {
        selectedSharedLocation = receivedFavouriteResponseModel;
    }
}
