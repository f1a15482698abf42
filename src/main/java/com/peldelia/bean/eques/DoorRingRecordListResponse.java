package com.peldelia.bean.eques;

import java.util.List;

import java.io.Serializable;

public class DoorRingRecordListResponse implements Serializable {
	private List<Object> rings;

	public List<Object> getRings() {
		return rings;
	}



}
