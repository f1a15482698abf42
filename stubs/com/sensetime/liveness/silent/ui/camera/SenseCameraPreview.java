// Stand-in for com.sensetime.liveness.silent.ui.camera.SenseCameraPreview of the SenseTime silent-liveness sample UI
// (not served here). There is no camera here, so starting the preview reports failure to the StartListener.
package com.sensetime.liveness.silent.ui.camera;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SenseCameraPreview extends FrameLayout {

    public interface StartListener {
        void onFail();
    }

    private StartListener startListener;

    public SenseCameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStartListener(StartListener listener) {
        startListener = listener;
    }

    public void start(SenseCamera camera) {
        if (startListener != null) {
            startListener.onFail();
        }
    }

    public void stop() {
    }

    public void release() {
    }

    /** With no preview running, view and picture share coordinates. */
    public Rect convertViewRectToPicture(Rect rect) {
        return new Rect(rect);
    }
}
