package com.dralevo.mveditvideo.multitouch;

import android.view.MotionEvent;
import android.view.View;

/**
 * One finger moves the touched view; two fingers also scale it by the change of their distance and
 * rotate it by the change of their angle.
 */
public class MultiTouchListner implements View.OnTouchListener {
    private int pointers;
    private float lastX, lastY, lastSpan, lastAngle;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int count = Math.min(event.getPointerCount(), 2);
        // Touch points arrive in the view's own coordinates, which move with it. Mapping them
        // through the view's matrix gives the parent's coordinates, which stay put.
        float[] p = {event.getX(0), event.getY(0), event.getX(count - 1), event.getY(count - 1)};
        view.getMatrix().mapPoints(p);
        float x = (p[0] + p[2]) / 2;
        float y = (p[1] + p[3]) / 2;
        float span = (float) Math.hypot(p[2] - p[0], p[3] - p[1]);
        float angle = (float) Math.toDegrees(Math.atan2(p[3] - p[1], p[2] - p[0]));
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && count == pointers) {
            view.setTranslationX(view.getTranslationX() + x - lastX);
            view.setTranslationY(view.getTranslationY() + y - lastY);
            if (count == 2 && lastSpan > 0) {
                float scale = view.getScaleX() * span / lastSpan;
                view.setScaleX(scale);
                view.setScaleY(scale);
                view.setRotation(view.getRotation() + angle - lastAngle);
            }
        }
        // After a finger lifts, the one left may not be the first: start again from the next move.
        pointers = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP ? 0 : count;
        lastX = x;
        lastY = y;
        lastSpan = span;
        lastAngle = angle;
        return true;
    }
}
