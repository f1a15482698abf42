/*
 * Runs the incoming doorbell call screen: it rings, shows the doorbell snapshot, and lets the user
 * reject the call, answer it with voice or video, or unlock a door. onCreate registers for
 * EventBus events, shows a loading dialog, reads the call's sid, bid and uid from the launching
 * intent, starts a looping ring tone, asks the ICVSS instance for the peephole list and arms a
 * 30-second auto-close timer. mHandler is the hub for results and timeouts: a peephole list result
 * fills bdylist and the caller label, timer ticks close the loading dialog or the screen, and
 * device-state maps confirm an unlock. Every button handler stops the ring and the auto-close
 * timer before acting. onDestroy releases the sound, the bus registration, both timers and the
 * handler.
 */
package com.peldelia.activity.eques;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belsalin.community.preference.PreferencesUtils;
import com.belsalin.iot.iot_library.entity.Device;
import com.belsalin.iot.iot_library.util.DeviceUtil;
import com.belsalin.iot.iot_library.util.L;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.eques.icvss.api.ICVSSUserInstance;
import com.eques.icvss.utils.ELog;
import com.renvelor.brc.AppContext;
import com.renvelor.brc.R;
import com.peldelia.activity.BaseActivity;
import com.peldelia.activity.doorlock.BaiweiDoorLockListActivity;
import com.peldelia.activity.doorlock.DoorLockHomeActivity;
import com.peldelia.bean.DeviceModel;
import com.peldelia.bean.DeviceState;
import com.peldelia.bean.DoorModel;
import com.peldelia.bean.EventBusModel.CloseVideo;
import com.peldelia.bean.EventBusModel.DoorRingImgReceviecd;
import com.peldelia.bean.eques.PeepHoleListResponse;
import com.peldelia.service.IControlMgmtService;
import com.peldelia.serviceImpl.ControlMgmtService;
import com.belsalin.iot.iot_library.camera.util.CommonUtils;
import com.peldelia.utils.LoadingDialog;
import com.peldelia.utils.MsgTool;
import com.belsalin.iot.iot_library.cat.utils.FileUtils;
import com.belsalin.iot.iot_library.util.IotICVSSUserModule;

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

public class InComingCallsActivity extends BaseActivity {
    private ImageView ivInComingCallPreviewPicture;
    private String incomingSid;
    private String incomingBid;
    private SoundPool soundPool;
    /**
     * Stream handle returned when the ring sample finishes loading; it stays 0 until then, so stop
     * calls made earlier have no sound to stop.
     */
    private int streamId;
    private LoadingDialog dialog;
    /**
     * Timer for the 8-second unlock response timeout; created by addTimer and cleared by
     * removeTimer.
     */
    private Timer mTimer;
    /**
     * Timer that closes the screen when the call is not handled within 30 seconds.
     */
    private Timer mRingTimer;
    private ICVSSUserInstance icvss;
    /**
     * Peephole list from the last list result; null until that result arrives, and video answering
     * and cat-eye unlocking refuse to proceed while it is null or empty.
     */
    List<PeepHoleListResponse.bdylistBean> bdylist;
    /**
     * Door lock found by openDoor for this doorbell; handler case 1000 compares incoming state
     * updates against its device id.
     */
    private DoorModel doorModel;
    private TextView tv_from;
    /**
     * Internal name of the ringing doorbell, set when the list result matches incomingBid and
     * passed to the video call screen.
     */
    private String name;
    private String incomingUid;
    public static final String TAG = "InComingCallsActivity";
    public final String PREVIEWPIC_LOCALPATH = "com.equessdk.app/InComingCalls/incoming_call_preview.jpg";
    /**
     * Only DoorRingImgReceviecd events carrying this action update the preview picture.
     */
    public static final String EVENTBUS_ACTION_INCOMINGCALL_PREVIEWPIC = "eventBusActionInComingCallPreviewPic";
    private IControlMgmtService mservice = new ControlMgmtService();

