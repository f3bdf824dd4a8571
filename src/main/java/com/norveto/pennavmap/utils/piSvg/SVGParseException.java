/*
 * Checked SVG parse error, which SVGBase throws with the library's own parse exception as its
 * cause.
 */
package com.norveto.pennavmap.utils.piSvg;

import org.xml.sax.SAXException;

/**
 * Thrown when an SVG document can't be read or parsed.
 */
public class SVGParseException extends SAXException {

    public SVGParseException(String message, Exception cause) {
        super(message, cause);
    }
}
