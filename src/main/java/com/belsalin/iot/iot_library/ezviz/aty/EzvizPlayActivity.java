/*
 * Shows a live camera stream through an EZPlayer and wraps it with capture, local recording,
 * sound, video-quality, voice-talk and full-screen controls. The camera and device info arrive as
 * intent extras in init. Playback starts once the surface exists. The player then reports loading
 * steps, success and failure as Message objects to mHandler, and handleMessage turns them into UI
 * state. The mStatus field (0 initial, 1 loading, 2 stopped, 3 playing, 4 stopped in background)
 * is shared by every path. startRealPlay refuses to run while it is 1 or 3, and stopRealPlay sets
 * it to 2. Lifecycle stops (onStop, screen off) overwrite it with 4 so that onResume knows to
 * restart. Background threads for quality changes and snapshots hand their results back to the
 * main thread through mHandler or runOnUiThread.
 */
package com.belsalin.iot.iot_library.ezviz.aty;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.activity.BaseActivity;
import com.belsalin.iot.iot_library.ezviz.EzvizUtils;
import com.belsalin.iot.iot_library.ezviz.ScreenOrientationHelper;
import com.belsalin.iot.iot_library.ezviz.bean.ElviaEvent;
import com.belsalin.iot.iot_library.ezviz.bean.RealPlaySquareInfo;
import com.belsalin.iot.iot_library.ezviz.load.LoadingTextView;
import com.belsalin.iot.iot_library.ezviz.repository.EzvizRepository;
import com.belsalin.iot.iot_library.ezviz.repository.RxSchedulers;
import com.belsalin.iot.iot_library.ezviz.utils.AudioPlayUtil;
import com.belsalin.iot.iot_library.ezviz.utils.DataManager;
import com.belsalin.iot.iot_library.ezviz.utils.EZUtils;
import com.belsalin.iot.iot_library.ezviz.utils.VerifyCodeInput;
import com.belsalin.iot.iot_library.ezviz.utils.VideoFileUtil;
import com.belsalin.iot.iot_library.ezviz.wight.QualityPopupWindow;
import com.belsalin.iot.iot_library.ezviz.wight.TalkPopupWindow;
import com.belsalin.iot.iot_library.ezviz.wight.WaitDialog;
import com.belsalin.iot.iot_library.util.JiaBaoUtils;
import com.google.gson.Gson;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.videogo.errorlayer.ErrorInfo;
import com.videogo.exception.BaseException;
import com.videogo.exception.InnerException;
import com.videogo.openapi.EZConstants;
import com.videogo.openapi.EZOpenSDKListener;
import com.videogo.openapi.EZPlayer;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.util.ConnectionDetector;
import com.videogo.util.LocalInfo;
import com.videogo.util.LogUtil;
import com.videogo.util.MediaScanner;
import com.videogo.util.RotateViewUtil;
import com.videogo.util.SDCardUtil;
import com.videogo.util.Utils;
import com.videogo.widget.CheckTextButton;
import com.videogo.widget.CustomTouchListener;
import com.videogo.widget.TitleBar;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 视频播放页
 */
