/*
 * Collapses a TextView description to a given number of lines with a clickable "... view more"
 * suffix that toggles between collapsed and full text. The constructor sets the full text, then
 * waits for layout to learn the real line count. If the text is too long, it stores false in the
 * view's tag and calls setViewMoreView. The tag carries the expanded state: setViewMoreView reads
 * it, rebuilds the text, and on click flips the tag and calls itself again. expandOnEnd chooses
 * whether only the suffix span or a tap anywhere on the view does the toggling.
 */
package com.norveto.pennavmap.utils;

import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.norveto.pennavmap.R;

public class ViewMoreHolder {
    private int numberOfLines = 3;
    private int textColor;
    private boolean expandForEndOnly = false;

    /**
     * The created instance is not kept; it stays reachable only through the posted runnable and
     * the listeners and spans it installs.
     */
    public static void load(TextView descriptionTextView, String descriptionText, int textColor, int numberOfLines, boolean expandOnEnd) {
        new ViewMoreHolder(descriptionTextView, descriptionText, textColor, numberOfLines, expandOnEnd);
    }

    public ViewMoreHolder(TextView descriptionTextView, String descriptionText, int textColor, int numberOfLines, boolean expandOnEnd) {
        try {
            this.numberOfLines = numberOfLines;
            this.textColor = textColor;
            this.expandForEndOnly = expandOnEnd;
            descriptionText = descriptionText==null?"":descriptionText;
            descriptionTextView.setText(descriptionText);
            // A limit below 1 leaves the full text shown with no collapsing.
            if (numberOfLines < 1) {
                return;
            }
            String finalText = descriptionText;
            // Posted so the check runs after layout; before layout the line count does not yet
            // reflect the wrapped text.
            descriptionTextView.post(() -> {
                if (descriptionTextView.getLineCount() > numberOfLines) {
                    // description text longer than numberOfLines - apply view more and view less functionality.
                    descriptionTextView.setTag(false);
                    setViewMoreView(descriptionTextView, finalText);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void setViewMoreView(TextView descriptionTextView, String descriptionText) {
        try {
            Context context = descriptionTextView.getContext();
            String textToBeDisplayed = descriptionText;
            String spannableText = "..." + "   " + context.getResources().getString(R.string.com_penguin_nav_ui_view_more);
            // The tag must already hold a Boolean: false means collapsed, true means expanded.
            final boolean isViewLess = (boolean) descriptionTextView.getTag();

            if (isViewLess) {
                spannableText = "";
                textToBeDisplayed = descriptionText + spannableText;
            } else {
                int lineEndIndex = descriptionTextView.getLayout().getLineEnd((numberOfLines - 1));

                // Cuts enough characters so the suffix fits on that last line. The cut is held
                // at zero when the visible text is shorter than the suffix.
                textToBeDisplayed = new StringBuilder()
                        .append(textToBeDisplayed.subSequence(0, Math.max(0, lineEndIndex - spannableText.length() + 1)))
                        .append(spannableText)
                        .toString();
            }
            // Needed so taps on the ClickableSpan reach its onClick.
            descriptionTextView.setMovementMethod(LinkMovementMethod.getInstance());

            SpannableStringBuilder ssb = new SpannableStringBuilder(textToBeDisplayed);

            if (textToBeDisplayed.contains(spannableText)) {
                CustomSpannable clickableSpan = new CustomSpannable(textColor) {
                    @Override
                    public void onClick(View view) {
                        try {
                            // Toggles here only in end-only mode; otherwise the view-wide click
                            // listener below does the toggling.
                            if (expandForEndOnly) {
                                descriptionTextView.setTag(!isViewLess);
                                setViewMoreView(descriptionTextView, descriptionText);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                };
                // The span covers the first occurrence of the suffix text in the displayed string.
                ssb.setSpan(clickableSpan, textToBeDisplayed.indexOf(spannableText),
                        textToBeDisplayed.indexOf(spannableText) + spannableText.length(), 0);
            }
            descriptionTextView.setText(ssb);
            if (!expandForEndOnly)
                descriptionTextView.setOnClickListener(view -> {
                    descriptionTextView.setTag(!isViewLess);
                    setViewMoreView(descriptionTextView, descriptionText);
                });

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }
}
