/*
 * Groups a numeric id with a Floor and its PIFloorMap as one public, mutable value with no
 * behaviour of its own.
 */
package com.norveto.pennavmap.models;

import androidx.annotation.Keep;

import penguin.com.pennav.Model.Data.Floor.Floor;
import penguin.com.pennav.renderer.mapbox.Models.PIFloorMap;

@Keep
public class FloorModel {
    public int id;
    public Floor floor;
    public PIFloorMap piFloorMap;

    public FloorModel(int id, Floor floor, PIFloorMap piFloorMap) {
        this.id = id;
        this.floor = floor;
        this.piFloorMap = piFloorMap;
    }
}
