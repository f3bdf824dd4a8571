/*
 * Keeps each floor's GeoJSON in step with a local Room cache and hands results back through
 * single-method callbacks. Downloading goes through DownloadMapGeoJson and then
 * DrawingFloorManager to build a floor model for the renderer. Reading, existence checks and
 * clearing work on the floorImage table off the main thread. A cached row counts as stale when the
 * floor's GeoJsonUrl is set and differs from the URL stored with the row; such a row is deleted
 * and reported as absent. Callbacks from the cache methods run on worker threads, so callers must
 * switch threads before touching views.
 */
package com.norveto.pennavmap.utils;

import android.app.Activity;
import android.content.Context;

import com.norveto.pennavmap.connections.DownloadMapGeoJson;
import com.norveto.pennavmap.db.RoomDB;
import com.norveto.pennavmap.interfaces.DeleteAllFloors;
import com.norveto.pennavmap.interfaces.FloorCallBack;
import com.norveto.pennavmap.interfaces.FloorDownloaded;
import com.norveto.pennavmap.interfaces.FloorExist;
import com.norveto.pennavmap.interfaces.OnServerResponse;
import com.norveto.pennavmap.managers.drawing.DrawingFloorManager;
import com.norveto.pennavmap.models.ImageFloor;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.CompletableFuture;

import penguin.com.pennav.Model.Data.Floor.Floor;
import penguin.com.pennav.renderer.PIRenderMap;

public class FloorsMapUtil {

    public static void downLoadGeoJson(PIRenderMap piRenderMap, Context mContext, Floor floor, FloorCallBack floorCallBack) {
        new DownloadMapGeoJson(floor.id, floor.GeoJsonUrl, new OnServerResponse() {
            @Override
            public void onSuccess(Object object) {
                // On success the floor model is built and its result goes straight to
                // onFloorModelReady; the object passed to onSuccess is not read here.
                DrawingFloorManager.createFloorModel(floor, piRenderMap, mContext, floorCallBack::onFloorModelReady);
            }

            @Override
            public void onFailed(Object object) {
                // A failure reports null on the UI thread, which needs mContext to be an Activity;
                // with a null context the callback is never called.
                if (mContext != null)
                    ((Activity) mContext).runOnUiThread(() -> floorCallBack.onFloorModelReady(null));
            }
        }, mContext).download();
    }

    public static void loadJsonFromFile(Floor floor, Context mContext, FloorDownloaded floorDownloaded) {
        try {
            // Runs on the common fork-join pool. The callback receives the GeoJSON decoded as
            // UTF-8, or an empty string when no row exists or when the row was stale and got
            // deleted.
            CompletableFuture.supplyAsync(() -> {
                ImageFloor imageFloor = RoomDB.getDatabase(mContext).floorImage().getFloorByID(String.valueOf(floor.id));
                // Example: the row was stored for URL a and the floor now points at URL b, so the
                // row is removed and an empty string is returned; a null floor URL keeps any row.
                if (imageFloor != null && floor.GeoJsonUrl != null && !floor.GeoJsonUrl.equals(imageFloor.getGeoJsonUrl())) {
                    RoomDB.getDatabase(mContext).floorImage().deleteFloor(floor.id);
                    return "";
                } else if (imageFloor != null) {
                    return new String(imageFloor.getData(), StandardCharsets.UTF_8);
                }
                return "";
            }).thenApply(geoJson -> {
                // Called on the pool thread, not the main thread.
                floorDownloaded.isDownloaded(geoJson);
                return null;
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void checkFloorExist(Floor floor, ImageFloor imageFloor, Context mContext, FloorExist floorExist) {
        new Thread(() -> {
            try {
                RoomDB database = RoomDB.getDatabase(mContext);
                // Judges the imageFloor passed in rather than reading it from the database, so the
                // answer is only as fresh as the caller's own lookup.
                if (imageFloor != null && floor.GeoJsonUrl != null && !floor.GeoJsonUrl.equals(imageFloor.getGeoJsonUrl())) {
                    database.floorImage().deleteFloor(floor.id);
                    floorExist.isFloorExist(false);
                } else {
                    floorExist.isFloorExist(imageFloor != null);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                // Any failure, including one thrown by the delete, reports false.
                floorExist.isFloorExist(false);
            }
        }).start();
    }

    public static void deleteAllFloorsFile(Context mContext, DeleteAllFloors deleteAllFloors) {
        new Thread(() -> {
            if (RoomDB.getDatabase(mContext) != null) RoomDB.getDatabase(mContext).floorImage().deleteAll();
            // Called on the background thread, and always with true, also when no database is
            // open yet.
            deleteAllFloors.isAllFloorsDeleted(true);
        }).start();
    }

}
