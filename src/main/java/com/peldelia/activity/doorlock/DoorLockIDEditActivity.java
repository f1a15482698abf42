/*
 * Edits the display name of one lock user record, passed in the "unlock" extra, and sends the
 * change to the gateway through DoorLockService. initView fills the screen from the record and
 * from the local device table; for temporary users it also shows the remaining time and remaining
 * uses. The confirm button writes the new name into the record, shows the loading dialog and arms
 * an 8-second timeout. The wait ends on an Integer status from EventBus, on message 1010 to
 * mHandler, or on the timeout string. A 1010 reply for the same device either returns the record
 * to DoorLockIDActivity with result 524 or, when noReport is set, makes DoorLockIDGroupActivity
 * query again.
 */
package com.peldelia.activity.doorlock;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvelor.brc.AppContext;
import com.renvelor.brc.R;
import com.peldelia.activity.BaseActivity;
import com.peldelia.bean.DeviceModel;
import com.peldelia.bean.DoorLockID;
import com.peldelia.service.IDoorLockService;
import com.peldelia.serviceImpl.DoorLockService;
import com.belsalin.iot.iot_library.camera.util.CommonUtils;
import com.peldelia.utils.Conver;
import com.peldelia.utils.LoadingDialog;
import com.peldelia.utils.MsgTool;
import com.peldelia.widget.DateTimePickerDialog;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.ex.DbException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 修改门锁ID成员
 */
@ContentView(R.layout.activity_door_lock_idedit)
public class DoorLockIDEditActivity extends BaseActivity {

