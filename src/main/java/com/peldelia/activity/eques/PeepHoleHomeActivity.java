/*
 * Home screen for one peephole device: each resume asks icvss for the last three days of alarms,
 * the ring record list and the device info, and fills in counts, battery level and human-detection
 * state as replies arrive. Replies reach onMeaasgeResponse, which wraps the JSON in a what 0
 * message for mHandler; handleMessage branches on the "method" field and keeps the parsed
 * responses that onClick later passes to the alarm, ring-record and settings screens. Until the
 * first device-info reply arrives, a resume also shows mDialog and arms a 12-second Timer that
 * posts HANDLER_WHAT_OVETTIME. promptUpdateHW is static and keyed by device name, so its flag
 * outlives this activity for the rest of the process.
 */
package com.peldelia.activity.eques;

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
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.eques.icvss.api.ICVSSListener;
import com.renvelor.brc.R;
import com.peldelia.activity.BaseActivity;
import com.peldelia.bean.EventBusModel.UpdateNickSuccess;
import com.peldelia.bean.eques.AlarmListResponse;
import com.peldelia.bean.eques.DoorRingRecordListResponse;
import com.peldelia.bean.eques.PeepHoleBean;
import com.peldelia.bean.eques.PeepHoleDetailResponse;
import com.belsalin.iot.iot_library.cat.utils.FileUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_peep_hole_home)
public class PeepHoleHomeActivity extends BaseActivity implements ICVSSListener {
    /**
     * Message code posted by the timer task when device info did not arrive within the timeout.
     */
    public static final int HANDLER_WHAT_OVETTIME = 1;
    /**
     * Per device name, whether the firmware upgrade dialog may still be shown; within this class a
     * flag only goes from true to false.
     */
    public static HashMap<String, Boolean> promptUpdateHW = new HashMap<String, Boolean>();
    @ViewInject(R.id.press_back)
    private FrameLayout press_back; // 返回

    @ViewInject(R.id.theme)
    private TextView theme;

    private PeepHoleDetailResponse peepHoleDetail;
    private AlarmListResponse alarmListResponse;
    private DoorRingRecordListResponse doorRingRecordListRespnse;
    /**
     * Only set to false in the device-info reply branch, so timeouts or an empty uid keep the
     * loading dialog path on later resumes.
     */
    private boolean firstGetDetail = true; //是否是第一次获取设备详情

    @ViewInject(R.id.alarm_msg)
    private TextView tv_alarm_msg;
    @ViewInject(R.id.img_msg)
    private TextView tv_img_msg;
    @ViewInject(R.id.tv_body)
    private TextView tv_body;
    @ViewInject(R.id.tv_electric)
    private TextView tv_electric;
    @ViewInject(R.id.record)
    private TextView record;

    @ViewInject(R.id.iv_videocall)
    private ImageView iv_videocall;
    @ViewInject(R.id.btn_add)
    private FrameLayout btnAdd;

    private PeepHoleBean bean;

    private Timer mTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        EventBus.getDefault().register(this);
        bean = (PeepHoleBean) getIntent().getSerializableExtra("bean");
        // An empty nick shows the unnamed string as the title.
        theme.setText(TextUtils.isEmpty(bean.getNick()) ? getString(R.string.unnamed) : bean.getNick());

