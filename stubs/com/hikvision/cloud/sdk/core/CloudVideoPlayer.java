// Stand-in for com.hikvision.cloud.sdk.core.CloudVideoPlayer of the Hikvision cloud SDK (not served here).
// A camera that is there with no picture: playing and talking succeed through the listeners, on the main
// thread, with nothing drawn or heard; a capture is a blank frame.
package com.hikvision.cloud.sdk.core;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import com.videogo.openapi.EZPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CloudVideoPlayer {

    private final Handler main = new Handler(Looper.getMainLooper());
    private CloudOpenSDKListener.OnRealPlayListener realPlayListener;
    private CloudOpenSDKListener.OnVoiceTalkListener voiceTalkListener;
    private final EZPlayer ezPlayer = new BlankFramePlayer();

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
                realPlayListener.onRealPlaySuccess();
            }
        });
    }

    public void stopRealPlay() {
        main.post(() -> {
            if (realPlayListener != null) {
                realPlayListener.onStopRealPlaySuccess();
            }
        });
    }

    public void startVoiceTalk() {
        main.post(() -> {
            if (voiceTalkListener != null) {
                voiceTalkListener.onStartVoiceTalkSuccess();
            }
        });
    }

    public void stopVoiceTalk() {
        main.post(() -> {
            if (voiceTalkListener != null) {
                voiceTalkListener.onStopVoiceTalkSuccess();
            }
        });
    }

    /** The EZVIZ player underneath: its captures are blank frames. */
    public EZPlayer getEzPlayer() {
        return ezPlayer;
    }

    public void release() {
        main.removeCallbacksAndMessages(null);
    }

    private static class BlankFramePlayer extends EZPlayer {
        @Override
        public int capturePicture(String path) {
            // Whatever the path, a blank 16×9 JPEG at quality 80 is saved, where the real player
            // saves the frame on screen; 0 means written, -1 that compressing or writing failed.
            Bitmap frame = Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888);
            new File(path).getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(path)) {
                return frame.compress(Bitmap.CompressFormat.JPEG, 80, out) ? 0 : -1;
            } catch (IOException e) {
                return -1;
            }
        }
    }
}
