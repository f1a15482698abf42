package com.peldelia.bean;

import java.io.Serializable;

public class Version implements Serializable {
	private int isUpdate;
	private String module;
	private int version;

	public int getIsUpdate() {
		return isUpdate;
	}

	public String getModule() {
		return module;
	}

	public void setModule(String module) {
		this.module = module;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}
}
