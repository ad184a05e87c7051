/*
 * Watches a RecyclerView's touch stream without consuming it. Every event goes through a
 * GestureDetector. A finished single tap makes onInterceptTouchEvent report the child under the
 * finger, and a long press is reported from the detector's own callback. Children still get their
 * touches, because interception always returns false.
 */
package com.dralevo.mveditvideo.activities;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Turns a tap on a child of the RecyclerView into onItemClick and a long press into
 * onItemLongClick, each with the child and its adapter position.
 */
public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    private OnItemClickListener listener;
    private GestureDetector gestureDetector;

    public RecyclerItemClickListener(Context context, final RecyclerView recyclerView, OnItemClickListener listener) {
        this.listener = listener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true here is what makes gestureDetector.onTouchEvent return true on
                // the ACTION_UP that ends a tap. Down and move events return false, and a long
                // press or scroll suppresses this call, so only that up event becomes a click.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // Event coordinates are in the RecyclerView's own space, which is what
                // findChildViewUnder expects. A press over a gap or padding finds no child and
                // reports nothing.
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null) {
                    // getChildAdapterPosition can be RecyclerView.NO_POSITION (-1) while the
                    // adapter is updating, so the listener may receive -1.
                    RecyclerItemClickListener.this.listener.onItemLongClick(child, recyclerView.getChildAdapterPosition(child));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
        // The child is looked up for every event but used only when the detector reports a
        // finished tap.
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (gestureDetector.onTouchEvent(e) && child != null) {
            listener.onItemClick(child, recyclerView.getChildAdapterPosition(child));
        }
        // Returning false leaves the gesture to the RecyclerView and its children, so scrolling
        // and child click handlers keep working and onTouchEvent below is never called.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
