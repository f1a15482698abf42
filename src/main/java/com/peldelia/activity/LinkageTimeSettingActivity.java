/*
 * Lets the user pick start and end hours and minutes and a repeat mode for a linkage, then returns
 * them with a date range to the caller. intData reads earlier values from the "time" bundle extra
 * and stamps both dates with today's date. intView must run after it so the pickers and repeat
 * label start from those values, and the pickers' listeners keep the hour and minute fields
 * current. On confirm the end date moves to the next day when the end time is not after the start,
 * and everything goes back in a "time" bundle under RESULT_TIME_SETTING.
 */
package com.peldelia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.belsalin.iot.iot_library.camera.util.CommonUtils;
import com.peldelia.widget.CustomDialog;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 添加联动时，时间的设置
 */
@ContentView(R.layout.activity_linkage_time_setting)
public class LinkageTimeSettingActivity extends BaseActivity {

    @ViewInject(R.id.press_back)
    private FrameLayout press_back;

    @ViewInject(R.id.theme)
    private TextView theme;

    @ViewInject(R.id.btn_confirm)
    private FrameLayout confirm;


    @ViewInject(R.id.ll_linkage_repeat_model)
    private LinearLayout repeatModle;

    @ViewInject(R.id.tv_linkage_time_repeat_model)
    private TextView tvRepeatModel;

    /**
     * Result code of the confirm path; its value equals Activity.RESULT_FIRST_USER.
     */
    public final static int RESULT_TIME_SETTING = 1;

    private int type;//0:一次性
    private int weekly;//重复模式
    private String repeatModel;//重复模式
    private int startHour;
    private int startMinute;
    private int startYear;
    private int startMonth;
    private int startDay;

    private int endYear;
    private int endMonth;
    private int endDay;

    private NumberPicker mStartHourSpinner;
    private NumberPicker mStartMinuteSpinner;
    private NumberPicker mEndHourSpinner;
    private NumberPicker mEndMinuteSpinner;

