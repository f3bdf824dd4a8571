/*
 * Draws and removes one floor's GeoJSON map on a renderer bound at construction. drawSingleFloor
 * first reads the floor's JSON through FloorsMapUtil. When that is empty, it downloads from the
 * floor's GeoJsonUrl. Otherwise it builds a floor model from the file through createFloorModel,
 * which reads the file again. In both paths a valid floor map is added at the floor minimum zoom,
 * and the outcome is posted to the listener on the main thread. Floors are known on the renderer
 * by names of the form floor_<id>_…, and removeSingleFloor and getDrawnFloors both rely on that
 * form.
 */
package com.norveto.pennavmap.managers.drawing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.norveto.pennavmap.enums.MinZoom;
import com.norveto.pennavmap.interfaces.FloorCallBack;
import com.norveto.pennavmap.interfaces.FloorModelDelegate;
import com.norveto.pennavmap.models.ColorsPallete.Theme;
import com.norveto.pennavmap.models.FloorModel;
import com.norveto.pennavmap.utils.FloorsMapUtil;

import java.util.ArrayList;

import penguin.com.pennav.Model.Data.Floor.Floor;
import penguin.com.pennav.renderer.PIRenderMap;
import penguin.com.pennav.renderer.mapbox.Models.PIFloorMap;
import penguin.com.pennav.renderer.mapbox.enums.LayerType;

public class DrawingFloorManager {

    /**
     * Prefix used to build the layer names and to filter drawn layers in getDrawnFloors.
     */
    private final String FLOOR_KEY = "floor_";

    private Context mContext;


    private PIRenderMap piRenderMap;


    public DrawingFloorManager(Context context, PIRenderMap piRenderMap) {
        this.mContext = context;
        this.piRenderMap = piRenderMap;
    }

    /**
     * A null or default floor returns at once without calling the listener; the listener itself
     * may be null.
     */
    public void drawSingleFloor(Floor floor, OnDrawingFloorListener onDrawingFloorListener) {

        if (floor == null)
            return;

        if (floor.isDefault)
            return;

        FloorsMapUtil.loadJsonFromFile(floor, mContext, floorJson -> {
            // An empty string from the loader sends the floor down the download path, provided it
            // has a GeoJsonUrl.
            if (floorJson.isEmpty()) {

                if (floor.GeoJsonUrl != null && !floor.GeoJsonUrl.isEmpty()) {
                    FloorsMapUtil.downLoadGeoJson(piRenderMap, mContext, floor, new FloorCallBack() {
                        @Override
                        public void onFloorModelReady(FloorModel floorModel) {
                            if (floorModel != null && floorModel.piFloorMap != null && floorModel.piFloorMap.isCorrectJsonFile()) {
                                // The 3D flag is false when Theme.SHOW_3D_TYPE_COLOR is null, so
                                // 3D is drawn only when the theme entry exists and is enabled.
                                floorModel.piFloorMap.Add(MinZoom.FLOOR.getMinZoom(),
                                        Theme.SHOW_3D_TYPE_COLOR != null &&
                                                Theme.SHOW_3D_TYPE_COLOR.getIsEnabled());
                                if (onDrawingFloorListener != null) {

                                    // Posted to the main looper so the listener can touch UI no
                                    // matter which thread delivered the floor model.
                                    new Handler(Looper.getMainLooper()).post(() -> {
                                        onDrawingFloorListener.onDrawingFloorSuccess(floor);
                                    });


                                }

                            } else {
                                if (onDrawingFloorListener != null) {

                                    new Handler(Looper.getMainLooper()).post(() -> {
                                        onDrawingFloorListener.onDrawingFloorFailed(floor);
                                    });

                                }
                            }
                        }

                        @Override
                        public void onFailed(String message) {
                            if (onDrawingFloorListener != null) {

                                new Handler(Looper.getMainLooper()).post(() -> {
                                    onDrawingFloorListener.onDrawingFloorFailed(floor);
                                });

                            }
                        }


                    });

                } else {

                    // With no GeoJsonUrl there is nothing to download, so the floor is reported as
                    // failed.
                    if (onDrawingFloorListener != null) {

                        new Handler(Looper.getMainLooper()).post(() -> {
                            onDrawingFloorListener.onDrawingFloorFailed(floor);
                        });


                    }


                }
            } else {

                // If the renderer was released, neither success nor failure is reported for this
                // floor.
                if (piRenderMap != null) {
                    createFloorModel(floor, piRenderMap, mContext, floorModel -> {
                        if (floorModel != null && floorModel.piFloorMap != null && floorModel.piFloorMap.isCorrectJsonFile()) {
                            floorModel.piFloorMap.Add(MinZoom.FLOOR.getMinZoom(),
                                    Theme.SHOW_3D_TYPE_COLOR != null &&
                                            Theme.SHOW_3D_TYPE_COLOR.getIsEnabled());
                            if (onDrawingFloorListener != null) {

                                new Handler(Looper.getMainLooper()).post(() -> {
                                    onDrawingFloorListener.onDrawingFloorSuccess(floor);
                                });


                            }
                        } else {
                            if (onDrawingFloorListener != null) {

                                new Handler(Looper.getMainLooper()).post(() -> {
                                    onDrawingFloorListener.onDrawingFloorFailed(floor);
                                });

                            }

                        }
                    });
                }

            }
        });


    }

