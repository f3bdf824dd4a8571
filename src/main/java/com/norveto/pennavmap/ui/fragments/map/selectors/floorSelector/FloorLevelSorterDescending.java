/*
 * Orders floors by their Level from highest to lowest, so that a sorted list starts with the top
 * floor.
 */
package com.norveto.pennavmap.ui.fragments.map.selectors.floorSelector;

import java.util.Comparator;

import penguin.com.pennav.Model.Data.Floor.Floor;

public class FloorLevelSorterDescending implements Comparator<penguin.com.pennav.Model.Data.Floor.Floor> {

    @Override
    public int compare(penguin.com.pennav.Model.Data.Floor.Floor o1, penguin.com.pennav.Model.Data.Floor.Floor o2) {
        return o2.Level - o1.Level;
    }
}
