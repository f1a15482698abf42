/*
 * Runs one camera's live session. onCreate registers this screen with BridgeService and starts the
 * stream. The library's threads then deliver frames to callBackVideoData, which hands one frame at
 * a time to the main-thread handler for display through the GL renderer (H264) or an ImageView
 * (JPEG). User actions from SceneFragment, SetFragment, TourFragment and the landscape popup
 * arrive through the implemented interfaces and become NativeCaller commands. The frame gate,
 * snapshot flags and tour cursor are shared between the library thread, a pool thread and the
 * handler. Every timer (recording clock, tour auto-stop, preset stepping, overlay hide) is a
 * handler message, and onDestroy clears them all.
 */
package com.peldelia.activity.ipc;

import android.Manifest;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.opengl.GLSurfaceView;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belsalin.iot.iot_library.camera.dao.table.IPCamera;
import com.belsalin.iot.iot_library.camera.dao.table.PresentPosition;
import com.belsalin.iot.iot_library.camera.record.CustomAudioRecorder;
import com.belsalin.iot.iot_library.camera.util.CommonUtils;
import com.belsalin.iot.iot_library.util.DateUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.peldelia.activity.BaseActivity;
import com.peldelia.activity.ipc.bean.AlermBean;
import com.peldelia.activity.ipc.utils.AudioPlayer;
import com.peldelia.activity.ipc.utils.CustomBuffer;
import com.peldelia.activity.ipc.utils.CustomBufferData;
import com.peldelia.activity.ipc.utils.CustomBufferHead;
import com.peldelia.activity.ipc.utils.MyRender;
import com.peldelia.serviceImpl.IPCameraService;
import com.peldelia.utils.FileUtils;
import com.renvelor.brc.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.List;

import vstc2.nativecaller.NativeCaller;

/**
 * Live view of one camera (extra "camera"): picture, sound, talk, snapshot, local recording, picture
 * settings, pan/tilt tours with five presets, and the gateway's scenes (SceneFragment; SceneExe posts
 * its reply here as what 0, arg1 = status). Commands go through the P2P NativeCaller and the replies
 * come back through BridgeService.
 */
