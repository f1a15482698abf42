package com.peldelia.bean.eques;

import java.util.List;

import java.io.Serializable;

public class AlarmListResponse implements Serializable {
	private List<Object> alarms;

	public List<Object> getAlarms() {
		return alarms;
	}



}
