// Stand-in for the base SDK's Floor (not the real SDK): a floor of a venue as loaded from the campus data.
package penguin.com.pennav.Model.Data.Floor;

import android.graphics.PointF;

import penguin.com.pennav.Database.CampusStore;
import penguin.com.pennav.Model.PIPosition.PICLocation;

public class Floor {
    public int id;
    public int VenueID;
    public int Level;
    public String Name;
    public String label;
    public boolean isDefault;
    public boolean isUnderground;
    public boolean isUncover;
    public String GeoJsonUrl;
    /** Metres per floor pixel. */
    public double ScaleFactor;
    /** "lng,lat". */
    public String alignmentCenter;
    public FloorSettings settings;

    public Floor() {
    }

    /** Lat/lng of a floor pixel point, from the floor's nodes (null when the floor has too few nodes to tell). */
    public PICLocation ConvertToGPSLocation(PointF point) {
        CampusStore store = CampusStore.current();
        return store == null ? null : store.pixelToGeo(id, point.x, point.y);
    }

    public static class FloorSettings {
        public double defaultZoomLevel;
        public double FarDist;
        public double InstructionChangeDistanceThreshold;

        public FloorSettings() {
        }
    }
}
