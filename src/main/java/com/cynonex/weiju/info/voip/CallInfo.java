/*
 * Read-only serializable call record: long begin and end times, the calling device name, a status
 * string and a thumbnail URL. Only getters are declared.
 */
package com.cynonex.weiju.info.voip;

import java.io.Serializable;

public class CallInfo implements Serializable {
	private long begin_time;
	private String caller_device_name;
	private long end_time;
	private String status;
	private String thumb_url;

	public long getBegin_time() {
		return begin_time;
	}

	public String getCaller_device_name() {
		return caller_device_name;
	}

	public long getEnd_time() {
		return end_time;
	}

	public String getStatus() {
		return status;
	}

	public String getThumb_url() {
		return thumb_url;
	}



}
