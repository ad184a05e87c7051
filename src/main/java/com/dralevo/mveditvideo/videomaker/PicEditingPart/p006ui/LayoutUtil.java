/*
 * Makes image views that are placed inside a RelativeLayout by their left and top margins.
 */
package com.dralevo.mveditvideo.videomaker.PicEditingPart.p006ui;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class LayoutUtil {

    /** An ImageView stretched over the given bounds of a RelativeLayout. */
    public static ImageView createImageView(Context context, int x, int y, int width, int height) {
        ImageView imageView = new ImageView(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.leftMargin = x;
        params.topMargin = y;
        imageView.setLayoutParams(params);
        // FIT_XY stretches the image to exactly width by height, ignoring its aspect ratio, so the
        // view fills the given bounds.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }
}
