/*
 * One static helper checks its arguments, creates the target folder and starts the SDK player's
 * local recording, returning the SDK's own result.
 */
package com.belsalin.iot.iot_library.ezviz.utils;

import com.videogo.openapi.EZPlayer;

import java.io.File;

/**
 * Local recording of an Ezviz live stream to a file.
 */
public class VideoFileUtil {

    /** Starts writing the player's original stream to the file; false when it could not start. */
    public static boolean startRecordOriginVideo(EZPlayer player, String recordFile) {
        // A null player or path returns false before the file system is touched.
        if (player == null || recordFile == null) {
            return false;
        }
        File parent = new File(recordFile).getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        return player.startLocalRecordWithFile(recordFile);
    }
}
