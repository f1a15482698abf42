/*
 * Keeps an in-memory list of items for list-style widgets and answers the BaseAdapter count, item
 * and id queries from it, leaving getView to subclasses. The add methods skip null items and null
 * collections, and none of the mutators calls notifyDataSetChanged, so callers must do that after
 * changing the list for the widget to redraw.
 */
package com.peldelia.activity.ipc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractAdapter<T> extends BaseAdapter {
    protected Context context;
    protected LayoutInflater inflater;
    protected List<T> data;

    public AbstractAdapter(Context context) {
        data = new ArrayList<>();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public boolean isEmpty() {
        return data.isEmpty();
    }

    public void add(T object) {
        if (object != null) {
            data.add(object);
        }
    }

    /**
     * Position must be between 0 and getCount(); otherwise the list throws.
     */
    public void add(int position, T object) {
        if (object != null) {
            data.add(position, object);
        }
    }

    public T remove(int position) {
        return data.remove(position);
    }

    public void addAll(List<T> list) {
        if (list != null) {
            data.addAll(list);
        }
    }

    public void addAll(T[] array) {
        if (array != null) {
            for (T anArray : array) {
                data.add(anArray);
            }
        }
    }

    public void clear() {
        data.clear();
    }

    /**
     * Replaces the contents; a null list just leaves the adapter empty.
     */
    public void clearAndAddAll(List<T> list) {
        clear();
        addAll(list);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    /**
     * Ids are just positions, so they change whenever items are inserted or removed ahead of a
     * row.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    public int getPosition(T t) {
        return data.indexOf(t);
    }

    protected View inflate(int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, null);
    }
}
