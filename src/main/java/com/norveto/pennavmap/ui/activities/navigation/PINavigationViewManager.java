/*
 * Places a full-size map view inside a container the caller supplies, attaches a PIRenderMap
 * renderer to it, and tears both down on release. initRenderMap fills the shared container,
 * mapView and piRenderMap fields. releaseRenderingHelperClass detaches the view and releases the
 * renderer, after which isMapMode reports false. The renderer starts centred on the default
 * venue's centre point when there is one; otherwise it starts plain and the campus-focus callback
 * runs.
 */
package com.norveto.pennavmap.ui.activities.navigation;

import android.content.Context;
import android.widget.FrameLayout;

import com.mapbox.maps.MapView;
import com.norveto.pennavmap.managers.BottomSheetManager;

import penguin.com.pennav.Model.Data.Venue.Venue;
import penguin.com.pennav.PIDBManager;
import penguin.com.pennav.renderer.Interface.PIMapViewEventDelegate;
import penguin.com.pennav.renderer.Interface.PIRendererDelegate;
import penguin.com.pennav.renderer.PIRenderMap;

public class PINavigationViewManager {
    private MapView mapView;
    private PIRenderMap piRenderMap;
    private FrameLayout container;

    public interface RenderingHelperInterface {
        void performFocusOnCampus();
    }

    public MapView getMapView() {
        return mapView;
    }

    /**
     * True from initRenderMap until releaseRenderingHelperClass clears the renderer.
     */
    public boolean isMapMode() {
        return piRenderMap != null;
    }

    public void initRenderMap(PIRendererDelegate piRendererDelegate, PIMapViewEventDelegate pIMapViewEventDelegate, FrameLayout container, Context context, RenderingHelperInterface renderingHelperInterface) {
        this.container = container;
        container.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        mapView = new MapView(context);
        mapView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        container.addView(mapView);
        piRenderMap = new PIRenderMap();
        piRenderMap.setPiRendererDelegate(piRendererDelegate);
        piRenderMap.setPIMapViewEventDelegate(pIMapViewEventDelegate);
        // Stays null when there is no default venue, it has no centre point, or the point array is
        // empty; each of these cases takes the plain start below.
        double[] centerPolygons =null;
        Venue defaultVenue = PIDBManager.getDefaultVenue();
        if (defaultVenue != null && defaultVenue.centerPoint != null && defaultVenue.centerPoint.length > 0) {
            centerPolygons = defaultVenue.centerPoint;
        }
        if (centerPolygons == null) {
            // With no centre point the renderer starts without one, and the caller is asked to
            // focus on the campus instead.
            piRenderMap.onCreate(mapView);
            renderingHelperInterface.performFocusOnCampus();
        } else {
            // Screen height in pixels times the half-expanded sheet ratio; for 2000 pixels and a
            // ratio of 0.45 this is 900.0, which the cast passes to onCreate as 900.
            double bottomSheetHeightPercent = (context.getResources().getDisplayMetrics().heightPixels * BottomSheetManager.bottomSheetHalfExpandedRatio);
            piRenderMap.onCreate(mapView, centerPolygons, (int) bottomSheetHeightPercent);
        }
    }

    public PIRenderMap getPiRenderMap() {
        return piRenderMap;
    }

    public void releaseRenderingHelperClass() {
        if (piRenderMap != null) {
            removeMapView();
        }
        // Cleared only after removeMapView, which needs the container to detach the map view.
        container = null;
    }

    private void removeMapView() {
        if (mapView != null) {
            if (container != null) {
                container.removeView(mapView);
            }
            mapView = null;
            if (piRenderMap != null) {
                piRenderMap.release();
                piRenderMap = null;
            }
        }
    }
}
