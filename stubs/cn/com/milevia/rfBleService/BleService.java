// Stand-in for cn.com.milevia.rfBleService.BleService of the milevia Bluetooth door-key SDK (not served here).
// It answers as the real key does with no door in range: a scan finds no door controller, and opening a
// door fails with ERROR_NO_DOOR through the OnCompletedListener.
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

        /** Takes the controller codes of the doors this user may open. */
        public void init(List<byte[]> whiteList) {
        }

        public void setOnCompletedListener(OnCompletedListener listener) {
            this.listener = listener;
        }

        public ArrayList<BleDevContext> getDiscoveredDevices() {
            return new ArrayList<>();
        }

        public ArrayList<BleDevContext> getScanedDev() {
            return getDiscoveredDevices();
        }

        public void openDoor(byte[] controllerSN, int timeoutSeconds) {
            openDoor(controllerSN, timeoutSeconds, null);
        }

        public void openDoor(final byte[] controllerSN, int timeoutSeconds, String key) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (listener != null) {
                    listener.OnCompleted(controllerSN, ERROR_NO_DOOR);
                }
            });
        }

        public void free() {
            listener = null;
        }
    }
}
