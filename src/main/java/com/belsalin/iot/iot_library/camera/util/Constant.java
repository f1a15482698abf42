/*
 * Fixes the app's storage paths on external storage: the acmehome folder and its ipc subfolders
 * for video, photos and ppSnapshot images, which CommonUtils' path builders read. It also holds a
 * mutable static first-open flag.
 */
package com.belsalin.iot.iot_library.camera.util;

import android.os.Environment;

/**
 * 常量类
 *
 */
public class Constant {
    public final static String BASE = Environment.getExternalStorageDirectory().getAbsolutePath();
    public final static String APP_BASE_DIR = BASE + "/acmehome";

    /**
     * 摄像机的文件目录
     */
    public final static String APP_BASE_IPC_DIR = APP_BASE_DIR + "/ipc";
    public final static String IPC_VIDEO_DIR = APP_BASE_IPC_DIR + "/video";
    public final static String ICP_IMG_DIR = APP_BASE_IPC_DIR + "/takepic";
    public final static String ICP_PRESENT_POSITION_SNAPSHOT_DIR = APP_BASE_IPC_DIR + "/ppSnapshot";



    /**
     * 记录是否是第一次开某个网关
     */
    public static boolean isFirstOpenGateway = true;

}
