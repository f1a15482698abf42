/*
 * Runs a peephole video call screen. It reads the device identity from the launching intent, shows
 * a loading dialog, and opens a call through the inherited icvss object once the SurfaceView's
 * surface exists and recording audio is allowed. EventBus events reach mHandler as message 0. A
 * "videoplay_status_playing" event marks playback, dismisses the dialog and cancels the 30-second
 * call timer; if that timer fires first, its message 10 closes the screen. Public methods handle
 * hangup, mute, push-to-talk, snapshots and a password door unlock, all sharing callId, surface,
 * uid and audioManager.
 */
package com.belsalin.iot.iot_library.cat;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.cat.activity.BaseYxActivity;
import com.belsalin.iot.iot_library.cat.bean.bus.CatBus;
import com.peldelia.bean.EventBusModel.CloseVideo;
import com.peldelia.bean.eques.PeepHoleBean;
import com.peldelia.bean.eques.PeepHoleListResponse;
import com.belsalin.iot.iot_library.cat.utils.ListUtils;
import com.belsalin.iot.iot_library.cat.view.LoadingDialog;
import com.belsalin.iot.iot_library.entity.Device;
import com.belsalin.iot.iot_library.util.DeviceUtil;
import com.belsalin.iot.iot_library.util.HomeLinkSDKInit;
import com.belsalin.iot.iot_library.util.JiaBaoUtils;
import com.belsalin.iot.iot_library.util.L;
import com.eques.icvss.utils.ELog;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述: 猫眼界面
 */
public class IotVideoCallActivity extends BaseYxActivity {


    /**
     * Taken from surfaceView's holder in surfaceCreated. openCall refuses to start while it is
     * null, and handleObjs releases it.
     */
    private Surface surface;
    /**
     * Sleeps one second and then reopens the capture gate. capture builds and starts a new one
     * only when the previous thread has ended.
     */
    private Thread captureThread;
    private Timer mTimer;
    /**
     * Id returned by equesOpenCall. It is null until a call opens, or when openCall rejects its
     * arguments, and the mute, speaker and close paths check it before use.
     */
    private String callId;
    /**
     * Set when the device reports playback and cleared in onPause. closeVideo uses it to choose
     * between leaving the screen and retrying the call.
     */
    private boolean isPlaying;

    /**
     * Gate that lets at most one snapshot through per second. capture clears it and the capture
     * runnable sets it back.
     */
    private boolean allowedCapture = true;

