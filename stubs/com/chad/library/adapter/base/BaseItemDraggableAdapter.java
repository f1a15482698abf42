// Stand-in for com.chad.library.adapter.base.BaseItemDraggableAdapter (BRVAH 2.x): rows that an ItemTouchHelper
// (with ItemDragAndSwipeCallback) can drag to reorder mData.
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.listener.OnItemDragListener;

import java.util.Collections;
import java.util.List;

/**
 * The library's swipe support (enableSwipeItem and its swipe callbacks) is not in this stub.
 */
public abstract class BaseItemDraggableAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    private ItemTouchHelper mItemTouchHelper;
    private int mToggleViewId;
    private boolean mDragOnLongPress;
    private boolean itemDraggable;
    private OnItemDragListener mOnItemDragListener;

    public BaseItemDraggableAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    @Override
    public void onBindViewHolder(final K holder, int position) {
        super.onBindViewHolder(holder, position);
        if (isFixedViewType(holder.getItemViewType()) || mToggleViewId == 0) return;
        View toggle = holder.getView(mToggleViewId);
        if (toggle == null) return;
        if (itemDraggable && mDragOnLongPress) {
            toggle.setOnTouchListener(null);
            toggle.setOnLongClickListener(v -> {
                mItemTouchHelper.startDrag(holder);
                return true;
            });
        } else if (itemDraggable) {
            toggle.setOnLongClickListener(null);
            toggle.setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_DOWN) mItemTouchHelper.startDrag(holder);
                return false;
            });
        } else {
            toggle.setOnTouchListener(null);
            toggle.setOnLongClickListener(null);
        }
    }

    public void enableDragItem(ItemTouchHelper itemTouchHelper, int toggleViewId, boolean dragOnLongPress) {
        itemDraggable = true;
        mItemTouchHelper = itemTouchHelper;
        mToggleViewId = toggleViewId;
        mDragOnLongPress = dragOnLongPress;
    }

    public void disableDragItem() {
        itemDraggable = false;
        mItemTouchHelper = null;
    }

    public boolean isItemDraggable() { return itemDraggable; }

    /** Long-press drag of the whole row, when no toggle view was given. */
    public boolean isDragOnLongPress() { return mDragOnLongPress && mToggleViewId == 0; }

    public void setOnItemDragListener(OnItemDragListener listener) { mOnItemDragListener = listener; }

    public void onItemDragStart(RecyclerView.ViewHolder holder) {
        // Passes the adapter position with headers counted; the library passes it less
        // getHeaderLayoutCount(), as onItemDragMoving does here.
        if (mOnItemDragListener != null) mOnItemDragListener.onItemDragStart(holder, holder.getAdapterPosition());
    }

    public void onItemDragMoving(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        int from = source.getAdapterPosition() - getHeaderLayoutCount(), to = target.getAdapterPosition() - getHeaderLayoutCount();
        if (from < 0 || to < 0 || from >= mData.size() || to >= mData.size()) return;
        if (from < to) for (int i = from; i < to; i++) Collections.swap(mData, i, i + 1);
        else for (int i = from; i > to; i--) Collections.swap(mData, i, i - 1);
        notifyItemMoved(source.getAdapterPosition(), target.getAdapterPosition());
        if (mOnItemDragListener != null) mOnItemDragListener.onItemDragMoving(source, from, target, to);
    }

    public void onItemDragEnd(RecyclerView.ViewHolder holder) {
        // Headers are counted here too, unlike the library.
        if (mOnItemDragListener != null) mOnItemDragListener.onItemDragEnd(holder, holder.getAdapterPosition());
    }
}
