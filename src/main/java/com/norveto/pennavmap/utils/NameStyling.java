/*
 * Wraps a name into at most a given number of lines that fit a pixel width. Each candidate line is
 * measured with an Android Paint at the given text size. Words join the last line while they fit
 * and otherwise start a new line. A single word wider than the limit is cut character by character
 * and ends with an ellipsis. Once the line limit is reached, the remaining words are dropped.
 */
package com.norveto.pennavmap.utils;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import androidx.annotation.NonNull;

public class NameStyling {

    /**
     * An empty name returns "" without any measuring; any other name uses a width of 100 px, 3
     * lines and text size 14.
     */
    public static String trimmingText(String name)  {
        if (name.isEmpty())
            return "";
        else 
            return trimmingText(name, 100, 3, 14);
    }


    public static String trimmingText(String name, int maxWidth, int maxLines, int fontSize) {
        StringBuilder trimmedText = new StringBuilder();
        if (maxWidth > 0 && maxLines > 0) {
            // The pattern matches either a space followed by a newline or a single space, so the
            // input is broken into separate words.
            String[] words = name.split(" \n| ");

            for (String subText : words) {
                String lastLine = "";
                String[] textLine = trimmedText.toString().split("\n");
                if (trimmedText.length() >= 1)
                    lastLine = textLine[textLine.length - 1];

                // The fit test measures the last line plus the word with a space on each side, so
                // it is slightly stricter than the text that actually gets appended.
                String concatenatedLine = lastLine + " " + subText+" " ;
                int size = getTextSize(concatenatedLine, fontSize) ;

                if (size <= maxWidth) { //add to the last line
                    trimmedText.append(" ").append(subText);

                } else {

                    String[] lines = new String[0];
                    if (!trimmedText.toString().equals(""))
                        lines = trimmedText.toString().split("\n");

                    // With maxLines 3, if the text already holds three lines, this word and every
                    // word after it are discarded.
                    if (lines.length >= maxLines) {
                        break;

                    } else {

                        int subTextSize = getTextSize(subText,fontSize);

                        // A word too wide to fit even on its own is first shortened by
                        // trimHorizontally and then placed on its own line.
                        if (subTextSize > maxWidth) {
                            String trimmedTextHorizontally = trimHorizontally(subText, maxWidth,fontSize);

                            trimmedText.append(checkSubTrimmedText(trimmedText, trimmedTextHorizontally));

                        } else {
                            trimmedText.append(checkSubText(trimmedText, subText));
                        }

                    }
                }
            }


        }
        return trimmedText.toString();

    }

    /**
     * If nothing has been written yet, the text starts the first line; otherwise it is returned
     * with a leading newline for the caller to append.
     */
    private static StringBuilder checkSubTrimmedText(StringBuilder trimmedText, String text) {
        if (trimmedText.toString().equals(""))   //empty, add to the first line
            return new StringBuilder(text);
        else // there some text in it, continue to a new line
            return addTextWithNewLine(text);
    }

    private static StringBuilder checkSubText(StringBuilder trimmedText, String text) {
        if (trimmedText.toString().equals(""))   //empty, add to the first line
            return new StringBuilder(text);
        else // there some text in it, continue to a new line
            return addTextWithNewLine(text);
    }

    @NonNull
    private static StringBuilder addTextWithNewLine(String trimmedTextHorizontally) {
        return new StringBuilder()
                .append("\n")
                .append(trimmedTextHorizontally);
    }

    public  static String trimHorizontally (String name, int maxWidth, int fontSize) {
        StringBuilder trimmedHor = new StringBuilder();
        // Splitting on the empty pattern gives one string per character.
        String[] splitString = name.split("");
        for (String character: splitString){

            // A character is kept only if the text so far, plus that character, plus "..." still
            // fits, so room for the ellipsis is always held back.
            if (getTextSize(trimmedHor+character+"...", fontSize)<=maxWidth){
                trimmedHor.append(character);

            }else {
                if (getTextSize(trimmedHor+"...",fontSize)>maxWidth)
                    break;
                else
                    trimmedHor.append("...");
            }
            }

        return trimmedHor.toString();
    }

    /**
     * Returns the pixel width of the text's tight bounding box, using a new Paint with the Roboto
     * Black typeface on each call.
     */
    private static int getTextSize (String name, int fontSize){
        Paint paint = new Paint();
        paint.setTextSize(fontSize);

        paint.setTypeface(Typeface.create("Roboto Black", Typeface.NORMAL));

        Rect result = new Rect();
        paint.getTextBounds(name, 0, name.length(), result);
        return  result.width();
    }


}
