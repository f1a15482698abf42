// Stand-in for com.sensetime.liveness.silent.ui.camera.SenseCamera of the SenseTime silent-liveness sample UI (not served here):
// the camera settings a preview starts with. No camera can be opened here, so no frame is ever delivered.
package com.sensetime.liveness.silent.ui.camera;

import android.content.Context;
import android.hardware.Camera;

import com.sensetime.senseid.sdk.liveness.silent.common.type.Size;

public class SenseCamera {

    private final Size previewSize;

    private SenseCamera(Size previewSize) {
        this.previewSize = previewSize;
    }

    public Size getPreviewSize() {
        return previewSize;
    }

    /** No camera is open, so frames are not rotated. */
    public int getRotationDegrees() {
        return 0;
    }

    public void setOnPreviewFrameCallback(Camera.PreviewCallback callback) {
    }

    public static class Builder {

        private int width;
        private int height;

        public Builder(Context context) {
        }

        public Builder setFacing(int facing) {
            return this;
        }

        public Builder setRequestedPreviewSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public SenseCamera build() {
            return new SenseCamera(new Size(width, height));
        }
    }
}
