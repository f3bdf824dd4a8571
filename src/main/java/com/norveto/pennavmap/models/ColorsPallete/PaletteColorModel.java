/*
 * Carries the company id that is sent with the palette request; ColorUI passes -1.
 */
package com.norveto.pennavmap.models.ColorsPallete;

import androidx.annotation.Keep;

@Keep
public class PaletteColorModel {
    int companyId = -1;

    public PaletteColorModel(int companyId) {
        this.companyId = companyId;
    }
}
