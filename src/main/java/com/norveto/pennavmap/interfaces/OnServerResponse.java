/*
 * Both outcomes pass an untyped object, so receivers cast it to the type they expect.
 */
package com.norveto.pennavmap.interfaces;

/**
 * Outcome of a download; the object identifies what was downloaded (for floor maps, the floor
 * id).
 */
public interface OnServerResponse {
    void onSuccess(Object object);

    void onFailed(Object object);
}
