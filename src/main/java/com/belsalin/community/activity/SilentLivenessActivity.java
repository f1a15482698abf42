/*
 * Runs silent face-liveness detection on camera preview frames and returns the verdict to the
 * caller as an activity result. onPostCreate initializes the SDK with a license file and four
 * model files under FILES_PATH, plus the listener. The listener's onInitialized starts the SDK and
 * sets mStartInputData, the flag that lets onPreviewFrame feed NV21 frames together with the
 * on-screen mask region. Status callbacks turn tracking state into tip text. Error and completion
 * callbacks clear the flag, save any result data and image, set the result and finish. reBegin
 * restarts the SDK for another attempt.
 */
package com.belsalin.community.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.Toast;

import com.renvelor.brc.R;
import com.sensetime.liveness.silent.ActivityUtils;
import com.sensetime.senseid.sdk.liveness.silent.OnLivenessListener;
import com.sensetime.senseid.sdk.liveness.silent.SilentLivenessApi;
import com.sensetime.senseid.sdk.liveness.silent.common.type.PixelFormat;
import com.sensetime.senseid.sdk.liveness.silent.common.type.ResultCode;
import com.sensetime.senseid.sdk.liveness.silent.common.type.Size;
import com.sensetime.senseid.sdk.liveness.silent.common.util.FileUtil;
import com.sensetime.senseid.sdk.liveness.silent.common.util.ImageUtil;
import com.sensetime.senseid.sdk.liveness.silent.type.FaceOcclusion;

import java.util.List;

