// Stand-in for the base SDK's renderer (not the real SDK): image-loading state callback.
package penguin.com.pennav.renderer.mapbox.Models;

public interface CallableImageLoading {

    void onLoadingImage(boolean isLoading);
}
