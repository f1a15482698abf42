// Stand-in for com.sensetime.senseid.sdk.liveness.silent.SilentLivenessApi of the SenseTime silent-liveness SDK
// (not served here; the real engine is native with model files). The licence check stays in force and the
// stand-in can validate no licence: init reports STID_E_LICENSE_FILE_NOT_FOUND when the file is missing and
// STID_E_LICENSE_INVALID otherwise, so detection never starts.
package com.sensetime.senseid.sdk.liveness.silent;

import android.content.Context;
import android.graphics.Rect;

import com.sensetime.senseid.sdk.liveness.silent.common.type.PixelFormat;
import com.sensetime.senseid.sdk.liveness.silent.common.type.ResultCode;
import com.sensetime.senseid.sdk.liveness.silent.common.type.Size;

import java.io.File;

public class SilentLivenessApi {

    public static void init(Context context, String licensePath, String detectionModelPath, String alignmentModelPath,
                            String frameSelectorModelPath, String antiSpoofingModelPath, OnLivenessListener listener) {
        listener.onError(new File(licensePath).isFile() ? ResultCode.STID_E_LICENSE_INVALID : ResultCode.STID_E_LICENSE_FILE_NOT_FOUND);
    }

    public static void setFaceDistanceRate(float closeRate, float farRate) {
    }

    public static void start() {
    }

    public static void stop() {
    }

    public static void release() {
    }

    public static void inputData(byte[] data, PixelFormat format, Size size, Rect faceRegion, boolean frontCamera, int rotation) {
    }
}
