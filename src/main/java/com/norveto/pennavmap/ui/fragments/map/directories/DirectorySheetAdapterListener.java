/*
 * Receives the list position of a chosen point of interest and the kind of source the selection
 * came from.
 */
package com.norveto.pennavmap.ui.fragments.map.directories;

import com.norveto.pennavmap.enums.SourceSelectedPoiType;

public interface DirectorySheetAdapterListener {
    void onSelectPOI(int position, SourceSelectedPoiType sourceSelectedPoiType);
}
