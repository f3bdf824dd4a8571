/*
 * Field-only holder filled by parsing. Both flags default to false, so a reply without them reads
 * as not handled and not changed.
 */
package com.norveto.pennavmap.models.Favorite;

import androidx.annotation.Keep;

/**
 * Reply of favorite/set and favorite/delete: status tells whether the request was handled, data
 * whether the favourite was actually added or removed.
 */
@Keep
public class FavoriteResponse {
    boolean status;
    boolean data;

    public boolean isStatus() {
        return status;
    }

    public boolean isData() {
        return data;
    }
}
