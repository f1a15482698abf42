/*
 * Finds door controllers stored as JSON in the "DoorConfig" preferences and opens them over Wi-Fi
 * or through an RF BLE key service. A search parses the stored list into Owners entries and keeps
 * those whose router SSID appears in the Wi-Fi scan, or whose CONTROL_PASS equals a scanned BLE
 * device address. It broadcasts each kept door with a 1-based DoorID. openDoor and openBtDoor
 * later pick a door by that DoorID from the same display list, so a search for that door type has
 * to run first. Work runs on a five-thread pool or on fresh threads, which share the display
 * lists, the wifiAdmin field and lastTime.
 */
package com.renvelor.brc.openDoor;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.util.Log;

import cn.com.milevia.rfBleService.BleDevContext;
import cn.com.milevia.rfBleService.BleService;
import cn.com.milevia.rfBleService.OnCompletedListener;

import com.renvelor.brc.AppConfig;
import com.renvelor.brc.AppContext;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reached through getSingle, so the door lists and the last-open time carry over from a search to
 * the later open call.
 */
public class LanOpenDoorUtils {
	private final static String TAG = "LanOpenDoorUtils";
	/**
	 * Copied from AppConfig when the instance is built; when true, the stored door JSON and each
	 * parsed door's fields are written to the log.
	 */
	public boolean isDebug = AppConfig.isDebug;
	
	private AppContext app = null;
	private Context context = null;
	private Owners owners = null;
	private WifiAdmin wifiAdmin = null;
	/**
	 * Every entry parsed from the stored front-door JSON, in reverse JSON order; rebuilt from
	 * scratch by each type 1 search.
	 */
	List<Owners> FrontDoorDataList = null;
	List<Owners> CellDoorDataList = null;
	/**
	 * Front doors kept by the last type 1 search, in the order their DoorIDs were broadcast, so
	 * DoorID n sits at index n-1; openDoor and openBtDoor read it from other threads.
	 */
	List<Owners> DisplayFrontDoorDataList = null;
	/**
	 * Same as the front-door display list, for the last type 2 search.
	 */
	List<Owners> DisplayCellDoorDataList = null;
	/**
	 * Shared by searches and door openings; at most five tasks run at once and any others wait in
	 * the pool's queue.
	 */
	private ExecutorService executor = Executors.newFixedThreadPool(5);
	/**
	 * Refreshed on every openDoor or openBtDoor call, whether accepted or not, and first set at
	 * construction, so a call within two seconds of creation is ignored too.
	 */
	private long lastTime = System.currentTimeMillis();	// 上一次开门的时间
	public static int ControllerType = 0;
	
	private static LanOpenDoorUtils instance = null;

	private LanOpenDoorUtils() {
	}

	/**
	 * The base context taken here is the one used for preferences and broadcasts.
	 */
	private LanOpenDoorUtils(AppContext brcApplication) {
		this.app = brcApplication;
		this.context = brcApplication.getBaseContext();
	}

	/**
	 * Adds a saved network for the SSID when none exists, then blocks until WifiAdmin reports
	 * whether that SSID connected; wifiAdmin must already be set by a search or a runnable.
	 */
	private boolean connectSSIDOnExist(String ssid, String password) {
		// 配置网络
		if (!wifiAdmin.isWifiConfigExist(ssid)) {
			wifiAdmin.addWifiConfig(ssid, password);
		}
		return wifiAdmin.waitOnWifiConnected(ssid);
	}

	/**
	 * 扫描wifi SSID列表，是否存在SSID,如果存在就连接默认密码,是否连接成功这里不管了
	 * 
	 * @param ssid
	 * @param password
	 * @return
	 */
	public boolean ScanWifiSSID(String ssid, String password) {
		boolean connect = false;

		if (wifiAdmin.isScanSSIDExist(ssid)) {
			// 配置网络
			if (!wifiAdmin.isWifiConfigExist(ssid)) {
				wifiAdmin.addWifiConfig(ssid, password);
			}
			connect = true;
		}
		return connect;
	}
	
	/**
	 * Blocks until WifiAdmin reports the outcome for this SSID and does not add a network
	 * configuration first.
	 */
	public boolean connectSSID(String ssid){
		return wifiAdmin.waitOnWifiConnected(ssid);
	}

