// Stand-in for androidx.databinding's runtime (not served by the registry): the module's BR ids, as the data-binding compiler generates them.
package com.norveto.pennavmap;

public class BR {
    public static final int _all = 0;

    public static final int isSheetExpanded = 1;

    public static final int viewModel = 2;
}
