/*
 * Mutable Serializable bundle of a title, a text and a URL describing one share; each field is
 * null until its setter runs.
 */
package com.galsatix.jiabaoproject.bean;

import java.io.Serializable;

public class ShareInfo implements Serializable {
	private String shareTitle;
	private String shareText;
	private String shareUrl;

	public String getShareTitle() {
		return shareTitle;
	}

	public void setShareTitle(String shareTitle) {
		this.shareTitle = shareTitle;
	}

	public String getShareText() {
		return shareText;
	}

	public void setShareText(String shareText) {
		this.shareText = shareText;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}
}
