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
    private final List<MapFeature> features = new ArrayList<>();
    private final boolean correctJson;

    public PIFloorMap(MapStyle style, int floorId, String geoJson) {
        this.style = style;
        this.floorId = floorId;
        this.correctJson = parse(geoJson);
    }

    public boolean isCorrectJsonFile() {
        return correctJson;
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

    /** Adds the floor's source and its fill and outline layers. */
    public void Add(double minZoom, boolean extrude) {
        if (!correctJson) {
            return;
        }
        style.putFeatures(getSourceId(), features, true);
        style.addLayer(getFillLayerId(), getSourceId());
        style.addLayer(getLineLayerId(), getSourceId());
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

    /** A feature by its id; nothing is drawn, so its geometry is not kept. */
    private MapFeature toFeature(JSONObject feature, int index) throws JSONException {
        JSONObject properties = feature.optJSONObject("properties");
        String id = feature.has("id") ? feature.get("id").toString()
                : properties != null && properties.has("id") ? properties.get("id").toString()
                : "floor_" + floorId + "_feature_" + index;
        return new MapFeature.Builder(id).build();
    }
}
