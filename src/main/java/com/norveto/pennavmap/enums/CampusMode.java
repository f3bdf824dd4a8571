/*
 * Three campus states: inside, outside, or neither, with no attached data.
 */
package com.norveto.pennavmap.enums;

public enum CampusMode {
    IN_CAMPUS,
    OFF_CAMPUS,
    NONE;
}
