package com.norveto.pennavmap.enums;

/**
 * It represents that from which sheet CategoryView is selected.
 */
public enum SourceSelectedCategoryType{
    /**
     * MAIN_SHEET and CATEGORY_SHEET are the only origins tracked.
     */
    MAIN_SHEET,
    CATEGORY_SHEET
}
