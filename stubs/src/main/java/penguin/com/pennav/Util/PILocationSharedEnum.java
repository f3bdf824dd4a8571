// Stand-in for the base SDK's PILocationSharedEnum (not the real SDK): holder of the shared enums.
package penguin.com.pennav.Util;

public class PILocationSharedEnum {

    public enum ErrorType {
        CurrentLocationNotReadyForNavigation, REACHED, SERVICE_NOT_AVAILABLE, PATH_NOT_FOUND
    }

    public enum SourceConnectionStatus {
        None, BleScanning, BleSignalLost
    }

    public enum ServerConnectivityStatus {
        Connected, Disconnected
    }

    /** No constant is used: this stand-in reports no floor transitions. */
    public enum FloorTransitionType {
    }

    /** No constant is used: only stored by the app. */
    public enum GateNodeType {
    }

    public enum RouteSourceType {
        ShortestPath
    }
}
