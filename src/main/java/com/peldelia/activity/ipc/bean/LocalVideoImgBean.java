/*
 * Holds the path, name, MIME type, modification time and size of one saved media file. All fields
 * are set once by the constructor and read through getters.
 */
package com.peldelia.activity.ipc.bean;

import java.io.Serializable;

/**
 * A snapshot or recording saved on the phone; sorts newest first.
 */
public class LocalVideoImgBean implements Serializable, Comparable<LocalVideoImgBean> {
	private String fileName;
	private String filePath;
	private String mimeType;
	private long modifiedDate;
	private long size;

	public LocalVideoImgBean(String filePath, String fileName, long modifiedDate, String mimeType, long size) {
		this.filePath = filePath;
		this.fileName = fileName;
		this.modifiedDate = modifiedDate;
		this.mimeType = mimeType;
		this.size = size;
	}

	public String getFileName() {
		return fileName;
	}

	public String getFilePath() {
		return filePath;
	}

	public String getMimeType() {
		return mimeType;
	}

	public long getModifiedDate() {
		return modifiedDate;
	}



	@Override
	public int compareTo(LocalVideoImgBean other) {
		// The arguments are swapped so a later modifiedDate sorts first: for dates 200 and 100,
		// the 200 entry gets compare(100, 200) < 0 and goes ahead. Long.compare also avoids the
		// overflow that subtracting longs could give.
		return Long.compare(other.modifiedDate, modifiedDate);
	}
}
