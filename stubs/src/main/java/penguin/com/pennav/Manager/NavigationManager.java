// Stand-in for the base SDK's navigation manager (not the real SDK): guidance state flags and the turn-by-turn list of a route leg.
package penguin.com.pennav.Manager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import penguin.com.pennav.Model.Navigation.DirectionInstruction;
import penguin.com.pennav.Model.Navigation.EdgeRoute;
import penguin.com.pennav.Model.Navigation.EdgeRouteData;
import penguin.com.pennav.Model.Navigation.RouteData;
import penguin.com.pennav.Model.Navigation.SubPath;
import penguin.com.pennav.Util.enums.EdgeType;

public class NavigationManager {
    /** False while a guidance session runs. */
    public static boolean navReady = true;
    /** True while a guidance session runs. */
    public static boolean navInprocess = false;

    private static final String STRAIGHT = "Straight";

    /**
     * Turn-by-turn rows of a route leg in travel order: a row per manoeuvre (turn, level change,
     * entrance), each carrying the metres walked (or driven) until the next manoeuvre.
     */
    public static ArrayList<DirectionInstruction> getDirectionsList(RouteData route) {
        ArrayList<DirectionInstruction> rows = new ArrayList<>();
        if (route == null || route.shortestPath == null || route.shortestPath.subPaths == null) {
            return rows;
        }
        appendRows(route.shortestPath.subPaths, rows);
        return rows;
    }

    /** The rows of each sub-path of a leg, keyed by sub-path index. */
    public static HashMap<Integer, ArrayList<DirectionInstruction>> instructionsBySubPath(RouteData route) {
        HashMap<Integer, ArrayList<DirectionInstruction>> map = new HashMap<>();
        if (route == null || route.shortestPath == null || route.shortestPath.subPaths == null) {
            return map;
        }
        List<SubPath> subPaths = route.shortestPath.subPaths;
        for (int i = 0; i < subPaths.size(); i++) {
            ArrayList<DirectionInstruction> rows = new ArrayList<>();
            ArrayList<SubPath> one = new ArrayList<>();
            one.add(subPaths.get(i));
            appendRows(one, rows);
            map.put(i, rows);
        }
        return map;
    }

    private static void appendRows(List<SubPath> subPaths, ArrayList<DirectionInstruction> rows) {
        DirectionInstruction current = null;
        for (SubPath subPath : subPaths) {
            if (subPath == null || subPath.edges == null) continue;
            for (EdgeRoute edgeRoute : subPath.edges) {
                EdgeRouteData data = edgeRoute == null ? null : edgeRoute.data;
                if (data == null) continue;
                EdgeType edgeType = data.type == null ? EdgeType.normal : data.type;
                boolean manoeuvre = !STRAIGHT.equals(data.directionType) || edgeType != EdgeType.normal;
                if (!manoeuvre && data.lengthInMeters < 0.01) continue;
                boolean extend = current != null && !manoeuvre
                        && current.edgeType == EdgeType.normal
                        && current.transitModeType == data.transportationMode
                        && current.floorId == data.floorID
                        && current.isUnCover() == edgeRoute.isUnCoveredDataAvailable();
                if (extend) {
                    current.edgeLengthInMeters += data.lengthInMeters;
                    continue;
                }
                current = new DirectionInstruction(data.id, data.lengthInMeters,
                        data.directionType == null ? STRAIGHT : data.directionType,
                        data.directionInstruction, edgeType, data.getUncoverInstruction(), data.floorID);
                current.transitModeType = data.transportationMode;
                rows.add(current);
            }
        }
    }
}
