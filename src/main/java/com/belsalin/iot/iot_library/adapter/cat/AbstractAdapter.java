/*
 * Generic base for list adapters that keeps its items in one mutable list and answers count, item
 * and id queries from it, leaving getView to subclasses. None of the mutators call
 * notifyDataSetChanged, so callers must notify the view after adding, removing or clearing.
 */
package com.belsalin.iot.iot_library.adapter.cat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractAdapter <T> extends BaseAdapter {
    protected Context context;
    /**
     * Owned by the adapter; the position the view asks for is used directly as an index into this
     * list.
     */
    protected List<T> data = new ArrayList<>();
    protected LayoutInflater inflater;

    public AbstractAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public boolean isEmpty() {
        return data.isEmpty();
    }

    /**
     * A null item is dropped silently, so the count grows only for non-null values.
     */
    public void add(T it) {
        if (it != null) {
            data.add(it);
        }
    }

    public void add(int position, T it) {
        if (it != null) {
            data.add(position, it);
        }
    }

    public T remove(int position) {
        return data.remove(position);
    }

    public void addAll(List<T> collection) {
        if (collection != null) {
            data.addAll(collection);
        }
    }

    /**
     * Unlike the other add methods, null elements inside the array are added as they are.
     */
    public void addAll(T[] items) {
        if (items != null) {
            for (T item : items) {
                data.add(item);
            }
        }
    }

    public void clear() {
        data.clear();
    }

    public void clearAndAddAll(List<T> lis)
    {
        clear();
        addAll(lis);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int pos) {
        // The id is just the position, so an item's id changes whenever earlier items are added or
        // removed.
        return pos;
    }

    /**
     * Matches by equals and returns -1 when the item is not present.
     */
    public int getPosition(T it) {
        return data.indexOf(it);
    }

    /**
     * Inflates with a null parent, so the layout params of the resource's root element are not
     * applied.
     */
    protected View inflate(int resource) {
        return LayoutInflater.from(context).inflate(resource, null);
    }
}
