/*
 * Filters repeated discovery reports down to devices not yet seen.
 */
package com.belsalin.iot.iot_library.util.devicebind;

import com.belsalin.iot.iot_library.entity.LocalDevice;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Keeps the devices found on the local network during one discovery: each one is passed on once,
 * however often discovery reports it, until reset.
 */
public class LocalDeviceBusiness {
    private final OnDeviceFilterCompletedListener listener;
    private final Set<String> known = new HashSet<>();

    public LocalDeviceBusiness(OnDeviceFilterCompletedListener listener) {
        this.listener = listener;
    }

    /**
     * Call before a new discovery so that every device is reported again.
     */
    public void reset() {
        known.clear();
    }

    public void add(String groupId, List<LocalDevice> devices) {
        List<LocalDevice> result = new ArrayList<>();
        for (LocalDevice device : devices) {
            // The key is productKey/deviceName, and HashSet.add returns false for a repeat:
            // reports [A,B] then [B,C] pass on [A,B] and then [C].
            if (known.add(device.productKey + "/" + device.deviceName)) {
                result.add(device);
            }
        }
        // The listener is not called when nothing is new.
        if (!result.isEmpty()) {
            listener.onDeviceFilterCompleted(result);
        }
    }
}
