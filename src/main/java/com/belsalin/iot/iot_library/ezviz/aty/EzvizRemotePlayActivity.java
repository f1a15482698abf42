/*
 * Shows a live stream from one camera on a SurfaceView through the SDK's EZPlayer, and lets the
 * user capture stills, record to local files, change the video quality, toggle sound and start
 * voice talk. Camera and device info arrive as intent extras. startRealPlay creates the player,
 * and the SDK reports progress, success and failure as messages to handleMessage through a
 * main-thread Handler. Most paths read the integer mStatus: 0 before the first play, 1 while
 * loading, 2 when stopped, 3 when playing, and 4 when onStop or screen-off stopped playback.
 * Rotation, backgrounding and screen-off all stop and restart the stream through the same
 * stopRealPlay and startRealPlay pair.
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
import android.view.MotionEvent;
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
import com.belsalin.iot.iot_library.util.StatusBarUtil;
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

public class EzvizRemotePlayActivity extends BaseActivity implements
        SurfaceHolder.Callback, Handler.Callback, VerifyCodeInput.VerifyCodeInputListener, View.OnClickListener, View.OnTouchListener {


    private final String TAG = "EzvizPlayActivity";
    private SurfaceHolder mRealPlaySh;
    LoadingTextView realplayLoading;
    private Handler mHandler;
    private CustomTouchListener mRealPlayTouchListener;

    LinearLayout realplayControlRl;
    /**
     * Playback state. startRealPlay refuses to run while it is 1 or 3, stopRealPlay sets 2, the
     * success message sets 3, and onStop or screen-off set 4. onResume restarts playback when the
     * value is 4 or 5.
     */
    private int mStatus;

    private EZPlayer mEZPlayer;
    private EZDeviceInfo mDeviceInfo;
    private EZCameraInfo mCameraInfo;

    private float mZoomScale;
    /**
     * Set by startVoiceTalk. While true, updateOrientation allows sensor rotation for a
     * talk-capable device, and the landscape layout keeps the full-screen header hidden.
     */
    private boolean mIsOnTalk;
    private int mOrientation = Configuration.ORIENTATION_PORTRAIT;
    /**
     * A non-zero value makes setOrientation ignore every request and only log it.
     */
    private int mForceOrientation;
    /**
     * Set in onStop when playback was running and cleared in onResume. stopRealPlayRecord reads it
     * to decide whether the record button stays enabled.
     */
    private boolean mIsOnStop;

    /**
     * Cumulative stream byte count at the last flow sample. updateRealPlayFlowTv subtracts it from
     * the new count to get the bytes per one-second tick, and stopRealPlay resets it to 0.
     */
    private long mStreamFlow;
    private RealPlayBroadcastReceiver mBroadcastReceiver;
    private RotateViewUtil mRecordRotateViewUtil;
    /**
     * Message codes that the quality-change worker thread posts to mHandler, so that the result is
     * handled on the main thread in handleMessage.
     */
    public static final int MSG_SET_VEDIOMODE_SUCCESS = 105;
    public static final int MSG_SET_VEDIOMODE_FAIL = 106;
    private AudioPlayUtil mAudioPlayUtil;
    private RealPlaySquareInfo mRealPlaySquareInfo;
    /**
     * Height-to-width ratio of the play window passed to Utils.getPlayViewLp. 0.5625 is 9/16, and
     * handlePlaySuccess resets it to this value on every successful start.
     */
    private float mRealRatio = 0.5625F;

    private LocalInfo mLocalInfo;
    /**
     * Quality level shown on the quality button. init replaces this default with the camera's own
     * level, and setQualityMode overwrites it from a worker thread.
     */
    private EZConstants.EZVideoLevel mCurrentQulityMode = EZConstants.EZVideoLevel.VIDEO_LEVEL_HD;
    private int mCaptureDisplaySec;
    private int mControlDisplaySec;
    private boolean isRecording;
    CheckTextButton fullscreenButton;
    private CheckTextButton mFullScreenTitleBarBackBtn;

    private AlertDialog mLastDialog;
    private String mCurrentRecordPath;
    /**
     * Seconds elapsed in the current local recording. The videoTime timer increments it and
     * updateRecordTime formats it.
     */
    private int mRecordSecond;
    /**
     * Subscription of the recording timer. stopVido disposes it, which stops the seconds counter.
     */
    Disposable videDisposable;

    private WaitDialog mWaitDialog;
    private QualityPopupWindow qualityPopupWindow;
    private TalkPopupWindow talkPopupWindow;


    RelativeLayout functionRl;



    ImageView videoBtnStar;

    RelativeLayout vgPlayWindow;


    View soundLine;


    View flowLine;
    ImageButton realplayPlayBtn;
    ImageButton mRealPlaySoundBtn;
    Button mRealPlayQualityBtn;
    TextView mRealPlayFlowTv;
    View qualityLine;




    ImageButton videoBtn;


    ImageButton rpreviouslyBtn;
    SurfaceView realplaySv;
    ImageButton realplayTalkBtn;

    View view;


    TextView mRealPlayTipTv;
    ImageView realplayPlayIv;


    LinearLayout takeLy;

    LinearLayout rpreviouslyLy;

    LinearLayout videoLy;



    LinearLayout mRealPlayRecordLy;
    ImageView mRealPlayRecordIv;
    TextView mRealPlayRecordTv;


    View mirrorLine;
    RelativeLayout realplayLoadingRl;
    LinearLayout rootLay;



    TitleBar mLandscapeTitleBar;
    ImageView backIV;
    TextView titleTV;

    TextView menuTV; 
    RelativeLayout headerRl;
    TextView fullPlayTitleTv;
    ImageView fullPlaybackIV;
    RelativeLayout fullPlayHeaderRl;
    private ScreenOrientationHelper mScreenOrientationHelper;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound before init runs, because init attaches listeners to them, reads the
        // SurfaceView holder and sizes the play window.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ezviz_remote_play);
        initView();
        init();
    }

    /**
     * Binds every view by id. The loop routes the clicks of eight controls to onClick; the back
     * arrow, title and menu get their listeners later in init.
     */
    private void initView() {

        mLandscapeTitleBar = findViewById(R.id.title_bar_portrait);
        realplaySv = findViewById(R.id.realplay_sv);
        mRealPlayTipTv = findViewById(R.id.realplay_tip_tv);

        realplayPlayIv = findViewById(R.id.realplay_play_iv);
        realplayLoading = findViewById(R.id.realplay_loading);
        realplayLoadingRl = findViewById(R.id.realplay_loading_rl);
        vgPlayWindow = findViewById(R.id.vg_play_window);

        

        realplayPlayBtn = findViewById(R.id.realplay_play_btn);
        soundLine = findViewById(R.id.sound_line);

        mRealPlaySoundBtn = findViewById(R.id.realplay_sound_btn);
        qualityLine = findViewById(R.id.quality_line);
        mRealPlayQualityBtn = findViewById(R.id.realplay_quality_btn);
        flowLine = findViewById(R.id.flow_line);
        mRealPlayFlowTv = findViewById(R.id.realplay_flow_tv);
        mirrorLine = findViewById(R.id.mirror_line);
        fullscreenButton = findViewById(R.id.fullscreen_button);
        realplayControlRl = findViewById(R.id.realplay_control_rl);

        view = findViewById(R.id.view);
        realplayTalkBtn = findViewById(R.id.realplay_talk_btn);

        takeLy = findViewById(R.id.take_ly);

        rpreviouslyBtn = findViewById(R.id.rpreviously_btn);

        rpreviouslyLy = findViewById(R.id.rpreviously_ly);

        videoBtn = findViewById(R.id.video_btn);

        videoBtnStar = findViewById(R.id.video_btn_shart);

        videoLy = findViewById(R.id.video_ly);



        mRealPlayRecordLy = findViewById(R.id.realplay_record_ly);
        mRealPlayRecordIv = findViewById(R.id.realplay_record_iv);
        mRealPlayRecordTv = findViewById(R.id.realplay_record_tv);


        functionRl= findViewById(R.id.function_rl);
        backIV= findViewById(R.id.backIV);
        titleTV= findViewById(R.id.titleTV);
        menuTV= findViewById(R.id.menuTV);
        headerRl= findViewById(R.id.rl_title);
        fullPlayHeaderRl= findViewById(R.id.ez_full_play_title_header_rl);
        fullPlayTitleTv= findViewById(R.id.ez_full_play_title_titleTV);
        fullPlaybackIV= findViewById(R.id.ez_full_play_title_backIV);
        rootLay=findViewById(R.id.lay_root);
        for (View v : new View[]{realplayPlayBtn, realplayPlayIv, mRealPlaySoundBtn, mRealPlayQualityBtn, realplayTalkBtn, rpreviouslyBtn, videoBtn, videoBtnStar}) {
            v.setOnClickListener(this);
        }
    }

    @Override
    protected void setStatusBar() {
        // Colours the status bar with getStatusBarColor at getStatusBarAlpha, switches it to dark
        // mode and applies the root-view adjustment. Subclasses can override the two getters.
        StatusBarUtil.setColor(this,
                getStatusBarColor(),
                getStatusBarAlpha());
        StatusBarUtil.setDarkMode(this);
        StatusBarUtil.setRootView(this);
    }

    protected int getStatusBarAlpha() {
        return 0;
    }

    protected int getStatusBarColor() {
        return getResources().getColor(R.color.color_2BB2C1);
    }


    /**
     * The intent must carry a camera info extra, because its video level and name are read here
     * without a null check. Device info may be absent, which ends startRealPlay before playback
     * starts and skips most button updates.
     */
    private void init() {
        // EventBus throws when a subscriber that is already registered registers again, so
        // registration is guarded.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        initTitleBar();
        mAudioPlayUtil = AudioPlayUtil.getInstance(JiaBaoUtils.getAppInstance());
        mCameraInfo = getIntent().getParcelableExtra("com.videogo.EXTRA_CAMERA_INFO");
        mDeviceInfo = getIntent().getParcelableExtra("com.videogo.EXTRA_DEVICE_INFO");
        // The activity is its own Handler.Callback, so SDK messages sent to this main-thread
        // Handler arrive in handleMessage.
        mHandler = new Handler(this);
        mRealPlaySh = realplaySv.getHolder();
        // Adding the callback makes surfaceCreated start the first playback once the surface
        // exists.
        mRealPlaySh.addCallback(this);

        backIV.setOnClickListener(this::onClick);
        mRealPlaySquareInfo = new RealPlaySquareInfo();

        mScreenOrientationHelper = new ScreenOrientationHelper(this,fullscreenButton,mFullScreenTitleBarBackBtn);
        mLocalInfo = LocalInfo.getInstance();
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        mCurrentQulityMode = mCameraInfo.getVideoLevel();
        Log.i("mCurrentQulityMode",mCameraInfo.getVideoLevel()+"");
        // The screen size and a navigation bar height of ceil(25 × density) pixels are stored in
        // LocalInfo for setRealPlaySvLayout. For density 2.75 that height is ceil(68.75) = 69 px.
        mLocalInfo.setScreenWidthHeight(outMetrics.widthPixels, outMetrics.heightPixels);
        mLocalInfo.setNavigationBarHeight((int) Math.ceil(25 * getResources().getDisplayMetrics().density));
        initPopupWindow();
        mBroadcastReceiver = new RealPlayBroadcastReceiver();
        IntentFilter intent = new IntentFilter();
        intent.addAction(Intent.ACTION_USER_PRESENT);
        intent.addAction(Intent.ACTION_SCREEN_OFF);
        // Screen-off stops playback through RealPlayBroadcastReceiver. The receiver is
        // unregistered in exit or in onDestroy.
        registerReceiver(mBroadcastReceiver, intent);

        menuTV.setVisibility(View.GONE);
         titleTV.setOnClickListener(this);

        menuTV.setOnClickListener(this);
        /*设置标题*/
        if (mDeviceInfo!=null){
            titleTV.setText(mDeviceInfo.getDeviceName());
        }
        fullPlayTitleTv.setText(mCameraInfo.getCameraName());
        // Sizes the play window now, using the portrait orientation from the field initializer and
        // the metrics stored above.
        setRealPlaySvLayout();
    }

    private void initTitleBar() {



        fullPlaybackIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }






    /**
     * The wait dialog is not cancelable, so it stays up until a quality-change message dismisses
     * it. The quality popup sends the chosen level to setQualityMode, and the talk popup forwards
     * the pressed state to the player's setVoiceTalkStatus.
     */
    private void initPopupWindow() {
        mWaitDialog = new WaitDialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        mWaitDialog.setCancelable(false);

        qualityPopupWindow = new QualityPopupWindow(EzvizRemotePlayActivity.this, mCameraInfo, quality -> setQualityMode(quality));

        talkPopupWindow = new TalkPopupWindow(this, mDeviceInfo, isTalking -> mEZPlayer.setVoiceTalkStatus(isTalking));
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Hands the new surface to an existing player and keeps it in mRealPlaySh for players
        // created later. Playback starts here only at status 0, the first surface; later restarts
        // go through onResume or the play button.
        Log.i(TAG,"surfaceCreated");
        if (mEZPlayer != null) {
            mEZPlayer.setSurfaceHold(holder);
        }

        mRealPlaySh = holder;

        if (0 == mStatus) {
            startRealPlay();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
        // Keeps the player and the stored holder pointed at the current surface after a size or
        // format change.
        Log.i(TAG,"surfaceChanged");
        if (mEZPlayer != null) {
            mEZPlayer.setSurfaceHold(holder);
        }

        mRealPlaySh = holder;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Detaches the player from the surface and clears the holder, so a player created before
        // the next surfaceCreated receives a null surface rather than a destroyed one.
        Log.i(TAG,"surfaceDestroyed");
        if (mEZPlayer != null) {
            mEZPlayer.setSurfaceHold(null);
        }

        mRealPlaySh = null;
    }


    @Override
    protected void onResume() {
        super.onResume();

        // In landscape the resume logic is skipped, including the device status check, unless
        // playback was stopped with status 4 or 5 and has to be restarted.
        if (mOrientation == Configuration.ORIENTATION_LANDSCAPE && mStatus != 4 && mStatus != 5) {
            return;
        }

        // Refreshes the quality label. If the device then reports a status other than 1, any
        // running stream is stopped and the device-not-exist message is shown; otherwise a stream
        // stopped by onStop or screen-off is restarted.
        setVideoLevel();

        if (mCameraInfo != null && mDeviceInfo != null && mDeviceInfo.getStatus() != 1) {

            if (mStatus != 2) {
                stopRealPlay();
            }
            setRealPlayFailUI(getString(R.string.realplay_fail_device_not_exist));
        } else {
            if (mStatus == 4 || mStatus == 5) {

                startRealPlay();
            }
        }

        // Clearing the flag here ends the onStop window that stopRealPlayRecord checks.
        mIsOnStop = false;
    }


    /**
     * Shows one non-cancelable alert on the UI thread, dismissing the previous one first so only
     * the latest message is on screen. Callers may be on any thread.
     */
    protected void dialog(final String title, final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mLastDialog != null && mLastDialog.isShowing()) {
                    mLastDialog.dismiss();
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(EzvizRemotePlayActivity.this);
                builder.setTitle(title);
                builder.setMessage(message);

                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setCancelable(false);
                mLastDialog = builder.show();
            }
        });
    }

    /**
     * Sets status 2 first, so callers can overwrite it afterwards; onStop and screen-off set 4.
     * With a player, the local recording and its timer are ended before the stream is stopped.
     */
    private void stopRealPlay() {
        LogUtil.i(TAG, "stopRealPlay");

        mStatus = 2;

        if (mEZPlayer != null) {
            stopRealPlayRecord();
            stopVido();
            mEZPlayer.stopRealPlay();
        }
 
        // Resetting to 0 makes the first flow sample after a restart measure from zero. Negative
        // differences are clamped in updateRealPlayFlowTv.
        mStreamFlow = 0;
 
    }

    /**
     * Returns at once while loading (1) or playing (3), so repeated calls never start a second
     * stream. Without a network it shows the failure text and leaves the status unchanged.
     * Otherwise it marks status 1, shows the loading UI and builds a fresh player for the camera's
     * serial and number.
     */
    private void startRealPlay() {
        LogUtil.i(TAG, "startRealPlay");
        if (mStatus == 1
                || mStatus == 3) {
            return;
        }

        if (!ConnectionDetector.isNetworkAvailable(this)) {
            setRealPlayFailUI(getString(R.string.realplay_play_fail_becauseof_network));
            return;
        }
        mStatus = 1;
        setRealPlayLoadingUI();

        if (null != mCameraInfo) {
            Log.i("mCameraInfo",mCameraInfo.getDeviceSerial());
            if (mEZPlayer != null) {
                // The old player is released before the reference is overwritten by the new one.
                mEZPlayer.release();
            }
            mEZPlayer = EzvizRepository.getOpenSDK().createPlayer(mCameraInfo.getDeviceSerial(), mCameraInfo.getCameraNo());

            if (null == mEZPlayer) {
                return;
            }
            if (null == mDeviceInfo) {
                return;
            }
            LogUtil.i("setPlayVerifyCode", DataManager.getInstance().getDeviceSerialVerifyCode(mCameraInfo.getDeviceSerial()) + "," + mCameraInfo.getDeviceSerial());
            // The verification code stored per device serial in DataManager is given to the
            // player. updateRealPlayFailUI clears it, and onInputVerifyCode stores a new one
            // before retrying.
            mEZPlayer.setPlayVerifyCode(DataManager.getInstance().getDeviceSerialVerifyCode(mCameraInfo.getDeviceSerial()));
            // Handler and surface are attached before startRealPlay, so the first progress
            // messages reach handleMessage.
            mEZPlayer.setHandler(mHandler);
            mEZPlayer.setSurfaceHold(mRealPlaySh);

            // A raw copy of the stream is recorded to origin_video_real_play.ps in LocalInfo's
            // file path, under the same name on every start.
            startRecordOriginVideo();
            mEZPlayer.startRealPlay();
        }


        // Starts the loading text at 0%. SDK messages later move it to 20, 40, 60 and 80.
        updateLoadingProgress(0);
    }




    @Override
    protected void onStop() {
        // The orientation helper is told of the stop even when camera info is missing. If playback
        // is loading or running, mIsOnStop is set before stopping and status 4 is stored
        // afterwards, so onResume restarts it. If playback is already stopped (2), only the
        // stopped overlay is shown.
        super.onStop();
        if (mScreenOrientationHelper!=null)
            mScreenOrientationHelper.postOnStop();
        if (null == mCameraInfo) {
            return;
        }

        if (mStatus != 2) {
            mIsOnStop = true;
            stopRealPlay();
            mStatus = 4;
            setRealPlayStopUI();
        } else {
            setStopLoading();
        }



    }

    private void stopRealPlayRecord() {
        // Does nothing unless a local recording is running. Both orientation branches apply the
        // same rule: the record button stays enabled only when the stop happens during onStop, and
        // otherwise stays disabled until setRealPlaySuccessUI enables it. Then the icons are
        // swapped back, the SDK recording ends and the timer row is hidden.
        if (mEZPlayer != null && isRecording) {
            showToast("录像保存" + mCurrentRecordPath);
            if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
                // 竖屏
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


    private void updateLoadingProgress(final int progress) {
        // Shows progress% and tags the view with that value. 500 ms later, if no newer stage has
        // replaced the tag, it shows the progress plus a random 0–19, so 40 becomes a value from
        // 40% to 59%. The tag comparison stops a late runnable from overwriting a newer stage.
        realplayLoading.setTag(progress);
        realplayLoading.setText(progress + "%");
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (null != realplayLoading) {
                    Integer tag = (Integer) realplayLoading.getTag();
                    if (null != tag && tag == progress) {
                        Random random = new Random();
                        realplayLoading.setText((progress + random.nextInt(20)) + "%");
                    }
                }
            }
        }, 500);
    }

    /**
     * @Description: 开始录像 到手机
     */
    private void startRecordOriginVideo() {
        // Runs after the player is created, since VideoFileUtil is handed the current mEZPlayer.
        String recordDir = LocalInfo.getInstance().getFilePath();
        String recordFileName = "/origin_video_real_play.ps";
        String recordFile = recordDir + recordFileName;
        VideoFileUtil.startRecordOriginVideo(mEZPlayer, recordFile);
    }

    private void setRealPlayLoadingUI() {
        // Shows the spinner overlay and hides the tip and the play icon. Capture, record and play
        // stay disabled until setRealPlaySuccessUI; quality is enabled only for device status 1.
        // Without camera or device info, the buttons keep their state.
        realplayLoadingRl.setVisibility(View.VISIBLE);
        mRealPlayTipTv.setVisibility(View.GONE);
        realplayLoading.setVisibility(View.VISIBLE);
        realplayPlayIv.setVisibility(View.GONE);


        if (mCameraInfo != null && mDeviceInfo != null) {
            rpreviouslyBtn.setEnabled(false);
            videoBtn.setEnabled(false);
          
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
        // Only resets the control display counter to 0.
        mControlDisplaySec = 0;
    }

    /**
     * @return void
     * @Description: 设置播放失败界面
     */
    private void setRealPlayFailUI(String error) {
        // Puts the error in the tip, switches the overlay to the failure layout, disables talk,
        // capture and record, and reapplies the orientation rules.
        mRealPlayTipTv.setVisibility(View.VISIBLE);
        mRealPlayTipTv.setText(error);
        setLoadingFail(error);

        setImageButtonState(false);

        updateOrientation();
    }

    private void setImageButtonState(boolean bEnable) {
        // Enables or disables talk, capture and record together. The recording icon is hidden in
        // both cases.
        realplayTalkBtn.setEnabled(bEnable);
        rpreviouslyBtn.setEnabled(bEnable);
        videoBtn.setEnabled(bEnable);
        videoBtnStar.setVisibility(View.GONE);
    }



    public void setLoadingFail(String error) {
        // Overlay shows the error text, with the spinner and the play icon hidden.
        realplayLoadingRl.setVisibility(View.VISIBLE);
        mRealPlayTipTv.setVisibility(View.VISIBLE);
        mRealPlayTipTv.setText(error);
        realplayLoading.setVisibility(View.GONE);
        realplayPlayIv.setVisibility(View.GONE);

    }

    public void setStopLoading() {
        // Overlay shows only the play icon; tapping it restarts playback through onClick.
        realplayLoadingRl.setVisibility(View.VISIBLE);
        mRealPlayTipTv.setVisibility(View.GONE);
        realplayLoading.setVisibility(View.GONE);
        realplayPlayIv.setVisibility(View.VISIBLE);
    }


    private void updateOrientation() {
        // Chooses between sensor rotation and a portrait lock. During talk, sensor rotation is
        // enabled only for a talk-capable device with a player; otherwise nothing changes. Outside
        // talk, playing (status 3) or being in landscape enables the sensor, and a portrait screen
        // that is not playing is locked to portrait, for example after a failure.
        if (mIsOnTalk) {
            if (mEZPlayer != null && mDeviceInfo != null && mDeviceInfo.isSupportTalk() != EZConstants.EZTalkbackCapability.EZTalkbackNoSupport) {
                setOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            } else {
                Log.i("updateOrientation", "else-setForceOrientation");
            }
        } else {
            if (mStatus == 3) {
                setOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            } else if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
                setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                setOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            }
        }
    }

    private void setOrientation(int orientation) {
        // SCREEN_ORIENTATION_SENSOR enables sensor rotation in the helper, and any other value
        // disables it.
        if (mForceOrientation != 0) {
            LogUtil.i(TAG, "setOrientation mForceOrientation:"
                    + mForceOrientation);
            return;
        }
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR){
            mScreenOrientationHelper.enableSensorOrientation();
        }else {
            mScreenOrientationHelper.disableSensorOrientation();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Dispatches the SDK's player messages and the two quality-change messages on the main
        // thread. Codes 100, 125, 126 and 127 move the loading text to 20, 40, 60 and 80 percent,
        // and 100 also refreshes the quality label. Codes 102 and 103 end loading as success or
        // failure, and 113 and 114 carry the voice talk result.
        Log.i("handleMessage", msg.what + "," + msg.arg1);
        switch (msg.what) {
            case 100:
                updateLoadingProgress(20);
                setVideoLevel();
                break;
            case 102:

                handlePlaySuccess(msg);
                break;
            case 103:
                handlePlayFail(msg.obj);
                break;

            case MSG_SET_VEDIOMODE_SUCCESS:
                handleSetVedioModeSuccess();
                break;

            case MSG_SET_VEDIOMODE_FAIL:
                handleSetVedioModeFail(msg.arg1);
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
            case 113:
                Log.i("MSG", "MSG_REALPLAY_VOICETALK_SUCCESS");
                handleVoiceTalkSucceed();
                break;
            case 114:
                // The failure message carries an ErrorInfo in obj, which is logged as JSON and
                // then mapped to a toast.
                ErrorInfo info = (ErrorInfo) msg.obj;
                Log.i("失败", new Gson().toJson(info));
                handleVoiceTalkFailed(info);
                break;
            default:
                break;
        }
        return false;
    }

    private void handleVoiceTalkFailed(ErrorInfo errorInfo) {
        // Re-enables the talk button so the user can retry, then groups error codes into toasts.
        // Four codes give the timeout text and three the network text; 400901, 400904 and 400905
        // have their own messages; any other code gets the generic failure.
        LogUtil.i(TAG, "Talkback failed. " + errorInfo.toString());
        realplayTalkBtn.setEnabled(true);

        switch (errorInfo.errorCode) {
            case 360001:
            case 360002:
            case 361001:
            case 361002:
                showToast(R.string.realplay_play_talkback_request_timeout);
                break;

            case 382101:
            case 382102:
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

    private void handleVoiceTalkSucceed() {
        // The hold-to-talk popup opens only in portrait, anchored to the play window. In landscape
        // only the talk button is re-enabled.
        if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
            talkPopupWindow.show(vgPlayWindow);
        }
        realplayTalkBtn.setEnabled(true);
    }

    private void handleSetVedioModeFail(int errorCode) {
        // The worker thread has already set mCurrentQulityMode to the fluent level before this
        // message arrives, so setVideoLevel shows that label. Dismissal errors are caught and
        // printed, so the toast is still shown.
        qualityPopupWindow.dismiss();
        // facility status change
        setVideoLevel();

        try {
            mWaitDialog.setWaitText(null);
            mWaitDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }

        showToast(getString(R.string.realplay_set_vediomode_fail) + errorCode);

    }

    private void handleSetVedioModeSuccess() {
        // After the label update, a playing stream (status 3) is stopped and started again. The
        // 500 ms sleep between the two blocks the main thread, and the restart builds a new player
        // after the level change.
        qualityPopupWindow.dismiss();
        setVideoLevel();

        try {
            mWaitDialog.setWaitText(null);
            mWaitDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (mStatus == 3) {
            stopRealPlay();
            SystemClock.sleep(500);
            startRealPlay();
        }
    }

    private void setVideoLevel() {
        // Needs camera info, player and device info; without any one of them the button is left as
        // it is. Writes the current mode back into mCameraInfo, so later readers of it, such as
        // the quality popup, see that level. The button is labelled with one of four levels or
        // "unknown".
        if (mCameraInfo == null || mEZPlayer == null || mDeviceInfo == null) {
            return;
        }

        if (mDeviceInfo.getStatus() == 1) {

            mRealPlayQualityBtn.setEnabled(true);
        } else {

            mRealPlayQualityBtn.setEnabled(false);
        }

        mCameraInfo.setVideoLevel(mCurrentQulityMode.getVideoLevel());
        Log.i("mCurrentQulityMode", "setVideoLevel," + mCurrentQulityMode);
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
        // A missing ErrorInfo is reported as code 0, giving the text 播放失败(0). Stopping first sets
        // status 2, so the play button then restarts the stream.
        int errorCode = 0;
        if (null != obj) {
            ErrorInfo errorInfo = (ErrorInfo) obj;
            errorCode = errorInfo.errorCode;
            LogUtil.i(TAG, "handlePlayFail:" + errorInfo.errorCode);
        }

        stopRealPlay();
        updateRealPlayFailUI(errorCode);
    }

    private void handlePlaySuccess(Message msg) {

        LogUtil.d(TAG, "handlePlaySuccess");

        mStatus = 3;

        setVideoLevel();

        setRealPlaySound();
        mRealRatio = 0.5625F;
        setRealPlaySuccessUI();
        if (mDeviceInfo != null && mDeviceInfo.isSupportTalk() != EZConstants.EZTalkbackCapability.EZTalkbackNoSupport) {
            realplayTalkBtn.setEnabled(true);
        } else {
            realplayTalkBtn.setEnabled(false);
        }

        if (mEZPlayer != null) {
            mStreamFlow = mEZPlayer.getStreamFlow();
        }

    }

    private void setRealPlaySvLayout() {
        // In portrait the available height excludes the navigation bar height; in landscape it is
        // the full screen height. The portrait default passed to getPlayViewLp is width × 0.5625,
        // so a 1080 px width gives (int) 607.5 = 607 px. Only the width and height of the returned
        // params are kept, wrapped in LinearLayout params.
        int screenWidth = mLocalInfo.getScreenWidth();
        int realHeight;
        if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
            realHeight = mLocalInfo.getScreenHeight()
                    - mLocalInfo.getNavigationBarHeight();
        } else {
            realHeight = mLocalInfo.getScreenHeight();
        }

        RelativeLayout.LayoutParams landParam = Utils.getPlayViewLp(mRealRatio,
                mOrientation, mLocalInfo.getScreenWidth(),
                (int) (mLocalInfo.getScreenWidth() * 0.5625F),
                screenWidth, realHeight);
        LinearLayout.LayoutParams mCheckDeviceInfoLayoutParams = new LinearLayout.LayoutParams(
                landParam.width, landParam.height);
        vgPlayWindow.setLayoutParams(mCheckDeviceInfoLayoutParams);
    }

    private void setRealPlaySuccessUI() {
        // Hides the overlay, gives the play button its stop look and enables capture, record and
        // play. It then starts the per-second flow display.
        setLoadingSuccess();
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

        checkRealPlayFlow();
    }

    private void setLoadingSuccess() {

        // INVISIBLE, unlike GONE, keeps the overlay's space in the layout.
        realplayLoadingRl.setVisibility(View.INVISIBLE);
        mRealPlayTipTv.setVisibility(View.GONE);
        realplayLoading.setVisibility(View.GONE);
        realplayPlayIv.setVisibility(View.GONE);

    }

    private void setRealPlaySound() {
        // An mSoundType of 0 mutes the player and any other value opens sound. onSoundBtnClick
        // sets it to 0 or 1, and handlePlaySuccess reapplies it on every start.
        if (mEZPlayer != null) {
            Log.i("setRealPlaySound", mRealPlaySquareInfo.mSoundType + "");
            if (mRealPlaySquareInfo.mSoundType == 0) {
                // 关闭声音
                mEZPlayer.closeSound();
            } else {
                // 开启声音
                mEZPlayer.openSound();
            }
        }
    }

    private void updateRealPlayFailUI(int errorCode) {
        // The two verification-code cases clear the stored code and open the input dialog with
        // this activity as listener. Any other code shows the stopped layout with the code in the
        // tip, so code 5 becomes 播放失败(5).
        switch (errorCode) {
            case 400035:// 设备需要验证码
            case 400036:// 终端鉴权失败,需要验证码
                DataManager.getInstance().setDeviceSerialVerifyCode(mCameraInfo.getDeviceSerial(), null);
                VerifyCodeInput.VerifyCodeInputDialog(this, this).show();
                break;

            default:
                setRealPlayStopUI();
                mRealPlayTipTv.setVisibility(View.VISIBLE);
                mRealPlayTipTv.setText("播放失败(" + errorCode + ")");
                break;
        }
    }

    @Override
    public void onInputVerifyCode(String verifyCode) {
        // Stores the entered code for the device serial and retries, and the new player built by
        // startRealPlay reads the stored code. The retry happens only when a player already
        // exists.
        LogUtil.i(TAG, "verify code is " + verifyCode);
        DataManager.getInstance().setDeviceSerialVerifyCode(mCameraInfo.getDeviceSerial(), verifyCode);
        if (mEZPlayer != null) {
            startRealPlay();
        }
    }


    private void checkRealPlayFlow() {
        // Shows the flow label and subscribes to a one-second interval scheduled through
        // RxSchedulers.apply; the subscription goes into compositeDisposable. Each tick samples
        // the player's cumulative count, but only while the label is visible.
        mRealPlayFlowTv.setVisibility(View.VISIBLE);
        Observable.interval(1,TimeUnit.SECONDS)
                .compose(RxSchedulers.apply())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Object o) {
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

    private void updateRealPlayFlowTv(long streamFlow) {
        // Converts the bytes since the previous tick to kilobytes with two decimals. A rise from
        // 204800 to 358400 gives 153600 / 1024 = 150.00 k/s, and a count below the stored one
        // shows 0.00. The new count becomes the baseline for the next tick.
        long streamFlowDiff = streamFlow - mStreamFlow;
        if (streamFlowDiff < 0) {
            streamFlowDiff = 0;
        }
        float kStreamFlowDiff = streamFlowDiff / 1024f;
        StringBuilder realPlayFlowDesc = new StringBuilder();
        Log.i("定时流量", "" + kStreamFlowDiff);
        realPlayFlowDesc.append(String.format("%.2f k/s ", kStreamFlowDiff));
        mRealPlayFlowTv.setText(realPlayFlowDesc.toString());
        mStreamFlow = streamFlow;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        return false;
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. For the play controls, any status except 2 counts as running and
        // is stopped; status 2 starts playback again and re-enables the full-screen button.
        int id = v.getId();
        if (id == R.id.realplay_play_btn || id == R.id.realplay_play_iv) {
            Log.i("mStatus", mStatus + "");
            if (mStatus != 2) {
                stopRealPlay();
                setRealPlayStopUI();

            } else {
                startRealPlay();
                fullscreenButton.setEnabled(true);
            }
        } else if (id == R.id.backIV) {
            onBackPressed();
        } else if (id == R.id.menuTV) {
            // The settings screen receives the device info inside a Bundle stored under the extra
            // key "Bundle".
            Intent intent = new Intent(this, EzvizSettingActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("com.videogo.EXTRA_DEVICE_INFO", mDeviceInfo);
            intent.putExtra("Bundle", bundle);
            startActivity(intent);
        } else if (id == R.id.realplay_talk_btn) {
            // Voice talk starts only after RECORD_AUDIO is granted; a denial or an error does
            // nothing.
            RxPermissions rxPermissions = new RxPermissions(this);
            rxPermissions.request(Manifest.permission.RECORD_AUDIO)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            if (aBoolean)
                                startVoiceTalk();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {

                        }
                    });
        } else if (id == R.id.realplay_quality_btn) {
            qualityPopupWindow.show(mRealPlayQualityBtn, mCameraInfo);
        } else if (id == R.id.rpreviously_btn) {
            onCapturePicBtnClick();
        } else if (id == R.id.video_btn || id == R.id.video_btn_shart) {
            onRecordBtnClick();
        } else if (id == R.id.realplay_sound_btn) {
            onSoundBtnClick();
        }
    }





    /**
     * Reapplies the orientation rules first, which lock portrait when stopped in portrait. Then it
     * shows the play icon, restores the play look and disables recording.
     */
    private void setRealPlayStopUI() {
        updateOrientation();
        setStopLoading();
        realplayPlayBtn.setBackgroundResource(R.drawable.play_play_selector);

        if (mCameraInfo != null && mDeviceInfo != null) {

            videoBtn.setEnabled(false);

            if (mDeviceInfo.getStatus() == 1) {

                mRealPlayQualityBtn.setEnabled(true);
            } else {

                mRealPlayQualityBtn.setEnabled(false);
            }
        }
    }

    private void onSoundBtnClick() {
        // Flips the sound preference kept in LocalInfo and mirrors it into mSoundType (0 off, 1
        // on) and the button icon. It then applies the setting to the player at once.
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

    private void setQualityMode(final EZConstants.EZVideoLevel qualityMode) {
        // Without a network only a toast is shown, and without a player nothing happens. Otherwise
        // the wait dialog opens and the SDK call runs on a new thread. That thread posts
        // MSG_SET_VEDIOMODE_SUCCESS or MSG_SET_VEDIOMODE_FAIL, whose handlers close the dialog.
        if (!ConnectionDetector.isNetworkAvailable(this)) {

            showToast(R.string.realplay_set_fail_network);
            return;
        }
        if (mEZPlayer != null) {
            mWaitDialog.setWaitText(getString(R.string.setting_video_level));
            mWaitDialog.show();

            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {

                        EzvizRepository.getOpenSDK().setVideoLevel(mCameraInfo.getDeviceSerial(), mCameraInfo.getCameraNo(), qualityMode.getVideoLevel());
                        // The field is written on the worker thread before the message is sent;
                        // setVideoLevel reads it on the main thread when the message arrives.
                        mCurrentQulityMode = qualityMode;
                        Message msg = Message.obtain();
                        msg.what = MSG_SET_VEDIOMODE_SUCCESS;
                        mHandler.sendMessage(msg);
                        LogUtil.i(TAG, "setQualityMode success");
                    } catch (BaseException e) {
                        // On failure the displayed level falls back to the fluent level rather
                        // than to the previous one.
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
        // Needs a usable SD card with at least 10485760 bytes (10 MiB) free. The capture runs on a
        // new thread. A bitmap is saved as <millis>.jpg in the captures folder, scanned by
        // MediaScanner and announced by a toast posted to the UI thread; a null bitmap gets a
        // failure toast.
        mControlDisplaySec = 0;
        if (!SDCardUtil.isSDCardUseable()) {
            showToast(R.string.remoteplayback_SDCard_disable_use);
            return;
        }

        if (SDCardUtil.getSDCardRemainSize() < 10485760L) {
            showToast(R.string.remoteplayback_capture_fail_for_memory);
            return;
        }

        if (mEZPlayer != null) {
            mCaptureDisplaySec = 4;

            new Thread() {
                @Override
                public void run() {
                    Bitmap mBitmap = mEZPlayer.capturePicture();
                    try {
                        if (mBitmap != null) {
                            mAudioPlayUtil.playAudioFile(AudioPlayUtil.CAPTURE_SOUND);

                            String strCaptureFile = null;

                            strCaptureFile = EzvizUtils.getCapturesFolder() + "/" + System.currentTimeMillis() + ".jpg";

                            LogUtil.e(TAG, "captured picture file path is " + strCaptureFile);


                            if (TextUtils.isEmpty(strCaptureFile)) {
                                return;
                            }

                            EZUtils.saveCapturePictrue(strCaptureFile, mBitmap);

                            new MediaScanner(EzvizRemotePlayActivity.this).scanFile(strCaptureFile, "jpg");

                            final String finalStrCaptureFile = strCaptureFile;
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    Toast.makeText(EzvizRemotePlayActivity.this, getResources().getString(R.string.already_saved_to_volume) + finalStrCaptureFile, Toast.LENGTH_SHORT).show();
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
                        // The bitmap is recycled whether saving worked or threw.
                        if (mBitmap != null) {
                            mBitmap.recycle();
                            mBitmap = null;
                        }
                        super.run();
                    }
                }
            }.

                    start();
        }
    }

    private void onRecordBtnClick() {
        // Toggles local recording, and a running recording is stopped with the buttons restored.
        // Starting needs the same storage checks as capture. The file is <millis>.mp4 in the
        // records folder, and the download callback only logs.
        mControlDisplaySec = 0;
        if (isRecording) {
            stopRealPlayRecord();
            stopVido();
            videoBtn.setVisibility(View.VISIBLE);
            videoBtnStar.setVisibility(View.GONE);

            return;
        }


        if (!SDCardUtil.isSDCardUseable()) {
            showToast(R.string.remoteplayback_SDCard_disable_use);
            return;
        }

        if (SDCardUtil.getSDCardRemainSize() < 10485760L) {
            showToast(R.string.remoteplayback_record_fail_for_memory);
            return;
        }

        if (mEZPlayer != null) {
            String strRecordFile = null;
            strRecordFile = EzvizUtils.getRecordsFolder() + "/" + System.currentTimeMillis() + ".mp4";

            LogUtil.i("onRecordBtnClick", "recorded video file path is " + strRecordFile);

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
            boolean result = mEZPlayer.startLocalRecordWithFile(strRecordFile);

            // The flag and the path are stored here because stopRealPlayRecord later uses both, to
            // stop the recording and to report the saved file.
            if (result) {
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

    private void handleRecordSuccess(String RecordPath) {
        // Starts the seconds timer, resets the counter and shows the recording row at 00:00 with
        // the recording icon. Without camera info it returns before all of this, while isRecording
        // stays as the caller set it.
        if (mCameraInfo == null) {
            return;
        }

        videoTime();

        isRecording = true;
        mRealPlayRecordLy.setVisibility(View.VISIBLE);
        mRealPlayRecordTv.setText("00:00");
        mRecordSecond = 0;
        videoBtn.setVisibility(View.GONE);
        videoBtnStar.setVisibility(View.VISIBLE);
    }

    private void handleRecordFail() {
        // Shows the failure toast and restores the record icon. Cleanup runs only if a recording
        // is still flagged.
        showToast(R.string.remoteplayback_record_fail);
        videoBtn.setVisibility(View.VISIBLE);
        videoBtnStar.setVisibility(View.GONE);

        if (isRecording) {
            stopRealPlayRecord();
            stopVido();
        }
    }

    private void videoTime() {
        // Each one-second tick adds a second and redraws the time. The subscription is kept in
        // videDisposable so that stopVido can end it.
        Observable.interval(1, TimeUnit.SECONDS)
                .compose(RxSchedulers.apply())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        videDisposable = d;
                    }

                    @Override
                    public void onNext(Object o) {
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


    private void stopVido() {
        // A null reference, before any recording has started, is skipped.
        if (videDisposable != null) {
            videDisposable.dispose();
        }
    }

    private void updateRecordTime() {
        // The recording icon toggles visibility on each tick, so it blinks. The count is reduced
        // modulo 3600 before being split into minutes and seconds, so 3725 s becomes 125 and shows
        // as 02:05.
        if (mRealPlayRecordIv.getVisibility() == View.VISIBLE) {
            mRealPlayRecordIv.setVisibility(View.INVISIBLE);
        } else {
            mRealPlayRecordIv.setVisibility(View.VISIBLE);
        }
        int hour = (mRecordSecond % 3600);
        int minute = hour / 60;
        int second = hour % 60;

        String timeStr = String.format("%02d:%02d", minute, second);
        mRealPlayRecordTv.setText(timeStr);
    }

    private void startVoiceTalk() {
        // Requires a player and camera info. It sets the talk flag, reapplies the orientation
        // rules and disables the talk button until message 113 or 114 re-enables it. Playback
        // sound is closed before the talk starts.
        LogUtil.i(TAG, "startVoiceTalk");
        if (mEZPlayer == null) {
            LogUtil.i(TAG, "EZPlaer is null");
            return;
        }

        if (mCameraInfo == null) {
            return;
        }
        mIsOnTalk = true;

        updateOrientation();
        showToast(R.string.start_voice_talk);

        realplayTalkBtn.setEnabled(false);
        if (mEZPlayer != null) {
            mEZPlayer.closeSound();
        }
        mEZPlayer.startVoiceTalk();

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // mOrientation is updated first because onOrientationChanged reads it to choose the
        // layout.
        mOrientation = newConfig.orientation;
        onOrientationChanged();
        super.onConfigurationChanged(newConfig);
    }

    private void onOrientationChanged() {

        if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {


            realplayControlRl.setVisibility(View.GONE);
            functionRl.setVisibility(View.GONE);
            headerRl.setBackgroundColor(getResources().getColor(R.color.transparents));
            
            //全屏
            fullScreen(true);


            if (!mIsOnTalk) {
                fullPlayHeaderRl.setVisibility(View.VISIBLE);

                headerRl.setVisibility(View.GONE);
            }

        } else {

            fullScreen(false);
            fullPlayHeaderRl.setVisibility(View.GONE);
            headerRl.setVisibility(View.VISIBLE);


            realplayControlRl.setVisibility(View.VISIBLE);
            functionRl.setVisibility(View.GONE);
            headerRl.setBackgroundColor(getResources().getColor(R.color.color_2BB2C1));
        }


        setRealPlaySvLayout();
    }


    private void fullScreen(boolean enable) {
        // Entering full screen sets a black background, FLAG_FULLSCREEN and FLAG_LAYOUT_NO_LIMITS,
        // then stops and restarts playback with a 500 ms sleep on the main thread. Leaving only
        // clears the flags and restores the white background; the stream is not restarted.
        if (enable) {
            rootLay.setBackgroundColor(getResources().getColor(android.R.color.black));
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(lp);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

            stopRealPlay();
            SystemClock.sleep(500);
            startRealPlay();


        } else {
            rootLay.setBackgroundColor(getResources().getColor(android.R.color.white));
            WindowManager.LayoutParams attr = getWindow().getAttributes();
            attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attr);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }


    @Override
    public void onBackPressed() {
        // Checks the current resource configuration rather than mOrientation. When the screen is
        // not in portrait, back asks the helper to turn it to portrait instead of leaving.
        if (getResources().getConfiguration().orientation !=
                Configuration.ORIENTATION_PORTRAIT) {
            //处于全屏时 返回竖屏
            mScreenOrientationHelper.portrait();

        } else {
            exit();
        }
    }

    private void exit() {
        // Dismisses both popups and stops a running stream. The receiver field is cleared after
        // unregistering, so onDestroy does not unregister it again, which would throw
        // IllegalArgumentException.
        talkPopupWindow.dismiss();
        qualityPopupWindow.dismiss();

        if (mStatus != 2) {
            stopRealPlay();
            setRealPlayStopUI();
        }
        if (null != mBroadcastReceiver) {
            unregisterReceiver(mBroadcastReceiver);
            mBroadcastReceiver = null;
        }

        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The current player is released here; an earlier one is released when startRealPlay
        // replaces it. Stopping playback elsewhere leaves the player object in place.
        if (mEZPlayer != null)
            mEZPlayer.release();
        // Skips the receiver when exit has already unregistered it.
        if (null != mBroadcastReceiver) {
            unregisterReceiver(mBroadcastReceiver);
        }
        // Ends a recording timer that is still running.
        stopVido();

        EventBus.getDefault().unregister(this);
    }

    private class RealPlayBroadcastReceiver extends BroadcastReceiver {
        /**
         * Acts only on screen-off. It closes the popups and, unless playback is already stopped,
         * stops it and marks status 4 so that onResume restarts it.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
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


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onElviaEvent(ElviaEvent mEvent) {
        if (TextUtils.equals(mEvent.getType(), "NAME")) {
            mCameraInfo.setCameraName(mEvent.getName());

            mDeviceInfo.setDeviceName(mEvent.getName());
            titleTV.setText(mEvent.getName());

        }
        else if (TextUtils.equals(mEvent.getType(), "finish")){
            finish();
        }
    }

}