    private int endHour;
    private int endMinute;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        intData();
        intView();
    }

    /**
     * 初始化数据
     */
    private void intData() {
        // Without this bundle the hour and minute fields, type and weekly all stay 0, so the
        // pickers open at 00:00 and the label reads once; getInt also yields 0 for a missing type
        // or weekly key.
        if (getIntent().getBundleExtra("time") != null) {
            Bundle bundle = getIntent().getBundleExtra("time");
            // A missing hour or minute key is replaced by the current time; a saved value, 0
            // included, is kept.
            startHour = bundle.containsKey("startHour") ? bundle.getInt("startHour") : CommonUtils.getHour();
            startMinute = bundle.containsKey("startMinute") ? bundle.getInt("startMinute") : CommonUtils.getMinute();

            endHour = bundle.containsKey("endHour") ? bundle.getInt("endHour") : CommonUtils.getHour();
            endMinute = bundle.containsKey("endMinute") ? bundle.getInt("endMinute") : CommonUtils.getMinute();

            type = bundle.getInt("type");
            weekly = bundle.getInt("weekly");
        }
        // Both dates always begin as today whatever the bundle held; only confirm may move the end
        // date forward.
        startYear = CommonUtils.getYear();
        startMonth = CommonUtils.getMonth();
        startDay = CommonUtils.getDay();

        endYear = CommonUtils.getYear();
        endMonth = CommonUtils.getMonth();
        endDay = CommonUtils.getDay();
    }

    /**
     * 初始化view
     */
    private void intView() {
        theme.setText(R.string.title_time_setting);//设置标题

        // A nonzero type with weekly 0 sets no text here, leaving whatever the layout provides.
        if(type==0){
            tvRepeatModel.setText(R.string.once);
        }else if(weekly!=0){
            tvRepeatModel.setText(getString(R.string.week)+ CommonUtils.repeatToWeekdays(getApplicationContext(), weekly));
        }

        //选择开始时间
        mStartHourSpinner = (NumberPicker) findViewById(R.id.linkage_start_hour);
        mStartHourSpinner.setMaxValue(23);
        mStartHourSpinner.setMinValue(0);
        mStartHourSpinner.setValue(startHour);
        // Keeps the picker's first child from taking focus; all four pickers get the same
        // treatment.
        mStartHourSpinner.getChildAt(0).setFocusable(false);
        mStartHourSpinner.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                startHour = newVal;
            }
        });

        mStartMinuteSpinner = (NumberPicker) findViewById(R.id.linkage_start_minute);
        mStartMinuteSpinner.setMaxValue(59);
        mStartMinuteSpinner.setMinValue(0);
        mStartMinuteSpinner.setValue(startMinute);
        mStartMinuteSpinner.getChildAt(0).setFocusable(false);
        mStartMinuteSpinner.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                startMinute = newVal;
            }
        });
        //选择结束时间
        mEndHourSpinner = (NumberPicker) findViewById(R.id.linkage_end_hour);
        mEndHourSpinner.setMaxValue(23);
        mEndHourSpinner.setMinValue(0);
        mEndHourSpinner.setValue(endHour);
        mEndHourSpinner.getChildAt(0).setFocusable(false);
        mEndHourSpinner.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                endHour = newVal;
            }
        });

        mEndMinuteSpinner = (NumberPicker) findViewById(R.id.linkage_end_minute);
        mEndMinuteSpinner.setMaxValue(59);
        mEndMinuteSpinner.setMinValue(0);
        mEndMinuteSpinner.setValue(endMinute);
        mEndMinuteSpinner.getChildAt(0).setFocusable(false);
        mEndMinuteSpinner.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                endMinute = newVal;
            }
        });
    }

    @Event(value = {R.id.press_back, R.id.btn_confirm, R.id.ll_linkage_repeat_model})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.press_back:
                // Back closes the screen without setting a result.
                finishActivity();
                break;
            case R.id.btn_confirm:
                //点击确定按钮，满足条件进行改变日
                if((startHour==endHour&&startMinute>=endMinute)||(startHour>endHour)){
                      endDay = startDay+1;
                     if(CommonUtils.getMonthLastDay()==startDay){
                         endMonth = startMonth+1;
                         endDay=1;
                     }
                    if(startMonth==12&& CommonUtils.getMonthLastDay()==startDay){
                        endYear = startYear+1;
                        endMonth=1;
                        endDay=1;
                    }
                }
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putInt("startYear", startYear);
                bundle.putInt("startMonth", startMonth);
                bundle.putInt("startDay", startDay);

                bundle.putInt("endYear",endYear);
                bundle.putInt("endMonth",endMonth);
                bundle.putInt("endDay",endDay);

                // Hours and minutes are read from the pickers rather than the fields; the
                // listeners keep both equal, so the rollover test above matches what is sent.
                bundle.putInt("startHour", mStartHourSpinner.getValue());
                bundle.putInt("startMinute", mStartMinuteSpinner.getValue());
                bundle.putInt("endHour", mEndHourSpinner.getValue());
                bundle.putInt("endMinute", mEndMinuteSpinner.getValue());
                bundle.putInt("weekly", weekly);//重复模式
                bundle.putInt("type", type);
                intent.putExtra("time", bundle);
                setResult(RESULT_TIME_SETTING, intent);
                finish();
                break;
            case R.id.ll_linkage_repeat_model://选择重复时间
                // The current weekly value is handed to the dialog; the first listener handles a
                // one-time choice, the second a custom weekday choice.
                CustomDialog.showSelectRepeatTime(this, weekly, new CustomDialog.OnOnceTimeConfirmedListener() {
                    @Override
                    public void onConfirm(int type) {
                        // Stores the type the dialog reports and clears weekly, so a later confirm
                        // sends no weekdays.
                        LinkageTimeSettingActivity.this.type = type;
                        weekly = 0;
                        tvRepeatModel.setText(R.string.once);
                    }
                }, new CustomDialog.OnCustomTimeConfirmedListener() {
                    @Override
                    public void onConfirm(String repeat) {
                        // The repeat string is parsed as a decimal int and passed to
                        // CommonUtils.BinaryToDecimal; a non-numeric string makes parseInt throw
                        // NumberFormatException. Only a nonzero result sets type to 1 and updates
                        // the label, while a zero result still clears weekly but leaves type and
                        // the label as they were.
                        weekly = CommonUtils.BinaryToDecimal(Integer.parseInt(repeat));
                        if (weekly != 0) {
                            type = 1;
                            tvRepeatModel.setText(getString(R.string.week)+CommonUtils.repeatToWeekdays(getApplicationContext(), weekly));
                        }
                    }
                });
                break;
        }
    }

}
