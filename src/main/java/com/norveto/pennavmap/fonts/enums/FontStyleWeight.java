/*
 * Names three font weights: semi-bold, medium and regular.
 */
package com.norveto.pennavmap.fonts.enums;

public enum FontStyleWeight {
    semiBold, medium, regular
}
