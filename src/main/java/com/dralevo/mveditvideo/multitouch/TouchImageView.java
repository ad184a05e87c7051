package com.dralevo.mveditvideo.multitouch;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The photo under the frame. FrameEditorActivity gives it a MultiTouchListner to move, scale and
 * rotate it.
 */
public class TouchImageView extends ImageView {

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
