// Stand-in for the base SDK's EdgeType (not the real SDK): kind of graph edge, keyed as in the campus data.
package penguin.com.pennav.Util.enums;

public enum EdgeType {
    normal("normal"), stairs("stairs"), elevator("elevator"), escalator("escalator"), ramp("ramp");

    private final String typeKey;

    EdgeType(String typeKey) {
        this.typeKey = typeKey;
    }

    public String getTypeKey() {
        return typeKey;
    }

    /** The type with that key (case-insensitive); normal when unknown or null. */
    public static EdgeType fromKey(String key) {
        for (EdgeType t : values()) if (t.typeKey.equalsIgnoreCase(key)) return t;
        return normal;
    }
}
