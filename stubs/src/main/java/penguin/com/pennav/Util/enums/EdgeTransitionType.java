// Stand-in for the base SDK's EdgeTransitionType (not the real SDK): whether an edge stays on its floor or goes up/down.
package penguin.com.pennav.Util.enums;

public enum EdgeTransitionType {
    same, up, down
}
