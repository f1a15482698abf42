/*
 * Runs in the background and turns a shake of the phone into a door-open attempt. Each start
 * command registers an accelerometer listener and a receiver for screen on/off broadcasts.
 * Screen-off unregisters the listener and stops the BLE door scan; screen-on registers the
 * listener again. A sample counts only if at least 70 ms have passed since the last accepted one.
 * Its change in acceleration is scaled to a speed, and a speed of 3000 or more, at most once per 3
 * seconds, sends an ordered shake broadcast and starts the BLE door scan.
 */
package com.ralveTro.internal;

import android.app.Application;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

/**
 * 无界面操作，监听手机摇晃，开门
 */
public class SenSorService extends Service {
	private static final String TAG = "SenSorService";
	private Application app = null;
	/**
	 * 需要大于两个请求的间隔
	 */
	private long lastTime = System.currentTimeMillis();

	/**
	 * 上一次x,y,z方向上的加速度值
	 */
	private float lastX = 0;
	private float lastY = 0;
	private float lastZ = 0;

	/**
	 * 给加速度设置一个阈值，即速度
	 */
	private static final int SPEED_SHRESHOLD = 3000;
	/**
	 * 最短的更新间隔 ds
	 */
	private static final int UPTATE_INTERVAL_TIME = 70;// 70ms

	private SensorManager sensorManager;
	/**
	 * Static, so every instance shares it. It starts true, so shakes count before any screen
	 * broadcast arrives.
	 */
	private static boolean isScreenOn = true;// 屏幕是否打开
	Sensor sensor = null;// 用于获取Sensor.TYPE_ACCELEROMETER类型的感应器

	private WakeLockStateReceiver wakeLockStateReceiver = null;// 屏幕状态接收器

	/**
	 * Starts at 0, so the first sample's interval is the whole epoch time in ms. Its speed is then
	 * near zero, and it only seeds lastX, lastY and lastZ.
	 */
	private long lastUpdateTime;

	/**
	 * Returned from onBind so bound clients can reach this service and call registerSensor or
	 * unRegisterSensor directly.
	 */
	private MyBinder myBinder = new MyBinder();

	public class MyBinder extends Binder {

		public SenSorService getService() {
			return SenSorService.this;
		}

	}

