/*
 * Read-only serializable monitor entry: a name, a thumbnail URL and an int VoIP online value, with
 * getters only.
 */
package com.cynonex.weiju.info.voip;

import java.io.Serializable;

public class MonitorInfo implements Serializable {
	private String name;
	private String thumb_url;
	private int voip_online;

	public String getName() {
		return name;
	}

	public String getThumb_url() {
		return thumb_url;
	}

	public int getVoip_online() {
		return voip_online;
	}



}
