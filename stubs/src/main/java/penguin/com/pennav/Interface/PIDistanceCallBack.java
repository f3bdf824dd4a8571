// Stand-in for the base SDK's route-distance callback (not the real SDK): answer of PIDirectionsService.getDistance.
package penguin.com.pennav.Interface;

public interface PIDistanceCallBack {
    void onRouteDistanceReady(double distanceInMeters);

    void onRouteDistanceFailed();
}
