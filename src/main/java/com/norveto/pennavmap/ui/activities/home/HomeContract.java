package com.norveto.pennavmap.ui.activities.home;

/**
 * Contract between the home screen and the map fragment it hosts.
 */
public interface HomeContract {

    /**
     * The home screen, as the map fragment sees it.
     */
    interface View {
    }
}