	private SensorEventListener sensorEventListener = new SensorEventListener() {
		@Override
		public void onSensorChanged(SensorEvent event) {
			if (Config.isDebug) {
				Log.i(TAG, "onSensorChanged");
			}
			long currentUpdateTime = System.currentTimeMillis();
			long timeInterval = currentUpdateTime - lastUpdateTime;
			if (Config.isDebug) {
				Log.i(TAG, "onSensorChanged timeInterval=" + timeInterval + "SenSorService.isScreenOn=" + isScreenOn);
			}
			// Samples that arrive too soon are dropped without updating any state. The interval
			// therefore always measures from the last accepted sample.
			if (timeInterval < UPTATE_INTERVAL_TIME || !isScreenOn)
				return;
			lastUpdateTime = currentUpdateTime;
			float x = event.values[0];
			float y = event.values[1];
			float z = event.values[2];

			float deltaX = x - lastX;
			float deltaY = y - lastY;
			float deltaZ = z - lastZ;

			lastX = x;
			lastY = y;
			lastZ = z;
			// The change in acceleration per millisecond is scaled by 10000. A change of magnitude
			// 21 over 70 ms gives 21 / 70 * 10000 = 3000, just reaching the threshold. A change of
			// 5 over 100 ms gives only 500.
			double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ) / timeInterval * 10000;
			if (Config.isDebug) {
				Log.i(TAG, "onSensorChanged speed=" + speed);
			}
			if (speed >= SPEED_SHRESHOLD) {
				long currentTime = System.currentTimeMillis();
				// lastTime starts at service creation, so no shake opens a door within 3 s of the
				// service being created. After that there is a 3 s cooldown between openings.
				if (currentTime - lastTime > 3000) {
					if (Config.isDebug) {
						Log.i(TAG, "onSensorChanged speed >= SPEED_SHRESHOLD");
					}
					lastTime = System.currentTimeMillis();
					openDoor();
				}
			}
		}

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {

		}
	};

	private void openDoor() {
		Log.i(TAG, "openDoor");
		Intent intent = new Intent();
		intent.setAction(Config.SHAKE_DEVICE_ACTION);
		// Sent as an ordered broadcast with no required permission, so receivers get it one at a
		// time in priority order. The BLE scan starts right after, whatever the receivers do.
		sendOrderedBroadcast(intent, null);
		BleDoorsScanner.getInstance().startBleScan();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		app = this.getApplication();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unRegisterSensor();
		Log.i(TAG, "onDestroy");
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		Log.i(TAG, "onStart");

	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.i(TAG, "onStartCommand");
		registerSensor();
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * 注册sensor
	 */
	public void registerSensor() {
		Log.i(TAG, "registerSensor");
		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		if (sensorManager != null) {
			sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
			if (Config.isDebug) {
				Log.i(TAG, "onStart Sensor.TYPE_ACCELEROMETER");
			}
			if (sensor != null) {
				if (Config.isDebug) {
					Log.i(TAG, "onStart sensor!=null");
				}
				// SENSOR_DELAY_GAME gives samples often enough that the 70 ms gate, not the sensor
				// rate, limits processing.
				sensorManager.registerListener(sensorEventListener, sensor, SensorManager.SENSOR_DELAY_GAME);
				// The screen receiver is created only when an accelerometer exists. On devices
				// without one, unRegisterSensor skips the receiver.
				wakeLockStateReceiver = new WakeLockStateReceiver();
				registerWakeLockReceiver();
			} else {
				if (Config.isDebug) {
					Log.i(TAG, "onStart TYPE_GRAVITY");
				}
			}
		}
	}

	/**
	 * 释放sensor
	 */
	public void unRegisterSensor() {
		Log.i(TAG, "unRegisterSensor");
		if (sensorManager != null) {
			sensorManager.unregisterListener(sensorEventListener);
		}
		if (wakeLockStateReceiver != null) {
			unRegisterWakeLockReceiver();
		}

	}

	private void registerWakeLockReceiver() {
		IntentFilter ift = new IntentFilter();
		// 锁屏广播
		ift.addAction(Intent.ACTION_SCREEN_OFF);// 屏幕暗的时候调用
		// 解锁广播
		ift.addAction(Intent.ACTION_SCREEN_ON);// 屏幕亮的时候调用
		registerReceiver(wakeLockStateReceiver, ift);
	}

	private void unRegisterWakeLockReceiver() {
		// Any error from unregistering is swallowed, for example when the receiver is not
		// registered.
		try {
			unregisterReceiver(wakeLockStateReceiver);
		} catch (Throwable e) {
		}
	}

	private class WakeLockStateReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (Config.isDebug) {
				Log.i(TAG, "WakeLockStateReceiver.onReceive:" + action);
			}
			if (Intent.ACTION_SCREEN_OFF.equals(action)) {// 锁屏监听
				isScreenOn = false;
				if (sensorManager != null) {
					// Unregistering while the screen is off saves sensor work. isScreenOn also
					// blocks any sample still in flight.
					sensorManager.unregisterListener(sensorEventListener);
				}
				BleDoorsScanner.getInstance().stopBleScan();
			} else if (Intent.ACTION_SCREEN_ON.equals(action)) {// 解锁监听
				isScreenOn = true;
				if (sensorManager != null && sensor != null) {
					sensorManager.registerListener(sensorEventListener, sensor, SensorManager.SENSOR_DELAY_GAME);
				}
			}
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		Log.i(TAG, "onBind");
		return myBinder;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		Log.i(TAG, "onUnbind");
		return super.onUnbind(intent);
	}

}
