/*
 * Wraps an AndroidSVG document. The factory parses a stream with the library, the constructor
 * records whether the document has a root, and rendering is handed straight to the library.
 */
package com.norveto.pennavmap.utils.piSvg.utils;

import android.graphics.Picture;

import com.norveto.pennavmap.utils.piSvg.SVGParseException;

import java.io.InputStream;

/**
 * The document model behind SVG: a document parsed by the AndroidSVG library
 * (com.caverock:androidsvg-aar), with its root element read once after parsing.
 */
public class SVGBase {

    private final com.caverock.androidsvg.SVG document;
    private final Svg rootElement;

    private SVGBase(com.caverock.androidsvg.SVG document) {
        this.document = document;
        // The root check runs once here, so getRootElement is a plain field read and the library
        // is probed only at construction.
        this.rootElement = readRootElement(document);
    }

    /**
     * Parses a whole document from the stream; a library parse error is rethrown as
     * SVGParseException with the library's message.
     */
    public static SVGBase getFromInputStream(InputStream is) throws SVGParseException {
        try {
            return new SVGBase(com.caverock.androidsvg.SVG.getFromInputStream(is));
        } catch (com.caverock.androidsvg.SVGParseException e) {
            // Wrapping lets callers catch only this package's exception while the library's error
            // is kept as the cause.
            throw new SVGParseException(e.getMessage(), e);
        }
    }

    /**
     * The root element, or null when the document has no &lt;svg&gt; root.
     */
    public Svg getRootElement() {
        return rootElement;
    }

    public Picture renderToPicture() {
        return document.renderToPicture();
    }

    /**
     * The library reports an empty document by throwing from its size getters, which is how a
     * missing root is detected here.
     */
    private static Svg readRootElement(com.caverock.androidsvg.SVG document) {
        try {
            // The width value itself is not needed, only whether the call throws.
            document.getDocumentWidth();
            return new Svg();
        } catch (IllegalArgumentException emptyDocument) {
            return null;
        }
    }

    /**
     * The root &lt;svg&gt; element.
     */
    public static class Svg {
    }
}
