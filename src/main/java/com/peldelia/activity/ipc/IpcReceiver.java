/*
 * Handles the "ip.camera.finish" broadcast by shutting down the camera side of the app on a
 * background executor. The task loads the cameras for the configured user and current serial
 * number, disconnects them, frees the service and stops the bridge service. Any other action is
 * logged and ignored.
 */
package com.peldelia.activity.ipc;

import com.belsalin.iot.iot_library.camera.dao.table.IPCamera;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.renvelor.brc.AppContext;
import com.peldelia.bean.Config;
import com.peldelia.serviceImpl.IPCameraService;

import java.util.List;
import java.util.concurrent.Executor;

import org.xutils.DbManager;
import org.xutils.x;

public class IpcReceiver extends BroadcastReceiver {

	public static final String TAG = "IpcReceiver";
	public static final String STOP_IP_CAMERA_ACTION = "ip.camera.finish";
	public static final String MOVE_DETECTION_ACTION = "ip.camera.move.detection";
	private IPCameraService ipCameraService;

	@Override
	public void onReceive(final Context context, Intent intent) {
		Log.i(TAG, STOP_IP_CAMERA_ACTION);
		if (STOP_IP_CAMERA_ACTION.equals(intent.getAction())) {
			// AsyncTask's serial executor runs tasks one at a time in the order they are
			// submitted, so shutdowns from repeated broadcasts never overlap and the database work
			// stays off the main thread.
			Executor executor = AsyncTask.SERIAL_EXECUTOR;
			executor.execute(new Runnable() {
				@Override
				public void run() {
					// The service is created lazily and kept on this receiver instance for later
					// broadcasts handled by the same instance.
					if (ipCameraService == null) {
						ipCameraService = new IPCameraService();
					}
					DbManager db = x.getDb(AppContext.getInstance().getDaoConfig());
					Config config = Config.getInstance();
					List<IPCamera> cameras = ipCameraService.getAllIPCamera(db, config.getUserName(), config.getCurrentSn());
					// The order is disconnect, then free, then stop the bridge service; the
					// cameras are disconnected while the service is still usable.
					ipCameraService.disConnectOnLine(cameras);
					ipCameraService.free();
					ipCameraService.stopBridgeService(context);
				}
			});
		}
	}
}
