/*
 * Adapts a caller-owned list of QMCityBean into rows of the slidebar text layout, showing each
 * city's name. Edits to that list appear only after notifyDataSetChanged.
 */
package com.renvelor.brc.ui.management;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.renvelor.brc.bean.QMCityBean;

import java.util.ArrayList;

/** Plain list of the cities found by QMCitySearchActivity; the list is kept by reference. */
public class QMSearchAdapter extends BaseAdapter {
    private Context context;
    /**
     * Must be non-null; getCount reads its size directly.
     */
    private ArrayList<QMCityBean> items;

    public QMSearchAdapter(Context context, ArrayList<QMCityBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // The same object getCityBean returns, typed as Object for the adapter contract.
        return getCityBean(position);
    }

    public QMCityBean getCityBean(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so ids change when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused; only the text is rewritten.
        if (convertView == null) {
            // Inflated with the parent for layout params but not attached; the ListView attaches
            // it.
            convertView = LayoutInflater.from(context).inflate(R.layout.slidebar_text_item_layout, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.text)).setText(getCityBean(position).city);
        return convertView;
    }
}
