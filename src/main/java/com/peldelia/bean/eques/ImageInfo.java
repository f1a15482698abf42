/*
 * Serializable record of an image path with two long time values, createTime and time.
 */
package com.peldelia.bean.eques;

import java.io.Serializable;

public class ImageInfo implements Serializable {
	/**
	 * Both times are longs, so they hold values beyond the int range; unset they read 0.
	 */
	private long createTime;
	private String path;
	private long time;

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}



}
