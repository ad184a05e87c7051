/*
 * A RelativeLayout used as a text sticker view. It declares the callbacks its owner implements for
 * delete, rotate, scale, edit, touch and double-tap gestures, and it can show or hide a border
 * drawable as its background.
 */
package com.addstickertext;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;

import com.dralevo.mveditvideo.R;

/**
 * The text sticker view type. Its listener interface carries the callbacks of a text sticker.
 */
public class AutoTextRel extends RelativeLayout {

    public interface TouchEventListener {
        void onDelete();

        void onRotateDown(View view);

        void onRotateMove(View view);

        void onRotateUp(View view);

        void onScaleDown(View view);

        void onScaleMove(View view);

        void onScaleUp(View view);

        void onEdit(View view, Uri uri);

        void onTouchDown(View view);

        void onTouchMove(View view);

        void onTouchUp(View view);

        void onDoubleTap();
    }

    public AutoTextRel(Context context) {
        super(context);
    }

    public void setBorderVisibility(boolean visible) {
        // Resource id 0 clears the background, so hiding the border also removes any other
        // background the view had.
        setBackgroundResource(visible ? R.drawable.frame_sticker_border : 0);
    }
}
