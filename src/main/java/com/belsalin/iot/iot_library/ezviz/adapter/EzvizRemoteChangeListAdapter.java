/*
 * Binds each TenantDevicesModelData to a row in BaseQuickAdapter's convert callback, showing a
 * location path, a nickname, a device ID and an online/offline badge. The layout comes from the
 * resource id passed to the constructor, so it must contain every view id that convert looks up.
 * Every text field is written in every case, blank or as a bare prefix when the value is empty. A
 * recycled row therefore never keeps text from an earlier item.
 */
package com.belsalin.iot.iot_library.ezviz.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.camera.entity.TenantDevicesModelData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class EzvizRemoteChangeListAdapter extends BaseQuickAdapter<TenantDevicesModelData, BaseViewHolder> {
    Context context;

    /**
     * BaseQuickAdapter inflates this layout for every row.
     */
    public EzvizRemoteChangeListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, TenantDevicesModelData item) {
        TextView list_device_number = helper.getView(R.id.remote_list_tv_location);
        TextView list_device_status = helper.getView(R.id.remote_list_tv_devicearea);
        TextView list_device_region = helper.getView(R.id.remote_list_tv_deviceid);
        TextView list_device_contorl = helper.getView(R.id.list_device_status);
        ImageView item_icon = helper.getView(R.id.remote_list_arrow);

        // The location prefix is always shown; the space path is added after it only when the path
        // is non-empty.
        if (!TextUtils.isEmpty(item.getSpaceNamePath())) {
            helper.setText(R.id.remote_list_tv_location, "位置：" + item.getSpaceNamePath());
        } else {
            helper.setText(R.id.remote_list_tv_location, "位置：");
        }
        if (!TextUtils.isEmpty(item.getNickName())) {
            helper.setText(R.id.remote_list_tv_devicearea, item.getNickName());
        } else {
            helper.setText(R.id.remote_list_tv_devicearea, "");
        }
        if (!TextUtils.isEmpty(item.getIotId())) {
            helper.setText(R.id.remote_list_tv_deviceid, "设备ID：" + item.getIotId());
        } else {
            helper.setText(R.id.remote_list_tv_deviceid, "");
        }

        // Status is a string in this model, and only exactly "1" counts as online. Null, "0" or
        // any other text falls into the offline branch. mContext is BaseQuickAdapter's context and
        // is used here to resolve colours.
        if ("1".equals(item.getStatus())) {
            list_device_contorl.setText("设备在线");
            list_device_contorl.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            list_device_contorl.setBackgroundResource(R.mipmap.device_status_online);

            // Both branches also recolour the nickname view, dark when online and gray when
            // offline, so its colour follows the badge.
            list_device_status.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
        } else {
            list_device_contorl.setText("设备离线");
            list_device_contorl.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray));
            list_device_contorl.setBackgroundResource(R.mipmap.device_status_offline);

            list_device_status.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray));
        }
    }

}