    private IDoorLockService service = new DoorLockService();
    @ViewInject(R.id.txt_lock_name)
    private TextView deviceName;
    @ViewInject(R.id.txt_lock_id)
    private TextView lockID;
    @ViewInject(R.id.txt_id_type)
    private TextView lockType;
    @ViewInject(R.id.edit_user_name)
    private EditText userName;
    @ViewInject(R.id.btn_confirm)
    private FrameLayout confirm;
    @ViewInject(R.id.press_back)
    private FrameLayout press_back;
    @ViewInject(R.id.theme)
    private TextView theme;
    private LoadingDialog dialog;
    /**
     * The record being edited. sendUpdateCmd overwrites its name before the command is sent.
     */
    private DoorLockID doorLockID;
    /**
     * When true, no result goes back to the caller; mHandler asks DoorLockIDGroupActivity to query
     * again instead.
     */
    private boolean noReport = false;
    private Timer mCallTimer;
    @ViewInject(R.id.tv_addlock_overtime)
    private TextView overtime;
    @ViewInject(R.id.rl_addlock_overtime)
    private RelativeLayout rl_overtime;
    @ViewInject(R.id.rl_left_time)
    private RelativeLayout rl_left_time;
    @ViewInject(R.id.txt_left_time)
    private TextView txt_left_time;
    @ViewInject(R.id.txt_left_times)
    private TextView txt_left_times;
    @ViewInject(R.id.rl_left_times)
    private RelativeLayout rl_left_times;
    /**
     * Start values for DateTimePickerDialog; addterm rebuilds the map before each opening.
     */
    HashMap<String, Integer> mymap;
    boolean isTemporary;
    /**
     * Starts as the record's validity. handler1 later replaces it with the milliseconds of the
     * picked date and time.
     */
    long valid_date;
    /**
     * date and time hold the last shown or picked value as year-month-day and hour:minute:second
     * text, and addterm parses them back.
     */
    String date;
    String time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        EventBus.getDefault().register(this);
        peepHoleJBCompat();
        initView();
        addListener();
    }

    /**
     * 猫眼4.2兼容 获取intent传来的值
     */
    private void peepHoleJBCompat() {
        // Each value comes from the intent only when the inherited field is still empty, so values
        // that are already set are kept.
        if (TextUtils.isEmpty(token)) {
            token = getIntent().getStringExtra("token_server");
        }
        if (TextUtils.isEmpty(gwToken)) {
            gwToken = getIntent().getStringExtra("gateway_token");
        }
        if (TextUtils.isEmpty(userTel)) {
            userTel = getIntent().getStringExtra("user_tel");
        }
    }

    private void addListener() {
        press_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishActivity();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every space is removed, not only the leading and trailing ones: " a b " becomes
                // "ab". A name made only of spaces becomes empty and is rejected.
                String name = userName.getText().toString().replaceAll(" ", "");
                if (name.length() == 0) {
                    showToast(R.string.toast_name_cannot_null);
                } else {
                    sendUpdateCmd(name);
                }
            }
        });

        overtime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // addterm must run first, because the picker is built from mymap. The picked
                // result is delivered to handler1.
                addterm();
                new DateTimePickerDialog(DoorLockIDEditActivity.this, System.currentTimeMillis(), handler1, mymap, 0, false, false).show();
            }
        });
    }

    /**
     * 发送修改锁ID名称
     *
     * @param name
     */
    private void sendUpdateCmd(String name) {
        if (name != null && name.length() > 0) {
            // The name is written into the record object itself, so the record handed back to the
            // list already carries it.
            doorLockID.setName(name);
            dialog.show();
            addCallTimer();
            service.cmd_gateway_dl_id_edit(MsgTool.buildMsgId(),
                    userTel, config.getCurrentSn(), gwToken, doorLockID);
        }
    }

    /**
     * 修改锁ID 下设备返回
     *
     * @param status
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void DoorLockIDEditStatus(Integer status) {
        dialog.dismiss();
        removeCallTimer();
        // Zero needs no action, and other codes go to checkStatus from BaseActivity. The same
        // Integer event also reaches DoorLockIDActivity while it is still registered underneath.
        if (status != 0) {
            checkStatus(status);
        }
    }

    /**
     * 超时响应返回
     *
     * @param msg
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void TimerOutBack(String msg) {
        // Only the string posted by addCallTimer is handled; other String events are ignored.
        if (msg.equals("***")) {
            dialog.dismiss();
            removeCallTimer();
            showToast(R.string.toast_response_overtime);
        }
    }

    /**
     * 初始化界面
     */
    private void initView() {
        doorLockID = (DoorLockID) getIntent().getSerializableExtra("unlock");
        noReport = getIntent().getBooleanExtra("noReport", false);
        isTemporary = getIntent().getBooleanExtra("isTemporary", false);
        if (doorLockID != null) {
            valid_date = doorLockID.getValid_date();
        }
        // Start values for the picker are the current date and time, with seconds always 0.
        date = CommonUtils.getYear() + "-" + CommonUtils.getMonth() + "-" + CommonUtils.getDay();
        time = CommonUtils.getHour() + ":" + CommonUtils.getMinute() + ":0";
        // Both branches hide rl_overtime. Only temporary users get the rows for remaining time and
        // remaining uses.
        if (isTemporary) {
            rl_overtime.setVisibility(View.GONE);
            overtime.setText(date + " " + time);
            rl_left_time.setVisibility(View.VISIBLE);
            rl_left_times.setVisibility(View.VISIBLE);
            long valid_date = doorLockID.getValid_date();
            long valid_count = doorLockID.getValid_count();
            // A value of -1 shows the "forever" label. Any other value is treated as seconds, so
            // 5400 becomes 5400000 ms for formatDuring.
            if (valid_date == -1) {
                txt_left_time.setText(R.string.forever);
            } else {
                String formatDuring = CommonUtils.formatDuring(valid_date * 1000L);
                txt_left_time.setText(formatDuring);
            }
            if (valid_count == -1) {
                txt_left_times.setText(R.string.unlimited);
            } else {
                // The count is shown as a plain number: 3 gives "3", and -1 is shown as the
                // "unlimited" label above.
                txt_left_times.setText(valid_count + "");
            }
        } else {
            rl_overtime.setVisibility(View.GONE);
        }
        theme.setText(R.string.title_doorlock_id_update);
        dialog = new LoadingDialog(this, R.layout.view_tips_loading, "编辑中....");
        dialog.setCanceledOnTouchOutside(false);
        if (doorLockID != null) {
            // The number shown is worked out from the DL id by DoorLockIDGroupActivity.getDlIdNo,
            // not shown raw.
            lockID.setText(DoorLockIDGroupActivity.getDlIdNo(doorLockID.getDL_id()) + "");
            try {
                // Takes the first local DeviceModel whose device_id matches the record. If the
                // query throws, the type and name below are skipped too, because they share this
                // try block.
                DeviceModel model = db.selector(DeviceModel.class).where("device_id", "=", doorLockID.getDevice_id()).findFirst();
                if (model != null) {
                    deviceName.setText(model.getDevice_name());
                } else {
                    deviceName.setText(R.string.unknown_name);
                }
                int lockType = doorLockID.getType();
                // Only codes 1, 2 and 4 have labels. Any other code, 3 included, shows the unknown
                // label.
                switch (lockType) {
                    case 1:
                        this.lockType.setText(R.string.id_pwd);
                        break;
                    case 2:
                        this.lockType.setText(R.string.id_finger);
                        break;
                    case 4:
                        this.lockType.setText(R.string.id_ic);
                        break;
                    default:
                        this.lockType.setText(R.string.id_unknown);
                        break;
                }
                // A null name is shown as an empty field, so the confirm check rejects it until
                // the user types a name.
                userName.setText(doorLockID.getName() == null ? "" : doorLockID.getName());
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 增加响应超时功能
     */
    protected void addCallTimer() {
        mCallTimer = new Timer();
        mCallTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Posted from the Timer thread; TimerOutBack receives it on the main thread.
                EventBus.getDefault().post("***");
            }
        }, 8000);
    }

    /**
     * 移除响应超时功能
     */
    protected void removeCallTimer() {
        if (mCallTimer != null) {
            // Every reply path and the timeout call this, and the null check makes a second call
            // do nothing.
            mCallTimer.cancel();
            mCallTimer = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops late replies and timeouts from reaching a closed screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void addterm() {
        mymap = new HashMap<String, Integer>();
        // This text decides where the start values come from. The not-set label means use the
        // current time; any other text means parse the stored date and time strings.
        if (overtime.getText().equals(getResources().getString(R.string.timer_has_no_setting))) {//判断是否是未设置时间的字串
            Calendar cal = Calendar.getInstance();
            int year = cal.get(Calendar.YEAR);//得到年
            int month = cal.get(Calendar.MONTH);//得到月，因为从0开始的，所以要加1
            int day = cal.get(Calendar.DAY_OF_MONTH);//得到天
            int hour = cal.get(Calendar.HOUR_OF_DAY);//得到小时
            int minute = cal.get(Calendar.MINUTE);//得到分钟

            mymap.put("mYear", year);
            // The stored month is 1-based in this branch and in the else branch, which also adds
            // 1.
            mymap.put("mMonth", month + 1);
            mymap.put("mDay", day);
            mymap.put("mHour", hour);
            mymap.put("mMinute", minute);
            mymap.put("mSecond", 0);
            // Every weekday flag starts at 0, in both branches.
            mymap.put("intmonday", 0);
            mymap.put("inttuesday", 0);
            mymap.put("intwednesday", 0);
            mymap.put("intthursday", 0);
            mymap.put("intfriday", 0);
            mymap.put("intsaturday", 0);
            mymap.put("intsunday", 0);

        } else {//已设置时间，则取当前显示的日期和时间
            // These stay 0 if the date string cannot be parsed, and the picker then gets 0 for
            // year, month and day.
            int year = 0;
            int month = 0;
            int day = 0;
            try {
                java.util.Date originDate = Conver.StringToDate(date);
                Calendar mcalendar = Calendar.getInstance();
                mcalendar.setTime(originDate);//作为日历钟的时间
                year = mcalendar.get(Calendar.YEAR);
                month = mcalendar.get(Calendar.MONTH) + 1;
                day = mcalendar.get(Calendar.DAY_OF_MONTH);
            } catch (Exception e) {
                System.out.println("originDate is null");
                e.printStackTrace();
            }
            // time has the form hour:minute:second, so "14:5:0" gives hour 14 and minute 5.
            String[] timeArray = time.split(":");
            mymap.put("mYear", year);
            mymap.put("mMonth", month);
            mymap.put("mDay", day);
            mymap.put("mHour", Integer.parseInt(timeArray[0]));
            mymap.put("mMinute", Integer.parseInt(timeArray[1]));
            mymap.put("mSecond", 0);
            mymap.put("intmonday", 0);
            mymap.put("inttuesday", 0);
            mymap.put("intwednesday", 0);
            mymap.put("intthursday", 0);
            mymap.put("intfriday", 0);
            mymap.put("intsaturday", 0);
            mymap.put("intsunday", 0);
        }
    }

    private Handler handler1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            Map<String, String> bundle = (Map<String, String>) msg.obj;
            // Both values are replaced only when the picker sent both; otherwise the previous date
            // and time stay.
            if (bundle.get("sTime") != null && bundle.get("sDate") != null) {
                time = bundle.get("sTime");
                date = bundle.get("sDate");
            }
            // The non-short-circuit & still evaluates both checks. When both are set, the text
            // turns green and valid_date takes the getTime milliseconds of the parsed "date time"
            // value.
            if (!TextUtils.isEmpty(time) & !TextUtils.isEmpty(date)) {
                overtime.setText(date + " " + time);
                overtime.setTextColor(getResources().getColor(R.color.app_green));
                valid_date = CommonUtils.parseTime(date + " " + time).getTime();
            } else {
                overtime.setText(R.string.timer_has_no_setting);
                overtime.setTextColor(getResources().getColor(R.color.red));
            }
        }
    };

    /**
     * This handler is public so other code can deliver the edit reply as message 1010, with the
     * updated record in obj.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1010: {
                    DoorLockID unlock = (DoorLockID) msg.obj;
                    if (unlock != null) {
                        dialog.dismiss();
                        removeCallTimer();
                        // A reply for another device still ends the wait, but this screen stays
                        // open.
                        if (unlock.getDevice_id() == doorLockID.getDevice_id()) {

                            if (!noReport) {
                                Intent intent = new Intent(mCurrentActivity, DoorLockIDActivity.class);
                                intent.putExtra("unlock", unlock);
                                // DoorLockIDActivity.onActivityResult checks 524 together with
                                // request code 523 before it updates its row.
                                setResult(524, intent);
                                finish();
                            } else {
                                finishActivity();
                                // The group screen is looked up through AppContext and may no
                                // longer exist, hence the null check.
                                DoorLockIDGroupActivity temActivity = (DoorLockIDGroupActivity) AppContext.getInstance().getActivity(DoorLockIDGroupActivity.class);
                                if (temActivity != null) {
                                    temActivity.queryDLId();
                                }
                            }
                        }
                    }
                    break;
                }

            }
        }
    };


}
