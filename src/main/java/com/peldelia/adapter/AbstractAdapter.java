/*
 * Base list adapter that keeps its rows in one ArrayList and answers BaseAdapter's count, item and
 * id queries from it, leaving getView to subclasses. Callers change the rows through the add,
 * remove and clear methods. None of these call notifyDataSetChanged, so the caller must do that
 * after changing data.
 */
package com.peldelia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract list adapter that keeps its items in an ArrayList.
 */
public abstract class AbstractAdapter<T> extends BaseAdapter {
    protected Context context;
    protected List<T> data = new ArrayList<T>();

    public AbstractAdapter(Context context) {
        this.context = context;
    }

    @Override
    public boolean isEmpty() {
        return data.isEmpty();
    }

    /**
     * Null items are dropped without notice, so the count grows only for non-null values.
     */
    public void add(T t) {
        if (t != null) {
            data.add(t);
        }
    }

    public void add(int location, T t) {
        if (t != null) {
            data.add(location, t);
        }
    }

    public T remove(int location) {
        return data.remove(location);
    }

    public void addAll(List<T> list) {
        if (list != null) {
            data.addAll(list);
        }
    }

    /**
     * Unlike add, array entries are not null-checked, so a null element is stored as a row.
     */
    public void addAll(T[] ts) {
        if (ts != null) {
            int tsLength = ts.length;
            for (int i = 0; i < tsLength; i++) {
                data.add(ts[i]);
            }
        }
    }

    public void clear() {
        data.clear();
    }

    public void clearAndAddAll(List<T> list) {
        clear();
        addAll(list);
    }

    /**
     * Returns the backing list itself, so edits made through it change what the adapter shows.
     */
    public List<T> getAll() {
        return data;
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
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when rows are inserted or removed.
        return position;
    }

    public int getPosition(T t) {
        return data.indexOf(t);
    }

    protected View inflate(int res) {
        return LayoutInflater.from(context).inflate(res, null);
    }
}
