/*
 * Opens a non-blocking connection from this device to a fixed host and port, but only when Wi-Fi
 * is enabled, and reports the outcome to the registered OnCompletedListener as a state code. One
 * shared instance does this. Before connecting, openDoor reads the Wi-Fi MAC address once into six
 * bytes. It then hands this object and a new NioChannel to a ConnectHandler and starts
 * NioConnector. The package-visible fields (status, send buffer, token, random bytes, retry count,
 * result flag) are reachable by other classes in the package, including the handler. findFrame
 * picks the reply meant for this device's MAC out of received bytes.
 */
package cn.com.milevia.wifikey;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import cn.com.milevia.wifikey.Nio.NioConnector;
import cn.com.milevia.wifikey.Nio.NioChannel;

import java.io.IOException;
import java.util.Random;

public class RfWifiKey {

	/**
	 * Created lazily by getKey and then returned on every later call.
	 */
	private static RfWifiKey sInstance = null;

	final static long TIMEOUT_MS = 300;

	static int SUCCESS = 0;
	private final static int FRAME_SIZE = 9;
	private static int STATE_IDLE = 0x01;
	private static int STATE_CONNECTING = 0x02;
	static int STATE_LOGIN = 0x03;
	static int STATE_SENDING = 0x04;
	static int STATE_DONE = 0x05;

	private NioConnector connection;
	OnCompletedListener listener;

	private String macString = "";
	private String ssid;
	private String password;
	/**
	 * Filled by checkWifiAndLoadMac; findFrame compares reply bytes against it.
	 */
	byte[] macBytes = new byte[6];
	private String host = "192.168.5.1";
	private int port = 6500;

	byte commandType = 0x00;
	byte[] sendBuffer = new byte[FRAME_SIZE];

	byte[] tokenBytes = new byte[4];

	/**
	 * One random int per instance, split big-endian below; for example 0x12345678 gives {0x12,
	 * 0x34, 0x56, 0x78}.
	 */
	private int randomSeed = new Random().nextInt();
	byte[] randomBytes = {(byte) (randomSeed >>> 24),(byte) (randomSeed >> 16),(byte) (randomSeed >> 8),(byte) (randomSeed & 0xff),};

	int retryCount = 10;
	Boolean resultFlag = false;

	/**
	 * Starts idle, is set to connecting just before connect, and is the value passed to the
	 * listener on early failure.
	 */
	int status = STATE_IDLE;

	private RfWifiKey() {

	}

	public static RfWifiKey getKey() {
		if (sInstance == null) {
			sInstance = new RfWifiKey();
		}
		return sInstance;
	}

	/**
	 * A call made while a connection is still open is ignored, so only one attempt runs at a time.
	 */
	public void openDoor(Context context, int count) {
		if (connection != null && connection.isConnected()) {
			return;
		}
		retryCount = count;
		resultFlag = false;

		// Wi-Fi off returns 1, resets status to idle and reports that to the listener without
		// opening any socket.
		int error = checkWifiAndLoadMac(context);
		if (error != 0) {
			status = STATE_IDLE;
			if (listener != null) {
				listener.OnCompleted(status);
			}
			return;
		}
		NioChannel channel;
		try {
			channel = new NioChannel(); 
		} catch (IOException e1) { 
			e1.printStackTrace();
			if (listener != null) {
				listener.OnCompleted(status);
			}
			return;
		}
		ConnectHandler handler = new ConnectHandler(this, channel);
		status = STATE_CONNECTING;
		connection = new NioConnector(channel, handler);
		connection.connect(host, port); 
	}

	public void setOnCompletedListener(OnCompletedListener listener) {
		this.listener = listener;
	}

	/**
	 * 检查WiFi状态并读取本机MAC地址
	 * 
	 * @return 0:WiFi已开启, 1:WiFi未开启
	 */
	private int checkWifiAndLoadMac(Context context) {
		WifiManager mWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		if (mWifiManager.getWifiState() != WifiManager.WIFI_STATE_ENABLED) {
			return 1;
		}
		WifiInfo mWifiInfo = mWifiManager.getConnectionInfo();
		// The MAC string is parsed only on the first call and reused after that.
		if (macString.equals("")) {
			macString = mWifiInfo.getMacAddress();
			String[] temp = macString.split(":");
			for (int i = 0; i < temp.length; i++) {
				char[] c = temp[i].toCharArray();
				// Converts two hex characters to a byte: digits subtract '0' (48), and lowercase
				// letters subtract 87, so 'a' (97) becomes 10; "1a" gives 1*16+10 = 26.
				macBytes[i] = (byte) ((c[0] > '9' ? (c[0] - 87) : (c[0] - 48)) * 16 + (c[1] > '9' ? (c[1] - 87) : (c[1] - 48)));
			}
		}
		return 0;
	}

	/**
	 * Walks frames laid end to end and returns the offset of the first one whose bytes 3 to 8
	 * equal macBytes, or -1.
	 */
	int findFrame(byte[] data) {
		int start = -1;
		int i = 0;
		while (i < data.length) {
			// Stops when fewer than 11 bytes remain or the two fixed header bytes differ.
			if (data.length - i < 11 || data[i] != (byte) 0xFE || data[i + 1] != 0x01) {
				return start;
			}
			int length = data[i + 2] & 0xff;
			// A zero length would leave i unchanged and loop forever, so it ends the search.
			if (length == 0) {
				return start;
			}
			if (data[i + 3] == macBytes[0] && data[i + 4] == macBytes[1]
					&& data[i + 5] == macBytes[2]
					&& data[i + 6] == macBytes[3]
					&& data[i + 7] == macBytes[4]
					&& data[i + 8] == macBytes[5]) {
				return i;
			}
			// Skips by the frame's own length byte; for example, a non-matching frame with length
			// 11 at offset 0 moves the check to offset 11.
			i += length;
		}
		return start;
	}

}
