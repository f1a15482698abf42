// Stand-in for cn.com.milevia.rfBleService.BleService of the milevia Bluetooth door-key SDK (not served here).
// A door is a device: the stand-in answers as the doors the app looks for being in range and opening. A scan finds
// one controller for each code the app hands to init (its own door list), in range, and opening a door reports 0
// (opened) through the OnCompletedListener. There is no radio, picture or sound.
package cn.com.milevia.rfBleService;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BleService extends Service {

    /** Result code of an open that found no door controller in range. */
    public static final int ERROR_NO_DOOR = -1;

    /** Result code of a door that opened. */
    public static final int OPENED = 0;

    /** The signal a controller in range reports. */
    private static final int RSSI_IN_RANGE = -50;

    public class LocalBinder extends Binder {
        public BleService getService() {
            return BleService.this;
        }
    }

    private final IBinder binder = new LocalBinder();
    private final RfBleKey rfBleKey = new RfBleKey();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public RfBleKey getRfBleKey() {
        return rfBleKey;
    }

    public static class RfBleKey {

        private OnCompletedListener listener;
        private final List<byte[]> whiteList = new ArrayList<>();

        /** Takes the controller codes of the doors this user may open. */
        public void init(List<byte[]> whiteList) {
            this.whiteList.clear();
            for (byte[] code : whiteList) {
                if (code != null) {
                    this.whiteList.add(code);
                }
            }
        }

        public void setOnCompletedListener(OnCompletedListener listener) {
            this.listener = listener;
        }

        /** One controller in range for each code handed to init. */
        public ArrayList<BleDevContext> getDiscoveredDevices() {
            ArrayList<BleDevContext> found = new ArrayList<>();
            for (byte[] code : whiteList) {
                BleDevContext dev = new BleDevContext();
                System.arraycopy(code, 0, dev.mac, 0, Math.min(code.length, dev.mac.length));
                dev.rssi = RSSI_IN_RANGE;
                found.add(dev);
            }
            return found;
        }

        public ArrayList<BleDevContext> getScanedDev() {
            return getDiscoveredDevices();
        }

        public void openDoor(byte[] controllerSN, int timeoutSeconds) {
            openDoor(controllerSN, timeoutSeconds, null);
        }

        /** Opens a door handed to init; any other code finds no door. */
        public void openDoor(final byte[] controllerSN, int timeoutSeconds, String key) {
            boolean known = false;
            for (byte[] code : whiteList) {
                known |= java.util.Arrays.equals(code, controllerSN);
            }
            final int ret = known ? OPENED : ERROR_NO_DOOR;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (listener != null) {
                    listener.OnCompleted(controllerSN, ret);
                }
            });
        }

        public void free() {
            listener = null;
        }
    }
}
