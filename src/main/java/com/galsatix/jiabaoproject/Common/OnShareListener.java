/*
 * Callback handed the current activity, app info and share content when a share is requested.
 */
package com.galsatix.jiabaoproject.Common;

import android.app.Activity;

import com.galsatix.jiabaoproject.bean.AppInfo;
import com.galsatix.jiabaoproject.bean.ShareInfo;

public interface OnShareListener {
    void onShare(Activity activity, AppInfo appInfo, ShareInfo shareInfo);
}
