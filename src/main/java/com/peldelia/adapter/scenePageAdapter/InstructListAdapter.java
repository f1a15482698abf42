/*
 * Shows each DeviceModelCMDList as a one-line row holding its getName(), reusing recycled rows.
 */
package com.peldelia.adapter.scenePageAdapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belsalin.iot.iot_library.camera.entity.DeviceModelCMDList;
import com.peldelia.adapter.AbstractAdapter;

/**
 * Names of the learnt commands of a device, one per row, to pick one for a scene, timer or linkage.
 */
public class InstructListAdapter extends AbstractAdapter<DeviceModelCMDList> {
    public InstructListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // simple_list_item_1's root is a TextView, so the command name is set on the row
            // itself.
            convertView = inflate(android.R.layout.simple_list_item_1);
        }
        ((TextView) convertView).setText(getItem(position).getName());
        return convertView;
    }
}
