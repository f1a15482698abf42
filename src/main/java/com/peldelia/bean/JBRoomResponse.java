package com.peldelia.bean;

import java.io.Serializable;

public class JBRoomResponse implements Serializable {
	private String result;
	private int status;

	public String getResult() {
		return result;
	}

	public int getStatus() {
		return status;
	}



}
