// Stand-in for Mapbox's style enum IconRotationAlignment (not the real Mapbox SDK): only the constant callers name.
package com.mapbox.maps.extension.style.layers.properties.generated;

public enum IconRotationAlignment {
    MAP
}
