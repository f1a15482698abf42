package com.belsalin.community.model;

import java.io.Serializable;

public class PublishTiaozaoImageInfo implements Serializable {
	private String imgUrl;

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
}
