/*
 * Serializable response with six string settings: alarm_enable, battery_level, db_light_enable,
 * doorbell_ring, doorbell_ring_name and wifi_config.
 */
package com.peldelia.bean.eques;

import java.io.Serializable;

public class PeepHoleDetailResponse implements Serializable {
	/**
	 * Every field is a String, including ones that hold flags or levels, so callers must parse
	 * them and handle null when a setter was never called.
	 */
	private String alarm_enable;
	private String battery_level;
	private String db_light_enable;
	private String doorbell_ring;
	private String doorbell_ring_name;
	private String wifi_config;

	public String getAlarm_enable() {
		return alarm_enable;
	}

	public String getBattery_level() {
		return battery_level;
	}

	public String getDb_light_enable() {
		return db_light_enable;
	}

	public String getDoorbell_ring() {
		return doorbell_ring;
	}

	public String getDoorbell_ring_name() {
		return doorbell_ring_name;
	}

	public String getWifi_config() {
		return wifi_config;
	}

	/**
	 * Setters store the argument as given, with no trimming or validation, so an empty string
	 * stays empty.
	 */
	public void setAlarm_enable(String alarm_enable) {
		this.alarm_enable = alarm_enable;
	}




	public void setBattery_level(String battery_level) {
		this.battery_level = battery_level;
	}

	public void setDb_light_enable(String db_light_enable) {
		this.db_light_enable = db_light_enable;
	}

	public void setDoorbell_ring(String doorbell_ring) {
		this.doorbell_ring = doorbell_ring;
	}

	public void setDoorbell_ring_name(String doorbell_ring_name) {
		this.doorbell_ring_name = doorbell_ring_name;
	}

	public void setWifi_config(String wifi_config) {
		this.wifi_config = wifi_config;
	}
}
