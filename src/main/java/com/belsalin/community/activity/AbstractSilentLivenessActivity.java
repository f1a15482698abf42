/*
 * Base screen for a front-camera silent liveness check with the silent liveness SDK. It prepares
 * the window, checks permissions and copies license and model files to external storage. It also
 * runs the camera preview, leaving frame handling and the reBegin hook to subclasses. onCreate
 * must get past its permission check before onResume starts the preview and registers this
 * activity as the frame callback. onPause releases everything and finishes, so the screen never
 * survives a pause. Outcomes go back through setResult codes 2, 3, RESULT_CANCELED and
 * CANCEL_INITIATIVE, with an intent flag for internal errors.
 */
package com.belsalin.community.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.sensetime.liveness.silent.ui.camera.SenseCamera;
import com.sensetime.liveness.silent.ui.camera.SenseCameraPreview;
import com.sensetime.liveness.silent.util.ToastUtil;
import com.sensetime.liveness.silent.view.AbstractOverlayView;
import com.sensetime.senseid.sdk.liveness.silent.SilentLivenessApi;
import com.sensetime.senseid.sdk.liveness.silent.common.type.ResultCode;
import com.sensetime.senseid.sdk.liveness.silent.common.util.FileUtil;

import java.io.File;

public abstract class AbstractSilentLivenessActivity extends Activity implements Camera.PreviewCallback, SenseCameraPreview.StartListener
{
    /*
     * 用户主动取消时返回的结果码
     * */
    public static final int CANCEL_INITIATIVE = 257;

    /*
     * key，代表结果的信息的key，可以通过intent获取其value
     * */
    public final static String RESULT_INFO = "result_info";
    public final static String RESULT_FACE_RECT = "result_face_rect";
    /**
     * Put as true in the result intent for errors this screen raises itself: missing permissions
     * in onCreate and a failed preview start in onFail.
     */
    public final static String RESULT_DEAL_ERROR_INNER = "result_deal_error_inner";

    /**
     * Evaluated once when the class loads, from the external storage root. The license and model
     * files are copied here, and the image and result paths sit in its silent_liveness subfolder.
     */
    public final static String FILES_PATH = Environment.getExternalStorageDirectory().getPath() + "/sensetime/";
    public final static String FILE_IMAGE = FILES_PATH + "silent_liveness/silent_liveness_image.jpg";
    protected final static String FILE_POTOBUF_RESULT = FILES_PATH + "silent_liveness/silentLivenessResult";
    public static final String LICENSE_FILE_NAME = "SenseID_Liveness_Silent.lic";
    protected static final String FRAME_SELECTOR_MODEL_FILE_NAME = "M_Liveness_Cnn_half.model";
    protected static final String DETECTION_MODEL_FILE_NAME = "M_Detect_Hunter_SmallFace.model";
    protected static final String ALIGNMENT_MODEL_FILE_NAME = "M_Align_occlusion.model";
    protected static final String ANTI_SPOOFING_MODEL_FILE_NAME = "M_Liveness_Antispoofing.model";

    protected AbstractOverlayView mOverlayView = null;
    protected TextView mTipsView = null;
    protected SenseCameraPreview mCameraPreviewView = null;
    protected SenseCamera mSenseCamera;

    /**
     * Reset to false on every pause; no code in this class sets it true.
     */
    protected boolean mStartInputData = false;
    protected View mLoadingView = null;
    /**
     * Starts true, so the first onPause reports CANCEL_INITIATIVE unless the flag was cleared
     * before. onPause then resets it, so this happens at most once.
     */
    protected boolean mIsCanceled = true;//是否是用户主动点击返回按钮退出

    /**
     * Package-private, so only classes in this package can extend it.
     */
    AbstractSilentLivenessActivity()
    {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // From API 21 the status bar is transparent and content is laid out behind it. The API 23
        // block repeats the colour setup and also clears translucent navigation.
        if (Build.VERSION.SDK_INT >= 21)
        {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }

        if (Build.VERSION.SDK_INT >= 23)
        {
            Window window = getWindow();
            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

            // finally change the color
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }

        // Checked before setContentView. Calling finish inside onCreate skips onStart, onResume
        // and onPause, so the still-null camera fields are never touched. The caller gets result 2
        // with RESULT_DEAL_ERROR_INNER set.
        if (!checkPermission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE))
        {
            Intent intent = new Intent();
            intent.putExtra(RESULT_DEAL_ERROR_INNER, true);
            showError(getString(com.renvelor.brc.R.string.common_silent_no_permissions));
            setResult(2, intent);
            finish();
            return;
        }

