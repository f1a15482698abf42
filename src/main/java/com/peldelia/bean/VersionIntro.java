/*
 * Serializable pair of a name string and a conternt string.
 */
package com.peldelia.bean;

import java.io.Serializable;

public class VersionIntro implements Serializable {
	/**
	 * Both fields stay null until their setters run.
	 */
	private String conternt;
	private String name;

	public void setConternt(String conternt) {
		this.conternt = conternt;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getConternt() {
		return conternt;
	}

	public String getName() {
		return name;
	}



}
