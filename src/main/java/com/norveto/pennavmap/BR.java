// The module's data-binding ids, written by hand as the data-binding compiler would generate them.
package com.norveto.pennavmap;

public class BR {
    /**
     * _all is the id that stands for every property; the bindable ids follow in name order.
     */
    public static final int _all = 0;

    public static final int isSheetExpanded = 1;

    public static final int viewModel = 2;
}
