/*
 * Keeps one process-wide manager that discovers devices, opens TCP connections to them and passes
 * their events to a single delegate. Search results and connection callbacks arrive on worker
 * threads. Each one is turned into an app-private broadcast and caught by one of two receivers
 * registered on the construction context; the receiver then updates the MAC-keyed device map and
 * calls the delegate. Every send, remove and clear finds its connection through that map. exit()
 * unregisters the receivers, closes all connections and drops the singleton, so the next
 * getIOTCommInstance builds a new instance and registers afresh.
 */
package com.valletor.iotcommunication;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.valletor.iotcommunication.bean.BaseConnect;
import com.valletor.iotcommunication.bean.ErrorInfo;
import com.valletor.iotcommunication.bean.LocalConnect;
import com.valletor.iotcommunication.bean.RemoteConnect;
import com.valletor.iotcommunication.bean.UsrDevice;
import com.valletor.iotcommunication.search.IotSearch;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class IOTComm {

	private final String TAG = IOTComm.class.getSimpleName();
	/**
	 * Keyed by device MAC. Holds devices found by search and devices connected through
	 * connectDeviceWithMAC; a search hit for a known MAC keeps that entry's connection.
	 */
	private Map<String, UsrDevice> devices = new HashMap<String, UsrDevice>();
	
	private Context context;
	/**
	 * Receives all search, connection and send events; when null, events are still broadcast and
	 * received but then dropped.
	 */
	private IOTCommDelegate cDelegete;
	private ErrorInfo errorInfo;

	private static IOTComm instance;

	/**
	 * 注册搜索广播，如果搜索到设备，将数据传回主界面
	 */
	public static final String FIND_A_DEVICE = "com.valletor.iotcommunication.search.FIND_A_DEVICE";
	/**
	 * 连接广播，获取服务器信息
	 */
	private final String ACTION_CONNECT_DEVICE = "com.valletor.iotcommunication.IOTComm.CONNECT";
	/**
	 * Values of the "action" extra that ConnectDeviceReceiver switches on.
	 */
	private final String CONNECT_SUCCESS = "connect_success";
	private final String CONNECT_BREAK = "connect_break";
	private final String CONNECT_RECEIVE = "connect_receive";
	private FindADeviceReceiver findADeviceReceiver;
	private ConnectDeviceReceiver connectDeviceReceiver;

	/**
	 * 设备发现回调接口
	 */
	private IotSearch.SearchDataCallBack searchDataCallBack = new IotSearch.SearchDataCallBack() {
		
		// Runs on whatever thread IotSearch calls it from; posting the raw bytes and the
		// Serializable UsrDevice as a broadcast moves the handling to FindADeviceReceiver, whose
		// onReceive runs on the main thread.
		@Override
		public void onDataCallBack(Context searchContext, byte[] data, UsrDevice dev) {
			if (null == searchContext)
				return;
			Intent intent = new Intent(FIND_A_DEVICE);
			// setPackage limits delivery to this app, matching the not-exported receiver
			// registration.
			intent.setPackage(searchContext.getPackageName());
			Bundle bundle = new Bundle();
			bundle.putByteArray("data", data);
			bundle.putSerializable("dev", dev);
			intent.putExtras(bundle);
			searchContext.sendBroadcast(intent);
		}

		@Override
		public void searchFinish(Context searchContext) {
			if (null == searchContext)
				return;
			Intent intent = new Intent(FIND_A_DEVICE);
			intent.setPackage(searchContext.getPackageName());
			// FindADeviceReceiver checks the "search_info" extra first to tell end-of-search from
			// a device hit, which carries no such extra.
			intent.putExtra("search_info", "search_finish");
			searchContext.sendBroadcast(intent);

		}
	};

	/**
	 * IOTComm实例化方法
	 * 
	 * @param context
	 *            如果在Activity中使用，不用传入Activity.this，要传入
	 *            Activity.this.getApplicationContext()
	 * @return IOTComm单例
	 */
	public static synchronized IOTComm getIOTCommInstance(Context context) {
		// The first caller's context is kept for the life of the singleton and used to register
		// and unregister receivers; contexts passed on later calls are ignored.
		if (null == instance) {
			instance = new IOTComm(context);
		}
		return instance;
	}

	/**
	 * @param context 用于注册广播接收器的context
	 */
	private IOTComm(Context context) {
		this.context = context;
		errorInfo = new ErrorInfo();
		// Receivers are registered on construction, so each instance needs a matching exit() to
		// unregister them.
		registerNeededReceiver();
	}

	/**
	 * 启动搜索
	 * 
	 * @param timeout
	 */
	public void searchDevicesWithTimeout(Context context, int timeout) {
		// Each call builds a new IotSearch that shares the one callback, so results from
		// overlapping searches all land in the same receiver and map.
		IotSearch iotSearch = new IotSearch(context, timeout, searchDataCallBack);
		iotSearch.search();
	}

	private void registerNeededReceiver() {
		// 配置接收数据的广播接收器
		findADeviceReceiver = new FindADeviceReceiver();
		IntentFilter filter = new IntentFilter(FIND_A_DEVICE);
		registerAppReceiver(findADeviceReceiver, filter);
		// 配置连接广播
		connectDeviceReceiver = new ConnectDeviceReceiver();
		IntentFilter c_filter = new IntentFilter(ACTION_CONNECT_DEVICE);
		registerAppReceiver(connectDeviceReceiver, c_filter);
	}

	private void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
		// From API 33 (TIRAMISU) a dynamically registered receiver must state whether it is
		// exported; RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			context.registerReceiver(receiver, filter);
		}
	}

	/**
	 * 连接到手机选择的设备
	 * 
	 * @param mac
	 * @param pasd
	 * @param host 目标ip
	 * @param port 目标端口
	 * @param timeout 超时时间
	 * @return 是否连接成功
	 */
	public boolean connectDeviceWithMAC(final Context context,Boolean isLocal, final String mac, String pasd, final String host, int port, final int timeout) {
		// 新建连接
		BaseConnect connect;
		// isLocal picks the subclass: LocalConnect also sends the password line after connecting,
		// RemoteConnect does not.
		if (isLocal) {
			connect = new LocalConnect(host, mac, pasd, port, isLocal);
		} else {
			connect = new RemoteConnect(host, mac, pasd, port, isLocal);
		}

		// The listener is set before connect() so that the success callback fired inside connect()
		// is already broadcast. The three callbacks run on the connecting thread or the reader
		// thread and are relayed by broadcast to ConnectDeviceReceiver.
		connect.setrListener(new BaseConnect.ReceiveDataListener() {

			@Override
			public void onReceive(byte[] data, String dev_mac) {
				Intent intent = new Intent(ACTION_CONNECT_DEVICE);
				intent.setPackage(context.getPackageName());
				Bundle bundle = new Bundle();
				bundle.putByteArray("data", data);
				bundle.putString("action", CONNECT_RECEIVE);
				bundle.putString("mac", dev_mac);
				intent.putExtras(bundle);
				// context here is the caller's context captured by the listener, not the
				// singleton's field.
				context.sendBroadcast(intent);
			}

			@Override
			public void connectSuccess(String dev_mac) {
				Intent intent = new Intent(ACTION_CONNECT_DEVICE);
				intent.setPackage(context.getPackageName());
				Bundle bundle = new Bundle();
				bundle.putString("action", CONNECT_SUCCESS);
				bundle.putString("mac", dev_mac);
				intent.putExtras(bundle);
				context.sendBroadcast(intent);
			}

			@Override
			public void connectBreak(String err_code, String dev_mac) {
				Intent intent = new Intent(ACTION_CONNECT_DEVICE);
				intent.setPackage(context.getPackageName());
				Bundle bundle = new Bundle();
				bundle.putString("action", CONNECT_BREAK);
				bundle.putString("mac", dev_mac);
				bundle.putString("info", err_code);
				intent.putExtras(bundle);
				context.sendBroadcast(intent);
			}
		});

		// For a known MAC the old connection is closed first, which itself broadcasts a "Connect
		// is closed" break for this MAC, and is then replaced. A new MAC gets a fresh UsrDevice
		// that stores host as its IP.
		if (devices.containsKey(mac)) {
			Log.d(TAG, "------------>contains:" + mac);
			if(devices.get(mac).getBaseConnect()!=null){
				devices.get(mac).getBaseConnect().closeConnect();
			}
			devices.get(mac).setBaseConnect(connect);
		} else {
			Log.d(TAG, "------------>not contains:" + mac);
			UsrDevice usrDevice = new UsrDevice();
			usrDevice.setDevMac(mac);
			usrDevice.setDevIp(host);
			usrDevice.setBaseConnect(connect);
			devices.put(mac, usrDevice);
		}
		// Blocks for up to timeout ms while the socket connects. The device was put in the map
		// beforehand, so it stays there holding the failed connection when this returns false.
		boolean connected = connect.connect(timeout);
		Log.d(TAG, "------------>connected:" + connected+" mac:"+mac);
		return connected;
	}

	/**
	 * 发送数据
	 * 
	 * @param dev_mac
	 * @param data
	 */
	public void sendData(String dev_mac, byte[] data) {
		// An unknown MAC is reported to the delegate as "error_007", the same code as a failed
		// write, so getErrorInfo gives "Failed to send data".
		if (!devices.containsKey(dev_mac)) {
			Log.d(TAG, "-------->send data fail not contains dev  mac:"
					+ dev_mac);
			if (cDelegete != null) {
				cDelegete.iotCommunicateInfo(
						"error_007", dev_mac);
			}
			return;
		}

		try {
			// A device known only from search has no connection; the resulting exception is caught
			// and printed below, and the delegate hears nothing. On a failed send,
			// BaseConnect.send has already raised connectBreak with error_006 or error_007, so the
			// delegate gets both that and this report.
			boolean sendOK = devices.get(dev_mac).getBaseConnect().send(data);
			if (cDelegete != null) {
				if (sendOK) {
					cDelegete.iotCommunicateInfo("Success to send data",
							dev_mac);
				} else {
					cDelegete
							.iotCommunicateInfo(
									"error_007",
									dev_mac);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 根据mac断开连接
	 * 
	 * @param mac
	 */
	public void removeConnectWithMAC(String mac) {
		// Closing fires the connection's own break broadcast, then the entry is removed, so a
		// later sendData for this MAC takes the unknown-MAC path.
		if (!devices.containsKey(mac)) {
			Log.d(TAG, "-------->break connect fail not contains dev  mac:"
					+ mac);
			return;
		}
		
		if(devices.get(mac).getBaseConnect() != null){
			devices.get(mac).getBaseConnect().closeConnect();
		}
		devices.remove(mac);
		Log.d(TAG, "-------->break connect  mac:" + mac);
	}

	/**
	 * 清除所有连接对象
	 */
	public void clearAllConnect() {
		if (devices == null) {
			return;
		}
		// The map is cleared once after the loop rather than entry by entry, so the keySet being
		// iterated is never modified.
		for (String key : devices.keySet()) {
			BaseConnect baseConnect = devices.get(key).getBaseConnect();
			if (baseConnect == null)
				continue;
			baseConnect.closeConnect();
			Log.d(TAG, "-------->break connect mac:" + key);
		}
		devices.clear();
	}

	/**
	 * 清除所有本地连接对象
	 */
	public void clearAllLocalConnect() {
		if (devices == null) {
			return;
		}
		// MACs to drop are collected first and removed after the loop, because removing from the
		// map while iterating its keySet would throw ConcurrentModificationException. Entries with
		// no connection, or with a remote one, stay.
		ArrayList<String> macs = new ArrayList<String>();
		for (String key : devices.keySet()) {
			BaseConnect baseConnect = devices.get(key).getBaseConnect();
			if (baseConnect == null)
				continue;
			
			if (baseConnect.isLocal()) {
				baseConnect.closeConnect();
				macs.add(key);
			}
			Log.d(TAG, "-------->break connect  mac:" + key);
		}
		for (String macc : macs) {
			devices.remove(macc);
		}
		
	}

	/**
	 * 清除所有远程连接对象
	 */
	public void clearAllRemoteConnect() {
		if (devices == null) {
			return;
		}
		// Same collect-then-remove pattern as clearAllLocalConnect, this time selecting
		// connections whose isLocal() is false.
		ArrayList<String> macs = new ArrayList<String>();
		for (String key : devices.keySet()) {
			BaseConnect baseConnect = devices.get(key).getBaseConnect();
			if (baseConnect == null)
				continue;
			if (!baseConnect.isLocal()) {
				baseConnect.closeConnect();
				macs.add(key);
			}
			Log.d(TAG, "-------->break connect  dev  mac:" + key);
		}
		for (String macc : macs) {
			devices.remove(macc);
		}
	}

	public void setcDelegete(IOTCommDelegate cDelegete) {
		this.cDelegete = cDelegete;
	}

	/**
	 * @param err_code
	 * @return 错误码对应的错误描述
	 */
	public String getErrorInfo(String err_code) {
		// Returns null for codes ErrorInfo does not know, including the plain-text "Connect is
		// closed" and "Success to send data" strings the delegate may receive.
		return errorInfo.getErrorInfo(err_code);
	}

	/**
	 * 注销广播接收器，关闭所有连接并释放单例
	 */
	public void exit() {
		if(findADeviceReceiver!=null){
			context.unregisterReceiver(findADeviceReceiver);
		}
		if(connectDeviceReceiver!=null){
			context.unregisterReceiver(connectDeviceReceiver);
		}
		clearAllConnect();
		instance = null;
	}

	/**
	 * 搜索结果接收器，将设备信息放入设备列表
	 * 
	 */
	private class FindADeviceReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// A finish broadcast ends handling here. Any other broadcast on this action is treated
			// as a device hit and must carry a UsrDevice under "dev".
			String info = intent.getStringExtra("search_info");
			if (info != null && info.equals("search_finish")) {
				if (cDelegete != null)
					cDelegete.searchFinish();
				return;

			}
			Bundle bundle = intent.getExtras();
			byte[] data = bundle.getByteArray("data");
			UsrDevice device = (UsrDevice) bundle.getSerializable("dev");
			// If the MAC is already in the map with a connection, that connection is moved onto
			// the new search record so it stays reachable. The new record then replaces the old
			// one.
			UsrDevice old = devices.get(device.getDevMac());
			if (old != null && old.getBaseConnect() != null) {
				device.setBaseConnect(old.getBaseConnect());
			}
			devices.put(device.getDevMac(), device);
			if (cDelegete != null) {
				cDelegete.receivedSearchResultData(data);
			}
		}

	}

	/**
	 * 连接广播接收器
	 * 
	 */
	private class ConnectDeviceReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			// Every broadcast on this action carries the "action" extra set by the listener in
			// connectDeviceWithMAC; the values differ, so at most one branch runs. CONNECT_BREAK
			// passes its code or text straight to iotCommunicateInfo.
			String action = intent.getStringExtra("action");
			if (action.equals(CONNECT_SUCCESS) && cDelegete != null) {
				String mac = intent.getStringExtra("mac");
				cDelegete.tcpDidConnectSuccessWithMAC(mac);
			}
			if (action.equals(CONNECT_RECEIVE) && cDelegete != null) {
				byte[] data = intent.getByteArrayExtra("data");
				String mac = intent.getStringExtra("mac");
				cDelegete.tcpDidReceivedData(data, mac);
			}
			if (action.equals(CONNECT_BREAK) && cDelegete != null) {
				String mac = intent.getStringExtra("mac");
				String info = intent.getStringExtra("info");
				cDelegete.iotCommunicateInfo(info, mac);
			}
		}

	}

}
