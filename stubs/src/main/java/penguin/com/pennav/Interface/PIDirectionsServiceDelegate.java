// Stand-in for the base SDK's routing/guidance listener (not the real SDK): the callbacks PIDirectionsService delivers, off the UI thread.
package penguin.com.pennav.Interface;

import java.util.ArrayList;
import java.util.HashMap;

import penguin.com.pennav.Model.Data.Edge;
import penguin.com.pennav.Model.ErrorCode;
import penguin.com.pennav.Model.Navigation.DirectionInstruction;
import penguin.com.pennav.Model.Navigation.NavigationSubPath;
import penguin.com.pennav.Model.Navigation.RoutesList;
import penguin.com.pennav.Util.PILocationSharedEnum;

public interface PIDirectionsServiceDelegate {
    void onRoutePathReady(RoutesList routesList);

    void onFailLoadRoute(ErrorCode error, PILocationSharedEnum.RouteSourceType routeType);

    void onLostConnection(PILocationSharedEnum.ErrorType errorType);

    void onInstructionReady(HashMap<Integer, ArrayList<DirectionInstruction>> instructionsList);

    void onStartNavigation(boolean isSuccess, ErrorCode error);

    void onStopNavigation(boolean isSuccess, ErrorCode error);

    void onSubPathChange(NavigationSubPath subPath);

    void onErrorPath(boolean isError);

    void onErrorFloor(boolean isError, int errorFloorId);

    void onErrorVenue(boolean isError, int errorVenueId);

    void onErrorPathReady(ArrayList<Edge> edges);

    void onReachDestination();
}
