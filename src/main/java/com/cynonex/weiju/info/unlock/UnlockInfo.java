/*
 * Read-only serializable unlock record holding a thumbnail URL, a long time, an int type and a
 * user room; no setters are declared.
 */
package com.cynonex.weiju.info.unlock;

import java.io.Serializable;

public class UnlockInfo implements Serializable {
	private String thumb_url;
	private long time;
	private int type;
	private String user_room;

	public String getThumb_url() {
		return thumb_url;
	}

	public long getTime() {
		return time;
	}

	public int getType() {
		return type;
	}

	public String getUser_room() {
		return user_room;
	}



}
