/*
 * Edits the limits of one permission: an optional end time and an optional count of uses from 1 to
 * 200. It returns validTime, restTime and times with result code 2. The values come in as intent
 * extras, where -1 means not set. A checked switch means no end time; unchecking it shows the time
 * row, and DateTimePickerDialog reports the picked date and time back through handler1. addterm
 * seeds the picker with either the current time or the stored date and time.
 */
package com.peldelia.activity.doorlock;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.peldelia.activity.BaseActivity;
import com.belsalin.iot.iot_library.camera.util.CommonUtils;
import com.peldelia.utils.Conver;
import com.peldelia.widget.DateTimePickerDialog;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 *    权限设置 <br>
 */
@ContentView(R.layout.activity_permission_setting)
public class PermissionSettingActivity extends BaseActivity {

    /**
     * Result code the caller checks before reading the returned extras.
     */
    public static final int RESULT_SET_PERMISSION = 2;
    @ViewInject(R.id.press_back)
    private FrameLayout press_back;
    @ViewInject(R.id.theme)
    private TextView theme;
    @ViewInject(R.id.tv_addlock_overtime)
    private TextView overtime;
    @ViewInject(R.id.rl_addlock_overtime)
    private RelativeLayout rl_overtime;
    @ViewInject(R.id.switch_linckage_set_time)
    private CheckedTextView switchButton;
    @ViewInject(R.id.et_effect_times)
    private EditText et_effect_times;
    @ViewInject(R.id.btn_confirm)
    private FrameLayout btn_confirm;
    /**
     * End time in epoch milliseconds, or -1 for no end time.
     */
    private long validTime = -1;
    /**
     * Seconds from now until validTime, or -1; confirm checks this one, not validTime, when
     * deciding whether a time limit exists.
     */
    private long restTime = -1;
    private int times = -1;
    /**
     * Initial year, month, day, hour, minute and weekday values given to the picker, rebuilt by
     * addterm.
     */
    HashMap<String, Integer> mymap;
    /**
     * Date and time text of the chosen end time; both must be non-empty for a time to count as
     * set.
     */
    String time, date;

