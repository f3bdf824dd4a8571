package com.norveto.pennavmap.utils.piSvg;

import android.graphics.Bitmap;
import android.graphics.Typeface;

/**
 * Classes derived from this can be set on an SVGParser instance to customise the
 * way the parser handles external files.
 */
public class SVGExternalFileResolver {

    /**
     * This method should return true if the given mime type is supported by resolveImage().
     *
     * The default implementation returns false for all mime types.
     *
     * @param mimeType  mime type found on CSS src parameter eg "image/png", "image/jpeg"
     *                  or an empty string or null if no format hint was given
     */
    public boolean isFormatSupported(String mimeType)
    {
        // Returning false keeps resolveImage from being offered any mime type by default.
        return false;
    }


    /**
     * This method should resolve the image specified by the given filename into a
     * Bitmap for rendering. Note that this will usually be a resource name, not
     * a full filesystem path.
     *
     * You should check isFormatSupported() before passing a mime type to this
     * function.
     *
     * The default implementation returns null for all filenames.
     *
     * @param filename resource:// refers to an android project resource with the given name identifier
     *                 file:// refers to an android project asset
     */
    public Bitmap resolveImage(String filename)
    {
        // A null result means the image could not be resolved, so callers must handle null.
        return null;
    }

    /**
     * This method should resolve the external CSS stylesheet specified by the
     * given filename into a string for rendering. Note that this will
     * usually be a resource name, not a full filesystem path.
     *
     * The default implementation returns null for all filenames.
     *
     * If the string that comes back from this function has a syntax error,
     * it is silently ignored.
     *
     * @param filename resource:// refers to an android project resource with the given name identifier
     *                 file:// refers to an android project asset
     */
    public String resolveCSSStyleSheet(String filename)
    {
        // A null result means no stylesheet, which callers must tolerate.
        return null;
    }

    /**
     * This method should resolve the external font specified by the family parameter,
     * given in an @font-face rule inside an embedded SVG document.
     *
     * The parameters provided to this method are all taken from the @font-face rule, except
     * the format parameter. If there is more than one format parameter, this method will be
     * called for each format until a result is returned. If there is no format in the rule,
     * or a matching format could not be found, then the heuristic font matching mechanism will be used.
     *
     * You can use any scheme in the src parameter of the @font-face rule.
     * The scheme "resource" can be used to refer to android project resources.
     *
     * The "local" scheme is not handled by this class and is dealt with by the SVG parser
     * before calling this function.
     *
     * The default implementation returns null for any font query.
     *
     * @param fontFamily the value of the "font-family" parameter in the @font-face rule
     * @param fontWeight the value of the "font-weight" parameter in the @font-face rule
     * @param fontStyle the value of the "font-style" parameter in the @font-face rule
     * @param fontStretch the value of the "font-stretch" parameter in the @font-face rule
     *
     * @return the typeface of the resolved font or null if the font could not be found.
     */
    public Typeface resolveFont(String fontFamily, float fontWeight, String fontStyle, float fontStretch ) {
        // With null returned, the parser falls back to its heuristic font matching.
        return null;
    }

}
