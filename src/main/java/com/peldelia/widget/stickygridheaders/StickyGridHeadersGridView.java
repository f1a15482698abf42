package com.peldelia.widget.stickygridheaders;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * GridView that starts every group of a StickyGridHeadersSimpleAdapter on a new row, with the
 * group's header in the row's first cell.
 */
public class StickyGridHeadersGridView extends GridView {
    public StickyGridHeadersGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ListAdapter adapter = getAdapter();
        if (adapter instanceof HeadersAdapter
                && ((HeadersAdapter) adapter).builtColumns != Math.max(getNumColumns(), 1)) {
            ((HeadersAdapter) adapter).build();
            ((HeadersAdapter) adapter).notifyDataSetChanged();
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter instanceof StickyGridHeadersSimpleAdapter
                ? new HeadersAdapter((StickyGridHeadersSimpleAdapter) adapter) : adapter);
    }

    /** Lays the wrapped items out as cells: headers and row fillers between the groups. */
    private class HeadersAdapter extends BaseAdapter {
        private static final int FILLER = Integer.MIN_VALUE;
        private final StickyGridHeadersSimpleAdapter delegate;
        // >= 0: item position; < 0 and != FILLER: header of item (-1 - value); FILLER: empty cell.
        private final List<Integer> cells = new ArrayList<>();
        private int builtColumns;

        HeadersAdapter(StickyGridHeadersSimpleAdapter delegate) {
            this.delegate = delegate;
            delegate.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    build();
                    notifyDataSetChanged();
                }
            });
            build();
        }

        private void build() {
            cells.clear();
            int columns = Math.max(getNumColumns(), 1);
            builtColumns = columns;
            for (int i = 0; i < delegate.getCount(); i++) {
                if (i == 0 || delegate.getHeaderId(i) != delegate.getHeaderId(i - 1)) {
                    while (cells.size() % columns != 0) {
                        cells.add(FILLER);
                    }
                    cells.add(-1 - i);
                    while (cells.size() % columns != 0) {
                        cells.add(FILLER);
                    }
                }
                cells.add(i);
            }
        }

        @Override
        public int getCount() {
            return cells.size();
        }

        @Override
        public Object getItem(int position) {
            int cell = cells.get(position);
            return cell >= 0 ? delegate.getItem(cell) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 3;
        }

        @Override
        public int getItemViewType(int position) {
            int cell = cells.get(position);
            return cell >= 0 ? 0 : cell == FILLER ? 1 : 2;
        }

        @Override
        public boolean isEnabled(int position) {
            return cells.get(position) >= 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int cell = cells.get(position);
            if (cell >= 0) {
                return delegate.getView(cell, convertView, parent);
            }
            if (cell == FILLER) {
                return convertView != null ? convertView : new View(getContext());
            }
            return delegate.getHeaderView(-1 - cell, convertView, parent);
        }
    }
}