    private void setDateTime() {
        // If either string is empty, the label shows "not set" in red and validTime and restTime
        // are left unchanged.
        if (TextUtils.isEmpty(time) | TextUtils.isEmpty(date)) {
            overtime.setText(R.string.timer_has_no_setting);
            overtime.setTextColor(getResources().getColor(R.color.red));

        } else {
            overtime.setText(date + " " + time);
            overtime.setTextColor(getResources().getColor(R.color.app_green));
            Date time2 = CommonUtils.parseTime(date + " " + time);
            long validTime1 = time2.getTime();
            validTime = validTime1;
            // Integer division truncates toward zero; for example, an end time 90,500 ms away
            // gives 90, and an end time in the past gives a negative value.
            long restTime1 = (validTime1 - System.currentTimeMillis()) / 1000;
            restTime = restTime1;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        theme.setText(R.string.permisson_setting      );
        validTime = getIntent().getLongExtra("validTime", -1);
        times = getIntent().getIntExtra("times", -1);
        restTime = getIntent().getLongExtra("restTime", -1);
        // When an end time is passed in, it is formatted into date and time and the switch is
        // unchecked; setDateTime then recomputes restTime from now, which replaces the passed
        // value.
        if (validTime != -1) {
            date = CommonUtils.getFormatTime4yMd(validTime);
            time = CommonUtils.getFormatTime4Hms(validTime);
            switchButton.setChecked(false);
            rl_overtime.setVisibility(View.VISIBLE);
        } else {
            date = "";
            time = "";
            switchButton.setChecked(true);
        }
        setDateTime();
        // A count of -1 leaves the field blank, which confirm reads as no use limit.
        if (times != -1) {
            et_effect_times.setText(times+"");
        }
    }

    /**
     * The picker sends a Map with "sTime" and "sDate"; the stored values change only when both are
     * present, but the label is refreshed either way.
     */
    private Handler handler1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Map<String, String> map = (Map<String, String>) msg.obj;
            String time = map.get("sTime");
            String date = map.get("sDate");
            if (time != null && date != null) {
                PermissionSettingActivity.this.time = time;
                PermissionSettingActivity.this.date = date;
            }
            setDateTime();
        }
    };

    @Event({R.id.press_back, R.id.tv_addlock_overtime, R.id.switch_linckage_set_time,R.id.btn_confirm})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.press_back:
                finishActivity();
                break;
            case R.id.switch_linckage_set_time:
                // Unchecking starts with the label showing "not set", so addterm seeds the picker
                // with the current time. Checking clears both time values to -1 but keeps the date
                // and time strings.
                if (switchButton.isChecked()) {
                    switchButton.setChecked(false);
                    rl_overtime.setVisibility(View.VISIBLE);
                    overtime.setText(R.string.timer_has_no_setting);
                    overtime.setTextColor(getResources().getColor(R.color.red));
                    addterm();
                } else {
                    validTime = -1;
                    restTime = -1;
                    switchButton.setChecked(true);
                    rl_overtime.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_addlock_overtime:
                // mymap is rebuilt just before the picker opens, so it starts from the current
                // label state.
                addterm();
                DateTimePickerDialog dialog = new DateTimePickerDialog(
                        PermissionSettingActivity.this, System.currentTimeMillis(), handler1, mymap, 0, false, false);
                dialog.show();
                break;
            case R.id.btn_confirm:
                // With the time limit on, confirm is blocked until a time is picked; this is
                // detected from the label still showing the "not set" text.
                if(!switchButton.isChecked()&&overtime.getText().equals(getString(R.string.timer_has_no_setting))){
                    showToast(getString(R.string.toast_not_set_end_time));
                    return;
                }

                String strTimes = et_effect_times.getText().toString();
                // An empty field means no use limit.
                if (TextUtils.isEmpty(strTimes)) {
                    times = -1;
                }else{
                    // If parsing fails, times keeps its earlier value, and the range check below
                    // decides whether to stop.
                    try {
                        times = Integer.parseInt(strTimes);
                    } catch (Exception e){
                        showToast(getString(R.string.toeast_input_1_200));
                    }

                    // Accepts 1 to 200 inclusive; for example, 0 and 201 are both rejected.
                    if (times < 1 || times > 200) {
                        showToast(getString(R.string.toeast_input_1_200));
                        return;
                    }

                }

                // At least one limit, an end time or a use count, is required.
                if (restTime == -1 && times == -1){
                    showToast(getString(R.string.toast_select_times_limit));
                    return;
                }

                Intent intent = new Intent();
                intent.putExtra("validTime",validTime);
                intent.putExtra("restTime",restTime);
                intent.putExtra("times",times);
                setResult(RESULT_SET_PERMISSION,intent);
                finishActivity();
                break;
        }
    }

    /**
     * With the label showing "not set", the map is filled from the current date and time, with
     * Calendar's 0-based month shifted by one, so March (2) becomes 3. Otherwise, the stored date
     * is parsed back, and a parse failure leaves year, month and day at 0. In both cases seconds
     * and all weekday flags are 0.
     */
    private void addterm() {
        mymap = new HashMap<String, Integer>();
        if (overtime.getText().equals(getResources().getString(R.string.timer_has_no_setting))) {
            Calendar calendar = Calendar.getInstance();
            int mYear = calendar.get(Calendar.YEAR);
            int mMonth = calendar.get(Calendar.MONTH);
            int mDay = calendar.get(Calendar.DAY_OF_MONTH);
            int mHour = calendar.get(Calendar.HOUR_OF_DAY);
            int mMinute = calendar.get(Calendar.MINUTE);

            mymap.put("mYear", mYear);
            mymap.put("mMonth", mMonth + 1);
            mymap.put("mDay", mDay);
            mymap.put("mHour", mHour);
            mymap.put("mMinute", mMinute);
            mymap.put("mSecond", 0);
            mymap.put("intmonday", 0);
            mymap.put("inttuesday", 0);
            mymap.put("intwednesday", 0);
            mymap.put("intthursday", 0);
            mymap.put("intfriday", 0);
            mymap.put("intsaturday", 0);
            mymap.put("intsunday", 0);
        } else {
            int intyear = 0;
            int intmonth = 0;
            int intday = 0;
            Date originDate;
            try {
                originDate = Conver.StringToDate(date);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(originDate);
                intyear = calendar.get(Calendar.YEAR);
                intmonth = calendar.get(Calendar.MONTH) + 1;
                intday = calendar.get(Calendar.DAY_OF_MONTH);
            } catch (Exception e) {
                System.out.println("originDate is null");
                e.printStackTrace();
            }
            // Hour and minute come from the first two colon-separated parts of the stored time
            // text.
            String[] str2 = time.split(":");
            mymap.put("mYear", intyear);
            mymap.put("mMonth", intmonth);
            mymap.put("mDay", intday);
            mymap.put("mHour", Integer.parseInt(str2[0]));
            mymap.put("mMinute", Integer.parseInt(str2[1]));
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
}
