package com.belsalin.iot.iot_library.util.devicebind;

import android.support.v4.app.Fragment;

/**
 * The page shown while a device is being bound (the activity keeps it for its back stack).
 */
public class DeviceBindFragment extends Fragment {
}
