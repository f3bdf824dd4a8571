// Stand-in for the base SDK's SimulationPositionsHandler (not the real SDK): the positioning-simulation switch, set from the configuration at initialization.
package penguin.com.pennav.Position;

public class SimulationPositionsHandler {
    public static boolean Simulator_Scan = false;
}
