/*
 * Declares the app's permission name strings as constants in a nested permission class.
 */
package com.renvelor.brc;

/**
 * 清单文件处理类
 */
public final class Manifest {
	public final static class permission {
		/** 定位 */
		public static final String BAIDU_LOCATION_SERVICE = "android.permission.BAIDU_LOCATION_SERVICE";
		public static final String JPUSH_MESSAGE = "com.renvelor.brc.permission.JPUSH_MESSAGE";
	}
}
