/*
 * Process-wide static cache of categories with a linear lookup by id. The field is public and
 * assigned from outside, so readers must expect null until then.
 */
package com.norveto.pennavmap.models;

import java.util.List;

/**
 * In-memory copy of the stored categories, filled at startup once GetCategories has been saved, so
 * map drawing can look up a category's color and icons without a database read.
 */
public class CategoryStorage {
    public static List<CategoryDetails> categories;

    /**
     * The stored category with this id, or null when the list is not loaded yet or has no such
     * category.
     */
    public static CategoryDetails getCategoryById(int id) {
        // Reads the reference once, so assigning a new list during the loop cannot switch lists
        // midway.
        List<CategoryDetails> list = categories;
        if (list == null) {
            return null;
        }
        for (CategoryDetails category : list) {
            if (category != null && category.getId() == id) {
                return category;
            }
        }
        return null;
    }
}