	/**
	 * Builds the instance only when none exists and an application is given; after that the
	 * argument is ignored, and a null argument before then returns null.
	 */
	public static LanOpenDoorUtils getSingle(AppContext brcApplication) {
		if (brcApplication != null && instance == null) {
			instance = new LanOpenDoorUtils(brcApplication);
		}

		return instance;
	}

	/**
	 * If this runs first, the instance has no application or context, and the one-argument
	 * getSingle keeps returning it.
	 */
	public static LanOpenDoorUtils getSingle() {
		if (instance == null) {
			instance = new LanOpenDoorUtils();
		}
		return instance;
	}

	/**
	 * 搜索本地能够连接到的 WIFI
	 * 
	 * @param doorType 门禁类型
	 * @return 返回扫描到的SSID数量
	 */
	public int SearchSNWifi(int doorType) {
		wifiAdmin = WifiAdmin.getSingle(context);
		SharedPreferences spf = context.getSharedPreferences("DoorConfig",
				Context.MODE_PRIVATE);
		int SearchSNWifiNum = 0;
		if (doorType == 1) {
			String FrontDoorData = spf.getString("DoorData", "");
			if (isDebug) {
				Log.i("WifiAdmin", "FrontDoorData:" + FrontDoorData);
			}
			FrontDoorDataList = new ArrayList<Owners>();
			DisplayFrontDoorDataList = new ArrayList<Owners>();
			ParserFrontDoorParameters(FrontDoorData, FrontDoorDataList);
			SearchSNWifi(FrontDoorDataList, DisplayFrontDoorDataList);
			SearchSNWifiNum = DisplayFrontDoorDataList.size();
		} else if (doorType == 2) {
			String CellDoorData = spf.getString("DoorData", "");
			if (isDebug) {
				Log.i("WifiAdmin", "CellDoorDataList:" + CellDoorData);
			}
			CellDoorDataList = new ArrayList<Owners>();
			DisplayCellDoorDataList = new ArrayList<Owners>();
			ParserCellDoorParameters(CellDoorData, CellDoorDataList);
			SearchSNWifi(CellDoorDataList, DisplayCellDoorDataList);
			SearchSNWifiNum = DisplayCellDoorDataList.size();
		}

		return SearchSNWifiNum;
	}

	/**
	 * Walks the parsed doors in order and keeps those whose router SSID is in the scan results.
	 * Each kept door's DoorID is its new position plus one; for example, the third kept door is
	 * broadcast with DoorID 3 and sits at index 2. Null entries are skipped and use no ID.
	 */
	public void SearchSNWifi(List<Owners> DoorDataList,
			List<Owners> DisplayDoorDataList) {
		int id = 0;
		Owners Door = null;
		int DisplayNum = 0;
		Log.i("WifiAdmin", "SearchSNWifi:DoorDataList.size()="
				+ DoorDataList.size());
		for (int i = 0; i < DoorDataList.size(); i++) {
			Door = DoorDataList.get(i);
			Log.i("WifiAdmin", "SearchSNWifi");
			if (Door != null) {
				if (wifiAdmin.isScanSSIDExist(Door.getAreaSsid())) {
					DisplayDoorDataList.add(Door);
					id = DisplayNum + 1;
					DisplayNum++;
					Intent intent = new Intent();
					intent.setAction("com.renvelor.brc.openDoor.SearchWifiReceiver");
					intent.putExtra("DoorID", id);
					intent.putExtra("DoorName", Door.getName());
					if (isDebug) {
						Log.i("WifiAdmin", "SearchSNWifi:id=" + id);
						Log.i("WifiAdmin",
								"SearchSNWifi:DoorName=" + Door.getName());
					}
					context.sendBroadcast(intent);
				}
			}
		}
		// When nothing matched, one broadcast with DoorID 0 and no DoorName tells the receiver
		// that the search found nothing.
		if (DisplayNum == 0) {
			Log.i("WifiAdmin", "SearchSNWifi:DisplayNum=0");
			Intent intent = new Intent();
			intent.setAction("com.renvelor.brc.openDoor.SearchWifiReceiver");
			intent.putExtra("DoorID", DisplayNum);
			context.sendBroadcast(intent);
		}

	}

