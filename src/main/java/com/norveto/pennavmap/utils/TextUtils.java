/*
 * Restyles a TextView so each case-insensitive occurrence of a target string gets a TypefaceSpan
 * with the BUTTON2 font. When a match lies in a whitespace-delimited word holding any Arabic-block
 * character, the span covers the whole word instead of just the match. The word helpers widen
 * match indices to word bounds in the original text.
 */
package com.norveto.pennavmap.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.TypefaceSpan;
import android.widget.TextView;

import com.norveto.pennavmap.fonts.FontUI;

import java.text.Normalizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextUtils {
    public static void makeStringBoldAndBiggerInTextView(TextView textView, String targetString) {
        // A null view, null text or null target leaves the view unchanged.
        if (textView != null && textView.getText() != null && targetString != null) {
            String originalText = textView.getText().toString();
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(originalText);

            // Normalize the original text
            String normalizedText = Normalizer.normalize(originalText, Normalizer.Form.NFKC);

            // Quoting makes the target literal, so characters such as "." or "*" match only
            // themselves.
            Pattern pattern = Pattern.compile(Pattern.quote(targetString), Pattern.CASE_INSENSITIVE);
            // Match indices are used on the original, so the NFKC text is searched only when
            // normalizing keeps the length; otherwise the original text is searched.
            Matcher matcher = pattern.matcher(normalizedText.length() == originalText.length() ? normalizedText : originalText);

            while (matcher.find()) {
                int startIndex = matcher.start();
                int endIndex = matcher.end();

                String word = getWord(originalText, startIndex, endIndex);
                boolean isArabic = isArabicScript(word);

                if (isArabic) {
                    // Example: in "see الكتاب now", a match of كتاب spans 6..10, and widening to
                    // whitespace gives 4..10, the whole word.
                    int wordStart = getWordStart(originalText, startIndex);
                    int wordEnd = getWordEnd(originalText, endIndex);

                    spannableStringBuilder.setSpan(new TypefaceSpan(FontUI.BUTTON2.get().getFont()), wordStart, wordEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    spannableStringBuilder.setSpan(new TypefaceSpan(FontUI.BUTTON2.get().getFont()), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

            // Replacing the text drops any spans the view's text already had, since the builder
            // starts from its plain string.
            textView.setText(spannableStringBuilder);
        }
    }

    private static int getWordStart(String text, int startIndex) {
        // Steps left until index 0 or until the character before is whitespace; an index already
        // at a word start is returned unchanged.
        while (startIndex > 0 && !Character.isWhitespace(text.charAt(startIndex - 1))) {
            startIndex--;
        }
        return startIndex;
    }

    private static int getWordEnd(String text, int endIndex) {
        while (endIndex < text.length() && !Character.isWhitespace(text.charAt(endIndex))) {
            endIndex++;
        }
        return endIndex;
    }

    private static String getWord(String text, int startIndex, int endIndex) {
        int start = getWordStart(text, startIndex);
        int end = getWordEnd(text, endIndex);

        return text.substring(start, end);
    }

    /**
     * True when any character lies in the Unicode Arabic block U+0600 to U+06FF.
     */
    private static boolean isArabicScript(String word) {
        for (char c : word.toCharArray()) {
            if (c >= 0x0600 && c <= 0x06FF) {
                return true;
            }
        }
        return false;
    }


}
