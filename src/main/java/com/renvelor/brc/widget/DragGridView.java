/*
 * Lets the user reorder grid cells. A long press records the pressed position and has the
 * DragGridBaseAdapter hide that cell. While a drag is active, onTouchEvent takes every event:
 * moves swap the item into the cell under the finger, and lifting or cancelling ends the drag. The
 * order itself is changed only by the adapter; this view only tracks the dragged item's position.
 */
package com.renvelor.brc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.renvelor.brc.adapter.DragGridBaseAdapter;

/**
 * A grid whose cells can be reordered: a long press picks a cell up, moving the finger over
 * another cell moves it there, lifting the finger drops it.
 */
public class DragGridView extends GridView {

    /**
     * INVALID_POSITION means no drag is active. Any other value is the dragged item's current
     * adapter position, updated after each reorder.
     */
    private int mDragPosition = AdapterView.INVALID_POSITION;

    public DragGridView(Context context) {
        this(context, null);
    }

    public DragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returning false leaves the long press to normal handling, so no drag starts when
                // the adapter cannot reorder.
                if (!(getAdapter() instanceof DragGridBaseAdapter)) return false;
                mDragPosition = position;
                ((DragGridBaseAdapter) getAdapter()).setHideItem(position);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mDragPosition == AdapterView.INVALID_POSITION) return super.onTouchEvent(ev);
        DragGridBaseAdapter adapter = (DragGridBaseAdapter) getAdapter();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                int target = pointToPosition((int) ev.getX(), (int) ev.getY());
                // Dragging from 2 over cell 5 calls reorderItems(2, 5) and then tracks 5, so
                // moving on over cell 4 calls reorderItems(5, 4). Gaps between cells give
                // INVALID_POSITION and are ignored.
                if (target != AdapterView.INVALID_POSITION && target != mDragPosition) {
                    adapter.reorderItems(mDragPosition, target);
                    mDragPosition = target;
                    adapter.setHideItem(target);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Ends the drag, so the next touches go back to normal grid handling.
                mDragPosition = AdapterView.INVALID_POSITION;
                adapter.setHideItem(-1);
                break;
        }
        // While a drag is active the event is consumed and the GridView's own handling is skipped,
        // so the grid does not scroll or fire clicks.
        return true;
    }
}
