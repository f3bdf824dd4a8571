/*
 * The two states a directory listing can be in: dismissed or visible.
 */
package com.norveto.pennavmap.ui.fragments.map.directories.state;

public enum DirectoryListingState {
    dismissed,
    visible
}