    /**
     * Built during construction, so it runs on the main thread. Message 0 carries device events
     * from getLists, 1 shows a timeout toast, and 10 comes from the call timer and leaves the
     * screen.
     */
    public Handler mHandler = new Handler() {

        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                //猫眼事件回调
                case 0:
                    JSONObject obj = (JSONObject) msg.obj;
                    // The "method" key selects the event. Events with any other name fall through
                    // to break with no effect.
                    String method = obj.optString("method");
                    // The first video has arrived, so the loading dialog is dismissed and the call
                    // timer is cancelled; otherwise message 10 would still close the screen 30
                    // seconds after start.
                    if ("videoplay_status_playing".equals(method)) {
                        isPlaying = true;
                        boolean jbCompat = isJBCompat;
                        if (dialog != null) {
                            if (dialog.isShowing())
                                dialog.dismiss();
                        }
                        removeCallTimer();
                    } else if ("bdylist".equals(method)) {
                        List<PeepHoleListResponse.OnlinesBean> onlines = new ArrayList<>();
                        onlines.clear();
                        PeepHoleListResponse peepHoleListResponse = JSON.parseObject(obj.toString(), PeepHoleListResponse.class);

                        List<PeepHoleListResponse.OnlinesBean> peepHoleListResponseOnlines = peepHoleListResponse.getOnlines();
                        if(ListUtils.isListNotEmpty(peepHoleListResponseOnlines)){
                            Iterator<PeepHoleListResponse.OnlinesBean> iterator = peepHoleListResponseOnlines.iterator();
                            while (iterator.hasNext()) {
                                PeepHoleListResponse.OnlinesBean onlinesBean = iterator.next();
                                String nid = onlinesBean.getNid();
                                // The match ignores case. The first matching entry wins, and
                                // return skips the remaining entries as well as the break.
                                if (nid.equalsIgnoreCase(peepHoleSn)) {
                                    uid = onlinesBean.getBid();
                                    // The call needs the microphone, so it starts only after
                                    // RECORD_AUDIO is granted. A denial or an error leaves the
                                    // screen waiting until the call timer closes it.
                                    rxPermissions
                                            .request(Manifest.permission.RECORD_AUDIO)
                                            .subscribe(new Consumer<Boolean>() {
                                                @Override
                                                public void accept(Boolean aBoolean) throws Exception {
                                                    if (aBoolean) {
                                                        goAhead(1);
                                                    }
                                                }
                                            }, new Consumer<Throwable>() {
                                                @Override
                                                public void accept(Throwable throwable) throws Exception {
                                                }
                                            });
                                    return;
                                }
                            }
                        }else {
                            // A null or empty online list shows the offline toast and closes the
                            // screen at once.
                            showToast(R.string.toast_device_offline);
                            onBackPressed();
                        }
                    }
                    break;
                // Timeout: only the dialog is dismissed, and the screen stays open.
                case 1:
                    if (dialog != null) {
                        if (dialog.isShowing())
                            dialog.dismiss();
                    }
                    showToast("响应超时!");
                    break;
                // Sent by the call timer 30 seconds after init, unless removeCallTimer ran first.
                case 10:
                    onBackPressed();
                    break;
                case 1000:
                    final int callReqCode = msg.arg1;
                    ArrayMap<String, Object> map = (ArrayMap<String, Object>) msg.obj;
                    break;
            }
        }
    };
    /**
     * Mute state. It is flipped only by mute() and applied by setAudioMute.
     */
    private boolean isMuteFlag;
    private boolean hasVideo;
    /**
     * Last music-stream volume read. It is written back after each speaker switch and when
     * unmuting, so switching output keeps the level.
     */
    private int currVolume;
    private AudioManager audioManager;
    private Timer mCallTimer;
    private String uid;
    /**
     * Device serial: the bean's name when a bean extra is present, otherwise the "name" extra. It
     * is used to match the device list and to name the snapshot folder.
     */
    private String peepHoleSn;
    private RxPermissions rxPermissions;
    private boolean isJBCompat;
    private PeepHoleBean bean;
    private String name;
    /**
     * When true, surfaceCreated calls directly or starts a login, instead of asking for the
     * microphone permission first.
     */
    private boolean fromPush;
    /**
     * Holds raw pixel sizes from DisplayMetrics, set in setVideoSize.
     */
    private int screenWidthDip;
    private int screenHeightDip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.iot_videocall_capture_activity);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // Guarded because EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        rxPermissions = new RxPermissions(this);
        // The two flags are distinct bits, so adding them equals OR-ing them: the screen shows
        // over the lock screen and the display stays on.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED + WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        bean = (PeepHoleBean) getIntent().getSerializableExtra("bean");
        name = getIntent().getStringExtra("name");
        // Created but not started. capture replaces it with a fresh thread when this one is not
        // alive.
        captureThread = new Thread(getCaptureRunnable());

        if (bean != null) {
            peepHoleSn = bean.getName();
        } else {
            peepHoleSn = name;
        }
        // audioManager and currVolume must be set before initUI, because setVideoSize calls
        // setAudioMute, which writes currVolume back when not muted.
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        currVolume = getCurrentVolume();
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currVolume, 0);
        uid = getIntent().getStringExtra("uid");
        hasVideo = getIntent().getBooleanExtra("callHasVideo", true);
        fromPush = getIntent().getBooleanExtra("fromPush", false);
        initUI();
        // With a wired headset attached the audio stays on the headset. Otherwise speakerphone is
        // turned on.
        if (!audioManager.isWiredHeadsetOn()) {
            openSpeaker();
        }
        // Starts the 30-second guard: if playback never begins, message 10 closes the screen.
        addCallTimer();

    }


    private void initUI() {
        // Pressing back while the loading dialog shows finishes the whole activity, not only the
        // dialog.
        dialog = new LoadingDialog(this, R.layout.view_tips_loading, "更新设备中....") {
            @Override
            public void onBackPressed() {
                finish();
            }
        };
        dialog.setCanceledOnTouchOutside(false);
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
        btnSoundSwitch.setOnTouchListener(new MyOnTouchListener());
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {


            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // The call can only start from here on, since openCall needs a non-null surface.
                surface = holder.getSurface();
                L.i("init surface==" + surface);
                if (fromPush) {
                    // Push path: a call is placed only when the stored security_mode_state equals
                    // 1002 (1001 when unset). If icvss is not logged in, a login is started
                    // instead and no call is placed here.
                    boolean equesIsLogin = icvss.equesIsLogin();

                    SharedPreferences share = HomeLinkSDKInit.getmAppContext().getSharedPreferences("security_mode_state",
                            Context.MODE_PRIVATE);
                    int securityState = share.getInt("security_mode_state", 1001);
                    if (securityState == 1002) {
                        if (equesIsLogin) {
                            callId = openCall(uid, holder.getSurface());
                        } else {
                            HomeLinkSDKInit.loginCateEye();
                        }
                    }


                } else {
                    // Normal path: after RECORD_AUDIO is granted, goAhead opens the call with the
                    // current uid. That uid may still be empty until a device list reply sets it,
                    // in which case openCall returns null.
                    rxPermissions.request(Manifest.permission.RECORD_AUDIO).subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            if (aBoolean) {
                                goAhead(1);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                        }
                    });
                }

            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
            }
        });

        // Runs synchronously in onCreate, before surfaceCreated can fire, so setAudioMute here
        // sees no callId and only sets the stream and the mute button.
        setVideoSize();

    }

    /**
     * The result replaces callId. It is null when uid is empty or no surface exists yet.
     */
    private void goAhead(int type) {
        if (hasVideo) {
            callId = openCall(uid, surface);
        } else {
            callId = openCall(uid, surface);
        }
    }

    /**
     * A value of 9 selects a 16:9 portrait height and any other value selects 4:3. It starts at 0
     * and nothing in this class assigns it.
     */
    private int devType = 0;
    int height = 480;

    /**
     * Reads the display size in pixels, applies the current mute state, then fixes the surface
     * buffer size for the current orientation.
     */
    private void setVideoSize() {


        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        screenWidthDip = metric.widthPixels; // 屏幕宽度（像素）
        screenHeightDip = metric.heightPixels;
        // A reported width of exactly 1812 px is treated as 1920. Every other width is used as
        // reported.
        if (screenWidthDip == 1812) {
            screenWidthDip = 1920;
        }


        setAudioMute();


        // Landscape uses the full display. Portrait keeps the width and derives the height from
        // the aspect ratio.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            surfaceView.getHolder().setFixedSize(screenWidthDip, screenHeightDip);
        } else {
            getVerticalPixel();
        }
    }

    /**
     * 设置竖屏的视频尺寸
     */
    private void getVerticalPixel() {

        // This local shadows the field of the same name. Example: a width of 1080 gives 1080*3/4 =
        // 810 px, or 1080*9/16 = 607 px with integer division when devType is 9.
        int height;
        if (devType == 9) {
            height = screenWidthDip * 9 / 16;
        } else {
            height = screenWidthDip * 3 / 4;
        }
        surfaceView.getHolder().setFixedSize(screenWidthDip, height);
    }

    public void onViewClicked(View v) {

    }

    /**
     * Applies isMuteFlag to the music stream, the call's audio and the mute button's icon and
     * text.
     */
    private void setAudioMute() {
        if (audioManager != null) {
            audioManager.setStreamMute(AudioManager.STREAM_MUSIC, isMuteFlag);
        }

        // Muted: playback and recording of the call are both turned off, but only when a call
        // exists.
        if (isMuteFlag) {
            if (callId != null) {
                icvss.equesAudioPlayEnable(false, callId);
                icvss.equesAudioRecordEnable(false, callId);
            }
            Drawable drawable = getResources().getDrawable(R.mipmap.button_close_the_microphone);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            btnMute.setCompoundDrawables(null, drawable, null, null);
            btnMute.setText(R.string.mute_mode);
        } else {
            // Unmuted: the saved volume is restored, and callSpeakerSetting(false) returns to
            // listening mode with playback on, recording off and the speaker on.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currVolume, 0);
            callSpeakerSetting(false);
            Drawable drawable = getResources().getDrawable(R.mipmap.button_turn_on_the_microphone);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            btnMute.setCompoundDrawables(null, drawable, null, null);
            btnMute.setText(R.string.release_mode);

        }
    }

    /**
     * Needs a non-empty uid and a surface. Otherwise it logs both and returns null, which leaves
     * callId null for every later check.
     */
    private String openCall(String uid, Surface surface) {
        if (!TextUtils.isEmpty(uid) && surface != null) {
            return icvss.equesOpenCall(uid, surface, false);
        } else {
            L.i("uid=======" + uid + "  surface===" + surface);
        }
        return null;
    }

    /**
     * The call is closed before finish, and the loading dialog is dismissed so it is not left
     * showing. handleObjs then releases the surface, the audio routing and the timers.
     */
    public void hangupCall() {
        hangUpCall();
        if (dialog != null) {
            if (dialog.isShowing())
                dialog.dismiss();
        }
        finish();
        handleObjs();
    }

    /**
     * Snapshot path: at most one per second, with the capture thread reopening the gate. The file
     * is named after the current milliseconds and placed under getCamPath.
     */
    public void capture() {
        if (!allowedCapture) return;
        allowedCapture = false;
        // A started Thread cannot be started again, so a new one is built. If the old one is still
        // sleeping, it alone will reset the gate.
        if (!captureThread.isAlive()) {
            captureThread = new Thread(getCaptureRunnable());
            captureThread.start();
        }
        String path = getCamPath();
        boolean dirs = createDirectory(path);
        if (dirs) {
            String fileName = System.currentTimeMillis() + ".jpg";
            fileName = path + fileName;
            if (devType == 9) {
                height = 360;
            }
            // The success toast with the full file path is shown directly after this request.
            icvss.equesSnapCapture(5, fileName);
            ELog.showToastLong(this, getString(R.string.toast_captrue_success) + fileName);
        } else {
            // Shown when the folder neither exists nor could be created.
            ELog.showToastLong(this, getString(R.string.toast_captrue_failed));
        }
    }

    /**
     * Ignored until a call id exists, so the flag cannot change before a call starts.
     */
    public void mute() {
        if (callId != null) {
            isMuteFlag = !isMuteFlag;
            setAudioMute();
        }
    }

    /**
     * Unlock proceeds only when the stored security_mode_state equals 1002. Otherwise the tap does
     * nothing.
     */
    public void doorLock() {
        SharedPreferences share = HomeLinkSDKInit.getmAppContext().getSharedPreferences("security_mode_state",
                Context.MODE_PRIVATE);
        int securityState = share.getInt("security_mode_state", 1001);
        if (securityState == 1002) {
            openDoorByPassword();
        }
    }

    /**
     * DeviceUtil reports how many locks it found: none shows a toast, one opens the password
     * dialog, and several open the lock list screen. The first two cases post their UI work with
     * runOnUiThread.
     */
    private void openDoorByPassword() {
        DeviceUtil.openBaiweiDoor(new DeviceUtil.LockHandler() {
            @Override
            public void noLock() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        L.t(IotVideoCallActivity.this, "未发现门锁");
                    }
                });
            }

            @Override
            public void oneLock(final Device device) {
                L.i("device===" + device);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showPwdDialog(device);
                    }
                });

            }

            @Override
            public void oneMoreLocks(ArrayList<Device> devices) {
                Intent intent = new Intent(IotVideoCallActivity.this, IotBaiweiDoorLockListActivity.class);
                intent.putParcelableArrayListExtra("devices", devices);
                startActivity(intent);
            }

        });
    }

    /**
     * Asks for a numeric password and sends it as OpenPasswd to the chosen lock's APPOpenDoorlock
     * method.
     */
    private void showPwdDialog(final Device device) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(IotVideoCallActivity.this);
        builder.setTitle("开锁");
        final EditText et = new EditText(this);
        et.setHint(R.string.enter_pwd);
        // Only digits can be typed.
        et.setInputType(InputType.TYPE_CLASS_NUMBER);
        et.setTransformationMethod(PasswordTransformationMethod.getInstance());
        builder.setView(et);
        builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                String pwd = et.getText().toString();
                // The length must be 6 to 10 characters. Empty, shorter or longer input shows a
                // toast and keeps the dialog open through canCloseDialog(dialog, false). Example:
                // "12345" is rejected and "123456" is sent.
                if (pwd.length() != 0 && !pwd.equals("")) {
                    if (pwd.length() < 6) {
                        showToast(R.string.toast_pwd_length_cannot_less_than_6);
                        canCloseDialog(dialog, false);
                    } else if (pwd.length() > 10) {
                        showToast(R.string.toast_pwd_length_cannot_over_than_10);
                        canCloseDialog(dialog, false);
                    } else {
                        // Marks the dialog as closable, so the button click dismisses it.
                        canCloseDialog(dialog, true);
                        AlertDialog alertDialog = builder.create();
                        alertDialog.dismiss();
                        // Payload is {"OpenPasswd": pwd}, with the digits exactly as typed.
                        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
                        jsonObject.put("OpenPasswd", pwd);
                        DeviceUtil.invokeMethod(JiaBaoUtils.getAppInstance(), device.getIotId(), "APPOpenDoorlock", jsonObject, new DeviceUtil.DeviceInvokeHandler() {
                            @Override
                            public void onResult(final JSONObject result) {
                                L.i("invoke result==" + result);
                                try {
                                    // Code 200 is reported as success and any other code as
                                    // failure. A missing "code" key throws JSONException, and only
                                    // the stack trace is printed.
                                    int code = result.getInt("code");
                                    if (200 == code) {
                                        L.t(IotVideoCallActivity.this, "已执行开锁操作");

                                    } else {
                                        L.t(IotVideoCallActivity.this, "执行开锁操作失败");
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                    }
                } else {
                    showToast(R.string.pwd_no_empty);
                    canCloseDialog(dialog, false);
                }
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Sets mShowing back to true; a dialog left in "keep open" state by a rejected
                // password would otherwise not close on cancel.
                canCloseDialog(dialog, true);
                builder.create().dismiss();
            }
        });
        // Back presses and outside taps do not cancel it, so only the two buttons close the
        // dialog.
        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * 通过反射修改 mShowing，控制点击按钮后对话框是否关闭
     */
    private void canCloseDialog(DialogInterface dialog, boolean canClose) {
        // The field is looked up on the direct superclass of the dialog's class. Setting mShowing
        // to false makes the framework's dismiss treat the dialog as already hidden, so it stays
        // on screen; true lets it close. Any reflection failure is printed and ignored.
        Field field = null;
        try {
            field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
            field.setAccessible(true);
            field.set(dialog, canClose);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Releases the surface, unmutes the stream, turns the speaker off and cancels both timers. An
     * exception is printed and skips the steps after the failing one.
     */
    private void handleObjs() {
        try {
            if (surface != null) {
                surfaceView = null;
                surface.release();
            }
            if (audioManager != null) {
                audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
            }
            closeSpeaker();
            removeCallTimer();
            removeTimer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Closes only when callId is non-empty. onPause also closes any non-null id.
     */
    private void hangUpCall() {
        if (!TextUtils.isEmpty(callId)) {
            icvss.equesCloseCall(callId);
        }
    }

    /**
     * Clearing the reference after cancel makes a second call do nothing.
     */
    private void removeTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }


    /**
     * 触摸view说话
     */
    private class MyOnTouchListener implements View.OnTouchListener {

        /**
         * Pressing the button switches to talking and releasing it switches back to listening.
         * Returning true consumes the gesture, so the button keeps receiving the events up to
         * ACTION_UP.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    callSpeakerSetting(false);
                    break;
                case MotionEvent.ACTION_DOWN:
                    callSpeakerSetting(true);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    break;

            }
            return true;
        }
    }

    /**
     * 麦克风设置
     *
     * @param isTalk
     */

    private void callSpeakerSetting(boolean isTalk) {
        // Talking turns recording on and playback off, then switches speakerphone off. Listening
        // does the reverse.
        if (isTalk) {
            btnSoundSwitch.setText(R.string.release_to_stop);
            if (callId != null) {
                icvss.equesAudioRecordEnable(true, callId);
                icvss.equesAudioPlayEnable(false, callId);
            }
            closeSpeaker();

        } else {
            btnSoundSwitch.setText(R.string.hold_to_talk);
            if (callId != null) {
                icvss.equesAudioPlayEnable(true, callId);
                icvss.equesAudioRecordEnable(false, callId);
            }
            openSpeaker();
        }
    }

    /**
     * 获取文件根目录
     *
     * @return
     */
    public String getRootFilePath() {
        // Falls back to the data directory when external storage is not mounted. Both results end
        // with a slash, so callers append names directly.
        if (hasSDCard()) {
            return Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
        } else {
            return Environment.getDataDirectory().getAbsolutePath() + "/";
        }
    }

    public boolean hasSDCard() {
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }

    /**
     * 获取抓拍图片存放路径
     *
     * @return
     */
    public String getCamPath() {
        // Example: with external storage mounted and serial ABC, the path is the external root
        // followed by DingDong/ABC/.
        String camPath = getRootFilePath() + "DingDong/" + peepHoleSn + File.separator;
        return camPath;
    }

    /**
     * 创建文件夹
     *
     * @param dirPath
     * @return
     */
    public boolean createDirectory(String dirPath) {
        // A null path returns false. An existing folder counts as success; otherwise the result of
        // mkdirs decides.
        if (dirPath == null) {
            return false;
        }
        File dirFile = new File(dirPath);
        boolean success = false;
        if (dirFile.exists()) {
            success = true;
        } else {
            success = dirFile.mkdirs();
        }
        return success;
    }

    /**
     * The sleep runs on the capture thread, not the UI thread. An interruption skips the reset and
     * leaves the gate closed.
     */
    private Runnable getCaptureRunnable() {
        return new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                    allowedCapture = true;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * Needs audioManager to be assigned first, which init does just before calling this.
     */
    private int getCurrentVolume() {
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * 打开扬声器
     */
    public void openSpeaker() {
        // Fetches the AudioManager again. The speaker is switched on and the saved volume applied
        // only when speakerphone was off; otherwise nothing changes.
        try {
            audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
            currVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            int isSpeakerPhoneOn = audioManager.isSpeakerphoneOn() ? 1 : 0;
            if (isSpeakerPhoneOn == 0) {
                audioManager.setSpeakerphoneOn(true);
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currVolume, 0);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭扬声器
     */
    public void closeSpeaker() {
        // Mirrors openSpeaker. It acts only when speakerphone is on and keeps the music volume
        // across the switch.
        try {
            if (audioManager != null) {
                int isSpeakerPhoneOn = audioManager.isSpeakerphoneOn() ? 1 : 0;
                if (isSpeakerPhoneOn == 1) {
                    currVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    audioManager.setSpeakerphoneOn(false);
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currVolume, 0);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fires once after 30 000 ms on the Timer's own thread, so it posts message 10 to mHandler
     * instead of touching the UI itself.
     */
    protected void addCallTimer() {
        mCallTimer = new Timer();
        mCallTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                android.os.Message msg = new android.os.Message();
                msg.what = 10;
                mHandler.sendMessage(msg);
            }
        }, 30 * 1000);
    }

    /**
     * The reference is cleared, so repeated calls after the first do nothing.
     */
    public void removeCallTimer() {
        if (mCallTimer != null) {
            mCallTimer.cancel();
            mCallTimer = null;
        }
    }


    @Override
    protected void onPause() {
        // Leaving the foreground closes any open call and clears the playing flag, while callId
        // keeps its last value.
        isPlaying = false;
        if (callId != null) {
            icvss.equesCloseCall(callId);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the subscriber and cancels the call timer, so message 10 cannot be posted
        // after this point.
        EventBus.getDefault().unregister(this);
        removeCallTimer();
    }

    /**
     * Hands the event payload to mHandler as message 0. The handler casts it to an org.json
     * JSONObject.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getLists(CatBus catBus) {
        Message message = new Message();
        message.obj = catBus.getMsg();
        message.what = 0;
        mHandler.sendMessage(message);
    }


    /**
     * Close event: the named session is closed. If playback had started, the screen exits.
     * Otherwise the call is retried once after 2 seconds, provided icvss, a non-empty uid and a
     * valid surface are all present at that time.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeVideo(CloseVideo closeVideo) {
        L.i("AAAAAAAAAAA==");
        if (!TextUtils.isEmpty(closeVideo.getSid())) {
            icvss.equesCloseCall(closeVideo.getSid());
        }
        if (isPlaying) {
            onBackPressed();
        } else {
            L.i("没有播放就收到close");
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    L.i("icvss==" + icvss + "  uid==" + uid + " surface==" + surface);
                    if (icvss != null
                            && !TextUtils.isEmpty(uid)
                            && (surface != null && surface.isValid())) {
                        if (hasVideo) {
                            callId = openCall(uid, surface);
                        } else {
                            callId = openCall(uid, surface);
                        }
                    } else {
                        L.i("XXXXX");
                    }
                }
            }, 2000);

        }
    }

    /**
     * initUI attaches the touch listener to btnSoundSwitch and the surface callback to
     * surfaceView. The mute button's icon and text are changed by setAudioMute.
     */
    Button btnHangupCall;
    Button btnCapture;
    Button btnMute;
    Button btnSoundSwitch;
    Button btnDoorlock;
    LinearLayout relativeVideocall;
    SurfaceView surfaceView;
    LoadingDialog dialog;
}
