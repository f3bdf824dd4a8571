// Stand-in for Mapbox's MapView (not the real Mapbox SDK): a plain FrameLayout that PIRenderMap attaches to.
package com.mapbox.maps;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Draws no map, unlike Mapbox's MapView.
 */
public class MapView extends FrameLayout {

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
