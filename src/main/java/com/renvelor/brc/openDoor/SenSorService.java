/*
 * Runs as a started service that watches the accelerometer and, on a sharp enough shake while the
 * screen is on, asks LanOpenDoorUtils to search for and open the door. onStart registers the
 * sensor listener and, only once, a screen on/off receiver; that receiver toggles isScreenOn and
 * drops or re-registers the listener as the screen turns off or on. onDestroy unregisters both.
 * Events are processed at most every 70 ms, and a door trigger fires at most once per 3 seconds.
 */
package com.renvelor.brc.openDoor;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.IBinder;
import android.util.Log;

import com.renvelor.brc.AppConfig;
import com.renvelor.brc.AppContext;

public class SenSorService extends Service {
	private static final String TAG = "SenSorService";
	public static boolean isDebug = AppConfig.isDebug;
	private AppContext app = null;
	/**
	 * Minimum scaled speed, as computed in onSensorChanged, that counts as a shake.
	 */
	private static final int SPEED_SHRESHOLD = 3000;
	/**
	 * Events arriving less than this many milliseconds after the last processed one are ignored.
	 */
	private static final int UPTATE_INTERVAL_TIME = 70;
	private SensorManager sensorManager;
	/**
	 * Time of the last processed event; it starts at 0, so the first event always passes the
	 * interval check.
	 */
	private long lastUpdateTime;

	/**
	 * Time of the last door trigger; set when the service object is built, so no trigger fires
	 * within its first 3 seconds.
	 */
	private long lastTime = System.currentTimeMillis();
	/**
	 * Previous readings start at 0, so the first processed event measures the full reading against
	 * zero.
	 */
	private float lastX = 0.0f;
	private float lastY = 0.0f;
	private float lastZ = 0.0f;
	Sensor sensor = null;
	/**
	 * Static and shared with the receiver; sensor events are dropped while it is false.
	 */
	private static boolean isScreenOn = true;
	private WakeLockStateReceiver wakeLockStateReceiver = null;

	private WifiAdmin wifiAdmin = null;

	private class WakeLockStateReceiver extends BroadcastReceiver {

		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			if (isDebug)
				Log.i(TAG, "WakeLockStateReceiver.onReceive:" + action);

			if (Intent.ACTION_SCREEN_OFF.equals(action)) {
				isScreenOn = false;
				if (sensorManager != null)
					sensorManager.unregisterListener(sensorEventListener);
			} else if (Intent.ACTION_SCREEN_ON.equals(action)) {
				isScreenOn = true;
				if (sensorManager != null && sensor != null) {
					sensorManager.registerListener(sensorEventListener,
							sensor, SensorManager.SENSOR_DELAY_GAME);
				}
			}

		}

	}

	/**
	 * Uses the shared LanOpenDoorUtils for the application and skips the call if none is returned.
	 */
	private void openDoor() {
		Log.i(TAG, "openDoor");
		LanOpenDoorUtils mLanOpenDoorUtils = LanOpenDoorUtils.getSingle(app);
		if (mLanOpenDoorUtils != null) {
			Log.i(TAG, "openDoor1");
			mLanOpenDoorUtils.SearchAndOpenDoorBySenSor();
		}
	}

	private SensorEventListener sensorEventListener = new SensorEventListener() {

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {

		}

		@Override
		public void onSensorChanged(SensorEvent event) {
			if (isDebug)
				Log.i(TAG, "onSensorChanged");
			// 现在检测时间
			long currentUpdateTime = System.currentTimeMillis();
			long timeInterval = currentUpdateTime - lastUpdateTime;
			if (isDebug)
				Log.i(TAG, "onSensorChanged timeInterval=" + timeInterval
						+ "SenSorService.isScreenOn=" + isScreenOn);

			// Skipped events update neither lastUpdateTime nor the last readings, so the next
			// event is compared with the last processed one.
			if (timeInterval < UPTATE_INTERVAL_TIME || !isScreenOn) {
				return;
			}

			// 现在的时间变成last时间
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

			// Change in acceleration per millisecond, scaled by 10000; e.g. a change of (30, 0, 0)
			// over 100 ms gives 30 / 100 * 10000 = 3000, which meets the threshold.
			double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY
					+ deltaZ * deltaZ)
					/ timeInterval * 10000;

			if (isDebug)
				Log.i(TAG, "onSensorChanged speed=" + speed);

			if (speed >= SPEED_SHRESHOLD) {

				// A shake within 3000 ms of the previous trigger still updates the readings but
				// does not open the door again.
				if (System.currentTimeMillis() - lastTime > 3000) {
					if (isDebug)
						Log.i(TAG, "onSensorChanged speed >= SPEED_SHRESHOLD");
					lastTime = System.currentTimeMillis();
					openDoor();
				}

			}

		}
	};

	private void registerWakeLockReceiver() {
		IntentFilter itFilter = new IntentFilter();
		itFilter.addAction(Intent.ACTION_SCREEN_OFF);
		itFilter.addAction(Intent.ACTION_SCREEN_ON);
		registerReceiver(wakeLockStateReceiver, itFilter);
	}

	/**
	 * Any Throwable is ignored, e.g. when onStart never ran and the receiver was never registered,
	 * so onDestroy can finish.
	 */
	private void unRegisterWakeLockReceiver() {
		try {
			unregisterReceiver(wakeLockStateReceiver);
		} catch (Throwable localThrowable) {
		}
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		app = (AppContext) getApplication();
		Log.i(TAG, "onCreate");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (sensorManager != null) {
			sensorManager.unregisterListener(sensorEventListener);
		}
		unRegisterWakeLockReceiver();
		Log.i(TAG, "onDestroy");
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		Log.i(TAG, "onStart");
		wifiAdmin = WifiAdmin.getSingle(getBaseContext());

		// Runs on every start: each call looks the accelerometer up again and registers the
		// listener with SENSOR_DELAY_GAME.
		sensorManager = (SensorManager) this
				.getSystemService(Context.SENSOR_SERVICE);

		if (sensorManager != null) {
			// 获取加速度传感器
			sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
			Log.i(TAG, "onStart Sensor.TYPE_ACCELEROMETER");

			if (sensor != null) {
				Log.i(TAG, "onStart sensor!=null");
				// 注册传感器监听器
				sensorManager.registerListener(sensorEventListener, sensor,
						SensorManager.SENSOR_DELAY_GAME);
			} else {
				Log.i(TAG, "onStart TYPE_GRAVITY");
			}
		}
		// The null check makes sure the screen receiver is created and registered only on the
		// first start.
		if (wakeLockStateReceiver == null) {
			wakeLockStateReceiver = new WakeLockStateReceiver();
			registerWakeLockReceiver();
		}
	}

}
