/*
 * Supplies the rows of a popup menu list from an array of labels and an optional parallel array of
 * drawable ids, one row per label. getView inflates the layout given to the constructor for each
 * new row, caches its text, image and color-layout views in a ViewHolder tag, and colors the row
 * whose index equals selectedPosition teal, other rows black. setSelectedPosition only stores the
 * index, so the caller must redraw the list to show the change. getItem and getView first let
 * PatchProxy answer through changeQuickRedirect and return that answer when isSupported is set.
 */
package com.renvelor.brc.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PopMenuAdapter extends BaseAdapter {
    /**
     * Static hook read by PatchProxy.proxy; when it handles a call, the method returns the proxied
     * result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    Context context;
    String sArray[];
    /**
     * Drawable ids indexed like sArray; may be null, which leaves images untouched, but when
     * present it must be at least as long as sArray.
     */
    int iArray[];
    LayoutInflater inflater;
    /**
     * Layout resource for each row; it must contain views with ids textview, imageview and
     * colorlayout of the types getView casts them to.
     */
    private int Id;
    /**
     * -1 highlights no row, since list positions start at 0.
     */
    private int selectedPosition = -1;// 选中的位置
    int last_item;

    /**
     * Only the inflater is derived from context; the arrays are kept by reference.
     */
    public PopMenuAdapter(Context context, int Id, String[] sArray,
                          int[] iArray) {
        this.Id = Id;
        this.sArray = sArray;
        this.iArray = iArray;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // One row per label, so sArray must not be null.
        return sArray.length;
    }

    @Override
    public Object getItem(int position) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 177, new Class[]{Integer.TYPE}, Object.class);
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result;
        }
        // Returns the boxed position itself, not the label at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 178, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (patchProxyResult.isSupported) {
            return (View) patchProxyResult.result;
        }
        ViewHolder viewHolder = null;
        // A view is inflated only when the list has none to recycle; otherwise the holder stored
        // in its tag is reused, so findViewById runs once per row view.
        if (convertView == null) {
            convertView = inflater.inflate(Id, null);
            viewHolder = new ViewHolder();
            viewHolder.textView = (TextView) convertView
                    .findViewById(R.id.textview);
            viewHolder.imageView = (ImageView) convertView
                    .findViewById(R.id.imageview);
            viewHolder.layout = (LinearLayout) convertView
                    .findViewById(R.id.colorlayout);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Example: after setSelectedPosition(2), row 2 shows teal text and rows 0, 1 and 3 show
        // black text on a transparent background.
        if (selectedPosition == position) {
            viewHolder.textView.setText(sArray[position]);
            viewHolder.textView.setTextColor((Color.parseColor("#2bb2c1")));

        } else {

            // Recycled views can arrive from any row, so every unselected row resets its
            // background and text color here.
            viewHolder.layout.setBackgroundColor(Color.TRANSPARENT);
            viewHolder.textView.setText(sArray[position]);
            viewHolder.textView.setTextColor((Color.BLACK));
        }
        // The drawable is applied as the ImageView background, not as its image source.
        if (iArray != null) {
            viewHolder.imageView.setBackgroundResource(iArray[position]);
        }
        return convertView;
    }

    public static class ViewHolder {
        public TextView textView;
        public ImageView imageView;
        public LinearLayout layout;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }
}
