/*
 * Full-screen live view of the cat-eye stream with screenshot, recording, speaker and mic
 * controls. initView sizes the SurfaceView to a 16:9 box at full screen height and aligns the
 * control bars to it. It then creates the EZPlayer, whose playback starts when the surface is
 * created. A main-thread Handler receives playback results and toggles isPlaying, which gates
 * screenshots and starting a recording. While recording, a self-reposting runnable updates an
 * mm:ss counter each second. Leaving through back or destroy stops any recording first and then
 * releases the player.
 */
package com.belsalin.iot.iot_library.cat.activity;

import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.R2;
import com.belsalin.iot.iot_library.activity.BaseActivity;
import com.belsalin.iot.iot_library.cat.bean.CateyeBean;
import com.belsalin.iot.iot_library.util.DensityUtil;
import com.belsalin.iot.iot_library.util.L;
import com.videogo.errorlayer.ErrorInfo;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.EZPlayer;

import java.util.Date;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 全屏显示
 */
public class YingshiCateyeLandscapeActivity extends BaseActivity{

    @BindView(R2.id.backTV)
    TextView backTV;
    @BindView(R2.id.videoSV)
    SurfaceView videoSV;
    @BindView(R2.id.loadingIV)
    ImageView loadingIV;
    @BindView(R2.id.loadingTV)
    TextView loadingTV;
    @BindView(R2.id.loadingLL)
    LinearLayout loadingLL;
    @BindView(R2.id.recordIV)
    ImageView recordIV;
    @BindView(R2.id.recordTV)
    TextView recordTV;
    @BindView(R2.id.cameraIV)
    ImageView cameraIV;
    @BindView(R2.id.speakerIV)
    ImageView speakerIV;
    @BindView(R2.id.micIV)
    ImageView micIV;
    @BindView(R2.id.micIV1)
    ImageView micIV1;
    @BindView(R2.id.bottomLL)
    LinearLayout bottomLL;
    @BindView(R2.id.rightLL)
    LinearLayout rightLL;

