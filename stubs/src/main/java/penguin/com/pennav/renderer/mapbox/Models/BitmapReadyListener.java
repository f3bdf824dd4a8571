// Stand-in for the base SDK's renderer (not the real SDK): bitmap-loaded callback.
package penguin.com.pennav.renderer.mapbox.Models;

import android.graphics.Bitmap;

public interface BitmapReadyListener {

    void onBitmapReady(Bitmap bitmap);
}
