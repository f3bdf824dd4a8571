/*
 * Loads the venue placeholder icon, scales it to pixel sizes derived from the _12sdp dimension
 * through MUtils.convertSdpToPixels, and returns it cropped with a white border by ImageUtil.
 */
package com.norveto.pennavmap.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.norveto.pennavmap.R;

import penguin.com.pennav.renderer.Util.ImageUtil;

public class VenuePlaceHolderHelper {
    public static Bitmap preparePlaceholderImage(Context context) {
        Bitmap bitmap_ = ImageUtils.getVenuePlaceholderIcon(context,false);
         int VenueWidth = MUtils.convertSdpToPixels(context,R.dimen._12sdp,150);
         int VenueHeight = MUtils.convertSdpToPixels(context,R.dimen._12sdp,160);
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap_, VenueWidth, VenueHeight, true);
        return ImageUtil.getCroppedBitmapWithWhiteBorder(scaledBitmap);
    }
}
