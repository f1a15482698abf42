/*
 * Builds fixed storage paths for camera video, captured pictures and position snapshots under the
 * external storage root, and holds one mutable process-wide flag.
 */
package com.peldelia.activity.ipc;

import android.os.Environment;

public class Constant {

	/**
	 * Resolved once, when the class is first loaded. With a root of /storage/emulated/0,
	 * IPC_VIDEO_DIR becomes /storage/emulated/0/baiwei/ipc/video.
	 */
	public final static String BASE = Environment.getExternalStorageDirectory().getAbsolutePath();

	public final static String APP_BASE_DIR = BASE + "/baiwei";

	public final static String APP_BASE_IPC_DIR = APP_BASE_DIR + "/ipc";

	public final static String IPC_VIDEO_DIR = APP_BASE_IPC_DIR + "/video";

	public final static String ICP_IMG_DIR = APP_BASE_IPC_DIR + "/takepic";

	public final static String ICP_PRESENT_POSITION_SNAPSHOT_DIR = APP_BASE_IPC_DIR + "/ppSnapshot";

	public static boolean isFirstOpenGateway = true;
}
