/*
 * Shows each string of a list in its row's menuTV text view, using QuickAdapter's view-holder
 * recycling.
 */
package com.belsalin.iot.iot_library.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belsalin.iot.iot_library.R;

import java.util.List;

public class BottomMenuAdapter extends QuickAdapter<String> {
    public BottomMenuAdapter(Context context, int resId, List<String> list) {
        super(context, resId, list);
    }

    @Override
    public View getItemView(int i, View view, ViewHolder viewHolder) {
        TextView textView = (TextView) viewHolder.getView(R.id.menuTV);
        // Concatenating with "" turns a null entry into the text "null" instead of failing.
        textView.setText("" + data.get(i));
        return view;
    }
}
