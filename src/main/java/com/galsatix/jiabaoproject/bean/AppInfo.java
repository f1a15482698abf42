/*
 * Mutable holder for one installed app in the share list: its display name and icon, which
 * ShareCustomAdapter shows, plus its package and launcher class names. Every field starts null and
 * is filled by a setter.
 */
package com.galsatix.jiabaoproject.bean;

import android.graphics.drawable.Drawable;


public class AppInfo {
	private String appName;
	private String appPkgName;
	private String appLauncherClassName;
	private Drawable appIcon;

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getAppPkgName() {
		return appPkgName;
	}

	public void setAppPkgName(String appPkgName) {
		this.appPkgName = appPkgName;
	}

	public String getAppLauncherClassName() {
		return appLauncherClassName;
	}

	public void setAppLauncherClassName(String appLauncherClassName) {
		this.appLauncherClassName = appLauncherClassName;
	}

	public Drawable getAppIcon() {
		return appIcon;
	}

	public void setAppIcon(Drawable appIcon) {
		this.appIcon = appIcon;
	}
}
