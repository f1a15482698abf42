/*
 * Carries one electricity meter's data as text fields plus a long balance sync time. Gson fills it
 * from the meter list response. Because it is Serializable, the list screen can pass it to the
 * yearly detail screen as an Intent extra.
 */
package com.renvelor.brc.module.meter.data;

import java.io.Serializable;

public class Meter implements Serializable {

	private static final long serialVersionUID = 7555853126076544763L;
	/**
	 * Amounts stay as the server's strings; nothing here converts them to numbers.
	 */
	private String total;
	private String balance;
	private String meterNum;
	private String alarm;

	//刚从服务器拿到余额的时间
	private long balanceSyncTime;

	public void setTotal(String total) {
		this.total = total;
	}

	public String getTotal() {
		return total;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public String getBalance() {
		return balance;
	}

	public void setMeterNum(String meterNum) {
		this.meterNum = meterNum;
	}

	public String getMeterNum() {
		return meterNum;
	}

	public void setAlarm(String alarm) {
		this.alarm = alarm;
	}

	public String getAlarm() {
		return alarm;
	}

	public void setBalanceSyncTime(long balanceSyncTime) {
		this.balanceSyncTime = balanceSyncTime;
	}

	public long getBalanceSyncTime() {
		return balanceSyncTime;
	}

	private String location;

	public void setLocation(String location) {
		this.location = location;
	}

	public String getLocation() {
		return location;
	}



}
