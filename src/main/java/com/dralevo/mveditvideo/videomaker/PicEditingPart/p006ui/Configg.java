package com.dralevo.mveditvideo.videomaker.PicEditingPart.p006ui;

import android.content.Context;

public class Configg {
    /** The display width in pixels, set by init. */
    public static int SCREENWIDTH;

    public static void init(Context context) {
        SCREENWIDTH = context.getResources().getDisplayMetrics().widthPixels;
    }
}
