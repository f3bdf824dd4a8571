// Stand-in for androidx.databinding's runtime (not served by the registry): the ids of the feedback sheet's binding variables, 0 standing for all of them.
package com.norveto.pennavmap;

public class BR {
    public static final int _all = 0;

    public static final int isSheetExpanded = 1;

    public static final int viewModel = 2;
}
