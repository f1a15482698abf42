/*
 * Binds houses to list rows. Each row shows the house name and, when the optional BrcHouseInfo
 * list given at construction holds an entry with the same external house id, that entry's project
 * name, added-service end date and device count. Without that list, only the name fields are set.
 */
package com.belsalin.iot.iot_library.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.entity.BrcHouseInfo;
import com.belsalin.iot.iot_library.entity.House;

import java.util.List;

public class HouseAdapter extends QuickAdapter<House> {
    /**
     * Stays null when the three-argument constructor is used, which skips the project lookup
     * entirely.
     */
    private List<BrcHouseInfo> houseInfos;

    public HouseAdapter(Context context, int layoutId, List<House> data) {
        super(context, layoutId, data);
    }

    public HouseAdapter(Context context, int layoutId, List<House> data, List<BrcHouseInfo> houseInfos) {
        this(context, layoutId, data);
        this.houseInfos = houseInfos;
    }

    @Override
    public View getItemView(int position, View convertView, ViewHolder holder) {
        TextView houseNameTV = (TextView) holder.getView(R.id.tv_house_name);
        TextView houseNoTV = (TextView) holder.getView(R.id.tv_house_no);
        TextView deviceNumTV = (TextView) holder.getView(R.id.tv_device_num);
        TextView endTimeTV = (TextView) holder.getView(R.id.tv_end_time);
        TextView addServiceTitleTV = (TextView) holder.getView(R.id.tv_add_service_title);
        House house = data.get(position);
        if (house != null) {
            // houseNameTV starts with the house name and is replaced by the project name when a
            // matching entry has one; houseNoTV keeps the house name. An empty house name leaves
            // both views untouched.
            if (!TextUtils.isEmpty(house.getHouseName())) {
                houseNoTV.setText(house.getHouseName());
                houseNameTV.setText(house.getHouseName());
            }
            String houseId = house.getHouseId();
            // Each non-matching entry clears the device count and end time and hides the service
            // title before the loop moves on. The first match fills these in and returns, so later
            // entries are never examined. If nothing matches, the cleared state stays. With an
            // empty list nothing is cleared.
            if (houseInfos != null) {
                for (int i = 0; i < houseInfos.size(); i++) {
                    BrcHouseInfo brcHouseInfo = houseInfos.get(i);
                    if (!TextUtils.isEmpty(houseId) && brcHouseInfo != null
                            && houseId.equals(brcHouseInfo.getExternalHouseId())) {
                        if (!TextUtils.isEmpty(brcHouseInfo.getProjectName())) {
                            houseNameTV.setText(brcHouseInfo.getProjectName());
                        }
                        if (brcHouseInfo.isAddedService()) {
                            String endDate = brcHouseInfo.getAddedServiceEndDate();
                            // Only the first 10 characters are shown, so a value shaped like
                            // yyyy-MM-dd HH:mm:ss becomes yyyy-MM-dd. A value of 10 characters or
                            // fewer leaves endTimeTV unchanged.
                            if (!TextUtils.isEmpty(endDate) && endDate.length() > 10) {
                                String endDate10 = endDate.substring(0, 10);
                                endTimeTV.setText(String.format(convertView.getContext().getResources()
                                        .getString(R.string.user_add_service_end_time), endDate10));
                            }
                        } else {
                            endTimeTV.setText(convertView.getContext().getResources().getString(R.string.user_add_service_close));
                        }
                        addServiceTitleTV.setVisibility(View.VISIBLE);
                        int deviceNum = brcHouseInfo.getDeviceQuantity();
                        // A zero or negative device quantity is shown as 0.
                        if (deviceNum > 0) {
                            deviceNumTV.setText(String.format(convertView.getContext().getResources()
                                    .getString(R.string.house_device_num), brcHouseInfo.getDeviceQuantity()));
                        } else {
                            deviceNumTV.setText(String.format(convertView.getContext().getResources()
                                    .getString(R.string.house_device_num), 0));
                        }
                        return convertView;
                    } else {
                        deviceNumTV.setText("");
                        addServiceTitleTV.setVisibility(View.GONE);
                        endTimeTV.setText("");
                    }
                }
                return convertView;
            }
        }
        return convertView;
    }
}
