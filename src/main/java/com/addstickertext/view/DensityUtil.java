package com.addstickertext.view;

import android.content.Context;

/**
 * Size conversion for sticker views.
 */
public class DensityUtil {

    // dp to pixels for the screen density of the given context, rounded to the nearest pixel
    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
