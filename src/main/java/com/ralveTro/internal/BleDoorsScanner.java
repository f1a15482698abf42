/*
 * Runs a Bluetooth door-opening cycle for the current user as a process-wide singleton.
 * startBleScan first rebuilds two lists from JSON in SharedPreferences: a whitelist of 9-byte door
 * passwords and the user's Owners. It then binds BleService, or reuses the bound key, and after a
 * short delay reads the discovered devices. Weak signals are dropped, the rest are matched to
 * Owners by their hex string, and the matches are broadcast. openDoor sends the open command
 * through the SDK and retries failures. The completion listener then broadcasts a result code,
 * submits a door event and calls stopBleScan, which resets the shared flags and unbinds. mIsFirst,
 * mIsOpening, mOpeningTimeout and mIsScanOver tie these steps together.
 */
package com.ralveTro.internal;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;

import cn.com.milevia.rfBleService.BleDevContext;
import cn.com.milevia.rfBleService.BleService;
import cn.com.milevia.rfBleService.OnCompletedListener;

import com.renvelor.brc.AppContext;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BleDoorsScanner {


	private final String TAG = this.getClass().getName();
	//app上下文
	private Context mContext;
	//当前开门的门禁
	private Owners mCurOwner;
	//存放附近的门禁列表
	private ArrayList<Owners>mCurrentDoorList = new ArrayList<Owners>();
	//用户的门禁（蓝牙）列表
	private ArrayList<Owners>mAllUserDoorList = new ArrayList<Owners>();
	//用于过滤的门禁列表
	private ArrayList<byte[]> mWhiteDoorList = new ArrayList<byte[]>();
	//扫描门禁的service
	private BleService.RfBleKey mRfBleKey;
	//服务是否已初始化
	private boolean mIsInit;
	//是否是第一次扫描
	private boolean mIsFirst = true;
	/**
	 * Created lazily by getInstance and never cleared, so every caller shares the same lists and
	 * flags.
	 */
	private static BleDoorsScanner mBleDoorsScanner;
	//当前开关门次数
	private int mOpenTimes = 0;
	//是否在开关门
	private boolean mIsOpening = false;
	//开门是否超时
	private boolean mOpeningTimeout = false;

	/**
	 * 消息处理器
	 **/
	private Handler mTimeOutHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The handler was made with new Handler(), so it runs on the looper of the thread that
			// first built the singleton. What 1 is posted by scanStart to read scan results when
			// the scan window ends. What 2 is posted by openDoor five seconds after an open
			// starts.
			switch (msg.what) {
				//停止扫描
				case 1:
					notifyDoorList();
					break;
				//开门超时
				case 2:
					// Only sets the flag. An attempt in progress is not stopped; the flag narrows
					// the retry rule in the completion listener.
					mOpeningTimeout = true;
					break;
				default:
					break;
			}
		}
	};

	private BleDoorsScanner(){
		mContext = AppContext.getInstance().getApplicationContext();
	}

	/**
	 * Synchronized, so two threads calling at once for the first time still get a single instance.
	 */
	public static synchronized BleDoorsScanner getInstance(){
		if (null == mBleDoorsScanner){
			mBleDoorsScanner = new BleDoorsScanner();
		}
		return mBleDoorsScanner;
	}

	/**
	 * Ignored while an open is in progress (mIsOpening is set by openDoor and cleared by
	 * stopBleScan) or when Config reports no BLE support.
	 */
	public synchronized void startBleScan(){
		if (mIsOpening){
			return;
		}

		if (!Config.isSupporBle()){
			return;
		}

		//初始化蓝牙的门禁数据
		initDoorList();
		// With no configured doors no service is bound, and notifyDoorList reports the outcome at
		// once.
		if(mWhiteDoorList.size() > 0){
			if(mIsInit && mRfBleKey != null)
				scanStart();
			else{
				//绑定蓝牙的service
				Intent serviceIntent = new Intent(mContext, BleService.class);
				// Binding is asynchronous; the scan continues in onServiceConnected once the
				// service is up.
				mContext.bindService(serviceIntent, mServiceConnection, Context.BIND_AUTO_CREATE);
			}
		}else{
			notifyDoorList();
		}
	}

	/**
	 * 绑定服务的回调处理
	 **/
	private ServiceConnection mServiceConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// The cast assumes the bound service hands back its own LocalBinder, which only holds
			// when it runs in this process.
			BleService.LocalBinder binder = (BleService.LocalBinder) service;
			mRfBleKey = binder.getService().getRfBleKey();
			if(mRfBleKey != null){
				mIsInit = true;
				// The whitelist is rebuilt by initDoorList just before binding. It can contain
				// null entries for passwords that stringToBytes rejected.
				mRfBleKey.init(mWhiteDoorList);
				//初始化蓝牙
				initBle();
				//蓝牙搜索门禁
				scanStart();
			}
		}

		//服务断开时执行
		@Override
		public void onServiceDisconnected(ComponentName name) {
			// Only the key is cleared. mIsInit stays true, but startBleScan checks the key as
			// well, so the next call rebinds.
			mRfBleKey = null;
		}
	};

	/**蓝牙搜索*/
	private void scanStart(){

		// Re-arms parseDoorList so the results of this scan are handled exactly once.
		mIsScanOver = false;

		// On the first scan of a cycle the results are read after 8000/10 = 800 ms. Once a match
		// has set mIsFirst to false, later calls in the same cycle report at once.
		if (mRfBleKey!=null&&mIsFirst){
			//移除消息1，即停止扫描的状态码
			mTimeOutHandler.removeMessages(1);
			//移除消息2，即开门超时的状态码
			mTimeOutHandler.removeMessages(2);
			//交给主UI线程处理
			mTimeOutHandler.sendEmptyMessageDelayed(1,8000/10);
		}else{
			notifyDoorList();
		}
	}

	/**
	 * 监听开门结果
	 */
	private void initBle(){
		// The listener is set once per bind. ret 0 is handled as an open, and any other value as a
		// failure.
		mRfBleKey.setOnCompletedListener(new OnCompletedListener() {
			@Override
			public void OnCompleted(byte[] data,int ret) {
				Log.d(TAG," OnCompletedListener "+mOpenTimes+"  "+mOpeningTimeout);

				if(ret == 0){
					//震动
					Vibrator vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
					vibrator.vibrate(1000);
					//播放音乐
					SoundPoolHandler.getSingle(mContext).playOpenSound();

				} else{

					if(Config.isDebug){
						Log.e(TAG," setOnCompletedListener "+ret);
					}
					//未开门成功将重试5次
					if(mOpenTimes < 5){

						Log.e(TAG," times "+mOpenTimes);
						mOpenTimes += 1;

						if(!mOpeningTimeout){
							//开关门
							openingDoor();
							return;
						}
						//开关门超时的情况下，多试一次
						else if(mOpenTimes == 1){
							//开关门
							openingDoor();
							return;
						}

					}
				}

				// Reached on success or once retries are used up, so a result is broadcast only
				// once per openDoor.
				int result;
				//开门结果
				Intent result_intent = new Intent();
				result_intent.setAction("com.renvelor.brc.openDoor.result");
				if(ret == 0){
					// Result codes on this action: 10001 opened, 10000 failed, and 10002 (from
					// notifyDoorList) no door found. retCode carries the raw SDK value.
					result = 10001;
					//提交蓝牙开关门事件
					Config.submitDoorEvent(mContext, "1", mCurOwner);
				}else{
					result = 10000;
					//提交蓝牙开关门事件,并且带上结果码
					Config.submitDoorEvent(mContext, "2", mCurOwner, ret);
				}
				result_intent.putExtra("result", result);
				result_intent.putExtra("retCode", ret);
				mContext.sendOrderedBroadcast(result_intent, null);

				//停止蓝牙
				stopBleScan();
				Log.d(TAG," OnCompletedListener end");
			}
		});
	}

	public void stopBleScan(){

		//移除消息1，即停止扫描的状态码
		mTimeOutHandler.removeMessages(1);
		//移除消息2，即开门超时的状态码
		mTimeOutHandler.removeMessages(2);

		// Resetting these flags lets the next startBleScan run a fresh cycle, with the 800 ms wait
		// and no open blocking it.
		mIsFirst = true;
		mIsOpening = false;
		mOpeningTimeout = false;

		if (mRfBleKey != null) {
			scanStop();
			mRfBleKey.free();
			mRfBleKey = null;
			try{
				// unbindService throws IllegalArgumentException when the connection is not bound,
				// so the error is logged instead of ending the cleanup.
				mContext.unbindService(mServiceConnection);
			}catch(Exception e){
				Log.d(TAG,""+e);
			}
			mIsInit = false;
		}

	}

	private void notifyDoorList() {
		if(mRfBleKey != null){
			// filter removes entries from this list in place, so the size logged here is taken
			// before weak devices are dropped.
			ArrayList list = mRfBleKey.getDiscoveredDevices();
			Log.e(TAG, " notifyDoorList size:"+list.size());
			filter(list);
			if(list == null || list.size() == 0) {
				// No device left after filtering: the scan stops, 10002 is broadcast and event "3"
				// is submitted with no owner.
				scanStop();

				//扫描结束　没发现门禁
				Intent scan_result = new Intent();
				scan_result.setAction("com.renvelor.brc.openDoor.result");
				scan_result.putExtra("result", 10002);
				mContext.sendOrderedBroadcast(scan_result, null);

				//提交事件
				Config.submitDoorEvent(mContext, "3", null);
			}else{
				//发现门禁
				parseDoorList(list);
				mIsFirst = false;
			}
		}else{
			// Without a bound key, 10002 is broadcast but no door event is submitted, unlike the
			// empty-list case.
			Log.e(TAG, " notifyDoorList mRfBleKey == null");
			//扫描结束　没发现门禁
			Intent scan_result = new Intent();
			scan_result.setAction("com.renvelor.brc.openDoor.result");
			scan_result.putExtra("result", 10002);
			mContext.sendOrderedBroadcast(scan_result, null);
		}
	}

	/**
	 * 根据信号值过滤门禁设备
	 * @param list
	 */
	public void filter(ArrayList list){
		if(list != null && list.size() > 0){
			BleDevContext dev;
			for(Iterator it = list.iterator(); it.hasNext();){
				dev = (BleDevContext) it.next();
			    // Threshold -80: a device at -85 is removed, while one at -80 is kept.
			    if(dev.rssi < -80){
			    	it.remove();
			    }
			}
		}

	}

	/**
	 * 开关门
	 * @param owner
	 */
	public synchronized void openDoor(Owners owner){

		// Remembered for the retries in openingDoor and for the events submitted from the
		// completion listener.
		mCurOwner = owner;

		//重置开门验证
		mOpenTimes = 0;
		mOpeningTimeout = false;
		// A null owner or a missing key only resets the counters. No timeout is posted and no open is attempted.
		if(mCurOwner != null && mRfBleKey != null){
			//5秒后没有开门成功验证超时处理
			mTimeOutHandler.sendEmptyMessageDelayed(2,5* 1000);
			// From here startBleScan is ignored until stopBleScan clears the flag.
			mIsOpening = true;
			openingDoor();
		}
	}

	/**
	 * 开门,调用SDK
	 */
	private void openingDoor(){

		Log.d(TAG,"  open times : "+mOpenTimes+"  "+mOpeningTimeout);

		if(mRfBleKey != null && mCurOwner != null){
			//开门前先停止扫描
			scanStop();

			try {
				// Only the first 18 characters (9 bytes) are sent. Passwords beginning "31" use
				// the two-argument call and all others use the three-argument one.
				if(String.valueOf(mCurOwner.getControllerSNPwd()).startsWith("31")){
					mRfBleKey.openDoor(stringToBytes(mCurOwner.getControllerSNPwd().substring(0, 18)), 30);
				}
				else{
					mRfBleKey.openDoor(stringToBytes(mCurOwner.getControllerSNPwd().substring(0, 18)), 30,"YOUR_BLE_DOOR_KEY");
				}

			} catch (Exception e) {
				// Exceptions are only logged, including substring throwing on a password shorter
				// than 18 characters. mIsOpening then stays set until stopBleScan runs.
				e.printStackTrace();
			}
		}


	}

	/**
	 * 将18位十六进制字符串转成字节数组
	 * @param value
	 * @return
	 */
	private byte[] stringToBytes(String value){

		//蓝牙记录的是字符串，需要转化成Byte
		if(value.length() != 18)
			return null;

		try{
			// 18 hex characters give 9 bytes, two characters per byte.
			byte[] v = new byte[value.length()/2];
			for(int i = 0; i < value.length()/2; i++){
				// Pairs above 127 are mapped into the signed byte range by subtracting 256, so
				// "C8" = 200 becomes -56, while "3F" parses directly as 63. A non-hex pair throws
				// and the method returns null.
				if(Integer.valueOf(value.substring(i * 2, i * 2 + 2), 16) > Byte.MAX_VALUE)
					v[i] = (byte) (Integer.valueOf(value.substring(i * 2, i * 2 + 2), 16)-255-1);
				else
					v[i] = Byte.valueOf(value.substring(i*2, i*2+2), 16);
			}
			return v;
		}catch(Exception e){
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * 本次扫描结果是否已处理
	 */
	private boolean mIsScanOver = false;

	/**
	 * 匹配附近的门禁并发送广播
	 * @param list
	 */
	private synchronized void parseDoorList(ArrayList<BleDevContext> list){

		// Only the first call after scanStart builds and broadcasts the list; later calls return
		// until the next scan re-arms the flag.
		if(mIsScanOver){
			return;
		}
		mIsScanOver = true;

		Owners owners_temp;
		mCurrentDoorList.clear();
		StringBuffer mac_sb;
		String mac="";
		if(list != null && list.size() > 0){
			BleDevContext inputDev;
			for(int j = 0; j < list.size(); j++){
				inputDev = list.get(j);
				mac_sb = new StringBuffer();
				//生成mac
				mac_sb.append(bytePadLeft(Integer.toHexString((int)inputDev.mac[0]), 2))
				.append(bytePadLeft(Integer.toHexString((int)inputDev.mac[1]), 2))
				.append(bytePadLeft(Integer.toHexString((int)inputDev.mac[2]), 2))
				.append(bytePadLeft(Integer.toHexString((int)inputDev.mac[3]), 2))
				.append(bytePadLeft(Integer.toHexString((int)inputDev.mac[4]), 2))
				.append(bytePadLeft(Integer.toHexString((int)inputDev.mac[5]), 2))
				.append(bytePadLeft(Integer.toHexString((int)inputDev.mac[6]), 2))
				.append(bytePadLeft(Integer.toHexString((int)inputDev.mac[7]), 2))
				.append(bytePadLeft(Integer.toHexString((int)inputDev.mac[8]), 2));
				mac = mac_sb.toString().toUpperCase().trim();
				//匹配用户对应门禁数据
				for(int i=0;i<mAllUserDoorList.size();i++){

					owners_temp = mAllUserDoorList.get(i);

					// An owner is added once per matching device, and its rssi is overwritten by
					// each later match.
					if(mac.equals(owners_temp.getControllerSNPwd().trim())){

						owners_temp.setRssi(inputDev.rssi);
						mCurrentDoorList.add(owners_temp);
					}
				}
			}
		}

		//发送广播
		Intent searchIntent = new Intent();
		searchIntent.setAction("com.renvelor.brc.openDoor.SearchDeviceReceiver");
		Bundle bundle = new Bundle();
		// The broadcast is sent even when nothing matched, carrying an empty list.
		bundle.putSerializable("listobj",mCurrentDoorList);
		searchIntent.putExtras(bundle);
		mContext.sendOrderedBroadcast(searchIntent, null);
	}

	/**
	 * 补零mac
	 * @param value
	 * @param length
	 * @return
	 */
	private String bytePadLeft(String value, int length){
		// Keeps the last two hex digits, which are the byte's own value when a negative byte was
		// sign-extended.
		if(value.length() > 2){
			value=value.substring(value.length() - 2);
		}

		if(length > value.length() && length <= 16 && length >= 0){
			// Left-pads with zeros up to length, which may be at most 16; for example "5" with
			// length 2 becomes "05".
			return "0000000000000000".substring(0, length-value.length())+value;
		}

		return value;
	}




	/**
	 * 初始化蓝牙白名单门禁数据
	 */
	private void initDoorList(){
		//清空列表
		mWhiteDoorList.clear();
		mAllUserDoorList.clear();
		String doorData = "";
		// A missing or malformed "DoorData" value throws JSONException, which is logged, leaving
		// both lists empty or partly filled.
		SharedPreferences share = mContext.getSharedPreferences("DoorConfig",
				Context.MODE_PRIVATE);
		doorData = share.getString("DoorData", "");
		try {
			JSONObject json = new JSONObject(doorData);
			JSONArray pArray = json.optJSONArray("projectDoorList");
			JSONArray array = json.optJSONArray("doorList");
			// Project doors are added before personal doors, each array from last to first. A
			// record without CONTROL_PASS throws, and parsing of the remaining records ends there.
			if(pArray != null && pArray.length() != 0){
				for(int i=pArray.length()-1;i>=0;i--){
					JSONObject doorJson = pArray.getJSONObject(i);
					String pwd = doorJson.getString("CONTROL_PASS").trim();
					//白名单列表添加蓝牙控制密码
					mWhiteDoorList.add(stringToBytes(pwd));
					//用户蓝牙门禁列表项添加
					parseUserDoorList(doorJson);
				}
			}
			if(array!=null&&array.length()!=0){
				for(int i=array.length()-1;i>=0;i--){
					JSONObject doorJson = array.getJSONObject(i);
					String pwd = doorJson.getString("CONTROL_PASS").trim();
					// A whitelist entry is added even when parseUserDoorList later skips the
					// record, so the two lists can differ in length.
					mWhiteDoorList.add(stringToBytes(pwd));
					parseUserDoorList(doorJson);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}finally{
			if(mWhiteDoorList.size() > 0){
				if(mRfBleKey != null){
				}
			}
		}
	}

	/**
	 * 用户蓝牙门禁列表项添加
	 * @param doorJson
	 */
	private void parseUserDoorList(JSONObject doorJson){
		try {
			Owners owners = new Owners();
			String w_ssid = doorJson.getString("ROUTE_NAME").trim();
			String w_pwd = doorJson.getString("ROUTE_PASS").trim();
			String mac= doorJson.getString("ROUTE_MAC").trim();
			String controller= doorJson.getString("CONTROL_SN").trim();

			Long controllerSN = 0L;

			if(controller != null){
				try{
					// An unparsable CONTROL_SN falls back to 0, and a value of 0 is what marks the
					// owner as controller type 1.
					controllerSN = Long.parseLong(controller);
				}catch(NumberFormatException e){
					controllerSN = 0L;
					e.printStackTrace();
				}
			}

			if(controllerSN == 0L){
				owners.setControllerType(1);
			}

			String controllerPwd= doorJson.getString("CONTROL_PASS").trim();
			String doorName= doorJson.getString("COMMUNITY_NAME").trim();
			String doorDes= doorJson.getString("DOOR_NAME").trim();
			String proId= doorJson.getString("PROJECT_ID").trim();

			owners.setAreaSsid(w_ssid);
			owners.setWifiPwd(w_pwd);
			owners.setUnitSsid(mac);
			owners.setControllerSN(controllerSN);
			owners.setControllerSNPwd(controllerPwd);
			owners.setName(doorDes);
			owners.setProjectId(proId);
			owners.setCommunityName(doorName);
			mAllUserDoorList.add(owners);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 停止扫描
	 */
	private void scanStop(){
	}

}
