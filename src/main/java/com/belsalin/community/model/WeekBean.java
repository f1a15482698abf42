package com.belsalin.community.model;

import java.io.Serializable;

public class WeekBean implements Serializable {
	private String week;
	private boolean isSelect;

	public String getWeek() {
		return week;
	}

	public void setWeek(String week) {
		this.week = week;
	}

	public boolean getIsSelect() {
		return isSelect;
	}

	public void setIsSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}
}
