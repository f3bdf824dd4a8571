package com.norveto.pennavmap.models.instructions;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;

import com.norveto.pennavmap.fonts.FontUI;

/**
 * Holds what the instruction display shows: the text, a substring to emphasize, remaining
 * distance, current and next icon ids, visibility flags, a floor label with its position, and an
 * uncover flag. getSpannableString is the only method with logic. It styles instructionText from
 * the first occurrence of spanText to the end of the text, using FontUI's headline font and size.
 * When spanText does not occur, it returns the plain text.
 */
public class UpdatedInstruction {
    private String instructionText;
    private String spanText="";

    /**
     * Only declared here; this class stores the chosen value and does not act on it.
     */
    public enum ChangeFloorTxtPosition {
        UP,
        None,
        Down;
    }

    /**
     * Starts at 0.0 until a caller sets it.
     */
    private double remainingDistance=0.0;
    private int currentIcon;

    public String getCurrentIconType() {
        return currentIconType;
    }

    public void setCurrentIconType(String currentIconType) {
        this.currentIconType = currentIconType;
    }

    private String currentIconType="";
    private int nextIcon;
    private boolean showDistanceView = true;
    private boolean hideNextInstView = false;
    private String floorLabel = "";
    /**
     * Null until set, and None is a separate value from null.
     */
    private ChangeFloorTxtPosition changeFloorTxtPosition;
    private boolean isUnCover=false;

    public String getInstructionText() {
        return instructionText;
    }

    public void setInstructionText(String instructionText) {
        this.instructionText = instructionText;
    }

    public double getRemainingDistance() {
        return remainingDistance;
    }

    public void setRemainingDistance(double remainingDistance) {
        this.remainingDistance = remainingDistance;
    }

    public int getCurrentIcon() {
        return currentIcon;
    }

    public void setCurrentIcon(int currentIcon) {
        this.currentIcon = currentIcon;
    }

    public int getNextIcon() {
        return nextIcon;
    }

    public void setNextIcon(int nextIcon) {
        this.nextIcon = nextIcon;
    }

    public boolean isShowDistanceView() {
        return showDistanceView;
    }

    public void setShowDistanceView(boolean showDistanceView) {
        this.showDistanceView = showDistanceView;
    }

    public boolean isHideNextInstView() {
        return hideNextInstView;
    }

    public void setHideNextInstView(boolean hideNextInstView) {
        this.hideNextInstView = hideNextInstView;
    }

    public String getFloorLabel() {
        return floorLabel;
    }

    public void setFloorLabel(String floorLabel) {
        this.floorLabel = floorLabel;
    }

    public ChangeFloorTxtPosition getChangeFloorTxtPosition() {
        return changeFloorTxtPosition;
    }

    public void setChangeFloorTxtPosition(ChangeFloorTxtPosition changeFloorTxtPosition) {
        this.changeFloorTxtPosition = changeFloorTxtPosition;
    }

    public String getSpanText() {
        return spanText;
    }

    public void setSpanText(String spanText) {
        this.spanText = spanText;
    }

    public boolean isUnCover() {
        return isUnCover;
    }

    public void setUnCover(boolean unCover) {
        isUnCover = unCover;
    }


    /**
     * instructionText must be non-null before this call, since the SpannableString constructor and
     * indexOf both dereference it; spanText must also be non-null for indexOf.
     */
    public CharSequence getSpannableString(Context context){
        SpannableString spannableString = new SpannableString(instructionText);
        int index = instructionText.indexOf(spanText);

        // The styling runs from the match start to the end of the whole text, not just over
        // spanText. Example: "Take the elevator to Floor 2" with spanText "Floor 2" styles
        // characters 21 to 28.
        if (index != -1 && index + spanText.length() <= instructionText.length()) {
            // TypefaceSpan with a Typeface argument exists only from API 28 (P), so older devices
            // get a bold StyleSpan instead of the headline font.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
                spannableString.setSpan(new TypefaceSpan(FontUI.HEADLINE.get().getFont()), index, instructionText.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), index, instructionText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            float fontSizeInDp = FontUI.HEADLINE.get().getSize(); // Font size in Dp
            float density = context.getResources().getDisplayMetrics().density;
            // Convert the font size from Dp to pixels
            int fontSizeInPixels = (int) (fontSizeInDp * density + 0.5f);
            spannableString.setSpan(new AbsoluteSizeSpan(fontSizeInPixels), index, instructionText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Returns a styled SpannableString when the substring is found, and otherwise the
            // plain String; both are CharSequence, so callers handle them the same way.
            return spannableString;
        }else{
            return instructionText;
        }

    }


}