        // Putting true only when the key is missing keeps a false from an earlier visit and makes
        // sure the later get in handleMessage never unboxes null.
        if (!promptUpdateHW.containsKey(bean.getName())) {
            promptUpdateHW.put(bean.getName(), true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // All three requests are sent on every resume, so the counts are refreshed after returning
        // from the child screens.
        getAlarmList();
        getDoorRingRecordList();
        if (firstGetDetail) {
            mDialog.show();
            addLocalTimer();
            getPeepHoleDetail();
        } else {
            getPeepHoleDetail();
        }

        // The image count is read from local files right away, not from a device reply.
        tv_img_msg.setText(getCaptrueImageSize() + "\n" + getString(R.string.img_info));
    }

    private void showUpdateHWDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.find_new_peephole_hw_version);
        builder.setPositiveButton(R.string.str_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Upgrade is requested by uid, while the prompt flag is keyed by name.
                icvss.equesUpgradeDevice(bean.getUid());
            }
        });
        builder.setNegativeButton(R.string.str_cancel, null);
        builder.show();
    }

    private void getAlarmList() {
        if (TextUtils.isEmpty(bean.getBid())) {
            showToast("bid为空");
            return;
        }
        // The window is 1000 * 60 * 60 * 24 * 3 = 259,200,000 ms, three days, which still fits in
        // an int before the long subtraction.
        long beginTime = System.currentTimeMillis() - 1000 * 60 * 60 * 24 * 3;
        long endTime = System.currentTimeMillis();

        icvss.equesGetAlarmMessageList(bean.getBid(), beginTime, endTime, 100);
    }

    private void getDoorRingRecordList() {
        icvss.equesGetRingRecordList(bean.getBid(), 0, 0, 100);
    }

    private int getCaptrueImageSize() {
        // Path is root + "DingDong/" + device name + "/" + separator; the result is 0 when the
        // folder is missing or the listing returns null.
        String path = FileUtils.getRootFilePath() + "DingDong/" + bean.getName() + "/" + File.separator;
        File file = new File(path);
        int size = 0;
        if (file.exists()) {
            String[] imageNames = FileUtils.getPathImageNames(path);
            size = imageNames == null ? 0 : imageNames.length;
        }
        return size;
    }

    private void getPeepHoleDetail() {
        // With no uid no request is sent; on a first resume mDialog then stays up until the
        // 12-second timeout dismisses it.
        if (TextUtils.isEmpty(bean.getUid())) {
            showToast(R.string.toast_device_offline);
            return;
        }
        icvss.equesGetDeviceInfo(bean.getUid()); //获取设备详情
    }

    @Event({R.id.iv_videocall, R.id.btn_add, R.id.alarm_msg, R.id.record, R.id.img_msg, R.id.press_back})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.press_back:
                finishActivity();
                break;
            case R.id.btn_add:
                // Each child screen opens only after its response has arrived, since the parsed
                // object is passed along as an extra.
                if (peepHoleDetail == null) {
                    showToast(R.string.toast_get_peephole_detail_failed);
                    return;
                }
                Intent intent = new Intent(PeepHoleHomeActivity.this, PeepHoleSettingActivity.class);
                intent.putExtra("bean", bean);
                intent.putExtra("peepHoleDetail", peepHoleDetail);
                startActivity(intent);
                break;
            case R.id.alarm_msg:
                if (alarmListResponse == null) {
                    showToast(R.string.toast_get_alarm_list_failed);
                    return;
                }
                Intent intent1 = new Intent(PeepHoleHomeActivity.this, PeepHoleAlarmListActivity.class);
                intent1.putExtra("bean", bean);
                intent1.putExtra("alarmListResponse", alarmListResponse);
                startActivity(intent1);
                break;
            case R.id.img_msg:
                Intent intent2 = new Intent(PeepHoleHomeActivity.this, CaptrueImageInfoActivity.class);
                intent2.putExtra("bean", bean);
                startActivity(intent2);
                break;
            case R.id.iv_videocall:
                if (TextUtils.isEmpty(bean.getUid())) {
                    showToast(R.string.toast_device_offline);
                    return;
                }
                Intent intent3 = new Intent(PeepHoleHomeActivity.this, VideoCallActivity.class);
                // The call screen gets the uid, a flag asking for video, and the whole bean.
                intent3.putExtra("uid", bean.getUid());
                intent3.putExtra("callHasVideo", true);
                intent3.putExtra("bean", bean);
                startActivity(intent3);
                break;
            case R.id.record:
                if (doorRingRecordListRespnse == null) {
                    showToast(R.string.toast_get_record_list_failed);
                    return;
                }
                Intent intent4 = new Intent(this, DoorRingRecordListActivity.class);
                intent4.putExtra("bean", bean);
                intent4.putExtra("doorRingRecordListRespnse", doorRingRecordListRespnse);
                startActivity(intent4);
                break;
        }
    }

    @Override
    public void onMeaasgeResponse(JSONObject jsonObject) {
        Message message = new Message();
        message.obj = jsonObject;
        message.what = 0;
        mHandler.sendMessage(message);
    }

    @Override
    public void onDisconnect(int i) {

    }

    @Override
    public void onPingPong(int i) {

    }

    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    JSONObject jsonObject = (JSONObject) msg.obj;
                    String method = jsonObject.optString("method");
                    // Alarm replies replace alarmListResponse and show its size; the same object
                    // is later passed to PeepHoleAlarmListActivity.
                    if ("almlist".equals(method)) { //报警列表
                        alarmListResponse = JSON.parseObject(jsonObject.toString(), AlarmListResponse.class);
                        int size = alarmListResponse.getAlarms().size();
                        tv_alarm_msg.setText(size + "\n" + getString(R.string.alarm_msg));

                    } else if ("deviceinfo_result".equals(method)) { //设备信息
                        // Dismissing the dialog and cancelling the timer first stops the timeout
                        // toast from showing after a successful reply.
                        mDialog.dismiss();
                        removeLocalTimer();
                        firstGetDetail = false;
                        peepHoleDetail = JSON.parseObject(jsonObject.toString(), PeepHoleDetailResponse.class);
                        tv_electric.setText(getString(R.string.electricity) + "：" + peepHoleDetail.getBattery_level() + "%");
                        // Only the string "1" counts as human detection on; any other value,
                        // including null, shows off.
                        boolean enable = "1".equals(peepHoleDetail.getAlarm_enable()) ? true : false;
                        if (enable) {
                            tv_body.setText(R.string.human_detection_on);
                        } else {
                            tv_body.setText(R.string.human_detection_off);
                        }

                        // Prompts only when getRemoteupg is nonzero and the name's flag is still
                        // true; the flag is cleared before the dialog, so later device-info
                        // replies do not prompt again.
                        if (bean.getRemoteupg() != 0 && promptUpdateHW.get(bean.getName())) {
                            promptUpdateHW.put(bean.getName(), false);
                            showUpdateHWDialog();
                        }

                    } else if ("ringlist".equals(method)) { //响铃列表
                        // Ring replies replace doorRingRecordListRespnse and show the number of
                        // rings.
                        doorRingRecordListRespnse = JSON.parseObject(jsonObject.toString(), DoorRingRecordListResponse.class);
                        int size = doorRingRecordListRespnse.getRings().size();
                        record.setText(size + "\n" + getString(R.string.ring_record));
                    }
                    break;

                // Sent by the timer when no device info arrives in
                // time. firstGetDetail stays true, so the next resume shows the dialog and arms
                // the timeout again.
                case HANDLER_WHAT_OVETTIME:
                    mDialog.dismiss();
                    showToast(R.string.toast_get_peephole_detail_failed);
                    break;
            }
        }
    };

    /**
     * Runs on the main thread and updates both the bean and the title, so the bean passed to later
     * screens carries the new nick.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateNickSuccess(UpdateNickSuccess event) {
        bean.setNick(event.getNick());
        theme.setText(bean.getNick());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Order matters: the timer is cancelled, queued messages are dropped, and mHandler is set
        // to null so a timer task already running sees null and sends nothing.
        EventBus.getDefault().unregister(this);
        removeLocalTimer();
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
    }

    private void addLocalTimer() {
        // 12 * 1000 = 12,000 ms; schedule with a single delay runs the task once.
        final int TIME_OVER = 12 * 1000;
        mTimer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = HANDLER_WHAT_OVETTIME;
                // mHandler is null after onDestroy, so a late timer run is skipped.
                if (mHandler != null) {
                    mHandler.sendMessage(message);
                }
            }
        };
        mTimer.schedule(timerTask, TIME_OVER);
    }

    private void removeLocalTimer() {
        // Does nothing when no timer is set; clearing mTimer lets the next resume create a fresh
        // Timer.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }
}
