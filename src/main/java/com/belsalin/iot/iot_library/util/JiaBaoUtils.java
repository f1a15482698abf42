/*
 * Reaches into the host app by reflection: it looks up its Application and a Config singleton by
 * class name, reads user fields from the "userInfo" preferences, and opens the local xUtils
 * database with its schema upgrades. Reflection failures are printed and turn into null results
 * rather than exceptions.
 */
package com.belsalin.iot.iot_library.util;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.peldelia.bean.GatewayInfo;
import com.peldelia.bean.LinkageModel;
import com.belsalin.iot.iot_library.camera.entity.DeviceModel;

import java.lang.reflect.Method;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

/**
 * desc: 加宝工具类
 */

public class JiaBaoUtils {

	/**
	 * 获取jiabao Application的实例
	 */
	public static Application getAppInstance() {

		// Returns null if the host class or its getInstance method is absent, and the preference
		// getters built on it then fail with a NullPointerException.
		Application app = null;

		try {

			Class<?> clazz = Class.forName("com.renvelor.brc.AppContext");

			Method m = clazz.getDeclaredMethod("getInstance");

			app = (Application) m.invoke(clazz);


		} catch (Exception e) {
			e.printStackTrace();
		}

		return app;
	}

	public static SharedPreferences getUserSP() {
		return getAppInstance().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
	}

	public static String getJiabaoUserTel() {
		// Missing keys read as empty strings.
		return getUserSP().getString("userTel", "");
	}

	public static String getJiabaoToken() {
		return getUserSP().getString("remote_token", "");
	}

	public static String getJiabaoGwToken() {
		return getUserSP().getString("gateway_token", "");
	}

	private static Object getConfig() {
		Object configIns = null;


		try {
			Class<?> clazz = Class.forName("com.peldelia.bean.Config");
			Method mInstance = clazz.getDeclaredMethod("getInstance");
			configIns = mInstance.invoke(null);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return configIns;
	}

	public static Object invokeConfigMethod(String methodName, Object... args) {

		Object config = getConfig();

		Class<?> clazz = config.getClass();

		Object result = null;

		try {

			// Looks up a declared method with no parameter types. Any error is printed and the
			// result stays null.
			Method fm = clazz.getDeclaredMethod(methodName);

			// 如果是private类型的，则需要先调用setAccessable
			fm.setAccessible(true);

			// 不能写成m.invoke(clazz), 因为这里需要把实例对象传进去
			result = fm.invoke(config, args);


		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	public static DbManager getDbManager() {
		// Opens the database smartLifev30 at schema version 5; an existing older database goes
		// through the upgrade listener below.
		DbManager.DaoConfig daoConfig = new DbManager.DaoConfig().setDbName("smartLifev30").setDbVersion(5).setDbUpgradeListener(new DbManager.DbUpgradeListener() {
					@Override
					public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
						// 从旧版本依次升级，任一步失败即停止
						switch (oldVersion) {
							// Fall-through example: oldVersion 2 adds type_id, then mode and
							// model, then bind_cateye. A failure in case 3 leaves bind_cateye
							// unadded.
							case 1:
								try {
									db.addColumn(GatewayInfo.class, "userTel");
								} catch (DbException e) {
									e.printStackTrace();
									return;
								}
							case 2:
								try {
									db.addColumn(DeviceModel.class, "type_id");
								} catch (DbException e) {
									e.printStackTrace();
									return;
								}
							case 3:
								try {
									db.addColumn(LinkageModel.class, "mode");
									db.addColumn(DeviceModel.class, "model");
								} catch (DbException e) {
									e.printStackTrace();
									return;
								}
							case 4:
								try {
									db.addColumn(DeviceModel.class, "bind_cateye");
								} catch (DbException e) {
									e.printStackTrace();
								}
								break;
						}
					}
				});
		return x.getDb(daoConfig);
	}
}
