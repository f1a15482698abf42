/*
 * An eagerly created singleton keeps an in-memory map from serial to verify code. Both methods
 * synchronize on the instance, so reads and writes from different threads are serialized. Nothing
 * is persisted, so the codes are lost when the process ends.
 */
package com.belsalin.iot.iot_library.ezviz.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * The verify codes of the Ezviz cameras entered or scanned during this run, by serial.
 */
public class DataManager {
    private static final DataManager INSTANCE = new DataManager();
    private final Map<String, String> verifyCodes = new HashMap<>();

    public static DataManager getInstance() {
        return INSTANCE;
    }

    public synchronized String getDeviceSerialVerifyCode(String serial) {
        // Null for a serial that was never set or was removed.
        return verifyCodes.get(serial);
    }

    /**
     * A null code forgets the serial's code.
     */
    public synchronized void setDeviceSerialVerifyCode(String serial, String code) {
        if (code == null) {
            verifyCodes.remove(serial);
        } else {
            verifyCodes.put(serial, code);
        }
    }
}
