/*
 * ListView adapter for a house picker. Each row shows the house name and, under it, a project name
 * looked up in the shared RequestDatas.brcHouses list by matching the house id against each
 * entry's external house id. Rows are inflated once and reused through a ViewHoder kept in the
 * view's tag. When the shared list is null or empty, or no match has a non-empty project name, the
 * row shows 未知.
 */
package com.belsalin.iot.iot_library.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.entity.BrcHouseInfo;
import com.belsalin.iot.iot_library.entity.House;
import com.belsalin.iot.iot_library.util.RequestDatas;

import java.util.List;

public class HomePopHouseAdapter extends BaseAdapter {

    private Context mContext;
    private List<House> mHouses;

    public HomePopHouseAdapter(Context context, List<House> houses) {
        this.mContext = context;
        this.mHouses = houses;
    }

    @Override
    public int getCount() {
        return mHouses.size();
    }

    @Override
    public Object getItem(int position) {
        return mHouses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHoder hoder;
        String projectName = "未知";
        // Inflating with a null parent makes the layout's root layout params go unused. The child
        // views are looked up once and cached in the tag, so reused rows skip findViewById.
        if (convertView == null) {
            hoder = new ViewHoder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.home_house_item_1, null);
            hoder.tv_home_house = (TextView) convertView.findViewById(R.id.tv_home_house);
            hoder.projectNameTV = (TextView) convertView.findViewById(R.id.projectNameTV);
            convertView.setTag(hoder);
        } else {
            hoder = (ViewHoder) convertView.getTag();
        }
        hoder.tv_home_house.setText(mHouses.get(position).getHouseName());
        if (RequestDatas.brcHouses != null && RequestDatas.brcHouses.size() > 0) {
            // The first match with a non-empty project name sets it and returns at once. A match
            // with an empty name keeps scanning, so a later entry with the same id can still
            // supply the name.
            for (BrcHouseInfo brcHouseInfo : RequestDatas.brcHouses) {
                String houseId = mHouses.get(position).getHouseId();
                if (houseId != null && houseId.equals(brcHouseInfo.getExternalHouseId())) {
                    if (!TextUtils.isEmpty(brcHouseInfo.getProjectName())) {
                        projectName = brcHouseInfo.getProjectName();
                        hoder.projectNameTV.setText(projectName);
                        // All three exit paths set the same dark grey text colour, so the colour
                        // never depends on the lookup result.
                        hoder.tv_home_house.setTextColor(Color.parseColor("#333333"));
                        return convertView;
                    }
                }
            }
            hoder.projectNameTV.setText(projectName);
            hoder.tv_home_house.setTextColor(Color.parseColor("#333333"));
            return convertView;
        }
        hoder.projectNameTV.setText(projectName);
        hoder.tv_home_house.setTextColor(Color.parseColor("#333333"));
        return convertView;
    }

    class ViewHoder {
        public TextView tv_home_house;
        public TextView projectNameTV;
    }
}
