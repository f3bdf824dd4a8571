// Stand-in for the base SDK's ConnectedData (not the real SDK): one floor connected to another by a floor-change edge.
package penguin.com.pennav.Model.Data;

import penguin.com.pennav.Model.Data.Floor.Floor;

public class ConnectedData {
    public Floor floor;

    public ConnectedData(Floor floor) {
        this.floor = floor;
    }
}
