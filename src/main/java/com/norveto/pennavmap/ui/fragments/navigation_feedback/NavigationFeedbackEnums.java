package com.norveto.pennavmap.ui.fragments.navigation_feedback;

/***
 * CLOSE_SHEET -> to close the sheet
 * SHOW_EXPANDED -> show the fully expanded sheet
 * UPDATE_SELECTED_EMOJI -> the selected emoji changed
 * CHARACTERS_LIMIT_REACHED -> the user has reached the limit of the characters in the edit text
 * CHARACTERS_LIMIT_RESUMED -> the typed text is back under the limit of the characters
 */

public enum NavigationFeedbackEnums {
    /**
     * Sent through the view model's data stream; the sheet switches on these values.
     */
    CLOSE_SHEET,
    SHOW_EXPANDED,
    UPDATE_SELECTED_EMOJI,
    CHARACTERS_LIMIT_REACHED,
    CHARACTERS_LIMIT_RESUMED
}
