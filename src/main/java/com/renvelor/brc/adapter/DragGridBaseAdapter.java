package com.renvelor.brc.adapter;

/**
 * An adapter whose items a {@link com.renvelor.brc.widget.DragGridView} can reorder by dragging.
 */
public interface DragGridBaseAdapter {

    /** Moves the item at oldPosition to newPosition. */
    void reorderItems(int oldPosition, int newPosition);

    /** The cell at hidePosition is the one being dragged and is not drawn (-1: none). */
    void setHideItem(int hidePosition);
}
