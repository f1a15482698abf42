// Stand-in for com.hikvision.cloud.sdk.core.CloudVideoPlayer of the Hikvision cloud SDK (not served here).
// No device can be reached from here, so playing and talking fail through the listeners, on the main thread.
package com.hikvision.cloud.sdk.core;

import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import com.videogo.openapi.EZPlayer;

public class CloudVideoPlayer {

    /** Error code reported when the device cannot be reached. */
    public static final int ERROR_NOT_REACHABLE = -1;

    private final Handler main = new Handler(Looper.getMainLooper());
    private CloudOpenSDKListener.OnRealPlayListener realPlayListener;
    private CloudOpenSDKListener.OnVoiceTalkListener voiceTalkListener;

    public void setSurfaceHolder(SurfaceHolder holder) {
    }

    public void setOnRealPlayListener(CloudOpenSDKListener.OnRealPlayListener listener) {
        realPlayListener = listener;
    }

    public void setOnVoicTalkListener(CloudOpenSDKListener.OnVoiceTalkListener listener) {
        voiceTalkListener = listener;
    }

    public void setPlayVerifyCode(String verifyCode) {
    }

    public void closeSound() {
    }

    public void startRealPlay() {
        main.post(() -> {
            if (realPlayListener != null) {
                realPlayListener.onRealPlayFailed(ERROR_NOT_REACHABLE, "", "device not reachable", "");
            }
        });
    }

    public void stopRealPlay() {
    }

    public void startVoiceTalk() {
        main.post(() -> {
            if (voiceTalkListener != null) {
                voiceTalkListener.onVoiceTalkFail(ERROR_NOT_REACHABLE, "", "device not reachable", "");
            }
        });
    }

    public void stopVoiceTalk() {
    }

    /** There is no EZVIZ player underneath while nothing plays. */
    public EZPlayer getEzPlayer() {
        return null;
    }

    public void release() {
        main.removeCallbacksAndMessages(null);
    }
}
