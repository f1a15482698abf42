/*
 * Read-only serializable wave state: a long expiry time and an int status, with no setters.
 */
package com.cynonex.weiju.info.unlock;

import java.io.Serializable;

public class UnlockWaveInfo implements Serializable {
	private long expired_time;
	private int status;

	public long getExpired_time() {
		return expired_time;
	}

	public int getStatus() {
		return status;
	}



}
