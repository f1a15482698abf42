package com.cynonex.weiju.info;

import java.io.Serializable;

public class CommandError implements Serializable {
	private String message;
	private String status;

	public String getMessage() {
		return message;
	}

	public String getStatus() {
		return status;
	}



}
