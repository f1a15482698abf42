package com.peldelia.bean;

import java.io.Serializable;

public class Room implements Serializable {
	private String create_time;
	private int id;
	private String name;

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
