/*
 * Immutable failure value of a numeric status and a message; WeijuManage reports status -1 when
 * the service is unreachable.
 */
package com.cynonex.weiju.info;

import java.io.Serializable;

/** Why an intercom command failed: a status code and its description. */
public class CommandError implements Serializable {
	private final int status;
	private final String message;

	public CommandError(int status, String message) {
		this.status = status;
		this.message = message;
	}

	public String getMessage() {
		return message;
	}

	public int getStatus() {
		return status;
	}
}
