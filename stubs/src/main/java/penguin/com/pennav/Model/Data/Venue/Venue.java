// Stand-in for the base SDK's Venue (not the real SDK): a building, or the campus' default/outdoor venue, as loaded from the campus data.
package penguin.com.pennav.Model.Data.Venue;

import java.util.ArrayList;

import penguin.com.pennav.Database.Tables.ThreeDimensionalModel;
import penguin.com.pennav.Model.VenueGateNode;
import penguin.com.pennav.Util.enums.GroundLayerType;

public class Venue {
    public int ID;
    public String Name;
    public int campusId;
    public boolean isDefault;
    public boolean isUnderground;
    /** [longitude, latitude]. */
    public double[] centerPoint;
    /** Outline as [longitude, latitude] pairs. */
    public ArrayList<double[]> polygonPoints = new ArrayList<>();
    public ArrayList<Integer> connectedVenueIds = new ArrayList<>();
    public double extrusionHeight;
    public ArrayList<VenueGateNode> listAllGateNodes = new ArrayList<>();
    public ArrayList<VenueGateNode> listGateNodes = new ArrayList<>();
    public ThreeDimensionalModel threeDModel;
    private boolean campus;

    public Venue() {
    }

    public String getName() {
        return Name;
    }

    /** True when the venue stands for the whole campus. */
    public boolean isCampus() {
        return campus;
    }

    public void setCampus(boolean campus) {
        this.campus = campus;
    }

    public GroundLayerType getMapLevel() {
        return isUnderground ? GroundLayerType.underGround : GroundLayerType.foreGround;
    }
}
