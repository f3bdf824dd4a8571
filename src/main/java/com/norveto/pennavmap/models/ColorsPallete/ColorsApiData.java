/*
 * Gson model of the palette API's data object: the Palette list of indexed hex colors and the
 * Polygon list of typed color groups. ColorUI parses it from the network and from the Room cache,
 * then reads each polygon group through the per-type getters.
 */
package com.norveto.pennavmap.models.ColorsPallete;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ColorsApiData {

    @SerializedName("Polygon")
    private List<PolygonColorsApi> polygonColorsApi;

    @SerializedName("Palette")

    private List<PaletteColorsApi> paletteColorsApi;

    public List<PolygonColorsApi> getPolygonColorsApi() {
        return polygonColorsApi;
    }

    public void setPolygonColorsApi(List<PolygonColorsApi> polygonColorsApi) {
        this.polygonColorsApi = polygonColorsApi;
    }

    public List<PaletteColorsApi> getPaletteColorsApi() {
        return paletteColorsApi;
    }

    public void setPaletteColorsApi(List<PaletteColorsApi> paletteColorsApi) {
        this.paletteColorsApi = paletteColorsApi;
    }

    /**
     * Returns the first entry whose type equals the tag exactly, case included, or null when none
     * does. Each of the other type getters runs the same scan, and ColorUI stores only the results
     * that are not null.
     */
    @Nullable
    public PolygonColorsApi getVenuePolygonColors() {
        for (PolygonColorsApi polygonColor : polygonColorsApi) {
            if (polygonColor.getType().equals("venue")) {
                return polygonColor;
            }
        }
        return null;
    }

    @Nullable
    public PolygonColorsApi getOutdoorPoiColors() {
        for (PolygonColorsApi polygonColor : polygonColorsApi) {
            if (polygonColor.getType().equals("outdoorPoi")) {
                return polygonColor;
            }
        }
        return null;
    }

    public PolygonColorsApi getVenue3DColors() {
        for (PolygonColorsApi polygonColor : polygonColorsApi) {
            if (polygonColor.getType().equals("venue3D")) {
                return polygonColor;
            }
        }
        return null;
    }

    public PolygonColorsApi getOutdoorPoi3DColors() {
        for (PolygonColorsApi polygonColor : polygonColorsApi) {
            if (polygonColor.getType().equals("outdoorPoi3D")) {
                return polygonColor;
            }
        }
        return null;
    }

    @Nullable
    public PolygonColorsApi getIndoorPoiColors() {
        for (PolygonColorsApi polygonColor : polygonColorsApi) {
            if (polygonColor.getType().equals("indoorPoi")) {
                return polygonColor;
            }
        }
        return null;
    }
    public PolygonColorsApi getCampusColors() {
        for (PolygonColorsApi polygonColor : polygonColorsApi) {
            if (polygonColor.getType().equals("campus")) {
                return polygonColor;
            }
        }
        return null;
    }
}
