/*
 * Lists two marker shapes; reordering the constants changes their ordinals.
 */
package com.norveto.pennavmap.models.draw;

public enum MarkerShape
{
    CIRCLE,  // 0
    SQUARE   // 1
}
