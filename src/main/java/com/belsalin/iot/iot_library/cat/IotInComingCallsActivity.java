/*
 * Shows an incoming doorbell call and waits for the user to answer, hang up or open a lock.
 * onCreate registers a screen-off receiver that hangs up, shows a loading dialog with an 8 s
 * timeout, reads the call ids from the intent, starts a looping ring tone, requests the device
 * list and starts a 30 s no-answer timer. The device list returns through EventBus as CatBus, is
 * forwarded to mHandler as message 0, cancels the 8 s timer and fills the caller label and name.
 * Both timers also post to mHandler, as 1 (timeout toast) and 2 (finish). Answer buttons open
 * IotVideoCallActivity, and onDestroy stops the sound, unregisters from EventBus and cancels both
 * timers.
 */
package com.belsalin.iot.iot_library.cat;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.cat.activity.BaseYxActivity;
import com.belsalin.iot.iot_library.cat.bean.bus.CatBus;
import com.peldelia.bean.EventBusModel.CloseVideo;
import com.peldelia.bean.EventBusModel.DoorRingImgReceviecd;
import com.peldelia.bean.DoorModel;
import com.peldelia.bean.eques.PeepHoleListResponse;
import com.belsalin.iot.iot_library.cat.utils.FileUtils;
import com.belsalin.iot.iot_library.cat.utils.ListUtils;
import com.belsalin.iot.iot_library.cat.view.LoadingDialog;
import com.belsalin.iot.iot_library.entity.Device;
import com.belsalin.iot.iot_library.fragment.HouseFragment;
import com.belsalin.iot.iot_library.util.DeviceUtil;
import com.belsalin.iot.iot_library.util.HomeLinkSDKInit;
import com.belsalin.iot.iot_library.util.IotICVSSUserModule;
import com.belsalin.iot.iot_library.util.JiaBaoUtils;
import com.belsalin.iot.iot_library.util.L;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.eques.icvss.api.ICVSSUserInstance;
import com.eques.icvss.utils.ELog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * InComingCalls界面（来电等待应答界面）
 *
 */
public class IotInComingCallsActivity extends BaseYxActivity {

    /**
     * Log tag used for every ELog call here.
     */
    public static final String TAG = "InComingCallsActivity";


    //-------- EventBus --------------------------------

    public static final String EVENTBUS_ACTION_INCOMINGCALL_PREVIEWPIC = "eventBusActionInComingCallPreviewPic";

    //门口机图片的本地存储文件路径
    public final String PREVIEWPIC_LOCALPATH = "com.equessdk.app/InComingCalls/incoming_call_preview.jpg";

    //SDK--------------
    private ICVSSUserInstance icvss;

    private DoorModel doorModel;
    /**
     * 来电ID
     */
    private String incomingSid;
    /**
     * 来电门口机ID
     */
    private String incomingBid;
    /**
     * 来电设备ID
     */
    private String incomingUid;
    /**
     * Shown from initUI until the device list arrives or the 8 s timer fires.
     */
    private LoadingDialog dialog;

    private ScreenReceiver receiver;

    /**
     * Set from the bdylist entry whose bid matches incomingBid; stays null if none matches, and is
     * sent as the "name" extra for video answering.
     */
    private String name;
    /**
     * 门口机抓拍图片
     */
    private ImageView ivInComingCallPreviewPicture;
    /**
     * 来电铃声播放
     */
    private SoundPool soundPool;
    /**
     * 来电铃声streamId
     */
    private int streamId;
    private TextView tv_from;
    //局部门口机列表
    List<PeepHoleListResponse.bdylistBean> bdylist;

    /**
     * 来电界面应答超时
     */
    private Timer mTimer;

    /**
     * 屏幕熄灭事件，灭屏时挂断来电
     */
    class ScreenReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {//如果是灭屏事件
                // Closes the call when a sid is known and always finishes the screen.
                hangup();
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iot_incoming_calls);
        //注册灭屏接收器
        receiver = new ScreenReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(receiver, filter);


