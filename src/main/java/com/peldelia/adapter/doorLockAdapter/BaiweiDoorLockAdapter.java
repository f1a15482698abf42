/*
 * Binds a list of devices to rows through QuickAdapter, each row's door_name text showing that
 * device's name.
 */
package com.peldelia.adapter.doorLockAdapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belsalin.iot.iot_library.adapter.QuickAdapter;
import com.belsalin.iot.iot_library.entity.Device;
import com.renvelor.brc.R;

import java.util.List;

public class BaiweiDoorLockAdapter extends QuickAdapter<Device> {

    public BaiweiDoorLockAdapter(Context context, int layoutId, List<Device> data) {
        super(context, layoutId, data);
    }

    @Override
    public View getItemView(int position, View convertView, ViewHolder holder) {
        TextView tvDoorNameBW = (TextView) holder.getView(R.id.door_name);
        // Appending "" turns a null name into the text "null".
        tvDoorNameBW.setText(data.get(position).getDeviceName() + "");
        return convertView;
    }
}
