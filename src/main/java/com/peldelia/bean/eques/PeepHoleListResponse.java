package com.peldelia.bean.eques;

import java.io.Serializable;

public class PeepHoleListResponse implements Serializable {
	private String bdylist;
	private String onlines;

	public String getBdylist() {
		return bdylist;
	}

	public String getOnlines() {
		return onlines;
	}



}
