/*
 * Draws one movable sticker inside a full-size view and turns touches into listener calls. A down
 * on the delete circle reports onDeleteClick. A down on the bitmap reports onEdit and starts a
 * drag whose moves shift left and top, and the up posts onTop. The horizontal position is fixed on
 * the first draw after setBitmap, once the view has a width.
 */
package com.dralevo.mveditvideo.videomaker.PicEditingPart.p006ui.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A full-size overlay that draws one sticker bitmap. A drag moves the sticker; in edit mode a
 * border and a delete control (top right corner) are drawn, and a tap on the control reports
 * onDeleteClick. Touches outside the sticker pass through to the views below.
 */
public class StickerViewEdit extends View {
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint deletePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Radius of the delete circle, 12 dp in pixels, used for both drawing and hit-testing; at
     * density 2 it is 24 px.
     */
    private final float deleteRadius;
    private Bitmap bitmap;
    private float left, top, lastX, lastY;
    private boolean placed, inEdit;
    private OperationListener operationListener;

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerViewEdit stickerView);

        void onTop(StickerViewEdit stickerView);
    }

    public StickerViewEdit(Context context, boolean inEdit) {
        super(context);
        this.inEdit = inEdit;
        deleteRadius = 12 * getResources().getDisplayMetrics().density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        borderPaint.setColor(Color.WHITE);
        deletePaint.setColor(Color.RED);
    }

    /** Shows the bitmap centred horizontally, topOffset pixels from the top. */
    public void setBitmap(Bitmap bitmap, int topOffset) {
        this.bitmap = bitmap;
        top = topOffset;
        placed = false;
        // left is not set here because the width may still be zero before layout; onDraw computes
        // it and sets placed.
        invalidate();
    }

    public void setImageResource(int resId) {
        setBitmap(BitmapFactory.decodeResource(getResources(), resId), 0);
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        // Centres once: a 1080 px wide view and a 200 px bitmap give left 440. Later drags change
        // left and are kept, because placed stays true.
        if (!placed && getWidth() > 0) {
            left = (getWidth() - bitmap.getWidth()) / 2f;
            placed = true;
        }
        canvas.drawBitmap(bitmap, left, top, null);
        if (inEdit) {
            float right = left + bitmap.getWidth();
            canvas.drawRect(left, top, right, top + bitmap.getHeight(), borderPaint);
            canvas.drawCircle(right, top, deleteRadius, deletePaint);
            // The cross reaches half the radius each way from the circle's centre, which is the
            // bitmap's top-right corner.
            float d = deleteRadius / 2;
            canvas.drawLine(right - d, top - d, right + d, top + d, borderPaint);
            canvas.drawLine(right - d, top + d, right + d, top - d, borderPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (bitmap == null) {
                    return false;
                }
                // The circle is centred on the top-right corner, so half of it lies outside the
                // bitmap, and this test has to run before the bounds check. Returning false means
                // no drag follows.
                if (inEdit && Math.hypot(x - left - bitmap.getWidth(), y - top) <= deleteRadius) {
                    if (operationListener != null) {
                        operationListener.onDeleteClick();
                    }
                    return false;
                }
                // A down outside the bitmap is refused, so the rest of that gesture goes to the
                // views beneath.
                if (x < left || x > left + bitmap.getWidth() || y < top || y > top + bitmap.getHeight()) {
                    return false;
                }
                lastX = x;
                lastY = y;
                if (operationListener != null) {
                    operationListener.onEdit(this);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moves by the change since the last event, not since the down, so the offset
                // builds up step by step.
                left += x - lastX;
                top += y - lastY;
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                // Posted: onTop may take this view out of its parent and add it back on top.
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (operationListener != null) {
                            operationListener.onTop(StickerViewEdit.this);
                        }
                    }
                });
                return true;
        }
        return true;
    }
}
