/*
 * List adapter over Device items that only writes each device's name into the door_name text view
 * of the row that QuickAdapter supplies.
 */
package com.belsalin.iot.iot_library.adapter.cat;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.adapter.QuickAdapter;
import com.belsalin.iot.iot_library.entity.Device;

import java.util.List;

public class IotBaiweiDoorLockAdapter extends QuickAdapter<Device> {
    public IotBaiweiDoorLockAdapter(Context mContext, int mLayoutId, List<Device> data) {
        super(mContext, mLayoutId, data);
    }

    @Override
    public View getItemView(int position, View convertView, ViewHolder holder) {
        TextView doorName = (TextView) holder.getView(R.id.door_name);
        // Concatenating with an empty string turns a null name into the text "null" instead of
        // passing null to setText.
        doorName.setText(""+data.get(position).getDeviceName());
        return convertView;
    }
}
