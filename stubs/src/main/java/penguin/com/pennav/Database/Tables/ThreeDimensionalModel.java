// Stand-in for the base SDK's ThreeDimensionalModel (not the real SDK): a 3-D model reference (URL and centre) of a venue or POI.
package penguin.com.pennav.Database.Tables;

public class ThreeDimensionalModel {
    private String url;
    private double centerLatitude;
    private double centerLongitude;

    public ThreeDimensionalModel() {
    }

    public ThreeDimensionalModel(String url, double centerLatitude, double centerLongitude) {
        this.url = url;
        this.centerLatitude = centerLatitude;
        this.centerLongitude = centerLongitude;
    }

    public String getUrl() {
        return url;
    }

    public double getCenterLatitude() {
        return centerLatitude;
    }

    public double getCenterLongitude() {
        return centerLongitude;
    }
}
