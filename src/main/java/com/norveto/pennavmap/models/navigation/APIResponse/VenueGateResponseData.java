/*
 * Carries one gate entry: its id, floor, integer x/y position, a path distance kept as text and a
 * numeric duration, with toString printing every field for logging.
 */
package com.norveto.pennavmap.models.navigation.APIResponse;

public class VenueGateResponseData {
    public int id;
    public int floorId;
    public int x;
    public int y;
    public String pathDistance;
    public double duration;

    @Override
    public String toString() {
        return "VenueGateResponseData{" +
                "id=" + id +
                ", floorId=" + floorId +
                ", x=" + x +
                ", y=" + y +
                ", pathDistance='" + pathDistance + '\'' +
                ", duration=" + duration +
                '}';
    }
}
