/*
 * Shows the live stream of one IP camera, chosen by the IPCamera passed in the "camera" intent
 * extra, and lets the user control that camera. The bridge service calls back into the activity
 * with frames, H.264 packets, audio and parameter notifications. Frames are parked in shared
 * fields and drawn by VideoHandler on the main thread, either through MyRender on the GL surface
 * or as a bitmap in an ImageView; audio goes into a CustomBuffer read by AudioPlayer, and
 * microphone PCM goes back out through NativeCaller. The scene, settings and tour fragments call
 * back through their interfaces, and read back the flags this activity keeps. Swipes become timed
 * pan/tilt command pairs, and tours, auto-stops, the recording timer and snapshot results are all
 * scheduled as messages on the same handler.
 */
package com.belsalin.iot.iot_library.camera.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.ColorDrawable;
import android.opengl.GLSurfaceView;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.activity.BaseFragmentActivity;
import com.peldelia.activity.ipc.BridgeService;
import com.belsalin.iot.iot_library.camera.dao.IPCameraService;
import com.belsalin.iot.iot_library.camera.dao.table.IPCamera;
import com.belsalin.iot.iot_library.camera.dao.table.PresentPosition;
import com.peldelia.activity.ipc.bean.AlermBean;
import com.belsalin.iot.iot_library.camera.fragment.SceneFragment;
import com.belsalin.iot.iot_library.camera.fragment.SetFragment;
import com.belsalin.iot.iot_library.camera.fragment.TourFragment;
import com.peldelia.activity.ipc.utils.AudioPlayer;
import com.belsalin.iot.iot_library.camera.record.CustomAudioRecorder;
import com.peldelia.activity.ipc.utils.CustomBuffer;
import com.peldelia.activity.ipc.utils.CustomBufferData;
import com.peldelia.activity.ipc.utils.CustomBufferHead;
import com.belsalin.iot.iot_library.camera.record.CustomVideoRecord;
import com.belsalin.iot.iot_library.camera.util.CommonUtils;
import com.peldelia.activity.ipc.utils.MyRender;
import com.belsalin.iot.iot_library.util.DateUtils;
import com.belsalin.iot.iot_library.util.DensityUtil;
import com.belsalin.iot.iot_library.util.FileUtils;
import com.belsalin.iot.iot_library.util.JiaBaoUtils;
import com.belsalin.iot.iot_library.util.L;
import com.belsalin.iot.iot_library.util.StatusBarUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.DbManager;

import vstc2.nativecaller.NativeCaller;

/**
 * Registers itself with BridgeService as both the play and alarm-parameter callback, and acts as
 * the listener for the fragments, the audio recorder, the touch and gesture events and the
 * landscape popup clicks.
 */
