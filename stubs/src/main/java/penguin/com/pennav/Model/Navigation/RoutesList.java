// Stand-in for the base SDK's trip result (not the real SDK): one RouteData per leg of the trip and a success flag.
package penguin.com.pennav.Model.Navigation;

import java.util.ArrayList;

public class RoutesList {
    public ArrayList<RouteData> data = new ArrayList<>();
    public boolean result;

    public RoutesList(ArrayList<RouteData> data, boolean result) {
        this.data = data;
        this.result = result;
    }

    /** Index of the next leg after routeIndex that has a route; data.size() (the final stop) when there is none. */
    public int getNextRouteIndex(int routeIndex) {
        int next = routeIndex + 1;
        while (data != null && next < data.size() && data.get(next) == null) {
            next++;
        }
        return next;
    }
}