public class EzvizPlayActivity extends BaseActivity implements SurfaceHolder.Callback,
        Handler.Callback, VerifyCodeInput.VerifyCodeInputListener, View.OnClickListener {

    private final String TAG = "EzvizPlayActivity";
    /**
     * What the worker thread in setQualityMode posts to mHandler once the SDK call returns;
     * handleMessage routes it to handleSetVedioModeSuccess.
     */
    public static final int MSG_SET_VEDIOMODE_SUCCESS = 105;
    /**
     * What setQualityMode posts when the SDK call throws; no arg1 is set, so
     * handleSetVedioModeFail gets 0 as its error code.
     */
    public static final int MSG_SET_VEDIOMODE_FAIL = 106;

    /* 播放实况的SurfaceHolder */
    private SurfaceHolder mRealPlaySh = null;
    /**
     * Declared but never assigned or read in this activity.
     */
    private CustomTouchListener mRealPlayTouchListener = null;

    /**
     * 播放的设备信息
     */
    private EZDeviceInfo mDeviceInfo = null;
    /**
     * Read from the intent in init and needed there without a null check, so the camera-info extra
     * must be present. Many later steps also skip their work when it is null.
     */
    private EZCameraInfo mCameraInfo = null;
    /**
     * 播放的界面区域信息
     */
    private RealPlaySquareInfo mRealPlaySquareInfo;
    /**
     * 屏幕的信息
     */
    private LocalInfo mLocalInfo = null;

    ImageView backIV;
    TextView titleTV;
    TextView menuTV;
    TitleBar titleBarPortrait;
    TextView fullPlayTitleTv;
    View view;
    ImageView fullPlaybackIV;
    RelativeLayout fullPlayHeaderRl;
    SurfaceView realplaySv;

    RelativeLayout headerRl;//头布局

    /**
     * 当前设备的视频质量（VIDEO_LEVEL_FLUNET：流畅/VIDEO_LEVEL_BALANCED：均衡/VIDEO_LEVEL_HD：高清）
     */
    private EZConstants.EZVideoLevel mCurrentQulityMode = EZConstants.EZVideoLevel.VIDEO_LEVEL_HD;
    LoadingTextView realplayLoading;
    ImageView realplayPlayIv;//播放按钮图标
    TextView mRealPlayTipTv;//加载失败时候的 文本提示
    RelativeLayout realplayLoadingRl;//播放失败、播放暂停的提示区域
    View flowLine;//流量提示
    RelativeLayout vgPlayWindow;//播放区域布局
    TextView mRealPlayFlowTv;//流量的文本

    View mirrorLine;
    CheckTextButton fullscreenButton;
    RelativeLayout functionRl;//功能区域的布局
    private ScreenOrientationHelper mScreenOrientationHelper;

    Button mRealPlayQualityBtn;//清晰度

    LinearLayout videoLy;
    ImageButton videoBtn;//开始视频
    ImageView videoBtnStar;//结束视频

    LinearLayout takeLy;
    ImageButton rpreviouslyBtn;//拍照
    LinearLayout rpreviouslyLy;

    LinearLayout realplayControlRl;//底部的视频轨道布局
    ImageButton mRealPlaySoundBtn;//声音的按钮

    View soundLine;
    View qualityLine;
    ImageButton realplayTalkBtn;

    LinearLayout rootLay;
    /**
     * Set by onStop just before stopRealPlay, so stopRealPlayRecord leaves the record button
     * enabled for that stop; onResume clears it again.
     */
    private boolean mIsOnStop = false;
    /**
     * 广播接收器
     */
    private RealPlayBroadcastReceiver mBroadcastReceiver = null;

    /**
     * 当前播放状态
     */
    private int mStatus = 0;//0 初始 1 加载中 2 停止 3 播放成功 4 退到后台停止
    /**
     * Replaced on every startRealPlay: the old instance is released and a new one is created for
     * the same serial and camera number. Released for the last time in onDestroy.
     */
    private EZPlayer mEZPlayer = null;
    /**
     * 播放器消息处理
     */
    private Handler mHandler = null;

    private float mZoomScale = 0;

    /**
     * 视频质量对话框
     */
    private QualityPopupWindow qualityPopupWindow;
    /**
     * 最新的 模拟对话框
     */
    private AlertDialog mLastDialog;
    /**
     * 这个是载入动画
     */
    private WaitDialog mWaitDialog;
    /**
     * 是否在语音对讲
     */
    private boolean mIsOnTalk = false;

    /* 屏幕方向 */
    private int mOrientation = Configuration.ORIENTATION_PORTRAIT;
    /* 强制方向 */
    private int mForceOrientation = 0;

    /* 流量统计 */
    private long mStreamFlow = 0;//流量统计计数

    /**
     * 声音播放及录音相关
     */

    private AudioPlayUtil mAudioPlayUtil = null;
    private boolean isRecording;//是否在录制
    private String mCurrentRecordPath;

    /**
     * Width-to-height ratio of the video view (9/16 = 0.5625), passed to the layout helper in
     * setRealPlaySvLayout.
     */
    private float mRealRatio = (float) (9.0 / 16.0);

    private int mCaptureDisplaySec = 0;
    private int mControlDisplaySec = 0;

    /**
     * Seconds of the current local recording, bumped once per tick by videoTime and shown by
     * updateRecordTime as mm:ss.
     */
    private int mRecordSecond = 0;
    /**
     * Subscription of the recording timer; stopVido disposes it, so the counter stops with the
     * recording.
     */
    Disposable videDisposable;
    private RotateViewUtil mRecordRotateViewUtil = null;

    /* 预览条一些控件 */
    ImageButton realplayPlayBtn;//播放按钮
    LinearLayout mRealPlayRecordLy;
    ImageView mRealPlayRecordIv;
    TextView mRealPlayRecordTv;

    /**
     * 语音对讲对话框
     */
    private TalkPopupWindow talkPopupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ezviz_play);
        // init reads the views, so it has to run after the layout is inflated.
        init();
    }

    private void init() {
        if (!EventBus.getDefault().isRegistered(this)) {
            // The guard keeps a second register call from throwing if init ever runs again on the
            // same instance; onDestroy unregisters.
            EventBus.getDefault().register(this);
        }
        initTitleBar();
        mAudioPlayUtil = AudioPlayUtil.getInstance(JiaBaoUtils.getAppInstance());
        mCameraInfo = getIntent().getParcelableExtra("com.videogo.EXTRA_CAMERA_INFO");
        mDeviceInfo = getIntent().getParcelableExtra("com.videogo.EXTRA_DEVICE_INFO");
        // Created before the surface callback is added, because surfaceCreated can call
        // startRealPlay, which hands mHandler to the player and posts progress updates on it.
        mHandler = new Handler((Handler.Callback) this);
        /* 初始化mRealPlaySh */
        mRealPlaySh = realplaySv.getHolder();
        mRealPlaySh.addCallback(this);
        backIV.setOnClickListener(this::onClick);
        mRealPlaySquareInfo = new RealPlaySquareInfo();
        mScreenOrientationHelper = new ScreenOrientationHelper(EzvizPlayActivity.this,
                fullscreenButton, null);
        mLocalInfo = LocalInfo.getInstance();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        // Dereferences mCameraInfo directly, so a missing camera extra fails here.
        // initPopupWindow, called below, also needs both info objects, which is why it comes after
        // they are read.
        mCurrentQulityMode = mCameraInfo.getVideoLevel();
        Log.i("mCurrentQulityMode", mCameraInfo.getVideoLevel() + "");
        mLocalInfo.setScreenWidthHeight(dm.widthPixels, dm.heightPixels);
        //获取真实的像素
        mLocalInfo.setNavigationBarHeight((int) Math.ceil(25 * getResources().getDisplayMetrics().density));
        initPopupWindow();
        mBroadcastReceiver = new RealPlayBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_USER_PRESENT);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        // Listens for two actions, but RealPlayBroadcastReceiver only acts on ACTION_SCREEN_OFF.
        // exit and onDestroy unregister it.
        registerReceiver(mBroadcastReceiver, filter);

        titleBarPortrait.addBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                talkPopupWindow.dismiss();
                qualityPopupWindow.dismiss();
                // Status 2 means already stopped; stopping again would be redundant. Unlike exit,
                // this path leaves the receiver for onDestroy to unregister.
                if (mStatus != 2) {
                    stopRealPlay();
                    setRealPlayStopUI();
                }
                finish();
            }
        });

        titleBarPortrait.setBackgroundColor(getResources().getColor(R.color.color_2BB2C1));
        menuTV.setText(R.string.setting);
        menuTV.setVisibility(View.VISIBLE);
        titleTV.setOnClickListener(this::onClick);
        menuTV.setOnClickListener(this::onClick);
        if (mDeviceInfo != null) {
            titleTV.setText(mDeviceInfo.getDeviceName());
        }
        fullPlayTitleTv.setText(mCameraInfo.getCameraName());
        // Sizes the play window once for the starting orientation; onOrientationChanged repeats it
        // after each rotation.
        setRealPlaySvLayout();
    }


    private void initTitleBar() {
        /*全屏的时候 后面返回按钮*/
        fullPlaybackIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares the back logic, so in landscape it first returns to portrait instead of
                // closing.
                onBackPressed();
            }
        });
    }

    private void initPopupWindow() {
        mWaitDialog = new WaitDialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        // Not cancelable, so the wait text stays up until a quality-change result message
        // dismisses it.
        mWaitDialog.setCancelable(false);
        /* 视频质量对话框 */
        qualityPopupWindow = new QualityPopupWindow(this, mCameraInfo, videoLevel -> setQualityMode(videoLevel));
        /* 语音对讲对话窗 */
        talkPopupWindow = new TalkPopupWindow(this, mDeviceInfo, status -> mEZPlayer.setVoiceTalkStatus(status));

    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceholder) {
        Log.i(TAG, "surfaceCreated");
        // A player from an earlier start is re-bound to the new surface.
        if (mEZPlayer != null) {
            mEZPlayer.setSurfaceHold(surfaceholder);
        }
        mRealPlaySh = surfaceholder;
        // Only the very first surface, while mStatus is still 0, starts playback; later
        // recreations only re-bind the holder, and restarts go through onResume or the play
        // button.
        if (mStatus == 0) {
            startRealPlay();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceholder, int format, int w, int h) {
        Log.i(TAG, "surfaceChanged");
        if (mEZPlayer != null) {
            mEZPlayer.setSurfaceHold(surfaceholder);
        }

        mRealPlaySh = surfaceholder;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceholder) {
        Log.i(TAG, "surfaceDestroyed");
        if (mEZPlayer != null) {
            // Detaches the player before the surface goes away. Clearing mRealPlaySh means a
            // startRealPlay in the meantime hands the player a null holder until surfaceCreated
            // supplies a new one.
            mEZPlayer.setSurfaceHold(null);
        }
        mRealPlaySh = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // In landscape this returns before the device check and before mIsOnStop is cleared,
        // unless playback was stopped with status 4 or 5 and has to be restarted.
        if (mOrientation == Configuration.ORIENTATION_LANDSCAPE && mStatus != 4 && mStatus != 5) {
            return;
        }
        // Relabels the quality button from mCurrentQulityMode; it does nothing until a player and
        // both info objects exist.
        setVideoLevel();
        // Device status other than 1 is treated as unavailable: playback is stopped and the fail
        // text shown instead of a restart.
        if (mCameraInfo != null && mDeviceInfo != null && mDeviceInfo.getStatus() != 1) {
            if (mStatus != 2) {
                stopRealPlay();
            }
            setRealPlayFailUI(getString( R.string.realplay_fail_device_not_exist));
        } else {
            if (mStatus == 4 || mStatus == 5) {
                startRealPlay();
            }
        }
        mIsOnStop = false;
    }

    protected void dialog(final String title, final String msg) {

        // Posted to the UI thread so it can be called from any thread. Any dialog still open from
        // an earlier call is dismissed first, so at most one is visible.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if ((mLastDialog != null) && mLastDialog.isShowing()) {
                    mLastDialog.dismiss();
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(EzvizPlayActivity.this);
                builder.setTitle(title);
                builder.setMessage(msg);
                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setCancelable(false);
                mLastDialog = builder.show();
            }
        });

    }

    private void stopRealPlay() {
        LogUtil.i(TAG, "stopRealPlay");
        // Set before anything else, so callers that stop for the background (onStop, screen off)
        // overwrite it with 4 only after this returns.
        mStatus = 2;
        if (mEZPlayer != null) {
            // A running recording and its timer are closed before the stream stops, so the file is
            // finalized while data is still flowing.
            stopRealPlayRecord();
            stopVido();
            mEZPlayer.stopRealPlay();
        }
        /* 清除流量统计 */
        mStreamFlow = 0;
    }

    private void startRealPlay() {
        LogUtil.i(TAG, "startRealPlay");
        // Guards against a second start while loading (1) or playing (3); states 0, 2 and 4 fall
        // through.
        if (mStatus == 1 || mStatus == 3) {
            return;
        }
        // 检查网络是否可用
        if (!ConnectionDetector.isNetworkAvailable( this )) {
            // Leaves mStatus unchanged, so a later surface or resume event can try again.
            setRealPlayFailUI(getString( R.string.realplay_play_fail_becauseof_network));
            return;
        }

        // Marked loading before the player exists, so reentrant calls are refused by the guard
        // above even if creation fails.
        mStatus = 1;
        setRealPlayLoadingUI();

        if (mCameraInfo != null) {
            Log.i("mCameraInfo", mCameraInfo.getDeviceSerial());
            if (mEZPlayer != null) {
                mEZPlayer.release();
            }
            mEZPlayer = EzvizRepository.getOpenSDK().createPlayer(
                    mCameraInfo.getDeviceSerial(), mCameraInfo.getCameraNo());
            // On both early returns the status stays 1 and the loading UI stays up, and
            // updateLoadingProgress below is skipped.
            if (mEZPlayer == null) {
                return;
            }

            if (mDeviceInfo == null) {
                return;
            }

            LogUtil.i("setPlayVerifyCode", DataManager.getInstance().getDeviceSerialVerifyCode(mCameraInfo.getDeviceSerial()) + "," + mCameraInfo.getDeviceSerial());
            // The verification code is looked up per device serial in DataManager;
            // onInputVerifyCode stores it there after the user types it.
            mEZPlayer.setPlayVerifyCode(DataManager.getInstance()
                    .getDeviceSerialVerifyCode(mCameraInfo.getDeviceSerial()));

            // Handler and surface must be attached before startRealPlay, or the first progress,
            // success and fail messages and frames would have nowhere to go.
            mEZPlayer.setHandler(mHandler);
            mEZPlayer.setSurfaceHold(mRealPlaySh);
            // Starts the raw-stream dump before the stream itself, so recording begins with the
            // first data.
            startRecordOriginVideo();
            mEZPlayer.startRealPlay();
        }
        // Reached even when mCameraInfo is null, so the text shows 0% with no player behind it.
        updateLoadingProgress(0);
    }


    /**
     * 进度条延时
     *
     * 只是刷新进度条UI交互
      */
    private void updateLoadingProgress(final int progress) {
        // The tag marks which step is current; the delayed task only acts if no newer step has
        // replaced it.
        realplayLoading.setTag(progress);
        realplayLoading.setText(progress + "%");
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (realplayLoading != null) {
                    Integer tag = (Integer) realplayLoading.getTag();
                    if (tag != null && tag == progress) {
                        Random random = new Random();
                        // After 500 ms with no newer step, the text drifts up by 0 to 19; for step
                        // 40 it shows somewhere from 40% to 59%, never reaching the next step of
                        // 60.
                        int i = random.nextInt(20);
                        realplayLoading.setText((progress + i) + "%");
                    }
                }
            }
        }, 500);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // postOnStop on the orientation helper runs even when there is no camera info.
        if (mScreenOrientationHelper != null) {
            mScreenOrientationHelper.postOnStop();
        }

        if (mCameraInfo == null) {
            return;
        }

        if (mStatus != 2) {
            mIsOnStop = true;
            stopRealPlay();
            // Overwrites the 2 set by stopRealPlay, so onResume sees 4 and restarts playback.
            mStatus = 4;
            setRealPlayStopUI();
        } else {
            // Already stopped by the user: only the paused overlay with its play icon is restored.
            setStopLoading();
        }
    }


    private void stopRealPlayRecord() {

        // Does nothing unless a local recording is running, so stop paths can call it without
        // checking first.
        if (mEZPlayer != null && isRecording) {
            showToast("录像保存" + mCurrentRecordPath);
            if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
                // Both orientation branches apply the same rule: the record button stays disabled
                // after a user stop and is re-enabled only for a lifecycle stop (mIsOnStop true).
                if (!mIsOnStop) {
                    videoBtn.setEnabled(false);
                } else {
                    videoBtn.setEnabled(true);
                }

            } else {
                if (!mIsOnStop) {
                    videoBtn.setEnabled(false);
                } else {
                    videoBtn.setEnabled(true);
                }

            }
            videoBtnStar.setVisibility(View.GONE);
            videoBtn.setVisibility(View.VISIBLE);
            mEZPlayer.stopLocalRecord();
            mRealPlayRecordLy.setVisibility(View.GONE);
            mCaptureDisplaySec = 0;
            isRecording = false;
        }
    }


    private void startRecordOriginVideo() {
        // 录制原始视频
        String localVideo = LocalInfo.getInstance().getFilePath() + "/origin_video_real_play"
                + ".ps";
        // 开启录制视频
        VideoFileUtil.startRecordOriginVideo(mEZPlayer, localVideo);
    }


    private void setRealPlayLoadingUI() {
        realplayLoadingRl.setVisibility(View.VISIBLE);

        mRealPlayTipTv.setVisibility(View.GONE);
        realplayLoading.setVisibility(View.VISIBLE);
        realplayPlayIv.setVisibility(View.GONE);

        // Without both info objects the control buttons keep whatever state they had.
        if (mCameraInfo != null && mDeviceInfo != null) {
            /**
             * 播放过程中，下面操作灰色
             */
            rpreviouslyBtn.setEnabled(false);
            videoBtn.setEnabled(false);
            // Only a device with status 1 may change quality, the same rule used in setVideoLevel
            // and the success and stop UIs.
            if (mDeviceInfo.getStatus() == 1) {
                mRealPlayQualityBtn.setEnabled(true);
            } else {
                mRealPlayQualityBtn.setEnabled(false);
            }

            realplayPlayBtn.setEnabled(false);

            rpreviouslyBtn.setEnabled(false);
            videoBtn.setEnabled(false);

        }
        showControlRlAndFullOperateBar();
    }

    private void showControlRlAndFullOperateBar() {
        // Only resets the counter; no visibility change happens here.
        mControlDisplaySec = 0;
    }

    /**
     * @param errorStrId
     */
    private void setRealPlayFailUI(String errorStrId) {
        mRealPlayTipTv.setVisibility(View.VISIBLE);
        mRealPlayTipTv.setText(errorStrId);
        // Repeats the tip settings and also hides the loader and play icon, leaving just the
        // message.
        setLoadingFail(errorStrId);
        /**
         * 有开关按钮，需要全部设置为灰色
         */
        setImageButtonState(false);
        // Playback is not running here, so in portrait this locks rotation unless a talk session
        // or forced orientation says otherwise.
        updateOrientation();
    }

    /**
     * 视频加载失败后的 ui操作图的的状态
     *
     * @param enabled
     */
    private void setImageButtonState(boolean enabled) {
        realplayTalkBtn.setEnabled(enabled);
        rpreviouslyBtn.setEnabled(enabled);
        videoBtn.setEnabled(enabled);
        // The stop-recording icon is hidden, but the record button's visibility is left as it is.
        videoBtnStar.setVisibility(View.GONE);
    }

    /**
     * 播放失败的ui操作
     *
     * @param errorStrId
     */
    public void setLoadingFail(String errorStrId) {
        realplayLoadingRl.setVisibility(View.VISIBLE);
        mRealPlayTipTv.setVisibility(View.VISIBLE);
        mRealPlayTipTv.setText(errorStrId);
        realplayLoading.setVisibility(View.GONE);
        realplayPlayIv.setVisibility(View.GONE);
    }

    /**
     * 回退时候消失的的ui操作
     */
    public void setStopLoading() {
        realplayLoadingRl.setVisibility(View.VISIBLE);
        mRealPlayTipTv.setVisibility(View.GONE);
        // Shows the play icon instead of the loader, which is the paused look used after a stop.
        realplayLoading.setVisibility(View.GONE);
        realplayPlayIv.setVisibility(View.VISIBLE);
    }


    /**
     * 根据对讲、播放状态决定是否允许随传感器旋转
     */
    private void updateOrientation() {
        // Talk takes precedence: while talking, rotation follows the sensor only if the player and
        // device exist and the device supports talk; otherwise nothing changes.
        if (mIsOnTalk) {
            if (mEZPlayer != null && mDeviceInfo != null && mDeviceInfo.isSupportTalk() != EZConstants.EZTalkbackCapability.EZTalkbackNoSupport) {
                setOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                return;
            }
            Log.i("updateOrientation", "else-setForceOrientation");
        } else if (mStatus == 3) {//视频播放成功
            setOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        } else if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
            setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
    }

    private void setOrientation(int orientation) {
        if (mForceOrientation != 0) {
            LogUtil.i(TAG, "setOrientation mForceOrientation:" + mForceOrientation);
            return;
        }
        // Any value other than SENSOR only disables sensor rotation through the helper; the
        // requested orientation itself is not applied.
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR) {
            mScreenOrientationHelper.enableSensorOrientation();
        } else {
            mScreenOrientationHelper.disableSensorOrientation();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        Log.i("handleMessage", msg.what + "," + msg.arg1);
        switch (msg.what) {
            // The unlabelled codes 100, 125, 126 and 127 only step the loading text to 20, 40, 60
            // and 80 percent.
            case 100:
                updateLoadingProgress(20);
                setVideoLevel();
                break;
            case 102://播放成功
                handlePlaySuccess(msg);
                break;
            case 103://播放失败
                handlePlayFail(msg.obj);
                break;
            case MSG_SET_VEDIOMODE_SUCCESS:
                handleSetVedioModeSuccess();
                break;
            case MSG_SET_VEDIOMODE_FAIL:
                handleSetVedioModeFail(msg.arg1);
                break;
            case 113://对讲成功
                Log.i("MSG", "MSG_REALPLAY_VOICETALK_SUCCESS");
                handleVoiceTalkSucceed();
                break;
            case 114://对讲失败
                ErrorInfo errorInfo = (ErrorInfo) msg.obj;
                Log.i("失败", new Gson().toJson(errorInfo));
                handleVoiceTalkFailed(errorInfo);
                break;
            case 125:
                updateLoadingProgress(40);
                break;
            case 126:
                updateLoadingProgress(60);
                break;
            case 127:
                updateLoadingProgress(80);
                break;
            default:
                break;
        }
        // Returning false leaves the message unmarked as consumed; Handler still calls the
        // callback for every message.
        return false;
    }


    private void handleVoiceTalkFailed(ErrorInfo errorInfo) {
        LogUtil.i(TAG, "Talkback failed. " + errorInfo.toString());
        /*** 对讲ICON点击使能 ***/
        realplayTalkBtn.setEnabled(true);
        // SDK error codes are mapped to toast texts, several codes sharing one message; any code
        // not listed gets the generic talk-failure text.
        switch (errorInfo.errorCode) {
            case 360001:
                showToast(R.string.realplay_play_talkback_request_timeout);
                break;
            case 360002:
                showToast(R.string.realplay_play_talkback_request_timeout);
                break;
            case 361001:
                showToast(R.string.realplay_play_talkback_request_timeout);
                break;
            case 361002:
                showToast(R.string.realplay_play_talkback_request_timeout);
                break;
            case 382101:
                showToast(R.string.realplay_play_talkback_network_exception);
                break;
            case 382102:
                showToast(R.string.realplay_play_talkback_network_exception);
                break;
            case 382103:
                showToast(R.string.realplay_play_talkback_network_exception);
                break;
            case 400901:
                showToast(R.string.realplay_fail_device_not_exist);
                break;
            case 400904:
                showToast(R.string.realplay_play_talkback_fail_ison);
                break;
            case 400905:
                showToast(R.string.realplay_play_talkback_fail_privacy);
                break;
            default:
                showToast(R.string.realplay_play_talkback_fail);
                break;
        }
    }

    //语音对讲
    private void handleVoiceTalkSucceed() {
        if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
            // The talk popup opens only in portrait; in landscape the talk button is still
            // re-enabled.
            talkPopupWindow.show(vgPlayWindow);
        }
        realplayTalkBtn.setEnabled(true);
    }

    private void handleSetVedioModeFail(int errorCode) {
        qualityPopupWindow.dismiss();
        // Relabels from mCurrentQulityMode, which the worker thread already set to
        // VIDEO_LEVEL_FLUNET on failure.
        setVideoLevel();
        // Dismissing can throw if the window is gone; the exception is printed and the toast is
        // still shown.
        try {
            mWaitDialog.setWaitText(null);
            mWaitDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Appends the code to the message; as setQualityMode posts no arg1, it reads ...fail0.
        String errorString = getString( R.string.realplay_set_vediomode_fail) + errorCode;
        showToast(errorString);

    }

    private void handleSetVedioModeSuccess() {
        qualityPopupWindow.dismiss();
        setVideoLevel();
        try {
            mWaitDialog.setWaitText(null);
            mWaitDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Restarts only a running stream so it reconnects at the new level. The 500 ms sleep runs
        // on the main thread between stop and start.
        if (mStatus == 3) {
            stopRealPlay();
            SystemClock.sleep(500);
            startRealPlay();
        }

    }

    /**
     * 设置清晰度
     */
    private void setVideoLevel() {
        // Needs all three; in particular it does nothing before the first player is created.
        if (mCameraInfo == null || mEZPlayer == null || mDeviceInfo == null) {
            return;
        }

        if (mDeviceInfo.getStatus() == 1) {
            mRealPlayQualityBtn.setEnabled(true);
        } else {
            mRealPlayQualityBtn.setEnabled(false);
        }
        // Written back into the camera info, so the quality popup, which is handed mCameraInfo
        // when opened, sees the current level.
        mCameraInfo.setVideoLevel(mCurrentQulityMode.getVideoLevel());
        Log.i("mCurrentQulityMode", "setVideoLevel," + mCurrentQulityMode);
        // Compared by numeric level rather than enum identity; a level outside the four known ones
        // shows the literal "unknown".
        if (mCurrentQulityMode.getVideoLevel() == EZConstants.EZVideoLevel.VIDEO_LEVEL_FLUNET.getVideoLevel()) {
            mRealPlayQualityBtn.setText(R.string.quality_flunet);
        } else if (mCurrentQulityMode.getVideoLevel() == EZConstants.EZVideoLevel.VIDEO_LEVEL_BALANCED.getVideoLevel()) {
            mRealPlayQualityBtn.setText(R.string.quality_balanced);
        } else if (mCurrentQulityMode.getVideoLevel() == EZConstants.EZVideoLevel.VIDEO_LEVEL_HD.getVideoLevel()) {
            mRealPlayQualityBtn.setText(R.string.quality_hd);
        } else if (mCurrentQulityMode.getVideoLevel() == EZConstants.EZVideoLevel.VIDEO_LEVEL_SUPERCLEAR.getVideoLevel()) {
            mRealPlayQualityBtn.setText(R.string.quality_super_hd);
        } else {
            mRealPlayQualityBtn.setText("unknown");
        }
    }

    private void handlePlayFail(Object obj) {
        // With no ErrorInfo attached the code stays 0, and the fail text reads 播放失败(0).
        int errorCode = 0;
        if (obj != null) {
            ErrorInfo errorInfo = (ErrorInfo) obj;
            errorCode = errorInfo.errorCode;
            LogUtil.i(TAG, "handlePlayFail:" + errorInfo.errorCode);
        }

        // Sets status 2 before the fail UI, so a restart after a verification code passes the
        // guard in startRealPlay.
        stopRealPlay();

        updateRealPlayFailUI(errorCode);
    }

    private void handlePlaySuccess(Message msg) {
        LogUtil.d(TAG, "handlePlaySuccess");
        // Marked playing before the UI updates, so later updateOrientation calls allow sensor
        // rotation.
        mStatus = 3;
        setVideoLevel();
        setRealPlaySound();
        // Same 9:16 ratio as the field's starting value.
        mRealRatio = 0.5625f;
        setRealPlaySuccessUI();
        if (mDeviceInfo != null && mDeviceInfo.isSupportTalk() != EZConstants.EZTalkbackCapability.EZTalkbackNoSupport) {
            realplayTalkBtn.setEnabled(true);
        } else {
            realplayTalkBtn.setEnabled(false);
        }

        if (this.mEZPlayer != null) {
            // Seeds the flow baseline with the byte count so far, so the first per-second sample
            // measures only the next second.
            mStreamFlow = this.mEZPlayer.getStreamFlow();
        }
    }

    private void setRealPlaySuccessUI() {
        setLoadingSuccess();
        // Switches the play button to its stop look, as the button now stops playback.
        realplayPlayBtn.setBackgroundResource(R.drawable.play_stop_selector);
        if (mCameraInfo != null && mDeviceInfo != null) {
            videoBtn.setEnabled(true);
            rpreviouslyBtn.setEnabled(true);
            realplayPlayBtn.setEnabled(true);
            if (mDeviceInfo.getStatus() == 1) {
                mRealPlayQualityBtn.setEnabled(true);
            } else {
                mRealPlayQualityBtn.setEnabled(false);
            }
        }
        // Subscribes a new one-second flow sampler on every successful play; each subscription
        // goes into compositeDisposable.
        checkRealPlayFlow();
    }

    //parameter:预览窗口的宽高比（float）, 横竖屏状态（int）, 实际窗口宽度（int）, 实际窗口高度（int）
    private void setRealPlaySvLayout() {
        //当前activity宽高
        int width = mLocalInfo.getScreenWidth();
        // Portrait leaves room for the assumed navigation bar height; landscape uses the full
        // screen height.
        int height = mOrientation == Configuration.ORIENTATION_PORTRAIT ?
                mLocalInfo.getScreenHeight() - mLocalInfo.getNavigationBarHeight() : mLocalInfo.getScreenHeight();
        // The natural size passed in is screen width by width times 0.5625; on a 1080 px wide
        // screen that is 1080 by 607 (607.5 truncated).
        RelativeLayout.LayoutParams realplaySvLp = Utils.getPlayViewLp(mRealRatio, mOrientation,
                mLocalInfo.getScreenWidth(), (int) (mLocalInfo.getScreenWidth() * 0.5625f), width, height);
        // Only width and height of the computed RelativeLayout params are carried over; any rules
        // or margins are dropped.
        LinearLayout.LayoutParams params =new LinearLayout.LayoutParams(realplaySvLp.width,realplaySvLp.height);
        vgPlayWindow.setLayoutParams(params);
    }


    private void setLoadingSuccess() {
        // INVISIBLE rather than GONE keeps the overlay's space in the layout while hiding it.
        realplayLoadingRl.setVisibility(View.INVISIBLE);
        mRealPlayTipTv.setVisibility(View.GONE);
        realplayLoading.setVisibility(View.GONE);
        realplayPlayIv.setVisibility(View.GONE);
    }

    private void setRealPlaySound() {
        if (mEZPlayer != null) {
            Log.i("setRealPlaySound", mRealPlaySquareInfo.mSoundType + "");
            // mSoundType 0 mutes; any other value opens sound. onSoundBtnClick sets it to 0 or 1.
            if (mRealPlaySquareInfo.mSoundType == 0) {
                mEZPlayer.closeSound();
            } else {
                mEZPlayer.openSound();
            }
        }
    }

    /**
     * 播放失败的时候调用
     *
     * @param errorCode 错误码
     */
    private void updateRealPlayFailUI(int errorCode) {
        switch (errorCode) {
            // 验证码错误或需要验证码
            case 400035:
            case 400036:
                DataManager.getInstance().setDeviceSerialVerifyCode(mCameraInfo.getDeviceSerial(), null);
                VerifyCodeInput.VerifyCodeInputDialog(this, this).show();
                break;
            default:
                // Every other code, including 0 for a missing ErrorInfo, ends in the generic fail
                // text with the number in brackets.
                setRealPlayFailUI("播放失败(" + errorCode + ")");
                break;
        }
    }


    @Override
    public void onInputVerifyCode(String verifyCode) {
        LogUtil.i(TAG, "verify code is " + verifyCode);
        // Stored per serial before restarting, because startRealPlay reads the code back from
        // DataManager.
        DataManager.getInstance().setDeviceSerialVerifyCode(mCameraInfo.getDeviceSerial(), verifyCode);
        // No restart if no player was ever created; the code is still saved for the next start.
        if (mEZPlayer != null) {
            startRealPlay();
        }
    }


    private void checkRealPlayFlow() {
        mRealPlayFlowTv.setVisibility(View.VISIBLE);
        // Samples once per second on the schedulers set by RxSchedulers.apply; the subscription is
        // handed to compositeDisposable.
        Observable.interval(1, TimeUnit.SECONDS).compose(RxSchedulers.apply()).subscribe(new io.reactivex.Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(Long aLong) {
                // Skips the sample when there is no player or the flow text has been hidden.
                if (mEZPlayer != null && mRealPlayFlowTv.getVisibility() == View.VISIBLE) {
                    long streamFlow = mEZPlayer.getStreamFlow();
                    updateRealPlayFlowTv(streamFlow);
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 更新流量统计
     *
     * @param streamFlow
     */
    private void updateRealPlayFlowTv(long streamFlow) {
        // Bytes received since the last sample, clamped at 0 in case the counter went back, for
        // example after mStreamFlow is reset. 153600 new bytes show as 150.00 k/s.
        long tmpL = (streamFlow - mStreamFlow);
        tmpL = tmpL < 0 ? 0 : tmpL;
        float tmpS2 = tmpL / 1024.0f;
        Log.i("定时流量", "" + tmpS2);
        String tmpStr2 = String.format("%.2f k/s ", tmpS2);
        mRealPlayFlowTv.setText(tmpStr2);
        // Becomes the baseline for the next one-second sample.
        mStreamFlow = streamFlow;
    }


    private void onSoundBtnClick() {
        // The sound flag lives in the shared LocalInfo instance, not just this screen; the local
        // mSoundType mirrors it for setRealPlaySound.
        if (mLocalInfo.isSoundOpen()) {
            mLocalInfo.setSoundOpen(false);
            mRealPlaySquareInfo.mSoundType = 0;
            mRealPlaySoundBtn.setBackgroundResource(R.drawable.ezopen_vertical_preview_sound_off_selector);
        } else {
            mLocalInfo.setSoundOpen(true);
            mRealPlaySquareInfo.mSoundType = 1;
            mRealPlaySoundBtn.setBackgroundResource(R.drawable.ezopen_vertical_preview_sound_selector);
        }

        setRealPlaySound();
    }

    /**
     * 设置视频模式(高清,流畅)
     */
    private void setQualityMode(final EZConstants.EZVideoLevel mode) {
        // Checked before showing the wait dialog, so without a network only a toast appears.
        if (!ConnectionDetector.isNetworkAvailable(this)) {
            showToast(R.string.realplay_set_fail_network);
            return;
        }
        // With no player the request is silently dropped.
        if (mEZPlayer != null) {
            mWaitDialog.setWaitText(getString( R.string.setting_video_level));
            mWaitDialog.show();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The SDK call blocks, hence the worker thread; the result goes back
                        // through mHandler, so every UI update happens on the main thread.
                        EzvizRepository.getOpenSDK().setVideoLevel(mCameraInfo.getDeviceSerial(), mCameraInfo.getCameraNo(), mode.getVideoLevel());
                        mCurrentQulityMode = mode;
                        Message msg = Message.obtain();
                        msg.what = MSG_SET_VEDIOMODE_SUCCESS;
                        mHandler.sendMessage(msg);
                        LogUtil.i(TAG, "setQualityMode success");
                    } catch (BaseException e) {
                        // On failure the mode falls back to VIDEO_LEVEL_FLUNET rather than keeping
                        // the previous level.
                        mCurrentQulityMode = EZConstants.EZVideoLevel.VIDEO_LEVEL_FLUNET;
                        e.printStackTrace();
                        Message msg = Message.obtain();
                        msg.what = MSG_SET_VEDIOMODE_FAIL;
                        mHandler.sendMessage(msg);
                        LogUtil.i(TAG, "setQualityMode fail");
                    }
                }
            }).start();
        }
    }

    private void onCapturePicBtnClick() {

        mControlDisplaySec = 0;

        if (!SDCardUtil.isSDCardUseable()) {
            showToast(R.string.remoteplayback_SDCard_disable_use);
            return;
        }

        // At least 10 MB (10 * 1024 * 1024 = 10485760 bytes) must be free before a snapshot is
        // attempted.
        if (SDCardUtil.getSDCardRemainSize() < 10 * 1024 * 1024) {
            showToast(R.string.remoteplayback_capture_fail_for_memory);
            return;
        }

        if (mEZPlayer != null) {
            mCaptureDisplaySec = 4;
            // capturePicture and the file write run off the main thread; the toasts are posted
            // back with runOnUiThread.
            new Thread() {
                public void run() {
                    final Bitmap bitmap = mEZPlayer.capturePicture();
                    try {
                        if (bitmap != null) {
                            mAudioPlayUtil.playAudioFile(AudioPlayUtil.CAPTURE_SOUND);
                            // Named by the current time in milliseconds, so two captures in the
                            // same millisecond would share a name.
                            String strCaptureFile = EzvizUtils.getCapturesFolder() + "/" + Long.toString(System.currentTimeMillis()) + ".jpg";
                            LogUtil.e(TAG, "captured picture file path is " + strCaptureFile);
                            if (TextUtils.isEmpty(strCaptureFile)) {
                                return;
                            }

                            EZUtils.saveCapturePictrue(strCaptureFile, bitmap);

                            /**
                             * 将抓图存放到系统相册
                             */
                            MediaScanner mediaScanner = new MediaScanner(EzvizPlayActivity.this);
                            // Scanned so the saved image shows up in the system gallery.
                            mediaScanner.scanFile(strCaptureFile, "jpg");

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(EzvizPlayActivity.this, getResources().getString(R.string.already_saved_to_volume) + strCaptureFile, Toast.LENGTH_SHORT).show();
                                }
                            });

                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getApplicationContext(), "抓图失败, 检查是否开启了硬件解码", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    } catch (InnerException e) {
                        e.printStackTrace();
                    } finally {
                        // Recycled in finally after the save, so the bitmap is released on success
                        // and on InnerException alike.
                        if (bitmap != null)
                            bitmap.recycle();
                    }
                    super.run();
                }
            }.start();
        }
    }

    private void onRecordBtnClick() {
        mControlDisplaySec = 0;

        // The same handler serves both record buttons; the current isRecording state decides
        // between stop and start.
        if (isRecording) {
            // 停止录像
            stopRealPlayRecord();
            stopVido();
            videoBtn.setVisibility(View.VISIBLE);
            videoBtnStar.setVisibility(View.GONE);
        } else {
            if (!SDCardUtil.isSDCardUseable()) {
                showToast(R.string.remoteplayback_SDCard_disable_use);
                return;
            }

            // Same 10 MB free-space rule as snapshots, with a record-specific message.
            if (SDCardUtil.getSDCardRemainSize() < 10 * 1024 * 1024) {
                showToast(R.string.remoteplayback_record_fail_for_memory);
                return;
            }
            // 开始录像
            if (mEZPlayer != null) {
                final String strRecordFile = EzvizUtils.getRecordsFolder() + "/" + Long.toString(System.currentTimeMillis()) + ".mp4";
                LogUtil.i("onRecordBtnClick", "recorded video file path is " + strRecordFile);
                // The download callback only logs; success or failure of the start is decided by
                // the boolean return below.
                mEZPlayer.setStreamDownloadCallback(new EZOpenSDKListener.EZStreamDownloadCallback() {
                    @Override
                    public void onSuccess(String s) {
                        LogUtil.i("onRecordBtnClick", "EZStreamDownloadCallback onSuccess " + s);
                    }

                    @Override
                    public void onError(EZOpenSDKListener.EZStreamDownloadError ezStreamDownloadError) {
                        LogUtil.i("onRecordBtnClick", ezStreamDownloadError + "");
                    }
                });
                // startLocalRecordWithFile reports failure by returning false, which goes to
                // handleRecordFail.
                if (mEZPlayer.startLocalRecordWithFile(strRecordFile)) {
                    isRecording = true;
                    mCurrentRecordPath = strRecordFile;
                    mCaptureDisplaySec = 4;
                    mAudioPlayUtil.playAudioFile(AudioPlayUtil.RECORD_SOUND);
                    handleRecordSuccess(strRecordFile);
                } else {
                    handleRecordFail();
                }


            }

        }
    }

    private void handleRecordSuccess(String strRecordFile) {
        // With no camera info the recording still runs, but the timer and record indicator are
        // never shown.
        if (mCameraInfo == null) {
            return;
        }
        // The first tick comes after one second, so resetting mRecordSecond below still happens
        // before any increment.
        videoTime();
        isRecording = true;
        mRealPlayRecordLy.setVisibility(View.VISIBLE);
        mRealPlayRecordTv.setText("00:00");
        mRecordSecond = 0;
        videoBtn.setVisibility(View.GONE);
        videoBtnStar.setVisibility(View.VISIBLE);

    }

    private void handleRecordFail() {
        showToast(R.string.remoteplayback_record_fail);
        videoBtn.setVisibility(View.VISIBLE);
        videoBtnStar.setVisibility(View.GONE);
        // isRecording is false when the start failed, so this cleanup applies only if a recording
        // was already marked as running.
        if (isRecording) {
            stopRealPlayRecord();
            stopVido();
        }
    }

    private void videoTime() {
        Observable.interval(1, TimeUnit.SECONDS).compose(RxSchedulers.apply()).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Each call overwrites this field; stopVido disposes only the most recent
                // subscription.
                videDisposable = d;
            }

            @Override
            public void onNext(Long aLong) {
                mRecordSecond++;
                updateRecordTime();
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 停止录像计时
     */
    private void stopVido() {
        if (videDisposable != null) {
            videDisposable.dispose();
        }
    }

    /**
     * 更新录像时长
     */
    private void updateRecordTime() {

        // Toggled each second, which makes the record indicator blink.
        if (mRealPlayRecordIv.getVisibility() == View.VISIBLE) {
            mRealPlayRecordIv.setVisibility(View.INVISIBLE);
        } else {
            mRealPlayRecordIv.setVisibility(View.VISIBLE);
        }
        // Keeps only the seconds within the current hour and splits them into minutes and seconds;
        // 3725 s becomes 125, shown as 02:05, and hours are never displayed.
        int iHour = (mRecordSecond % 3600);
        int iMinute = iHour / 60;
        int iSecond = iHour % 60;
        String strMinute = iMinute < 10 ? ("0" + iMinute) : ("" + iMinute);
        String strSecond = iSecond < 10 ? ("0" + iSecond) : ("" + iSecond);
        String strShowInfo = String.format("%s:%s", strMinute, strSecond);
        mRealPlayRecordTv.setText(strShowInfo);

    }

    private void startVoiceTalk() {
        LogUtil.i(TAG, "startVoiceTalk");
        if (mEZPlayer == null) {
            LogUtil.i(TAG, "EZPlaer is null");
            return;
        }

        if (mCameraInfo == null) {
            return;
        }

        // Set before updateOrientation so the talk rules decide rotation for the session.
        mIsOnTalk = true;
        updateOrientation();

        showToast(R.string.start_voice_talk);
        // Disabled until a talk success or failure message re-enables it, which blocks repeated
        // taps.
        realplayTalkBtn.setEnabled(false);
        if (mEZPlayer != null) {
            // Local playback sound is closed before talk starts.
            mEZPlayer.closeSound();
        }
        mEZPlayer.startVoiceTalk();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Stored before the layout change, because onOrientationChanged and setRealPlaySvLayout
        // read mOrientation.
        mOrientation = newConfig.orientation;
        onOrientationChanged();
        super.onConfigurationChanged(newConfig);
    }

    private void onOrientationChanged() {
        if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            realplayControlRl.setVisibility(View.GONE);
            functionRl.setVisibility(View.GONE);
            headerRl.setBackgroundColor(getResources().getColor(R.color.transparents));

            fullScreen(true);//全屏
            // During a talk session the header swap is skipped, so the normal header stays as it
            // was.
            if (!mIsOnTalk) {
                fullPlayHeaderRl.setVisibility(View.VISIBLE);
                headerRl.setVisibility(View.GONE);
            }

        } else {
            fullScreen(false);
            fullPlayHeaderRl.setVisibility(View.GONE);
            headerRl.setVisibility(View.VISIBLE);
            realplayControlRl.setVisibility(View.VISIBLE);

            functionRl.setVisibility(View.VISIBLE);
            headerRl.setBackgroundColor(getResources().getColor(R.color.color_2BB2C1));
        }
        // Recomputes the play window size for the new orientation and screen height.
        setRealPlaySvLayout();
    }


    @Override
    public void onBackPressed() {
        int orientation = getResources().getConfiguration().orientation;
        // Any non-portrait orientation is first turned back to portrait; a second back press then
        // exits.
        if (orientation != Configuration.ORIENTATION_PORTRAIT) {
                mScreenOrientationHelper.portrait();
            return;
        }
        exit();
    }

    private void exit(){
        talkPopupWindow.dismiss();
        qualityPopupWindow.dismiss();
        if (mStatus != 2) {
            stopRealPlay();
            setRealPlayStopUI();
        }
        if (mBroadcastReceiver != null) {
            // Nulled after unregistering, so onDestroy does not unregister the same receiver
            // twice.
            unregisterReceiver(mBroadcastReceiver);
            mBroadcastReceiver = null;
        }
        finish();
    }


    /**
     * 切换全屏
     */
    private void fullScreen(boolean enable) {
        if (enable) {//变成全屏
            rootLay.setBackgroundColor(getResources().getColor(android.R.color.black));
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // FLAG_FULLSCREEN is set through the attributes and FLAG_LAYOUT_NO_LIMITS through
            // addFlags; the else branch clears both the same two ways.
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(lp);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {//默认状态
            rootLay.setBackgroundColor(getResources().getColor(android.R.color.white));
            WindowManager.LayoutParams attr = getWindow().getAttributes();
            attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attr);

            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.mEZPlayer != null) {
            // Final release of the player created by the last startRealPlay.
            this.mEZPlayer.release();
        }
        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
        }
        // Disposes the recording timer if one is still running.
        stopVido();

        EventBus.getDefault().unregister(this);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onElviaEvent(ElviaEvent event) {
        // A "NAME" event renames both the camera and the device and updates the portrait title; it
        // needs both info objects to be non-null.
        if (TextUtils.equals(event.getType(), "NAME")) {
            mCameraInfo.setCameraName(event.getName());
            mDeviceInfo.setDeviceName(event.getName());
            titleTV.setText(event.getName());
        } else if (TextUtils.equals(event.getType(), "finish")) {
            finish();
        }

    }


    private class RealPlayBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Screen off is handled like onStop: popups closed and playback stopped with status 4,
            // so onResume restarts it. mIsOnStop is not set here.
            if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                talkPopupWindow.dismiss();
                qualityPopupWindow.dismiss();
                if (mStatus != 2) {
                    stopRealPlay();
                    mStatus = 4;
                    setRealPlayStopUI();
                }
            }
        }
    }

    private void setRealPlayStopUI() {
        updateOrientation();
        setStopLoading();
        // Switches the play button back to its play look, as a tap now starts playback.
        realplayPlayBtn.setBackgroundResource(R.drawable.play_play_selector);
        if (mCameraInfo != null && mDeviceInfo != null) {
            // Recording is not allowed while stopped; the snapshot button keeps its current state.
            videoBtn.setEnabled(false);
            if (mDeviceInfo.getStatus() == 1) {
                mRealPlayQualityBtn.setEnabled(true);
            } else {
                mRealPlayQualityBtn.setEnabled(false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.realplay_play_btn == id || R.id.realplay_play_iv == id) {
            Log.i("mStatus", mStatus + "");
            //根据播放状态
            if (mStatus != 2) {
                //暂停
                stopRealPlay();
                setRealPlayStopUI();
            } else {
                startRealPlay();
            }
        } else if (R.id.backIV == id) {
            onBackPressed();
        } else if (R.id.menuTV == id) {//设置
            Intent intent = new Intent(this, EzvizSettingActivity.class);
            Bundle bundle = new Bundle();
            // The device info travels inside a nested Bundle stored under the key "Bundle".
            bundle.putParcelable("com.videogo.EXTRA_DEVICE_INFO", mDeviceInfo);
            intent.putExtra( "Bundle",bundle);
            startActivity(intent);
        } else if (R.id.realplay_talk_btn == id) {
            new RxPermissions(this)
                    .request(Manifest.permission.RECORD_AUDIO)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            // Talk starts only if RECORD_AUDIO is granted; a denial and any error
                            // are ignored.
                            if (aBoolean) {
                                //语音对讲
                                startVoiceTalk();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                        }
                    });

        } else if (R.id.realplay_quality_btn == id) { //清晰度
            // Passes mCameraInfo, so the popup sees the level last written by setVideoLevel.
            qualityPopupWindow.show(mRealPlayQualityBtn, mCameraInfo);
        } else if (R.id.rpreviously_btn == id) {//照相
            onCapturePicBtnClick();
        } else if (R.id.video_btn == id || R.id.video_btn_shart == id) {//录像或停止录像
            onRecordBtnClick();
        } else if (R.id.realplay_sound_btn == id) {//声音
            this.onSoundBtnClick();
        }
    }


}
