/*
 * Completes adding a user to the current gateway: the phone number arrives as the "phoneNum"
 * extra, the user enters a name and, with the switch on, start and end times picked through
 * chained date and time pickers. Confirm validates input, fills the shared BwUser field and sends
 * an add request carrying the gateway serial from Config, showing a loading dialog and arming an
 * 8-second timeout timer. On a reply the handler clears both; on success it stamps the creation
 * time, stores the user locally through the service and returns it with result 306 before closing.
 */
package com.peldelia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.picker.TimePicker;

import com.renvelor.brc.AppContext;
import com.renvelor.brc.R;
import com.peldelia.bean.BwUser;
import com.peldelia.bean.Config;
import com.peldelia.service.IUserService;
import com.peldelia.serviceImpl.UserService;
import com.peldelia.utils.CheckInput;
import com.peldelia.utils.Conver;
import com.peldelia.utils.LoadingDialog;
import com.peldelia.utils.MsgTool;
import com.peldelia.utils.SharedPreferenceHelper;
import com.peldelia.widget.DateTimePickDialogUtil;
import com.peldelia.widget.SwitchButton;

import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.xutils.DbManager;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_add_user_next)
public class AddUserNextActivity extends BaseActivity {

    @ViewInject(R.id.tv_forever)
    private TextView forever;
    @ViewInject(R.id.btn_switch)
    private SwitchButton btnSwitch;
    @ViewInject(R.id.ll_start)
    private LinearLayout ll_start;
    @ViewInject(R.id.start_time)
    private TextView startTime;
    @ViewInject(R.id.ll_end)
    private LinearLayout ll_end;
    @ViewInject(R.id.end_time)
    private TextView endTime;
    @ViewInject(R.id.btn_confirm)
    private FrameLayout confirm;
    @ViewInject(R.id.press_back)
    private FrameLayout press_back;
    @ViewInject(R.id.theme)
    private TextView theme;

    @ViewInject(R.id.edit_name)
    private EditText name;
    @ViewInject(R.id.edit_phone_number)
    private EditText phoneNum;

