/*
 * Home screen for one peephole device: it shows the title, battery level and human-detection
 * state, counts of alarms, ring records and locally saved images, and opens the related screens.
 * Each onResume sends requests through icvss for the last three days of alarms, for the ring
 * record list and for the device info. Replies arrive as CatBus events on EventBus, and getLists
 * forwards them as what-0 messages to mHandler, which parses the JSON by its method field, stores
 * each response and updates the labels. The alarm, record and settings buttons open their screens
 * only after the matching response has been stored. Until the first device info arrives, a 12
 * second timer reports a failed detail request.
 */
package com.belsalin.iot.iot_library.cat;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.R2;
import com.belsalin.iot.iot_library.activity.BaseActivity;
import com.belsalin.iot.iot_library.cat.bean.bus.CatBus;
import com.peldelia.bean.EventBusModel.UpdateNickSuccess;
import com.peldelia.bean.eques.AlarmListResponse;
import com.peldelia.bean.eques.DoorRingRecordListResponse;
import com.peldelia.bean.eques.PeepHoleBean;
import com.peldelia.bean.eques.PeepHoleDetailResponse;
import com.belsalin.iot.iot_library.cat.utils.FileUtils;
import com.belsalin.iot.iot_library.util.L;
import com.google.gson.Gson;

import java.io.File;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 门铃视频界面
 */