    /**
     * Calls back on every load. The model's piFloorMap stays null when the JSON is null or empty,
     * so callers must check it before use.
     */
    public static void createFloorModel(@NonNull Floor floor,
                                        @NonNull PIRenderMap mapRenderer,
                                        @NonNull Context context,
                                        FloorModelDelegate cb) {
        FloorsMapUtil.loadJsonFromFile(floor, context, mapGeoJsonFloor -> {
            PIFloorMap piFloorMap = null;
            if (mapGeoJsonFloor != null && !mapGeoJsonFloor.equalsIgnoreCase("")) {
                piFloorMap = mapRenderer.drawMapGeoJson(floor.id,
                        mapGeoJsonFloor, LayerType.Floor.getTypeKey(), floor.isUnderground);
            }
            cb.isFloorModelReady(new FloorModel(floor.id, floor, piFloorMap));
        });
    }

    /**
     * Builds the three names from one pattern; for floor 12 they are floor_12_fillLayer,
     * floor_12_lineLayer and floor_12_Source.
     */
    public void removeSingleFloor(int floorID) {
        piRenderMap.removeFloor(getFillLayerName(floorID),
                getLineLayerName(floorID),
                getSourceLayerName(floorID));
    }


    /**
     * Takes the id from the second underscore-separated part; for example, floor_12_fillLayer and
     * floor_12_lineLayer both give 12, which is listed once. A matching layer whose second part is
     * not an integer throws NumberFormatException.
     */
    public ArrayList<Integer> getDrawnFloors() {
        ArrayList<String> drawnLayers = piRenderMap.getDrawnLayers(FLOOR_KEY);

        ArrayList<Integer> drawnFloorsIds = new ArrayList<>();
        for (String layerId : drawnLayers) {
            String[] split = layerId.split("_");
            int id = Integer.parseInt(split[1]);
            if (!drawnFloorsIds.contains(id)) {
                drawnFloorsIds.add(id);
            }
        }
        return drawnFloorsIds;
    }

    @NonNull
    private String getFillLayerName(int floorID) {
        return FLOOR_KEY + floorID + "_fillLayer";
    }

    @NonNull
    private String getLineLayerName(int floorID) {
        return FLOOR_KEY + floorID + "_lineLayer";
    }

    @NonNull
    private String getSourceLayerName(int floorID) {
        return FLOOR_KEY + floorID + "_Source";
    }

    /**
     * After this, removeSingleFloor and getDrawnFloors need a new instance, since both use the
     * renderer directly.
     */
    public void release() {
        mContext = null;
        piRenderMap = null;
    }

    /**
     * Both callbacks are delivered on the main thread.
     */
    public interface OnDrawingFloorListener {
        void onDrawingFloorSuccess(Floor floor);

        void onDrawingFloorFailed(Floor floor);
    }


}
