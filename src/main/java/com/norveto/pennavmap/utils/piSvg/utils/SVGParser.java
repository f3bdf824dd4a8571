/*
 * Setters return an SVGParser, which allows chained setup before parseStream turns an InputStream
 * into an SVGBase or throws SVGParseException.
 */
package com.norveto.pennavmap.utils.piSvg.utils;

import com.norveto.pennavmap.utils.piSvg.SVGExternalFileResolver;
import com.norveto.pennavmap.utils.piSvg.SVGParseException;

import java.io.InputStream;

interface SVGParser
{
    SVGParser setInternalEntitiesEnabled(boolean enable);

    SVGParser setExternalFileResolver(SVGExternalFileResolver resolver);

    SVGBase parseStream(InputStream is) throws SVGParseException;
}
