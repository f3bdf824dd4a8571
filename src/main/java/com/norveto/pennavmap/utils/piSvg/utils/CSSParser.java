/*
 * Splits style sheet text into a map from selector to declaration text. Comments are removed, the
 * text is cut at each closing brace, and each comma-separated selector before the opening brace
 * gets the block's declarations. The constructor's arguments are not used.
 */
package com.norveto.pennavmap.utils.piSvg.utils;

import com.norveto.pennavmap.utils.piSvg.SVGExternalFileResolver;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads style sheet text into its rules: each selector with the declarations of its block.
 * Comments are dropped.
 */
public class CSSParser {

    public enum Source {
        RenderOptions
    }

    public CSSParser(Source source, SVGExternalFileResolver externalFileResolver) {
    }

    public Ruleset parse(String css) {
        Ruleset ruleset = new Ruleset();
        if (css == null) return ruleset;
        // For "a, b { fill: red }" both a and b map to "fill: red". A repeated selector keeps its
        // first position in the map but takes the later declarations.
        for (String block : css.replaceAll("(?s)/\\*.*?\\*/", "").split("}")) {
            int open = block.indexOf('{');
            if (open < 0) continue;
            for (String selector : block.substring(0, open).split(",")) {
                ruleset.declarations.put(selector.trim(), block.substring(open + 1).trim());
            }
        }
        return ruleset;
    }

    /**
     * The declarations of a style sheet by selector, in document order.
     */
    public static class Ruleset {
        final Map<String, String> declarations = new LinkedHashMap<>();
    }
}
