/*
 * Supplies the rows of a second-level popup menu: the labels in fItem[ps], the inner array of a
 * two-level label table chosen by the parent position given to the constructor. getView reuses row
 * views through a ViewHolder tag and marks the row at selectedPosition with red text on a light
 * gray background, resetting every other row to black on transparent. setSelectedPosition only
 * stores the index, so the list must be redrawn afterwards. getItem and getView first let
 * PatchProxy answer through changeQuickRedirect and return that result when isSupported is set.
 */
package com.renvelor.brc.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PopMenuSubAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    Context context;
    /**
     * One inner label array per parent item; inner arrays may differ in length.
     */
    String fItem[][];
    LayoutInflater layoutInflater;
    private int Id;
    /**
     * Public, so a caller can switch to another parent's entries by assigning it and redrawing.
     * Example: with fItem {{"a","b"},{"c","d","e"}} and ps 1, getCount returns 3 and row 0 shows
     * "c".
     */
    public int ps;
    /**
     * -1 highlights no row.
     */
    private int selectedPosition = -1;// 选中的位置

    public PopMenuSubAdapter(Context context, int Id, String[][] fItem,
                             int parentPosition) {
        this.Id = Id;
        this.fItem = fItem;
        // The inflater comes from the system service; the context itself is not kept.
        layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.ps = parentPosition;
    }

    @Override
    public int getCount() {
        // ps must be a valid index into fItem, or this throws.
        return fItem[ps].length;
    }

    @Override
    public Object getItem(int position) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 179, new Class[]{Integer.TYPE}, Object.class);
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result;
        }
        // Returns the boxed position, not the label.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 180, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (patchProxyResult.isSupported) {
            return (View) patchProxyResult.result;
        }
        ViewHolder viewHolder = null;
        if (convertView == null) {
            // Inflated without a parent, so the layout's root layout params are not applied; the
            // layout must contain l_layout and textview.
            convertView = layoutInflater.inflate(Id, null);
            viewHolder = new ViewHolder();
            viewHolder.layout = (LinearLayout) convertView
                    .findViewById(R.id.l_layout);
            viewHolder.textView = (TextView) convertView
                    .findViewById(R.id.textview);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Example: after setSelectedPosition(0), row 0 is red on light gray and all later rows
        // black on transparent.
        if (selectedPosition == position) {
            viewHolder.textView.setTextColor(Color.RED);// 设置选中或者点击到的item的背景色
            viewHolder.textView.setText(fItem[ps][position]);
            viewHolder.layout.setBackgroundColor(Color.LTGRAY);

        } else {
            // Recycled views may still carry the highlight from an earlier row, so both colors are
            // reset here.
            viewHolder.textView.setText(fItem[ps][position]);
            viewHolder.textView.setTextColor(Color.BLACK);
            viewHolder.layout.setBackgroundColor(Color.TRANSPARENT);
        }
        return convertView;
    }

    public static class ViewHolder {
        public TextView textView;
        public LinearLayout layout;
    }

    /**
     * Stores the index only; nothing is redrawn until the adapter is notified.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

}
