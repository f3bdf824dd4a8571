// Stand-in for Mapbox's style enum IconAnchor (not the real Mapbox SDK): only the constant callers name.
package com.mapbox.maps.extension.style.layers.properties.generated;

public enum IconAnchor {
    BOTTOM
}
