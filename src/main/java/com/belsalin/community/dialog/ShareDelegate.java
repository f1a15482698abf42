package com.belsalin.community.dialog;

/** Does the share the user picked in a share menu. */
public interface ShareDelegate {
	/** Sina Weibo */
	void sharexlwb();

	/** WeChat Moments */
	void sharepyq();

	/** QQ friends */
	void shareQQhy();

	/** WeChat friends */
	void shareweixin();

	/** QQ Zone */
	void shareQQkj();
}
