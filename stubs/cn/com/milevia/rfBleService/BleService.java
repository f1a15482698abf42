// Stand-in for cn.com.milevia.rfBleService.BleService of the milevia Bluetooth door-key SDK (not served here).
package cn.com.milevia.rfBleService;

public class BleService {
}
