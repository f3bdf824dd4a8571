// Stand-in for the base SDK's turn-by-turn row (not the real SDK): one instruction of a route leg, built by NavigationManager.getDirectionsList.
package penguin.com.pennav.Model.Navigation;

import penguin.com.pennav.Util.enums.EdgeType;
import penguin.com.pennav.Util.enums.TransitModeType;

public class DirectionInstruction {
    public double edgeLengthInMeters;
    public String directionType;
    public String directionInstruction;
    public EdgeType edgeType;
    public UncoverInstruction uncoverInstruction;
    public int floorId;
    public TransitModeType transitModeType;

    /** The id is not kept: nothing reads it. */
    public DirectionInstruction(int id, double edgeLengthInMeters, String directionType, String directionInstruction,
                                EdgeType edgeType, UncoverInstruction uncoverInstruction, int floorId) {
        this.edgeLengthInMeters = edgeLengthInMeters;
        this.directionType = directionType;
        this.directionInstruction = directionInstruction;
        this.edgeType = edgeType;
        this.uncoverInstruction = uncoverInstruction;
        this.floorId = floorId;
    }

    public DirectionInstruction(DirectionInstruction other) {
        this(0, other.edgeLengthInMeters, other.directionType, other.directionInstruction, other.edgeType,
                other.uncoverInstruction, other.floorId);
        this.transitModeType = other.transitModeType;
    }

    /** True when this row describes a stretch on a floor without positioning coverage. */
    public boolean isUnCover() {
        return uncoverInstruction != null && uncoverInstruction.getInstruction() != null
                && !uncoverInstruction.getInstruction().isEmpty();
    }
}