    public InComingCallsActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_incoming_calls);
        // Registration comes first so snapshot and close-video events posted while the screen is
        // being built are delivered; onDestroy unregisters.
        EventBus.getDefault().register(this);
        initUI();
        initData();
        // Requests the peephole list; until it arrives bdylist stays empty and the loading dialog
        // shown in initUI stays up.
        icvss.equesGetDeviceList();
        // If no button is pressed within 30 seconds, a what=2 message finishes the screen.
        this.addRingTimer();
    }

    //接收到门铃抓拍的图片
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAsync(DoorRingImgReceviecd busEntiy) {
        // A null event is only logged, and the preview stays unchanged.
        if (busEntiy == null) {
            ELog.e(TAG, "InComingCallsActivityLog, onEventMainThread busEntiy == null!!!!");
        } else if (EVENTBUS_ACTION_INCOMINGCALL_PREVIEWPIC.equals(busEntiy.getAction())) {
            String previewpicfid = busEntiy.getInComingCallPicFid();
            // The ring picture URL is built from the snapshot fid and the bid of the ringing
            // doorbell, then Glide center-crops it into the preview view.
            String picture_url = icvss.equesGetRingPictureUrl(previewpicfid, incomingBid).toString();
            RequestOptions options = new RequestOptions().centerCrop();
            Glide.with(this)
                    .load(picture_url)
                    .apply(options)
                    .into(ivInComingCallPreviewPicture);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeVideo(CloseVideo event) {
        // Both uid and sid must match this call, so close events for other calls are ignored.
        if (incomingUid.equals(event.getUid()) && incomingSid.equals(event.getSid())) {
            finishActivity();
        }
    }

    private void initUI() {
        //开门中
        dialog = new LoadingDialog(this, R.layout.view_tips_loading, "开门中");
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        ivInComingCallPreviewPicture = (ImageView) findViewById(R.id.iv_inComingCallPreviewPicture);
        tv_from = (TextView) findViewById(R.id.tv_from);
    }

    private void initData() {
        icvss = IotICVSSUserModule.getInstance(null).getIcvss();
        FileUtils.getRootFilePath();
        Intent intent = getIntent();
        this.incomingSid = intent.getStringExtra("inComingSid");
        this.incomingBid = intent.getStringExtra("inComingBid");
        this.incomingUid = intent.getStringExtra("inComingUid");
        // Up to 3 simultaneous streams on the music stream; the sample is loaded asynchronously,
        // so playback starts only in the load callback.
        soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 100);
        final int id = soundPool.load(this, R.raw.incoming_call, 1);
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {

            @Override

            public void onLoadComplete(SoundPool soundPool, int sampleId,

                                       int status) {
                // A loop count of -1 repeats the ring until soundPool.stop is called from a button
                // or from onDestroy.
                streamId = soundPool.play(id, 1, 1, 0, -1, 1);
            }
        });
    }

    public void onMyClick(View view) {
        // Every button, including ones that end with a refusal toast, stops the ring and cancels
        // the auto-close timer first, so the screen no longer closes by itself after any tap.
        removeRingTimer();
        soundPool.stop(streamId);
        Intent intent = null;
        switch (view.getId()) {
            //拒接来电
            case R.id.btn_hangUpInComingCall:
                // With no sid there is no call to close on the server, but the screen is finished
                // anyway.
                String sid = this.incomingSid;
                if (sid == null) {
                    ELog.e(TAG, "InComingCallsActivityLogs, incomingSid == null !!!!!");
                } else {
                    ELog.i(TAG, "InComingCallsActivityLogs, equesCloseCall(incomingSid) start----->", sid);
                    this.icvss.equesCloseCall(this.incomingSid);
                }
                finishActivity();
                break;
            //语音接听
            case R.id.btn_VoiceAnswering:
                // The intent is only prepared here; finishActivity runs first and startActivity at
                // the end of this method still launches the call screen.
                intent = new Intent(this, VideoCallActivity.class);
                intent.putExtra("uid", incomingUid);
                intent.putExtra("callHasVideo", false);
                finishActivity();

                break;
            //视频接听
            case R.id.btn_VideoAnswering:
                // Video answering needs the peephole list, since name is filled only from it;
                // without the list a toast is shown and the screen stays open.
                if (CommonUtils.isListNotEmpty(bdylist)) {
                    intent = new Intent(this, VideoCallActivity.class);
                    intent.putExtra("uid", incomingUid);
                    intent.putExtra("callHasVideo", true);
                    intent.putExtra("name", name);
                    finishActivity();
                } else {
                    showToast(R.string.toast_not_get_peephole_list);
                }
                break;
            //开门
            case R.id.btn_doorlock:
                PreferencesUtils utils = new PreferencesUtils(this, "security_mode_state");
                // Mode 1001, also the default when nothing is stored, unlocks through the lock
                // bound to this cat eye; mode 1002 uses the password lock flow; any other value
                // does nothing.
                if (utils.getInt("security_mode_state", 1001) == 1001) {
                    //如果没有得到门铃列表，则提示
                    if (CommonUtils.isListNotEmpty(bdylist)) {
                        openDoor();
                    } else {
                        showToast(R.string.toast_not_get_peephole_list);
                    }

                } else if (utils.getInt("security_mode_state", 1001) == 1002) {
                    openDoorByPassword();
                }


                break;
        }
        if (intent != null)
            startActivity(intent);
    }

    /**
     * 使用密码开门
     */
    private void openDoorByPassword() {
        DeviceUtil.openBaiweiDoor(new DeviceUtil.LockHandler() {
            @Override
            public void noLock() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        L.t(InComingCallsActivity.this, "未发现门锁");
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
                Intent intent = new Intent(InComingCallsActivity.this, BaiweiDoorLockListActivity.class);
                intent.putParcelableArrayListExtra("devices", devices);
                startActivity(intent);
            }
        });
    }

    /**
     * 开门
     */
    private void openDoor() {
        // Cleared so a lock found by an earlier attempt is never reused if this lookup fails.
        doorModel = null;
        String name = null;
        try {
            if (CommonUtils.isListNotEmpty(bdylist)) {
                // The loop has no break, so if several entries share incomingBid, the last one's
                // name is used.
                for (int i = 0; i < bdylist.size(); i++) {
                    if (bdylist.get(i).getBid().equals(incomingBid)) {
                        name = bdylist.get(i).getName();
                    }
                }

            }
            // Finds the first stored device whose bind_cateye column equals the doorbell name; a
            // null name simply finds nothing.
            DeviceModel deviceModel = db.selector(DeviceModel.class).where("bind_cateye", "=", name).findFirst();
            if (deviceModel != null) {
                ArrayMap<Integer, DeviceModel> stateMap = BaseActivity.getStateMap();
                for (int i = 0; i < stateMap.size(); i++) {
                    DeviceModel stateDevice = stateMap.valueAt(i);
                    // Only a DoorModel in the live state map with the same device id counts as the
                    // lock; its state and wake flag drive the branches below.
                    if (deviceModel.getDevice_id() == stateDevice.getDevice_id() && stateDevice instanceof DoorModel) {
                        doorModel = (DoorModel) stateDevice;
                        break;
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Offline locks get a toast. A lock with wake 0 can be driven only if it is model SL302,
        // through the password dialog. An awake lock is sent the command when its state is on or
        // off, and any other state does nothing.
        if (doorModel != null) {
            String state = doorModel.getState();
            if (state.equals("offline")) {
                showToast(R.string.toast_device_offline);
            } else if (doorModel.getWake() == 0) {
                if ("SL302".equals(doorModel.getModel())) {
                    try {
                        sendControlCMD(doorModel);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    showToast(R.string.toast_control_afer_wake);
                }
            } else {
                //控制开门命令
                if (state.equals("off")) {
                    try {
                        sendControlCMD(doorModel);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (state.equals("on")) {
                    try {
                        sendControlCMD(doorModel);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        } else {
            // When no lock is bound to this doorbell, the user is sent to the door lock home
            // screen.
            startActivity(new Intent(this, DoorLockHomeActivity.class));
        }
    }

    private void sendControlCMD(DoorModel model) throws JSONException {
        // SL302 locks need a password, so the command is sent only after the dialog input passes
        // validation.
        if ("SL302".equals(model.getModel())) {
            showPwdDialog(model);
        } else {
            sendControlCMD(model, "");
        }
    }

    private void sendControlCMD(DoorModel model, String password) throws JSONException {
        // The loading dialog stays up until a state update reports the lock as on (handler case
        // 1000) or the 8-second timer posts what=1.
        dialog.show();
        this.addTimer();
        String state = model.getState();
        DeviceState dState = new DeviceState();
        dState.setDeviceId(model.getDevice_id());
        JSONObject dStateJson = new JSONObject();
        // Whether the lock is on or off, the command always requests state on; for any other state
        // the JSON has no state key.
        if (state.equals("on")) {
            dStateJson.put("state", "on");
        } else if (state.equals("off")) {
            dStateJson.put("state", "on");
        }
        if ("SL302".equals(model.getModel())) {
            // The password goes into the same state JSON as key pwd, only for SL302.
            dStateJson.put("pwd", password);
        }
        dState.setDeviceStatus(dStateJson);
        // The command is tagged with a fresh message id; the lock's reply is not read here but
        // shows up through state map updates.
        mservice.cmd_device_control(MsgTool.buildMsgId(), userTel, config.getCurrentSn(), token, dState);
    }

    /**
     * Numeric, masked input; the dialog is not cancelable, so only the two buttons close it.
     */
    private void showPwdDialog(final DoorModel model) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(" ");
        final EditText et = new EditText(this);
        et.setHint(R.string.enter_pwd);
        et.setInputType(InputType.TYPE_CLASS_NUMBER);
        et.setTransformationMethod(PasswordTransformationMethod.getInstance());
        builder.setView(et);
        builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String inputedText = et.getText().toString();
                // Accepted passwords are 6 to 10 characters: "12345" gets the too-short toast,
                // "12345678901" gets the too-long toast, and "123456" is sent. Rejected input
                // keeps the dialog open through canCloseDialog(false).
                if (inputedText.length() == 0 || inputedText.equals("")) {
                    showToast(R.string.pwd_no_empty);
                    canCloseDialog(dialog, false);
                } else if (inputedText.length() < 6) {
                    showToast(R.string.toast_pwd_length_cannot_less_than_6);
                    canCloseDialog(dialog, false);
                } else if (inputedText.length() > 10) {
                    showToast(R.string.toast_pwd_length_cannot_over_than_10);
                    canCloseDialog(dialog, false);
                } else {
                    canCloseDialog(dialog, true);
                    builder.create().dismiss();
                    try {
                        sendControlCMD(model, inputedText);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel restores normal closing, because a rejected attempt earlier may have
                // marked the dialog as not showing.
                canCloseDialog(dialog, true);
                builder.create().dismiss();
            }
        });

        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * Same input rules as the DoorModel dialog, but the unlock goes out as a device method call by
     * IoT id instead of the control service.
     */
    private void showPwdDialog(final Device device) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("开锁");
        final EditText et = new EditText(this);
        et.setHint(R.string.enter_pwd);
        et.setInputType(InputType.TYPE_CLASS_NUMBER);
        et.setTransformationMethod(PasswordTransformationMethod.getInstance());
        builder.setView(et);
        builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String inputedText = et.getText().toString();
                if (inputedText.length() == 0 || inputedText.equals("")) {
                    showToast(R.string.pwd_no_empty);
                    canCloseDialog(dialog, false);
                } else if (inputedText.length() < 6) {
                    showToast(R.string.toast_pwd_length_cannot_less_than_6);
                    canCloseDialog(dialog, false);
                } else if (inputedText.length() > 10) {
                    showToast(R.string.toast_pwd_length_cannot_over_than_10);
                    canCloseDialog(dialog, false);
                } else {
                    canCloseDialog(dialog, true);
                    builder.create().dismiss();
                    com.alibaba.fastjson.JSONObject params = new com.alibaba.fastjson.JSONObject();
                    // The password is sent under key OpenPasswd to the APPOpenDoorlock method of
                    // the chosen device.
                    params.put("OpenPasswd", inputedText);
                    DeviceUtil.invokeMethod(AppContext.getInstance(),
                            device.getIotId(), "APPOpenDoorlock", params, new DeviceUtil.DeviceInvokeHandler() {
                                @Override
                                public void onResult(JSONObject result) {
                                    L.i("invoke result==" + result);
                                    try {
                                        // Code 200 shows the success toast and any other code the
                                        // failure toast; a result without code throws
                                        // JSONException, which is printed, and no toast appears.
                                        int code = result.getInt("code");
                                        if (200 == code) {
                                            L.t(InComingCallsActivity.this, "已执行开锁操作");
                                        } else {
                                            L.t(InComingCallsActivity.this, "执行开锁操作失败");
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
            @Override
            public void onClick(DialogInterface dialog, int which) {
                canCloseDialog(dialog, true);
                builder.create().dismiss();
            }
        });

        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * Sets the mShowing field declared in the dialog's superclass: false makes the button's
     * automatic dismiss treat the dialog as already hidden, so it stays on screen for another try;
     * true lets it close.
     */
    private void canCloseDialog(DialogInterface dialog, boolean canClose) {
        //使用反射，控制是否关闭弹出框
        try {
            Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
            field.setAccessible(true);
            //将mShowing变量设为canClose
            field.set(dialog, canClose);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Message codes: 0 carries a JSON result, 1 is the unlock timeout, 2 is the ring timeout, and
     * 1000 carries a device-state map.
     */
    public Handler mHandler = new Handler() {
        @SuppressWarnings("unchecked")
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    JSONObject result = (JSONObject) msg.obj;
                    String method = result.optString("method");
                    // Only results whose method is bdylist are handled; others fall through to
                    // break.
                    if ("bdylist".equals(method)) {//门铃列表
                        dialog.dismiss();
                        List<PeepHoleListResponse.bdylistBean> list = new ArrayList<>();
                        list.clear();
                        PeepHoleListResponse resp = JSON.parseObject(result.toString(), PeepHoleListResponse.class);
                        bdylist = resp.getBdylist();
                        if (CommonUtils.isListNotEmpty(bdylist)) {
                            for (PeepHoleListResponse.bdylistBean bean : bdylist) {
                                //如果来电的bid和列表中的门铃相同就更新名字
                                if (incomingBid.equals(bean.getBid())) {
                                    // The label shows the nickname in brackets, or the unnamed
                                    // placeholder when the nickname is empty, followed by a line
                                    // saying the doorbell is calling.
                                    tv_from.setText(TextUtils.isEmpty(bean.getNick()) ? ("[" + getString(R.string.unnamed) + "]" + "\n门铃来电...") : ("[" + bean.getNick() + "]" + "\n门铃来电..."));
                                    name = bean.getName();
                                    // Stops at the first entry matching incomingBid, so its name
                                    // is the one passed to video answering.
                                    return;
                                }
                            }
                        }

                    }
                    break;
                // No unlock confirmation within 8 seconds: the loading dialog is closed and a
                // timeout toast shown, while the screen stays open.
                case 1://超时
                    dialog.dismiss();
                    showToast(R.string.toast_response_overtime);
                    break;
                case 2://结束当前activity
                    finishActivity();
                    break;
                // Only an update for the lock chosen by openDoor that reports state on clears the
                // dialog and the timeout; updates for other devices are ignored.
                case 1000:
                    int actionType = msg.arg1;
                    ArrayMap<Integer, DeviceModel> mapInfo = (ArrayMap<Integer, DeviceModel>) msg.obj;
                    for (int i = 0; i < mapInfo.size(); i++) {
                        DeviceModel deviceState = mapInfo.valueAt(i);
                        if (deviceState instanceof DoorModel) {
                            DoorModel doorState = (DoorModel) deviceState;
                            if (doorModel != null && doorModel.getDevice_id() == doorState.getDevice_id()) {
                                String state = doorState.getState();
                                if ("on".equals(state)) {
                                    dialog.dismiss();//取消对话框
                                    removeTimer();
                                    return;
                                }
                            }
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Posts what=1 after 8000 ms; each call creates a new Timer in mTimer.
     */
    private void addTimer() {
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;//超时时间
                mHandler.sendMessage(message);
            }
        }, 1000 * 8);
    }

    /**
     * Nulling after cancel makes repeated calls, such as the one from onDestroy, do nothing.
     */
    private void removeTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * Posts what=2 after 30000 ms to close an unanswered call screen.
     */
    private void addRingTimer() {
        mRingTimer = new Timer();
        mRingTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 2;//超时时间
                mHandler.sendMessage(message);
            }
        }, 1000 * 30);
    }

    private void removeRingTimer() {
        if (mRingTimer != null) {
            mRingTimer.cancel();
            mRingTimer = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the looping ring before releasing the pool, for when the screen closes without a
        // button press.
        soundPool.stop(streamId);
        soundPool.release();
        EventBus.getDefault().unregister(this);
        removeTimer();
        removeRingTimer();
        // Pending messages are dropped before the handler is nulled, so queued timeout messages
        // are never handled after the screen is gone.
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
    }
}
