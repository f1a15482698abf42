// Stand-in for com.sensetime.senseid.sdk.liveness.silent.OnLivenessListener of the SenseTime silent-liveness SDK (not served here).
package com.sensetime.senseid.sdk.liveness.silent;

import android.graphics.Rect;

import com.sensetime.senseid.sdk.liveness.silent.common.type.ResultCode;
import com.sensetime.senseid.sdk.liveness.silent.type.FaceOcclusion;

import java.util.List;

public interface OnLivenessListener {

    void onInitialized();

    void onStatusUpdate(int state, FaceOcclusion faceOcclusion, int judgeCode);

    void onError(ResultCode resultCode);

    void onDetectOver(ResultCode resultCode, byte[] result, List<byte[]> images, Rect faceRect);
}
