/*
 * Parses a CSS string once, in the constructor, into a ruleset kept for subclasses.
 */
package com.norveto.pennavmap.utils.piSvg.utils;

public class CSSBase {


    protected CSSParser.Ruleset cssRuleset = null;


    protected CSSBase(String cssString) {
        CSSParser cssParser = new CSSParser(CSSParser.Source.RenderOptions, null);
        cssRuleset = cssParser.parse(cssString);
    }


}
