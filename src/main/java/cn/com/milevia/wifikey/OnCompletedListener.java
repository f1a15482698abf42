/*
 * Callback through which the door exchange reports its single final result.
 */
package cn.com.milevia.wifikey;

/** Told once per openDoor how it ended: 0 the door opened, otherwise the state it stopped in (1 Wi-Fi off, 2 connecting, 3 login, 4 sending). */
public interface OnCompletedListener {
	void OnCompleted(int status);
}
