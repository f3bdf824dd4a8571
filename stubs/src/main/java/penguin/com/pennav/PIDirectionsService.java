// Stand-in for the base SDK's routing service (not the real SDK): shortest paths over the campus graph and a guidance session fed by location fixes.
package penguin.com.pennav;

import android.graphics.Point;

import java.util.ArrayList;

import penguin.com.pennav.Interface.PIDirectionsServiceDelegate;
import penguin.com.pennav.Interface.PIDistanceCallBack;
import penguin.com.pennav.Model.Data.ConnectedData;
import penguin.com.pennav.Model.Data.Floor.Floor;
import penguin.com.pennav.Model.Navigation.RouteData;
import penguin.com.pennav.Model.NavigationAvoid;
import penguin.com.pennav.Model.TripNode;
import penguin.com.pennav.Util.enums.TransitModeType;

public class PIDirectionsService {
    public static PIDirectionsServiceDelegate sdkNavigationResponse;

    private PIDirectionsService() {
    }

    public static void getShortestPathToTrip(ArrayList<TripNode> tripNodes, TransitModeType transitModeType,
                                             boolean offCampusFromUser, NavigationAvoid avoid) {
    }

    public static void getDistance(int fromFloorId, int fromEdgeId, Point fromPoint, int toFloorId, int toEdgeId,
                                   Point toPoint, NavigationAvoid avoid, PIDistanceCallBack callBack) {
    }

    public static ArrayList<ConnectedData> getConnectedFloors(Floor floor) {
        return new ArrayList<>();
    }

    public static void startNavigation(RouteData routeData) {
    }

    public static void StopNavigation() {
    }
}
