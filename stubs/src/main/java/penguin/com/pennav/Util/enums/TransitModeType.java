// Stand-in for the base SDK's TransitModeType (not the real SDK): route transport mode.
package penguin.com.pennav.Util.enums;

public enum TransitModeType {
    WALKING("Walking"), DRIVING("Driving");

    private final String typeKey;

    TransitModeType(String typeKey) {
        this.typeKey = typeKey;
    }

    public String getTypeKey() {
        return typeKey;
    }
}
