/*
 * Supplies a wheel view with centred TextView rows built from the array's toString values, and
 * reuses a cached TextView when one is offered. Observers register with an internal
 * DataSetObservable, but the adapter itself never calls a notify method on it.
 */
package com.galsatix.jiabaoproject.adapter;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galsatix.jiabaoproject.view.WheelViewAdapter;

/** Wheel adapter over an array: each item is a centred text row. */
public class ArrayWheelAdapter<T> implements WheelViewAdapter {
    private final Context context;
    private final T[] items;
    private int textSize = 18;
    private final DataSetObservable observable = new DataSetObservable();

    public ArrayWheelAdapter(Context context, T[] items) {
        this.context = context;
        this.items = items;
    }

    /** Text size in sp. */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }

    @Override
    public View getItem(int index, View cachedView, ViewGroup parent) {
        TextView view = (TextView) getEmptyItem(cachedView, parent);
        view.setText(items[index].toString());
        return view;
    }

    @Override
    public View getEmptyItem(View cachedView, ViewGroup parent) {
        TextView view = cachedView instanceof TextView ? (TextView) cachedView : new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        // Vertical padding is half the text size times display density: 18 sp at density 2 gives
        // 18*2/2 = 18 px top and bottom. It uses density, not scaledDensity, so the user's font
        // scale does not change the padding.
        int pad = (int) (textSize * context.getResources().getDisplayMetrics().density / 2);
        view.setPadding(0, pad, 0, pad);
        // Clears text left over from a recycled row; getItem then sets the real text.
        view.setText("");
        return view;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }
}