        setContentView(com.renvelor.brc.R.layout.activity_liveness_silent);
        ((TextView) findViewById(com.ghy.ui.R.id.title)).setText(getString(com.renvelor.brc.R.string.common_silent_liveness));
        // The back button sets RESULT_CANCELED, but finishing leads to onPause, which replaces it
        // with CANCEL_INITIATIVE while mIsCanceled is still true.
        findViewById(com.renvelor.brc.R.id.return_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });

        // 初始化相机
        mTipsView = (TextView) findViewById(com.renvelor.brc.R.id.tips);
        mTipsView.setText(com.renvelor.brc.R.string.common_tracking_missed);
        mLoadingView = findViewById(com.renvelor.brc.R.id.img_loading);

        mTipsView.setText(com.renvelor.brc.R.string.common_tracking_missed);
        mOverlayView = (AbstractOverlayView) findViewById(com.renvelor.brc.R.id.overlay_silent);
        mCameraPreviewView = (SenseCameraPreview) findViewById(com.renvelor.brc.R.id.camera_preview);
        mCameraPreviewView.setStartListener(this);

        // Front camera with a requested 640x480 preview; the preview view is only started in
        // onResume.
        mSenseCamera = new SenseCamera.Builder(this).setFacing(Camera.CameraInfo.CAMERA_FACING_FRONT)
                .setRequestedPreviewSize(640, 480)
                .build();

        File file = new File(FILES_PATH);
        if (!file.exists())
        {
            file.mkdirs();
        }

        // Output of an earlier run is deleted, so any result or image file found later was written
        // during this one.
        File resultFile = new File(FILE_POTOBUF_RESULT);
        if (resultFile.exists())
        {
            resultFile.delete();
        }

        File imageFile = new File(FILE_IMAGE);
        if (imageFile.exists())
        {
            imageFile.delete();
        }

        // The license and the four model files are copied from the APK assets into FILES_PATH,
        // giving them file paths in the folder created above.
        FileUtil.copyAssetsToFile(this, LICENSE_FILE_NAME, FILES_PATH + LICENSE_FILE_NAME);

        FileUtil.copyAssetsToFile(this, DETECTION_MODEL_FILE_NAME, FILES_PATH + DETECTION_MODEL_FILE_NAME);
        FileUtil.copyAssetsToFile(this, ALIGNMENT_MODEL_FILE_NAME, FILES_PATH + ALIGNMENT_MODEL_FILE_NAME);
        FileUtil.copyAssetsToFile(this, FRAME_SELECTOR_MODEL_FILE_NAME, FILES_PATH + FRAME_SELECTOR_MODEL_FILE_NAME);
        FileUtil.copyAssetsToFile(this, ANTI_SPOOFING_MODEL_FILE_NAME, FILES_PATH + ANTI_SPOOFING_MODEL_FILE_NAME);
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        try
        {
            // The preview is started before this activity is registered for frames, which then
            // arrive in onPreviewFrame. Any exception ends the screen with result 3 and no intent.
            mCameraPreviewView.start(mSenseCamera);
            mSenseCamera.setOnPreviewFrameCallback(this);
        }
        catch (Exception e)
        {
            setResult(3);
            finish();
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Teardown order: stop frame input, hide the loading view, release the SDK, then stop and
        // release the camera preview.
        mStartInputData = false;
        if (null != mLoadingView)
        {
            mLoadingView.clearAnimation();
            mLoadingView.setVisibility(View.GONE);
        }

        SilentLivenessApi.release();

        mCameraPreviewView.stop();
        mCameraPreviewView.release();

        if (mIsCanceled)
        {
            mIsCanceled = false;//取消标记
            setResult(CANCEL_INITIATIVE);
        }

        // Any pause ends the screen, so detection never resumes after the app returns to the
        // foreground. finish is skipped when the activity is already finishing.
        if (!isFinishing())
        {
            finish();
        }
    }

    /**
     * Subclass hook taking an SDK result code; this class never calls it.
     */
    abstract void reBegin(ResultCode rst);

    /**
     * Start-listener callback from the preview registered in onCreate. It reports result 3 with
     * RESULT_DEAL_ERROR_INNER set and finishes unless already finishing.
     */
    @Override
    public void onFail()
    {
        Intent intent = new Intent();
        intent.putExtra(RESULT_DEAL_ERROR_INNER, true);
        setResult(3, intent);
        if (!isFinishing())
        {
            finish();
        }
    }

    /**
     * Returns true for a null or empty list and below API 23, where permissions are granted at
     * install. Otherwise it stops at the first permission not granted. For example, with CAMERA
     * granted and WRITE_EXTERNAL_STORAGE denied, the loop returns false on the second entry.
     */
    protected boolean checkPermission(String... permissions)
    {
        if (null == permissions || permissions.length < 1)
        {
            return true;
        }

        if (Build.VERSION.SDK_INT < 23)
        {
            return true;
        }

        for (String permission : permissions)
        {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED)
            {
                return false;
            }
        }
        return true;
    }

    protected void showError(final String errorMessage)
    {
        // Posted to the UI thread so it can be called from any thread. A null or empty message
        // shows nothing, which covers getErrorNotice returning null.
        this.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                if (!TextUtils.isEmpty(errorMessage))
                {
                    ToastUtil.show(AbstractSilentLivenessActivity.this, errorMessage);
                }
            }
        });
    }

    /**
     * Maps an SDK result code to a localized message. STID_E_DETECT_FAIL and STID_E_HACK share one
     * text, and any code not listed yields null.
     */
    protected String getErrorNotice(ResultCode resultCode)
    {
        switch (resultCode)
        {
            case STID_E_CALL_API_IN_WRONG_STATE:
                return getResources().getString(com.renvelor.brc.R.string.common_silent_error_wrong_state);
            case STID_E_LICENSE_INVALID:
                return getResources().getString(com.renvelor.brc.R.string.common_silent_error_check_license_fail);
            case STID_E_MODEL_INVALID:
                return getResources().getString(com.renvelor.brc.R.string.common_silent_error_check_model_fail);
            case STID_E_MODEL_EXPIRE:
                return getResources().getString(com.renvelor.brc.R.string.common_silent_error_model_expire);
            case STID_E_LICENSE_FILE_NOT_FOUND:
                return getResources().getString(com.renvelor.brc.R.string.common_silent_error_license_file_not_found);
            case STID_E_LICENSE_BUNDLE_ID_INVALID:
                return getResources().getString(com.renvelor.brc.R.string.common_silent_error_license_package_name_mismatch);
            case STID_E_LICENSE_EXPIRE:
                return getResources().getString(com.renvelor.brc.R.string.common_silent_error_license_expire);
            case STID_E_MODEL_FILE_NOT_FOUND:
                return getResources().getString(com.renvelor.brc.R.string.common_silent_error_model_file_not_found);
            case STID_E_API_KEY_INVALID:
                return getResources().getString(com.renvelor.brc.R.string.common_silent_error_api_key_secret);
            case STID_E_TIMEOUT:
                return getResources().getString(com.renvelor.brc.R.string.common_silent_error_error_time_out);
            case STID_E_SERVER_ACCESS:
                return getResources().getString(com.renvelor.brc.R.string.common_silent_error_error_server);
            case STID_E_CHECK_CONFIG_FAIL:
                return getResources().getString(com.renvelor.brc.R.string.common_silent_error_check_config_fail);
            case STID_E_NOFACE_DETECTED:
                return getResources().getString(com.renvelor.brc.R.string.common_silent_error_action_over);
            case STID_E_DETECT_FAIL:
                return getResources().getString(com.renvelor.brc.R.string.common_silent_error_interactive_detection_fail);
            case STID_E_SERVER_TIMEOUT:
                return getResources().getString(com.renvelor.brc.R.string.common_silent_error_server_timeout);
            case STID_E_HACK:
                return getResources().getString(com.renvelor.brc.R.string.common_silent_error_interactive_detection_fail);
            case STID_E_FACE_COVERED:
                return getResources().getString(com.renvelor.brc.R.string.common_silent_error_face_covered);
            case STID_E_INVALID_ARGUMENTS:
                return getResources().getString(com.renvelor.brc.R.string.common_silent_error_invalid_arguments);
            case STID_E_DETECTION_MODEL_FILE_NOT_FOUND:
                return getResources().getString(com.renvelor.brc.R.string.common_silent_error_detection_model_not_found);
            case STID_E_ALIGNMENT_MODEL_FILE_NOT_FOUND:
                return getResources().getString(com.renvelor.brc.R.string.common_silent_error_alignment_model_not_found);
            case STID_E_FRAME_SELECTOR_MODEL_FILE_NOT_FOUND:
                return getResources().getString(com.renvelor.brc.R.string.common_silent_error_frame_select_model_not_found);
            case STID_E_ANTI_SPOOFING_MODEL_FILE_NOT_FOUND:
                return getResources().getString(com.renvelor.brc.R.string.common_silent_error_anti_spoofing_model_not_found);
        }
        return null;
    }
}
