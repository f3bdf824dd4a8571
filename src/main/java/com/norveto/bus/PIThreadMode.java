/*
 * The two threadMode values, MAIN and BACKGROUND, that PISubscribe accepts.
 */
package com.norveto.bus;

public enum PIThreadMode {
    MAIN,
    BACKGROUND
}
