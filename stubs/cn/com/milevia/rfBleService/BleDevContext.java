// Stand-in for cn.com.milevia.rfBleService.BleDevContext of the milevia Bluetooth door-key SDK (not served here):
// one door controller seen in a scan.
package cn.com.milevia.rfBleService;

public class BleDevContext {

    /** The controller's 9-byte code. */
    public byte[] mac = new byte[9];
    public int rssi;
}
