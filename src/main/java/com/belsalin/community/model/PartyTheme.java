package com.belsalin.community.model;

import java.io.Serializable;

public class PartyTheme implements Serializable {
	private int id;
	private String typename;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTypename() {
		return typename;
	}

	public void setTypename(String typename) {
		this.typename = typename;
	}
}