        // initData must run before the next call, since it assigns icvss used by
        // equesGetDeviceList. initUI has already started the 8 s timer by then.
        initUI();
        initData();

        //获取设备列表，用于显示来电门口机名称
        icvss.equesGetDeviceList();

        // Finishes the screen after 30 s with no button pressed; every onMyClick cancels it.
        addRingTimer();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAsync(DoorRingImgReceviecd busEntiy) {
        if (busEntiy == null) {
            ELog.e(TAG, "InComingCallsActivityLog, onEventMainThread busEntiy == null!!!!");
            return;
        }
        if (EVENTBUS_ACTION_INCOMINGCALL_PREVIEWPIC.equals(busEntiy.getAction())) {
            String InComingCallPicFid = busEntiy.getInComingCallPicFid();
            String result = icvss.equesGetRingPictureUrl(InComingCallPicFid, incomingBid).toString();

            RequestOptions options = new RequestOptions().centerCrop();
            Glide.with(this).load(result).apply(options).into(ivInComingCallPreviewPicture);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeVideo(CloseVideo closeVideo) {
        // Only a close event for this exact uid and sid ends the screen; events for other calls
        // are ignored.
        if (incomingUid.equals(closeVideo.getUid()) && incomingSid.equals(closeVideo.getSid())) {
            finish();
        }
    }


    /**
     * 界面元素控件初始化
     *
     */
    private void initUI() {
        // Loading dialog with fixed text; touches outside do not dismiss it.
        dialog = new LoadingDialog(this, R.layout.view_tips_loading, "开门中");
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        addTimer();
        ivInComingCallPreviewPicture = findViewById(R.id.iv_inComingCallPreviewPicture);
        tv_from = findViewById(R.id.tv_from);
    }

    private void initData() {
        // 实例化ICVSS
        icvss = IotICVSSUserModule.getInstance(null).getIcvss();
        // 注册EventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        FileUtils.getRootFilePath();

        //获取来电信息（收到跳转）
        Intent intent = getIntent();
        incomingSid = intent.getStringExtra("inComingSid");
        incomingBid = intent.getStringExtra("inComingBid");
        incomingUid = intent.getStringExtra("inComingUid");

        // Up to 3 simultaneous streams on the music stream.
        soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 100);
        final int loadId = soundPool.load(this, R.raw.incoming_call, 1);
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                // A loop value of -1 repeats the ring until stop is called; both volumes are 1 and
                // the rate is normal.
                streamId = soundPool.play(loadId, 1, 1, 0, -1, 1);
            }
        });

    }

    /**
     * 控件单击事件
     */
    public void onMyClick(View view) {
        // Every button stops the ring and the 30 s timer first, including the lock button, which
        // keeps this screen open with no auto-finish afterwards.
        removeRingTimer();
        soundPool.stop(streamId);
        Intent intent = null;

        int id = view.getId();
        if (id == R.id.btn_hangUpInComingCall) {//挂断来电
            hangup();
        } else if (id == R.id.btn_VideoAnswering) {//视频通话应答
            // Video answering needs the device list, since the name passed on comes from it.
            if (!ListUtils.isListNotEmpty(bdylist)) {
                showToast(R.string.toast_not_get_peephole_list);
                return;
            }
            intent = new Intent(IotInComingCallsActivity.this, IotVideoCallActivity.class);
            intent.putExtra("uid", incomingUid);
            //callHasVideo为true表示视频接听
            intent.putExtra("callHasVideo", true);
            intent.putExtra("name", name);
            // finish only schedules the close, so the startActivity call below still runs from
            // this activity.
            finish();

        } else if (id == R.id.btn_VoiceAnswering) {//音频通话应答
            // Voice answering skips the device-list check and sends no name.
            intent = new Intent(IotInComingCallsActivity.this, IotVideoCallActivity.class);
            intent.putExtra("uid", incomingUid);
            //callHasVideo为false表示语音接听
            intent.putExtra("callHasVideo", false);
            finish();

        } else if (id == R.id.btn_doorlock) {
            //判断现在是否进入布防
            SharedPreferences prefs = HomeLinkSDKInit.getmAppContext().getSharedPreferences("security_mode_state", Context.MODE_PRIVATE);
            // A missing value reads as 1001; only a stored 1002 starts the lock flow, and any
            // other value makes the button do nothing.
            int security_mode_state = prefs.getInt("security_mode_state", 1001);
            if (security_mode_state == 1002) {
                openDoorByPassword();
            }
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * 挂断来电
     *
     */
    private void hangup() {
        // A null sid is only logged and no close request is sent, but the screen still finishes.
        if (incomingSid == null) {
            ELog.e(TAG, "InComingCallsActivityLogs, incomingSid == null !!!!!");
        } else {
            ELog.i(TAG, "InComingCallsActivityLogs, equesCloseCall(incomingSid) start----->", incomingSid);
            icvss.equesCloseCall(incomingSid);
        }
        finish();
    }

    private void openDoorByPassword() {
        // noLock and oneLock touch the UI through runOnUiThread, so they may be called off the
        // main thread; with several locks, the lock list activity is started instead.
        DeviceUtil.openBaiweiDoor(new DeviceUtil.LockHandler() {
            @Override
            public void noLock() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        L.t(IotInComingCallsActivity.this, "未发现门锁");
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
                Intent intent = new Intent(IotInComingCallsActivity.this, IotBaiweiDoorLockListActivity.class);
                intent.putParcelableArrayListExtra("devices", devices);
                startActivity(intent);
            }
        });

    }

    /**
     * 弹出对话框，输入开门密码
     *
     * @param device Device
     */
    private void showPwdDialog(final Device device) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("开锁");

        final EditText et = new EditText(this);
        et.setHint(R.string.enter_pwd);
        et.setInputType(InputType.TYPE_CLASS_NUMBER);
        et.setTransformationMethod(PasswordTransformationMethod.getInstance());
        builder.setView(et);

        builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, int which) {
                String pwd = et.getText().toString();
                // Accepts 6 to 10 characters inclusive, digits from the number keyboard: "12345"
                // gets the too-short toast, "123456" passes. The length-0 check already covers "".
                if (pwd.length() == 0 || pwd.equals("")) {
                    showToast(R.string.pwd_no_empty);
                    // Passing false keeps the dialog on screen after this button click so the user
                    // can retry.
                    canCloseDialog(dialog, false);
                } else if (pwd.length() < 6) {
                    showToast(R.string.toast_pwd_length_cannot_less_than_6);
                    canCloseDialog(dialog, false);
                } else if (pwd.length() > 10) {
                    showToast(R.string.toast_pwd_length_cannot_over_than_10);
                    canCloseDialog(dialog, false);
                } else {
                    canCloseDialog(dialog, true);
                    builder.create().dismiss();
                    // Sends {"OpenPasswd": pwd} to the device's APPOpenDoorlock call. A result
                    // code of 200 shows success, any other code shows failure, and a missing code
                    // is only printed.
                    com.alibaba.fastjson.JSONObject value = new com.alibaba.fastjson.JSONObject();
                    value.put("OpenPasswd", pwd);
                    DeviceUtil.invokeMethod(JiaBaoUtils.getAppInstance(), device.getIotId(), "APPOpenDoorlock", value,
                            new DeviceUtil.DeviceInvokeHandler() {
                                @Override
                                public void onResult(JSONObject data) {
                                    L.i("invoke result==" + data);
                                    try {
                                        if (200 == data.getInt("code")) {
                                            L.t(IotInComingCallsActivity.this, "已执行开锁操作");
                                        } else {
                                            L.t(IotInComingCallsActivity.this, "执行开锁操作失败");
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                }
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                canCloseDialog(dialogInterface, true);
                builder.create().dismiss();
            }
        });
        // Back key cannot close the dialog; only the two buttons can.
        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * 设置对话框是否可以关闭
     *
     */
    private void canCloseDialog(DialogInterface dialogInterface, boolean canCloseDialog) {
        // Writes the private mShowing flag declared on the dialog class's superclass. Dialog
        // dismiss skips its work when mShowing is false, so false here keeps the dialog visible
        // after a button click and true restores normal closing. If reflection fails, the
        // exception is printed and the dialog closes as usual.
        Field field;
        try {
            field = dialogInterface.getClass().getSuperclass()
                    .getDeclaredField("mShowing");
            field.setAccessible(true);
            //   通过修改mShowing控制点击按钮后对话框是否关闭
            field.set(dialogInterface, canCloseDialog);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Created on the main thread, so every message is handled there. 0 carries a device-list
     * JSONObject, 1 is the 8 s timeout and 2 is the 30 s no-answer timeout.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    JSONObject jo = (JSONObject) msg.obj;

                    String method = jo.optString("method");
                    // Other methods fall through to the break and are ignored.
                    if ("bdylist".equals(method)) {
                        removeTimer();
                        dialog.dismiss();
                        List<PeepHoleListResponse.bdylistBean> bdylistCopy = new ArrayList<>();
                        bdylistCopy.clear();
                        PeepHoleListResponse peepHoleListResponse = JSON.parseObject(jo.toString(), PeepHoleListResponse.class);
                        bdylist = peepHoleListResponse.getBdylist();
                        if (ListUtils.isListNotEmpty(bdylist)) {
                            for (PeepHoleListResponse.bdylistBean bdylistBean : bdylist) {
                                if (incomingBid.equals(bdylistBean.getBid())) {
                                    // Label reads "[nick]\n门铃来电..." or uses the unnamed string
                                    // when the nick is empty; break stops at the first matching
                                    // bid.
                                    tv_from.setText(TextUtils.isEmpty(bdylistBean.getNick()) ? "[" + getString(R.string.unnamed) + "]\n门铃来电..." : "[" + bdylistBean.getNick() + "]\n门铃来电...");
                                    name = bdylistBean.getName();
                                    break;
                                }
                            }
                        }
                    }
                    break;
                case 1:
                    // The list can still arrive after this timeout and is then handled as usual.
                    dialog.dismiss();
                    showToast(R.string.toast_response_overtime);
                    break;
                case 2:
                    finish();
                    break;
            }
        }
    };

    /**
     * 接收设备列表消息，交给Handler处理
     *
     * @param busEntiy CatBus
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getLists(CatBus busEntiy) {
        // Forwards the payload as message 0; it must be a JSONObject or the cast in handleMessage
        // throws.
        Message message = new Message();
        message.obj = busEntiy.getMsg();
        message.what = 0;
        mHandler.sendMessage(message);
    }

    /**
     * 添加应答超时任务（8s）
     *
     */
    private void addTimer() {
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's own thread, so it posts to mHandler instead of
                // touching views.
                Message message = new Message();
                message.what = 1;
                mHandler.sendMessage(message);
            }
        }, 8000);
    }

    /**
     * 删除应答超时任务
     *
     */
    private void removeTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    private Timer mRingTimer;

    /**
     * 添加无人应答超时任务（30s）
     *
     */
    private void addRingTimer() {
        mRingTimer = new Timer();
        mRingTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Message 2 only finishes the screen; no equesCloseCall is sent for the unanswered
                // call.
                Message message = new Message();
                message.what = 2;
                mHandler.sendMessage(message);
            }
        }, 30000);
    }

    /**
     * 删除无人应答超时任务
     *
     */
    private void removeRingTimer() {
        if (mRingTimer != null) {
            mRingTimer.cancel();
            mRingTimer = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Timers are cancelled before queued messages are removed, so no pending timeout remains
        // to post after the handler is cleared.
        soundPool.stop(streamId);
        soundPool.release();
        EventBus.getDefault().unregister(this);
        removeTimer();
        removeRingTimer();
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
        // Clears the static HouseFragment flag once this screen is gone.
        HouseFragment.isCateyeCallOn = false;
    }
}
