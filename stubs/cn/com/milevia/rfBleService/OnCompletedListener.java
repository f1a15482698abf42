// Stand-in for cn.com.milevia.rfBleService.OnCompletedListener of the milevia Bluetooth door-key SDK (not served here).
package cn.com.milevia.rfBleService;

public interface OnCompletedListener {

    /** ret is 0 when the door opened. */
    void OnCompleted(byte[] controllerSN, int ret);
}
