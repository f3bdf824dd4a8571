// Stand-in for the base SDK's NodeType (not the real SDK): kind of graph node, keyed as in the campus data.
package penguin.com.pennav.Util.enums;

public enum NodeType {
    normal("normal"), gate("gate"), campus("campus"), elevator("elevator"), escalator("escalator"),
    stairs("stairs"), ramp("ramp");

    private final String typeKey;

    NodeType(String typeKey) {
        this.typeKey = typeKey;
    }

    public String getTypeKey() {
        return typeKey;
    }

    /** The type with that key (case-insensitive); normal when unknown or null. */
    public static NodeType fromKey(String key) {
        for (NodeType t : values()) if (t.typeKey.equalsIgnoreCase(key)) return t;
        return normal;
    }
}
