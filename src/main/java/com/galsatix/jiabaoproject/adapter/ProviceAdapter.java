/*
 * Adapter over a fixed array of province strings, showing one text view per cell. Views are
 * inflated once and reused through a holder stored in the view's tag. Text colour is chosen when a
 * view is first inflated, and an empty entry is hidden but keeps its place. The selection position
 * can be stored through setSeclection.
 */
package com.galsatix.jiabaoproject.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.galsatix.jiabaoproject.utils.ArrayUtils;
import com.galsatix.jiabaoproject.utils.StringUtils;

public class ProviceAdapter extends BaseAdapter {

    private String[] mProvinceStrs;
    private Context mContext;
    private int mSelectionPosition = 0;
    private boolean isChange = false;

    public ProviceAdapter(Context context, String[] provinceStrs) {
        this.mContext = context;
        this.mProvinceStrs = provinceStrs;
    }

    @Override
    public int getCount() {
        // ArrayUtils.isEmpty decides the empty case. Otherwise the count is the array length,
        // which bounds the positions passed to getItem and getView.
        if (ArrayUtils.isEmpty(mProvinceStrs)) {
            return 0;
        }
        return mProvinceStrs.length;
    }

    /**
     * There is no bounds check here, so the position must be below getCount.
     */
    @Override
    public Object getItem(int position) {
        return mProvinceStrs[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setSeclection(int position) {
        mSelectionPosition = position;
    }



    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // With a null root, the inflated row ignores any layout parameters from its parent.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.view_popup_window_province_new, null);
            holder.mTvProvince = (TextView) convertView.findViewById(R.id.btn_privice);
            convertView.setTag(holder);
            // Colour is applied only on first inflation and only for arrays longer than 33
            // entries. Positions 0–9 and 34 onward get one colour, and 10–33 get another. A reused
            // view keeps the colour of the position it was inflated for.
            if (mProvinceStrs.length > 33){
                if (position < 10) {
                    holder.mTvProvince.setTextColor(Color.parseColor("#00afd1"));
                } else if (position > 9 && position < 34) {
                    holder.mTvProvince.setTextColor(Color.parseColor("#222222"));
                } else {
                    holder.mTvProvince.setTextColor(Color.parseColor("#00afd1"));
                }
            }

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Empty entries become INVISIBLE rather than GONE, so blank cells still hold their slot.
        // Visibility is set in both branches so a reused view does not stay hidden.
        if (!StringUtils.isEmpty(mProvinceStrs[position].toString())) {
            holder.mTvProvince.setVisibility(View.VISIBLE);
            holder.mTvProvince.setText(mProvinceStrs[position].toString());
        } else {
            holder.mTvProvince.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    /**
     * Stored in the row's tag, so findViewById runs once per inflated view.
     */
    class ViewHolder {
        public TextView mTvProvince;
    }

}
