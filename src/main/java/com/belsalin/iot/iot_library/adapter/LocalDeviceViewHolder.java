/*
 * Binds a LocalDevice to a row that shows "productName-deviceName" and wires the row's add button
 * to the device config route through the router. When tapped, the group id given at construction
 * and the device's product key, name, token and source go into a Bundle. The route is then opened
 * for result from the row's context with request code 4098.
 */
package com.belsalin.iot.iot_library.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.aliyun.iot.aep.component.router.Router;
import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.entity.LocalDevice;

public class LocalDeviceViewHolder extends SettableViewHolder {
    public static final String PLUGIN_ID_DEVICE_CONFIG = "link://router/connectConfig";
    TextView name;
    View action;
    private final String groupId;

    public LocalDeviceViewHolder(View itemView, final String groupId) {
        super(itemView);
        this.groupId = groupId;
        name = (TextView) itemView.findViewById(R.id.deviceadd_category_list_local_device_name_tv);
        action = itemView.findViewById(R.id.deviceadd_category_list_local_device_add_fl);
    }

    @Override
    public void setData(Object data, int b, int c) {
        // Data that is not a LocalDevice, including null, leaves the row unchanged, including any
        // click listener set earlier.
        if (!(data instanceof LocalDevice)) {
            return;
        }

        final LocalDevice localDevice = (LocalDevice) data;

        name.setText(localDevice.productName + "-" + localDevice.deviceName);
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("groupId", groupId);
                bundle.putString("productKey", localDevice.productKey);
                bundle.putString("deviceName", localDevice.deviceName);
                bundle.putString("token", localDevice.token);
                bundle.putString("addDeviceFrom", localDevice.addDeviceFrom);

                // The view's context must be an Activity, otherwise this cast throws
                // ClassCastException.
                Activity activity = (Activity) v.getContext();
                Router.getInstance().toUrlForResult(activity, PLUGIN_ID_DEVICE_CONFIG, 4098, bundle);
            }
        });
    }
}
