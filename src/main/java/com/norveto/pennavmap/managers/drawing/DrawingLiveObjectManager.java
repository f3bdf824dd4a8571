/*
 * Draws a batch of live objects on the render map as symbol features, replacing whatever batch was
 * drawn before. drawLiveObject first has clearPreviousLiveObjects remove the features of the
 * stored previous list, then stores the new list, builds one feature per object and adds them all
 * in a single addSymbols call. For each object, setImage registers an image under the object's
 * identifier: a bitmap loaded from its URL when it has one, otherwise a 63-pixel square
 * placeholder built once in the constructor. Images that arrive through load callbacks are
 * registered by a task posted to the main looper.
 */
package com.norveto.pennavmap.managers.drawing;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.norveto.pennavmap.R;
import com.norveto.pennavmap.models.LiveObject;
import com.norveto.pennavmap.models.SymbolView;
import com.norveto.pennavmap.models.draw.FeatureIdentifiers;
import com.norveto.pennavmap.models.draw.FeatureProperties;
import com.norveto.pennavmap.models.draw.LayerConfigurations;
import com.norveto.pennavmap.utils.VectorIconHelper;

import java.util.ArrayList;
import java.util.List;

import penguin.com.pennav.renderer.PIRenderMap;
import penguin.com.pennav.renderer.mapbox.Configurations.MarkerConfiguration;
import penguin.com.pennav.renderer.mapbox.Models.MapFeature;

public class DrawingLiveObjectManager {

    private static final String TAG = "DRAWER_LIVE_OBJECT_MANAGER";

    private final PIRenderMap piRenderMap;
    private final Context context;

    private final int PLACEHOLDER_WIDTH_HEIGHT = 63;
    private List<LiveObject> drawingLiveObjectList = new ArrayList<>();
    private Bitmap liveObjectPlaceHolderBitmap;

    public DrawingLiveObjectManager(PIRenderMap piRenderMap, Context context) {
        this.piRenderMap = piRenderMap;
        this.context = context;

        preparePlaceholderImages();
    }

    public void preparePlaceholderImages() {

        // Builds the placeholder only once, so calling this method again keeps the existing
        // bitmap.
        if (liveObjectPlaceHolderBitmap == null) {
            VectorIconHelper vectorIconHelper = new VectorIconHelper(context);
            Bitmap initialBitmap =
                    vectorIconHelper.convertVectorIconToBitmap(R.drawable.com_penguin_nav_ui_live_object_placeholder, false);
            liveObjectPlaceHolderBitmap =
                    Bitmap.createScaledBitmap(initialBitmap, PLACEHOLDER_WIDTH_HEIGHT, PLACEHOLDER_WIDTH_HEIGHT, true);
        }
    }

    public void drawLiveObject(List<LiveObject> liveObjectList) {


        // Returns before clearing, so the markers already on the map stay when either dependency
        // is missing.
        if (context == null || piRenderMap == null) return;

        // Must run before the assignment below, or the identifiers removed would come from the new
        // list instead of the old one.
        clearPreviousLiveObjects();

        // A null list is stored as well: the old features are already gone, nothing new is drawn,
        // and the next clear returns early.
        drawingLiveObjectList = liveObjectList;

        if (liveObjectList != null) {
            ArrayList<MapFeature> liveObjectMapFeatures = new ArrayList<>();
            for (LiveObject tempLiveObj : liveObjectList) {
                liveObjectMapFeatures.add(FeatureProperties.getLiveObjectProperties(tempLiveObj));
                // The image is requested before the symbols are added. A URL load finishes later
                // through the listener, so the symbol can exist before its image does.
                setImage(context, piRenderMap, tempLiveObj, liveObjectPlaceHolderBitmap);
            }
            piRenderMap.addSymbols(liveObjectMapFeatures,
                    LayerConfigurations.getLiveObjectConfiguration(), false);
        }

    }

    public void clearPreviousLiveObjects() {

        // Nothing was drawn, so there are no identifiers to remove.
        if (drawingLiveObjectList == null || drawingLiveObjectList.isEmpty()) return;

        List<String> markerIdList = new ArrayList<>();
        for (LiveObject liveObject : drawingLiveObjectList) {
            markerIdList.add(FeatureIdentifiers.getIdentifier(liveObject));
        }

        if (piRenderMap != null) {
            piRenderMap.removeFeatures("live-object-source", markerIdList);
        }
    }

    public static void setImage(Context context, PIRenderMap piRenderMap, LiveObject liveObject,
                                Bitmap liveObjectPlaceHolderBitmap) {

        // The SymbolView is created only to start the image load through its setImage call.
        SymbolView symbolView = new SymbolView(new MarkerConfiguration());
        RequestListener<Bitmap> requestListener = new RequestListener<Bitmap>() {

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target,
                                        boolean isFirstResource) {
                // The posted task runs on the main thread whatever thread the callback arrives on.
                // On a failed load the placeholder is registered under the same identifier.
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (liveObjectPlaceHolderBitmap != null && piRenderMap != null) {
                        piRenderMap.addImage(FeatureIdentifiers.getIdentifier(liveObject), liveObjectPlaceHolderBitmap, true);
                    }
                });
                // Returning false lets Glide go on with its normal failure handling for the
                // target.
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap bitmap, Object model, Target<Bitmap> target, DataSource dataSource,
                                           boolean isFirstResource) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (bitmap != null && piRenderMap != null) {
                        // A mutable ARGB_8888 copy goes to the map, so the map does not hold the
                        // bitmap instance that Glide loaded.
                        piRenderMap.addImage(FeatureIdentifiers.getIdentifier(liveObject), bitmap.copy(Bitmap.Config.ARGB_8888, true), true);
                    }
                });
                return false;
            }
        };

        // A non-null, non-empty URL starts a remote load. Otherwise the placeholder is registered
        // at once. A null liveObject registers nothing.
        if (liveObject != null && liveObject.getUrl() != null && !liveObject.getUrl().isEmpty()) {
            symbolView.setImage(context, liveObject.getUrl(), requestListener);
        } else if (liveObject != null && liveObjectPlaceHolderBitmap != null && piRenderMap != null) {
            piRenderMap.addImage(FeatureIdentifiers.getIdentifier(liveObject), liveObjectPlaceHolderBitmap, true);
        }

    }


}
