/*
 * Shows a live video stream from one device through EZPlayer and adds screenshot, local recording
 * with an on-screen timer, two-way talk, a speaker toggle, a settings screen and a doorbell-record
 * list. onCreate picks a portrait or landscape layout from the requested orientation and binds its
 * views through a ButterKnife holder. It then creates or reuses a static player, and playback
 * starts once the SurfaceView's surface exists. Playback results arrive as Handler messages.
 * Static fields keep the player, init flag and sound/talk state beyond one activity instance:
 * onStop saves the sound/talk state, the next successful play restores it, and a portrait back
 * press releases everything.
 */
package com.belsalin.iot.iot_library.cat.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONObject;
import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.activity.BaseActivity;
import com.belsalin.iot.iot_library.cat.bean.CateyeBean;
import com.belsalin.iot.iot_library.cat.utils.HeaderHelper;
import com.belsalin.iot.iot_library.cat.utils.HttpServiceApi;
import com.belsalin.iot.iot_library.util.DensityUtil;
import com.belsalin.iot.iot_library.util.L;
import com.belsalin.iot.net.NetUtil;
import com.belsalin.iot.net.RetrofitServerClient;
import com.belsalin.iot.net.RxScheduler;
import com.videogo.errorlayer.ErrorInfo;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.EZPlayer;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.Date;

/**
 * Portrait containers get press feedback through onTouch, while icons in either layout use
 * onClick.
 */
public class YingshiCateyeActivity extends BaseActivity implements View.OnTouchListener,View.OnClickListener {

    /**
     * True until the first successful play message; it decides whether message 102 applies
     * defaults (speaker on, talk off) or the flags saved in onStop. Nothing in this class sets it
     * back to true.
     */
    private static boolean isFirstIn = true;


    /**
     * Shows the elapsed recording time as mm:ss while a local recording runs.
     */
    private TextView recordTV;

    private LinearLayout loadingLL;

    private ImageView loadingIV;
    private TextView loadingTV;
    private TextView titleTV;
    private SurfaceView videoSV;
    private ImageView cameraIV;
    private ImageView recordIV;
    private ImageView micIV;
    private ImageView micIV1;
    private ImageView backIV;
    private ImageView speakerIV;
    private ImageView landscapeIV;

    /**
     * Portrait-only views; in landscape they stay null, which is why the doorbell code checks
     * doorbellRecordTV for null.
     */
    private LinearLayout doorbellRecordLL;
    private TextView doorbellRecordTV;


    private LinearLayout screenshotLL;
    private LinearLayout recordLL;
    private LinearLayout micLL;
    private LinearLayout settingsLL;

    /**
     * Portrait-only icon inside settingsLL, resized by onTouch.
     */
    private ImageView settingIV;

    /**
     * rightLL, bottomLL and backTV exist only in the landscape layout and are null in portrait.
     */
    private LinearLayout rightLL;
    private LinearLayout bottomLL;
    private TextView backTV;

    //按下时记录坐标值，抬起时判断是否是点击
    private static float[] xBeginArray;
    /**
     * Each of the four arrays is indexed 0 to 3 by the button that onTouch matched: screenshot,
     * record, mic, settings.
     */
    private static float[] yBeginArray;
    private static float[] xEndArray;
    private static float[] yEndArray;

    /**
     * Collects the doorbell-count subscriptions created in getDoorbellCount.
     */
    private static CompositeDisposable compositeDisposable;
    private static HttpServiceApi httpServiceApi;
    /**
     * Read from the intent extra "cateyeBean" only while isInit is false; it supplies the nick,
     * device id and verify code.
     */
    private static CateyeBean cateyeBean;
    private static ViewHolderPortrait pVH;
    private static ViewHolderLandScape lVH;

    /**
     * Guards initData so the static service, arrays and bean are created once; only a portrait
     * back press resets it.
     */
    private static boolean isInit = false;


    /**
     * Current speaker state. The "Before" flag below holds the value saved in onStop so it can be
     * reapplied after playback restarts.
     */
    private static boolean isSouncOpen = true;
    private static boolean isSouncOpenFlagBefore;
    /**
     * Current two-way talk state, with its saved copy on the next line written by onStop.
     */
    private static boolean isTalking = false;
    private static boolean isTalkingFlagBefoe = false;
    /**
     * Instance field rather than static, so every new instance starts with recording off.
     */
    private boolean isRecording = false;


