package com.norveto.pennavmap.models.ColorsPallete;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "ColorPalette")
public class ColorPalette {
    @PrimaryKey(autoGenerate = true)
    private int id;

    /**
     * Holds the raw JSON of the last fetched palette data object, written by ColorUI and parsed
     * back into ColorsApiData when the network fetch fails.
     */
    private String ColorPalette;

    public ColorPalette(){

    }
    public String getColorPalette() {
        return ColorPalette;
    }

    public void setColorPalette(String colorPalette) {
        ColorPalette = colorPalette;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
