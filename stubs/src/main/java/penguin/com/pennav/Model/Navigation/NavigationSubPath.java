// Stand-in for the base SDK's guidance progress (not the real SDK): which sub-path of the leg being guided the user is on.
package penguin.com.pennav.Model.Navigation;

import java.util.ArrayList;
import java.util.List;

public class NavigationSubPath {
    public int SubPathIndex;
    public int SubPathsSize;
    public int FloorID;
    public List<double[]> coordinates = new ArrayList<>();

    public NavigationSubPath(int subPathIndex, int subPathsSize, int floorID, List<double[]> coordinates) {
        this.SubPathIndex = subPathIndex;
        this.SubPathsSize = subPathsSize;
        this.FloorID = floorID;
        this.coordinates = coordinates;
    }

    public boolean isSubPathIndexInBounds(int size) {
        return SubPathIndex >= 0 && SubPathIndex < size;
    }
}
