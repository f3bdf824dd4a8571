/*
 * Builds an Android ColorStateList from colours added one state at a time through chained calls.
 * Each call appends a one-entry state spec and its colour to two parallel lists, and create()
 * copies both lists into the arrays the ColorStateList constructor takes.
 */
package com.norveto.pennavmap.models.ColorsPallete;

import android.content.res.ColorStateList;

import java.util.ArrayList;
import java.util.List;

public class SelectorColorCreator {

    /**
     * Parallel to states: the colour at index i belongs to the state spec at index i, so every
     * adder pushes to both lists together.
     */
    private final List<Integer> colors = new ArrayList<>();
    private final List<int[]> states = new ArrayList<>();


    public SelectorColorCreator enabledColor(int enabledColor) {
        states.add(new int[]{android.R.attr.state_enabled});
        colors.add(enabledColor);
        return this;
    }

    public SelectorColorCreator disabledColor(int disabledColor) {
        // A negative attribute id means the state must be absent, so this entry matches views that
        // are not enabled.
        states.add(new int[]{-android.R.attr.state_enabled});
        colors.add(disabledColor);
        return this;
    }

    public SelectorColorCreator selectedColor(int selectedColor) {
        states.add(new int[]{android.R.attr.state_selected});
        colors.add(selectedColor);
        return this;
    }

    public SelectorColorCreator unSelectedColor(int unSelectedColor) {
        states.add(new int[]{-android.R.attr.state_selected});
        colors.add(unSelectedColor);
        return this;
    }

    public SelectorColorCreator uncheckedColor(int uncheckedColor) {
        states.add(new int[]{-android.R.attr.state_checked});
        colors.add(uncheckedColor);
        return this;
    }

    public SelectorColorCreator checkedColor(int checkedColor) {
        states.add(new int[]{android.R.attr.state_checked});
        colors.add(checkedColor);
        return this;
    }

    public SelectorColorCreator withPressedStateColor(int pressedColor) {
        states.add(new int[]{android.R.attr.state_pressed});
        colors.add(pressedColor);
        return this;
    }

    /**
     * ColorStateList uses the first spec that matches, so call order decides priority: after
     * enabledColor(a).withPressedStateColor(b), a pressed enabled view still shows a.
     */
    public ColorStateList create() {
        int[][] statesArray = new int[states.size()][];
        for (int i = 0; i < states.size(); i++) statesArray[i] = states.get(i);
        int[] colorArray = new int[colors.size()];
        for (int i = 0; i < colors.size(); i++) colorArray[i] = colors.get(i);
        return new ColorStateList(statesArray, colorArray);
    }
}
