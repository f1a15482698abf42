/*
 * Adds nothing to ArrayAdapter, which fills the given layout and requires it to be a TextView when
 * no field id is passed.
 */
package com.peldelia.adapter.SettingPageAdapter;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * Option rows of the device management menu; each row layout is a single TextView.
 */
public class DeviceManageGroupdapter extends ArrayAdapter<String> {
    public DeviceManageGroupdapter(Context context, int resource, String[] options) {
        super(context, resource, options);
    }
}
