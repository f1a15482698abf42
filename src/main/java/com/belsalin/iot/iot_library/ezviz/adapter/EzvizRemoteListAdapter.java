/*
 * Uses the same row ids and badge logic as the tenant-device list, but reads
 * RemoteDeviceModelData: the IoT name as location, the device name, the device ID and the
 * online/offline status. All binding happens in BaseQuickAdapter's convert callback. Each field is
 * written every time, blank or as a bare prefix when the value is empty, so a reused row carries
 * nothing over from the previous item.
 */
package com.belsalin.iot.iot_library.ezviz.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.camera.entity.RemoteDeviceModelData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class EzvizRemoteListAdapter extends BaseQuickAdapter<RemoteDeviceModelData, BaseViewHolder> {
    Context context;

    /**
     * BaseQuickAdapter inflates this resource id for each row, so it must contain the ids that
     * convert looks up.
     */
    public EzvizRemoteListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, RemoteDeviceModelData item) {
        TextView list_device_number = helper.getView(R.id.remote_list_tv_location);
        TextView list_device_status = helper.getView(R.id.remote_list_tv_devicearea);
        TextView list_device_region = helper.getView(R.id.remote_list_tv_deviceid);
        TextView list_device_contorl = helper.getView(R.id.list_device_status);
        ImageView item_icon = helper.getView(R.id.remote_list_arrow);

        // The location line uses getIotName here, not a space path; an empty name leaves only the
        // prefix.
        if (!TextUtils.isEmpty(item.getIotName())) {
            helper.setText(R.id.remote_list_tv_location, "位置：" + item.getIotName());
        } else {
            helper.setText(R.id.remote_list_tv_location, "位置：");
        }
        if (!TextUtils.isEmpty(item.getDeviceName())) {
            helper.setText(R.id.remote_list_tv_devicearea, item.getDeviceName());
        } else {
            helper.setText(R.id.remote_list_tv_devicearea, "");
        }
        if (!TextUtils.isEmpty(item.getIotId())) {
            helper.setText(R.id.remote_list_tv_deviceid, "设备ID：" + item.getIotId());
        } else {
            helper.setText(R.id.remote_list_tv_deviceid, "");
        }

        // Status is numeric in this model. Exactly 1 shows the white online badge; any other
        // value, for example 0, shows the gray offline badge.
        if (1 == item.getStatus()) {
            list_device_contorl.setText("设备在线");
            list_device_contorl.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            list_device_contorl.setBackgroundResource(R.mipmap.device_status_online);

            // The device-name view is recoloured as well, dark for online and gray for offline.
            list_device_status.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
        } else {
            list_device_contorl.setText("设备离线");
            list_device_contorl.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray));
            list_device_contorl.setBackgroundResource(R.mipmap.device_status_offline);

            list_device_status.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray));
        }
    }

}