public class PlayActivity extends BaseActivity implements BridgeService.PlayInterface, BridgeService.CallBack_AlarmParamsInterface,
        SceneFragment.PlayMenuPortrait, SetFragment.PlaySetPortrait, TourFragment.PlayTourPortrait,
        CustomAudioRecorder.AudioRecordResult, GestureDetector.OnGestureListener, View.OnClickListener {
    /**
     * These format codes arrive as callBackVideoData's h264Data and are reused as handler message
     * codes. Any code other than H264_FORMAT is treated as JPEG.
     */
    public static final int H264_FORMAT = 1;
    public static final int JPEG_FORMAT = 2;
    private static final int AUDIO_BUFFER_START_CODE = 0x00ff00ff;
    /**
     * Parameter numbers for PPPPCameraControl: brightness, contrast, and the IR state that
     * nightVision switches.
     */
    private static final int BRIGHT = 1;
    private static final int CONTRAST = 2;
    private static final int IR_STATE = 14;
    /**
     * These handler codes sit well above 2, so they cannot clash with scene replies (0) or the
     * frame formats (1, 2).
     */
    private static final int RECORD_VIDEO = 666;
    private static final int TAKE_PIC_SAVE_FINISH = 667;
    private static final int TOUR_SNAPSHOT_SAVE_FINISH = 668;
    private static final int TOUR_PRESENT = 669;
    private static final int VERTICAL_RECODE_FLAG = 671;
    private static final int HORIZONTAL_RECODE_FLAG = 672;
    private static final int HIDE_OVERLAY = 673;
    private static final int PERMISSION_RECORD_AUDIO_REQ = 0xa004;
    /**
     * Number of complete up-and-down passes over the five preset slots before a preset tour stops
     * itself.
     */
    private static final int TOUR_PRESET_TIMES_DEFAULT = 2;
    /** Minimum fling length in pixels that pans the camera. */
    private static final int MINLEN = 80;

    /**
     * The same view set serves both orientations, because orientation changes go through
     * onConfigurationChanged. setCurrentUiByDirection only shows or hides these views.
     */
    GLSurfaceView playSurface;
    ImageView videoViewPortrait;
    ImageView currentStatusIv;
    View progressView;
    TextView recordVideo;
    RelativeLayout topTitlePortrait;
    FrameLayout menuPortrait;
    RelativeLayout bottomMenuLandscape;
    ImageView videoTapeLand;
    ImageView talkLand;
    ImageView audioLand;
    ImageView switchOrientationPortrait;
    TextView highDefinitionLand;
    TextView speedDefinitionLand;
    TextView generalDefinitionLand;

    /**
     * strName is the camera's user name from the extra. Together with strDID it keys the stored
     * presets and the picture and video file paths.
     */
    private IPCamera mCamera;
    private String strDID;
    private String strName;
    private IPCameraService ipCameraService;
    private AlermBean alermBean;
    private MyRender myRender;
    /**
     * audioBuffer is the queue between callBackAudioData, which fills it on the library thread,
     * and audioPlayer, which drains it.
     */
    private CustomBuffer audioBuffer;
    private AudioPlayer audioPlayer;
    private CustomAudioRecorder customAudioRecorder;
    private GestureDetector gestureDetector;
    /**
     * The bottom panel shown now. transFragment compares against it to skip a transaction that
     * would change nothing.
     */
    private Fragment currentFragment;
    private SceneFragment sceneFragment;
    private SetFragment setFragment;
    private TourFragment tourFragment;
    private PopupWindow currentLandPopWindow;
    /**
     * The five preset thumbnails in the landscape popup, indexed by preset position. They stay
     * null until tourLand first builds the popup.
     */
    private final ImageView[] presentLand = new ImageView[5];
    private TextView horizontalTourLand, verticalTourLand, presentTourLand;

    private int orientation = Configuration.ORIENTATION_PORTRAIT;
    /**
     * The last accepted frame. Only the reference is kept, and it must stay unchanged from the
     * moment bDisplayFinished goes false until showFrame has used it.
     */
    private byte[] videodata;
    private int videoDataLen;
    private int nVideoWidths, nVideoHeights;
    /**
     * Frame gate: true means the next frame may be taken. It is set false on the callback thread
     * and back to true on the main thread after showFrame.
     */
    private boolean bDisplayFinished = true;
    private boolean bProgress = true;
    /**
     * isTakepic asks for the next frame to be saved, isPictSave marks a save in progress, and
     * isPresentPosition routes that save to the pending preset. All three are read and written
     * across the main, library and pool threads, hence volatile.
     */
    private volatile boolean isTakepic, isPictSave, isPresentPosition;
    private boolean isTakeVideo, bAudioStart, bAudioRecordStart;
    private boolean isLeftRight, isUpDown;
    private volatile boolean isPreset;
    private boolean isControlDevice;
    /**
     * Stays 0 until the camera reports message type 2. A value of 1 makes definition use the JPEG
     * resolution set.
     */
    private int nStreamCodecType;
    private long recordVideoStartTime;
    /**
     * Preset-tour cursor. tourPresetCount is the next slot to try, tourPresetTimes counts
     * completed passes, and isIncreaseTourPreset gives the walking direction.
     */
    private int tourPresetCount, tourPresetTimes;
    private boolean isIncreaseTourPreset = true;
    /**
     * The preset waiting for its snapshot. It is set in presentPosition, given its file path in
     * takePicture, and stored on TOUR_SNAPSHOT_SAVE_FINISH.
     */
    private PresentPosition currentPpInfo;

    /**
     * Picture settings kept for SetFragment's getters. Brightness, contrast and mirror are also
     * refreshed from camera reports.
     */
    private boolean nightVisionFlagDefault = true;
    private int definitionFlagDefault = 4;
    private int mirrorFlagDefault = 0;
    private boolean m_bLeftRightMirror, m_bUpDownMirror;
    private int brightnessFlagDefault = 4;
    private int contrastRatioFlagDefault = 4;
    private boolean moveAlarmFlagDefault;
    private int moveAlarmLeveFlagDefault = 4;

    /** Scene replies (what 0), frames, save results, tour and recording timers. */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs on the main thread: the Handler is built without a Looper while the activity is
            // constructed, so every case may touch views.
            switch (msg.what) {
                case 0:
                    // Any non-zero scene status counts as a failure.
                    if (msg.arg1 != 0) {
                        showToast(getString(R.string.toast_control_failed));
                    }
                    break;
                case H264_FORMAT:
                case JPEG_FORMAT:
                    showFrame(msg.what);
                    // Reopening the gate only after showFrame keeps videodata from being replaced
                    // while it is read.
                    bDisplayFinished = true;
                    break;
                case TAKE_PIC_SAVE_FINISH:
                    // arg1 comes from savePicToPath: 1 means saved, 0 means failed.
                    showToast(getString(msg.arg1 == 0 ? R.string.ptz_takepic_save_fail : R.string.ptz_takepic_ok));
                    sceneFragment.setTakPicUi(false);
                    break;
                case TOUR_SNAPSHOT_SAVE_FINISH:
                    // In portrait with the tour panel open, the fragment stores the preset and
                    // shows its picture. In landscape, the service stores it directly and the
                    // popup slot is updated. In portrait without a tour panel, nothing is stored.
                    if (orientation == Configuration.ORIENTATION_PORTRAIT && tourFragment != null) {
                        tourFragment.setPresentPositionSnapshot(currentPpInfo);
                        tourFragment.savePresentPosition(currentPpInfo);
                    } else if (orientation != Configuration.ORIENTATION_PORTRAIT) {
                        ipCameraService.savePresentPosition(db, currentPpInfo);
                        setPresentLandSnapshot(currentPpInfo);
                    }
                    break;
                case TOUR_PRESENT:
                    sendTourPresentCmd();
                    // sendTourPresentCmd may end the tour through tourPreset, which clears
                    // isPreset and removes pending steps. The check must follow the call, or a
                    // 4-second step would be rescheduled after the stop.
                    if (isPreset) {
                        sendEmptyMessageDelayed(TOUR_PRESENT, 4000);
                    }
                    break;
                case VERTICAL_RECODE_FLAG:
                    // Fires a minute after a vertical tour starts. Calling tourVertical while the
                    // tour still runs toggles it off and sends the stop code.
                    if (isUpDown) {
                        tourVertical();
                    }
                    break;
                case HORIZONTAL_RECODE_FLAG:
                    if (isLeftRight) {
                        tourHorizontal();
                    }
                    break;
                case RECORD_VIDEO:
                    // The elapsed time is computed from the fixed start time each second, so a
                    // late tick does not make the clock drift.
                    recordVideo.setText(DateUtils.betweenTime(recordVideoStartTime, System.currentTimeMillis()));
                    sendEmptyMessageDelayed(RECORD_VIDEO, 1000);
                    break;
                case HIDE_OVERLAY:
                    // Both overlays are hidden whatever the orientation, since a tap showed only
                    // one of them.
                    switchOrientationPortrait.setVisibility(View.GONE);
                    bottomMenuLandscape.setVisibility(View.GONE);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ipc_play);
        ButterKnife.bind(this);
        // The extra "camera" must hold an IPCamera, because its user name and UID are read
        // immediately.
        mCamera = (IPCamera) getIntent().getSerializableExtra("camera");
        strName = mCamera.getUserName();
        strDID = mCamera.getUID();
        ipCameraService = new IPCameraService();
        alermBean = new AlermBean();
        audioBuffer = new CustomBuffer();
        audioPlayer = new AudioPlayer(audioBuffer);
        sceneFragment = new SceneFragment();
        // The scene menu is the first bottom panel. SetFragment and TourFragment are created on
        // demand.
        transFragment(sceneFragment);
        gestureDetector = new GestureDetector(this, this);
        // Every touch on the video goes to the GestureDetector, which turns taps into the overlay
        // and flings into pan commands.
        playSurface.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });
        playSurface.setLongClickable(true);
        setCurrentUiByDirection();

        // Callbacks are registered before the stream starts, so the first frames reach this screen.
        BridgeService.setPlayInterface(this);
        BridgeService.setCallBack_AlarmParamsInterface(this);
        // After this call, frames, audio and messages start arriving through BridgeService on the
        // library's threads.
        NativeCaller.StartPPPPLivestream(strDID, 10, 1);
        ipCameraService.getSystemParams(strDID);
        ipCameraService.getCameraParams(strDID);
        // Frames are displayed only from the main-thread handler, which cannot run before onCreate
        // returns. Creating the renderer after starting the stream therefore still comes before
        // the first showFrame.
        myRender = new MyRender(playSurface);
        playSurface.setRenderer(myRender);
        // The default picture settings are sent at start. nStreamCodecType is still 0 here, so
        // definition takes the non-JPEG branch.
        NativeCaller.PPPPCameraControl(strDID, IR_STATE, nightVisionFlagDefault ? 1 : 0);
        definition(definitionFlagDefault);
    }

    @Override
    protected void onDestroy() {
        // The camera-side stream, sound, talk and any local recording are all stopped before this
        // screen leaves its BridgeService slots.
        NativeCaller.StopPPPPLivestream(strDID);
        stopAudio();
        stopTalk();
        if (isTakeVideo) {
            // An empty path with flag 0 ends the recording that videoTape started.
            NativeCaller.RecordLocal(strDID, "", 0);
        }
        // Drops pending timers, tour steps and frame messages, so none of them touches the screen
        // after it is gone.
        handler.removeCallbacksAndMessages(null);
        BridgeService.setPlayInterface(null);
        BridgeService.setCallBack_AlarmParamsInterface(null);
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The stored orientation drives every later choice, including which overlay a tap shows
        // and how frames are sized.
        orientation = newConfig.orientation;
        setCurrentUiByDirection();
    }

    /** Portrait shows title and bottom panel; landscape is full screen with the menu on tap. */
    private void setCurrentUiByDirection() {
        // Both tap overlays are reset on every switch, so one from the old orientation does not
        // stay visible.
        switchOrientationPortrait.setVisibility(View.GONE);
        bottomMenuLandscape.setVisibility(View.GONE);
        boolean portrait = orientation == Configuration.ORIENTATION_PORTRAIT;
        topTitlePortrait.setVisibility(portrait ? View.VISIBLE : View.GONE);
        menuPortrait.setVisibility(portrait ? View.VISIBLE : View.GONE);
        if (portrait) {
            if (currentLandPopWindow != null && currentLandPopWindow.isShowing()) {
                currentLandPopWindow.dismiss();
            }
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // The landscape definition labels are refreshed on entry so they show a level chosen
            // while in portrait.
            setDefinitionUi(definitionFlagDefault);
        }
    }

    /** Shows one bottom panel at a time: hides the current one, shows or adds the new one. */
    private void transFragment(Fragment fragment) {
        // Selecting the panel that is already shown does nothing.
        if (fragment == currentFragment) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (currentFragment != null) {
            ft.hide(currentFragment);
        }
        // Panels are hidden and shown rather than replaced, so once added to
        // play_bottom_portrait_fl a fragment keeps its views and state.
        if (fragment.isAdded()) {
            ft.show(fragment);
        } else {
            ft.add(R.id.play_bottom_portrait_fl, fragment);
        }
        currentFragment = fragment;
        ft.commit();
    }

    @Override
    public void onBackPressed() {
        // In landscape, Back only returns to portrait.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            return;
        }
        super.onBackPressed();
    }

    public void titleBack() {
        onBackPressed();
    }

    public void titleSet(View view) {
        if (setFragment == null) {
            setFragment = new SetFragment();
        }
        transFragment(setFragment);
    }

    public void switchLand(View view) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }

    public void switchPortrait(View view) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
    }

    public void menuLand(View view) {
        // The landscape buttons call the same actions as the portrait menu, so both menus change
        // the same state.
        int id = view.getId();
        if (id == R.id.play_takepic_land) {
            takePic();
        } else if (id == R.id.play_video_tape_land) {
            videoTape();
        } else if (id == R.id.play_talk_land) {
            talk();
        } else if (id == R.id.play_audio_land) {
            audio();
        } else if (id == R.id.play_tour_land) {
            tourLand();
        }
    }

    public void definitionLand(View view) {
        int id = view.getId();
        // Each landscape label selects the matching SetFragment level through definition, the same
        // path the portrait panel uses.
        if (id == R.id.paly_high_definition_land) {
            definition(SetFragment.HEIGHT);
        } else if (id == R.id.play_extreme_speed_land) {
            definition(SetFragment.LOW);
        } else if (id == R.id.play_general_definition_land) {
            definition(SetFragment.MIDDLE);
        }
    }

    // ---------------------------------------------------------------- camera callbacks

    @Override
    public void callBackVideoData(byte[] videobuf, int h264Data, int len, int width, int height) {
        // One frame at a time: later frames are dropped until the handler has shown this one.
        if (!bDisplayFinished) {
            return;
        }
        bDisplayFinished = false;
        videodata = videobuf;
        videoDataLen = len;
        if (h264Data == H264_FORMAT) {
            // Only H264 frames report a size. JPEG frames get theirs when decoded.
            nVideoWidths = width;
            nVideoHeights = height;
            // For H264 streams the snapshot is taken here from the raw YUV420 frame, converted to
            // RGB565 at two bytes per pixel. For example, 640x360 needs a 460,800-byte buffer.
            if (isTakepic) {
                isTakepic = false;
                byte[] rgb = new byte[width * height * 2];
                NativeCaller.YUV4202RGB565(videobuf, rgb, width, height);
                Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
                bmp.copyPixelsFromBuffer(ByteBuffer.wrap(rgb));
                takePicture(bmp);
            }
        }
        handler.sendEmptyMessage(h264Data == H264_FORMAT ? H264_FORMAT : JPEG_FORMAT);
    }

    @Override
    public void callBackAudioData(byte[] pcm, int len) {
        // Sound that arrives while the player is stopped is discarded rather than queued, so
        // starting later plays only fresh audio.
        if (!audioPlayer.isAudioPlaying()) {
            return;
        }
        CustomBufferHead head = new CustomBufferHead();
        head.length = len;
        // Each chunk is framed with its length and the start code before it enters the buffer that
        // AudioPlayer reads.
        head.startcode = AUDIO_BUFFER_START_CODE;
        CustomBufferData data = new CustomBufferData();
        data.head = head;
        data.data = pcm;
        audioBuffer.addData(data);
    }

    @Override
    public void callBackH264Data(byte[] h264, int type, int size) {
        // Recording is written by the camera library itself (NativeCaller.RecordLocal).
    }

    @Override
    public void callBackCameraParamNotify(String did, int resolution, int brightness, int contrast, int hue, int sharpness, int flip, int mode) {
        // Reported values fold into three levels: above 178 gives 3, below 50 gives 5, and
        // anything else gives 4. Brightness 200 becomes 3, and 30 becomes 5.
        brightnessFlagDefault = brightness > 178 ? 3 : brightness < 50 ? 5 : 4;
        contrastRatioFlagDefault = contrast > 178 ? 3 : contrast < 50 ? 5 : 4;
        // flip: bit 0 is up-down, bit 1 is left-right.
        if (flip >= 0 && flip <= 3) {
            m_bUpDownMirror = (flip & 1) != 0;
            m_bLeftRightMirror = (flip & 2) != 0;
            // Values outside 0 to 3 leave the mirror state unchanged. Flip 3 sets both mirrors,
            // and 2 sets only left-right.
            mirrorFlagDefault = flip;
        }
    }

    @Override
    public void callBackMessageNotify(String did, int msgType, int param) {
        // Message type 2 carries the stream codec type, which decides the resolutions offered.
        if (msgType == 2) {
            nStreamCodecType = param;
        }
    }

    @Override
    public void AudioRecordData(byte[] pcm, int size) {
        // Microphone PCM from CustomAudioRecorder goes to the camera only while talk is on. Empty
        // reads are skipped.
        if (bAudioRecordStart && size > 0) {
            NativeCaller.PPPPTalkAudioData(strDID, pcm, size);
        }
    }

    private void showFrame(int format) {
        // The loading view goes away on the first frame of either format and is not shown again.
        if (bProgress) {
            bProgress = false;
            progressView.setVisibility(View.GONE);
        }
        int w = getResources().getDisplayMetrics().widthPixels;
        int h = getResources().getDisplayMetrics().heightPixels;
        boolean portrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        if (format == H264_FORMAT) {
            // Portrait: half of the height left under the title; landscape: the whole screen.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(w, portrait ? (h - topTitlePortrait.getHeight()) / 2 : h);
            lp.gravity = Gravity.CENTER;
            playSurface.setLayoutParams(lp);
            // The layout is reapplied on every H264 frame, so an orientation change takes effect
            // with the next frame. For example, a 1080x1920 portrait screen under a 120-pixel
            // title gets a 1080x900 surface.
            myRender.writeSample(videodata, nVideoWidths, nVideoHeights);
            return;
        }
        // A JPEG that fails to decode is skipped, and the handler still reopens the gate
        // afterwards.
        Bitmap bmp = BitmapFactory.decodeByteArray(videodata, 0, videoDataLen);
        if (bmp == null) {
            return;
        }
        // For JPEG streams a pending snapshot is taken here, from the decoded bitmap.
        if (isTakepic) {
            isTakepic = false;
            takePicture(bmp);
        }
        if (portrait) {
            videoViewPortrait.setVisibility(View.VISIBLE);
            // Portrait shows the JPEG scaled to the screen width at 4:3, so 1080 wide gives 810
            // high. In landscape the image view is hidden.
            videoViewPortrait.setImageBitmap(Bitmap.createScaledBitmap(bmp, w, w * 3 / 4, true));
        } else {
            videoViewPortrait.setVisibility(View.GONE);
        }
    }

    /** Saves a frame off the UI thread: as the pending preset's snapshot, or as a picture. */
    private void takePicture(final Bitmap bmp) {
        // Only one save runs at a time. A frame offered while a save is running is not saved.
        if (isPictSave) {
            return;
        }
        isPictSave = true;
        // File work runs on the AsyncTask pool, and the result comes back to the main thread as a
        // handler message from savePicToPath.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // The preset branch clears isPresentPosition once used, so only one frame becomes
                // the preset's picture.
                if (isPresentPosition) {
                    String path = CommonUtils.buildPresentPositionFilePath(strName, strDID, currentPpInfo.getPosition());
                    currentPpInfo.setPathSnapshot(path);
                    isPresentPosition = false;
                    savePicToPath(bmp, path, TOUR_SNAPSHOT_SAVE_FINISH);
                } else {
                    savePicToPath(bmp, CommonUtils.buildTakePicFilePath(strName, strDID), TAKE_PIC_SAVE_FINISH);
                }
            }
        });
    }

    private void savePicToPath(Bitmap bmp, String path, int what) {
        // msg.obj carries the path. arg1 becomes 1 when the JPEG write at quality 100 finishes and
        // 0 on an IOException.
        Message msg = handler.obtainMessage(what);
        msg.obj = path;
        File file = FileUtils.getFile(path);
        // Missing folders are created first so the file can be opened for writing.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
            msg.arg1 = 1;
        } catch (IOException e) {
            msg.arg1 = 0;
        } finally {
            // isPictSave is cleared before the result is posted, so a new save may start as soon
            // as this file is closed.
            isPictSave = false;
        }
        handler.sendMessage(msg);
    }

    // ---------------------------------------------------------------- gestures: tap shows controls, fling pans

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // A tap shows the orientation switch in portrait or the bottom menu in landscape. Removing
        // the pending hide first restarts the 3-second timer on each tap.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            switchOrientationPortrait.setVisibility(View.VISIBLE);
        } else {
            bottomMenuLandscape.setVisibility(View.VISIBLE);
        }
        handler.removeMessages(HIDE_OVERLAY);
        handler.sendEmptyMessageDelayed(HIDE_OVERLAY, 3000);
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // e1 may be null. While a move is running (isControlDevice), further flings are ignored
        // until its stop code has been sent.
        if (e1 == null || isControlDevice) {
            return false;
        }
        float dx = e2.getX() - e1.getX();
        float dy = e2.getY() - e1.getY();
        // PTZ codes: up 0, down 2, left 4, right 6; the code plus one stops the move.
        int cmd = -1;
        // The larger axis decides the direction. For example, a drag of dx -150 and dy 20 passes
        // MINLEN horizontally, so 6 is sent and then 7 one second later.
        if (Math.abs(dx) > Math.abs(dy)) {
            if (Math.abs(dx) > MINLEN) {
                cmd = dx < 0 ? 6 : 4;
            }
        } else if (Math.abs(dy) > MINLEN) {
            cmd = dy < 0 ? 2 : 0;
        }
        if (cmd >= 0) {
            final int move = cmd;
            isControlDevice = true;
            NativeCaller.PPPPPTZControl(strDID, move);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    NativeCaller.PPPPPTZControl(strDID, move + 1);
                    isControlDevice = false;
                }
            }, 1000);
        }
        // The event is left unconsumed whether or not a move was sent.
        return false;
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

    // ---------------------------------------------------------------- SceneFragment.PlayMenuPortrait

    @Override
    public void takePic() {
        // Needs mounted external storage, or the save-failure toast shows at once. The flag is
        // consumed by the next frame: in callBackVideoData for H264, or in showFrame for JPEG.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            sceneFragment.setTakPicUi(true);
            isTakepic = true;
        } else {
            showToast(getString(R.string.ptz_takepic_save_fail));
        }
    }

    @Override
    public void videoTape() {
        // One button toggles recording, and the same state drives the portrait menu, the landscape
        // icon and the on-screen timer.
        isTakeVideo = !isTakeVideo;
        showToast(getString(isTakeVideo ? R.string.ptz_takevideo_begin : R.string.ptz_takevideo_end));
        sceneFragment.setVideoTapeUi(isTakeVideo);
        videoTapeLand.setBackgroundResource(isTakeVideo ? R.drawable.play_pre_trans_land : 0);
        if (isTakeVideo) {
            recordVideoStartTime = System.currentTimeMillis();
            // The first timer tick comes one second after the start, and each RECORD_VIDEO case
            // schedules the next.
            handler.sendEmptyMessageDelayed(RECORD_VIDEO, 1000);
            recordVideo.setVisibility(View.VISIBLE);
            File f = FileUtils.getFile(CommonUtils.buildTakeVideoFilePath(strName, strDID));
            f.getParentFile().mkdirs();
            // The camera library writes the file itself at this absolute path. Flag 1 starts it.
            NativeCaller.RecordLocal(strDID, f.getAbsolutePath(), 1);
        } else {
            handler.removeMessages(RECORD_VIDEO);
            recordVideo.setText("");
            recordVideo.setVisibility(View.GONE);
            NativeCaller.RecordLocal(strDID, "", 0);
        }
    }

    @Override
    public void talk() {
        // When the microphone permission is missing it is requested first. Talk then starts from
        // onRequestPermissionsResult, and only if the permission is granted.
        if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, PERMISSION_RECORD_AUDIO_REQ);
        } else {
            switchTalk();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_RECORD_AUDIO_REQ && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            switchTalk();
        }
    }

    /** Talking and listening never run together: starting one stops the other. */
    private void switchTalk() {
        // A press while talking turns talk off. Otherwise listening is stopped first if it is on:
        // with sound playing, a talk press stops the speaker and then opens the microphone.
        if (bAudioRecordStart) {
            bAudioRecordStart = false;
            stopTalk();
            setStatusUi(false, false);
            return;
        }
        if (bAudioStart) {
            bAudioStart = false;
            stopAudio();
            setStatusUi(false, true);
        }
        bAudioRecordStart = true;
        setStatusUi(true, false);
        if (customAudioRecorder == null) {
            // The recorder is created once and reused. It feeds microphone PCM back through
            // AudioRecordData.
            customAudioRecorder = new CustomAudioRecorder(this);
        }
        customAudioRecorder.StartRecord();
        NativeCaller.PPPPStartTalk(strDID);
    }

    @Override
    public void audio() {
        // Works like switchTalk for listening: a press while listening turns it off, and otherwise
        // talk is stopped before sound starts.
        if (bAudioStart) {
            bAudioStart = false;
            stopAudio();
            setStatusUi(false, true);
            return;
        }
        if (bAudioRecordStart) {
            bAudioRecordStart = false;
            stopTalk();
            setStatusUi(false, false);
        }
        bAudioStart = true;
        setStatusUi(true, true);
        // The buffer is emptied before playback starts so no leftover chunks are played.
        audioBuffer.ClearAll();
        audioPlayer.AudioPlayStart();
        NativeCaller.PPPPStartAudio(strDID);
    }

    /** Marks talk (forAudio false) or sound (true) as on or off in both menus and the status icon. */
    private void setStatusUi(boolean on, boolean forAudio) {
        if (forAudio) {
            sceneFragment.setAudioUi(on);
            audioLand.setBackgroundResource(on ? R.drawable.play_pre_trans_land : 0);
        } else {
            sceneFragment.setTalkUi(on);
            talkLand.setBackgroundResource(on ? R.drawable.play_pre_trans_land : 0);
        }
        // One status icon serves both modes, which never run together, and it shows the image of
        // whichever mode is on.
        currentStatusIv.setVisibility(on ? View.VISIBLE : View.GONE);
        if (on) {
            currentStatusIv.setImageResource(forAudio ? R.mipmap.audio : R.mipmap.talk);
        }
    }

    private void stopAudio() {
        audioPlayer.AudioPlayStop();
        audioBuffer.ClearAll();
        NativeCaller.PPPPStopAudio(strDID);
    }

    private void stopTalk() {
        // Nothing is sent if talk was never started, since the recorder exists only after the
        // first switchTalk.
        if (customAudioRecorder != null) {
            customAudioRecorder.StopRecord();
            NativeCaller.PPPPStopTalk(strDID);
        }
    }

    @Override
    public void tour() {
        // The tour panel is built on first use and receives the device id and user name it uses to
        // look up presets.
        if (tourFragment == null) {
            tourFragment = new TourFragment();
            Bundle args = new Bundle();
            args.putString(TourFragment.DEVICE_ID, strDID);
            args.putString(TourFragment.USER_NAME, strName);
            tourFragment.setArguments(args);
        }
        transFragment(tourFragment);
    }

    // ---------------------------------------------------------------- SetFragment.PlaySetPortrait

    @Override
    public void definition(int definitionLevel) {
        // The requested level is stored first, even when the JPEG branch then sends nothing.
        definitionFlagDefault = definitionLevel;
        int resolution;
        if (nStreamCodecType == 1) {
            // JPEG stream: VGA (1) or QVGA (0) only.
            if (definitionLevel == SetFragment.LOW) {
                return;
            }
            resolution = definitionLevel == SetFragment.HEIGHT ? 1 : 0;
        } else {
            // For other streams HEIGHT sends 0, MIDDLE sends 2 and anything else sends 4. Only
            // this branch updates the level highlights.
            resolution = definitionLevel == SetFragment.HEIGHT ? 0 : definitionLevel == SetFragment.MIDDLE ? 2 : 4;
            setDefinitionUi(definitionLevel);
        }
        // The resolution goes out as camera-control parameter 16.
        NativeCaller.PPPPCameraControl(strDID, 16, resolution);
    }

    private void setDefinitionUi(int level) {
        if (setFragment != null) {
            setFragment.setDefinitionUi(level);
        }
        // Exactly one landscape label is highlighted, and a level matching none of them clears all
        // three.
        highDefinitionLand.setBackgroundResource(level == SetFragment.HEIGHT ? R.drawable.selector_definition_text_land : 0);
        generalDefinitionLand.setBackgroundResource(level == SetFragment.MIDDLE ? R.drawable.selector_definition_text_land : 0);
        speedDefinitionLand.setBackgroundResource(level == SetFragment.LOW ? R.drawable.selector_definition_text_land : 0);
    }

    @Override
    public int getDefinitionFlag() {
        return definitionFlagDefault;
    }

    @Override
    public void mirror(int mirrorFlag) {
        // Toggles one flip; the value sent is the combined state (bit 0 up-down, bit 1 left-right).
        if (mirrorFlag == SetFragment.VERTICALLY) {
            m_bUpDownMirror = !m_bUpDownMirror;
        } else if (mirrorFlag == SetFragment.HORIZONTAL) {
            m_bLeftRightMirror = !m_bLeftRightMirror;
        } else {
            return;
        }
        // For example, with left-right already on (2), a vertical toggle gives 1 | 2 = 3, which is
        // sent with parameter 5.
        mirrorFlagDefault = (m_bUpDownMirror ? 1 : 0) | (m_bLeftRightMirror ? 2 : 0);
        if (setFragment != null) {
            setFragment.setMirrorUi(mirrorFlagDefault);
        }
        NativeCaller.PPPPCameraControl(strDID, 5, mirrorFlagDefault);
    }

    @Override
    public int getMirrorFlag() {
        return mirrorFlagDefault;
    }

    @Override
    public boolean getNightVisionFlag() {
        return nightVisionFlagDefault;
    }

    @Override
    public void nightVision(boolean nightSet) {
        // The stored state, the panel and the camera are updated together. IR_STATE carries 1 for
        // on and 0 for off.
        nightVisionFlagDefault = nightSet;
        if (setFragment != null) {
            setFragment.setNightModelUi(nightSet);
        }
        NativeCaller.PPPPCameraControl(strDID, IR_STATE, nightSet ? 1 : 0);
    }

    @Override
    public int getBrightnessFlag() {
        return brightnessFlagDefault;
    }

    @Override
    public void brightness(int value) {
        brightnessFlagDefault = value;
        // Levels outside HEIGHT..LOW are stored but nothing is sent. Inside that range HEIGHT
        // sends 255, MIDDLE 128 and LOW 30.
        if (value < SetFragment.HEIGHT || value > SetFragment.LOW) {
            return;
        }
        if (setFragment != null) {
            setFragment.setBrightnessUi(value);
        }
        NativeCaller.PPPPCameraControl(strDID, BRIGHT, value == SetFragment.HEIGHT ? 255 : value == SetFragment.MIDDLE ? 128 : 30);
    }

    @Override
    public int getContrastRatioFlag() {
        return contrastRatioFlagDefault;
    }

    @Override
    public void contrastRatio(int value) {
        contrastRatioFlagDefault = value;
        // Follows the same rule as brightness, except that LOW sends 60.
        if (value < SetFragment.HEIGHT || value > SetFragment.LOW) {
            return;
        }
        if (setFragment != null) {
            setFragment.setContrastRatioUi(value);
        }
        NativeCaller.PPPPCameraControl(strDID, CONTRAST, value == SetFragment.HEIGHT ? 255 : value == SetFragment.MIDDLE ? 128 : 60);
    }

    @Override
    public boolean getMoveAlarm() {
        return moveAlarmFlagDefault;
    }

    @Override
    public void moveAlarm(boolean on) {
        moveAlarmFlagDefault = on;
        if (setFragment != null) {
            setFragment.setMoveAlarmUi(on);
        }
        // The alarm setting goes through IPCameraService with alermBean rather than through a
        // direct camera command.
        ipCameraService.setMoveAlarm(alermBean, on);
    }

    @Override
    public int getMoveAlarmLevel() {
        return moveAlarmLeveFlagDefault;
    }

    @Override
    public void setMoveAlarmLevel(int level) {
        // UI level 3 sends sensitivity 0, level 5 sends 9, anything else is the middle (5).
        moveAlarmLeveFlagDefault = level == SetFragment.HEIGHT || level == SetFragment.LOW ? level : SetFragment.MIDDLE;
        // The stored level is normalised to one of the three, so getMoveAlarmLevel never returns
        // any other value.
        if (setFragment != null) {
            setFragment.setMoveAlarmLevelUi(moveAlarmLeveFlagDefault);
        }
        ipCameraService.setMoveAlarmLevel(alermBean, level == SetFragment.HEIGHT ? 0 : level == SetFragment.LOW ? 9 : 5);
    }

    @Override
    public void del() {
        // Closing the settings panel returns to the scene menu.
        transFragment(sceneFragment);
    }

    // ---------------------------------------------------------------- TourFragment.PlayTourPortrait

    @Override
    public void tourVertical() {
        // Each call toggles the tour: 26 starts it and 27 stops it. The portrait and landscape
        // controls are updated alongside.
        isUpDown = !isUpDown;
        setTourUi(verticalTourLand, isUpDown);
        if (tourFragment != null) {
            tourFragment.setTourVerticalUi(isUpDown);
        }
        NativeCaller.PPPPPTZControl(strDID, isUpDown ? 26 : 27);
        // A tour stops by itself after a minute.
        handler.removeMessages(VERTICAL_RECODE_FLAG);
        // Any pending auto-stop is removed first, so stopping by hand cancels it and a restart
        // gets a fresh minute.
        if (isUpDown) {
            handler.sendEmptyMessageDelayed(VERTICAL_RECODE_FLAG, 60 * 1000);
        }
    }

    @Override
    public void tourHorizontal() {
        isLeftRight = !isLeftRight;
        setTourUi(horizontalTourLand, isLeftRight);
        if (tourFragment != null) {
            tourFragment.setTourHorizontalUi(isLeftRight);
        }
        // 28 starts and 29 stops this tour, with the same one-minute auto-stop as tourVertical.
        NativeCaller.PPPPPTZControl(strDID, isLeftRight ? 28 : 29);
        handler.removeMessages(HORIZONTAL_RECODE_FLAG);
        if (isLeftRight) {
            handler.sendEmptyMessageDelayed(HORIZONTAL_RECODE_FLAG, 60 * 1000);
        }
    }

    @Override
    public void tourPreset() {
        // Starting needs at least one stored preset. Stopping is always allowed.
        if (!isPreset && ipCameraService.getAllPresentPosition(db, strName, strDID).isEmpty()) {
            showToast(getString(R.string.start_tour_preset));
            return;
        }
        isPreset = !isPreset;
        setTourUi(presentTourLand, isPreset);
        if (tourFragment != null) {
            tourFragment.setTourPresetUi(isPreset);
        }
        if (isPreset) {
            // The first step follows after 100 ms, and later steps come every 4 seconds from the
            // TOUR_PRESENT case.
            handler.sendEmptyMessageDelayed(TOUR_PRESENT, 100);
        } else {
            // Stopping resets the pass count but keeps the slot cursor and direction, so a
            // restarted tour continues from there.
            tourPresetTimes = 0;
            handler.removeMessages(TOUR_PRESENT);
        }
    }

    private void setTourUi(TextView landView, boolean on) {
        if (landView != null) {
            landView.setBackgroundResource(on ? R.drawable.selector_tour_text_pre_land : R.drawable.selector_tour_text_nor_land);
        }
    }

    /** Moves to the next stored preset, walking the slots up and down twice, then stops the tour. */
    private void sendTourPresentCmd() {
        List<PresentPosition> all = ipCameraService.getAllPresentPosition(db, strName, strDID);
        if (all == null || all.isEmpty()) {
            tourPresetCount = 0;
            return;
        }
        // Walks slots 0 to 4, turns, and walks 4 back to 0, so the end slot is tried twice at each
        // turn. With presets only in slots 1 and 3, the camera visits 1, 3, 3, 1, 1, 3, 3, 1 and
        // the tour then stops.
        while (true) {
            if (tourPresetCount >= 5) {
                tourPresetCount = 4;
                isIncreaseTourPreset = false;
            }
            if (tourPresetCount < 0) {
                tourPresetCount = 0;
                tourPresetTimes++;
                isIncreaseTourPreset = true;
            }
            // Empty slots are skipped inside the loop, and each return past slot 0 counts one
            // pass. After two passes tourPreset is called, which stops the tour because isPreset
            // is on.
            if (tourPresetTimes >= TOUR_PRESET_TIMES_DEFAULT) {
                isIncreaseTourPreset = true;
                tourPreset();
                return;
            }
            // The post-increment or post-decrement asks for the current slot and leaves the cursor
            // on the next one.
            PresentPosition pp = ipCameraService.getIndexPresentPosition(db, strName, strDID,
                    isIncreaseTourPreset ? tourPresetCount++ : tourPresetCount--);
            if (pp != null) {
                // A stored preset is reached with its own recall code and device id.
                NativeCaller.PPPPPTZControl(pp.getDeviceId(), pp.getGetPresentPositionCmd());
                return;
            }
        }
    }

    @Override
    public void presentPosition(PresentPosition pp) {
        // A slot without a snapshot is new: store the position and take the next frame as its picture.
        if (TextUtils.isEmpty(pp.getPathSnapshot())) {
            currentPpInfo = pp;
            // currentPpInfo and isPresentPosition are written before the volatile isTakepic. The
            // frame thread that sees isTakepic therefore also sees the preset the picture belongs
            // to.
            isPresentPosition = true;
            isTakepic = true;
            NativeCaller.PPPPPTZControl(pp.getDeviceId(), pp.getSetPresentPositionCmd());
        } else {
            // A slot that already has a picture is recalled, not overwritten.
            NativeCaller.PPPPPTZControl(pp.getDeviceId(), pp.getGetPresentPositionCmd());
        }
    }

    @Override
    public void presentPositionsDel(PresentPosition pp) {
        if (pp == null) {
            showToast("该位置还没有设置预置位！");
            return;
        }
        // Slot n is cleared on the camera with code 62 + n.
        if (pp.getPosition() >= 0 && pp.getPosition() < 5) {
            // For example, slot 2 sends 64. The stored record is removed only through the tour
            // panel, so without it only the camera side is cleared.
            NativeCaller.PPPPPTZControl(pp.getDeviceId(), 62 + pp.getPosition());
        }
        if (tourFragment != null) {
            tourFragment.deletePresentPosition(pp);
        }
    }

    @Override
    public void tourDel() {
        // Closing the tour panel returns to the scene menu.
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

    // ---------------------------------------------------------------- landscape tour popup

    private void tourLand() {
        // The popup and its click targets are built once, and later calls only refresh it.
        if (currentLandPopWindow == null) {
            View v = LayoutInflater.from(this).inflate(R.layout.play_current_land, null);
            int[] ids = {R.id.play_present_position1_land, R.id.play_present_position2_land, R.id.play_present_position3_land,
                    R.id.play_present_position4_land, R.id.play_present_position5_land};
            for (int i = 0; i < 5; i++) {
                presentLand[i] = (ImageView) v.findViewById(ids[i]);
                presentLand[i].setOnClickListener(this);
            }
            horizontalTourLand = (TextView) v.findViewById(R.id.play_present_horizontal_tour_land_tv);
            verticalTourLand = (TextView) v.findViewById(R.id.play_present_vertical_tour_land_tv);
            presentTourLand = (TextView) v.findViewById(R.id.play_present_tour_land_tv);
            horizontalTourLand.setOnClickListener(this);
            verticalTourLand.setOnClickListener(this);
            presentTourLand.setOnClickListener(this);
            currentLandPopWindow = new PopupWindow(v, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            currentLandPopWindow.setAnimationStyle(R.style.AnimationPreview);
            currentLandPopWindow.setOutsideTouchable(true);
            currentLandPopWindow.setFocusable(true);
            currentLandPopWindow.setBackgroundDrawable(new ColorDrawable(0));
        }
        // The tour highlights and all five thumbnails are refreshed on every opening, since the
        // state may have changed in portrait.
        setTourUi(horizontalTourLand, isLeftRight);
        setTourUi(verticalTourLand, isUpDown);
        setTourUi(presentTourLand, isPreset);
        for (int i = 0; i < 5; i++) {
            PresentPosition pp = ipCameraService.getIndexPresentPosition(db, strName, strDID, i);
            if (pp != null) {
                setPresentLandSnapshot(pp);
            } else {
                presentLand[i].setImageResource(0);
            }
        }
        // The bottom menu is hidden so the popup, centred over the video, is the only overlay.
        bottomMenuLandscape.setVisibility(View.GONE);
        currentLandPopWindow.showAtLocation(playSurface, Gravity.CENTER, 0, 0);
    }

    /** Shows a preset's snapshot in its popup slot; a missing or non-image file drops the preset. */
    private void setPresentLandSnapshot(PresentPosition pp) {
        int slot = pp.getPosition();
        // Also covers calls made before the popup exists, such as a landscape preset save when the
        // popup was never opened.
        if (slot < 0 || slot >= 5 || presentLand[slot] == null) {
            return;
        }
        File file = FileUtils.getFile(pp.getPathSnapshot());
        if (file.exists() && FileUtils.getFileMimeType(file.getName()).startsWith("image")) {
            // Glide loads and center-crops the picture into the slot.
            Glide.with(this).load(file).apply(new RequestOptions().centerCrop()).into(presentLand[slot]);
        } else {
            ipCameraService.deletePresentPosition(db, pp);
            presentLand[slot].setImageResource(0);
        }
    }

    /** Popup clicks: the three tours, or a preset slot (codes 30 + 2n / 31 + 2n when not stored yet). */
    @Override
    public void onClick(View v) {
        if (v == horizontalTourLand) {
            tourHorizontal();
        } else if (v == verticalTourLand) {
            tourVertical();
        } else if (v == presentTourLand) {
            tourPreset();
        } else {
            for (int i = 0; i < 5; i++) {
                if (v == presentLand[i]) {
                    PresentPosition pp = ipCameraService.getIndexPresentPosition(db, strName, strDID, i);
                    // For example, slot 2 gets a new record with codes 34 and 35 and no snapshot
                    // path. presentPosition then takes its store branch, and the next frame
                    // becomes the slot's picture.
                    presentPosition(pp != null ? pp : new PresentPosition(i, strDID, strName, 30 + 2 * i, 31 + 2 * i, null));
                }
            }
        }
    }
}