public class IotPeepHoleHomeActivity extends BaseActivity {
    @BindView(R2.id.press_back)
    FrameLayout pressBack;
    @BindView(R2.id.theme)
    TextView theme;
    @BindView(R2.id.btn_add)
    FrameLayout btnAdd;
    @BindView(R2.id.tv_electric)
    TextView tvElectric;
    @BindView(R2.id.img_msg)
    TextView imgMsg;
    @BindView(R2.id.alarm_msg)
    TextView alarmMsg;
    @BindView(R2.id.record)
    TextView record;
    @BindView(R2.id.ll_bottom_msg_num)
    LinearLayout llBottomMsgNum;
    @BindView(R2.id.iv_videocall)
    ImageView ivVideocall;
    @BindView(R2.id.tvBody)
    TextView tvBody;
    /**
     * what code of the timeout message posted by the local timer; 0 is used for forwarded CatBus
     * JSON.
     */
    public static final int HANDLER_WHAT_OVETTIME = 1;
    /**
     * Set by an almlist reply; while it is null, alarm_msg shows a failure toast instead of
     * opening the list.
     */
    private AlarmListResponse alarmListResponse;
    /**
     * Set by a ringlist reply; record() needs it to be non-null.
     */
    private DoorRingRecordListResponse doorRingRecordListRespnse;
    private PeepHoleBean bean;
    /**
     * Timer for the device-info timeout; removeLocalTimer cancels and clears it.
     */
    private Timer mTimer;
    /**
     * Stays true until the first deviceinfo_result, so onResume arms the timeout only before any
     * device info has arrived.
     */
    private boolean firstGetDetail = true;
    /**
     * Static, so the flags keyed by device name last as long as the process, across instances of
     * this screen; true means the upgrade dialog may still be shown.
     */
    public static HashMap<String, Boolean> promptUpdateHW = new HashMap<>();//猫眼升级硬件提示，默认会提示一次，如果忽略了就不不提示进入了。进入应用了也不会再提示了。
    /**
     * Set by deviceinfo_result; add() needs it to open settings.
     */
    private PeepHoleDetailResponse peepHoleDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iot_peep_hole_home);
        ButterKnife.bind(this);
        // The isRegistered check avoids the exception EventBus throws on a second registration of
        // the same subscriber.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        // The "bean" extra is required; its nick, name, uid and bid are read throughout.
        bean = (PeepHoleBean) getIntent().getSerializableExtra("bean");
        L.i("IotPeepHoleHomeActivity", new Gson().toJson(bean));
        theme.setText(TextUtils.isEmpty(bean.getNick()) ? getString(R.string.unnamed) : bean.getNick());
        if (!promptUpdateHW.containsKey(bean.getName()))//如果没连接过，默认会提示一次，如果忽略了就不不提示进入了。进入应用了也不会再提示了。
            promptUpdateHW.put(bean.getName(), true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requests go out on every resume, so returning from a sub-screen refreshes the counts and
        // the device info.
        getAlarmList();
        getDoorRingRecordList();
        // Both branches request device info; only the first-load branch arms the timeout.
        if (firstGetDetail) {
            addLocalTimer();
            getPeepHoleDetail();
        } else {
            getPeepHoleDetail();
        }
        // The image count is read from disk rather than from a reply, so it updates right here.
        imgMsg.setText(getCaptrueImageSize() + "\n" + getString(R.string.img_info));
    }

    private void showUpdateHWDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.find_new_peephole_hw_version);
        builder.setPositiveButton(R.string.str_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // OK sends the upgrade request for the device uid; cancel only dismisses the
                // dialog.
                icvss.equesUpgradeDevice(bean.getUid());
            }
        });
        builder.setNegativeButton(R.string.str_cancel, null);
        builder.show();
    }

    private void getDoorRingRecordList() {
        icvss.equesGetRingRecordList(bean.getBid(), 0, 0, 100);
    }

    private int getCaptrueImageSize() {
        // Counts images under the root path plus DingDong/<device name>/; a missing folder or a
        // null or empty name list gives 0.
        String cropImagePath = FileUtils.getRootFilePath() + "DingDong/" + bean.getName() + "/" + File.separator;
        File file = new File(cropImagePath);
        int imgSize = 0;
        if (file.exists()) {
            String[] fileNames = FileUtils.getPathImageNames(cropImagePath);
            if (null != fileNames && fileNames.length != 0) {
                imgSize = fileNames.length;
            }
        }
        return imgSize;
    }

    private void getPeepHoleDetail() {
        // An empty uid is treated as offline, and no request is sent.
        if (TextUtils.isEmpty(bean.getUid())) {
            showToast(R.string.toast_device_offline);
        } else {
            icvss.equesGetDeviceInfo(bean.getUid());
        }
    }

    //获取报警信息
    private void getAlarmList() {
        if (TextUtils.isEmpty(bean.getBid())) {
            showToast("bid为空");
        } else {
            // 最近三天
            long startTime = System.currentTimeMillis() - 259200000;
            // The window starts 259200000 ms earlier, which is 3 × 24 × 3600 × 1000, so it covers
            // the three days back from now up to the current time.
            long endTime = System.currentTimeMillis();
            icvss.equesGetAlarmMessageList(bean.getBid(), startTime, endTime, 100);
        }
    }

    /**
     * Opens the video call screen with the device uid, video enabled and the bean; an empty uid
     * only shows the offline toast.
     */
    public void videocall() {
        if (TextUtils.isEmpty(bean.getUid())) {
            showToast(R.string.toast_device_offline);
        } else {
            Intent intent = new Intent(IotPeepHoleHomeActivity.this, IotVideoCallActivity.class);
            intent.putExtra("uid", bean.getUid());
            intent.putExtra("callHasVideo", true);
            intent.putExtra("bean", bean);
            startActivity(intent);
        }
    }

    @OnClick(R2.id.press_back)
    public void back() {
        finish();
    }

    @OnClick(R2.id.btn_add)
    public void add() {
        // Settings need the device-info reply; before it arrives only a toast is shown.
        if (peepHoleDetail == null) {
            showToast(R.string.toast_get_peephole_detail_failed);
            return;
        }
        Intent intent = new Intent(IotPeepHoleHomeActivity.this, IotPeepHoleSettingActivity.class);
        intent.putExtra("bean", bean);
        intent.putExtra("peepHoleDetail", peepHoleDetail);
        startActivity(intent);
    }

    @OnClick(R2.id.alarm_msg)
    public void alarm_msg() {
        if (alarmListResponse == null) {
            showToast(R.string.toast_get_alarm_list_failed);
            return;
        }
        Intent intent = new Intent(IotPeepHoleHomeActivity.this, IotPeepHoleAlarmListActivity.class);
        intent.putExtra("bean", bean);
        intent.putExtra("alarmListResponse", alarmListResponse);
        startActivity(intent);
    }

    @OnClick(R2.id.img_msg)
    public void img_msg() {
        // Unlike the other list buttons, this one needs no stored reply.
        Intent intent = new Intent(IotPeepHoleHomeActivity.this, IotCaptrueImageInfoActivity.class);
        intent.putExtra("bean", bean);
        startActivity(intent);
    }

    @OnClick(R2.id.record)
    public void record() {
        if (doorRingRecordListRespnse == null) {
            showToast(R.string.toast_get_record_list_failed);
            return;
        }
        Intent intent = new Intent(IotPeepHoleHomeActivity.this, IotDoorRingRecordListActivity.class);
        intent.putExtra("bean", bean);
        intent.putExtra("doorRingRecordListRespnse", doorRingRecordListRespnse);
        startActivity(intent);
    }

    @OnClick({R2.id.iv_videocall, R2.id.tvBody})
    public void onViewClicked(View view) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops further CatBus events; the timer is cancelled and queued messages
        // are removed before mHandler is nulled, which the TimerTask checks before sending.
        EventBus.getDefault().unregister(this);
        removeLocalTimer();
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
    }

    private void addLocalTimer() {
        // Fires once after 12000 ms (12 s); if no deviceinfo_result has cancelled it by then, the
        // handler shows the detail-failed toast.
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = HANDLER_WHAT_OVETTIME;
                // mHandler is null after onDestroy, so a late firing sends nothing.
                if (mHandler != null)
                    mHandler.sendMessage(message);
            }
        }, 12000);
    }

    /**
     * EventBus delivers on the main thread, and the JSON payload is passed on as a what-0 message
     * so that all replies are handled in mHandler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getLists(CatBus bus) {
        L.i("IotPeepHoleHomeActivity_getLists", bus.toString());
        Message message = new Message();
        message.obj = bus.getMsg();
        message.what = 0;
        mHandler.sendMessage(message);
    }

    /**
     * A CatBus.finish event closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finsh(CatBus.finish finish) {
        finish();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateNickSuccess(UpdateNickSuccess success){
        bean.setNick(success.getNick());
        theme.setText( bean.getNick());
    }
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            JSONObject json;
            switch (msg.what) {
                case 0:
                    // Every what-0 obj must be a JSONObject; its method field selects the reply
                    // type, and other methods are ignored.
                    json = (JSONObject) msg.obj;
                    final String method = json.optString("method");
                    if ("almlist".equals(method)) {
                        //请求回调，更新数据。
                        alarmListResponse = JSON.parseObject(json.toString(), AlarmListResponse.class);
                        int messageCount = alarmListResponse.getAlarms().size();
                        alarmMsg.setText(messageCount + "\n报警消息");

                    } else if ("deviceinfo_result".equals(method)) {
                        // A device-info reply cancels the timeout and ends first-load mode, so
                        // later resumes don't arm the timeout again.
                        removeLocalTimer();
                        firstGetDetail = false;
                        peepHoleDetail = JSON.parseObject(json.toString(), PeepHoleDetailResponse.class);
                        tvElectric.setText("电量：" + peepHoleDetail.getBattery_level() + "%");
                        // An alarm_enable of "1" means detection is on; any other value, including
                        // a missing one, shows off.
                        if ("1".equals(peepHoleDetail.getAlarm_enable())) {
                            tvBody.setText(R.string.human_detection_on);
                        } else {
                            tvBody.setText(R.string.human_detection_off);
                        }
                        // A nonzero remoteupg shows the upgrade dialog at most once per device
                        // name per process, because the flag is cleared before the dialog opens;
                        // the Boolean from get is unboxed and relies on the entry put in onCreate.
                        if (bean.getRemoteupg() != 0) {
                            if (promptUpdateHW.get(bean.getName())) {
                                promptUpdateHW.put(bean.getName(), false);
                                showUpdateHWDialog();
                            }
                        }

                    } else if ("ringlist".equals(method)) {
                        // Kept for record(), and its ring count becomes the record label.
                        doorRingRecordListRespnse = JSON.parseObject(json.toString(), DoorRingRecordListResponse.class);
                        int messageCount = doorRingRecordListRespnse.getRings().size();
                        record.setText(messageCount + "\n" + getString(R.string.ring_record));
                    }
                    break;
                // Posted by the local timer when device info did not arrive within 12 s.
                case HANDLER_WHAT_OVETTIME:
                    showToast(R.string.toast_get_peephole_detail_failed);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Does nothing when no timer is set; clearing mTimer lets a later addLocalTimer start fresh.
     */
    private void removeLocalTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }
}
