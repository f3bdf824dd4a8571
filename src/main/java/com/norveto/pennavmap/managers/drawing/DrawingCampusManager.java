/*
 * Draws the selected campus on whichever map renderer was supplied last: its outline polygon, its
 * icon marker in a plain or selected style, and its gate markers. The drawing methods read one
 * shared renderer field and return early when it or its context is missing. They fetch campus data
 * asynchronously from the campus repository and turn it into marker configurations through the
 * marker factory. Icon bitmaps are then handed to the renderer. Gate visibility is driven by an
 * event derived from the current floor by handleFloor and applied through updateGatesVisibility.
 */
package com.norveto.pennavmap.managers.drawing;

import android.graphics.Bitmap;

import com.norveto.pennavmap.R;
import com.norveto.pennavmap.entity.campus.domain.repository.CampusRepository;
import com.norveto.pennavmap.managers.AppLogger;
import com.norveto.pennavmap.managers.CampusMarkerFactory;
import com.norveto.pennavmap.models.ColorsPallete.Theme;
import com.norveto.pennavmap.models.campus.CampusGate;
import com.norveto.pennavmap.models.draw.VenuePolygonModel;
import com.norveto.pennavmap.utils.MUtils;
import com.norveto.pennavmap.utils.VectorIconHelper;

import java.util.Objects;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executors;

import penguin.com.pennav.Model.Data.Floor.Floor;
import penguin.com.pennav.PIDBManager;
import penguin.com.pennav.renderer.PIRenderMap;
import penguin.com.pennav.renderer.mapbox.Configurations.MarkerConfiguration;
import penguin.com.pennav.renderer.mapbox.Models.CampusGateMarker;
import penguin.com.pennav.renderer.mapbox.Models.PILabelMarker;
import penguin.com.pennav.renderer.mapbox.Models.SquareMarker;

public class DrawingCampusManager {


    /**
     * Shared by every drawing call and replaced by whichever of useMapRender or
     * useNavigationRender ran last. Asynchronous callbacks read it when they run, so they draw on
     * the renderer current at that moment.
     */
    private PIRenderMap piRenderMap;

    private final static String TAG = "DrawingCampusManager";
    private static DrawingCampusManager instance=null;

    /**
     * Created lazily. Synchronized so that concurrent first calls share one instance. After
     * release the next call builds a fresh instance that has no renderer until one is set.
     */
    public static synchronized DrawingCampusManager getInstance() {
        if (instance == null) {
            instance = new DrawingCampusManager();
        }
        return instance;
    }

    /**
     * IDLE matches no case in updateGatesVisibility, so it leaves the gates as they are.
     */
    public enum GatesVisibilityEvent{
        IDLE,
        VISIBLE,
        HIDDEN
    }
    /**
     * Sets the same field as useNavigationRender; the two differ only in name.
     */
    public void useMapRender(PIRenderMap piRenderMap1){
       this.piRenderMap = piRenderMap1;
    }

    public void useNavigationRender(PIRenderMap piRenderMap1){
        this.piRenderMap = piRenderMap1;
    }

    public void drawCampus() {
        // A new single-thread executor is created on every call, so the repository lookup starts
        // off the caller's thread.
        Executors.newSingleThreadExecutor().execute(() -> {
            if (piRenderMap == null || piRenderMap.getContext() == null)
                return;

            getSelectedCampusVenue().thenAccept(campusPolygonModel -> {
                // The renderer is re-read when the venue arrives rather than captured, so the
                // polygon goes to the renderer set at completion time.
                if (getPiRenderMap() != null) {
                    getPiRenderMap().drawPolygon(
                            CampusMarkerFactory.getCampusPolygon(campusPolygonModel)
                    );
                }
            });
        });
    }

    private CompletableFuture<VenuePolygonModel> getSelectedCampusVenue() {
        return CampusRepository.getInstance().getSelectedCampusVenue(piRenderMap.getContext());
    }

    private PIRenderMap getPiRenderMap() {
        return piRenderMap;
    }

    /**
     * Builds the plain (unselected) marker configuration on the completing thread, then moves icon
     * download and placement to the common pool with thenApplyAsync.
     */
    public void drawMarker(boolean isCampusVisible) {
        if (piRenderMap == null || piRenderMap.getContext() == null)
            return;

        getSelectedCampusVenue()
                .thenApply(campusModel -> CampusMarkerFactory.getMarkerConfiguration(campusModel,isCampusVisible))
                .thenApplyAsync(markerConfiguration->{
                    processMarkerIcon(markerConfiguration, false);
                    return null;
                });
    }

    /**
     * Order matters: the selected campus marker is hidden and its source's markers removed first,
     * then the selected venue marker for the default venue's campus is hidden, and only then is
     * the plain marker redrawn. Throws NullPointerException when PIDBManager has no default venue.
     */
    public void unSelectMarker() {
        if (piRenderMap == null)
            return;

        piRenderMap.hidePoiMarkersBySourceID(true, "selected_campus_marker","");

        getPiRenderMap().removePoisMarkerBySourceID("selected_campus_marker");



        DrawingVenueManager.hideSelectedVenueMarker(true, getPiRenderMap(),
                Objects.requireNonNull(PIDBManager.getDefaultVenue()).campusId);

        drawMarker(false);

    }

