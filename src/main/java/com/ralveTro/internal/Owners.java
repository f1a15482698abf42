/*
 * Describes one door a resident can open. It carries the identifiers and passwords that
 * Config.builtAndSendData copies into its statistics record. Instances are built with the no-arg
 * or two-argument constructors plus setters, or from a JSON string whose upper-case keys fill the
 * name, area, Wi-Fi and Bluetooth fields and derive unitSsid. getSingle keeps one lazily created
 * shared instance; the constructors always make independent objects.
 */
package com.ralveTro.internal;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Owners implements Serializable {

	public static final int DEFAULT_NO_NETWORK = 0;
	public static final int DEFAULT_NETWORK = 1;
	public static final int DEFAULT_NO_OWNERS = 0;// 不是默认业主
	public static final int DEFAULT_OWNERS = 1;// 默认业主
	private static Owners instance;
	private static final long serialVersionUID = 1L;
	private int id;
	private String familyid;
	/**
	 * areaSsid starts with a preset value for objects that never set it. The JSON constructor
	 * overwrites it.
	 */
	private String name, areaName, bluetoochName, bluetoochPwd, areaSsid = "FAST_D339D4";
	/**
	 * Public as well as exposed through a getter. It stays 0 until set.
	 */
	public long controllerSN = 0;//门锁设备id
	private String controllerSNPwd;
	private int controllerType = 0;//快捷开门控制器类型 01-开门棒 30-智能门控板 31-门口宝 
	private String unitSsid;
	private String wifiPwd;
	/**
	 * Holds DEFAULT_OWNERS or DEFAULT_NO_OWNERS and is written only through isDefault(boolean).
	 */
	private int isDefault;
	private int isNetwork;
	private String communityName;// 小区名称，存储开门数据统计用
	private int mState = 0;//允许开门状态 1表示允许开门
	private String projectId;
	private int rssi; //门禁设备信号
	
	public static Owners getSingle(){
		if(instance == null){
			instance = new Owners();
		}
		return instance;
	}
	
	public Owners(){
		
	}

	public Owners(String familyid, String name) {
		this.familyid = familyid;
		this.name = name;
	}

	public Owners(String json) {
		try {
			JSONObject jsonObject = new JSONObject(json);
			// getString throws on a missing key, and the catch below only logs. Fields read before
			// the missing key stay set, and later ones keep their defaults.
			areaName = jsonObject.getString("AREA_NAME");
			name = jsonObject.getString("NAME");
			familyid = jsonObject.getString("FID");
			areaSsid = jsonObject.getString("WIFI_SSID");
			// Appends the first 20 characters of FID to the Wi-Fi SSID. A 24-character FID
			// contributes its first 20. An FID shorter than 20 throws
			// StringIndexOutOfBoundsException, which the JSONException catch does not stop.
			unitSsid = areaSsid + familyid.substring(0, 20);
			wifiPwd = jsonObject.getString("WIFI_PWD");
			bluetoochName = jsonObject.getString("BT_NAME");
			bluetoochPwd = jsonObject.getString("BT_PWD");
			// IS_NETWORK arrives as a string. Non-numeric text throws NumberFormatException, which
			// the JSONException catch does not stop.
			isNetwork = Integer.valueOf(jsonObject.getString("IS_NETWORK"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getProjectId() {
		return projectId;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public String getAreaSsid() {
		return areaSsid;
	}

	public void setAreaSsid(String areaSsid) {
		this.areaSsid = areaSsid;
	}

	public String getBluetoochName() {
		return bluetoochName;
	}

	public void setBluetoochName(String bluetoochName) {
		this.bluetoochName = bluetoochName;
	}

	public String getBluetoochPwd() {
		return bluetoochPwd;
	}

	public void setBluetoochPwd(String bluetoochPwd) {
		this.bluetoochPwd = bluetoochPwd;
	}

	public String getFamilyid() {
		return familyid;
	}

	public void setFamilyid(String familyid) {
		this.familyid = familyid;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public boolean getIsDefault() {
		// Only the stored value 1 counts as default; every other value reads as false.
		return 1 == isDefault ? true : false;
	}

	public int getIsNetwork() {
		return isNetwork;
	}

	public void setIsNetwork(int isNetwork) {
		this.isNetwork = isNetwork;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUnitSsid() {
		return unitSsid;
	}

	public void setUnitSsid(String unitSsid) {
		this.unitSsid = unitSsid;
	}

	public String getWifiPwd() {
		return wifiPwd;
	}

	public void setWifiPwd(String wifiPwd) {
		this.wifiPwd = wifiPwd;
	}

	/**
	 * Setter for the default flag, stored as the int constants so getIsDefault can compare against
	 * 1.
	 */
	public void isDefault(boolean isDefault) {
		this.isDefault = isDefault ? DEFAULT_OWNERS : DEFAULT_NO_OWNERS;
	}

	public void setControllerSN(long controllerSN) {
		this.controllerSN = controllerSN;
		
	}
	
	public long getControllerSN(){
		return controllerSN;
	}

	public void setControllerSNPwd(String controllerSNPwd) {
		this.controllerSNPwd = controllerSNPwd;
		
	}

	public String getControllerSNPwd(){
		return controllerSNPwd;
	}

	public int getControllerType() {
		return controllerType;
	}

	public void setControllerType(int controllerType) {
		this.controllerType = controllerType;
	}

	public int getState() {
		return mState;
	}

	public void setState(int state) {
		this.mState = state;
	}

	public String getCommunityName() {
		return communityName;
	}

	public void setCommunityName(String communityName) {
		this.communityName = communityName;
	}

	public int getRssi() {
		return rssi;
	}

	public void setRssi(int rssi) {
		this.rssi = rssi;
	}

	
}
