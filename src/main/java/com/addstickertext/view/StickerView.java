package com.addstickertext.view;

import android.content.Context;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dralevo.mveditvideo.R;

/**
 * The sticker view. It sits in a RelativeLayout at the place its ComponentInfo gives, shows a
 * border while selected, and follows a finger that drags it.
 */
public class StickerView extends ImageView {

    public interface StickerListener {
        void onStickerEdit(View view, Uri uri);

        void onStickerTouchDown();
    }

    private StickerListener listener;
    private float lastX, lastY;

    public StickerView(Context context) {
        super(context);
        // The padding keeps the border visible around the bitmap.
        int padding = DensityUtil.dpToPx(context, 2);
        setPadding(padding, padding, padding, padding);
    }

    public void setComponentInfo(ComponentInfo info) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(info.width, info.height);
        params.leftMargin = info.x;
        params.topMargin = info.y;
        setLayoutParams(params);
        setRotation(info.rotation);
        setImageBitmap(info.bitmap);
    }

    public void setBorderVisibility(boolean visible) {
        setBackgroundResource(visible ? R.drawable.frame_sticker_border : 0);
    }

    public void setStickerListener(StickerListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Raw coordinates do not turn with the view, so a rotated sticker still follows the finger.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            setBorderVisibility(true);
            listener.onStickerTouchDown();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            setX(getX() + event.getRawX() - lastX);
            setY(getY() + event.getRawY() - lastY);
        }
        lastX = event.getRawX();
        lastY = event.getRawY();
        return true;
    }
}
