/*
 * Feeds a list widget rows of one layout and inflates a row only when no recycled one is offered.
 * The first inflation attaches a ViewHolder as the row's tag, and later recycles read it back.
 * Subclasses in getItemView therefore reach child views through a per-row cache instead of
 * repeated lookups.
 */
package com.belsalin.iot.iot_library.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list adapter over data with one row layout; subclasses bind a row in getItemView, looking its
 * views up through the row's ViewHolder.
 */
public abstract class QuickAdapter<T> extends BaseAdapter {
    protected Context context;
    protected int layoutId;
    protected List<T> data;

    public QuickAdapter(Context context, int layoutId, List<T> data) {
        this.context = context;
        this.layoutId = layoutId;
        this.data = data;
    }

    public List<T> getData() {
        return data;
    }

    /**
     * Shows the given list (kept by reference) instead of the current one.
     */
    public void replaceAll(List<T> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are requested from getItem.
        return data == null ? 0 : data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not follow an item after replaceAll or a
        // reorder.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled row carries the holder that was set on it when it was inflated.
            holder = (ViewHolder) convertView.getTag();
        }
        return getItemView(position, convertView, holder);
    }

    public abstract View getItemView(int position, View convertView, ViewHolder holder);

    /**
     * The views of one row, found once by id.
     */
    public static class ViewHolder {
        private final View itemView;
        private final SparseArray<View> views = new SparseArray<>();

        ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public View getView(int id) {
            View view = views.get(id);
            // A missing id is stored as null, so it is looked up again on every call.
            if (view == null) {
                view = itemView.findViewById(id);
                views.put(id, view);
            }
            return view;
        }
    }
}
