/*
 * Two sheet actions: closing it, or getting directions to the shown POI.
 */
package com.norveto.pennavmap.interfaces;

import com.norveto.pennavmap.models.PoiData;

/**
 * Actions of the POI details sheet.
 */
public interface PoiSheetClickListener {
    void onCloseSelected();

    void onDirectionSelected(PoiData poiData);
}
