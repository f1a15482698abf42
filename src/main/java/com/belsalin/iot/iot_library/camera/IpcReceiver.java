/*
 * Broadcast receiver that, on the stop action, tears down the IP cameras for the current user and
 * device serial in the background. It reads the user name and current serial through JiaBaoUtils
 * and loads that user's cameras from the xUtils database. It then disconnects them, frees the
 * camera service and stops the bridge service, in that order.
 */
package com.belsalin.iot.iot_library.camera;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.belsalin.iot.iot_library.camera.dao.IPCameraService;
import com.belsalin.iot.iot_library.camera.dao.table.IPCamera;
import com.belsalin.iot.iot_library.util.JiaBaoUtils;
import com.belsalin.iot.iot_library.util.L;

import java.util.List;

import org.xutils.DbManager;

public class IpcReceiver extends BroadcastReceiver {
    /**
     * The only action onReceive acts on; a sender must use this exact string to trigger the
     * teardown.
     */
    public static final String STOP_IP_CAMERA_ACTION = "ip.camera.finish";
    public static final String MOVE_DETECTION_ACTION = "ip.camera.move.detection";

    public static final String TAG = "IpcReceiver";
    private IPCameraService ipCameraService;


    @Override
    public void onReceive(final Context context,final Intent intent) {
        // Logs the stop-action constant whatever action actually arrived.
        Log.i(TAG, STOP_IP_CAMERA_ACTION);
        if (STOP_IP_CAMERA_ACTION.equals(intent.getAction())) {

            // Runs on the shared serial executor, so onReceive returns at once and queued
            // teardowns run one at a time in arrival order.
            AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    if (ipCameraService==null){
                        ipCameraService = new IPCameraService();
                    }
                    // Any exception skips the remaining steps; for example, a failure in
                    // getAllIPCamera means the bridge service is not stopped.
                    try {
                        String userName = (String) JiaBaoUtils.invokeConfigMethod("getUserName");
                        String sn = (String) JiaBaoUtils.invokeConfigMethod("getCurrentSn");
                        L.i("userName==" + userName + "  sn==" + sn);
                        DbManager dbManager = JiaBaoUtils.getDbManager();
                        List<IPCamera> cameras = ipCameraService.getAllIPCamera(dbManager, userName, sn);
                        ipCameraService.disConnectOnLine(cameras);
                        ipCameraService.free();
                        ipCameraService.stopBridgeService(context);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
            });
        }

    }
}