    private CateyeBean cateyeBean;
    private EZPlayer player;
    private SurfaceHolder surfaceHolder;
    private Handler handler;
    private boolean isFirstIn = true;
    private boolean isPlaying;
    private boolean isSouncOpen;
    private boolean isRecording, isTalking;
    private Handler recordingTimeHandler;
    private Runnable recordingRunnable;
    /**
     * Seconds since the current recording started; reset to 0 when a recording starts and when it
     * stops.
     */
    private volatile int recordingSeconds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yingshi_cateye_landscape);
        initView();
    }

    private void initView() {
        recordingTimeHandler = new Handler();
        // Each tick adds one second and formats minutes and seconds with two digits each; for
        // example 75 gives "01:15". Minutes wrap at 60, so 3600 shows "00:00". The runnable
        // reposts itself one second later only while recordTV is non-null.
        recordingRunnable = () -> {
            recordingSeconds++;
            int tempSeconds = recordingSeconds;
            String seconds = (tempSeconds % 60 < 10) ? "0" + tempSeconds % 60 + "" : tempSeconds % 60 + "";
            tempSeconds = tempSeconds / 60 % 60;
            String minute = (tempSeconds % 60 < 10) ? "0" + tempSeconds % 60 + "" : tempSeconds % 60 + "";
            if (recordTV != null) {
                recordTV.setText(minute + ":" + seconds);
                recordingTimeHandler.postDelayed(recordingRunnable, 1000);
            }
        };

        // The width is derived from the screen height at 16:9; for example a height of 1080 gives
        // a width of 1920.
        int height = DensityUtil.getScreenHeight(YingshiCateyeLandscapeActivity.this);
        int width = (int) (height * 16 / 9f);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoSV.getLayoutParams();
        params.height = height;
        params.width = width;
        videoSV.setLayoutParams(params);

        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) bottomLL.getLayoutParams();
        params1.width = width;
        bottomLL.setLayoutParams(params1);

        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) rightLL.getLayoutParams();
        // The right bar gets 20 dp plus half the horizontal space left beside the centred video.
        // For example, a 2340-wide screen with 1920-wide video adds (2340 - 1920) / 2 = 210 px,
        // which keeps the bar inside the video's right edge.
        params2.rightMargin = DensityUtil.dip2px(YingshiCateyeLandscapeActivity.this, 20) + (DensityUtil.getScreenWidth(YingshiCateyeLandscapeActivity.this) - width) / 2;
        rightLL.setLayoutParams(params2);

        // Precondition: the intent must carry cateyeBean, because its nick is read at once.
        cateyeBean = getIntent().getParcelableExtra("cateyeBean");
        backTV.setText(cateyeBean.getNick() + "");

        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                L.i("what==" + msg.what);
                switch (msg.what) {
                    // play success
                    case 102:
                        L.i("播放成功");
                        isPlaying = true;
                        loadingLL.setVisibility(View.GONE);
                        loadingIV.clearAnimation();
                        if (isFirstIn) {
                            isFirstIn = false;
                            changeSpeaker(true);
                            talk(false);
                        }
                        break;
                    // play failed
                    case 103:
                        // For the listed codes the SDK description is replaced by a fixed local
                        // message. Clearing isPlaying blocks screenshots and new recordings. The
                        // loading row stays visible with the error text and the spinner stopped.
                        ErrorInfo errorInfo = (ErrorInfo) msg.obj;
                        int iErrCode = errorInfo.errorCode;
                        String moduleCode = errorInfo.moduleCode;
                        String errorDesc = errorInfo.description;
                        String solution = errorInfo.sulution;
                        L.i("play error==" + iErrCode + " " + moduleCode + " " + errorDesc + " " + solution);
                        switch (iErrCode) {
                            case 400034:
                                errorDesc = "取流超时，刷新重试";
                                break;
                            case 396519:
                            case 396520:
                                errorDesc = "设备推流链路网络不稳定";
                                break;
                            default:
                                break;
                        }
                        isPlaying = false;
                        loadingIV.clearAnimation();
                        loadingTV.setText("加载视频出错");
                        L.t(YingshiCateyeLandscapeActivity.this, errorDesc + "");
                        break;
                    case 134:
                        try {
                            // msg.obj is read as "width:height"; for example "1280:720" gives 1280
                            // and 720. The values are only logged, and a malformed string is
                            // caught.
                            String data = (String) msg.obj;
                            String size[] = data.split(":");
                            int mVideoWidth = Integer.parseInt(size[0]);
                            int mVideoHeight = Integer.parseInt(size[1]);
                            L.i("mVideoWidth==" + mVideoWidth + "  mVideoHeight==" + mVideoHeight);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    default:
                        break;
                }
            }
        };

        String deviceSerial = cateyeBean.getDeviceId();
        L.i("deviceSerial=" + deviceSerial);
        player = EZOpenSDK.getInstance().createPlayer(deviceSerial, 1);
        player.setPlayVerifyCode(cateyeBean.getVerifyCode());
        // The handler is attached before surfaceCreated starts playback, so its result messages
        // are delivered here.
        player.setHandler(handler);
        surfaceHolder = videoSV.getHolder();

        surfaceHolder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                // The spinner turns around the centre of loadingIV, one turn per 5 seconds,
                // repeating until a result message clears it.
                RotateAnimation mRotateAnim = new RotateAnimation(0, 360, loadingIV.getWidth() / 2f, loadingIV.getHeight() / 2f);
                mRotateAnim.setDuration(5000);
                mRotateAnim.setRepeatCount(RotateAnimation.INFINITE);
                mRotateAnim.setFillAfter(true);
                loadingIV.setAnimation(mRotateAnim);

                player.setSurfaceHold(YingshiCateyeLandscapeActivity.this.surfaceHolder);
                player.startRealPlay();
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
            }
        });
    }

    /**
     * Starting talk also opens the speaker, while stopping talk leaves the speaker as it is.
     * micIV1 is shown only while talking. Does nothing after the player is released.
     */
    private void talk(boolean isChecked) {
        if (player != null) {
            if (isChecked) {
                player.startVoiceTalk();
                micIV1.setVisibility(View.VISIBLE);
                changeSpeaker(true);
            } else {
                player.stopVoiceTalk();
                micIV1.setVisibility(View.INVISIBLE);
            }
            isTalking = isChecked;
        }
    }

    @Override
    public void onBackPressed() {
        // Any recording is stopped and the player released right after the back press.
        super.onBackPressed();
        stopRecordingAndReleasePlayer();
    }

    @Override
    protected void onDestroy() {
        // The timer callbacks are removed before super, in case the recording branch did not run.
        stopRecordingAndReleasePlayer();
        recordingTimeHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * A running recording is stopped first, through startOrStopRecording, so the timer and counter
     * are reset before the player is released.
     */
    private void stopRecordingAndReleasePlayer() {
        if (isRecording) {
            startOrStopRecording();
        }
        if (player != null) {
            player.stopRealPlay();
            player.release();
            player = null;
        }
    }

    private void startOrStopRecording() {
        // Starting a recording and screenshots require isPlaying, which the success message sets
        // and the failure message clears. A running recording can always be stopped.
        if (player != null && (isPlaying || isRecording)) {
            // The flag flips only when the SDK call returns true. On a start, the counter shows
            // "00:00" and the first tick comes after 1000 ms. Both branches disable the record
            // button for one second.
            if (!isRecording) {
                // The file goes into the DCIM folder on external storage, named by the current
                // time in milliseconds with an .mp4 extension.
                String fileSDPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Environment.DIRECTORY_DCIM + "/" + System.currentTimeMillis() + ".mp4";
                if (player.startLocalRecordWithFile(fileSDPath)) {
                    isRecording = !isRecording;
                    recordTV.setText("00:00");
                    recordTV.setVisibility(View.VISIBLE);
                    recordingSeconds = 0;
                    recordingTimeHandler.postDelayed(recordingRunnable, 1000);
                    buttonSleep(recordIV, 1);
                } else {
                    L.t(this, "开启录像失败");
                }
            } else {
                if (player.stopLocalRecord()) {
                    isRecording = !isRecording;
                    recordTV.setVisibility(View.INVISIBLE);
                    recordingSeconds = 0;
                    recordingTimeHandler.removeCallbacksAndMessages(null);
                    buttonSleep(recordIV, 1);
                    L.t(this, "录像已保存进系统相册");
                } else {
                    L.t(this, "关闭录像失败");
                }
            }
        } else {
            L.t(this, "未获取到视频画面");
        }
    }

    /**
     * Disables the view for the given number of seconds; for example 1 re-enables it after 1000
     * ms, using a main-looper handler.
     */
    private void buttonSleep(View view, int second) {
        view.setEnabled(false);
        new Handler(Looper.getMainLooper()).postDelayed(() -> view.setEnabled(true), second * 1000);
    }

    /**
     * The speaker icon is switched along with the sound, so the icon always shows the current
     * isSouncOpen state.
     */
    private void changeSpeaker(boolean isOpen) {
        if (player != null) {
            if (isOpen) {
                player.openSound();
                speakerIV.setImageResource(R.mipmap.sound);
            } else {
                player.closeSound();
                speakerIV.setImageResource(R.mipmap.sound_off);
            }
            isSouncOpen = isOpen;
        }
    }

    /**
     * The picture goes into DCIM as a .jpg named by the current time. A return value of 0 from
     * capturePicture is treated as success.
     */
    private void screenShot() {
        if (player != null && isPlaying) {
            String fileSDPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" +
                    Environment.DIRECTORY_DCIM + "/" + new Date().getTime() + ".jpg";
            L.i("path==" + fileSDPath);
            if (player.capturePicture(fileSDPath) == 0) {
                L.t(this, "截图已保存到系统相册");
                buttonSleep(cameraIV, 1);
            } else {
                L.t(this, "截图失败");
            }
        } else {
            L.t(this, "未检测到视频画面");
        }
    }

    /**
     * backIV and landscapeIV both leave the screen; the other buttons act on or toggle their
     * current state.
     */
    @OnClick({R2.id.backIV, R2.id.cameraIV, R2.id.landscapeIV, R2.id.recordIV, R2.id.speakerIV, R2.id.micIV})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.backIV || id == R.id.landscapeIV) {
            onBackPressed();
        } else if (id == R.id.cameraIV) {
            screenShot();
        } else if (id == R.id.recordIV) {
            startOrStopRecording();
        } else if (id == R.id.speakerIV) {
            changeSpeaker(!isSouncOpen);
        } else if (id == R.id.micIV) {
            talk(!isTalking);
        }
    }
}