public class SilentLivenessActivity extends AbstractSilentLivenessActivity {
    private OnLivenessListener mLivenessListener = new OnLivenessListener() {
        // Elapsed-realtime millis of the last tip change, used to throttle status updates.
        private long lastStatusUpdateTime;

        @Override
        public void onInitialized() {
            SilentLivenessApi.start();
            mStartInputData = true;
        }

        /**
         * 返回跟踪状态
         * @param state             状态：0 正常；1 丢失；2 超出边界；3 遮挡
         * @param faceOcclusion     脸部遮挡
         * @param judgeCode         距离，0：距离合适；1：距离过远；-1：距离过近；
         */
        @Override
        public void onStatusUpdate(int state, FaceOcclusion faceOcclusion, int judgeCode) {
            long currentTime = SystemClock.elapsedRealtime();
            // Non-normal states are limited to one tip change per 300 ms, while state 0 always
            // passes. Example: with the last update at 1000, state 1 at 1200 is skipped, but state
            // 0 at 1200 is shown.
            if (currentTime - lastStatusUpdateTime < 300 && state != 0) {
                return;
            }

            // The order sets priority: lost, then too close, then out of bounds, then covered,
            // then too far. For example, state 2 with judgeCode -1 shows the too-close tip.
            if (state == 1) {
                mTipsView.setText(R.string.common_tracking_missed);
            } else if (judgeCode == -1) {
                mTipsView.setText(R.string.common_face_too_close);
            } else if (state == 2) {
                mTipsView.setText(R.string.common_tracking_out_of_bound);
            } else if (state == 3) {
                mTipsView.setText(getString(R.string.common_tracking_covered));
            } else if (judgeCode == 1) {
                mTipsView.setText(R.string.common_face_too_far);
            } else {
                mTipsView.setText(R.string.common_detecting);
            }

            lastStatusUpdateTime = SystemClock.elapsedRealtime();
        }

        @Override
        public void onError(ResultCode resultCode) {
            // Stops onPreviewFrame from feeding further frames once the SDK has reported.
            mStartInputData = false;
            mIsCanceled = false;

            Intent intent = new Intent();
            switch (resultCode) {
                // Only a detection failure carries a message and result_deal_error_inner false.
                // Every other code sets the flag to true and sends no message. Both map the code
                // through ActivityUtils.convertResultCode.
                case STID_E_DETECT_FAIL:
                    intent.putExtra("result_info", getErrorNotice(resultCode));
                    intent.putExtra("result_deal_error_inner", false);
                    setResult(ActivityUtils.convertResultCode(resultCode), intent);
                    break;
                default:
                    intent.putExtra("result_deal_error_inner", true);
                    setResult(ActivityUtils.convertResultCode(resultCode), intent);
                    break;
            }
            finish();
        }

        /**
         * 静默活体检测完成
         *
         * @param resultCode          检测结果
         * @param resultPBByteArray   检测结果buff
         * @param resultByteArrayList 保存下来的图片buff
         * @param rect                抓拍图Rect
         */
        @Override
        public void onDetectOver(ResultCode resultCode, byte[] resultPBByteArray, List<byte[]> resultByteArrayList, Rect rect) {
            mStartInputData = false;
            mIsCanceled = false;

            // The result buffer is written to FILE_POTOBUF_RESULT only when it is non-empty.
            if (resultPBByteArray != null && resultPBByteArray.length > 0) {
                FileUtil.saveDataToFile(resultPBByteArray, FILE_POTOBUF_RESULT);
            }

            if (resultByteArrayList != null && !resultByteArrayList.isEmpty()) {
                // Only the first captured image is decoded and saved to FILE_IMAGE; any others are
                // ignored.
                ImageUtil.saveBitmapToFile(BitmapFactory.decodeByteArray(resultByteArrayList.get(0), 0, resultByteArrayList.get(0).length), FILE_IMAGE);
            }

            Intent intent = new Intent();
            intent.putExtra("result_deal_error_inner", false);
            switch (resultCode) {
                case OK:           /**< 正常 */
                    // The face rect is attached only when an image was captured and the rect is
                    // present; success always returns RESULT_OK.
                    if (resultByteArrayList != null && !resultByteArrayList.isEmpty() && rect != null) {
                        intent.putExtra("result_face_rect", rect);
                    }
                    setResult(RESULT_OK, intent);
                    break;
                default:
                    intent.putExtra("result_info", getErrorNotice(resultCode));
                    setResult(ActivityUtils.convertResultCode(resultCode), intent);
                    break;
            }
            finish();
        }
    };

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        SilentLivenessApi.init(this,
                FILES_PATH + "SenseID_Liveness_Silent.lic",
                FILES_PATH + "M_Detect_Hunter_SmallFace.model",
                FILES_PATH + "M_Align_occlusion.model",
                FILES_PATH + "M_Liveness_Cnn_half.model",
                FILES_PATH + "M_Liveness_Antispoofing.model",
                mLivenessListener);
        SilentLivenessApi.setFaceDistanceRate(0.4f, 0.8f);
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Frames that arrive before onInitialized, or after an error or result, are dropped.
        if (!mStartInputData) {
            return;
        }

        // The preview size is read from the camera on every frame, so the size passed with each
        // frame matches the current preview.
        int width = mSenseCamera.getPreviewSize().getWidth();
        int height = mSenseCamera.getPreviewSize().getHeight();

        // 将更新的图像帧及其人脸ROI一起输入活体库进行处理
        SilentLivenessApi.inputData(data, PixelFormat.NV21, new Size(width, height),
                mCameraPreviewView.convertViewRectToPicture(mOverlayView.getMaskBounds()), true,
                mSenseCamera.getRotationDegrees());
    }

    @Override
    void reBegin(ResultCode resultCode) {
        if (mLoadingView != null) {
            mLoadingView.clearAnimation();
            mLoadingView.setVisibility(View.GONE);
        }

        // Stopping and then starting resets the SDK's detection. Setting mStartInputData lets
        // frames flow again at once, without waiting for onInitialized.
        SilentLivenessApi.stop();
        mStartInputData = true;
        mIsCanceled = true;
        SilentLivenessApi.start();
        mTipsView.setText(null);
        // The result code, or an empty string when it is null, is formatted into the retry
        // message.
        Toast.makeText(this, getString(R.string.common_silent_detect_again, resultCode == null ? "" : resultCode), Toast.LENGTH_SHORT).show();
    }
}
