/*
 * Named text styles whose names are matched against stored style keys.
 */
package com.norveto.pennavmap.fonts;

public enum FontStyle {
    h1, h2, h3, headLine, body1, body2, emphasizedBody2, subHead1, subHead2, subHead3, subHead4,
    button1, button2, button3, button4, caption2, caption1
}
