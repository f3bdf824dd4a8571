/*
 * Public handle for a parsed SVG icon. The static factory parses a stream into an SVGBase, and the
 * two instance methods pass straight through to it, so callers check getRootElement for null
 * before rendering.
 */
package com.norveto.pennavmap.utils.piSvg;

import android.graphics.Picture;

import com.norveto.pennavmap.utils.piSvg.utils.SVGBase;

import java.io.InputStream;

/**
 * A parsed SVG document (small icons downloaded by DownloadSvgIconTask). Parsing and rendering
 * are done by the AndroidSVG library through SVGBase.
 */
public class SVG {

    private final SVGBase base;

    /**
     * Private so that instances come only from getFromInputStream, which always supplies a parsed
     * base.
     */
    private SVG(SVGBase base) {
        this.base = base;
    }

    /**
     * Reads and parses a whole SVG document from the stream; the stream is not closed.
     */
    public static SVG getFromInputStream(InputStream is) throws SVGParseException {
        return new SVG(SVGBase.getFromInputStream(is));
    }

    /**
     * The root &lt;svg&gt; element, or null when the document has none (nothing to render).
     */
    public SVGBase.Svg getRootElement() {
        return base.getRootElement();
    }

    /**
     * Renders the document into a Picture at its own size (its width and height, else its
     * viewBox, else 512 x 512). Call only when getRootElement() is not null.
     */
    public Picture renderToPicture() {
        return base.renderToPicture();
    }
}
