/*
 * Contract through which the directories sheet asks its host to show a chosen point of interest,
 * reveal the sheet, and hear about listing-state changes.
 */
package com.norveto.pennavmap.ui.fragments.map.directories.directoriesView;

import com.norveto.pennavmap.enums.SourceSelectedPoiType;
import com.norveto.pennavmap.ui.fragments.map.directories.state.DirectoryListingState;

public interface AllDirectoriesSheetDelegate {
    void showSelectedPoi(int destinationId, SourceSelectedPoiType selectedPoiType);

    void showDirectoriesSheet();

    void onDirectorySheetStateChanged(DirectoryListingState directoryListingState);
}
