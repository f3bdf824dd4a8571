// Stand-in for the base SDK's renderer (not the real SDK): a parsed floor GeoJSON, added to the map as "floor_<id>_Source" drawn by "floor_<id>_fillLayer" and "floor_<id>_lineLayer".
package penguin.com.pennav.renderer.mapbox.Models;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import penguin.com.pennav.renderer.mapbox.MapStyle;

/**
 * Parses a GeoJSON FeatureCollection (or a single Feature) when created; {@link #isCorrectJsonFile()}
 * tells whether that worked, and {@link #Add(double, boolean)} puts the floor on the map.
 */
public class PIFloorMap {

    private final MapStyle style;
    private final int floorId;
    private final boolean underground;
    private final List<MapFeature> features = new ArrayList<>();
    private final boolean correctJson;

    public PIFloorMap(MapStyle style, int floorId, String geoJson, String typeKey, boolean underground) {
        this.style = style;
        this.floorId = floorId;
        this.underground = underground;
        this.correctJson = parse(geoJson);
    }

    public boolean isCorrectJsonFile() {
        return correctJson;
    }

    public int getFloorId() {
        return floorId;
    }

    public boolean isUnderground() {
        return underground;
    }

    public List<MapFeature> getFeatures() {
        return new ArrayList<>(features);
    }

    public String getSourceId() {
        return "floor_" + floorId + "_Source";
    }

    public String getFillLayerId() {
        return "floor_" + floorId + "_fillLayer";
    }

    public String getLineLayerId() {
        return "floor_" + floorId + "_lineLayer";
    }

    /**
     * Adds the floor's source and its fill and outline layers, shown from minZoom; with extrude
     * the fill is drawn as 3-D extrusions.
     */
    public void Add(double minZoom, boolean extrude) {
        if (!correctJson) {
            return;
        }
        style.putFeatures(getSourceId(), features, true);
        style.addLayer(getFillLayerId(), getSourceId(), extrude ? "fill-extrusion" : "fill", minZoom);
        style.addLayer(getLineLayerId(), getSourceId(), "line", minZoom);
    }

    private boolean parse(String geoJson) {
        if (geoJson == null || geoJson.trim().isEmpty()) {
            return false;
        }
        try {
            JSONObject root = new JSONObject(geoJson);
            String type = root.optString("type");
            if ("FeatureCollection".equals(type)) {
                JSONArray array = root.getJSONArray("features");
                for (int i = 0; i < array.length(); i++) {
                    features.add(toFeature(array.getJSONObject(i), i));
                }
                return true;
            }
            if ("Feature".equals(type)) {
                features.add(toFeature(root, 0));
                return true;
            }
            return false;
        } catch (JSONException e) {
            return false;
        }
    }

    private MapFeature toFeature(JSONObject feature, int index) throws JSONException {
        JSONObject properties = feature.optJSONObject("properties");
        String id = feature.has("id") ? feature.get("id").toString()
                : properties != null && properties.has("id") ? properties.get("id").toString()
                : "floor_" + floorId + "_feature_" + index;
        ArrayList<Coordinate> coordinates = new ArrayList<>();
        Coordinate center = null;
        JSONObject geometry = feature.optJSONObject("geometry");
        if (geometry != null) {
            collect(geometry.opt("coordinates"), coordinates);
            center = centroid(coordinates);
        }
        MapFeature.Builder builder = new MapFeature.Builder(id).coordinates(coordinates);
        if (center != null) {
            builder.centerCoordinate(center);
        }
        if (properties != null && properties.has("name")) {
            builder.textField(properties.optString("name"));
        }
        return builder.build();
    }

    /** Flattens nested GeoJSON coordinate arrays into their [lng, lat] positions. */
    private static void collect(Object node, List<Coordinate> out) throws JSONException {
        if (!(node instanceof JSONArray)) {
            return;
        }
        JSONArray array = (JSONArray) node;
        if (array.length() >= 2 && !(array.get(0) instanceof JSONArray)) {
            out.add(new Coordinate(array.getDouble(0), array.getDouble(1)));
            return;
        }
        for (int i = 0; i < array.length(); i++) {
            collect(array.get(i), out);
        }
    }

    private static Coordinate centroid(List<Coordinate> coordinates) {
        if (coordinates.isEmpty()) {
            return null;
        }
        double lng = 0;
        double lat = 0;
        for (Coordinate c : coordinates) {
            lng += c.longitude;
            lat += c.latitude;
        }
        return new Coordinate(lng / coordinates.size(), lat / coordinates.size());
    }
}
