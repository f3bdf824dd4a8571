// Stand-in for the base SDK's per-edge route data (not the real SDK): length, kind, mode and instruction text of one route edge.
package penguin.com.pennav.Model.Navigation;

import penguin.com.pennav.Util.enums.EdgeTransitionType;
import penguin.com.pennav.Util.enums.EdgeType;
import penguin.com.pennav.Util.enums.TransitModeType;

public class EdgeRouteData {
    public int id;
    public int floorID;
    public int venueID;
    public double lengthInMeters;
    public EdgeType type;
    public EdgeTransitionType transitionType;
    public TransitModeType transportationMode;
    public String directionType;
    public String directionInstruction;
    public boolean outdoor;
    /** True when the route had to take this edge although the NavigationAvoid asked to avoid its kind. */
    public boolean avoided;
    private UncoverInstruction uncoverInstruction;

    public EdgeRouteData() {
    }

    public UncoverInstruction getUncoverInstruction() {
        return uncoverInstruction;
    }

    public void setUncoverInstruction(UncoverInstruction uncoverInstruction) {
        this.uncoverInstruction = uncoverInstruction;
    }
}
