/*
 * Turns raw touches on a RecyclerView into item taps and long presses. Every event goes to a
 * gesture detector, and each recognised gesture's coordinates are mapped to the child view under
 * them. Subclasses override onItemClick and onItemLongClick, which do nothing by default.
 */
package com.renvelor.brc.widget.recyclerview.listener;

import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public abstract class OnRecyclerItemClickListener implements
        RecyclerView.OnItemTouchListener {
    /**
     * Child lookups use this RecyclerView, so it should be the same one this listener is added to.
     */
    public OnRecyclerItemClickListener(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.mGestureDetector = new GestureDetectorCompat(recyclerView
                .getContext(), new ItemTouchHelperGestureListener());
    }

    private RecyclerView recyclerView;
    private GestureDetectorCompat mGestureDetector;

    public void onItemClick(RecyclerView.ViewHolder vh) {
    }

    public void onItemLongClick(RecyclerView.ViewHolder vh) {
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        mGestureDetector.onTouchEvent(e);
        // Returning false only observes the events without claiming them, so children and
        // scrolling still receive the touch.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        mGestureDetector.onTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    private class ItemTouchHelperGestureListener extends
            GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
            // A gesture over empty space, such as a gap between items, finds no child and is
            // ignored.
            if (child != null) {
                RecyclerView.ViewHolder vh = recyclerView
                        .getChildViewHolder(child);
                OnRecyclerItemClickListener.this.onItemClick(vh);
            }
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
            if (child != null) {
                RecyclerView.ViewHolder vh = recyclerView
                        .getChildViewHolder(child);
                OnRecyclerItemClickListener.this.onItemLongClick(vh);
            }
        }
    }

}
