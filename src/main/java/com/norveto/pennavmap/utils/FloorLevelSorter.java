/*
 * Orders floors by ascending Level, so lower levels sort first in any sort.
 */
package com.norveto.pennavmap.utils;

import java.util.Comparator;

import penguin.com.pennav.Model.Data.Floor.Floor;

public class FloorLevelSorter implements Comparator<Floor> {

    @Override
    public int compare(Floor a, Floor b) {
        return (a.Level - b.Level);
    }
}
