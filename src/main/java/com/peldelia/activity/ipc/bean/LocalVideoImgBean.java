package com.peldelia.activity.ipc.bean;

import java.io.Serializable;

public class LocalVideoImgBean implements Serializable {
	private String fileName;
	private String filePath;
	private String mimeType;
	private long modifiedDate;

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



}
