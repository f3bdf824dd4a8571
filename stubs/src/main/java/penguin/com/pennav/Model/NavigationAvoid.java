// Stand-in for the base SDK's NavigationAvoid (not the real SDK): routing preferences (what to avoid).
package penguin.com.pennav.Model;

public class NavigationAvoid {
    private boolean stairs;
    private boolean elevator;
    private boolean escalator;
    private boolean ramp;
    private boolean indoor;
    private boolean outdoor;

    public NavigationAvoid() {
    }

    public boolean isStairs() { return stairs; }
    public void setStairs(boolean stairs) { this.stairs = stairs; }
    public boolean isElevator() { return elevator; }
    public void setElevator(boolean elevator) { this.elevator = elevator; }
    public boolean isEscalator() { return escalator; }
    public void setEscalator(boolean escalator) { this.escalator = escalator; }
    public boolean isRamp() { return ramp; }
    public void setRamp(boolean ramp) { this.ramp = ramp; }
    public boolean isIndoor() { return indoor; }
    public void setIndoor(boolean indoor) { this.indoor = indoor; }
    public boolean isOutdoor() { return outdoor; }
    public void setOutdoor(boolean outdoor) { this.outdoor = outdoor; }
}
