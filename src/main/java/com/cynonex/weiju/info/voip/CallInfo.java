package com.cynonex.weiju.info.voip;

import java.io.Serializable;

public class CallInfo implements Serializable {
	private String begin_time;
	private String caller_device_name;
	private String end_time;
	private String status;
	private String thumb_url;

	public String getBegin_time() {
		return begin_time;
	}

	public String getCaller_device_name() {
		return caller_device_name;
	}

	public String getEnd_time() {
		return end_time;
	}

	public String getStatus() {
		return status;
	}

	public String getThumb_url() {
		return thumb_url;
	}



}
