/*
 * Groups one ZoneModel with its list of ZoneModelSensorList rows, both of which are also xUtils
 * table beans.
 */
package com.peldelia.bean;

import java.util.List;

import java.io.Serializable;

public class ZoneDataModel implements Serializable {
	/**
	 * The list is held by reference and is null until set.
	 */
	private List<ZoneModelSensorList> sensorLists;
	private ZoneModel zone;

	public List<ZoneModelSensorList> getSensorLists() {
		return sensorLists;
	}

	public void setSensorLists(List<ZoneModelSensorList> sensorLists) {
		this.sensorLists = sensorLists;
	}

	public ZoneModel getZone() {
		return zone;
	}

	public void setZone(ZoneModel zone) {
		this.zone = zone;
	}



}
