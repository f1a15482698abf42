/*
 * Handles a click on a custom share platform. If the handler reports that its client is installed,
 * the platform, entity and post listener are passed to the handler; otherwise a short toast asks
 * the user to install the client named by the platform's mShowWord.
 */
package com.umeng.socialize.sso;

import android.widget.Toast;

import com.umeng.socialize.bean.CustomPlatform;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

public class CustomPlatformClickListener implements SocializeListeners.OnCustomPlatformClickListener {
	final CustomHandler handler;

	CustomPlatformClickListener(CustomHandler ssoHandler) {
		this.handler = ssoHandler;
	}

	@Override
	public void onClick(CustomPlatform platform, SocializeEntity entity, SocializeListeners.SnsPostListener listener) {
		if (handler.isClientInstalled()) {
			handler.handleOnClick(platform, entity, listener);
		} else {
			Toast.makeText(handler.mContext, "请安装" + handler.mCustomPlatform.mShowWord + "客户端", Toast.LENGTH_SHORT).show();
		}

	}
}
