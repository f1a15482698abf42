/*
 * Appends the frames it receives to a binary file in the app's external files folder under
 * record/<did>, opening the file on the first frame and naming it by the current time in
 * milliseconds. Each frame is written as five big-endian ints (type, byte length, width, height,
 * time) followed by the raw bytes. stopRecordVideo detaches the recorder from the activity and
 * closes the file, so a later frame would start a new file. Both methods are synchronized, so a
 * close never interleaves with a frame write.
 */
package com.belsalin.iot.iot_library.camera.record;

import com.belsalin.iot.iot_library.camera.activity.PlayActivity;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Records the frames PlayActivity hands on while recording into a file of the camera's folder
 * (each frame: type, length, width, height, time span, then its bytes).
 */
public class CustomVideoRecord implements PlayActivity.VideoRecorder {
    private final PlayActivity activity;
    private final String did;
    private DataOutputStream out;

    public CustomVideoRecord(PlayActivity activity, String did) {
        this.activity = activity;
        this.did = did;
    }

    @Override
    public synchronized void VideoRecordData(int type, byte[] videoBuffer, int width, int height, int time) {
        try {
            if (out == null) {
                File dir = new File(activity.getExternalFilesDir(null), "record/" + did);
                dir.mkdirs();
                out = new DataOutputStream(new FileOutputStream(new File(dir, System.currentTimeMillis() + ".rec")));
            }
            out.writeInt(type);
            out.writeInt(videoBuffer.length);
            out.writeInt(width);
            out.writeInt(height);
            out.writeInt(time);
            out.write(videoBuffer);
        } catch (IOException ignored) {
        }
    }

    public synchronized void stopRecordVideo() {
        activity.setVideoRecord(null);
        if (out != null) {
            try {
                out.close();
            } catch (IOException ignored) {
            }
            out = null;
        }
    }
}