    public void selectMarker(boolean isCampusVisible) {

        if (piRenderMap == null) {
            AppLogger.log(TAG, "selected marker, render not set");
            return;
        }

        hideUnSelectedMarker();
        drawSelectedMarker(isCampusVisible);
    }

    public void hideUnSelectedMarker() {
    }

    /**
     * Both stages run asynchronously, so the selected configuration and the icon work never block
     * the caller; the result of the chain is not returned.
     */
    private void drawSelectedMarker(boolean isCampusVisible) {
        if (piRenderMap == null || piRenderMap.getContext() == null)
            return;

        getSelectedCampusVenue()
                .thenApplyAsync(campus -> CampusMarkerFactory.getSelectedMarkerConfiguration(campus,isCampusVisible))
                .thenApplyAsync(markerConfiguration -> {
                    processMarkerIcon(markerConfiguration,true);
                    return null;
                });
    }


    /**
     * A renderer cleared while the selected venue was loading makes this a no-op.
     */
    private void processMarkerIcon(MarkerConfiguration markerConfiguration,boolean isSelected) {
        if (piRenderMap == null || piRenderMap.getContext() == null)
            return;

        // Icon width in pixels taken from the _13sdp dimension; the same width is used for the
        // download and for the square marker.
        int width = MUtils.convertSdpToPixels(getPiRenderMap().getContext(),
                R.dimen._13sdp, 200);

        CampusMarkerFactory.downloadImage(piRenderMap.getContext(), width, markerConfiguration.getIconUrl(), bitmap -> {
            SquareMarker sq = new SquareMarker(width, bitmap,
                    20.0F,
                    isSelected);

            // The label marker is prepared only once the square marker's bitmap is ready; when the
            // renderer returns null for the configuration, nothing is added.
            sq.getFuture().thenAccept(marker -> {
                PILabelMarker piLabelMarker = piRenderMap.prepareLabelMarker(markerConfiguration);
                if (piLabelMarker != null){
                    piLabelMarker.setBitmap(marker);
                    piLabelMarker.add();
                }
            });
        });
    }

    public void updateGatesVisibility(GatesVisibilityEvent gatesVisibilityEvent) {
        // The lock covers only the start of drawing or removal, because the gate lists arrive
        // asynchronously; the resulting draws and removals can still finish in either order.
        synchronized (this) {
            switch (gatesVisibilityEvent) {
                case VISIBLE:
                    drawGates();
                    break;
                case HIDDEN:
                    removeGates();
                    break;
            }
        }
    }

    /**
     * One gate bitmap is built up front and shared by every gate; without a renderer nothing is
     * drawn.
     */
    private void drawGates() {
        if (piRenderMap == null || piRenderMap.getContext() == null)
            return;

        // Gate marker radius in pixels from the _10sdp dimension, with the vector gate icon tinted
        // by the theme's clickable button color.
        int radius = MUtils.convertSdpToPixels(getPiRenderMap().getContext(), R.dimen._10sdp, 30);
        VectorIconHelper vectorIconHelper = new VectorIconHelper(getPiRenderMap().getContext());
        CampusGateMarker campusGateMarker = new CampusGateMarker(
                vectorIconHelper.convertVectorIconToBitmap(R.drawable.gate_node, true),
                radius, Theme.clickableButtonColor.getvalue());

        CampusRepository.getInstance().getCampusGates(piRenderMap.getContext()).thenAccept(gates -> {
            for (CampusGate gate : gates) {
                drawGate(gate, campusGateMarker.getBitmap());
            }
        });

    }

    private void drawGate(CampusGate campusGate, Bitmap icon) {
        if (piRenderMap == null || piRenderMap.getContext() == null)
            return;

        // Each gate gets its own configuration from the factory, while the icon bitmap passed in
        // is the shared one.
        MarkerConfiguration markerConfiguration = CampusMarkerFactory.getCampusGateMarkerConfiguration(campusGate);

        PILabelMarker piLabelMarker = getPiRenderMap().prepareLabelMarker(markerConfiguration);
        if (piLabelMarker != null){
            piLabelMarker.setBitmap(icon);
            piLabelMarker.add();
        }
    }

    private void removeGates() {

        if (piRenderMap == null || piRenderMap.getContext() == null)
            return;

        // Each gate's marker is removed by the layer id the factory derives from that gate; an
        // empty gate list removes nothing.
        CampusRepository.getInstance().getCampusGates(piRenderMap.getContext()).thenAccept(gates -> {
            gates.forEach(gate -> getPiRenderMap().removeMarkerByName(CampusMarkerFactory.getGateLayerId(gate)));
        });
    }


    /**
     * Maps a floor to a gate event: null gives IDLE (no change), an underground floor gives
     * HIDDEN, and any other floor gives VISIBLE.
     */
    public static GatesVisibilityEvent handleFloor(Floor floor) {
        if (floor == null) {
            return GatesVisibilityEvent.IDLE;
        }
        return floor.isUnderground ? GatesVisibilityEvent.HIDDEN : GatesVisibilityEvent.VISIBLE;
    }

    /**
     * Clears only the static reference. The renderer stays on this object for any caller still
     * holding it, and pending callbacks still run.
     */
    public void release() {
        instance=null;
    }

}