    private Config config;
    private SharedPreferenceHelper sp;
    private DbManager db;
    private IUserService service;
    /**
     * Flipped only in the switch click branch; confirm reads btnSwitch.isOn() directly, so the two
     * stay in step only through that branch.
     */
    private boolean isSwitch = false;
    private String userTel;
    private String token;
    private LoadingDialog dialog;
    /**
     * Texts shown in the two time fields, copied at confirm and read only when the switch is on.
     */
    private String start;
    private String end;
    private Timer mTimer; //定时器
    private DateTimePickDialogUtil startDialog;
    private DateTimePickDialogUtil endDialog;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        theme.setText(R.string.add_user);
        String phone = getIntent().getStringExtra("phoneNum");
        if(phone != null){
            phoneNum.setText(phone);
        }
        initView();
    }


    /**
     * Prepares preferences, database, dialog and service before any click uses them, then wires
     * both time fields to the picker.
     */
    private void initView() {
        config = Config.getInstance();
        sp = SharedPreferenceHelper.getInstance(this, "userInfo");
        token = sp.getString("remote_token");
        userTel = sp.getString("userTel");
        db = x.getDb(((AppContext) getApplicationContext()).getDaoConfig());
        dialog = new LoadingDialog(this, R.layout.view_tips_loading, "加载中....");
        dialog.setCanceledOnTouchOutside(false);
        service = new UserService();
        startTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker(startTime);
            }
        });

        endTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker(endTime);
            }
        });
    }

    /**
     * Opens a date picker preset to today; picking a date opens a time picker, and only picking a
     * time writes year-month-day hour:minute:00 into the given field.
     */
    private void showDatePicker(TextView titleToChange) {
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);

        DatePicker picker  = new DatePicker(mCurrentActivity);
        picker.setRange(1900, 2116);//年份区间
        // Calendar months start at 0 while the picker takes months from 1, hence month + 1.
        picker.setSelectedItem(year, month + 1, day);//当前年月日
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(final String year, final String month, final String day) {
                // The inner listener builds its text from its own captured parameters, not from
                // these fields.
                pickedYear = year;
                pickedMonth = month;
                pickedDay = day;
                // 弹出时间选择器
                TimePicker picker = new TimePicker(mCurrentActivity, 0);
                picker.setTopLineVisible(false);
                picker.setOnTimePickListener(new TimePicker.OnTimePickListener() {
                    @Override
                    public void onTimePicked(String hour, String minute) {
                        titleToChange.setText(year + "-" + month + "-" + day + " " + hour + ":" + minute + ":00");
                    }
                });
                picker.show();
            }
        });

        picker.show();
    }

    String pickedYear = "";
    String pickedMonth = "";
    String pickedDay = "";

    /**
     * One BwUser is reused across confirm attempts, so every field the request needs is set again
     * each time; the same object is what the handler stores and returns.
     */
    BwUser user = new BwUser();

    @Event({R.id.press_back,R.id.btn_switch,R.id.btn_confirm})
    private void onClick(View view) throws JSONException {
        switch (view.getId()) {
            case R.id.press_back:
                finishActivity();
                break;
            case R.id.btn_switch:
                if (isSwitch) {
                    isSwitch = false;
                    btnSwitch.setOn(false);
                    forever.setVisibility(View.VISIBLE);
                    ll_end.setVisibility(View.GONE);
                    ll_start.setVisibility(View.GONE);
                }else {
                    isSwitch = true;
                    btnSwitch.setOn(true);
                    forever.setVisibility(View.INVISIBLE);
                    ll_end.setVisibility(View.VISIBLE);
                    ll_start.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btn_confirm:
                // Name rules in order: non-empty after trimming, at most 10 characters, then
                // CheckInput.isValidName; the first failing rule shows its toast and stops.
                String trim = name.getText().toString().trim();
                if (trim.equals("")) {
                    showToast(getString(R.string.toast_name_cannot_null));
                    return;
                }
                if (trim.length() > 10) {
                    showToast(getString(R.string.toast_length_cannot_over_ten));
                    return;
                }
                if (!CheckInput.isValidName(trim)) {
                    showToast(getString(R.string.toast_name_cannot_special_char));
                    return;
                }
                if (btnSwitch.isOn()) {
                    start = startTime.getText().toString().trim();
                    end = endTime.getText().toString().trim();
                    if (start.equals("")) {
                        Toast.makeText(AddUserNextActivity.this, getString(R.string.toast_select_start_time),Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (end.equals("")) {
                        Toast.makeText(AddUserNextActivity.this, getString(R.string.toast_select_end_time),Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Removing dashes, whitespace and colons joins the fields into one digit run
                    // from year down to seconds, so the numbers order the times as long as each
                    // field has a fixed width; equal start and end pass.
                    Long startTemp = Long.valueOf(start.replaceAll("[-\\s:]",""));
                    Long endTemp = Long.valueOf(end.replaceAll("[-\\s:]", ""));
                    if (startTemp > endTemp) {
                        Toast.makeText(AddUserNextActivity.this, getString(R.string.toast_start_max_stop),Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Log.d("AddUserNextActivity","====");
                    user.setPhoneNum(phoneNum.getText().toString().trim());
                    user.setUserAlias(trim);
                    user.setValidTimeStart(start);
                    user.setValidTime(end);
                    // Dialog and timer start before the request so the timeout path closes the
                    // dialog even if no reply comes.
                    dialog.show();
                    addLocalTimer();
                    // The third argument is an empty string; the gateway serial comes from
                    // Config's current selection.
                    service.cmd_remote_gw_user_add(MsgTool.buildMsgId(), userTel, "", token, config.getCurrentSn(), user);
                }else {
                    // Validity times left from an earlier attempt are cleared on this branch.
                    dialog.show();
                    addLocalTimer();
                    user.setPhoneNum(phoneNum.getText().toString().trim());
                    user.setUserAlias(trim);
                    user.setValidTimeStart(null);
                    user.setValidTime(null);
                    service.cmd_remote_gw_user_add(MsgTool.buildMsgId(), userTel, "", token, config.getCurrentSn(), user);
                }
                break;
        }
    }

    //设置定时器,8秒后检测通信结果
    protected void addLocalTimer(){
        // Replaces mTimer with a one-shot timer that posts what -1 after 8 seconds unless
        // cancelled first.
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = -1;
                // Runs on the timer thread; the null check stops a post after onDestroy has
                // cleared the handler.
                if (handler != null) {
                    handler.sendMessage(msg);
                }
            }
        },8*1000);
    }

    protected void removeLocalTimer(){
        if(mTimer!=null){
            mTimer.cancel();
            mTimer = null;
        }
    }


    /**
     * For what 0, arg1 is the status: 0 is success, other values go to checkStatus in
     * BaseActivity. Timer and dialog are cleared before the branch, so neither outcome leaves them
     * behind.
     */
    public Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case -1://超时
                    dialog.dismiss();
                    Toast.makeText(AddUserNextActivity.this,getString(R.string.toast_response_overtime),Toast.LENGTH_SHORT).show();
                    break;
                case 0://服务器返回的消息
                    int arg1 = msg.arg1;
                    removeLocalTimer();
                    dialog.dismiss();
                    if (arg1 == 0) {
                        // Creation time is taken from the device clock only on success, formatted
                        // by Conver, before the user is written to the local database.
                        user.setCreateTime(Conver.AuthTimeDateToString(new Date(System.currentTimeMillis())));
                        service.addGwUserInfo(db, user);
                        Intent in = new Intent();
                        in.putExtra("user",user);
                        // 306 is the result AddUserActivity waits for on its request 305, which
                        // relays this user to its own caller.
                        setResult(306,in);
                        finishActivity();
                    } else {
                        checkStatus(arg1);
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onDestroy() {
        setContentView(R.layout.view_null);
        removeLocalTimer();
        // The null token drops every pending callback and message, including a queued timeout.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        super.onDestroy();
    }



}
