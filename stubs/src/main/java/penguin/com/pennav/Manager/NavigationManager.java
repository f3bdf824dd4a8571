// Stand-in for the base SDK's navigation manager (not the real SDK): guidance state flags and the turn-by-turn list of a route leg.
package penguin.com.pennav.Manager;

import java.util.ArrayList;

import penguin.com.pennav.Model.Navigation.DirectionInstruction;
import penguin.com.pennav.Model.Navigation.RouteData;

public class NavigationManager {
    public static boolean navReady = true;
    public static boolean navInprocess = false;

    private NavigationManager() {
    }

    public static ArrayList<DirectionInstruction> getDirectionsList(RouteData route) {
        return new ArrayList<>();
    }
}
