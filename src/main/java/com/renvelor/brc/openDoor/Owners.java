/*
 * Holds one household's access settings as a Serializable bean: area and household identifiers,
 * Wi-Fi SSIDs and password, Bluetooth credentials, network flag, controller serial, password and
 * type, and a state code. Instances come from the JSON constructor, the two-field constructor, or
 * getSingle, which hands every caller one shared object; the rest is plain get/set. The default
 * flag is stored as an int but is read and written as a boolean through getIsDefault and
 * isDefault(boolean).
 */
package com.renvelor.brc.openDoor;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Owners implements Serializable {
	private static final long serialVersionUID = 1L;
	// IS_NETWORK 是否能外网，1.能，0.不能
	private int isNetwork;
	private String bluetoochName; // 蓝牙账号
	private String bluetoochPwd; // 蓝牙密码
	private int id;
	// 是否是默认的小区
	private int isDefault;
	private String areaName;
	public static final int DEFAULT_OWNERS = 1;
	public static final int DEFAULT_NO_OWNERS = 0;

	/**
	 * Both SSID fields start with fixed defaults and keep them unless a setter changes them or the
	 * JSON constructor gets as far as WIFI_SSID.
	 */
	private String areaSsid = "FAST_D339D4";
	private String unitSsid = "28:2c:b2:d3:39:d4";
	private String familyid;
	private String name;
	private String wifiPwd;

	public long controllerSN = 0;// 硬件序列号
	private String controllerSNPwd;// 密码
	private int controllerType = 0;// 硬件类型

	public static final int DEFAULT_NO_NETWORK = 0; // 不能外网
	public static final int DEFAULT_NETWORK = 1; // 能外网
	private static Owners instance;

	/**
	 * Creates an empty instance on the first call and returns that same object afterwards; it is
	 * separate from any instance made with new.
	 */
	public static Owners getSingle() {
		if (instance == null) {
			instance = new Owners();
		}
		return instance;
	}

	public Owners() {

	}

	public Owners(String familyid, String name) {
		this.familyid = familyid;
		this.name = name;
	}

	/**
	 * Reads keys in order. A missing key throws JSONException, which is printed and swallowed, so
	 * fields read before it stay set and the rest keep their defaults; for example, without
	 * BT_NAME the object has area, name, FID, SSIDs and Wi-Fi password, but null Bluetooth fields
	 * and isNetwork 0.
	 */
	public Owners(String json) {
		try {
			JSONObject jsonobject = new JSONObject(json);
			this.areaName = jsonobject.getString("AREA_NAME");
			this.name = jsonobject.getString("NAME");
			this.familyid = jsonobject.getString("FID");
			String ssid = jsonobject.getString("WIFI_SSID");
			this.areaSsid = ssid;
			// The unit SSID is the area SSID followed by the first 20 characters of FID, e.g. SSID
			// "AB" plus a 24-character FID gives "AB" and 20 characters. A FID shorter than 20
			// characters throws StringIndexOutOfBoundsException, which the JSONException catch
			// does not handle.
			this.unitSsid = this.areaSsid + this.familyid.substring(0, 20);
			this.wifiPwd = jsonobject.getString("WIFI_PWD");
			this.bluetoochName = jsonobject.getString("BT_NAME");
			this.bluetoochPwd = jsonobject.getString("BT_PWD");
			// IS_NETWORK is read as a string and parsed; a non-numeric value throws
			// NumberFormatException, which is not caught here either.
			this.isNetwork = Integer.valueOf(jsonobject.getString("IS_NETWORK"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	public String getAreaName() {
		return areaName;
	}

	public String getAreaSsid() {
		return areaSsid;
	}

	public String getBluetoochName() {
		return bluetoochName;
	}

	public String getBluetoochPwd() {
		return bluetoochPwd;
	}

	public String getFamilyid() {
		return familyid;
	}

	public int getId() {
		return id;
	}

	/**
	 * True only when the stored value equals DEFAULT_OWNERS (1); any other value, including the
	 * initial 0, gives false.
	 */
	public boolean getIsDefault() {
		boolean flag = false;
		if (DEFAULT_OWNERS == this.isDefault) {
			flag = true;
		}
		return flag;
	}

	public int getIsNetwork() {
		return isNetwork;
	}

	public String getName() {
		return name;
	}

	public String getUnitSsid() {
		return unitSsid;
	}

	public String getWifiPwd() {
		return this.wifiPwd;
	}

	/**
	 * Stores true as DEFAULT_OWNERS and false as DEFAULT_NO_OWNERS, the int form that getIsDefault
	 * reads back.
	 */
	public void isDefault(boolean isDefault) {
		this.isDefault = isDefault ? DEFAULT_OWNERS : DEFAULT_NO_OWNERS;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public void setAreaSsid(String areaSsid) {
		this.areaSsid = areaSsid;
	}

	public void setBluetoochName(String bluetoochName) {
		this.bluetoochName = bluetoochName;
	}

	public void setBluetoochPwd(String bluetoochPwd) {
		this.bluetoochPwd = bluetoochPwd;
	}

	public void setFamilyid(String familyid) {
		this.familyid = familyid;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIsNetwork(int isNetwork) {
		this.isNetwork = isNetwork;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setUnitSsid(String unitSsid) {
		this.unitSsid = unitSsid;
	}

	public void setWifiPwd(String wifiPwd) {
		this.wifiPwd = wifiPwd;
	}

	public void setControllerSN(long controllerSN) {
		this.controllerSN = controllerSN;
	}
	public long getControllerSN() {
		return controllerSN;
	}
	public void setControllerSNPwd(String controllerSNPwd) {
		this.controllerSNPwd = controllerSNPwd;
	}
	public String getControllerSNPwd() {
		return controllerSNPwd;
	}
	public int getControllerType() {
		return controllerType;
	}
	public void setControllerType(int controllerType) {
		this.controllerType = controllerType;
	}
	/**
	 * Free integer state starting at 0; nothing in this class sets it except setState.
	 */
	private int mState = 0;

	public int getState() {
		return mState;
	}

	public void setState(int stat) {
		mState = stat;
	}
}
