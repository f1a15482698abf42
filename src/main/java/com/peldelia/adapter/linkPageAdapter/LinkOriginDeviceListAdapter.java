/*
 * Shows a device list with one checkbox per device and reads the checked states back. Each
 * position's view is built once and cached in lmap, ignoring convertView, so a checkbox keeps the
 * state the user set for as long as the cache lives. The initial states come from the array given
 * to addAll, and getCheckedItem writes the current states back into that same array.
 * clearAndAddAll empties the cache so that new data gets new views.
 */
package com.peldelia.adapter.linkPageAdapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.peldelia.adapter.AbstractAdapter;
import com.peldelia.bean.DeviceModel;

import java.util.List;

/**
 * 选择源设备列表
 *
 */
public class LinkOriginDeviceListAdapter extends AbstractAdapter<DeviceModel> {

    /**
     * Must have at least as many entries as the data list, since getView and getCheckedItem index
     * it by position.
     */
    private boolean[] checkedItem;

    SparseArray<View> lmap = new SparseArray<View>();// 数据与视图的映射关系

    public LinkOriginDeviceListAdapter(Context context) {
        super(context);
    }

    /**
     * @param data 设备列表内容
     * @param checkedItem 布尔数组，标记是否选择当前设备，用于初始化列表
     */
    public void addAll(List<DeviceModel> data,boolean[] checkedItem) {
        if (data != null) {
            this.data.addAll(data);
        }
        this.checkedItem = checkedItem;
    }

    /**
     * 清除内容并添加新的设备
     * @param data 设备列表内容
     * @param checkedItem 初始的已选择设备
     */
    public void clearAndAddAll(List<DeviceModel> data,boolean[] checkedItem) {
        // Clearing the cache first stops views built for the old list from being returned for the
        // same positions.
        this.lmap.clear();
        this.data.clear();
        addAll(data,checkedItem);
    }

    /**
     * @return 获取选择的所有设备状态
     */
    public boolean[] getCheckedItem() {
        for (int i = 0; i < getCount(); i++) {
            // For a position never displayed this builds and caches its view with the initial
            // state, so the value copied back for it is unchanged.
            View view = getView(i, null, null);
            CheckBox checkBox = (CheckBox) view
                    .findViewById(R.id.chk_selectone);
            boolean isChecked = checkBox.isChecked();
            checkedItem[i] = isChecked;
        }
        return checkedItem;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final DeviceModel device = getItem(position);
        View contentView = null;
        TagHolder tag = null;
        if (lmap.get(position) == null) {

            contentView = inflate(R.layout.room_device_item);
            tag = new TagHolder();
            tag.mControlledName = (TextView) contentView
                    .findViewById(R.id.contact_name);
            tag.checkBox = (CheckBox) contentView.findViewById(R.id.chk_selectone);
            lmap.put(position, contentView);// 添加映射

            // 设置内容
            tag.mControlledName.setText(device.getDevice_name());
            tag.checkBox.setChecked(checkedItem[position]);
            contentView.setTag(tag);

        } else {
            contentView = lmap.get(position);
            tag = (TagHolder) contentView.getTag();
        }

        return contentView;
    }

    /**
     * 标签存放Item的容器类
     */
    class TagHolder {
        TextView mControlledName = null;
        CheckBox checkBox;
    }
}