public class PlayActivity extends BaseFragmentActivity implements OnTouchListener, OnGestureListener,BridgeService.PlayInterface,
        CustomAudioRecorder.AudioRecordResult, View.OnClickListener, SceneFragment.PlayMenuPortrait, SetFragment.PlaySetPortrait, TourFragment.PlayTourPortrait, BridgeService.CallBack_AlarmParamsInterface {
    private static final String LOG_TAG = "PlayActivity";
    /**
     * Built with the activity as its OnGestureListener; onTouch forwards every surface event here
     * so that taps and flings reach onSingleTapUp and onFling.
     */
    private GestureDetector gt = new GestureDetector(this);
    /**
     * 控制设备开始
     */

    private PopupWindow controlWindow;
    /**
     * Label inside the direction popup; ControlDeviceTask sets it to the swipe direction before
     * showing the popup.
     */
    private TextView control_item;
    /**
     * Scale of mSuppMatrix captured on each ACTION_DOWN through getScale.
     */
    float originalScale;

    /**
     * Format codes compared with the format argument of callBackVideoData, and reused as the
     * handler's message codes for a frame to draw.
     */
    public static final int H264_FORMAT = 1;
    public static final int JPEG_FORMAT = 2;

    private MyRender myRender;
    private CustomAudioRecorder customAudioRecorder;
    /**
     * Stamped into the head of every PCM chunk that callBackAudioData queues for the player.
     */
    private static final int AUDIO_BUFFER_START_CODE = 0x00ff00ff;
    private CustomBuffer AudioBuffer;
    private AudioPlayer audioPlayer;
    /**
     * True while the microphone is sending; AudioRecordData forwards PCM only while it is set.
     */
    private boolean bAudioRecordStart = false;


    /**
     * Frame gate. callBackVideoData drops every frame while this is false, and VideoHandler sets
     * it back to true once it has handled the frame message, so at most one frame waits for the
     * main thread at a time.
     */
    private boolean bDisplayFinished = true;
    private boolean isH264, isJpeg;

    private CustomVideoRecord videoRecorder;
    private CustomVideoRecord myvideoRecorder;
    private Bitmap mBmp;
    private Animation showAnim;
    private Animation dismissAnim;
    private Animation toLandAnim;
    private Animation exitMenuLandAnim;
    private Fragment currentFragment;
    /**
     * Latest accepted frame and its length, written on the callback thread and read by
     * VideoHandler; because of the bDisplayFinished gate they are not overwritten before the
     * handler has used them.
     */
    private byte[] videodata = null;
    private int videoDataLen = 0;
    public int nVideoWidths = 0;
    public int nVideoHeights = 0;
    /**
     * Static, so it is shared by all instances and outlives this one. Keyed by device UID, each
     * value is a fresh one-entry map from a resolution name to its flag, written by addReslution.
     */
    public static Map<String, Map<Object, Object>> reslutionlist = new HashMap<>();
    //============================================分割线
    private OrientationEventListener orientationEventListener;
    private boolean ismax = false;
    private boolean ishigh = false;
    private boolean isp720 = false;
    private boolean ismiddle = false;
    private boolean isqvga1 = false;
    private boolean isvga1 = false;
    private boolean isqvga = false;
    private boolean isvga = false;
    private String stqvga = "qvga";
    private String stvga = "vga";
    private String stqvga1 = "qvga1";
    private String stvga1 = "vga1";
    private String stp720 = "p720";
    private String sthigh = "high";
    private String stmiddle = "middle";
    private String stmax = "max";
    private final int BRIGHT = 1;
    private final int CONTRAST = 2;
    private final int IR_STATE = 14;
    /**
     * Resolution index last sent to the camera. For H.264 streams VideoHandler reads 0..5 as max,
     * high, middle, p720, vga1 and qvga1; for JPEG streams 0 is qvga and 1 is vga.
     */
    private int nResolution = 0; // 当前分辨率，默认为0
    private int resolution;
    /**
     * Set from the param of a msgType 2 notification; a value of 1 makes definition use the
     * two-level JPEG mapping.
     */
    private int nStreamCodecType;
    private String strDID;
    private String strName;
    private int nBrightness;
    private int nContrast = 0;
    /**
     * Set to true by goAudio when live audio starts and cleared when it stops; goMicroPhone checks
     * it to stop audio before starting the microphone.
     */
    private boolean isTalking = false;
    private boolean isTakepic;
    private boolean isTakeVideo;
    /**
     * True while the microphone is on; goAudio checks it to stop talking before starting audio.
     */
    private boolean isMcriophone = false;
    /**
     * Set while a snapshot is being written, so takePicture drops further requests until
     * savePicToPath clears it in its finally block.
     */
    private boolean isPictSave = false;
    /**
     * Wall-clock time of the last recorded frame. Each recorded frame sends the span since the
     * previous one, and the value is reset when recording starts.
     */
    private long videotime = 0;

    //=============控件绑定开始
    ImageView switchOrientationPortrait;
    RelativeLayout bottomMenuLandscape;//横屏菜单整体
    RelativeLayout topTitlePortrait;//竖屏的顶部标题布局
    FrameLayout menuPortrait;
    View progressView;//指示器

    GLSurfaceView playSurface;
    /**
     * Set on every back press that gets past the landscape check, even if the exit dialog is then
     * cancelled; from then on callBackMessageNotify ignores all notifications.
     */
    private boolean bManualExit = false;
    /**
     * True until the first frame message hides the progress view; while true, back finishes at
     * once without the exit dialog.
     */
    private boolean bProgress = true;

    /**
     * Created while the activity is being constructed on the main thread, so handleMessage runs on
     * the main thread and can touch views, while the native callbacks only post to it.
     */
    private VideoHandler mHandler = new VideoHandler();
    private boolean bInitCameraParam = false;
    private boolean bAudioStart = false;

    /*控制设备开始*/
    private static final int NONE = 0;
    private static final int DRAG = 1;// 拖动
    private static final int ZOOM = 2;// 放大
    private boolean isLeftRight = false;
    private boolean isUpDown = false;
    /**
     * Volatile because the handler thread starts and stops the preset tour while the callbacks and
     * onBackPressed read it.
     */
    private volatile boolean isPreset = false;
    /**
     * Handler message codes; their values differ from H264_FORMAT and JPEG_FORMAT so one handler
     * can tell frame messages from timer and result messages.
     */
    private final int RECORD_VIDEO = 666;
    private final int TAKE_PIC_SAVE_FINISH = 667;
    private final int TOUR_SNAPSHOT_SAVE_FINISH = 668;
    private final int TOUR_PRESENT = 669;
    private final int VERTICAL_RECODE_FLAG = 671;
    private final int HORIZONTAL_RECODE_FLAG = 672;
    private boolean nightVisionFlagDefault = true;
    /**
     * Definition level shared with SetFragment: 3 is the high button, 4 the general button and 5
     * the speed button, as mapped in definitionLand.
     */
    private int definitionFlagDefault = 4;//默认画质为flunet
    /**
     * Combined flip value, 0 to 3, where 1 means up-down only, 2 left-right only and 3 both, as
     * decoded in callBackCameraParamNotify.
     */
    private int mirrorFlagDefault = 0;
    private boolean m_bLeftRightMirror;
    private boolean m_bUpDownMirror;
    /**
     * Levels 3, 4 and 5 match the brightness values 255, 128 and 30 that brightness sends; the
     * contrast flag below uses 255, 128 and 60.
     */
    private int brightnessFlagDefault = 4;
    private int contrastRatioFlagDefault = 4;


    //---------------------------------巡航缓存
    private int tourPresetCount;
    private boolean moveAlarmFlagDefault;
    /**
     * UI level 3, 4 or 5; setMoveAlarmLevel turns it into the device values 0, 5 and 9.
     */
    private int moveAlarmLeveFlagDefault = 4;//报警等级，默认为中
    private AlermBean alermBean;
    private TourFragment tourFragment;
    private SceneFragment sceneFragment;
    private SetFragment setFragment;
    private IPCamera mCamera;
    /**
     * Number of up-and-back sweeps a preset tour makes before sendTourPresentCmd stops it;
     * tourPresetTimes counts the completed sweeps.
     */
    private int TOUR_PRESET_TIMES_DEFAULT = 2;
    private int tourPresetTimes;
    /**
     * Direction of the preset tour: true walks the slot index up, false walks it down.
     */
    private boolean isIncreaseTourPreset = true;

    //----------------------------------

    ////////横屏开始
    ImageView audioLand;//横屏的声音按钮
    ImageView talkLand;//横屏的对讲按钮
    ImageView videoTapeLand;//横屏的录像按钮
    TextView speedDefinitionLand;//横屏的清晰度文本
    TextView generalDefinitionLand;//横屏的普通文本
    TextView highDefinitionLand;//横屏的高清文本
    ImageView currentStatusIv;//当前操作状态的按钮


    ImageView present1Land;
    ImageView present2Land;
    ImageView present3Land;
    ImageView present4Land;
    ImageView present5Land;

    TextView horizontalTourLand;
    TextView verticalTourLand;
    TextView presentTourLand;

    private PopupWindow currentLandPopWindow;
    /**
     * Starts as portrait and is updated only in onConfigurationChanged; it decides which menus are
     * shown and where a preset snapshot result goes.
     */
    private int orientation = Configuration.ORIENTATION_PORTRAIT;
    private IPCameraService ipCameraService;
    private boolean isDown = false;
    private boolean isSecondDown = false;
    private float x1 = 0;
    private float x2 = 0;
    private float y1 = 0;
    private float y2 = 0;

    private Matrix matrix = new Matrix();
    private Matrix savedMatrix = new Matrix();
    // 两个手指的开始距离
    private float oldDist;
    // 第一个手指的开始位置
    private PointF start = new PointF();
    // 两个手指的中点
    private PointF mid = new PointF();
    private int mode = NONE;// 初始状态
    protected Matrix mBaseMatrix = new Matrix();
    protected Matrix mSuppMatrix = new Matrix();
    private Matrix mDisplayMatrix = new Matrix();
    /**
     * Scratch array that getValue fills from a matrix and then reads one entry from.
     */
    private final float[] mMatrixValues = new float[9];

    /**
     * 51dp converted to pixels in initData, subtracted from the screen height when sizing the
     * portrait surface.
     */
    private int titleHeight;
    /**
     * Preset whose snapshot is pending; takePicture writes the snapshot path into it, and the
     * TOUR_SNAPSHOT_SAVE_FINISH handler saves it.
     */
    private PresentPosition currentPpInfo;
    /**
     * True while a ControlDeviceTask is running; onFling starts no new task while it is set.
     */
    private boolean isControlDevice = false;

    TextView recordVideo;
    private long recordVideoStartTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_ipc_play);

        // The extra must hold an IPCamera. Its user name and UID are kept as strName and strDID,
        // which every NativeCaller call and database query uses.
        mCamera = (IPCamera) getIntent().getSerializableExtra("camera");
        strName = mCamera.getUserName();
        strDID = mCamera.getUID();

        // initView sets up listeners and the first fragment, setCurrentUiByDirection hides or
        // shows the portrait and landscape controls, and only then does initData register the
        // callbacks and start the stream.
        initView();
        setCurrentUiByDirection();
        initData();
    }

    private void setCurrentUiByDirection() {
        // Both tap-revealed overlays are hidden, and their running animations cleared, so after a
        // rotation neither overlay is left half-faded from the other orientation.
        switchOrientationPortrait.setVisibility(View.GONE);
        switchOrientationPortrait.clearAnimation();
        bottomMenuLandscape.setVisibility(View.GONE);
        bottomMenuLandscape.clearAnimation();

        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // The landscape preset popup is dismissed in portrait, where its buttons are not
            // reachable.
            if (currentLandPopWindow != null && currentLandPopWindow.isShowing()) {
                currentLandPopWindow.dismiss();
            }
            topTitlePortrait.setVisibility(View.VISIBLE);
            menuPortrait.setVisibility(View.VISIBLE);
            StatusBarUtil.setStatusBarColor(PlayActivity.this, R.color.app_green);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            topTitlePortrait.setVisibility(View.GONE);
            menuPortrait.setVisibility(View.GONE);
            // Refreshes the landscape definition buttons, which may have missed changes made while
            // in portrait.
            setDefinitionUi(definitionFlagDefault);

        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.d(LOG_TAG, "onConfigurationChanged:" + newConfig.orientation);
        // Keeps the cached orientation in step before the UI is rebuilt for it.
        orientation = newConfig.orientation;
        setCurrentUiByDirection();
    }

    private void initView() {
        // The scene fragment is shown first in the portrait bottom container; titleSet, tour, del
        // and tourDel switch between fragments later.
        sceneFragment = new SceneFragment();
        transFragment(sceneFragment);
        // Tap feedback in portrait: onSingleTapUp shows the rotate button and starts this
        // animation, and its end hides the button again.
        toLandAnim = AnimationUtils.loadAnimation(this, R.anim.text_exit_alpha);
        toLandAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                switchOrientationPortrait.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Its end hides the landscape menu; showAnim starts it when showAnim ends, so a tap shows
        // the menu and then fades it out.
        exitMenuLandAnim = AnimationUtils.loadAnimation(this, R.anim.show_menu_land);
        exitMenuLandAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                bottomMenuLandscape.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        showAnim = AnimationUtils.loadAnimation(this, R.anim.ptz_otherset_anim_show);
        showAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                bottomMenuLandscape.startAnimation(exitMenuLandAnim);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Played by tourLand as the landscape menu is hidden before the preset popup opens.
        dismissAnim = AnimationUtils.loadAnimation(this, R.anim.ptz_otherset_anim_dismiss);
        initControlDailog();

        // Surface touches go to onTouch, which hands them on to the gesture detector.
        playSurface.setOnTouchListener(this);
        // onDown returns false, so the listener does not consume ACTION_DOWN; being long-clickable
        // lets the surface's own touch handling consume it, which keeps MOVE and UP coming so that
        // flings and taps are recognised.
        playSurface.setLongClickable(true);

        orientationEventListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int rotation) {
                // -1 is OrientationEventListener.ORIENTATION_UNKNOWN, reported when the device
                // lies flat; no orientation is requested then.
                if (rotation != -1) {
                    // Sensor rotation is applied only when the system auto-rotate setting is on.
                    if ((accelerometerRotation())) {
                        // 设置竖屏
                        if ((rotation > 350) || (rotation < 10)) {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                            rotation = 0;
                        }
                        // 设置反向横屏
                        else if ((rotation > 80) && (rotation < 100)) {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                            rotation = 90;
                        }
                        // 反向竖屏
                        else if ((rotation > 170) && (rotation < 190)) {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                            rotation = 180;
                        }
                        // 设置横屏
                        else if ((rotation > 260) && (rotation < 280)) {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                            rotation = 270;
                        } else {
                            return;
                        }
                        Log.d(LOG_TAG, String.valueOf(rotation));
                    }
                }
            }
        };

        // The listener is enabled only when the device can report orientation.
        if (orientationEventListener.canDetectOrientation()) {
            orientationEventListener.enable();
        } else {
            orientationEventListener.disable();
        }
    }

    /**
     * Reads the system auto-rotate setting, where 1 means on; if the setting is missing, rotation
     * stays 0 and the result is false.
     */
    private boolean accelerometerRotation() {
        int rotation = 0;
        boolean result = false;
        try {
            rotation = Settings.System.getInt(
                    PlayActivity.this.getContentResolver(),
                    Settings.System.ACCELEROMETER_ROTATION);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        if (rotation == 1) {
            result = true;
        }
        return result;
    }

    private void initData() {
        // 51dp in pixels; at a density of 3 this is 153.
        titleHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 51, getResources().getDisplayMetrics());
        alermBean = new AlermBean();
        ipCameraService = new IPCameraService();

        // The audio buffer and player are built before the callbacks are registered, because
        // callBackAudioData uses audioPlayer as soon as audio arrives.
        AudioBuffer = new CustomBuffer();
        audioPlayer = new AudioPlayer(AudioBuffer);

        myvideoRecorder = new CustomVideoRecord(this, strDID);

        // From here the bridge delivers frames, audio and notifications for this activity until
        // onDestroy clears both registrations.
        BridgeService.setPlayInterface(this);
        BridgeService.setCallBack_AlarmParamsInterface(this);
        NativeCaller.StartPPPPLivestream(strDID, 10, 1);
        // Asks for the device parameters; the camera parameters come back through
        // callBackCameraParamNotify and set the mirror, brightness and contrast flags.
        ipCameraService.getSystemParams(strDID);
        ipCameraService.getCameraParams(strDID);

        // The renderer is attached after the stream starts. That does no harm, because H.264
        // frames are drawn only by the main-thread handler, which cannot run until this method has
        // returned.
        myRender = new MyRender(playSurface);
        playSurface.setRenderer(myRender);
        // Pushes the default night vision and definition to the camera; since no codec
        // notification has normally arrived yet, definition takes its H.264 branch.
        defaultVideoParams();

    }

    /**
     * Switches the portrait bottom container to a fragment. A null fragment, or the one already
     * shown, is a no-op; otherwise the current fragment is hidden and the target is shown, or
     * added on first use, so every fragment stays added and keeps its view state.
     */
    private void transFragment(Fragment fragment) {
        if (fragment == null || fragment == currentFragment) {
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (currentFragment != null) {
            fragmentTransaction.hide(currentFragment);
            currentFragment.setUserVisibleHint(true);
        }

        if (fragment.isAdded()) {
            fragmentTransaction.show(fragment);
        } else {
            fragmentTransaction.add(R.id.play_bottom_portrait_fl, fragment);
        }
        fragment.setUserVisibleHint(false);

        // Recorded before commit, which applies the transaction later, so a second call in the
        // meantime already compares against the new fragment.
        currentFragment = fragment;
        fragmentTransaction.commit();
    }

    @Override
    protected void onDestroy() {// 退出时停止视频流并注销回调
        // The stream, audio, talk and recording are stopped while the bridge callbacks are still
        // registered; the callbacks are cleared at the end, so the bridge no longer calls into a
        // destroyed activity.
        NativeCaller.StopPPPPLivestream(strDID);
        StopAudio();
        StopTalk();
        stopTakevideo();
        orientationEventListener.disable();
        BridgeService.setPlayInterface(null);
        BridgeService.setCallBack_AlarmParamsInterface(null);
        super.onDestroy();
    }

    public void titleBack() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // In landscape, back only requests sensor portrait and keeps the activity open.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            return;
        }

        bManualExit = true;
        if (!bProgress) {
            // A running tour or recording blocks the exit with a toast; otherwise the exit dialog
            // asks for confirmation. Before the first frame, back falls straight through to the
            // default finish.
            if (isLeftRight || isUpDown || isPreset) {
                L.t(this, getString(R.string.tour_eixt_show_toast));
            } else if (isTakeVideo) {
                L.t(this, getString(R.string.eixt_show_toast));
            } else {
                showSureDialogPlay();
            }
        } else {
            super.onBackPressed();
        }


    }

    /**
     * Opens the settings fragment, creating it on first use.
     */
    public void titleSet(View view) {
        if (setFragment == null) {
            setFragment = new SetFragment();
        }
        transFragment(setFragment);
    }

    /**
     * Sensor variants still allow either landscape or portrait direction, so the orientation
     * listener can flip between them afterwards.
     */
    public void switchLand(View view) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }

    public void switchPortrait(View view) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
    }

    public void showSureDialogPlay() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.mipmap.app);
        builder.setTitle(getResources().getString(R.string.exit_show));
        builder.setMessage("确认要退出视频看家吗?");
        builder.setPositiveButton(R.string.str_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Sends a broadcast with the action "finish" before finishing this activity.
                Intent intent = new Intent("finish");
                sendBroadcast(intent);
                finish();
            }
        });

        builder.setNegativeButton(R.string.str_cancel, null);
        builder.show();
    }

    /**
     * True only when external storage reports MEDIA_MOUNTED; goTakePic refuses to take a snapshot
     * otherwise.
     */
    private boolean existSdcard() {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The first event of a gesture records its start point; ACTION_UP clears it for the next
        // gesture.
        if (!isDown) {
            x1 = event.getX();
            y1 = event.getY();
            isDown = true;
        }
        // ACTION_MASK strips the pointer index, so ACTION_POINTER_DOWN matches whichever finger is
        // the second one down.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                savedMatrix.set(matrix);
                start.set(event.getX(), event.getY());
                mode = DRAG; // 设置手势状态为拖动
                originalScale = getScale();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:// 两个手指同时触碰屏幕
                isSecondDown = true;
                oldDist = spacing(event);
                // Fingers closer than 10 pixels do not enter zoom mode, and neither does a failed
                // spacing that returns 0.
                if (oldDist > 10) {
                    savedMatrix.set(matrix);
                    midPoint(mid, event);// 获取中点坐标
                    // 设置手势为放大缩小
                    mode = ZOOM;
                }
                break;
            case MotionEvent.ACTION_MOVE:// 移动时
                x2 = event.getX();
                y2 = event.getY();
                if (mode == ZOOM) {
                    spacing(event);
                }
                break;
            case MotionEvent.ACTION_UP:
                x1 = 0;
                x2 = 0;
                y1 = 0;
                y2 = 0;
                isDown = false;
                break;
        }
        // The detector's result is returned, so the listener consumes an event only when a gesture
        // callback reports it handled.
        return gt.onTouchEvent(event);
    }

    /**
     * Averages the first two pointers: (100,200) and (300,400) give (200,300).
     */
    private void midPoint(PointF point, MotionEvent event) {// 两指中点
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    /**
     * Distance between the first two pointers, for example 50 for (0,0) and (30,40). If there is
     * no second pointer, getX(1) throws and the method returns 0.
     */
    private float spacing(MotionEvent event) {
        float x = 0;
        float y = 0;
        try {
            x = event.getX(0) - event.getX(1);
            y = event.getY(0) - event.getY(1);
            return (float) Math.sqrt(x * x + y * y);
        } catch (Exception e) {
            return 0;
        }
    }

    protected float getScale() {
        return getScale(mSuppMatrix);
    }

    /**
     * MSCALE_X of the matrix, which is 1 for an identity matrix.
     */
    protected float getScale(Matrix matrix) {
        return getValue(matrix, Matrix.MSCALE_X);
    }

    protected float getValue(Matrix matrix, int whichValue) {
        matrix.getValues(mMatrixValues);
        return mMatrixValues[whichValue];
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    /*
 * @see android.view.GestureDetector.OnGestureListener#onSingleTapUp(android.view.MotionEvent)
 */
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            switchOrientationPortrait.setVisibility(View.VISIBLE);
            switchOrientationPortrait.startAnimation(toLandAnim);
        } else {
            bottomMenuLandscape.setVisibility(View.VISIBLE);
            bottomMenuLandscape.startAnimation(showAnim);
        }
        return true;
    }

    /*
     * @see android.view.GestureDetector.OnGestureListener#onFling(android.view .MotionEvent, android.view.MotionEvent, float, float)
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        float x1 = e1.getX();
        float x2 = e2.getX();
        float y1 = e1.getY();
        float y2 = e2.getY();
        float startX = 0;
        float startY = 0;
        float endX = 0;
        float endY = 0;
        // start is the larger and end the smaller coordinate on each axis, so both spans are
        // positive however the finger moved.
        if (x1 > x2) {
            startX = x1;
            endX = x2;
        } else {
            startX = x2;
            endX = x1;
        }
        if (y1 > y2) {
            startY = y1;
            endY = y2;
        } else {
            startY = y2;
            endY = y1;
        }
        // The wider span picks the axis. For example, from (300,100) to (150,120) spans 150
        // horizontally and 20 vertically, and since the x move exceeds MINLEN of 80 a
        // right-to-left swipe starts DIRECTION_RIGHT. Swipes under 80 pixels do nothing.
        if ((startX - endX) > (startY - endY)) {// 左右手势
            if ((x1 > x2) && ((x1 - x2) > MINLEN)) {
                // 从右向左滑动
                if (!isControlDevice) {
                    new ControlDeviceTask(DIRECTION_RIGHT).execute();
                }
            } else if ((x1 < x2) && ((x2 - x1) > MINLEN)) {
                // 从左向右滑动
                if (!isControlDevice) {
                    new ControlDeviceTask(DIRECTION_LEFT).execute();
                }
            }
        } else {
            // On the vertical axis a bottom-to-top swipe sends DIRECTION_DOWN and a top-to-bottom
            // swipe sends DIRECTION_UP.
            if ((y1 > y2) && ((y1 - y2) > MINLEN)) {
                // 从下向上滑动
                if (!isControlDevice) {
                    new ControlDeviceTask(DIRECTION_DOWN).execute();
                }
            } else if ((y1 < y2) && ((y2 - y1) > MINLEN)) {
                // 从上向下滑动
                if (!isControlDevice) {
                    new ControlDeviceTask(DIRECTION_UP).execute();
                }
            }
        }
        // false reports the fling as not consumed; the task has already been started.
        return false;
    }

    /**
     * Each value is the first PTZ command that ControlDeviceTask sends for that direction; the
     * command one higher follows after a second.
     */
    private static final int DIRECTION_RIGHT = 6;
    private static final int DIRECTION_UP = 0;
    private static final int DIRECTION_LEFT = 4;
    private static final int DIRECTION_DOWN = 2;

    /**
     * Runs one timed PTZ move: the popup is shown on the UI thread, the two commands are sent a
     * second apart off the UI thread, and the popup is dismissed afterwards.
     */
    private class ControlDeviceTask extends AsyncTask<Void, Void, Integer> {
        private int type;

        public ControlDeviceTask(int type) {
            this.type = type;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (type == DIRECTION_RIGHT) {
                control_item.setText(R.string.right);
            } else if (type == DIRECTION_LEFT) {
                control_item.setText(R.string.left);
            } else if (type == DIRECTION_UP) {
                control_item.setText(R.string.up);
            } else if (type == DIRECTION_DOWN) {
                control_item.setText(R.string.down);
            }
            // Dismissing first and then showing re-shows the popup centred on the surface even if
            // an earlier one is still visible.
            if (controlWindow != null && controlWindow.isShowing()) {
                controlWindow.dismiss();
            }
            if (controlWindow != null && !controlWindow.isShowing()) {
                controlWindow.showAtLocation(playSurface, Gravity.CENTER, 0, 0);
            }
        }

        @Override
        protected Integer doInBackground(Void... params) {
            // Set from the background thread and cleared in onPostExecute; onFling reads it to
            // skip new swipes while a move is in progress.
            isControlDevice = true;
            // Pattern for every direction: send the direction's command, sleep 1000 ms on the
            // worker thread, then send the command one higher. For example, right sends 6 and then
            // 7.
            if (type == DIRECTION_RIGHT) {
                NativeCaller.PPPPPTZControl(strDID, 6);
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                NativeCaller.PPPPPTZControl(strDID, 7);
            } else if (type == DIRECTION_LEFT) {
                NativeCaller.PPPPPTZControl(strDID, 4);
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                NativeCaller.PPPPPTZControl(strDID, 5);
            } else if (type == DIRECTION_UP) {
                NativeCaller.PPPPPTZControl(strDID, 0);
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                NativeCaller.PPPPPTZControl(strDID, 1);
            } else if (type == DIRECTION_DOWN) {
                NativeCaller.PPPPPTZControl(strDID, 2);
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                NativeCaller.PPPPPTZControl(strDID, 3);
            }
            return 0;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            isControlDevice = false;
            if (controlWindow != null && controlWindow.isShowing()) {
                controlWindow.dismiss();
            }
        }
    }

    /**
     * Minimum swipe distance in pixels on the chosen axis before onFling starts a move.
     */
    private final int MINLEN = 80;

    /**
     * Builds the direction popup once; ControlDeviceTask only changes its label and shows or
     * dismisses it.
     */
    private void initControlDailog() {
        LayoutInflater mLayoutInflater = LayoutInflater.from(this);
        View mPopupWindwoView = mLayoutInflater.inflate(R.layout.control_device_view, null);

        control_item = (TextView) mPopupWindwoView.findViewById(R.id.textView1_play);
        controlWindow = new PopupWindow(mPopupWindwoView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set on the popup; here it is a fully transparent ColorDrawable.
        controlWindow.setBackgroundDrawable(new ColorDrawable(0));
        controlWindow.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                controlWindow.dismiss();
            }
        });
        controlWindow.setTouchInterceptor(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // A touch outside the popup dismisses it, and returning false leaves the event
                // unconsumed.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    controlWindow.dismiss();
                    return false;
                }
                return false;
            }
        });
    }

    /*控制设备结束*/

    @Override
    public void callBackAudioData(byte[] pcm, int size) {
        Log.d(LOG_TAG, "AudioData: len :+ " + size);
        // Audio that arrives while playback is off is discarded rather than queued.
        if (audioPlayer.isAudioPlaying() == false){
            return ;
        }

        // Each PCM chunk is wrapped with its length and the start code and queued for AudioPlayer;
        // this method stores the pcm array as given, without copying it.
        CustomBufferHead head = new CustomBufferHead();
        CustomBufferData data = new CustomBufferData();

        head.length = size;
        head.startcode = AUDIO_BUFFER_START_CODE;
        data.head = head;
        data.data = pcm;

        AudioBuffer.addData(data);
    }

    @Override
    public void callBackH264Data(byte[] h264Data, int type, int size) {
        Log.d(LOG_TAG,"CallBack_H264Data type:" + type + " size:" + size);
        // Raw H.264 packets matter only while recording, and are then forwarded to the injected
        // recorder.
        if(isTakeVideo)
        {
            long thistime = new Date().getTime();
            // Milliseconds since the previous recorded frame; frames at 1000 and 1040 give a tspan
            // of 40.
            int tspan = (int)(thistime - videotime);
            Log.d(LOG_TAG, "play  tspan:" + tspan);
            videotime = thistime;

            // videoRecorder is set only through setVideoRecord; while it is null, packets are
            // dropped.
            if(videoRecorder != null){
                    videoRecorder
                            .VideoRecordData(type, h264Data, size, 0, tspan);

            }

        }
    }

    @Override
    public void callBackCameraParamNotify(String did, int resolution, int brightness, int contrast, int hue, int sharpness, int flip, int mode) {
        Log.i(LOG_TAG, "设备返回的参数:" + resolution + "," + brightness + "," + contrast + "," + hue + "," + sharpness + "," + flip + "," + mode);
        // Device values are mapped to UI levels: above 178 is 3, below 50 is 5, anything else is
        // 4. For example 200 gives 3, 128 gives 4 and 30 gives 5, in line with the 255, 128 and 30
        // that brightness sends.
        if (brightness > 178) {
            brightnessFlagDefault = 3;
        } else if (brightness < 50) {
            brightnessFlagDefault = 5;
        } else {
            brightnessFlagDefault = 4;
        }
        if (contrast > 178) {
            contrastRatioFlagDefault = 3;
        } else if (contrast < 50) {
            contrastRatioFlagDefault = 5;
        } else {
            contrastRatioFlagDefault = 4;
        }
        // flip 1 sets up-down only, 2 left-right only and 3 both; mirror later toggles from these
        // booleans. Any other value leaves the mirror state unchanged.
        switch (flip) {
            case 0:
                m_bUpDownMirror = false;
                m_bLeftRightMirror = false;
                mirrorFlagDefault = 0;
                break;
            case 1:
                m_bUpDownMirror = true;
                m_bLeftRightMirror = false;
                mirrorFlagDefault = 1;
                break;
            case 2:
                m_bUpDownMirror = false;
                m_bLeftRightMirror = true;
                mirrorFlagDefault = 2;
                break;
            case 3:
                m_bUpDownMirror = true;
                m_bLeftRightMirror = true;
                mirrorFlagDefault = 3;
                break;
            default:
        }
    }

    @Override
    public void callBackVideoData(byte[] videoBuffer, int h264Data,
                                  int len, int width, int height) {
        Log.d(LOG_TAG, "视频流数据:videobuf:" + videoBuffer + "--h264Data" + h264Data + "len" + len + "width" + width + "height" + height);
        // While an earlier frame is still waiting for the handler, this frame is dropped entirely,
        // including from recording.
        if (bDisplayFinished == false) {
            return;
        }
        bDisplayFinished = false;


        videodata = videoBuffer;
        videoDataLen = len;

        Message message = mHandler.obtainMessage();

        // For H.264, the buffer is YUV420 at the given width and height; a pending snapshot is
        // taken from this frame here on the callback thread, before the draw message is sent.
        if (h264Data == H264_FORMAT) {
            this.nVideoWidths = width;
            this.nVideoHeights = height;
            if (isTakepic) {
                isTakepic = false;
                // RGB565 takes 2 bytes per pixel, so a 640x360 frame needs 460800 bytes.
                byte[] mFrame = new byte[width * height * 2];
                NativeCaller.YUV4202RGB565(videodata, mFrame, width, height);
                ByteBuffer buf = ByteBuffer.wrap(mFrame);
                mBmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
                mBmp.copyPixelsFromBuffer(buf);
                takePicture(mBmp);
            }
            isH264 = true;
            message.what = H264_FORMAT;
        } else {
            // Any other format is treated as JPEG, which VideoHandler decodes with BitmapFactory.
            isJpeg = true;
            message.what = JPEG_FORMAT;
        }

        mHandler.sendMessage(message);
        // Only JPEG frames are recorded here; once a JPEG frame has been seen, isJpeg stays true.
        if (isTakeVideo) {
            long thistime = new Date().getTime();
            int timestamp = (int) (thistime - videotime);
            Log.d(LOG_TAG, "play  tspan:" + timestamp);
            videotime = thistime;
            if (videoRecorder != null) {
                if (isJpeg) {
                    videoRecorder.VideoRecordData(JPEG_FORMAT, videoBuffer, width,
                            height, timestamp);

                }
            }
        }
    }


    @Override
    public void callBackMessageNotify(String did, int msgType, int param) {
        Log.d(LOG_TAG, "MessageNotify" + " did: " + did + " msgType: "
                + msgType + " param: " + param);

        if (bManualExit) {
            return;
        }
        // msgType 2 carries the stream codec type read by definition. msgType 0 is ignored for any
        // other device UID.
        if (msgType == 2) {
            this.nStreamCodecType = param;
        } else if (msgType == 0) {
            if (did.equals(strDID) == false) {
                return;
            }
            Message message = new Message();
            message.what = 1;
        }
    }

    /**
     * Sends the resolution index as camera control 16; its meaning depends on the stream type, as
     * shown in definition.
     */
    protected void setResolution(int resolution) {
        Log.d("tag", "setResolution" + " resolution:" + resolution);
        NativeCaller.PPPPCameraControl(strDID, 16, resolution);
    }

    /**
     * Restores the flag of the stored resolution for this device. Each entry holds a single key,
     * so at most one flag is set, and the other flags are not cleared.
     */
    private void getReslution() {
        // 获取分辨率
        if (reslutionlist.containsKey(strDID)) {
            Map<Object, Object> map = reslutionlist.get(strDID);
            if (map.containsKey(stqvga)) {
                isqvga = true;
            } else if (map.containsKey(stvga)) {
                isvga = true;
            } else if (map.containsKey(stqvga1)) {
                isqvga1 = true;
            } else if (map.containsKey(stvga1)) {
                isvga1 = true;
            } else if (map.containsKey(stp720)) {
                isp720 = true;
            } else if (map.containsKey(sthigh)) {
                ishigh = true;
            } else if (map.containsKey(stmiddle)) {
                ismiddle = true;
            } else if (map.containsKey(stmax)) {
                ismax = true;
            }
        }
    }

    /**
     * Replaces this device's entry with a new one-entry map; the static map keeps one resolution
     * per device across instances.
     */
    private void addReslution(String str, boolean is) {
        int msize = reslutionlist.size();
        if (msize != 0) {
            if (reslutionlist.containsKey(strDID)) {
                reslutionlist.remove(strDID);
            }
        }

        Map<Object, Object> map = new HashMap<>();
        map.put(str, is);
        reslutionlist.put(strDID, map);
    }

    //========================分割区：：：===============================//
    ImageView videoViewPortrait;

    /**
     * Click handler for the landscape preset popup: the three tour toggles and the five preset
     * slots.
     */
    @Override
    public void onClick(View v) {
        DbManager dbManager = JiaBaoUtils.getDbManager();
        if (v.getId() == R.id.play_present_horizontal_tour_land_tv) {
            tourHorizontal();
        } else if (v.getId() == R.id.play_present_vertical_tour_land_tv) {
            tourVertical();
        } else if (v.getId() == R.id.play_present_tour_land_tv) {
            tourPreset();
        } else if (v.getId() == R.id.play_present_position1_land) {
            // Slot i is looked up by user name, UID and index; when no record exists, a new one is
            // built for that slot with the command pair 30+2i and 31+2i, so slot 2 gets 34 and 35,
            // and a null snapshot path, which makes presentPosition treat it as unset.
            PresentPosition firstPresentPosition = ipCameraService.getIndexPresentPosition(dbManager, strName, strDID, 0);
            if (firstPresentPosition == null) {
                firstPresentPosition = new PresentPosition(0, strDID, strName, 30, 31, null);
            }
            presentPosition(firstPresentPosition);
        } else if (v.getId() == R.id.play_present_position2_land) {
            PresentPosition secondPresentPosition = ipCameraService.getIndexPresentPosition(dbManager, strName, strDID, 1);
            if (secondPresentPosition == null) {
                secondPresentPosition = new PresentPosition(1, strDID, strName, 32, 33, null);
            }
            presentPosition(secondPresentPosition);
        } else if (v.getId() == R.id.play_present_position3_land) {
            PresentPosition thridPresentPosition = ipCameraService.getIndexPresentPosition(dbManager, strName, strDID, 2);
            if (thridPresentPosition == null) {
                thridPresentPosition = new PresentPosition(2, strDID, strName, 34, 35, null);
            }
            presentPosition(thridPresentPosition);
        } else if (v.getId() == R.id.play_present_position4_land) {
            PresentPosition fourPresentPosition = ipCameraService.getIndexPresentPosition(dbManager, strName, strDID, 3);
            if (fourPresentPosition == null) {
                fourPresentPosition = new PresentPosition(3, strDID, strName, 36, 37, null);
            }
            presentPosition(fourPresentPosition);
        } else if (v.getId() == R.id.play_present_position5_land) {
            PresentPosition fivePresentPosition = ipCameraService.getIndexPresentPosition(dbManager, strName, strDID, 4);
            if (fivePresentPosition == null) {
                fivePresentPosition = new PresentPosition(4, strDID, strName, 38, 39, null);
            }
            presentPosition(fivePresentPosition);
        }
    }

    /**
     * Pushes the stored night vision state as IR_STATE (14) with 1 or 0, then applies the stored
     * definition. With the default of 4 and no codec notification yet, this sends resolution 2.
     */
    private void defaultVideoParams() {
        if (nightVisionFlagDefault) {
            NativeCaller.PPPPCameraControl(strDID, IR_STATE, 1);
        } else {
            NativeCaller.PPPPCameraControl(strDID, IR_STATE, 0);
        }
        //不用判断，定义的自定义值,调用定义的方法开始设置

        definition(definitionFlagDefault);
    }

    /**
     * Supplies the recorder that callBackH264Data and callBackVideoData write to; until it is
     * called, those frames are dropped.
     */
    public void setVideoRecord(CustomVideoRecord customVideoRecord) {
        videoRecorder = customVideoRecord;
    }

    @Override
    public void AudioRecordData(byte[] pcm, int size)// 音频采集数据
    {
        // Microphone PCM is forwarded only while talking is on, and empty reads are skipped.
        if (bAudioRecordStart && size > 0) {
            NativeCaller.PPPPTalkAudioData(strDID, pcm, size);
        }
    }

    /**
     * At most one snapshot is written at a time; a request made while a save is running is
     * dropped. The write runs on AsyncTask's thread pool, and the result comes back to the handler
     * as a message.
     */
    private void takePicture(final Bitmap bmp) {
        if (!isPictSave) {
            isPictSave = true;
            AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    // A preset snapshot goes to a path built from the slot and is recorded on
                    // currentPpInfo, reporting TOUR_SNAPSHOT_SAVE_FINISH; an ordinary snapshot
                    // goes to a new photo path and reports TAKE_PIC_SAVE_FINISH.
                    if (isPresentPosition) {
                        String pathSnapshot = CommonUtils.buildPresentPositionFilePath(strName, strDID, currentPpInfo.getPosition());
                        currentPpInfo.setPathSnapshot(pathSnapshot);
                        savePicToPath(bmp, pathSnapshot, TOUR_SNAPSHOT_SAVE_FINISH);
                        isPresentPosition = false;
                    } else {
                        savePicToPath(bmp, CommonUtils.buildTakePicFilePath(strName, strDID), TAKE_PIC_SAVE_FINISH);
                    }
                }
            });
        }
    }

    /**
     * Writes the bitmap as JPEG at quality 100 and reports the result to the handler with arg1 set
     * to 1 for success or 0 for failure, and obj set to the path. It is synchronized on the
     * activity, the same lock that StartAudio and StopAudio take.
     */
    private synchronized void savePicToPath(Bitmap bmp, String path, int callbackCmd) {
        OutputStream outputStream = null;
        try {
            outputStream = FileUtils.openOutputStream(FileUtils.getFile(path));
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.flush();
            Message msg = mHandler.obtainMessage(callbackCmd);
            msg.arg1 = 1;
            msg.obj = path;
            mHandler.sendMessage(msg);
        } catch (IOException e) {
            Message msg = mHandler.obtainMessage(callbackCmd);
            msg.arg1 = 0;
            msg.obj = path;
            mHandler.sendMessage(msg);
            e.printStackTrace();
        } finally {
            // Cleared whether or not the write failed, so the next snapshot is not blocked
            // forever.
            isPictSave = false;
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Sends the camera to the next saved preset. With slots 0 to 4 all saved and a fresh start,
     * the visits are 0,1,2,3,4,4,3,2,1,0 and then the same again, after which the tour stops
     * because tourPresetTimes reaches 2. The end slots are visited twice because the index is
     * clamped and then used again.
     */
    private void sendTourPresentCmd() {
        DbManager dbManager = JiaBaoUtils.getDbManager();
        List<PresentPosition> presentPositionLists = ipCameraService.getAllPresentPosition(dbManager, strName, strDID);
        // If no presets are saved, the index is reset and nothing is sent; the handler still
        // reschedules while isPreset is set.
        if (presentPositionLists.isEmpty()) {
            tourPresetCount = 0;
            return;
        }

        // After index 4 the counter reaches 5; it is clamped back to 4 and the direction turns
        // downward.
        if (tourPresetCount >= 5) {
            tourPresetCount = 4;
            isIncreaseTourPreset = false;
        }
        // Going below 0 completes one sweep: the index is clamped to 0, the sweep is counted and
        // the direction turns upward.
        if (tourPresetCount < 0) {
            tourPresetCount = 0;
            tourPresetTimes += 1;
            isIncreaseTourPreset = true;
        }
        if (tourPresetTimes >= TOUR_PRESET_TIMES_DEFAULT) {//巡航结束
            tourPresetTimes = 0;
            isIncreaseTourPreset = true;
            stopTourPreset();
            return;
        }
        // The post-increment or post-decrement uses the current slot and moves the counter for the
        // next call.
        PresentPosition presentPosition = ipCameraService.getIndexPresentPosition(dbManager, strName, strDID,
                isIncreaseTourPreset ? tourPresetCount++ : tourPresetCount--);
        if (presentPosition != null) {
            NativeCaller.PPPPPTZControl(presentPosition.getDeviceId(), presentPosition.getGetPresentPositionCmd());
        } else {
            // An empty slot is skipped at once by recursing to the next index, not after another 4
            // s wait. The recursion ends because the counter moves on each call and sweeps are
            // counted until the tour stops.
            sendTourPresentCmd();
        }
    }

    /**
     * Runs on the main thread. It draws frames, drives the one-minute tour auto-stop, the preset
     * tour steps and the recording timer, and reports snapshot results.
     */
    private class VideoHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {

            // The first frame message of either format hides the progress view.
            if (msg.what == H264_FORMAT || msg.what == JPEG_FORMAT) {
                setViewVisible();
            }

            int w = DensityUtil.getScreenWidth(PlayActivity.this.getApplication());
            int h = DensityUtil.getScreenHeight(PlayActivity.this.getApplication());
            switch (msg.what) {
                case H264_FORMAT:
                    // If this device has no stored resolution, the current nResolution is recorded
                    // under its name (0 max, 1 high, 2 middle, 3 p720, 4 vga1, 5 qvga1); if it has
                    // one, the matching flag is restored instead.
                    if (reslutionlist.size() == 0) {
                        if (nResolution == 0) {
                            ismax = true;
                            ismiddle = false;
                            ishigh = false;
                            isp720 = false;
                            isqvga1 = false;
                            isvga1 = false;
                            addReslution(stmax, ismax);
                        } else if (nResolution == 1) {
                            ismax = false;
                            ismiddle = false;
                            ishigh = true;
                            isp720 = false;
                            isqvga1 = false;
                            isvga1 = false;
                            addReslution(sthigh, ishigh);
                        } else if (nResolution == 2)// 中等质量
                        {
                            ismax = false;
                            ismiddle = true;
                            ishigh = false;
                            isp720 = false;
                            isqvga1 = false;
                            isvga1 = false;
                            addReslution(stmiddle, ismiddle);
                        } else if (nResolution == 3)// 高清
                        {
                            ismax = false;
                            ismiddle = false;
                            ishigh = false;
                            isp720 = true;
                            isqvga1 = false;
                            isvga1 = false;
                            addReslution(stp720, isp720);
                            nResolution = 3;
                        } else if (nResolution == 4) {
                            ismax = false;
                            ismiddle = false;
                            ishigh = false;
                            isp720 = false;
                            isqvga1 = false;
                            isvga1 = true;
                            addReslution(stvga1, isvga1);
                        } else if (nResolution == 5) {
                            ismax = false;
                            ismiddle = false;
                            ishigh = false;
                            isp720 = false;
                            isqvga1 = true;
                            isvga1 = false;
                            addReslution(stqvga1, isqvga1);
                        }
                    } else {
                        if (reslutionlist.containsKey(strDID)) {
                            getReslution();
                        } else {
                            if (nResolution == 0) {
                                ismax = true;
                                ismiddle = false;
                                ishigh = false;
                                isp720 = false;
                                isqvga1 = false;
                                isvga1 = false;
                                addReslution(stmax, ismax);
                            } else if (nResolution == 1) {
                                ismax = false;
                                ismiddle = false;
                                ishigh = true;
                                isp720 = false;
                                isqvga1 = false;
                                isvga1 = false;
                                addReslution(sthigh, ishigh);
                            } else if (nResolution == 2)// 中等质量
                            {
                                ismax = false;
                                ismiddle = true;
                                ishigh = false;
                                isp720 = false;
                                isqvga1 = false;
                                isvga1 = false;
                                addReslution(stmiddle, ismiddle);
                            } else if (nResolution == 3)// 高清
                            {
                                ismax = false;
                                ismiddle = false;
                                ishigh = false;
                                isp720 = true;
                                isqvga1 = false;
                                isvga1 = false;
                                addReslution(stp720, isp720);
                                nResolution = 3;
                            } else if (nResolution == 4) {
                                ismax = false;
                                ismiddle = false;
                                ishigh = false;
                                isp720 = false;
                                isqvga1 = false;
                                isvga1 = true;
                                addReslution(stvga1, isvga1);
                            } else if (nResolution == 5) {
                                ismax = false;
                                ismiddle = false;
                                ishigh = false;
                                isp720 = false;
                                isqvga1 = true;
                                isvga1 = false;
                                addReslution(stqvga1, isqvga1);
                            }
                        }
                    }

                    // Configuration orientation 1 is ORIENTATION_PORTRAIT and 2 is
                    // ORIENTATION_LANDSCAPE. In portrait the surface is full width and half the
                    // height left below the title: for 1080x1920 with a 153 px title, that is 1080
                    // by 883.
                    if (getResources().getConfiguration().orientation == 1) {
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(w, (h - titleHeight) / 2);
                        layoutParams.gravity = Gravity.CENTER;
                        if (playSurface != null) {
                            playSurface.setLayoutParams(layoutParams);
                        }
                    } else if (getResources().getConfiguration().orientation == 2) {
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(w, h);
                        layoutParams.gravity = Gravity.CENTER;
                        if (playSurface != null) {
                            playSurface.setLayoutParams(layoutParams);
                        }
                    }

                    // Hands the latest YUV frame and its size to the GL renderer.
                    myRender.writeSample(videodata, nVideoWidths, nVideoHeights);
                    break;
                case JPEG_FORMAT:
                    // For JPEG streams, nResolution 1 is recorded as vga and 0 as qvga; other
                    // values record nothing.
                    if (reslutionlist.size() == 0) {//什么质量都没有 就会进入
                        if (nResolution == 1)
                        {
                            isvga = true;
                            isqvga = false;
                            addReslution(stvga, isvga);
                        } else if (nResolution == 0)
                        {
                            isqvga = true;
                            isvga = false;
                            addReslution(stqvga, isqvga);
                        }
                    } else {
                        if (reslutionlist.containsKey(strDID)) {
                            getReslution();
                        } else {
                            if (nResolution == 1)
                            {
                                isvga = true;
                                isqvga = false;
                                addReslution(stvga, isvga);
                            } else if (nResolution == 0)
                            {
                                isqvga = true;
                                isvga = false;
                                addReslution(stqvga, isqvga);
                            }
                        }
                    }
                    mBmp = BitmapFactory.decodeByteArray(videodata, 0, videoDataLen);
                    // If decoding fails, the frame gate is reopened here, because the early return
                    // skips the reset at the end of handleMessage.
                    if (mBmp == null) {
                        bDisplayFinished = true;
                        return;
                    }
                    // A snapshot requested on a JPEG stream is taken from the decoded bitmap.
                    if (isTakepic) {
                        takePicture(mBmp);
                        isTakepic = false;
                    }
                    nVideoWidths = mBmp.getWidth();
                    nVideoHeights = mBmp.getHeight();

                    Bitmap bmp;
                    if (PlayActivity.this.getResources().getConfiguration().orientation == 1) {
                        // Portrait shows the frame at full width in a 4:3 box, so a 1080 px wide
                        // screen gets 1080 by 810.
                        bmp = Bitmap.createScaledBitmap(mBmp, w, w * 3 / 4, true);

                        videoViewPortrait.setVisibility(View.VISIBLE);
                        videoViewPortrait.setImageBitmap(bmp);

                    } else if (PlayActivity.this.getResources().getConfiguration().orientation == 2) {
                        bmp = Bitmap.createScaledBitmap(mBmp, w, h, true);
                        videoViewPortrait.setVisibility(View.GONE);
                    }

                    break;
                // Delivered 60 s after a vertical tour starts; it turns the tour off only if it is
                // still running.
                case VERTICAL_RECODE_FLAG:
                    if (isUpDown) {
                        tourVertical();
                    }
                    break;
                case HORIZONTAL_RECODE_FLAG:
                    if (isLeftRight) {
                        tourHorizontal();
                    }
                    break;
                case TAKE_PIC_SAVE_FINISH:
                    // arg1 is 0 when savePicToPath failed; either way the snapshot button leaves
                    // its busy state.
                    if (msg.arg1 == 0) {
                        L.t(PlayActivity.this, getString(R.string.ptz_takepic_save_fail));
                    } else {
                        L.t(PlayActivity.this, getString(R.string.ptz_takepic_ok));
                    }
                    sceneFragment.setTakPicUi(false);
                    break;
                case TOUR_SNAPSHOT_SAVE_FINISH:
                    // In portrait the tour fragment shows and saves the preset thumbnail; in
                    // landscape the popup's own slot view is updated and the preset is saved
                    // directly.
                    if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                        if (tourFragment != null) {
                            tourFragment.setPresentPositionSnapshot(currentPpInfo);
                            tourFragment.savePresentPosition(currentPpInfo);
                        }
                    } else {
                        setPresentPositionSnapshot(currentPpInfo);
                        savePresentPosition(currentPpInfo);
                    }
                    break;
                case TOUR_PRESENT:
                    Log.d(LOG_TAG, "sendTourPresentCmd");
                    sendTourPresentCmd();
                    // The next preset step is scheduled every 4000 ms while the tour runs;
                    // stopTourPreset removes the pending step.
                    if (isPreset) {
                        mHandler.sendEmptyMessageDelayed(TOUR_PRESENT, 4000);
                    }
                    break;
                case RECORD_VIDEO:
                    // Updates the elapsed-time label and reschedules itself every second until
                    // setTakeVideoUid(false) removes it.
                    recordVideo.setText(DateUtils.betweenTime(recordVideoStartTime, System.currentTimeMillis()));
                    mHandler.sendEmptyMessageDelayed(RECORD_VIDEO, 1000);
                    break;
            }

            // Reopens the frame gate, so callBackVideoData accepts the next frame only after this
            // one has been drawn.
            if (msg.what == H264_FORMAT || msg.what == JPEG_FORMAT) {
                bDisplayFinished = true;
            }
        }

        private void setViewVisible() {
            if (bProgress == true) {
                bProgress = false;
                progressView.setVisibility(View.GONE);
            }
        }

        /**
         * Same behaviour as the activity's addReslution; calls made inside handleMessage resolve
         * to this copy.
         */
        private void addReslution(String str, boolean is) {
            int msize = reslutionlist.size();
            if (msize != 0) {
                if (reslutionlist.containsKey(strDID)) {
                    reslutionlist.remove(strDID);
                }
            }

            Map<Object, Object> map = new HashMap<>();
            map.put(str, is);
            reslutionlist.put(strDID, map);
        }

        /**
         * Same behaviour as the activity's getReslution; calls made inside handleMessage resolve
         * to this copy.
         */
        private void getReslution() {
            // 获取分辨率
            if (reslutionlist.containsKey(strDID)) {
                Map<Object, Object> map = reslutionlist.get(strDID);
                if (map.containsKey(stqvga)) {
                    isqvga = true;
                } else if (map.containsKey(stvga)) {
                    isvga = true;
                } else if (map.containsKey(stqvga1)) {
                    isqvga1 = true;
                } else if (map.containsKey(stvga1)) {
                    isvga1 = true;
                } else if (map.containsKey(stp720)) {
                    isp720 = true;
                } else if (map.containsKey(sthigh)) {
                    ishigh = true;
                } else if (map.containsKey(stmiddle)) {
                    ismiddle = true;
                } else if (map.containsKey(stmax)) {
                    ismax = true;
                }
            }
        }

    }

    /**
     * Starting records the start time, starts the one-second timer and highlights the record
     * buttons in both menus; stopping removes the pending timer message, so the label stops
     * updating before it is hidden.
     */
    private void setTakeVideoUid(boolean takeVideoFlag) {
        if (takeVideoFlag) {
            recordVideoStartTime = System.currentTimeMillis();
            mHandler.sendEmptyMessageDelayed(RECORD_VIDEO, 1000);
            recordVideo.setVisibility(View.VISIBLE);
            sceneFragment.setVideoTapeUi(true);

            videoTapeLand.setBackgroundResource(R.drawable.play_pre_trans_land);
        } else {
            recordVideoStartTime = 0;
            mHandler.removeMessages(RECORD_VIDEO);
            recordVideo.setText("");
            recordVideo.setVisibility(View.GONE);

            sceneFragment.setVideoTapeUi(false);

            videoTapeLand.setBackgroundResource(0);
        }

    }

    /**
     * The talk and audio indicators share currentStatusIv, and turning either one off hides it;
     * goAudio and goMicroPhone keep only one of the two on at a time.
     */
    private void setTalkUi(boolean falg) {
        if (falg) {
            sceneFragment.setTalkUi(true);
            currentStatusIv.setVisibility(View.VISIBLE);
            currentStatusIv.setImageResource(R.mipmap.talk);

            talkLand.setBackgroundResource(R.drawable.play_pre_trans_land);
        } else {
            sceneFragment.setTalkUi(false);
            currentStatusIv.setVisibility(View.GONE);

            talkLand.setBackgroundResource(0);
        }
    }

    private void setAudioUi(boolean audioFlag) {
        if (audioFlag) {
            sceneFragment.setAudioUi(true);
            currentStatusIv.setVisibility(View.VISIBLE);
            currentStatusIv.setImageResource(R.mipmap.audio);

            audioLand.setBackgroundResource(R.drawable.play_pre_trans_land);
        } else {
            sceneFragment.setAudioUi(false);
            currentStatusIv.setVisibility(View.GONE);
            audioLand.setBackgroundResource(0);
        }
    }

    /**
     * Highlights one of the three landscape definition buttons and forwards the level to the
     * settings fragment if it exists; values other than 3, 4 and 5 leave the highlights unchanged.
     */
    private void setDefinitionUi(int definitionFlag) {
        if (setFragment != null) {
            setFragment.setDefinitionUi(definitionFlag);
        }
        switch (definitionFlag) {
            case 3:
                highDefinitionLand.setBackgroundResource(R.drawable.selector_definition_text_land);
                generalDefinitionLand.setBackgroundResource(0);

                speedDefinitionLand.setBackgroundResource(0);
                break;
            case 4:
                generalDefinitionLand.setBackgroundResource(R.drawable.selector_definition_text_land);
                highDefinitionLand.setBackgroundResource(0);

                speedDefinitionLand.setBackgroundResource(0);
                break;
            case 5:
                speedDefinitionLand.setBackgroundResource(R.drawable.selector_definition_text_land);
                highDefinitionLand.setBackgroundResource(0);

                generalDefinitionLand.setBackgroundResource(0);
                break;
        }
    }

    @Override
    public void takePic() {
        sceneFragment.setTakPicUi(true);
        goTakePic();
    }

    /**
     * Only sets a flag; the next accepted frame, in callBackVideoData for H.264 or in the handler
     * for JPEG, takes the snapshot.
     */
    private void goTakePic() {
        if (existSdcard()) {
            isTakepic = true;
        } else {
            L.t(this, getString(R.string.ptz_takepic_save_fail));
        }
    }

    @Override
    public void videoTape() {
        goTakeVideo();
    }

    /**
     * Toggles local recording. Stopping calls RecordLocal with an empty path and 0; starting
     * resets videotime so the first frame span is short, creates the parent directory of the new
     * file and calls RecordLocal with that path and 1.
     */
    private void goTakeVideo() {
        if (isTakeVideo) {
            L.t(this, getString(R.string.ptz_takevideo_end));
            Log.d(LOG_TAG, "停止录像");

            NativeCaller.RecordLocal(strDID, "", 0);

            isTakeVideo = false;
            setTakeVideoUid(false);
            myvideoRecorder.stopRecordVideo();
        } else {
            isTakeVideo = true;
            L.t(this, getString(R.string.ptz_takevideo_begin));
            Log.d(LOG_TAG, "开始录像");
            videotime = new Date().getTime();
            setTakeVideoUid(true);
            String fname = CommonUtils.buildTakeVideoFilePath(strName, strDID);
            File f = FileUtils.getFile(fname);
            if (!f.getParentFile().exists())
                f.getParentFile().mkdirs();
            NativeCaller.RecordLocal(strDID, fname, 1);
        }
    }

    @Override
    public void talk() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, PERMISSION_RECORD_AUDIO_REQ);
            } else {
                goMicroPhone();
            }
        }
    }

    /**
     * Request code matched in onRequestPermissionsResult to resume talking after the user grants
     * the microphone.
     */
    private static final int PERMISSION_RECORD_AUDIO_REQ = 0xa004;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_RECORD_AUDIO_REQ) {
            // Only a granted result starts talking; a denial does nothing.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                goMicroPhone();
            }
        }
    }

    /**
     * The recorder is created on first use with the activity as its result listener, so captured
     * PCM arrives in AudioRecordData.
     */
    private void goMicroPhone() {
        if (customAudioRecorder == null) {
            customAudioRecorder = new CustomAudioRecorder(this);
        }
        // With audio off, this toggles talking. With audio on, audio is stopped first and talking
        // is started, so listening and talking are never on together.
        if (!isTalking) {
            if (bAudioRecordStart) {
                Log.d(LOG_TAG, "停止说话");
                isMcriophone = false;
                bAudioRecordStart = false;
                setTalkUi(false);
                StopTalk();
            } else {
                Log.d(LOG_TAG, "开始说话");
                isMcriophone = true;
                bAudioRecordStart = true;
                setTalkUi(true);
                StartTalk();
            }
        } else {
            isTalking = false;
            bAudioStart = false;

            sceneFragment.setAudioUi(false);
            StopAudio();

            isMcriophone = true;
            bAudioRecordStart = true;
            setTalkUi(true);
            StartTalk();
        }


    }

    @Override
    public void audio() {
        goAudio();
    }

    /**
     * Mirror of goMicroPhone: with the microphone off, this toggles audio playback; with it on,
     * talking is stopped first and audio is started.
     */
    private void goAudio() {
        if (!isMcriophone) {
            if (bAudioStart) {
                Log.d(LOG_TAG, "没有声音");
                isTalking = false;
                bAudioStart = false;
                setAudioUi(false);
                StopAudio();
            } else {
                Log.d(LOG_TAG, "有声");
                isTalking = true;
                bAudioStart = true;
                setAudioUi(true);
                StartAudio();
            }
        } else {
            isMcriophone = false;
            bAudioRecordStart = false;
            sceneFragment.setTalkUi(false);
            StopTalk();
            isTalking = true;
            bAudioStart = true;
            setAudioUi(true);
            StartAudio();
        }

    }

    @Override
    public void tour() {
        // Created once with the device UID and user name as arguments, which are set before the
        // fragment is first added.
        if (tourFragment == null) {
            tourFragment = new TourFragment();
            Bundle args = new Bundle();
            args.putString(TourFragment.DEVICE_ID, strDID);
            args.putString(TourFragment.USER_NAME, strName);
            tourFragment.setArguments(args);
        }
        transFragment(tourFragment);
    }

    /**
     * The buffer is cleared before the player starts so stale PCM is not played. It is
     * synchronized on the activity, together with StopAudio and savePicToPath.
     */
    private void StartAudio() {
        synchronized (this) {
            AudioBuffer.ClearAll();
            audioPlayer.AudioPlayStart();
            NativeCaller.PPPPStartAudio(strDID);
        }
    }

    /**
     * The player is stopped before the buffer is cleared, and the device is told last.
     */
    private void StopAudio() {
        synchronized (this) {
            audioPlayer.AudioPlayStop();
            AudioBuffer.ClearAll();
            NativeCaller.PPPPStopAudio(strDID);
        }
    }

    // --------------------------------音频+视频录像
    private void StartTalk() {
        // Nothing happens if the recorder was never created, for example when onDestroy runs
        // before the user ever talked.
        if (customAudioRecorder != null) {
            Log.i(LOG_TAG, "startTalk");
            customAudioRecorder.StartRecord();
            NativeCaller.PPPPStartTalk(strDID);
        }
    }

    private void StopTalk() {
        if (customAudioRecorder != null) {
            Log.i(LOG_TAG, "stopTalk");
            customAudioRecorder.StopRecord();
            NativeCaller.PPPPStopTalk(strDID);
        }
    }

    /**
     * Used by onDestroy; it ends the recording only if one is running.
     */
    private void stopTakevideo() {
        if (isTakeVideo) {
            L.t(this, getString(R.string.ptz_takevideo_end));
            Log.d(LOG_TAG, "停止录像");
            isTakeVideo = false;
            myvideoRecorder.stopRecordVideo();
        }
    }


    //---------------------------------PopupMenuPortrait
    @Override
    public void nightVision(boolean nightVisionFlag) {
        // Stores the choice, updates the settings UI if it exists and sends IR_STATE with 1 or 0.
        if (nightVisionFlag) {
            if (setFragment != null) {
                setFragment.setNightModelUi(true);
            }
            nightVisionFlagDefault = true;
            NativeCaller.PPPPCameraControl(strDID, IR_STATE, 1);
        } else {
            if (setFragment != null) {
                setFragment.setNightModelUi(false);
            }
            nightVisionFlagDefault = false;
            NativeCaller.PPPPCameraControl(strDID, IR_STATE, 0);
        }
    }


    @Override
    public void definition(int definitionFlag) {
        // The level is stored first, even if the branch below does not handle it.
        this.definitionFlagDefault = definitionFlag;
        // With codec type 1, only two levels exist: 3 sends resolution 1 and 4 sends resolution 0.
        // Level 5 sends nothing, and the landscape highlight is not refreshed here.
        if (nStreamCodecType == 1) {
            switch (definitionFlag) {
                case 3:// 最高清晰度 VGA
                    nResolution = 1;
                    setResolution(1);// VGA
                    Log.d("tag", "jpeg resolution:" + nResolution + " qvga");
                    break;
                case 4:// 一般
                    nResolution = 0;
                    setResolution(0);// QVGA
                    break;
            }
        } else {
            // Otherwise level 5 sends resolution index 4 (vga1), level 4 sends 2 (middle) and
            // level 3 sends 0 (max), each also recorded in reslutionlist and shown in the UI.
            switch (definitionFlag) {
                case 5:// 极速
                    ismax = false;
                    ismiddle = false;
                    ishigh = false;
                    isp720 = false;
                    isqvga1 = false;
                    isvga1 = true;
                    addReslution(stvga1, isvga1);
                    nResolution = 4;
                    setResolution(4);
                    definitionFlagDefault = 5;
                    setDefinitionUi(5);
                    break;
                case 4:// 一般
                    ismax = false;
                    ismiddle = true;
                    ishigh = false;
                    isp720 = false;
                    isqvga1 = false;
                    isvga1 = false;
                    addReslution(stmiddle, ismiddle);
                    nResolution = 2;
                    setResolution(2);
                    definitionFlagDefault = 4;
                    setDefinitionUi(4);
                    break;
                case 3:// 最高清晰度
                    ismax = true;
                    ismiddle = false;
                    ishigh = false;
                    isp720 = false;
                    isqvga1 = false;
                    isvga1 = false;
                    addReslution(stmax, ismax);
                    nResolution = 0;
                    setResolution(0);
                    definitionFlagDefault = 3;
                    setDefinitionUi(3);
                    break;
            }
        }
    }

    @Override
    public void mirror(int mirrorFlag) {
        // Toggles left-right from the current booleans and sends the resulting flip value as
        // control 5. For example, with neither flip set it sends 2, and with both set it sends 1
        // (up-down only).
        if (mirrorFlag == 2) {
            int mirrorflag = 0;
            if (m_bLeftRightMirror) {// 左右翻转
                if (m_bUpDownMirror)// 上下翻转
                {
                    mirrorflag = 1;
                }
            } else {
                if (m_bUpDownMirror) {
                    mirrorflag = 3;
                } else {
                    mirrorflag = 2;
                }
            }
            if (setFragment != null) {
                setFragment.setMirrorUi(mirrorflag);
            }
            NativeCaller.PPPPCameraControl(strDID, 5, mirrorflag);
            m_bLeftRightMirror = !m_bLeftRightMirror;
        }

        // Toggles up-down the same way: with neither flip set it sends 1, with both set it sends
        // 2, and with only up-down set it sends 0.
        if (mirrorFlag == 1) {
            int mirrorflag = 0;
            if (m_bUpDownMirror) {//上下翻转

                if (m_bLeftRightMirror) {//左右镜像
                    mirrorflag = 2;
                }
            } else {
                if (m_bLeftRightMirror) {
                    mirrorflag = 3;
                } else {
                    mirrorflag = 1;
                }
            }
            mirrorFlagDefault = mirrorflag;
            setFragment.setMirrorUi(mirrorflag);
            NativeCaller.PPPPCameraControl(strDID, 5, mirrorflag);
            m_bUpDownMirror = !m_bUpDownMirror;
        }
    }

    @Override
    public void brightness(int brightnessFlag) {
        brightnessFlagDefault = brightnessFlag;
        // UI levels 3, 4 and 5 send brightness values 255, 128 and 30; other levels are stored but
        // send nothing.
        switch (brightnessFlag) {
            case 3:
                if (setFragment != null) {
                    setFragment.setBrightnessUi(3);
                }
                NativeCaller.PPPPCameraControl(strDID, BRIGHT, 255);
                break;
            case 4:
                if (setFragment != null) {
                    setFragment.setBrightnessUi(4);
                }
                NativeCaller.PPPPCameraControl(strDID, BRIGHT, 128);
                break;
            case 5:
                if (setFragment != null) {
                    setFragment.setBrightnessUi(5);
                }
                NativeCaller.PPPPCameraControl(strDID, BRIGHT, 30);
                break;
        }
    }

    @Override
    public void contrastRatio(int contrastRatioFlag) {
        this.contrastRatioFlagDefault = contrastRatioFlag;
        // UI levels 3, 4 and 5 send contrast values 255, 128 and 60; other levels are stored but
        // send nothing.
        switch (contrastRatioFlag) {
            case 3:
                if (setFragment != null) {
                    setFragment.setContrastRatioUi(3);
                }
                NativeCaller.PPPPCameraControl(strDID, CONTRAST, 255);
                break;
            case 4:
                if (setFragment != null) {
                    setFragment.setContrastRatioUi(4);
                }
                NativeCaller.PPPPCameraControl(strDID, CONTRAST, 128);
                break;
            case 5:
                if (setFragment != null) {
                    setFragment.setContrastRatioUi(5);
                }
                NativeCaller.PPPPCameraControl(strDID, CONTRAST, 60);
                break;
        }
    }

    @Override
    public void moveAlarm(boolean alarmFlag) {
        // Stores the flag, updates the settings UI if present and passes it to the service with
        // the AlermBean created in initData.
        if (alarmFlag) {
            if (setFragment != null) {
                setFragment.setMoveAlarmUi(true);
            }
            moveAlarmFlagDefault = true;
            ipCameraService.setMoveAlarm(alermBean, moveAlarmFlagDefault);
        } else {
            if (setFragment != null) {
                setFragment.setMoveAlarmUi(false);
            }
            moveAlarmFlagDefault = false;
            ipCameraService.setMoveAlarm(alermBean, moveAlarmFlagDefault);
        }
    }

    @Override
    public void setMoveAlarmLevel(int level) {
        // UI level 3 maps to device value 0 and 5 maps to 9; anything else is stored as UI level 4
        // and sends 5.
        int moveAlarmLevelFlag = 5;
        if (level == 3) {
            moveAlarmLeveFlagDefault = 3;
            moveAlarmLevelFlag = 0;
        } else if (level == 5) {
            moveAlarmLeveFlagDefault = 5;
            moveAlarmLevelFlag = 9;
        } else {
            moveAlarmLeveFlagDefault = 4;
        }
        if (setFragment != null) {
            setFragment.setMoveAlarmLevelUi(moveAlarmLeveFlagDefault);
        }
        ipCameraService.setMoveAlarmLevel(alermBean, moveAlarmLevelFlag);
    }


    /**
     * Returns from the settings fragment to the scene fragment, creating the scene fragment if
     * needed.
     */
    @Override
    public void del() {
        if (sceneFragment == null) {
            sceneFragment = new SceneFragment();
        }
        transFragment(sceneFragment);
    }


    /**
     * The getters below let the fragments rebuild their controls from the values this activity
     * holds.
     */
    @Override
    public boolean getNightVisionFlag() {
        return nightVisionFlagDefault;
    }

    @Override
    public int getDefinitionFlag() {
        return definitionFlagDefault;
    }

    @Override
    public int getMirrorFlag() {
        return mirrorFlagDefault;
    }

    @Override
    public int getBrightnessFlag() {
        return brightnessFlagDefault;
    }

    @Override
    public int getContrastRatioFlag() {
        return contrastRatioFlagDefault;
    }

    @Override
    public boolean getMoveAlarm() {
        return moveAlarmFlagDefault;
    }

    @Override
    public int getMoveAlarmLevel() {
        return moveAlarmLeveFlagDefault;
    }

    /**
     * Toggles the vertical tour: turning it on sends command 26 and schedules the auto-stop in 60
     * s; turning it off sends 27 and removes that pending auto-stop.
     */
    @Override
    public void tourVertical() {
        if (isUpDown) {
            if (tourFragment != null) {
                tourFragment.setTourVerticalUi(false);
            }
            if (verticalTourLand != null) {
                verticalTourLand.setBackgroundResource(R.drawable.selector_tour_text_nor_land);
            }
            isUpDown = false;
            NativeCaller.PPPPPTZControl(strDID, 27);
            removeTourTime(VERTICAL_RECODE_FLAG);
        } else {
            if (tourFragment != null) {
                tourFragment.setTourVerticalUi(true);
            }
            if (verticalTourLand != null) {
                verticalTourLand.setBackgroundResource(R.drawable.selector_tour_text_pre_land);
            }
            isUpDown = true;
            NativeCaller.PPPPPTZControl(strDID, 26);
            recodeTourTime(VERTICAL_RECODE_FLAG);
        }
    }

    /**
     * Same as tourVertical for the horizontal tour, with commands 28 to start and 29 to stop.
     */
    @Override
    public void tourHorizontal() {
        if (isLeftRight) {
            if (tourFragment != null) {
                tourFragment.setTourHorizontalUi(false);
            }
            if (horizontalTourLand != null) {
                horizontalTourLand.setBackgroundResource(R.drawable.selector_tour_text_nor_land);
            }
            isLeftRight = false;
            NativeCaller.PPPPPTZControl(strDID, 29);
            removeTourTime(HORIZONTAL_RECODE_FLAG);
        } else {
            if (tourFragment != null) {
                tourFragment.setTourHorizontalUi(true);
            }
            if (horizontalTourLand != null) {
                horizontalTourLand.setBackgroundResource(R.drawable.selector_tour_text_pre_land);
            }
            isLeftRight = true;
            NativeCaller.PPPPPTZControl(strDID, 28);
            recodeTourTime(HORIZONTAL_RECODE_FLAG);
        }
    }

    /**
     * Turns the tour off after one minute unless it has already been stopped.
     */
    private void recodeTourTime(int mType) {
        // 1分钟后自动停止巡航
        mHandler.sendEmptyMessageDelayed(mType, 60 * 1000);
    }

    private void removeTourTime(int mType) {
        mHandler.removeMessages(mType);
    }

    /**
     * Toggles the preset tour.
     */
    @Override
    public void tourPreset() {
        if (isPreset) {
            stopTourPreset();
        } else {
            startTourPreset();
        }
    }

    private void startTourPreset() {
        DbManager dbManager = JiaBaoUtils.getDbManager();
        // A tour needs at least one saved preset; otherwise the user gets a toast and nothing
        // starts.
        if (ipCameraService.getAllPresentPosition(dbManager, strName, strDID).isEmpty()) {
            L.t(this, getString(R.string.start_tour_preset));
            return;
        }
        if (tourFragment != null) {
            tourFragment.setTourPresetUi(true);
        }
        if (presentTourLand != null) {
            presentTourLand.setBackgroundResource(R.drawable.selector_tour_text_pre_land);
        }
        isPreset = true;
        // The first step runs after 100 ms, and each step schedules the next while isPreset stays
        // true.
        mHandler.sendEmptyMessageDelayed(TOUR_PRESENT, 100);
    }

    /**
     * Resets the sweep count and removes the pending step, so the tour stops even mid-sweep.
     */
    private void stopTourPreset() {
        if (tourFragment != null) {
            tourFragment.setTourPresetUi(false);
        }
        if (presentTourLand != null) {
            presentTourLand.setBackgroundResource(R.drawable.selector_tour_text_nor_land);
        }
        isPreset = false;
        tourPresetTimes = 0;
        mHandler.removeMessages(TOUR_PRESENT);
    }

    @Override
    public void presentPosition(PresentPosition presentPositionInfo) {
        // A preset with no snapshot path is treated as new: it becomes the pending preset, the
        // next frame is captured as its thumbnail and its set command is sent. A preset with a
        // snapshot path sends its go command instead.
        if (TextUtils.isEmpty(presentPositionInfo.getPathSnapshot())) {
            currentPpInfo = presentPositionInfo;
            getPresentPositionSnapshot(currentPpInfo);
            NativeCaller.PPPPPTZControl(currentPpInfo.getDeviceId(), currentPpInfo.getSetPresentPositionCmd());
        } else {
            NativeCaller.PPPPPTZControl(presentPositionInfo.getDeviceId(), presentPositionInfo.getGetPresentPositionCmd());
        }
    }

    /**
     * Arms a snapshot on the next frame and marks it as a preset snapshot, so takePicture stores
     * it under the preset's path.
     */
    private void getPresentPositionSnapshot(PresentPosition presentPositionInfo) {
        isTakepic = true;
        isPresentPosition = true;
        currentPpInfo = presentPositionInfo;
    }

    /**
     * Volatile because the main thread sets it and takePicture's pool thread reads and clears it.
     */
    private volatile boolean isPresentPosition = false;

    /**
     * Slot n sends command 62+n, so slot 3 sends 65; a slot outside 0 to 4 sends nothing but is
     * still removed from the tour fragment. A null preset only shows a toast.
     */
    @Override
    public void presentPositionsDel(PresentPosition ppt) {
        if (ppt != null) {
            int position = ppt.getPosition();
            switch (position) {
                case 0:
                    NativeCaller.PPPPPTZControl(ppt.getDeviceId(), 62);
                    break;
                case 1:
                    NativeCaller.PPPPPTZControl(ppt.getDeviceId(), 63);
                    break;
                case 2:
                    NativeCaller.PPPPPTZControl(ppt.getDeviceId(), 64);
                    break;
                case 3:
                    NativeCaller.PPPPPTZControl(ppt.getDeviceId(), 65);
                    break;
                case 4:
                    NativeCaller.PPPPPTZControl(ppt.getDeviceId(), 66);
                    break;
            }
            if (tourFragment != null) {
                tourFragment.deletePresentPosition(ppt);
            }
        } else {
            L.t(this, "该位置还没有设置预置位！");
        }
    }

    /**
     * Returns from the tour fragment to the scene fragment.
     */
    @Override
    public void tourDel() {
        if (sceneFragment == null) {
            sceneFragment = new SceneFragment();
        }
        transFragment(sceneFragment);
    }

    @Override
    public boolean getTourVerticalFlag() {
        return isUpDown;
    }

    @Override
    public boolean getTourHorizontalFlag() {
        return isLeftRight;
    }

    @Override
    public boolean getPresentFlag() {
        return isPreset;
    }

    /**
     * Maps the landscape definition buttons to levels: high to 3, speed to 5 and general to 4.
     */
    public void definitionLand(View view) {
        if (view.getId() == R.id.paly_high_definition_land) {//清晰
            definition(3);
        } else if (view.getId() == R.id.play_extreme_speed_land) {//极速
            definition(5);
        } else if (view.getId() == R.id.play_general_definition_land) {//流畅
            definition(4);
        }
    }

    //横屏的MENU
    public void menuLand(View view) {
        if (view.getId() == R.id.play_takepic_land) {
            takePic();
        } else if (view.getId() == R.id.play_video_tape_land) {
            videoTape();
        } else if (view.getId() == R.id.play_talk_land) {
            talk();
        } else if (view.getId() == R.id.play_audio_land) {
            audio();
        } else if (view.getId() == R.id.play_tour_land) {
            tourLand();
        }
    }

    /**
     * The preset popup is built once; each time it opens, its contents are refreshed from the
     * current state and the database, and the landscape menu is hidden first.
     */
    public void tourLand() {
        if (currentLandPopWindow == null) {
            View currentLandView = LayoutInflater.from(this).inflate(R.layout.play_current_land, null);
            present1Land = (ImageView) currentLandView.findViewById(R.id.play_present_position1_land);
            present1Land.setOnClickListener(this);
            present2Land = (ImageView) currentLandView.findViewById(R.id.play_present_position2_land);
            present2Land.setOnClickListener(this);
            present3Land = (ImageView) currentLandView.findViewById(R.id.play_present_position3_land);
            present3Land.setOnClickListener(this);
            present4Land = (ImageView) currentLandView.findViewById(R.id.play_present_position4_land);
            present4Land.setOnClickListener(this);
            present5Land = (ImageView) currentLandView.findViewById(R.id.play_present_position5_land);
            present5Land.setOnClickListener(this);
            horizontalTourLand = (TextView) currentLandView.findViewById(R.id.play_present_horizontal_tour_land_tv);
            verticalTourLand = (TextView) currentLandView.findViewById(R.id.play_present_vertical_tour_land_tv);
            presentTourLand = (TextView) currentLandView.findViewById(R.id.play_present_tour_land_tv);
            horizontalTourLand.setOnClickListener(this);
            verticalTourLand.setOnClickListener(this);
            presentTourLand.setOnClickListener(this);
            currentLandPopWindow = new PopupWindow(currentLandView, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            currentLandPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
            currentLandPopWindow.setAnimationStyle(R.style.AnimationPreview);//设置动画
            // Focusable and outside-touchable, so a tap outside closes the popup instead of
            // reaching the screen below.
            currentLandPopWindow.setOutsideTouchable(true);// 使菜单外的区域可以点击
            currentLandPopWindow.setFocusable(true);//使菜单弹出后不能点击下面的界面
            currentLandPopWindow.setBackgroundDrawable(new ColorDrawable(0));
        }
        initPopWindowView();
        bottomMenuLandscape.startAnimation(dismissAnim);
        bottomMenuLandscape.setVisibility(View.GONE);
        currentLandPopWindow.showAtLocation(playSurface, Gravity.CENTER, 0, 0);
    }

    /**
     * Highlights the tour toggles that are running and loads the thumbnail of each saved preset
     * into its slot view.
     */
    private void initPopWindowView() {
        DbManager dbManager = JiaBaoUtils.getDbManager();
        if (isLeftRight) {
            horizontalTourLand.setBackgroundResource(R.drawable.selector_tour_text_pre_land);
        } else {
            horizontalTourLand.setBackgroundResource(R.drawable.selector_tour_text_nor_land);
        }
        if (isUpDown) {
            verticalTourLand.setBackgroundResource(R.drawable.selector_tour_text_pre_land);
        } else {
            verticalTourLand.setBackgroundResource(R.drawable.selector_tour_text_nor_land);
        }
        if (isPreset) {
            presentTourLand.setBackgroundResource(R.drawable.selector_tour_text_pre_land);
        } else {
            presentTourLand.setBackgroundResource(R.drawable.selector_tour_text_nor_land);
        }

        for (int i = 0; i < 5; i++) {
            PresentPosition presentPosition = ipCameraService.getIndexPresentPosition(dbManager, strName, strDID, i);
            ImageView position = null;
            if (presentPosition != null) {
                // The slot view is chosen from the record's own position, not from the loop index.
                int positionNum = presentPosition.getPosition();
                switch (positionNum) {
                    case 0:
                        position = present1Land;
                        break;
                    case 1:
                        position = present2Land;
                        break;
                    case 2:
                        position = present3Land;
                        break;
                    case 3:
                        position = present4Land;
                        break;
                    case 4:
                        position = present5Land;
                        break;
                }
                if (position != null) {
                    File file = FileUtils.getFile(presentPosition.getPathSnapshot());
                    // A saved thumbnail is shown only if the file exists and its MIME type is an
                    // image; otherwise the preset record is deleted and the slot is cleared.
                    if (file.exists() && FileUtils.getFileMimeType(file.getName()).startsWith("image")) {
                        RequestOptions options = new RequestOptions()
                                .centerCrop();
                        Glide.with(this).load(file).apply(options).into(position);
                    } else {
                        ipCameraService.deletePresentPosition(dbManager, presentPosition);
                        position.setImageResource(0);
                    }
                }
            } else {
                switch (i) {
                    case 0:
                        present1Land.setImageResource(0);
                        break;
                    case 1:
                        present2Land.setImageResource(0);
                        break;
                    case 2:
                        present3Land.setImageResource(0);
                        break;
                    case 3:
                        present4Land.setImageResource(0);
                        break;
                    case 4:
                        present5Land.setImageResource(0);
                        break;
                }
            }
        }
    }

    /**
     * Writes the preset, with its snapshot path, through the service to the database.
     */
    private void savePresentPosition(PresentPosition presentPositionInfo) {
        DbManager dbManager = JiaBaoUtils.getDbManager();
        ipCameraService.savePresentPosition(dbManager, presentPositionInfo);
    }

    /**
     * Updates one landscape slot view after a preset snapshot is saved, with the same existence
     * and image checks as initPopWindowView; positions outside 0 to 4 are ignored.
     */
    private void setPresentPositionSnapshot(PresentPosition presentPositionInfo) {
        ImageView position = null;
        int positionNum = presentPositionInfo.getPosition();
        switch (positionNum) {
            case 0:
                position = present1Land;
                break;
            case 1:
                position = present2Land;
                break;
            case 2:
                position = present3Land;
                break;
            case 3:
                position = present4Land;
                break;
            case 4:
                position = present5Land;
                break;
        }

        if (position != null) {
            File file = FileUtils.getFile(presentPositionInfo.getPathSnapshot());
            if (file.exists() && FileUtils.getFileMimeType(file.getName()).startsWith("image")) {
                RequestOptions options = new RequestOptions()
                        .centerCrop();
                Glide.with(this).load(file).apply(options).into(position);
            } else {
                DbManager dbManager = JiaBaoUtils.getDbManager();
                ipCameraService.deletePresentPosition(dbManager, presentPositionInfo);
                position.setImageResource(0);
            }
        }
    }



    /**
     * Callback shape for writing one recorded frame: format type, buffer, length, flags and the
     * time span since the previous frame.
     */
    public interface VideoRecorder {
        public void VideoRecordData(int type, byte[] videoBuffer, int len,
                                    int flags, int tp);
    }
}