    /**
     * Created in initView only when null, then shared by later instances; only a portrait back
     * press stops, releases and clears it.
     */
    private static EZPlayer player;
    /**
     * Set by the play-success and play-failure messages; screenshot and recording refuse to run
     * while it is false.
     */
    private static boolean isPlaying = false;
    private static SurfaceHolder surfaceHolder;


    /**
     * Read once in onCreate. Every branch except onTouch's early return treats any value other
     * than portrait as the landscape layout.
     */
    private static int orientation;

    private static Handler handler;

    /**
     * The order matters: the layout must be set before findView binds it, and initData must supply
     * cateyeBean before initView reads it. Listeners are attached last, once all views are
     * assigned.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any value other than SCREEN_ORIENTATION_PORTRAIT, including unspecified, selects the
        // landscape layout.
        orientation = this.getRequestedOrientation();
        setContentView(orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ? R.layout.activity_yingshi_cateye : R.layout.activity_yingshi_cateye_landscape);
        findView();
        initData();
        initView();
        setListeners();
    }


    /**
     * Copies the holder's bound views into activity fields so the rest of the class uses one set
     * of names in both layouts. Views absent from the chosen layout keep their default null.
     */
    private void findView() {
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            // Binding runs against the decor view, which holds the content set just before in
            // onCreate.
            pVH = new ViewHolderPortrait(getWindow().getDecorView());
            recordTV = pVH.recordTV;
            loadingLL = pVH.loadingLL;
            loadingIV = pVH.loadingIV;
            loadingTV = pVH.loadingTV;
            titleTV = pVH.titleTV;
            videoSV = pVH.videoSV;
            screenshotLL = pVH.screenshotLL;
            recordLL = pVH.recordLL;
            micLL = pVH.micLL;
            settingsLL = pVH.settingsLL;
            cameraIV = pVH.cameraIV;
            recordIV = pVH.recordIV;
            micIV = pVH.micIV;
            micIV1 = pVH.micIV1;
            backIV = pVH.backIV;
            speakerIV = pVH.speakerIV;
            landscapeIV = pVH.landscapeIV;
            doorbellRecordLL = pVH.doorbellRecordLL;
            doorbellRecordTV = pVH.doorbellRecordTV;
            settingIV = pVH.settingIV;
        } else {
            lVH = new ViewHolderLandScape(getWindow().getDecorView());
            recordTV = lVH.recordTV;
            loadingLL = lVH.loadingLL;
            loadingIV = lVH.loadingIV;
            loadingTV = lVH.loadingTV;
            videoSV = lVH.videoSV;
            cameraIV = lVH.cameraIV;
            recordIV = lVH.recordIV;
            micIV = lVH.micIV;
            micIV1 = lVH.micIV1;
            speakerIV = lVH.speakerIV;
            backTV = lVH.backTV;
            backIV = lVH.backIV;
            landscapeIV = lVH.landscapeIV;
            bottomLL = lVH.bottomLL;
            rightLL = lVH.rightLL;
        }

    }


    /**
     * Returns at once on later instances, so a new intent's cateyeBean is ignored until a portrait
     * back press clears isInit.
     */
    private void initData() {
        if (isInit) {
            return;
        }

        compositeDisposable = new CompositeDisposable();
        httpServiceApi = RetrofitServerClient.getInstance().retrofit("https://api.example").create(HttpServiceApi.class);



        // Four slots, one per pressable portrait button.
        xBeginArray = new float[4];
        yBeginArray = new float[4];
        xEndArray = new float[4];
        yEndArray = new float[4];

        cateyeBean = getIntent().getParcelableExtra("cateyeBean");
        isInit = true;
    }

    /**
     * Sets the title, sizes the landscape video, builds the recording timer and the player-message
     * handler, then attaches the handler to the player. Playback itself starts in the surface
     * callback.
     */
    private void initView() {
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            titleTV.setText(cateyeBean.getNick() + "");

        } else {
            backTV.setText(cateyeBean.getNick() + "");
            // The video fills the screen height at a 16:9 ratio. For example, a height of 1080
            // gives (int)(1080 * 16 / 9f) = 1920 px wide, and the bottom bar is set to that same
            // width.
            int videoHeight = DensityUtil.getScreenHeight(this);
            int videoWidth = (int) (videoHeight * 16 / 9f);

            RelativeLayout.LayoutParams videoParams = (RelativeLayout.LayoutParams) videoSV.getLayoutParams();
            videoParams.height = videoHeight;
            videoParams.width = videoWidth;
            videoSV.setLayoutParams(videoParams);

            RelativeLayout.LayoutParams bottomParams = (RelativeLayout.LayoutParams) bottomLL.getLayoutParams();
            bottomParams.width = videoWidth;
            bottomLL.setLayoutParams(bottomParams);

            RelativeLayout.LayoutParams rightParams = (RelativeLayout.LayoutParams) rightLL.getLayoutParams();
            // Centres the 16:9 area horizontally and puts the right bar 20dp inside it. Example:
            // screen width 2340 and videoWidth 1920 give 210px plus 20dp.
            rightParams.rightMargin = (DensityUtil.getScreenWidth(this) - videoWidth) / 2 + DensityUtil.dip2px(this, 20);
            rightLL.setLayoutParams(rightParams);
        }


        // The runnable adds one second, formats mm:ss and reposts itself every 1000 ms while
        // recordTV exists. For example, 75 seconds shows "01:15"; hours are dropped, so 3600 shows
        // "00:00".
        recordingTimeHandler = new Handler();
        recordingRunnable = () -> {
            recordingSeconds++;
            int seconds = recordingSeconds % 60;
            String strSeconds = seconds < 10 ? "0" + seconds : seconds + "";

            int minutes = (recordingSeconds / 60) % 60;
            String strMinutes = minutes < 10 ? "0" + minutes : minutes + "";

            String str = strMinutes + ":" + strSeconds;
            if (recordTV != null) {
                recordTV.setVisibility(View.VISIBLE);
                recordTV.setText(str);
                recordingTimeHandler.postDelayed(recordingRunnable, 1000);
            }
        };

        // The no-argument Handler binds to the creating thread's looper, here the main thread, so
        // the player's messages can update views directly.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                L.i("what==" + msg.what);
                switch (msg.what) {
                    //播放成功
                    case 102:
                        L.i("播放成功");
                        isPlaying = true;
                        loadingLL.setVisibility(View.GONE);
                        loadingIV.clearAnimation();
                        // On the first success ever, the defaults apply; later successes reapply
                        // what onStop saved.
                        if (isFirstIn) {
                            isFirstIn = false;
                            changeSpeaker(true);
                            talk(false);
                        } else {
                            L.i("AAA isSouncOpenFlagBefore==" + isSouncOpenFlagBefore + " isTalkingFlagBefoe==" + isTalkingFlagBefoe);
                            changeSpeaker(isSouncOpenFlagBefore);
                            talk(isTalkingFlagBefoe);
                        }
                        break;
                    //播放失败
                    case 103:
                        // Only the three codes below get replacement tips, and every other code
                        // shows the SDK description. Concatenating with "" turns a null
                        // description into the text "null".
                        ErrorInfo errorInfo = (ErrorInfo) msg.obj;
                        int code = errorInfo.errorCode;
                        String module = errorInfo.moduleCode;
                        String tips = errorInfo.description + "";
                        String sulution = errorInfo.sulution + "";
                        L.i("play error==" + code + " " + module + " " + tips + " " + sulution);
                        switch (code) {
                            case 400034:
                                tips = "取流超时，刷新重试";
                                break;
                            //推流异常
                            case 396519:
                            case 396520:
                                tips = "设备推流链路网络不稳定";
                                break;
                            default:
                                break;
                        }
                        // The loading layout stays visible with its animation stopped and an error
                        // message shown.
                        isPlaying = false;
                        loadingIV.clearAnimation();
                        loadingTV.setText("加载视频出错");
                        L.t(YingshiCateyeActivity.this, tips + "");
                        break;
                    //视频尺寸变化，obj 为 "宽:高"
                    case 134: {
                        try {
                            // For example, "1920:1080" gives 1920 and 1080. The values are only
                            // logged, and a null or malformed obj is caught and printed.
                            String[] arg = ((String) msg.obj).split(":");

                            int mVideoWidth = Integer.parseInt(arg[0]);
                            int mVideoHeight = Integer.parseInt(arg[1]);
                            L.i("mVideoWidth==" + mVideoWidth + "  mVideoHeight==" + mVideoHeight);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        };

        // A player that already exists is reused, so a new instance keeps the same stream. The
        // handler is still replaced on every call so messages reach the current instance's views.
        if(player==null){
            String deviceSerial = cateyeBean.getDeviceId();
            L.i("deviceSerial=" + deviceSerial);
            player = EZOpenSDK.getInstance().createPlayer(deviceSerial, 1);
            player.setPlayVerifyCode(cateyeBean.getVerifyCode());
        }
        player.setHandler(handler);

        // Playback starts on every surfaceCreated callback, not only the first, and
        // surfaceDestroyed does not stop it.
        surfaceHolder = videoSV.getHolder();
        surfaceHolder.addCallback(new SurfaceHolder.Callback() {

            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                L.i("HHHHHH");
                player.setSurfaceHold(surfaceHolder);//设置surface给SDK,  MUST
                //加载视频
                RotateAnimation animation = new RotateAnimation(0f, 360f * 3, loadingIV.getWidth() / 2f, loadingIV.getHeight() / 2f);
                animation.setDuration(5000);
                animation.setRepeatMode(Animation.RESTART);
                animation.setRepeatCount(Animation.INFINITE);
                animation.setFillAfter(true);
                animation.setInterpolator(new LinearInterpolator());
                loadingIV.setAnimation(animation);
                player.startRealPlay();

            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                L.i("JJJJJJ");
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                L.i("KKKKKKKK");
            }
        });
    }


    /**
     * Portrait containers use touch so the icon can shrink while pressed. Landscape icons use
     * plain clicks, and the speaker icon is wired in both layouts.
     */
    private void setListeners() {
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            screenshotLL.setOnTouchListener(this);
            recordLL.setOnTouchListener(this);
            micLL.setOnTouchListener(this);
            settingsLL.setOnTouchListener(this);
            backIV.setOnClickListener(this);
            landscapeIV.setOnClickListener(this);
            doorbellRecordLL.setOnClickListener(this);
        } else {
            backIV.setOnClickListener(this);
            cameraIV.setOnClickListener(this);
            recordIV.setOnClickListener(this);
            micIV1.setOnClickListener(this);

            landscapeIV.setOnClickListener(this);
        }
        speakerIV.setOnClickListener(this);
    }

    /**
     * The doorbell count is refreshed on every resume, and only in portrait, where its views
     * exist.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            getDoorbellCount(cateyeBean.getDeviceId());
        }

    }

    /**
     * Both flags are saved before changeSpeaker(false) and talk(false) overwrite them; reversing
     * the order would always save "off". Message 102 reapplies them on the next successful play.
     */
    @Override
    protected void onStop() {
        super.onStop();
        isSouncOpenFlagBefore = isSouncOpen;
        changeSpeaker(false);
        isTalkingFlagBefoe = isTalking;
        talk(false);
        L.i("BBB isSouncOpenFlagBefore==" + isSouncOpenFlagBefore + " isTalkingFlagBefoe==" + isTalkingFlagBefoe);
    }

    //获取门铃呼叫记录数量
    private void getDoorbellCount(String deviceId) {
        // The request result goes through NetUtil.apiExceptionCheck, and the mapped value reaches
        // onNext as a JSONObject.
        httpServiceApi.getDoorbellStatusNum(HeaderHelper.getBrcHeader(), deviceId)
                .map(result -> {
                    return NetUtil.apiExceptionCheck(result);
                })
                .compose(RxScheduler.ObservableIoMainThread())
                .subscribe(new Observer<JSONObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription is kept in the shared composite.
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(JSONObject record) {
                        L.i("record==" + record);
                        if (record != null) {
                            // If total is 0, the row is hidden. If both counts are positive, for
                            // example 3 unread of 7, the row shows "3 未接门铃呼叫" in orange-red;
                            // otherwise it shows the plain title in gray.
                            int unReadNum = record.getInteger("unReadNum");
                            int total = record.getInteger("total");
                            if (total > 0) {
                                doorbellRecordLL.setVisibility(View.VISIBLE);

                                String str;
                                if (unReadNum > 0) {
                                    str = unReadNum + " 未接门铃呼叫";
                                    if (doorbellRecordTV != null) {
                                        doorbellRecordTV.setTextColor(Color.parseColor("#FFFF5A28"));
                                    }
                                } else {
                                    if (doorbellRecordTV != null) {
                                        doorbellRecordTV.setTextColor(getResources().getColor(R.color.gray3));
                                    }
                                    str = "门铃呼叫记录";
                                }
                                if (doorbellRecordTV != null) {
                                    doorbellRecordTV.setText(str + "");
                                }
                            } else {
                                doorbellRecordLL.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure only the label text is reset, while visibility and colour
                        // keep their previous values.
                        L.i("error:" + e.getMessage());
                        if (doorbellRecordTV != null) {
                            doorbellRecordTV.setText("门铃呼叫记录");
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Works only while a player exists and is playing. It saves a JPEG named by the current
     * millisecond time under DCIM, and capturePicture returning 0 counts as success.
     */
    private void screenShot() {
        if (player != null && isPlaying) {
            String imagePath = android.os.Environment.getExternalStorageDirectory()
                    .getAbsolutePath()
                    + "/"
                    + android.os.Environment.DIRECTORY_DCIM
                    + "/" + new Date().getTime() + ".jpg";
            L.i("path==" + imagePath);
            boolean isSucc = player.capturePicture(imagePath) == 0 ? true : false;
            if (isSucc) {
                L.t(this, "截图已保存到系统相册");
                // Disables whichever control matches the layout for one second, so repeated taps
                // cannot start overlapping captures.
                buttonSleep(orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ? screenshotLL : cameraIV, 1);
            } else {
                L.t(this, "截图失败");
            }
        } else {
            L.t(this, "未检测到视频画面");
        }
    }

    /**
     * Disables the view and re-enables it after second * 1000 ms on the main looper; for example,
     * 1 gives 1000 ms. A null view is ignored because some controls exist in only one layout.
     */
    private void buttonSleep(View view, int second) {
        if (view != null) {
            view.setEnabled(false);
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(() -> {
                view.setEnabled(true);
            }, second * 1000);
        }
    }

    /**
     * Gives portrait buttons press feedback: the icon shrinks to 35dp on down and returns to 44dp
     * on up. Returning true consumes the event so no click fires as well.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            return false;
        }

        int action = event.getAction();
        ImageView iv = null;
        int index = 0;
        if (v.getId() == R.id.screenshotLL) {
            iv = cameraIV;
            index = 0;
        } else if (v.getId() == R.id.recordLL) {
            iv = recordIV;
            index = 1;
        } else if (v.getId() == R.id.micLL) {
            iv = micIV1;
            index = 2;
        } else if (v.getId() == R.id.settingsLL) {
            iv = settingIV;
            index = 3;
        }
        // Any view other than the four containers is left to normal handling.
        if (iv == null) {
            return false;
        }

        int startDimen = DensityUtil.dip2px(this, 35);
        int endDimen = DensityUtil.dip2px(this, 44);
        // The icons sit inside FrameLayouts, so their layout params are cast to that type.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) iv.getLayoutParams();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lp.width = startDimen;
                lp.height = startDimen;
                iv.setLayoutParams(lp);
                xBeginArray[index] = event.getX();
                yBeginArray[index] = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                lp.width = endDimen;
                lp.height = endDimen;
                iv.setLayoutParams(lp);

                xEndArray[index] = event.getX();
                yEndArray[index] = event.getY();
                // A tap is a release within 10 px in a straight line of the press point. For
                // example, down at (10,10) and up at (16,18) gives sqrt(36 + 64) = 10, which is
                // not less than 10, so nothing runs.
                if (Math.sqrt(Math.pow(xEndArray[index] - xBeginArray[index], 2) + Math.pow(yEndArray[index] - yBeginArray[index], 2)) < 10) {
                    switch (index) {
                        case 0:
                            screenShot();
                            break;
                        case 1:
                            startOrStopRecording();
                            break;
                        case 2:
                            // The icon follows isTalking after the call, and talk leaves the flag
                            // unchanged when there is no player.
                            talk(!isTalking);
                            if (isTalking) {
                                micIV1.setImageResource(R.mipmap.mic_on);
                            } else {
                                micIV1.setImageResource(R.mipmap.mic_1);
                            }
                            break;
                        case 3:
                            Intent intent = new Intent(this, YingshiCateyeSettingsActivity.class);
                            intent.putExtra("cateyeBean", cateyeBean);
                            // Request code 1 matches the check in onActivityResult.
                            startActivityForResult(intent, 1);
                            break;
                    }
                }
                // Clearing the slot means each gesture starts from fresh coordinates.
                xBeginArray[index] = 0;
                yBeginArray[index] = 0;
                xEndArray[index] = 0;
                yEndArray[index] = 0;
                break;
        }
        return true;
    }

    /**
     * Both are replaced on every initView call, so the runnable always targets the latest
     * instance's recordTV.
     */
    private static Handler recordingTimeHandler;
    private static Runnable recordingRunnable;
    /**
     * Seconds since recording started, advanced by recordingRunnable and zeroed on start and stop.
     */
    private volatile int recordingSeconds;

    /**
     * Toggles local recording, flipping isRecording only when the player reports success. Starting
     * shows "00:00" and schedules the first tick after one second. Stopping removes every pending
     * tick and hides the timer.
     */
    private void startOrStopRecording() {
        if (player != null && isPlaying) {
            if (!isRecording) {
                String recordFilePath = android.os.Environment.getExternalStorageDirectory()
                        .getAbsolutePath()
                        + "/"
                        + android.os.Environment.DIRECTORY_DCIM
                        + "/"
                        + System.currentTimeMillis()
                        + ".mp4";
                boolean isSucc = player.startLocalRecordWithFile(recordFilePath);
                if (isSucc) {
                    isRecording = !isRecording;
                    recordTV.setText("00:00");
                    recordTV.setVisibility(View.VISIBLE);
                    recordingSeconds = 0;
                    recordingTimeHandler.postDelayed(recordingRunnable, 1000);
                    buttonSleep(orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ? recordLL : recordIV, 1);
                } else {
                    L.t(this, "开启录像失败");
                }
            } else {
                boolean isSucc = player.stopLocalRecord();
                if (isSucc) {
                    isRecording = !isRecording;
                    recordTV.setVisibility(View.INVISIBLE);
                    recordingSeconds = 0;
                    recordingTimeHandler.removeCallbacksAndMessages(null);
                    buttonSleep(orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ? recordLL : recordIV, 1);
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
     * Starting talk also opens the speaker, but stopping talk leaves the speaker as it is. Without
     * a player, neither the SDK nor isTalking is touched.
     */
    private void talk(boolean isAllow) {
        if (player != null) {
            if (isAllow) {
                player.startVoiceTalk();
                micIV.setVisibility(View.VISIBLE);
                changeSpeaker(true);
            } else {
                player.stopVoiceTalk();
                micIV.setVisibility(View.INVISIBLE);
            }
            isTalking = isAllow;
        }
    }

    /**
     * isSouncOpen changes only when a player exists, so the toggle in onClick always flips the
     * real state.
     */
    private void changeSpeaker(boolean isAllow) {
        if (player != null) {
            if (isAllow) {
                player.openSound();
                speakerIV.setImageResource(R.mipmap.sound);
            } else {
                player.closeSound();
                speakerIV.setImageResource(R.mipmap.sound_off);
            }
            isSouncOpen = isAllow;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            String name = data.getStringExtra("nickName");
            if (!TextUtils.isEmpty(name)) {
                titleTV.setText(name);
                cateyeBean.setNick(name);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // In portrait, back leaves the screen: it stops any recording, stops and releases the
        // player, and resets the statics so the next entry runs initData again and creates a fresh
        // player.
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            super.onBackPressed();
            if (isRecording) {
                startOrStopRecording();
            }

            if (player != null) {
                player.stopRealPlay();
                player.release();
                player = null;
            }

            // With isFirstIn still false, the saved flags reset on the next two lines make the
            // next play success apply speaker on and talk off, the same as the first-entry
            // defaults.
            isInit = false;
            isSouncOpen = true;
            isSouncOpenFlagBefore = true;
            isTalking = false;
            isTalkingFlagBefoe = false;

            compositeDisposable = null;

            isPlaying = false;

            httpServiceApi=null;
            videoSV=null;
            loadingIV=null;
            // Each holder unbinds at most once because unbindView clears its unbinder.
            if(pVH!=null){
                pVH.unbindView();
            }

            if(lVH!=null){
                lVH.unbindView();
            }
        } else {
            // In landscape, back does not leave; it stops any recording and requests portrait
            // instead.
            if (isRecording) {
                startOrStopRecording();
            }

            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

    }

    /**
     * Routes clicks by view id, and the same ids cover icons in both layouts.
     */
    @Override
    public void onClick(View v) {
        int id=v.getId();
        if(id==R.id.cameraIV){
            screenShot();
        }else if(id==R.id.recordIV){
            startOrStopRecording();
        }else if(id==R.id.micIV1){
            talk(!isTalking);
        }else if(id==R.id.backIV){
            onBackPressed();
        }else if(id==R.id.speakerIV){
            changeSpeaker(!isSouncOpen);
        }else if(id==R.id.landscapeIV){
            // Recording is stopped before the orientation change is requested.
            if (isRecording) {
                startOrStopRecording();
            }
            if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }else if(id==R.id.doorbellRecordLL){
            // The device id is passed under the key "iotId" together with the verify code.
            Intent intent = new Intent(this, DoorbellListActivity.class);
            intent.putExtra("iotId", cateyeBean.getDeviceId());
            intent.putExtra("verifyCode", cateyeBean.getVerifyCode());
            startActivity(intent);
        }
    }

    /**
     * ButterKnife fills each annotated field from the view with the matching id under the given
     * root. unbindView releases that binding once.
     */
    class ViewHolderPortrait {

        private Unbinder unbinder;

        @BindView(R.id.recordTV)
        TextView recordTV;

        @BindView(R.id.loadingLL)
        LinearLayout loadingLL;

        @BindView(R.id.loadingIV)
        ImageView loadingIV;
        @BindView(R.id.loadingTV)
        TextView loadingTV;
        @BindView(R.id.titleTV)
        TextView titleTV;
        @BindView(R.id.videoSV)
        SurfaceView videoSV;
        @BindView(R.id.screenshotLL)
        LinearLayout screenshotLL;
        @BindView(R.id.recordLL)
        LinearLayout recordLL;
        @BindView(R.id.micLL)
        LinearLayout micLL;
        @BindView(R.id.settingsLL)
        LinearLayout settingsLL;
        @BindView(R.id.cameraIV)
        ImageView cameraIV;
        @BindView(R.id.recordIV)
        ImageView recordIV;
        @BindView(R.id.micIV)
        ImageView micIV;
        @BindView(R.id.micIV1)
        ImageView micIV1;

        @BindView(R.id.backIV)
        ImageView backIV;
        @BindView(R.id.speakerIV)
        ImageView speakerIV;
        @BindView(R.id.landscapeIV)
        ImageView landscapeIV;

        @BindView(R.id.doorbellRecordLL)
        LinearLayout doorbellRecordLL;
        @BindView(R.id.doorbellRecordTV)
        TextView doorbellRecordTV;

        @BindView(R.id.settingIV)
        ImageView settingIV;


        public ViewHolderPortrait(View view) {
            unbinder = ButterKnife.bind(this, view);
        }

        public void unbindView() {
            if (unbinder != null) {
                unbinder.unbind();
                unbinder = null;
            }
        }
    }

    /**
     * Binds the landscape subset: it has no title, press containers, doorbell row or setting icon,
     * and adds backTV, bottomLL and rightLL.
     */
    class  ViewHolderLandScape {

        private Unbinder unbinder;

        @BindView(R.id.recordTV)
        TextView recordTV;
        @BindView(R.id.loadingLL)
        LinearLayout loadingLL;
        @BindView(R.id.loadingIV)
        ImageView loadingIV;
        @BindView(R.id.loadingTV)
        TextView loadingTV;

        @BindView(R.id.videoSV)
        SurfaceView videoSV;

        @BindView(R.id.cameraIV)
        ImageView cameraIV;
        @BindView(R.id.recordIV)
        ImageView recordIV;
        @BindView(R.id.micIV)
        ImageView micIV;
        @BindView(R.id.micIV1)
        ImageView micIV1;
        @BindView(R.id.speakerIV)
        ImageView speakerIV;

        @BindView(R.id.backTV)
        TextView backTV;
        @BindView(R.id.backIV)
        ImageView backIV;
        @BindView(R.id.landscapeIV)
        ImageView landscapeIV;

        @BindView(R.id.bottomLL)
        LinearLayout bottomLL;

        @BindView(R.id.rightLL)
        LinearLayout rightLL;


        public ViewHolderLandScape(View view) {
            unbinder = ButterKnife.bind(this, view);
        }

        public void unbindView() {
            if (unbinder != null) {
                unbinder.unbind();
                unbinder = null;
            }
        }


    }

}
