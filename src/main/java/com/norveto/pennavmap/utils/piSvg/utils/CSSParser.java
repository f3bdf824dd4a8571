package com.norveto.pennavmap.utils.piSvg.utils;

import com.norveto.pennavmap.utils.piSvg.SVGExternalFileResolver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A small CSS reader: turns style sheet text into rules of selectors and property declarations.
 * Comments are dropped and at-rules (@media, @import, ...) are skipped.
 */
public class CSSParser {

    /**
     * Where a style sheet comes from: the SVG document itself or the caller's render options.
     */
    public enum Source {
        Document,
        RenderOptions
    }

    private final Source source;

    /**
     * @param externalFileResolver resolver for style sheets that this one imports; may be null.
     *                             At-rules, @import included, are skipped, so it is not consulted.
     */
    public CSSParser(Source source, SVGExternalFileResolver externalFileResolver) {
        this.source = source;
    }

    /**
     * Parses the style sheet; text that is not well formed ends the parse with the rules read so
     * far.
     */
    public Ruleset parse(String css) {
        Ruleset ruleset = new Ruleset();
        if (css == null) return ruleset;
        String text = css.replaceAll("(?s)/\\*.*?\\*/", "");
        int pos = 0;
        int length = text.length();
        while (pos < length) {
            int open = text.indexOf('{', pos);
            int semicolon = text.indexOf(';', pos);
            String head = open < 0 ? text.substring(pos).trim() : text.substring(pos, open).trim();
            if (head.startsWith("@")) {
                // An at-rule without a block ends at ';'; one with a block ends at its matching '}'.
                if (semicolon >= 0 && (open < 0 || semicolon < open)) {
                    pos = semicolon + 1;
                    continue;
                }
                if (open < 0) break;
                pos = skipBlock(text, open);
                continue;
            }
            if (open < 0) break;
            int close = text.indexOf('}', open);
            if (close < 0) break;
            Map<String, String> declarations = parseDeclarations(text.substring(open + 1, close));
            for (String selector : head.split(",")) {
                String trimmed = selector.trim();
                if (!trimmed.isEmpty()) {
                    ruleset.add(new Rule(trimmed, declarations, source));
                }
            }
            pos = close + 1;
        }
        return ruleset;
    }

    private static int skipBlock(String text, int open) {
        int depth = 0;
        for (int i = open; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '{') depth++;
            else if (c == '}' && --depth == 0) return i + 1;
        }
        return text.length();
    }

    private static Map<String, String> parseDeclarations(String block) {
        Map<String, String> declarations = new LinkedHashMap<>();
        for (String declaration : block.split(";")) {
            int colon = declaration.indexOf(':');
            if (colon <= 0) continue;
            String property = declaration.substring(0, colon).trim().toLowerCase(Locale.ENGLISH);
            String value = declaration.substring(colon + 1).trim();
            if (!property.isEmpty() && !value.isEmpty()) declarations.put(property, value);
        }
        return declarations;
    }

    /**
     * One selector with its declarations, e.g. ".st0" with {"fill": "#fff"}.
     */
    public static class Rule {
        public final String selector;
        public final Map<String, String> declarations;
        public final Source source;

        Rule(String selector, Map<String, String> declarations, Source source) {
            this.selector = selector;
            this.declarations = Collections.unmodifiableMap(declarations);
            this.source = source;
        }
    }

    /**
     * The rules of a style sheet, in document order.
     */
    public static class Ruleset {
        private final List<Rule> rules = new ArrayList<>();

        void add(Rule rule) {
            rules.add(rule);
        }

        public List<Rule> getRules() {
            return Collections.unmodifiableList(rules);
        }
    }
}
