/*
 * Renders each PhotoTag in a SparseArray as a row showing the tag name with a colored left
 * drawable. Rows are looked up by index, not by key, and reuse the convert view without a holder.
 */
package com.belsalin.community.activity.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belsalin.community.model.PhotoTag;
import com.renvelor.brc.R;

public class PhotoTagListAdpater extends BaseAdapter {

    private final SparseArray<PhotoTag> tagArray;
    private final Context context;
    private final LayoutInflater inflater;

    public PhotoTagListAdpater(Context context, SparseArray<PhotoTag> tagArray) {
        this.tagArray = tagArray;
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return tagArray != null ? tagArray.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;
        if (view == null) {
            view = inflater.inflate(R.layout.item_photo_tag, null);
        }
        view.setTag(position);
        // valueAt takes an index from 0 to size()-1 in key order, so position picks the n-th tag,
        // not the tag whose key equals position.
        PhotoTag tag = tagArray.valueAt(position);
        TextView tagTv = (TextView) view.findViewById(R.id.item_tv_photo_tag);
        tagTv.setText(tag.getTypename());
        // 标签颜色为十六进制 RGB，补上不透明的 alpha
        GradientDrawable leftDrawable = (GradientDrawable) tagTv.getCompoundDrawables()[0];
        // For example, color "3366cc" parses to 0x3366cc and becomes 0xff3366cc; a non-hex color
        // throws NumberFormatException.
        leftDrawable.setColor(Integer.valueOf(tag.getColor(), 16) | 0xff000000);
        return view;
    }
}
