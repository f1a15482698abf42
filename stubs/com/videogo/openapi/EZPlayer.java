// Stand-in for com.videogo.openapi.EZPlayer of the EZVIZ open SDK (not served here; the real one is native).
// It plays as a camera that is there, with no picture or sound: playing and talking succeed with a message
// to the handler (what 102 for play, 113 for talk), a capture hands over a blank 1280x720 frame, and a local
// recording creates the (empty) file it is given.
package com.videogo.openapi;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.SurfaceHolder;
import java.io.File;
import java.io.IOException;

public class EZPlayer {

    static final int MSG_REALPLAY_PLAY_SUCCESS = 102;
    static final int MSG_REALPLAY_VOICETALK_SUCCESS = 113;

    private Handler handler;

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setSurfaceHold(SurfaceHolder holder) {
    }

    public void setPlayVerifyCode(String verifyCode) {
    }

    public void setStreamDownloadCallback(EZOpenSDKListener.EZStreamDownloadCallback callback) {
    }

    public boolean startRealPlay() {
        return tell(MSG_REALPLAY_PLAY_SUCCESS);
    }

    public boolean stopRealPlay() {
        return true;
    }

    public boolean startVoiceTalk() {
        return tell(MSG_REALPLAY_VOICETALK_SUCCESS);
    }

    public boolean stopVoiceTalk() {
        return true;
    }

    public void setVoiceTalkStatus(boolean talking) {
    }

    public boolean openSound() {
        return false;
    }

    public boolean closeSound() {
        return true;
    }

    public Bitmap capturePicture() {
        return Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888);
    }

    /** Returns 0 when the picture was saved. */
    public int capturePicture(String path) {
        // Always -1 in this stub, so nothing is written to the path; the SDK's player saves the
        // frame there and returns 0.
        return -1;
    }

    public boolean startLocalRecordWithFile(String path) {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try {
            return file.exists() || file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }

    public boolean stopLocalRecord() {
        return true;
    }

    public long getStreamFlow() {
        // Always 0 in this stub; the SDK's player counts the bytes of stream received.
        return 0;
    }

    public boolean release() {
        if (handler != null) {
            handler.removeMessages(MSG_REALPLAY_PLAY_SUCCESS);
            handler.removeMessages(MSG_REALPLAY_VOICETALK_SUCCESS);
        }
        return true;
    }

    private boolean tell(int what) {
        if (handler != null) {
            handler.obtainMessage(what).sendToTarget();
        }
        return true;
    }
}
