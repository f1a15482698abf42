/*
 * Lists houses in a selection popup, one text row per house showing its project name, with the
 * default house highlighted. Rows are recycled through a holder kept in the view's tag; getView
 * inflates a new row only when no row is supplied for reuse.
 */
package com.renvelor.brc.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.renvelor.brc.bean.EhecdHouse;

import java.util.List;

/**
 * 弹出选择房屋的Adapter
 */
public class HomePopHouseAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The caller's list is kept by reference, so the count and the rows follow that list, and
     * changes to it need notifyDataSetChanged to show.
     */
    private List<EhecdHouse> ehecdHouses;

    public HomePopHouseAdapter(Context context, List<EhecdHouse> houses) {

        this.mContext = context;
        this.ehecdHouses = houses;
    }


    @Override
    public int getCount() {
        return ehecdHouses.size();
    }

    @Override
    public Object getItem(int position) {
        return ehecdHouses.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            ViewHoder hoder = new ViewHoder();
            // Inflated with a null parent, so layout params on the root of home_house_item are not
            // applied.
            View view = LayoutInflater.from(mContext).inflate(R.layout.home_house_item, null);
            hoder.tv_home_house = view.findViewById(R.id.tv_home_house);
            view.setTag(hoder);
            convertView = view;
        }

        ViewHoder hoder = (ViewHoder) convertView.getTag();
        hoder.tv_home_house.setText(ehecdHouses.get(position).projectName);

        // A defRes of "0" marks the default house, drawn in teal, and every other house is dark
        // grey. The color is set on each bind, so a recycled row never keeps a previous highlight.
        if ("0".equals(ehecdHouses.get(position).defRes)) {
            hoder.tv_home_house.setTextColor(Color.parseColor("#2BB2C1"));
        } else {
            hoder.tv_home_house.setTextColor(Color.parseColor("#333333"));
        }


        return convertView;
    }


    class ViewHoder {

        public TextView tv_home_house;

    }

}