	/**
	 * 解析存储在本地的门禁数据(projectDoorList), 存入DoorDataList集合
	 * 
	 * @param data 门禁数据JSON
	 * @param DoorDataList 解析结果
	 */
	public void ParserFrontDoorParameters(String data,
			List<Owners> DoorDataList) {
		Owners owner = null;
		JSONObject object;
		try {
			Log.i("WifiAdmin", "ParserFrontDoorParameters");
			object = new JSONObject(data);
			JSONArray jsonArray = object.optJSONArray("projectDoorList");

			// 判断是否为空，不为空则遍历存入集合
			if (jsonArray != null) {
				Log.i("WifiAdmin", "ParserFrontDoorParameters jsonArray.length()=" + jsonArray.length());
				if (jsonArray != null && jsonArray.length() != 0) {
					for (int i = jsonArray.length()-1; i >= 0; i--) {
						owner = new Owners();
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						// 获取项目数据
						String ROUTE_NAME = jsonObject.getString("ROUTE_NAME");
						String ROUTE_PASS = jsonObject.getString("ROUTE_PASS");
						String ROUTE_MAC =  jsonObject.getString("ROUTE_MAC");
						String CONTROL_SN = jsonObject.getString("CONTROL_SN");
						// A CONTROL_SN that is not a whole decimal number becomes 0; for example,
						// "A1B2" gives 0 while "12345" gives 12345.
						Long controllerSN = 0L;
						if(CONTROL_SN != null){
							try{
								controllerSN = Long.parseLong(CONTROL_SN);
							}catch(NumberFormatException e){
								controllerSN = 0L;
								e.printStackTrace();
							}
						}
						// Zero, whether stored or from a failed parse, marks the entry as
						// controller type 1, which openDoorRunnable uses to choose how to open;
						// other entries keep the Owners default type.
						if(controllerSN == 0){
							owner.setControllerType(1);
						}
						String CONTROL_PASS = jsonObject.getString("CONTROL_PASS");
						String COMMUNITY_NAME = jsonObject.getString("COMMUNITY_NAME");
						String DOOR_NAME = jsonObject.getString("DOOR_NAME");
					
						owner.setAreaSsid(ROUTE_NAME);
						owner.setWifiPwd(ROUTE_PASS);
						// ROUTE_MAC is stored as the unit SSID, the second network name the
						// runnables try.
						owner.setUnitSsid(ROUTE_MAC);
						owner.setControllerSN(controllerSN);
						// CONTROL_PASS is also what Bluetooth matching compares with a device
						// address and what openBtDoorRunnable turns into bytes.
						owner.setControllerSNPwd(CONTROL_PASS);
						owner.setName(DOOR_NAME);
						
						DoorDataList.add(owner);
						if(isDebug){
							Log.i("WifiAdmin", "ParserFrontDoorParameters:DOOR_NAME=" + DOOR_NAME);
							Log.i("WifiAdmin", "ParserFrontDoorParameters: ROUTE_NAME=" + ROUTE_NAME);
							Log.i("WifiAdmin", "ParserFrontDoorParameters:ROUTE_PASS=***");
							Log.i("WifiAdmin", "ParserFrontDoorParameters:CONTROL_SN=" + CONTROL_SN);
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
	
	
	
	/**
	 * 解析存储在本地的门禁数据(doorList), 存入DoorDataList集合
	 * 
	 * @param data 门禁数据JSON
	 * @param DoorDataList 解析结果
	 */
	public void ParserCellDoorParameters(String data,
			List<Owners> DoorDataList) {
		Owners owner = null;
		JSONObject object;
		try {
			Log.i("WifiAdmin", "ParserParameters");
			object = new JSONObject(data);
			JSONArray jsonArray = object.optJSONArray("doorList");

			// 判断是否为空，不为空则遍历存入集合
			if (jsonArray != null) {
				Log.i("WifiAdmin", "ParserCellDoorParameters jsonArray.length()=" + jsonArray.length());
				if (jsonArray != null && jsonArray.length() != 0) {
					for (int i = jsonArray.length()-1; i >= 0; i--) {
						owner = new Owners();
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						// 获取项目数据
						String ROUTE_NAME = jsonObject.getString("ROUTE_NAME");
						String ROUTE_PASS = jsonObject.getString("ROUTE_PASS");
						String ROUTE_MAC =  jsonObject.getString("ROUTE_MAC");
						String CONTROL_SN = jsonObject.getString("CONTROL_SN");
						Long controllerSN = 0L;
						if(CONTROL_SN != null){
							try{
								controllerSN = Long.parseLong(CONTROL_SN);
							}catch(NumberFormatException e){
								controllerSN = 0L;
								e.printStackTrace();
							}
						}
						if(controllerSN == 0){
							owner.setControllerType(1);
						}
						String CONTROL_PASS = jsonObject.getString("CONTROL_PASS");
						String COMMUNITY_NAME = jsonObject.getString("COMMUNITY_NAME");
						String DOOR_NAME = jsonObject.getString("DOOR_NAME");
					
						owner.setAreaSsid(ROUTE_NAME);
						owner.setWifiPwd(ROUTE_PASS);
						owner.setUnitSsid(ROUTE_MAC);
						owner.setControllerSN(controllerSN);
						owner.setControllerSNPwd(CONTROL_PASS);
						owner.setName(DOOR_NAME);
						
						DoorDataList.add(owner);
						if(isDebug){
							Log.i("WifiAdmin", "ParserCellDoorParameters:DOOR_NAME=" + DOOR_NAME);
							Log.i("WifiAdmin", "ParserCellDoorParameters: ROUTE_NAME=" + ROUTE_NAME);
							Log.i("WifiAdmin", "ParserCellDoorParameters:ROUTE_PASS=***");
							Log.i("WifiAdmin", "ParserCellDoorParameters:CONTROL_SN=" + CONTROL_SN);
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
	//连接WiFi
	public void connectWifi(){
		SharedPreferences spf = context.getSharedPreferences("DoorConfig",
				Context.MODE_PRIVATE);
		String ROUTE_NAME = spf.getString("ROUTE_NAME", "");
		String ROUTE_PASS = spf.getString("ROUTE_PASS", "");
		String ROUTE_MAC = spf.getString("ROUTE_MAC", "");
		String CONTROL_SN = spf.getString("CONTROL_SN", "");		
		// This value stays when CONTROL_SN fails to parse, which includes the empty default for an
		// absent key; unlike the JSON parsers, no controller type is set here.
		Long controllerSN = 123154051L;
		if(CONTROL_SN != null){
			try{
				controllerSN = Long.parseLong(CONTROL_SN);
			}catch(NumberFormatException e){
				e.printStackTrace();
			}
		}
		String CONTROL_PASS = spf.getString("CONTROL_PASS", "");
		
		Owners owners = Owners.getSingle();
		owners.setAreaSsid(ROUTE_NAME);
		owners.setWifiPwd(ROUTE_PASS);
		owners.setUnitSsid(ROUTE_MAC);
		owners.setControllerSN(controllerSN);
		owners.setControllerSNPwd(CONTROL_PASS);
		
		new Thread(new LODRunnable(Owners.getSingle())).start();

	}
	//断开WiFi
	public void disconnectWifi(){
		wifiAdmin = WifiAdmin.getSingle(context);
		wifiAdmin.disConnectionWifiForSSID(Owners.getSingle().getAreaSsid());
	}
	/**
	 * 开门
	 * @param doorType 门禁类型: 1 FrontDoor, 2 CellDoor
	 * @param id 门禁在搜索结果中的序号, 从1开始
	 */
	public void openDoor(int doorType, int id) {
		long currentUpdateTime = System.currentTimeMillis();
		if(currentUpdateTime - lastTime > 2000){
			Owners door = null;
			
			if (doorType == 1 && DisplayFrontDoorDataList != null) {
				int FrontDoorLength = DisplayFrontDoorDataList.size();
				if(FrontDoorLength > 0 ){
					if(FrontDoorLength> id -1){
						door = DisplayFrontDoorDataList.get(id -1);
					}
				}
			}else if(doorType == 2 && DisplayCellDoorDataList != null){
				int CellDoorLength =  DisplayCellDoorDataList.size();
				if(CellDoorLength > 0 ){
					if(CellDoorLength> id -1){
						door = DisplayCellDoorDataList.get(id -1);
					}
				}	
			}
			
			if (door != null) {
				// The Thread is only handed to the pool as a Runnable, so its run executes on a
				// pool thread and the Thread itself is never started.
				Thread openDoorThread = new Thread(new openDoorRunnable(door));
				executor.execute(openDoorThread);
			}
		}
		lastTime = System.currentTimeMillis();

	}
	
	/**
	 * Searches front doors, then cell doors when none are seen, and opens the first one found, all
	 * on a pool thread.
	 */
	public void SearchAndOpenDoorBySenSor() {
		Thread SearchAndOpenDoorBySenSorThread = new Thread(new SearchSNWifiRunnable(3));
		executor.execute(SearchAndOpenDoorBySenSorThread);
	}

	
	
	/**
	 * Loads settings the same way as connectWifi, but the new thread connects and then opens the
	 * door instead of only reporting the connection state.
	 */
	public void openDoor() {
		SharedPreferences spf = context.getSharedPreferences("DoorConfig",
				Context.MODE_PRIVATE);
		String ROUTE_NAME = spf.getString("ROUTE_NAME", "");
		String ROUTE_PASS = spf.getString("ROUTE_PASS", "");
		String ROUTE_MAC = spf.getString("ROUTE_MAC", "");
		String CONTROL_SN = spf.getString("CONTROL_SN", "");		
		Long controllerSN = 123154051L;
		if(CONTROL_SN != null){
			try{
				controllerSN = Long.parseLong(CONTROL_SN);
			}catch(NumberFormatException e){
				e.printStackTrace();
			}
		}
		String CONTROL_PASS = spf.getString("CONTROL_PASS", "");
		
		Owners owners = Owners.getSingle();
		owners.setAreaSsid(ROUTE_NAME);
		owners.setWifiPwd(ROUTE_PASS);
		owners.setUnitSsid(ROUTE_MAC);
		owners.setControllerSN(controllerSN);
		owners.setControllerSNPwd(CONTROL_PASS);
		
		new Thread(new openDoorRunnable(Owners.getSingle())).start();

	}
	/**
	 * Type 1 or 2 only searches; type 3 searches and then opens, as SearchAndOpenDoorBySenSor
	 * does.
	 */
	public void startSearchSNWifi(int Type) {
		Thread startSearchSNWifiThread = new Thread(new SearchSNWifiRunnable(Type));
		executor.execute(startSearchSNWifiThread);
	}

	/**
	 * 将18位十六进制字符串转换为9字节数组, 长度不符时返回null
	 * 
	 * @param outStr
	 *            十六进制字符串
	 * @return 字节数组
	 */
	public static byte[] stringToBytes(String outStr) {
		byte[] mac = null;
		if(outStr.length() != 18){
			return mac;
		}
		int len = outStr.length() / 2;
		mac = new byte[len];
		for (int i = 0; i < len; i++) {
			String s = outStr.substring(i * 2, i * 2 + 2);
			// Byte.valueOf rejects values above 127, so those pairs need the manual shift.
			if (Integer.valueOf(s, 16) > 127) {
				mac[i] = (byte) (Integer.valueOf(s, 16) - 255 - 1);
			} else {
				mac[i] = Byte.valueOf(s, 16);
			}
		}
		return mac;
	}

	
	/**
	 * Keeps only the last two characters, then left-pads with zeros up to len when len lies
	 * between the text length and 16. Integer.toHexString widens a negative byte to eight digits,
	 * so -100 gives "ffffff9c" and this returns "9c"; 10 gives "a", which is padded to "0a".
	 */
	public static String bytePadLeft(String text, int len) {
		String btmpStr = "0000000000000000";
		if (text.length() > 2) {
			text = text.substring(text.length() - 2);
		}
		if (len > text.length() && len <= 16 && len >= 0) {
			text = btmpStr.substring(0, len - text.length()) + text;
		}
		return text;
	}

	/**
	 * Handed to rfBleKey.init when the BLE service connects.
	 */
	private ArrayList<byte[]> mWhiteList;
	private BleService mService;
	/**
	 * Stays null until onServiceConnected runs; SearchBtDevice then treats every door as
	 * unmatched.
	 */
	private BleService.RfBleKey rfBleKey = null;

	/**
	 * On binding, takes the service from its local binder, gets its RfBleKey and initialises it
	 * with mWhiteList. On disconnect only mService is cleared, and rfBleKey keeps its last value.
	 */
	private final ServiceConnection mServiceConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName className, IBinder rawBinder) {
			mService = ((BleService.LocalBinder) rawBinder).getService();
			rfBleKey = mService.getRfBleKey();
			rfBleKey.init(mWhiteList);

			rfBleKey.setOnCompletedListener(new OnCompletedListener() {
				@Override
				public void OnCompleted(byte[] controllerSN, int anInt) {
			
				}
			});
		}

		@Override
		public void onServiceDisconnected(ComponentName classname) {
			mService = null;
		}
	};
	
	/**
	 * Loads and replaces the lists in the same way as SearchSNWifi(int), but matches doors against
	 * scanned BLE devices; wifiAdmin is still fetched here.
	 */
	public int SearchBtDevice(int doorType) {
		wifiAdmin = WifiAdmin.getSingle(context);
		SharedPreferences spf = context.getSharedPreferences("DoorConfig",
				Context.MODE_PRIVATE);
		int SearchSNWifiNum = 0;
		if (doorType == 1) {
			String FrontDoorData = spf.getString("DoorData", "");
			if (isDebug) {
				Log.i("SearchBtDevice", "FrontDoorData:" + FrontDoorData);
			}
			FrontDoorDataList = new ArrayList<Owners>();
			DisplayFrontDoorDataList = new ArrayList<Owners>();
			ParserFrontDoorParameters(FrontDoorData, FrontDoorDataList);
			SearchBtDevice(FrontDoorDataList, DisplayFrontDoorDataList);
			SearchSNWifiNum = DisplayFrontDoorDataList.size();
		} else if (doorType == 2) {
			String CellDoorData = spf.getString("DoorData", "");
			if (isDebug) {
				Log.i("SearchBtDevice", "CellDoorDataList:" + CellDoorData);
			}
			CellDoorDataList = new ArrayList<Owners>();
			DisplayCellDoorDataList = new ArrayList<Owners>();
			ParserCellDoorParameters(CellDoorData, CellDoorDataList);
			SearchBtDevice(CellDoorDataList, DisplayCellDoorDataList);
			SearchSNWifiNum = DisplayCellDoorDataList.size();
		}

		return SearchSNWifiNum;
	}

	/**
	 * For each parsed door, every device the RF BLE key has scanned becomes an 18-character
	 * uppercase hex string of its nine address bytes, which is compared with the door's
	 * CONTROL_PASS. Each matching device adds the door once more and sends its own DoorID
	 * broadcast.
	 */
	public void SearchBtDevice(List<Owners> DoorDataList,
			List<Owners> DisplayDoorDataList) {
		int id = 0;
		Owners Door = null;
		int DisplayNum = 0;
		Log.i("SearchBtDevice", "SearchBtDevice:DoorDataList.size()="
				+ DoorDataList.size());
		for (int i = 0; i < DoorDataList.size(); i++) {
			Door = DoorDataList.get(i);
			Log.i("WifiAdmin", "SearchSNWifi");
			if (Door != null) {
				if (rfBleKey != null) {
					ArrayList<BleDevContext> lst = rfBleKey.getScanedDev();
					for (BleDevContext dev : lst) {
						String btMac = Door.getControllerSNPwd();
						StringBuffer stringBuffer = new StringBuffer();
						stringBuffer.append(bytePadLeft(Integer.toHexString(dev.mac[0]), 2))
                                .append(bytePadLeft(Integer.toHexString(dev.mac[1]), 2))
                                .append(bytePadLeft(Integer.toHexString(dev.mac[2]), 2))
                                .append(bytePadLeft(Integer.toHexString(dev.mac[3]), 2))
                                .append(bytePadLeft(Integer.toHexString(dev.mac[4]), 2))
                                .append(bytePadLeft(Integer.toHexString(dev.mac[5]), 2))
                                .append(bytePadLeft(Integer.toHexString(dev.mac[6]), 2))
                                .append(bytePadLeft(Integer.toHexString(dev.mac[7]), 2))
                                .append(bytePadLeft(Integer.toHexString(dev.mac[8]), 2));

                        // Uppercased so that CONTROL_PASS stored in capital hex can match; for
                        // example, bytes 0x0A and -1 become "0AFF".
                        String devMac = stringBuffer.toString().toUpperCase();
						if (devMac.equals(btMac)) {
							DisplayDoorDataList.add(Door);
							id = DisplayNum + 1;
							DisplayNum++;
							Intent intent = new Intent();
							intent.setAction("com.renvelor.brc.openDoor.SearchWifiReceiver");
							intent.putExtra("DoorID", id);
							intent.putExtra("DoorName", Door.getName());
							if (isDebug) {
								Log.i("WifiAdmin", "SearchSNWifi:id=" + id);
								Log.i("WifiAdmin",
										"SearchSNWifi:DoorName=" + Door.getName());
							}
							context.sendBroadcast(intent);
						}
					}

				}

			}
		}
		// As in SearchSNWifi, DoorID 0 with no name reports an empty result; this also happens
		// while rfBleKey is null.
		if (DisplayNum == 0) {
			Log.i("WifiAdmin", "SearchSNWifi:DisplayNum=0");
			Intent intent = new Intent();
			intent.setAction("com.renvelor.brc.openDoor.SearchWifiReceiver");
			intent.putExtra("DoorID", DisplayNum);
			context.sendBroadcast(intent);
		}

	}

	/**
	 * 蓝牙开门动作
	 * @param doorType 门禁类型
	 * @param id  门禁在搜索结果中的序号, 从1开始
	 */
	public void openBtDoor(int doorType, int id) {
		long currentUpdateTime = System.currentTimeMillis();
		if(currentUpdateTime - lastTime > 2000){
			Owners door = null;

			if (doorType == 1 && DisplayFrontDoorDataList != null) {
				int FrontDoorLength = DisplayFrontDoorDataList.size();
				if(FrontDoorLength > 0 ){
					if(FrontDoorLength> id -1){
						door = DisplayFrontDoorDataList.get(id -1);
					}
				}
			}else if(doorType == 2 && DisplayCellDoorDataList != null){
				int CellDoorLength =  DisplayCellDoorDataList.size();
				if(CellDoorLength > 0 ){
					if(CellDoorLength> id -1){
						door = DisplayCellDoorDataList.get(id -1);
					}
				}	
			}

			if (door != null) {
				Thread openDoorThread = new Thread(new openBtDoorRunnable(door));
				executor.execute(openDoorThread);
			}
		}
		lastTime = System.currentTimeMillis();
	}

	/***********
	 * 以下是WIFI开门线程
	 ***************/
	/**
	 * 1.创建根据SSID扫描AP的线程
	 */
	private class SearchSNWifiRunnable implements Runnable {
		private int doorType = 0;

		public SearchSNWifiRunnable(int Type) {
			doorType = Type;
		}

		public void run() {
			if (doorType == 3) {
				if(SearchSNWifi(1) > 0){
					openDoor(1,1);
				}else if(SearchSNWifi(2) > 0){
					openDoor(2, 1);
				}
			} else {
				SearchSNWifi(doorType);
			}
		}
	}

	/**
	 * 2.创建连接到默认SSID开门的线程
	 */
	private class LODRunnable implements Runnable {
		private Owners owners = null;

		public LODRunnable(Owners door) {
			this.owners = door;
		}

		public void run() {
			if (owners != null) {
				wifiAdmin = WifiAdmin.getSingle(context);
				String ssid = wifiAdmin.getSSID();
				// The current SSID may be null, and then the already-connected check is skipped.
				if (ssid != null) {
					if (owners.getAreaSsid().equals(ssid)
							|| owners.getUnitSsid().equals(ssid)) {
						Log.i("WifiAdmin", "当前已经连接到这个WIFI:" +
								owners.getAreaSsid() + " || "
								+ owners.getUnitSsid());
						Intent intent = new Intent();
						intent.setAction(("com.renvelor.brc.openDoor.SearchControllerSNReceiver"));
						intent.putExtra("flag", 1);
						context.sendBroadcast(intent);
						return;
					}
				}
				// The unit SSID is tried only when the area SSID fails, and both use the same
				// router password.
				if (connectSSIDOnExist(owners.getAreaSsid(), owners.getWifiPwd())
						|| connectSSIDOnExist(owners.getUnitSsid(), owners.getWifiPwd())) {
					Log.i("WifiAdmin", "连接到这个WIFI:");

					Intent intent = new Intent();
					intent.setAction(("com.renvelor.brc.openDoor.SearchControllerSNReceiver"));
					intent.putExtra("flag", 2);
					context.sendBroadcast(intent);
				} else {
					Log.i("WifiAdmin", "没有连接到这个WIFI:");
					Intent intent = new Intent();
					intent.setAction(("com.renvelor.brc.openDoor.SearchControllerSNReceiver"));
					intent.putExtra("flag", 0);
					context.sendBroadcast(intent);
				}
			}
		}
	}

	/********************************************************************************************/
	/*----------以下是蓝牙Bluetooth开门相关------------------------------------------------------*/
	/********************************************************************************************/
	/**
	 * 搜索蓝牙门禁的线程, doorType为3时搜索后直接开门
	 */
	private class SearchBtRunnable implements Runnable {
		private int doorType = 0;

		public SearchBtRunnable(int Type) {
			doorType = Type;
		}

		public void run() {
			if (doorType == 3) {
				if(SearchBtDevice(1) > 0){
					openBtDoor(1, 1);
				}else if(SearchBtDevice(2) > 0){
					openBtDoor(2, 1);
				}
			} else {
				SearchBtDevice(doorType);
			}
		}
	}

	/**
	 * 蓝牙开门线程
	 */
	private class openBtDoorRunnable implements Runnable {
		private Owners owners = null;

		public openBtDoorRunnable(Owners door) {
			this.owners = door;
		}

		public void run() {
			// CONTROL_PASS must be exactly 18 hex characters; otherwise stringToBytes returns null
			// for it.
			if (owners != null) {
				rfBleKey.openDoor(LanOpenDoorUtils.stringToBytes(owners.getControllerSNPwd()), 50);
			}
		}
	}
	/********************************************************************************************/
	/*----------以上是蓝牙Bluetooth开门相关------------------------------------------------------*/
	/********************************************************************************************/

	/**
	 * 创建连接到默认SSID开门的线程
	 */
	private class openDoorRunnable implements Runnable {
		private Owners owners = null;

		public openDoorRunnable(Owners door) {
			this.owners = door;
		}

		public void run() {
			if (owners != null) {
				wifiAdmin = WifiAdmin.getSingle(context);
				String ssid = wifiAdmin.getSSID();
				if (ssid != null) {
					if (owners.getAreaSsid().equals(ssid)
							|| owners.getUnitSsid().equals(ssid)) {
						Log.i("WifiAdmin", "当前已经连接到这个WIFI:" +
								owners.getAreaSsid() + " || "
								+ owners.getUnitSsid());
						// The area SSID is copied into the Owners singleton so that disconnectWifi
						// later drops this network.
						Owners.getSingle().setAreaSsid(owners.getAreaSsid());
						
						// Controller type 1 is set by the parsers when CONTROL_SN is 0; any other
						// type uses openLiFangDoor.
						if (owners.getControllerType() == 1){//丰利盟
							wifiAdmin.openFuLiMengDoor(3000, 20);
						}else{
							wifiAdmin.openLiFangDoor();
						}
						return;
					}
				}
				if (connectSSIDOnExist(owners.getAreaSsid(), owners.getWifiPwd())
						|| connectSSIDOnExist(owners.getUnitSsid(), owners.getWifiPwd())) {
					Log.i("WifiAdmin", "连接到这个WIFI:");
					Owners.getSingle().setAreaSsid(owners.getAreaSsid());
					
					// Polls the static isSpecifiedSSIDConnected flag up to 50 times with 200 ms
					// sleeps, about ten seconds. If the flag never turns true, it gives up without
					// opening or broadcasting.
					int num = 50;
					while(num-- > 0){	
						if(WifiAdmin.isSpecifiedSSIDConnected){
							Log.i("WifiAdmin", "连接到这个WIFI:");
							if (owners.getControllerType() == 1){//丰利盟
								wifiAdmin.openFuLiMengDoor(3000, 20);
							}else{
								wifiAdmin.openLiFangDoor();
							}
							break;
						}else{
							try {
								Log.i("WifiAdmin", "run num=" + num);
								Thread.sleep(200);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}
					
					
				} else {
					Log.i("WifiAdmin", "没有连接到这个WIFI:");
				}

			}

		}
	}
}
