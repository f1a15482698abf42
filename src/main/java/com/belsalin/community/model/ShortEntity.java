package com.belsalin.community.model;

import java.io.Serializable;

public class ShortEntity implements Serializable {
	private String id;
	private String name;
	private String mynum;
	private boolean choosed;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMynum() {
		return mynum;
	}

	public void setMynum(String mynum) {
		this.mynum = mynum;
	}

	public boolean isChoosed() {
		return choosed;
	}

	public void setChoosed(boolean choosed) {
		this.choosed = choosed;
	}
}
