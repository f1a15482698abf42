// Stand-in for com.videogo.openapi.EZPlayer of the EZVIZ open SDK (not served here; the real one is native).
// No device can be reached here: playing and talking fail with a message to the handler (what 103 for
// play, 114 for talk, obj an ErrorInfo), and nothing can be captured or recorded.
package com.videogo.openapi;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.SurfaceHolder;

public class EZPlayer {

    static final int MSG_REALPLAY_PLAY_FAIL = 103;
    static final int MSG_REALPLAY_VOICETALK_FAIL = 114;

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
        return fail(MSG_REALPLAY_PLAY_FAIL);
    }

    public boolean stopRealPlay() {
        return true;
    }

    public boolean startVoiceTalk() {
        return fail(MSG_REALPLAY_VOICETALK_FAIL);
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
        return null;
    }

    /** Returns 0 when the picture was saved. */
    public int capturePicture(String path) {
        return -1;
    }

    public boolean startLocalRecordWithFile(String path) {
        return false;
    }

    public boolean stopLocalRecord() {
        return false;
    }

    public long getStreamFlow() {
        return 0;
    }

    public boolean release() {
        if (handler != null) {
            handler.removeMessages(MSG_REALPLAY_PLAY_FAIL);
            handler.removeMessages(MSG_REALPLAY_VOICETALK_FAIL);
        }
        return true;
    }

    private boolean fail(int what) {
        if (handler != null) {
            handler.obtainMessage(what, EZOpenSDK.notLoggedIn().getErrorInfo()).sendToTarget();
        }
        return false;
    }
}
