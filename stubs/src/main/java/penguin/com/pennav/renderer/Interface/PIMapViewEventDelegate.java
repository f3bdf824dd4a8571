// Stand-in for the base SDK's renderer (not the real SDK): map gesture and selection listener.
package penguin.com.pennav.renderer.Interface;

public interface PIMapViewEventDelegate {

    /** A tap that hit no interactive feature. */
    void onMapClicked();

    void onMapMoveBegin();

    void onMapMove();

    void onMapRotate();

    void onMapScale();

    void onCompassClicked();

    /** A tapped POI feature, by feature id (e.g. "poi-42"). */
    void onSelectPOI(String poiId);

    /** A tapped venue feature, by feature id (e.g. "venue-12"). */
    void onSelectVenue(String venueId);

    /** A tapped campus marker, by its property id (the campus id). */
    void onSelectCampus(String campusId);

    /** A tapped shared/favourite location, by feature or property id. */
    void onSelectSharedLocation(String id);

    void onSelectParking();

    /** A tapped marker without a selection type, by its layer id. */
    void onSelectMarker(String sourceId);

    /** The location indicator was tapped. */
    void onSelectLocation();
}
